/*
 * Routes DataService's registered broadcasts: the login action calls onLogin, the quit action
 * calls onQuitLogin, and a connectivity change starts connect on a new thread only when the
 * network is up. Any other action reaches the empty branch and is ignored.
 */
package com.velverio.iqdii.comm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.velverio.iqdii.util.Utils;

class ReqDiscussReceiver extends BroadcastReceiver {

	final DataService service;
	
	ReqDiscussReceiver(DataService service) {
		this.service = service;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.velverio.iqqdii.user.login".equals(action)) {
			this.service.onLogin();
		} else if ("com.velverio.iqqdii.user.quit".equals(action)) {
			this.service.onQuitLogin();
		} else if (!intent.getAction().equals(
				ConnectivityManager.CONNECTIVITY_ACTION)) {
		}
		else{
			//网络状态发生变化
			if(Utils.checkConnectibity(this.service)){
				//第一次注册receiver的时候会触发“网络状态变化”
					new Thread(){
						public void run() {
							service.connect();
						};
					}.start();
			}
		}
	}
	
}
