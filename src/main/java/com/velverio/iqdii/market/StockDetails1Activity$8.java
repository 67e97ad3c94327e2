/*
 * Dismiss listener for an activity popup that takes no action when the popup closes.
 */
package com.velverio.iqdii.market;

import android.widget.PopupWindow;

class StockDetails1Activity$8 implements PopupWindow.OnDismissListener
{

    final StockDetails1Activity owner;

    StockDetails1Activity$8(StockDetails1Activity activity)
    {
        owner = activity;
    }

    @Override
    public void onDismiss()
    {
    }
}
