/*
 * Tapping a holdings row switches the screen to the sell form: it moves the pager to page 1,
 * checks the sell radio button, sets orderSide to SALE and fills the form from the tapped Holding.
 */
package com.velverio.iqdii.trade;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.velverio.iqdii.datamanager.bean.Holding;

class TradeMainActivity$HoldingItemClickListener implements OnItemClickListener {
    final TradeMainActivity activity;

    TradeMainActivity$HoldingItemClickListener(TradeMainActivity tradeMainActivity) {
        this.activity = tradeMainActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        activity.mViewPagerMaikets.setCurrentItem(1);
        activity.mRadioButtonSell.setChecked(true);
        // position indexes mHoldingListTmp directly, so that list must match the rows the adapter
        // shows.
        Holding sellStock = activity.mHoldingListTmp.get(position);
        TradeMainActivity tradeMainActivity = activity;
        tradeMainActivity.orderSide = tradeMainActivity.SALE;

        activity.setSellState(sellStock);
    }
}
