/*
 * Timer task that refreshes the user's stock list. Each run uses the WiFi refresh-rate setting
 * when activity.netType is "wifi" and the other rate setting otherwise. A rate of 0 skips the run,
 * and so does an activity that is not visible. Otherwise it fetches status for markets E, N and A
 * and calls timerRefesh if at least one passes the status test.
 */
package com.velverio.iqdii.market;

import com.velverio.iqdii.datamanager.bean.MarketStatuesDes;
import com.velverio.iqdii.util.IQDIILog;

import java.util.TimerTask;

/**
 * 类名称: MyStockAndStockPoolActivity$MyTask
 */
class MyStockAndStockPoolActivity$MyTask extends TimerTask {
    final MyStockAndStockPoolActivity activity;

    MyStockAndStockPoolActivity$MyTask(MyStockAndStockPoolActivity myStockAndStockPoolActivity) {
        this.activity = myStockAndStockPoolActivity;
    }

    @Override
    public void run() {
        // 我的自选刷新
        if ("wifi".equals(activity.netType)) {
            if (MyStockAndStockPoolActivity.mSharePreferenceUtil.getWifiRefreshRate() != 0) {
                if (activity.activityIsVisable) {
                    IQDIILog.e("-- 自选 刷新  wifi-", "-----------  自选 刷新  --------");
                    MarketStatuesDes mMarketStatuesDesE = activity.getMarketStaues("E");
                    MarketStatuesDes mMarketStatuesDesN = activity.getMarketStaues("N");
                    MarketStatuesDes mMarketStatuesDesA = activity.getMarketStaues("A");
                    // The call is reversed: "o".startsWith(status) asks whether the status is a
                    // prefix of "o". A status of "o" matches and "open" does not, and a null
                    // status throws a NullPointerException.
                    if ("o".startsWith(mMarketStatuesDesE.getStaues()) || "o".startsWith(mMarketStatuesDesN.getStaues()) || "o".startsWith(mMarketStatuesDesA.getStaues())) {
                        activity.timerRefesh();
                    }
                }
            }
        }
        else {
            if (MyStockAndStockPoolActivity.mSharePreferenceUtil.getRefreshRate() != 0) {
                if (activity.activityIsVisable) {
                    IQDIILog.e("-- 自选 刷新  2G-", "-----------  自选 刷新  --------");
                    MarketStatuesDes mMarketStatuesDesE = activity.getMarketStaues("E");
                    MarketStatuesDes mMarketStatuesDesN = activity.getMarketStaues("N");
                    MarketStatuesDes mMarketStatuesDesA = activity.getMarketStaues("A");
                    // Same test as in the WiFi branch.
                    if ("o".startsWith(mMarketStatuesDesE.getStaues()) || "o".startsWith(mMarketStatuesDesN.getStaues()) || "o".startsWith(mMarketStatuesDesA.getStaues())) {
                        activity.timerRefesh();
                    }
                }
            }
        }
    }
}
