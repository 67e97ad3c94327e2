/*
 * Click handler for the ZK chart that draws from the owner's cached zkData first and refetches
 * through handelZK when needed. The refetch always uses the fsData captured when the listener was
 * built, not the cached data.
 */
package com.velverio.iqdii.market;

import android.view.View;

import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;

class ZkClickListener implements View.OnClickListener {
	 final StockDetailsActivity owner;

	private final ResGetStockBjAndFs fsData;

	 ZkClickListener(StockDetailsActivity owner, ResGetStockBjAndFs fsData) {
        this.owner = owner;
        this.fsData = fsData;
    }

    public void onClick(View v) {
        // With cached data, the chart type is set to 3 and redrawn at once. For example, with
        // chartRefreshTime 20000, a click at 24000 gives a difference of 4000, so there is no
        // refetch. A click at 25001 refetches and stores 25001.
        if (this.owner.zkData != null) {
            this.owner.currentChartType = 3;
            this.owner.handleFsDate((ResGetStockBjAndFs) this.owner.zkData.getData(), StockDetailsActivity.loginInfo.uid, this.owner.currentCode, this.owner.currentType, true, 3);
            // reload from the server at most every five seconds
            if (System.currentTimeMillis() - this.owner.chartRefreshTime > 5000) {
                this.owner.handelZK(this.fsData, StockDetailsActivity.loginInfo.uid, this.owner.currentCode, this.owner.currentType, true);
                this.owner.chartRefreshTime = System.currentTimeMillis();
                return;
            }
            return;
        }
        // With no cached data, handelZK runs on every click and chartRefreshTime is left
        // unchanged.
        this.owner.handelZK(this.fsData, StockDetailsActivity.loginInfo.uid, this.owner.currentCode, this.owner.currentType, true);
    }
}
