/*
 * Main-thread handler for this screen: message 0 leaves trading and returns to the main tab,
 * message 1 refreshes the buy/sell data, and other codes do nothing.
 */
package com.velverio.iqdii.trade;

import android.os.Handler;
import android.os.Message;

/**
 * 此页面主handler
 */
class TradeMainActivity$TradeHandler extends Handler {
    final TradeMainActivity activity;

    TradeMainActivity$TradeHandler(TradeMainActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                TradeMainActivity.mBaseApplaction.exitTrade();
                this.activity.backMainTab();
                break;
            case 1:
                this.activity.setBuyOrSaleData();
        }

    }
}
