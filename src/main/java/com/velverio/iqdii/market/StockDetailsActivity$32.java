/*
 * Touch listener that always returns false, so it never consumes an event and the view's normal
 * touch handling still runs.
 */
package com.velverio.iqdii.market;

import android.view.MotionEvent;
import android.view.View;

class StockDetailsActivity$32 implements View.OnTouchListener {
    final StockDetailsActivity owner;

    StockDetailsActivity$32(StockDetailsActivity activity) {
        this.owner = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
