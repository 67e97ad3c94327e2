/*
 * Paged message request whose type, page and num are all fixed at construction, with setters for
 * later changes. It also declares Serializable, so instances can be passed where a Serializable is
 * required.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

import java.io.Serializable;

/**
 * @Description: TODO(获取消息分页)
 */
public class ReqGetMessageByPage extends ReqParams implements Serializable{

	public String type;

	public String page;
	public String num;

	public ReqGetMessageByPage(CommonParams commParams,String type,String page, String num) {
		super(commParams);
		this.type=type;
		this.page = page;
		this.num = num;
	}

	public String getNum() {
		return num;
	}

	public String getPage() {
		return page;
	}

	public String getType() {
		return type;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setType(String type) {
		this.type = type;
	}
}
