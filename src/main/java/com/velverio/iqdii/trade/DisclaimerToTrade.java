/*
 * Shows the current broker's disclaimer text, picked at run time by resource name, and closes on
 * the back button view or the back key.
 */
package com.velverio.iqdii.trade;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;

/**
 * 交易免责声明界面
 */
public class DisclaimerToTrade extends TradeBaseActivity {

	private TextView disclaimer;

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_trade_disclaimer_to_trade);
		disclaimer = (TextView) findViewById(R.id.trade_disclaimer);
		Resources res = getResources();
		// The prefix selects the broker's text, e.g. a prefix "p_" gives "p_disclaimer_text".
		String stringName = TraderHelpUtil.currBrokerPrefix + "disclaimer_text";
		int resID = TraderHelpUtil.getResourcesID(res, stringName, "string");
		// If resID names no string resource, getString throws Resources.NotFoundException.
		String string = res.getString(resID);

		disclaimer.setText(string);

		findViewById(R.id.trade_login_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Finishing on key down and returning true consumes the back key, so the default back
		// handling is not reached on this path.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;

		}

		return super.onKeyDown(keyCode, event);

	}

}
