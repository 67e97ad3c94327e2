/*
 * Wheel adapter that shows each int in objects as decimal text. getItemText returns null for a
 * null array or an out-of-range index, but getItemsCount reads objects.length directly, so it
 * needs a non-null array.
 */
package com.velverio.iqdii.trade;

import android.content.Context;

import com.velverio.iqdii.view.AbstractWheelTextAdapter;

class TradeMainActivity$SpeedAdapter extends AbstractWheelTextAdapter {
	final TradeMainActivity activity;
	private int[] objects;

	protected TradeMainActivity$SpeedAdapter(TradeMainActivity activity, Context context, int[] objects) {
		super(context);
		this.activity = activity;
		this.objects = objects;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return (objects != null && index >= 0 && index < objects.length ? String
				.valueOf(objects[index]) : null);
	}

	@Override
	public int getItemsCount() {
		return objects.length;
	}
}
