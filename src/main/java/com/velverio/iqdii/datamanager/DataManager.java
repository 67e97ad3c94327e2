/*
 * Wraps the app's backend HTTP calls and turns each JSON reply into a Msg<T> result object. Most
 * methods build a URL from a Constants endpoint and a request bean with HttpUtil.toUrl, send a GET
 * or JSON POST, and parse the reply with Gson; a parse failure becomes a Msg with result -1 and an
 * error message. Many then pass the Msg to gotoLoginActivity, which asks the BaseInterface to open
 * the login screen when the result is -1000. Several methods store result-1 replies in the shared
 * ACache under the method name plus uid and return that copy, marked with setFromCase(true), when
 * the server fails. For the "anonymity" user type, the stock and channel lists are kept in that
 * cache and not sent to the server; a few methods read broker configuration as XML with dom4j.
 */
package com.velverio.iqdii.datamanager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.datamanager.bean.Advertisement;
import com.velverio.iqdii.datamanager.bean.Broker;
import com.velverio.iqdii.datamanager.bean.Code;
import com.velverio.iqdii.datamanager.bean.GGT;
import com.velverio.iqdii.datamanager.bean.HGT;
import com.velverio.iqdii.datamanager.bean.HotNewsChannels;
import com.velverio.iqdii.datamanager.bean.MarketStatusAndTime;
import com.velverio.iqdii.datamanager.bean.MyStock;
import com.velverio.iqdii.datamanager.bean.Name;
import com.velverio.iqdii.datamanager.bean.News;
import com.velverio.iqdii.datamanager.bean.NewsChannel;
import com.velverio.iqdii.datamanager.bean.Req3Bind;
import com.velverio.iqdii.datamanager.bean.Req3Login;
import com.velverio.iqdii.datamanager.bean.ReqAcceptFriend;
import com.velverio.iqdii.datamanager.bean.ReqAddChannel;
import com.velverio.iqdii.datamanager.bean.ReqAddFriend;
import com.velverio.iqdii.datamanager.bean.ReqBindPhoneNumber;
import com.velverio.iqdii.datamanager.bean.ReqClearMessage;
import com.velverio.iqdii.datamanager.bean.ReqCommitAppSuggest;
import com.velverio.iqdii.datamanager.bean.ReqDeleteChannel;
import com.velverio.iqdii.datamanager.bean.ReqDeleteFriend;
import com.velverio.iqdii.datamanager.bean.ReqEditMyStock;
import com.velverio.iqdii.datamanager.bean.ReqFriendBlock;
import com.velverio.iqdii.datamanager.bean.ReqFriendNote;
import com.velverio.iqdii.datamanager.bean.ReqGetAppVersion;
import com.velverio.iqdii.datamanager.bean.ReqGetChannelNewsList;
import com.velverio.iqdii.datamanager.bean.ReqGetFriendBase;
import com.velverio.iqdii.datamanager.bean.ReqGetFriendDetail;
import com.velverio.iqdii.datamanager.bean.ReqGetHGT;
import com.velverio.iqdii.datamanager.bean.ReqGetHotChannel;
import com.velverio.iqdii.datamanager.bean.ReqGetHotNews;
import com.velverio.iqdii.datamanager.bean.ReqGetHotStock;
import com.velverio.iqdii.datamanager.bean.ReqGetMarketPrice;
import com.velverio.iqdii.datamanager.bean.ReqGetMessageById;
import com.velverio.iqdii.datamanager.bean.ReqGetMessageByPage;
import com.velverio.iqdii.datamanager.bean.ReqGetMessageByTime;
import com.velverio.iqdii.datamanager.bean.ReqGetMyNotice;
import com.velverio.iqdii.datamanager.bean.ReqGetMyStock;
import com.velverio.iqdii.datamanager.bean.ReqGetMyStockListTmp;
import com.velverio.iqdii.datamanager.bean.ReqGetMyStockMarket;
import com.velverio.iqdii.datamanager.bean.ReqGetMyStockNoticList;
import com.velverio.iqdii.datamanager.bean.ReqGetNewsComment;
import com.velverio.iqdii.datamanager.bean.ReqGetNewsConment;
import com.velverio.iqdii.datamanager.bean.ReqGetNoticContent;
import com.velverio.iqdii.datamanager.bean.ReqGetStockBjAndFs;
import com.velverio.iqdii.datamanager.bean.ReqGetStockBjAndKline;
import com.velverio.iqdii.datamanager.bean.ReqGetStockContent;
import com.velverio.iqdii.datamanager.bean.ReqGetStockList;
import com.velverio.iqdii.datamanager.bean.ReqGetStockNewsList;
import com.velverio.iqdii.datamanager.bean.ReqGetStockNoticList;
import com.velverio.iqdii.datamanager.bean.ReqGetStockPool;
import com.velverio.iqdii.datamanager.bean.ReqGetStockRankList;
import com.velverio.iqdii.datamanager.bean.ReqGetStockSearch;
import com.velverio.iqdii.datamanager.bean.ReqGetStockTl;
import com.velverio.iqdii.datamanager.bean.ReqGetStockZJ;
import com.velverio.iqdii.datamanager.bean.ReqGetTagNewsList;
import com.velverio.iqdii.datamanager.bean.ReqGetTlPage;
import com.velverio.iqdii.datamanager.bean.ReqGetUserChannel;
import com.velverio.iqdii.datamanager.bean.ReqGetUserHead;
import com.velverio.iqdii.datamanager.bean.ReqHeadhIcon;
import com.velverio.iqdii.datamanager.bean.ReqNick;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.ReqPostFriendNewsRead;
import com.velverio.iqdii.datamanager.bean.ReqPostNewsComment;
import com.velverio.iqdii.datamanager.bean.ReqSearchChannel;
import com.velverio.iqdii.datamanager.bean.ReqSearchFriend;
import com.velverio.iqdii.datamanager.bean.ReqSearchHotStock;
import com.velverio.iqdii.datamanager.bean.ReqSearchPhoneFriend;
import com.velverio.iqdii.datamanager.bean.ReqSearchThridFriend;
import com.velverio.iqdii.datamanager.bean.ReqSetMyNotice;
import com.velverio.iqdii.datamanager.bean.ReqStandPassWord;
import com.velverio.iqdii.datamanager.bean.ReqUserName;
import com.velverio.iqdii.datamanager.bean.ReqValidPhoneNumber;
import com.velverio.iqdii.datamanager.bean.Res3Login;
import com.velverio.iqdii.datamanager.bean.ResAcceptFriend;
import com.velverio.iqdii.datamanager.bean.ResAddChannel;
import com.velverio.iqdii.datamanager.bean.ResAddFriend;
import com.velverio.iqdii.datamanager.bean.ResEditMyStock;
import com.velverio.iqdii.datamanager.bean.ResFriendBlock;
import com.velverio.iqdii.datamanager.bean.ResGPCSections;
import com.velverio.iqdii.datamanager.bean.ResGetAppVersion;
import com.velverio.iqdii.datamanager.bean.ResGetChannelNewsList;
import com.velverio.iqdii.datamanager.bean.ResGetFriendNewsList;
import com.velverio.iqdii.datamanager.bean.ResGetHotNews;
import com.velverio.iqdii.datamanager.bean.ResGetHotNewsComment;
import com.velverio.iqdii.datamanager.bean.ResGetHotStock;
import com.velverio.iqdii.datamanager.bean.ResGetMessageById;
import com.velverio.iqdii.datamanager.bean.ResGetMessageByPage;
import com.velverio.iqdii.datamanager.bean.ResGetMessageByTime;
import com.velverio.iqdii.datamanager.bean.ResGetMyFriend;
import com.velverio.iqdii.datamanager.bean.ResGetMyNotice;
import com.velverio.iqdii.datamanager.bean.ResGetMyStock;
import com.velverio.iqdii.datamanager.bean.ResGetMyStockList;
import com.velverio.iqdii.datamanager.bean.ResGetMyStockMarket;
import com.velverio.iqdii.datamanager.bean.ResGetNewsComment;
import com.velverio.iqdii.datamanager.bean.ResGetProfile;
import com.velverio.iqdii.datamanager.bean.ResGetSearchChannel;
import com.velverio.iqdii.datamanager.bean.ResGetServerCofig;
import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;
import com.velverio.iqdii.datamanager.bean.ResGetStockContent;
import com.velverio.iqdii.datamanager.bean.ResGetStockFinance;
import com.velverio.iqdii.datamanager.bean.ResGetStockList;
import com.velverio.iqdii.datamanager.bean.ResGetStockNewsList;
import com.velverio.iqdii.datamanager.bean.ResGetStockNoticContent;
import com.velverio.iqdii.datamanager.bean.ResGetStockNoticList;
import com.velverio.iqdii.datamanager.bean.ResGetStockSearch;
import com.velverio.iqdii.datamanager.bean.ResGetStockTl;
import com.velverio.iqdii.datamanager.bean.ResGetStockZJ;
import com.velverio.iqdii.datamanager.bean.ResGetTlPage;
import com.velverio.iqdii.datamanager.bean.ResGetUnreadCount;
import com.velverio.iqdii.datamanager.bean.ResGetUserChannel;
import com.velverio.iqdii.datamanager.bean.ResGetUserHead;
import com.velverio.iqdii.datamanager.bean.ResInviteneed;
import com.velverio.iqdii.datamanager.bean.ResNewsDetails;
import com.velverio.iqdii.datamanager.bean.ResPostNewsComment;
import com.velverio.iqdii.datamanager.bean.ResSearchFriend;
import com.velverio.iqdii.datamanager.bean.ResSearchHotStock;
import com.velverio.iqdii.datamanager.bean.ResSearchPhoneFriend;
import com.velverio.iqdii.datamanager.bean.ResSearchThridFriend;
import com.velverio.iqdii.datamanager.bean.ResSections;
import com.velverio.iqdii.datamanager.bean.ResTradeMatch;
import com.velverio.iqdii.datamanager.bean.ResUserName;
import com.velverio.iqdii.datamanager.bean.Row;
import com.velverio.iqdii.datamanager.bean.Section;
import com.velverio.iqdii.datamanager.bean.ServiceBean;
import com.velverio.iqdii.datamanager.bean.StockDetail;
import com.velverio.iqdii.datamanager.bean.Tag;
import com.velverio.iqdii.datamanager.bean.Title;
import com.velverio.iqdii.datamanager.bean.UserChannel;
import com.velverio.iqdii.datamanager.bean.UserServerList;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.market.MarketActivity;
import com.velverio.iqdii.me.bean.ReqChangeUserName;
import com.velverio.iqdii.me.bean.ReqCreatePassword;
import com.velverio.iqdii.me.friend.FriendBase;
import com.velverio.iqdii.me.friend.FriendDetail;
import com.velverio.iqdii.util.ACache;
import com.velverio.iqdii.util.FileOperate;
import com.velverio.iqdii.util.HttpUtil;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.SharePreferenceUtil;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.util.http0.RequestParams;
import com.velverio.iqdii.util.http0.SyncHttpClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.json.JSONObject;

public class DataManager {
	/**
	 * Per-instance handle on the app's disk cache. The cache-backed methods read and write it with
	 * keys built from the method name plus uid, and sometimes the market type, such as
	 * "getStockPool" + marketType + uid.
	 */
	private ACache mACache;
	/**
	 * Static, so one instance is shared by every DataManager; refreshMarketStatues creates it
	 * lazily on first use.
	 */
	private static SharePreferenceUtil mPreferenceUtil = null;
	/**
	 * Passed as the lifetime argument to most ACache.put calls; getMyStock and editMyStock call
	 * the two-argument put and do not pass it.
	 */
	private int SAVE_TIME = 200000000;
	/**
	 * Target for login redirects, market status and market sections. It stays null when the
	 * one-argument constructor is used.
	 */
	private BaseInterface mBaseInterface;
	/**
	 * Static, so each constructor call replaces the context seen by all DataManager instances; the
	 * last instance built wins.
	 */
	private static Context mContext;
	
	/**
	 * Use this constructor for any call that can reach gotoLoginActivity with a -1000 result, for
	 * refreshMarketStatues and for getMarketDetailSections, since they all call mBaseInterface.
	 */
	public DataManager(Context context, BaseInterface baseinterface) {
		super();
		this.mContext = context;
		this.mBaseInterface = baseinterface;
		this.mACache = ACache.get(mContext);
	}
	/**
	 * Leaves mBaseInterface null. Only calls that never touch the interface work with an instance
	 * built this way.
	 */
	public DataManager(Context context) {
		super();
		this.mContext = context;
		this.mACache = ACache.get(mContext);
	}
	
