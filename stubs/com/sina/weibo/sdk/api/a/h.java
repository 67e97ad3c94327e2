// Stand-in for the Sina Weibo SDK's IWeiboHandler.Response under its obfuscated name.
package com.sina.weibo.sdk.api.a;

public interface h {
    void onResponse(e response);
}
