package com.velverio.iqdii.market;

import android.view.View;

class StockDetailsActivity$33 implements View.OnClickListener {
    final StockDetailsActivity this$0;
    private final View val$parent;

    StockDetailsActivity$33(StockDetailsActivity activity, View parent) {
        this.this$0 = activity;
        this.val$parent = parent;
    }

    /**
     * Center popup is closed before the call popup opens on the same parent.
     */
    public void onClick(View v) {
        this.this$0.mPopupwindowCenter.dismiss();
        this.this$0.showPopupWindowCall(this.val$parent);
    }
}
