/*
 * Screen for changing the trade login password. The OK button checks the three fields in turn. If
 * every check passes, it creates a result handler and starts a worker thread whose run() sends the
 * change request and stores the result, error code and message before messaging that handler. On
 * result "1" the handler clears the fields and starts a second thread to log out, after which
 * mHandler opens the main tab screen and exits trade mode; other results map error codes to
 * toasts. oldPass, newPass, result, err_code and err_msg carry state between the main thread and
 * the workers.
 */
package com.velverio.iqdii.trade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.MainTabActivity;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.ChangeLoginPasswordRes;

/**
 * 登录密码修改
 */
public class PwdActivity extends TradeBaseActivity implements Runnable {
	/**
	 * Created in onClick before the worker thread is started, and used by run() to post the result
	 * back.
	 */
	private Handler handler; //handler 对象
	private EditText oldEditText;
	private EditText newEditText;
	private EditText confirmEditText;
	
	/**
	 * Trimmed text captured on the main thread in onClick and read by run() on the worker thread.
	 */
	private String oldPass;
	private String newPass;
	private String confirmPass;
	/**
	 * Written by run() on the worker and read in handleMessage after the message arrives; "1"
	 * means success, and null is shown as a connection error.
	 */
	String result;
	String err_code = null;
	String err_msg = null;
	
	/**
	 * Error codes compared against err_code when result is neither null nor "1".
	 */
	public static final String MODIFY_PWD_STATE_TIMEOUT = "-1";// 通讯错误/超时 
	public static final String MODIFY_PWD_STATE_CUSTOM_NOT_EXISTS = "2";// 用户不存在 
	public static final String MODIFY_PWD_STATE_PWD_TYPE_NOT_EXISTS = "3";// 密码类型不存在 
	public static final String MODIFY_PWD_STATE_OLD_PWD_ERROR = "4";// 原始密码错误 
	public static final String MODIFY_PWD_STATE_NEW_PWD_LENGTH_OVERFLOW = "5";// 新密码长度超过范围 
	
	private ChangeLoginPasswordRes changeLoginPasswordRes;
	
