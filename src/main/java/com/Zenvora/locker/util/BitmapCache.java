/*
 * Process-wide bitmap cache keyed by path; each bitmap is held through a SoftReference in an
 * access-ordered LruMap, so the collector may reclaim it and at most 30 entries remain.
 */
package com.Zenvora.locker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class BitmapCache {
    private static BitmapCache instance;
    private static LinkedHashMap cache = new LruMap(30, .75f, true);
    private BitmapCache(){
    }
    public static BitmapCache getInstance(Context context){
        if(instance == null)
            instance = new BitmapCache();
        return instance;
    }


    public Bitmap get(String path){
        Bitmap bitmap;
        final String key = path;
        if(TextUtils.isEmpty(key))
            return null;
        // Locked even for reads, because a get on an access-ordered map reorders entries.
        synchronized (cache){
            SoftReference reference = (SoftReference) cache.get(key);
            if(reference != null){
                // A reference the collector has cleared yields null, the same as a miss.
                bitmap = (Bitmap) reference.get();
            }else{
                bitmap = null;
            }
        }
        return bitmap;
    }

    public void put(final String key, final Bitmap bitmap){
        if(TextUtils.isEmpty(key) || bitmap == null || cache == null){
            return;
        }
        synchronized (cache) {
            cache.remove(key);
            cache.put(key, new SoftReference<>(bitmap));
        }
    }
}
