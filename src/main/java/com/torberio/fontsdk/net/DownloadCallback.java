/*
 * Receives a response body stream with its length from HttpFetcher.download, or null and -1 just
 * before a redirect is followed.
 */
package com.torberio.fontsdk.net;

import java.io.InputStream;

public interface DownloadCallback {

    void onData(InputStream is, long len);

}
