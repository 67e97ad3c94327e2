package com.fennoto;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import java.util.List;

/**
 * The option list of SelectionPopup used to pick a currency; the picked index goes to an
 * OnIndexSelectedListener.
 */
public final class CurrencyPickerPopup extends SelectionPopup {

	/**
	 * All arguments pass unchanged to SelectionPopup.
	 */
	public CurrencyPickerPopup(Activity act, View anchor, List<String> optionList, Resources res, int defaultIndex) {
		super(act, anchor, optionList, res, defaultIndex);
	}

	/**
	 * The listener goes in as it is; MarketPickerPopup wraps its own instead.
	 */
	public final void setListener(OnIndexSelectedListener listener) {
		setSelectListener(listener);
	}
}
