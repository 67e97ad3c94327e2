/*
 * Hides the soft keyboard and the face panel of the chat screen as soon as the user starts
 * dragging its message list. It reads and writes the activity's input field, panel view and
 * visibility flag directly.
 */
package com.velverio.iqdii.news;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * Scrolling the message list puts the keyboard and the face panel away.
 */
class MsgScrollListener implements AbsListView.OnScrollListener {
	final StockDiscussActivity activity;

	MsgScrollListener(StockDiscussActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the start of a finger drag reacts; fling and idle states pass through with no
		// change.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.mEditTextInput.getWindowToken(), 0);
			// The flag is cleared along with hiding the panel so the activity's idea of the panel
			// state stays in step with what is on screen.
			if (activity.mIsFaceShow) {
				activity.mFaceRoot.setVisibility(View.GONE);
				activity.mIsFaceShow = false;
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
