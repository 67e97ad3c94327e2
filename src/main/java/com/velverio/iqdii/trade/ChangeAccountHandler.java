/*
 * Receives the outcome of an account switch on the main thread. what 0 closes the switch dialog,
 * relabels the market and loads data when obj is present, then starts a refresh. what 1 closes the
 * dialog, exits trading and shows an error toast.
 */
package com.velverio.iqdii.trade;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;

class ChangeAccountHandler extends Handler {

    final DownOrderActivity activity;
    
	ChangeAccountHandler(DownOrderActivity activity) {
	    this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.dismissChangeAccountDialog();
			if (msg.obj != null) {
				activity.showLoadingDialog();
				// The market name is chosen by TraderHelpUtil.AccountFlag, so that flag must be a
				// valid index into market_name_tsci.
				activity.marketName.setText(activity.res.getStringArray(R.array.market_name_tsci)[TraderHelpUtil.AccountFlag]);
				activity.getDataAndSetData((String) msg.obj);
			}
			// This runs whether or not obj was present, so a refresh thread is always started,
			// with isFreshing set first.
			activity.showLoadingDialog();
			activity.isFreshing = true;
			activity.runGetDataThread();
			break;
		case 1:
			activity.dismissChangeAccountDialog();
			DownOrderActivity.mBaseApplaction.exitTrade();
			Toast.makeText(activity, R.string.change_user_err, Toast.LENGTH_LONG).show();
			break;

		default:
			break;
		}
	}
}
