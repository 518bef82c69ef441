/*
 * Opens WallpaperEditActivity for one grid image, passing the path, the source "album" and the
 * adapter's diy key as extras. It starts from the adapter's Context without extra intent flags.
 */
package com.Zenvora.locker.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class WallpaperOpenListener
    implements android.view.View.OnClickListener
{

    final WallpaperGridAdapter owner;
    final String path;

    WallpaperOpenListener(WallpaperGridAdapter wallpapergridadapter, String s)
    {
        owner = wallpapergridadapter;
        path = s;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(owner.context, com.Zenvora.locker.WallpaperEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("from", "album");
        bundle.putString("diy", owner.diyKey);
        intent.putExtras(bundle);
        owner.context.startActivity(intent);
    }
}
