/*
 * Click handler that reloads the cancellable-order list by calling the activity's
 * runGetOrderCancelDataThread.
 */
package com.velverio.iqdii.trade;

import android.view.View;

/**
 * 刷新整个撤销列表
 */
class TradeMainActivity$MoreDownRefreshListener implements View.OnClickListener {
    final TradeMainActivity activity;

    TradeMainActivity$MoreDownRefreshListener(TradeMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.runGetOrderCancelDataThread();
    }
}
