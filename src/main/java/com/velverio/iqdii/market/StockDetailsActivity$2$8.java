package com.velverio.iqdii.market;

import android.view.View;

class StockDetailsActivity$2$8 implements View.OnClickListener {
    final StockDetailsActivity$2 this$1;

    StockDetailsActivity$2$8(StockDetailsActivity$2 outer) {
        this.this$1 = outer;
    }

    /**
     * Notice requests also pass the current type, so both code and type are read at click time.
     */
    public void onClick(View v) {
        this.this$1.this$0.getStockNotic(StockDetailsActivity.loginInfo.uid, this.this$1.this$0.currentCode, this.this$1.this$0.currentType);
    }
}
