/*
 * Request for a notice's content. nid and code stay null after construction until they are set
 * through the setters.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

/**
 * @Description: 获取公告内容
 */
public class ReqGetNoticContent extends ReqParams{

	public String nid;
	public String code;
	

	public ReqGetNoticContent(CommonParams commParams) {
		super(commParams);
	}

	public String getCode() {
		return code;
	}


	public String getNid() {
		return nid;
	}


	public void setCode(String code) {
		this.code = code;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	
	
}
