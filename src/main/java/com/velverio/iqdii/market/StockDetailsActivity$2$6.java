package com.velverio.iqdii.market;

import android.view.View;

class StockDetailsActivity$2$6 implements View.OnClickListener {
    final StockDetailsActivity$2 this$1;

    StockDetailsActivity$2$6(StockDetailsActivity$2 outer) {
        this.this$1 = outer;
    }

    /**
     * Refetch shareholder data for the stock shown at click time, using the current login uid.
     */
    public void onClick(View v) {
        this.this$1.this$0.getStockGD(StockDetailsActivity.loginInfo.uid, this.this$1.this$0.currentCode);
    }
}