	final void clearText()
	{
		newEditText.setText("");
		confirmEditText.setText("");
		oldEditText.setText("");
	}
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (v.getId() == R.id.ButtonOk) //ok按钮被按
		{				
			// Values are trimmed, so leading or trailing spaces do not count toward the length
			// check below.
			oldPass = oldEditText.getText().toString().trim();
			newPass = newEditText.getText().toString().trim();
			confirmPass = confirmEditText.getText().toString().trim();
			//如果旧密码为空
			if ("".equals(oldPass)) 
			{
				// Checks run in this order and only the first failure is shown; for example, an
				// empty old password with a 5-character new one gives only pwd_warning.
				Toast mToast = Toast.makeText(this, R.string.pwd_warning, Toast.LENGTH_SHORT);
				mToast.setGravity(Gravity.CENTER, 0, 0);
				mToast.show();
			}	
			//如果新密码长度不在6-8位之间
			else if (newPass.length()<6 || newPass.length()>8)
			{
				// Reached for a trimmed new password of length 5 or 9, for example; lengths 6, 7
				// and 8 pass.
				Toast mToast = Toast.makeText(this, R.string.newpwd_warning, Toast.LENGTH_SHORT);
				mToast.setGravity(Gravity.CENTER, 0, 0);
				mToast.show();
			}
			else if (!newPass.equals(confirmPass)) 
			{
				// Compared after trimming, so "abc123" and "abc123 " count as equal.
				Toast mToast = Toast.makeText(this, R.string.confirm_error, Toast.LENGTH_SHORT);
				mToast.setGravity(Gravity.CENTER, 0, 0);
				mToast.show();
			}
			else if (newPass.equals(oldPass))
			{
				Toast  mToast = Toast.makeText(this, R.string.nochange_error, Toast.LENGTH_SHORT);
				mToast.setGravity(Gravity.CENTER, 0, 0);
				mToast.show();		
				
			}
			else
			{
				// handler is assigned before the thread starts, so run() always finds it.
				handler = new Handler() //创建一个handler对象来处理改变登录密码线程
				{
					@Override
					public void handleMessage(Message msg)
					{
						super.handleMessage(msg);
						// A null result, from getResult() returning null, gets the same toast as
						// error code -1.
						if (result == null) 
						{
							Toast mToast2 = Toast.makeText(PwdActivity.this, R.string.conn_error, Toast.LENGTH_SHORT);
							mToast2.setGravity(Gravity.CENTER, 0, 0);
							mToast2.show();
						}
						else if ("1".equals(result)) 
						{
							String pass = res.getString(R.string.pass_success);
							Toast mToast = Toast.makeText(PwdActivity.this, pass, Toast.LENGTH_SHORT);
							mToast.setGravity(Gravity.CENTER, 0, 0);
							mToast.show();
							// Clears all three fields before the logout thread starts.
							clearText();
							new Thread(new Runnable() {
								
								@Override
								public void run()
								{
									//注销当前登录
									if ("1".equals(mQueryDataMgr.logout().getResult()))
									{
										// On a successful logout the login state is reset to -1
										// and the logout flag cleared; the message below is sent
										// whether or not logout succeeded.
										TraderHelpUtil.tradeLoginState = -1;
										TraderHelpUtil.isLogout = false;
									}								
									// mHandler was created with the activity on the main thread,
									// so the screen switch in its case 0 runs there.
									mHandler.sendEmptyMessage(0);
								}
							}).start();
						}
						else
						{
							// Codes are matched in order against the constants above. An unknown
							// code falls through to the server's message, or to no_catch_err when
							// that message is null or empty.
							if (err_code.equals(MODIFY_PWD_STATE_TIMEOUT) ) 
							{
								Toast mToast = Toast.makeText(PwdActivity.this, R.string.conn_error, Toast.LENGTH_SHORT);
						    	mToast.setGravity(Gravity.CENTER, 0, 0);
						    	mToast.show();
							}
							else if (err_code.equals(MODIFY_PWD_STATE_CUSTOM_NOT_EXISTS) ) 
							{
								Toast mToast = Toast.makeText(PwdActivity.this, R.string.modify_pass_custom_not_exists, Toast.LENGTH_SHORT);
						    	mToast.setGravity(Gravity.CENTER, 0, 0);
						    	mToast.show();
							}
							else if (err_code.equals(MODIFY_PWD_STATE_PWD_TYPE_NOT_EXISTS) ) 
							{
								Toast mToast = Toast.makeText(PwdActivity.this, R.string.modify_pass_pwd_type_not_exists, Toast.LENGTH_SHORT);
						    	mToast.setGravity(Gravity.CENTER, 0, 0);
						    	mToast.show();
							}
							else if (err_code.equals(MODIFY_PWD_STATE_OLD_PWD_ERROR) ) 
							{
								Toast mToast = Toast.makeText(PwdActivity.this, R.string.modify_pass_old_pwd_error, Toast.LENGTH_SHORT);
						    	mToast.setGravity(Gravity.CENTER, 0, 0);
						    	mToast.show();
							}
							else if (err_code.equals(MODIFY_PWD_STATE_NEW_PWD_LENGTH_OVERFLOW) ) 
							{
								Toast mToast = Toast.makeText(PwdActivity.this, R.string.modify_pass_new_pwd_length_overflow, Toast.LENGTH_SHORT);
						    	mToast.setGravity(Gravity.CENTER, 0, 0);
						    	mToast.show();
							}
							else
							{
								if (err_msg == null || err_msg.equals("")) 
								{
									Toast mToast = Toast.makeText(PwdActivity.this, R.string.no_catch_err, Toast.LENGTH_SHORT);
							    	mToast.setGravity(Gravity.CENTER, 0, 0);
							    	mToast.show();													
								}
								else
								{
									Toast mToast = Toast.makeText(PwdActivity.this, err_msg, Toast.LENGTH_SHORT);
							    	mToast.setGravity(Gravity.CENTER, 0, 0);
							    	mToast.show();
								}
							}
						}
					}
				};
				// The activity itself is the Runnable; its run() performs the request off the main
				// thread.
				new Thread(this).start();
			}
		}
		else if (v.getId() == R.id.ButtonCancel)
		{
			finish();
		}
		else if (v.getId() == R.id.btn_back_setting) 
		{
			Intent intent = new Intent();
			intent.setClass(this, TradeSetting.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		res = this.getResources();
		setContentView(R.layout.ly_trade_pass);
		
		oldEditText = (EditText)this.findViewById(R.id.OldPassText);
		newEditText = (EditText)this.findViewById(R.id.NewPwdText);
		confirmEditText = (EditText)this.findViewById(R.id.ConfirmPwdText);
		this.findViewById(R.id.ButtonOk).setOnClickListener(this);
		this.findViewById(R.id.ButtonCancel).setOnClickListener(this);
		
		findViewById(R.id.btn_back_setting).setOnClickListener(this);
		
	}
	@Override
	public void run()
	{
		// Runs on the worker thread; all three response fields are stored before the message is
		// sent, so handleMessage reads the complete set.
		changeLoginPasswordRes = mQueryDataMgr.changeLoginPassword(oldPass, newPass);
		result = changeLoginPasswordRes.getResult();
		err_code = changeLoginPasswordRes.getError_code();
		err_msg = changeLoginPasswordRes.getError_message();
		handler.sendEmptyMessage(0);
	}
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what) {
			case 0:
				Intent intent = new Intent(PwdActivity.this, MainTabActivity.class);
				PwdActivity.this.startActivity(intent);
				// Opens MainTabActivity and then calls exitTrade once the logout thread has
				// finished.
				mBaseApplaction.exitTrade();					
				break;
			default:
				break;
			}
		}
	};
}
