/*
 * Callback that QuoteHandler fires when a quote message is not a success.
 */
package com.fennoto;

public interface ErrorCallback {
	public void onFailed();
}
