package com.velverio.iqdii.me.friend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.MyOnPullEventListener;
import com.velverio.iqdii.datamanager.bean.ResGetMyFriend;
import com.velverio.iqdii.util.CharacterParser;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.ClearEditText;
import com.velverio.iqdii.view.LetterIndexView;
import com.velverio.iqdii.view.LetterIndexView$OnTouchLetterChangedListener;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Friend list screen with search, a letter index and pull-to-refresh.
 */
public class FriendActivity extends BaseActivity implements TextWatcher,View.OnClickListener {

	/**
	 * Message codes that mHandler switches on. They must stay distinct.
	 */
	public final static int get_friend_list_handler_code		= 1;	// 获取好友列表回调码
	public final static int refresh_friend_list_handler_code	= 2;	// 刷新好友列表回调码
	public final static int unread_count_handler_code			= 0;	// 未读消息回调码

	private Button     mButtonBack;
	private Button     mButtonAdd;
	private RelativeLayout mRelativeLayoutNewFriend;
	TextView          mTextViewCount;
	ClearEditText      mEditTextSearch;
	private TextView   mTextViewToast;
	private LetterIndexView mLetterIndexView;

	PullToRefreshListView mPTRFriendList;
	ListView           mListViewContact;

	ArrayList<Friend>  allFriends;
	private ArrayList<Friend>  searchFriends;

	SectionedFriendAdapter adapter;
	CommUserAction	        commAction;

