/*
 * Scans a wallpaper directory into PhotoItems, first seeding it with a default wallpaper copied
 * from the assets. It indexes the items by File, by original name and by thumbnail name, alongside
 * a time-sorted list of originals. Each loadWallpapers call clears and refills these collections,
 * and the getters hand out the live collections, so what a caller holds changes on the next load.
 * The name decides the role: "thumbwp" files count as thumbnails, "wp" files as originals, "diy"
 * files as both, and the default file joins both lists.
 */
package com.Zenvora.locker.util;

import android.content.Context;
import android.util.Log;

import com.Zenvora.locker.data.PhotoItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 *
 * 壁纸加载器
 */
public class WallpaperLoader {
    public static  WallpaperLoader instance;
    /**
     * Overwritten by every getInstance call, so it holds the most recent caller's context.
     */
    private static Context context;
    /**
     * 文件->图片项的map
     */
    private HashMap fileEntries;
    /**
     * 原图的文件名->图片项的map
     */
    private HashMap realEntries;
    /**
     * 缩略图的文件名->图片项的map
     */
    private HashMap thumbEntries;
    /**
     * 原图列表（按修改时间排序）
     */
    private ArrayList<PhotoItem> sortedEntries;

    public static WallpaperLoader getInstance(Context context){
        WallpaperLoader.context = context;
        if(WallpaperLoader.instance == null)
            WallpaperLoader.instance = new WallpaperLoader();
        return WallpaperLoader.instance;
    }

    public WallpaperLoader(){
        fileEntries = new HashMap();
        realEntries = new HashMap();
        thumbEntries = new HashMap();
        sortedEntries = new ArrayList<>();
    }

    private void clearAll(){
        if(sortedEntries != null)
            sortedEntries.clear();
        if(thumbEntries != null)
            thumbEntries.clear();
        if(realEntries != null)
            realEntries.clear();
        if(fileEntries != null)
            fileEntries.clear();
    }
    /**
     *
     * 加载壁纸缩略图列表
     * @param wallpaperRoot 图片的存放目录
     */
    public ArrayList loadWallpapers(String wallpaperRoot, Context context) {
        // Gets the default, thumbwp and diy items, newest first once sorted; this is what the
        // caller receives.
        ArrayList thumbStack = new ArrayList();
        this.clearAll();
        FileInputStream inStream = null;

        try{
            File left;
            // Returning here leaves every map empty, since clearAll already ran.
            if(!SystemUtils.isStorageMounted()){
                return thumbStack;
            }
            File f_temp = new File(wallpaperRoot);
            if(!f_temp.exists()){
                f_temp.mkdirs();
            }
            left = new File(wallpaperRoot, "wallpaper_default.jpg");
            // The asset is copied only when the default file is missing, so an existing one is
            // never overwritten.
            if(!left.exists()){
                left.createNewFile();
                String sourceImage = "wallpaper.jpg";
                // Both streams are closed however the copy ends.
                try (InputStream open = context.getAssets().open(sourceImage);
                        FileOutputStream outputStream = new FileOutputStream(left)) {
                    byte buffer[] = new byte[1024 * 100];
                    int nLen;
                    while ((nLen = open.read(buffer)) != -1){
                        outputStream.write(buffer, 0, nLen);
                    }
                } catch (IOException e) {
                    // A failed copy leaves no empty or cut-short file, so the next load copies again.
                    left.delete();
                    throw e;
                }
            }
            File wallpaperDir = new File(wallpaperRoot);
            File[] files = wallpaperDir.listFiles();
            // listFiles gives null when the path is not a directory or cannot be read.
            if(files == null) {
                return thumbStack;
            }
            File[] allFiles = files;
            int count = files.length;
            if (count > 0) {
                for(int index = 0; index < count; ++index) {
                    File file = allFiles[index];
                    // Files of 1024 bytes or less and names containing "_part" are skipped and
                    // join no collection.
                    if(!file.getName().contains("_part") && file.length() > 1024L) {
                        PhotoItem item = new PhotoItem();
                        item.title = file.getName();
                        item.path = file.getPath();
                        item.dateAdded = file.lastModified();
                        if(file.getName().equals("wallpaper_default.jpg")) {
                            item.selected = true;
                            // Index 0 does not last, because the time sort below moves it: a
                            // default modified at 100 falls behind a wp file modified at 200.
                            sortedEntries.add(0, item);
                            thumbStack.add(0, item);
                            // The default goes into fileEntries only, not into the name maps.
                            fileEntries.put(file, item);
                        } else {
                            item.selected = false;
                            // A name matching none of the prefixes still gets a fileEntries entry
                            // below but joins no list.
                            if (item.title.startsWith("thumbwp")) {
                                thumbStack.add(item);
                                thumbEntries.put(item.title, item);
                            } else if (item.title.startsWith("wp")) {
                                Log.d("ddd", "real......" + item.title);
                                realEntries.put(item.title, item);
                                sortedEntries.add(item);
                            } else if(item.title.startsWith("diy")) {
                                thumbStack.add(item);
                                thumbEntries.put(item.title, item);
                                Log.d("ddd", "diy......" + item.title);
                                realEntries.put(item.title, item);
                                sortedEntries.add(item);
                            }

                            fileEntries.put(file, item);
                        }
                    }
                }
                // 根据时间对图片进行排序
                Collections.sort(thumbStack, new ModifiedTimeComparator(this));
                Collections.sort(sortedEntries, new ModifiedTimeComparator(this));
            }

        }catch (OutOfMemoryError e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return thumbStack;
    }

    public HashMap getFileMap(){
        return this.fileEntries;
    }
    public HashMap getRealMap(){
        return this.realEntries;
    }
    public HashMap  getThumbMap(){
        return this.thumbEntries;
    }
    public ArrayList getEntryList(){
        return this.sortedEntries;
    }
}
