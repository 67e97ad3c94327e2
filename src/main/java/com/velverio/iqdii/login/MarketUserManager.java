/*
 * Holds the market-data login session as static state and makes blocking HTTP calls for login,
 * third-party login and binding, phone binding, registration, verification codes and quote rights.
 * Each request method builds a price-server URL with HttpUtil.toUrl and the shared ReqParams,
 * posts or gets JSON, and parses the reply into a Msg with Gson; exceptions caught while parsing
 * (and in some methods while sending) become a Msg with a negative result code instead of being
 * thrown. loginInfo, marketType and userChannels are loaded by initMarketUserInfo, written back by
 * saveMarketUserInfo under uid-suffixed keys, and reset by clearLoginInfo. loginInfo is null until
 * initMarketUserInfo assigns it, so any method reading loginInfo.uid needs that call first.
 */
package com.velverio.iqdii.login;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.comm.bean.LoginInfo;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.datamanager.bean.GGT;
import com.velverio.iqdii.datamanager.bean.Req3Bind;
import com.velverio.iqdii.datamanager.bean.Req3Login;
import com.velverio.iqdii.datamanager.bean.ReqBaseLogin;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.Res3Login;
import com.velverio.iqdii.datamanager.bean.UserChannel;
import com.velverio.iqdii.login.bean.ReqApplyPkg;
import com.velverio.iqdii.login.bean.ReqOnlyVerificationCode;
import com.velverio.iqdii.login.bean.ReqUserRegist;
import com.velverio.iqdii.me.bean.ReqVerificationCode;
import com.velverio.iqdii.util.HttpUtil;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.SharePreferenceUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class MarketUserManager {
	
	/**
	 * 行情类型
	 */
	public interface MARKET_TYPE {
		
		/**
		 * 0：默认
		 */
		public static final int MARKET_DELAY = 0;
		
		/**
		 * 1：BMP
		 */
		public static final int MARKET_BMP = 1;
		
		/**
		 * 2、VIP
		 */
		public static final int MARKET_REAL = 2;
	}

	/**
	 * 行情登录信息
	 */
	public static LoginInfo loginInfo;

	/**
	 *  0：默认、延时
	 *  1：BMP
	 *  2、VIP
	 */
	public static int marketType = MARKET_TYPE.MARKET_BMP;

	/**
	 * 用户开启的产品
	 */
	public static ArrayList<UserChannel> userChannels = new ArrayList<UserChannel>();
	
	/**
	 * 用户登录
	 */
	public static Msg<Res3Login> baseLogin(ReqBaseLogin param,ReqParams params){
		
		String url = HttpUtil.toUrl(Constants.PRICE_SERVER+"/jybapp/login/base-login",params);
		
		// The request is sent outside the try, so an exception from the HTTP call reaches the
		// caller rather than becoming a -1 Msg.
		String result =HttpUtil.postJosn(url, param);
		
		Msg<Res3Login>  res3Login = null;
		try {	
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic argument, so Gson builds the
			// payload as Res3Login instead of a generic map.
			Type type = new TypeToken<Msg<Res3Login>>(){}.getType();
			// A null or empty body makes Gson return null rather than throw, so callers can get
			// null as well as a result of -1.
			res3Login = gson.fromJson(result,type);
		} catch (Exception e) {
			res3Login = new Msg<>();
			res3Login.setResult(-1);
			res3Login.setMsg("数据解析失败");
			
			IQDIILog.e("数据解析失败", ""+e.getMessage());
		}
		return res3Login;
	}
	
	/**
	 * 第三方登录 
	 */
	public static Msg<Res3Login>  loginBy3rd(Req3Login param,ReqParams params){
		
		String url = HttpUtil.toUrl(Constants.PRICE_SERVER+"/jybapp/login/3rd-login",params);
		
		String result =HttpUtil.postJosn(url, param);
		
		// The raw response is logged at error level before parsing, whatever its outcome.
		IQDIILog.e("第三方登录", ""+result);
		
		Msg<Res3Login>  res3Login = null;
		try {	
			Gson gson = new Gson();
			Type type = new TypeToken<Msg<Res3Login>>(){}.getType();
			res3Login = gson.fromJson(result,type);
		} catch (Exception e) {
			res3Login = new Msg<>();
			res3Login.setResult(-1);
			res3Login.setMsg("数据解析失败");
			
			IQDIILog.e("数据解析失败", ""+e.getMessage());
		}
		return res3Login;
	}
	
	/**
	 * 第三方绑定 
	 */
	public static Msg<Res3Login> bindBy3rd(Req3Bind param,ReqParams params){
		
		// Same send-and-parse pattern as baseLogin; only the endpoint and the request type differ.
		String url = HttpUtil.toUrl(Constants.PRICE_SERVER+"/jybapp/user-settings/3rd-bind",params);
		
		String result =HttpUtil.postJosn(url, param);
		
		
		IQDIILog.e("第三方绑定 result", ""+result);
		
		Msg<Res3Login>  res3Login = null;
		try {	
			Gson gson = new Gson();
			Type type = new TypeToken<Msg<Res3Login>>(){}.getType();
			res3Login = gson.fromJson(result,type);
		} catch (Exception e) {
			res3Login = new Msg<>();
			res3Login.setResult(-1);
			res3Login.setMsg("数据解析失败");
			
			IQDIILog.e("数据解析失败", ""+e.getMessage());
		}
		return res3Login;
	}
	
	/**
	 * 绑定手机号
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Msg bindPhone(ReqVerificationCode param,ReqParams params){
		
		String url = HttpUtil.toUrl(Constants.PRICE_SERVER +"/jybapp/user-settings/ch-phone",params);
		
		// Parsing into the raw Msg class gives Gson no type for any generic payload, so the result
		// code and message are what callers read.
		Msg result = null;;
		try {
			// Here the HTTP call sits inside the try, so network failures are also reported as
			// -88.
			String respJson = HttpUtil.postJosn(url, param);
			
			Gson gson = new Gson();
			
			result = gson.fromJson(respJson, Msg.class);
		} catch (Exception e) {
			
			result = new Msg<>();
			result.setResult(-88);
			result.setMsg("绑定手机数据解析失败");
		}
		return result;
	}

	/**
	 * 绑定手机并获取七天行情
	 */
	@SuppressWarnings({ "unchecked", "rawtypes", "unused" })
	public static Msg bindPhoneAndGetSevenMarket(ReqVerificationCode param,ReqParams params){
		
		String url = HttpUtil.toUrl(Constants.PRICE_SERVER +"/jybapp/user-settings/ch-phone",params);
		
		Msg result = null;;
		try {
			String respJson = HttpUtil.postJosn(url, param);
			
			Gson gson = new Gson();
			
			result = gson.fromJson(respJson, Msg.class);
			
		} catch (Exception e) {
			
			result = new Msg<>();
			result.setResult(-88);
			result.setMsg("绑定手机数据解析失败");
			return result;
		}
		
		// Gson returns null for an empty body; without this check the getResult call below would
		// throw a NullPointerException outside any try.
		if(result == null){
			result = new Msg<>();
			result.setResult(-88);
			result.setMsg("绑定手机数据解析失败");
			return result;
		}
		
		// Only a result of 1 starts the second request; any other code from the bind call is
		// returned unchanged.
		if(result.getResult() == 1){
			
			//开通7天行情
			String url1 = HttpUtil.toUrl(Constants.PRICE_SERVER + "/jybapp/service/applypkg",params);
			try {
				
				// The package code is chosen by comparing the running package name; the uid comes
				// from loginInfo, so a missing session throws here and is reported as -89.
				String result1 = "com.velverio.iqdii".equals(BaseApplaction.curentPKGName) ? HttpUtil.postJosn(url1, new ReqApplyPkg(MarketUserManager.loginInfo.uid, "30900"))
				: HttpUtil.postJosn(url1, new ReqApplyPkg(MarketUserManager.loginInfo.uid, "30200"));
				
				
				Gson gson1 = new Gson();
				
				 // This overwrites the bind result, so on this path the caller sees the
				 // apply-package reply; -89 marks a failure in this second step, -88 one in the
				 // first.
				 result = gson1.fromJson(result1, Msg.class);
			} catch (Exception e) {
				
				result = new Msg<>();
				result.setResult(-89);
				result.setMsg("获取7天行情数据解析失败");
			}
		}
		
		return result;
	}
	
	/**
	 * 申请 一个服务
	 */
	@SuppressWarnings({ "rawtypes", "unchecked", "unused" })	
	public static Msg openSevenMarket(ReqParams params){
		
		//开通7天行情
		String url1 = HttpUtil.toUrl(Constants.PRICE_SERVER + "/jybapp/service/applypkg",params);
		
		Msg result = null;
		try {
			
			// Same apply-package request as in bindPhoneAndGetSevenMarket, sent without a prior
			// bind.
			String result1 = "com.velverio.iqdii".equals(BaseApplaction.curentPKGName) ? HttpUtil.postJosn(url1, new ReqApplyPkg(MarketUserManager.loginInfo.uid, "30900"))
					: HttpUtil.postJosn(url1, new ReqApplyPkg(MarketUserManager.loginInfo.uid, "30200"));
			
			
			Gson gson1 = new Gson();
			
			result = gson1.fromJson(result1, Msg.class);
		} catch (Exception e) {
			
			result = new Msg<>();
			result.setResult(-89);
			result.setMsg("获取7天行情数据解析失败");
		}
		return result;
	}
	
	
	/**
	 * 注册用户
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Msg regist(ReqUserRegist param,ReqParams params){
		Msg result = null;
		// The first request only asks whether the user name already exists; registration happens
		// in a second request.
		String url = HttpUtil.toUrl(Constants.PRICE_SERVER +"/jybapp/registration/UserNameExists",params);
		
		try {
			
			String respJson = HttpUtil.postJosn(url, param);
			
			Gson gson = new Gson();
			
			result = gson.fromJson(respJson, Msg.class);
			// Example: existence result 0 posts the same param to the register endpoint; 1 gives
			// -88 "already registered"; any other value gives -1. A null reply makes result null,
			// the call throws, and the catch also gives -1.
			int reslut1 = result.getResult();
			String msg = result.getMsg();
			if(reslut1 ==0){
				//执行注册
				String url1 = HttpUtil.toUrl(Constants.PRICE_SERVER +"/jybapp/registration/JybRegister",params);
				IQDIILog.e("用户注册post请求", url1);
				
				String result1 = HttpUtil.postJosn(url1, param);
				IQDIILog.e("用户注册结果", ""+result1);
				
				Gson gson1 = new Gson();
				result = gson1.fromJson(result1, Msg.class);
			}else if(reslut1 ==1){
				result = new Msg<>();
				result.setResult(-88);
				result.setMsg("该用户已被注册");
			}else{
				result = new Msg<>();
				result.setResult(-1);
				result.setMsg("数据解析失败");
			}
		} catch (Exception e) {
			result = new Msg<>();
			result.setResult(-1);
			result.setMsg("数据解析失败");
		}
		return result;
	}
	
	public static Msg testNameSpecification(ReqParams param,String username){
		Msg result = null;
		String url = HttpUtil.toUrl(Constants.PRICE_SERVER +"/jybapp/login/GetUserType",param);
		// The user name is appended as an extra query parameter after those produced by toUrl.
		url =url+"&userName="+username;
		try {
			
			String respJson = HttpUtil.get(url);
			Gson gson = new Gson();
			result = gson.fromJson(respJson, Msg.class);
			// The reply is read twice: Gson supplies the result code, and the top-level "type"
			// string replaces msg; if "type" is absent, JSONObject throws and the method returns
			// -1.
			JSONObject json = new JSONObject(respJson);
			String res = json.getString("type");
			result.setMsg(res);
			System.out.println("");
			
		} catch (Exception e) {
			result = new Msg<>();
			result.setResult(-1);
			result.setMsg("数据解析失败");
		}
		return result;
	}
	
	/**
	 * 获取验证码
	 */
	public static Msg getVerificationCode(ReqOnlyVerificationCode param,ReqParams params){
		
		String url = HttpUtil.toUrl(Constants.PRICE_SERVER +"/jybapp/registration/MsgVerifyCode",params);
		
		Msg<String> result = null;;
		try {
			String respJson = HttpUtil.postJosn(url, param);
			
			Gson gson = new Gson();
			
			// The raw Msg is assigned to Msg<String> unchecked; no type check happens on the
			// payload.
			result = gson.fromJson(respJson, Msg.class);
		} catch (Exception e) {
			
			result = new Msg<String>();
			result.setResult(-1);
			result.setMsg("数据解析失败");
		}
		return result;
	}
	
	/**
	 * @Description 获取服务器实时报价权限
	 */
	@SuppressWarnings({ "rawtypes", "unused" })
	public static Msg<GGT> getServerPrice(ReqParams params){
		
		String url = HttpUtil.toUrl(Constants.URL75,params);
		
		// The GET runs outside the try, so a failure while sending propagates to the caller.
		String result = HttpUtil.get(url);
		
		
		Msg<GGT>  ggt = null;
		try {	
			Gson gson = new Gson();
			Type type = new TypeToken<Msg<GGT>>(){}.getType();
			ggt = gson.fromJson(result,type);
		} catch (Exception e) {
			ggt = new Msg<>();
			// Only the result is set on failure; msg is left at whatever Msg's constructor gives.
			ggt.setResult(-1);
		}
		return ggt;
	}
	/**
	 * 清除行情全部账号信息
	 * @param mContext 
	 */
	public static void clearLoginInfo(Context mContext){
		
		// init is called on the existing object, so loginInfo must be non-null, and code holding
		// the same reference sees the same object.
		loginInfo.init();
		 
		// Resets to MARKET_BMP, the field's initial value, while initMarketUserInfo falls back to
		// 0 when nothing is stored.
		marketType = 1;
		
		// A new list is assigned instead of clearing the old one, so lists handed out earlier keep
		// their contents.
		userChannels = new ArrayList<>();
		
		// Saves under the uid loginInfo has after init, not the uid it had before clearing.
		saveMarketUserInfo(mContext);
		
	}
	
	/**
	 * 从本地初始化行情用户信息
	 */
	public static void initMarketUserInfo(Context mContext){
		
		try {
			SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(mContext);
			String userJson = sharePreferenceUtil.getString("market_user_logininfo", "");
			Gson gson = new Gson();
			// An empty string means nothing was saved yet; a blank LoginInfo is then created and
			// saved at once so the key exists next time.
			if(!userJson.equals("")){
				loginInfo = gson.fromJson(userJson, LoginInfo.class);
			}else{
				loginInfo = new LoginInfo();
				saveMarketUserInfo(mContext);
			}
			// Keys are suffixed with the uid, so each uid keeps its own type and product list; for
			// a uid of 42 the key is market_type_with_uid42, defaulting to 0 (MARKET_DELAY) when
			// absent.
			marketType = sharePreferenceUtil.getInt("market_type_with_uid" + loginInfo.uid, 0);
			
			// 读取当前用户对应的产品列表
			String sharePrefKey = "user_channel_with_uid" + loginInfo.uid;
			// The TypeToken supplies the element type for the stored JSON list; the empty list is
			// the default when nothing is stored.
			userChannels = (ArrayList<UserChannel>) sharePreferenceUtil.getObjectByJSON(sharePrefKey, new ArrayList<UserChannel>(), new TypeToken<ArrayList<UserChannel>>() {
			}.getType());
		} catch (Exception e) {
			// On any failure a fresh LoginInfo replaces the session and is saved; marketType and
			// userChannels keep whatever values they already had.
			loginInfo = new LoginInfo();
			saveMarketUserInfo(mContext);
		}
	}
	
	/**
	 * 保存行情用户信息到本地
	 */
	public static void saveMarketUserInfo(Context mContext){
		
		SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(mContext);
		
		//保存行情登录信息
		sharePreferenceUtil.setString("market_user_logininfo", new Gson().toJson(loginInfo));
		// The key format must match the one read in initMarketUserInfo, or the type and product
		// list are not found on the next load.
		sharePreferenceUtil.setInt("market_type_with_uid" + loginInfo.uid, marketType);
		
		// 存储当前用户对应的产品列表
		String sharePrefKey = "user_channel_with_uid" + loginInfo.uid;
		sharePreferenceUtil.setObjectByJSON(sharePrefKey, userChannels);
	}
}
