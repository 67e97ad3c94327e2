package com.fennoto.a.trade;

/** The user signed in to the SOAP trading service: every later request carries these. */
public final class SessionUser {
	public final String sessionKey;
	public final String userId;
	public final String deviceInfo;

	/**
	 * Package-private, so only a/trade code creates a session user.
	 */
	SessionUser(String sessionKey, String userId, String deviceInfo) {
		this.sessionKey = sessionKey;
		this.userId = userId;
		this.deviceInfo = deviceInfo;
	}
}
