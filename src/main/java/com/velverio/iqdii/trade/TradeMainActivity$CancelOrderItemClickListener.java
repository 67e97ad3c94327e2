/*
 * Makes the tapped order the activity's current cancel target, takes its quantity as the maximum,
 * and refreshes the form and the quote for its item code.
 */
package com.velverio.iqdii.trade;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class TradeMainActivity$CancelOrderItemClickListener implements OnItemClickListener {
    final TradeMainActivity activity;

    TradeMainActivity$CancelOrderItemClickListener(TradeMainActivity tradeMainActivity) {
        this.activity = tradeMainActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // The list position indexes mOrderCancelList directly, so the adapter must show that list
        // in the same order.
        activity.mCancelOrderInfo = activity.mOrderCancelList.get(position);
        activity.ucMAXCanSell = activity.mCancelOrderInfo.order_qty;
        activity.setCancelData(activity.mCancelOrderInfo);
        activity.getStockDataAndSetData(activity.mCancelOrderInfo.item_code);
    }
}
