/*
 * Keeps the signed-in user's watchlist of stock codes in memory and in a per-user ACache entry,
 * and syncs it with the server. The singleton is rebuilt whenever the requested uid changes, and
 * its constructor loads the cached list at once. getMyStock replaces the local list from the
 * server's first group. editMyStock sends add, delete or cover operations and applies them locally
 * only after the server returns result 1. editMyStockAnonymous edits the local list without any
 * network call. Market quotes for the list are fetched separately and cached under their own key.
 */
package com.velverio.iqdii.market.logic;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.database.TbMyStockHelper;
import com.velverio.iqdii.datamanager.bean.MyStock;
import com.velverio.iqdii.datamanager.bean.Oper;
import com.velverio.iqdii.datamanager.bean.ReqEditMyStock;
import com.velverio.iqdii.datamanager.bean.ReqGetMyStock;
import com.velverio.iqdii.datamanager.bean.ReqGetMyStockListTmp;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.ResEditMyStock;
import com.velverio.iqdii.datamanager.bean.ResGetMyStock;
import com.velverio.iqdii.datamanager.bean.ResGetMyStock.MyStockInfor;
import com.velverio.iqdii.datamanager.bean.ResGetMyStockMarket;
import com.velverio.iqdii.datamanager.bean.StockDetail;
import com.velverio.iqdii.util.ACache;
import com.velverio.iqdii.util.HttpUtil;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.wxapi.WXEntryActivity;

import java.util.ArrayList;

public class MyStockManager {

	private static MyStockManager manager;

	private final static String MYSTOCK_CACHE_KEY = "my_stock_key";

	private final static String MYSTOCK_MARKET_CACHE_KEY = "myStockMarketV2";

	Context context;

	private TbMyStockHelper tbMyStockHelper;

	ArrayList<String> myStock = new ArrayList<String>();

	/**
	 * Builds the manager for one user; the cache read at the end needs the context and helper
	 * assigned first.
	 */
	private MyStockManager(Context context,String uid) {
		tbMyStockHelper = new TbMyStockHelper(context);
		this.context = context;
		this.uid = uid;
		// Only the local copy is normalized, so a null uid reads the cache key with an empty
		// suffix while the field keeps what was passed.
		if (uid == null) {
			uid = "";
		}

		getMyStockFromCache(uid);
	}

	private String uid;

	/**
	 * A null uid is treated as the empty string. The instance is replaced when the uid differs
	 * from the cached one, so each user reads their own cache key. The context is refreshed on
	 * every call so later dialogs and intents use the caller's context.
	 */
	public static MyStockManager getInstance(Context context,String uid) {
		if (uid == null) {
			uid = "";
		}
		if (manager == null || !uid.equals(manager.uid)) {
			manager = new MyStockManager(context,uid);
		}
		manager.context = context;
		return manager;
	}

	public interface CallBack<T> {
		public void onSuccess(T t);

		public void onFail(T t);

		public void onException(String exception);
	}

	/**
	 * Appends every code, including duplicates, then persists the whole list.
	 */
	private void insertMyStockToCache(String uid, ArrayList<String> list) {
		if (list == null) {
			return;
		}
		myStock.addAll(list);
		saveMyStockCache(uid, myStock);
	}

	private void insertMyStockToCache(String uid, String[] array) {
		insertMyStockToCache(uid, array, false);
	}

	/**
	 * With first set, each code is inserted at index 0 in turn, so the array lands reversed at the
	 * front: [X] plus {A,B} becomes [B,A,X].
	 */
	private void insertMyStockToCache(String uid, String[] array, boolean first) {
		if (array == null) {
			return;
		}
		for (String s : array) {
			if (first) {
				myStock.add(0, s);
			} else {
				myStock.add(s);
			}
		}
		saveMyStockCache(uid, myStock);
	}

	@SuppressWarnings("unchecked")
	public ArrayList<String> getMyStockFromCache(String uid) {
		if (uid == null) {
			uid = "";
		}
		ACache aCache = ACache.get(context);
		Object o = aCache.getAsObject(MYSTOCK_CACHE_KEY + uid);
		if (o != null) {
			// 从个人缓存中读取
			myStock = (ArrayList<String>) o;
		} else {
			// 从公共缓存中读取
			myStock = new ArrayList<String>();
			try {
				Msg<ResGetMyStock> msg = (Msg<ResGetMyStock>) aCache.getAsObject("getMyStock");
				ArrayList<MyStockInfor> groups = msg.getT().getGroups();
				ArrayList<StockDetail> list = groups.get(0).list;
				if (list != null) {
					for (StockDetail stockDetail : list) {
						myStock.add(stockDetail.getCode());
					}
				}
			} catch (Exception e) {
			}
		}
		return new ArrayList<String>(myStock);
	}

