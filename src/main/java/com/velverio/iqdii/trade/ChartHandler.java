/*
 * Draws chart results that background loaders post to the main thread. what 0 carries a whole Msg
 * from FsRefreshLoader and redraws cartView in every case. what 1 carries successful data plus
 * request details from FsDataLoader or KlineDataLoader and hands them to handleFsDate. what 2
 * marks the stock loading indicator as failed.
 */
package com.velverio.iqdii.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.QT;
import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;
import com.velverio.iqdii.util.Msg;

class ChartHandler extends Handler {

    final DownOrderActivity activity;
    
	ChartHandler(DownOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Msg mMsg = null;
			activity.mDtRefreshLogdingTopRight.setLoaded();
			mMsg = (Msg) msg.getData().get("msg");
			boolean isBgRefresh = msg.getData().getBoolean("isBgRefresh");
			ResGetStockBjAndFs mResGetStockBjAndFs = null;
			new QT();
			// A result of 1 uses the returned response. Any other result redraws with a freshly
			// built empty response, so cartView is redrawn on both paths.
			if (mMsg.getResult() == 1) {
				mResGetStockBjAndFs = (ResGetStockBjAndFs) mMsg.getT();
				activity.handlerChart(activity.cartView, mResGetStockBjAndFs);
			}
			else {
				mResGetStockBjAndFs = new ResGetStockBjAndFs();
				activity.handlerChart(activity.cartView, mResGetStockBjAndFs);
			}
			break;
		case 1:
			ResGetStockBjAndFs rB5D = null;
			Bundle b = msg.getData(); // 得到数据包
			// These keys must match the ones the loaders write. stock_chart_type is always 0 from
			// FsDataLoader and is the requested period value from KlineDataLoader.
			rB5D = (ResGetStockBjAndFs) b.getSerializable("mResGetStockBjAndFs");
			String uid = b.getString("uid");
			String code = b.getString("code");

			int stockType = b.getInt("stockType");
			int stock_chart_type = b.getInt("stock_chart_type");
			boolean fromClick = b.getBoolean("fromClick");
			activity.handleFsDate(rB5D, uid, code, stockType, fromClick, stock_chart_type);

			break;
		case 2:
			activity.mDtLogdingStock0.setLoadFail();
			break;
		default:
			break;
		}
	}
}
