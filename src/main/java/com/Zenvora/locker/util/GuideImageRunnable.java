package com.Zenvora.locker.util;

import android.widget.ImageView;

import com.Zenvora.locker.R;

class GuideImageRunnable implements Runnable {
    final PopupManager owner;
    final ImageView imageView;
    GuideImageRunnable(PopupManager owner, ImageView imageView){
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // Runs 800 ms after a guide step is tapped, to mark that step's indicator.
        imageView.setImageResource(R.drawable.circle_solid);
    }

}
