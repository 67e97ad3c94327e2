/*
 * Response holding a success flag and an order snapshot that starts as a fresh OrderSnapshot. The
 * getter returns null only after null has been set.
 */
package com.velverio.iqdii.datamanager.bean;

/**
 * 项目名称：IQDII
 * 类描述：下单买卖时传回的实体类
 */
public class PlaceOrderRes extends BaseResBean {

	// 是否成功
	public boolean success;

	// 订单快照
	public OrderSnapshot orderSnapshot = new OrderSnapshot();

	public OrderSnapshot getOrderSnapshot() {
		return orderSnapshot;
	}

	/**
	 * Returns null; no XML parsing is done here.
	 */
	@Override
	public PlaceOrderRes initfromXml(String xml) {
		return null;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setOrderSnapshot(OrderSnapshot orderSnapshot) {
		this.orderSnapshot = orderSnapshot;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

}
