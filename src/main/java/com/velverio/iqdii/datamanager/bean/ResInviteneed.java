/*
 * Serializable response type for the invite code check, declaring no fields.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 是否需要邀请码的返回数据(未读取)
 */
public class ResInviteneed implements Serializable {

	private static final long serialVersionUID = 1L;
}
