package com.velverio.iqdii.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;

import com.velverio.iqdii.constant.TraderHelpUtil;

/**
 * 确认选择的日期
 */
class TradeMainActivity$DatePopupFinishListener implements View.OnClickListener {
    final TradeMainActivity this$0;

    TradeMainActivity$DatePopupFinishListener(TradeMainActivity activity, int[] year, int[] month, int[] day, PopupWindow popupwindowCenter, int viewId) {
        this.this$0 = activity;
        this.year = year;
        this.month = month;
        this.day = day;
        this.popupwindowCenter = popupwindowCenter;
        this.viewId = viewId;
    }

    public void onClick(View v) {
        // Each wheel index must lie inside its array; otherwise dateStr keeps its previous value
        // but message 10 is still sent.
        if (this.this$0.yearSpeed.getCurrentItem() < this.year.length && this.this$0.monthSpeed.getCurrentItem() < this.month.length && this.this$0.daySpeed.getCurrentItem() < this.day.length) {
            this.this$0.dateStr = TraderHelpUtil.mergeToDateStr(this.year[this.this$0.yearSpeed.getCurrentItem()], this.month[this.this$0.monthSpeed.getCurrentItem()], this.day[this.this$0.daySpeed.getCurrentItem()]);
        }

        this.popupwindowCenter.dismiss();
        // The button id travels in the bundle so message 10 knows which date field to update.
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putInt("id", this.viewId);
        msg.setData(b);
        msg.what = 10;
        this.this$0.mHandler.sendMessage(msg);
    }

    private final int[] year;
    private final int[] month;
    private final int[] day;
    private final PopupWindow popupwindowCenter;
    private final int viewId;
}
