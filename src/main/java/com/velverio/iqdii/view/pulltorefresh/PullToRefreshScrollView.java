package com.velverio.iqdii.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around a ScrollView: pull down at the top, pull up at the bottom. Children declared
 * in the layout go into the ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new ScrollView(context, attrs);
		scrollView.setId(View.NO_ID);
		return scrollView;
	}

	/** Layout children (inflated after the constructor) belong to the ScrollView. */
	@Override
	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
		if (mRefreshableView == null) {
			super.addView(child, index, params);
		} else {
			mRefreshableView.addView(child, index, params);
		}
	}

	@Override
	protected boolean isReadyForPullStart() {
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View child = mRefreshableView.getChildAt(0);
		return child == null || mRefreshableView.getScrollY() >= child.getHeight() - mRefreshableView.getHeight();
	}
}
