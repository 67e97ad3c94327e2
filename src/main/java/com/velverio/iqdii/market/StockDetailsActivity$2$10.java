package com.velverio.iqdii.market;

import android.view.View;

class StockDetailsActivity$2$10 implements View.OnClickListener {
    final StockDetailsActivity$2 this$1;

    StockDetailsActivity$2$10(StockDetailsActivity$2 outer) {
        this.this$1 = outer;
    }

    /**
     * Capital-flow tab: refetch the capital flow of the stock shown at click time.
     */
    public void onClick(View v) {
        this.this$1.this$0.getStockZJ(StockDetailsActivity.loginInfo.uid, this.this$1.this$0.currentCode);
    }
}
