/*
 * Performs blocking HTTP requests with Apache HttpClient, configured from the static FontConfig
 * network type, timeouts and buffer size. download hands a 200 or 206 body to a DownloadCallback
 * by GET or POST, while fetchBytes returns a GET body as a byte array. Both build a fresh client
 * per call, set a proxy for network types 3 and 4, turn off automatic redirects and follow 301 and
 * 302 themselves by recursion, then shut the client's connection manager down. Failures surface as
 * HttpException.
 */
package com.torberio.fontsdk.net;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;

import com.torberio.fontsdk.log.Logger;
import com.torberio.fontsdk.loader.FontConfig;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * 下载工具
 */
public final class HttpFetcher {

    /**
     * Used only for the pre-API-13 proxy lookup through android.net.Proxy.
     */
    private Context context;

    public HttpFetcher(Context context) {
        this.context = context;
    }

    /**
     * @param url      下载的链接路径
     * @param callback 返回下载数据
     * @param get      true get方法 false post方法
     */
    public final void download(String url, HashMap headerMap, DownloadCallback callback,
                               boolean get) throws HttpException {

        // Declared outside the try so the finally block can shut it down; it stays null if setup
        // fails before the client is built.
        HttpClient requestClient = null;

        // A network type of -1 fails fast, before any client is built, so the finally block has
        // nothing to shut down.
        if (FontConfig.networkType == -1) {
            throw new HttpException("Http NoAvailable");
        }

        try {

            final HttpParams params = new BasicHttpParams();

            // Only network types 3 and 4 use a proxy. From API 13 it is read from JVM system
            // properties, earlier from android.net.Proxy for this context.
            if (FontConfig.networkType == 3 || FontConfig.networkType == 4) {
                String host;
                int port;
                if (Build.VERSION.SDK_INT >= 13) {
                    host = System.getProperties().getProperty("http.proxyHost");
                    // A missing port means 80, as for the JVM; a non-numeric one throws
                    // NumberFormatException here, which the generic catch turns into HttpException.
                    port = Integer.parseInt(System.getProperties().getProperty("http.proxyPort", "80"));
                } else {
                    host = Proxy.getHost(context);
                    port = Proxy.getPort(context);
                }
                // Without a proxy host no proxy is set and the request goes direct, even on types
                // 3 and 4.
                if (host != null) {
                    params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, port));
                }
            }

            // These static FontConfig fields are read on each call, so changing them affects later
            // requests.
            HttpConnectionParams.setConnectionTimeout(params, FontConfig.connectTimeout);
            HttpConnectionParams.setSoTimeout(params, FontConfig.readTimeout);
            HttpConnectionParams.setSocketBufferSize(params, FontConfig.bufferSize);
            // Automatic redirects are off so that 301 and 302 reach the status checks below and
            // are followed by hand.
            HttpClientParams.setRedirecting(params, false);
            requestClient = new DefaultHttpClient(params);

            final HttpContext httpContext = new BasicHttpContext();

            HttpResponse response;
            if (get) {
                final HttpGet httpRequest = new HttpGet(url);
                // Keys and values are cast to String; any other type throws ClassCastException,
                // which the generic catch turns into HttpException. The POST branch below does the
                // same.
                if (headerMap != null && headerMap.size() > 0) {
                    Set<String> keys = headerMap.keySet();
                    for (String key : keys) {
                        String value = (String) headerMap.get(key);
                        httpRequest.addHeader(key, value);
                    }
                }
                //使用execute方法发送HTTP GET请求，并返回HttpResponse对象
                response = requestClient.execute(httpRequest, httpContext);
            } else {
                final HttpPost httpRequest = new HttpPost(url);
                if (headerMap != null && headerMap.size() > 0) {
                    Set<String> keys = headerMap.keySet();
                    for (String key : keys) {
                        String value = (String) headerMap.get(key);
                        httpRequest.addHeader(key, value);
                    }
                }
                response = requestClient.execute(httpRequest, httpContext);
            }

