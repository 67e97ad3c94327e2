// Stand-in for the Facebook SDK 3.x Session. There is no Facebook app or web sign-in here:
// openActiveSession ends in CLOSED_LOGIN_FAILED and reports it, with an exception, to the callback, unless a
// test has set an approving account (approve(token)): then the session is OPENED with that access token.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

public class Session {
    private static Session activeSession;

    private static String approvedToken;

    private final SessionState state;
    private final String accessToken;

    private Session(SessionState state, String accessToken) {
        this.state = state;
        this.accessToken = accessToken;
    }

    /** Only tests call this: the access token that sign-ins approve from now on; null refuses again. */
    public static void approve(String token) {
        approvedToken = token;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = approvedToken == null ? new Session(SessionState.CLOSED_LOGIN_FAILED, null)
                : new Session(SessionState.OPENED, approvedToken);
        activeSession = session;
        if (callback != null) {
            callback.call(session, session.state, session.isOpened() ? null : new FacebookException("Facebook sign-in is not available"));
        }
        return session;
    }

    public SessionState getState() {
        return state;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    /** No sign-in screen is ever started, so no activity result belongs to this session. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }
}
