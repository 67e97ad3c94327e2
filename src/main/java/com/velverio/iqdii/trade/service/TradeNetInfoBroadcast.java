/*
 * Tracks the trade server's connection status in a lazily created singleton and pushes each status
 * change to the current activity if it implements TradeNetInfoReceiver. startCheckTimer runs
 * NetworkCheckingTask on a daemon timer, and each tick calls onNetworkDisabed or onNetworkResume.
 * These methods update netStatus through setNetStatus and use the static isNetEverInterrupted
 * flag, so the no-network and resumed messages go out once per outage.
 */
package com.velverio.iqdii.trade.service;

import android.app.Activity;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.trade.TradeBaseActivity;
import com.velverio.iqdii.util.IQDIILog;
import com.fennoto.core.SessionState;

import java.util.Timer;

/**
 * 交易接口网络状态广播 发送消息需Activity实现TradeNetInfoReceiver接口 广播采用轮询方式
 */
public class TradeNetInfoBroadcast {

	public static final String				LOG_TAG						= "TradeNetInfoBroadcast";

	/** 网络不可用 */
	public static final int					NET_STATUS_NO_AVAILABLE_NETWORK	= -1;

	/** 网络恢复 */
	public static final int					NET_STATUS_NETWORK_RESUMED		= -2;

	/**
	 * Status codes for the trade connection. The negative codes above are sent straight to a
	 * receiver by onNetworkDisabed and onNetworkResume rather than through setNetStatus.
	 */
	public static final int					NET_STATUS_NOT_CONNECTED			= 0;
	public static final int					NET_STATUS_CONNECTING							= 1;
	public static final int					NET_STATUS_CONNECT_SUCCESS							= 2;
	public static final int					NET_STATUS_CONNECT_FAILED		= 3;
	public static final int					NET_STATUS_CONNECT_INTERRUPTED		= 4;
	public static final int					NET_STATUS_CONNECT_TIMEOUT	= 5;

	private static TradeNetInfoBroadcast	netInfoBroadcast				= null;
	/** 网络是否有中断 */
	static boolean						isNetEverInterrupted				= false;
	/** 交易服务器的连接状态 */
	private int								netStatus						= NET_STATUS_NOT_CONNECTED;
	private Timer							checkTimer;

	private TradeNetInfoBroadcast() {

	}

	/**
	 * 向当前存活且实现TradeNetInfoReceiver接口的Activity发送网络连接消息
	 *
	 * @return 当前Activity是否已经接收到消息
	 */
	private boolean broadcastToCurrentActivity() {
		Activity currentActivity = TradeBaseActivity.getCurrentActivity();
		boolean hasReceivedMsg = false;
		if (currentActivity != null && currentActivity instanceof TradeNetInfoReceiver) {
			((TradeNetInfoReceiver) currentActivity).receiveTradeNetMessage(this.netStatus);
			hasReceivedMsg = true;
		}
		return hasReceivedMsg;
	}

	/**
	 * 获取TradeNetInfoBroadCast单例实例
	 */
	public static TradeNetInfoBroadcast getInstance() {
		// Created on the first call, and later calls return the same instance.
		if (netInfoBroadcast == null) {
			netInfoBroadcast = new TradeNetInfoBroadcast();
		}
		return netInfoBroadcast;
	}

	/**
	 * 检测到系统无网络连接
	 */
	final void onNetworkDisabed(TradeNetInfoReceiver infoReceiver) {
		// A tradeLoginState of 0 reports the loss as an interruption (4), and any other value
		// reports it as not connected (0).
		if (TraderHelpUtil.tradeLoginState == 0)// 出现网络中断
			setNetStatus(TradeNetInfoBroadcast.NET_STATUS_CONNECT_INTERRUPTED);
		else
			setNetStatus(TradeNetInfoBroadcast.NET_STATUS_NOT_CONNECTED);
		// The no-network message goes out only on the first tick of an outage. setNetStatus still
		// runs on later ticks, but it returns false when the value is unchanged, so nothing is
		// rebroadcast.
		if (infoReceiver != null && !isNetEverInterrupted)
			infoReceiver.receiveTradeNetMessage(NET_STATUS_NO_AVAILABLE_NETWORK);
		isNetEverInterrupted = true;
	}

	/**
	 * 网络恢复时通知当前接收者
	 */
	final void onNetworkResume(TradeNetInfoReceiver infoReceiver) {
		// Clearing the flag re-arms the one-time no-network message for the next outage.
		isNetEverInterrupted = false;
		if (infoReceiver != null)
			infoReceiver.receiveTradeNetMessage(NET_STATUS_NETWORK_RESUMED);
	}

	public synchronized int getNetStatus() {
		return netStatus;
	}

	public synchronized boolean setNetStatus(int newStatus) {
		// Setting the same value again is ignored and returns false. For example, going from 2 to
		// 4 sets errorCode to "-1", logs the change, stores 4, sends 4 to the activity and returns
		// true.
		if (this.netStatus != newStatus) {
			switch (newStatus) {
			case NET_STATUS_NOT_CONNECTED:
			case NET_STATUS_CONNECT_FAILED:
			case NET_STATUS_CONNECT_INTERRUPTED:
			case NET_STATUS_CONNECT_TIMEOUT:
				SessionState.errorCode = "-1";
				IQDIILog.e(LOG_TAG, "old netStatus:" + netStatus + ">>>new netStatus:" + newStatus);
				break;
			default:
			}
			// The status is stored before broadcasting, so a receiver that calls getNetStatus from
			// its callback on the same thread sees the new value.
			this.netStatus = newStatus;
			this.broadcastToCurrentActivity();
			return true;
		}
		return false;
	}

	/**
	 * 开启轮询网络状态的定时任务,延迟0ms开始，间隔不少于100ms
	 */
	public void startCheckTimer() {
		// The requested period of 10 is raised to 100 by the clamp in the overload, so polling
		// starts at once and repeats every 100 ms.
		startCheckTimer(0, 10);
	}

	/**
	 * 开启轮询网络状态的定时任务,间隔为peroid毫秒(最少100毫秒)
	 *
	 * @param peroid
	 */
	public void startCheckTimer(long delay, long peroid) {
		// Only one timer runs at a time, and a repeated start is ignored along with its delay and
		// period. A restart works only after stopCheckTimer nulls the field.
		if (checkTimer == null) {
			checkTimer = new Timer("NetworkCheckingTimer", true);
		} else {
			return;
		}
		if (delay < 0)
			delay = 0;
		if (peroid < 100)
			peroid = 100;
		// Timer.schedule uses fixed-delay timing, so a slow tick pushes back the ticks after it.
		checkTimer.schedule(new TradeNetInfoBroadcast$NetworkCheckingTask(this), delay, peroid);
		IQDIILog.i(LOG_TAG, new StringBuilder(this.getClass().getSimpleName()).append(".startCheckTimer() delay=").append(delay).append(" peroid=").append(peroid).toString());
	}

	/**
	 * 停止轮询网络状态的定时任务
	 */
	public void stopCheckTimer() {
		IQDIILog.i(LOG_TAG, new StringBuilder(this.getClass().getSimpleName()).append(".stopCheckTimer()").toString());
		if (checkTimer != null) {
			checkTimer.cancel();
			// Nulling the field is what lets startCheckTimer create a fresh timer, because a
			// cancelled Timer cannot schedule again.
			checkTimer = null;
		}
	}
}
