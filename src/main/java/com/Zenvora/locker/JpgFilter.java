/*
 * Keeps file names ending exactly in ".jpg". The check is case-sensitive, so "b.JPG" and "b.jpeg"
 * are skipped.
 */
package com.Zenvora.locker;

import java.io.File;
import java.io.FilenameFilter;

class JpgFilter implements FilenameFilter {
    final FolderListHandler handler;

    JpgFilter(FolderListHandler handler) {
        this.handler = handler;
    }

    public boolean accept(File dir, String filename) {
        return filename.endsWith(".jpg");
    }
}
