/*
 * Orders PhotoItems newest first by dateAdded for WallpaperLoader's sorts, reading only the two
 * items; for example, items at 300 and 100 end up as 300, 100.
 */
package com.Zenvora.locker.util;

import com.Zenvora.locker.data.PhotoItem;

import java.util.Comparator;

public class ModifiedTimeComparator implements Comparator {
    final WallpaperLoader loader;
    public ModifiedTimeComparator(WallpaperLoader loader){
        this.loader = loader;
    }

    /**
     * Orders by dateAdded, later times first; -1 puts first ahead of second. Equal times return 0.
     */
    public int compareEntries(PhotoItem first, PhotoItem second){
        if(first.dateAdded > second.dateAdded){
            return -1;
        }else{
            return first.dateAdded < second.dateAdded ? 1 : 0;
        }
    }

    @Override
    public int compare(Object first, Object second){
        // A non-PhotoItem element throws ClassCastException during the sort.
        return this.compareEntries((PhotoItem)first, (PhotoItem)second);
    }
}
