/*
 * Collects the old, new and confirm passwords, checks them on the UI thread, then sends the change
 * on a worker thread and reports back through a handler. The worker stores the result field of the
 * reply and posts message 0, and the handler turns that into a toast. On "1" the handler runs
 * createBaseParams on another thread and posts message 1, which opens the main tab screen and
 * exits trade. The two password fields are written before the worker starts.
 */
package com.fennoto.fmx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.velverio.iqdii.comm.MainTabActivity;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.trade.TradeBaseActivity;
import com.fennoto.AppConfig;
import com.fennoto.fmx.net.ResponseFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the login password over the FMX link (request 31009 "CP"). Opened from the settings screen,
 * or after a first login with the login password and first_login=1, which fill in the old password.
 * A changed password ends the session: the user logs in again with the new one.
 */
public class FMXPwdActivity extends TradeBaseActivity implements Runnable {
	private EditText oldEditText;
	private EditText newEditText;
	private EditText confirmEditText;
	private String oldPass;
	private String newPass;
	/** "1" done, -3 old password wrong, "-64" timeout, "-99" no link. */
	private Object result;

	/**
	 * Built on the thread that creates the activity, so its messages run on the UI thread, where
	 * toasts and startActivity belong.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				startActivity(new Intent(FMXPwdActivity.this, MainTabActivity.class));
				mBaseApplaction.exitTrade();
			} else if ("1".equals(String.valueOf(result))) {
				Toast.makeText(FMXPwdActivity.this, R.string.pass_success, Toast.LENGTH_SHORT).show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						ResponseFactory.getInstance(TraderHelpUtil.serverIndex).createBaseParams();
						TraderHelpUtil.tradeLoginState = -1;
						handler.sendEmptyMessage(1);
					}
				}).start();
			} else if ("-3".equals(String.valueOf(result))) {
				Toast.makeText(FMXPwdActivity.this, R.string.modify_pass_old_pwd_error, Toast.LENGTH_SHORT).show();
			} else if ("-64".equals(String.valueOf(result))) {
				Toast.makeText(FMXPwdActivity.this, R.string.fmx_response_timeout, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(FMXPwdActivity.this, R.string.conn_error, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_fmx_trade_pass);
		oldEditText = (EditText) findViewById(R.id.OldPassText);
		newEditText = (EditText) findViewById(R.id.NewPwdText);
		confirmEditText = (EditText) findViewById(R.id.ConfirmPwdText);
		findViewById(R.id.ButtonOk).setOnClickListener(this);
		findViewById(R.id.ButtonCancel).setOnClickListener(this);
		Bundle b = getIntent().getExtras();
		// Only a first_login extra equal to 1 fills in the old password; a missing extra reads as
		// 0.
		if (b != null && b.getInt("first_login") == 1) {
			oldEditText.setText(b.getString("login_pwd"));
			Toast.makeText(this, R.string.fmx_first_change_pwd_warning, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.ButtonOk) {
			oldPass = oldEditText.getText().toString().trim();
			newPass = newEditText.getText().toString().trim();
			String confirmPass = confirmEditText.getText().toString().trim();
			// Checks run in order and stop at the first failure: old empty, new empty, new length
			// outside 6 to 8 (so "abc12" fails), confirm mismatch, new same as old.
			if ("".equals(oldPass)) {
				Toast.makeText(this, R.string.pwd_warning, Toast.LENGTH_SHORT).show();
			} else if ("".equals(newPass)) {
				Toast.makeText(this, R.string.fmx_input_newpwd_warning, Toast.LENGTH_SHORT).show();
			} else if (newPass.length() < 6 || newPass.length() > 8) {
				Toast.makeText(this, R.string.fmx_newpwd_length_warning, Toast.LENGTH_SHORT).show();
			} else if (!newPass.equals(confirmPass)) {
				Toast.makeText(this, R.string.confirm_error, Toast.LENGTH_SHORT).show();
			} else if (newPass.equals(oldPass)) {
				Toast.makeText(this, R.string.nochange_error, Toast.LENGTH_SHORT).show();
			} else {
				// Runs run() on a new thread so the request stays off the UI thread; oldPass and
				// newPass are already set by this point.
				new Thread(this).start();
			}
		} else if (v.getId() == R.id.ButtonCancel) {
			finish();
		}
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("AID", AppConfig.accountId);
		params.put("OLPW", oldPass);
		params.put("NLPW", newPass);
		// Only the "result" entry of the returned map is kept for the handler to read.
		result = ResponseFactory.getInstance(TraderHelpUtil.serverIndex).decodeOrder(params).get("result");
		handler.sendEmptyMessage(0);
	}
}
