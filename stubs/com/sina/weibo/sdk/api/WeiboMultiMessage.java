// Stand-in for the Sina Weibo SDK's WeiboMultiMessage (a: text, b: image).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject a;
    public ImageObject b;
}
