package com.fennoto.fmx;

import com.fennoto.UpdateCallback;

/**
 * The quote popup showed its first quote: the panel (0 buy, 1 sell) loads the same code for name,
 * lot size and prices. Refreshes of the popup do not reload the panel.
 */
final class SearchResultCallback implements UpdateCallback {
	final FMXMainActivity activity;
	private final int mode;
	/**
	 * Set on the first quote, so each callback instance reloads the panel at most once.
	 */
	private boolean loaded = false;

	SearchResultCallback(FMXMainActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onLoaded() {
		if (loaded) {
			return;
		}
		loaded = true;
		// Spaces are stripped; mode 0 reads the buy field, any other mode the sell field.
		String code = (mode == 0 ? activity.buyCodeEdit : activity.sellCodeEdit).getText().toString().replaceAll(" ", "");
		// An empty code loads nothing but still uses up the one load.
		if (!code.equals("")) {
			FMXMainActivity.loadQuoteFor(activity, code);
		}
	}
}
