/*
 * Base for request beans: toXml serialises the actual subclass instance to XML with XStream and
 * logs the text before returning it.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.util.IQDIILog;
import com.thoughtworks.xstream.XStream;

import java.io.Serializable;

public class BaseReqBean implements Serializable{
	
	public XStream getXStream(){
		  
		XStream xStream = new XStream();
		
		xStream.autodetectAnnotations(true);	
		
		return xStream;

	};
	
	/**
	 * 请求数据对象转化成xml
	 */
	public String toXml(){
		
		XStream xStream = getXStream();
		
		String xml = xStream.toXML(this);
		
		IQDIILog.e("请求--XML", xml);
		
		return xml;
		
	}

}
