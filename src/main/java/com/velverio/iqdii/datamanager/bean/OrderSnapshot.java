/*
 * Serializable marker for an order snapshot; it declares no fields.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 下单结果附带的委托快照
 */
public class OrderSnapshot implements Serializable {

	private static final long serialVersionUID = 1L;
}
