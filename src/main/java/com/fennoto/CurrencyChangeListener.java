package com.fennoto;

/**
 * Told which entry of the market list was picked in a MarketPickerPopup.
 */
public interface CurrencyChangeListener {
	/**
	 * index is the position in the popup's option list.
	 */
	void onMarketChanged(int index);
}
