// Stand-in for the Sina Weibo SDK's IWeiboShareAPI.
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
    boolean sendRequest(SendMessageToWeiboRequest request);
}
