/*
 * Click listener that calls the activity's call method with the phone string fixed at
 * construction, so every click uses that same value.
 */
package com.velverio.iqdii.market;

import android.view.View;

class StockDetailsActivity$37 implements View.OnClickListener {
    final StockDetailsActivity owner;
    private final String val$phone;

    StockDetailsActivity$37(StockDetailsActivity activity, String phone) {
        this.owner = activity;
        this.val$phone = phone;
    }

    public void onClick(View v) {
        this.owner.call(this.val$phone);
    }
}
