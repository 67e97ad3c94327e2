/*
 * Touch listener that returns false for every event, leaving all touch handling to the view
 * itself.
 */
package com.velverio.iqdii.market;

import android.view.MotionEvent;
import android.view.View;

class StockDetailsActivity$36 implements View.OnTouchListener {
    final StockDetailsActivity owner;

    StockDetailsActivity$36(StockDetailsActivity activity) {
        this.owner = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
