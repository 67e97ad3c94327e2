/*
 * Click handler that shows the JKuang panel when it already has content, hiding the loading view
 * and the news, notic and TL panels. An empty panel instead makes the activity fetch JKuang data
 * with argument 1.
 */
package com.velverio.iqdii.market;

import android.view.View;

class StockJKuangToggle implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity.DetailsUpdater owner;

	//构造函数
	StockJKuangToggle(StockDetailsActivity.DetailsUpdater owner) {
		this.owner = owner;
	}

	//单击事件
	@Override
	public void onClick(View view) {
		// The child count acts as a cache test: a filled layout is shown again without a new
		// request.
		if (owner.activity.mLinearLayoutStockJK.getChildCount() > 0) {
			owner.activity.mDtLogdingStock1.setVisibility(View.GONE);
			owner.activity.mLinearLayoutStockJK.setVisibility(View.VISIBLE);
			owner.activity.mLinearLayoutStockNews.setVisibility(View.GONE);
			owner.activity.mLinearLayoutStockNotic.setVisibility(View.GONE);
			owner.activity.mLinearLayoutStockTL.setVisibility(View.GONE);
			return;
		}
		owner.activity.getStockJKuang(StockDetailsActivity.loginInfo.uid, owner.activity.currentCode, 1);
	}
}
