/*
 * Keeps a long-lived socket session to a gate server for the logged-in user and turns pushed
 * packets into broadcasts, notifications and JSON callbacks. connect() picks the server, opens
 * SocketConn, starts the heartbeat and sends a login, then waits until receive() sees the login
 * reply. Later replies drive verification, then registration with the device id. The flags
 * isLogined, isVerifyed and isRegisted are shared with HeartBeatTimerTask, which resends missing
 * steps or reconnects, while ReqDiscussReceiver triggers connects on login, quit and network
 * changes. Bound clients reach the instance through LocalBinder and get JSON and socket errors
 * through one ServiceResponse listener.
 */
package com.velverio.iqdii.comm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.provider.Settings;

import com.google.gson.Gson;
import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.bean.LoginInfo;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.datamanager.BaseInterface;
import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.MessageManager;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.datamanager.bean.MarketStatus;
import com.velverio.iqdii.datamanager.bean.ReqGetAppVersion;
import com.velverio.iqdii.datamanager.bean.ResGetAppVersion;
import com.velverio.iqdii.datamanager.bean.StockMessage;
import com.velverio.iqdii.datamanager.bean.StockNews;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.market.PDFActivity;
import com.velverio.iqdii.market.StockDetailsActivity;
import com.velverio.iqdii.news.NewsDetailActivity;
import com.velverio.iqdii.socket.NotifyAppStatus;
import com.velverio.iqdii.socket.NumberUtil;
import com.velverio.iqdii.socket.SocketConn;
import com.velverio.iqdii.socket.bean.LoginSession;
import com.velverio.iqdii.socket.bean.NoticeMessage;
import com.velverio.iqdii.socket.bean.Req;
import com.velverio.iqdii.socket.bean.ReqLogin;
import com.velverio.iqdii.socket.bean.ReqRegist;
import com.velverio.iqdii.socket.bean.ReqVerify;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.ServerGetter;
import com.velverio.iqdii.util.SharePreferenceUtil;
import com.velverio.iqdii.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class DataService extends Service implements SocketConn.SocketResponse {


	/**
	 * Registered in onCreate for connectivity, login and quit actions; onDestroy unregisters it.
	 */
	private ReqDiscussReceiver receiver;
	private IBinder mBinder = new LocalBinder(this);
	/**
	 * Replaced on every connect and nulled on quit or failure; volatile because connect, the
	 * heartbeat timer and receiver threads all read it.
	 */
	volatile SocketConn socketConn;
	private ServiceResponse response;
	/**
	 * Guards connect against overlapping runs; set for the whole attempt and cleared in its
	 * finally block.
	 */
	private volatile boolean isConnecting;
	/**
	 * Captured once at construction from MarketUserManager.loginInfo; getUid and registration read
	 * this copy, while connect and getUnm read the static field directly.
	 */
	LoginInfo userInfo = MarketUserManager.loginInfo;
	/**
	 * ANDROID_ID read in onCreate; sent with every registration request.
	 */
	String deviceId;
	SharePreferenceUtil mSharePreferenceUtil;
	/**
	 * Assigned from the login reply; stays 0 until then and is passed into each verify request.
	 */
	int fromId = 0;
	public static final int SOCKET_ERROR = 1;
	/**
	 * Set by the 12001 reply and cleared by 12002 or a new connect; while false the heartbeat
	 * resends the verify request.
	 */
	volatile boolean isVerifyed = false;
	private HeartBeatTimerTask heartBeatTask;
	private Timer heartBeatTimer;
	/**
	 * Set when a tkregister_response XML arrives; while false the heartbeat resends registration.
	 */
	volatile boolean isRegisted = false;
	/**
	 * Set only by the 11001 login reply; connect polls it to end its wait.
	 */
	private volatile boolean isLogined;

	
	/**
	 * True when an active network exists and is connected or connecting; send checks it before
	 * writing.
	 */
	private boolean checkConnectity() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		return info != null && info.isConnectedOrConnecting();
	}
	
	/**
	 * Asks the server for the current app version off the main thread, with a DataManager whose
	 * callbacks do nothing; onPostExecute stores the outcome in preferences.
	 */
	private void checkVersionUpdate(){
		new AsyncTask<Void, Void, Msg<ResGetAppVersion>>(){

			@Override
			protected com.velverio.iqdii.util.Msg<ResGetAppVersion> doInBackground(Void... params) {
				DataManager manager = new DataManager(DataService.this, new BaseInterface() {
					
					@Override
					public void setMarketStaues(MarketStatus marketStatus) {}
					
					@Override
					public void goToJYBLoginActivity() {}
				});
				ReqGetAppVersion appVersion = new ReqGetAppVersion(getUid(), 
						Utils.getAppVersion(DataService.this),
						Utils.getDeviceType(), Utils.getSystemType(), Utils.getSystemVersion());
				return manager.getAppVersion(appVersion);
			}
			
			@Override
			protected void onPostExecute(Msg<ResGetAppVersion> result) {
				// Any failed result, missing payload or url not ending in .apk clears all three
				// preferences, so no stale update survives; for example, a url ending in .zip
				// counts as no update.
				if(result.getResult() != 1 || result.getT() == null || result.getT().getUrl() == null || !result.getT().getUrl().endsWith(".apk")){
					mSharePreferenceUtil.setVersionUpdate("");
					mSharePreferenceUtil.setVersionUpdateInfo("");
					mSharePreferenceUtil.setVersion("");
				}else{
					String url = result.getT().getUrl();
					String tip = result.getT().getTip();
					((BaseApplaction)getApplication()).setAppNewVersion(result.getT().getVer());
					//有新版本
					mSharePreferenceUtil.setVersionUpdate(url);
					mSharePreferenceUtil.setVersionUpdateInfo(tip);
					mSharePreferenceUtil.setVersion(result.getT().getVer());
				}
				// Sent in both branches, so listeners also hear when the update state was cleared.
				Intent intent = new Intent();
				intent.setAction("com.velverio.iqqdii.update");
				DataService.this.sendBroadcast(intent);
			}}.execute();
	}


	/**
	 * Runs connect on a new thread because connect sleeps in a polling loop for up to a minute.
	 */
	final void onLogin() {
		IQDIILog.i("DataService#onLogin", "onLogin:正在连接");
		new Thread() {
			public void run() {
				connect();
			}
		}.start();
	}

	final void onQuitLogin() {
		isLogined = false;
		if (socketConn != null) {
			socketConn.closeAll();
			socketConn = null;
		}
	}

	
	/**
	 * Cancels any earlier timer first so reconnects do not stack heartbeats; the new task first
	 * fires 20 s after scheduling and then every 20 s.
	 */
	private void startHeartBeat() {
		if (heartBeatTimer != null) {
			heartBeatTimer.cancel();
		}
		this.heartBeatTask = new HeartBeatTimerTask(this);
		this.heartBeatTimer = new Timer();
		heartBeatTimer.schedule(heartBeatTask, 20000L, 20000L);

	}
	
	/**
	 * Blocks while it waits for login, so it must run off the main thread. Returns at once when
	 * another attempt is running, for an anonymity user, or with no network.
	 */
	public void connect(){
		if(isConnecting){
			return;
		}
		if(userInfo.userType.equals("anonymity")){
			IQDIILog.i("DataService#connect", "匿名用户， 连接取消");
			return;
		}
		if(!Utils.checkConnectibity(this)){
			return;
		}
		try {
			// All handshake flags are reset so the heartbeat and receive start verification and
			// registration over on the new socket.
			isConnecting = true;
			isLogined = false;
			isRegisted = false;
			isVerifyed = false;
			if(socketConn != null){
				socketConn.closeAll();
				IQDIILog.i("DataService", "close");
				socketConn = null;
			}
			String[] ips;
			String ip;
			int port = 0;
			try {
				// ServerGetter yields {ip, port}. Any failure there, including a bad port, falls
				// back to Constants.GATE_SERVER split at the first colon, e.g. "host:9000" gives
				// ip host and port 9000.
				ips = ServerGetter
						.getGateServerIp(MarketUserManager.loginInfo.uid, MarketUserManager.loginInfo.session, this.getApplicationContext());
				ip = ips[0];
				port = Integer.parseInt(ips[1]);
				System.out.println("DataService:ip = " + ip + ", port =" + port);
				IQDIILog.i("DataService",  "ip = " + ip + ", port =" + port);
			} catch (Exception e) {
				ip = Constants.GATE_SERVER.substring(0,Constants.GATE_SERVER.indexOf(":"));
				port = Integer.parseInt(Constants.GATE_SERVER.substring(Constants.GATE_SERVER.indexOf(":")+1,Constants.GATE_SERVER.length()));
			}
			Intent intent = new Intent();
			intent.setAction("com.velverio.iqqdii.socket.connectting");
			DataService.this.sendBroadcast(intent);
			NotifyAppStatus.init();
			IQDIILog.i("DataService#connect",  "正在连接， ip = " + ip + ",port = " + port);
			// Passing this as the callback routes every incoming packet into receive.
			socketConn = new SocketConn(1, ip, port, this);
			IQDIILog.i("DataService#connect",  "正在登录");
			startHeartBeat();
			// Login goes out after the heartbeat starts; the wait below ends only when receive
			// handles the 11001 reply.
			send(new ReqLogin());
			int timed = 0;
			// Polls every 300 ms; timed exceeds 60000 after 201 sleeps, about 60.3 s, and the
			// thrown timeout lands in the catch, which closes the socket.
			while(true){
				if(isLogined){
					return ;
				}else{
					Thread.sleep(300);
					timed += 300;
					if(timed > 60000){
						IQDIILog.i("DataService#connect",  "连接超时");
						throw new Exception("登录认证超时");
					}
				}
			}
		} catch (Exception e) {
			IQDIILog.i("DataService#connect", "connect error");
			isLogined = false;
			if(socketConn != null){
				socketConn.closeAll();
				IQDIILog.i("DataService", "close");
				socketConn = null;
			}
		} finally{
			// Cleared on success, failure and timeout alike so the next connect can run.
			isConnecting = false;
		}
	}
	
	public int getFromId(){
		return this.fromId;
	}
	
	/**
	 * Maps a code's first letter to a market number: E gives 1, A gives 2, B gives 3, N gives 4;
	 * e.g. "A600" gives 2. Null or any other prefix gives 0.
	 */
	protected int getMaketCode(String stockCode){
		int result = 0;
		if(stockCode != null){
			if(stockCode.startsWith("E")){
				result = 1;
			}else if(stockCode.startsWith("N")){
				result = 4;
			}else if(stockCode.startsWith("A")){
				result = 2;
			}else if(stockCode.startsWith("B")){
				result = 3;
			}
		}
		return result;
	}
	public String getUid(){
		return userInfo.uid;
	}
	
	public String getUnm(){
		return MarketUserManager.loginInfo.unn;
	}
	
	/**
	 * True only if a process with this app's process name has IMPORTANCE_FOREGROUND; receive uses
	 * it to choose between an in-app broadcast and a system notification.
	 */
	protected boolean isAppProgressForeground() {
		String packName = getApplicationInfo().processName;
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			boolean isforegroud = false;
			isforegroud = appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			if(!isforegroud){
				continue;
			}
			if(appProcess.processName.equals(packName)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * True only after the login reply and while the socket reports connected.
	 */
	public boolean isConnected(){
		return isLogined && socketConn.isConnected();
	}
	
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// Static online states start at 0 each time the service is created; app status packets
		// raise them to 1.
		NotifyAppStatus.VERIFY_SVR_ONLINE = 0;
		NotifyAppStatus.MSG_SVR_ONLINE = 0;
		mSharePreferenceUtil = new SharePreferenceUtil(this);
		deviceId = Settings.Secure.getString(this.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		isLogined = false;
		this.receiver = new ReqDiscussReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("com.velverio.iqqdii.user.login");
		filter.addAction("com.velverio.iqqdii.user.quit");
		registerReceiver(this.receiver, filter);
		// The first connect runs in the background; if registering the receiver also starts a
		// connect, that call returns at once while this one is still running.
		new Thread() {
			public void run() {
				IQDIILog.i("DataService#onCreate", "onCreate:正在连接");
				connect();
			}
		}.start();
	}

	
	/**
	 * Requires a listener set through setResponseListener.
	 */
	public void onDataClear() {
		this.response.dataCleared();
	}

	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.receiver);
		if (heartBeatTimer != null) {
			heartBeatTimer.cancel();
		}
		if (socketConn != null) {
			socketConn.closeAll();
		}

	}


	/**
	 * Each start command triggers a fresh version check; the start mode comes from the Service
	 * default.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		checkVersionUpdate();
		return super.onStartCommand(intent, flags, startId);
	}


	/**
	 * Dispatches on the 2-byte protocol id at offset 0. Any exception from a short packet or a
	 * missing XML element is caught and printed, so one bad packet leaves the connection running.
	 */
	public void receive(byte[] data) {
		try {
			IQDIILog.i("DataService#receive", "收到原始数据 ："+new String(data,"utf-8"));
			int protocol = NumberUtil.byteArrayToInt(data,0,2);
			switch (protocol) {
			case 12002:
				isVerifyed = false;
				// Reads a 4-byte length at offset 14, then that many UTF-8 bytes from offset 18 as
				// the login id for the log.
				int loginIdLen = NumberUtil.byteArrayToInt(data, 14, 4);
				String loginId = NumberUtil.byteToString(data, 18, loginIdLen, "UTF-8");
				IQDIILog.i("DataService#receive", "认证请求失败a:"+loginId);
				if(isAppProgressForeground()){
					sendBroadcast(new Intent("com.velverio.iqqdii.verify.error"));
				}
				break;
			case 12001:
				IQDIILog.i("DataService#receive", "认证请求成功，开始注册");
				// Verification succeeded, so registration follows immediately with the uid and
				// device id.
				isVerifyed = true;
				NotifyAppStatus.VERIFY_SVR_ONLINE = 1;
				send(new ReqRegist(userInfo.uid, deviceId));
				break;
			case 11002:
				// Protocol 11002 carries a 2-byte sub-type at offset 14 that selects the payload
				// kind.
				int msgId = NumberUtil.byteArrayToInt(data, 14, 2);
				switch (msgId) {
				case 10002:
					// xml数据
					int xmlLength = NumberUtil.byteArrayToInt(data, 10, 4) - 2
							- 4 - 4;
					IQDIILog.i("DataService#receive", "xml数据"+new String(data,"UTF-8"));
					String xml = NumberUtil.byteToString(data, 20, xmlLength,
							"UTF-8");

					XMLHelper xmlHelper = new XMLHelper(this, xml);
					// The branches are checked in order: registration reply, pts or notice pushes,
					// the notic type that is only logged, then news or msg pushes.
					if (xmlHelper.getRoot().equals("tkregister_response")) {
						this.isRegisted = true;
						IQDIILog.i("DataService#receive", "注册请求成功");
					} else if (xmlHelper.getType().equals("pts") || xmlHelper.getType().equals("notice")) {
						IQDIILog.i("MessageGet", "获得推送消息");
						NoticeMessage noticeMessage = new NoticeMessage(
								Utils.timeToDate(xmlHelper.getTime()),
								Utils.timeToTime(xmlHelper.getTime()),
								xmlHelper.getName(), xmlHelper.getCode(),
								xmlHelper.getNotice());
						String type = xmlHelper.getType(); 
						StockMessage stockMessage = new StockMessage(type, xmlHelper.getId(), xmlHelper.getNotice(), xmlHelper.getCode(), xmlHelper.getTime(), xmlHelper.getName());
						// Every pts or notice push is stored through MessageManager before it is
						// shown.
						MessageManager.getInstance(this).addStockMessage(stockMessage);
						// In the foreground the message goes out as a broadcast carrying the
						// StockMessage; otherwise a status bar notification is built.
						if(isAppProgressForeground()){
							Intent intent = new Intent();
							intent.setAction("com.velverio.iqqdii.notice");
							intent.putExtra("msg", stockMessage);
							this.sendBroadcast(intent);
						}else{
							Notification noti = new Notification(
								R.drawable.tradebook, noticeMessage.getMessage(),
								System.currentTimeMillis());
							noti.flags = Notification.FLAG_AUTO_CANCEL;
						if("pts".endsWith(type)){
								// 当股票提醒的时候，直接打开股票
	
							Intent intent = new Intent(this,
									StockDetailsActivity.class);
							// A pts push opens the stock detail screen with a one-item list
							// holding the pushed stock.
							IntentStockDetail params = new IntentStockDetail();
							params.setCurrentIndex(0);
							params.setComFrom(1000);
							ArrayList<IntentStock> list = new ArrayList<IntentStock>();
							IntentStock intentStock = new IntentStock();
							intentStock.setCode(noticeMessage.getCode());
							intentStock.setName(noticeMessage.getName());
							int maketCode = getMaketCode(noticeMessage.getCode());
							intentStock.setType(maketCode);
							list.add(intentStock);
							params.setList(list);
							intent.putExtra("parames", params);
							intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);


							// The notice's hashCode is both request code and notification id, so a
							// notice with an equal hash replaces the earlier pending intent and
							// notification; FLAG_ONE_SHOT lets the intent fire once.
							PendingIntent contentIntent = PendingIntent
									.getActivity(this, noticeMessage.hashCode(),
											intent,
											PendingIntent.FLAG_ONE_SHOT);
							noti.setLatestEventInfo(this, "交易宝",
									noticeMessage.getMessage(), contentIntent);
							NotificationManager notificationManager = (NotificationManager) this
									.getSystemService(Context.NOTIFICATION_SERVICE);
							if(params.getList() != null && params.getList().size() > 0){
								notificationManager.notify(noticeMessage.hashCode(),
										noti);
							}
						}else if("notice".endsWith(type)){
							// A notice push opens PDFActivity with the stored message's nid as the
							// attachment url and pdf as the attachment type.
							StockNews news = new StockNews();
							news.setTitle(noticeMessage.getMessage());
							news.setAtta_url(stockMessage.getNid());
							news.setTime(stockMessage.getTime());
							news.setAtta("pdf");
							Intent intent = new Intent();
							intent.putExtra("stock", news);
							intent.setClass(this, PDFActivity.class);
							PendingIntent contentIntent = PendingIntent
									.getActivity(this, noticeMessage.hashCode(),
											intent,
											PendingIntent.FLAG_ONE_SHOT);
							noti.setLatestEventInfo(this, "交易宝",
									noticeMessage.getMessage(), contentIntent);
							NotificationManager notificationManager = (NotificationManager) this
									.getSystemService(Context.NOTIFICATION_SERVICE);
							notificationManager.notify(noticeMessage.hashCode(), noti);
						}
					}
				}else if(xmlHelper.getType().equals("notic")){
					IQDIILog.e("公告提醒", "公告提醒"+xml);
					} else if("news".equals(xmlHelper.getType()) || "msg".equals(xmlHelper.getType()) ){
						String msgTitle = xmlHelper.getNotice();
						// 新闻推送类型的消息，点击后打开新闻
						Notification noti = new Notification(
								R.drawable.tradebook, msgTitle, System.currentTimeMillis());
						noti.flags = Notification.FLAG_AUTO_CANCEL;
						// News pushes open the article by nid. The nid hash keys both the intent
						// and the notification, so the same article replaces its earlier
						// notification.
						if("news".equals(xmlHelper.getType())){
							String nid = xmlHelper.getNId();
							Intent intent = new Intent(this,
									NewsDetailActivity.class);
							intent.putExtra("newsid", nid);
							intent.putExtra("newstitle", msgTitle);
							intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
							PendingIntent contentIntent = PendingIntent
									.getActivity(this, nid.hashCode(),
											intent,
											PendingIntent.FLAG_ONE_SHOT);
							noti.setLatestEventInfo(this, "交易宝",
									msgTitle, contentIntent);
							NotificationManager notificationManager = (NotificationManager) this
									.getSystemService(Context.NOTIFICATION_SERVICE);
							notificationManager.notify(nid.hashCode(), noti);
						}else{
							// "error" is XMLHelper's value for an unparsed document; in that case,
							// or when url is null, no notification is shown.
							String url = xmlHelper.getUrl();
							if(!"error".equals(url) && url != null){
								// A url with no "://" gets the http scheme prepended; a url with
								// any scheme is left as is.
								if(!url.startsWith("http://") && !url.contains("://")){
									url = "http://" + url;
								}
								Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(url));
								intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
								PendingIntent contentIntent = PendingIntent
										.getActivity(this, msgTitle.hashCode(),
												intent,
												PendingIntent.FLAG_ONE_SHOT);
								noti.setLatestEventInfo(this, "交易宝",
										msgTitle, contentIntent);
								NotificationManager notificationManager = (NotificationManager) this
										.getSystemService(Context.NOTIFICATION_SERVICE);
								notificationManager.notify(msgTitle.hashCode(), noti);
							}
						}
					}


					break;
				case 10003:
					// json数据
					IQDIILog.i("DataService#receive", "json数据"+new String(data,"UTF-8"));
					// Same length rule as the XML case; the JSON body starts at offset 20 and goes
					// only to the listener, and is dropped when none is set.
					int length = NumberUtil.byteArrayToInt(data, 10, 4) - 2
							- 4 - 4;
					if (response != null) {
						response.receiveJson(NumberUtil.byteToString(data, 20,
								length, "UTF-8"));
					}
					break;
				case 11021:
					// 应用状态通知
					// 所有应用的上线状态
					int appLength = NumberUtil.byteArrayToInt(data, 16, 4);
					for (int i = 0; i < appLength; i++) {
						int appStatus = NumberUtil.byteArrayToInt(
								data, 20 +2*i , 2);
						switch (appStatus) {
						case 3:
							IQDIILog.i("DataService#receive", "收到verify_svr_online通知，开始认证");
							// Code 3 starts verification with the session from MarketUserManager
							// and the fromId set by the login reply.
							LoginSession loginSession = new LoginSession(
									"session", "431", MarketUserManager.loginInfo.session);
							ReqVerify req = new ReqVerify(new Gson().toJson(loginSession), fromId, 3);
							this.send(req);
							break;
						case 4:
							IQDIILog.i("DataService#receive", "收到msg_svr_online通知");
							NotifyAppStatus.MSG_SVR_ONLINE = 1;
							if (NotifyAppStatus.VERIFY_SVR_ONLINE == 1) { // 只有当verify_svr_online也在线状态下才发送所有
								send(new ReqRegist(userInfo.uid, deviceId));
							}
							break;
						case 6:
							IQDIILog.i("DataService#receive", "收到ml_svr_online通知");
							NotifyAppStatus.ML_SVR_ONLINE = 1;
							if (NotifyAppStatus.VERIFY_SVR_ONLINE == 1) {//只有当verify_svr_online也在线状态下才发送所有
								Intent intent = new Intent();
								intent.setAction("com.velverio.iqqdii.ml.restart");
								sendBroadcast(intent);
							}
							break;
						}
					}
					break;
				case 11022:
					// 应用离线状态
					IQDIILog.i("DataService#receive", "应用状态离线");
					// Offline entries are read from offset 26 + 2i, e.g. entry 1 at bytes 28 and
					// 29, unlike the online case's 20 + 2i.
					int iLength = NumberUtil.byteArrayToInt(data, 16, 4);
					for (int i = 0; i < iLength; i++) {
						int onlineType = NumberUtil.byteArrayToInt(data, 26+2*i, 2);
						switch (onlineType) {
						case 3:
							IQDIILog.i("DataService#receive", "verify应用状态离线");
							NotifyAppStatus.VERIFY_SVR_ONLINE = 0;
							break;
						case 4:
							IQDIILog.i("DataService#receive", "msg应用状态离线");
							NotifyAppStatus.MSG_SVR_ONLINE = 0;
							break;
						case 6:
							IQDIILog.i("DataService#receive", "ml应用状态离线");
							NotifyAppStatus.ML_SVR_ONLINE = 0;
							break;
						}
					}
					break;
				case 11023:
					IQDIILog.i("DataService#receive", "应用状态重新启动");
					int nLength = NumberUtil.byteArrayToInt(data, 16, 4);
					for(int i=0; i< nLength; i++){
						// Same offsets as the offline case.
						int npType = NumberUtil.byteArrayToInt(data, 26+2*i, 2);
						switch (npType) {
						case 3:
							IQDIILog.i("DataService#receive", "VERIFY应用重新启动");
							NotifyAppStatus.VERIFY_SVR_ONLINE = 1;
							IQDIILog.i("DataService#receive", "应用重启动:正在连接");
							// Called inline on the receiving thread, so this call blocks until
							// login or the 60 s timeout; other callers start a new thread.
							connect();
							break;
						case 4:
							IQDIILog.i("DataService#receive", "MSG应用重新启动");
							NotifyAppStatus.MSG_SVR_ONLINE = 1;
							if (NotifyAppStatus.VERIFY_SVR_ONLINE == 1) {// 只有当verify_svr_online也在线状态下才发送所有
								send(new ReqRegist(userInfo.uid, deviceId));
							}
							break;
						case 6:
							IQDIILog.i("DataService#receive", "ML应用重新启动");
							NotifyAppStatus.ML_SVR_ONLINE = 1;
							NotifyAppStatus.ML_SVR_ONLINE = 1;
							if(NotifyAppStatus.VERIFY_SVR_ONLINE == 1){//只有当verify_svr_online也在线状态下才发送所有
								Intent intent = new Intent();
								intent.setAction("com.velverio.iqqdii.ml.restart");
								sendBroadcast(intent);
							}
							break;
						}
					}
					break;
				}
				break;
			case 11001://登录
				// fromId comes from the 4 bytes at offset 6 of the login reply.
				fromId = NumberUtil.byteArrayToInt(data, 6, 4);
				// Setting this ends the polling loop in connect.
				isLogined = true;
				IQDIILog.i("DataService#receive", "登录成功: fromId = " + fromId + ", 等待online通知," + " uid = " + userInfo.uid);
				Intent intent = new Intent();
				intent.setAction("com.velverio.iqqdii.socket.connected");
				sendBroadcast(intent);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes only when the network, the socket and its connection are all up; otherwise the
	 * request is dropped and the listener, if any, gets onSocketError.
	 */
	public void send(Req req) {
		if (checkConnectity() && socketConn != null && socketConn.isConnected()) {
			socketConn.send(req.toByteArray());
		} else {
			if (response != null) {
				response.onSocketError();
			}
		}
	}
	
	/**
	 * Only one listener is kept; a new call replaces the previous one.
	 */
	public void setResponseListener(ServiceResponse response) {
		this.response = response;
	}

	/**
	 * Hands bound clients in the same process this service instance.
	 */
	public static class LocalBinder extends Binder{
		final DataService service;
		public LocalBinder(DataService service){
			this.service = service;
		}
		
		public DataService getService(){
			return this.service;
		}
	}

	public interface ServiceResponse {

		/**
		 * 数据清空回调
		 */
		void dataCleared();

		/**
		 * socket发生错误回调
		 */
		void onSocketError();

		/**
		 * JSON数据回调
		 */
		void receiveJson(String json);

	}
}
