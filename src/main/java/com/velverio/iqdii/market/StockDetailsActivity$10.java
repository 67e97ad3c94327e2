package com.velverio.iqdii.market;

import android.view.View;

import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;

/**
 * Month K-line tab (type 4), drawing the cached month data at once when available, as the day and
 * week tabs do.
 */
class StockDetailsActivity$10 implements View.OnClickListener {
    final StockDetailsActivity owner;
    private final ResGetStockBjAndFs val$fsData;

    StockDetailsActivity$10(StockDetailsActivity activity, ResGetStockBjAndFs fsData) {
        this.owner = activity;
        this.val$fsData = fsData;
    }

    public void onClick(View v) {
        // With cached month data the chart is redrawn from the cache at once, and the server
        // reload is throttled. Without the cache, every click fetches.
        if (this.owner.ykData != null) {
            this.owner.currentChartType = 4;
            this.owner.handleFsDate((ResGetStockBjAndFs) this.owner.ykData.getData(), StockDetailsActivity.loginInfo.uid, this.owner.currentCode, this.owner.currentType, true, 4);
            // reload from the server at most every five seconds
            if (System.currentTimeMillis() - this.owner.chartRefreshTime > 5000) {
                this.owner.handelYK(this.val$fsData, StockDetailsActivity.loginInfo.uid, this.owner.currentCode, this.owner.currentType, true);
                // Set only when a reload starts, so the five-second window counts from the last
                // request, not from the last click.
                this.owner.chartRefreshTime = System.currentTimeMillis();
            }
            return;
        }
        this.owner.handelYK(this.val$fsData, StockDetailsActivity.loginInfo.uid, this.owner.currentCode, this.owner.currentType, true);
    }
}
