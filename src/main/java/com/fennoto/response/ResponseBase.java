/*
 * Abstract layer over MessageBase that adds no fields; it cannot be instantiated directly.
 */
package com.fennoto.response;

abstract class ResponseBase extends MessageBase {
	private static final long serialVersionUID = 1L;
}
