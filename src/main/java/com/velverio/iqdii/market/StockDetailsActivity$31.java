/*
 * Popup-window dismiss listener whose onDismiss is empty, so closing the popup triggers no extra
 * work.
 */
package com.velverio.iqdii.market;

import android.widget.PopupWindow;

class StockDetailsActivity$31 implements PopupWindow.OnDismissListener {
    final StockDetailsActivity owner;

    StockDetailsActivity$31(StockDetailsActivity activity) {
        this.owner = activity;
    }

    public void onDismiss() {
    }
}
