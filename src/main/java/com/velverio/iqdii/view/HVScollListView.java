package com.velverio.iqdii.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The holdings list's name for {@link HVListView}: the same sideways-scrolling list.
 */
public class HVScollListView extends HVListView {

	/**
	 * Adds nothing; both constructors pass straight to HVListView.
	 */
	public HVScollListView(Context context) {
		super(context);
	}

	public HVScollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
