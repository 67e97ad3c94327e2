/*
 * Click handler that shows the TL panel when it already has children, hiding the loading view and
 * the JKuang, news and notic panels. If the panel is empty, getStockTL is asked to load it for the
 * current code and type.
 */
package com.velverio.iqdii.market;

import android.view.View;

class StockNewsToggle implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity.DetailsUpdater owner;

	//构造函数
	StockNewsToggle(StockDetailsActivity.DetailsUpdater owner) {
		this.owner = owner;
	}

	//单击事件
	@Override
	public void onClick(View view) {
		// A non-empty panel is shown as it is, without a new request.
		if (owner.activity.mLinearLayoutStockTL.getChildCount() > 0) {
			owner.activity.mDtLogdingStock1.setVisibility(View.GONE);
			owner.activity.mLinearLayoutStockJK.setVisibility(View.GONE);
			owner.activity.mLinearLayoutStockNews.setVisibility(View.GONE);
			owner.activity.mLinearLayoutStockNotic.setVisibility(View.GONE);
			owner.activity.mLinearLayoutStockTL.setVisibility(View.VISIBLE);
			return;
		}
		owner.activity.getStockTL(StockDetailsActivity.loginInfo.uid, owner.activity.currentCode, owner.activity.currentType);
	}
}
