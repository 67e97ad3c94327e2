/*
 * Reloads one market section of the stock pool on pull-to-refresh. It resets the refresh timer,
 * starts the top-right loading indicator, then calls getStockPool for page 1 with that section's
 * current sort parameter, ascending flag and market key.
 */
package com.velverio.iqdii.market;

import android.widget.ListView;

import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.OnRefreshListener;

/**
 * 功能描述：上啦更多下啦刷新
 */
class MyStockAndStockPoolActivity$MyStockPoolOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    /*
    * 0：股票池沪深
    * 1：股票池港股
    * 2：股票池美股
    * */
    public final static int POOL_HS = 0;
    public final static int POOL_HK = 1;
    public final static int POOL_US = 2;
    final MyStockAndStockPoolActivity activity;
    /**
     * Set at construction to POOL_HS, POOL_HK or POOL_US; any other value only resets the timer
     * and shows the loading state.
     */
    private int type;

    public MyStockAndStockPoolActivity$MyStockPoolOnRefreshListener(MyStockAndStockPoolActivity myStockAndStockPoolActivity, int type) {
        this.activity = myStockAndStockPoolActivity;
        this.type = type;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.refershTimer();// 刷新本页面时候清除定时器

        activity.mDtRefreshLogdingTopRight.setLoading();
        switch (type) {
            // Each case passes its own pair of sort fields from the activity, so a section reloads
            // in the order last chosen for that section.
            case POOL_HS:
                // 沪深板块
                activity.getStockPool(MyStockAndStockPoolActivity.loginInfo.uid, 1, activity.currentParaHS,
                        activity.currentascHS, "mkt_hs");
                break;
            case POOL_HK:
                // 港股板块
                activity.getStockPool(MyStockAndStockPoolActivity.loginInfo.uid, 1, activity.currentParaHk,
                        activity.currentascHk, "mkt_hk");
                break;
            case POOL_US:
                // 美股板块
                activity.getStockPool(MyStockAndStockPoolActivity.loginInfo.uid, 1, activity.currentParaUS,
                        activity.currentascUS, "mkt_us");
                break;
            default:
                break;
        }
    }
}
