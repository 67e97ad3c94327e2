/*
 * Trade entry screen with a top bar, a real-trade button, an imitation-trade button and a
 * ViewPager. onCreate inflates the layout, setViews looks up the views and registers the activity
 * with the application's addChangeThemeActivity and with setLongClickShareView, and setListeners
 * then routes both button clicks to onClick.
 */
package com.velverio.iqdii.trade.fzjk;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.trade.TradeBaseActivity;

public class JYBTradeLoginActivity extends TradeBaseActivity implements View.OnClickListener {

	private RelativeLayout mTopBarBg;
	private Button mBtRealTrade;
	private Button mBtVirtualTrade;

	private String[] brokerNames;
	private Integer[] brokerIcons;
	private String[] borkerCodes;

	private ViewPager mVpTrade;

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initData() {
	}

	private void setListeners() {
		mBtRealTrade.setOnClickListener(this);
		mBtVirtualTrade.setOnClickListener(this);
		
	}

	private void setViews() {
		mTopBarBg = (RelativeLayout) findViewById(R.id.rl_trade_top);

		mBtRealTrade = (Button) findViewById(R.id.bt_real_trade);
		mBtVirtualTrade = (Button) findViewById(R.id.bt_imitation_trade);
		mVpTrade = (ViewPager) findViewById(R.id.vPager);

		((BaseApplaction)getApplication()).addChangeThemeActivity(this);
		setLongClickShareView(mTopBarBg);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_trade_login);
		
		// setViews must run before setListeners, because the listeners are attached to buttons
		// that setViews looks up; in the other order they would still be null.
		setViews();
		setListeners();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_real_trade:
			break;
		case R.id.bt_imitation_trade:
			
			break;
		default:
			break;
		}
	}

}
