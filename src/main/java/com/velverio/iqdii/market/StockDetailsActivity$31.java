package com.velverio.iqdii.market;

import android.widget.PopupWindow;

class StockDetailsActivity$31 implements PopupWindow.OnDismissListener {
    final StockDetailsActivity this$0;

    StockDetailsActivity$31(StockDetailsActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Nothing happens on dismiss.
     */
    public void onDismiss() {
    }
}
