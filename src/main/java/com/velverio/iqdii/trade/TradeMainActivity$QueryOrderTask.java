package com.velverio.iqdii.trade;

import com.velverio.iqdii.constant.TraderHelpUtil;

import java.util.Calendar;

/**
 * 查看订单之前的所有委托单（多日）
 */
class TradeMainActivity$QueryOrderTask implements Runnable {
    final TradeMainActivity this$0;

    TradeMainActivity$QueryOrderTask(TradeMainActivity activity, String begin, String end) {
        this.this$0 = activity;
        this.begin = begin;
        this.end = end;
    }

    public void run() {
        try {
            // A start date equal to today picks the today query, which ignores end; any other
            // start queries history over begin..end.
            if (this.begin.equals(TraderHelpUtil.calendarToString(Calendar.getInstance(), this.this$0.pattern))) {
                this.this$0.mQueryTodayOrder = TradeMainActivity.mQueryDataMgr.queryTodayOrder();
                this.this$0.mOrderList = this.this$0.mQueryTodayOrder.getOrderList();
            } else {
                this.this$0.mQueryOrder = TradeMainActivity.mQueryDataMgr.queryHistoryOrder(this.begin, this.end);
                this.this$0.mOrderList = this.this$0.mQueryOrder.getOrderList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Posted even on failure so the handler can alert and clear the loading state.
            this.this$0.mHandler.sendEmptyMessage(1);
        }

    }

    private final String begin;
    private final String end;
}
