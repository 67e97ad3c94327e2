/*
 * Serializable trading authorization holder from login, declaring no fields.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 登录结果中的交易授权信息
 */
public class TradingAuth implements Serializable {

	private static final long serialVersionUID = 1L;
}
