/*
 * Worker-thread job that builds a K-line request, calls the data manager synchronously, caches a
 * successful reply on the activity by period and posts it to mHandler with the same bundle keys as
 * the intraday job.
 */
package com.velverio.iqdii.market;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.ReqGetStockBjAndKline;
import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;
import com.velverio.iqdii.util.Msg;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Background fetch of day (2), week (3) or month (4) K-line bars: 360 bars up to today. The reply
 * is kept as rkData, zkData or ykData (drawn at once by the next tab click) and goes to
 * handleFsDate through what 28; a failure is what 27.
 */
class StockDetailsActivity$16 implements Runnable {
    final StockDetailsActivity owner;
    private final String val$code;
    private final int val$type;
    private final String val$uid;
    private final int val$stockType;
    private final boolean val$fromClick;

    StockDetailsActivity$16(StockDetailsActivity activity, String code, int type, String uid, int stockType, boolean fromClick) {
        this.owner = activity;
        this.val$code = code;
        this.val$type = type;
        this.val$uid = uid;
        this.val$stockType = stockType;
        this.val$fromClick = fromClick;
    }

    @SuppressLint("SimpleDateFormat")
    public void run() {
        ReqGetStockBjAndKline request = new ReqGetStockBjAndKline(this.owner.getParams_2());
        request.uid = this.val$uid;
        request.code = this.val$code;
        // A type other than 2, 3 or 4 leaves request.type unset; the request is still sent,
        // nothing is cached, and a success still posts what 28 with that type.
        switch (this.val$type) {
            case 2:
                request.type = "day";
                break;
            case 3:
                request.type = "week";
                break;
            case 4:
                request.type = "month";
                break;
        }
        request.count = "360";
        // A new formatter each run, so no SimpleDateFormat is shared between threads; the date
        // uses the device's default time zone.
        request.start = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // fq is sent as an empty string.
        request.fq = "";
        Msg<ResGetStockBjAndFs> mMsg = this.owner.mDataManager.getStockBjAndKline(request);
        if (mMsg.getResult() == 1) {
            // The cache field is written on the worker thread before the message is sent, so when
            // the handler sees what 28 the matching field already holds this Msg.
            switch (this.val$type) {
                case 2:
                    this.owner.rkData = mMsg;
                    break;
                case 3:
                    this.owner.zkData = mMsg;
                    break;
                case 4:
                    this.owner.ykData = mMsg;
                    break;
            }
            Message message = new Message();
            message.what = 28;
            Bundle bundle = new Bundle();
            bundle.putSerializable("mResGetStockBjAndFs", mMsg.getData());
            bundle.putString("uid", this.val$uid);
            bundle.putString("code", this.val$code);
            bundle.putInt("stockType", this.val$stockType);
            // The period code goes back unchanged so the reply can be matched to the chart it was
            // fetched for.
            bundle.putInt("stock_chart_type", this.val$type);
            bundle.putBoolean("fromClick", this.val$fromClick);
            message.setData(bundle);
            this.owner.mHandler.sendMessage(message);
        } else {
            // Like the intraday job, the failure carries no period, and the cache keeps its
            // previous value.
            this.owner.mHandler.sendEmptyMessage(27);
        }
    }
}
