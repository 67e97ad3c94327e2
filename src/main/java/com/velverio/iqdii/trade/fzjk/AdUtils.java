/*
 * Fetches an advertisement description from the gateway server, caches its image on disk, and
 * launches AdActivity to show it. initAd runs the query in the background; if the answer has
 * result "1" and the image is already cached, it starts AdActivity, otherwise it downloads the
 * image so a later call finds it. A cached image is keyed only by the last path segment of its
 * URL. It is looked for first in a JYBAD folder on external storage, then in the app's cache
 * directory, and every lookup method uses that same order.
 */
package com.velverio.iqdii.trade.fzjk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.datamanager.bean.Advertisement;
import com.velverio.iqdii.util.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class AdUtils {

	/**
	 * 从网络下载位图并缓存
	 * @param context 上下文
	 * @param url 地址
	 */
	public static void downloadAndCacheBitmap(final Context context,final String url) {
		
		// The download runs on an AsyncTask background thread, so the method returns at once and
		// reports no outcome; failures are only printed.
		new AsyncTask<Void, Void, Void>(){
			@Override
			protected Void doInBackground(Void... params) {
				Bitmap bitmap = null;
				try {
					HttpGet httpGet = new HttpGet(url.toString());//打开地址
					HttpResponse response = new DefaultHttpClient().execute(httpGet);//建立连接
					StatusLine statusLine = response.getStatusLine();//获得statusLine
					int statusCode = statusLine.getStatusCode();//获得响应码
					// Throwing here sends control to the catch blocks below, which leaves bitmap
					// null so nothing is written.
					if (statusCode != 200)
					{
						throw new IOException("Download failed, HTTP response code "
						+ statusCode + " - " + statusLine.getReasonPhrase());
					}
					// The whole response body is read into memory before decoding; a body that is
					// not a valid image decodes to null and is skipped.
					byte b [] = EntityUtils.toByteArray(response.getEntity());//获得数据流
					bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);//转换成位图
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if(bitmap != null)
				{
					FileOutputStream fos = null;
					File file = null;
					try {
						File dir = null;
						// External storage is used only when it is mounted; otherwise the internal
						// cache directory is emptied of files first, so it holds at most one ad
						// image.
						if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){//如果插有内存卡
							//内存卡根目录的位置
							dir = new File(Environment.getExternalStorageDirectory() + "/JYBAD");//内存卡中JYBAD目录
							if(!dir.exists()){//如果不存在，就创建该目录
								dir.mkdir();
							}
						}else{//否则存到内部文件系统中
							dir = context.getCacheDir();
							File files [] = dir.listFiles();//找出缓存目录中的所有文件
							for(File f : files){//并全部删除（最多缓存一张广告）
								if(f.isFile()){
									f.delete();
								}
							}
						}
						if(dir != null)
						{
							String fileName = getNameFromUrl(url);
							file = new File(dir,fileName);//创建文件
							fos = new FileOutputStream(file);
							// The suffix picks the format: "a.jpg" is written as JPEG and "a.png"
							// as PNG, both at quality 100; for any other name, such as "a.gif",
							// the empty file is closed and deleted.
							if(fileName.endsWith("jpg")){//按文件类型写入
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
								fos.flush();
								fos.close();
							}else if(fileName.endsWith("png")){
								bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
								fos.flush();
								fos.close();
							}else
							{
								fos.flush();
								fos.close();
								file.delete();//不支持的文件类型，删除文件
							}
						}
					} catch (Exception e) {
						//删除文件
						if(fos != null)
							try {
								fos.close();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						// On any failure while writing, the stream is closed and a partial file is
						// removed, so hasCache never reports a half-written image.
						if(file!= null && file.exists())file.delete();
					}
				}
				return null;
			}
		}.execute();
	}
	
	/**
	 * 解析网络请求
	 * @param subCode 交易类型
	 * @param pageId 客户端页面ID
	 * @param terminal 要访问的终端
	 */
	public static Advertisement getAdvertisement(String subCode,String pageId,String terminal){
		JSONObject object = new JSONObject();
		String result= null;
		Advertisement ad = null;
		Gson gson = null;
		try {
			object.put("subCode", subCode);
			object.put("pageId", pageId);
			object.put("terminal", terminal);
			// The request is a GET whose query is "data=" followed by the raw JSON text, for
			// example data={"subCode":"","pageId":"login","terminal":"mobile"}.
			String data = "data="+object.toString();
			result = HttpUtil.get(Constants.GATE_GET_SERVER+"/api/GetAdvertisement.ashx?"+data);
			gson = new Gson();
			ad = gson.fromJson(result, new TypeToken<Advertisement>(){}.getType());
		} catch (Exception e) {
			// Any exception, from the network or from JSON parsing, becomes an Advertisement with
			// result "-1", which initAd treats as "no ad".
			ad = new Advertisement();
			ad.setResult("-1");
		}
		return ad;
	}
	
	/**
	 * 从缓存中获取带url地址里对应的图片
	 */
	public static Bitmap getBitmapFromCache(Context context,String url){
		Bitmap bitmap = null;
		String fileName = getNameFromUrl(url);
		// External storage is checked before the internal cache, matching the order used by
		// hasCache.
		String externalUrl = Environment.getExternalStorageDirectory() + "/JYBAD/" + fileName;
		File file = new File(externalUrl);
		if(file.exists())//从SD卡获取
			bitmap = BitmapFactory.decodeFile(externalUrl);
		else//从内部存储器获取
		{
			fileName = context.getCacheDir() + "/" + fileName;
			file = new File(fileName);
			if(file.exists())
				bitmap = BitmapFactory.decodeFile(fileName);
		}
		return bitmap;
	}
	
	/**
	 * Takes everything after the last "/", so "img/ad/a.png" gives "a.png"; a string without "/"
	 * is returned whole.
	 */
	static String getNameFromUrl(String url) {
		return url.substring(url.lastIndexOf("/") + 1);
	}
	
	/**
	 * 检查缓存
	 * @param url 地址
	 * @return 指定url的图片是否存在（用于判断要展示的广告是否已经下载下来）
	 */
	public static boolean hasCache(Context context, String url){
		String fileName = getNameFromUrl(url);
		// Only checks that the file exists; it does not decode it, so a file that exists but does
		// not decode still counts as cached.
		File file = new File(Environment.getExternalStorageDirectory() + "/JYBAD",fileName);
		if(file.exists()){
			return true;
		}else{
			file = new File(context.getCacheDir(), fileName);
			if(file.exists()){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 初始化广告
	 */
	public static void initAd(final BaseActivity activity){
		// The query runs in doInBackground; onPostExecute runs on the UI thread, where starting an
		// activity is allowed.
		new AsyncTask<Void, Void, Advertisement>(){
			@Override
			protected Advertisement doInBackground(Void... params) {
				Advertisement advertisement = null;
				String subCode = "";//交易业务类型
				String pageId = "login";//客户端页面ID
				String terminal = "mobile";//适用终端
				advertisement = AdUtils.getAdvertisement(subCode, pageId, terminal);
				return advertisement;
			}
			
			@Override
			protected void onPostExecute(Advertisement result) {
				// Any result other than "1", including the "-1" produced by getAdvertisement on
				// failure, does nothing.
				if(result != null && "1".equals(result.getResult())){
					String url = result.data.Address;
					String Type = result.data.type;
					String jumpAddress = result.data.jumpAddress;
					if(AdUtils.hasCache(activity,url))//如果缓存中已存在，展示广告
					{
						Intent i = new Intent(activity, AdActivity.class);
						i.putExtra("url", url);
						activity.startActivity(i);
					}else{//如果缓存中不存在，后台下载
						// The first time an ad is seen it is only downloaded, so it is shown on a
						// later initAd call once hasCache finds the file.
						AdUtils.downloadAndCacheBitmap(activity, url);
					}
				}
			}
		}.execute(); 
	}
}
