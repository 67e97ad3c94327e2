/*
 * Click handler with the same effect as StockTLLoad: getStockTL is called with the shared uid and
 * the activity's current code and type.
 */
package com.velverio.iqdii.market;

import android.view.View;

class StockTLLoadAlt implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity.DetailsUpdater owner;
	//构造函数
	StockTLLoadAlt(StockDetailsActivity.DetailsUpdater owner) {
		this.owner = owner;
	}
	//单击事件
	@Override
	public void onClick(View view) {
		owner.activity.getStockTL(StockDetailsActivity.loginInfo.uid, owner.activity.currentCode, owner.activity.currentType);
	}
}
