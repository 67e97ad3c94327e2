/*
 * Mutable holder for one stock-alert setting: a code, a MyNoticeReqPrice and two int flags. It is
 * filled field by field through the setters or all at once by the four-argument constructor.
 */
package com.velverio.iqdii.datamanager.bean;

/**
 * 项目名称：IQDII
 * 类描述：设置股票提醒时的数据
 */
public class MyNoticeReqData {
	/**
	 * 指数代码	code	string	Y	HK000001
	 */
	public String code;

	public int notice;

	public MyNoticeReqPrice price;

	/**是否开启微信提醒 0:关闭 1:开启
	 * */
	public int weixin;

	/**
	 * The no-argument form leaves code and price null and both int flags at 0.
	 */
	public MyNoticeReqData() {
		super();
	}

	/**
	 * Stores the price reference as passed, not a copy, so later changes to that object show
	 * through here.
	 */
	public MyNoticeReqData(String code, MyNoticeReqPrice price, int notice, int weixin) {
		this.code = code;
		this.price = price;
		this.notice = notice;
		this.weixin = weixin;
	}

	public String getCode() {
		return code;
	}

	public int getNotice() {
		return notice;
	}

	public MyNoticeReqPrice getPrice() {
		return price;
	}

	public int getWeixin() {
		return weixin;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setNotice(int notice) {
		this.notice = notice;
	}

	public void setPrice(MyNoticeReqPrice price) {
		this.price = price;
	}

	public void setWeixin(int weixin) {
		this.weixin = weixin;
	}

	

}
