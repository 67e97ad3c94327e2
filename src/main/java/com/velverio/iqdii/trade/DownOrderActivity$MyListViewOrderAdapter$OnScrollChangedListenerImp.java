/*
 * Replays the header's scroll offsets onto one row's scroll view, so that row moves together with
 * the header.
 */
package com.velverio.iqdii.trade;

import com.velverio.iqdii.view.MyHScrollView;
import com.velverio.iqdii.view.MyHScrollView;

/**
 * 使列表行的横向滚动跟随表头联动
 */
class DownOrderActivity$MyListViewOrderAdapter$OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
	final DownOrderActivity$MyListViewOrderAdapter adapter;
	MyHScrollView mScrollViewArg;

	public DownOrderActivity$MyListViewOrderAdapter$OnScrollChangedListenerImp(DownOrderActivity$MyListViewOrderAdapter adapter,MyHScrollView scrollViewar) {
		this.adapter = adapter;
		mScrollViewArg = scrollViewar;
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		// smoothScrollTo animates to the header's new left and top offsets; the old offsets are
		// not used.
		mScrollViewArg.smoothScrollTo(l, t);
	}
}
