/*
 * Shows and hides a full-screen lock view placed in a system-level window, and starts or stops
 * LockService together with keyguard changes and a stored lock-state flag. The view is added once,
 * hidden, when the singleton is built. lock makes it visible and unlock hides it, and the locked
 * flag turns repeat calls of either into no-ops apart from lock's reset. Both are synchronized on
 * the singleton.
 */
package com.Zenvora.locker.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import com.Zenvora.locker.BlankActivity;
import com.Zenvora.locker.R;
import com.Zenvora.locker.service.LockService;
import com.Zenvora.locker.view.LockViewDemo;

public class LockScreenManager {
    private static LockScreenManager instance;

    private WindowManager windowManager;

    private boolean locked;
    private LockViewDemo lockViewShown = null ;
    private LockViewDemo lockView = null;
    private Intent serviceIntent;
    private WindowManager.LayoutParams layoutParams;

    private Context context;

    private LockScreenManager(Context ctx){
        this.context = ctx;
        init();
    }
    /**
     * The first caller's context is kept and used for every later view, service and broadcast
     * call; contexts passed later are ignored.
     */
    public static synchronized LockScreenManager getInstance(Context context){
        if(instance == null)
            instance = new LockScreenManager(context);
        return instance;
    }

    private void init(){
        locked = false;

        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // A system-level window type lays the view over other apps' windows instead of inside one
        // activity; TRANSLUCENT lets parts of it be transparent.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        layoutParams.flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;

        showOverlay();
    }

    private void showOverlay(){
        try{
            // Detaches the shared view if it is already attached, so addView does not fail; on
            // first use removeView throws, and that is ignored.
            removeOverlay();
        }catch (Exception e){
        }
        windowManager.addView(getLockView(context), layoutParams);
        // Attached hidden, so lock only has to make it visible.
        getLockView(context).setVisibility(View.GONE);
    }

    public void removeOverlay(){
        windowManager.removeView(getLockView(context));
    }

    public void startLockService(boolean force){
        if(this.serviceIntent == null)
            this.serviceIntent = new Intent(context, LockService.class);
        if(force)
            this.serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SystemLockUtil.disableKeyguard(context);
        context.startService(this.serviceIntent);
        SettingsStore.getInstance(context).putValue("SCREEN_LOCK_STATE_OPENED", true);
    }

    /**
     * The context is used only on first creation; every later call returns the same view, shared
     * by lock, unlock and the overlay methods.
     */
    public LockViewDemo getLockView(Context context){
        if(lockView == null)
            lockView = new LockViewDemo(context);
        return lockView;
    }

    public void stopLockService(){
        // Hides the overlay before the service stops.
        this.unlock();
        if(this.serviceIntent == null)
            this.serviceIntent = new Intent(context, LockService.class);
        SystemLockUtil.reenableKeyguard(context);
        context.stopService(this.serviceIntent);
        SettingsStore.getInstance(context).putValue("SCREEN_LOCK_STATE_OPENED", false);
    }

    public synchronized void lock(){
        if(this.lockViewShown == null)
            this.lockViewShown = this.getLockView(context);
        // Reset runs on every call, even when already locked.
        this.lockViewShown.reset();
        if(!locked){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                // On API 16 and above an activity is started as well; NEW_TASK is required because
                // the stored context may not be an activity.
                Intent localIntent = new Intent(context, BlankActivity.class);
                localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
                context.startActivity(localIntent);
            }
            getLockView(context).setVisibility(View.VISIBLE);
            locked = true;
        }
    }

    public synchronized void unlock(){
        if(locked){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                // On API 16 and above a broadcast goes out, mirroring the activity start in lock.
                Intent localIntent = new Intent("Action_UnLock");
                context.sendBroadcast(localIntent);
            }
            AnimationUtils.loadAnimation(context, R.anim.alpha_in_fast);
            getLockView(context).setVisibility(View.GONE);
            locked = false;
        }
    }

    public boolean isLocked(){
        return locked;
    }
}
