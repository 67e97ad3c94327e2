/*
 * Drives one phone-number screen through four modes chosen by the "xmlFlag" extra: registration,
 * binding, bind-only and opening with the already-known number. Each mode has its own request to
 * send an SMS code and its own request to check that code. Each request runs in an AsyncTask that
 * shows a LoadingDialog while it works. A successful send stores the number in nextPhoneNumber and
 * starts a 60-second lock on the send button, fed through mHandler. The check step then submits
 * nextPhoneNumber with the typed code. On success it updates loginInfo and may set
 * MarketUserManager.marketType before moving to the next screen.
 */
package com.velverio.iqdii.market;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.datamanager.bean.GGT;
import com.velverio.iqdii.datamanager.bean.ReqBindPhoneNumber;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.login.bean.ReqOnlyVerificationCode;
import com.velverio.iqdii.me.EnterValidationCodeActivity;
import com.velverio.iqdii.me.UserManager;
import com.velverio.iqdii.me.bean.ReqVerificationCode;
import com.velverio.iqdii.me.bean.ReqVerificationCodeNew;
import com.velverio.iqdii.util.LoadDialogUtil;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.LoadingDialog;
import com.velverio.iqdii.wxapi.WXEntryActivity;
import com.umeng.a.b;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Listens for clicks on its own buttons and for focus changes on the phone input; onClick is the
 * single entry point for every user action.
 */
public class PhoneReqMarketActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	private Button mButtonBack;
	Button mButtonNext,mButtonGetVerificationCode;
	EditText mEditTextPhoneNumber,mEditTextGetVerificationCode;
	private LinearLayout mLinearLayoutKUDL,mLinearLayoutZC;
	TextView mTextViewZH;
	private TextView mTextViewZJDL,mTextViewBT,tv1,tv2,tv3;
	LinearLayout mLinearLayoutBundled;
	String nextPhoneNumber,phoneNumber;
	/**
	 * Seconds left on the send-code lock; only the main thread changes it, via the COUNTDOWN
	 * messages, and it returns to 60 once the lock ends.
	 */
	public int countDownNumber = 60;
	private Dialog mDialogLoad;
	/**
	 * Read from the intent in onCreate; a "kaitong" value is also handled below, where the phone
	 * is taken from the logged-in account instead of being typed.
	 */
	String xmlFlag = "zhuce";// 标识
