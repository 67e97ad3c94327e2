/*
 * Collects request parameters and encodes them as a query string for SyncHttpClient.get.
 */
package com.velverio.iqdii.util.http0;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数, 按加入顺序拼成 URL 查询串
 */
public class RequestParams {

	/**
	 * Insertion order is kept; putting a key again replaces its value but keeps its first
	 * position.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		params.put(key, value);
	}

	public String toQuery() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Key and value are both URL-encoded as UTF-8 and a null value becomes empty, so
				// put("q", "a b") gives "q=a+b".
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
