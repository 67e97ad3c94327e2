// Stand-in for the Sina Weibo SDK's SsoHandler under its obfuscated name: a(listener) signs in
// (a failure, unless a test set an approving account on SsoHandler); a(request, result, data) takes the activity result.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class a_2 extends SsoHandler {
    public a_2(Activity activity, b authInfo) {
        super(activity, authInfo);
    }

    public void a(WeiboAuthListener listener) {
        authorize(listener);
    }

    public void a(int requestCode, int resultCode, Intent data) {
        authorizeCallBack(requestCode, resultCode, data);
    }
}
