/*
 * Declares the friend operations the screens call; each takes the calling BaseActivity and a
 * DataManager. Operations come in two shapes: a typed callback from FriendCallBack, or an
 * android.os.Handler with an int message code, often with an ActionStatus as well. Some Handler
 * variants also take a caller-supplied list or FriendDetail object. AddFriendDetailActivity uses
 * only the callback forms of getPhoneFriend and getThridFriend, through CommUserActionImpl.
 */
package com.velverio.iqdii.me.friend;

import android.os.Handler;

import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.ReqAcceptFriend;
import com.velverio.iqdii.datamanager.bean.ReqAddFriend;
import com.velverio.iqdii.datamanager.bean.ReqDeleteFriend;
import com.velverio.iqdii.datamanager.bean.ReqFriendBlock;
import com.velverio.iqdii.datamanager.bean.ReqFriendNote;
import com.velverio.iqdii.datamanager.bean.ReqPostFriendNewsRead;
import com.velverio.iqdii.datamanager.bean.ReqSearchPhoneFriend;
import com.velverio.iqdii.datamanager.bean.ReqSearchThridFriend;
import com.velverio.iqdii.me.friend.FriendCallBack.GetFriendDetailHandler;
import com.velverio.iqdii.me.friend.FriendCallBack.GetFriendListHandler;
import com.velverio.iqdii.me.friend.FriendCallBack.GetFriendNewsHandler;
import com.velverio.iqdii.me.friend.FriendCallBack.GetPhoneFriendHandler;
import com.velverio.iqdii.me.friend.FriendCallBack.GetThridFriendHandler;

import java.util.ArrayList;

public interface CommUserAction {
     /**
      * Callback form of the friend-list request; the overload below is the Handler form, which
      * also takes a caller-supplied list.
      */
     void getFriendList(BaseActivity activity,
            DataManager dataManager, String uid, GetFriendListHandler handler) ;

	public abstract void getFriendList(BaseActivity activity,
			DataManager dataManager, String uid, ArrayList<Friend> friends,
			Handler handler, int msg, ActionStatus status);

	public abstract void getFriendDetail(
			BaseActivity commFriendDetailActivity, DataManager dataManager,
			String uid, String fuid, GetFriendDetailHandler handler);

	public abstract void getFriendDetail(BaseActivity activity,
			DataManager dataManager, String uid, String fuid,
			FriendDetail detail, Handler handler, int returnMsg,
			ActionStatus status);

	public abstract void acceptFriend(BaseActivity fb,
			DataManager dataManager, ReqAcceptFriend indicate, Handler handler,
			int returnMsg, ActionStatus status);

	public abstract void setFriendNote(BaseActivity activity,
			DataManager dataManager, ReqFriendNote note, Handler handler,
			int returnMsg, ActionStatus status);

	public abstract void setFriendBlock(BaseActivity activity,
			DataManager dataManager, ReqFriendBlock indicate, Handler handler,
			int returnMsg, ActionStatus status);

	public abstract void deleteFriend(BaseActivity activity,
			DataManager dataManager, ReqDeleteFriend indicate, Handler handler,
			int returnMsg, ActionStatus status);

	public abstract void addFriend(BaseActivity activity,
			DataManager dataManager, ReqAddFriend indicate, Handler handler,
			int returnMsg, ActionStatus status);

	/**
	 * Unlike most operations here, it takes no uid; it takes the search text, a letter and a list
	 * of friends.
	 */
	public abstract void searchFriend(BaseActivity activity,
			DataManager dataManager, String search, String letter,
			ArrayList<Friend> tempFriends, Handler handler, int returnMsg,
			ActionStatus status);

	/**
	 * setRead and getUnreadCount take a Handler and a code but no ActionStatus.
	 */
	public abstract void setRead(BaseActivity activity,
			DataManager dataManager, ReqPostFriendNewsRead indicate,
			Handler handler, int returnMsg);

	public abstract void getFriendNews(BaseActivity activity,
			DataManager dataManager, String uid, GetFriendNewsHandler handler);

	public abstract void getFriendNews(BaseActivity activity,
			DataManager dataManager, String uid, ArrayList<FriendNews> news,
			Handler handler, int returnMsg);

	public abstract void getUnreadCount(BaseActivity activity,
			DataManager dataManager, String uid, Handler handler, int returnMsg);

	/**
	 * Its callback receives a Msg. AddFriendDetailActivity treats a getResult() of 1 as success
	 * and only then reads getT().getList().
	 */
	public abstract void getPhoneFriend(BaseActivity activity,
			DataManager dataManager, ReqSearchPhoneFriend indicate,
			GetPhoneFriendHandler handler);

	/**
	 * Works like getPhoneFriend but with a ReqSearchThridFriend. The caller sets the source tag in
	 * the request, such as "wb" for Weibo.
	 */
	public abstract void getThridFriend(BaseActivity activity,
			DataManager dataManager, ReqSearchThridFriend indicate,
			GetThridFriendHandler handler);
}
