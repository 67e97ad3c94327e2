/*
 * Click listener that asks the owning activity to load getStockGD data, passing the static
 * loginInfo uid and the activity's currentCode as read at click time.
 */
package com.velverio.iqdii.market;

import android.view.View;

class StockDetailsActivity$2$6 implements View.OnClickListener {
    final StockDetailsActivity$2 outer;

    StockDetailsActivity$2$6(StockDetailsActivity$2 outer) {
        this.outer = outer;
    }

    public void onClick(View v) {
        this.outer.owner.getStockGD(StockDetailsActivity.loginInfo.uid, this.outer.owner.currentCode);
    }
}
