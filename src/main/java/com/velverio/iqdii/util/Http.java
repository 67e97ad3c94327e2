package com.velverio.iqdii.util;

import com.velverio.iqdii.datamanager.QueryDataMgr;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * GET requests with a parameter map, for the trading screens' quote lookups (QueryDataMgr).
 */
public class Http {

	/**
	 * Sends the parameters as a query string and returns the body (HttpUtil.get: its error JSON on failure).
	 */
	public static String getRequest(String url, Map<String, Object> params) {
		StringBuilder query = new StringBuilder();
		try {
			// A null map sends the bare url.
			if (params != null) {
				for (Map.Entry<String, Object> e : params.entrySet()) {
					if (query.length() > 0) {
						query.append('&');
					}
					// Null values are sent empty. For example, a map holding code=600000 and
					// page=null gives "code=600000&page=".
					query.append(URLEncoder.encode(e.getKey(), "utf-8")).append('=')
							.append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "utf-8"));
				}
			}
		} catch (Exception e) {
			// This is reached only if encoding fails, and then no request is sent.
			return "";
		}
		// Uses & when the url already has a query. For example, "a?x=1" plus y=2 gives
		// "a?x=1&y=2".
		return HttpUtil.get(query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query);
	}

	/**
	 * The reply as a JSON map, as QueryDataMgr.post reads it.
	 */
	public static HashMap<String, Object> post(String url, Map<String, Object> params, boolean isClearEnter) {
		return QueryDataMgr.post(url, params, isClearEnter);
	}
}
