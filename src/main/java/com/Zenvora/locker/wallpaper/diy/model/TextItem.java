package com.Zenvora.locker.wallpaper.diy.model;

/**
 * The text of a text sticker, with its id.
 */
public class TextItem {
	private int id;
	private String text;

	public TextItem(int id, String text) {
		this.id = id;
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
