/*
 * Serializes a login-password change as XML in toString: a declaration line, then
 * change_loginpassword with the old and new password escaped as text elements.
 */
package com.velverio.iqdii.datamanager.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 项目名称：IQDII
 * 类描述：修改登录密码的请求
 */
@XStreamAlias("change_loginpassword")
public class ChangeLoginPasswordReq extends BaseReqBean {
	public String old_password;
	public String new_password;

	public ChangeLoginPasswordReq(String old_password, String new_password) {
		super();
		this.old_password = old_password;
		this.new_password = new_password;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// The declaration ends with CRLF, and the root element follows it on the next line.
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		sb.append("<change_loginpassword>" + "<old_password>" + escapeXml(old_password) + "</old_password>" + "<new_password>" + escapeXml(new_password) + "</new_password>" + "</change_loginpassword>");
		return sb.toString();
	}

	private static String escapeXml(String value) {
		if (value == null) {
			// A null password becomes the literal text null inside its element.
			return "null";
		}
		StringBuilder out = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Replacing these five characters keeps a password such as p<&' from breaking the
			// markup; it is sent as p&lt;&amp;&apos;.
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&apos;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}
}
