// Stand-in for the Sina Weibo SDK's BaseResponse under its obfuscated name (result of a share).
package com.sina.weibo.sdk.api.a;

public class e {
    /** 0 ok, 1 cancelled, 2 failed, as in the SDK's response codes. */
    public int errCode;
    public String errMsg;
    public String transaction;
}
