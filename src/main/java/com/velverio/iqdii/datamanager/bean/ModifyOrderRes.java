/*
 * Result of an order change, carried as one success flag on the shared response base type.
 */
package com.velverio.iqdii.datamanager.bean;

/**
 * 改单结果
 */
public class ModifyOrderRes extends BaseResBean {

	public boolean isSuccess;

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	@Override
	public ModifyOrderRes initfromXml(String xml) {
		return null;
	}
}
