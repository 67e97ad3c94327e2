/*
 * initfromXml logs the trade-password reply, fills result and error fields from the root element,
 * or sets NOT_XML plus a message when parsing yields no root, and returns itself.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.XmlUtil;

import org.dom4j.Element;

/**
 * 修改交易密码返回信息
 */

public class ChangeTradePasswordRes extends BaseResBean{

	@Override
	public ChangeTradePasswordRes initfromXml(String xml) {

		IQDIILog.e("修改交易密码", xml);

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
