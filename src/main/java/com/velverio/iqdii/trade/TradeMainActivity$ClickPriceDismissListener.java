/*
 * When the price popup closes, the window goes back to full brightness and any running timer is
 * cancelled.
 */
package com.velverio.iqdii.trade;

import android.widget.PopupWindow;

/**
 * 点击PopWindow关闭事件
 */
class TradeMainActivity$ClickPriceDismissListener implements PopupWindow.OnDismissListener {
    final TradeMainActivity activity;

    TradeMainActivity$ClickPriceDismissListener(TradeMainActivity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        this.activity.setWindowAlphaToLight();
        // The timer may never have been created.
        if (this.activity.timer != null) {
            this.activity.timer.cancel();
        }

    }
}
