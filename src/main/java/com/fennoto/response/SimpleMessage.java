/*
 * Plain message using only the inherited code and description fields.
 */
package com.fennoto.response;

final class SimpleMessage extends MessageBase {
	private static final long serialVersionUID = 1L;

	
}
