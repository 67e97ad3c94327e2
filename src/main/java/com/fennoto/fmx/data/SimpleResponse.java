/*
 * Serializable response that adds nothing to BaseResponse's code, message and extra.
 */
package com.fennoto.fmx.data;

import java.io.Serializable;

public final class SimpleResponse extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;
}
