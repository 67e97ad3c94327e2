/*
 * Drives keep-alive and recovery for DataService on its Timer thread, every 20 seconds. With a
 * connected socket it sends a heartbeat, then repeats the verify request while isVerifyed is false
 * and registration while isRegisted is false. Without one it starts connect, which returns at once
 * if an attempt is already running.
 */
package com.velverio.iqdii.comm;

import com.google.gson.Gson;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.socket.bean.LoginSession;
import com.velverio.iqdii.socket.bean.ReqHeartBeat;
import com.velverio.iqdii.socket.bean.ReqRegist;
import com.velverio.iqdii.socket.bean.ReqVerify;
import com.velverio.iqdii.util.IQDIILog;

import java.util.TimerTask;

class HeartBeatTimerTask extends TimerTask {

	final DataService service;
	
	public HeartBeatTimerTask(DataService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (service.socketConn != null && service.socketConn.isConnected()) {
			IQDIILog.e("MessagePush", "发送心跳包");
			service.send(new ReqHeartBeat());
			if(!service.isVerifyed){
				LoginSession loginSession = new LoginSession(
						"session", "431", MarketUserManager.loginInfo.session);
				ReqVerify req = new ReqVerify(new Gson().toJson(loginSession), this.service.fromId, 3);
				service.send(req);
			}
			if(!service.isRegisted){
				service.send(new ReqRegist(service.userInfo.uid, service.deviceId));
			}
		} else {
			// A separate thread keeps connect's long wait off the Timer thread, so later ticks are
			// not held up.
			new Thread() {
				public void run() {
					IQDIILog.i("DataService#onCreate", "心跳检测连接失败:正在连接");
					service.connect();
				}
			}.start();
		}
	}

}
