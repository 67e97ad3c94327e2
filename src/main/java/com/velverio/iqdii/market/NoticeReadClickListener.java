/*
 * Click handler that hides the notice banner under mRelativeLayoutMsgNoticFromGG and marks
 * mStockMessageNotice as read through MessageManager.
 */
package com.velverio.iqdii.market;

import android.view.View;

import com.velverio.iqdii.datamanager.MessageManager;

class NoticeReadClickListener implements View.OnClickListener {
	 final StockDetailsActivity owner;

	 NoticeReadClickListener(StockDetailsActivity owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (this.owner.mRelativeLayoutMsgNoticFromGG != null) {
            this.owner.mRelativeLayoutMsgNoticFromGG.setVisibility(View.GONE);
        }
        // The read mark is recorded even when the banner layout is null, so a missing view never
        // blocks the message from being marked read.
        MessageManager.getInstance(this.owner).setReaded(this.owner.mStockMessageNotice, true);
    }
}
