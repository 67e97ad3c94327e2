/*
 * Click handler that calls the activity's buyOrShell with the fixed argument "s", ignoring the
 * clicked view.
 */
package com.velverio.iqdii.market;

import android.view.View;

class StockDetails1Activity$4 implements View.OnClickListener
{

    final StockDetails1Activity owner;

    StockDetails1Activity$4(StockDetails1Activity activity)
    {
        owner = activity;
    }

    @Override
    public void onClick(View v)
    {
        owner.buyOrShell("s");
    }
}
