/*
 * Writes the response stream of one DownloadTask to its local file and reports back through the
 * task's handler. It uses the codes TaskHandler understands: 4 for progress, 2 with the file path
 * for success and 3 with an exception for failure. It reads and sets the task's package-private
 * fields directly, including the byte counters used for progress.
 */
package com.torberio.fontsdk.download;

import android.os.Environment;
import android.os.Message;

import com.torberio.common.util.DeviceUtils;
import com.torberio.fontsdk.net.DownloadCallback;
import com.torberio.fontsdk.log.Logger;
import com.torberio.fontsdk.loader.FontConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * 描述：
 * 下载工具的回调。
 * 把请求返回的数据流写入任务的本地文件，并通过任务的Handler报告进度和结果。<br>
 */
final class DownloadStreamCallback implements DownloadCallback {

    private DownloadTask task;

    /**
     * 构建一个下载的调用对象。
     * @param task 对应的下载Task
     */
    DownloadStreamCallback(DownloadTask task) {
        this.task = task;
    }

    /**
     * 对请求后流的操作。
     * @param is 请求返回的输入流。
     * @param totalBytes 总长度
     */
    @Override
    public final void onData(InputStream is, long totalBytes) {
        try {
            // With no path given, the file goes into the Download folder of external storage,
            // named by the MD5 of the URL. The same URL therefore always maps to the same file.
            if (task.filePath == null || "".equals(task.filePath)) {
                task.filePath = Environment.getExternalStorageDirectory() + "/Download/" + DeviceUtils.md5(task.url);
            }
            // The parent directory is everything before the last '/', and it is created along with
            // any missing parents.
            String dirPath  = task.filePath.substring(0, task.filePath.lastIndexOf("/"));
            File   dir      = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = 3;
            message.obj = e;
            task.handler.sendMessage(message);
        }
        task.totalBytes = totalBytes;
        // A null stream writes nothing and posts no result.
        if (null != is) {
            byte[] buffer = new byte[FontConfig.bufferSize];
            RandomAccessFile raf                = null;
            ByteArrayOutputStream byteArrayOutputStream = null;

            try {
                int len              = 0;
                // Mode rwd writes content synchronously; the file is truncated and written from
                // offset 0.
                raf                  = new RandomAccessFile(task.filePath, "rwd");
                raf.setLength(0);
                byteArrayOutputStream = new ByteArrayOutputStream();
                long writeLen        = 0;
                long bufferedLen     = 0;
                // Reads collect in memory and reach the file in batches. The size check runs after
                // each read, so a batch holds at least 163840 bytes and can exceed that by up to
                // one buffer of FontConfig.bufferSize.
                while (-1 != (len = is.read(buffer, 0, buffer.length))) {
                    byteArrayOutputStream.write(buffer, 0, len);
                    writeLen += len;
                    bufferedLen += len;
                    // 每累计160KB写入文件一次并报告进度
                    if (bufferedLen >= 40 * 1024 * 4) {
                        raf.write(byteArrayOutputStream.toByteArray());
                        byteArrayOutputStream.reset();
                        bufferedLen = 0;

                        // The handler reads downloadedBytes when it handles code 4, so the field
                        // is updated before posting.
                        task.downloadedBytes = writeLen;
                        Message message = new Message();
                        message.what = 4;
                        task.handler.sendEmptyMessage(4);
                    }
                }

                // Writes the remainder that never reached the batch size, which may be empty.
                raf.write(byteArrayOutputStream.toByteArray());
                // Success needs at least totalBytes read, so an unknown length such as -1 counts
                // as complete; a short stream is an error.
                if (writeLen >= totalBytes) {
                    Message message = new Message();
                    message.what = 2;
                    message.obj  = task.filePath;
                    task.handler.sendMessage(message);
                    // onWarning is called directly on this download thread, while onSuccess
                    // arrives later through the handler.
                    task.listener.onWarning(task.filePath);
                } else {
                    Message message = new Message();
                    message.what = 3;
                    message.obj = new IOException("Received " + writeLen + " of " + totalBytes + " bytes");
                    task.handler.sendMessage(message);
                }
            } catch (FileNotFoundException e) {
                Logger.warn(e.getMessage());
                Message message = new Message();
                message.what = 3;
                message.obj = e;
                task.handler.sendMessage(message);
            } catch (IOException ioe) {
                Message message = new Message();
                message.what = 3;
                message.obj = ioe;
                task.handler.sendMessage(message);
                Logger.warn(ioe.getMessage());
            } finally {
                // close has no effect on a ByteArrayOutputStream; closing the file is what matters
                // here.
                DeviceUtils.closeQuietly(raf);
                DeviceUtils.closeQuietly(byteArrayOutputStream);
                buffer = null;
            }
        }
    }
}
