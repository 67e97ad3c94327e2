package com.velverio.iqdii.login;

/**
 * 第三方授权结果: 成功时给出登录类型(fb/wb/qq)、第三方 uid 和 token, 失败或取消时给出提示
 */
public abstract class AuthResult {

	/**
	 * 授权用途
	 */
	public enum AuthType {
		LOGIN
	}

	/**
	 * type is fb, wb or qq, as passed by the three listeners.
	 */
	public abstract void success(String type, String uid, String token);

	public abstract void fail(String message);
}
