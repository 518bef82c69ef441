/*
 * Gathers static Android helpers that hold no state of their own: storage and file work, intents
 * for camera, settings, app details and installing, device and app queries, and caching the screen
 * size in GlobalConfig. Folder paths chain: getPicturesDir builds on getAppDataDir, which builds
 * on getExternalStoragePath and creates missing folders through ensureDir. Deletes rename a file
 * first and then delete the renamed name, and saveBitmap writes to a .temp file before renaming
 * it. Several helpers catch exceptions and return a fallback value instead of throwing.
 */
package com.Zenvora.locker.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.Zenvora.locker.data.GlobalConfig;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

/**
 * 杂七杂八各种工具
 */
public class SystemUtils {

    /**
     * The long blockSize widens the product, so 1,000,000 free blocks of 4096 bytes give
     * 4,096,000,000 bytes rather than an overflowed int.
     */
    public static long getAvailableStorageSize() {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = sf.getBlockSize();
        return sf.getAvailableBlocks() * blockSize;
    }

    /**
     * Three brands, matched case-insensitively, get a fixed camera component; any other brand
     * takes the first activity that resolves the given intent, rewrapped as a launcher intent, and
     * keeps the given intent when none resolves.
     */
    public static Intent resolveCameraIntent(Intent intent, Context context, Object obj) {
        if (Build.BRAND.equalsIgnoreCase("100jia")) {
            intent = createLauncherIntent("com.baidu.gallery3d", "com.baidu.camera.Camera");
        } else if (Build.BRAND.equalsIgnoreCase("SONY")) {
            intent = createLauncherIntent("com.sonyericsson.android.camera", "com.sonyericsson.android.camera.CameraActivity");
        } else if (Build.BRAND.equalsIgnoreCase("htc")) {
            intent = createLauncherIntent("com.android.camera", "com.android.camera.CameraEntry");
        } else {
            Iterator it = context.getPackageManager().queryIntentActivities(intent, 0).iterator();
            if (it.hasNext()) {
                ResolveInfo resolveInfo = (ResolveInfo) it.next();
                intent = createLauncherIntent(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
            }
        }
        return intent;
    }

    /**
     * The file behind a picked or captured image: a file Uri holds the path; a content Uri names a
     * media row whose _data column holds it.
     */
    public static String getImagePath(Context context, Uri uri) {
        String path = uri.getPath();
        Cursor cursor = "content".equals(uri.getScheme()) ? context.getContentResolver().query(uri,
                new String[] { MediaStore.Images.Media.DATA }, null, null, null) : null;
        if (cursor != null) {
            // A content Uri with no row gives null rather than the Uri's path, while a null cursor
            // keeps uri.getPath().
            path = cursor.moveToFirst() ? cursor.getString(0) : null;
            cursor.close();
        }
        return path;
    }

    /**
     * The intent names its component explicitly, and FLAG_ACTIVITY_NEW_TASK lets callers start it
     * from a non-Activity context.
     */
    public static Intent createLauncherIntent(String packageName, String className) {
        ComponentName componentName = new ComponentName(packageName, className);
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    /**
     * The File is returned whether or not mkdirs succeeds, and an existing regular file at the
     * path is returned as is.
     */
    public static File ensureDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * A missing package, a missing meta-data bundle or a missing key each end in an exception here
     * and give "1"; a value of any type is returned through toString.
     */
    public static String getMetaData(Context context, String packageName, String key) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData.get(key).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "1";
        }
    }

    /**
     * The toast is shown on the main thread, so this returns at once from any thread.
     */
    public static void showToast(int i, Context context) {
        // i is a string resource id, passed to the makeText overload that takes one.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, i, Toast.LENGTH_SHORT).show());
    }

    /**
     * Runs only while either stored value is zero or negative. The width goes into screenWidth and
     * the height into screenHeight, and once both are positive they are never refreshed.
     */
    public static void initScreenSize(Activity activity) {
        if (GlobalConfig.screenWidth <= 0 || GlobalConfig.screenHeight <= 0) {
            //noinspection deprecation
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();

            // getMetrics reports the size for the current rotation, so the cached width and height
            // follow the orientation at the first call.
            defaultDisplay.getMetrics(displayMetrics);
            GlobalConfig.screenWidth = displayMetrics.widthPixels;
            GlobalConfig.screenHeight = displayMetrics.heightPixels;
            Log.d("YOO_LOCK", "SCREEN_WIDTH : " + GlobalConfig.screenWidth);
            Log.d("YOO_LOCK", "SCREEN_HEIGHT : " + GlobalConfig.screenHeight);
        }
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added here, so callers should pass an Activity context.
     */
    public static void openSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.SETTINGS");
        context.startActivity(intent);
    }

