/*
 * Mirrors horizontal scrolling from the header's scroll view onto one row's scroll view; each
 * scroll change moves that row to the same offsets through smoothScrollTo.
 */
package com.velverio.iqdii.trade;

import com.velverio.iqdii.view.MyHScrollView;
import com.velverio.iqdii.view.MyHScrollView.OnScrollChangedListener;

class OrderScrollListener implements OnScrollChangedListener {
	MyHScrollView mScrollViewArg;
	final MyListViewOrderAdapter adapter;

	public OrderScrollListener(MyListViewOrderAdapter orderListAdapter, MyHScrollView scrollView1) {
		mScrollViewArg = scrollView1;
		adapter = orderListAdapter;
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		mScrollViewArg.smoothScrollTo(l, t);
	}
}
