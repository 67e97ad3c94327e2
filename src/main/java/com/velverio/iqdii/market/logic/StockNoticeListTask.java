/*
 * Fetches notices for currentCode through DataManager.getStockNoticList with fixed num and page
 * values, then reports ResGetStockNoticList through the callback.
 */
package com.velverio.iqdii.market.logic;

import android.content.Context;
import android.os.AsyncTask;

import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.ReqGetStockNoticList;
import com.velverio.iqdii.datamanager.bean.ResGetStockNoticList;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

class StockNoticeListTask extends AsyncTask<Void, Void, Msg<ResGetStockNoticList>> {

	private final MarketManager.CallBack callBack;
	private final String currentCode;
	private final Context context;
	private final DataManager dataManager;

	StockNoticeListTask(MarketManager.CallBack callBack, Context context, String currentCode, DataManager dataManager){
		this.callBack = callBack;
		this.context = context;
		this.currentCode = currentCode;
		this.dataManager = dataManager;
	}

	@Override
	protected Msg<ResGetStockNoticList> doInBackground(Void... voids) {
		ReqGetStockNoticList request = new ReqGetStockNoticList(Utils.getCommonParams(context));
		request.setCode(currentCode);
		// num "5" and page "1" are constants sent as strings; no later page is ever requested by
		// this task.
		request.setNum("5");
		request.setPage("1");
		return dataManager.getStockNoticList(request);
	}

	@Override
	protected void onPostExecute(Msg<ResGetStockNoticList> result) {
		// Only result code 1 is success; any other code goes to onFail with no data.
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
