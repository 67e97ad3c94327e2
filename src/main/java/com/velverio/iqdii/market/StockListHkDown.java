package com.velverio.iqdii.market;

import android.view.View;

import com.velverio.iqdii.datamanager.bean.ReqGetStockList;

class StockListHkDown implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity$2 owner;

	//构造函数
	StockListHkDown(StockDetailsActivity$2 owner) {
		this.owner = owner;
	}

	//单击事件
	@Override
	public void onClick(View view) {
		ReqGetStockList request = new ReqGetStockList(owner.this$0.getParams_2());
		// asc=1 on the mkt_hk path gives the ascending list.
		request.setUrlParames("/mkt_hk/rank?uid=" + StockDetailsActivity.loginInfo.uid + "&code=" + owner.this$0.currentCode + "&asc=1");
		request.setUid(StockDetailsActivity.loginInfo.uid);
		// Reuses mode 2, as the mkt_hs down rank does.
		owner.this$0.getStockList(request, 2);
	}
}
