/*
 * Click listener for a control in the market popup. Each click only dismisses the PopupWindow
 * passed to the constructor.
 */
package com.velverio.iqdii.trade;

import android.view.View;
import android.widget.PopupWindow;

 class DownOrderActivity$15 implements View.OnClickListener {
    private final PopupWindow window;
    final DownOrderActivity activity;
    DownOrderActivity$15(DownOrderActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.window = popupWindow;
    }


    /**
     * 关闭PopupWindow
     */
    @Override
    public void onClick(View v) {
        this.window.dismiss();
    }
}
