// Stand-in for the Sina Weibo SDK's SsoHandler. There is no Weibo app or web sign-in here: a sign-in
// reports a failure to its listener, unless a test has set an approving account (approve(uid, token)),
// whose uid and access token it then reports as a completed sign-in.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    private static String approvedUid;
    private static String approvedToken;

    /** Only tests call this: the Weibo account that sign-ins approve from now on; null, null refuses again. */
    public static void approve(String uid, String token) {
        approvedUid = uid;
        approvedToken = token;
    }

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        if (approvedUid == null || approvedToken == null) {
            listener.onWeiboException(new WeiboException("Weibo sign-in is not available"));
            return;
        }
        Bundle values = new Bundle();
        values.putString("uid", approvedUid);
        values.putString("access_token", approvedToken);
        listener.onComplete(values);
    }

    /** No sign-in screen is ever started, so no activity result belongs to it. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
