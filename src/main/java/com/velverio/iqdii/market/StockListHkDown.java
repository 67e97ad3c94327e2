/*
 * Same request shape as StockListDownRank, but against /mkt_hk/rank: it sends asc=1 for the
 * current code and goes to getStockList with slot 2.
 */
package com.velverio.iqdii.market;

import android.view.View;

import com.velverio.iqdii.datamanager.bean.ReqGetStockList;

class StockListHkDown implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity.DetailsUpdater owner;

	//构造函数
	StockListHkDown(StockDetailsActivity.DetailsUpdater owner) {
		this.owner = owner;
	}

	//单击事件
	@Override
	public void onClick(View view) {
		ReqGetStockList request = new ReqGetStockList(owner.activity.getParams_2());
		// The query is built by plain concatenation; for example, uid 7 and code 123 give
		// "/mkt_hk/rank?uid=7&code=123&asc=1".
		request.setUrlParames("/mkt_hk/rank?uid=" + StockDetailsActivity.loginInfo.uid + "&code=" + owner.activity.currentCode + "&asc=1");
		request.setUid(StockDetailsActivity.loginInfo.uid);
		owner.activity.getStockList(request, 2);
	}
}
