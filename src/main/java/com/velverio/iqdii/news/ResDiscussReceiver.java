package com.velverio.iqdii.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.util.Utils;

/**
 * Socket state broadcasts of DataService for the discussion screen: losing the connection shows
 * the connecting state, a (re)connected socket or a restarted discussion server joins the room again.
 */
class ResDiscussReceiver extends BroadcastReceiver {
	final StockDiscussActivity activity;

	ResDiscussReceiver(StockDiscussActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null action fails every constant-first equals and falls to the last branch, marking
		// the login as lost.
		String action = intent.getAction();
		if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
			boolean up = Utils.checkConnectibity(activity);
			activity.mTextViewNetwork.setVisibility(up ? View.GONE : View.VISIBLE);
			if (!up) {
				activity.refreshLogin(false);
			} else if (activity.mBound && !activity.isLogined) {
				// Logs in again only when the service is bound and not already logged in.
				activity.reqLogin();
			}
		} else if ("com.velverio.iqqdii.socket.connected".equals(action)
				|| "com.velverio.iqqdii.ml.restart".equals(action)
				|| "com.velverio.iqqdii.user.online".equals(action)) {
			// isLogined is not checked here, so a socket reconnect or server restart always joins
			// the room again.
			if (activity.mBound) {
				activity.reqLogin();
			}
		} else {
			// connecting, timeout, verify error, exception
			activity.refreshLogin(false);
		}
	}
}
