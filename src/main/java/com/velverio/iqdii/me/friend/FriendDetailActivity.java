/*
 * Shows one user's profile and the single action button that fits the relation flag in
 * friendParams.getFriend(): "1" offers delete plus a More button, "0" offers add, "-1" offers
 * accept. The page is filled first from the FriendParams passed in the launching Intent, then
 * refined by an asynchronous friend-detail request. Add, delete and accept go through
 * CommUserAction, which answers mHandler with a message code; the handler updates the flag and
 * redraws through refreshPage. More opens FriendSettingActivity for a result, and the FriendParams
 * it returns replaces the current one.
 */
package com.velverio.iqdii.me.friend;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.datamanager.bean.DisPlayImage;
import com.velverio.iqdii.datamanager.bean.ReqAcceptFriend;
import com.velverio.iqdii.datamanager.bean.ReqAddFriend;
import com.velverio.iqdii.datamanager.bean.ReqDeleteFriend;
import com.velverio.iqdii.util.HttpUtil;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

public class FriendDetailActivity extends BaseActivity implements OnClickListener {
	

	
	/**
	 * Current view state: onActivityResult replaces it wholesale and the handler changes its flag,
	 * so every redraw reads it fresh.
	 */
	FriendParams						friendParams;
	/**
	 * Null until getFriendDetail succeeds; only refreshDetail reads it, and only after that point.
	 */
	FriendDetail						friendDetail;
	/**
	 * Request code for FriendSettingActivity. It shares the value 1 with
	 * friend_detail_handler_code without conflict, because one is matched in onActivityResult and
	 * the other as Message.what.
	 */
	public static final int				request_code				= 1;
	public static final int				friend_detail_handler_code	= 1;
	/**
	 * Message.what codes handed to CommUserAction. Add and delete share code 0, so the handler
	 * tells them apart by the friend flag still held when the reply arrives.
	 */
	public static final int				add_or_delete_handler_code	= 0;
	public static final int				accept_friend_handler_code	= 2;
	public static final int				ACTION_TO_ADD				= 1;
	public static final int				ACTION_TO_ACCEPT			= 2;
	public static final int				ACTION_TO_DELETE			= 3;
	private Button						mButtonMore;
	private Button						mButtonBack;
	private Button						mButtonAddOrDelete;
	private TextView					mTextViewName;
	private TextView					mTextViewUid;
	private TextView					mTextViewNoteName;
	private ImageView					mImageViewIcon;
	private RelativeLayout				mRelativeLayoutRight;

	CommUserAction						action;
	/**
	 * The same instance is passed to the add, delete and accept calls; the handler reads its
	 * status after the matching message, and only status 1 counts as success.
	 */
	ActionStatus						actionStatus;
	ActionStatus						getDetailStatus;
	private DisplayImageOptions options;

