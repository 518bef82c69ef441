package com.Zenvora.locker.wallpaper.diy.model;

/**
 * One sticker of the sticker list, by the image loader URI of its picture.
 */
public class ImageItem {
	private String path;

	public ImageItem(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
