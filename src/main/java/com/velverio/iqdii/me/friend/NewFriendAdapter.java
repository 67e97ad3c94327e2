/*
 * Shows a list of friend-news entries, one row per entry, with the name, an info line chosen by
 * the entry's source, an avatar loaded by URL, and a control that depends on the entry's status.
 * Accept and add taps send requests through AdapterUserActionImpl. When the result is 1, the
 * callback changes the entry's status in the shared list, writes the whole list to the per-user
 * cache, and updates the row's controls in place. Tapping the avatar opens FriendDetailActivity
 * with FriendParams taken from the cached friend list or from the entry. Every
 * notifyDataSetChanged, including the one from update, also writes the list to the cache.
 */
package com.velverio.iqdii.me.friend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.DisPlayImage;
import com.velverio.iqdii.datamanager.bean.ReqAcceptFriend;
import com.velverio.iqdii.datamanager.bean.ReqAddFriend;
import com.velverio.iqdii.datamanager.bean.ResAcceptFriend;
import com.velverio.iqdii.datamanager.bean.ResAddFriend;
import com.velverio.iqdii.util.HttpUtil;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

import java.util.ArrayList;

public class NewFriendAdapter extends BaseAdapter {
	BaseActivity context;
	
	/**
	 * The constructor keeps the caller's list by reference, so the caller sees the status changes
	 * made here.
	 */
	ArrayList<FriendNews> newFriends;
	
	DataManager mDataManager;
	
	/**
	 * Current user's id; it is sent as the requester in accept and add requests and passed to
	 * every cache read and write.
	 */
	String uid;
	
	private LayoutInflater inflater;

	AdapterUserActionImpl action;

	private DisplayImageOptions options;
	
