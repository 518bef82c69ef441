/*
 * Handles the app's HTTP and file work for the lock-screen wallpaper and category catalogue.
 * Server addresses are read once from a bundled properties asset when the class loads, and the
 * endpoint strings below are built from them straight after. Text requests go through httpGet,
 * fetchString or httpPost, which all read the body with readStream, and the JSON parsers turn
 * those bodies into wallpaper and category lists. Applying a wallpaper chains loadBitmap, saving
 * to a file and downloadThumbnail, and reports to the caller's Handler with negative what codes.
 * Network calls other than downloadInBackground block the calling thread, and most errors are
 * caught and turned into empty, null or default results instead of being thrown.
 */
package com.Zenvora.locker.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.Zenvora.locker.LockApplication;
import com.Zenvora.locker.R;
import com.Zenvora.locker.data.LocalWallpaper;
import com.Zenvora.locker.data.ThemeInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkHelper {

    /**
     * Created lazily by getInstance on first use; the class has no instance fields, so this single
     * object carries no state of its own.
     */
    static NetworkHelper instance;

    public static NetworkHelper getInstance() {
        if (instance == null) {

            instance = new NetworkHelper();
        }
        return instance;
    }

    // the url for jj statistics
    public static String statisticsUrl;
    // the url for locker and wallpaper download site
    public static String baseUrl;
    // the version update url
    public static String updateUrl;
    // the helpdesk server url
    public static String helpdeskUrl;

    static {

        // Runs before the endpoint initializers below because static initializers execute in
        // textual order, and it needs LockApplication's instance to exist when this class is first
        // loaded.
        loadWebProperties();
    }

    /**
     * Built once at class load from helpdeskUrl; if the properties asset failed to load, that
     * field is null and the concatenation yields text beginning with "null".
     */
    public static String loginUrl = helpdeskUrl + "/api/user/login";
    public static final String sendChatUrl = helpdeskUrl + "/api/chatMsg/send";
    public static final String logoutUrl = helpdeskUrl + "/api/user/logout";
    private static final String enc = "YOUR_ENC_KEY";
    /**
     * Template URLs keep the literal tokens PPAGE and PNUM, plus CATEGARY or PNAME further down,
     * where page, count, category or name values go; baseUrl is joined with no separator, so any
     * slash must come from the property value.
     */
    public static final String lockerListUrl = baseUrl + "locker.php?enc="
            + enc + "&page=" + "PPAGE" + "&num=" + "PNUM" + "&act=index";
    public static final String lockerListDcUrl = baseUrl + "locker.php?enc="
            + enc + "&page=" + "PPAGE" + "&num=" + "PNUM" + "&act=index&dc=on";
    public static final String lockerListCateUrl = baseUrl + "locker.php?enc="
            + enc + "&page=" + "PPAGE" + "&num=" + "PNUM"
            + "&act=index&cid=CATEGARY";
    public static final String categoryUrl = baseUrl + "cate.php?enc=" + enc
            + "&type=2";
    public static final String lockerSearchUrl = baseUrl + "locker.php?enc="
            + enc + "&act=index" + "&page=" + "PPAGE" + "&num=" + "PNUM"
            + "&name=" + "PNAME";
    public static final String lockerDcUrl = baseUrl + "locker.php?enc=" + enc
            + "&act=dc";
    /**
     * blank
     */
    public static String blankUrl = "about:blank";

    /**
     * Copies the whole source with a channel transfer starting at position 0, overwriting any
     * existing target; failures are only printed, so the caller cannot tell a partial copy from
     * success.
     */
    public static void copyFile(File sourceFile, File targetFile) {

        FileChannel source = null;
        FileChannel target = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            target = new FileOutputStream(targetFile).getChannel();
            target.transferFrom(source, 0, source.size());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (source != null) {
                    source.close();
                }
                if (target != null) {
                    target.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 下载
     */
    public static String downloadInBackground(Object params, URL url) {
        // Starts the request on its own thread and returns null at once without waiting, so the
        // caller never sees a response.
        HttpRequestThread task = new HttpRequestThread(url, params);
        task.start();
        return null;
    }

    private static void loadWebProperties() {
        Context appContext = LockApplication.getInstance();
        AssetManager assetManager = appContext.getAssets();
        Properties properties = new Properties();
        InputStream inputStream = null;
        try {
            // Keys JJ_STATISTICS, URL, APP_UPDATE and HELPDESK_SERVER fill the four static URL
            // fields; a missing key or a failed read leaves the matching field null.
            inputStream = assetManager.open("web.properties");
            properties.load(inputStream);
            statisticsUrl = properties.getProperty("JJ_STATISTICS");
            baseUrl = properties.getProperty("URL");
            updateUrl = properties.getProperty("APP_UPDATE");
            helpdeskUrl = properties.getProperty("HELPDESK_SERVER");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * load bitmap according to wallpaper's image url.
     */
    public Bitmap loadBitmap(Handler handler, String urlStr,
                             Context context) {
        // Blocks on the network with a 5-second read timeout; only an HTTP 200 response is
        // decoded, and any other status, exception or undecodable body returns null.
        Bitmap retBitmap = null;
        // Returns null without connecting when no network is active; the caller tells the user.
        if (!getInstance().isNetworkAvailable(context)) {
            Log.d("mmm", "no network for " + urlStr);
        } else {
            URL url;
            HttpURLConnection con = null;
            InputStream inputstream = null;
            try {
                url = new URL(urlStr);
                con = (HttpURLConnection) url.openConnection();
                con.setReadTimeout(5 * 1000);
                con.setRequestMethod("GET");
                if (HttpURLConnection.HTTP_OK == con.getResponseCode()) {
                    inputstream = con.getInputStream();
                    // getContentLength is -1 when the server sends no length; the image is then
                    // decoded without the storage check.
                    int contentLen = con.getContentLength();
                    if (inputstream != null) {
                        // When the declared length exceeds SystemUtils.getAvailableStorageSize,
                        // the handler receives what = -17 and null is returned without reading the
                        // body.
                        if (contentLen > SystemUtils
                                .getAvailableStorageSize()) {
                            Message mMessage = new Message();
                            mMessage.what = -17;
                            handler.sendMessage(mMessage);

                        } else {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // RGB_565 stores 2 bytes per pixel rather than 4, so a 1000 x 1000
                            // image takes about 2,000,000 bytes instead of 4,000,000, at the cost
                            // of the alpha channel.
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            options.inPurgeable = true;
                            retBitmap = BitmapFactory.decodeStream(inputstream,
                                    null, options);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputstream != null) {
                        inputstream.close();
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return retBitmap;
    }

    /**
     * Returns the UTF-8 body of a GET with a 15-second read timeout, or an empty string on a
     * non-200 status or any exception.
     */
    public String httpGet(String urlstr) {
        String resultString = "";
        HttpURLConnection con = null;
        try {
            URL url = new URL(urlstr);
            con = (HttpURLConnection) url.openConnection();
            con.setReadTimeout(15 * 1000);
            con.setRequestMethod("GET");
            if (HttpURLConnection.HTTP_OK == con.getResponseCode()) {
                InputStream inputstream = con.getInputStream();
                // readStream closes inputstream itself, so it is not closed here.
                resultString = readStream(con, inputstream);
            }
            // The length is read only for logging; it neither bounds nor checks the body.
            int contentLen = con.getContentLength();
            Log.d("ttt", "contentLength = " + contentLen);
            // A leading byte-order mark U+FEFF is dropped so the JSON parsers see '[' or '{' as
            // the first character.
            if (resultString != null && resultString.startsWith("\uFEFF")) {
                resultString = resultString.substring(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }

        return resultString;
    }

    /**
     * Get bytes from stream and parse them to string.
     *
     * @param con         The http connection
     * @param inputstream The stream to fetch
     * @return String parsed from the stream
     */
    public String readStream(HttpURLConnection con,
                             InputStream inputstream) {
        // Reads to end of stream into memory, so the whole body must fit there; retStr is assigned
        // only after the loop, so any read or decode failure returns an empty string. It closes
        // inputstream in every case, taking ownership from the caller.
        String retStr = "";
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            int read = 0;
            // vivo 手机使用更大的缓冲区
            int byteSize = Build.BRAND.equalsIgnoreCase("vivo") ? (600 * 1024)
                    : (400 * 1024);
            byte[] byteBuffer = new byte[byteSize];
            while ((read = inputstream.read(byteBuffer)) != -1) {
                baos.write(byteBuffer, 0, read);
            }
            // Bytes are decoded as UTF-8 whatever charset the server declares.
            retStr = new String(baos.toByteArray(), "utf-8");
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputstream != null) {
                    inputstream.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retStr;
    }

    /**
     * Http post function
     */

    public String httpPost(Map<String, String> paramsMap, String encode,
                           String urlStr) {
        // Sends paramsMap form-encoded in one POST with a 3-second connect timeout and no read
        // timeout; only a 200 response is read, and its body is trimmed, otherwise an empty string
        // is returned.
        String retStr = "";
        HttpURLConnection con = null;
        OutputStream outputStream = null;
        InputStream inputstream = null;

        // Content-Length is taken from this byte array, which is exactly what gets written below.
        byte[] data = encodeParams(paramsMap, encode).toString().getBytes();

        try {
            URL url = new URL(urlStr);
            con = (HttpURLConnection) url.openConnection();
            con.setConnectTimeout(3000);
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setUseCaches(false);
            con.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            con.setRequestProperty("Content-Length",
                    String.valueOf(data.length));
            outputStream = con.getOutputStream();
            outputStream.write(data);
            // getResponseCode completes the request and waits for the reply; a non-200 status
            // leaves retStr empty.
            int response = con.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK) {
                inputstream = con.getInputStream();
                retStr = readStream(con, inputstream);
                retStr = retStr.trim();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {

                }
            }
            if (inputstream != null) {
                try {
                    inputstream.close();
                } catch (Exception e) {

                }
            }
        }
        return retStr;
    }

    /**
     * Joins entries as key=value pairs separated by '&' in the map's iteration order; only values
     * are URL-encoded with the given charset, keys go in as they are. Example: {q: "a b"} with
     * "UTF-8" gives q=a+b.
     */
    public StringBuffer encodeParams(Map<String, String> paramsMap,
                                     String encode) {
        StringBuffer params = new StringBuffer();
        try {
            for (Map.Entry<String, String> element : paramsMap.entrySet()) {
                params.append(element.getKey()).append("=")
                        .append(URLEncoder.encode(element.getValue(), encode))
                        .append("&");
            }
            // Removes the trailing '&'. With an empty map the buffer is empty, deleteCharAt(-1)
            // throws, and the catch returns the empty buffer; an unknown charset name also lands
            // in the catch, leaving the pairs appended so far.
            params.deleteCharAt(params.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * @return ArrayList<LocalWallpaper>
     */
    public ArrayList parseWallpapers(String url, Bitmap bitmap,
                                     String imagePath) {
        // Fetches url with httpGet and turns a JSON array into LocalWallpaper objects; an empty
        // body or one ending in {} or [] yields an empty list, while any parse error or missing
        // key yields null, not a partial list.
        ArrayList<LocalWallpaper> wallpapers = null;
        String jsonStr;
        try {
            wallpapers = new ArrayList <LocalWallpaper>();
            jsonStr = httpGet(url);
            if (!jsonStr.endsWith("{}") && !jsonStr.endsWith("[]")
                    && !TextUtils.isEmpty(jsonStr)) {
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    LocalWallpaper p = new LocalWallpaper();
                    p.id = item.getInt("id");
                    p.name = item.getString("name").trim();
                    p.date = item.getString("date");
                    p.downloadCount = item.getInt("dc");
                    // Both counters start from the same dc value.
                    p.currentDownloadCount = item.getInt("dc");
                    p.savePath = item.getString("savepath");
                    p.thumbPath = item.getString("thumbpath");

                    p.cateId = item.getInt("cate_id");
                    // Every entry gets the same bitmap reference that was passed in.
                    p.bitmap = bitmap;
                    wallpapers.add(p);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            wallpapers = null;
        }
        return wallpapers;
    }

    /**
     * 下载文件
     */
    public void downloadFile(Context context, String downloadPath,
                             String localPath, DownloadCallback callback) {
        // onStart is called outside the try, so a null callback throws to the caller instead of
        // reaching onError; all callbacks run on the calling thread.
        callback.onStart();
        File downloadFile = new File(localPath);
        // 先删除已存在的文件，重新下载
        if (downloadFile.exists()) {
            // Any previous file is removed so writing starts from byte 0, and the Range header
            // below asks for the whole resource from the first byte.
            downloadFile.delete();
        }
        InputStream input = null;
        RandomAccessFile output = null;
        try {
            int bytesRead = 0;
            int currentPercent = 0;
            URL url = new URL(downloadPath);
            URLConnection urlConnection = url.openConnection();
            urlConnection.setRequestProperty("Range", "bytes=" + 0 + "-");
            urlConnection.connect();
            input = urlConnection.getInputStream();
            int total = urlConnection.getContentLength();
            // Mode rwd makes each write of file content reach the storage device before write
            // returns.
            output = new RandomAccessFile(localPath, "rwd");// 支持文件的随机存取
            int percent = total / 100;
            int downloadLength = 0;
            // 开始正式下载
            byte[] buffer = new byte[1024 * 100];

            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
                downloadLength += bytesRead;
                // Percent is computed per chunk in floating point: 51,200 of 204,800 bytes gives
                // 25. When the server sends no length, total is -1 and the values come out
                // negative.
                currentPercent = (int) (((float) downloadLength / total) * 100);
                callback.onProgress(currentPercent);
            }

            output.close();
            input.close();
            // Reached only when the read loop ends normally; an exception sends onError with an
            // empty message instead.
            callback.onComplete(new File(localPath));

        } catch (Exception e) {
            callback.onError(e, "");
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public void loadAndCacheImage(Handler handler, String urlParam,
                                  String imagePathParam, Context context) {
        FileOutputStream fos = null;
        long start = System.currentTimeMillis();
        // The cache file lives in the image loader's disk cache directory, named by the target
        // path's hashCode, which can be negative, for example -1234; a non-empty one is copied to
        // the target without touching the network.
        File tempfile = new File(ImageLoader.getInstance().getDiskCache().getDirectory()
                + "/" + imagePathParam.hashCode());
        File targetfile = new File(imagePathParam);

        if (tempfile.exists() && tempfile.length() > 0) {
            copyFile(tempfile, targetfile);

        } else {
            try {
                Bitmap bitmap = null;
                // Otherwise the image is downloaded and written as JPEG at quality 100 only when
                // the target does not exist yet, so an existing file is kept; the cache file is
                // not written here.
                bitmap = loadBitmap(handler, urlParam, context);

                if (bitmap != null) {

                    if (!targetfile.exists()) {
                        fos = new FileOutputStream(targetfile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                    }
                    // The bitmap is recycled right after compressing, so it cannot be used past
                    // this point.
                    SystemUtils.recycleBitmap(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                SystemUtils.closeQuietly(null, fos);
            }
        }
        Log.i("imageloadersmall",
                "lowimg save time=" + (System.currentTimeMillis() - start));
    }

    public void downloadThumbnail(Handler handler, String downPath,
                                  String savePath, String fullUrl, Activity mActivity, int id,
                                  boolean isOnlySave) {
        Log.d("mmm", "thumbUrl = " + downPath + " thumbPath = " + savePath
                + " isOnlySave = " + isOnlySave);
        // Saves the thumbnail synchronously first; the handler messages below are sent whether or
        // not the save worked.
        loadAndCacheImage(handler, downPath,
                savePath, mActivity);

        // Appends the numeric id to lockerDcUrl and sends that request on a background thread
        // without waiting for a result.
        String dcsUrl = "&id=" + String.valueOf(id);
        try {
            NetworkHelper.downloadInBackground("", new URL(
                    NetworkHelper.lockerDcUrl + dcsUrl));
        } catch (MalformedURLException e) {

            e.printStackTrace();
        }

        // isOnlySave picks the message: what = -21 when true, -20 when false.
        if (isOnlySave) {
            Message msg = new Message();
            msg.what = -21;
            handler.sendMessage(msg);

        } else {
            Message msg = new Message();
            msg.what = -20;
            handler.sendMessage(msg);
        }

    }

    public void applyWallpaper(Handler handler, String downPath,
                               String fullUrl, String savePath, final String realPath,
                               boolean status, Activity mActivity, int id, boolean isOnlySave,
                               boolean changeCurrentPaper) {
        // Does nothing when status is true. Otherwise it reuses a valid image at realPath, or
        // downloads fullUrl, saves it there and goes on to the thumbnail step; each path reports
        // through handler messages, except that paths containing the user-save folder name send
        // none after a successful download.
        if (!status) {
            Bitmap realbitmap = null;
            try {
                // A valid file already at realPath skips the download: with changeCurrentPaper it
                // sends only -21, otherwise it stores realPath as CURRENT_PAPER_NAME and sends
                // -20.
                if (SystemUtils.isValidImageFile(new File(realPath))) {
                    if (changeCurrentPaper) {
                        handler.sendEmptyMessage(-21);
                    } else {
                        SettingsStore.getInstance(mActivity).putValue(
                                "CURRENT_PAPER_NAME", realPath);
                        Message msgWarn = new Message();
                        msgWarn.what = -20;
                        handler.sendMessage(msgWarn);
                    }
                    return;
                }
                // 重新下载
                realbitmap = loadBitmap(handler, fullUrl, mActivity);

                // 保存大图至项目目录
                Log.d("mmm", "realbitmap = " + realbitmap + " realPath ="
                        + realPath);
                if (realbitmap != null) {
                    SystemUtils.saveBitmap(realPath, realbitmap, "", true);
                    // Images saved into the user-save folder are registered with MediaStore by
                    // file path so media queries can find them.
                    if (realPath.contains("YooLockerSave")) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, realPath);
                        mActivity.getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                values);
                    }
                }

                // Without the image (no network, or the server failed) the wait ends with the
                // not-connected message, and nothing is applied.
                if (realbitmap == null) {
                    handler.sendEmptyMessage(-19);
                    return;
                }
                // The setting is written before the thumbnail step sends -20, which shows it.
                if (!changeCurrentPaper) {
                    SettingsStore.getInstance(mActivity).putValue(
                            "CURRENT_PAPER_NAME", realPath);
                }
                // 用户自己保存的图片，则不需要下载缩略图
                if (!realPath.contains("YooLockerSave")) {
                    // changeCurrentPaper is passed as isOnlySave, so this step ends with -21 when
                    // it is true and -20 otherwise, matching the early return above.
                    downloadThumbnail(handler, downPath, savePath, realPath,
                            mActivity, id, changeCurrentPaper);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every exit, including the early returns, where realbitmap is still null.
                SystemUtils.recycleBitmap(realbitmap);
            }
        }
    }

    public boolean isNetworkAvailable(Context context) {
        // False for a null context or when there is no active network, otherwise the active
        // network's isAvailable result; it does not check that any server is reachable.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            return networkInfo != null ? networkInfo.isAvailable() : false;
        }
        return false;
    }

    public String getVersionUrl(Context context) {
        // Joins updateUrl, the UPDATE_URL meta-data read through SystemUtils, and "/version.json"
        // directly, so for U and M the result is U + M + "/version.json"; any separator between U
        // and M must be inside one of them.
        return updateUrl
                + SystemUtils.getMetaData(context, context.getPackageName(),
                "UPDATE_URL")
                + "/" + "version.json";
    }

    public ArrayList parseCategories(String jsonstr) {
        // The argument is a URL, replaced here by its fetched body; an empty body or one ending in
        // {} or [] returns an empty list.
        jsonstr = httpGet(jsonstr);
        ThemeInfo category = null;
        ArrayList <ThemeInfo> cArrayList = new ArrayList();
        if (!jsonstr.endsWith("{}") && !jsonstr.endsWith("[]")
                && !TextUtils.isEmpty(jsonstr)) {
            JSONArray array;
            try {
                array = new JSONArray(jsonstr);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    ThemeInfo current = new ThemeInfo();
                    // The server's id goes into both title and description, name into subtitle,
                    // num into path and img into thumbnail.
                    current.title = item.getString("id");
                    current.subtitle = item.getString("name");
                    current.path = item.getString("num");
                    current.thumbnail = item.getString("img");
                    current.description = item.getString("id");
                    // id 为 1 的分类放到最后
                    if (!current.title.equals("1")) {
                        cArrayList.add(current);
                    } else {
                        // If several items have id "1", only the last is kept and the earlier ones
                        // are dropped.
                        category = current;
                    }
                }
                // The category with id "1" is appended last, when the list has one. A parse error
                // returns null rather than a partial list.
                if (category != null) {
                    cArrayList.add(category);
                }
            } catch (JSONException e) {
                cArrayList = null;
                e.printStackTrace();
            }
        }
        return cArrayList;
    }

    /**
     * 传入url,获取url所返回的String字符串
     */
    public String fetchString(String url) {
        // Same GET-and-decode path as httpGet but with a 5-second read timeout; it returns an
        // empty string on a non-200 status or any exception and drops a leading U+FEFF.
        String contentStr = "";
        InputStream inputstream = null;
        URL httpUrl;
        HttpURLConnection conn = null;
        try {
            httpUrl = new URL(url);
            conn = (HttpURLConnection) httpUrl.openConnection();
            conn.setReadTimeout(5000);
            conn.setRequestMethod("GET");
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                inputstream = conn.getInputStream();
                contentStr = readStream(conn, inputstream);
            }
            if (contentStr != null && contentStr.startsWith("\uFEFF")) {
                contentStr = contentStr.substring(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputstream != null) {
                    inputstream.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return contentStr;
    }
}
