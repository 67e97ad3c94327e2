/*
 * Result type that declares no fields, for replies that carry no data.
 */
package com.fennoto.a.message;

import com.fennoto.core.ApiResult;

import java.io.Serializable;

final class EmptyResponse extends ApiResult implements Serializable {
	private static final long serialVersionUID = 1L;

}
