/*
 * Click handler that loads notic entries through getStockNotic for the activity's current code and
 * type, using the uid from the static loginInfo.
 */
package com.velverio.iqdii.market;

import android.view.View;

class StockNoticLoad implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity.DetailsUpdater owner;

	//构造函数
	StockNoticLoad(StockDetailsActivity.DetailsUpdater owner) {
		this.owner = owner;
	}


	//单击事件
	@Override
	public void onClick(View view) {
		owner.activity.getStockNotic(StockDetailsActivity.loginInfo.uid, owner.activity.currentCode, owner.activity.currentType);
	}
}
