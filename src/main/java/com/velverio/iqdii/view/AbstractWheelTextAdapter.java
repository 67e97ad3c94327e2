package com.velverio.iqdii.view;

import android.content.Context;

/**
 * Items of a {@link WheelView} given as text: subclasses say how many items there are and the text of each.
 */
public abstract class AbstractWheelTextAdapter {

	protected Context context;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/** Number of items on the wheel. */
	public abstract int getItemsCount();

	/** Text of the item at index; null shows nothing. */
	protected abstract CharSequence getItemText(int index);
}
