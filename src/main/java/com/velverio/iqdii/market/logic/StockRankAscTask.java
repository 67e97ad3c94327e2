/*
 * Builds the ranking query path by hand with asc=1 and fetches ResGetStockList through
 * getStockList. It matches StockRankDescTask except that it sends asc=1 instead of asc=0, and
 * unlike StockHslTask it sends no para.
 */
package com.velverio.iqdii.market.logic;

import android.content.Context;
import android.os.AsyncTask;

import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.ReqGetStockList;
import com.velverio.iqdii.datamanager.bean.ResGetStockList;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

class StockRankAscTask extends AsyncTask<Void, Void, Msg<ResGetStockList>> {

	private final MarketManager.CallBack callBack;
	private final String currentCode;
	private final Context context;
	private final DataManager dataManager;

	StockRankAscTask(MarketManager.CallBack callBack, Context context, String currentCode, DataManager dataManager){
		this.callBack = callBack;
		this.context = context;
		this.currentCode = currentCode;
		this.dataManager = dataManager;
	}

	@Override
	protected Msg<ResGetStockList> doInBackground(Void... voids) {
		ReqGetStockList request = new ReqGetStockList(Utils.getCommonParams(context));
		StringBuilder builder = new StringBuilder();
		// Example: uid u1 and code 00700 give "/mkt_hs/rank?uid=u1&code=00700&asc=1". Values are
		// appended without encoding.
		builder.append("/mkt_hs/rank?");
		builder.append("uid=");
		// Reads static BaseActivity.loginInfo on the worker thread, so login info must be set
		// before execute.
		builder.append(BaseActivity.loginInfo.uid);
		builder.append("&code=");
		builder.append(currentCode);
		builder.append("&");
		builder.append("asc=1");
		request.setUrlParames(builder.toString());
		request.setUid(BaseActivity.loginInfo.uid);
		return dataManager.getStockList(request);
	}

	@Override
	protected void onPostExecute(Msg<ResGetStockList> result) {
		// Only result code 1 is success; any other code goes to onFail.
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
