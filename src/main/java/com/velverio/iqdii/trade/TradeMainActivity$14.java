package com.velverio.iqdii.trade;

import android.widget.PopupWindow;

/**
 * PopWindow关闭时的回调
 */
class TradeMainActivity$14 implements PopupWindow.OnDismissListener {
    final TradeMainActivity this$0;

    TradeMainActivity$14(TradeMainActivity activity) {
        this.this$0 = activity;
    }

    public void onDismiss() {
        // Restores the window brightness once the popup closes.
        this.this$0.setWindowAlphaToLight();
    }
}
