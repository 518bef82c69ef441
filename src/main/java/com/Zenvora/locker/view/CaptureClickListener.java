/*
 * Launches the camera app from the lock view: it frees any camera the lock view holds, resolves an
 * image-capture intent through SystemUtils, starts it, then unlocks the screen.
 */
package com.Zenvora.locker.view;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import com.Zenvora.locker.util.LockScreenManager;
import com.Zenvora.locker.util.SystemUtils;

class CaptureClickListener implements OnClickListener {

    final LockView lockView;

    CaptureClickListener(LockView lockView) {
        this.lockView = lockView;
    }

    @Override
    public void onClick(View v) {
        // The camera is released and the shared field cleared first, so the external camera app
        // can open the device.
        if (lockView.camera != null) {
            lockView.camera.stopPreview();
            lockView.camera.release();
            lockView.camera = null;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //设置拍照
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent = SystemUtils.resolveCameraIntent(intent, lockView.context, null);

        //启动系统相机
        lockView.context.startActivity(intent);

        LockScreenManager.getInstance(lockView.context).unlock();
    }
}
