// Stand-in for the Sina Weibo SDK's TextObject (g: the text to post).
package com.sina.weibo.sdk.api;

public class TextObject {
    public String g;
}
