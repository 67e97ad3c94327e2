package com.velverio.iqdii.market;

import android.widget.PopupWindow;

class StockDetailsActivity$35 implements PopupWindow.OnDismissListener {
    final StockDetailsActivity this$0;

    StockDetailsActivity$35(StockDetailsActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Nothing happens on dismiss.
     */
    public void onDismiss() {
    }
}
