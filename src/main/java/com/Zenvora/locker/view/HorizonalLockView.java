/*
 * Fills itself with an inflated lock layout and acts as an image-loading listener whose callbacks
 * decide the scroll layout's background. Before any callback the background is whatever the layout
 * declares. Started and failed callbacks leave it unchanged. Both image paths go through
 * ExifRotationUtil before being set.
 */
package com.Zenvora.locker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.Zenvora.locker.util.ExifRotationUtil;
import com.Zenvora.locker.util.SettingsStore;
import com.beldezo.yoo.R;

/**
 * Shows the lock layout. The scroll layout's background comes from the bitmap handed to
 * onLoadingComplete, or in onLoadingCancelled from the stored current wallpaper file.
 */
public class HorizonalLockView extends LinearLayout implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener
{
	//UI元素
	private HorizonalScrollLayout scrollLayout;
	private Context context;
	private View contentView;
	
	/**
	 * 构造函数
	 * @param context
	 * @param attrs
	 */
	public HorizonalLockView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initView();
	}
	
    public HorizonalLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }
	
	/**
	 * 初始化
	 */
	private void initView()
	{
		// The layout is inflated without a parent, so it gets its size only from the params given
		// to addView below, which make it fill this view.
		this.contentView = View.inflate(this.context, R.layout.horizonal_lock_view, null);
		this.scrollLayout = (HorizonalScrollLayout) this.contentView.findViewById(R.id.scrollLayout);
		addView(this.contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onLoadingStarted(String imageUri, View view)
	{
		/**
		 * 加载前的处理
		 */;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		Drawable drawable = ExifRotationUtil.getRotatedDrawable(loadedImage, this.context);
		scrollLayout.setBackgroundDrawable(drawable);
	}
	
	/**
	 * A failed load leaves the current background as it is.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason)
	{
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view)
	{
		/* 从本地缓存（即当前壁纸）加载背景图 */
		//这里就可以设置背景图显示了
		String currentPaperPath = (String) SettingsStore.getInstance(context).getValue("CURRENT_PAPER_NAME" , "");
		
		// BitmapFactory.decodeFile returns null when the stored path is empty or the file cannot
		// be decoded.
		Bitmap bitmap = BitmapFactory.decodeFile(currentPaperPath);
		Drawable drawable = ExifRotationUtil.getRotatedDrawable(bitmap, this.context);
		scrollLayout.setBackgroundDrawable(drawable);
	}
}
