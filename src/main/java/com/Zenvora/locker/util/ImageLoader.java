/*
 * Loads image files into ImageViews at a size fit for each view, keeping decoded bitmaps in a
 * memory cache. displayImage posts a cached bitmap to the UI handler or queues a LoadTask. addTask
 * then sends one message to a Looper thread, whose handler takes one task per message, in FIFO or
 * LIFO order, and runs it on a fixed pool. threadPoolSemaphore starts with threadCount permits, is
 * taken after each dispatch and given back when a task ends, so the dispatcher stalls while the
 * pool is full. The UI handler sets a result only if the view's tag still equals its path.
 */
package com.Zenvora.locker.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class ImageLoader {
    private static ImageLoader instance;
    private static int taskCount = 0;
    private LruCache memoryCache;
    /**
     * 加载任务的线程池
     */
    ExecutorService threadPool;
    private Thread pollThread;
    /**
     * 任务的顺序 - LIFO或FIFO
     */
    private TaskOrder order = TaskOrder.LIFO;
    /**
     * 任务的队列
     */
    private LinkedList taskQueue;
    /**
     * 如果有新的任务添加到队列中来，这个Handler可以通知{@link #pollThread}这个后台线程
     */
    Handler loaderHandler;
    /**
     * 用来将得到的bitmap显示在UI界面上
     */
    Handler uiHandler;

    volatile Semaphore threadPoolSemaphore;
    /**
     *
     * 必须在{@link #loaderHandler}这个后台线程的对象被生成后才去添加Task任务
     */
    volatile Semaphore initSemaphore = new Semaphore(0);

    /**
     * 加载图片的任务
     */
    class LoadTask implements Runnable{

        final ImageView imageView;
        final String url;
        final ImageLoader loader;
        LoadTask(ImageLoader loader, ImageView imageView, String url){
            this.loader = loader;
            this.imageView = imageView;
            this.url = url;
        }
        @Override
        public void run() {
            ImageSize imageSize = this.loader.getImageViewSize(this.imageView);
            int imgWidth = imageSize.width;
            int imgHeight = imageSize.height;

            Bitmap bitmap = this.loader.decodeSampledBitmap(this.url, imgWidth, imgHeight);

            // The message carries the cached bitmap, not the one just decoded, so a path already
            // in the cache keeps its first bitmap; a failed decode with no cache entry sends null.
            this.loader.addToCache(this.url, bitmap);
            ImageMessage imageMessage = new ImageMessage(this.loader);
            imageMessage.bitmap = this.loader.getFromCache(this.url);
            imageMessage.imageView = this.imageView;
            imageMessage.url = this.url;

            Message message = Message.obtain();
            message.obj = imageMessage;
            this.loader.uiHandler.sendMessage(message);
            // Gives back the permit the dispatcher took for this task, which may unblock the
            // dispatcher.
            this.loader.threadPoolSemaphore.release();
        }
    }
    class PollThread extends Thread{
        final ImageLoader loader;
        PollThread(ImageLoader loader){
            this.loader = loader;
        }
        @Override
        public void run() {
            // The init permit is released only after loaderHandler is assigned.
            Looper.prepare();
            // The handler binds to this thread's Looper, so dispatch messages are handled here one
            // at a time.
            loader.loaderHandler = new TaskDispatchHandler(this);
            loader.initSemaphore.release();
            Looper.loop();
        }
    }
    class ImageSetHandler extends Handler{
        final ImageLoader owner;

        ImageSetHandler(ImageLoader loader){
            owner = loader;
        }

        @Override
        public void handleMessage(Message message){
            ImageMessage msg = (ImageMessage) message.obj;
            ImageView imageView =msg.imageView;
            Bitmap bitmap = msg.bitmap;
            String url = msg.url;
            // The tag holds the latest path set by displayImage, so a late result for a view since
            // reused for another path is dropped.
            if(imageView.getTag().toString().equals(url)){
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    class TaskDispatchHandler extends Handler{
        final PollThread thread;
        TaskDispatchHandler(PollThread thread) {
            this.thread = thread;
        }

        @Override
        public void handleMessage(Message message){
            thread.loader.threadPool.execute(thread.loader.takeTask());
            try {
                // Blocks the looper thread while no permit is left, holding back later dispatch
                // messages until a LoadTask releases one; an interrupt is ignored.
                thread.loader.threadPoolSemaphore.acquire();
            } catch (InterruptedException e) {

            }
        }
    }

    /**
     * 用来封装imageView and bitmap
     * 提供给 {@link #uiHandler} 用来更新图片与界面的交互
     *
     */
    class ImageMessage {

        ImageView imageView;
        Bitmap bitmap;
        String url;
        final ImageLoader owner;
        ImageMessage(ImageLoader loader){
            owner = loader;
        }
    }

    /**
     * 用来保存ImageView的宽高
     */
    class ImageSize{
        final ImageLoader owner;
        ImageSize(ImageLoader loader){owner = loader;}
        int width;
        int height;

    }
    /**
     * Uses the rounded source-to-target ratio, the larger of the two, and only when both sides
     * exceed the target. For example, 2000x1500 into 500x500 gives rates 4 and 3, so 4, while
     * 2000x400 into 500x500 stays 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
        int width = options.outWidth;
        int height = options.outHeight;

        int inSampleSize = 1;
        if(width > reqWidth && height > reqHeight){
            int widthRate = Math.round((float)width / (float)reqWidth);
            int heightRate = Math.round((float)height / (float)reqHeight);
            inSampleSize = Math.max(widthRate, heightRate);
        }
        return inSampleSize;
    }

    /**
     * Runs under the same lock as addTask. FIFO removes the oldest queued task and LIFO the
     * newest, so with LIFO the last requested image loads first.
     */
    final synchronized Runnable takeTask(){
        Runnable task = null;
        if(this.order == TaskOrder.FIFO){
            task = (Runnable) taskQueue.removeFirst();
        }else if(order == TaskOrder.LIFO){
            task =  (Runnable) this.taskQueue.removeLast();
        }
        return task;
    }
    /**
     * Reads an int field declared on ImageView by reflection and returns 0 if it is missing,
     * unreadable, not positive or Integer.MAX_VALUE, letting the caller move to its next fallback.
     */
    private static int readMaxField(Object target, String fieldName){
        int maxValue = 0;
        try{
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int value = ((Integer)field.get(target)).intValue();
            if(value > 0 && value < Integer.MAX_VALUE){
                maxValue = value;
                Log.e("TAG", value + "");
            }
        }catch(Exception e){

        }
        return maxValue;
    }

    private Bitmap getFromCache(String key){
        return (Bitmap) memoryCache.get(key);
    }

    private Bitmap decodeSampledBitmap(String pathName, int width, int height){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels; the second
        // decodes for real, shrunk by inSampleSize.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, opt);
        opt.inSampleSize = calculateInSampleSize(opt, width, height);
        opt.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, opt);

    }
    private void addToCache(String key, Bitmap bitmap){
        if(getFromCache(key) == null){
            if(bitmap != null){
                memoryCache.put(key, bitmap);
            }
        }
    }
    public static ImageLoader getInstance(int threadCount, TaskOrder taskOrder){
        if(instance == null){
            synchronized (ImageLoader.class){
                if(instance == null){
                    instance = new ImageLoader(threadCount, taskOrder);
                }
            }
        }
        return instance;
    }

    private ImageLoader(int threadCount, TaskOrder taskOrder){
        this.init(threadCount, taskOrder);
    }

    private void init(int threadCount, TaskOrder taskOrder){
        this.pollThread = new PollThread(this);
        this.pollThread.start();

        // One eighth of the heap limit, passed as BitmapLruCache's max size; for example,
        // 268435456 gives 33554432.
        int mMemory = (int) Runtime.getRuntime().maxMemory() / 8;
        this.memoryCache = new BitmapLruCache(this, mMemory);
        this.threadPool = Executors.newFixedThreadPool(threadCount);
        this.threadPoolSemaphore = new Semaphore(threadCount);

        this.taskQueue = new LinkedList();
        this.order = taskOrder == null ? TaskOrder.LIFO: taskOrder;

    }
    private synchronized void addTask(Runnable task){
        try{
            // The first task waits for PollThread to create loaderHandler. The permit is never
            // returned, but once the handler exists, later calls skip the wait.
            if(this.loaderHandler == null){
                this.initSemaphore.acquire();
            }
        }catch (InterruptedException e) {

        }
        ++taskCount;
        Log.i("IMAGELOADER==", "" + taskCount);
        this.taskQueue.add(task);
        // TaskDispatchHandler ignores the message content and takes one task per message, so the
        // queue and the messages stay in step.
        this.loaderHandler.sendEmptyMessage(272);
    }
    /**
     * Each side falls back in turn: the measured size unless WRAP_CONTENT, then the layout param,
     * then the max field, then the screen size. A MATCH_PARENT view not yet laid out has width 0
     * and param -1, so with no max width it gets the screen width.
     */
    private ImageSize getImageViewSize(ImageView imageView){
        ImageSize imageSize = new ImageSize(this);
        DisplayMetrics dm = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int width = params.width == ViewGroup.LayoutParams.WRAP_CONTENT?0:imageView.getWidth();
        if(width <=0)
            width = params.width;
        if(width <=0)
            width = readMaxField(imageView, "mMaxWidth");
        if(width <= 0)
            width = dm.widthPixels;

        int height = params.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getHeight();
        if(height <=0)
            height = params.height;
        if(height <=0)
            height = readMaxField(imageView, "mMaxHeight");

        if(height <= 0)
            height = dm.heightPixels;

        imageSize.width = width;
        imageSize.height = height;

        return imageSize;
    }

    public void displayImage(String path, ImageView imageView){
        imageView.setTag(path);
        // Created by the first displayImage call, so it binds to that thread's Looper and results
        // are set on that thread.
        if(this.uiHandler == null){
            this.uiHandler = new ImageSetHandler(this);
        }

        Bitmap bitmap = this.getFromCache(path);
        if(bitmap != null){
            ImageMessage message = new ImageMessage(this);
            message.bitmap = bitmap;
            message.imageView = imageView;
            message.url = path;

            Message message1 = Message.obtain();
            message1.obj = message;
            this.uiHandler.sendMessage(message1);
        }else{
            this.addTask(new LoadTask(this, imageView, path));

        }
    }
}
