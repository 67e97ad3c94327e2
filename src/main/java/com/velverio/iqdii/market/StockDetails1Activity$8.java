package com.velverio.iqdii.market;

import android.widget.PopupWindow;

class StockDetails1Activity$8 implements PopupWindow.OnDismissListener
{

    final StockDetails1Activity this$0;

    StockDetails1Activity$8(StockDetails1Activity activity)
    {
        this$0 = activity;
    }

    @Override
    public void onDismiss()
    {
    }
}
