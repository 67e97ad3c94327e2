/*
 * Fetches combined quote and K-line data for a caller-built ReqGetStockBjAndKline on a worker
 * thread and reports it through MarketManager.CallBack. It calls onPre first, then onSuccess with
 * the ResGetStockBjAndFs payload when the Msg result code is 1, and otherwise onFail.
 */
package com.velverio.iqdii.market.logic;

import android.os.AsyncTask;

import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.ReqGetStockBjAndKline;
import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;
import com.velverio.iqdii.util.Msg;

class KlineTask extends AsyncTask<Void, Void, Msg<ResGetStockBjAndFs>> {

	private MarketManager.CallBack callBack;
	private DataManager dataManager;
	private ReqGetStockBjAndKline reqGkline;

	KlineTask(MarketManager.CallBack callBack, DataManager dataManager, ReqGetStockBjAndKline reqGkline){
		this.callBack = callBack;
		this.dataManager = dataManager;
		this.reqGkline = reqGkline;
	}

	@Override
	protected Msg<ResGetStockBjAndFs> doInBackground(Void... voids) {
		// The request is used exactly as the caller built it; unlike the other tasks here, no
		// common params or code are added.
		return dataManager.getStockBjAndKline(reqGkline);
	}

	@Override
	protected void onPostExecute(Msg<ResGetStockBjAndFs> result) {
		// Only result code 1 is success; any other code calls onFail and passes no data.
		if (result.getResult() == 1) {
			callBack.onSuccess(result.getData());
		} else {
			callBack.onFail();
		}
	}

	@Override
	protected void onPreExecute() {
		callBack.onPre();
	}

}
