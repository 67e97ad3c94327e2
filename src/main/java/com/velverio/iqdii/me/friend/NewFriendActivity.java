/*
 * Lists new-friend notices and lets the user go back or open the add-friend screen. initData
 * creates one list, shared by the adapter and the getFriendNews call, whose reply comes to
 * mHandler under friend_news_handler_code. On that reply the handler marks the returned ids as
 * read with a second request and refreshes the adapter from the list. NFUserAction declares add,
 * accept and local cache operations on FriendNews lists; this class does not use it.
 */
package com.velverio.iqdii.me.friend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.ReqPostFriendNewsRead;

import java.util.ArrayList;

/** 
 * 描述 : 新好友界面
 */

public class NewFriendActivity extends BaseActivity implements View.OnClickListener {
	
	private Button mButtonBack;
	
	private Button mButtonAddFriends;
	
	private ListView mListViewNewFriends;
	
	public final static int friend_news_handler_code = 0;
	
	public final static int set_read_handler_code = 1;
	
	ArrayList<FriendNews> newFriends;

	CommUserAction commAction;
	
	NewFriendAdapter adapter;
	
	String mids;
	
	/**
	 * Reads the uid from the inherited loginInfo on every call instead of caching it.
	 */
	final String getUid(){
		return loginInfo.uid;
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case friend_news_handler_code:
				// A null obj means there are no ids to mark, so only the list refresh happens.
				if(msg.obj != null) {
					mids = (String) msg.obj;
					// The reply comes back under set_read_handler_code, which the handler falls
					// through to default.
					commAction.setRead(NewFriendActivity.this, mDataManager, new ReqPostFriendNewsRead(getUid(), mids), mHandler, set_read_handler_code);
				}
				// Runs whether or not obj is null, so the list is redrawn after every news reply.
				adapter.update(newFriends);
				break;
			default:
				break;
			}
		};
	};
	
	public void initData(){
		newFriends = new ArrayList<FriendNews>();
		commAction = new CommUserActionImpl();
		// Created before the fetch starts, since the fetch's reply refreshes this adapter.
		adapter = new NewFriendAdapter(this, mDataManager, newFriends, getUid());
		mListViewNewFriends.setAdapter(adapter);
		commAction.getFriendNews(this, mDataManager, getUid(), newFriends, mHandler, friend_news_handler_code);
	}
	
	public void setListeners(){
		mButtonBack.setOnClickListener(this);
		mButtonAddFriends.setOnClickListener(this);
	}
	
	public void setViews(){
		mButtonBack = (Button) findViewById(R.id.bt_back);
		mButtonAddFriends = (Button) findViewById(R.id.bt_add_friend);
		mListViewNewFriends = (ListView) findViewById(R.id.lv_new_friends);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_new_friend);
		// setViews runs first because setListeners and initData use the bound views.
		setViews();
		setListeners();
		initData();
	}

	/**
	 * @description:关于新朋友的界面交互，数据逻辑
	 */
	public interface NFUserAction{

		public void addNewFriend(Context mContext, DataManager mDataManager, String uid, ArrayList<FriendNews> addFrds, NewFriendAdapter adapter);
		
		public void acceptNewFriend(Context mContext, DataManager mDataManager, String uid, FriendNews mfr, NewFriendAdapter adapter);
		
		/**
		 * @description:  获取本地缓存
		 * @param mContext
		 * @param uid
		 */
		public ArrayList<FriendNews> getFriendNewsCache(Context mContext, String uid);
		
		/**
		 * @description:  新朋友交互数据,本地缓存
		 * @param mContext
		 * @param uid
		 * @param addFrds 
		 */
		public void setFriendNewsCache(Context mContext, String uid, ArrayList<FriendNews> addFrds);
		
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_back) {
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		} else if (id == R.id.bt_add_friend) {
			Intent intent = new Intent(this, AddFriendActivity.class);
			// Started without asking for a result, so nothing here reacts when that screen
			// returns.
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.noamin);
		}
	}

}
