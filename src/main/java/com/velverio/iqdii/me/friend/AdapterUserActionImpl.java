/*
 * Runs friend requests off the UI thread with AsyncTask and hands each result to a FriendCallBack
 * handler together with the caller's position. acceptFriend and addFriend show a ToastDialog while
 * the request runs, while getFriendBase and getWBImageUrl show none. getWBImageUrl gets a JSON
 * string and passes on only its profile_image_url. A per-user list of FriendNews is kept in ACache
 * under "friend_news_cache" followed by the user name, which the getter creates on demand and the
 * setter overwrites.
 */
package com.velverio.iqdii.me.friend;

import android.content.Context;
import android.os.AsyncTask;

import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.ReqAcceptFriend;
import com.velverio.iqdii.datamanager.bean.ReqAddFriend;
import com.velverio.iqdii.datamanager.bean.ReqGetFriendBase;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.ResAcceptFriend;
import com.velverio.iqdii.datamanager.bean.ResAddFriend;
import com.velverio.iqdii.util.ACache;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class AdapterUserActionImpl {

	/**
	 * 同意好友请求
	 */
	public void acceptFriend(final BaseActivity activity,
			final DataManager dataManager, final ReqAcceptFriend friend,
			final FriendCallBack.AcceptFriendHandler handler, final int position) {
		// doInBackground runs on a worker thread, while onPreExecute and onPostExecute run on the
		// UI thread, so the dialog is shown and dismissed there.
		new AsyncTask<Void, Void, Msg<ResAcceptFriend>>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog = new ToastDialog(activity);
				dialog.show();
			};

			@Override
			protected void onPostExecute(Msg<ResAcceptFriend> result) {
				super.onPostExecute(result);
				dialog.dismiss();
				// The position is passed back unchanged so the handler can match the result to the
				// item that started the request.
				handler.handle(result, position);
			}

			@Override
			protected Msg<ResAcceptFriend> doInBackground(Void... params) {
				return dataManager.acceptFriend(friend,
						new ReqParams(Utils.getCommonParams(activity)));
			}

			// Set in onPreExecute, which always runs before onPostExecute reads it.
			private ToastDialog dialog;
		}.execute();
	}

	/**
	 * 添加好友
	 */
	public void addFriend(final BaseActivity activity,
			final DataManager dataManager, final ReqAddFriend friend,
			final FriendCallBack.AddFriendHandler handler, final int position) {
		new AsyncTask<Void, Void, Msg<ResAddFriend>>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog = new ToastDialog(activity);
				dialog.show();
			};

			@Override
			protected void onPostExecute(Msg<ResAddFriend> result) {
				super.onPostExecute(result);
				dialog.dismiss();
				handler.handle(result, position);
			}

			@Override
			protected Msg<ResAddFriend> doInBackground(Void... params) {
				return dataManager.addFriend(friend,
						new ReqParams(Utils.getCommonParams(activity)));
			}

			private ToastDialog dialog;
		}.execute();
	}

	public void getFriendBase(final BaseActivity activity,
			final DataManager dataManager, String uid, final String touid,
			final FriendCallBack.GetFriendBaseHandler handler, final int position) {
		new AsyncTask<Void, Void, Msg<FriendBase>>() {
			@Override
			protected void onPostExecute(Msg<FriendBase> result) {
				handler.handle(result, position);
			}

			@Override
			protected Msg<FriendBase> doInBackground(Void... params) {
				// The request is built from activity.getParams_2() and touid.
				return dataManager.getFriendBase(new ReqGetFriendBase(activity
						.getParams_2(), touid));
			}

		}.execute();
	}

	@SuppressWarnings("unchecked")
	public ArrayList<FriendNews> getFriendNewsCache(BaseActivity activity,
			String unm) {
		ArrayList<FriendNews> datas = null;
		try {
			// A null result is turned into an exception, so that a miss and any exception from the
			// lookup or the cast take the same recovery path.
			datas = (ArrayList<FriendNews>) ACache.get(activity).getAsObject(
					"friend_news_cache" + unm);
			if (datas == null) {
				throw new Exception();
			}
		} catch (Exception e) {
			// Stores an empty list so the next read finds an entry, then returns that list;
			// callers fill it and save it back with setFriendNewsCache.
			datas = new ArrayList<FriendNews>();
			ACache.get(activity).put("friend_news_cache" + unm, datas);
		}
		return datas;
	}

	public void getWBImageUrl(final BaseActivity activity,
			final DataManager dataManager, final String thirdUid,
			final String accessToken, final FriendCallBack.GetWBImageUrlHandler handler,
			final int position) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
			};

			@Override
			protected void onPostExecute(String result) {
				String photoUrl = "";
				try {
					// If result is not valid JSON or has no profile_image_url, the exception is
					// printed and the handler receives an empty string.
					JSONObject jo = new JSONObject(result);
					photoUrl = jo.getString("profile_image_url");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				handler.handle(photoUrl, position);
			}

			@Override
			protected String doInBackground(Void... params) {
				return dataManager.getWBImageUrl(thirdUid, accessToken);
			}
		}.execute();
	}

	public void setFriendNewsCache(Context context, String unm,
			ArrayList<FriendNews> datas) {
		// Uses the same key as getFriendNewsCache, so it replaces the list that the getter returns
		// for the same unm.
		ACache.get(context).put("friend_news_cache" + unm, datas);
	}
}
