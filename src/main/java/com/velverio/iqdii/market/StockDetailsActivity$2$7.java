/*
 * Click listener that requests getStockNews through the owning activity, using the static
 * loginInfo uid and the currentCode value current when the click happens.
 */
package com.velverio.iqdii.market;

import android.view.View;

class StockDetailsActivity$2$7 implements View.OnClickListener {
    final StockDetailsActivity$2 outer;

    StockDetailsActivity$2$7(StockDetailsActivity$2 outer) {
        this.outer = outer;
    }

    public void onClick(View v) {
        this.outer.owner.getStockNews(StockDetailsActivity.loginInfo.uid, this.outer.owner.currentCode);
    }
}
