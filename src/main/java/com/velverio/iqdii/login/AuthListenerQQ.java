/*
 * Maps QQ login callbacks to AuthResult: completion with both an openid and an access token
 * succeeds, while errors, cancellation or missing values fail.
 */
package com.velverio.iqdii.login;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ 授权回调转为 AuthResult
 */
public class AuthListenerQQ implements IUiListener {

	private final Activity activity;
	private final AuthResult.AuthType authType;
	private final AuthResult result;

	public AuthListenerQQ(Activity activity, AuthResult.AuthType authType, AuthResult result) {
		this.activity = activity;
		this.authType = authType;
		this.result = result;
	}

	@Override
	public void onComplete(Object response) {
		// A response that is not a JSONObject yields empty strings below and so a failure.
		JSONObject json = response instanceof JSONObject ? (JSONObject) response : null;
		// optString gives an empty string for a missing key, so an absent value and an empty one
		// are treated alike.
		String uid = json == null ? "" : json.optString("openid");
		String token = json == null ? "" : json.optString("access_token");
		if (uid.length() == 0 || token.length() == 0) {
			result.fail("QQ授权失败");
		} else {
			result.success("qq", uid, token);
		}
	}

	@Override
	public void onError(UiError e) {
		result.fail("QQ授权失败");
	}

	@Override
	public void onCancel() {
		result.fail("QQ授权已取消");
	}
}
