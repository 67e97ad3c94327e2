/*
 * Click handler that shows the notic panel alone when it already has children, hiding the loading
 * view and the news, TL and JKuang panels. An empty panel instead triggers getStockNotic for the
 * current code and type.
 */
package com.velverio.iqdii.market;

import android.view.View;

class StockNoticToggle implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity.DetailsUpdater owner;

	//构造函数
	StockNoticToggle(StockDetailsActivity.DetailsUpdater owner) {
		this.owner = owner;
	}

	//单击事件
	@Override
	public void onClick(View view) {
		// After this branch, notic is the only one of the four panels left visible.
		if (owner.activity.mLinearLayoutStockNotic.getChildCount() > 0) {
			owner.activity.mDtLogdingStock1.setVisibility(View.GONE);
			owner.activity.mLinearLayoutStockNews.setVisibility(View.GONE);
			owner.activity.mLinearLayoutStockNotic.setVisibility(View.VISIBLE);
			owner.activity.mLinearLayoutStockTL.setVisibility(View.GONE);
			owner.activity.mLinearLayoutStockJK.setVisibility(View.GONE);
			return;
		}
		owner.activity.getStockNotic(StockDetailsActivity.loginInfo.uid, owner.activity.currentCode, owner.activity.currentType);
	}
}
