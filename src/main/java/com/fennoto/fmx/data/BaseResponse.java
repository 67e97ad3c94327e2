/*
 * Root response type holding the string code, message and extra fields that subclasses inherit.
 */
package com.fennoto.fmx.data;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    // 响应码
    public String code;
    // 消息
    public String message;
    public String extra;
}
