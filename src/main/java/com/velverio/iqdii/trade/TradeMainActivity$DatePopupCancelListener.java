package com.velverio.iqdii.trade;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 点击取消，关闭弹窗
 */
class TradeMainActivity$DatePopupCancelListener implements View.OnClickListener {
    final TradeMainActivity this$0;

    TradeMainActivity$DatePopupCancelListener(TradeMainActivity activity, PopupWindow popupwindowCenter) {
        this.this$0 = activity;
        this.popupwindowCenter = popupwindowCenter;
    }

    public void onClick(View v) {
        // Also clears any loading dialog so the screen does not stay blocked after cancelling.
        this.popupwindowCenter.dismiss();
        this.this$0.dismissLoadingDialog();
    }

    private final PopupWindow popupwindowCenter;
}
