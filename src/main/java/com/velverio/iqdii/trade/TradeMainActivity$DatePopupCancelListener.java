/*
 * Handles a click on the date popup's cancel control by closing the popup and the activity's
 * loading dialog; dateStr and the date buttons stay unchanged because no message is sent to
 * mHandler.
 */
package com.velverio.iqdii.trade;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 点击取消，关闭弹窗
 */
class TradeMainActivity$DatePopupCancelListener implements View.OnClickListener {
    final TradeMainActivity activity;

    TradeMainActivity$DatePopupCancelListener(TradeMainActivity activity, PopupWindow popupwindowCenter) {
        this.activity = activity;
        this.popupwindowCenter = popupwindowCenter;
    }

    public void onClick(View v) {
        this.popupwindowCenter.dismiss();
        this.activity.dismissLoadingDialog();
    }

    private final PopupWindow popupwindowCenter;
}
