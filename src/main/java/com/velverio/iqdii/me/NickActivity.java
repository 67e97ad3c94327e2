/*
 * Lets the user edit their nickname. onCreate fills the edit box from the shared loginInfo. The
 * save button sends the old nickname, the new one and the user id to the data manager on a worker
 * thread. The worker then posts to mHandler on the UI thread. A result of 1 stores the new
 * nickname in loginInfo and closes the screen; any other result shows the server's message.
 * newNick and msgDesp are fields so the worker can write them and the handler can read them.
 */
package com.velverio.iqdii.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.bean.ReqNick;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

public class NickActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout mNickTopBarBg;
	private Button mButtonBack;
	private Button mButtonSave;
	private EditText mEditTextNick;
	private ImageView mImageViewClear;
	/**
	 * Server message from the last save, set by the worker thread before it posts to mHandler so
	 * the failure case can show it.
	 */
	String msgDesp = "";
	String newNick;
	/**
	 * Nickname loaded when the screen opened, sent as the old value alongside newNick.
	 */
	String ordNick;
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.bt_back){
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		}else if(id == R.id.iv_clear){
			mEditTextNick.setText("");
		}else if(id == R.id.bt_save){
			newNick = mEditTextNick.getText().toString();
			// Only a zero-length string is stopped here; text of just spaces still goes to the
			// server.
			if(newNick.length() == 0){
				Utils.showTostCenter(this, "昵称不能为空!");
			}else{
				showDialogLoading();
				// The network call runs off the UI thread, and mHandler brings the outcome back to
				// it.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						ReqNick nick = new ReqNick();
						nick.set_new(newNick);
						nick.setOld(ordNick);
						nick.setUid(loginInfo.uid);
						Msg msg  = mDataManager.updateNickname(nick, new ReqParams(getParams_2()));
						msgDesp = msg.getMsg();
						// Only result 1 counts as success; every other code takes the failure
						// path.
						if(msg.getResult() == 1){
							mHandler.sendEmptyMessage(0);
						}else{
							mHandler.sendEmptyMessage(1);
						}
					}
				}).start();
			}
		}
	}
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				closeDialogLoading();
				// Writing the shared loginInfo lets PersonalInfoActivity show the new nickname
				// when its onResume calls initData.
				loginInfo.unn = newNick;
				finish();
				overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
				break;
			case 1:
				closeDialogLoading();
				Utils.showTostCenter(NickActivity.this, ""+msgDesp);
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_nick);
		findViews();
		 
		// Needs mEditTextNick, so it must run after findViews.
		initOrdrUserName();
		setListners();
		setLongClickShareView(mNickTopBarBg);
	}
	 
	private void findViews(){
		mNickTopBarBg = (RelativeLayout)findViewById(R.id.rl_me_nick_topbar_bg);
		mButtonBack = (Button)findViewById(R.id.bt_back);
		mButtonSave = (Button)findViewById(R.id.bt_save);
		mImageViewClear = (ImageView)findViewById(R.id.iv_clear);
		mEditTextNick = (EditText)findViewById(R.id.et_nick);
	}
	private void init(){
		initOrdrUserName();
	}
	private void initOrdrUserName(){
		ordNick = loginInfo.unn;
		mEditTextNick.setText(""+ordNick);
	}
	private void setListners(){
		mButtonBack.setOnClickListener(this);
		mButtonSave.setOnClickListener(this);
		mEditTextNick.setOnClickListener(this);
		mImageViewClear.setOnClickListener(this);
	}
}
