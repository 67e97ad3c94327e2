/*
 * Receives the share dialog's outcome from FacebookShareActivity.onActivityResult and only logs
 * it. Success is logged as a fixed message and errors with the exception's text.
 */
package com.velverio.iqdii.news;

import android.os.Bundle;

import com.facebook.widget.FacebookDialog;
import com.velverio.iqdii.util.IQDIILog;

class ShareCallback implements FacebookDialog.Callback {

	final FacebookShareActivity activity;

	ShareCallback(FacebookShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
		IQDIILog.i("FacebookShareActivity", "Success!");
	}

	@Override
	public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
		IQDIILog.i("FacebookShareActivity", String.format("Error: %s", error.toString()));
	}

}