	/**
	 * The given list becomes the field itself rather than a copy, and it is stored with a lifetime
	 * argument of 30000000.
	 */
	void saveMyStockCache(String uid, ArrayList<String> list) {
		this.myStock = list;
		ACache aCache = ACache.get(context);
		aCache.put(MYSTOCK_CACHE_KEY + uid, myStock, 30000000);
	}
	
	/**
	 * Uses the uid last stored on the manager, not one passed by the caller.
	 */
	public void saveMyStockMarketToCacheAnnoymous(ArrayList<MyStock> myStockMarkets){
		saveMyStockMarketToCache(uid, myStockMarkets);
	}

	private void saveMyStockMarketToCache(String uid, ArrayList<MyStock> myStockMarkets) {
		ACache aCache = ACache.get(context);
		aCache.put(MYSTOCK_MARKET_CACHE_KEY + uid, myStockMarkets, 30000000);
	}

	/**
	 * Returns an empty list when nothing is cached for this uid.
	 */
	public ArrayList<MyStock> getMyStockMarketFromCache(String uid) {
		ACache aCache = ACache.get(context);
		Object o = aCache.getAsObject(MYSTOCK_MARKET_CACHE_KEY + uid);
		if (o != null) {
			return (ArrayList<MyStock>) o;
		}
		return new ArrayList<MyStock>();
	}

	/**
	 * removeAll drops every occurrence of each code. The list is saved even when nothing was
	 * removed.
	 */
	void deleteMyStockFromCache(String uid, ArrayList<String> list) {
		if (list != null) {
			myStock.removeAll(list);
		}
		saveMyStockCache(uid, myStock);
	}

	/**
	 * 获取我的自选股信息
	 */
	public void getMyStock(String uid, final ReqGetMyStock regGetMyStock, final CallBack<Msg<ResGetMyStock>> getMyStockCallback) {
		// With no uid the method returns before any request, and the callback is never invoked.
		this.uid = uid;
		if (this.uid == null || "".equals(this.uid)) {
			return;
		}
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String json = HttpUtil.get(HttpUtil.toUrl(Constants.URL010, regGetMyStock));
				return json;
			}

