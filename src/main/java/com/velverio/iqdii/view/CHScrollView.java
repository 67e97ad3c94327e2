/*
 * Horizontal scroll view that lets its hosting HoldingActivity keep several such views in step. A
 * touch marks this view as the activity's mTouchView, and only that view's scroll changes are
 * forwarded to the activity's onScrollChanged. Every constructor casts the context, so it must be
 * a HoldingActivity.
 */
package com.velverio.iqdii.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.velverio.iqdii.trade.HoldingActivity;

/**
 * 自定义可以监听滑动的ScrollVie的控件
 *
 */
public class CHScrollView extends HorizontalScrollView{
	
	HoldingActivity activity;

	public CHScrollView(Context context) {
		super(context);
		activity = (HoldingActivity) context;
	}

	
	public CHScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		activity = (HoldingActivity) context;
	}

	
	public CHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (HoldingActivity) context;
	}


	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Always returning false leaves touch events to the child views, while the superclass call
		// still runs.
		super.onInterceptTouchEvent(ev);
		return false;
	}
	
	 @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (activity.mTouchView == this) {
        	activity.onScrollChanged(l, t, oldl, oldt);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	 
    	activity.mTouchView = this;
        return super.onTouchEvent(ev);
    }

}
