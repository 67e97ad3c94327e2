/*
 * Static helpers that fetch text over HTTP and return it as a String, plus one instance method
 * that downloads an image. doGet uses Commons HttpClient. get, get2, postDataJosn and postJosn
 * share one pattern on HttpURLConnection: set the TIME_OUT connect and read timeouts, connect,
 * write a body for POST, then read the reply, unzipping it when the server sends Content-Encoding
 * gzip. Those four return a fixed JSON string with result -1 instead of throwing, so callers check
 * the result field rather than catching exceptions. toUrl builds a GET query string from the
 * public fields of a ReqParams object.
 */
package com.velverio.iqdii.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.velverio.iqdii.config.IpConfig;
import com.velverio.iqdii.datamanager.Ignore;
import com.velverio.iqdii.datamanager.bean.ReqParams;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.util.URIUtil;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	/**
	 * JSON body with result -1 that marks a failed request; get, get2 and both post methods return
	 * the same text on failure.
	 */
	private static final String erroDefault = "{\"result\":-1,\"msg\":\"请求数据失败\"}";

	/**
	 * Runs a GET through Commons HttpClient and returns the whole body decoded with charset. When
	 * keepLineBreaks is false, lines are joined with nothing between them, so a body "a\nb" comes
	 * back as "ab". Any exception leaves whatever was read so far, possibly an empty string, and
	 * never the failure JSON.
	 */
	public static String doGet(String url, String queryString, String charset, boolean keepLineBreaks) {
		StringBuffer response = new StringBuffer();
		HttpClient client = new HttpClient();
		HttpMethod method = new GetMethod(url);
		IQDIILog.e("do 请求URL", url);
		try {
			// A null queryString leaves the url's own query in place; a non-null one is encoded by
			// URIUtil.encodeQuery and set as the query.
			if (queryString != null) {
				method.setQueryString(URIUtil.encodeQuery(queryString));
			}
			client.executeMethod(method);
			// the body is read the same way whatever the status code
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					method.getResponseBodyAsStream(), charset));
			String line;
			while ((line = reader.readLine()) != null) {
				if (keepLineBreaks) {
					response.append(line).append(System.getProperty("line.separator"));
				} else {
					response.append(line);
				}
			}
			reader.close();
		} catch (UnknownHostException e) {
			IQDIILog.e("do 请求URL 异常" + url, e.getMessage());
		} catch (URIException e) {
			IQDIILog.e("do 请求URL 异常" + url, e.getMessage());
		} catch (IOException e) {
			IQDIILog.e("do 请求URL 异常" + url, e.getMessage());
		} catch (Throwable e) {
			// anything else is ignored; the connection is still released below
		}
		method.releaseConnection();
		IQDIILog.e("do 请求URL 异常" + url, "finaly");
		return response.toString();
	}

	/**
	 * Plain GET that reports certain error statuses to IpConfig and returns the body. It returns
	 * the failure JSON when the body is empty or any exception occurs. Gzip bodies keep their line
	 * breaks as "\r\n"; other bodies have their lines joined with nothing between them.
	 */
	public static String get(String url) {
		String responseData = "";
		try {
			URL u = new URL(url);
			IQDIILog.e("get请求URL", url);

			HttpURLConnection urlConnection = (HttpURLConnection) u.openConnection();

			urlConnection.setDoInput(true);
			urlConnection.setRequestMethod("GET");
			urlConnection.setUseCaches(false);
			urlConnection.setConnectTimeout(TIME_OUT);
			urlConnection.setReadTimeout(TIME_OUT);
			urlConnection.setInstanceFollowRedirects(true);
			urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			urlConnection.setRequestProperty("Accept-Encoding", "gzip,deflate");
			urlConnection.setRequestProperty("User-Agent", "android");
			urlConnection.connect();
			// Codes 500 and above, 404, 408, 410, 421 and 422 each call IpConfig.reportError.
			// Reading still follows, and for codes of 400 and above
			// HttpURLConnection.getInputStream throws, so these replies end in the IOException
			// branch and return the failure JSON.
			if(urlConnection.getResponseCode() >= 500 || urlConnection.getResponseCode() == 404 || urlConnection.getResponseCode() == 408 
					|| urlConnection.getResponseCode() == 410 || urlConnection.getResponseCode() == 421 || urlConnection.getResponseCode() == 422)
				IpConfig.reportError();
			String encoding = urlConnection.getHeaderField("Content-Encoding");
			// Only the exact value "gzip" takes the unzipping branch; any other or missing value
			// is read as plain text.
			if (encoding != null && encoding.equals("gzip")) {
				GZIPInputStream gzi = new GZIPInputStream(urlConnection.getInputStream());
				InputStreamReader isr = new InputStreamReader(gzi, "utf-8");

				BufferedReader br = new BufferedReader(isr);

				StringBuffer resp = new StringBuffer();
				String line = "";
				while ((line = br.readLine()) != null) {
					resp.append(line);
					resp.append("\r\n");
				}

				isr.close();
				gzi.close();
				urlConnection.disconnect();

				responseData = resp.toString();
			}
			else {
				// Without an explicit charset the reader uses the platform default, which on
				// Android is UTF-8.
				BufferedReader br = new BufferedReader(
						new InputStreamReader(
								urlConnection
								.getInputStream()
								)
						);

				String line = "";
				StringBuffer resp = new StringBuffer("");
				while ((line = br.readLine()) != null) {
					resp.append(new String(line.getBytes(), "utf-8"));
				}
				br.close();
				urlConnection.disconnect();

				responseData = resp.toString();
			}

			IQDIILog.e("get请求响应", responseData);
			// An empty body, such as a 200 reply with no content, is turned into the failure JSON
			// so callers see result -1 instead of an empty string.
			if (responseData.equals("")) {
				responseData = "{\"result\":-1,\"msg\":\"请求数据失败\"}";
			}

		} catch (UnknownHostException e) {
			IQDIILog.e("do 请求URL 异常"+url, e.getMessage());
			responseData = "{\"result\":-1,\"msg\":\"请求数据失败\"}";
		} catch (UnsupportedEncodingException e) {
			IQDIILog.e("get请求URL异常 "+url, e.getMessage());
			e.printStackTrace();
			responseData = "{\"result\":-1,\"msg\":\"请求数据失败\"}";
		} catch (MalformedURLException e) {
			IQDIILog.e("get请求URL异常"+url, e.getMessage());
			e.printStackTrace();
			responseData = "{\"result\":-1,\"msg\":\"请求数据失败\"}";
		} catch (IOException e) {
			IQDIILog.e("get请求URL异常"+url, e.getMessage());
			e.printStackTrace();
			responseData = "{\"result\":-1,\"msg\":\"请求数据失败\"}";
		} catch (Exception e) {
			IQDIILog.e("get请求URL异常"+url, e.getMessage());
			e.printStackTrace();
			responseData = "{\"result\":-1,\"msg\":\"请求数据失败\"}";
		}
		return responseData;
	}

	/**
	 * Sends the same GET as get but keeps none of the body's content. Any non-empty body becomes a
	 * fixed update flag: needUpdate=false when a response header named status-code equals "304",
	 * and true otherwise. An empty body or an I/O failure gives the failure JSON. Unlike get, it
	 * never calls IpConfig.reportError.
	 */
	public static String get2(String url) {
		String responseData = "";
		try {
			URL u = new URL(url);
			IQDIILog.e("get \u8bf7\u6c42URL ",url);
			HttpURLConnection urlConnection = (HttpURLConnection) u.openConnection();
			// Output stays off: with setDoOutput(true), HttpURLConnection may switch a GET to POST
			// at connect time.
			urlConnection.setDoOutput(false);
			urlConnection.setDoInput(true);

			urlConnection.setRequestMethod("GET");
			urlConnection.setUseCaches(false);
			urlConnection.setConnectTimeout(TIME_OUT);
			urlConnection.setReadTimeout(TIME_OUT);
			urlConnection.setInstanceFollowRedirects(true);
			urlConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			urlConnection.setRequestProperty("Accept-Encoding", "gzip,deflate");
			urlConnection.setRequestProperty("User-Agent", "android");
			urlConnection.connect();

			String encoding = urlConnection.getHeaderField("Content-Encoding");
			if (encoding != null && encoding.equals("gzip")) {
				GZIPInputStream gzi = new GZIPInputStream(
						urlConnection.getInputStream());
				InputStreamReader isr = new InputStreamReader(gzi, "utf-8");

				BufferedReader br = new BufferedReader(isr);

				StringBuffer resp = new StringBuffer();
				String line = "";
				while ((line = br.readLine()) != null) {
					resp.append(line);
					resp.append("\r\n");
				}

				isr.close();
				gzi.close();
				urlConnection.disconnect();

				responseData = resp.toString();
			} else {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						urlConnection.getInputStream()));

				String line = "";
				StringBuffer resp = new StringBuffer("");
				while ((line = br.readLine()) != null) {
					resp.append(new String(line.getBytes(), "utf-8"));
				}
				br.close();
				urlConnection.disconnect();

				responseData = resp.toString();
			}

			if (responseData.equals("")) {
				responseData = "{\"result\":-1,\"msg\":\"请求数据失败\"}";
			} else {
				// The check looks up a header by name rather than calling getResponseCode(), so
				// only a server that sends a header called status-code with value 304 yields
				// needUpdate=false.
				if ("304".equals(urlConnection.getHeaderField("status-code"))) {
					responseData = "{result=1,msg=ok,data:{needUpdate=false}}";
				} else {
					responseData = "{result=1,msg=ok,data:{needUpdate=true}}";
				}
			}

		} catch (UnknownHostException e) {
			IQDIILog.e("get请求URL异常"+url, e.getMessage());
			responseData = "{\"result\":-1,\"msg\":\"请求数据失败\"}";
		} catch (MalformedURLException e) {
			e.printStackTrace();
			IQDIILog.e("get请求URL异常"+url, e.getMessage());
			responseData = "{\"result\":-1,\"msg\":\"请求数据失败\"}";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			IQDIILog.e("get请求URL异常"+url, e.getMessage());
			responseData = "{\"result\":-1,\"msg\":\"请求数据失败\"}";
		} catch (IOException e) {
			e.printStackTrace();
			IQDIILog.e("get请求URL异常"+url, e.getMessage());
			responseData = "{\"result\":-1,\"msg\":\"请求数据失败\"}";
		}
		return responseData;
	}

	/**
	 * Fetches url with the connection's defaults: no timeouts are set here and gzip is not
	 * handled. It returns the body with its lines joined. An empty body yields a result -1 string
	 * that also carries an empty profile_image_url, while any exception yields an empty string.
	 */
	public static String getHttps(String url) {
		String responseData = "";
		try {
			URL u = new URL(url);
			InputStream ins = u.openConnection().getInputStream();

			BufferedReader br = new BufferedReader(
					new InputStreamReader(
							ins
							));

			String line = "";
			StringBuffer resp = new StringBuffer("");
			while ((line = br.readLine()) != null) {
				resp.append(new String(line.getBytes(), "utf-8"));
			}
			br.close();
			responseData = resp.toString();

			IQDIILog.e("get请求响应", responseData);
			if (responseData.equals("")) {
				responseData = "{result=-1,msg=请求数据失败,profile_image_url=''}";
			}

		} catch (Exception e) {
			responseData = "";
		}
		return responseData;
	}

	/**
	 * POSTs params as a form field. Gson serializes the object, and the JSON is URL-encoded as
	 * UTF-8 and prefixed with data=, so {"a":1} is sent as data=%7B%22a%22%3A1%7D. A null params
	 * sends an empty body. The reply is read as in get, but without the IpConfig error report.
	 */
	public static String postDataJosn(String url, Object params) {
		String responseData = "";
		Gson gson = new Gson();
		try {
			URL u = new URL(url);
			IQDIILog.e("postJosn 请求RUL ", url);
			HttpURLConnection urlConnection = (HttpURLConnection) u.openConnection();
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			urlConnection.setRequestMethod("POST");
			urlConnection.setUseCaches(false);
			urlConnection.setConnectTimeout(TIME_OUT);
			urlConnection.setReadTimeout(TIME_OUT);
			urlConnection.setInstanceFollowRedirects(true);
			urlConnection.setRequestProperty("Accept-Encoding", "gzip,deflate");
			urlConnection.setRequestProperty("User-Agent", "android");

			// The body has to be written before any response header or stream is read, because
			// reading the reply completes the request.
			urlConnection.connect();
			DataOutputStream dos = new DataOutputStream(
					urlConnection.getOutputStream());
			String postContext = "";
			if (params != null) {
				postContext = gson.toJson(params);
				IQDIILog.e("postJosn 原始请求参数 ",postContext);
				postContext = "data=" + URLEncoder.encode(postContext, "utf-8");
				IQDIILog.e("postJosn 请求参数 ",postContext);
			}

			// getBytes() uses the platform charset, but the body is already percent-encoded ASCII,
			// so its bytes come out the same in any common charset.
			dos.write(postContext.getBytes());
			dos.flush();
			dos.close();

			String encoding = urlConnection.getHeaderField("Content-Encoding");
			if (encoding != null && encoding.equals("gzip")) {
				GZIPInputStream gzi = new GZIPInputStream(
						urlConnection.getInputStream());
				InputStreamReader isr = new InputStreamReader(gzi, "utf-8");

				BufferedReader br = new BufferedReader(isr);

				StringBuffer resp = new StringBuffer();
				String line = "";
				while ((line = br.readLine()) != null) {
					resp.append(line);
					resp.append("\r\n");
				}

				isr.close();
				gzi.close();
				urlConnection.disconnect();

				responseData = resp.toString();
			} else {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						urlConnection.getInputStream()));

				String line = "";
				StringBuffer resp = new StringBuffer("");
				while ((line = br.readLine()) != null) {
					resp.append(new String(line.getBytes(), "utf-8"));
				}
				br.close();
				urlConnection.disconnect();

				responseData = resp.toString();
			}

			if (responseData.equals("")) {
				responseData = "{\"result\":-1,\"msg\":\"请求数据失败\"}";
			}

		} catch (UnknownHostException e) {
			e.printStackTrace();
			IQDIILog.e("postJosn 请求RUL"+url, e.getMessage());
			responseData = "{\"result\":-1,\"msg\":\"请求数据失败\"}";
		} catch (MalformedURLException e) {
			e.printStackTrace();
			IQDIILog.e("postJosn 请求RUL"+url, e.getMessage());
			responseData = "{\"result\":-1,\"msg\":\"请求数据失败\"}";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			IQDIILog.e("postJosn 请求RUL"+url, e.getMessage());
			responseData = "{\"result\":-1,\"msg\":\"请求数据失败\"}";
		} catch (IOException e) {
			e.printStackTrace();
			IQDIILog.e("postJosn 请求RUL"+url, e.getMessage());
			responseData = "{\"result\":-1,\"msg\":\"请求数据失败\"}";
		}
		return responseData;
	}

	/**
	 * POSTs the raw Gson JSON of params as the request body, with no data= wrapper and no
	 * Content-Type header set. It then reports error statuses to IpConfig as get does and returns
	 * the body or the failure JSON. A null params sends an empty body.
	 */
	public static String postJosn(String url, Object params) {
		String responseData = "";
		Gson gson = new Gson();
		try {
			URL u = new URL(url);
			IQDIILog.e("postJosn 请求RUL ",url);
			HttpURLConnection urlConnection = (HttpURLConnection) u.openConnection();
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			urlConnection.setRequestMethod("POST");
			urlConnection.setUseCaches(false);
			urlConnection.setConnectTimeout(TIME_OUT);
			urlConnection.setReadTimeout(TIME_OUT);
			urlConnection.setInstanceFollowRedirects(true);
			urlConnection.setRequestProperty("Accept-Encoding", "gzip,deflate");
			urlConnection.setRequestProperty("User-Agent", "android");

			urlConnection.connect();
			DataOutputStream dos = new DataOutputStream(
					urlConnection.getOutputStream());
			String postContext = "";
			if (params != null) {
				postContext = gson.toJson(params);
				IQDIILog.e("postJosn aa请求参数 ", postContext);
			}

			// Raw JSON is encoded with the platform default charset, UTF-8 on Android, so
			// non-ASCII field values reach the server as UTF-8 bytes.
			dos.write(postContext.getBytes());
			dos.flush();
			dos.close();
			// Same status list as in get. The first getResponseCode call also completes the
			// request now that the body stream is closed.
			if(urlConnection.getResponseCode() >= 500 || urlConnection.getResponseCode() == 404 || urlConnection.getResponseCode() == 408 
					|| urlConnection.getResponseCode() == 410 || urlConnection.getResponseCode() == 421 || urlConnection.getResponseCode() == 422)
				IpConfig.reportError();

			String encoding = urlConnection.getHeaderField("Content-Encoding");
			if (encoding != null && encoding.equals("gzip")) {
				GZIPInputStream gzi = new GZIPInputStream(
						urlConnection.getInputStream());
				InputStreamReader isr = new InputStreamReader(gzi, "utf-8");

				BufferedReader br = new BufferedReader(isr);

				StringBuffer resp = new StringBuffer();
				String line = "";
				while ((line = br.readLine()) != null) {
					resp.append(line);
					resp.append("\r\n");
				}

				isr.close();
				gzi.close();
				urlConnection.disconnect();

				responseData = resp.toString();
			} else {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						urlConnection.getInputStream()));

				String line = "";
				StringBuffer resp = new StringBuffer("");
				while ((line = br.readLine()) != null) {
					resp.append(new String(line.getBytes(), "utf-8"));
				}
				br.close();
				urlConnection.disconnect();

				responseData = resp.toString();
			}

			if (responseData.equals("")) {
				responseData = "{\"result\":-1,\"msg\":\"请求数据失败\"}";
			} else {
				IQDIILog.e("结果"+url, ""+responseData);
			}

		} catch (UnknownHostException e) {
			IQDIILog.e("do 请求URL 异常 "+url, e.getMessage());
			responseData = "{\"result\":-1,\"msg\":\"请求数据失败\"}";
		} catch (MalformedURLException e) {
			e.printStackTrace();
			IQDIILog.e("postJosn 请求RUL Exception"+url, e.getMessage());
			responseData = "{\"result\":-1,\"msg\":\"请求数据失败\"}";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			IQDIILog.e("postJosn 请求RUL Exception"+url, e.getMessage());
			responseData = "{\"result\":-1,\"msg\":\"请求数据失败\"}";
		} catch (IOException e) {
			e.printStackTrace();
			IQDIILog.e("postJosn 请求RUL Exception"+url, e.getMessage());
			responseData = "{\"result\":-1,\"msg\":\"请求数据失败\"}";
		}
		return responseData;
	}

	public static String toUrl(String url, ReqParams params) {
		try {
			StringBuilder bder = new StringBuilder(url);

			Field[] fs = params.getClass().getFields();

			if (fs.length > 0 && !url.endsWith("?") && !url.contains("?")) {
				bder = bder.append("?");
			}

			for (int i = 0; i < fs.length; i++) {
				if (fs[i].getAnnotation(Ignore.class) == null) {
					// A "&" is inserted before the first appended field whenever the url does
					// not already end in "?" or "&".
					if (!(bder.toString().endsWith("?") || bder
									.toString().endsWith("&"))) {
						bder = bder.append("&").append(
								fs[i].getName() + "=" + fs[i].get(params)
								+ "&");
					} else {
						bder = bder.append(fs[i].getName() + "="
								+ fs[i].get(params) + "&");
					}
				}
			}

			String result = bder.toString();
			// Each appended pair ends with "&", so the last one is trimmed. A url that already
			// ended in "&", with every field ignored, loses that "&" too.
			if (result.endsWith("&")) {
				result = result.substring(0, result.length() - 1);
			}
			return result;
		} catch (Exception e) {
			return url;
		}
	}

	/**
	 * Connect and read timeout in milliseconds (10 seconds), applied by each HttpURLConnection
	 * method that sets timeouts.
	 */
	private static final int TIME_OUT = 10000;

	/**
	 * Instance method, unlike the rest: GETs url with Apache HttpClient and, on status 200,
	 * decodes the whole body with BitmapFactory. Any other status becomes an IOException that is
	 * caught here. The method therefore returns null on failure and also when the bytes are not a
	 * decodable image.
	 */
	public Bitmap downloadBitmap(String url) {
		byte[] byteArray = null;
		Bitmap bitmapImg = null;
		try {
			HttpGet httppost = new HttpGet(url.toString());
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httppost);

			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				byteArray = EntityUtils.toByteArray(entity);
				bitmapImg = BitmapFactory.decodeByteArray(byteArray, 0,
						byteArray.length);
			} else {
				throw new IOException("Download failed, HTTP response code "
						+ statusCode + " - " + statusLine.getReasonPhrase());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmapImg;
	}

}
