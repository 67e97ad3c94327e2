/*
 * Fetches ResGetStockContent for currentCode through DataManager.getStockJkuang and reports
 * onSuccess or onFail. It overrides no onPreExecute, so its callback's onPre is never invoked.
 */
package com.velverio.iqdii.market.logic;

import android.content.Context;
import android.os.AsyncTask;

import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.ReqGetStockContent;
import com.velverio.iqdii.datamanager.bean.ResGetStockContent;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

class StockContentTask extends AsyncTask<Void, Void, Msg<ResGetStockContent>> {

	private final DataManager dataManager;
	private final Context context;
	private final String currentCode;
	private final MarketManager.CallBack callBack;

	StockContentTask(DataManager dataManager,Context context, String currentCode,MarketManager.CallBack callBack) {
		this.dataManager = dataManager;
		this.context = context;
		this.currentCode = currentCode;
		this.callBack = callBack;
	}

	@Override
	protected Msg<ResGetStockContent> doInBackground(Void... voids) {
		// The code goes in through the constructor, not a setter. The same request type is used by
		// the finance and GD tasks.
		ReqGetStockContent request = new ReqGetStockContent(Utils.getCommonParams(context), currentCode);
		return dataManager.getStockJkuang(request);
	}

	@Override
	protected void onPostExecute(Msg<ResGetStockContent> result) {
		// Only result code 1 delivers data; every other code ends in onFail.
		if (result.getResult() == 1) {
			callBack.onSuccess(result.getData());
		} else {
			callBack.onFail();
		}
	}
}
