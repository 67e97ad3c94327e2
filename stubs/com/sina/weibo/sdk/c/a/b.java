// Stand-in for the Sina Weibo SDK's User model under its obfuscated name: a(json) parses.
package com.sina.weibo.sdk.c.a;

import com.sina.weibo.sdk.openapi.models.User;

public class b extends User {
    public static b a(String json) {
        b user = new b();
        return fill(user, json) ? user : null;
    }
}
