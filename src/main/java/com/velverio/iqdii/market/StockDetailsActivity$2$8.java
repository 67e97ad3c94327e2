/*
 * Click listener that calls getStockNotic on the owning activity with the login uid, currentCode
 * and currentType, all read fresh on each click.
 */
package com.velverio.iqdii.market;

import android.view.View;

class StockDetailsActivity$2$8 implements View.OnClickListener {
    final StockDetailsActivity$2 outer;

    StockDetailsActivity$2$8(StockDetailsActivity$2 outer) {
        this.outer = outer;
    }

    public void onClick(View v) {
        this.outer.owner.getStockNotic(StockDetailsActivity.loginInfo.uid, this.outer.owner.currentCode, this.outer.owner.currentType);
    }
}
