/*
 * Sets the status on every cached FriendNews of user uid whose mid matches, then writes the whole
 * list back. Any exception, such as a missing cache or a null mid on an entry, is swallowed before
 * the write, leaving the cache unchanged.
 */
package com.velverio.iqdii.me.friend;

import android.content.Context;

import java.util.ArrayList;

public class FriendNewsUtil {
	/**
	 * 将cache的朋友更新
	 * 
	 * @param ctx
	 * @param mid
	 * @param uid
	 * @param status
	 */
	public static void update(Context ctx, String mid, String uid, String status) {
		try {
			CommUserActionImpl action = new CommUserActionImpl();
			ArrayList<FriendNews> ans = action.getFriendNewsCache(ctx, uid);
			for (FriendNews fn : ans) {
				if (fn.getMid().equals(mid)) {
					fn.setStatus(status);
				}
			}
			action.setFriendNewsCache(ctx, uid, ans);
		} catch (Exception e) {
		}
	}
}