	public NewFriendAdapter(BaseActivity context,DataManager dataManager,ArrayList<FriendNews> newFriends,String uid)
	{
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if(newFriends!=null)
			this.newFriends = newFriends;
		else
			this.newFriends = new ArrayList<FriendNews>();
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.action = new AdapterUserActionImpl();
		
		this.mDataManager = dataManager;
		this.uid = uid;
		
		this.context = context;
		
		// Image options built once and reused for every row.
		this.options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user2x)
				.showImageForEmptyUri(R.drawable.user2x).showImageOnFail(R.drawable.user2x)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}
	
	@Override
	public int getCount() {
		return newFriends.size();
	}

	@Override
	public Object getItem(int position) {
		return newFriends.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so an id refers to a different entry once the list changes.
		return position;
	}
	
	class ViewHolder
	{
		ImageView mImageViewHead;
		TextView mTextViewName;
		TextView mTextViewInfo;
		TextView mTextViewResult;
		Button mButtonAccept;
		ImageView mImageViewAdd;
		ProgressBar mProgressBarLoading;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// New rows inflate the layout and cache their child views in a ViewHolder tag, and
		// recycled rows reuse that holder, so findViewById runs once per row view.
		if(convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.ly_me_new_friend_item, null);
			holder.mImageViewHead = (ImageView) convertView.findViewById(R.id.iv_new_friend_head_icon);
			holder.mTextViewName = (TextView) convertView.findViewById(R.id.tv_new_friend_name);
			holder.mTextViewInfo = (TextView) convertView.findViewById(R.id.tv_new_friend_info);
			holder.mTextViewResult = (TextView) convertView.findViewById(R.id.tv_new_friend_result);
			holder.mButtonAccept = (Button) convertView.findViewById(R.id.bt_new_friend_accept_friend);
			holder.mImageViewAdd = (ImageView) convertView.findViewById(R.id.iv_new_friend_add_friend);
			holder.mProgressBarLoading = (ProgressBar) convertView.findViewById(R.id.pb_new_friend_loading);
			convertView.setTag(holder);
		}else
		holder = (ViewHolder) convertView.getTag();

		holder.mTextViewName.setText(newFriends.get(position).getUnm());
		
		//判断来源 jyb或为空：默认提示 txl：手机通讯录 wb：微博 fb：Facebook xq：雪球
		String msg = newFriends.get(position).getMsg();
		String from = newFriends.get(position).getFrom();
		String has3Rd = newFriends.get(position).get_3rd_unm();
		
		// A null, empty or "jyb" source gives the fixed request prompt. "txl" and "wb" append the
		// third-party name only when it is non-null. "fb" and "xq" always append it. Any other
		// source keeps the server's msg; for example, source "txl" with a null third-party name
		// shows only the contact label.
		msg = (from == null || from.equals("") || from.equals("jyb"))?"对方请求添加你为好友":(from.equals("txl") ? (has3Rd!=null?"手机联系人："+has3Rd:"手机联系人") : (from.equals("wb")?(has3Rd!=null?"微博联系人："+has3Rd:"微博联系人") : (from.equals("fb")?("Facebook联系人："+has3Rd):(from.equals("xq")?("雪球联系人："+has3Rd):msg))));
		holder.mTextViewInfo.setText(msg);
		
		// The activity's common params plus the entry's uid become the URL035 request for the
		// avatar, and the options show the default user icon while loading, on empty URI or on
		// failure.
		DisPlayImage disPlayImage = new DisPlayImage(context.getParams_2());
		disPlayImage.uid = newFriends.get(position).getUid();
		ImageLoader.getInstance().displayImage(HttpUtil.toUrl(Constants.URL035,disPlayImage),holder.mImageViewHead,options);
		
		// A recycled row may still show controls from an earlier entry, so all four are hidden
		// first. At most one branch below shows one again, and a status matching no branch leaves
		// all four hidden.
		holder.mTextViewResult.setVisibility(View.GONE);
		holder.mButtonAccept.setVisibility(View.GONE);
		holder.mImageViewAdd.setVisibility(View.GONE);
		holder.mProgressBarLoading.setVisibility(View.GONE);
		
		if(FriendNews.STATUS_TOACCEPT.equals(newFriends.get(position).getStatus()))
		{
			holder.mButtonAccept.setVisibility(View.VISIBLE);
			holder.mButtonAccept.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The request carries the current uid and the entry's mid and uid, and
					// position comes back as t, so the callback changes the entry at t.
					action.acceptFriend(context,mDataManager,new ReqAcceptFriend(uid,newFriends.get(position).getMid(),newFriends.get(position).getUid()),new FriendCallBack.AcceptFriendHandler() {

						@Override
						public void handle(Msg<ResAcceptFriend> msg, int t) {
							// A result of 1 means success: the entry becomes ACCEPTED and the list
							// is cached, and the button is swapped for the accepted text without a
							// full list refresh. Any other result only shows a toast.
							if(msg.getResult()==1)
							{
								//add to Accept collect
								newFriends.get(t).setStatus(FriendNews.STATUS_ACCEPTED);
								action.setFriendNewsCache(context,uid,newFriends);
								
								holder.mButtonAccept.setVisibility(View.GONE);
								holder.mTextViewResult.setText(R.string.friend_news_accepted);
								holder.mTextViewResult.setVisibility(View.VISIBLE);
							}else
							{
								Utils.showTostCenter(context, "接受好友失败!");
							}
							
						}
					}, position);
				}
			});
		}else if(FriendNews.STATUS_TOADD.equals(newFriends.get(position).getStatus()))
		{
			holder.mImageViewAdd.setVisibility(View.VISIBLE);
			holder.mImageViewAdd.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The add request sends the entry's uid and source with an empty last field.
					// On a result of 1 the entry becomes ADDING and the row shows the adding text.
					action.addFriend(context,mDataManager,new ReqAddFriend(uid,newFriends.get(position).getUid(),newFriends.get(position).getFrom(),""),new FriendCallBack.AddFriendHandler() {

						@Override
						public void handle(Msg<ResAddFriend> msg, int t) {
							if(msg.getResult()==1)
							{
								newFriends.get(t).setStatus(FriendNews.STATUS_ADDING);
								action.setFriendNewsCache(context,uid,newFriends);
								
								holder.mImageViewAdd.setVisibility(View.GONE);
								holder.mTextViewResult.setText(R.string.friend_news_adding);
								holder.mTextViewResult.setVisibility(View.VISIBLE);
							}else
							{
								Utils.showTostCenter(context, "添加好友失败!");
							}
							
						}
					}, position);
				}
			});
		}
		else if(FriendNews.STATUS_ADDED.equals(newFriends.get(position).getStatus()))
		{
			// Finished or pending states show only the result text and have no tap action.
			holder.mTextViewResult.setText(R.string.friend_news_added);
			holder.mTextViewResult.setVisibility(View.VISIBLE);
		}else if(FriendNews.STATUS_ADDING.equals(newFriends.get(position).getStatus()))
		{
			holder.mTextViewResult.setText(R.string.friend_news_adding);
			holder.mTextViewResult.setVisibility(View.VISIBLE);
		}else if(FriendNews.STATUS_ACCEPTED.equals(newFriends.get(position).getStatus()))
		{
			holder.mTextViewResult.setText(R.string.friend_news_accepted);
			holder.mTextViewResult.setVisibility(View.VISIBLE);
		}
		
		holder.mImageViewHead.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FriendParams params = new FriendParams();
				Intent intent = new Intent(context, FriendDetailActivity.class);
				// If the entry's uid matches a cached friend, the detail screen opens as an
				// existing friend ("1", source "jyb", no mid) using the cached names, and the loop
				// returns, so the code below runs only for non-friends.
				for(Friend cacheFriend : CommUserActionImpl.getFriendFromCache(context,uid))
				{
					if(newFriends.get(position).getUid().equals(cacheFriend.getUid()))
					{
						params.setFriend("1");
						params.setFrom("jyb");
						params.setMid(null);
						params.setNnm(cacheFriend.getNnm());
						params.setUid(cacheFriend.getUid());
						params.setUnm(cacheFriend.getUnm());
						intent.putExtra("friendParams", params);
						context.startActivity(intent);
						context.overridePendingTransition(R.anim.right_in, R.anim.noamin);
						return;
					}
				}
				// A pending incoming request opens with friend "-1", and any other status opens
				// with "0". Both carry the entry's uid, name, source and mid.
				if(newFriends.get(position).getStatus().equals(FriendNews.STATUS_TOACCEPT))
				{
					params.setUid(newFriends.get(position).getUid());
					params.setUnm(newFriends.get(position).getUnm());
					params.setFrom(newFriends.get(position).getFrom());
					params.setMid(newFriends.get(position).getMid());
					params.setFriend("-1");
					params.setNnm(null);
				}
				else
				{
					params.setUid(newFriends.get(position).getUid());
					params.setUnm(newFriends.get(position).getUnm());
					params.setFrom(newFriends.get(position).getFrom());
					params.setMid(newFriends.get(position).getMid());
					params.setFriend("0");
					params.setNnm(null);
				}
				intent.putExtra("friendParams", params);
				context.startActivity(intent);
				context.overridePendingTransition(R.anim.right_in, R.anim.noamin);
			}
		});
		
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		action.setFriendNewsCache(context,uid,newFriends);
	}
	
	/**
	 * Replaces the list reference and refreshes, which also caches the new list.
	 */
	public void update(ArrayList<FriendNews> newFriends)
	{
		this.newFriends = newFriends;
		
		notifyDataSetChanged();
	}

}
