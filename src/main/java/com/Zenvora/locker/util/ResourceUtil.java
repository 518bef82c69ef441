/*
 * Looks up resources by name, either in another installed package through PackageManager or in
 * this app's own resources. A lookup that finds nothing gives 0 or null.
 */
package com.Zenvora.locker.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class ResourceUtil {
	
    
    public static int getResourceId(Context context, String resName, String resType, String pkgName){
        PackageManager pm = context.getPackageManager();
        int value = 0;
        // An unknown package throws, the exception is printed and the method returns 0; an unknown
        // name also gives 0 from getIdentifier, so callers cannot tell the two cases apart.
        try {
            Resources appResources = pm.getResourcesForApplication(pkgName);
            int resID = appResources.getIdentifier(resName, resType, pkgName);
            value = resID;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return value;
    }


	private static ResourceUtil instance;
	
	public static ResourceUtil getInstance() {
		if (instance ==  null) {
			instance =  new ResourceUtil();
		}
		return instance;
	}
	
    public static boolean hasDrawable(Context context, String resName, String pkgName){
        // A null or empty name returns false without any lookup.
        if (TextUtils.isEmpty(resName)) {
            return false;
        }
        return getResourceId(context, resName, "drawable", pkgName) != 0;
    }

	
    public Drawable getDrawableByName(Context context, String iconName) {
    	String packageName = context.getPackageName();
    	int resID = context.getResources().getIdentifier(iconName, "drawable", packageName);
		// Looks only in this app's own package; a missing name gives id 0 and therefore null.
		return resID == 0 ? null : context.getResources().getDrawable(resID);
	}
    
}
