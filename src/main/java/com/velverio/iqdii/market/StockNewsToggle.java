package com.velverio.iqdii.market;

import android.view.View;

class StockNewsToggle implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity$2 owner;

	//构造函数
	StockNewsToggle(StockDetailsActivity$2 owner) {
		this.owner = owner;
	}

	//单击事件
	@Override
	public void onClick(View view) {
		// Rows already present mean TL data was loaded, so it is shown again without a new
		// request.
		if (owner.this$0.mLinearLayoutStockTL.getChildCount() > 0) {
			// 8 is View.GONE and 0 is View.VISIBLE; exactly one of the five panels is left
			// visible.
			owner.this$0.mDtLogdingStock1.setVisibility(8);
			owner.this$0.mLinearLayoutStockJK.setVisibility(8);
			owner.this$0.mLinearLayoutStockNews.setVisibility(8);
			owner.this$0.mLinearLayoutStockNotic.setVisibility(8);
			owner.this$0.mLinearLayoutStockTL.setVisibility(0);
			return;
		}
		// TL is fetched only when its layout has no children yet.
		owner.this$0.getStockTL(StockDetailsActivity.loginInfo.uid, owner.this$0.currentCode, owner.this$0.currentType);
	}
}
