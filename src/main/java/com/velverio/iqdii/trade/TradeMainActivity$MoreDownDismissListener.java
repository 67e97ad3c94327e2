package com.velverio.iqdii.trade;

import android.widget.PopupWindow;

/**
 * PopWindow关闭时的回调
 */
class TradeMainActivity$MoreDownDismissListener implements PopupWindow.OnDismissListener {
    final TradeMainActivity this$0;

    TradeMainActivity$MoreDownDismissListener(TradeMainActivity activity) {
        this.this$0 = activity;
    }

    public void onDismiss() {
        // Restores the window brightness once the popup closes.
        this.this$0.setWindowAlphaToLight();
    }
}
