/*
 * Handles the result of fetching the watchlist groups: success goes on to getALittleMyStockMarket,
 * while a failure or an exception shows a centered toast and falls back to getMyStockMarket.
 */
package com.velverio.iqdii.market;

import com.velverio.iqdii.datamanager.bean.ResGetMyStock;
import com.velverio.iqdii.market.logic.MyStockManager;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

class MyStockAndStockPoolActivity$ALittleMyStockCallback implements MyStockManager.CallBack<Msg<ResGetMyStock>> {
    final MyStockAndStockPoolActivity activity;

    MyStockAndStockPoolActivity$ALittleMyStockCallback(MyStockAndStockPoolActivity activity) {
        this.activity = activity;
    }

    public void onException(String s) {
        Utils.showTostCenter(this.activity, "获取我的自选失败");
        // Both failure paths end in getMyStockMarket, so a quote load still starts after the
        // toast.
        this.activity.getMyStockMarket();
    }

    public void onFail(Msg<ResGetMyStock> msg) {
        Utils.showTostCenter(this.activity, "获取我的自选失败");
        this.activity.getMyStockMarket();
    }

    public void onSuccess(Msg<ResGetMyStock> msg) {
        this.activity.getALittleMyStockMarket();
    }
}
