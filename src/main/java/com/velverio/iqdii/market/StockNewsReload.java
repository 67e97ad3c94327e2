/*
 * Click handler that re-requests news for the current stock with getStockNews; it has the same
 * effect as StockNewsLoad and StockNewsRetry.
 */
package com.velverio.iqdii.market;

import android.view.View;

class StockNewsReload implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity.DetailsUpdater owner;

	//构造函数
	StockNewsReload(StockDetailsActivity.DetailsUpdater owner) {
		this.owner = owner;
	}

	//单击事件
	@Override
	public void onClick(View view) {
		owner.activity.getStockNews(StockDetailsActivity.loginInfo.uid, owner.activity.currentCode);
	}
}
