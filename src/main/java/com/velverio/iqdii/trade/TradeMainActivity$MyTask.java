/*
 * Timer task that refreshes the price for the current order side. On wifi it checks the wifi
 * refresh rate and on other networks the general rate; a rate of 0 or a hidden activity skips the
 * refresh. BUY calls clickPriceUpdate(0), SALE calls clickPriceUpdate(1), and any other side does
 * nothing.
 */
package com.velverio.iqdii.trade;

import com.velverio.iqdii.util.Utils;

import java.util.TimerTask;

class TradeMainActivity$MyTask extends TimerTask {
	final TradeMainActivity activity;

	TradeMainActivity$MyTask(TradeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if ("wifi".equals(Utils.getNetType(activity))) {
			if (TradeMainActivity.mSharePreferenceUtil.getWifiRefreshRate() != 0 && activity.activityIsVisable) {
				if (activity.orderSide.equals(activity.BUY)) {
					activity.clickPriceUpdate(0);
				} else if (activity.orderSide.equals(activity.SALE)) {
					activity.clickPriceUpdate(1);
				}
			}
		} else {
			if (TradeMainActivity.mSharePreferenceUtil.getRefreshRate() != 0 && activity.activityIsVisable) {
				if (activity.orderSide.equals(activity.BUY)) {
					activity.clickPriceUpdate(0);
				} else if (activity.orderSide.equals(activity.SALE)) {
					activity.clickPriceUpdate(1);
				}
			}
		}
	}
}
