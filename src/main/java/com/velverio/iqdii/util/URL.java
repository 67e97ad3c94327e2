package com.velverio.iqdii.util;

import com.velverio.iqdii.login.MarketUserManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameter maps for the quote server (RDS.ashx).
 */
public class URL {

	/**
	 * Pairs of key and value, in order, plus the signed-in user's session id under "session".
	 */
	public static Map<String, Object> paramsToMapCantainSessionId(String... keyValues) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		// With an odd count, the last key has no value and is dropped.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		// Put last, this replaces the value of any "session" pair given in keyValues. With no
		// login, "" is sent.
		params.put("session", MarketUserManager.loginInfo == null ? "" : MarketUserManager.loginInfo.session);
		return params;
	}
}
