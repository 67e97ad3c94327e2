/*
 * Searches stocks by key, showing a cached answer first and then the network answer. An in-memory
 * map from key to raw JSON is loaded from the database at construction. Each search first
 * publishes any cached JSON for the key through onUpdate, then requests the server and reports
 * through onSuccess or onFail. Non-empty successful answers are written back into the map with a
 * timestamp, and saveSearchCache persists the map. Search history is stored separately as a list
 * in ACache.
 */
package com.velverio.iqdii.market.logic;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.database.TbStockSearch;
import com.velverio.iqdii.database.TbStockSearchHelper;
import com.velverio.iqdii.datamanager.bean.ReqGetStockSearch;
import com.velverio.iqdii.datamanager.bean.ResGetStockSearch;
import com.velverio.iqdii.datamanager.bean.StockSearch;
import com.velverio.iqdii.util.ACache;
import com.velverio.iqdii.util.HttpUtil;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class SearchManager {

	private TbStockSearchHelper helper;

	/**
	 * Maps a search key to its last successful raw JSON response and when it was stored.
	 */
	HashMap<String, TbStockSearch> tbStockSearchs;

	/**
	 * Formats the time stored with each cached response.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	Context context;

	public SearchManager(Context context) {
		helper = new TbStockSearchHelper(context);
		tbStockSearchs = getSearchCache();
		this.context = context;
	}

	public HashMap<String, TbStockSearch> getSearchCache() {
		return helper.getStockSearchCache(100);
	}
	
	/**
	 * 读取历史记录
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<StockSearch> readHisSearch() {
		// Returns an empty list when no history has been saved.
		Object readObj = ACache.get(context).getAsObject("historySearch1");
		ArrayList<StockSearch> hisSearch = readObj != null ? (ArrayList<StockSearch>) readObj : new ArrayList<StockSearch>();
		return hisSearch;
	}
	
	/**
	 * 保存历史记录
	 */
	public void saveHisSearch(ArrayList<StockSearch> stockSearch) {
		ACache.get(context).put("historySearch1", stockSearch);
	}

	public void saveSearchCache() {
		helper.updateStockSearchCache(tbStockSearchs);
	}

	/**
	 * 查询
	 * 
	 * @param key
	 * @param callBack
	 */
	public void search(String key, CallBack<ResGetStockSearch> callBack) {
		// Uses the market code "AEN" with the cache enabled.
		search(key, "AEN", callBack, true);
	}

	/**
	 * 查询
	 * 
	 * @param key
	 * @param market
	 * @param callBack
	 * @param useCache
	 */
	public void search(String key, String market, CallBack<ResGetStockSearch> callBack, boolean useCache) {
		AsyncTask<Void, String, String> task = new AsyncTask<Void, String, String>() {

			@Override
			protected void onProgressUpdate(String... values) {
				super.onProgressUpdate(values);
				Gson gson = new Gson();
				try {
					Msg<ResGetStockSearch> msg = gson.fromJson(values[0], new TypeToken<Msg<ResGetStockSearch>>() {
					}.getType());
					// An answer is accepted only when the result is 1 and the list is non-empty. A
					// cached answer is also re-stamped with the current time.
					if (msg != null && msg.getResult() == 1 && msg.getData() != null && msg.getData().list != null && msg.getData().list.size() > 0) {
						IQDIILog.e("StockSearch", "search from cache:" + values[0]);
						callBack.onUpdate(key, msg.getT());

						// 缓存更新
						tbStockSearchs.put(key, new TbStockSearch(key, values[0], format.format(new Date())));
					}
				} catch (Exception e) {

				}

			}

			@Override
			protected String doInBackground(Void... params) {
				// 显示缓存
				TbStockSearch tbStockSearch = tbStockSearchs.get(key);
				if (tbStockSearch != null) {
					publishProgress(tbStockSearch.getValue());
				}

				// 请求网络
				String json = HttpUtil.get(HttpUtil.toUrl(Constants.URL030, new ReqGetStockSearch(Utils.getCommonParams(context), key,
						(20) + "", market)));
				IQDIILog.e("股票查询：获取股票查询列表", "" + json);
				return json;
			}

			@Override
			protected void onPostExecute(String json) {
				super.onPostExecute(json);
				Gson gson = new Gson();
				Msg<ResGetStockSearch> msg = null;
				try {
					msg = gson.fromJson(json, new TypeToken<Msg<ResGetStockSearch>>() {
					}.getType());
					{
						// An empty list reaches onFail with the server's message. A null message
						// throws here and ends in the catch, so the caller gets the parse-failure
						// text instead.
						if (msg != null && msg.getResult() == 1 && msg.getData() != null && msg.getData().list != null && msg.getData().list.size() > 0) {
							callBack.onSuccess(key, msg.getT());
							// 缓存更新
							tbStockSearchs.put(key, new TbStockSearch(key, json, format.format(new Date())));
						} else {
							callBack.onFail(key, msg.getMsg());

						}
					}
				} catch (Exception e) {
					msg = new Msg<ResGetStockSearch>();
					msg.setResult(-1);
					msg.setMsg("数据解析失败");
					callBack.onFail(key, msg.getMsg());
				}
			}

		};
		task.execute();
	}
	
	/**
	 * Returns null when the key is not cached or its JSON fails to parse.
	 */
	public ResGetStockSearch searchFromCache(String key){
		ResGetStockSearch res = null;
		Msg<ResGetStockSearch> msg;
		try {
			msg = new Gson().fromJson(tbStockSearchs.get(key).getValue(), new TypeToken<Msg<ResGetStockSearch>>() {}.getType());
		} catch (Exception e) {
			return res;
		}
		res = msg.getData();
		return res;		
	}

	public interface CallBack<T> {
		public void onSuccess(String key, T t); 

		public void onFail(String key, String msg);

		/**
		 * Receives the cached answer before the network one, so a key can see onUpdate followed by
		 * onSuccess or onFail.
		 */
		public void onUpdate(String key, T t); // update from cache

	}

}
