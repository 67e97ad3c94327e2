/*
 * Paged tag-news request whose tag id is stored URL-encoded, while page, num and sumlen are stored
 * as given.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * @Description: TODO(获取标签的新闻列表)
 */
public class ReqGetTagNewsList extends ReqParams{

	public String tid;
	public String num;
	public String page;
	public String sumlen;
	
	public ReqGetTagNewsList(CommonParams comParams,String tidValue, String page, String num, String sumlen) {
		super(comParams);
		// URLEncoder turns the tag into form-encoded UTF-8, so "a b" becomes "a+b". If the charset
		// lookup fails, tid falls back to an empty string and the stack trace is printed.
		try {
			this.tid = URLEncoder.encode(tidValue, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			this.tid = "";
			e.printStackTrace();
		}
		this.page = page;
		this.num = num;
		this.sumlen = sumlen;
	}

	public String getNum() {
		return num;
	}

	public String getPage() {
		return page;
	}

	public String getSumlen() {
		return sumlen;
	}
	
	public String getTid() {
		return tid;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setSumlen(String sumlen) {
		this.sumlen = sumlen;
	}

	/**
	 * Stores the value as given, without the encoding the constructor applies.
	 */
	public void setTid(String tid) {
		this.tid = tid;
	}
	
	
	
}
