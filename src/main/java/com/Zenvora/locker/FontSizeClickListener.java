/*
 * Handles taps in the text colour list. The tapped row becomes the adapter's selection, a colour
 * resource id is picked for it, and that id is stored on the activity and globally.
 */
package com.Zenvora.locker;

import android.view.View;
import android.widget.AdapterView;

import com.Zenvora.locker.data.GlobalConfig;

 class FontSizeClickListener implements AdapterView.OnItemClickListener{
    final CustomWallpaperActivity activity;

    FontSizeClickListener(CustomWallpaperActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // Each index maps to a fixed resource id, and indexes 0 and above 7 keep the default. The
        // chosen id also goes into GlobalConfig.textColorResId.
        int currentColor = R.color.text_color_white;
        // Selection and redraw happen before the switch, so every index is highlighted, including
        // ones that fall back to white.
        this.activity.colorListAdapter.setSelected(index);
        this.activity.colorListAdapter.notifyDataSetChanged();
        switch (index) {
            case 1:
                currentColor = R.color.text_color_black;
                break;
            case 2:
                currentColor = R.color.text_color_red;
                break;
            case 3:
                currentColor = R.color.text_color_blue;
                break;
            case 4:
                currentColor = R.color.text_color_pink;
                break;
            case 5:
                currentColor = R.color.text_color_green;
                break;
            case 6:
                currentColor = R.color.text_color_orange;
                break;
            case 7:
                currentColor = R.color.text_color_purple;
                break;
            default:
                break;
        }
        this.activity.textColor = currentColor;
        GlobalConfig.textColorResId = currentColor;
        // editText is a static shared by every CustomWallpaperActivity and must be non-null here.
        // With empty text no typeface is applied and only the stored colour changes. For example,
        // index 3 with empty text stores text_color_blue and applies nothing.
        if (!CustomWallpaperActivity.editText.isEmpty() && !"".equals(CustomWallpaperActivity.editText)) {
            this.activity.applyTypeface(this.activity.typeface, Boolean.valueOf(false));
        }
    }
}
