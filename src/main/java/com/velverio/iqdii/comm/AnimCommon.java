package com.velverio.iqdii.comm;

/**
 * 下一次页面切换要用的进出动画. 启动页面前 set, 当前页面 onPause 时用 in/out 调用
 * overridePendingTransition 后 clear; 都为 0 时用系统默认动画.
 */
public class AnimCommon {

	public static int in = 0;
	public static int out = 0;

	/**
	 * One shared pending pair: a second set before clear replaces the first.
	 */
	public static void set(int in, int out) {
		AnimCommon.in = in;
		AnimCommon.out = out;
	}

	public static void clear() {
		in = 0;
		out = 0;
	}
}
