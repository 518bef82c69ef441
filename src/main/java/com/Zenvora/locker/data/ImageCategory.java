/*
 * Serializable holder for a category's id, texts, path, thumbnail and item count, all as public
 * fields.
 */
package com.Zenvora.locker.data;

import java.io.Serializable;

public class ImageCategory implements Serializable {

	public int id;
	public String title;
	public String path;
	public String description;
	public String thumbnail;
	public int count;
	
	public ImageCategory(){
		
	}

}
