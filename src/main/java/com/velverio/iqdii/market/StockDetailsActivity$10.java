package com.velverio.iqdii.market;

import android.view.View;

import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;

/**
 * Month K-line tab (type 4), drawing the cached month data at once when available, as the day and
 * week tabs do.
 */
class StockDetailsActivity$10 implements View.OnClickListener {
    final StockDetailsActivity this$0;
    private final ResGetStockBjAndFs val$fsData;

    StockDetailsActivity$10(StockDetailsActivity activity, ResGetStockBjAndFs fsData) {
        this.this$0 = activity;
        this.val$fsData = fsData;
    }

    public void onClick(View v) {
        if (this.this$0.ykData != null) {
            this.this$0.currentChartType = 4;
            this.this$0.handleFsDate((ResGetStockBjAndFs) this.this$0.ykData.getData(), StockDetailsActivity.loginInfo.uid, this.this$0.currentCode, this.this$0.currentType, true, 4);
            // reload from the server at most every five seconds
            if (System.currentTimeMillis() - this.this$0.chartRefreshTime > 5000) {
                this.this$0.handelYK(this.val$fsData, StockDetailsActivity.loginInfo.uid, this.this$0.currentCode, this.this$0.currentType, true);
                this.this$0.chartRefreshTime = System.currentTimeMillis();
            }
            return;
        }
        this.this$0.handelYK(this.val$fsData, StockDetailsActivity.loginInfo.uid, this.this$0.currentCode, this.this$0.currentType, true);
    }
}
