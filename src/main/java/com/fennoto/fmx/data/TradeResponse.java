/*
 * Abstract BaseResponse subtype shared by the list and login responses; it adds no fields.
 */
package com.fennoto.fmx.data;

public abstract class TradeResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
}
