/*
 * Handles a pull-to-refresh gesture for a single market list. It restarts the activity's refresh
 * timer, switches the top-right indicator to loading and requests page 1 of the market chosen by
 * marketType. The constants give type values 0 to 4 for HS, HK, HGT, US and ALL.
 */
package com.velverio.iqdii.market;

import android.widget.ScrollView;

import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.OnRefreshListener;

class MyOnRefreshListener implements OnRefreshListener<ScrollView> {

    public static final int HS = 0;
    public static final int HK = 1;
    public static final int HGT = 2;
    public static final int US = 3;
    public static final int ALL = 4;

    final MarketActivity marketActivity;
    /**
     * Fixed at construction, so each list gets its own listener instance.
     */
    private int marketType;
    public MyOnRefreshListener(MarketActivity marketActivity, int type) {
        super();
        this.marketActivity = marketActivity;
        this.marketType = type;
    }
    @Override
    public void onRefresh(
            PullToRefreshBase<
                    ScrollView> refreshView) {
        marketActivity.refershTimer();
        marketActivity.mDtRefreshLogdingTopRight.setLoading();
        // A type outside 0 to 4 matches no case, so nothing is fetched, although the indicator has
        // already been switched to loading.
        switch (marketType){
            case HS:
                marketActivity.getMarketHS(1);
                break;
            case HK:
                marketActivity.getMarketHK(1);
                break;
            case HGT:
                marketActivity.getMarketHGT(1);
                break;
            case US:
                marketActivity.getMarketUS(1);
                break;
            case ALL:
                marketActivity.getMarketALL(1);
                break;
        }
    }
}
