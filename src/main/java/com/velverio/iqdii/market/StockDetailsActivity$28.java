/*
 * Click listener that hides mRelativeLayoutMsgNoticFromGG and marks mStockMessageNotice as read
 * through MessageManager.
 */
package com.velverio.iqdii.market;

import android.view.View;

import com.velverio.iqdii.datamanager.MessageManager;

class StockDetailsActivity$28 implements View.OnClickListener {
    final StockDetailsActivity owner;

    StockDetailsActivity$28(StockDetailsActivity activity) {
        this.owner = activity;
    }

    public void onClick(View v) {
        if(this.owner.mRelativeLayoutMsgNoticFromGG != null) {
            this.owner.mRelativeLayoutMsgNoticFromGG.setVisibility(View.GONE);
        }

        // This is not guarded by the null check above, so the notice is marked read even when
        // there is no view to hide.
        MessageManager.getInstance(this.owner).setReaded(this.owner.mStockMessageNotice, true);
    }
}
