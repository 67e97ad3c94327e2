/*
 * Click handler that passes the fsData captured when the listener was built to handel5D. It also
 * passes the logged-in uid and the owner's currentCode and currentType, all read at the moment of
 * the click.
 */
package com.velverio.iqdii.market;

import android.view.View;

import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;

class FiveDayClickListener implements View.OnClickListener {
	 final StockDetailsActivity owner;

	private final ResGetStockBjAndFs fsData;

	 FiveDayClickListener(StockDetailsActivity owner, ResGetStockBjAndFs fsData) {
        this.owner = owner;
        this.fsData = fsData;
    }

    public void onClick(View v) {
        this.owner.handel5D(this.fsData, StockDetailsActivity.loginInfo.uid, this.owner.currentCode, this.owner.currentType);
    }
}
