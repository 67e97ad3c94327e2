/*
 * Lets a logged-in user bind a phone number through an SMS code. Tapping the get-code button
 * checks the typed number against a mobile-number pattern, then a background task asks the server
 * to send a code. On success the number is remembered in nextPhoneNumber, the next button is
 * enabled, and a worker thread posts one-second COUNTDOWN ticks to mHandler, which relabels the
 * get-code button on the main thread. Tapping next submits the typed code with the remembered
 * number; success opens the success screen and closes this one. A separate confirm-dialog path
 * binds a number directly and opens the code-entry screen.
 */
package com.velverio.iqdii.me;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.bean.ReqBindPhoneNumber;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.me.bean.ReqVerificationCode;
import com.velverio.iqdii.util.LoadDialogUtil;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.LoadingDialog;
import com.velverio.iqdii.wxapi.WXEntryActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationMobelActivity  extends BaseActivity implements View.OnClickListener , View.OnFocusChangeListener{
	/**
	 * Message codes that mHandler switches on: COUNTDOWN ticks the button label, RESETTEXT
	 * restores the phone field.
	 */
	private static final int COUNTDOWN = 0 ;
	private static final int RESETTEXT = 1 ;
	Button mButtonNext;
	private Button mButtonBack;
	EditText mEditTextPhoneNumber;
	EditText mEditTextGetVerificationCode;
	Button mButtonGetVerificationCode;
	private TextView mTextViewZJDL;
	
	/**
	 * Set by doPhoneValid and passed to EnterValidationCodeActivity as the "phoneNumber" extra.
	 */
	String phoneNumber;
	/**
	 * Number that a code was last sent to. It stays null until a send succeeds, and the check step
	 * uses it instead of the live field text.
	 */
	String nextPhoneNumber;

	private Dialog mDialogLoad;
	private AlertDialog mDialogValidConfirm;
	LinearLayout mLinearLayoutBundled;
	/**
	 * Seconds shown on the get-code button. The handler lowers it per tick and resets it to 60
	 * once it reaches zero.
	 */
	public int countDownNumber= 60;
	
	/**
	 * Built while the activity is constructed, so it handles messages on the main thread even when
	 * background threads post to it.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case COUNTDOWN:
					// The worker posts 61 ticks. The first 60 take the count from 60 down to 0,
					// showing "重新获取59S" through "重新获取0S". The 61st finds 0, restores the label,
					// re-enables the button and resets the count to 60.
					if (countDownNumber == 0) {
						mButtonGetVerificationCode.setText("获取验证码");
						mButtonGetVerificationCode.setBackgroundResource(R.drawable.selector_bundle_phone_next);
						mButtonGetVerificationCode.setEnabled(true);
						countDownNumber = 60;
					}else{
						countDownNumber-- ;
						mButtonGetVerificationCode.setText("重新获取" + countDownNumber + "S");
					}
					break;
				case RESETTEXT:
					// Posted from a background thread so the field change runs on the main thread.
					mEditTextPhoneNumber.setText(nextPhoneNumber);
					break;
				
				default:
					break;
			}
		}
	};
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
	   	case R.id.bt_back:
	   		 finish();
	   		 overridePendingTransition(R.anim.noamin , R.anim.push_right_out);
			break;
	   	case R.id.bt_next:
			detectionVerificationCode();
	   		break;
	   	case R.id.bt_get_verification_code:
	   		String number = mEditTextPhoneNumber.getText().toString();
			// Accepts an optional leading 0 plus an 11-digit number with a listed prefix. For
			// example, "13812345678" matches, while "12012345678" fails because 12 is not a listed
			// prefix.
			Pattern pattern = Pattern.compile("^0?(13[0-9]|15[012356789]|18[012356789]|17[012356789]|14[57])[0-9]{8}$");
			Matcher matcher = pattern.matcher(number);
			if (matcher.matches()) {
				getVerificationCode();
			}else{
				Utils.showTostCenter(this, "手机号码不符合规范");
			}
	   		break;
	   	case R.id.tv_yyzhdjdl:
	   		Intent intent = new Intent();
	   		intent.setClass(this, WXEntryActivity.class);
	   		startActivity(intent);
	   		break;
			
		default:
			break;
		}

	}
	
	
	/**
	 * Checks the entered code with the server against nextPhoneNumber, showing a loading dialog
	 * for the duration.
	 */
	private void detectionVerificationCode() {
		final LoadingDialog dialog = new LoadingDialog(this);
		new AsyncTask<Void, Void, Msg>() {
			
			@Override
			protected void onPreExecute() {
				dialog.show();
			}
			@Override
			protected Msg doInBackground(Void... params) {
				// The reset is only queued, so it applies on the main thread after this background
				// work has already begun.
				mHandler.sendEmptyMessage(RESETTEXT);
				String text = mEditTextGetVerificationCode.getText().toString();
				// The action is "checkCode" and carries the remembered number, not the field text.
				Msg msg = UserManager.requestVerificationCode( new ReqVerificationCode(getParams_2().getUid(), "checkCode", "", nextPhoneNumber, text),new ReqParams(getParams_2()));
				return msg;
			}
			
			@Override
			protected void onPostExecute(Msg msg) {
				dialog.dismiss();
				// On 1, the success screen opens. On 0, -488 or -487, the server message is shown
				// as a toast. Any other result only closes the dialog.
				if (msg.getResult() == 1) {
					Intent intent = new Intent();
					intent.setClass(ValidationMobelActivity.this, PhoneBundleSuccessfulActivity.class);
					startActivity(intent);
					finish();
				} else if(msg.getResult() == 0){
					Utils.showTostCenter(ValidationMobelActivity.this, msg.getMsg());
				}else if(msg.getResult() == -488){
					Utils.showTostCenter(ValidationMobelActivity.this, msg.getMsg());
				}else if(msg.getResult() == -487){
					Utils.showTostCenter(ValidationMobelActivity.this, msg.getMsg());
				}
			}

		}.execute();
	}

	/**
	 * 点击"确定"响应绑定手机号
	 * 
	 * @param phone
	 */
	final void doPhoneValid(String phone) {
		this.phoneNumber = phone ;
		new bindPhoneNumberAsyncTask(this).execute(new ReqBindPhoneNumber(
							getUID(), loginInfo.ph, phone));
	
	}
	/**
	 * Keeps an explicit activity reference for UI calls, but as an inner class it also reads the
	 * outer phoneNumber field.
	 */
	class bindPhoneNumberAsyncTask extends AsyncTask<ReqBindPhoneNumber, Void, Msg> {

		ValidationMobelActivity activity ;
		bindPhoneNumberAsyncTask(ValidationMobelActivity activity){
			this.activity=activity;
		}
		@Override
		protected Msg doInBackground(ReqBindPhoneNumber... params) {
			return mDataManager.bindPhoneNumber(params[0],
					new ReqParams(activity.getParams_2()));
		}

		@Override
		protected void onPostExecute(Msg result) {
			super.onPostExecute(result);
			// Closes the dialog opened in onPreExecute whatever the outcome.
			LoadDialogUtil.dismiss();
			if (1 == result.getResult()) {
				Intent intent = new Intent();
				intent.setClass(activity, EnterValidationCodeActivity.class);
				intent.putExtra("phoneNumber", phoneNumber);
				activity.startActivity(intent);
			} else {
				Utils.showTostCenter(activity, result.getMsg());
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LoadDialogUtil.show(activity, "正在提交中...");
		}
	}
	
	private String getUID() {
		return loginInfo.uid;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_validation);
		findViews();
		init();
		setListners();
	}
	
	private void findViews() {
		mButtonBack = (Button) findViewById(R.id.bt_back);
		mButtonNext = (Button) findViewById(R.id.bt_next);
		mEditTextPhoneNumber = (EditText) findViewById(R.id.et_phonevalid_numberinput);
		mButtonGetVerificationCode=(Button) findViewById(R.id.bt_get_verification_code);
		mEditTextGetVerificationCode=(EditText) findViewById(R.id.et_get_verification_code);
		mTextViewZJDL=(TextView) findViewById(R.id.tv_yyzhdjdl);
		mLinearLayoutBundled = (LinearLayout) findViewById(R.id.bundled);
	}

	/**
	 * Prepares a non-cancelable dialog with the shared loading layout.
	 */
	private void init() {
		mDialogLoad = new Dialog(this);
		mDialogLoad.setContentView(R.layout.ly_comm_dialog_loading);
		mDialogLoad.setCancelable(false);
	}

	/**
	 * Must run after findViews, since it uses the fields that method assigns.
	 */
	private void setListners() {
		mButtonBack.setOnClickListener(this);
		mButtonNext.setOnClickListener(this);
		mButtonGetVerificationCode.setOnClickListener(this);
		mTextViewZJDL.setOnClickListener(this);
		mEditTextPhoneNumber.setOnFocusChangeListener(this);
	}
	
	
	/**
	 * True only when the whole string is 9 to 12 digits. For example, "13812345678" (11 digits)
	 * passes, while "+8613812345678" fails on the plus sign.
	 */
	private boolean doPhoneStyleValid(String phone) {
		return phone.matches("\\d{9,12}");
	}


	@SuppressLint("InflateParams")
	private void showValidDialog(final String phone) {
		View view = this.getLayoutInflater().inflate(R.layout.ly_comm_dialog_phone_valid, null);
		TextView textView = (TextView) view.findViewById(R.id.tv_phonevalid_phonenumber);
		textView.setText("+86 " + phone);
		Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("确认手机号码").setView(view)
			.setCancelable(false)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dia, int which) {
					doPhoneValid(phone);
					if (dia != null) 
						dia.dismiss();
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dia, int which) {
					if (dia != null) 
						dia.dismiss();
				}
			});
		mDialogValidConfirm = builder.create();
		mDialogValidConfirm.show();
	}


	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		switch (view.getId()) {
		case R.id.et_phonevalid_numberinput:
			break;

		default:
			break;
		}
	}
	
	/**
	 * Asks the server to send a code to the number in the field. The result then drives the
	 * countdown and the state of the next button.
	 */
	private void getVerificationCode() {
		final LoadingDialog dialog = new LoadingDialog(this);
		new AsyncTask<Void, Void, Msg>() {

			@Override
			protected void onPreExecute() {
				dialog.show();
			}
			@Override
			protected Msg doInBackground(Void... params) {
				String phone = mEditTextPhoneNumber.getText().toString();
				// The action is "sendCode" with an empty code, and the field is read on the
				// background thread.
				Msg msg = UserManager.requestVerificationCode( new ReqVerificationCode(getParams_2().getUid(), "sendCode", "", phone, ""),new ReqParams(getParams_2()));
				return msg;
			}

			@Override
			protected void onPostExecute(Msg msg) {
				dialog.dismiss();
				if (msg.getResult() == 1) {
					// Records the number that the later checkCode request will use.
					nextPhoneNumber = mEditTextPhoneNumber.getText().toString() ;
					Utils.showTostCenter(ValidationMobelActivity.this, msg.getMsg());
					// Hides the panel that a -491 result reveals.
					mLinearLayoutBundled.setVisibility(View.INVISIBLE);
					mButtonNext.setBackgroundResource(R.drawable.selector_bundle_phone_next);
					mButtonNext.setTextColor(Color.parseColor("#FFFFFF"));
					mButtonNext.setEnabled(true);
					mButtonGetVerificationCode.setBackgroundResource(R.drawable.bundle_phone_unable_next);
					mButtonGetVerificationCode.setText("重新获取60S");
					mButtonGetVerificationCode.setEnabled(false);
					
					// Sends 61 ticks one second apart. An interrupted sleep is ignored, so a tick
					// is still sent for that round.
					new Thread(new Runnable() {
						
						int remainingSeconds=61;
						@Override
						public void run() {
							do{
		                    	try {
		    						Thread.sleep(1000);
		    					} catch (Exception e) {
		    						
		    					}
		                    	mHandler.sendEmptyMessage(COUNTDOWN);
		                    	remainingSeconds--;
		                    }while(remainingSeconds > 0);
						}
					}).start();
				} else if (msg.getResult() == -491) {
					// -491 reveals the bundled panel rather than showing a toast. Every other
					// failure shows the generic send-failed message.
					mLinearLayoutBundled.setVisibility(View.VISIBLE);
				} else {
					Utils.showTostCenter(ValidationMobelActivity.this, "发送短信失败");
				}
			}

		}.execute();
	}

	/**
	 * Dialog that shows the shared loading layout.
	 */
	class MyprogressDialog extends Dialog {
		public MyprogressDialog(Context context,String msg) {
			super(context);
			setContentView(R.layout.ly_comm_dialog_loading);
		}

	}

	


}