    /**
     * The view serves only to supply its window token.
     */
    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Opens the installer on the file through a file Uri; FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start it.
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Uri.fromParts builds a package: Uri from the name, which selects the app on the details
     * screen.
     */
    public static void openAppDetails(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", packageName, null));
        context.startActivity(intent);
    }

    /**
     * Null and already recycled bitmaps are skipped, so a second call on the same bitmap does
     * nothing.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Either stream may be null; close failures are printed, not thrown.
     */
    public static void closeQuietly(InputStream inputStream, OutputStream outputStream) {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips all work when str already names a readable non-empty .png or .jpg file, or when the
     * bitmap is null or recycled. The skip check looks at str itself, while the output lands at
     * str + str2: with str "a.png" and str2 "", PNG data at quality 100 goes to "a.png.temp",
     * which is then renamed to "a.png". When z is true the bitmap is recycled on every exit,
     * success or failure.
     */
    public static void saveBitmap(String str, Bitmap bitmap, String str2, boolean z) {
        File file = new File(str);
        if (!isValidImageFile(file) && bitmap != null && !bitmap.isRecycled()) {
            File file2 = new File(str + ".temp");
            // A stale temp file from an earlier run is removed first through deleteFile's
            // rename-then-delete.
            if (file2.exists()) {
                deleteFile(file2);
            }
            FileOutputStream fileOutputStream = null;
            try {
                // a leftover temp file that could not be removed is renamed as is
                if (!file2.exists()) {
                    file2.createNewFile();
                    fileOutputStream = new FileOutputStream(file2);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                }
                // After a successful rename the temp name no longer exists, so the delete that
                // follows removes the temp file only when the rename did not happen.
                file2.renameTo(new File(str + str2));
                file2.delete();
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (z) {
                    recycleBitmap(bitmap);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
                if (z) {
                    recycleBitmap(bitmap);
                }
            } catch (OutOfMemoryError e4) {
                // OutOfMemoryError is caught here as well, so the stream is closed and the bitmap
                // optionally recycled before returning normally.
                e4.printStackTrace();
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
                if (z) {
                    recycleBitmap(bitmap);
                }
            } catch (Throwable th) {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e6) {
                        e6.printStackTrace();
                    }
                }
                if (z) {
                    recycleBitmap(bitmap);
                }
                // Every checked exception is caught above, so only an Error can reach here, and
                // Java's precise rethrow lets it leave without a throws clause.
                throw th;
            }
        }
    }

