/*
 * Blocks the calling thread for the whole request; the query from RequestParams.toQuery is
 * appended to the URL before connecting.
 */
package com.velverio.iqdii.util.http0;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步 HTTP 客户端: GET 返回响应正文, 失败返回 null
 */
public class SyncHttpClient {

	private static final int TIMEOUT = 15000;

	public String get(String url, RequestParams params) {
		String query = params == null ? "" : params.toQuery();
		if (query.length() > 0) {
			// Uses '&' when the URL already has a query, so "a?x=1" plus "y=2" gives "a?x=1&y=2".
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// HttpURLConnection throws here for error statuses such as 404, so those also end in
			// null.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8, whatever charset the response declares.
			return new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
