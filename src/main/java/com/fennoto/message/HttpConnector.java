package com.fennoto.message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 交易服务器连接: posts a form to one of the server's *.do actions and returns the reply body.
 * One shared instance; the address (https in service, http for a local server) is the caller's.
 */
public final class HttpConnector {
	private static HttpConnector instance;

	/**
	 * Lazy creation is synchronized so concurrent first calls still share one instance.
	 */
	public static synchronized HttpConnector getInstance() {
		if (instance == null) {
			instance = new HttpConnector();
		}
		return instance;
	}

	/** POSTs params (already form-encoded) to url; returns the reply body, or null on a non-200 status. */
	public byte[] post(String url, String params) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Encoded first so the fixed length below counts bytes, not characters.
			byte[] body = params.getBytes("UTF-8");
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			// Streams the body unbuffered; exactly body.length bytes must then be written.
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			// Any status but 200 returns null instead of throwing, and its body is not read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// Reads to end of stream; a read stalling past 30 s throws.
			while ((n = in.read(buffer)) != -1) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toByteArray();
		} finally {
			// Runs on every path, including the null return and exceptions.
			connection.disconnect();
		}
	}
}
