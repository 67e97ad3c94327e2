/*
 * Click handler for the /mkt_hs/rank list with asc=0 and para=hs. The request is built on
 * getParams_2 and routed to getStockList as slot 3.
 */
package com.velverio.iqdii.market;

import android.view.View;

import com.velverio.iqdii.datamanager.bean.ReqGetStockList;

class StockListHsRank implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity.DetailsUpdater owner;

	//构造函数
	StockListHsRank(StockDetailsActivity.DetailsUpdater owner) {
		this.owner = owner;
	}

	//单击事件
	@Override
	public void onClick(View view) {
		ReqGetStockList request = new ReqGetStockList(owner.activity.getParams_2());
		// For example, uid 5 and code 12 give "/mkt_hs/rank?uid=5&code=12&asc=0&para=hs".
		request.setUrlParames("/mkt_hs/rank?uid=" + StockDetailsActivity.loginInfo.uid + "&code=" + owner.activity.currentCode + "&asc=0&para=hs");
		request.setUid(StockDetailsActivity.loginInfo.uid);
		owner.activity.getStockList(request, 3);
	}
}
