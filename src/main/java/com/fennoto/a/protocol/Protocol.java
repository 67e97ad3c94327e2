/*
 * Contract for encoding login, order, query and cancel requests from string-keyed maps into bytes
 * and for parsing response bytes; TAG holds "Protocol".
 */
package com.fennoto.a.protocol;

import java.util.Map;

public interface Protocol {

	static final String TAG = Protocol.class.getSimpleName();

	public byte[] buildRequest();

	public byte[] encodeLoginRequest(Map<String, Object> map);

	public byte[] encodeOrderRequest(Map<String, Object> map);

	public byte[] encodeQueryRequest(Map<String, Object> map);

	public byte[] encodeCancelRequest(Map<String, Object> map);

	public void parseResponse(byte[] data);

}
