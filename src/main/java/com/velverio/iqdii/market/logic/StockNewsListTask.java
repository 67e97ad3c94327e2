/*
 * Fetches news for currentCode through DataManager.getStockNewsList using fixed paging and size
 * values, then reports ResGetStockNewsList through the callback.
 */
package com.velverio.iqdii.market.logic;

import android.content.Context;
import android.os.AsyncTask;

import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.ReqGetStockNewsList;
import com.velverio.iqdii.datamanager.bean.ResGetStockNewsList;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

class StockNewsListTask extends AsyncTask<Void, Void, Msg<ResGetStockNewsList>> {

	private final MarketManager.CallBack callBack;
	private final String currentCode;
	private final Context context;
	private final DataManager dataManager;

	StockNewsListTask(MarketManager.CallBack callBack, Context context, String currentCode, DataManager dataManager){
		this.callBack = callBack;
		this.context = context;
		this.currentCode = currentCode;
		this.dataManager = dataManager;
	}

	@Override
	protected Msg<ResGetStockNewsList> doInBackground(Void... voids) {
		ReqGetStockNewsList request = new ReqGetStockNewsList(Utils.getCommonParams(context));
		request.setCode(currentCode);
		// num "5", page "1", sumlen "20" and type "min" are constants sent as strings, so only the
		// code and the common params change between calls.
		request.setNum("5");
		request.setPage("1");
		request.setSumlen("20");
		request.setType("min");
		return dataManager.getStockNewsList(request);
	}

	@Override
	protected void onPostExecute(Msg<ResGetStockNewsList> result) {
		// Only result code 1 is success; every other code calls onFail and passes no data.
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
