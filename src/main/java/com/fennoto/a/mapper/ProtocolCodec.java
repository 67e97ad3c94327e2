package com.fennoto.a.mapper;

import java.util.Map;

/** Builds the dialect's requests and takes in the server's frames. */
interface ProtocolCodec {
	/**
	 * buffer may hold any frame the server sends.
	 */
	void onReceive(byte[] buffer);

	byte[] buildHeartbeatRequest();

	/**
	 * The keys each map needs are set by the implementation.
	 */
	byte[] buildLoginRequest(Map<String, Object> loginInfo);

	byte[] buildHistoryRequest(Map<String, Object> query);

	byte[] buildOrderRequest(Map<String, Object> order);

	byte[] buildChangePasswordRequest(Map<String, Object> change);
}
