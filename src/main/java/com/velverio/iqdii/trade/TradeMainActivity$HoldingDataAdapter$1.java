/*
 * Click handler for one holdings row. It moves the pager to page 1, checks the sell radio button,
 * shows only the sell panel, sets the order side to SALE and passes the row's holding to
 * setSellState.
 */
package com.velverio.iqdii.trade;

import android.view.View;

import com.velverio.iqdii.datamanager.bean.Holding;

class TradeMainActivity$HoldingDataAdapter$1
  implements android.view.View.OnClickListener
{

	final TradeMainActivity$HoldingDataAdapter adapter;
	
	private final int position;


	TradeMainActivity$HoldingDataAdapter$1(TradeMainActivity$HoldingDataAdapter holdingdataadapter,int param)
    {
	    adapter=holdingdataadapter;
	    
	    position=param;
	    
    }

    public void onClick(View view)
    {
        adapter.activity.mViewPagerMaikets.setCurrentItem(1);
        adapter.activity.mRadioButtonSell.setChecked(true);
        // The holding is looked up at click time, so it is whatever mHoldingListTmp holds at that
        // index at that moment.
        Holding holding = adapter.activity.mHoldingListTmp.get(position);
        adapter.activity.mLinearLayoutBuyMain.setVisibility(View.GONE);
        adapter.activity.mLinearLayoutSellMain.setVisibility(View.VISIBLE);
        adapter.activity.mLinearLayoutUpdatCancleMain.setVisibility(View.GONE);
        adapter.activity.orderSide = adapter.activity.SALE;
        adapter.activity.setSellState(holding);
    }
}
