/*
 * Click listener that forwards every click on its view to the activity's showBuySale().
 */
package com.velverio.iqdii.trade;

import android.view.View;

 class DownOrderActivity$10 implements View.OnClickListener {

    final DownOrderActivity activity;

    DownOrderActivity$10(DownOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBuySale();
    }
}
