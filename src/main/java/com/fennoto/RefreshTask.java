/*
 * Timer job for the stock popup's automatic refresh, run on the Timer's thread.
 */
package com.fennoto;

import com.velverio.iqdii.util.Utils;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
	final StockSearchPopup caller;
	
	RefreshTask(StockSearchPopup popup) {
		caller = popup;
	}
	
	@Override
	public final void run() {
		// The rate checked depends on the network type: on wifi the wifi rate, otherwise the
		// general rate. A zero rate or autoRefresh set to false skips the reload.
		if ("wifi".equals(Utils.getNetType(caller.context))) {
			if (caller.config.getWifiRefreshRate() != 0 && caller.autoRefresh) {
				StockSearchPopup.loadQuote(caller, StockSearchPopup.REFRESH_REQUEST);
			}
		} else {
			if (caller.config.getRefreshRate() != 0 && caller.autoRefresh) {
				StockSearchPopup.loadQuote(caller, StockSearchPopup.REFRESH_REQUEST);
			}
		}
	}
}
