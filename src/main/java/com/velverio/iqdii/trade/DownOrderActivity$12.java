package com.velverio.iqdii.trade;

import com.velverio.iqdii.datamanager.bean.Holding;
import com.velverio.iqdii.datamanager.bean.Order;
import com.velverio.iqdii.datamanager.bean.QueryTodayOrderRes;

import java.util.List;

class DownOrderActivity$12 implements Runnable {
    final DownOrderActivity activity;

    DownOrderActivity$12(DownOrderActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {

            // Holdings and today's orders are fetched independently, so a failure in one still
            // lets the other load.
            // The lists the adapters read change on the main thread, before message 0 tells the adapters.
            final List<Holding> holdings = DownOrderActivity.mQueryDataMgr.queryHolding().getHoldingList();
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    activity.mHoldingList = holdings;
                }
            });
            this.activity.isFreshing = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
           final QueryTodayOrderRes orders = DownOrderActivity.mQueryDataMgr.queryTodayOrder();
           final List<Order> list = orders.getOrderList();
           this.activity.runOnUiThread(new Runnable() {
               public void run() {
                   activity.mQueryOrder = orders;
                   activity.mOrderList = list;
               }
           });

        } catch (Exception e2) {
            e2.printStackTrace();

        }
        finally{
            // Message 0 is sent even when the order query fails, so the loading indicator is
            // always cleared.
            this.activity.mHandler.sendEmptyMessage(0);
        }

    }
}
