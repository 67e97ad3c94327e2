// Stand-in for the Sina Weibo SDK's SendMultiMessageToWeiboRequest under its obfuscated name
// (a: transaction, b: message).
package com.sina.weibo.sdk.api.a;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class k {
    public String a;
    public WeiboMultiMessage b;
}
