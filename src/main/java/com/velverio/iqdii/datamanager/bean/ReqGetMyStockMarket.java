/*
 * Request for quotes on a batch of watched stocks. The stock list and the fromCache flag are both
 * set after construction, and both carry @Ignore.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;
import com.velverio.iqdii.datamanager.Ignore;

import java.util.ArrayList;

/**
 * @Description: TODO(批量获取自选股行情)
 */
public class ReqGetMyStockMarket extends ReqParams{
	
	/**
	 * setList stores the caller's list reference, so later edits to that list change this request.
	 */
	@Ignore
	public ArrayList<String> list; //自选股列表
	
	
	@Ignore  // fromCache用与判断是否来自缓存，在json时不处理
	public boolean fromCache;
	
	public ReqGetMyStockMarket(CommonParams commParams) {
		super(commParams);
	}

	public ArrayList<String> getList() {
		return list;
	}

	public boolean isFromCache() {
		return fromCache;
	}


	public void setFromCache(boolean fromCache) {
		this.fromCache = fromCache;
	}


	public void setList(ArrayList<String> list) {
		this.list = list;
	}
	
	
	
}
