/*
 * Serializable base bean whose only state is a public string value.
 */
package com.fennoto.a.trade;

import java.io.Serializable;

class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String value;
}
