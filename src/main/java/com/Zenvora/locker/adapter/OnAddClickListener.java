/*
 * Forwards a tap on the album grid's add cell to the adapter's AddCallback, which is called
 * without a null check and so must already be set.
 */
package com.Zenvora.locker.adapter;

import android.view.View;

class OnAddClickListener
    implements android.view.View.OnClickListener
{

    final AlbumAdapter owner;

    OnAddClickListener(AlbumAdapter albumadapter)
    {
        owner = albumadapter;
    }

    public void onClick(View view)
    {
        owner.listener.onAddClicked();
    }
}
