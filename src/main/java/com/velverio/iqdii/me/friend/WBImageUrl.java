/*
 * Builds an a_2 token from values saved in the "com_weibo_sdk_android" preferences and passes it
 * to a b instance. get sends a uid through b.a, with a WBImageUrlCallback that delivers the result
 * and the row position to the handler.
 */
package com.velverio.iqdii.me.friend;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.c.b;

public class WBImageUrl {
	private a_2 mAccessToken;
	private b mUsersAPI;
	
	public WBImageUrl(Context context) {
		this.mAccessToken = getAccessToken(context);
		this.mUsersAPI = new b(mAccessToken);
	}
	
	/**
	 * 获取用户的微博url，结果通过handler返回
	 * */
	public void get(Context context, String uid, FriendCallBack.GetWBImageUrlHandler handler, int position){
		// The position passes through unchanged, so the handler can match the result to its row.
		mUsersAPI.a(uid, new WBImageUrlCallback(this, context, handler, position));
	}
	
	private a_2 getAccessToken(Context context){
		// With a null context the token is null, and the constructor still passes it to b.
		if(context == null)
			return null;
		
		a_2 accessToken = new a_2();
		SharedPreferences atKeeper = context.getSharedPreferences("com_weibo_sdk_android", 
                Context.MODE_APPEND);      
		// Missing keys fall back to an empty uid, an empty access_token and expires_in 0.
		accessToken.a(atKeeper.getString("uid", ""));
        accessToken.b(atKeeper.getString("access_token", ""));
        accessToken.a(atKeeper.getLong("expires_in", 0));
		return accessToken;
	}
}
