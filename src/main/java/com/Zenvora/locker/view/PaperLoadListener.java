package com.Zenvora.locker.view;

/**
 * Told which thumbnail was last pressed, so its highlight can be cleared.
 */
public interface PaperLoadListener {
	/**
	 * Passes the pressed view itself, so the implementer can clear its highlight later.
	 */
	void rememberImageView(LImageView imageView);
}
