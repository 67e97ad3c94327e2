/*
 * Callback contract for sharing a bitmap to Facebook.
 */
package com.velverio.iqdii.news;

import android.graphics.Bitmap;

public interface ShareHandler {

	/**
	 * 分享到facebook
	 * 
	 */
	public void shareToFB(Bitmap bitmap);

}
