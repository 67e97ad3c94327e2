// Stand-in for the Sina Weibo SDK's ErrorInfo model under its obfuscated name: a(message) parses.
package com.sina.weibo.sdk.c.a;

import com.sina.weibo.sdk.openapi.models.ErrorInfo;

public class a_2 extends ErrorInfo {
    public static a_2 a(String message) {
        a_2 info = new a_2();
        fill(info, message);
        return info;
    }
}