            // Both 200 and 206 count as success, so a partial body from a ranged request is
            // delivered too.
            if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK || response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_PARTIAL) {
                final HttpEntity entity = response.getEntity();
                final InputStream instream = entity.getContent();
                long contentLength = entity.getContentLength();
                entity.getContentEncoding();
                // The callback must finish reading the stream before it returns, because the
                // finally block then shuts down the connection manager behind it. The length may
                // be negative when the server sends none.
                callback.onData(instream, contentLength);
            } else if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_MOVED_PERM
                    || response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
                // 跳转地址
                String newUrl = response.getHeaders("location")[0].getValue();
                // The null stream tells the callback a redirect is under way; the recursive call
                // then delivers the new target's body with the same headers and method, and each
                // hop builds and shuts down its own client.
                callback.onData(null, -1);
                download(newUrl, headerMap, callback, get);
            } else if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                // A 404 is caught as an IOException and rethrown as HttpException.
                throw new FileNotFoundException("'" + url + "' file not found");
            } else {
                // HttpException is not an IOException, so this passes through the generic catch,
                // which rethrows it with the same message.
                throw new HttpException(response.getStatusLine().getReasonPhrase());
            }

        } catch (SocketTimeoutException timeoutException) {
            // SocketTimeoutException is a subclass of IOException, so this catch has to stay
            // before the IOException one.
            Logger.error(timeoutException.getMessage());
            throw new HttpException(timeoutException.getMessage());
        } catch (IOException ioException) {
            Logger.error(ioException.getMessage());
            throw new HttpException(ioException.getMessage());
        } catch (Exception e) {
            // Also catches runtime failures, including any thrown from inside the callback, and
            // rewraps them as HttpException.
            Logger.error(e.getMessage());
            throw new HttpException(e.getMessage());
        } finally {
            // Runs on every path, including after a recursive redirect call has returned, so each
            // client is released by the call that built it.
            if (requestClient != null)
                requestClient.getConnectionManager().shutdown();
        }
    }


    /**
     * Returns the whole GET body, or null when a 200 response has no entity. Unlike download, only
     * 200 counts as success, so a 206 throws HttpException with its reason phrase.
     */
    public final byte[] fetchBytes(String url, HashMap headerMap) throws HttpException {

        HttpClient requestClient = null;

        if (FontConfig.networkType == -1) {
            throw new HttpException("Http NoAvailable");
        }

        try {

            final HttpParams params = new BasicHttpParams();
            if (FontConfig.networkType == 3 || FontConfig.networkType == 4) {
                String host;
                int port;
                if (Build.VERSION.SDK_INT >= 13) {
                    host = System.getProperties().getProperty("http.proxyHost");
                    try {
                        // With no port property parseInt(null) throws NumberFormatException and
                        // the port falls back to 80, so here a bad port never aborts the request.
                        port = Integer.parseInt(System.getProperties().getProperty("http.proxyPort"));
                    } catch (NumberFormatException e) {
                        Logger.error(e.getMessage());
                        port = 80;
                    }
                } else {
                    host = Proxy.getHost(context);
                    port = Proxy.getPort(context);
                }
                if (host != null) {
                    params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, port));
                }
            }


            HttpConnectionParams.setConnectionTimeout(params, FontConfig.connectTimeout);
            HttpConnectionParams.setSoTimeout(params, FontConfig.readTimeout);
            HttpConnectionParams.setSocketBufferSize(params, FontConfig.bufferSize);
            HttpClientParams.setRedirecting(params, false);
            requestClient = new DefaultHttpClient(params);

            final HttpGet httpRequest = new HttpGet(url);
            if (headerMap != null && headerMap.size() > 0) {
                Set<String> keys = headerMap.keySet();
                for (String key : keys) {
                    String value = (String) headerMap.get(key);
                    httpRequest.addHeader(key, value);
                }
            }

            final HttpContext httpContext = new BasicHttpContext();

            HttpResponse response = requestClient.execute(httpRequest, httpContext);
            if (response == null) {
                throw new HttpException("Could Not Connect");
            } else if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    // The body is read fully into memory before the finally block shuts the client
                    // down, so the array stays usable afterwards.
                    return EntityUtils.toByteArray(entity);
                } else {
                    return null;
                }
            } else if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_MOVED_TEMP || response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_MOVED_PERM) {
                String newUrl = response.getHeaders("location")[0].getValue();
                // The redirect target gets the same headers, and the last hop's body is what
                // returns.
                return fetchBytes(newUrl, headerMap);
            } else {
                throw new HttpException(response.getStatusLine().getReasonPhrase());
            }

        } catch (SocketTimeoutException e) {
            // The timeout's own message is replaced by "SocketTimeout", and unlike download these
            // catches log nothing.
            throw new HttpException("SocketTimeout");
        } catch (IOException e) {
            throw new HttpException(e.getMessage());
        } catch (Exception e) {
            throw new HttpException(e.getMessage());
        } finally {
            if (requestClient != null)
                requestClient.getConnectionManager().shutdown();
        }
    }
}
