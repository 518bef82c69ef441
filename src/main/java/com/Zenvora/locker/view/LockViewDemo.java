/*
 * Hosts the lock screen: a two-page pager plus a mask view, with the numeric keypad and clock
 * views created in code. reset() prepares each showing: it returns the pager to page 1, restarts
 * the clock, clears the keypad, and works out the locked flag from whether a password is stored.
 * The page callbacks read that flag. Reaching page 0 either unlocks at once or clears the keypad,
 * and scrolling toward page 0 darkens the mask only while locked. The camera button is handled
 * here too, and the wallpaper arrives through the image loader's callbacks or falls back to a
 * bundled resource.
 */
package com.Zenvora.locker.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.Zenvora.locker.util.ExifRotationUtil;
import com.Zenvora.locker.util.SettingsStore;
import com.Zenvora.locker.util.LockScreenManager;
import com.Zenvora.locker.util.StringUtils;
import com.Zenvora.locker.util.SystemUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldezo.yoo.R;

public class LockViewDemo extends RelativeLayout implements View.OnClickListener,
        PageChangeListener, com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    TimeLockView timeLockView;
    NumLockView numLockView;
    private View rootView;
    private Context context;
    private View maskView;
    private LockViewpager viewPager;
    /**
     * True only when a non-empty password is stored. It is worked out again on every reset(), so a
     * changed password takes effect at the next reset, and before the first reset it stays false.
     */
    private boolean locked = false;

    public LockViewDemo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // context must be assigned before initViews, which inflates with it; the other
        // constructors keep the same order.
        this.context = context;
        initViews();
    }

    public LockViewDemo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public LockViewDemo(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated with no parent, so the root gets its size only from the explicit fill-parent
        // parameters passed to addView below.
        rootView = inflate(context, R.layout.lock_main_demo, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        addView(rootView, layoutParams);
        maskView = rootView.findViewById(R.id.idViewMask);
        viewPager = (LockViewpager) rootView.findViewById(R.id.idLockViewPager);
        viewPager.setAdapter(new LockPagerAdapter(this));
        viewPager.setOnPageChangeListener(this);
        // Both views are built here rather than looked up in the inflated layout, so they exist
        // before reset() or the adapter use them.
        numLockView = new NumLockView(context);
        timeLockView = new TimeLockView(context);
        // Clicks on the clock view's unlock image come back to onClick below.
        timeLockView.setLockClickListener(this);
    }

    private String getPassword() {
        return (String) SettingsStore.getInstance(context).getValue("LOCK_SCREEN_PASSWORD", "");
    }

    public void reset() {
        // The pager is sent back to page 1 first, so the reset starts away from page 0, where a
        // selection could unlock or clear the keypad.
        viewPager.setCurrentItem(1);
        timeLockView.startTimeLock();
        numLockView.reset();
        // An empty stored password means no PIN is needed, and the keypad view is hidden.
        locked = !StringUtils.isEmpty(getPassword());
        if (!locked) {
            numLockView.setVisibility(GONE);
        } else {
            numLockView.setVisibility(VISIBLE);
        }
        loadWallpaper();
        // Clears any shade left by onPageScrolled from the previous session.
        maskView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 with no password unlocks at once; with a password it shows a cleared keypad.
        if ((position == 0) && (viewPager.getCurrentItem() == 0) && !locked) {
            // Unlocking is passed to the shared LockScreenManager instance; this view does not
            // hide itself.
            LockScreenManager.getInstance(context).unlock();
        } else if ((position == 0) && (viewPager.getCurrentItem() == 0) && locked) {
            numLockView.reset();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // positionOffset is the scroll offset from page 0 to page 1. The mask alpha is (1 - offset) * 255 *
        // 0.8 placed in the top byte of a black colour. At offset 0 that is alpha 204, and at
        // offset 1 it is 0.
        if ((position == 0) && locked && (positionOffset >= 0) && (positionOffset <= 1)) {
            // Shifting the alpha into the top byte leaves the RGB bytes zero, so the colour is
            // black. For example, offset 0.5 gives 0.5 * 255 * 0.8 = 102, which is 0x66000000.
            maskView.setBackgroundColor((int) ((1 - positionOffset) * 255 * 0.80F) << 24);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unlock_image_view:
                // When locked, the camera opens only after the right PIN: the flag is read in
                // NumLockView.checkPassword. It is set after the page change, whose keypad reset
                // clears it.
                if (locked) {
                    viewPager.setCurrentItem(0, true);
                    numLockView.captureRequested = true;
                } else {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    Intent cameraIntent = SystemUtils.resolveCameraIntent(intent, context, null);
                    // The camera is started first and the screen is then unlocked at once, because
                    // no PIN is required in this branch.
                    context.startActivity(cameraIntent);
                    LockScreenManager.getInstance(context).unlock();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        String path = (String) SettingsStore.getInstance(this.context)
                .getValue("CURRENT_PAPER_NAME", "");
        // A cancelled async load falls back to decoding the stored file directly on the calling
        // thread, then applies the same EXIF rotation as a normal load.
        Bitmap currentWallBitmap = BitmapFactory.decodeFile(path);
        Drawable drawable = ExifRotationUtil.getRotatedDrawable(currentWallBitmap, context);
        this.setBackgroundDrawable(drawable);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
            com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    }

    public void loadWallpaper() {
        String path = (String) SettingsStore.getInstance(this.context).
                getValue("CURRENT_PAPER_NAME", "");
        // An empty stored path selects the bundled default_paper; any other value is treated as a
        // local file path.
        if ("".equals(path)) {
            this.setBackgroundResource(R.drawable.default_paper);
        } else {
            // Asynchronous load; the result comes back through the onLoadingComplete callback
            // below.
            ImageLoader.getInstance().loadImage("file://" + path, this);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage) {
        // Rotation follows the image's EXIF data so photos taken sideways show upright.
        Drawable drawable = ExifRotationUtil.getRotatedDrawable(loadedImage,
                context);
        this.setBackgroundDrawable(drawable);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
