package com.velverio.iqdii.trade;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Order;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 可撤销的订单
 */
class TradeMainActivity$QueryCancelOrderTask implements Runnable {
    final TradeMainActivity this$0;

    TradeMainActivity$QueryCancelOrderTask(TradeMainActivity activity) {
        this.this$0 = activity;
    }

    public void run() {
        // Fetches today's orders and, for the "TSCI" broker, keeps those whose status is neither
        // "3" nor "4" as cancelable.
        try {
            this.this$0.mQueryTodayOrder = TradeMainActivity.mQueryDataMgr.queryTodayOrder();
            this.this$0.mOrderList = this.this$0.mQueryTodayOrder.getOrderList();
            if (TraderHelpUtil.currBrokerKey.equals("TSCI")) {
                this.this$0.mOrderCancelList = new ArrayList();
                Iterator iterator = this.this$0.mOrderList.iterator();

                while(iterator.hasNext()) {
                    Order order = (Order)iterator.next();
                    if (!"3".equals(order.order_status) && !"4".equals(order.order_status)) {
                        this.this$0.mOrderCancelList.add(order);
                    }
                }

                // Returning inside try still runs finally, so message 4 is always sent.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.this$0.mHandler.sendEmptyMessage(4);
        }

    }
}