    /**
     * Renames the file to its path plus ".tmp", e.g. a.png to a.png.tmp, and returns the result of
     * deleting that name; null or missing files give false.
     */
    public static boolean deleteFile(File file) {
        if (file != null) {
            try {
                if (file.exists()) {
                    File file2 = new File(file.getAbsolutePath() + ".tmp");
                    file.renameTo(file2);
                    return file2.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same test as isStorageMounted, but an exception from getExternalStorageState propagates
     * instead of giving false.
     */
    public static boolean isStorageReady() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static boolean isStorageMounted() {
        try {
            return Environment.getExternalStorageState().equals("mounted");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true even when the package lookup fails and no intent is sent; false comes only when
     * something else throws, such as startActivity finding no matching activity.
     */
    public static boolean openPermissionEditor(Context context) {
        try {
            PackageInfo packageInfo;
            PackageManager packageManager = context.getPackageManager();

            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
                packageInfo = null;
            }
            if (packageInfo != null) {
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.android.settings", "com.miui.securitycenter.permission.AppPermissionsEditor");
                intent.putExtra("extra_package_uid", packageInfo.applicationInfo.uid);
                context.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The name test is case-sensitive, so "a.PNG" and "a.jpeg" fail, as does an empty file.
     */
    public static boolean isValidImageFile(File file) {
        return file != null && file.exists() && file.canRead() && file.length() > 0 && (file.getName().endsWith(".png") || file.getName().endsWith(".jpg"));
    }

    /**
     * A null or empty path gives false without touching the file system.
     */
    public static boolean deletePath(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    /**
     * First renames the target to its path plus the current time in milliseconds, e.g. /x/dir at
     * time 123 becomes /x/dir123, and then works on that name. A path that does not exist ends at
     * the exists check and returns true. For a folder, the first child that fails to delete stops
     * the loop and returns false, leaving the remaining children in place.
     */
    public static boolean deleteRecursively(String str) {
        File file = new File(str);
        File file2 = new File(file.getAbsolutePath() + System.currentTimeMillis());
        //noinspection ResultOfMethodCallIgnored
        file.renameTo(file2);
        if (!file2.exists()) {
            return true;
        }
        if (file2.isDirectory()) {
            String[] list = file2.list();
            for (int i = 0; i < list.length; i++) {
                // Each recursive call renames its child again, adding a further time suffix before
                // deleting it.
                if (!deleteRecursively(file2.getAbsolutePath() + "/" + list[i])) {
                    return false;
                }
            }
        }
        return file2.delete();
    }

    /**
     * When storage is not mounted the base is "", so the result becomes "/.yoolock".
     */
    public static String getAppDataDir() {
        String str = getExternalStoragePath() + File.separator + ".yoolock";
        ensureDir(str);
        return str;
    }

    /**
     * Creates both folders if they are missing, the parent through getAppDataDir.
     */
    public static String getPicturesDir() {
        String str = getAppDataDir() + File.separator + "pictures";
        ensureDir(str);
        return str;
    }

    /**
     * A failed start, such as the activity being absent, is printed and ignored.
     */
    public static void openMeizuSecurity(Context context) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.SecurityCenterActivity"));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same action as openSettings, with the DEFAULT category added.
     */
    public static void openSystemSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.SETTINGS");
        intent.addCategory("android.intent.category.DEFAULT");
        context.startActivity(intent);
    }

    public static void openSecuritySettings(Context context) {
        Intent intent = new Intent("android.settings.SECURITY_SETTINGS");
        intent.addCategory("android.intent.category.DEFAULT");
        context.startActivity(intent);
    }

    /**
     * Description : 读取build.prop文件 根据关键字过滤
     * Input       : 关键字
     * Output      : boolean
     */

    public static boolean buildPropContains(String keyword) {
        boolean z = false;
        BufferedInputStream inputStream = null;
        BufferedReader bufferedReader = null;
        Exception exception;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(new File("/system/build.prop")));
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                } else if (readLine.contains(keyword)) {
                    z = true;
                    break;
                }
            }
        } catch (Exception e) {
            // A missing or unreadable /system/build.prop lands here and leaves the result false.
            exception = e;

            if (exception.getMessage() != null) {
                System.out.println(exception.getMessage());
            } else {
                exception.printStackTrace();
            }
        } finally {
            // Closing the reader also closes the streams it wraps, so the later inputStream.close
            // acts on an already closed stream.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
        return z;
    }

    /**
     * str is inserted as markup without escaping, so any tags it contains are parsed as well.
     */
    public static Spanned underlineHtml(String str) {
        return Html.fromHtml("<u>" + str + "</u>");
    }

    /**
     * Returns an empty string when storage is not mounted; callers append to it, as getAppDataDir
     * does.
     */
    public static String getExternalStoragePath() {
        if (Environment.getExternalStorageState().equals("mounted")) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "";
    }

    /**
     * Falls back to "???" when looking up this app's own package fails.
     */
    public static String getAppLabel(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (applicationInfo != null) {
            return (String) packageManager.getApplicationLabel(applicationInfo);
        }
        return "???";
    }

    /**
     * The two values are joined with no separator, e.g. manufacturer "Foo" and model "X1" give
     * "FooX1".
     */
    public static String getDeviceModel() {
        return Build.MANUFACTURER + Build.MODEL;
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * The language name comes out in the default locale's own wording, e.g. an English default
     * locale gives "English".
     */
    public static String getLanguage() {
        return Locale.getDefault().getDisplayLanguage();
    }

    /**
     * Any failure in the lookup gives "1.0", just as getVersionCode falls back to -1.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        return "1.0";
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception ignored) {
        }
        return -1;
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * The match ignores case, so "Xiaomi" and "XIAOMI" both count.
     */
    public static boolean isXiaomi() {
        return Build.BRAND.equalsIgnoreCase("xiaomi");
    }

    public static boolean isSamsung() {
        return Build.BRAND.equalsIgnoreCase("samsung");
    }

    public static boolean isHuawei() {
        return Build.BRAND.equalsIgnoreCase("huawei");
    }

    /**
     * LOLLIPOP is API level 21.
     */
    public static boolean isSamsungLollipopOrLater() {
        return isSamsung() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Unlike the brand checks, which compare only Build.BRAND, this reads /system/build.prop on
     * every call.
     */
    public static boolean isEmui() {
        return buildPropContains("ro.build.version.emui");
    }

    public static boolean isMeizu() {
        return Build.BRAND.equalsIgnoreCase("Meizu");
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
