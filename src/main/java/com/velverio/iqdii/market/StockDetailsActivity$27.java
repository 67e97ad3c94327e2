package com.velverio.iqdii.market;

import android.view.View;

import com.velverio.iqdii.datamanager.MessageManager;

class StockDetailsActivity$27 implements View.OnClickListener {
    final StockDetailsActivity this$0;

    StockDetailsActivity$27(StockDetailsActivity activity) {
        this.this$0 = activity;
    }

    /**
     * The banner may be absent, so hide it only when present; the message is marked read either
     * way.
     */
    public void onClick(View v) {
        if(this.this$0.mRelativeLayoutMsgNoticFromSetting != null) {
            this.this$0.mRelativeLayoutMsgNoticFromSetting.setVisibility(8);
        }

        MessageManager.getInstance(this.this$0).setReaded(this.this$0.mStockMessagePTS, true);
    }
}
