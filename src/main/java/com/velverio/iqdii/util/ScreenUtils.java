/*
 * Converts between dp and px using the display density of the given context's resources. The plain
 * versions return -1 for a null context; the int versions add 0.5 and truncate toward zero.
 */
package com.velverio.iqdii.util;

import android.content.Context;

public class ScreenUtils {

	/**
	 * 将dp值转换为px
	 * @param context 如果为空，返回 -1 。
	 */
	public static float dpToPx(Context context, float dp) {
	    if(context == null) {
	        return -1;
	    }
	    return dp * context.getResources().getDisplayMetrics().density;
	}

	/**
	 * 将dp转换为px，得到一个int值。先做dp转px，然后加 0.5，再做 int() 转换。
	 */
	public static float dpToPxInt(Context context, float dp) {
	    // With density 2, 10.3 dp gives 20.6 + 0.5, truncated to 21; a null context gives
	    // (int)(-0.5), which is 0.
	    return (int) (dpToPx(context, dp) + 0.5f);
	}

	/**
	 * 将px值转换为dp
	 */
	public static float pxToDp(Context context, float px) {
	    if(context == null) {
	        return -1;
	    }
	    return px / context.getResources().getDisplayMetrics().density;
	}

	/**
	 * 将px转换为dp，并对结果进行一次四舍五入
	 */
	public static float pxToDpCeilInt(Context context, float px) {
	    // With density 2, 25 px gives 12.5 + 0.5, which becomes 13.
	    return (int) (pxToDp(context, px) + 0.5f);
	}
}
