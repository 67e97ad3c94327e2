/*
 * Click handler for an order row's cancel button. It moves the pager to page 1, hides the buy and
 * sell panels and shows the update/cancel panel. It sets orderSide to UPDATA and stores the
 * clicked order in mCancelOrderInfo and its side in orderSideUC. Last, it fills the form and loads
 * stock data for the order's item_code.
 */
package com.velverio.iqdii.trade;

import android.view.View;

import com.velverio.iqdii.datamanager.bean.Order;

class TradeMainActivity$OrderDataAdapter$1 implements View.OnClickListener {
	final TradeMainActivity$OrderDataAdapter adapter;
	/**
	 * The Order bound when the row was filled, so the click acts on that row's order.
	 */
	private final Order orderInfo;

	TradeMainActivity$OrderDataAdapter$1(final TradeMainActivity$OrderDataAdapter cadapter, final Order cOrderInfo) {
		this.adapter = cadapter;
		this.orderInfo = cOrderInfo;
	}

	@Override
	public void onClick(View view) {
		adapter.activity.mViewPagerMaikets.setCurrentItem(1);
		adapter.activity.mLinearLayoutBuyMain.setVisibility(View.GONE);
		adapter.activity.mLinearLayoutSellMain.setVisibility(View.GONE);
		adapter.activity.mLinearLayoutUpdatCancleMain.setVisibility(View.VISIBLE);
		adapter.activity.orderSide = adapter.activity.UPDATA; 
		adapter.activity.mCancelOrderInfo = orderInfo;
		adapter.activity.orderSideUC = adapter.activity.mCancelOrderInfo.order_side;
		adapter.activity.setCancelData(adapter.activity.mCancelOrderInfo);
		adapter.activity.getStockDataAndSetData(adapter.activity.mCancelOrderInfo.item_code);
	}
}
