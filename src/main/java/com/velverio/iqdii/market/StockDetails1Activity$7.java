/*
 * Click handler that passes the activity's call method a phone string fixed at construction, so
 * every click uses the same value.
 */
package com.velverio.iqdii.market;

import android.view.View;

class StockDetails1Activity$7 implements View.OnClickListener
{

    final StockDetails1Activity owner;
    private final String phone;

    StockDetails1Activity$7(StockDetails1Activity activity, String s)
    {
        owner = activity;
        phone = s;
    }

    @Override
    public void onClick(View v)
    {
        owner.call(phone);
    }
}
