/*
 * Click handler for the plain /mkt_hs/rank list with asc=0 and no para. The request is built on
 * getParams_2 and routed to getStockList as slot 1.
 */
package com.velverio.iqdii.market;

import android.view.View;

import com.velverio.iqdii.datamanager.bean.ReqGetStockList;

class StockListUpRank implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity.DetailsUpdater owner;

	//构造函数
	StockListUpRank(StockDetailsActivity.DetailsUpdater owner) {
		this.owner = owner;
	}

	//单击事件
	@Override
	public void onClick(View view) {
		ReqGetStockList request = new ReqGetStockList(owner.activity.getParams_2());
		request.setUrlParames("/mkt_hs/rank?uid=" + StockDetailsActivity.loginInfo.uid + "&code=" + owner.activity.currentCode + "&asc=0");
		request.setUid(StockDetailsActivity.loginInfo.uid);
		// Slot 1 differs from slot 2, which StockListDownRank uses for its asc=1 query on the same
		// path.
		owner.activity.getStockList(request, 1);
	}
}
