package com.velverio.iqdii.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A list whose columns are wider than the screen: vertical drags scroll the rows as usual, horizontal
 * drags scroll every row and the column header {@link #mListHead} sideways together.
 */
public class HVListView extends ListView {

	/** Column header that scrolls sideways with the rows; set by the owner. */
	public LinearLayout mListHead;

	private int mOffset = 0;
	private final GestureDetector mGesture;

	public HVListView(Context context) {
		this(context, null);
	}

	public HVListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Mostly vertical moves are left to the ListView.
				if (Math.abs(distanceX) <= Math.abs(distanceY)) {
					return false;
				}
				// distanceX is the old x minus the new x, so dragging left grows the offset and
				// shows columns further right.
				scrollColumnsTo(mOffset + Math.round(distanceX));
				return true;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event is seen before the list handles it, so a sideways drag is caught even when a
		// row takes the touch.
		mGesture.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/** Sideways room: the list's width less the part its parent shows. */
	private int getMaxOffset() {
		View parent = (View) getParent();
		// The room to scroll is the part of the list past its parent's right edge. For example,
		// width 1500 at left 0 in a 1080-wide parent gives 420.
		int visible = parent == null ? getWidth() : parent.getWidth() - getLeft();
		return Math.max(0, getWidth() - visible);
	}

	void scrollColumnsTo(int offset) {
		// Clamped to 0..getMaxOffset().
		mOffset = Math.max(0, Math.min(getMaxOffset(), offset));
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).scrollTo(mOffset, 0);
		}
		if (mListHead != null) {
			mListHead.scrollTo(mOffset, 0);
		}
	}

	/** Rows laid out anew (scrolled in or recycled) take the current sideways offset. */
	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getScrollX() != mOffset) {
				child.scrollTo(mOffset, 0);
			}
		}
	}

	/** Current sideways offset of the columns, for rows laid out by the adapter. */
	public int getHeadScrollX() {
		return mOffset;
	}
}
