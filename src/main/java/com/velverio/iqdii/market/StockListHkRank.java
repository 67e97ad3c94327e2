/*
 * Click handler that requests /mkt_hk/rank with asc=0 for the current stock. It uses getParams_2
 * as the base request and delivers the result to getStockList as slot 1.
 */
package com.velverio.iqdii.market;

import android.view.View;

import com.velverio.iqdii.datamanager.bean.ReqGetStockList;

class StockListHkRank implements View.OnClickListener

{

	//外部对象引用
	final StockDetailsActivity.DetailsUpdater owner;
	//构造函数
	StockListHkRank(StockDetailsActivity.DetailsUpdater owner) {
		this.owner = owner;
	}

	//单击事件
	@Override
	public void onClick(View view) {
		ReqGetStockList request = new ReqGetStockList(owner.activity.getParams_2());
		request.setUrlParames("/mkt_hk/rank?uid=" + StockDetailsActivity.loginInfo.uid + "&code=" + owner.activity.currentCode + "&asc=0");
		request.setUid(StockDetailsActivity.loginInfo.uid);
		// Slot 1 matches StockListUpRank, which sends the same asc=0 query on /mkt_hs.
		owner.activity.getStockList(request, 1);
	}
}