			@Override
			protected void onPostExecute(String json) {
				IQDIILog.e("获取我的自选股", json);
				try {
					Gson gson = new Gson();
					Msg<ResGetMyStock> msg = gson.fromJson(json, new TypeToken<Msg<ResGetMyStock>>() {
					}.getType());
					// On result 1 the local list is rebuilt from the first group's codes. If that
					// rebuild throws, it is ignored and onSuccess is still called.
					if (msg.getResult() == 1) {

						// 更新本地缓存
						try {
							myStock = new ArrayList<String>();
							ArrayList<StockDetail> stockDetails = msg.getT().groups.get(0).list;
							for (StockDetail s : stockDetails) {
								myStock.add(s.code);
							}

							saveMyStockCache(uid, myStock);
						} catch (Exception e) {

						}
						getMyStockCallback.onSuccess(msg);
					} else if (msg.getResult() == -1000) {
						Intent intent = new Intent(context, WXEntryActivity.class);
						intent.putExtra("goto", 1);
						getMyStockCallback.onFail(msg);
						intent.putExtra("flag", "1");
						AnimCommon.set(R.anim.slide_in_from_bottom, R.anim.noamin);
						context.startActivity(intent);

					} else {
						getMyStockCallback.onFail(msg);
					}
				} catch (Exception e) {
					// Parse errors go to onException, unlike editMyStock, which reports them
					// through onFail.
					getMyStockCallback.onException(e.getMessage());
				}
			}

		}.execute();
	}

	/**
	 * 编辑我的自选股
	 * 
	 * @param uid
	 *            用户id
	 * @param list
	 *            添加的股票代码
	 * @param deleteList
	 *            删除的股票代码
	 * @param coverList
	 *            覆盖列表
	 * @param editCallback
	 *            回调
	 */
	public void editMyStock(String uid, String[] list, ArrayList<String> deleteList, ArrayList<String> coverList, final CallBack<Msg<ResEditMyStock>> editCallback) {
		this.uid = uid;

		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				// Each added code becomes an "a" operation and each deleted code a "d" operation.
				// A cover list becomes a single "c" operation carrying the whole list. Every
				// operation is stamped with the current time in milliseconds.
				ReqEditMyStock req = new ReqEditMyStock();
				req.uid = uid;
				if (list != null) {
					for (String s : list) {
						Oper oper = new Oper();
						oper.setCode(s);
						oper.setOper("a");
						oper.setStamp(System.currentTimeMillis() + "");
						req.opers.add(oper);
					}
				}
				if (deleteList != null) {
					for (String s : deleteList) {
						Oper oper = new Oper();
						oper.setCode(s);
						oper.setOper("d");
						oper.setStamp(System.currentTimeMillis() + "");
						req.opers.add(oper);
					}
				}
				if (coverList != null) {
					Oper oper = new Oper();
					oper.setList(coverList);
					oper.setOper("c");
					oper.setStamp(System.currentTimeMillis() + "");
					req.opers.add(oper);
				}

				String json = HttpUtil.postJosn(HttpUtil.toUrl(Constants.URL011, new ReqParams(Utils.getCommonParams(context))), req);
				IQDIILog.e("编辑我的自选 结果", json);
				return json;
			}

			@Override
			protected void onPostExecute(String json) {
				try {
					Gson gson = new Gson();
					Msg<ResEditMyStock> msg = gson.fromJson(json, new TypeToken<Msg<ResEditMyStock>>() {
					}.getType());
					// A cover list replaces the local list outright. Otherwise additions are
					// appended before deletions run, so a code in both lists ends up removed.
					if (msg.getResult() == 1) {
						if (coverList != null) {
							// 覆盖
							saveMyStockCache(uid, coverList);
						} else {
							insertMyStockToCache(uid, list);
							deleteMyStockFromCache(uid, deleteList);
						}
						editCallback.onSuccess(msg);
					} else if (msg.getResult() == -1000) {
						Intent intent = new Intent(context, WXEntryActivity.class);
						intent.putExtra("goto", 1);
						editCallback.onFail(msg);
						intent.putExtra("flag", "1");
						AnimCommon.set(R.anim.slide_in_from_bottom, R.anim.noamin);
						context.startActivity(intent);

					} else {
						editCallback.onFail(msg);
					}
				} catch (Exception e) {
					// A response that cannot be parsed is turned into a failure message with
					// result -1.
					Msg<ResEditMyStock> msg = new Msg<ResEditMyStock>();
					msg.setResult(-1);
					msg.setMsg("数据解析失败");
					editCallback.onFail(msg);
				}

			}

		}.execute();
	}

	/**
	 * 编辑未登录时的自选股
	 * 
	 * @param uid
	 *            用户id
	 * @param list
	 *            添加的代码
	 * @param deleteList
	 *            删除的代码
	 * @param coverList
	 *            完整列表
	 */
	public void editMyStockAnonymous(String uid, String[] list, ArrayList<String> deleteList, ArrayList<String> coverList) {
		// Changes only the local cache. Added codes go to the front of the list, unlike the server
		// edit, which appends them.
		this.uid = uid;
		if (uid == null) {
			this.uid = "";
		}
		if (coverList != null) {
			// 覆盖
			saveMyStockCache(this.uid, coverList);
		} else {
			insertMyStockToCache(this.uid, list, true);
			deleteMyStockFromCache(this.uid, deleteList);
		}
	}

	/**
	 * 从网络获取我的自选股的行情数据
	 */
	public void getMyStockMarket(final String uid, final ArrayList<String> codeList, final CallBack<Msg<ResGetMyStockMarket>> myStockMarketCallback) {

		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				ReqGetMyStockListTmp reqGetMyStockListTmp = new ReqGetMyStockListTmp();
				reqGetMyStockListTmp.setList(codeList);
				reqGetMyStockListTmp.setUid(uid);
				String json = HttpUtil.postJosn(HttpUtil.toUrl(Constants.URL005, new ReqParams(Utils.getCommonParams(context))), reqGetMyStockListTmp);
				return json;
			}

			@Override
			protected void onPostExecute(String json) {
				Msg<ResGetMyStockMarket> msg = null;
				try {
					Gson gson = new Gson();
					msg = gson.fromJson(json, new TypeToken<Msg<ResGetMyStockMarket>>() {
					}.getType());
					// Quotes are cached only when the result is 1. If parsing throws, onFail can
					// receive null.
					if (msg != null && msg.getResult() == 1) {
						// 更新本地缓存
						saveMyStockMarketToCache(uid, msg.getT().list);
						myStockMarketCallback.onSuccess(msg);
					} else {
						myStockMarketCallback.onFail(msg);
					}
				} catch (Exception e) {
					myStockMarketCallback.onFail(msg);
				}
			}

		}.execute();

	}
}
