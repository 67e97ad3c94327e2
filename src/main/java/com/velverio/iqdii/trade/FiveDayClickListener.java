/*
 * Click handler that calls handel5D with the response captured at construction, the logged-in uid,
 * the activity's market stock code and current type. Clicks before a market stock code exists do
 * nothing.
 */
package com.velverio.iqdii.trade;

import android.view.View;

import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;

class FiveDayClickListener implements View.OnClickListener {

    final DownOrderActivity activity;
    
    /**
     * Fixed when the listener is created, so every click passes this same response reference.
     */
    private final ResGetStockBjAndFs fsData;
	
	FiveDayClickListener(DownOrderActivity activity, ResGetStockBjAndFs fs) {
	    this.activity = activity;
		this.fsData = fs;
    }

	@Override
	public void onClick(View v) {
		if(activity.market_stock_code != null){
			activity.handel5D(fsData, DownOrderActivity.loginInfo.uid, activity.market_stock_code, activity.currentType);
		}
	}
}
