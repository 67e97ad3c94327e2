/*
 * Loads codes related to currentCode of type "cbbc" through DataManager.getStockRelated and
 * reports the ResGetStockList to the callback. It matches StockWarrantListTask except for the type
 * string.
 */
package com.velverio.iqdii.market.logic;

import android.content.Context;
import android.os.AsyncTask;

import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.ReqGetStockRankList;
import com.velverio.iqdii.datamanager.bean.ResGetStockList;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

class StockCbbcListTask extends AsyncTask<Void, Void, Msg<ResGetStockList>> {

	private final MarketManager.CallBack callBack;
	private final String currentCode;
	private final Context context;
	private final DataManager dataManager;

	StockCbbcListTask(MarketManager.CallBack callBack, Context context, String currentCode, DataManager dataManager){
		this.callBack = callBack;
		this.context = context;
		this.currentCode = currentCode;
		this.dataManager = dataManager;
	}

	@Override
	protected Msg<ResGetStockList> doInBackground(Void... voids) {
		// The request is built inside doInBackground, so Utils.getCommonParams runs on the worker
		// thread when the task executes, not when it is constructed.
		ReqGetStockRankList request = new ReqGetStockRankList(Utils.getCommonParams(context));
		request.setCode(currentCode);
		// para "ze" and asc "0" are fixed, so only the code and the common params vary between
		// calls.
		request.setPara("ze");
		request.setAsc("0");
		request.setType("cbbc");
		return dataManager.getStockRelated(request);
	}

	@Override
	protected void onPostExecute(Msg<ResGetStockList> result) {
		// Only result code 1 is success; any other code, 0 included, goes to onFail with no data.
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
