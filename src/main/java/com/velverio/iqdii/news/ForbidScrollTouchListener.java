package com.velverio.iqdii.news;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps a face grid from scrolling on its own: a move inside the grid is consumed, taps pass on.
 */
class ForbidScrollTouchListener implements View.OnTouchListener {
	final StockDiscussActivity activity;

	ForbidScrollTouchListener(StockDiscussActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// True consumes every ACTION_MOVE. DOWN and UP return false, so item clicks still work.
		return event.getAction() == MotionEvent.ACTION_MOVE;
	}
}
