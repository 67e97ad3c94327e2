package com.velverio.iqdii.market;

import android.view.View;

class StockNewsToggleShow implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity$2 owner;

	//构造函数
	StockNewsToggleShow(StockDetailsActivity$2 owner) {
		this.owner = owner;
	}

	//单击事件
	@Override
	public void onClick(View view) {
		// Rows already present mean news was loaded, so the panel is shown without refetching.
		if (owner.this$0.mLinearLayoutStockNews.getChildCount() > 0) {
			owner.this$0.mDtLogdingStock1.setVisibility(8);
			owner.this$0.mLinearLayoutStockJK.setVisibility(8);
			owner.this$0.mLinearLayoutStockNews.setVisibility(0);
			owner.this$0.mLinearLayoutStockNotic.setVisibility(8);
			owner.this$0.mLinearLayoutStockTL.setVisibility(8);
			return;
		}
		// News is fetched only when its layout is still empty.
		owner.this$0.getStockNews(StockDetailsActivity.loginInfo.uid, owner.this$0.currentCode);
	}
}
