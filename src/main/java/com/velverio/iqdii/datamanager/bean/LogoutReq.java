/*
 * Its toString yields an XML declaration followed by an empty logout element; the request declares
 * no fields of its own.
 */
package com.velverio.iqdii.datamanager.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 项目名称：IQDII
 * 类描述：登出的请求
 */
@XStreamAlias("logout")
public class LogoutReq extends BaseReqBean {

	public LogoutReq() {
		super();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		sb.append("<logout>" + "</logout>");
		return sb.toString();
	}
}
