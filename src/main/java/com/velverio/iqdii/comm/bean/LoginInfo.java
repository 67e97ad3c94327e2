/*
 * Holds the current user's login state: identity, session, contact details with verification
 * flags, and bind status for the facebook, weibo, qq and weixin accounts. setLoginInfo is the main
 * entry. It resets everything through init, then copies uid, session, profile and passport data
 * from a Res3Login reply. It marks the platform used for login as bound, then lets
 * saveThirdBindInfo set the fb and weibo flags again from the passport's third-party bind block.
 * init also replaces the static MarketUserManager.userChannels list, so clearing login state
 * affects that shared state too.
 */
package com.velverio.iqdii.comm.bean;

import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.datamanager.bean.Res3Login;
import com.velverio.iqdii.login.MarketUserManager;

import java.util.ArrayList;

public class LoginInfo {
	/**
	 * These values are compared with loginType in setLoginInfo and saveThirdBindInfo; only "fb"
	 * and "wb" change any field there.
	 */
	public static final String LOGIN_TYPE_FB = "fb";
	public static final String LOGIN_TYPE_WB = "wb";
	public static final String LOGIN_TYPE_QQ = "qq";
	public static final String LOGIN_TYPE_WX = "wx";
	public static final String LOGIN_TYPE_MOBILE = "mobile";
	public static final String LOGIN_TYPE_EMAIL = "email";
	public static final String LOGIN_TYPE_TXZ = "txz";
	public static final String LOGIN_TYPE_TRADE = "trade";
	public static final String LOGIN_TYPE_ANY = "any";

	public String uid = "";
	public String session = "";
	public String unn = "";
	public String loginType = "";
	public String userIcon = "";
	/**
	 * "anonymity" is also what init and setAnnoymousInfo restore.
	 */
	public String userType = "anonymity";
	public String ph = "";

	/** 电话是否验证 */
	public int ph_verified = 0;
	/** 电邮是否验证 */
	public int mail_verified = 0;

	/**
	 * Starts as null, unlike the other strings, until init sets it to ""; setLoginInfo never fills
	 * it from the reply.
	 */
	public String mail;

	public String un = "";
	public String has_pass = "";

	public String weibo_token = "";
	public boolean weibo_bind = false;
	public String weibo_nick = "";
	public String weibo_uid = "";
	public String fb_token = "";
	public boolean fb_bind = false;
	public String fb_nick = "";
	public String fb_uid = "";
	public String qq_token = "";
	public boolean qq_bind = false;
	public String qq_nick = "";
	public String qq_uid = "";
	public String weixin_token = "";
	public boolean weixin_bind = false;
	public String weixin_nick = "";
	public String weixin_uid = "";

	/**
	 * Defaults to 1 and is not reset by init.
	 */
	public int market_permission = 1;

	/**
	 * 保存第三方绑定信息
	 *
	 * @param fb_uid
	 * @param res3Login
	 * @param fb_token
	 */
	private void saveThirdBindInfo(String fb_uid, Res3Login res3Login, String fb_token) {
		// Each platform is read in its own try block, so a missing facebook entry only clears
		// fb_bind and the weibo entry is still read.
		try {
			fb_nick = res3Login.getPassport().get_3rd_bind().getFacebook().getUnn();
			// An empty nick means not bound. uid and token are stored only when this platform was
			// the login type, e.g. loginType "wb" with facebook nick "Ann" gives fb_bind true but
			// fb_uid stays "".
			if (fb_nick.equals("")) {
				fb_bind = false;
			} else {
				fb_bind = true;
				if (LOGIN_TYPE_FB.equals(loginType)) {
					this.fb_uid = fb_uid;
					this.fb_token = fb_token;
				}
			}
		} catch (Exception e) {
			// Any exception along the passport chain lands here. If getUnn returns null, equals
			// throws, so fb_nick is left null while fb_bind becomes false.
			fb_bind = false;
		}

		try {
			weibo_nick = res3Login.getPassport().get_3rd_bind().getWeibo().getUnn();
			if (weibo_nick.equals("")) {
				weibo_bind = false;
			} else {
				weibo_bind = true;
				if (LOGIN_TYPE_WB.equals(loginType)) {
					// The fb_uid and fb_token parameters carry the credentials of whichever
					// platform was used to log in, so they fill the weibo slots here.
					weibo_uid = fb_uid;
					weibo_token = fb_token;
				}
			}
		} catch (Exception e) {
			weibo_bind = false;
		}
	}

	public String getFb_nick() {
		return fb_nick;
	}

	public String getFb_token() {
		return fb_token;
	}

	public String getFb_uid() {
		return fb_uid;
	}

	public String getHas_pass() {
		return has_pass;
	}

	public String getLoginType() {
		return loginType;
	}

	public String getMail() {
		return mail;
	}

	public int getMail_verified() {
		return mail_verified;
	}

	public String getPh() {
		return ph;
	}

	public int getPh_verified() {
		return ph_verified;
	}

	public String getQq_nick() {
		return qq_nick;
	}

	public String getQq_token() {
		return qq_token;
	}

	public String getQq_uid() {
		return qq_uid;
	}

	public String getSession() {
		return session;
	}

	public String getUid() {
		return uid;
	}

	public String getUn() {
		return un;
	}

