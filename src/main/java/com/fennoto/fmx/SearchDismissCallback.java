/*
 * On each dismiss of the popup it is attached to, whatever the cause, hides the activity's soft
 * keyboard through TraderHelpUtil.
 */
package com.fennoto.fmx;

import android.widget.PopupWindow;

import com.velverio.iqdii.constant.TraderHelpUtil;

/**
 * The quote popup closed: the keyboard stays closed.
 */
final class SearchDismissCallback implements PopupWindow.OnDismissListener {
	final FMXMainActivity activity;

	SearchDismissCallback(FMXMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		TraderHelpUtil.closeKeyBoard(activity);
	}
}
