/*
 * Whenever the date popup closes, by whatever path, the year, month and day wheels are each set to
 * the item they already show, which re-applies their current positions and changes nothing else.
 */
package com.velverio.iqdii.trade;

import android.widget.PopupWindow;

/**
 * PopWindow关闭，时间滚轮滚动事件回归
 */
class TradeMainActivity$DatePopupDismissListener implements PopupWindow.OnDismissListener {
    final TradeMainActivity activity;

    TradeMainActivity$DatePopupDismissListener(TradeMainActivity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        this.activity.yearSpeed.setCurrentItem(this.activity.yearSpeed.getCurrentItem());
        this.activity.monthSpeed.setCurrentItem(this.activity.monthSpeed.getCurrentItem());
        this.activity.daySpeed.setCurrentItem(this.activity.daySpeed.getCurrentItem());
    }
}
