/*
 * Serializable pair of shareholder code and name, both package-visible strings.
 */
package com.fennoto.model;

import java.io.Serializable;

final class ShareholderEntry implements Serializable {
	private static final long serialVersionUID = 1;

	String shareholderCode, shareholderName;
}
