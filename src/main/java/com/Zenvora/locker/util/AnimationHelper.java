package com.Zenvora.locker.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {
	
    /**
     * A static Context can keep an Activity alive; each getInstance call replaces it with the
     * caller's context.
     */
    private static Context context;
    public static AnimationHelper instance;
    
    public static AnimationHelper getInstance(Context tmpContext) {
        AnimationHelper.context = tmpContext;
        if (instance == null) {
            instance = new AnimationHelper();
        }
        return instance;
    }

    public Animation createSlideAnimation(float fromX, float toX, int duration) {
        Animation animation;
        // The offsets are fractions of the view's own size; it slides sideways from fromX to toX,
        // for example fromX = 1 and toX = 0 come in from one full width to the right.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, -0.0F,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(duration);
        // The end position stays after the animation finishes.
        animation.setFillAfter(true);
        animation.startNow();
        return animation;
    }
}
