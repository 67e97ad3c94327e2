/*
 * Maps Weibo login callbacks to AuthResult: completion with both a uid and an access token
 * succeeds, while exceptions, cancellation or missing values fail.
 */
package com.velverio.iqdii.login;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 新浪微博授权回调转为 AuthResult
 */
public class AuthListenerWeibo implements WeiboAuthListener {

	private final Activity activity;
	private final AuthResult.AuthType authType;
	private final AuthResult result;

	public AuthListenerWeibo(Activity activity, AuthResult.AuthType authType, AuthResult result) {
		this.activity = activity;
		this.authType = authType;
		this.result = result;
	}

	@Override
	public void onComplete(Bundle values) {
		// Bundle.getString returns null for a missing key; unlike the QQ listener, an empty string
		// here still counts as success.
		String uid = values == null ? null : values.getString("uid");
		String token = values == null ? null : values.getString("access_token");
		if (uid == null || token == null) {
			result.fail("微博授权失败");
		} else {
			result.success("wb", uid, token);
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		result.fail("微博授权失败");
	}

	@Override
	public void onCancel() {
		result.fail("微博授权已取消");
	}
}
