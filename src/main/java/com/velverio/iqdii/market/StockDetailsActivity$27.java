/*
 * Click listener that hides mRelativeLayoutMsgNoticFromSetting and marks mStockMessagePTS as read
 * through the MessageManager instance for this activity.
 */
package com.velverio.iqdii.market;

import android.view.View;

import com.velverio.iqdii.datamanager.MessageManager;

class StockDetailsActivity$27 implements View.OnClickListener {
    final StockDetailsActivity owner;

    StockDetailsActivity$27(StockDetailsActivity activity) {
        this.owner = activity;
    }

    public void onClick(View v) {
        if(this.owner.mRelativeLayoutMsgNoticFromSetting != null) {
            this.owner.mRelativeLayoutMsgNoticFromSetting.setVisibility(View.GONE);
        }

        // This runs even when the view is null, so the message is marked read whether or not
        // anything was hidden.
        MessageManager.getInstance(this.owner).setReaded(this.owner.mStockMessagePTS, true);
    }
}
