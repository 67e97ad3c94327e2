/*
 * Stock pool request with para and asc as public fields and marketType as a package-private
 * @Ignore field. All three are set through setters, and the constructor, placed last, only
 * forwards CommonParams.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;
import com.velverio.iqdii.datamanager.Ignore;

/**
 * @Description: TODO(获取股云池)
 */
public class ReqGetStockPool extends ReqParams{
	
	public String para;
	public String asc;
	
	@Ignore
	String marketType;

	public String getAsc() {
		return asc;
	}

	public String getMarketType() {
		return marketType;
	}

	public String getPara() {
		return para;
	}

	public void setAsc(String asc) {
		this.asc = asc;
	}

	public void setMarketType(String marketType) {
		this.marketType = marketType;
	}

	public void setPara(String para) {
		this.para = para;
	}

	public ReqGetStockPool(CommonParams comParams){
		super(comParams);
	}
	
}
