/*
 * Reply bean with a boolean isSuccess flag; its initfromXml returns null without reading the xml.
 */
package com.velverio.iqdii.datamanager.bean;

public class CancelOrderRes extends BaseResBean{
	
	
	
	public boolean isSuccess;

	

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	@Override
	public CancelOrderRes initfromXml(String xml) {
		return null;
	}

}
