/*
 * Abstract base for list results that adds nothing to BaseBean.
 */
package com.fennoto.a.trade;

/**
 * 基类.
 */
abstract class ResultBase extends BaseBean {
	private static final long serialVersionUID = 1L;
}
