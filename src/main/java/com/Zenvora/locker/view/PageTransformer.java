/*
 * Hook that lets callers change each page view according to its position.
 */
package com.Zenvora.locker.view;

import android.view.View;

public interface PageTransformer {

	/**
	 * 对页面执行转换。
	 *
	 * page--要转换的页面
	 * 
	 * position-页面的位置
	 */
	void transformPage(View page, float position);
}
