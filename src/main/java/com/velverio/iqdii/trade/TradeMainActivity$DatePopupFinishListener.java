/*
 * Confirms a date picked in the popup: it turns the three wheel positions into a date string,
 * closes the popup, and asks mHandler (message 10) to apply the date to the button whose view id
 * was passed in. The year, month and day arrays hold the wheel contents and are indexed by each
 * wheel's current item.
 */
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
    final TradeMainActivity activity;

    TradeMainActivity$DatePopupFinishListener(TradeMainActivity activity, int[] year, int[] month, int[] day, PopupWindow popupwindowCenter, int viewId) {
        this.activity = activity;
        this.year = year;
        this.month = month;
        this.day = day;
        this.popupwindowCenter = popupwindowCenter;
        this.viewId = viewId;
    }

    public void onClick(View v) {
        // If any wheel index falls outside its array, dateStr keeps its previous value, yet
        // message 10 is still sent, so the handler applies the old date again to the button and
        // reruns the query.
        if (this.activity.yearSpeed.getCurrentItem() < this.year.length && this.activity.monthSpeed.getCurrentItem() < this.month.length && this.activity.daySpeed.getCurrentItem() < this.day.length) {
            this.activity.dateStr = TraderHelpUtil.mergeToDateStr(this.year[this.activity.yearSpeed.getCurrentItem()], this.month[this.activity.monthSpeed.getCurrentItem()], this.day[this.activity.daySpeed.getCurrentItem()]);
        }

        this.popupwindowCenter.dismiss();
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putInt("id", this.viewId);
        msg.setData(b);
        msg.what = 10;
        this.activity.mHandler.sendMessage(msg);
    }

    private final int[] year;
    private final int[] month;
    private final int[] day;
    private final PopupWindow popupwindowCenter;
    private final int viewId;
}
