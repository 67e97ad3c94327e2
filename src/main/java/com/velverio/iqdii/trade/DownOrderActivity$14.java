/*
 * On dismissal of the market popup, the market selector's current item is set again to its own
 * present value.
 */
package com.velverio.iqdii.trade;

import android.widget.PopupWindow;

class DownOrderActivity$14 implements PopupWindow.OnDismissListener {
    final DownOrderActivity activity;
    DownOrderActivity$14(DownOrderActivity activity) {
        this.activity = activity;
    }
   /**
    * 关闭PopupWindow后执行
    */
    public void onDismiss() {
        activity.market_name.setCurrentItem(activity.market_name
                .getCurrentItem());
    }
}
