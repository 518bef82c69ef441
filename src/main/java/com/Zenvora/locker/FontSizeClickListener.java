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
        // chosen id also goes into GlobalConfig.position.
        int currentColor = 2131230724;
        this.activity.styleAdapter.setSelected(index);
        this.activity.styleAdapter.notifyDataSetChanged();
        switch (index) {
            case 1:
                currentColor = 2131230725;
                break;
            case 2:
                currentColor = 2131230737;
                break;
            case 3:
                currentColor = 2131230733;
                break;
            case 4:
                currentColor = 2131230739;
                break;
            case 5:
                currentColor = 2131230734;
                break;
            case 6:
                currentColor = 2131230735;
                break;
            case 7:
                currentColor = 2131230741;
                break;
            default:
                break;
        }
        this.activity.textColor = currentColor;
        GlobalConfig.position = currentColor;
        // Re-applies the font only when there is text. The isEmpty check throws if editText is
        // null.
        if (!CustomWallpaperActivity.editText.isEmpty() && !"".equals(CustomWallpaperActivity.editText)) {
            // false is passed here, while the font-load callbacks pass true.
            this.activity.applyTypeface(this.activity.typeface, Boolean.valueOf(false));
        }
    }
}
