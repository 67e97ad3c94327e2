package com.velverio.iqdii.market;

import android.view.View;

class StockDetailsActivity$2$9 implements View.OnClickListener {
    final StockDetailsActivity$2 this$1;

    StockDetailsActivity$2$9(StockDetailsActivity$2 outer) {
        this.this$1 = outer;
    }

    /**
     * Like the notice request, this reads current code and type at click time and passes the uid.
     */
    public void onClick(View v) {
        this.this$1.this$0.getStockTL(StockDetailsActivity.loginInfo.uid, this.this$1.this$0.currentCode, this.this$1.this$0.currentType);
    }
}
