/*
 * Loads one Typeface from the file at GlobalConfig.searchText on first use and applies it to
 * TextViews before setting their text. A loaded typeface is kept in the singleton. A file that
 * fails to load has its archive deleted in the background, and the views keep their current
 * typeface.
 */
package com.Zenvora.locker.util;

import android.graphics.Typeface;
import android.widget.TextView;

import com.Zenvora.locker.LockApplication;
import com.Zenvora.locker.data.GlobalConfig;

import java.io.File;

public class FontManager {

    private static FontManager instance;
    private Typeface typeface;

    private FontManager(){
    }
    public static FontManager getInstance(){
        if(instance == null)
            instance = new FontManager();
        return instance;
    }

    /**
     * Does nothing while LockApplication has no instance; otherwise starts ArchiveCleanupTask on
     * the given path.
     */
    public static void deleteFontArchive(String tar){
        LockApplication loc = LockApplication.getInstance();
        if(loc != null)
            new ArchiveCleanupTask(tar).execute();
    }

    public void setFontText(TextView textView, int str_id){
        if(textView == null)
            return;
        Typeface t = getTypeface();
        if(t != null)
            textView.setTypeface(t);
        textView.setText(str_id);
    }

    public void setFontText(TextView textView, CharSequence text){
        if(textView == null)
            return;
        Typeface t = getTypeface();
        if(t != null)
            textView.setTypeface(t);
        textView.setText(text);
    }

    public Typeface getTypeface(){
        // Only a non-null typeface stops the lookup, so missing storage, a missing file or a
        // failed load is retried on each call.
        if(this.typeface == null){
            File lockerFontFile = new File(GlobalConfig.searchText);
            if(SystemUtils.isStorageReady() && lockerFontFile.exists()){
                try {
                    typeface = Typeface.createFromFile(lockerFontFile);
                }catch (Exception e){
                    typeface = null;
                    e.printStackTrace();
                    deleteFontArchive(lockerFontFile.getAbsolutePath());
                }
            }
        }
        return typeface;
    }
}
