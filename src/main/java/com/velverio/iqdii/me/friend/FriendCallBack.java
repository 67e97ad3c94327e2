package com.velverio.iqdii.me.friend;

import com.velverio.iqdii.datamanager.bean.ResAcceptFriend;
import com.velverio.iqdii.datamanager.bean.ResAddFriend;
import com.velverio.iqdii.datamanager.bean.ResGetFriendNewsList;
import com.velverio.iqdii.datamanager.bean.ResGetMyFriend;
import com.velverio.iqdii.datamanager.bean.ResSearchPhoneFriend;
import com.velverio.iqdii.datamanager.bean.ResSearchThridFriend;
import com.velverio.iqdii.util.Msg;

/**
 * Holder of the friend screens' result handlers.
 */
public class FriendCallBack {
	public interface AcceptFriendHandler {
		/**
		 * position is the list row the result belongs to.
		 */
		public void handle(Msg<ResAcceptFriend> result,int position);
	}

	public interface AddFriendHandler {
		/**
		 * position is the list row the result belongs to.
		 */
		public void handle(Msg<ResAddFriend> result,int position);
	}

	public interface GetFriendBaseHandler {
		/**
		 * position is the list row the result belongs to.
		 */
		public void handle(Msg<FriendBase> result, int position);
	}

	public interface GetFriendDetailHandler {
		/**
		 * Receives the friend detail result.
		 */
		public void handle(Msg<FriendDetail> result);
	}

	public interface GetFriendListHandler {
		/**
		 * Receives the friend list result; a result of 1 means success.
		 */
		public void handle(Msg<ResGetMyFriend> result);
	}

	public interface GetFriendNewsHandler {
		/**
		 * Receives the friend news list result.
		 */
		public void handle(Msg<ResGetFriendNewsList> result);
	}

	public interface GetPhoneFriendHandler {
		/**
		 * Receives the phone friend search result.
		 */
		public void handle(Msg<ResSearchPhoneFriend> result);
	}

	public interface GetThridFriendHandler {
		/**
		 * Receives the third-party friend search result.
		 */
		public void handle(Msg<ResSearchThridFriend> result);
	}

	public interface GetWBImageUrlHandler {
		/**
		 * position is the row whose image URL was requested.
		 */
		public void handle(String result, int position);
	}
}
