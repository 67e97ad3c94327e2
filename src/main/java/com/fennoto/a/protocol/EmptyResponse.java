/*
 * Package-private response with no fields beyond the inherited result and errInfo.
 */
package com.fennoto.a.protocol;

import java.io.Serializable;

final class EmptyResponse extends BaseResponse implements Serializable {
	private static final long serialVersionUID = 1L;
}
