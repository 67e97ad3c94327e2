/*
 * Click listener that calls buyOrShell on the owning activity with the literal argument "s" on
 * every click.
 */
package com.velverio.iqdii.market;

import android.view.View;

class StockDetailsActivity$34 implements View.OnClickListener {
    final StockDetailsActivity owner;

    StockDetailsActivity$34(StockDetailsActivity activity) {
        this.owner = activity;
    }

    public void onClick(View v) {
        this.owner.buyOrShell("s");
    }
}
