// Stand-in for the Sina Weibo SDK's WeiboMessage (a: its text).
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public TextObject a;
}
