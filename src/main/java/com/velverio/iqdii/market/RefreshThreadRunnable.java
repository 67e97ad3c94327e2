/*
 * Follow-up step posted to mHandler after a successful market refresh. It resets the delayed
 * notice, shows the top-right loading state and requests details for the stock at the owner's
 * currentIndex.
 */
package com.velverio.iqdii.market;

import com.velverio.iqdii.datamanager.bean.IntentStock;

class RefreshThreadRunnable implements Runnable {
	 final RefreshThread thread;

	 RefreshThreadRunnable(RefreshThread thread) {
        this.thread = thread;
    }

    public void run() {
        this.thread.owner.initDelayNotic();
        this.thread.owner.mDtRefreshLogdingTopRight.setLoading();
        // currentIndex must be a valid index into mIntentStockDetail's list when this runs,
        // otherwise get throws.
        IntentStock stock = (IntentStock) this.thread.owner.mIntentStockDetail.getList().get(this.thread.owner.currentIndex);
        this.thread.owner.getStockDetails(StockDetailsActivity.loginInfo.uid, stock.getCode(), false);
    }
}
