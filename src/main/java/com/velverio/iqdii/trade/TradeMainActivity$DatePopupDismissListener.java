package com.velverio.iqdii.trade;

import android.widget.PopupWindow;

/**
 * PopWindow关闭，时间滚轮滚动事件回归
 */
class TradeMainActivity$DatePopupDismissListener implements PopupWindow.OnDismissListener {
    final TradeMainActivity this$0;

    TradeMainActivity$DatePopupDismissListener(TradeMainActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Re-sets each wheel to its own current item so that any scroll still in motion settles on the
     * selected position.
     */
    public void onDismiss() {
        this.this$0.yearSpeed.setCurrentItem(this.this$0.yearSpeed.getCurrentItem());
        this.this$0.monthSpeed.setCurrentItem(this.this$0.monthSpeed.getCurrentItem());
        this.this$0.daySpeed.setCurrentItem(this.this$0.daySpeed.getCurrentItem());
    }
}
