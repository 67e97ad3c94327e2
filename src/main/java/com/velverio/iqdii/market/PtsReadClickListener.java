/*
 * Click handler that hides the banner under mRelativeLayoutMsgNoticFromSetting and marks
 * mStockMessagePTS as read through MessageManager.
 */
package com.velverio.iqdii.market;

import android.view.View;

import com.velverio.iqdii.datamanager.MessageManager;

class PtsReadClickListener implements View.OnClickListener {
	 final StockDetailsActivity owner;

	 PtsReadClickListener(StockDetailsActivity owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (this.owner.mRelativeLayoutMsgNoticFromSetting != null) {
            this.owner.mRelativeLayoutMsgNoticFromSetting.setVisibility(View.GONE);
        }
        // The read mark is recorded even when the banner layout is null, so the message is still
        // marked read without its view.
        MessageManager.getInstance(this.owner).setReaded(this.owner.mStockMessagePTS, true);
    }
}
