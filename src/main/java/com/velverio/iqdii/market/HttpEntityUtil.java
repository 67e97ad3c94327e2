/*
 * Performs a blocking HTTP GET with a new DefaultHttpClient on each call and returns the response
 * entity, or null when the request throws or the response carries no entity; exceptions are
 * silently dropped.
 */
package com.velverio.iqdii.market;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpEntityUtil {

	public static HttpEntity getEntity(String url) {
		HttpEntity entity = null;
		DefaultHttpClient hc = new DefaultHttpClient();
		HttpGet request = new HttpGet(url);
		HttpResponse response;
		try {
			response = hc.execute(request);
			entity = response.getEntity();
			if (entity != null) {
				entity.getContentLength();
			}
		} catch (Exception e) {
		}
		return entity;
	}

}