	/**
	 * Anonymous Handler. Its implicit reference to the activity is why the lint warning is
	 * suppressed.
	 */
	@SuppressLint("HandlerLeak")
	private Handler	mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case unread_count_handler_code:
					// A positive count shows the badge and stores the count. Zero or less hides it
					// and stores 0.
					if ((Integer)msg.obj > 0) {
						mTextViewCount.setText(""+(Integer)msg.obj);
						mTextViewCount.setVisibility(View.VISIBLE);
						mSharePreferenceUtil.setFriendUnreadCount((Integer)msg.obj);
					} else {
						mTextViewCount.setVisibility(View.INVISIBLE);
						mSharePreferenceUtil.setFriendUnreadCount(0);
					}
					break;
					// Codes 1 and 2 redraw allFriends. Only code 2 also toasts and ends the pull
					// refresh.
					case get_friend_list_handler_code:
						adapter.update(allFriends);
						break;
					case refresh_friend_list_handler_code:
						adapter.update(allFriends);
						Utils.showTostCenter(FriendActivity.this, "刷新好友成功!");
						mPTRFriendList.onRefreshComplete();
						break;
				default:
					break;
			}
		}
	};

	final String getUid() {
		return loginInfo.uid;
	}
	
	private void initData() {

		commAction    = new CommUserActionImpl();

		allFriends    = new ArrayList<Friend>();
		searchFriends = new ArrayList<Friend>();
		adapter       = new SectionedFriendAdapter(allFriends, this);
		
		mListViewContact.setAdapter(adapter);
	}

	private void setListener() {

		mEditTextSearch.addTextChangedListener(this);
		
		mRelativeLayoutNewFriend.setOnClickListener(this);
		
		mButtonBack.setOnClickListener(this);
		
		mButtonAdd.setOnClickListener(this);
		
		mListViewContact.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				InputMethodManager ipm = (InputMethodManager) FriendActivity.this.getSystemService(
						    Context.INPUT_METHOD_SERVICE);
				// Any change in scroll state hides the keyboard opened by the search box.
				ipm.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		
		// 跳转到所选字母对应的分组
		mLetterIndexView.setOnTouchLetterChangedListener(new LetterIndexView$OnTouchLetterChangedListener() {
			@Override
			public void onTouchLetterChanged(String s) {
				// The touched letter's first char is passed as a char. -1 means no section for
				// that letter, so the list stays where it is.
				int r = adapter.getSectionForPosition(s.charAt(0));
				if(r!=-1){
					mListViewContact.setSelection(r);
				}
			}
		});

        mPTRFriendList.setOnPullEventListener(new MyOnPullEventListener(this));

        mPTRFriendList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
           public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull refresh fetches the whole list again. This callback repeats the onResume
                // logic, and it also shows a toast and ends the refresh.
                commAction.getFriendList(FriendActivity.this, mDataManager, loginInfo.uid, new FriendCallBack.GetFriendListHandler() {

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void handle(Msg<ResGetMyFriend> result) {
                        if (1 == result.getResult()) {
                            if (result.getT() != null && result.getT().getList() != null) {
                                Iterator<Friend> iterator = result.getT().getList().iterator();
                                while (iterator.hasNext()) {
                                    Friend friend = iterator.next();
                                    friend.setFriend("1");
                                    // The first letter of the name's spelling, upper-cased,
                                    // becomes the section key; an empty spelling gives "#".
                                    String selling = CharacterParser.getInstance().getSelling(friend.getUnm());
                                    friend.setIndex(selling.length() > 0 ? selling.substring(0,1).toUpperCase() : "#");
                                }
                                // The list is replaced, not merged, so friends missing from the
                                // reply disappear and allFriends no longer is the list the adapter
                                // was built with.
                                allFriends = result.getT().getList();
                                CommUserActionImpl.saveFriendToCache(FriendActivity.this, getUid(), allFriends);
                            } else {

                                allFriends = new ArrayList<Friend>();
                                CommUserActionImpl.saveFriendToCache(FriendActivity.this, getUid(), allFriends);
                            }
                            adapter.update(allFriends);
                            Utils.showTostCenter(FriendActivity.this, "刷新好友成功!");
                        }
                        // onRefreshComplete runs whatever the result, so the pull spinner always
                        // stops, even on failure.
                        mPTRFriendList.onRefreshComplete();
                    }
                });
            }
        });
	}

	private void setView( ) {

		mTextViewToast 		    = (TextView) findViewById(R.id.tv_index_toast);
		
		mTextViewCount          = (TextView) findViewById(R.id.tv_friend_promote);
		mTextViewCount.setVisibility(View.INVISIBLE);
		
		mLetterIndexView        = (LetterIndexView) findViewById(R.id.liv_index);
		mLetterIndexView.setTextView(mTextViewToast);
		
		mEditTextSearch         = (ClearEditText) findViewById(R.id.et_friend_search);
		
		mRelativeLayoutNewFriend    = (RelativeLayout) findViewById(R.id.rl_new_friend);
		
		mButtonBack             = (Button) findViewById(R.id.bt_back);
		
		mButtonAdd              = (Button) findViewById(R.id.bt_add_friend);
		
		mPTRFriendList          = (PullToRefreshListView) findViewById(R.id.pull_lv_contact_list);
		
		mListViewContact        = mPTRFriendList.getRefreshableView();
	}

     @Override
	    public void afterTextChanged(Editable s) {

        // 按用户名或昵称过滤好友
        String query = s.toString();

			// s is an Editable and is compared to a String, so equals is false for every input,
			// and even an empty box goes through the filter. An empty query matches every name
			// through contains("").
			if (s != null && !s.equals("")) {
				searchFriends.clear();

				for (int x = 0; x < allFriends.size(); x++) {
					// The user name is matched with no null check, so a friend with a null unm
					// would throw here. The nickname is checked for null first.
					if (allFriends.get(x).getUnm().contains(query)
							|| (allFriends.get(x).getNnm() != null && allFriends
									.get(x).getNnm().contains(query))) {
						searchFriends.add(allFriends.get(x));
					}
				}
                adapter.update(searchFriends);

			} else {
                // An empty query shows the full list again.
                adapter.update(allFriends);
			}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		
	}


    @Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_new_friend) {

			Intent intent = new Intent(this, NewFriendActivity.class); 
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.noamin);

		} else if (v.getId() == R.id.bt_back) {

			//手动隐藏软键盘
			InputMethodManager ipm = (InputMethodManager) FriendActivity.this.getSystemService(
					Context.INPUT_METHOD_SERVICE);
			ipm.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);
			
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);

		}else if (v.getId() == R.id.bt_add_friend) {

			// add friend
			Intent intent = new Intent(this, AddFriendActivity.class); 
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.noamin);

		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_friend);
		setView();
		setListener();
		// initData runs after setListener, so commAction and adapter are still null while the
		// listeners are attached. They are only read later, from callbacks.
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The badge stays hidden until getUnreadCount posts a positive count to mHandler.
		mTextViewCount.setVisibility(View.INVISIBLE);

		commAction.getFriendList(FriendActivity.this, mDataManager, getUid(), new FriendCallBack.GetFriendListHandler() {

			@SuppressLint("DefaultLocale")
			@Override
			public void handle(Msg<ResGetMyFriend> result) {

				// Only a result of 1 changes the list. Unlike a pull refresh, a resume never calls
				// onRefreshComplete.
				if (1 == result.getResult()) {
					if (result.getT() != null
							&& result.getT().getList() != null) {
						Iterator<Friend> iterator = result.getT().getList()
								.iterator();
						while (iterator.hasNext()) {
							Friend friend = iterator.next();
							friend.setFriend("1");
							// The index is the upper-cased first letter of the spelling
							// CharacterParser returns for the user name, and it is the key the
							// letter index jumps to.
							String selling = CharacterParser.getInstance()
									.getSelling(friend.getUnm());
							friend.setIndex(selling.length() > 0 ? selling.substring(0, 1)
									.toUpperCase() : "#");
						}
						// The server's list replaces allFriends, but the adapter still holds
						// whatever list it was last given until update is called below.
						allFriends = result.getT().getList();
						CommUserActionImpl.saveFriendToCache(
								FriendActivity.this, getUid(), allFriends);
					} else {

						allFriends = new ArrayList<Friend>();
						CommUserActionImpl.saveFriendToCache(
								FriendActivity.this, getUid(), allFriends);
					}
					adapter.update(allFriends);
				}
			}
		});

		commAction.getUnreadCount(this, mDataManager, loginInfo.uid, mHandler, unread_count_handler_code);
	}
	
}
