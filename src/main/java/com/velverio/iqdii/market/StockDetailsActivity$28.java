package com.velverio.iqdii.market;

import android.view.View;

import com.velverio.iqdii.datamanager.MessageManager;

class StockDetailsActivity$28 implements View.OnClickListener {
    final StockDetailsActivity this$0;

    StockDetailsActivity$28(StockDetailsActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Hide the banner only if present; the notice message is still marked read.
     */
    public void onClick(View v) {
        if(this.this$0.mRelativeLayoutMsgNoticFromGG != null) {
            this.this$0.mRelativeLayoutMsgNoticFromGG.setVisibility(8);
        }

        MessageManager.getInstance(this.this$0).setReaded(this.this$0.mStockMessageNotice, true);
    }
}
