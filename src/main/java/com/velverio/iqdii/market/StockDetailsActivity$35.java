/*
 * Popup-window dismiss listener with an empty onDismiss, so closing the popup runs nothing extra.
 */
package com.velverio.iqdii.market;

import android.widget.PopupWindow;

class StockDetailsActivity$35 implements PopupWindow.OnDismissListener {
    final StockDetailsActivity owner;

    StockDetailsActivity$35(StockDetailsActivity activity) {
        this.owner = activity;
    }

    public void onDismiss() {
    }
}
