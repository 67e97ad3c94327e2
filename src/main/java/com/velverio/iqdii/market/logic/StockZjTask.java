/*
 * Fetches ResGetStockZJ for currentCode through DataManager.getStockZJ, calling onPre first and
 * then onSuccess or onFail on the UI thread.
 */
package com.velverio.iqdii.market.logic;

import android.content.Context;
import android.os.AsyncTask;

import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.ReqGetStockZJ;
import com.velverio.iqdii.datamanager.bean.ResGetStockZJ;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

class StockZjTask extends AsyncTask<Void, Void, Msg<ResGetStockZJ>> {

	private MarketManager.CallBack callBack;
	private DataManager dataManager;
	private Context context;
	private String currentCode;

	StockZjTask(MarketManager.CallBack callBack, DataManager dataManager, Context context, String currentCode){
		this.callBack = callBack;
		this.dataManager = dataManager;
		this.context = context;
		this.currentCode = currentCode;
	}

	@Override
	protected Msg<ResGetStockZJ> doInBackground(Void... voids) {
		// The code goes in through the ReqGetStockZJ constructor together with the common params,
		// and the request is built on the worker thread.
		ReqGetStockZJ request = new ReqGetStockZJ(Utils.getCommonParams(context), currentCode);
		return dataManager.getStockZJ(request);
	}

	@Override
	protected void onPostExecute(Msg<ResGetStockZJ> result) {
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
