/*
 * Shows people the signed-in user may add as friends, drawn from the source named by the launching
 * intent's "type" extra: phone contacts, Weibo, Facebook or XQ. onCreate binds the views and the
 * back button, then initData picks the source, sets the title and wires an AddFriendAdapter to a
 * list the activity owns. For the phone and Weibo sources it sends a search through
 * CommUserActionImpl. The callback refills that same list, stops the loading animation and passes
 * the list to adapter.update.
 */
package com.velverio.iqdii.me.friend;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.bean.ReqSearchPhoneFriend;
import com.velverio.iqdii.datamanager.bean.ReqSearchThridFriend;
import com.velverio.iqdii.datamanager.bean.ResSearchPhoneFriend;
import com.velverio.iqdii.datamanager.bean.ResSearchThridFriend;
import com.velverio.iqdii.me.friend.FriendCallBack.GetPhoneFriendHandler;
import com.velverio.iqdii.me.friend.FriendCallBack.GetThridFriendHandler;
import com.velverio.iqdii.util.Msg;
import com.sina.weibo.sdk.api.a.e;
import com.sina.weibo.sdk.api.a.h;
import com.sina.weibo.sdk.api.a.i;
import com.sina.weibo.sdk.api.a.q;

import java.util.ArrayList;

public class AddFriendDetailActivity extends BaseActivity implements
		OnClickListener, h {
	private Button mButtonBack;
	private ListView mListViewFriend;
	/**
	 * Each page creates only one of these two lists: phoneFriends for the phone type, thridFriends
	 * for the others. The same list object goes to the adapter's constructor and later, after
	 * being cleared and refilled, to update.
	 */
	ArrayList<FriendPhone> phoneFriends;
	ArrayList<FriendThrid> thridFriends;
	private TextView mTextViewTitle;
	/**
	 * Holds one of the TYPE_COME_FROM_ values and is read once in initData; any other value leaves
	 * the list without an adapter.
	 */
	private int pageType;
	AddFriendAdapter adapter;
	ImageView mImageViewLoading;
	private CommUserAction commAction;

	public static final int TYPE_COME_FROM_PHONE = 0;
	public static final int TYPE_COME_FROM_WB = 1;
	public static final int TYPE_COME_FROM_FB = 2;
	public static final int TYPE_COME_FROM_XQ = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_add_friend_detail);
		this.setViews();
		this.setListeners();
		this.initData();
	}

	private void setViews() {
		this.mButtonBack = (Button) this.findViewById(R.id.bt_back);
		this.mListViewFriend = (ListView) this.findViewById(R.id.lv_add_friends);
		this.mTextViewTitle = (TextView) this.findViewById(R.id.page_title);
		mImageViewLoading = (ImageView) this.findViewById(R.id.iv_friend_loading);
	}

	private void setListeners() {
		this.mButtonBack.setOnClickListener(this);
	}

	private String getUid() {
		return loginInfo.uid;
	}

	private void initData() {
		Bundle bundle = this.getIntent().getExtras();
		// getInt returns 0 when the key is absent, so a missing "type" falls back to the phone
		// page; the intent must still carry an extras bundle.
		pageType = bundle.getInt("type");
		commAction = new CommUserActionImpl();
		// Declared final so the anonymous callbacks can stop it; the loading view's background
		// must be an AnimationDrawable or the cast fails.
		final AnimationDrawable background;
		background = (AnimationDrawable) mImageViewLoading.getBackground();
		background.start();
		switch (pageType) {
		case TYPE_COME_FROM_PHONE:
			phoneFriends = new ArrayList<FriendPhone>();
			mTextViewTitle.setText("手机通讯录好友");
			adapter = new AddFriendAdapter(this, phoneFriends, pageType);
			adapter.setAction(mDataManager, loginInfo.uid, null, "");
			mListViewFriend.setAdapter(adapter);

			commAction.getPhoneFriend(this, mDataManager,
					new ReqSearchPhoneFriend(loginInfo.uid, loginInfo.unn,
							loginInfo.ph), new GetPhoneFriendHandler() {
						public void handle(Msg<ResSearchPhoneFriend> msg) {
							if (msg.getResult() == 1) {

								ResSearchPhoneFriend friends = msg.getT();

								if (null == friends)
									return;

								ArrayList<FriendPhone> list_1 = msg.getT()
										.getList();

								if (null == list_1)
									return;

								// registered users first
								phoneFriends.clear();
								// Entries with a non-empty uid are inserted at the front and the
								// rest are appended, so registered users come first but in reverse
								// server order: A(uid), B(no uid), C(uid) becomes C, A, B.
								for (FriendPhone friend : list_1) {
									if (friend.getUid() != null
											&& !friend.getUid().equals(""))
										phoneFriends.add(0, friend);
									else
										phoneFriends.add(friend);
								}
								// Reached only after a result of 1 with a non-null body and list;
								// after any early return the animation keeps running and the list
								// stays empty.
								background.stop();
								mImageViewLoading.setVisibility(View.GONE);
								adapter.update(phoneFriends);

							}
						}
					});
			break;
		case TYPE_COME_FROM_WB:
			thridFriends = new ArrayList<FriendThrid>();
			mTextViewTitle.setText("微博好友");

			adapter = new AddFriendAdapter(this, thridFriends, pageType);
			// A handler is built from the weibo_appid string resource and passed the launching
			// intent and this activity. It then goes to the adapter with the stored Weibo token.
			i weiboHandler = q.a(this,
					getResources().getString(R.string.weibo_appid));
			weiboHandler.a();
			weiboHandler.a(getIntent(), this);
			adapter.setAction(mDataManager, loginInfo.uid, weiboHandler,
					loginInfo.weibo_token);
			mListViewFriend.setAdapter(adapter);

			commAction.getThridFriend(this, mDataManager,
					new ReqSearchThridFriend(this.getParams_2(), "wb",
							loginInfo.weibo_uid, loginInfo.weibo_token,
							loginInfo.weibo_nick),
					new GetThridFriendHandler() {
						@Override
						public void handle(Msg<ResSearchThridFriend> msg) {
							if (msg.getResult() != 1)
								return;

							ResSearchThridFriend friends = msg.getT();

							if (friends == null)
								return;

							ArrayList<FriendThrid> list = friends.getList();

							if (list == null)
								return;

							thridFriends.clear();
							// A null entry fails the uid check and is appended after the others.
							for (FriendThrid friend : list) {
								if (friend != null
										&& friend.getUid() != null
										&& !friend.getUid().equals(""))
									thridFriends.add(0, friend);
								else
									thridFriends.add(friend);
							}
							background.stop();
							mImageViewLoading.setVisibility(View.GONE);
							adapter.update(thridFriends);
						}
					});
			break;
		// No search request is made for this type or for XQ; the adapter is set up on an empty
		// list.
		case TYPE_COME_FROM_FB:
			thridFriends = new ArrayList<FriendThrid>();

			mTextViewTitle.setText("Facebook好友");

			adapter = new AddFriendAdapter(this, thridFriends, pageType);
			adapter.setAction(mDataManager, loginInfo.uid, null,
					loginInfo.fb_token);
			mListViewFriend.setAdapter(adapter);
			break;
		case TYPE_COME_FROM_XQ:
			thridFriends = new ArrayList<FriendThrid>();

			mTextViewTitle.setText("雪球好友");

			adapter = new AddFriendAdapter(this, thridFriends, pageType);
			adapter.setAction(mDataManager, loginInfo.uid, null, "");
			mListViewFriend.setAdapter(adapter);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_back:
			this.finish();
			// Called right after finish so that leaving the screen uses these animations instead
			// of the default transition.
			this.overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
			break;

		default:
			break;
		}
	}

	@Override
	public void onResponse(e response) {

	}
}
