/*
 * Opens WallpaperEditActivity for one PathListAdapter image, passing its path and the source
 * "album" but no diy key.
 */
package com.Zenvora.locker.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

class PathOpenListener
    implements android.view.View.OnClickListener
{

    final PathListAdapter owner;
    final String path;

    PathOpenListener(PathListAdapter pathlistadapter, String s)
    {
        owner = pathlistadapter;
        path = s;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(owner.context, com.Zenvora.locker.WallpaperEditActivity.class);
        // The adapter holds a plain Context that may not be an Activity, and starting an activity
        // from a non-activity context requires FLAG_ACTIVITY_NEW_TASK; the editor is also kept out
        // of the recents list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        Log.d("albumpath", path);
        bundle.putString("from", "album");
        intent.putExtras(bundle);
        owner.context.startActivity(intent);
    }
}
