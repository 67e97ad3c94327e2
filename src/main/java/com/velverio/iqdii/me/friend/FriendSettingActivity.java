/*
 * Shows the settings for one friend passed in as a FriendParams extra: the remark name, two block
 * check boxes and a delete button. onCreate binds the views, then the listeners, then loads the
 * extra, so initDatas can write the remark into its TextView. Check box changes only record state,
 * and the block request is sent when back is pressed. The activity then finishes right away
 * without waiting for that reply. Deleting goes through a confirm dialog and an async call whose
 * reply comes to mHandler, which returns the updated FriendParams with RESULT_OK and closes the
 * screen.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.bean.ReqDeleteFriend;
import com.velverio.iqdii.datamanager.bean.ReqFriendBlock;

/** 
 * 描述 : 好友管理-好友设置
 */

public class FriendSettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
	private Button mButtonDelete;
	
	private Button mButtonBack;
	
	private TextView mTextViewNote;
	
	private RelativeLayout mRelativeSetNote;
	
	private CheckBox mCheckboxBlockHim;
	
	private CheckBox mCheckboxBlockMe;
	
	/**
	 * Block flag as "1" or "0", set only once its own check box has been toggled; it stays null
	 * until then.
	 */
	private String blockHim;
	
	private String blockMe;
	
	/**
	 * Set by any check box change, so the block request on back is skipped if neither box was
	 * touched.
	 */
	private boolean blockChanged = false;
	
	CommUserAction action;
	
	FriendParams friendParams;
	private ActionStatus actionStatus;
	/**
	 * Passed to deleteFriend and read back in the handler, where a status of 1 clears the friend
	 * flag to "0".
	 */
	ActionStatus deleteActionStatus;
	String nnm;
	private String touid;
	
	public static final int REQUEST_CODE = 1;
	
	public static final int set_block_handler_code = 2;
	public static final int delete_friend_handler_code = 3;
	
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case delete_friend_handler_code:
				// The result is returned and the screen closed whatever the status; only the
				// friend flag differs.
				if(deleteActionStatus.getStauts() == 1) {
					friendParams.setFriend("0");
				} 
				Intent intent = new Intent();
				friendParams.setNnm(nnm);
				intent.putExtra("friendParams", friendParams);
				// -1 equals Activity.RESULT_OK.
				setResult(-1, intent);
				finish();
				overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
				break;
			default:
				break;
			}
		};
	};
	
	private void initDatas() {
		// 获取数据
		friendParams = (FriendParams) getIntent().getExtras().get("friendParams");
		touid = friendParams.getUid();
		nnm = friendParams.getNnm();
		mTextViewNote.setText(nnm);
		action = new CommUserActionImpl();
		actionStatus = new ActionStatus(4);
		deleteActionStatus = new ActionStatus(4);
	}
    
	private void setListeners() {
		mRelativeSetNote.setOnClickListener(this);
		mButtonDelete.setOnClickListener(this);
		mButtonBack.setOnClickListener(this);
		mCheckboxBlockHim.setOnCheckedChangeListener(this);
		mCheckboxBlockMe.setOnCheckedChangeListener(this);
	}
	
	private void setViews() {
		mRelativeSetNote = (RelativeLayout) findViewById(R.id.rl_friend_setting_note);
		mCheckboxBlockHim = (CheckBox) findViewById(R.id.cb_friend_setting_block_him);
		mCheckboxBlockMe = (CheckBox) findViewById(R.id.cb_friend_setting_block_me);
		mButtonDelete = (Button) findViewById(R.id.bt_friend_delete);
		mButtonBack = (Button) findViewById(R.id.bt_back);
		mTextViewNote = (TextView) findViewById(R.id.tv_friend_note);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply from the remark screen updates the remark, and its data must then
		// carry an nnm extra.
		if(requestCode == REQUEST_CODE && resultCode == -1) {
			nnm = data.getExtras().getString("nnm");
			mTextViewNote.setText(nnm);
		}
	}
	
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Example: ticking the block-him box sets blockHim to "1" and leaves blockMe as it was,
		// which may still be null.
		blockChanged = true;
		int id = buttonView.getId();
		if (id == R.id.cb_friend_setting_block_him) {
			blockHim = "0";
			if(isChecked) {
				blockHim = "1";
			}
		} else if (id == R.id.cb_friend_setting_block_me) {
			blockMe = "0";
			if(isChecked) {
				blockMe = "1";
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_friend_setting_note) {
			Intent intent = new Intent(this, FriendNoteActivity.class);
			intent.putExtra("touid", touid);
			intent.putExtra("nnm", nnm);
			startActivityForResult(intent, REQUEST_CODE);
		} else if (id == R.id.bt_back) {
			// 设置拉黑和不看他
			if(blockChanged){
				// Sends both flags in one request; the reply comes back under
				// set_block_handler_code, which the handler falls through to default.
				action.setFriendBlock(FriendSettingActivity.this, mDataManager, new ReqFriendBlock(loginInfo.uid, touid, blockHim, blockMe), mHandler, set_block_handler_code, actionStatus);
			}
			Intent intent2 = new Intent();
			// Copies the possibly edited remark into friendParams so it goes back in the result.
			friendParams.setNnm(nnm);
			intent2.putExtra("friendParams", friendParams);
			setResult(-1, intent2);
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		} else if (id == R.id.bt_friend_delete) {
			// 删除好友
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("删除好友").setMessage("确认删除该好友吗？").setCancelable(false).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Takes the uid from friendParams rather than touid; both come from the same
					// extra.
					action.deleteFriend(FriendSettingActivity.this, mDataManager, new ReqDeleteFriend(loginInfo.uid, friendParams.getUid()), mHandler, delete_friend_handler_code, deleteActionStatus);
					dialog.dismiss();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_friend_setting);
		// Views are bound first because setListeners and initDatas dereference them.
		setViews();
		setListeners();
		initDatas();
	}

}
