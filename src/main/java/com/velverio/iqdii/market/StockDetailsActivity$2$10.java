package com.velverio.iqdii.market;

import android.view.View;

class StockDetailsActivity$2$10 implements View.OnClickListener {
    final StockDetailsActivity$2 outer;

    StockDetailsActivity$2$10(StockDetailsActivity$2 outer) {
        this.outer = outer;
    }

    /**
     * Capital-flow tab: refetch the capital flow of the stock shown at click time.
     */
    public void onClick(View v) {
        // Both the uid of the shared login and the current code are read at click time.
        this.outer.owner.getStockZJ(StockDetailsActivity.loginInfo.uid, this.outer.owner.currentCode);
    }
}
