/*
 * Wallpaper preview panel that owns a MyScrollView. On loadWallpaper it fills that view with one
 * screen-sized ImageView, which Universal Image Loader fills asynchronously. The image comes from
 * either a local photo's path or an online wallpaper's save path. Before loading, the caller must
 * link a next panel with setNextPaper, because its children are cleared on every load. The caller
 * must also set the wallpaper object that the chosen branch reads, since both branches use it
 * without a null check.
 */
package com.Zenvora.locker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Zenvora.locker.data.GlobalConfig;
import com.Zenvora.locker.data.LocalWallpaper;
import com.Zenvora.locker.data.PhotoItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyWallBgPaper extends LinearLayout {
    private MyWallBgPaper nextPaper;
    private MyScrollView scrollView;
    /**
     * Caches on disk only and decodes with an integer sample size in RGB_565, two bytes per pixel,
     * so full-screen bitmaps stay smaller and out of the memory cache.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false)
            .cacheOnDisk(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
    private int width;
    private PhotoItem localWallpaper;
    private LocalWallpaper onlineWallpaper;
    private Context context;

    public MyWallBgPaper(Context context) {
        super(context);
        this.context = context;
        initScrollView();
    }

    public MyWallBgPaper(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initScrollView();
    }

    private void initScrollView() {
        this.scrollView = new MyScrollView(context);
    }

    public MyScrollView getScrollView() {
        return scrollView;
    }

    public void setOnlineWallpaper(LocalWallpaper onlineWallpaper) {
        this.onlineWallpaper = onlineWallpaper;
    }

    public void setLocalWallpaper(PhotoItem localWallpaper) {
        this.localWallpaper = localWallpaper;
    }

    public void setNextPaper(MyWallBgPaper nextPaper, int paperWidth) {
        // The minimum width is applied to the next panel, not to this one. The value is also kept
        // in width.
        nextPaper.setMinimumWidth(paperWidth);
        this.nextPaper = nextPaper;
        this.width = paperWidth;
    }

    public void loadWallpaper(boolean isLocalWallpaper) {
        ImageView imageView = new ImageView(context);
        // GlobalConfig.screenWidth and screenHeight are used as the width and height here.
        LinearLayout.LayoutParams scrollViewLp = new LinearLayout.LayoutParams(GlobalConfig.screenWidth, LayoutParams.FILL_PARENT);
        scrollView.setLayoutParams(scrollViewLp);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(GlobalConfig.screenWidth, GlobalConfig.screenHeight);
        imageView.setLayoutParams(lp);
        // Laid out by hand at screen size before it is attached, so it has bounds before the first
        // real layout pass.
        imageView.layout(0, 0, GlobalConfig.screenWidth, GlobalConfig.screenHeight);
        // Clearing both containers before adding means repeated loads replace the image instead of
        // stacking ImageViews.
        nextPaper.removeAllViews();
        scrollView.removeAllViews();
        scrollView.addView(imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (isLocalWallpaper) {
            ImageLoader.getInstance().displayImage("file:///" + localWallpaper.path, imageView, displayOptions);
        } else {
            Log.d("mmm", "mOnLineWallpaper.savepath = " + onlineWallpaper.savePath);
            // Universal Image Loader chooses the source from the URI scheme, so savePath must
            // already be a full URI; it is passed on unchanged.
            ImageLoader.getInstance().displayImage(onlineWallpaper.savePath, imageView, displayOptions);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
