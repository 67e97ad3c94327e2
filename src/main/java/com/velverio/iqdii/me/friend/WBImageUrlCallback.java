/*
 * Receives the result of the lookup started by WBImageUrl.get. On completion it parses the
 * response with b.a and hands field j, or an empty string, to the handler along with the row
 * position. On an error it logs the message and shows it in a long toast.
 */
package com.velverio.iqdii.me.friend;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velverio.iqdii.util.IQDIILog;
import com.sina.weibo.sdk.b.c;
import com.sina.weibo.sdk.c.a.a_2;
import com.sina.weibo.sdk.c.a.b;
import com.sina.weibo.sdk.net.f;

class WBImageUrlCallback implements f{
	final WBImageUrl owner;
	
	private final Context context;
	private final FriendCallBack.GetWBImageUrlHandler handler;
	private final int position;
	
	WBImageUrlCallback(WBImageUrl owner, Context context, FriendCallBack.GetWBImageUrlHandler handler, int position){
		this.owner = owner;
		
		this.context = context;
		this.handler = handler;
		this.position = position;
	}
	
	@Override
	public void onComplete(String response) {
		// Stays empty when the response is empty or b.a returns null.
		String url = "";
		if (!TextUtils.isEmpty(response)) {
            // 将JSON串解析成用户对象
            IQDIILog.i("RequestListener", response);
            b userInfo = b.a(response);
            
            if (userInfo != null) {
            	url = userInfo.j;
            }
        }
		
		// The handler is called on every completion, even with an empty url, but never from
		// onWeiboException.
		handler.handle(url, position);
	}

	@Override
	public void onWeiboException(c exception) {
		IQDIILog.i("RequestListener", exception.getMessage());
        a_2 info = a_2.a(exception.getMessage());
        // The toast text comes from a_2.a applied to the exception message.
        Toast.makeText(context, info.toString(), Toast.LENGTH_LONG).show();
	}
	
}
