/*
 * Timer task for periodic refresh of the stock details screen. It calls timerRefesh only while the
 * activity is visible and the refresh rate for the current network type is non-zero.
 */
package com.velverio.iqdii.market;

import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.Utils;

import java.util.TimerTask;

class StockDetailsActivity$MyTask extends TimerTask {
    final StockDetailsActivity owner;

    StockDetailsActivity$MyTask(StockDetailsActivity stockDetailsActivity) {
        this.owner = stockDetailsActivity;
    }

    public void run() {
        // On "wifi" the Wi-Fi refresh rate decides. Any other network type falls back to the
        // general refresh rate, so either setting at 0 turns the timer off for that network.
        if ("wifi".equals(Utils.getNetType(this.owner))) {
            if (StockDetailsActivity.mSharePreferenceUtil.getWifiRefreshRate() != 0 && this.owner.activityIsVisable) {
                IQDIILog.e("--个股个股 -- WIFI-", "--传说中的定时刷新--");
                this.owner.timerRefesh();
            }
        } else if (StockDetailsActivity.mSharePreferenceUtil.getRefreshRate() != 0 && this.owner.activityIsVisable) {
            IQDIILog.e("--个股个股-- 2G", "--传说中的定时刷新--");
            this.owner.timerRefesh();
        }
    }
}
