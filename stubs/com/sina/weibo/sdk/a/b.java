// Stand-in for the Sina Weibo SDK's AuthInfo under its obfuscated name.
package com.sina.weibo.sdk.a;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class b extends AuthInfo {
    public b(Context context, String appKey, String redirectUrl, String scope) {
        super(context, appKey, redirectUrl, scope);
    }
}
