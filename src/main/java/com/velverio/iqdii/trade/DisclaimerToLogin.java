/*
 * Shows a disclaimer naming the selected broker and lets the user go on to login only after
 * ticking a checkbox. On agreement it records the read through SharePreferenceUtil under
 * TraderHelpUtil.currBrokerKey, starts TradeRealLogin and finishes. Without the tick, an alert
 * asks the user to read and accept the terms.
 */
package com.velverio.iqdii.trade;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.util.SharePreferenceUtil;
import com.velverio.iqdii.util.TradeConstant;

/**
 * 自定义系统提示登录界面
 */
public class DisclaimerToLogin extends TradeBaseActivity {

	CheckBox checkBox;
	SharePreferenceUtil mSharePreferenceUtil;
	
	private void init() {

		mSharePreferenceUtil = new SharePreferenceUtil(this);
		checkBox = (CheckBox) findViewById(R.id.trade_checkbox);

		TextView do_text = (TextView) findViewById(R.id.trade_disclaimer);
		// broker_index must be a valid index into brokerNames, or this throws
		// ArrayIndexOutOfBoundsException.
		String doingText = "您已进入" + TradeConstant.brokerNames[TradeConstant.broker_index] + "委托交易系统,该系统归"
				+ TradeConstant.brokerNames[TradeConstant.broker_index] + "所有并运营,对于您在该系统内进行的证劵买卖"
				+ "等操作行为,交易宝不承担任何责任";

		do_text.setText(doingText);

		findViewById(R.id.trade_login_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});
		findViewById(R.id.trade_two_submit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (checkBox.isChecked()) {
					mSharePreferenceUtil.setHasReadDisclaimer(TraderHelpUtil.currBrokerKey);

					Intent intent = new Intent(DisclaimerToLogin.this, TradeRealLogin.class);
					startActivity(intent);
					// Finishing removes the disclaimer from the back stack, so going back from
					// login does not return here.
					finish();

				} else {

					dialog();

				}

			}
		});

	}

	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The button handler is empty, so OK only closes the alert, and setCancelable(false)
		// blocks the back key.
		builder.setTitle("提示").setMessage("请阅读并同意下方条款").setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).setCancelable(false).show();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_trade_disclaimer);

		// init needs the layout set first, because it looks up views by id.
		init();

	}

}
