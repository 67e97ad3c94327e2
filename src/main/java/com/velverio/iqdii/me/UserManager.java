/*
 * Sends user-account requests (password change, mobile code, password reset by mobile, phone
 * change) to user-settings paths on Constants.PRICE_SERVER and turns each JSON reply into a Msg.
 * Every method builds the URL with HttpUtil.toUrl from the path plus params, posts the request
 * bean through HttpUtil.postJosn, and parses the body with Gson. Any exception while posting or
 * parsing is caught and replaced by a locally built Msg with a negative result code, so callers
 * get a Msg instead of an exception and must check getResult. The methods are static and keep no
 * state.
 */
package com.velverio.iqdii.me;

import com.google.gson.Gson;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.login.bean.ReqFindPasswordForPhone;
import com.velverio.iqdii.login.bean.ReqReinstallPassword;
import com.velverio.iqdii.me.bean.ReqChangePassword;
import com.velverio.iqdii.me.bean.ReqVerificationCode;
import com.velverio.iqdii.me.bean.ReqVerificationCodeNew;
import com.velverio.iqdii.util.HttpUtil;
import com.velverio.iqdii.util.Msg;

public class UserManager {
	
	/*====================================================
	 * 改用户密码请求
	 * =================================================== */
	public static Msg requestChangePassword(ReqChangePassword  changePassword,ReqParams params){
		// HttpUtil.toUrl joins the values in params to the endpoint, while the request bean is
		// what gets posted.
		String url = HttpUtil.toUrl(Constants.PRICE_SERVER + "/jybapp/user-settings/ch-userpass", params);
		Msg msg;
		String json;
		try {
			json = HttpUtil.postJosn(url, changePassword);
			msg = new Gson().fromJson(json, Msg.class);
		} catch (Exception e) {
			// A post or parse failure yields result -88 here and in the next two methods, but the
			// two phone-change methods use -1, so a caller testing for a failure code must match
			// the method it called.
			msg = new Msg();
			msg.setResult(-88);
			msg.setMsg("数据解析失败");
		}
		return msg;
	}
	
	
	/*====================================================
	 * 获取验证码
	 * =================================================== */
	public static Msg requestFindPasswordForPhone(ReqFindPasswordForPhone  find,ReqParams params){
		String url = HttpUtil.toUrl(Constants.PRICE_SERVER + "/jybapp/user-settings/sendMobileCode", params);
		Msg msg;
		String json;
		try {
			json = HttpUtil.postJosn(url, find);
			msg = new Gson().fromJson(json, Msg.class);
		} catch (Exception e) {
			msg = new Msg();
			msg.setResult(-88);
			msg.setMsg("数据解析失败");
		}
		return msg;
	}
	
	/*====================================================
	 * 重设用户密码
	 * =================================================== */
	public static Msg requestReinstallPassword(ReqReinstallPassword  find,ReqParams params){
		String url = HttpUtil.toUrl(Constants.PRICE_SERVER + "/jybapp/user-settings/BackPassWordByMobile", params);
		Msg msg;
		String json;
		try {
			json = HttpUtil.postJosn(url, find);
			msg = new Gson().fromJson(json, Msg.class);
		} catch (Exception e) {
			msg = new Msg();
			msg.setResult(-88);
			msg.setMsg("数据解析失败");
		}
		return msg;
	}
	
	/*====================================================
	 * 修改电话号码 改为新的验证码
	 * =================================================== */
	public static Msg requestVerificationCode(ReqVerificationCode  code,ReqParams params){
		String url = HttpUtil.toUrl(Constants.PRICE_SERVER + "/jybapp/user-settings/ch-phone", params);
		Msg msg;
		String json;
		try {
			json = HttpUtil.postJosn(url, code);
			msg = new Gson().fromJson(json, Msg.class);
		} catch (Exception e) {
			msg = new Msg();
			// -1 rather than -88 marks a post or parse failure for this method.
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
		}
		return msg;
	}
	
	
/*====================================================
 * 认证新的手机号码
 * =================================================== */
	public static Msg requestVerificationCodeNew(ReqVerificationCodeNew request, ReqParams params) {
		// Posts to the same ch-phone path as requestVerificationCode, so any difference between
		// the two calls lies only in the fields of the posted bean.
		String url = HttpUtil.toUrl(Constants.PRICE_SERVER+"/jybapp/user-settings/ch-phone", params); 
		Msg msg;
		String json;
		try {
			json = HttpUtil.postJosn(url, request);
			msg = new Gson().fromJson(json, Msg.class);
		} catch (Exception e) {
			msg = new Msg();
			msg.setResult(-1);
			msg.setMsg("数据解析失败");
		}
		return msg;
	}
}
