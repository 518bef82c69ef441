/*
 * Static helpers with no state of their own, except that getNetworkType also writes its result
 * into FontConfig.networkType. The download classes call getNetworkType and isSdCardMounted before
 * starting a transfer. They call md5 to build a default file name from a URL and closeQuietly in
 * finally blocks.
 */
package com.torberio.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import com.torberio.fontsdk.loader.FontConfig;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 描述：
 * 提供基础工具的类：判断网络状态、字符串MD5值计算、判断SDCard存在并可写、获取SDCard路径、长整型化为Bytes等。<br>
 */
public class DeviceUtils {

    /**
     * 应用程序的当前的网络状态。
     * 无：-1
     * wifi：1
     * 3G：2
     * wap：3
     * wap-cn：4
     * @param context context
     * @return 返回当前的网络状态
     */
    public static int getNetworkType(Context context) {
        // 2 is the result for a mobile link whose APN is unknown or empty when no proxy host is
        // found. Every path overwrites the initial value of n.
        int DefaultType = 2;
        int n = 1;
        String info = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        // A failure here is swallowed and leaves networkInfo null, which is then reported as -1.
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        catch (Exception e) {
        }
        // No active network, or one reported unavailable, gives -1 and records it in
        // FontConfig.networkType like every other branch.
        if ((networkInfo == null) || (!networkInfo.isAvailable())) {
            n = -1;
            FontConfig.networkType = n;
        }
        else {
            String typeName = networkInfo.getTypeName();
            // The type name must match "WIFI" exactly, case included, to give 1.
            if (typeName.equals("WIFI")) {
                n = 1;
                FontConfig.networkType = n;
            }
            else {
                info = networkInfo.getExtraInfo();
                // With no extra info the proxy setting decides: a proxy host gives 3 and none
                // gives 2. From API 13 the JVM property http.proxyHost is read; below that,
                // android.net.Proxy.getHost is used.
                if ((info == null) || (info.trim().length() == 0)) {
                    if (Build.VERSION.SDK_INT >= 13) info = System.getProperties().getProperty("http.proxyHost");
                    else info = android.net.Proxy.getHost(context);

                    if (info == null) n = DefaultType;
                    else n = 3;
                    FontConfig.networkType = n;
                }
                else if ((info.equals("cmnet")) || (info.equals("3gnet")) || (info.equals("uninet")) || (info.equals("ctnet")) || (info.equals("ctnet:CDMA")) || (info.equals("CTC"))) {
                    n = 2;
                    FontConfig.networkType = n;
                }
                else if ((info.equals("cmwap")) || (info.equals("3gwap")) || (info.equals("uniwap"))) {
                    n = 3;
                    FontConfig.networkType = n;
                }
                else if (("ctwap:CDMA".equals(info)) || (info.equals("ctwap")) || (info.equals("#777"))) {
                    n = 4;
                    FontConfig.networkType = n;
                }
                else {
                    if (Build.VERSION.SDK_INT >= 13) info = System.getProperties().getProperty("http.proxyHost");
                    else info = android.net.Proxy.getHost(context);

                    if (info == null) n = DefaultType;
                    else {
                        n = 3;
                    }
                    FontConfig.networkType = n;
                }
            }
        }
        return n;
    }

    /**
     * 对字符串进行MD5加密操作
     * @param str 字符对象
     * @return MD5处理后的字符串
     */
    public static String md5(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            // The bytes come from the platform default charset.
            algorithm.update(str.getBytes());
            byte messageDigest[] = algorithm.digest();
            for (int i = 0, len = messageDigest.length; i < len; i++) {
                // Bytes are signed, so adding 256 maps them to 0..255. Values below 16 get a
                // leading zero, so each byte becomes two lowercase hex digits: -1 gives "ff" and
                // 10 gives "0a", for 32 characters in all.
                int value = messageDigest[i];
                if (value < 0) {
                    value += 256;
                }
                if (value < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(value));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 调用Closeable的close()方法并捕捉IOException。
     * @param c Closeable对象，可以为空。
     */
    public static void closeQuietly(Closeable c) {
        // A null argument is ignored, and only IOException is swallowed; unchecked exceptions from
        // close still propagate.
        if (c != null) {
            try {
                c.close();
            } catch (IOException ioex) {
                // ignore
            }
        }
    }

    /**
     * 判断SDCard是否存在并可写。
     * @return true 存在 否则false
     */
    public static boolean isSdCardMounted() {
        // Needs both the mounted state and a writable root directory, so a read-only mount gives
        // false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && Environment.getExternalStorageDirectory().canWrite();
    }

    /**
     * 长整型化为Bytes（低位在前）
     * @param values 长整型
     * @return Byte数组。
     */
    public static byte[] longToBytes(long values) {
        // Little-endian: each pass keeps the low 8 bits and then shifts right. So 0x0102L gives 02
        // 01 00 00 00 00 00 00. All eight bytes are filled, so a negative value keeps its sign in
        // the top byte.
        byte[] buffer = new byte[8];
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = Long.valueOf(values & 0xffL).byteValue();
            values >>= 8;
        }
        return buffer;
    }

    /**
     * 返回可写的SDCard根路径，外部存储目录不可写时从mount信息中查找
     * @return 可写的路径，找不到时为空字符串
     */
    public static String getSdCardPath() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (null != path && !"".equals(path) && new File(path).canWrite()) {
            return path;
        } else {
            // mountInfo starts as the external storage path, and the mount output is appended
            // after it.
            String result    = "";
            String mountInfo = path;
            try {
                ProcessBuilder cmd = new ProcessBuilder();
                cmd.command("mount");
                cmd.redirectErrorStream(true);

                // If mount cannot be run or read, the exception is printed and parsing goes on
                // with whatever was collected.
                Process process = cmd.start();
                InputStream is  = process.getInputStream();
                byte[] buffer   = new byte[1024];
                int len;
                while (-1 != (len = is.read(buffer))) {
                    // Only the bytes of this read are appended.
                    mountInfo = mountInfo + new String(buffer, 0, len);
                }
                // Waits for the process to finish once its output is read, so it never blocks on a
                // full pipe.
                process.waitFor();
                is.close();
                process.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String[] lines = mountInfo.split("\n");

            for (int i = 0; i < lines.length; i++) {
                // Only lines naming vfat or sdcardfs count. Each is split on single whitespace
                // characters, and the second field is taken as the mount point, so "/dev/block/x
                // /mnt/sdcard vfat rw" yields "/mnt/sdcard". The empty check skips fields that
                // doubled spaces produce. The first writable match wins.
                if (-1 != lines[i].indexOf(" vfat ") || -1 != lines[i].indexOf(" sdcardfs ")) {
                    String[] fields = lines[i].split("\\s");
                    if (fields.length > 1 && !"".equals(fields[1]) && new File(fields[1]).canWrite()) {
                        result = fields[1];
                        return result;
                    }
                }
            }
            result = "";
            return result;
        }
    }
}
