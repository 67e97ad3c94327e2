// Stand-in for the Sina Weibo SDK's SendMessageToWeiboRequest (a: transaction, b: message).
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest {
    public String a;
    public WeiboMessage b;
}
