package com.fennoto.core.packet;

import java.io.Serializable;

/**
 * Holds one string value.
 */
final class LoginItem implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	String value;
}
