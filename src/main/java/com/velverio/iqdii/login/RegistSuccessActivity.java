/*
 * Final registration step: it logs in with the new account and stores the login state. It then
 * picks a market type from the server's service package, broadcasts the login and opens the main
 * tabs. handleBaseLoginFlow does all network work on a plain Thread and posts every UI action
 * (toasts, dialog dismissal, execIntent) back through mHandler.
 */
package com.velverio.iqdii.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.MainTabActivity;
import com.velverio.iqdii.datamanager.bean.GGT;
import com.velverio.iqdii.datamanager.bean.ReqBaseLogin;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.Res3Login;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.LoadingDialog;

public class RegistSuccessActivity extends BaseActivity {

	/**
	 * Created when the activity is built on the main thread, so posted Runnables run on the UI
	 * thread.
	 */
	Handler mHandler = new Handler();

	private String zhanghao;

	private String mima;

	private Button mButtonMSTYJYB;// 模拟体验交易宝按钮

	private void handleBaseLoginFlow(final String type, final String uid,
									 final String token) {
		final LoadingDialog dialog = new LoadingDialog(this);
		dialog.show();

		new Thread() {
			@Override
			public void run() {

				// The account name is passed as uid and the password as token.
				Msg<Res3Login> msg = MarketUserManager.baseLogin(
						new ReqBaseLogin(uid, token), new ReqParams(
								getParams_2()));
				if (msg.getResult() == 1) {

					// The login info is reset before setLoginInfo and initEX fill it, and it is
					// saved only after both have run.
					MarketUserManager.loginInfo.init();

					MarketUserManager.loginInfo.setLoginInfo("loged", type,
							msg.getT(), uid, token);

					MarketUserManager.loginInfo.initEX(msg.getT()
							.getPassport().getHas_pass());

					MarketUserManager.saveMarketUserInfo(RegistSuccessActivity.this);

					// Default of 1, which is kept when the package request fails or pt is not "0",
					// "1" or "2".
					MarketUserManager.marketType = 1;

					Msg<GGT> msgServer = MarketUserManager
							.getServerPrice(new ReqParams(getParams_2()));

					if (msgServer.getResult() != 1) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								Utils.showTostCenter(RegistSuccessActivity.this,"获取服务包失败");
							}
						});
					} else {
						// 按服务包类型设置行情类型
						String pt = msgServer.getT().getPt();

						// Maps pt "0" to 0, "2" to 1 and "1" to 2. For example, pt "2" leaves the
						// value at 1, the same as the default.
						if (pt.equals("0")) {
							MarketUserManager.marketType = 0;
						} else if (pt.equals("2")) {
							MarketUserManager.marketType = 1;
						} else if (pt.equals("1")) {
							MarketUserManager.marketType = 2;
						}

					}

					// Runs whether or not the package request succeeded, so a failed lookup still
					// shows its toast and then continues to the main screen.
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							dialog.dismiss();

							execIntent();
						}
					});

				} else {

					// A failed login only dismisses the dialog and toasts, so the user can press
					// join again.
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							dialog.dismiss();
							Utils.showTostCenter(RegistSuccessActivity.this,"登录失败");
						}
					});
				}

			}
		}.start();

	}

	public void doClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_join) {
			handleBaseLoginFlow("txz", zhanghao, mima);

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_regist_succcess_activity);


		// Reads the credentials that RegistActivity put into the extras.
		Bundle b = this.getIntent().getExtras();

		zhanghao = b.getString("zhanghao");
		mima = b.getString("mima");

	}

	/**
	 * 发送登录广播，默认跳转首页
	 */
	final void execIntent() {

		Intent intent = new Intent();
		// Tells any receivers registered for this action that a login happened.
		intent.setAction("com.velverio.iqqdii.user.login");
		sendBroadcast(intent);

		int flag = 0;
		try {
			// If there are no extras, the exception leaves flag at 0. RegistActivity sends no
			// "goto", so that path always opens the main screen.
			flag = getIntent().getExtras().getInt("goto", 0);
		} catch (Exception e) {
			// 未传值时为空
		}


		// Any non-zero flag skips the main screen and only finishes.
		if (flag == 0) {// 推到首页
			intent = new Intent(this, MainTabActivity.class);
			startActivity(intent);
		}

		finish();
	}
}
