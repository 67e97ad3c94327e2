// Stand-in for the Sina Weibo SDK's WeiboException under its obfuscated name.
package com.sina.weibo.sdk.b;

import com.sina.weibo.sdk.exception.WeiboException;

public class c extends WeiboException {
    public c(String message) {
        super(message);
    }
}
