/*
 * Edits the note name shown for another user, touid, and returns it to the caller under "nnm".
 * Save sends a ReqFriendNote through CommUserAction, whose reply reaches mHandler as
 * set_note_handler_code. With status 1 the screen closes and returns the new text; otherwise it
 * shows a failure toast and stays open.
 */
package com.velverio.iqdii.me.friend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.bean.ReqFriendNote;
import com.velverio.iqdii.util.Utils;

public class FriendNoteActivity extends BaseActivity implements OnClickListener {
	private Button				mButtonSave;
	private Button				mButtonBack;
	EditText					mEditTextNote;
	/**
	 * Reply handler on the UI thread; it reads actionStatus, the object handed to setFriendNote.
	 */
	private Handler				mHandler			= new Handler()
													{
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case set_note_handler_code:
							if (actionStatus.getStauts() == 1) {
								// The value is read from the text box when the reply arrives, so
								// text typed while the request was pending is returned even though
								// it was not sent.
								nnm = mEditTextNote.getText().toString();
								Utils.showTostCenter(FriendNoteActivity.this, "设置成功");
								// 将修改后的备注名回传
								Intent data2 = new Intent();
								data2.putExtra("nnm", nnm);

								setResult(RESULT_OK, data2);
								finish();
								overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
							}else{
								Utils.showTostCenter(FriendNoteActivity.this, "设置失败");
							}

							break;

					}
				}
	};
	public static final int				set_note_handler_code	= 1;
	/**
	 * Last confirmed note name: the one passed in, replaced only after a successful save.
	 */
	String nnm;
	private String					touid;
	CommUserAction						action;
	ActionStatus						actionStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_friend_note);
		setViews();
		setListeners();
		initData();

	}

	private void setViews() {
		mButtonBack = (Button) findViewById(R.id.bt_back);
		mButtonSave = (Button) findViewById(R.id.bt_save);
		mEditTextNote = (EditText) findViewById(R.id.et_friend_note);
	}

	private void setListeners() {
		mButtonBack.setOnClickListener(this);
		mButtonSave.setOnClickListener(this);
	}

	private void initData() {
		Intent intent = getIntent();
		// The launching Intent must carry extras holding "touid" and "nnm"; without extras
		// getExtras() returns null and this line fails.
		touid = intent.getExtras().getString("touid");
		nnm = intent.getExtras().getString("nnm");
		this.mEditTextNote.setText(nnm);
		actionStatus = new ActionStatus(4);
		action = new CommUserActionImpl();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_back) {
			// Back also returns RESULT_OK, but with the last confirmed nnm, so the caller can
			// always read "nnm" from the result.
			Intent data2 = new Intent();
			data2.putExtra("nnm", nnm);
			setResult(RESULT_OK, data2);
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		} else if (id == R.id.bt_save) {
			// Nothing is sent offline; without a connection only a toast is shown.
			if (Utils.checkConnectibity(this))
				action.setFriendNote(this, mDataManager, new ReqFriendNote(loginInfo.uid,touid, mEditTextNote.getText().toString()), mHandler,
						set_note_handler_code, actionStatus);
			else
				Utils.showTostCenter(this, "当前网络不可用");
		}
	}

}
