package com.velverio.iqdii.market;

import android.view.View;

class StockDetailsActivity$2$7 implements View.OnClickListener {
    final StockDetailsActivity$2 this$1;

    StockDetailsActivity$2$7(StockDetailsActivity$2 outer) {
        this.this$1 = outer;
    }

    /**
     * Refetch news for whatever stock code is current when the click happens, not when bound.
     */
    public void onClick(View v) {
        this.this$1.this$0.getStockNews(StockDetailsActivity.loginInfo.uid, this.this$1.this$0.currentCode);
    }
}
