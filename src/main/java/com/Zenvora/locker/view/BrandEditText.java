/*
 * An EditText that applies the typeface held by FontManager's shared instance in each of its three
 * constructors, so a field gets it whether built in code or inflated from XML.
 */
package com.Zenvora.locker.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.Zenvora.locker.util.FontManager;

public class BrandEditText extends EditText{

    public BrandEditText(Context context) {
        super(context);
        applyBrandTypeface();
    }

    public BrandEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBrandTypeface();
    }

    public BrandEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyBrandTypeface();
    }

    /**
     * Public, so callers can apply the current shared typeface again later. A null typeface leaves
     * the current one unchanged.
     */
    public void applyBrandTypeface() {
        Typeface typeface = FontManager.getInstance().getTypeface();
        if(typeface != null) {
            super.setTypeface(typeface);
        }
    }
}
