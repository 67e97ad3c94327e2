/*
 * Password-change form that checks the input on the save tap, sends the request from a worker
 * thread through mDataManager and hands the outcome back to mHandler on the main thread. The
 * worker reads ordPassword and newPassword1, which are filled on the UI thread just before it
 * starts. On failure it sets msgDesp before posting message 0. The handler closes the loading
 * dialog and shows msgDesp either way.
 */
package com.velverio.iqdii.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.ReqStandPassWord;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

public class StandPassWordActivity extends BaseActivity implements View.OnClickListener {

	/** 标准头部 布局*/	
	private RelativeLayout mStandPassTopBarBg;
	
	private Button mButtonBack;
	/**新密码这里有可能没有旧密码*/
	private RelativeLayout mRelativeLayoutOrdPaasword;
    /**
     * Written by the worker thread only on failure; on success the handler shows whatever value it
     * still holds, which starts as "".
     */
    String msgDesp = "";

	
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Message 0 means failure: the three fields are cleared and the screen stays open.
			// Message 1 means success and closes the screen.
			switch (msg.what) {
			case 0:
				closeDialogLoading();
				mEditTextOrdPassWord.setText("");
				mEditTextNewPassword1.setText("");
				mEditTextNewPassword2.setText("");
				Utils.showTostCenter(StandPassWordActivity.this, "" + msgDesp);
				break;
			case 1:
				closeDialogLoading();
				Utils.showTostCenter(StandPassWordActivity.this, "" + msgDesp);
				finish();
				break;
			}
		};
	};
	
	/**旧密码*/
	EditText mEditTextOrdPassWord;
	/**新密码*/
	EditText mEditTextNewPassword1;
	/**确认新密码*/
	EditText mEditTextNewPassword2;
	
	private Button mButtonSave;
	
	String ordPassword;
	
	String newPassword1;
	
	private String newPassword2;
	
	// 用户是否已经有密码
	private boolean hassPwd;

	/****************************************************初始化********************************************************/
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_standpassword);
		
		findViews();
		setListners();
		setLongClickShareView(mStandPassTopBarBg);
	}

	private void findViews() {
		mStandPassTopBarBg = (RelativeLayout)findViewById(R.id.rl_standpass_topbar_bg);
		mButtonBack = (Button) findViewById(R.id.bt_back);
		mButtonSave = (Button) findViewById(R.id.bt_save);
		mEditTextOrdPassWord = (EditText) findViewById(R.id.et_orld_password);
		mEditTextNewPassword1 = (EditText) findViewById(R.id.et_password_1);
		mEditTextNewPassword2 = (EditText) findViewById(R.id.et_password_2);
		mRelativeLayoutOrdPaasword = (RelativeLayout) findViewById(R.id.rl_orlpassword);
	}

	private void init() {
	}
	
	private void initHassPassWord() {
	}
	
	private void setListners() {
		mButtonBack.setOnClickListener(this);
		mButtonSave.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_back) {
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		} else if (id == R.id.bt_save) {
			
			
			// The texts are read on the UI thread before the worker starts; the worker uses these
			// fields, not the EditTexts.
			ordPassword = mEditTextOrdPassWord.getText().toString();
			newPassword1 = mEditTextNewPassword1.getText().toString();
			newPassword2 = mEditTextNewPassword2.getText().toString();
			
			// The old password is required only when hassPwd is true.
			if (hassPwd) {
				if ((ordPassword.length()) <= 0) {
					Utils.showTostCenter(StandPassWordActivity.this, "必须先输入旧密码");
					return;
				}
			}
			
			// At least 6 characters are needed: "abc12" is rejected, "abc123" passes.
			if (newPassword1.length()<6) {
				Utils.showTostCenter(StandPassWordActivity.this, "密码长度太短");
				return;
			}
			
			// Exact, case-sensitive match: "Abc123" and "abc123" are rejected as different.
			if (!newPassword1.equals(newPassword2)) {
				Utils.showTostCenter(StandPassWordActivity.this, "2次密码输入不一致");
				return;
			}
			
			// 开启等待动画
			showDialogLoading();

			//提交新密码
			new Thread(new Runnable() {

				@Override
				public void run() {

					// Builds the request from the logged-in uid, the old password and the first
					// new-password entry.
					final ReqStandPassWord standpasswrord = new ReqStandPassWord();
					standpasswrord.setUid(loginInfo.uid);
					standpasswrord.setOld(ordPassword);
					standpasswrord.set_new(newPassword1);
					
					ReqParams mParams1 = new ReqParams(getParams_2());
					
					Msg standpassword = mDataManager.updateStandPassWord(standpasswrord, mParams1);
					// Only a result of 1 counts as success; every other value takes the failure
					// path.
					if (standpassword.getResult() == 1) {
						mHandler.sendEmptyMessage(1);
					} else {
						msgDesp = standpassword.getMsg();
						mHandler.sendEmptyMessage(0);
					}

				}
			}).start();	
		}
	}

}
