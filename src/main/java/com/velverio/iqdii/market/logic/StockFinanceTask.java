/*
 * Fetches ResGetStockFinance for currentCode through DataManager.getStockFinance, inside the usual
 * onPre, then onSuccess or onFail sequence. StockGdTask differs only in calling getStockGD, and
 * both deliver the same result type.
 */
package com.velverio.iqdii.market.logic;

import android.content.Context;
import android.os.AsyncTask;

import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.ReqGetStockContent;
import com.velverio.iqdii.datamanager.bean.ResGetStockFinance;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

class StockFinanceTask extends AsyncTask<Void, Void, Msg<ResGetStockFinance>> {

	private MarketManager.CallBack callBack;
	private DataManager dataManager;
	private Context context;
	private String currentCode;

	StockFinanceTask(MarketManager.CallBack callBack, DataManager dataManager, Context context, String currentCode){
		this.callBack = callBack;
		this.dataManager = dataManager;
		this.context = context;
		this.currentCode = currentCode;
	}

	@Override
	protected Msg<ResGetStockFinance> doInBackground(Void... voids) {
		// Built in doInBackground, so the common params are read on the worker thread at execution
		// time.
		ReqGetStockContent request = new ReqGetStockContent(Utils.getCommonParams(context), currentCode);
		return dataManager.getStockFinance(request);
	}

	@Override
	protected void onPostExecute(Msg<ResGetStockFinance> result) {
		// Only result code 1 is success; any other code calls onFail and drops the data.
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
