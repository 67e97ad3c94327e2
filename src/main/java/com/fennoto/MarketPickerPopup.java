package com.fennoto;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import java.util.List;

/**
 * The option list of SelectionPopup used to pick a market; the picked index goes to a
 * CurrencyChangeListener.
 */
public final class MarketPickerPopup extends SelectionPopup {

	public MarketPickerPopup(Activity act, View anchor, List<String> optionList, Resources res, int defaultIndex) {
		super(act, anchor, optionList, res, defaultIndex);
	}

	/**
	 * Adapts SelectionPopup's index callback to onMarketChanged. The listener is called with no
	 * null check, so it must be set before a pick.
	 */
	public final void setListener(final CurrencyChangeListener listener) {
		setSelectListener(new OnIndexSelectedListener() {
			@Override
			public void onIndexSelected(int index) {
				listener.onMarketChanged(index);
			}
		});
	}
}
