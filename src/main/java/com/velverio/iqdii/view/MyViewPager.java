package com.velverio.iqdii.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that changes pages only through setCurrentItem (the tabs above it): its pages hold lists
 * that scroll sideways, so a horizontal drag must reach them instead of turning the page.
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Never intercepts, so horizontal drags reach the lists inside the pages.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches that reach the pager itself are refused and go back to its parent.
		return false;
	}
}
