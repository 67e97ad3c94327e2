package com.velverio.iqdii.trade;

import android.widget.PopupWindow;

/**
 * 点击PopWindow关闭事件
 */
class TradeMainActivity$ClickPriceDismissListener implements PopupWindow.OnDismissListener {
    final TradeMainActivity this$0;

    TradeMainActivity$ClickPriceDismissListener(TradeMainActivity activity) {
        this.this$0 = activity;
    }

    public void onDismiss() {
        this.this$0.setWindowAlphaToLight();
        // A timer may not exist, for example when none was started while the popup was open.
        if (this.this$0.timer != null) {
            this.this$0.timer.cancel();
        }

    }
}
