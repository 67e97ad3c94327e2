// Stand-in for the Sina Weibo SDK's AuthInfo (app key, redirect URL, scope of a Weibo sign-in).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    protected final String appKey;
    protected final String redirectUrl;
    protected final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
