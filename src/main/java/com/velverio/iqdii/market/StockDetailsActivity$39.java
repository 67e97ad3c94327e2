/*
 * Touch listener that returns false every time, so no event is consumed and the view's default
 * touch behaviour proceeds.
 */
package com.velverio.iqdii.market;

import android.view.MotionEvent;
import android.view.View;

class StockDetailsActivity$39 implements View.OnTouchListener {
    final StockDetailsActivity owner;

    StockDetailsActivity$39(StockDetailsActivity activity) {
        this.owner = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
