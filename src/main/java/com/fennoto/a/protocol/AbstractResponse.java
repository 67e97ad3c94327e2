/*
 * Package-private abstract base adding nothing to BaseResponse but a serial version.
 */
package com.fennoto.a.protocol;

abstract class AbstractResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
}
