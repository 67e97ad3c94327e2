/*
 * Trade-password change request serialised under root element change_tradepassword, with
 * old_password and new_password as child elements; toXml builds its own XStream instead of the
 * inherited getXStream.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.util.IQDIILog;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.io.xml.XmlFriendlyNameCoder;
import com.thoughtworks.xstream.io.xml.XppDriver;

@XStreamAlias("change_tradepassword")
public class ChangeTradePasswordReq extends BaseReqBean{

	public ChangeTradePasswordReq(String old_password,String new_password){
		
		this.old_password = old_password;
		
		this.new_password = new_password;
		
	};

	/**
	 * 旧密码
	 */
	public String old_password;

	
	/**
	 * 新密码
	 */
	public String new_password;
	

	public String getNew_password() {
		return new_password;
	}


	public String getOld_password() {
		return old_password;
	}


	public void setNew_password(String new_password) {
		this.new_password = new_password;
	}


	public void setOld_password(String old_password) {
		this.old_password = old_password;
	}


	@Override
	public String toXml() {
		
		// XmlFriendlyNameCoder("_-","_") writes an underscore in a field name as a single
		// underscore instead of XStream's default doubled form, so tags come out as old_password
		// rather than old__password.
		XStream xStream = new XStream(new XppDriver(new XmlFriendlyNameCoder("_-","_")));;
		
		xStream.autodetectAnnotations(true);
		
		String xml = xStream.toXML(this);
		
		// 密码内容不写入日志
		IQDIILog.e("修改登录密码--XML", xml.replaceAll("<(old_password|new_password)>[^<]*</", "<$1>***</"));
		
		return xml;
	}
}
