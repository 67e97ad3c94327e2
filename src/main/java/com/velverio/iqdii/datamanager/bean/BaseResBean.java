/*
 * Abstract base for parsed server replies: each subclass implements initfromXml, and
 * innitResultCodeAndResultImformation fills the shared result and three error fields from a dom4j
 * root element. requstSuccess then reads only result.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.util.XmlUtil;

import java.io.Serializable;

import org.dom4j.Element;

public abstract class BaseResBean implements Serializable{

	/**
	 * Result value the password-change replies set when XmlUtil.getRootElement gives no root,
	 * together with a fixed error message.
	 */
	public static final String NOT_XML = "-3";
	
	public static final String Y = "1";
	
	public static final String N = "-1";
	
	public String result;
	
	public String error_message;

	public String error_code;
	
	public String error_level;


	public String getError_code() {
		return error_code;
	}

	public String getError_level() {
		return error_level;
	}

	public String getError_message() {
		return error_message;
	}
	
	public String getResult() {
		return result;
	}
	/**
	 * xml格式构建对象
	 */
	public abstract BaseResBean initfromXml(String xml);
	
	/**
	 * result is read from the root's result attribute, while error_code, error_message and
	 * error_level come from child elements of the same names; each is turned into text by
	 * XmlUtil.handleText and stored through the setters, so subclasses that override a setter
	 * receive the value.
	 */
	protected void innitResultCodeAndResultImformation(Element rootElement){
		
				
		Element codeEle = rootElement.element("error_code");
		
		Element messageEle = rootElement.element("error_message");
		
		Element levelEle = rootElement.element("error_level");
		
		setResult(XmlUtil.handleText(rootElement.attribute("result")));
		
		setError_code(XmlUtil.handleText(codeEle));
		
		setError_message(XmlUtil.handleText(messageEle));
		
		setError_level(XmlUtil.handleText(levelEle));
		
	
	}
	
	
	/**
	 * 用于判断请求是否成功
	 */
	public boolean requstSuccess(){
		
		// Y is the receiver, so a null result gives false instead of throwing; "-1" (N), "-3"
		// (NOT_XML) and any other value also count as failure.
		return Y.equals(result);
		
	}
	
	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public void setError_level(String error_level) {
		this.error_level = error_level;
	}
	public void setError_message(String error_message) {
		this.error_message = error_message;
	}
	
	public void setResult(String result) {
		this.result = result;
	}
	
	
}
