/*
 * Wheel adapter that shows the entries of a string array as item text for the activity's wheel
 * control.
 */
package com.velverio.iqdii.trade;

import android.content.Context;

import com.velverio.iqdii.view.AbstractWheelTextAdapter;

class DownOrderActivity$SpeedAdapter extends AbstractWheelTextAdapter {
	final DownOrderActivity activity;
	private String[] objects;

	protected DownOrderActivity$SpeedAdapter(DownOrderActivity activity,
			Context context, String[] objects) {
		super(context);
		this.activity = activity;
		this.objects = objects;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// A null array or an index outside 0 to length minus one gives null instead of throwing.
		return objects != null && index >= 0 && index < objects.length ? String
				.valueOf(objects[index]) : null;
	}

	@Override
	public int getItemsCount() {
		return objects.length;
	}

}