	/**
	 * Runs on the thread that created the activity, so it can update views directly.
	 */
	@SuppressLint("HandlerLeak")
	Handler								mHandler					= new Handler()
																	{
																		@Override
																		public void handleMessage(Message msg) {
																			switch (msg.what) {
																				case add_or_delete_handler_code:
																					// For a delete reply the flag is still "1", so it
																					// drops to "0" and the page redraws with the add
																					// button. For an add reply the flag is "0": only a
																					// toast is shown and the flag is left as it is.
																					if (actionStatus.getStauts() == 1) {
																						if (friendParams.getFriend().equals("1")) {
																							friendParams.setFriend("0");
																							refreshPage();
																						} else {
																							Utils.showTostCenter(FriendDetailActivity.this,"添加请求已经发送!");
																						}
																					}
																					break;
																				case friend_detail_handler_code:
																					if (getDetailStatus.getStauts() == 1) {

																					}
																					break;
																				case accept_friend_handler_code:
																					// A successful accept makes the user a friend, so
																					// the redraw shows the delete button and More.
																					if (actionStatus.getStauts() == 1) {
																						friendParams.setFriend("1");
																						refreshPage();
																					}
																					break;
																			}
																		}
																	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_friend_detail);
		setViews();
		setListeners();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == request_code && resultCode == RESULT_OK) {
			this.friendParams = (FriendParams) data.getExtras().get("friendParams");
			refreshPage();
		}
	};

	private void setViews() {
		mButtonBack = (Button) findViewById(R.id.bt_back);
		mButtonMore = (Button) findViewById(R.id.bt_more);
		mTextViewName = (TextView) findViewById(R.id.tv_friend_detail_name);
		mTextViewUid = (TextView) findViewById(R.id.tv_friend_detail_id);
		mTextViewNoteName = (TextView) findViewById(R.id.tv_friend_detail_alias);
		mButtonAddOrDelete = (Button) findViewById(R.id.bt_friend_add_or_delete);
		mImageViewIcon = (ImageView) findViewById(R.id.iv_friend_detail_icon);
		mRelativeLayoutRight = (RelativeLayout) findViewById(R.id.rl_friend_detail_right);
	}

	private void setListeners() {
		mButtonBack.setOnClickListener(this);
		mButtonAddOrDelete.setOnClickListener(this);
		mButtonMore.setOnClickListener(this);
	}

	/**
	 * Draws at once from the Intent data so the page is not blank, then requests the friend
	 * detail. The callback redraws only when the result is 1 and a FriendDetail came back;
	 * otherwise the Intent data stays on screen. The Intent must carry "friendParams", or
	 * friendParams.getUid() fails.
	 */
	private void initData() {
		friendParams = (FriendParams) getIntent().getExtras().get("friendParams");
		action = new CommUserActionImpl();
		actionStatus = new ActionStatus(4);
		getDetailStatus = new ActionStatus(4);

		// A loading, missing or failed avatar all show the same default drawable; images are
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.user2x)
		.showImageForEmptyUri(R.drawable.user2x)
		.showImageOnFail(R.drawable.user2x)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		refreshPage();
		action.getFriendDetail(this, mDataManager, loginInfo.uid, friendParams.getUid(), new FriendCallBack.GetFriendDetailHandler() {
			@Override
			public void handle(Msg<FriendDetail> msg) {
				if (msg.getResult() == 1 && msg.getT() != null) {
					friendDetail = msg.getT();
					refreshDetail();
				}
			}
		});
	}

	/**
	 * Precondition: friendDetail is non-null, which holds because only the success branch of the
	 * detail callback calls this. Unlike refreshPage it leaves the action button, More and the
	 * right block untouched.
	 */
	final void refreshDetail() {
		// The branch and the title come from friendDetail's nnm, while the uid and nickname come
		// from friendParams.
		if (friendDetail.getNnm() != null &&!friendDetail.getNnm().equals("")) {
			// 按照传进来的friendParams显示通行证号和昵称
			mTextViewName.setText(friendDetail.getNnm());
			mTextViewUid.setText("通行证：" + friendParams.getUid());
			mTextViewNoteName.setText("昵称：" + friendParams.getUnm());
		} else {
			mTextViewName.setText(friendParams.getUnm());
			mTextViewUid.setText("通行证：" + friendParams.getUid());
			mTextViewNoteName.setText("");
		}
		// As in refreshPage, the friend's uid is set on this image request.
		DisPlayImage image = new DisPlayImage(getParams_2());
		image.setH("80");
		image.setW("80");
		image.setUid(friendParams.getUid());
		ImageLoader.getInstance().displayImage(HttpUtil.toUrl(Constants.URL035, image), mImageViewIcon,options);
	}

	/**
	 * Redraws the page from friendParams alone. A non-empty note name nnm becomes the title and
	 * the account name unm is shown as the nickname; otherwise unm is the title and the nickname
	 * line is cleared. For example nnm "Bob" with unm "bob01" gives the title "Bob" and
	 * "昵称：bob01".
	 */
	final void refreshPage() {
		// More starts hidden and the right block invisible. Only "1" shows More and only "0" or
		// "-1" show the right block, so a flag outside these three leaves both hidden and the
		// button as it was.
		mButtonMore.setVisibility(View.GONE);
		if (friendParams != null) {
			if (friendParams.getNnm() !=null && !friendParams.getNnm().equals("")) {
				mTextViewName.setText(friendParams.getNnm());
				mTextViewUid.setText("通行证：" + friendParams.getUid());
				mTextViewNoteName.setText("昵称：" + friendParams.getUnm());

			} else {
				mTextViewName.setText(friendParams.getUnm());
				mTextViewUid.setText("通行证：" + friendParams.getUid());
				mTextViewNoteName.setText("");
			}
			mRelativeLayoutRight.setVisibility(View.INVISIBLE);

			DisPlayImage image = new DisPlayImage(getParams_2());
			image.setH("80");
			image.setW("80");
			image.setUid(friendParams.getUid());
			ImageLoader.getInstance().displayImage(HttpUtil.toUrl(Constants.URL035, image), mImageViewIcon,options);
			// getFriend() must be non-null here, or equals throws.
			if (friendParams.getFriend().equals("1")) {
				mButtonMore.setVisibility(View.VISIBLE);
				mButtonAddOrDelete.setBackgroundResource(R.drawable.selector_comm_delete);
				mButtonAddOrDelete.setText(R.string.delete_friend);
			} else if (friendParams.getFriend().equals("0")) {
				mButtonAddOrDelete.setBackgroundResource(R.drawable.selector_comm_add);
				mButtonAddOrDelete.setText(R.string.add_friend);
				mRelativeLayoutRight.setVisibility(View.VISIBLE);
			} else if (friendParams.getFriend().equals("-1")) {
				mButtonAddOrDelete.setBackgroundResource(R.drawable.selector_comm_add);
				mButtonAddOrDelete.setText(R.string.accept_friend);
				mRelativeLayoutRight.setVisibility(View.VISIBLE);
			} 
			
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_friend_add_or_delete) {
			if (friendParams.getFriend().equals("1")) {
				// delete
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// The dialog is not cancelable, so it closes only through 取消, which does nothing,
				// or 确定, which sends the delete.
				builder.setTitle("删除好友").setMessage("确认删除该好友吗？").setCancelable(false).setNegativeButton("取消", null)
						.setPositiveButton("确定", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which) {
								action.deleteFriend(FriendDetailActivity.this, mDataManager, new ReqDeleteFriend(loginInfo.uid, friendParams.getUid()),
										mHandler, add_or_delete_handler_code, actionStatus);
								dialog.dismiss();
							}
						});
				builder.create().show();

			} else if (friendParams.getFriend().equals("0")) {
				// add
				action.addFriend(this, mDataManager, new ReqAddFriend(loginInfo.uid, friendParams.getUid(), friendParams.getFrom(), ""),
						mHandler, add_or_delete_handler_code, actionStatus);
				// The button is disabled and greyed before any reply arrives, which blocks
				// repeated add requests.
				mButtonAddOrDelete.setEnabled(false);
				mButtonAddOrDelete.setBackgroundResource(R.color.grey);
				mButtonAddOrDelete.setText("已发送");
			} else if (friendParams.getFriend().equals("-1")) {
				// accept
				action.acceptFriend(this, mDataManager, new ReqAcceptFriend(loginInfo.uid, friendParams.getMid(), friendParams.getUid()),
						mHandler, accept_friend_handler_code, actionStatus);

			}
		} else if (id == R.id.bt_back) {
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		} else if (id == R.id.bt_more) {
			// friendParams goes out as a Serializable extra and comes back through
			// onActivityResult.
			Intent intent = new Intent(this, FriendSettingActivity.class);
			intent.putExtra("friendParams", friendParams);
			startActivityForResult(intent, request_code);
			overridePendingTransition(R.anim.right_in, R.anim.noamin);
		}
	}

}
