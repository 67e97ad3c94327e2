/*
 * Click handler that requests JKuang data for the current stock through getStockJKuang with a
 * final argument of 2, where StockJKuangToggle passes 1.
 */
package com.velverio.iqdii.market;

import android.view.View;

class StockJKuangLoad implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity.DetailsUpdater owner;

	//构造函数
	StockJKuangLoad(StockDetailsActivity.DetailsUpdater owner) {
		this.owner = owner;
	}

	//单击事件
	@Override
	public void onClick(View view) {
		owner.activity.getStockJKuang(StockDetailsActivity.loginInfo.uid, owner.activity.currentCode, 2);
	}
}
