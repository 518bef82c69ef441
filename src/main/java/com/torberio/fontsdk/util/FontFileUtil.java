package com.torberio.fontsdk.util;

import com.torberio.common.util.DeviceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * File helpers for downloaded font files.
 */
public final class FontFileUtil {

    /**
     * The file's content as UTF-8 text; "" when it cannot be read.
     */
    public static String readFile(String path) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            DeviceUtils.closeQuietly(in);
        }
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
