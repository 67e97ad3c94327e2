package com.velverio.iqdii.market;

import android.view.View;

class StockJKuangToggle implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity$2 owner;

	//构造函数
	StockJKuangToggle(StockDetailsActivity$2 owner) {
		this.owner = owner;
	}

	//单击事件
	@Override
	public void onClick(View view) {
		// Rows already present mean JK data was loaded, so the panel is shown without a request.
		if (owner.this$0.mLinearLayoutStockJK.getChildCount() > 0) {
			owner.this$0.mDtLogdingStock1.setVisibility(8);
			owner.this$0.mLinearLayoutStockJK.setVisibility(0);
			owner.this$0.mLinearLayoutStockNews.setVisibility(8);
			owner.this$0.mLinearLayoutStockNotic.setVisibility(8);
			owner.this$0.mLinearLayoutStockTL.setVisibility(8);
			return;
		}
		// The last argument is 1 here; the load button passes 2 instead.
		owner.this$0.getStockJKuang(StockDetailsActivity.loginInfo.uid, owner.this$0.currentCode, 1);
	}
}
