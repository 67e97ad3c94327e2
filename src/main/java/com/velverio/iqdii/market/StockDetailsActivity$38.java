/*
 * Popup-window dismiss listener whose onDismiss body is empty, so dismissal has no side effects.
 */
package com.velverio.iqdii.market;

import android.widget.PopupWindow;

class StockDetailsActivity$38 implements PopupWindow.OnDismissListener {
    final StockDetailsActivity owner;

    StockDetailsActivity$38(StockDetailsActivity activity) {
        this.owner = activity;
    }

    public void onDismiss() {
    }
}
