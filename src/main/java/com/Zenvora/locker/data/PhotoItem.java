/*
 * Serializable photo record: title, file path, two selection flags and the time it was added.
 */
package com.Zenvora.locker.data;

import java.io.Serializable;

public class PhotoItem implements Serializable {

	public String title;
	public String path;
	
	public boolean checked = false;
	
	public boolean selected;
	
	public long dateAdded;
	
	public PhotoItem() {
	}
}
