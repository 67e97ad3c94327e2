/*
 * Background job that loads trades for a date range. When begin equals today's date in the
 * activity's pattern it asks for today's trades; otherwise it asks for history between begin and
 * end. The result is stored here, but mTradeList is replaced on the handler's thread before
 * message 2 is handled there.
 */
package com.velverio.iqdii.trade;

import com.velverio.iqdii.constant.TraderHelpUtil;

import java.util.Calendar;

/**
 * 查看成交之前的所有成交单（多日）
 */
class TradeMainActivity$QueryTradeTask implements Runnable {
    final TradeMainActivity activity;

    TradeMainActivity$QueryTradeTask(TradeMainActivity activity, String begin, String end) {
        this.activity = activity;
        this.begin = begin;
        this.end = end;
    }

    public void run() {
        // Stays 0 when the query throws, so the posted runnable keeps the previous mTradeList but
        // still dispatches message 2.
        int which = 0;
        try {
            // Only begin is checked, so begin today with any end still gives today's trades.
            if (this.begin.equals(TraderHelpUtil.calendarToString(Calendar.getInstance(), this.activity.pattern))) {
                this.activity.mQueryTodayTrade = TradeMainActivity.mQueryDataMgr.queryTodayTrade();
                which = 1;
            } else {
                this.activity.mQueryTrade = TradeMainActivity.mQueryDataMgr.queryHistoryTrade(this.begin, this.end);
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
                        activity.mTradeList = activity.mQueryTodayTrade.getTradeList();
                    } else if (source == 2) {
                        activity.mTradeList = activity.mQueryTrade.getTradeList();
                    }
                    // dispatchMessage runs handleMessage at once inside this runnable rather than
                    // queueing it.
                    activity.mHandler.dispatchMessage(activity.mHandler.obtainMessage(2));
                }
            });
        }

    }

    private final String begin;
    private final String end;
}
