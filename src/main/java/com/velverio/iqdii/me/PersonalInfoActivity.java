/*
 * Shows the logged-in user's profile from the shared loginInfo and sends each tapped row to its
 * edit screen. initData runs on create and again on every resume, so changes made in child screens
 * show on return. Exit asks for confirmation. logout then calls the server in an AsyncTask, and on
 * success it clears loginInfo, broadcasts a quit action and ends the trade session. Afterwards it
 * either opens WXEntryActivity for the main package or logs in anonymously first. The preference
 * flag afteRegistration drives both the delayed guide popup and the registration banner.
 */
package com.velverio.iqdii.me;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.comm.MainTabActivity;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.GGT;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.Res3Login;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.LoadingDialog;
import com.velverio.iqdii.wxapi.WXEntryActivity;

/**
 * 个人信息界面
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout mRlSetIcon, mRlSetUserName, mRlSetNick, mRlBindAccount, mRlSetPwd;
	private ImageView mIvIcon;
	private TextView mTvNick, mTvUID, mTvUserName;
	private Button mBtBack, mBtExit;
	/**
	 * Registration banner, visible only while the afteRegistration flag is true.
	 */
	private RelativeLayout mRelativeLayoutZhuce;
	/**
	 * Marks a weibo or facebook login; tapping it shows a toast naming the source.
	 */
	private ImageView mIvUserName;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_personalimfro);
		findViews();
		setListners();
		initData();
		// Posting with a delay runs showGuid after onCreate has returned, once the anchor row is
		// attached to a window and can host a popup.
		if (mSharePreferenceUtil.getBoolean("afteRegistration", false)) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					showGuid();
				}
			}, 500);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Child screens such as NickActivity change loginInfo and finish, so refreshing here shows
		// their edits.
		initData();
	}

	final void logout() {
		new AsyncTask<Void, Void, Msg>() {

			// Created with the task; it is shown in onPreExecute and dismissed in onPostExecute,
			// both on the UI thread.
			LoadingDialog dialog = new LoadingDialog(PersonalInfoActivity.this);

			@Override
			protected Msg doInBackground(Void... params) {
				return mDataManager.loginOut(new ReqParams(getParams_2()));
			}

			@Override
			protected void onPostExecute(Msg msg) {
				dialog.dismiss();
				// Only result 1 ends the local session; otherwise the user stays logged in and
				// sees the server message.
				if (msg.getResult() == 1) {
					loginInfo.init();
					stopSocket();

					exitTrade();
					Intent intent = new Intent();
					// The main package returns to WXEntryActivity; other packages log in
					// anonymously and go on from there.
					if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
						intent.setClass(PersonalInfoActivity.this, WXEntryActivity.class);
						startActivity(intent);
						finish();
					} else {
						// onPostExecute runs on the UI thread, so the anonymous login and price
						// query move to a worker thread.
						new Thread(new Runnable() {

							@Override
							public void run() {
								Msg<Res3Login> msgTwo = mDataManager.anonymousLogin(new ReqParams(getParams_2()));

								if (msgTwo.getResult() == 1) {
									MarketUserManager.loginInfo.setAnnoymousInfo("", msgTwo.getT().session);
									Msg<GGT> priceMsg = MarketUserManager.getServerPrice(new ReqParams(getParams_2()));
									if (priceMsg.getResult() == 1) {
										String price = priceMsg.getT().getPt();
										// Maps the server value to marketType: "2" gives 1, "1"
										// gives 2 and "0" gives 0. Any other non-zero value leaves
										// marketType as it was, and a failed price query also
										// gives 0.
										if (!price.equals("0")) {
											if (price.equals("2")) {
												MarketUserManager.marketType = 1;
											} else if (price.equals("1")) {
												MarketUserManager.marketType = 2;
											}
										} else {
											MarketUserManager.marketType = 0;
										}
									} else {
										MarketUserManager.marketType = 0;
									}
									Intent intent = new Intent(PersonalInfoActivity.this, MainTabActivity.class);
									startActivity(intent);
									mSharePreferenceUtil.setFristTime(false);
									finish();
								} else {
									// A failed anonymous login opens the trade login-free screen
									// instead of the main tabs.
									Intent intent = new Intent(PersonalInfoActivity.this,
											TraderHelpUtil.StringToClass(TraderHelpUtil.tradeLoginFreeActivity
											));
									startActivity(intent);
									finish();
								}
							}
						}).start();
					}
				} else {
					Utils.showTostCenter(PersonalInfoActivity.this, msg.getMsg());
				}
			}

			@Override
			protected void onPreExecute() {
				dialog.show();
			}
		}.execute();
	}

	private void execExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(PersonalInfoActivity.this);
		// The positive button carries the cancel label and the negative one the confirm label, so
		// only the negative button starts logout. setCancelable(false) forces a choice.
		builder.setTitle(R.string.confirm_exit).setCancelable(false)
				.setPositiveButton(R.string.cancle, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						logout();
					}
				});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void findViews() {
		mRlSetIcon = (RelativeLayout) findViewById(R.id.rl_personal);
		mRlSetUserName = (RelativeLayout) findViewById(R.id.rl_username);
		mRlSetNick = (RelativeLayout) findViewById(R.id.rl_nick);
		mBtBack = (Button) findViewById(R.id.bt_back);
		mIvIcon = (ImageView) findViewById(R.id.iv_head);
		mTvNick = (TextView) findViewById(R.id.tv_nick_name);
		mTvUID = (TextView) findViewById(R.id.tv_uid);
		mRlBindAccount = (RelativeLayout) findViewById(R.id.rl_acount_and_safe);
		mRlSetPwd = (RelativeLayout) findViewById(R.id.rl_xiugaimima);
		// Outside the main package, the bind-account and change-password rows are hidden. Their
		// listeners are still set, but the rows cannot be tapped.
		if(!"com.velverio.iqdii".equals(BaseApplaction.curentPKGName)){
			mRlBindAccount.setVisibility(View.GONE);
			mRlSetPwd.setVisibility(View.GONE);
		}
		mBtExit = (Button) findViewById(R.id.bt_exit);
		mRelativeLayoutZhuce = (RelativeLayout) findViewById(R.id.rl_zhuce);
		mTvUserName = (TextView) findViewById(R.id.tv_username);
		mIvUserName = (ImageView) findViewById(R.id.iv_loginsource);
	}

	private void initData() {
		mTvNick.setText(loginInfo.unn);
		mTvUID.setText(loginInfo.uid);
		String ic = loginInfo.userIcon;
		// An icon value starting with "i" uses the built-in drawable from getHeadIconDrawable;
		// anything else, null included, goes to imageLoader as an image address.
		if (ic != null && ic.startsWith("i")) {
			mIvIcon.setImageDrawable(getHeadIconDrawable());
		} else {
			imageLoader.displayImage(loginInfo.userIcon, mIvIcon, options);
		}
		// INVISIBLE keeps the banner's space in the layout, so rows below do not shift when the
		// flag changes.
		mRelativeLayoutZhuce.setVisibility(View.INVISIBLE);
		if (mSharePreferenceUtil.getBoolean("afteRegistration", false)) {
			mRelativeLayoutZhuce.setVisibility(View.VISIBLE);
		}
		// The shown name falls back in order: user name, then phone, then weibo uid or facebook
		// uid by login type. For example, blank un and ph with loginType "fb" show fb_uid. If no
		// case matches, the text view keeps its earlier text.
		if (!"".equals(loginInfo.un.trim()) && loginInfo.un.trim() != null) {
			mTvUserName.setText(loginInfo.un);
		} else if (!"".equals(loginInfo.ph.trim()) && loginInfo.ph.trim() != null) {
			mTvUserName.setText(loginInfo.ph);
		} else if ("wb".equals(loginInfo.loginType)) {
			mTvUserName.setText(loginInfo.weibo_uid);
		} else if ("fb".equals(loginInfo.loginType)) {
			mTvUserName.setText(loginInfo.fb_uid);
		}
		if ("wb".equals(loginInfo.loginType) || "fb".equals(loginInfo.loginType)) {
			mIvUserName.setVisibility(View.VISIBLE);
		} else {
			mIvUserName.setVisibility(View.GONE);
		}
	}

	private void setListners() {
		mRlSetIcon.setOnClickListener(this);
		mBtBack.setOnClickListener(this);
		mRlSetUserName.setOnClickListener(this);
		mRlSetNick.setOnClickListener(this);
		mRlBindAccount.setOnClickListener(this);
		mRlSetPwd.setOnClickListener(this);
		mBtExit.setOnClickListener(this);
		mIvUserName.setOnClickListener(this);
	}

	@SuppressLint("InflateParams")
	final void showGuid() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.ly_comm_phoneguide, null);
		// The final true makes the popup focusable, so touches outside it reach the popup and
		// dismiss it.
		final PopupWindow window = new PopupWindow(layout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		window.setTouchable(true);
		// 设置能响应外部点击
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		// 设置背景
		PaintDrawable pa = new PaintDrawable(0x0);
		window.setBackgroundDrawable(pa);

		// Anchored under the bind-account row, shifted 10 px right and 50 px up.
		window.showAsDropDown(mRlBindAccount, 10, -50);

		// Any touch on the guide closes it; returning false lets the event carry on.
		layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (window != null) {
					window.dismiss();
				}
				return false;
			}
		});
	}

	/**
	 * Trade logout runs only when the state is 0 and isLogout is false. Setting the state to -1
	 * and isLogout to true makes a second call skip it. The trade bridge is exited whenever it
	 * exists.
	 */
	final void exitTrade() {
		if (TraderHelpUtil.tradeLoginState == 0 && !TraderHelpUtil.isLogout) {
			mQueryDataMgr.logout();
			TraderHelpUtil.tradeLoginState = -1;
			TraderHelpUtil.isLogout = true;
			mBaseApplaction.exitTrade();
		}
		if(((BaseApplaction)getApplication()).tradeBridge != null){
			((BaseApplaction)getApplication()).tradeBridge.exit();
		}
	
	}

	final void stopSocket() {
		// Broadcasts a fixed action string; any receiver registered for that action reacts.
		Intent intent = new Intent();
		intent.setAction("com.velverio.iqqdii.user.quit");
		sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
			break;
		case R.id.rl_personal:
			Intent intent = new Intent();
			intent.setClass(this, HeadIconActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
			break;
		case R.id.rl_username:
			// A weibo or facebook account without a password first makes its own user name and
			// password; any other account sets or changes them.
			Intent intentUserName = new Intent();
			if (("wb".equals(loginInfo.loginType) || "fb".equals(loginInfo.loginType)) && "0".equals(loginInfo.has_pass)) {
				intentUserName.setClass(this, SetUserNameActivity.class);
			} else {
				intentUserName.setClass(this, StandUserNameAndPassWordActivity.class);
			}
			startActivity(intentUserName);
			overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
			break;
		case R.id.rl_nick:
			Intent intent1 = new Intent();
			intent1.setClass(this, NickActivity.class);
			startActivity(intent1);
			overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
			break;
		case R.id.rl_acount_and_safe:
			// Opening account and safety clears the flag, so neither the guide nor the banner
			// appears again.
			mSharePreferenceUtil.setBoolean("afteRegistration", false);
			Intent intent2 = new Intent();
			intent2.setClass(this, AcoutAndSafeActivity.class);
			startActivity(intent2);
			overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
			break;
		case R.id.rl_xiugaimima:
			Intent intent3 = new Intent();
			intent3.setClass(this, ChangeThePasswordActivity.class);
			startActivity(intent3);
			overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
			break;
		case R.id.bt_exit:
			// The flag is cleared before the dialog opens, so it stays cleared even if the user
			// cancels.
			mSharePreferenceUtil.setBoolean("afteRegistration", false);
			execExit();
			break;
		case R.id.iv_loginsource:
			if ("wb".equals(loginInfo.loginType)) {
				Utils.showTostCenter(this, "微博账户");
			} else if ("fb".equals(loginInfo.loginType)) {
				Utils.showTostCenter(this, "facebook账户");
			}
			break;
		default:
			break;
		}
	}


}