	 /**
	  * Percent-escapes every character that is not a letter or digit, JavaScript-escape style. For
	  * example, "a b" becomes "a%20b", '\n' becomes "%0a" and a CJK character such as U+4E2D
	  * becomes "%u4e2d". A null src throws on src.length().
	  */
	 public static String escape(String src) {  
        int i;   
        char j;   
        StringBuffer tmp = new StringBuffer();  
        // Reserves six output characters per input character, the length of the longest form, "%u"
        // plus four hex digits.
        tmp.ensureCapacity(src.length()*6);  
        for (i=0;i<src.length();i++)   
         {  
           j = src.charAt(i);  
            // Character.isLowerCase and isUpperCase also accept accented Latin letters, so a
            // character such as 'é' is copied unescaped. CJK ideographs are neither upper- nor
            // lower-case, so they fall through to the %u branch.
            if (Character.isDigit(j) || Character.isLowerCase(j)   
                     || Character.isUpperCase(j))  
                tmp.append(j);  
            else if (j<256) {  
                 tmp.append("%");   
                // Pads single-digit hex values to two digits, so tab (9) becomes "%09" and not
                // "%9".
                if (j<16)  
                     tmp.append("0");   
                 tmp.append(Integer.toString(j,16));  
              }   
              else {  
                    // Characters from 256 upward get "%u" plus hex with no padding, so U+0100
                    // becomes "%u100" and U+4E2D becomes "%u4e2d".
                    tmp.append("%u");   
                tmp.append(Integer.toString(j,16));  
               }   
         }   
        return tmp.toString( );  
    	}   
	
	/**
	 * Fetches an advertisement from the gateway server with a JSON query argument. Any failure,
	 * whether network or parse, yields an Advertisement whose result is the string "-1".
	 */
	public Advertisement getAdvertisement(String subcode,String pageid,String terminal){
		Advertisement mAdvertisement;
		JSONObject obj = new JSONObject();
		try {
			obj.put("subCode", subcode);
			obj.put("pageId", pageid);
			obj.put("terminal", terminal);
			// The JSON object is appended raw after "data=" and is not URL-encoded here, so the
			// query holds the literal braces and quotes.
			String string = "data="+obj.toString();
			string = HttpUtil.get(Constants.GATE_GET_SERVER+"/api/GetAdvertisement.ashx?"+string);
			mAdvertisement = new Gson().fromJson(string, new TypeToken<Advertisement>(){}.getType());
		} catch (Exception e) {
			// The catch covers the JSON building, the request and the parse together. Callers can
			// only tell failure apart by the "-1" result.
			mAdvertisement = new Advertisement();
    		mAdvertisement.setResult("-1");
		}
		return mAdvertisement;
	}
	
	/**
	 * Fetches the trade-match list from the gateway with no parameters. Any exception gives a
	 * ResTradeMatch with result "-1".
	 */
	public ResTradeMatch getMatchDataListByArg(){
		new JSONObject();
		ResTradeMatch mMatch;
		try {
			String string = HttpUtil.get(Constants.GATE_GET_SERVER+"/api/GetMatchDataListByArg.aspx");
			mMatch = new Gson().fromJson(string, new TypeToken<ResTradeMatch>(){}.getType());
		} catch (Exception e) {
			mMatch = new ResTradeMatch();
			mMatch.setResult("-1");
		}
		return mMatch;
	}
	
	/**
	 * Asks the gateway for a user's server list, passing uId and subCodeId as a JSON "data" query
	 * argument. Failure gives a UserServerList with result "-1".
	 */
	public UserServerList getuserserverlist(String uId,String subCodeId){
		JSONObject obj = new JSONObject();
		UserServerList mList;
		try {
			obj.put("uId", uId);
			obj.put("subCodeId", subCodeId);
			String string = "data="+obj.toString();
			string = HttpUtil.get(Constants.GATE_GET_SERVER+"/api/getuserserverlist.ashx?"+string);
			mList = new Gson().fromJson(string, new TypeToken<UserServerList>(){}.getType());
		} catch (Exception e) {
			mList = new UserServerList();
			mList.setResult("-1");
		}
		return mList;
	}
	
