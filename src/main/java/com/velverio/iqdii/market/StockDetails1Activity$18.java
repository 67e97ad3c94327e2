/*
 * Touch listener tied to the activity that handles no events itself.
 */
package com.velverio.iqdii.market;

import android.view.MotionEvent;
import android.view.View;

class StockDetails1Activity$18 implements View.OnTouchListener
{

    final StockDetails1Activity owner;

    StockDetails1Activity$18(StockDetails1Activity activity)
    {
        owner = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Returning false leaves the event unconsumed, so normal touch handling still runs.
        return false;
    }
}
