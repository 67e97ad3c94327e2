/*
 * Click handler that builds a ReqGetStockList from the activity's getParams_2 values, points it at
 * /mkt_hs/rank with asc=1 for the current code, and passes it to getStockList with slot 2.
 */
package com.velverio.iqdii.market;

import android.view.View;

import com.velverio.iqdii.datamanager.bean.ReqGetStockList;

class StockListDownRank implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity.DetailsUpdater owner;

	//构造函数
	StockListDownRank(StockDetailsActivity.DetailsUpdater owner) {
		this.owner = owner;
	}

	//单击事件
	@Override
	public void onClick(View view) {
		ReqGetStockList request = new ReqGetStockList(owner.activity.getParams_2());
		request.setUrlParames("/mkt_hs/rank?uid=" + StockDetailsActivity.loginInfo.uid + "&code=" + owner.activity.currentCode + "&asc=1");
		// The uid is set on the request object as well as in the query string.
		request.setUid(StockDetailsActivity.loginInfo.uid);
		owner.activity.getStockList(request, 2);
	}
}
