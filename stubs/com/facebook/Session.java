// Stand-in for the Facebook SDK 3.x Session. There is no Facebook app or web sign-in here:
// openActiveSession ends in CLOSED_LOGIN_FAILED and reports it, with an exception, to the callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

public class Session {
    private static Session activeSession;

    private final SessionState state;

    private Session(SessionState state) {
        this.state = state;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session(SessionState.CLOSED_LOGIN_FAILED);
        activeSession = session;
        if (callback != null) {
            callback.call(session, session.state, new FacebookException("Facebook sign-in is not available"));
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
        return null;
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }
}
