/*
 * Background job that fetches today's orders into the activity. For the TSCI broker it also
 * rebuilds the list of orders that can still be cancelled. Message 4 then goes to the activity's
 * mHandler.
 */
package com.velverio.iqdii.trade;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Order;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 可撤销的订单
 */
class TradeMainActivity$QueryCancelOrderTask implements Runnable {
    final TradeMainActivity activity;

    TradeMainActivity$QueryCancelOrderTask(TradeMainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            this.activity.mQueryTodayOrder = TradeMainActivity.mQueryDataMgr.queryTodayOrder();
            this.activity.mOrderList = this.activity.mQueryTodayOrder.getOrderList();
            // For any other broker mOrderCancelList is left as it was and only mOrderList is
            // refreshed.
            if (TraderHelpUtil.currBrokerKey.equals("TSCI")) {
                this.activity.mOrderCancelList = new ArrayList();
                Iterator iterator = this.activity.mOrderList.iterator();

                while(iterator.hasNext()) {
                    Order order = (Order)iterator.next();
                    // Orders with status "3" or "4" are skipped; every other status, null
                    // included, counts as cancellable.
                    if (!"3".equals(order.order_status) && !"4".equals(order.order_status)) {
                        this.activity.mOrderCancelList.add(order);
                    }
                }

                // The finally block still runs after this return, so message 4 is sent on every
                // path, failures included.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.activity.mHandler.sendEmptyMessage(4);
        }

    }
}
