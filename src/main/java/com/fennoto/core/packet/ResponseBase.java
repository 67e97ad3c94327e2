/*
 * Base of every parsed response: the raw result code and the error text.
 */
package com.fennoto.core.packet;

import java.io.Serializable;

class ResponseBase implements Serializable {

	private static final long serialVersionUID = 1L;
	
	String result;
	String errorInfo;
}