	public String getUnn() {
		return unn;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getUserType() {
		return userType;
	}

	public String getWeibo_nick() {
		return weibo_nick;
	}

	public String getWeibo_token() {
		return weibo_token;
	}

	public String getWeibo_uid() {
		return weibo_uid;
	}

	/**
	 * Resets every login, contact and bind field to its empty default; market_permission is left
	 * as it is.
	 */
	public void init() {
		userIcon = "";
		loginType = "";
		unn = "";
		session = "";
		uid = "";
		userType = "anonymity";
		has_pass = "";
		un = "";
		mail = "";
		ph = "";
		mail_verified = 0;
		ph_verified = 0;
		qq_bind = false;
		fb_bind = false;
		weixin_bind = false;
		weibo_bind = false;

		qq_nick = "";
		fb_nick = "";
		weixin_nick = "";
		weibo_nick = "";

		qq_token = "";
		fb_token = "";
		weixin_token = "";
		weibo_token = "";

		qq_uid = "";
		fb_uid = "";
		weixin_uid = "";
		weibo_uid = "";
		MarketUserManager.userChannels = new ArrayList<>();
	}

	public void initEX(String has_pass) {
		this.has_pass = has_pass;
	}

	public boolean isFb_bind() {
		return fb_bind;
	}

	public boolean isQq_bind() {
		return qq_bind;
	}

	public boolean isWeibo_bind() {
		return weibo_bind;
	}

	/**
	 * Only these four fields change; profile, contact and bind data from an earlier login stay
	 * unless init runs first. "annoymous" matches none of the LOGIN_TYPE constants.
	 */
	public void setAnnoymousInfo(String uid, String session) {
		userType = "anonymity";
		loginType = "annoymous";
		this.uid = uid;
		this.session = session;
	}

	public void setFb_bind(boolean fb_bind) {
		this.fb_bind = fb_bind;
	}

	public void setFb_nick(String fb_nick) {
		this.fb_nick = fb_nick;
	}

	public void setFb_token(String fb_token) {
		this.fb_token = fb_token;
	}

	public void setFb_uid(String fb_uid) {
		this.fb_uid = fb_uid;
	}

	public void setHas_pass(String has_pass) {
		this.has_pass = has_pass;
	}

	public void setLoginInfo(String userType, String loginType, Res3Login res3Login,
			String fb_uid, String fb_token) {
		// Runs first so nothing from an earlier session survives; this also empties
		// MarketUserManager.userChannels.
		init();
		// Builds the avatar URL from URL037 and a fixed 100 by 100 size, e.g. uid "7", session "s"
		// ends in "?uid=7&session=s&w=100&h=100".
		String actionUrl = Constants.URL037 + "?uid=" + res3Login.getUid() + "&session="
				+ res3Login.getSession() + "&w=100&h=100";

		this.uid = res3Login.getUid();
		this.session = res3Login.getSession();
		this.loginType = loginType;
		this.userType = userType;
		this.userIcon = actionUrl;
		// un is copied only when both profile and passport exist, so a passport without a profile
		// leaves un as "" while ph and ph_verified below are still copied.
		if (res3Login.getProfile() != null) {
			unn = res3Login.getProfile().getUnn();
			if (res3Login.getPassport() != null) {
				un = res3Login.getPassport().getUn();
			}
		}

		if (res3Login.getPassport() != null) {
			ph_verified = res3Login.getPassport().getPh_verified();
			ph = res3Login.getPassport().getPh();
		}

		// Marks the login platform as bound, but saveThirdBindInfo runs after and sets the flag
		// back to false if that platform's nick is empty or its entry is missing. The qq and wx
		// branches set nothing.
		if (LOGIN_TYPE_FB.equals(loginType)) {
			fb_bind = true;
			this.fb_token = fb_token;
		} else if (LOGIN_TYPE_WB.equals(loginType)) {
			weibo_bind = true;
			weibo_token = fb_token;
		} else if (LOGIN_TYPE_QQ.equals(loginType)) {
		} else if (LOGIN_TYPE_WX.equals(loginType)) {
		}
		// Also the only place fb_uid and weibo_uid are filled from the fb_uid argument.
		saveThirdBindInfo(fb_uid, res3Login, fb_token);
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public void setMail_verified(int mail_verified) {
		this.mail_verified = mail_verified;
	}

	public void setPh(String ph) {
		this.ph = ph;
	}

	public void setPh_verified(int ph_verified) {
		this.ph_verified = ph_verified;
	}

	public void setQq_bind(boolean qq_bind) {
		this.qq_bind = qq_bind;
	}

	public void setQq_nick(String qq_nick) {
		this.qq_nick = qq_nick;
	}

	public void setQq_token(String qq_token) {
		this.qq_token = qq_token;
	}

	public void setQq_uid(String qq_uid) {
		this.qq_uid = qq_uid;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUn(String un) {
		this.un = un;
	}

	public void setUnn(String unn) {
		this.unn = unn;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setWeibo_bind(boolean weibo_bind) {
		this.weibo_bind = weibo_bind;
	}

	public void setWeibo_nick(String weibo_nick) {
		this.weibo_nick = weibo_nick;
	}

	public void setWeibo_token(String weibo_token) {
		this.weibo_token = weibo_token;
	}

	public void setWeibo_uid(String weibo_uid) {
		this.weibo_uid = weibo_uid;
	}
}
