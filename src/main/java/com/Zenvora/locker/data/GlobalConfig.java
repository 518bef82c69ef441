/*
 * Holds app-wide mutable settings as static fields that other classes read and write directly,
 * with no locking and no change notification. Sizes, scale and offsets start at zero, and
 * textBounds, currentFont and fontList start at null until other code fills them. picturesDir is
 * fixed once, when the class is first loaded.
 */
package com.Zenvora.locker.data;

import android.graphics.RectF;

import com.Zenvora.locker.util.SystemUtils;

import java.io.File;
import java.util.ArrayList;

public class GlobalConfig {

	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static final String picturesDir = SystemUtils.getPicturesDir();
	public static String searchText = "";
	
	
	/**
	 * Relative path that ends in a separator, for example assets/fonts/ on Android, so a file name
	 * can be appended to it directly.
	 */
	public static String fontDirectory = "assets"+File.separator+"fonts"+File.separator;
	public static int filterPreviewWidth = 0;
	public static int filterPreviewHeight = 0;
	public static int styleIndex = 0;  
	public static boolean isLoaded = false;
	public static boolean isEditing = false;
	public static boolean isPreview = false;
	
	public static String defaultText = "输入你想添加的文字";
	
	public static com.torberio.fontsdk.model.FontInfo currentFont = null;
	public static ArrayList fontList = null;
	
	public static int textColorResId = 0;
	public static float textSize = 0;
	public static RectF textBounds = null;	
	public static float scale = 0 ;
	public static float offsetX = 0;
	public static float offsetY = 0;	
	public static boolean enabled = true;
	public static int fontSize = 7;
	public static int count = 0;
	
	public static boolean visible = true;
	
	public static String[] categories = new String[] { "业界", "移动", "研发", "程序员杂志", "云计算"};

}
