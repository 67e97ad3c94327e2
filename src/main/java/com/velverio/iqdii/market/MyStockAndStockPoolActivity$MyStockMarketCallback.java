/*
 * Handles the watchlist quote request. On success the server list becomes the shared static
 * myStocks. On exception or failure the list is reloaded from the cache for the logged-in uid and
 * a failure toast is shown. Every path then posts an empty message to the activity handler: 0 to
 * render the list, or 4 for the empty view.
 */
package com.velverio.iqdii.market;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.ResGetMyStockMarket;
import com.velverio.iqdii.market.logic.MyStockManager;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.ResourcesUtil;
import com.velverio.iqdii.util.Utils;

class MyStockAndStockPoolActivity$MyStockMarketCallback implements MyStockManager.CallBack<Msg<ResGetMyStockMarket>> {
    final MyStockAndStockPoolActivity activity;

    MyStockAndStockPoolActivity$MyStockMarketCallback(MyStockAndStockPoolActivity activity) {
        this.activity =  activity;
    }

    public void onException(String s) {
        MyStockAndStockPoolActivity.myStocks = this.activity.myStockManager.getMyStockMarketFromCache(MyStockAndStockPoolActivity.loginInfo.uid);
        Utils.showTostCenter(this.activity, ResourcesUtil.getString(this.activity, R.string.query_mystock_notic_fail));
        // Only these fallbacks can send 4. A cache with no entries shows the empty view, while a
        // non-empty cache is rendered the same way as fresh data.
        if(MyStockAndStockPoolActivity.myStocks.size() == 0) {
            this.activity.mHandler.sendEmptyMessage(4);
        } else {
            this.activity.mHandler.sendEmptyMessage(0);
        }

    }

    public void onFail(Msg<ResGetMyStockMarket> msg) {
        MyStockAndStockPoolActivity.myStocks = this.activity.myStockManager.getMyStockMarketFromCache(MyStockAndStockPoolActivity.loginInfo.uid);
        Utils.showTostCenter(this.activity, ResourcesUtil.getString(this.activity, R.string.query_mystock_notic_fail));
        if(MyStockAndStockPoolActivity.myStocks.size() == 0) {
            this.activity.mHandler.sendEmptyMessage(4);
        } else {
            this.activity.mHandler.sendEmptyMessage(0);
        }

    }

    public void onSuccess(Msg<ResGetMyStockMarket> msg) {
        MyStockAndStockPoolActivity.myStocks = msg.getData().getList();
        this.activity.mHandler.sendEmptyMessage(0);
    }
}
