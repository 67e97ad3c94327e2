/*
 * A response type that adds nothing to the result and errorInfo of ResponseBase.
 */
package com.fennoto.core.packet;

import java.io.Serializable;

final class EmptyResponse extends ResponseBase implements Serializable {

	private static final long serialVersionUID = 1L;
}
