package com.fennoto.fmx;

import com.fennoto.ErrorCallback;

/**
 * The quote popup found no quote: message 13 shows the "quote failed" notice.
 */
final class SearchCancelCallback implements ErrorCallback {
	final FMXMainActivity activity;

	SearchCancelCallback(FMXMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailed() {
		// Sends an empty message, so the handler receives only the code 13.
		activity.mainHandler.sendEmptyMessage(13);
	}
}
