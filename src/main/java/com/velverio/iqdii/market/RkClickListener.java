/*
 * Click handler for the RK chart that draws from the owner's cached rkData first and refetches
 * through handelRK when needed. The refetch always uses the fsData captured when the listener was
 * built, not the cached data.
 */
package com.velverio.iqdii.market;

import android.view.View;

import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;

class RkClickListener implements View.OnClickListener {
	 final StockDetailsActivity owner;

	private final ResGetStockBjAndFs fsData;

	 RkClickListener(StockDetailsActivity owner, ResGetStockBjAndFs fsData) {
        this.owner = owner;
        this.fsData = fsData;
    }

    public void onClick(View v) {
        // With cached data, the chart type is set to 2 and redrawn at once. For example, with
        // chartRefreshTime 10000, a click at 14000 gives a difference of 4000, so there is no
        // refetch. A click at 15001 refetches and stores 15001.
        if (this.owner.rkData != null) {
            this.owner.currentChartType = 2;
            this.owner.handleFsDate((ResGetStockBjAndFs) this.owner.rkData.getData(), StockDetailsActivity.loginInfo.uid, this.owner.currentCode, this.owner.currentType, true, 2);
            // reload from the server at most every five seconds
            if (System.currentTimeMillis() - this.owner.chartRefreshTime > 5000) {
                this.owner.handelRK(this.fsData, StockDetailsActivity.loginInfo.uid, this.owner.currentCode, this.owner.currentType, true);
                this.owner.chartRefreshTime = System.currentTimeMillis();
                return;
            }
            return;
        }
        // With no cached data, handelRK runs on every click and chartRefreshTime is left
        // unchanged.
        this.owner.handelRK(this.fsData, StockDetailsActivity.loginInfo.uid, this.owner.currentCode, this.owner.currentType, true);
    }
}
