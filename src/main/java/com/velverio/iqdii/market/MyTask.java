/*
 * Timer task for automatic refresh. Unless the refresh-rate preference is 0, it points the shared
 * stock-list request at mReqUrl with the logged-in uid and reloads with mode 2.
 */
package com.velverio.iqdii.market;

import com.velverio.iqdii.util.IQDIILog;

import java.util.TimerTask;

class MyTask extends TimerTask {
	final StockList getStockList;

	MyTask(StockList loc) {
		getStockList = loc;
	}

	public void run() {
		if (StockList.mSharePreferenceUtil.getRefreshRate() != 0) {
			IQDIILog.e("股票列表自动刷新中","股票列表刷刷刷!!!!!!!!!!!!");
			getStockList.mGetStockList.setUrlParames(getStockList.mReqUrl);
			getStockList.mGetStockList.setUid(StockList.loginInfo.uid);
			getStockList.getStockList(getStockList.mGetStockList, 2);
		}
	}
}
