/*
 * Background job that loads orders for a date range. When begin equals today's date in the
 * activity's pattern it asks for today's orders; otherwise it asks for history between begin and
 * end. The result object is stored on the worker thread, but mOrderList is replaced on the
 * handler's thread before message 1 is handled there.
 */
package com.velverio.iqdii.trade;

import com.velverio.iqdii.constant.TraderHelpUtil;

import java.util.Calendar;

/**
 * 查看订单之前的所有委托单（多日）
 */
class TradeMainActivity$QueryOrderTask implements Runnable {
    final TradeMainActivity activity;

    TradeMainActivity$QueryOrderTask(TradeMainActivity activity, String begin, String end) {
        this.activity = activity;
        this.begin = begin;
        this.end = end;
    }

    public void run() {
        // Stays 0 when the query throws, so the posted runnable keeps the previous mOrderList but
        // still dispatches message 1.
        int which = 0;
        try {
            // Only begin is checked, so begin today with any end still gives today's orders.
            if (this.begin.equals(TraderHelpUtil.calendarToString(Calendar.getInstance(), this.activity.pattern))) {
                this.activity.mQueryTodayOrder = TradeMainActivity.mQueryDataMgr.queryTodayOrder();
                which = 1;
            } else {
                this.activity.mQueryOrder = TradeMainActivity.mQueryDataMgr.queryHistoryOrder(this.begin, this.end);
                which = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            final int source = which;
            final TradeMainActivity activity = this.activity;
            activity.mHandler.post(new Runnable() {
                public void run() {
                    if (source == 1) {
                        activity.mOrderList = activity.mQueryTodayOrder.getOrderList();
                    } else if (source == 2) {
                        activity.mOrderList = activity.mQueryOrder.getOrderList();
                    }
                    // dispatchMessage runs handleMessage at once inside this runnable rather than
                    // queueing it.
                    activity.mHandler.dispatchMessage(activity.mHandler.obtainMessage(1));
                }
            });
        }

    }

    private final String begin;
    private final String end;
}
