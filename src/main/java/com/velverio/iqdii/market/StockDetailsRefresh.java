/*
 * Pull-to-refresh listener for the stock details scroll view. It shows the top-right loading
 * indicator and then re-requests details for the current stock.
 */
package com.velverio.iqdii.market;

import android.widget.ScrollView;

import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase;

class StockDetailsRefresh implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	//外部对象引用
	final StockDetailsActivity.DetailsUpdater owner;

	//构造函数
	StockDetailsRefresh(StockDetailsActivity.DetailsUpdater owner) {
		this.owner = owner;
	}


	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The loading state is set before the request so that it is already shown while the fetch
		// runs.
		owner.activity.mDtRefreshLogdingTopRight.setLoading();
		owner.activity.getStockDetails(StockDetailsActivity.loginInfo.uid, owner.activity.currentCode, false);
	}
}
