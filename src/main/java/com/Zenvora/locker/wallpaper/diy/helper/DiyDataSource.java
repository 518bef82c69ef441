package com.Zenvora.locker.wallpaper.diy.helper;

import com.Zenvora.locker.R;
import com.Zenvora.locker.wallpaper.diy.model.FilterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter list: the unfiltered picture, then one tone curve per raw curve file.
 */
public class DiyDataSource {
	private static DiyDataSource instance;
	private List items = new ArrayList();

	private DiyDataSource() {
		// Resource id 0 marks the unfiltered item, which has no curve file.
		items.add(new FilterItem("原图", 0));
		items.add(new FilterItem("唯美", R.raw.aimei));
		items.add(new FilterItem("淡黄", R.raw.danhuang));
		items.add(new FilterItem("淡蓝", R.raw.danlan));
		items.add(new FilterItem("复古", R.raw.fugu));
		items.add(new FilterItem("高冷", R.raw.gaoleng));
		items.add(new FilterItem("怀旧", R.raw.huaijiu));
		items.add(new FilterItem("胶片", R.raw.jiaopian));
		items.add(new FilterItem("可爱", R.raw.keai));
		items.add(new FilterItem("LOMO", R.raw.lomo));
		items.add(new FilterItem("增强", R.raw.morenjiaqiang));
		items.add(new FilterItem("暖心", R.raw.nuanxin));
		items.add(new FilterItem("清新", R.raw.qingxin));
		items.add(new FilterItem("日系", R.raw.rixi));
		items.add(new FilterItem("曲线", R.raw.tone_cuver_sample));
		items.add(new FilterItem("温暖", R.raw.wennuan));
	}

	/**
	 * Created on the first call and kept for the process.
	 */
	public static DiyDataSource getInstance() {
		if (instance == null) {
			instance = new DiyDataSource();
		}
		return instance;
	}

	/**
	 * The same list object on every call, so a change by one caller is seen by all.
	 */
	public List getItems() {
		return items;
	}
}
