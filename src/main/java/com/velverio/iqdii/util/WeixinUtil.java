/*
 * Turns a bitmap into PNG bytes for sharing; PNG ignores the quality 100, and the bitmap is
 * recycled only after compressing, once its pixels are no longer read.
 */
package com.velverio.iqdii.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享工具
 */
public class WeixinUtil {

	/**
	 * 位图压缩为 PNG 字节, needRecycle 为 true 时回收原图
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
