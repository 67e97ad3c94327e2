// Stand-in for the Sina Weibo SDK's WeiboShareSDK factory under its obfuscated name. There is no
// Weibo app here: registering fails, and each share is answered with a failed response to the
// handler given through a(intent, handler), on the main thread.
package com.sina.weibo.sdk.api.a;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;

public class q {
    public static i a(Context context, String appKey) {
        return new i() {
            private h handler;

            @Override
            public boolean a() {
                return false;
            }

            @Override
            public boolean a(Intent intent, h handler) {
                this.handler = handler;
                return false;
            }

            @Override
            public boolean a(k request) {
                return fail(request.a);
            }

            @Override
            public boolean sendRequest(SendMessageToWeiboRequest request) {
                return fail(request.a);
            }

            private boolean fail(String transaction) {
                final h target = handler;
                if (target != null) {
                    final e response = new e();
                    response.errCode = 2;
                    response.errMsg = "Weibo sharing is not available";
                    response.transaction = transaction;
                    new Handler(Looper.getMainLooper()).post(() -> target.onResponse(response));
                }
                return false;
            }
        };
    }
}
