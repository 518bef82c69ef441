/*
 * Runnable that switches the lock view's camera between torch and off flash modes, reading and
 * writing the camera and torchOn fields it shares with the lock view.
 */
package com.Zenvora.locker.view;

import android.hardware.Camera;

/**
 * Toggles the torch, opening the camera lazily; torchOn tracks which mode was last set.
 */
class FlashToggleTask implements Runnable {

    final LockView lockView;

    FlashToggleTask(LockView lockView) {
        this.lockView = lockView;
    }

    @Override
    public void run() {
        if (lockView.camera == null) {
            lockView.camera = Camera.open();
        }
        if (!lockView.torchOn) {
            // Only the on branch starts the preview; the off branch keeps the camera open and
            // never stops the preview.
            lockView.camera.startPreview();
            Camera.Parameters parameters = lockView.camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            lockView.camera.setParameters(parameters);
            lockView.torchOn = true;
        } else {
            Camera.Parameters parameters = lockView.camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            lockView.camera.setParameters(parameters);
            lockView.torchOn = false;
        }
    }
}
