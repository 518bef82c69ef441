/*
 * Accepts names ending in lowercase ".jpg" only, so "a.JPG" or "a.jpeg" are not counted.
 */
package com.Zenvora.locker;

import java.io.File;
import java.io.FilenameFilter;

class JpgCountFilter implements FilenameFilter {
    final ImageFolderScanner scanner;

    JpgCountFilter(ImageFolderScanner scanner) {
        this.scanner = scanner;
    }

    public boolean accept(File dir, String filename) {
        return filename.endsWith(".jpg");
    }
}
