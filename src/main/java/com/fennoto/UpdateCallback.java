/*
 * Called by QuoteHandler after a successful quote has filled every view.
 */
package com.fennoto;

public interface UpdateCallback {
	public void onLoaded();
}
