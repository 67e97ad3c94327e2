// Stand-in for the Sina Weibo SDK's Oauth2AccessToken under its obfuscated name (uid, token, expiry).
package com.sina.weibo.sdk.a;

public class a_2 {
    private String uid = "";
    private String token = "";
    private long expiresTime;

    public void a(String uid) {
        this.uid = uid;
    }

    public void b(String token) {
        this.token = token;
    }

    public void a(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
