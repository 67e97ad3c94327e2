// Stand-in for the Sina Weibo SDK's IWeiboShareAPI under its obfuscated name: a() registers the
// app, a(intent, handler) takes responses, a(request) shares.
package com.sina.weibo.sdk.api.a;

import android.content.Intent;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

public interface i extends IWeiboShareAPI {
    boolean a();

    boolean a(Intent intent, h handler);

    boolean a(k request);
}
