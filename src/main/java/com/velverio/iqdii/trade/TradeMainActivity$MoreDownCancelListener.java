/*
 * Click listener that closes the popup window given to its constructor; onClick uses only that
 * popup, not the stored activity.
 */
package com.velverio.iqdii.trade;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 某个PopWindow的点击事件
 */
class TradeMainActivity$MoreDownCancelListener implements View.OnClickListener {
    final TradeMainActivity activity;

    TradeMainActivity$MoreDownCancelListener(TradeMainActivity activity, PopupWindow popupwindowCenter) {
        this.activity = activity;
        this.popupwindowCenter = popupwindowCenter;
    }

    public void onClick(View v) {
        this.popupwindowCenter.dismiss();
    }

    /**
     * Set once in the constructor; dismissing it also runs any dismiss listener set on that popup.
     */
    private final PopupWindow popupwindowCenter;
}
