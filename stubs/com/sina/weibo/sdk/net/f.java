// Stand-in for the Sina Weibo SDK's RequestListener under its obfuscated name.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.b.c;

public interface f {
    void onComplete(String response);

    void onWeiboException(c exception);
}
