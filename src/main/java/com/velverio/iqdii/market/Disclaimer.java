/*
 * Shows a disclaimer screen naming the currently selected broker and makes the user tick a
 * checkbox before going on to the real-account trade login. On submit with the box ticked, it
 * records the disclaimer as read for the current broker key, opens TradeRealLogin and closes
 * itself; without the tick, it shows a prompt that cannot be cancelled.
 */
package com.velverio.iqdii.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.trade.TradeRealLogin;
import com.velverio.iqdii.util.SharePreferenceUtil;
import com.velverio.iqdii.util.TradeConstant;

/**
 * @ClassName: Disclaimer
 * @Description: 选择真实账户,免责说明页面
 * 
 */
public class Disclaimer extends Activity {

	CheckBox checkBox;
	SharePreferenceUtil mSharePreferenceUtil;

	private void init() {
		mSharePreferenceUtil = new SharePreferenceUtil(this);
		checkBox = (CheckBox) findViewById(R.id.trade_checkbox);

		TextView desclaimer = (TextView) findViewById(R.id.trade_disclaimer);
		// The broker name is looked up by TradeConstant.broker_index, which must be a valid index
		// into brokerNames when this screen opens.
		desclaimer.setText("您已进入"
				+ TradeConstant.brokerNames[TradeConstant.broker_index]
				+ "委托交易系统,该系统归"
				+ TradeConstant.brokerNames[TradeConstant.broker_index]
				+ "所有并运营,对于您在该系统内进行的证劵买卖等操作行为,交易宝不承担任何责任");

		// 返回按钮
		findViewById(R.id.trade_login_back).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.trade_two_submit).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						if (checkBox.isChecked()) {
							mSharePreferenceUtil.setHasReadDisclaimer(TraderHelpUtil.currBrokerKey);
							Intent intent = new Intent(Disclaimer.this,
									TradeRealLogin.class);
							startActivity(intent);
							// Finishing after starting the login screen drops the disclaimer from
							// the back stack, so pressing back from login skips it.
							finish();
						} else {
							dialog();
						}
					}
				});
	}

	protected void dialog() {
		new AlertDialog.Builder(Disclaimer.this)
				.setTitle("提示")
				.setMessage("请阅读并同意下方条款")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).setCancelable(false).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_market_disclaimer);
		// init must run after setContentView, because its findViewById calls need the inflated
		// layout.
		init();
	}
}
