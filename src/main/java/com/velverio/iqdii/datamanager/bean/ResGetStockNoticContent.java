/*
 * Serializable response type for announcement content, declaring no fields.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 公告内容的返回数据(未读取)
 */
public class ResGetStockNoticContent implements Serializable {

	private static final long serialVersionUID = 1L;
}
