package com.velverio.iqdii.market;

import android.view.View;

class StockNewsReload implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity$2 owner;

	//构造函数
	StockNewsReload(StockDetailsActivity$2 owner) {
		this.owner = owner;
	}

	//单击事件
	@Override
	public void onClick(View view) {
		// Reads uid and code at click time; no type is passed for news.
		owner.this$0.getStockNews(StockDetailsActivity.loginInfo.uid, owner.this$0.currentCode);
	}
}
