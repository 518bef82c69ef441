/*
 * Shows save and set status toasts on the thread the handler is bound to, choosing the toast by
 * the message's what code. Codes 10 through 14 each map to one toast, and any other code is
 * ignored.
 */
package com.Zenvora.locker;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class WallpaperSaveHandler extends Handler {

    final CustomWallpaperActivity activity;

    WallpaperSaveHandler(final CustomWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        // Each case breaks after its toast, so one message shows exactly one toast, using
        // activity.context.
        switch (message.what) {
            case 10:
                Toast.makeText(activity.context, "SD卡不可用", Toast.LENGTH_SHORT).show();
                break;
            case 11:
                Toast.makeText(activity.context, "保存失败", Toast.LENGTH_SHORT).show();
                break;
            case 12:
                Toast.makeText(activity.context, "壁纸设置成功", Toast.LENGTH_SHORT).show();
                break;
            case 13:
                // Code 13 reads its text from a string resource through the application context,
                // while the other codes use literal text.
                Toast.makeText(activity.context, activity.context.getApplicationContext()
                        .getResources().getString(R.string.wallpaper_set_ing), Toast.LENGTH_SHORT)
                        .show();
                break;
            case 14:
                Toast.makeText(activity.context, "正在保存壁纸，请稍后...", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
