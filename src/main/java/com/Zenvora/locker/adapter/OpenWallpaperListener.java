/*
 * Opens WallpaperEditActivity for one album image, passing its path, the source "album" and the
 * adapter's diy key as extras. It starts from the album activity itself, so no new-task flag is
 * needed.
 */
package com.Zenvora.locker.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenWallpaperListener
    implements android.view.View.OnClickListener
{

    final AlbumAdapter owner;
    final String path;

    OpenWallpaperListener(AlbumAdapter albumadapter, String s)
    {
        owner = albumadapter;
        path = s;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(owner.activity, com.Zenvora.locker.WallpaperEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("from", "album");
        bundle.putString("diy", owner.diyKey);
        intent.putExtras(bundle);
        owner.activity.startActivity(intent);
    }
}
