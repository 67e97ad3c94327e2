/*
 * Fetches ResGetStockFinance for currentCode through DataManager.getStockGD, inside the usual
 * onPre, then onSuccess or onFail sequence. It has the same request and result types as
 * StockFinanceTask and differs only in the DataManager method it calls.
 */
package com.velverio.iqdii.market.logic;

import android.content.Context;
import android.os.AsyncTask;

import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.ReqGetStockContent;
import com.velverio.iqdii.datamanager.bean.ResGetStockFinance;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

class StockGdTask extends AsyncTask<Void, Void, Msg<ResGetStockFinance>> {

	private MarketManager.CallBack callBack;
	private DataManager dataManager;
	private Context context;
	private String currentCode;

	StockGdTask(MarketManager.CallBack callBack, DataManager dataManager, Context context, String currentCode){
		this.callBack = callBack;
		this.dataManager = dataManager;
		this.context = context;
		this.currentCode = currentCode;
	}

	@Override
	protected Msg<ResGetStockFinance> doInBackground(Void... voids) {
		// The request carries the common params and the code; it is built on the worker thread
		// when the task runs.
		ReqGetStockContent request = new ReqGetStockContent(Utils.getCommonParams(context), currentCode);
		return dataManager.getStockGD(request);
	}

	@Override
	protected void onPostExecute(Msg<ResGetStockFinance> result) {
		// Only result code 1 is success; any other code calls onFail with no data.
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
