/*
 * Thread that sends params as the body of one HTTP request to url and reads the UTF-8 response;
 * any exception is printed rather than thrown.
 */
package com.Zenvora.locker.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class HttpRequestThread extends Thread {
  final URL url;
  final Object params;

  HttpRequestThread(URL url, Object params) {
    this.url = url;
    this.params = params;
  }

  public void run() {
    try {

      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      conn.setDoInput(true);
      conn.setDoOutput(true);
      conn.setRequestMethod("GET");
      conn.setUseCaches(false);
      conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      // Both connecting and reading give up after ten seconds with an exception, which the catch
      // below prints.
      conn.setConnectTimeout(10000);
      conn.setReadTimeout(10000);
      conn.connect();

      DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
      // writeBytes keeps only the low byte of each char, so each character of params goes out as a
      // single byte.
      dos.writeBytes(params.toString());
      dos.flush();
      dos.close();

      InputStreamReader isr = new InputStreamReader(conn.getInputStream(),
          "utf-8");
      BufferedReader bufferedReader = new BufferedReader(isr);

      String result = "";
      String tmp = "";

      while ((tmp = bufferedReader.readLine()) != null) {
        // Lines are joined without separators, so a reply made of the lines "a" and "b" becomes
        // "ab".
        result += tmp;
      }

      bufferedReader.close();
      conn.disconnect();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
