/*
 * Serializable base response carrying a result string and error text.
 */
package com.fennoto.a.protocol;

import java.io.Serializable;

public class BaseResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	public String result;
	public String errInfo;
}
