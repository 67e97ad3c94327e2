/*
 * Implements NFUserAction with AsyncTasks that send accept and add requests through DataManager
 * off the main thread. A ToastDialog is shown from onPreExecute until onPostExecute. On success
 * the tasks change the passed FriendNews objects in place and call the adapter's
 * notifyDataSetChanged, which refreshes the rows and caches the list. The per-user list is stored
 * in ACache under "friend_news_cache" plus the uid.
 */
package com.velverio.iqdii.me.friend;

import android.content.Context;
import android.os.AsyncTask;

import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.ReqAcceptFriend;
import com.velverio.iqdii.datamanager.bean.ReqAddFriend;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.ResAcceptFriend;
import com.velverio.iqdii.datamanager.bean.ResAddFriend;
import com.velverio.iqdii.util.ACache;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

import java.util.ArrayList;

public class NewFriendUserAction2 implements NewFriendActivity.NFUserAction {

	@Override
	public void acceptNewFriend(final Context context, final DataManager manager, final String uid, final FriendNews news,
			final NewFriendAdapter adapter) {
		new AsyncTask<Void, Void, ResAcceptFriend>() {

			private ToastDialog dialog;
			@Override
			protected ResAcceptFriend doInBackground(Void... params) {
				ReqAcceptFriend reqAcceptFriend = new ReqAcceptFriend(uid, news.getMid(), news.getUid());
				Msg<ResAcceptFriend> msg = manager.acceptFriend(reqAcceptFriend, new ReqParams(Utils.getCommonParams(context)));
				// The payload is returned only when the result is 1 and the payload is non-null.
				// Null tells onPostExecute to dismiss the dialog and change nothing.
				if(msg.getResult() == 1 && msg.getT() != null && msg.getT() !=null)
				{
					return msg.getT();
				}
				else
				{
					return null;
				}
			}
			
			@Override
			protected void onPostExecute(ResAcceptFriend result) {
				// The entry is marked read and accepted only when the request succeeded and the
				// result is not null.
				this.dialog.dismiss();
				if(result != null)
				{
					//add to Accept collect
					news.setRead("1");
					news.setStatus(FriendNews.STATUS_ACCEPTED);
					// The adapter's override also writes the list to the cache.
					adapter.notifyDataSetChanged();
				}
			}
			
			@Override
			protected void onPreExecute() {
				this.dialog = new ToastDialog(context);
				this.dialog.show();
			}
			
		}.execute();

	}

	@Override
	public void addNewFriend(final Context context, final DataManager manager, final String uid,
			final ArrayList<FriendNews> friendNews, final NewFriendAdapter adapter) {
		
		new AsyncTask<Void, Void, ArrayList<FriendNews>>() {

			private ToastDialog dialog;
			
			@Override
			protected ArrayList<FriendNews> doInBackground(Void... params) {
				// All uids are joined with ";" and the trailing separator is removed, so a, b, c
				// gives "a;b;c" and an empty list gives "".
				String uids = "";
				for (FriendNews n : friendNews) {
					uids+=n.getUid()+";";
				}
				uids = uids.length()>0? uids.substring(0, uids.length()-1):uids;
				ReqAddFriend reqAddFriend = new ReqAddFriend(uid, uids, "", "");
				Msg<ResAddFriend> msg = manager.addFriend(reqAddFriend, new ReqParams(Utils.getCommonParams(context)));
				if(msg.getResult() == 1 && msg.getT() != null && msg.getT().getList()!=null)
				{
					return msg.getT().getList();
				}
				else
				{
					return null;
				}
			}

			@Override
			protected void onPostExecute(ArrayList<FriendNews> result) {
				this.dialog.dismiss();
				if(result != null)
				{
					// Each returned entry is matched by uid against every local entry. Matches
					// copy mid, msg, read, time and name and always end as STATUS_ADDED whatever
					// status came back. Local entries with no match are left unchanged.
					for (FriendNews n : result) {
						for (FriendNews f : friendNews) {
							if(n.getUid().equals(f.getUid()))
							{
								f.setMid(n.getMid());
								f.setMsg(n.getMsg());
								f.setRead(n.getRead());
								f.setStatus(n.getStatus());
								f.setTime(n.getTime());
								f.setUnm(n.getUnm());
								f.setStatus(FriendNews.STATUS_ADDED);
							}
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
			
			@Override
			protected void onPreExecute() {
				this.dialog = new ToastDialog(context);
				this.dialog.show();
			}
			
		}.execute();

	}

	@Override
	public ArrayList<FriendNews> getFriendNewsCache(Context context, String uid) {
		ArrayList<FriendNews> newFriends;
		try {
			// If the key is missing, or the read or cast throws, a new empty list is stored under
			// the same key and returned, so later reads find that list.
			newFriends = (ArrayList<FriendNews>) ACache.get(context).getAsObject("friend_news_cache"+uid);
			if(newFriends == null)
			{
				throw new Exception();
			}
		} catch (Exception e) {
			newFriends = new ArrayList<FriendNews>();
			ACache.get(context).put("friend_news_cache"+uid, newFriends);
		}
		return newFriends;
	}

	@Override
	public void setFriendNewsCache(Context context, String uid,
			ArrayList<FriendNews> friendNews) {
		// Overwrites the whole stored list for this user.
		ACache.get(context).put("friend_news_cache"+uid, friendNews);
	}

}
