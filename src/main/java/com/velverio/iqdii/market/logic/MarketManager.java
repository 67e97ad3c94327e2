/*
 * Static entry points that each start one new AsyncTask for a section of a stock's detail data and
 * hand it the caller's callback; nothing is stored between calls. A fresh task is built on every
 * call because an AsyncTask instance can be executed only once. Each task calls onPre on the UI
 * thread (except the task started by getJKData), fetches through DataManager on a worker thread,
 * then calls onSuccess or onFail back on the UI thread.
 */
package com.velverio.iqdii.market.logic;

import android.content.Context;

import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.ReqGetStockBjAndKline;
import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;
import com.velverio.iqdii.datamanager.bean.ResGetStockContent;
import com.velverio.iqdii.datamanager.bean.ResGetStockFinance;
import com.velverio.iqdii.datamanager.bean.ResGetStockList;
import com.velverio.iqdii.datamanager.bean.ResGetStockNewsList;
import com.velverio.iqdii.datamanager.bean.ResGetStockNoticList;
import com.velverio.iqdii.datamanager.bean.ResGetStockTl;
import com.velverio.iqdii.datamanager.bean.ResGetStockZJ;

public class MarketManager {

	/**
	 * Callback contract shared by every task. T is fixed only by these methods' signatures,
	 * because the tasks hold the raw type, so the data given to onSuccess is type-checked only
	 * where these methods are called.
	 */
	public interface CallBack<T> {

		void onPre();
		void onSuccess(T data);
		void onFail();

	}

	//涨幅榜
	public static void getZFBData(Context context,DataManager dataManager,CallBack<ResGetStockList> callBack,String currentCode){
		// Constructor argument order differs between tasks: callback, context, code, manager here;
		// callback, manager, context, code for the ZJ, GD and finance tasks; manager first for the
		// content task. Check each constructor when adding a call.
		new StockRankDescTask(callBack, context, currentCode, dataManager).execute();
	}

	//跌幅榜
	public static void getDFBData(final Context context, DataManager dataManager, final CallBack<ResGetStockList> callBack, final String currentCode){
		new StockRankAscTask(callBack, context, currentCode, dataManager).execute();
	}

	//换手率
	public static void getHSLData(Context context,DataManager dataManager,CallBack<ResGetStockList> callBack,String currentCode){
		new StockHslTask(callBack, context, currentCode, dataManager).execute();
	}

	//资金
	public static void getZJData(final Context context, DataManager dataManager, CallBack<ResGetStockZJ> callBack,String currentCode){
		new StockZjTask(callBack, dataManager, context, currentCode).execute();
	}

	public static void getGDData(Context context,DataManager dataManager,CallBack<ResGetStockFinance> callBack,String currentCode){
		new StockGdTask(callBack, dataManager, context, currentCode).execute();
	}

	//简况
	public static void getJKData(Context context,DataManager dataManager,CallBack<ResGetStockContent> callBack, String currentCode) {
		// StockContentTask does not override onPreExecute, so this callback never receives onPre.
		new StockContentTask(dataManager, context, currentCode, callBack).execute();
	}
	//权证
	public static void getWLData(Context context,DataManager dataManager,CallBack<ResGetStockList> callBack,String currentCode){
		new StockWarrantListTask(callBack, context, currentCode, dataManager).execute();
	}

	//牛熊证
	public static void getNXData(Context context,DataManager dataManager,CallBack<ResGetStockList> callBack,String currentCode){
		new StockCbbcListTask(callBack, context, currentCode, dataManager).execute();
	}

	//财务
	public static void getCWData(Context context,DataManager dataManager,CallBack<ResGetStockFinance> callBack,String currentCode){
		new StockFinanceTask(callBack, dataManager, context, currentCode).execute();
	}

	//分时K线
	public static void getKLineData(DataManager dataManager,ReqGetStockBjAndKline reqGkline,CallBack<ResGetStockBjAndFs> callBack){
		// Takes no Context or code: the caller builds the whole request.
		new KlineTask(callBack, dataManager, reqGkline).execute();
	}

	public static void getTLData(Context context,DataManager dataManager,CallBack<ResGetStockTl> callBack,String currentCode){
		new StockTlTask(callBack, context, currentCode, dataManager).execute();
	}

	//公告
	public static void getGGData(Context context,DataManager dataManager,CallBack<ResGetStockNoticList> callBack,String currentCode){
		new StockNoticeListTask(callBack, context, currentCode, dataManager).execute();
	}

	//新闻
	public static void getXWData(Context context,DataManager dataManager,CallBack<ResGetStockNewsList> callBack,String currentCode){
		new StockNewsListTask(callBack, context, currentCode, dataManager).execute();
	}
}
