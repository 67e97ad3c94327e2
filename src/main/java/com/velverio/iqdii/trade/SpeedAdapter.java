package com.velverio.iqdii.trade;

import android.content.Context;

import com.velverio.iqdii.view.AbstractWheelTextAdapter;

/**
 * Wheel adapter over a fixed int array. Indices outside the array give null text.
 */
class SpeedAdapter extends AbstractWheelTextAdapter {
	private int[] objects;

	protected SpeedAdapter(HistoryOrder act, Context context, int[] objects) {
		super(context);
		this.objects = objects;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return objects == null ? null : index < 0 || index >= objects.length ? null : String.valueOf(objects[index]);
	}

	@Override
	public int getItemsCount() {
		// The array passed in must not be null, or this throws.
		return objects.length;
	}
}
