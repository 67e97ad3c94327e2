/*
 * initfromXml logs the raw reply, then fills result and the error fields from the root element, or
 * sets result to NOT_XML with a message when no root is found; it returns itself.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.XmlUtil;

import org.dom4j.Element;

/**
 * 修改登录密码返回信息
 */

public class ChangeLoginPasswordRes extends BaseResBean{

	@Override
	public ChangeLoginPasswordRes initfromXml(String xml) {

		IQDIILog.e("修改登录密码", xml);

		Element element = XmlUtil.getRootElement(xml);

		if (element != null) {
			innitResultCodeAndResultImformation(element);
		} else {
			setResult(NOT_XML);
			setError_message("返回的XML不合法或是没有返回");
		}

		return this;
	}
	
}
