package com.Zenvora.locker.wallpaper.diy.model;

/**
 * One entry of the filter list: the name shown under its preview and the type FilterFactory
 * builds the filter from (the raw id of a tone curve, 0 for the unfiltered image).
 */
public class FilterItem {
	private String name;
	private int type;

	public FilterItem(String name, int type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}
}