	/**
	 * Posts with no body to the anonymous-login endpoint; the common request parameters travel
	 * only in the URL that toUrl builds. The reply is not passed through gotoLoginActivity.
	 */
	public Msg<Res3Login> anonymousLogin(ReqParams reqParams){
		Msg<Res3Login> mMsg;
		String url = HttpUtil.toUrl(Constants.URL017, reqParams);
		String result = HttpUtil.postJosn(url, null);
		IQDIILog.e("匿名登录", ""+result);
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<Res3Login>>(){}.getType());
		} catch (Exception e) {
			mMsg = new Msg<Res3Login>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
			IQDIILog.e("数据解析失败", ""+e.getMessage());
		}
		return mMsg;
	}
	
	/**
	 * Posts the third-party login bean to URL009 and parses a Msg<Res3Login>. A parse failure
	 * gives result -1 with a parse-failure message.
	 */
	public Msg<Res3Login> loginBy3rd(Req3Login pamas,ReqParams reqParams){
		Msg<Res3Login> mMsg;
		String url = HttpUtil.toUrl(Constants.URL009, reqParams);
		String result = HttpUtil.postJosn(url, pamas);
		IQDIILog.e("第三方登录", ""+result);
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<Res3Login>>(){}.getType());
		} catch (Exception e) {
			mMsg = new Msg<Res3Login>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
			IQDIILog.e("数据解析失败", ""+e.getMessage());
		}
		return mMsg;
	}
	
	/**
	 * Same flow as loginBy3rd but posts a Req3Bind to URL009_ to link a third-party account.
	 */
	public Msg<Res3Login> bindBy3rd(Req3Bind reqBind3rd,ReqParams reqParams){
		Msg<Res3Login> mMsg;
		String url = HttpUtil.toUrl(Constants.URL009_, reqParams);
		String result = HttpUtil.postJosn(url, reqBind3rd);
		IQDIILog.e("第三方绑定", ""+result);
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<Res3Login>>(){}.getType());
		} catch (Exception e) {
			mMsg = new Msg<Res3Login>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
			IQDIILog.e("数据解析失败", ""+e.getMessage());
		}
		return mMsg;
	}
	
	/**
	 * @see 第三方解除绑定
	 * */
	public Msg unBind3rd(Req3Login pamas,ReqParams reqParams){
		// Posts the unbind request and parses the reply as a raw Msg with no payload type, so any
		// data field is read as untyped Gson values.
		Msg mMsg;
		String url = HttpUtil.toUrl(Constants.URL013, reqParams);
		String result = HttpUtil.postJosn(url, pamas);
		IQDIILog.e("第三方解除绑定 结果", ""+result);
		try {
			// The relogin check runs only when parsing succeeds; the fallback message built in the
			// catch never reaches gotoLoginActivity.
			mMsg = new Gson().fromJson(result, Msg.class);
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
			IQDIILog.e("数据解析失败", ""+e.getMessage());
		}
		return mMsg;
	}
	
	/**
	 * @see 获取第三方登录信息
	 * */
	public String getSinaWeriboUid(String access_token){
		// Asks the public Weibo API for the uid that belongs to an access token. Returns "" when
		// the reply has no "uid" text or cannot be read as a flat string map.
		String url = "https://api.weibo.com/2/account/get_uid.json";
		String responseContent = HttpUtil.doGet(url, "access_token="+access_token, "utf-8", false);
		IQDIILog.e("获取新浪微博UID 结果", ""+responseContent);
		String uid = "";
		// The substring test skips parsing for error replies. A reply with nested objects would
		// still fail the Map<String, String> parse and leave uid as "".
		if(responseContent.contains("uid")){
			Map<String, String> result = new HashMap<String,String>();
			try {
				result = new Gson().fromJson(responseContent, new TypeToken<Map<String, String>>(){}.getType());
				uid = result.get("uid");
			} catch (Exception e) {
				
			}
		}
		
		
		return uid;
	}
	
	/**
	 * @see 获取第三方登录信息
	 * */
	public String getWBImageUrl(String weiBoUid,String access_token){
		// Calls the Weibo users/show API and returns the whole response body unparsed, not a
		// single image URL; callers must extract the field themselves.
		String url = "https://api.weibo.com/2/users/show.json?access_token="+access_token+"&uid="+weiBoUid;
		String responseContent = HttpUtil.getHttps(url);
		
		return responseContent;
	}

	/**
	 * @see 查询服务器的接口配置
	 * */
	public Msg<ResGetServerCofig> getServerConfig(ReqParams reqParams){
		// Loads the server endpoint configuration and retries the GET once when the first try
		// fails. The method sends at most two requests.
		String result;
		Msg<ResGetServerCofig> mMsg;
		String url = HttpUtil.toUrl(Constants.URL018, reqParams);
		result = HttpUtil.get(url);
		IQDIILog.e("获取服务器的接口配置结果", ""+result);
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetServerCofig>>(){}.getType());
			// A parsed reply with result -1 triggers one more GET and parse. If that second parse
			// throws, the -1 fallback with the parse-failure message is used.
			if(mMsg.getResult() == -1){
				//再加载一次
				try {
					result = HttpUtil.get(url);
					mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetServerCofig>>(){}.getType());
				} catch (Exception e) {
					mMsg = new Msg<ResGetServerCofig>();
					mMsg.setResult(-1);
					mMsg.setMsg("数据解析失败");
					IQDIILog.e("数据解析失败", ""+e.getMessage());
				}
			}
		} catch (Exception e) {
			//请求2次
			try {
				// This path also covers an empty or null first reply: Gson returns null for those,
				// so getResult throws and control arrives here for the single retry.
				result = HttpUtil.get(url);
				mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetServerCofig>>(){}.getType());
			} catch (Exception e1) {
				mMsg = new Msg<ResGetServerCofig>();
				mMsg.setResult(-1);
				mMsg.setMsg("数据解析失败");
				IQDIILog.e("数据解析失败", ""+e1.getMessage());
			}
		}
		// Runs for all three outcomes: first reply, retried reply and fallback.
		gotoLoginActivity(mMsg);
		return mMsg;
	}
	
	/**
	 * Fetches GGT price data from URL75. A parse failure gives result -1 with no message and no
	 * relogin check.
	 */
	public Msg<GGT> getServerPrice(ReqParams reqParams){
		String result;
		Msg<GGT> mMsg;
		String url = HttpUtil.toUrl(Constants.URL75,reqParams);
		
		result = HttpUtil.get(url);
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<GGT>>(){}.getType());
		} catch (Exception e) {
			mMsg = new Msg<GGT>();
			mMsg.setResult(-1);
		}
			
		return mMsg;
	}
	
	/**
	 * @see  沪港通数据
	 * */
	public String getHGT(ReqGetHGT reqParams){
		// Parses the reply only so that gotoLoginActivity can see a -1000 result, then returns the
		// raw JSON string, not the Msg.
		String result;
		Msg<HGT> mMsg;
		String url = HttpUtil.toUrl(Constants.URLHGT,reqParams);
		result = HttpUtil.get(url);
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<HGT>>(){}.getType());
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<HGT>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
			
		// The parsed or fallback Msg is dropped here; on a parse failure the caller still receives
		// the raw text as it arrived.
		return result;
	}
	
	/**
	 * @see 获取行情报价服务器地址
	 * */
	public String getMarketConfigURL(ReqParams reqParams){
		// Fetches the quote-server address through a separate synchronous client, with a fixed uid
		// parameter added to the default request params. Returns null unless the reply's result is
		// 1.
		SyncHttpClient client = Utils.getDefaultSyncHttpClient();
		RequestParams params = Utils.getDefaultRequestParams();
		params.put("uid", "8888");
		String result = client.get(HttpUtil.toUrl(Constants.URL002, reqParams), params);
		IQDIILog.e("获取行情报价URL 结果", ""+result);
		String price_serve = null;
		try {
			// Parsing into an untyped HashMap turns JSON numbers into Doubles, so a numeric result
			// 1 reads back as "1.0". That is why both strings are accepted on the next line.
			HashMap urls =	new Gson().fromJson(result, HashMap.class);
			String res = urls.get("result").toString();
			if(res.equals("1") || res.equals("1.0")){
				price_serve = urls.get("price_serve").toString();
				return price_serve;
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * @see 获取行情报价
	 * */
	public Msg<ResSections> getMarketPrice(ReqGetMarketPrice reqGetMarketPrice) {
		// The market type is appended to the URL012 path. For example, "/mkt_hs" from
		// getMarketDetailSections becomes URL012 + "/mkt_hs".
		String result = HttpUtil.get(HttpUtil.toUrl(Constants.URL012+reqGetMarketPrice.marketType, reqGetMarketPrice));
		IQDIILog.e("获取"+reqGetMarketPrice.marketType+"行情 结果", ""+result);
		Msg<ResSections> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResSections>>(){}.getType());
			if(mMsg.getResult() == 1){
				// Each market and user gets its own cache entry, so a failed refresh of one market
				// falls back only to that market's last good reply.
				mACache.put("getMarketPrice" + reqGetMarketPrice.marketType + reqGetMarketPrice.uid, mMsg,SAVE_TIME);
			}else if(mMsg.getResult() == -1){
				// With no cached copy, the server's own -1 reply is returned unchanged.
				Msg<ResSections> f = (Msg<ResSections>) mACache.getAsObject("getMarketPrice" + reqGetMarketPrice.marketType + reqGetMarketPrice.uid);
				if(f != null){
					mMsg = f;
					mMsg.setFromCase(true);
				}
			}
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResSections>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
			Msg<ResSections> f = (Msg<ResSections>) mACache.getAsObject("getMarketPrice" + reqGetMarketPrice.marketType + reqGetMarketPrice.uid);
			if(f != null){
				mMsg = f;
				mMsg.setFromCase(true);
			}
		}
		return mMsg;
	}
	
	/**
	 * @see 获取一个市场的行情报价（mkt 如 "mkt_hs"），结果交给行情页（本 DataManager 的 BaseInterface）
	 *      第 n 页：沪深 1、港股 2、沪港通 3、美股 4、全球 5
	 * */
	public void getMarketDetailSections(String mkt, int scType) {
		// Prefixes the market key with "/" so it forms a path segment after URL012 in
		// getMarketPrice.
		Msg<ResSections> mMsg = getMarketPrice(new ReqGetMarketPrice(Utils.getCommonParams(mContext), "/" + mkt));
		// Maps the market key to the page number the activity expects. For example, "mkt_hgt"
		// gives 3, and any key not listed, including a misspelt one, gives 5.
		int n = "mkt_hs".equals(mkt) ? 1 : "mkt_hk".equals(mkt) ? 2 : "mkt_hgt".equals(mkt) ? 3 : "mkt_us".equals(mkt) ? 4 : 5;
		((MarketActivity) mBaseInterface).sendMsg(mMsg, n, scType);
	}
	
	/**
	 * @see  获取指数成份股排行
	 * */
	public Msg<ResGetStockList> getStockRankList(ReqGetStockRankList reqGetStockRankList){
		// Fetches constituent rankings from URL051. Parse failures give result -1; a successful
		// parse goes through the relogin check.
		String result = HttpUtil.get(HttpUtil.toUrl(Constants.URL051, reqGetStockRankList));
		IQDIILog.e("获取指数成份股排行 结果", ""+result);
		Msg<ResGetStockList> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetStockList>>(){}.getType());
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResGetStockList>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}
	
	/**
	 * @see  获取某股票相关衍生品排行
	 * */
	public Msg<ResGetStockList> getStockRelated(ReqGetStockRankList reqParam){
		// Fetches rankings of derivatives related to one stock from URL055, with the same
		// parse-or-fallback handling as getStockRankList.
		String result = HttpUtil.get(HttpUtil.toUrl(Constants.URL055, reqParam));
		IQDIILog.e("某股票相关衍生品排行 结果", ""+result);
		Msg<ResGetStockList> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetStockList>>(){}.getType());
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResGetStockList>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}
	
	/**
	 * @see  获取个股相关情况－报价和K线
	 * */
	public Msg<ResGetStockBjAndFs> getStockBjAndKline(ReqGetStockBjAndKline reqParam){
		// Fetches quote plus candlestick data from URL053 into the same ResGetStockBjAndFs shape
		// that the intraday and five-day calls use.
		String result = HttpUtil.get(HttpUtil.toUrl(Constants.URL053, reqParam));
		IQDIILog.e("获取报价+K线 结果", ""+result);
		Msg<ResGetStockBjAndFs> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetStockBjAndFs>>(){}.getType());
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResGetStockBjAndFs>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}
	
	/**
	 * @see  获取个股相关情况－报价和5日
	 * */
	public Msg<ResGetStockBjAndFs> getStockBjAnd5R(ReqGetStockBjAndFs reqParam){
		// Fetches quote plus five-day data from URL054; failures give result -1 with a
		// parse-failure message.
		String result = HttpUtil.get(HttpUtil.toUrl(Constants.URL054, reqParam));
		IQDIILog.e("获取报价和5日结果", ""+result);
		Msg<ResGetStockBjAndFs> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetStockBjAndFs>>(){}.getType());
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResGetStockBjAndFs>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}
	
	/**
	 * @see  获取个股相关情况－报价和分时
	 * */
	public Msg<ResGetStockBjAndFs> getStockBjAndFs(ReqGetStockBjAndFs reqParam){
		// Sets the version on the caller's request object before the URL is built, so the change
		// stays on that object after the call.
		reqParam.setVersion("6.0");
		String result = HttpUtil.get(HttpUtil.toUrl(Constants.URL051, reqParam));
		IQDIILog.e("获取报价和分时结果", ""+result);
		Msg<ResGetStockBjAndFs> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetStockBjAndFs>>(){}.getType());
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResGetStockBjAndFs>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}
	
	/**
	 * @see  获取个股公告列表
	 * */
	public Msg<ResGetStockNoticList> getStockNoticList(ReqGetStockNoticList reqParam){
		// Fetches a stock's announcement list from URL056.
		String result = HttpUtil.get(HttpUtil.toUrl(Constants.URL056, reqParam));
		IQDIILog.e("获取个股公告列表 结果", ""+result);
		Msg<ResGetStockNoticList> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetStockNoticList>>(){}.getType());
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResGetStockNoticList>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}
	
	/**
	 * @see  获取个股公告列表 内容
	 * */
	public Msg<ResGetStockNoticContent> getStockNoticList(ReqGetNoticContent reqParam){
		// Overload picked by the ReqGetNoticContent parameter type: it fetches the body of one
		// announcement from URL057, not a list.
		String result = HttpUtil.get(HttpUtil.toUrl(Constants.URL057, reqParam));
		IQDIILog.e("获取个股公告列表 内容", ""+result);
		Msg<ResGetStockNoticContent> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetStockNoticContent>>(){}.getType());
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResGetStockNoticContent>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}
	
	/**
	 * @see  获取个股新闻列表
	 * */
	public Msg<ResGetStockNewsList> getStockNewsList(ReqGetStockNewsList reqParam){
		// Fetches the stock news list from URL059, with no caching.
		String result = HttpUtil.get(HttpUtil.toUrl(Constants.URL059, reqParam));
		IQDIILog.e("获取个股新闻列表 结果", ""+result);
		Msg<ResGetStockNewsList> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetStockNewsList>>(){}.getType());
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResGetStockNewsList>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}
	
	/**
	 * @see  获取个股资料简况
	 * */
	public Msg<ResGetStockContent> getStockJkuang(ReqGetStockContent reqParam){
		// Fetches the stock profile summary from URL060.
		String result = HttpUtil.get(HttpUtil.toUrl(Constants.URL060, reqParam));
		IQDIILog.e("获取个股资料简况 结果", ""+result);
		Msg<ResGetStockContent> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetStockContent>>(){}.getType());
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResGetStockContent>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}
	
	/**
	 * @see  获取个股财务简况
	 * */
	public Msg<ResGetStockFinance> getStockFinance(ReqGetStockContent reqParam){
		// Fetches the finance summary from URL058.
		String result = HttpUtil.get(HttpUtil.toUrl(Constants.URL058, reqParam));
		IQDIILog.e("获取个股财务简况 结果", ""+result);
		Msg<ResGetStockFinance> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetStockFinance>>(){}.getType());
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResGetStockFinance>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}
	
	/**
	 * @see  获取个股股东
	 * */
	public Msg<ResGetStockFinance> getStockGD(ReqGetStockContent reqParam){
		// Fetches shareholder data from URL061, parsed into the same ResGetStockFinance type the
		// finance call uses.
		String result = HttpUtil.get(HttpUtil.toUrl(Constants.URL061, reqParam));
		IQDIILog.e("获取个股 股东", ""+result);
		Msg<ResGetStockFinance> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetStockFinance>>(){}.getType());
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResGetStockFinance>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}
	
	/**
	 * @see  获取个股资金流向简况
	 * */
	public Msg<ResGetStockZJ>  getStockZJ(ReqGetStockZJ reqParam) {
		// Fetches the money-flow summary from URL040.
		String result = HttpUtil.get(HttpUtil.toUrl(Constants.URL040, reqParam));
		IQDIILog.e("获取个股资金流向简况 结果", ""+result);
		Msg<ResGetStockZJ> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetStockZJ>>(){}.getType());
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResGetStockZJ>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}
	
	/**
	 * @see  获取股票池列表
	 * */
	public Msg<ResGPCSections> getStockPool(ReqGetStockPool reqParam) {
		// Builds the stock-pool URL directly from PRICE_SERVER and the market type, not from a
		// Constants endpoint, and caches per market and user like getMarketPrice.
		String marketType = reqParam.getMarketType(); //获取市场类型
		String uid = reqParam.getUid();
		String result = HttpUtil.get(HttpUtil.toUrl(Constants.PRICE_SERVER+"/jybapp/gpc/"+marketType+"/index", reqParam));
		IQDIILog.e("获取"+marketType+"获取股票池结果", ""+result);
		Msg<ResGPCSections> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGPCSections>>(){}.getType());
			if(mMsg.getResult() == 1){
				mACache.put("getStockPool" + marketType + uid, mMsg,SAVE_TIME);
			}else if(mMsg.getResult() == -1){
				Msg<ResGPCSections> f = (Msg<ResGPCSections>) mACache.getAsObject("getStockPool" + marketType + uid);
				if(f != null){
					mMsg = f;
					mMsg.setFromCase(true);
				}
				// The failure message is set whether or not a cached copy was found, so a -1 reply
				// with no cache returns "刷新失败" and not the server's text.
				mMsg.setMsg("刷新失败");
			}
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResGPCSections>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
			Msg<ResGPCSections> f = (Msg<ResGPCSections>) mACache.getAsObject("getStockPool" + marketType + uid);
			if(f != null){
				mMsg = f;
				mMsg.setFromCase(true);
			}
		}
		return mMsg;
	}

	/**
	 * @see  获取个股行情列表
	 * */
	public Msg<ResGetStockList> getStockList(ReqGetStockList reqParam) {
		// The request's own getUrlParames string and a trailing "&" are placed before toUrl adds
		// the request fields.
		String result = HttpUtil.get(HttpUtil.toUrl(Constants.URL050+reqParam.getUrlParames()+"&", reqParam));
		IQDIILog.e("获取股票列表 结果", ""+result);
		Msg<ResGetStockList> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetStockList>>(){}.getType());
			gotoLoginActivity(mMsg);
			if(mMsg.getResult() == 1){
				// The reply is cached only after the relogin check runs, and the cache is read
				// only when parsing throws. A -1 reply that parses is returned as is.
				mACache.put("getStockList" + reqParam.getUid(), mMsg,SAVE_TIME);
			}
		} catch (Exception e) {
			mMsg = new Msg<ResGetStockList>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
			// Unlike the other cached calls, this fallback copy is not marked with setFromCase.
			Msg<ResGetStockList> f = (Msg<ResGetStockList>) mACache.getAsObject("getStockList" + reqParam.getUid());
			if(f != null){
				mMsg = f;
			}
		}
		return mMsg;
	}
	
	/**
	 * @see  用户自选股整个列表的行情信息
	 * */
	public Msg<ResGetMyStockMarket> getMyStockMarket(ReqGetMyStockMarket mobj) {
		// Returns the quote data for the user's whole watch list, either from cache alone or from
		// a POST that refreshes the cache.
		String result = null;
		Msg<ResGetMyStockMarket> mMsg = null;
		try {
			// Cache-only mode: nothing is sent, and the method returns null when no entry exists,
			// so callers must handle a null Msg.
			if(mobj.fromCache)
			{
				Object ret = mACache.getAsObject("getMyStockMarket" + mobj.getUid());
				if(ret != null)
					mMsg = (Msg<ResGetMyStockMarket>) ret;
				
				return mMsg;
			}
			String url = HttpUtil.toUrl(Constants.URL005, mobj);
			IQDIILog.e("获取我的自选行情url", url);
			// Only uid and the stock list are copied into the posted body; the rest of the
			// request's fields travel only in the URL built by toUrl.
			ReqGetMyStockListTmp mObj = new ReqGetMyStockListTmp();
			mObj.setUid(mobj.getUid());
			mObj.setList(mobj.getList());
			result = HttpUtil.postJosn(url, mObj);
			IQDIILog.e("获取我的自选行情结果", ""+result);
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetMyStockMarket>>(){}.getType());
			if(mMsg.getResult() == 1){
				//自选股缓存保存
				mACache.put("getMyStockMarket" + mobj.getUid(), mMsg,SAVE_TIME);
			}else if(mMsg.getResult() == -1){
				// A -1 reply is swapped for the last cached success when one exists.
				Msg<ResGetMyStockMarket> f = (Msg<ResGetMyStockMarket>) mACache.getAsObject("getMyStockMarket" + mobj.getUid());
				if(f != null){
					mMsg = f;
					mMsg.setFromCase(true);
				}
			}
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			IQDIILog.e("数据解析失败", ""+e.getMessage());
			mMsg = new Msg<ResGetMyStockMarket>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
			// Parse failures and network-level exceptions both land here. With no cached copy, the
			// caller gets result -1 and a parse-failure message.
			Msg<ResGetMyStockMarket> f = (Msg<ResGetMyStockMarket>) mACache.getAsObject("getMyStockMarket" + mobj.getUid());
			if(f != null){
				mMsg = f;
				mMsg.setFromCase(true);
			}
		}
		gotoLoginActivity(mMsg);
		return mMsg;
	}

	/**
	 * @see  用户自选股整个列表
	 * */
	public Msg<ResGetMyStock> getMyStock(ReqGetMyStock mobj) {
		
		// Returns the user's watch list. Anonymous users are served only from the cache, logged-in
		// users from the server or the cache, depending on fromCache.
		Msg<ResGetMyStock> msg = null;
		
		// Anonymous lists live only under the "getMyStock" + uid cache key, which editMyStock
		// writes.
		if("anonymity".equals(mobj.getUserType())){
			Object object = mACache.getAsObject("getMyStock"+mobj.getUid());
			
			if (object != null) {
				msg = (Msg<ResGetMyStock>) object;
				msg.setMsg("获取自选股成功");
				gotoLoginActivity(msg);
				
			} else {
				
				// With no cached list, builds a success reply holding one group with an empty
				// stock list, so callers can always read group 0.
				ResGetMyStock mResGetMyStock = new ResGetMyStock();
				ResGetMyStock.MyStockInfor stockInfor = mResGetMyStock.new MyStockInfor();
				stockInfor.setList(new ArrayList<StockDetail>());
				mResGetMyStock.groups.add(stockInfor);
				msg = new Msg<ResGetMyStock>();
				msg.setResult(1);
				msg.setT(mResGetMyStock);
				msg.setMsg("当前还没有股票");
				gotoLoginActivity(msg);
			}
		}else{
			
			String url = HttpUtil.toUrl(Constants.URL010, mobj);
			IQDIILog.e("获取我的自选URL", url);
			
			Object object = null;
			// In cache-only mode no request is sent. A cached copy is returned with a
			// network-error message and marked as coming from the cache.
			if(mobj.fromCache){
				object = mACache.getAsObject("getMyStock"+mobj.getUid());
				if (object != null) {
					msg = (Msg<ResGetMyStock>) object;
					msg.setMsg("网络出错");
					msg.setFromCase(true);
				} else {
					// With nothing cached, an empty Msg is both stored and returned; its result
					// and data are whatever Msg's defaults are.
					msg = new Msg<ResGetMyStock>();
					mACache.put("getMyStock" + mobj.getUid(), msg);
				}
			
			}else{
				
				String result = HttpUtil.get(url);
				IQDIILog.e("获取我的自选 结果", result);
				try {
					msg = new Gson().fromJson(result, new TypeToken<Msg<ResGetMyStock>>(){}.getType());
					if(msg.getResult() == 1){
						
						// Only the first group is de-duplicated, and equality comes from
						// StockDetail.equals. For example, [A, B, A] becomes [A, B], with first
						// occurrences kept in order.
						ArrayList<StockDetail> listR = msg.getT().getGroups().get(0).list;
						ArrayList<StockDetail> listNew = new ArrayList<StockDetail>();
						//去除重复的股票
						for(StockDetail sd:listR){
							if(!listNew.contains(sd))
								listNew.add(sd);
							
			
						}
						
						msg.getT().getGroups().get(0).list = listNew;
						// The de-duplicated reply is cached without a lifetime argument, unlike
						// most cached calls here.
						mACache.put("getMyStock" + mobj.getUid(), msg);
					}else if(msg.getResult() == -1){
						Msg<ResGetMyStock> f = (Msg<ResGetMyStock>) mACache.getAsObject("getMyStock" + mobj.getUid());
						if(f != null){
							msg = f;
							msg.setMsg("网络出错");
							msg.setFromCase(true);
						}
						// A -1 reply returns early after the relogin check, with the cached copy
						// if one exists; other non-1 results fall through to the check below.
						gotoLoginActivity(msg);
						return msg;
					}
				} catch (Exception e) {
					msg = new Msg<ResGetMyStock>();
					msg.setResult(-1);
					msg.setMsg("数据解析失败");
					Msg<ResGetMyStock> f = (Msg<ResGetMyStock>) mACache.getAsObject("getMyStock" + mobj.getUid());
					if(f != null){
						msg = f;
						msg.setFromCase(true);
					}
				}
				gotoLoginActivity(msg);
			}
			
		}
		
		return msg;
	}

	/**
	 * @see  搜索热门股票
	 * */
	public Msg<ResSearchHotStock> searchHotStock(ReqSearchHotStock reqParam) {
		// Sends the hot-stock search query to URL033.
		String result = HttpUtil.get(HttpUtil.toUrl(Constants.URL033, reqParam));
		IQDIILog.e("搜索热门股票", ""+result);
		Msg<ResSearchHotStock> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResSearchHotStock>>(){}.getType());
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResSearchHotStock>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}
	
	/**
	 * @see  获取热门股票
	 * */
	public Msg<ResGetHotStock> getHotStock(ReqGetHotStock reqParam) {
		// Fetches the hot stocks list from URL034.
		String result = HttpUtil.get(HttpUtil.toUrl(Constants.URL034, reqParam));
		IQDIILog.e("获取热门股票", ""+result);
		Msg<ResGetHotStock> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetHotStock>>(){}.getType());
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResGetHotStock>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}
	
	/**
	 * @see  获取热门新闻
	 * */
	public Msg<ResGetHotNews> getHotNews(ReqGetHotNews reqParam) {
		// Fetches hot news. Only page "1" is cached and used for fallback; later pages are
		// returned as fetched, with summaries extended.
		String result = HttpUtil.get(HttpUtil.toUrl(Constants.URL062, reqParam));
		IQDIILog.e("获取热点新闻", ""+result);
		Msg<ResGetHotNews> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetHotNews>>(){}.getType());
			gotoLoginActivity(mMsg);
			// On page 1, the message is cached before the loop appends "...." to each summary; the
			// loop changes the same News objects held by that Msg.
			if(mMsg.getResult() == 1 && "1".equals(reqParam.getPage())){
				mACache.put("getHotNews" + reqParam.uid, mMsg,SAVE_TIME);
				ArrayList<News> list = mMsg.getT().getList();
				
				for(News mNews:list){
					mNews.setSummary(mNews.getSummary()+"....");
				}	
				
				if(reqParam.getPage().equals("1")){
					mMsg.setMsg("热点刷新成功");
				}
				
			}else if(mMsg.getResult() == -1 && "1".equals(reqParam.getPage())){
				// Shares the "getHotNews" + uid key with getNewsLast, so either method's last
				// page-1 reply can be returned here.
				Msg<ResGetHotNews> f = (Msg<ResGetHotNews>) mACache.getAsObject("getHotNews" + reqParam.uid);
				if(f != null){
					mMsg = f;
					mMsg.setMsg("刷新失败");
					mMsg.setFromCase(true);
				}
			}else if(mMsg.getResult() == 1){
				//数据非null判断
				if(mMsg.getT() != null){
					// For later pages a null payload is skipped. A null list inside it throws and
					// ends in the parse-failure fallback.
					ArrayList<News> list = mMsg.getT().getList();
					for(News mNews:list){
						mNews.setSummary(mNews.getSummary()+"....");
					}	
					
				}
			}
		} catch (Exception e) {
			mMsg = new Msg<ResGetHotNews>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}
	
	/**
	 * @see  获取最新新闻
	 * */
	public Msg<ResGetHotNews> getNewsLast(ReqGetHotNews reqParam) {
		// Page 1 asks the server to also return channels (retchn "1"); later pages send "0".
		if("1".equals(reqParam.getPage())){
			reqParam.retchn = "1";
		}else{
			reqParam.retchn = "0";
		}
		
		String url = HttpUtil.toUrl(Constants.URL074, reqParam);
		if(reqParam.fromCache)//设置新闻列表是否优先从缓存取数据
		{
			// With fromCache set, a cached page-1 reply is returned at once, with result -5
			// written onto the cached object itself; no request is sent.
			Object obj = mACache.getAsObject("getHotNews" + reqParam.uid);
			if(obj != null){
				Msg<ResGetHotNews> f = (Msg<ResGetHotNews>)obj;
				f.setResult(-5);
				f.setFromCase(true);
				return f;
			}
		}
		
		String result = HttpUtil.get(url);
		IQDIILog.e("获取热点新闻", ""+result);
		
		SharePreferenceUtil mSharePreferenceUtil = new SharePreferenceUtil(mContext);
		// The stored read IDs form one string. Each item on page 1 is marked read when its nid
		// occurs anywhere in that string.
		String tempIDs = mSharePreferenceUtil.getReadNewsID(reqParam.uid);
		
		Msg<ResGetHotNews> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetHotNews>>(){}.getType());
			gotoLoginActivity(mMsg);
			if(mMsg.getResult() == 1 && "1".equals(reqParam.getPage())){
				mACache.put("getHotNews" + reqParam.uid, mMsg,SAVE_TIME);
				ArrayList<News> list = mMsg.getT().getList();
				
				for(News mNews:list){
					mNews.setSummary(mNews.getSummary()+"....");
					// Read marking happens only on page 1; items on later pages keep whatever
					// hasRead the parser set.
					if(tempIDs.contains(mNews.getNid())){
						mNews.setHasRead(true);
					}
				}	
				
				if(reqParam.getPage().equals("1")){
					mMsg.setMsg("最新资讯刷新成功");
				}
				
			}else if(mMsg.getResult() == -1 && "1".equals(reqParam.getPage())){
				// Falls back to the shared hot-news cache entry, the same one getHotNews writes.
				Msg<ResGetHotNews> f = (Msg<ResGetHotNews>) mACache.getAsObject("getHotNews" + reqParam.uid);
				if(f != null){
					mMsg = f;
					mMsg.setMsg("刷新失败");
					mMsg.setFromCase(true);
				}
			}else if(mMsg.getResult() == 1){
				//数据非null判断
				if(mMsg.getT() != null){
					ArrayList<News> list = mMsg.getT().getList();
					for(News mNews:list){
						mNews.setSummary(mNews.getSummary()+"....");
					}	
					
				}
			}
		} catch (Exception e) {
			mMsg = new Msg<ResGetHotNews>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}

	
	/**
	 * @see  查看用户资料
	 * */
	public Msg<ResGetProfile> getProfile(ReqParams obj) {
		// Fetches a user profile from URL036; the relogin check runs on the parsed reply or on the
		// fallback.
		String result = HttpUtil.get(HttpUtil.toUrl(Constants.URL036, obj));
		IQDIILog.e("查询用户资料结果", ""+result);
		Msg<ResGetProfile> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetProfile>>(){}.getType());
			
		} catch (Exception e) {
			mMsg = new Msg<ResGetProfile>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
			IQDIILog.e("数据解析失败", ""+e.getMessage());
		}
		gotoLoginActivity(mMsg);
		return mMsg;
	}
	
	/**
	 * @see  获取我的个人资料
	 * */
	public Msg<Res3Login> getMyProfile(ReqParams obj) {
		// Fetches the signed-in user's own profile as a Res3Login from URL010.
		String url = HttpUtil.toUrl(Constants.URL010, obj);
		IQDIILog.e("获取我的个人资料", url);
		String result = HttpUtil.get(url);
		IQDIILog.e("获取我的个人资料结果", result);
		Msg<Res3Login> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<Res3Login>>(){}.getType());
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<Res3Login>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}
	
	/**
	 * @see  查询 App 最新版本
	 * */
	public Msg<ResGetAppVersion> getAppVersion(ReqGetAppVersion obj) {
		// Posts the version query straight to URL038 without toUrl, so no common parameters are
		// added to the URL.
		String result = HttpUtil.postJosn(Constants.URL038, obj);
		IQDIILog.e("查询 App 最新版本结果", ""+result);
		Msg<ResGetAppVersion> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetAppVersion>>(){}.getType());
		} catch (Exception e) {
			mMsg = new Msg<ResGetAppVersion>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
			IQDIILog.e("数据解析失败", ""+e.getMessage());
		}
		return mMsg;
	}

	/**
	 * @see  登出
	 * */
	public Msg loginOut(ReqParams obj) {
		// Sends the logout GET to URL006 and parses a payload-less Msg; the relogin check runs on
		// either outcome.
		String result = HttpUtil.get(HttpUtil.toUrl(Constants.URL006, obj));
		IQDIILog.e("登出结果", ""+result);
		Msg mMsg;
		try {
			mMsg = new Gson().fromJson(result, Msg.class);
			
		} catch (Exception e) {
			mMsg = new Msg();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
			IQDIILog.e("数据解析失败", ""+e.getMessage());
		}
		gotoLoginActivity(mMsg);
		return mMsg;
	}
	
	/**
	 * @see  刷新市场状态
	 * */
	public void refreshMarketStatues(ReqParams obj) {
		// Pushes the market status to mBaseInterface only on result 1. Every exception, including
		// a missing interface, is logged and swallowed, so the caller gets no result.
		try {
			// The shared preference helper is created once and then reused by every instance,
			// because the field is static.
			if (mPreferenceUtil == null) {
				mPreferenceUtil = new SharePreferenceUtil(mContext);
			}
			String result = HttpUtil.get(HttpUtil.toUrl(Constants.URL039, obj));
			IQDIILog.e("获取市场状态响应", result);
			Msg<MarketStatusAndTime> mMsg = new Gson().fromJson(result, new TypeToken<Msg<MarketStatusAndTime>>(){}.getType());
			if(mMsg.getResult() == 1){
				// Hands only the mkt_sta field to the interface; the rest of MarketStatusAndTime
				// is not passed on.
				mBaseInterface.setMarketStaues(mMsg.getT().getMkt_sta());
			}
			
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			IQDIILog.e("获取市场状态失败", ""+e.getMessage());
		}
	}
	
	/**
	 * @see  获取session状态
	 * */
	public Msg getSessionStatus(ReqParams reqParams) {
		// Reports whether the session is still valid. This result is never passed to
		// gotoLoginActivity, so the caller must act on it itself.
		Msg mMsg;
		try {
			String result = HttpUtil.get(HttpUtil.toUrl(Constants.URL004, reqParams));
			IQDIILog.e("获取session状态结果", ""+result);
			mMsg = new Gson().fromJson(result, Msg.class);
		} catch (Exception e) {
			mMsg = new Msg();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
			IQDIILog.e("数据解析失败", ""+e.getMessage());
		}
		return mMsg;
	}
	
	/**
	 * @see  解析delegate
	 * */
	public Msg<Broker> getDelegateDetial(String code) {
		// Downloads one broker's XML config by code, converts it with xmlTobeans, and saves the
		// raw XML to a file named after the code when it has sections.
		String delegateDetail = HttpUtil.get("http://config.service.example/mobile/service/"+code+".xml");
		//解析成bean
		Broker broker = xmlTobeans(delegateDetail);
		Msg<Broker> feed = new Msg<Broker>();
		// A Broker whose sections are null or empty counts as failure. That covers any parse
		// error, because xmlTobeans sets sections only after reading every section.
		if(broker.getSections() != null && broker.getSections().size() > 0) {
			feed.setResult(1);
			feed.setData(broker);
	        FileOperate tool = new FileOperate(mContext);  
	        try {
				// A failed file save is only printed; the reply still reports success.
				tool. save(code, delegateDetail);
			} catch (IOException e) {
				e.printStackTrace();
			}  
		} else {
			feed.setResult(-1);
		}
		gotoLoginActivity(feed);
		return feed;
	}
	
	/**
	 * Reads a document whose root holds key, name with chs and cht children, and repeated section
	 * elements. Each section has a title with chs and cht and repeated row elements with title,
	 * detail and visit.
	 */
	public Broker xmlTobeans(String xmlData){
		Broker broker = new Broker();
		try {
			Document document = DocumentHelper.parseText(xmlData);
			Element root = document.getRootElement();
			// A missing key or name element makes the following getText or elementTextTrim call
			// throw; the catch then returns a Broker with no sections set.
			Element key = root.element("key");
			String keyValue = key.getText();
			broker.setKey(keyValue);
			Element name = root.element("name");
			String chsValue = name.elementTextTrim("chs");
			String chtValue = name.elementTextTrim("cht");
			Name n = new Name();
			n.setChs(chsValue);
			n.setCht(chtValue);
			broker.setName(n);
			// elementIterator returns only the direct section children of the root, in document
			// order.
			Iterator it = root.elementIterator("section");
			ArrayList<Section> list = new ArrayList<Section>();
			while (it.hasNext()) {
				Section section = new Section();
				Title title = new Title();
				Element e = (Element) it.next();
				Element t = e.element("title");
				String tChs = t.elementTextTrim("chs");
				String tCht = t.elementTextTrim("cht");
				title.setChs(tChs);
				title.setCht(tCht);
				Iterator rowIte = e.elementIterator("row");
				ArrayList<Row> rowList = new ArrayList<Row>();
				while(rowIte.hasNext()) {
					Row row = new Row();
					Element rowE = (Element) rowIte.next();
					// elementTextTrim gives null for a missing child, so a row without a visit
					// element gets a null visit and is not rejected.
					String rowTitle = rowE.elementTextTrim("title");
					String rowDetail = rowE.elementTextTrim("detail");
					String rowVisit = rowE.elementTextTrim("visit");
					row.setTitle(rowTitle);
					row.setDetail(rowDetail);
					row.setVisit(rowVisit);
					rowList.add(row);
				}
				section.setTitle(title);
				section.setRows(rowList);
				list.add(section);
			}
			// Sections are attached only after the loop finishes, so a failure on any section
			// leaves the Broker with null sections.
			broker.setSections(list);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return broker;
	}

	
	/**
	 * @see  获取所有代理服务商
	 * */
	public Msg<List<ServiceBean> > getDelegateServerci() {
		// Downloads the list of service brokers as XML from URL073, making one ServiceBean per
		// broker element with its key and Chinese names.
		List<ServiceBean>list=new ArrayList<ServiceBean>();
		Msg<List<ServiceBean> > mMsg = new Msg<List<ServiceBean>>();
		String result = HttpUtil.get(Constants.URL073);
		IQDIILog.e("获获取代理服务商", ""+result);
		try {
			Document document = DocumentHelper.parseText(result);
			Element root = document.getRootElement();
			for(Iterator i = root.elementIterator("broker");i.hasNext();) {
				ServiceBean serBean=new ServiceBean();
				Element broker = (Element) i.next();
				String key = broker.elementTextTrim("key");
				Iterator iterator = broker.elementIterator("name");
				serBean.setKey(key);
				// When a broker has more than one name element, each one overwrites the last, so
				// the final name wins.
				while(iterator.hasNext()){
					Element name = (Element) iterator.next();
					String chs = name.elementTextTrim("chs");
					String cht = name.elementTextTrim("cht");
					
					serBean.setChs(chs);
					serBean.setCht(cht);
				}
				list.add(serBean);
			}
			mMsg.setResult(1);
			mMsg.setData(list);
		} catch (DocumentException e) {
			// On failure the data list is not attached, so callers must check the result before
			// reading data.
			mMsg.setResult(-1);
			mMsg.setMsg("更新失败");
			e.printStackTrace();
		}
		catch (Exception e) {
			mMsg.setResult(-1);
			mMsg.setMsg("更新失败");
			e.printStackTrace();
		}
		gotoLoginActivity(mMsg);
		return mMsg;
	}

	/**
	 * @see  获取手机短信 验证码
	 * */
	public Msg bindPhoneNumber(ReqBindPhoneNumber reqParam, ReqParams reqParams) {
		// Posts the phone-binding request to URL019 to get an SMS code; a parse failure gives
		// result -1 with no message.
		String url = HttpUtil.toUrl(Constants.URL019, reqParams);
		String result = HttpUtil.postJosn(url, reqParam);
		IQDIILog.e("获取绑定手机请求响应 结果", ""+result);
		Msg mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg>(){}.getType());
		} catch (Exception e) {
			mMsg = new Msg();
			mMsg.setResult(-1);
		}
		gotoLoginActivity(mMsg);
		return mMsg;
	
	}

	/**
	 * @see   确认绑定手机 接受验证码
	 * */
	public Msg validPhoneNumber(ReqValidPhoneNumber param, ReqParams reqParams) {
		// Posts the verification code to URL020 to confirm the phone binding.
		String url = HttpUtil.toUrl(Constants.URL020, reqParams);
		String result = HttpUtil.postJosn(url, param);
		IQDIILog.e("绑定手机验证确认响应 结果", ""+result);
		// There is no try here, so a Gson parse exception goes to the caller and does not become a
		// -1 Msg.
		Msg mMsg = new Gson().fromJson(result, new TypeToken<Msg>(){}.getType());
		gotoLoginActivity(mMsg);
		return mMsg;
	}

	/**
	 * @see  邀请码
	 * */
	public Msg invitecode(Code code, ReqParams reqParams) {
		// Posts the invite code to URL042; the reply does not go through the relogin check.
		String url = HttpUtil.toUrl(Constants.URL042, reqParams);
		String result = HttpUtil.postJosn(url, code);
		IQDIILog.e("邀请码响应", ""+result);
		Msg mMsg;
		try {
			mMsg = new Gson().fromJson(result, Msg.class);
		} catch (Exception e) {
			mMsg = new Msg();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}

	/**
	 * @see  是否需要邀请码验证
	 * */
	public Msg<ResInviteneed> inviteneed() {
		// Asks URL043 whether an invite code is required, with no request parameters.
		String result = HttpUtil.get(Constants.URL043);
		IQDIILog.e("是否需要验证响应", ""+result);
		Msg<ResInviteneed> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResInviteneed>>(){}.getType());
		} catch (Exception e) {
			mMsg = new Msg<ResInviteneed>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}

	/**
	 * @see  获取个股提醒列表
	 * */
	public Msg<ResGetMyNotice> getMyNotice(ReqGetMyNotice reqParam) {
		// Fetches the stock alert settings from URL021.
		String url = HttpUtil.toUrl(Constants.URL021, reqParam);
		IQDIILog.i("获取个 股提醒url", url);
		String result = HttpUtil.get(url);
		IQDIILog.e("获取个股提醒响应 结果", ""+result);
		Msg<ResGetMyNotice> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetMyNotice>>(){}.getType());
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResGetMyNotice>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		gotoLoginActivity(mMsg);
		return mMsg;
	}

	/**
	 * @see  更改个股提醒设置
	 * */
	public Msg setMyNotice(ReqSetMyNotice reqParams, ReqParams reqParam) {
		
		// Posts the changed alert settings to URL022.
		String url = HttpUtil.toUrl(Constants.URL022, reqParam);
		String result = HttpUtil.postJosn(url, reqParams);
		IQDIILog.e("更改个股提醒设置响应", ""+result);
		// As in validPhoneNumber, a parse exception here goes to the caller.
		Msg mMsg = new Gson().fromJson(result, new TypeToken<Msg>(){}.getType());
		gotoLoginActivity(mMsg);
		return mMsg;
	}

	/**
	 * @see  获取股票提醒列表
	 * */
	public Msg<ResGetMyStockList> getMyStockNoticList(ReqGetMyStockNoticList reqParam,String clientId) {
		// Fetches the alert list from URL071, caching successes under "getMyStockNoticList" + uid.
		String url = HttpUtil.toUrl(Constants.URL071, reqParam);
		String result = HttpUtil.get(url);
		IQDIILog.e("获取股票提醒列表 结果",""+result);
		Msg<ResGetMyStockList> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetMyStockList>>(){}.getType());
			gotoLoginActivity(mMsg);
			if(mMsg.getResult() == 1){
				mACache.put("getMyStockNoticList" + reqParam.uid, mMsg,SAVE_TIME);
			}
		} catch (Exception e) {
			mMsg = new Msg<ResGetMyStockList>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
			// The cached list replaces the reply only when parsing throws; a -1 reply that parses
			// is returned unchanged.
			Msg<ResGetMyStockList> msg = (Msg<ResGetMyStockList>) mACache.getAsObject("getMyStockNoticList" + reqParam.uid);
			if(msg != null){
				mMsg = msg;
				mMsg.setFromCase(true);
			}
		}
		return mMsg;
	}

	/**
	 * @see  提交应用建议
	 * */
	public Msg commitAPPSuggest(ReqCommitAppSuggest reqParams, ReqParams reqParam) {
		// Posts app feedback to URL072 and parses a payload-less Msg.
		String url = HttpUtil.toUrl(Constants.URL072, reqParam);
		String result = HttpUtil.postJosn(url, reqParams);
		Msg mMsg;
		try {
			mMsg = new Gson().fromJson(result, Msg.class);
		} catch (Exception e) {
			mMsg = new Msg();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
			IQDIILog.e("数据解析失败", ""+e.getMessage());
		}
		gotoLoginActivity(mMsg);
		return mMsg;
	}

	/**
	 * @see  消息列表(按页)
	 * */
	public Msg<ResGetMessageByPage> getMessageByPage(ReqGetMessageByPage param) {
		// Fetches one page of messages from URL025.
		String url = HttpUtil.toUrl(Constants.URL025, param);
		String result = HttpUtil.get(url);
		IQDIILog.e("获取消息列表(按页)", ""+result);
		Msg<ResGetMessageByPage> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetMessageByPage>>(){}.getType());
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResGetMessageByPage>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}

	/**
	 * @see  消息列表(按时间  根据  更新)
	 * */
	public Msg<ResGetMessageByTime> getMessageByTime(ReqGetMessageByTime param) {
		// Fetches messages updated since a given time from URL026.
		String url = HttpUtil.toUrl(Constants.URL026, param);
		String result = HttpUtil.get(url);
		IQDIILog.e("获取消息列表(按时间)", ""+result);
		Msg<ResGetMessageByTime> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetMessageByTime>>(){}.getType());
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResGetMessageByTime>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}

	/**
	 * @see  获取指定消息
	 * */
	public Msg<ResGetMessageById> getMessageById(ReqGetMessageById param) {
		// Fetches a single message by id from URL027.
		String url = HttpUtil.toUrl(Constants.URL027, param);
		String result = HttpUtil.get(url);
		IQDIILog.e("获取指定消息", ""+result);
		Msg<ResGetMessageById> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetMessageById>>(){}.getType());
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResGetMessageById>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
		
	}

	/**
	 * @see  消息清除
	 * */
	public Msg clearMessage(ReqClearMessage param, ReqParams req) {
		
		// Posts the message-clear request to URL028.
		String url = HttpUtil.toUrl(Constants.URL028, req);
		String result = HttpUtil.postJosn(url, param);
		IQDIILog.e("更改个股提醒设置响应", ""+result);
		// A parse exception here goes to the caller, not into a -1 Msg.
		Msg mMsg = new Gson().fromJson(result, new TypeToken<Msg>(){}.getType());
		gotoLoginActivity(mMsg);
		return mMsg;
	}
	
	/**
	 * @see  获取新闻评论列表
	 * */
	public Msg<ResGetNewsComment> getNewsComment(ReqGetNewsComment param) {
		// Fetches the comments on a news item from URL031.
		String url = HttpUtil.toUrl(Constants.URL031, param);
		String result = HttpUtil.get(url);
		IQDIILog.e("股票查询：获取新闻评论列表", ""+result);
		Msg<ResGetNewsComment> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetNewsComment>>(){}.getType());
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResGetNewsComment>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
			
		return mMsg;
	
	}
	
	/**
	 * @see  提交新闻评论
	 * */
	public Msg<ResPostNewsComment> postNewsComment(ReqPostNewsComment param, ReqParams params) {
		// Posts a new comment to URL032, with the common parameters in the URL and the comment in
		// the body.
		String url = HttpUtil.toUrl(Constants.URL032, params);
		String result = HttpUtil.postJosn(url, param);
		IQDIILog.e("提交新闻评论", ""+result);
		Msg<ResPostNewsComment> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResPostNewsComment>>(){}.getType());
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResPostNewsComment>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}
	
	/**
	 * @see  获取新闻正文
	 * */
	public Msg<ResNewsDetails> getNewsConment(ReqGetNewsConment param) {
		// Fetches a news article body, then percent-encodes its content and title so callers
		// receive encoded text.
		String url = HttpUtil.toUrl(Constants.URL070, param);
		String result = HttpUtil.get(url);
		IQDIILog.e("获取新闻正文结果", ""+result);
		Msg<ResNewsDetails> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResNewsDetails>>(){}.getType());
			// URLEncoder writes a space as "+" and a literal plus as "%2B", so the replace changes
			// only spaces. For example, "a b+c" becomes "a%20b%2Bc"; a null content or title
			// throws and ends in the -1 fallback.
			mMsg.getT().setContent(URLEncoder.encode(mMsg.getT().getContent(), "UTF-8").replace("+", "%20"));
			mMsg.getT().setTitle(URLEncoder.encode(mMsg.getT().getTitle(), "UTF-8").replace("+", "%20"));
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResNewsDetails>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}
	
	/**
	 * @see  股票查询：获取股票查询列表（分页）
	 * */
	public Msg<ResGetStockSearch> getStockSearch(ReqGetStockSearch param) {
		// Fetches one page of stock search results from URL030.
		String url = HttpUtil.toUrl(Constants.URL030, param);
		String result = HttpUtil.get(url);
		IQDIILog.e("股票查询：获取股票查询列表", ""+result);
		Msg<ResGetStockSearch> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetStockSearch>>(){}.getType());
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResGetStockSearch>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	
	}
	
	/**
	 * @see  获取股票讨论
	 * */
	public Msg<ResGetStockTl> getStockTL(ReqGetStockTl param) {
		// Fetches a stock's discussion list from URL069.
		String url = HttpUtil.toUrl(Constants.URL069, param);
		String result = HttpUtil.get(url);
		IQDIILog.e("获取股票讨论", ""+result);
		Msg<ResGetStockTl> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetStockTl>>(){}.getType());
			// The success message is set on any reply that parses, whatever its result.
			mMsg.setMsg("刷新讨论成功");
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResGetStockTl>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}
	
	/**
	 * @see  获取讨论页面
	 * */
	public Msg<ResGetTlPage> getTlPage(ReqGetTlPage param) {
		// Fetches the discussion page from URL067, caching result-1 replies per uid and falling
		// back to the cache on -1 or on a parse failure.
		String url = HttpUtil.toUrl(Constants.URL067, param);
		IQDIILog.e("获取讨论页面ul", ""+url);
		String result = HttpUtil.get(url);
		IQDIILog.e("获取讨论页面结果", ""+result);
		Msg<ResGetTlPage> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetTlPage>>(){}.getType());
			gotoLoginActivity(mMsg);
			// The cache is written before the "...." suffix is appended to the summaries, and both
			// act on the same Msg.
			if(mMsg.getResult() == 1){
				mACache.put("getTlPage" + param.uid, mMsg,SAVE_TIME);
				for(News mNews:mMsg.getT().getNews()){
					mNews.setSummary(mNews.getSummary()+"....");
				}
				mMsg.setMsg("讨论刷新成功");
			}else if(mMsg.getResult() == -1){
				// A cached copy replaces a -1 reply and is marked with setFromCase and a
				// refresh-failure message.
				Msg<ResGetTlPage> f = (Msg<ResGetTlPage>) mACache.getAsObject("getTlPage" + param.uid);
				if(f != null){
					mMsg = f;
					mMsg.setFromCase(true);
					mMsg.setMsg("刷新失败");
				}
			}
		} catch (Exception e) {
			mMsg = new Msg<ResGetTlPage>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
			Msg<ResGetTlPage> f = (Msg<ResGetTlPage>) mACache.getAsObject("getTlPage" + param.uid);
			if(f != null){
				mMsg = f;
				mMsg.setFromCase(true);
			}
		}
		gotoLoginActivity(mMsg);
		return mMsg;
	}
	
	/**
	 * @see  获取讨论页面（分页）
	 * */
	public Msg<ResGetHotNewsComment> getHotNewCommentByPage(ReqGetTlPage param) {
		// Fetches a later page of discussion items from URL068, with no caching.
		String url = HttpUtil.toUrl(Constants.URL068, param);
		String result = HttpUtil.get(url);
		IQDIILog.e("获取讨论页面  分页", ""+result);
		Msg<ResGetHotNewsComment> mMsg;
		try {
			mMsg = new Gson().fromJson(result, new TypeToken<Msg<ResGetHotNewsComment>>(){}.getType());
			// A reply with a null payload or list throws here and is turned into the -1 fallback.
			for(News mNews:mMsg.getT().getList()){
				mNews.setSummary(mNews.getSummary()+"....");
			}
			gotoLoginActivity(mMsg);
		} catch (Exception e) {
			mMsg = new Msg<ResGetHotNewsComment>();
			mMsg.setResult(-1);
			mMsg.setMsg("数据解析失败");
		}
		gotoLoginActivity(mMsg);
		return mMsg;
	}
	
	/**
	 * @see 添加频道
	 * */
	public Msg<ResAddChannel>  addChannel(ReqAddChannel param, ReqParams reqParams) {
		// Adds a news channel for the user. Anonymous users' channels are edited in the cache
		// only; logged-in users post to URL064.
		String url = HttpUtil.toUrl(Constants.URL064, reqParams);
		Msg<ResAddChannel> msg;
		try {
			// Anonymous path: reads the current channels through getUserChannel, which for
			// anonymous users draws on MarketUserManager.userChannels, then writes the updated
			// list to the cache.
			if("anonymity".equals(param.getUserType())){
				ReqGetUserChannel getUserChannel = new ReqGetUserChannel(param.getUid(), param.getUserType());
				Msg<ResGetUserChannel> userChannel = getUserChannel(getUserChannel, reqParams);
				
				// When there is no list yet, a new single-channel success reply is built and
				// stored under "getUserChannel" + uid.
				if(userChannel.getData() == null || userChannel.getData().getList() == null){
					
					Msg<ResGetUserChannel> channelMsg = new Msg<ResGetUserChannel>();
					ResGetUserChannel resopnse = new ResGetUserChannel();
					
					getUserChannel.setUid(getUserChannel.getUid());
					UserChannel userChannel2 = new UserChannel();
					userChannel2.setCid(param.getKey());
					// A null title falls back to n_title, so a channel added from either field
					// still gets a display name.
					userChannel2.setTitle(param.getTitle() == null ? param.getN_title() : param.getTitle());
					userChannel2.setImg(param.getImg());
					
					ArrayList<UserChannel> list = new ArrayList<UserChannel>();
					list.add(userChannel2);
					resopnse.setList(list);
					channelMsg.setData(resopnse);
					channelMsg.setMsg("");
					channelMsg.setResult(1);
					mACache.put("getUserChannel" +getUserChannel.getUid(), channelMsg,SAVE_TIME);
					
				}else{
					
					UserChannel userChannel2 = new UserChannel();
					userChannel2.setCid(param.getKey());
					userChannel2.setTitle(param.getTitle() == null ? param.getN_title() : param.getTitle());
					userChannel2.setImg(param.getImg());
					
					// Duplicate detection relies on UserChannel.equals. An equal channel is
					// neither added nor written back to the cache.
					if(!userChannel.getData().getList().contains(userChannel2)){
						userChannel.getData().getList().add(userChannel2);
						mACache.put("getUserChannel" + getUserChannel.getUid(), userChannel,SAVE_TIME);
					}
				}
				msg = new Msg<ResAddChannel>();
				msg.setResult(1);
				msg.setMsg("添加成功");
			}else{
				// Logged-in path: the request bean is posted as JSON, and the reply goes through
				// the relogin check.
				String json = HttpUtil.postJosn(url, param);
				IQDIILog.e("添加频道", ""+json);
				msg = new Gson().fromJson(json, new TypeToken<Msg<ResAddChannel>>(){}.getType());
				gotoLoginActivity(msg);
			}
		} catch (Exception e) {
			msg = new Msg<ResAddChannel>();
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
		}
		return msg;
	}
	
	/**
	 * @see  根据关键字查询频道
	 * */
	public Msg<ResGetSearchChannel> searchChannel(ReqSearchChannel param) {
		// The search key is encoded in place on the caller's object, so a request object passed in
		// twice would be encoded twice.
		try {
			param.key = URLEncoder.encode(param.key, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String result = HttpUtil.get(HttpUtil.toUrl(Constants.URL063, param));
		IQDIILog.e("查询频道结果", ""+result);
		Msg<ResGetSearchChannel> msg;
		try {
			msg = new Gson().fromJson(result, new TypeToken<Msg<ResGetSearchChannel>>(){}.getType());
			ArrayList<Tag> taglist = msg.getT().getTaglist();
			ArrayList<NewsChannel> list2 = msg.getT().getList();
			// Tag hits are appended to the channel list as NewsChannel entries flagged as tags,
			// with the tag id as cid. A null channel list with tags present throws and yields the
			// -1 fallback.
			if(taglist != null) {
				for(Tag tag:taglist) {
					NewsChannel newchannel = new NewsChannel();
					newchannel.setCid(tag.getTid());
					newchannel.setTitle(tag.getTitle());
					newchannel.setTag(true);
					list2.add(newchannel);
				}
			}
			gotoLoginActivity(msg);
		} catch (Exception e) {
			msg = new Msg<ResGetSearchChannel>();
			msg.setResult(-1);
			msg.setMsg("查询频道 数据解析失败");
		}
		return msg;
	}

	/**
	 * @see  搜索手机通讯录好友
	 * */
	public Msg<ResSearchPhoneFriend> searchContactFriend(ReqSearchPhoneFriend param, ReqParams params) {
		// Posts the phone-contact lookup to URL107 through postDataJosn, the posting call that all
		// the friend write operations here use.
		String url = HttpUtil.toUrl(Constants.URL107, params);
		String json = HttpUtil.postDataJosn(url, param);
		IQDIILog.e("查找手机通讯录好友响应", ""+json);
		Msg<ResSearchPhoneFriend> msg;
		try {
			msg = new Gson().fromJson(json, new TypeToken<Msg<ResSearchPhoneFriend>>(){}.getType());
			gotoLoginActivity(msg);
		} catch (Exception e) {
			msg = new Msg<ResSearchPhoneFriend>();
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
		}
		return msg;
	}
	
	/**
	 * @see  搜索好友
	 * */
	public Msg<ResSearchFriend> searchFriend(ReqSearchFriend param) {
		// Looks up users by keyword at URL106 with a GET.
		try {
			// The typed key is URL-encoded before toUrl builds the query, as searchChannel does.
			param.key = URLEncoder.encode(param.key, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String url = HttpUtil.toUrl(Constants.URL106, param);
		String json = HttpUtil.get(url);
		IQDIILog.e("查找好友响应", ""+json);
		Msg<ResSearchFriend> msg;
		try {
			msg = new Gson().fromJson(json, new TypeToken<Msg<ResSearchFriend>>(){}.getType());
			gotoLoginActivity(msg);
		} catch (Exception e) {
			msg = new Msg<ResSearchFriend>();
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
		}
		return msg;
	}
	
	/**
	 * @see  搜索第三方好友
	 * */
	public Msg<ResSearchThridFriend> searchThridFriend(ReqSearchThridFriend param) {
		// Looks up friends from third-party accounts at URL108.
		String url = HttpUtil.toUrl(Constants.URL108, param);
		String json = HttpUtil.get(url);
		IQDIILog.e("查找第三方好友响应", ""+json);
		Msg<ResSearchThridFriend> msg;
		try {
			msg = new Gson().fromJson(json, new TypeToken<Msg<ResSearchThridFriend>>(){}.getType());
			gotoLoginActivity(msg);
		} catch (Exception e) {
			msg = new Msg<ResSearchThridFriend>();
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
		}
		return msg;
	}
	
	/**
	 * @see  查看好友基本信息
	 * */
	public Msg<FriendBase> getFriendBase(ReqGetFriendBase param) {
		// Fetches basic friend information from URL109.
		String url = HttpUtil.toUrl(Constants.URL109, param);
		String json = HttpUtil.get(url);
		IQDIILog.e("查看好友基本信息响应", ""+json);
		Msg<FriendBase> msg;
		try {
			msg = new Gson().fromJson(json, new TypeToken<Msg<FriendBase>>(){}.getType());
			gotoLoginActivity(msg);
		} catch (Exception e) {
			msg = new Msg<FriendBase>();
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
		}
		return msg;
	}
	
	/**
	 * @see  查看好友信息
	 * */
	public Msg<FriendDetail> getFriendDetail(ReqGetFriendDetail param) {
		// Fetches full friend details from URL110.
		String url = HttpUtil.toUrl(Constants.URL110, param);
		String json = HttpUtil.get(url);
		IQDIILog.e("查看好友信息响应", ""+json);
		Msg<FriendDetail> msg;
		try {
			msg = new Gson().fromJson(json, new TypeToken<Msg<FriendDetail>>(){}.getType());
			gotoLoginActivity(msg);
		} catch (Exception e) {
			msg = new Msg<FriendDetail>();
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
		}
		return msg;
	}
	
	/**
	 * @see  添加好友
	 * */
	public Msg<ResAddFriend> addFriend(ReqAddFriend param, ReqParams params) {
		// Posts a friend request to URL104.
		String url = HttpUtil.toUrl(Constants.URL104, params);
		String json = HttpUtil.postDataJosn(url, param);
		IQDIILog.e("添加好友响应", ""+json);
		Msg<ResAddFriend> msg;
		try {
			msg = new Gson().fromJson(json, new TypeToken<Msg<ResAddFriend>>(){}.getType());
			gotoLoginActivity(msg);
		} catch (Exception e) {
			msg = new Msg<ResAddFriend>();
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
		}
		return msg;
	}
	
	/**
	 * @see  删除好友
	 * */
	public Msg deleteFriend(ReqDeleteFriend param, ReqParams params) {
		// Posts a friend removal to URL113 and parses a payload-less Msg.
		String url = HttpUtil.toUrl(Constants.URL113, params);
		String json = HttpUtil.postDataJosn(url, param);
		IQDIILog.e("删除好友响应", ""+json);
		Msg msg;
		try {
			msg = new Gson().fromJson(json, new TypeToken<Msg>(){}.getType());
			gotoLoginActivity(msg);
		} catch (Exception e) {
			msg = new Msg();
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
		}
		return msg;
	}
	
	/**
	 * @see  设置好友备注
	 * */
	public Msg setFriendNote(ReqFriendNote param, ReqParams params) {
		// Posts a friend's note to URL111.
		String url = HttpUtil.toUrl(Constants.URL111, params);
		String json = HttpUtil.postDataJosn(url, param);
		IQDIILog.e("设置好友备注响应", ""+json);
		Msg msg;
		try {
			msg = new Gson().fromJson(json, new TypeToken<Msg>(){}.getType());
			gotoLoginActivity(msg);
		} catch (Exception e) {
			msg = new Msg();
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
		}
		return msg;
	}
	
	/**
	 * @see  设置好友权限
	 * */
	public Msg<ResFriendBlock> setFriendBlock(ReqFriendBlock param, ReqParams params) {
		// Posts a friend's permission setting to URL112.
		String url = HttpUtil.toUrl(Constants.URL112, params);
		String json = HttpUtil.postDataJosn(url, param);
		IQDIILog.e("设置好友权限响应", ""+json);
		Msg<ResFriendBlock> msg;
		try {
			// The TypeToken makes Gson read data as ResFriendBlock.
			msg = new Gson().fromJson(json, new TypeToken<Msg<ResFriendBlock>>(){}.getType());
			gotoLoginActivity(msg);
		} catch (Exception e) {
			msg = new Msg<ResFriendBlock>();
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
		}
		return msg;
	}
	
	/**
	 * @see  获取好友列表
	 * */
	public Msg<ResGetMyFriend> getMyFriend(ReqParams params) {
		
		// Fetches the friend list from URL100.
		String url = HttpUtil.toUrl(Constants.URL100, params);
		String json = HttpUtil.get(url);
		IQDIILog.e("获取好友列表", ""+json);
		Msg<ResGetMyFriend> msg;
		try {
			msg = new Gson().fromJson(json, new TypeToken<Msg<ResGetMyFriend>>(){}.getType());
			gotoLoginActivity(msg);
		} catch (Exception e) {
			msg = new Msg<ResGetMyFriend>();
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
		}
		return msg;
	}
	
	/**
	 * @see  查看新的好友消息列表
	 * */
	public Msg<ResGetFriendNewsList> getFriendNewsList(ReqParams params) {
		// Fetches the new-friend notification list from URL102.
		String url = HttpUtil.toUrl(Constants.URL102, params);
		String json = HttpUtil.get(url);
		IQDIILog.e("查询<新的好友>消息列表", ""+json);
		Msg<ResGetFriendNewsList> msg;
		try {
			msg = new Gson().fromJson(json, new TypeToken<Msg<ResGetFriendNewsList>>(){}.getType());
			gotoLoginActivity(msg);
		} catch (Exception e) {
			msg = new Msg<ResGetFriendNewsList>();
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
		}
		return msg;
	}
	
	/**
	 * @see  接受好友响应
	 * */
	public Msg<ResAcceptFriend> acceptFriend(ReqAcceptFriend param, ReqParams params) {
		// Posts acceptance of a friend request to URL105.
		String url = HttpUtil.toUrl(Constants.URL105, params);
		String json = HttpUtil.postDataJosn(url, param);
		IQDIILog.e("接受好友响应", ""+json);
		Msg<ResAcceptFriend> msg;
		try {
			msg = new Gson().fromJson(json, new TypeToken<Msg<ResAcceptFriend>>(){}.getType());
			gotoLoginActivity(msg);
		} catch (Exception e) {
			msg = new Msg<ResAcceptFriend>();
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
		}
		return msg;
	}
	
	/**
	 * @see  设置<新的好友>未读消息为已读响应
	 * */
	public Msg postFriendNewsRead(ReqPostFriendNewsRead param, ReqParams params) {
		// Posts the mark-as-read request for new-friend notifications to URL103.
		String url = HttpUtil.toUrl(Constants.URL103, params);
		String json = HttpUtil.postDataJosn(url, param);
		IQDIILog.e("设置<新的好友>未读消息为已读响应", ""+json);
		Msg msg;
		try {
			msg = new Gson().fromJson(json, new TypeToken<Msg>(){}.getType());
			gotoLoginActivity(msg);
		} catch (Exception e) {
			msg = new Msg();
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
		}
		return msg;
	}
	
	
	/**
	 * @see 查询<新的好友>未读消息数量
	 * */
	public Msg<ResGetUnreadCount> getUnreadCount(ReqParams params) {
		// Fetches the unread new-friend count from URL101.
		String url = HttpUtil.toUrl(Constants.URL101, params);
		String json = HttpUtil.get(url);
		IQDIILog.e("查询<新的好友>未读消息数量", ""+json);
		Msg<ResGetUnreadCount> msg;
		try {
			msg = new Gson().fromJson(json, new TypeToken<Msg<ResGetUnreadCount>>(){}.getType());
			gotoLoginActivity(msg);
		} catch (Exception e) {
			msg = new Msg<ResGetUnreadCount>();
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
		}
		return msg;
	}
	
	/**
	 * @see 查询用户 uid 的<新的好友>未读消息数量
	 * */
	public Msg<ResGetUnreadCount> getMsgCount(String uid) {
		// Builds fresh common parameters from the shared static context, sets the uid, and
		// delegates to getUnreadCount.
		ReqParams params = new ReqParams(Utils.getCommonParams(mContext));
		params.setUid(uid);
		return getUnreadCount(params);
	}
	
	/**
	 * @see  获取频道新闻列表
	 * */
	public Msg<ResGetChannelNewsList> getChannelNewsList(ReqGetChannelNewsList req) {
		// Fetches one channel's news list and appends "...." to each summary. The relogin check
		// runs once at the end, on the parsed reply or on the fallback.
		SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(mContext);
		// The single-argument URLEncoder.encode uses the platform default charset, and the encoded
		// cid is stored back into the caller's request.
		req.setCid(URLEncoder.encode(req.getCid()));
		String url = HttpUtil.toUrl(Constants.URL066, req);
		boolean t = MarketUserManager.loginInfo.userType.equals("loged");
		String json = HttpUtil.get(url);
		IQDIILog.e("获取频道新闻列表 结果", ""+json);
		Msg<ResGetChannelNewsList> msg;
		try {
			msg = new Gson().fromJson(json, new TypeToken<Msg<ResGetChannelNewsList>>(){}.getType());
			ResGetChannelNewsList mResGetChannelNewsList= msg.getT();
			if(mResGetChannelNewsList != null) {
				ArrayList<News> list = mResGetChannelNewsList.getList();
				if(list != null) {
					for(News mNews:list){
						mNews.setSummary(mNews.getSummary()+"....");
					}	
				}
			}
		} catch (Exception e) {
			msg = new Msg<ResGetChannelNewsList>();
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
		}
		gotoLoginActivity(msg);
		return msg;
	}
	
	/**
	 * @see  标签新闻列表
	 * */
	public Msg<ResGetChannelNewsList> getTagNewsList(ReqGetTagNewsList req) {
		// Fetches news for a tag from URL041, parsed into the channel news list type; null or
		// empty lists are skipped.
		String url = HttpUtil.toUrl(Constants.URL041, req);
		String json = HttpUtil.get(url);
		IQDIILog.e("获取标签新闻列表 结果", ""+json);
		Msg<ResGetChannelNewsList> msg;
		try {
			msg = new Gson().fromJson(json, new TypeToken<Msg<ResGetChannelNewsList>>(){}.getType());
			if(msg.getT() != null){
				ArrayList<News> list = msg.getT().getList();
				if(list != null && !list.isEmpty()){
					for(News me:list){
						me.setSummary(me.getSummary()+"....");
					}
				}
			}
			gotoLoginActivity(msg);
		} catch (Exception e) {
			msg = new Msg<ResGetChannelNewsList>();
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
		}
		return msg;
	}
	
	/**
	 * @see  获取热门频道
	 * */
	public Msg<HotNewsChannels> getHotChannel(ReqGetHotChannel req) {
		// Fetches the hot channel list from URL023.
		String url = HttpUtil.toUrl(Constants.URL023, req);
		String json = HttpUtil.get(url);
		IQDIILog.e("获取热门频道 结果", ""+json);
		Msg<HotNewsChannels> msg;
		try {
			msg = new Gson().fromJson(json, new TypeToken<Msg<HotNewsChannels>>(){}.getType());
			gotoLoginActivity(msg);
		} catch (Exception e) {
			msg = new Msg<HotNewsChannels>();
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
		}
		return msg;
	}
	
	
	
	/**
	 * @see  获取用户订阅频道
	 * */
	public Msg<ResGetUserChannel> getUserChannel(ReqGetUserChannel req, ReqParams reqParams) {
		// Returns the user's subscribed channels. Anonymous users are answered from
		// MarketUserManager.userChannels, logged-in users from URL024 with cache fallback.
		String url = HttpUtil.toUrl(Constants.URL024, reqParams);
		IQDIILog.e("获取用户订阅频道 结果", ""+url);
		String json = HttpUtil.get(url);
		Msg<ResGetUserChannel> msg;
		// The anonymous branch ignores the response body fetched above and builds its reply from
		// the in-memory channel list.
		if("anonymity".equals(req.getUserType())){
			
			if(MarketUserManager.userChannels.size() > 0){
				
				msg = new Msg<ResGetUserChannel>();
				msg.setResult(1);
				msg.setMsg("频道刷新成功");
				msg.setData(new ResGetUserChannel(MarketUserManager.userChannels,""));
				gotoLoginActivity(msg);
			}else{
				
				msg = new Msg<ResGetUserChannel>();
				// An empty in-memory list gives result -2, a value distinct from the -1 failure
				// result, so callers can tell "no channels yet" apart from an error.
				msg.setResult(-2);
				msg.setMsg("当前还没有频道");
				gotoLoginActivity(msg);
			}
						
		}else{
			
			try {
				msg = new Gson().fromJson(json, new TypeToken<Msg<ResGetUserChannel>>(){}.getType());
				gotoLoginActivity(msg);
				if(msg.getResult() == 1){
					// The cache is written before the success message is set on the same Msg.
					mACache.put("getUserChannel" + req.uid, msg,SAVE_TIME);
					msg.setMsg("频道刷新成功");
				}else if(msg.getResult() == -1){
					Msg<ResGetUserChannel> f = (Msg<ResGetUserChannel>) mACache.getAsObject("getUserChannel" + req.uid);
					if(f != null){
						msg = f;
						msg.setFromCase(true);
						msg.setMsg("刷新失败");
					}
				}
			} catch (Exception e) {
				msg = new Msg<ResGetUserChannel>();
				msg.setResult(-1);
				msg.setMsg("数据解析失败");
				Msg<ResGetUserChannel> f = (Msg<ResGetUserChannel>) mACache.getAsObject("getUserChannel" + req.uid);
				if(f != null){
					msg = f;
					msg.setFromCase(true);
				}
			}
			gotoLoginActivity(msg);
		}
		
		return msg;
	}
	
	/**
	 * @see  删除频道
	 * */
	public Msg deleteChannel(ReqDeleteChannel req, ReqParams reqParams) {
		// Removes a channel. Anonymous users' channels are edited in the cache; logged-in users
		// post to URL065.
		String url = HttpUtil.toUrl(Constants.URL065, reqParams);
		String json = null;
		Msg msg;
		if("anonymity".equals(req.getUserType())){
			
			// The anonymous path edits only the cached "getUserChannel" + uid entry and does not
			// touch MarketUserManager.userChannels.
			Object f = mACache.getAsObject("getUserChannel" + req.getUid());
			if(f != null){
				
				Msg<ResGetUserChannel> msglService = (Msg<ResGetUserChannel>) f;
				if(msglService.getData() != null && msglService.getData().getList() != null){
					
					UserChannel channel = new UserChannel();
					channel.setCid(req.getCid());
					// The probe channel has only its cid set, so a match depends on
					// UserChannel.equals comparing by cid.
					if(msglService.getData().getList().contains(channel)){
						msglService.getData().getList().remove(channel);
						mACache.put("getUserChannel" + req.getUid(), msglService,SAVE_TIME);
					}				
				}	
			}
			
			// The anonymous path reports success even when no matching channel was found.
			msg = new Msg();
			msg.setResult(1);
			msg.setMsg("删除成功");
		}else{
			
			json = HttpUtil.postJosn(url, req);
			IQDIILog.e("删除频道", ""+json);
			try {
				msg = new Gson().fromJson(json, new TypeToken<Msg>(){}.getType());
				gotoLoginActivity(msg);
			} catch (Exception e) {
				msg = new Msg();
				msg.setResult(-1);
				msg.setMsg("数据解析失败");
			}
		}
		return msg;
	}
	
	/**
	 * @see  查询用户头像
	 * */
	public Msg<ResGetUserHead> getUserHead(ReqGetUserHead req) {
		// Fetches a user's avatar data from URL037 through get2, the only call here that uses it.
		String url = HttpUtil.toUrl(Constants.URL037, req);
		IQDIILog.e("查询用户头像结果URL", ""+url);
		String json = HttpUtil.get2(url);
		IQDIILog.e("查询用户头像结果", ""+json);
		Msg<ResGetUserHead> msg;
		try {
			// A separately configured Gson instance parses the reply; the pretty-printing and
			// HTML-escaping options affect only output, not this parse.
			msg = new GsonBuilder()
			.setPrettyPrinting()
			.disableHtmlEscaping()
			.create().fromJson(json, new TypeToken<Msg<ResGetUserHead>>(){}.getType());
			ResGetUserHead data = msg.getData();
			// The request URL itself is stored as the head URL on the parsed data. A null data
			// object throws and gives the -1 fallback.
			data.setHeadUrl(url);
			gotoLoginActivity(msg);
		} catch (Exception e) {
			msg = new Msg<ResGetUserHead>();
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
		}
		gotoLoginActivity(msg);
		return msg;
	}
	
	
	/**
	 * @see  更改用户名
	 * */
	public Msg<ResUserName> updateUserName(ReqUserName name, ReqParams params) {
		// Posts the new user name to URL014; the relogin check runs on the parsed reply or on the
		// fallback.
		String url = HttpUtil.toUrl(Constants.URL014, params);
		String json = HttpUtil.postJosn(url, name);
		IQDIILog.e("修改用户名结果", ""+json);
		Msg<ResUserName> msg;
		try {
			msg = new Gson().fromJson(json, new TypeToken<Msg<ResUserName>>(){}.getType());
		} catch (Exception e) {
			msg = new Msg<ResUserName>();
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
			IQDIILog.e("数据解析失败", ""+e.getMessage());
		}
		gotoLoginActivity(msg);
		return msg;
	}
	
	/**
	 * @see  修改用户头像
	 * */
	public Msg updateHeadIcon(ReqHeadhIcon req, ReqParams params) {
		// Posts the new avatar to URL016.
		String url = HttpUtil.toUrl(Constants.URL016, params);
		String json = HttpUtil.postJosn(url, req);
		IQDIILog.e("修改头像结果", ""+json);
		Msg msg;
		try {
			msg = new Gson().fromJson(json, new TypeToken<Msg>(){}.getType());
		} catch (Exception e) {
			msg = new Msg();
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
			IQDIILog.e("数据解析失败", ""+e.getMessage());
		}
		gotoLoginActivity(msg);
		return msg;
	}
	
	/**
	 * @see  修改用户昵称
	 * */
	public Msg updateNickname(ReqNick nick, ReqParams params) {
		// Posts the new nickname to URL007.
		String url = HttpUtil.toUrl(Constants.URL007, params);
		String json = HttpUtil.postJosn(url, nick);
		IQDIILog.e("修改用户昵称结果", ""+json);
		Msg msg;
		try {
			msg = new Gson().fromJson(json, new TypeToken<Msg>(){}.getType());
		} catch (Exception e) {
			msg = new Msg();
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
			IQDIILog.e("数据解析失败", ""+e.getMessage());
		}
		gotoLoginActivity(msg);
		return msg;
	}
	
	/**
	 * @see  设置独立密码
	 * */
	public Msg updateStandPassWord(ReqStandPassWord nick, ReqParams params) {
		// Posts the standalone password to URL015.
		String url = HttpUtil.toUrl(Constants.URL015, params);
		String json = HttpUtil.postJosn(url, nick);
		IQDIILog.e("设置独立密码结果", ""+json);
		Msg msg;
		try {
			msg = new Gson().fromJson(json, new TypeToken<Msg>(){}.getType());
		} catch (Exception e) {
			msg = new Msg();
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
			IQDIILog.e("数据解析失败", ""+e.getMessage());
		}
		gotoLoginActivity(msg);
		return msg;
	}
	
	/**
	 * @see 添加自选股 修改个股设置 
	 * */
	public Msg<ResEditMyStock> editMyStock(ReqEditMyStock req, ReqGetMyStock getMyStock_params, ArrayList<MyStock> list2) {
		// Saves the user's watch list. Anonymous users get the cached list rewritten from list2;
		// logged-in users post req to URL011.
		String json = null;
		Msg<ResEditMyStock> msg;
		if("anonymity".equals(req.getUserType())){
			
			Msg<ResGetMyStock> stockMsg = new Msg<ResGetMyStock>();
			ResGetMyStock getMyStock = new ResGetMyStock();
			ArrayList<ResGetMyStock.MyStockInfor> groups = new ArrayList<ResGetMyStock.MyStockInfor>();
			getMyStock.setGroups(groups);
			ResGetMyStock.MyStockInfor stockInfor = getMyStock.new MyStockInfor();
			
			ResGetMyStock.Info info = getMyStock.new Info();
			// Anonymous lists always form one group with this fixed id and name, the same shape
			// getMyStock reads from group 0.
			info.setId("GS0001");
			info.setName("我的自选股");
			stockInfor.setInfo(info);
			
			ArrayList<StockDetail> list = new ArrayList<StockDetail>();
			stockInfor.setList(list);
			groups.add(stockInfor);
			// list2 replaces the cached list wholesale, so it must hold the full desired list and
			// not just the added stocks; a null or empty list2 stores an empty group.
			if(list2 != null && list2.size() > 0){
				for(MyStock mStock: list2){
					StockDetail detail = new StockDetail();
					detail.setCode(mStock.getCode());
					detail.setNote(detail.getNote());
					list.add(detail);
				}
			}
			stockMsg.setResult(1);
			stockMsg.setData(getMyStock);
			// Written under the same key getMyStock reads, without a lifetime argument.
			mACache.put("getMyStock" + getMyStock_params.getUid(), stockMsg);
			
			msg = new Msg<ResEditMyStock>();
			msg.setResult(1);
			msg.setMsg("添加成功");
			
			gotoLoginActivity(stockMsg);
		}else{
			
			// The URL's common parameters come from the get-watch-list request, while the body is
			// the edit request.
			String url = HttpUtil.toUrl(Constants.URL011, getMyStock_params);
			json = HttpUtil.postJosn(url, req);
			IQDIILog.e("编辑我的自选 结果", json);
			try {
				msg = new Gson().fromJson(json, new TypeToken<Msg<ResEditMyStock>>(){}.getType());
				gotoLoginActivity(msg);
			} catch (Exception e) {
				msg = new Msg<ResEditMyStock>();
				msg.setResult(-1);
				msg.setMsg("数据解析失败");
			}
			gotoLoginActivity(msg);
		}
		return msg;
	}
	
	/**
	 * @see 请求创建密码接口
	 * */
	public static Msg requestCreatePassword(ReqCreatePassword bean,ReqParams params){
		// Static, so it can run without an instance. It therefore has no interface and never runs
		// the relogin check.
		String url = HttpUtil.toUrl(Constants.PRICE_SERVER + "/jybapp/user-settings/3rd-register", params);
		Msg mMsg;
		try {
			String json  = HttpUtil.postJosn(url, bean);
			mMsg = new Gson().fromJson(json, new TypeToken<Msg>(){}.getType());
		} catch (Exception e) {
			mMsg = new Msg();
			// Failures in the request and in the parse both yield -88, a value distinct from the
			// -1 used by the instance methods.
			mMsg.setResult(-88);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}
	
	/**
	 * @see 请求修改用户名
	 * */
	public static Msg requestChangeUserName(ReqChangeUserName bean,ReqParams params){
		// Static like requestCreatePassword. It posts the rename to the user-settings path on
		// PRICE_SERVER and returns -88 on any exception.
		String url = HttpUtil.toUrl(Constants.PRICE_SERVER + "/jybapp/user-settings/ch-username", params);
		Msg mMsg;
		try {
			String json  = HttpUtil.postJosn(url, bean);
			mMsg = new Gson().fromJson(json, new TypeToken<Msg>(){}.getType());
		} catch (Exception e) {
			mMsg = new Msg();
			mMsg.setResult(-88);
			mMsg.setMsg("数据解析失败");
		}
		return mMsg;
	}
	
	/**
	 * @see 需要重新登录时跳转登录页面
	 * */
	private void gotoLoginActivity(Msg mMsg){
		
		// A null mMsg throws here, and a -1000 result needs mBaseInterface to be set, which only
		// the two-argument constructor does.
		if(mMsg.getResult() == -1000){
			//跳转登录页面
			
			mBaseInterface.goToJYBLoginActivity();
			
		}
	}

	
		
	
}
