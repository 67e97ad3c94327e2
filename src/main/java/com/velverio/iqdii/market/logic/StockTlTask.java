/*
 * Fetches ResGetStockTl for currentCode through DataManager.getStockTL with fixed num and page
 * values, inside the usual onPre, then onSuccess or onFail sequence.
 */
package com.velverio.iqdii.market.logic;

import android.content.Context;
import android.os.AsyncTask;

import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.ReqGetStockTl;
import com.velverio.iqdii.datamanager.bean.ResGetStockTl;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

class StockTlTask extends AsyncTask<Void, Void, Msg<ResGetStockTl>> {

	private final MarketManager.CallBack callBack;
	private final String currentCode;
	private final Context context;
	private final DataManager dataManager;

	StockTlTask(MarketManager.CallBack callBack, Context context, String currentCode, DataManager dataManager){
		this.callBack = callBack;
		this.context = context;
		this.currentCode = currentCode;
		this.dataManager = dataManager;
	}

	@Override
	protected Msg<ResGetStockTl> doInBackground(Void... voids) {
		// The request is built on the worker thread, so the common params are read when the task
		// runs.
		ReqGetStockTl request = new ReqGetStockTl(Utils.getCommonParams(context));
		request.setCode(currentCode);
		// num "5" and page "1" are constants sent as strings, so only the code and the common
		// params vary.
		request.setNum("5");
		request.setPage("1");
		return dataManager.getStockTL(request);
	}

	@Override
	protected void onPostExecute(Msg<ResGetStockTl> result) {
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
