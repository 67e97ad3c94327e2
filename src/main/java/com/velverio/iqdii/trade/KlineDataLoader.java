/*
 * Background task that requests period data for a stock and reports to chartHandler in the same
 * message shape as FsDataLoader: what 1 on result 1 and what 2 otherwise. It asks for 360 entries
 * starting from today's date, with the period chosen from stockChartType. If an exception is
 * thrown, the trace is printed and no message is posted.
 */
package com.velverio.iqdii.trade;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.ReqGetStockBjAndKline;
import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;
import com.velverio.iqdii.util.Msg;

import java.text.SimpleDateFormat;
import java.util.Date;

class KlineDataLoader implements Runnable {

    final DownOrderActivity activity;

    private final String uid;
    private final String code;
    /**
     * Values 2, 3 and 4 select day, week and month. Any other value leaves mReq.type as the
     * request object set it.
     */
    private final int stockChartType;
    private final int stockType;
    private final boolean fromClick;
    
	KlineDataLoader(DownOrderActivity activity, String uid, String code, int stockChartType, int stockType, boolean fromClick) {
	    this.activity = activity;
		this.uid = uid;
		this.code = code;
		this.stockChartType = stockChartType;
		this.stockType = stockType;
		this.fromClick = fromClick;
    }

	@SuppressLint("SimpleDateFormat")
	public void run() {
		try {
			// A new formatter is built on each run, since SimpleDateFormat instances are not
			// thread-safe. The yyyyMMdd pattern gives an eight-digit year, month and day string.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			ReqGetStockBjAndKline mReq = new ReqGetStockBjAndKline(activity.getParams_2());
			mReq.uid = uid;
			mReq.code = code;

			switch (stockChartType) {
			case 2:
				mReq.type = "day";
				break;
			case 3:
				mReq.type = "week";
				break;

			case 4:
				mReq.type = "month";
				break;
			}

			mReq.count = "360";
			mReq.start = sdf.format(new Date());
			mReq.fq = "";

			Msg<ResGetStockBjAndFs> mMsg = activity.mDataManager.getStockBjAndKline(mReq);
			if (mMsg.getResult() == 1) {

				Message msg = new Message();
				msg.what = 1;
				Bundle b = new Bundle();
				b.putSerializable("mResGetStockBjAndFs", mMsg.getData());
				b.putString("uid", uid);
				b.putString("code", code);
				b.putInt("stockType", stockType);
				// Unlike FsDataLoader, this forwards the real stockChartType, so handleFsDate
				// receives the period that was requested.
				b.putInt("stock_chart_type", stockChartType);
				b.putBoolean("fromClick", fromClick);
				msg.setData(b);
				activity.chartHandler.sendMessage(msg);
			} else {
				activity.chartHandler.sendEmptyMessage(2);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
