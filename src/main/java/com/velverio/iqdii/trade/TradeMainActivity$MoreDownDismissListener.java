/*
 * Restores the activity's window brightness when a popup closes, by calling setWindowAlphaToLight
 * on the stored activity.
 */
package com.velverio.iqdii.trade;

import android.widget.PopupWindow;

/**
 * PopWindow关闭时的回调
 */
class TradeMainActivity$MoreDownDismissListener implements PopupWindow.OnDismissListener {
    final TradeMainActivity activity;

    TradeMainActivity$MoreDownDismissListener(TradeMainActivity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        this.activity.setWindowAlphaToLight();
    }
}
