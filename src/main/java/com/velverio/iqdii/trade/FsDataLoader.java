/*
 * Background task that requests stock data for one code and uid using the activity's getParams_2
 * parameters, then reports to chartHandler. On result 1 it posts what 1 with the data and the
 * request details; on any other result it posts what 2. If an exception is thrown, the trace is
 * printed and no message is posted.
 */
package com.velverio.iqdii.trade;

import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.ReqGetStockBjAndFs;
import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;
import com.velverio.iqdii.util.Msg;

class FsDataLoader implements Runnable {

    final DownOrderActivity activity;

    private final String code;
    private final String uid;
    private final ResGetStockBjAndFs fsData;
    /**
     * fromClick and stockType play no part in the request; they only travel in the message so that
     * handleFsDate receives them back.
     */
    private final boolean fromClick;
    private final int stockType;
    
	
	FsDataLoader(DownOrderActivity activity, String code, String uid, ResGetStockBjAndFs fs, int stockType, boolean fromClick) {
	    this.activity = activity;
		this.code = code;
		this.uid = uid;
		this.fsData = fs;
		this.stockType = stockType;
		this.fromClick = fromClick;
    }

	@Override
	public void run() {
		try {
			ReqGetStockBjAndFs mReq = new ReqGetStockBjAndFs(activity.getParams_2(), code);
			mReq.uid = uid;
			Msg<ResGetStockBjAndFs> mMsg = activity.mDataManager.getStockBjAndFs(mReq);
			if (mMsg.getResult() == 1) {

				Message msg = new Message();
				msg.what = 1;
				Bundle b = new Bundle();
				b.putSerializable("mResGetStockBjAndFs", mMsg.getData());
				b.putString("uid", uid);
				b.putString("code", code);
				b.putInt("stockType", stockType);
				// This class always sends 0 here, while KlineDataLoader sends its own
				// stockChartType.
				b.putInt("stock_chart_type", 0);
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
