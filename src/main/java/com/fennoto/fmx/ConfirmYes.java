package com.fennoto.fmx;

import android.content.DialogInterface;

/**
 * "Quit trading" confirmed: logs out off the UI thread (closes the link, drops the session's
 * trade data), then message 0 of the quote handler leaves the trade screens.
 */
final class ConfirmYes implements DialogInterface.OnClickListener {
	final FMXMainActivity activity;

	ConfirmYes(FMXMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Logout does network work, which must stay off the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// dataHolder is null when no data was ever loaded; there is then nothing to log
				// out.
				if (activity.dataHolder != null) {
					activity.dataHolder.createBaseParams();
				}
				// Sent with or without a holder, so confirming always leaves the trade screens.
				activity.quoteHandler.sendEmptyMessage(0);
			}
		}).start();
	}
}
