package com.velverio.iqdii.market;

import android.view.View;

class StockNoticToggle implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity$2 owner;

	//构造函数
	StockNoticToggle(StockDetailsActivity$2 owner) {
		this.owner = owner;
	}

	//单击事件
	@Override
	public void onClick(View view) {
		// Rows already present mean notices were loaded, so the panel is shown without refetching.
		if (owner.this$0.mLinearLayoutStockNotic.getChildCount() > 0) {
			// GONE (8) on the other panels and VISIBLE (0) on notices, so one panel shows at a
			// time.
			owner.this$0.mDtLogdingStock1.setVisibility(8);
			owner.this$0.mLinearLayoutStockNews.setVisibility(8);
			owner.this$0.mLinearLayoutStockNotic.setVisibility(0);
			owner.this$0.mLinearLayoutStockTL.setVisibility(8);
			owner.this$0.mLinearLayoutStockJK.setVisibility(8);
			return;
		}
		// Notices are fetched only when the layout has no children yet.
		owner.this$0.getStockNotic(StockDetailsActivity.loginInfo.uid, owner.this$0.currentCode, owner.this$0.currentType);
	}
}
