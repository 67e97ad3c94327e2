/*
 * Invite code screen. The button shows a loading dialog, then sends the typed code through
 * mDataManager.invitecode on a worker thread. The worker turns the result into a Message (what = 1
 * on success, 0 otherwise) and passes it to mHandler. On the main thread, mHandler closes the
 * dialog and either shows a failure toast or opens the WeChat login page, finishes this screen and
 * sets the invite-needed flag to 0.
 */
package com.velverio.iqdii.comm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.Code;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.ToastUtils;
import com.velverio.iqdii.wxapi.WXEntryActivity;

import java.util.Timer;
import java.util.TimerTask;

public class JYBInviteActivity extends BaseActivity implements ChangeTheme
{

	EditText mEditTextCode;
	private Button mButtonLogin;
	
	private void findViews()
	{
		mButtonLogin = (Button) findViewById(R.id.bt_login);
		mEditTextCode = (EditText) findViewById(R.id.et_code);

		mButtonLogin.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				intentToLogin();
			}
		});
		
		// About one second (998 ms) after the views are bound, the soft keyboard is shown for the
		// code field; this runs on the Timer's own thread.
		new Timer().schedule(new TimerTask()
		{
			
			@Override
			public void run()
			{
				//自动弹出输入
				InputMethodManager imm = (InputMethodManager) mEditTextCode.getContext().getSystemService(  
				Context.INPUT_METHOD_SERVICE);  
				imm.showSoftInput(mEditTextCode, 0);  
			}
		}, 998);
		
	}

	/**
	 * 调到登陆页
	 */
	final void intentToLogin()
	{
		showDialogLoading();
		new Thread(new Runnable()
		{
			
			@Override
			public void run()
			{
				Code code = new Code();
				// The text is read on the worker thread and sent as typed, including when it is
				// empty.
				code.setCode(mEditTextCode.getText().toString());
				
				Msg msg = mDataManager.invitecode(code, new ReqParams(getParams_2()));
				
				Message countMsg = new Message();
				
				// Only a result of 1 maps to success; every other value takes the failure branch.
				if (msg.getResult() == 1)
					countMsg.what = 1;
				else
					countMsg.what = 0;
				
				// UI work has to run on the main thread, so the result goes through the Handler
				// instead of being acted on here.
				mHandler.sendMessage(countMsg);
			}
		}).start();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_comm_jyb_invite_activity);
		
		findViews();
	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler()
	{
		
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			case 0:
				closeDialogLoading();
				ToastUtils.show(JYBInviteActivity.this, "验证失败");
				break;

			case 1:
				closeDialogLoading();
				Intent intent = new Intent();
				intent.setClass(JYBInviteActivity.this, WXEntryActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
				// Set to 0 only after a successful check.
				mSharePreferenceUtil.setNeedInviteneed(0);
				break;
			}
		}
	};
}
