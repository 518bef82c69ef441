/*
 * Deletes the given file only when it exists and is a regular file. Directories and missing paths
 * are left alone.
 */
package com.Zenvora.locker;

import java.io.File;

class DeleteFileTask implements Runnable {
    final MainActivity activity;
    final File file;

    DeleteFileTask(MainActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    public void run() {
        if (this.file.exists() && this.file.isFile()) {
            this.file.delete();
        }
    }
}
