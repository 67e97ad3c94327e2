/*
 * Screen for adding friends. Rows open AddFriendDetailActivity with a type extra of 0 or 1, and
 * the phone row first opens FriendBindPhoneActivity if the phone is not verified. Tapping the icon
 * on the right of the search field starts CommUserAction.searchFriend with the shared result list,
 * ActionStatus, mHandler and search_handler_code. When mHandler receives that code it calls
 * refreshPage, which acts on the status. onCreate must bind views before setting listeners, or the
 * listener calls would hit null fields.
 */
package com.velverio.iqdii.me.friend;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.util.Utils;

import java.util.ArrayList;

public class AddFriendActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout mRelativeLayoutPhone;
	private RelativeLayout mRelativeLayoutWB;
	private RelativeLayout mRelativeLayoutFB;
	private RelativeLayout mRelativeLayoutXQ;
	private Button mButtonBack;

	/** 搜索好友 */
	EditText mEditTextSearch;
	/**
	 * Shared with the search action, which fills it; refreshPage reads it afterwards.
	 */
	ArrayList<Friend> searchFriends;
	CommUserAction action;
	ActionStatus actionStatus;
	private ToastDialog dialog;
	/**
	 * Message code the search is given and mHandler matches to call refreshPage.
	 */
	public static final int search_handler_code = 0;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case search_handler_code:
				refreshPage();
				break;
			}
		}
	};

	/**
	 * Runs after setListeners in onCreate. That is enough, because the listeners only read these
	 * fields on a user touch, which comes after onCreate returns.
	 */
	private void initData() {
		action = new CommUserActionImpl();
		searchFriends = new ArrayList<Friend>();
		actionStatus = new ActionStatus(ActionStatus.NORMAL);
		// One dialog is reused for every search: shown on LOADING and dismissed on SUCCESS or
		// FAIL.
		dialog = new ToastDialog(this);
	}

	final void refreshPage() {
		switch (actionStatus.getStauts()) {
		case ActionStatus.LOADING:
			dialog.show();
			break;
		case ActionStatus.SUCCESS:
			dialog.dismiss();
			// Opens details only for exactly one match; with zero or several matches the dialog is
			// closed and nothing more happens.
			if (searchFriends.size() == 1) {
				FriendParams params = new FriendParams(searchFriends.get(0)
						.getUnm(), searchFriends.get(0).getUid(), searchFriends
						.get(0).getNnm(), null, searchFriends.get(0)
						.getFriend(), "jyb");

				Intent i = new Intent(this, FriendDetailActivity.class);
				i.putExtra("friendParams", params);
				startActivity(i);
			}
			break;
		// A NORMAL status matches no case and leaves the screen as it is.
		case ActionStatus.FAIL:
			dialog.dismiss();
			Utils.showTostCenter(this, "没有找到相关好友!");
			break;
		}
	}

	private void setListeners() {
		mRelativeLayoutPhone.setOnClickListener(this);
		mRelativeLayoutWB.setOnClickListener(this);
		mRelativeLayoutFB.setOnClickListener(this);
		mRelativeLayoutXQ.setOnClickListener(this);
		mButtonBack.setOnClickListener(this);
		// Index 2 of getCompoundDrawables() is the right-hand drawable, which the search field
		// must have set. The hit zone lies between width minus right padding minus drawable width
		// and width minus right padding. For example, with width 600, padding 20 and an icon 48
		// wide, x must fall between 532 and 580.
		mEditTextSearch.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 点击输入框右侧图标时搜索
				if (event.getX() > mEditTextSearch.getWidth()
						- mEditTextSearch.getPaddingRight()
						- mEditTextSearch.getCompoundDrawables()[2]
								.getIntrinsicWidth()
						&& event.getX() < mEditTextSearch.getWidth()
								- mEditTextSearch.getPaddingRight()) {
					// Every touch in the zone is consumed by returning true, but only the
					// finger-up event starts a search, so one tap sends one request.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						String unm = mEditTextSearch.getText().toString();
						// An empty field sends no request.
						if (unm != null && !unm.equals("")) {
							action.searchFriend(AddFriendActivity.this,
									mDataManager, loginInfo.uid, unm,
									searchFriends, mHandler,
									search_handler_code, actionStatus);
						}
					}
					return true;
				}
				return false;
			}
		});
	}

	private void setViews() {
		mRelativeLayoutPhone = (RelativeLayout) findViewById(R.id.rl_add_phone_friend);
		mRelativeLayoutWB = (RelativeLayout) findViewById(R.id.rl_add_weibo_friend);
		mRelativeLayoutFB = (RelativeLayout) findViewById(R.id.rl_add_facebook_friend);
		mRelativeLayoutXQ = (RelativeLayout) findViewById(R.id.rl_add_xueqiu_friend);
		mRelativeLayoutXQ.setVisibility(View.GONE);//隐藏雪球好友的添加
		
		mButtonBack = (Button) findViewById(R.id.bt_back);
		mEditTextSearch = (EditText) findViewById(R.id.et_search);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_back) {
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		} else if (id == R.id.rl_add_phone_friend) {
			// A value of 0 means the phone is not verified, so the user is sent to bind a phone
			// instead of searching contacts.
			if(loginInfo.ph_verified == 0)
			{
				startActivity(new Intent(AddFriendActivity.this, FriendBindPhoneActivity.class));
				overridePendingTransition(R.anim.right_in, R.anim.noamin);
			}else
			{
				Intent i = new Intent(this, AddFriendDetailActivity.class);
				// Type 0 is used for the phone row and type 1 for the other row, so
				// AddFriendDetailActivity can tell the two entry points apart.
				i.putExtra("type", 0);
				startActivity(i);
				overridePendingTransition(R.anim.right_in, R.anim.noamin);
			}
		} else if (id == R.id.rl_add_weibo_friend) {
			Intent intent = new Intent(this, AddFriendDetailActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.noamin);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_add_friend);
		setViews();
		setListeners();
		initData();
	}
}
