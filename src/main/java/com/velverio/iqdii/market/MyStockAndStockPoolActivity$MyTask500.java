/*
 * Variant of the refresh task that always reads the WiFi refresh rate, whatever the network type.
 * When that rate is non-zero, the activity is visible and market E, N or A passes the same
 * prefix-of-"o" status test, it refreshes and then cancels activity.mTimer.
 */
package com.velverio.iqdii.market;

import com.velverio.iqdii.datamanager.bean.MarketStatuesDes;
import com.velverio.iqdii.util.IQDIILog;

import java.util.TimerTask;

/**
 * 类名称: MyStockAndStockPoolActivity$MyTask500
 */
class MyStockAndStockPoolActivity$MyTask500 extends TimerTask {
    final MyStockAndStockPoolActivity activity;

    MyStockAndStockPoolActivity$MyTask500(MyStockAndStockPoolActivity myStockAndStockPoolActivity) {
        this.activity = myStockAndStockPoolActivity;
    }

    @Override
    public void run() {
        if (MyStockAndStockPoolActivity.mSharePreferenceUtil.getWifiRefreshRate() != 0) {
            if (activity.activityIsVisable) {
                IQDIILog.e("-- 延迟500刷新 -", "-----------  延迟500刷新  --------");
                MarketStatuesDes mMarketStatuesDesE = activity.getMarketStaues("E");
                MarketStatuesDes mMarketStatuesDesN = activity.getMarketStaues("N");
                MarketStatuesDes mMarketStatuesDesA = activity.getMarketStaues("A");
                if ("o".startsWith(mMarketStatuesDesE.getStaues()) || "o".startsWith(mMarketStatuesDesN.getStaues()) || "o".startsWith(mMarketStatuesDesA.getStaues())) {
                    activity.timerRefesh();
                    // The timer is cancelled only after a matching run, so runs that find no
                    // matching market leave it running.
                    activity.mTimer.cancel();
                }
            }
        }
    }
}
