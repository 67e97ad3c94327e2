/*
 * Click handler that replaces the center popup with the call popup.
 */
package com.velverio.iqdii.market;

import android.view.View;

class StockDetails1Activity$3 implements View.OnClickListener
{

    final StockDetails1Activity owner;
    /**
     * The view captured at construction, which is later passed to showPopupWindowCall.
     */
    private final View parent;

    StockDetails1Activity$3(StockDetails1Activity activity, View view)
    {
        owner = activity;
        parent = view;
    }

    @Override
    public void onClick(View v)
    {
        owner.mPopupwindowCenter.dismiss();
        owner.showPopupWindowCall(parent);
    }
}