//	bangding   绑定
//	zhuce      注册
//	only_bind  仅仅只是绑定手机
	private AlertDialog mDialogValidConfirm;
	private final static int COUNTDOWN = 0;
	private final static int RESETTEXT = 1;
	/**
	 * Built on the thread that creates the activity, so background workers post here instead of
	 * touching views themselves.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COUNTDOWN:
				// Each tick shows the value after decrementing, so 60 ticks display 59S down to
				// 0S. The 61st tick finds 0, restores the button text, background and enabled
				// state, and resets the counter to 60.
				if (countDownNumber==0) {
					mButtonGetVerificationCode.setText("获取验证码");
					mButtonGetVerificationCode.setBackgroundResource(R.drawable.selector_bundle_phone_next);
					mButtonGetVerificationCode.setEnabled(true);
					countDownNumber = 60;
				}else {
					countDownNumber --;
					mButtonGetVerificationCode.setText("重新获取"+countDownNumber+"S");
				}
				break;
			// Posted from the check tasks so the input again shows the number the code was
			// actually sent to, even if the user edited it afterwards.
			case RESETTEXT:
				mEditTextPhoneNumber.setText(nextPhoneNumber);
				break;
			default:
				break;
			}
		};
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_market_phoneregister);
		Bundle mBundle = getIntent().getExtras();
		// The launching intent must carry extras with "xmlFlag", since setData and onClick call
		// equals on it directly.
		xmlFlag = mBundle.getString("xmlFlag");
		findViews();
		init();
		setData();
		setListners();
	}
	
	private void init() {
		mDialogLoad = new Dialog(this);
		mDialogLoad.setContentView(R.layout.ly_comm_dialog_loading);
		mDialogLoad.setCancelable(false);
	}
	
	/**
	 * Adjusts the title and hides pieces of the layout per mode; an unknown flag leaves the layout
	 * as inflated.
	 */
	private void setData() {
		if(xmlFlag.equals("zhuce")){
			mTextViewBT.setText("手机申请");
		}else if (xmlFlag.equals("bangding")) {
			mTextViewBT.setText("手机申请");
			mLinearLayoutKUDL.setVisibility(View.GONE);
		}else if (xmlFlag.equals("only_bind")) {
			mTextViewBT.setText("设置手机号");
			mLinearLayoutKUDL.setVisibility(View.GONE);
			mButtonNext.setText("确定");
			tv1.setVisibility(View.GONE);
			tv2.setVisibility(View.GONE);
			tv3.setVisibility(View.GONE);
		}else if (xmlFlag .equals("kaitong")) {
			mTextViewBT.setText("手机申请");
			mLinearLayoutKUDL.setVisibility(View.GONE);
			mEditTextPhoneNumber.setVisibility(View.GONE);
			mTextViewZH.setVisibility(View.VISIBLE);
			// In this mode the editable field is hidden and the logged-in account's number is
			// shown read-only, which the send and check tasks later read back.
			mTextViewZH.setText(loginInfo.ph);
		}
		
	}
	
	private String getUID() {
		return loginInfo.uid;
	}

	private void findViews() {
		mButtonBack = (Button)findViewById(R.id.bt_back);
		mButtonNext = (Button)findViewById(R.id.bt_next);
		mEditTextPhoneNumber = (EditText)findViewById(R.id.et_phonevalid_numberinput);
		mButtonGetVerificationCode = (Button)findViewById(R.id.bt_get_verification_code);
		mEditTextGetVerificationCode = (EditText)findViewById(R.id.et_get_verification_code);
		mTextViewZJDL = (TextView)findViewById(R.id.tv_yyzhdjdl);
		mLinearLayoutBundled = (LinearLayout)findViewById(R.id.bundled);
		mTextViewBT = (TextView)findViewById(R.id.tv_bt);
		mLinearLayoutZC = (LinearLayout)findViewById(R.id.ll_zhuce);
		mLinearLayoutKUDL = (LinearLayout)findViewById(R.id.ll_shenqing_txt);
		mTextViewZH = (TextView)findViewById(R.id.tv_phonevalid_numberinput);
		tv1 = (TextView)findViewById(R.id.tv_1);
		tv2 = (TextView)findViewById(R.id.tv_2);
		tv3 = (TextView)findViewById(R.id.tv_3);
	}

	private void setListners() {
		mButtonBack.setOnClickListener(this);
		mButtonNext.setOnClickListener(this);
		mButtonGetVerificationCode.setOnClickListener(this);
		mTextViewZJDL.setOnClickListener(this);
		mEditTextPhoneNumber.setOnFocusChangeListener(this);
	}

	/**
	 * 确认手机号码对话框
	 */
	@SuppressLint("InflateParams")
	private void showValidDialog(final String pNumberString) {
		// Shows the number with a "+86 " prefix; only the positive button goes on to doPhoneValid,
		// and the dialog cannot be dismissed by tapping outside or pressing back.
		View view = getLayoutInflater().inflate(R.layout.ly_comm_dialog_phone_valid, null);
		((TextView)view.findViewById(R.id.tv_phonevalid_phonenumber)).setText("+86 " + pNumberString);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("确认手机号码").setView(view).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						doPhoneValid(pNumberString);
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
		mDialogValidConfirm = builder.create();
		mDialogValidConfirm.show();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; the back button also swaps in a slide-out animation
		// after finish.
		switch (v.getId()) {
		case R.id.bt_back:
			this.finish();
			this.overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
			break;
		case R.id.bt_next:
			// Registration and opening share one check path, which itself branches on "kaitong"
			// later.
			if (xmlFlag.equals("zhuce")) {
				detectionRegisterVerificationCode();
			}else if (xmlFlag.equals("bangding")) {
				detectionBundleVerificationCode();
			}else if (xmlFlag.equals("only_bind")) {
				onlyDetectionBundleVerificationCode();
			}else if (xmlFlag.equals("kaitong")) {
				detectionRegisterVerificationCode();
			}
			break;
		case R.id.bt_get_verification_code: // 可以获取
			// The opening mode skips the format check, because its number comes from the account,
			// not from typing.
			if (!xmlFlag.equals("kaitong") ) { // 非开通
				String phoneNumber2 = mEditTextPhoneNumber.getText().toString();
				// Accepts 11 digits with an optional leading 0: prefixes 13x, 15x, 18x or 17x
				// other than 4 in the third place, or 145/147. For example "13812345678" passes,
				// while "15412345678" and "1381234567" fail.
				boolean matches = Pattern.compile("^0?(13[0-9]|15[012356789]|18[012356789]|17[012356789]|14[57])[0-9]{8}$").matcher(phoneNumber2).matches();
				if (matches) {
					if (xmlFlag.equals("zhuce")) {
						getRegisterVerificationCode();
					}else if (xmlFlag.equals("bangding")) {
						getbundlePhoneVerificationCode();
					}else if (xmlFlag.equals("only_bind")) {
						getbundlePhoneVerificationCode();
					}
				}else {
					Utils.showTostCenter(PhoneReqMarketActivity.this, "手机号码不符合规范");
				}
			}else { // 开通
				getRegisterVerificationCode();
			}
			break;
		// Opens WXEntryActivity without finishing this screen.
		case R.id.tv_yyzhdjdl:
			Intent intent = new Intent();
			intent.setClass(this, WXEntryActivity.class);
			startActivity(intent);
			break;
		}
	}

	/***
	 *  独立用户绑定 手机号接口
	 *  仅仅只是绑定
	 */
	private void onlyDetectionBundleVerificationCode() {
		// Checks the typed code against nextPhoneNumber for the bind-only mode. Accounts whose
		// has_pass is "0" use the New request variant, which takes one extra empty argument.
		LoadingDialog mLoadingDialog = new LoadingDialog(this);
		new AsyncTask<Void, Void, Msg>() {
			@Override
			protected void onPreExecute() {
				mLoadingDialog.show();
			}
			@Override
			protected Msg doInBackground(Void... params) {
				// Posted before reading the inputs so the phone field is set back to
				// nextPhoneNumber on the main thread.
				mHandler.sendEmptyMessage(RESETTEXT);
				String code = mEditTextGetVerificationCode.getText().toString();
				if ("0".equals(loginInfo.has_pass) ) {
					return UserManager.requestVerificationCodeNew(new ReqVerificationCodeNew(getParams_2().getUid(),"checkCode", "",nextPhoneNumber, code, ""), new ReqParams(getParams_2()));
				}
				return UserManager.requestVerificationCode(new ReqVerificationCode(getParams_2().getUid(),"checkCode", "",nextPhoneNumber, code), new ReqParams(getParams_2()));
			}

			@Override
			protected void onPostExecute(Msg result) {
				mLoadingDialog.dismiss();
				if (result.getResult() == 1) {	//成功
					// 运行时更新数据
					if (!"0".equals(loginInfo.has_pass) ) {
						// The cached login data is updated only for accounts that already have a
						// password; the others go on to set one below.
						loginInfo.ph_verified = 1;
						loginInfo.ph = nextPhoneNumber;
					}
					Utils.showTostCenter(PhoneReqMarketActivity.this, result.getMsg());
					// Weibo or Facebook logins without a password are sent to set one, with the
					// phone and mode passed along; the screen closes in every success case.
					if (("wb".equals(loginInfo.loginType) || "fb".equals(loginInfo.loginType)) && "0".equals(loginInfo.has_pass) && xmlFlag.equals("only_bind")) { //wb或fb
						Intent intent = new Intent();
						intent.setClass(PhoneReqMarketActivity.this, SetIndependentPasswordActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putString("phone_number", nextPhoneNumber);
						mBundle.putString("xmlFlag", xmlFlag);
						intent.putExtras(mBundle);
						startActivity(intent);
					}
					finish();
				}else {
					if (result.getResult()==-488) {
						
					}
					Utils.showTostCenter(PhoneReqMarketActivity.this, result.getMsg());
				}
			}

		}.execute();
	}
	/***
	 * 校验注册验证码
	 */
	private void detectionRegisterVerificationCode() {
		// Checks the SMS code for registration and opening. A result of 1 either continues
		// registration or, in "kaitong" mode, opens the market directly through
		// onlyOpenSevenMarket.
		LoadingDialog mLoadingDialog = new LoadingDialog(this);
		new AsyncTask<Void, Void, Msg>() {
			@Override
			protected void onPreExecute() {
				mLoadingDialog.show();
			}
			@Override
			protected Msg doInBackground(Void... params) {
				mHandler.sendEmptyMessage(RESETTEXT);
				String code = mEditTextGetVerificationCode.getText().toString();
				if (xmlFlag.equals("kaitong") ) {
					// Overwrites nextPhoneNumber here because the send task saved it from the
					// hidden edit field, which in this mode does not hold the account's number.
					nextPhoneNumber = mTextViewZH.getText().toString();
				}
				// The code is trimmed before sending; the last argument is false for the check,
				// while the registration send passes true.
				return MarketUserManager.getVerificationCode(new ReqOnlyVerificationCode(nextPhoneNumber, mEditTextGetVerificationCode.getText().toString().trim(),"checkCode", false), new ReqParams(getParams_2()));
			}

			@Override
			protected void onPostExecute(Msg result) {
				mLoadingDialog.dismiss();
				if (result.getResult() == 1) {
					
					// Registration hands the verified phone to PhoneRegistActivity and closes; any
					// result code other than 1, -1, -488 or -487 shows nothing.
					if (!xmlFlag.equals("kaitong") ) {
						// The event map is reported only when the running package matches this
						// app's own package name.
						if("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)){
							Map<String, String> map = new HashMap<String, String>();
							map.put("当前登录状态","unlogin");
							map.put("对应点击次数","");
							map.put("对应独立用户数","");
							b.a(PhoneReqMarketActivity.this, "clickOthers_finishChuanliu", map); 
						}
						Intent intent = new Intent();
						intent.setClass(PhoneReqMarketActivity.this, PhoneRegistActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putString("phone_number", nextPhoneNumber);
						intent.putExtras(mBundle);
						startActivity(intent);
						finish();
					}else {
						onlyOpenSevenMarket();
					}
				} else if (result.getResult() == -1) {
					Utils.showTostCenter(PhoneReqMarketActivity.this,  result.getMsg());
				} else if (result.getResult() == -488) {
					Utils.showTostCenter(PhoneReqMarketActivity.this,  result.getMsg());
				} else if (result.getResult() == -487) {
					Utils.showTostCenter(PhoneReqMarketActivity.this,  result.getMsg());
				}
			}
		}.execute();

	}
	/***
	 * 注册获取验证码
	 */
	private void getRegisterVerificationCode() {
		// Requests an SMS code for registration or opening. On result 1 it unlocks the next
		// button, locks the send button and starts the countdown. On -491 it reveals
		// mLinearLayoutBundled, and on any other code it shows a fixed failure toast.
		LoadingDialog mLoadingDialog = new LoadingDialog(this);
		new AsyncTask<Void, Void, Msg>() {
			@Override
			protected void onPreExecute() {
				mLoadingDialog.show();
			}
			@Override
			protected Msg doInBackground(Void... params) {
				// Opening mode sends to the displayed account number with the last flag false;
				// registration sends to the typed number with true.
				if (xmlFlag.equals("kaitong") ) {
					String phoneNumber1 = mTextViewZH.getText().toString();
					return MarketUserManager.getVerificationCode(new ReqOnlyVerificationCode(phoneNumber1, "", "sendCode", false), new ReqParams(getParams_2()));
				}else {
					String phoneNumber = mEditTextPhoneNumber.getText().toString();
					return MarketUserManager.getVerificationCode(new ReqOnlyVerificationCode(phoneNumber, "", "sendCode", true), new ReqParams(getParams_2()));
				}
			}

			@Override
			protected void onPostExecute(Msg result) {
				mLoadingDialog.dismiss();
				if (result.getResult() == 1) {
					// Captures the number the code went to; the check tasks use this value rather
					// than whatever is in the field later.
					nextPhoneNumber = mEditTextPhoneNumber.getText().toString();
					Utils.showTostCenter(PhoneReqMarketActivity.this, result.getMsg());
					mLinearLayoutBundled.setVisibility(View.INVISIBLE);
					mButtonNext.setBackgroundResource(R.drawable.selector_bundle_phone_next);
					mButtonNext.setTextColor(Color.parseColor("#FFFFFF"));
					mButtonNext.setEnabled(true);
					mButtonGetVerificationCode.setBackgroundResource(R.drawable.bundle_phone_unable_next);
					mButtonGetVerificationCode.setText("重新获取60S");
					mButtonGetVerificationCode.setEnabled(false);
					// Sleeps one second per pass and posts 61 ticks in total, one more than the
					// displayed seconds, so the last tick is the one that re-enables the button.
					new Thread(new Runnable() { //设置验证码获取，限制60秒
								int i = 61;
								@Override
								public void run() {
									do {
										try {
											Thread.sleep(1000);
										} catch (Exception e) {
										}
										i--;
										mHandler.sendEmptyMessage(COUNTDOWN);
									} while (i > 0);
								}
							}).start();
				} else if (result.getResult() == -491) {
					// Only this code reveals the container; a successful send hides it again by
					// setting it INVISIBLE.
					mLinearLayoutBundled.setVisibility(View.VISIBLE);
				}else {
					Utils.showTostCenter(PhoneReqMarketActivity.this, "发送短信失败");
				}
			}
		}.execute();

	}

	/***
	 * 校验验证码并绑定手机号
	 */
	private void detectionBundleVerificationCode() {
		// Checks the code and binds the phone for the bind mode in one request through
		// bindPhoneAndGetSevenMarket. It then picks the next screen and refreshes marketType in
		// the background.
		LoadingDialog mLoadingDialog = new LoadingDialog(this);
		new AsyncTask<Void, Void, Msg>() {
			@Override
			protected void onPreExecute() {
				mLoadingDialog.show();
			}
			@Override
			protected Msg doInBackground(Void... params) {
				mHandler.sendEmptyMessage(RESETTEXT);
				String code = mEditTextGetVerificationCode.getText().toString();
				// The uid comes from the current params, and the phone is nextPhoneNumber, the
				// number saved when the code was sent.
				return MarketUserManager.bindPhoneAndGetSevenMarket(new ReqVerificationCode(getParams_2().getUid(),"checkCode", "", nextPhoneNumber, code), new ReqParams(getParams_2()));
			}

			@Override
			protected void onPostExecute(Msg result) {
				mLoadingDialog.dismiss();
				if (result.getResult() == 1) {	//成功
					if("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)){
						Map<String, String> map = new HashMap<String, String>();
						map.put("当前登录状态","login");
						map.put("对应点击次数","");
						map.put("对应独立用户数","");
						b.a(PhoneReqMarketActivity.this, "clickOthers_finishChuanliu", map); 
					}
					// 运行时更新数据
					if (!"0".equals(loginInfo.has_pass) ) {
						loginInfo.ph_verified = 1;
						loginInfo.ph = nextPhoneNumber;
					}
					Intent intent = null;
					// Only bind mode with a Weibo or Facebook login and no password goes to set a
					// password; every other success shows the bind-success screen.
					if (xmlFlag.equals("bangding") && ("wb".equals(loginInfo.loginType) || "fb".equals(loginInfo.loginType)) && "0".equals(loginInfo.has_pass) ) {//wb或fb
						intent = new Intent();
						intent.setClass(PhoneReqMarketActivity.this, SetIndependentPasswordActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putString("phone_number", nextPhoneNumber);
						mBundle.putString("xmlFlag", xmlFlag);
						intent.putExtras(mBundle);
					}else {
						intent = new Intent();
						intent.setClass(PhoneReqMarketActivity.this, PhoneBindSuccessActivity.class);
					}
					
					// marketType is first set to 1 and then replaced from the server's pt field;
					// if the request fails or pt is an unlisted value, it stays at 1.
					new Thread(new Runnable() {
						@Override
						public void run() {
							MarketUserManager.marketType = 1;
							/* 获取服务器的最新价格 */
							Msg<GGT> mGetServerPrice = MarketUserManager.getServerPrice(new ReqParams(getParams_2()));
							if (!(mGetServerPrice.getResult() == 1)) {  //获取服务器的最新价格  如果失败 默认发一条提示
								Utils.showTostCenter(PhoneReqMarketActivity.this, "获取服务包失败");
							}else {
								String pt = mGetServerPrice.getT().getPt();  
								// Maps pt "0" to 0, "2" to 1 and "1" to 2, so the stored type is
								// not the pt digit itself.
								if (pt.equals("0")) {
									MarketUserManager.marketType = 0;
								}else if (pt.equals("2")) {
									MarketUserManager.marketType = 1;
								}else if (pt.equals("1")) {
									MarketUserManager.marketType = 2;
								}
							}
						}
					}).start();
					// Started without waiting for the price thread, so marketType may change after
					// the next screen has opened.
					startActivity(intent);
					finish();
				}else if (result.getResult() == 0) {
					Utils.showTostCenter(PhoneReqMarketActivity.this, result.getMsg());
				}else if (result.getResult() == -488) {
					Utils.showTostCenter(PhoneReqMarketActivity.this, result.getMsg());
				} else if (result.getResult() == -487) {
					Utils.showTostCenter(PhoneReqMarketActivity.this, result.getMsg());
				}else if (result.getResult() == -88) {
					Utils.showTostCenter(PhoneReqMarketActivity.this, result.getMsg());
				}else if (result.getResult() == -80) {
					Utils.showTostCenter(PhoneReqMarketActivity.this, result.getMsg());
				}else if (result.getResult() == -1) {
					// Codes -1 to -4 are shown with a prefix saying the 7-day free market opening
					// failed, followed by the server message.
					Utils.showTostCenter(PhoneReqMarketActivity.this, "开通7天免费行情失败，"+result.getMsg());
				}else if (result.getResult() == -2) {
					Utils.showTostCenter(PhoneReqMarketActivity.this, "开通7天免费行情失败，"+result.getMsg());
				}else if (result.getResult() == -3) {
					Utils.showTostCenter(PhoneReqMarketActivity.this, "开通7天免费行情失败，"+result.getMsg());
				}else if (result.getResult() == -4) {
					Utils.showTostCenter(PhoneReqMarketActivity.this, "开通7天免费行情失败，"+result.getMsg());
				}
			}
		}.execute();
	}
	/***
	 * 独立用户发送短信
	 */
	private void getbundlePhoneVerificationCode() {
		// Sends the SMS code for bind and bind-only modes through UserManager, picking the New
		// variant when has_pass is "0". Success and failure are handled the same way as in
		// getRegisterVerificationCode.
		LoadingDialog mLoadingDialog = new LoadingDialog(this);
		new AsyncTask<Void, Void, Msg>() {
			@Override
			protected void onPreExecute() {
				mLoadingDialog.show();
			}
			@Override
			protected Msg doInBackground(Void... params) {
				String phoneNumber = mEditTextPhoneNumber.getText().toString();
				// The request reads the field at send time, and the success branch reads it again
				// into nextPhoneNumber.
				if ("0".equals(loginInfo.has_pass) ) {
					return UserManager.requestVerificationCodeNew(new ReqVerificationCodeNew(getParams_2().getUid(),"sendCode","", phoneNumber, "", ""), new ReqParams(getParams_2()));
				} else {
					return UserManager.requestVerificationCode(new ReqVerificationCode(getParams_2().getUid(),"sendCode", "",phoneNumber, ""), new ReqParams(getParams_2()));
				}
			}

			@Override
			protected void onPostExecute(Msg result) {
				mLoadingDialog.dismiss();
				if (result.getResult() == 1) {
					nextPhoneNumber = mEditTextPhoneNumber.getText().toString();
					Utils.showTostCenter(PhoneReqMarketActivity.this, result.getMsg());
					mLinearLayoutBundled.setVisibility(View.INVISIBLE);
					mButtonNext.setBackgroundResource(R.drawable.selector_bundle_phone_next);
					mButtonNext.setTextColor(Color.parseColor("#FFFFFF"));
					mButtonNext.setEnabled(true);
					mButtonGetVerificationCode.setBackgroundResource(R.drawable.bundle_phone_unable_next);
					mButtonGetVerificationCode.setText("重新获取60S");
					mButtonGetVerificationCode.setEnabled(false);
					new Thread(new Runnable() { //设置验证码获取，限制60秒
								int i = 61;
								@Override
								public void run() {
									do {
										try {
											Thread.sleep(1000);
										} catch (Exception e) {
										}
										i--;
										mHandler.sendEmptyMessage(COUNTDOWN);
									} while (i > 0);
								}
							}).start();
				} else if (result.getResult() == -491) {
					mLinearLayoutBundled.setVisibility(View.VISIBLE);
				} else {
					Utils.showTostCenter(PhoneReqMarketActivity.this, "发送短信失败");
				}
			}
		}.execute();
	}
	
	/***
	 * 确定绑定行情用户
	 */
	final void onlyOpenSevenMarket() {
		// Opens the market for the logged-in user once the opening-mode code has been checked. On
		// result 1 it shows the bind-success screen and refreshes marketType exactly as the bind
		// path does; otherwise it shows the server message.
		LoadingDialog mLoadingDialog = new LoadingDialog(this);
		new AsyncTask<Void, Void, Msg>() {
			@Override
			protected void onPreExecute() {
				mLoadingDialog.show();
			}

			@Override
			protected Msg doInBackground(Void... urls) {
				return MarketUserManager.openSevenMarket(new ReqParams(getParams_2()));
			}

			@Override
			protected void onPostExecute(Msg result) {
				mLoadingDialog.dismiss();
				if (result.getResult() == 1) {
					Utils.showTostCenter(PhoneReqMarketActivity.this, result.getMsg());
					Intent intent = new Intent();
					intent.setClass(PhoneReqMarketActivity.this, PhoneBindSuccessActivity.class);
					new Thread(new Runnable() {
						@Override
						public void run() {
							MarketUserManager.marketType = 1;
							/* 获取服务器的最新价格 */
							Msg<GGT> mGetServerPrice = MarketUserManager.getServerPrice(new ReqParams(getParams_2()));
							if (!(mGetServerPrice.getResult() == 1)) {  //获取服务器的最新价格  如果失败 默认发一条提示
								Utils.showTostCenter(PhoneReqMarketActivity.this, "获取服务包失败");
							}else {
								String pt = mGetServerPrice.getT().getPt();  
								if (pt.equals("0")) {
									MarketUserManager.marketType = 0;
								}else if (pt.equals("2")) {
									MarketUserManager.marketType = 1;
								}else if (pt.equals("1")) {
									MarketUserManager.marketType = 2;
								}
							}
						}
					}).start();
					startActivity(intent);
					finish();
				} else {
					Utils.showTostCenter(PhoneReqMarketActivity.this, result.getMsg());
				}
			}
		}.execute();
	}
	/**
	 * 检查手机号输入是否合法
	 */
	private boolean doPhoneStyleValid(String pNumberString) {
		// True only for a string made entirely of 9 to 12 digits, e.g. "138123456" passes and
		// "13812345678x" fails.
		boolean isStyleValid = pNumberString.matches("\\d{9,12}");
		return isStyleValid;
	}
	
	final void doPhoneValid(String pNumberString) {
		// Kept in a field because the task's onPostExecute needs it for the next screen's extra.
		this.phoneNumber = pNumberString;
		new bindPhoneNumberAsyncTask().execute(new ReqBindPhoneNumber(getUID(), loginInfo.ph, pNumberString));
	}
	
	/**
	 * 提交绑定异步线程
	 */
	class bindPhoneNumberAsyncTask extends AsyncTask<ReqBindPhoneNumber, Void, Msg> {

		@Override
		protected Msg doInBackground(ReqBindPhoneNumber... params) {

			// Sends the uid, the account's current phone from loginInfo and the new number through
			// mDataManager.
			Msg msg = mDataManager.bindPhoneNumber(params[0],new ReqParams(getParams_2()));
			return msg;
		}

		@Override
		protected void onPostExecute(Msg result) {
			super.onPostExecute(result);
			// Paired with the LoadDialogUtil.show call in onPreExecute rather than the
			// LoadingDialog used by the other tasks.
			LoadDialogUtil.dismiss();
			if (1 == result.getResult()) {
				//跳转到输入验证码界面
				Intent intent = new Intent();
				intent.setClass(PhoneReqMarketActivity.this, EnterValidationCodeActivity.class);
				// The activity is not finished, so returning from the code screen comes back here.
				intent.putExtra("phoneNumber", phoneNumber);
				startActivity(intent);
			}else {
				Utils.showTostCenter(PhoneReqMarketActivity.this, result.getMsg());
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LoadDialogUtil.show(PhoneReqMarketActivity.this, "正在提交中...");
		}
		
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.et_phonevalid_numberinput:
			
			break;

		}
	}

	
	/**
	 * A Dialog on the given context whose content is the shared loading layout, the same layout
	 * init gives mDialogLoad.
	 */
	class MyprogressDialog extends Dialog{

		public MyprogressDialog(Context context, String theme) {
			super(context);
			this.setContentView(R.layout.ly_comm_dialog_loading);
		}
		
	}


}
