/*
 * Callback fired when the add cell at the front of AlbumAdapter's grid is tapped.
 */
package com.Zenvora.locker.adapter;

public interface AddCallback
{

    public abstract void onAddClicked();
}
