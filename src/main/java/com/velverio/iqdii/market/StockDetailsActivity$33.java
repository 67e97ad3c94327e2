/*
 * Click listener that dismisses mPopupwindowCenter first and then calls showPopupWindowCall with
 * the parent view captured at construction, so one popup replaces the other.
 */
package com.velverio.iqdii.market;

import android.view.View;

class StockDetailsActivity$33 implements View.OnClickListener {
    final StockDetailsActivity owner;
    private final View val$parent;

    StockDetailsActivity$33(StockDetailsActivity activity, View parent) {
        this.owner = activity;
        this.val$parent = parent;
    }

    public void onClick(View v) {
        this.owner.mPopupwindowCenter.dismiss();
        this.owner.showPopupWindowCall(this.val$parent);
    }
}
