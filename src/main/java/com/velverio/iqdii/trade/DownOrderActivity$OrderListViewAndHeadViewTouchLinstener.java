/*
 * Feeds each touch on the order list to the header's horizontal scroll view, so both scroll
 * together.
 */
package com.velverio.iqdii.trade;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.velverio.iqdii.R;

class DownOrderActivity$OrderListViewAndHeadViewTouchLinstener implements
		View.OnTouchListener {
	final DownOrderActivity activity;

	DownOrderActivity$OrderListViewAndHeadViewTouchLinstener(DownOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Forward the touch to the header's scroll view so it scrolls along
		HorizontalScrollView headSrcrollView = (HorizontalScrollView) activity.oHead
				.findViewById(R.id.horizontalScrollView1);
		headSrcrollView.onTouchEvent(event);
		// Returning false leaves the event unconsumed, so the touched view still handles it
		// itself.
		return false;
	}
}
