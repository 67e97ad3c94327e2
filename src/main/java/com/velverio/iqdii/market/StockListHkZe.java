/*
 * Click handler for the /mkt_hk/rank list with asc=0 and para=ze. The request is built on
 * getParams_2 and passed to getStockList with slot 4.
 */
package com.velverio.iqdii.market;

import android.view.View;

import com.velverio.iqdii.datamanager.bean.ReqGetStockList;

class StockListHkZe implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity.DetailsUpdater owner;

	//构造函数
	StockListHkZe(StockDetailsActivity.DetailsUpdater owner) {
		this.owner = owner;
	}

	//单击事件
	@Override
	public void onClick(View view) {
		ReqGetStockList request = new ReqGetStockList(owner.activity.getParams_2());
		// para=ze is the one parameter added here compared with StockListHkRank, which sends asc=0
		// without para.
		request.setUrlParames("/mkt_hk/rank?uid=" + StockDetailsActivity.loginInfo.uid + "&code=" + owner.activity.currentCode + "&asc=0&para=ze");
		request.setUid(StockDetailsActivity.loginInfo.uid);
		owner.activity.getStockList(request, 4);
	}
}
