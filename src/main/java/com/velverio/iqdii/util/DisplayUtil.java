/*
 * Converts sp to pixels by multiplying by scaledDensity, so 10 sp at 2.0 gives 20 px.
 */
package com.velverio.iqdii.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

	/**
	 * sp 转为像素(按系统字体缩放)
	 */
	public static float sp2px(Context context, float spValue) {
		return spValue * context.getResources().getDisplayMetrics().scaledDensity;
	}
}
