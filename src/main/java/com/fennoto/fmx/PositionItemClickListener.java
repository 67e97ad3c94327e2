package com.fennoto.fmx;

import android.view.View;
import android.widget.AdapterView;

/**
 * Tapping a holding switches the order panel to its market and loads its quote.
 */
final class PositionItemClickListener implements AdapterView.OnItemClickListener {
	final FMXMainActivity activity;

	PositionItemClickListener(FMXMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes positionList directly, so the list must show its entries in
		// order with no header rows.
		activity.onDealSelected(activity.positionList.get(position));
	}
}
