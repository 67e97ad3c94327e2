/*
 * Lets a user recover a password by phone: enter a number, request an SMS code, enter the code,
 * then continue to SetNewPasswordForPhone. Both steps call UserManager.requestFindPasswordForPhone
 * in an AsyncTask behind a loading dialog, with the last argument "true" to send a code and
 * "false" to check one. When a code is sent (result 10), Next is enabled and the code button is
 * disabled for a countdown driven by a background thread posting COUNTDOWN messages to mHandler
 * each second. phoneNumber is captured when the code is requested and reused for verification.
 */
package com.velverio.iqdii.login;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.login.bean.ReqFindPasswordForPhone;
import com.velverio.iqdii.me.UserManager;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneFoundPasswordActivity extends BaseActivity implements View.OnClickListener {
	
	
	EditText mEtPhoneNumber;
	EditText mEtYZM;
	Button mBtYZM;
	Button mBtNext;
    LinearLayout mLlText;
	private Button mButtonBack;
	String phoneNumber ;
	String yzm;
	/**
	 * Seconds left on the resend countdown, changed only by mHandler and set back to 60 when it
	 * reaches 0.
	 */
	public int countDownNumber = 60;
	private static final int COUNTDOWN = 0;
	private static final int RESETTEXT = 1;
	
	private void findViews() {
		
		mButtonBack = (Button) findViewById(R.id.bt_back);
		mEtPhoneNumber = (EditText) findViewById(R.id.et_phonevalid_numberinput);
		mEtYZM = (EditText) findViewById(R.id.et_get_verification_code);
		mBtYZM = (Button) findViewById(R.id.bt_get_verification_code);
		mBtNext = (Button) findViewById(R.id.bt_next);
	    mLlText = (LinearLayout) findViewById(R.id.ll_text);
	}

	 /**
	  * Created while the activity is constructed on the main thread, so handleMessage runs on the
	  * UI thread where the buttons may be changed.
	  */
	 Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case COUNTDOWN:
					// Example: counting starts at 60 and each tick decrements and shows the
					// remaining seconds; after 60 ticks the value is 0, and the 61st tick
					// re-enables the button and resets to 60, which is why the thread sends 61
					// messages.
					if (countDownNumber ==0) {
						mBtYZM.setText("获取验证码");
						mBtYZM.setBackgroundResource(R.drawable.selector_bundle_phone_next);
						mBtYZM.setEnabled(true);
						countDownNumber = 60;
						
					}else {
						countDownNumber--;
						mBtYZM.setText("重新获取"+countDownNumber+"S");
					}
					break;
				case RESETTEXT:
					// Rewrites the phone field with the stored number, so the field shows the
					// number being verified.
					mEtPhoneNumber.setText(phoneNumber);
					break;
				default:
					break;
				}
			};
		};

		/**
		 * A null server message is replaced with fallback text before being shown in a toast.
		 */
		final String detectionMsg(String msg) {
			
			return msg == null ? "服务器返回为空" : msg;
		}
		
		
	private void detectionRegisterVerificationCode() {
		final LoadingDialog dialog = new LoadingDialog(this);
		new AsyncTask<Void, Void, Msg>() {

			@Override
			protected Msg doInBackground(Void... params) {
				mHandler.sendEmptyMessage(1);
				yzm = mEtYZM.getText().toString().trim();
				// phoneNumber is not re-read here; it is the value captured when the code button
				// was pressed.
				return UserManager.requestFindPasswordForPhone(new ReqFindPasswordForPhone(phoneNumber, yzm, "false"), new ReqParams(getParams_2()));
			}
            @Override
            protected void onPostExecute(Msg msg) {
            	dialog.dismiss();
            	// Result 1 means the code was accepted; the number goes to the next screen, and
            	// finish removes this screen from the back stack.
            	if (msg.getResult() ==1) {
					Intent intent = new Intent();
					intent.setClass(PhoneFoundPasswordActivity.this, SetNewPasswordForPhone.class);
					Bundle bundle = new Bundle();
					bundle.putString("phoneNumber", phoneNumber);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}else {
					Utils.showTostCenter(PhoneFoundPasswordActivity.this, msg.getMsg());
					}
            }
           
			@Override
			protected void onPreExecute() {
				dialog.show();
			}
		}.execute();
	}

	
	private void setListener() {
		mButtonBack.setOnClickListener(this);
		mBtYZM.setOnClickListener(this);
		mBtNext.setOnClickListener(this);
		
	}

	private void initData() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_back) {
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		} else if (id == R.id.bt_get_verification_code) {
        	phoneNumber = mEtPhoneNumber.getText().toString().trim();
        	// Accepts an optional leading 0 and 11 digits starting with a listed prefix;
        	// "13812345678" matches as "138" followed by eight digits.
        	String tel = "^0?(13[0-9]|15[012356789]|18[012356789]|17[012356789]|14[57])[0-9]{8}$";
			Pattern pattern = Pattern.compile(tel);
			Matcher matcher = pattern.matcher(phoneNumber);
			
			if (matcher.matches()) {
				getYZM();
			} else {
				Utils.showTostCenter(PhoneFoundPasswordActivity.this, "手机号码不符合规范");
			}
		} else if (id == R.id.bt_next) {
        	detectionRegisterVerificationCode();
		}

	}

	private void getYZM() {
		final LoadingDialog dialog = new LoadingDialog(this);
		new AsyncTask<Void, Void, Msg >() {
			@Override
			protected  Msg doInBackground(Void... params) {
	
				
				// An empty code with "true" asks the server to send a code rather than check one.
				return UserManager.requestFindPasswordForPhone(new ReqFindPasswordForPhone(phoneNumber, "", "true"), new ReqParams(getParams_2()));
			}

			@Override
			protected void onPostExecute(Msg msg) {
				dialog.dismiss();
				// Result 10 is treated as "code sent"; any other value only shows the message.
				if (msg.getResult()==10) {
					
					Utils.showTostCenter(PhoneFoundPasswordActivity.this, msg.getMsg());
					mLlText.setVisibility(View.INVISIBLE);
					mBtNext.setBackgroundResource(R.drawable.selector_bundle_phone_next);
					mBtNext.setTextColor(Color.parseColor("#FFFFFF"));
					mBtNext.setEnabled(true);
					
					mBtYZM.setBackgroundResource(R.drawable.bundle_phone_unable_next);
					// The text starts at 60 at once; the first tick, one second later, shows 59.
					mBtYZM.setText("重新获取60S");
					mBtYZM.setEnabled(false);
					// Sleeping on a separate thread keeps the UI thread free; interruptions are
					// ignored and the loop keeps ticking.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							int i = 61;
							do {
								try {
									Thread.sleep(1000);
								} catch (Exception e) {
								}
								mHandler.sendEmptyMessage(COUNTDOWN);
								i--;
							} while (i > 0);
						}
					}).start();
				} else {
					Utils.showTostCenter(PhoneFoundPasswordActivity.this, detectionMsg(msg.getMsg()));
				}
			}

			@Override
			protected void onPreExecute() {
				dialog.show();
			}

		
		}.execute();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViews, or findViewById finds none of the views.
		setContentView(R.layout.ly_login_phonefoundpassword);
		findViews();
		setListener();

	}

}
