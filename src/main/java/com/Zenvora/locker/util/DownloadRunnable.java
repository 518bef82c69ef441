package com.Zenvora.locker.util;

/**
 * Has no body of its own. Its only use is to run the download on the worker thread that
 * startDownload creates.
 */
class DownloadRunnable implements Runnable {
    final PopupManager owner;
    final String url;
    final String path;
    DownloadRunnable(PopupManager owner, String url, String path){
        this.owner = owner;
        this.url = url;
        this.path = path;
    }
    @Override
    public void run() {
        // Download results go to an UpdateDownloadCallback that is handed this runnable.
        NetworkHelper.getInstance().downloadFile(PopupManager.context, url, path, new UpdateDownloadCallback(this));
    }

}
