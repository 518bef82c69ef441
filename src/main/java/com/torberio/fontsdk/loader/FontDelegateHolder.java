/*
 * Lazily created singleton that gives access to one PairCallback delegate.
 */
package com.torberio.fontsdk.loader;

import com.torberio.fontsdk.callback.PairCallback;

public final class FontDelegateHolder {
	
	private static FontDelegateHolder instance;
	
	private PairCallback delegate;

	private FontDelegateHolder(){}

	/**
	 * The instance is created on the first call and the same one is returned on every later call.
	 */
	public static FontDelegateHolder getInstance(){
		if(instance == null){
			instance = new FontDelegateHolder();
		}

		return instance;
	}
	/**
	 * sdk使用者委托
	 * */
	public final PairCallback getDelegate() {
		return delegate;
	}
}
