package com.fennoto.fmx;

import android.view.View;
import android.widget.AdapterView;

import com.fennoto.fmx.data.OrderDetail;

/**
 * Picking a pending order closes the popup, fills the modify panel with the order and loads the
 * quote of its stock for the lot size.
 */
final class PendingOrderItemClickListener implements AdapterView.OnItemClickListener {
	final FMXMainActivity activity;

	PendingOrderItemClickListener(FMXMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OrderDetail order = (OrderDetail) parent.getItemAtPosition(position); // the row shown
		activity.updateOrder = order;
		// The quantity to convert starts as the order's pending quantity.
		activity.convertedQuantity = order.pendingQuantity;
		// The popup may not exist yet, so it is dismissed only when set.
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
		FMXMainActivity.selectMarketFromOrder(activity, order);
		FMXMainActivity.loadQuoteFor(activity, order.stockCode);
	}
}
