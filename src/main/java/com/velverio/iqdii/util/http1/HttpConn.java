/*
 * Fetches remote data over HTTP: text from a GET, raw bytes from a GET, and a length-prefixed
 * binary reply to a posted byte buffer. getInput wraps readURLConnection with one retry on an
 * alternate host and, if that retry succeeds, updates the shared TraderHelpUtil.ServerAddress. No
 * state is kept in the instance. Failures come back as null or an empty string, not as exceptions.
 */
package com.velverio.iqdii.util.http1;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.TradeNumberUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpConn {
	
	
	/**
	 * Returns null for a null or blank path; otherwise the text from readURLConnection, which is
	 * "" when the first request and any retry both fail.
	 */
	public   String getInput(String strPath) {
		String str=null;
		
		if(null!=strPath&&!"".equals(strPath.trim())){
			str= readURLConnection(strPath);
			
			if(null==str||"".equals(str.trim())){
				// Only paths on the first configured host prefix get a retry: the same path is
				// requested again with that prefix swapped for the alternate one, and a non-empty
				// answer stores the alternate prefix in TraderHelpUtil.ServerAddress.
				if(strPath.indexOf("http://config.cn-server.example/")!=-1){
					String strPath2=strPath.replace("http://config.cn-server.example/","http://config.hk-server.example/");
					
					str=readURLConnection(strPath2);
					if(null!=str&&!"".equals(str.trim())){
						 TraderHelpUtil.ServerAddress="http://config.hk-server.example/";
					}
				} 
			}
			
			if(null!=str&&!"".equals(str.trim())){
			}else{

			}
		}
		
		
		return  str;
	}
	
	
	/**
	 * Returns the whole body of a 200 reply, or null for any other status or any exception; the
	 * client keeps its default timeouts.
	 */
	public  byte[] getInputBytes(String strpathUrl) {
		byte[] by=null;
		try {

			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget=new  HttpGet(strpathUrl);
			HttpResponse  response=httpclient.execute(httpget);
			
			if(response.getStatusLine().getStatusCode()==200){
				HttpEntity entity = response.getEntity();  
				
				by= EntityUtils.toByteArray(entity);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return by;
	}

	
    /**
     * Posts bufferByte as the request body and reads a reply whose first four bytes hold its total
     * length including themselves; the result is the payload after those four bytes, or null when
     * the length is 4 or less or when an exception is caught and logged.
     */
    public byte[] httpConnect(String strPath, byte[] bufferByte) {	 
		URL url;
		byte[] receiveByte = null;

		InputStream is = null;
		OutputStream on = null;
		
		try {
			url = new URL(strPath);
			URLConnection urlConn  = url.openConnection();  
			urlConn .setDoOutput(true);  
			on=urlConn.getOutputStream(); 
			on.write(bufferByte);  		

			is = urlConn.getInputStream();		

			// the first 4 bytes hold the total length, including themselves
			byte[] by = new byte[4];
			is.read(by, 0, 4); 

			int ilen = TradeNumberUtil.byteArrayToInt(by, 0, by.length);

			if (ilen > 4) {
				int remaining = ilen - 4;
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				// Reads chunks of at most 4096 bytes and never past the declared length; e.g. a
				// prefix of 10 leaves 6 bytes, fetched by one read of up to 6. If the stream ends
				// early the loop stops and a shorter array is returned.
				while (remaining > 0) {
					int n = is.read(buf, 0, Math.min(buf.length, remaining));
					if (n < 0) {
						break;
					}
					bos.write(buf, 0, n);
					remaining -= n;
				}
				receiveByte = bos.toByteArray();
				
				
			}

			is.close();	
			on.close();		
		} catch (Exception e) {			
			IQDIILog.w("HttpConn", "" + e);
		}

		return receiveByte;
	}

    
    /**
     * Never returns null: it yields the trimmed body for a 200 reply, and "" for any other status
     * or exception.
     */
    public  String readURLConnection(String strPath){
    	String str="";
    	
    	try{
        	HttpClient httpClient = new DefaultHttpClient();
			
			// Connect and read timeouts are both 5000 ms.
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
			
		    HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 5000);
		    HttpConnectionParams.setSoTimeout(httpClient.getParams(), 5000);
        	
        	
    		HttpGet httpget1=new  HttpGet(strPath);
    		HttpResponse  response1=httpClient.execute(httpget1);
    		
    		if(response1.getStatusLine().getStatusCode()==200){
    			Header[] headers = response1.getAllHeaders();
    		      for (int i = 0; i < headers.length; i++) {
    		    	  Header header=headers[i];
    		    	  System.out.println("Key : " + header.getName() + " ,Value : "
    		    		      + header.getValue());
    		      }  
    			
    			HttpEntity entity1 = response1.getEntity(); 				
    			str= EntityUtils.toString(entity1).trim();	    			
    			Header header=response1.getFirstHeader("Content-Type");
    			// When Content-Type ends in utf-8, the text's UTF-8 bytes are reread as
    			// ISO-8859-1, so each encoded byte becomes one char; callers receive that form.
    			if(null!=header&&header.getValue().trim().toLowerCase().endsWith("utf-8")){
    				str=new String(str.getBytes("UTF-8"),"ISO-8859-1");
    			}

    		}else{
    			str="";
    		}
    	} catch(Exception ex){
    		str="";
    		ex.printStackTrace();
    	} 
    	
    	return str;
    }   
}
