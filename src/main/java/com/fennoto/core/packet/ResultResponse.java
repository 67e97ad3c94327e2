/*
 * Abstract subtype of ResponseBase that adds no fields; the list-carrying response types extend
 * it.
 */
package com.fennoto.core.packet;

abstract class ResultResponse extends ResponseBase {
	
	private static final long serialVersionUID = 1L;
}
