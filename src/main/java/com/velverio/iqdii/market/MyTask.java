package com.velverio.iqdii.market;

import java.util.TimerTask;

/**
 * Periodic timer job that refreshes market data while the activity is visible, using the Wi-Fi or
 * mobile-data refresh rate setting depending on the network.
 */
class MyTask extends TimerTask {
    final MarketActivity marketActivity;

    MyTask(MarketActivity marketActivity) {
        super();
        this.marketActivity = marketActivity;
    }

    @Override
    public void run() {
        // 判断网络是不是wifi如果是,判断wifi刷新时间
        if ("wifi".equals(marketActivity.netType)) {
            // A rate of 0 turns timed refresh off for this network type; standTime counts only the
            // ticks where a refresh actually ran.
            if (MarketActivity.mSharePreferenceUtil.getWifiRefreshRate() != 0 && marketActivity.activityIsVisable) {
                marketActivity.timerRefesh();
                marketActivity.standTime++;
            }
        } else {
            // 如果不是wifi判断流量刷新时间
            if (MarketActivity.mSharePreferenceUtil.getRefreshRate() != 0 && marketActivity.activityIsVisable) {
                marketActivity.timerRefesh();
                marketActivity.standTime++;
            }
        }

    }
}
