/*
 * Turns Facebook session status callbacks into AuthResult calls: an opened session reports
 * success, and a failed login or any exception reports failure.
 */
package com.velverio.iqdii.login;

import android.app.Activity;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Facebook 会话回调转为 AuthResult
 */
public class AuthListenerFb implements Session.StatusCallback {

	private final Activity activity;
	private final AuthResult.AuthType authType;
	private final AuthResult result;

	public AuthListenerFb(Activity activity, AuthResult.AuthType authType, AuthResult result) {
		this.activity = activity;
		this.authType = authType;
		this.result = result;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		if (session != null && session.isOpened()) {
			// The access token is passed as both the uid and the token.
			result.success("fb", session.getAccessToken(), session.getAccessToken());
		} else if (exception != null || state == SessionState.CLOSED_LOGIN_FAILED) {
			// Any other state, such as a session still opening, triggers no AuthResult call at
			// all.
			result.fail("Facebook授权失败");
		}
	}
}
