/*
 * Requests a ranking list for currentCode by building the query path by hand with asc=0 and
 * para=hs, then delivers ResGetStockList through the callback. It has the same shape as
 * StockRankDescTask plus the para parameter.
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

class StockHslTask extends AsyncTask<Void, Void, Msg<ResGetStockList>> {

	private final MarketManager.CallBack callBack;
	private final String currentCode;
	private final Context context;
	private final DataManager dataManager;

	StockHslTask(MarketManager.CallBack callBack, Context context, String currentCode, DataManager dataManager) {
		this.callBack = callBack;
		this.context = context;
		this.currentCode = currentCode;
		this.dataManager = dataManager;
	}

	@Override
	protected Msg<ResGetStockList> doInBackground(Void... voids) {
		ReqGetStockList request = new ReqGetStockList(Utils.getCommonParams(context));
		StringBuilder builder = new StringBuilder();
		// Example: uid u1 and code 00700 give "/mkt_hs/rank?uid=u1&code=00700&asc=0&para=hs".
		// Values are not encoded.
		builder.append("/mkt_hs/rank?");
		builder.append("uid=");
		// BaseActivity.loginInfo is static state read here on the worker thread. It must be set
		// before execute, or reading uid throws NullPointerException.
		builder.append(BaseActivity.loginInfo.uid);
		builder.append("&code=");
		builder.append(currentCode);
		builder.append("&");
		builder.append("asc=0");
		builder.append("&");
		builder.append("para=hs");
		request.setUrlParames(builder.toString());
		// The uid goes both into the query string and onto the request object.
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
