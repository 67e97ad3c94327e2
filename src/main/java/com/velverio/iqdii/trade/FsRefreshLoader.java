/*
 * Background task that sends the same stock request as FsDataLoader but does not check the result.
 * It posts the whole Msg, success or not, to chartHandler as what 0, together with the isBgRefresh
 * flag.
 */
package com.velverio.iqdii.trade;

import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.ReqGetStockBjAndFs;
import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;
import com.velverio.iqdii.util.Msg;

class FsRefreshLoader implements Runnable {

    final DownOrderActivity activity;

    private final String code;
    private final String uid;
    private final boolean isBgRefresh;
    
	FsRefreshLoader(DownOrderActivity activity, String code, String uid, boolean isBgRefresh) {
	    this.activity = activity;
		this.code = code;
		this.uid = uid;
		this.isBgRefresh = isBgRefresh;
    }

	public void run() {
		try {
			ReqGetStockBjAndFs mReq = new ReqGetStockBjAndFs(activity.getParams_2(), code);
			mReq.uid = uid;
			Msg<ResGetStockBjAndFs> mMsg = activity.mDataManager.getStockBjAndFs(mReq);
			Message msg = new Message();
			msg.what = 0;
			Bundle b = new Bundle();
			// The result check is left to ChartHandler case 0, which redraws with an empty
			// response whenever the result is not 1.
			b.putSerializable("msg", mMsg);
			b.putBoolean("isBgRefresh", isBgRefresh);
			msg.setData(b);
			activity.chartHandler.sendMessage(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
