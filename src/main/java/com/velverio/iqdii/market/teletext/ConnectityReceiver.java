/*
 * Reacts to connectivity broadcasts for the teletext screen: when the connection is gone it shows
 * a dialog whose positive button opens the system Wi-Fi picker, and when it is available it
 * reloads the page through refreshPage. The activity registers it in onResume and unregisters it
 * in onPause.
 */
package com.velverio.iqdii.market.teletext;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.velverio.iqdii.util.Utils;

class ConnectityReceiver extends BroadcastReceiver {
	final TeletextActivity activity;
	AlertDialog alertDialog;
	ConnectityReceiver(TeletextActivity activity){
		this.activity = activity;
	}
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			if(!Utils.checkConnectibity(activity)){
				// The earlier dialog is cancelled first, so repeated disconnect broadcasts leave
				// one dialog on screen.
				if(alertDialog!=null){
					alertDialog.cancel();
				}
				alertDialog = new AlertDialog.Builder(activity)
				.setTitle("网络设置")
				.setMessage("当前网络不可用，是否设置")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent( "android.net.wifi.PICK_WIFI_NETWORK" ));
					}
				}).setNegativeButton("取消", null).create();
				alertDialog.show();
			} else {
				activity.refreshPage();
			}
		}

	}
};
