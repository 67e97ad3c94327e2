/*
 * Click handler that switches to the news panel. If the panel already holds children it is made
 * visible and the loading view and the JKuang, notic and TL panels are hidden; otherwise
 * getStockNews fetches news for the current code.
 */
package com.velverio.iqdii.market;

import android.view.View;

class StockNewsToggleShow implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity.DetailsUpdater owner;

	//构造函数
	StockNewsToggleShow(StockDetailsActivity.DetailsUpdater owner) {
		this.owner = owner;
	}

	//单击事件
	@Override
	public void onClick(View view) {
		if (owner.activity.mLinearLayoutStockNews.getChildCount() > 0) {
			owner.activity.mDtLogdingStock1.setVisibility(View.GONE);
			owner.activity.mLinearLayoutStockJK.setVisibility(View.GONE);
			owner.activity.mLinearLayoutStockNews.setVisibility(View.VISIBLE);
			owner.activity.mLinearLayoutStockNotic.setVisibility(View.GONE);
			owner.activity.mLinearLayoutStockTL.setVisibility(View.GONE);
			return;
		}
		// Reached only when the news layout has no children.
		owner.activity.getStockNews(StockDetailsActivity.loginInfo.uid, owner.activity.currentCode);
	}
}
