/*
 * Serializable holder for a single package-private market code string.
 */
package com.fennoto.a.protocol;

import java.io.Serializable;

public final class AckInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	String marketCode;
}
