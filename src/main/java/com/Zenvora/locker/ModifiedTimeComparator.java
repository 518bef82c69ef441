/*
 * Orders file path strings newest first by last-modified time.
 */
package com.Zenvora.locker;

import java.io.File;
import java.util.Comparator;

 class ModifiedTimeComparator implements Comparator{
    final AlbumByAsyntaskActivity activity;

    ModifiedTimeComparator(AlbumByAsyntaskActivity activity) {
        this.activity = activity;
    }

    public int compareByModified(String oneModified, String otherModified) {
        File file_1 = new File(oneModified);
        File file_2 = new File(otherModified);
        if (file_1.lastModified() == file_2.lastModified()) {
            return 0;
        }
        // Returns 1 when the first file is older, which places it later. For example, times 100
        // and 200 give 1. Missing files report 0 and so sort last.
        return file_1.lastModified() < file_2.lastModified() ? 1 : -1;
    }

    public int compare(Object first, Object second) {
        return compareByModified((String) first, (String) second);
    }
}
