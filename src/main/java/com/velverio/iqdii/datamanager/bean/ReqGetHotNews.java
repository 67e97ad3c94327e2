/*
 * Request for recommended hot news that picks its org code from the running package name and
 * broker key, by the same rule ReqGetAppVersion uses. The other fields are paging values plus a
 * fromCache flag, all set through setters.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.CommonParams;

/**
 * @Description: 获取热门推荐新闻
 */
public class ReqGetHotNews extends ReqParams{
	/**
	 * Field initializers run after super() and before this body, whatever their textual order, so
	 * the "org_jyb_mob" default below is always replaced here; for broker key "Abc", org becomes
	 * "org_abc_mob".
	 */
	public ReqGetHotNews(CommonParams comParams) {
		super(comParams);
		if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
			this.org = "org_jyb_mob";
		} else {
			this.org = "org_" + TraderHelpUtil.currBrokerKey.toLowerCase() + "_mob";
		}
	}

	public String org = "org_jyb_mob";
	public boolean fromCache;
	public String page;
	public String sumlen;
	public String num;
	public String retchn;

	public String getNum() {
		return num;
	}

	public String getOrg() {
		return org;
	}

	public String getPage() {
		return page;
	}

	public String getRetchn() {
		return retchn;
	}

	public String getSumlen() {
		return sumlen;
	}

	public boolean isFromCache() {
		return fromCache;
	}

	public void setFromCache(boolean fromCache) {
		this.fromCache = fromCache;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setRetchn(String retchn) {
		this.retchn = retchn;
	}

	public void setSumlen(String sumlen) {
		this.sumlen = sumlen;
	}


}
