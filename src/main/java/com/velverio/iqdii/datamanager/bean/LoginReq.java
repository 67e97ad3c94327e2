/*
 * Login request whose five string fields start as "" and are then set by the constructor. Besides
 * the inherited XStream toXml under the login alias, toString builds the same kind of message by
 * hand: an XML declaration, a CRLF, then a <login> element with every field escaped.
 */
package com.velverio.iqdii.datamanager.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("login")
public class LoginReq extends BaseReqBean {
 
	/**
	 * Field initialisers run before this body, so each argument replaces its "" default as given;
	 * a null argument leaves that field null.
	 */
	public LoginReq(String userid, String password, String appid,
			String appversion, String account) {
		
		super();
		
		this.userid = userid;
		
		this.password = password;
		
		this.appid = appid;
		
		this.appversion = appversion;
		
		this.account = account;
		
	}

	public String userid = ""; // 用户编号

	public String password = ""; // 密码

	public String appid = ""; // 产品代码

	public String appversion = ""; // 产品版本

	public String account = ""; // 交易账号

	public String getAccount() {
		return account;
	}

	public String getAppid() {
		return appid;
	}

	public String getAppversion() {
		return appversion;
	}

	public String getPassword() {
		return password;
	}

	public String getUserid() {
		return userid;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	// 转义XML特殊字符，避免字段内容破坏报文结构
	private static String escapeXml(String text) {
		// String.valueOf turns a null field into the text "null" instead of throwing; & is
		// replaced first so the &amp; from later replacements is not escaped twice, e.g. a<b&c
		// becomes a&lt;b&amp;c.
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	@Override
	public String toString() {

		// Children appear in the fixed order userid, password, appid, appversion, account, each
		// wrapped in a tag named after its field.
		String login = "<login>" + "<userid>" + escapeXml(userid) + "</userid>"
				+ "<password>" + escapeXml(password) + "</password>" + "<appid>" + escapeXml(appid)
				+ "</appid>" + "<appversion>" + escapeXml(appversion) + "</appversion>"
				+ "<account>" + escapeXml(account) + "</account>" + "</login>";

		StringBuffer b = new StringBuffer();

		b.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n").append(login);

		return b.toString();
	}

}
