package com.velverio.iqdii.trade;

import android.os.Handler;
import android.os.Message;

/**
 * 此页面主handler
 */
class TradeMainActivity$TradeHandler extends Handler {
    final TradeMainActivity this$0;

    TradeMainActivity$TradeHandler(TradeMainActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Code 0 leaves trading and returns to the main tab; code 1 fills in the buy or sell data.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                TradeMainActivity.mBaseApplaction.exitTrade();
                this.this$0.backMainTab();
                break;
            case 1:
                this.this$0.setBuyOrSaleData();
        }

    }
}
