// Stand-in for the Sina Weibo SDK's UsersAPI under its obfuscated name. There is no Weibo open
// API here: a(uid, listener) (users/show) always reports a failure.
package com.sina.weibo.sdk.c;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.net.f;

public class b {
    public b(a_2 accessToken) {
    }

    public void a(String uid, f listener) {
        listener.onWeiboException(new com.sina.weibo.sdk.b.c("Weibo open API is not available"));
    }
}
