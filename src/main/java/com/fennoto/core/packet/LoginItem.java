package com.fennoto.core.packet;

import java.io.Serializable;

/**
 * One market the login grants (its code).
 */
final class LoginItem implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	String marketCode;
}
