/*
 * Parses a reply exactly as ChangeLoginPasswordRes does: log the XML, copy result and error fields
 * from the root, or mark NOT_XML with a message when no root exists.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.XmlUtil;

import org.dom4j.Element;

public class ChangerLoginPasswordRes extends BaseResBean {

	@Override
	public ChangerLoginPasswordRes initfromXml(String xml) {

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
