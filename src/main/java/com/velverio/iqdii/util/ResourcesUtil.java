/*
 * Reads string resources using the Resources object of the most recently passed context, kept in
 * static fields.
 */
package com.velverio.iqdii.util;

import android.content.Context;
import android.content.res.Resources;

public class ResourcesUtil {
	private static ResourcesUtil mResourcesUtil;
	
	private static Context mContext;
	
	private static Resources mResources;
	
	private ResourcesUtil() {

	}
	
	/**
	 * Calls init first, so mResources is filled before the lookup.
	 */
	public static String getString(Context context, int resId) {
		init(context);
		return mResources.getString(resId);
	}
	
	public static void init(Context context) {
		if(mResourcesUtil == null) {
			mContext = context;
			mResources = mContext.getResources();
		}
	}
	

}
