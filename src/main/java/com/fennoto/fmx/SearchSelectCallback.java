package com.fennoto.fmx;

import com.fennoto.ItemSelectListener;

/**
 * A price tapped in the quote popup goes into the price field of the open panel.
 */
final class SearchSelectCallback implements ItemSelectListener {
	final FMXMainActivity activity;

	SearchSelectCallback(FMXMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(String price) {
		// Only the sale action fills the sell field; any other action, or none, fills the buy
		// field.
		if (activity.actionSale.equals(activity.orderAction)) {
			activity.sellPriceInput.setValue(price.trim());
		} else {
			activity.buyPriceInput.setValue(price.trim());
		}
	}
}
