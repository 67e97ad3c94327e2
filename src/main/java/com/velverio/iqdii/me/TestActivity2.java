/*
 * Switches the app's server addresses at runtime by writing static fields of Constants, either
 * from one of six preset buttons or from text typed into two fields. Each preset, and the finish
 * button, ends in changeUrl. changeUrl rebuilds derived URLs, clears trading and login state,
 * broadcasts a quit action and opens WXEntryActivity, so the user signs in again against the new
 * servers. The confirm button only replaces GATE_GET_SERVER and does not call changeUrl.
 * getServerConfig fetches a URL and parses the JSON into Msg<ResGetServerCofig>.
 */
package com.velverio.iqdii.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.ResGetServerCofig;
import com.velverio.iqdii.util.HttpUtil;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.wxapi.WXEntryActivity;

import java.lang.reflect.Type;

public class TestActivity2 extends BaseActivity implements OnClickListener{
	
	private RelativeLayout mTestTopBarBg;
	private Button mBtFinish;
	private Button mBtBack;
	private EditText mEtUpdate;
	/**
	 * Each of these six buttons applies one preset set of server addresses in onClick.
	 */
	private Button zhengshi, ceshi, neiwanwg, neiwanwg2, neiwanwg3, neiwanwg4;
	private Button confim;
	private EditText mEtGameServer;
	private boolean wn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_test2);
		setViews();
		setListeners();
        setLongClickShareView(mTestTopBarBg);
	}
	
	private void setViews() {
		mTestTopBarBg = (RelativeLayout) findViewById(R.id.rl_me_test_topbar_bg2);
		mBtFinish = (Button) findViewById(R.id.bt_config_finish);
		mBtBack = (Button) findViewById(R.id.bt_back);
		mEtUpdate = (EditText) findViewById(R.id.et_update);
		zhengshi = (Button) findViewById(R.id.bt_zhengshi);
		ceshi = (Button) findViewById(R.id.bt_ceshi);
		neiwanwg = (Button) findViewById(R.id.bt_neiwang);
		neiwanwg2 = (Button) findViewById(R.id.bt_neiwang2);
		neiwanwg3 = (Button) findViewById(R.id.bt_neiwang3);
		neiwanwg4 = (Button) findViewById(R.id.bt_neiwang4);
		mEtGameServer = (EditText) findViewById(R.id.et_gamesserver);
		confim = (Button) findViewById(R.id.bt_confim);
	}

	private void setListeners() {
		mBtFinish.setOnClickListener(this);
		mBtBack.setOnClickListener(this);
		zhengshi.setOnClickListener(this);
		ceshi.setOnClickListener(this);
		neiwanwg.setOnClickListener(this);
		neiwanwg2.setOnClickListener(this);
		neiwanwg3.setOnClickListener(this);
		neiwanwg4.setOnClickListener(this);
		confim.setOnClickListener(this);
	}
	
	/**
	 * Sends a GET through HttpUtil.get, logs the raw reply and parses it with Gson. A parse
	 * exception is swallowed and the caller gets null, so callers must check for null. The network
	 * call runs on the calling thread.
	 */
	public Msg<ResGetServerCofig> getServerConfig(String message){
		String jsonString = HttpUtil.get(message);
		IQDIILog.e("获取服务器的接口配置结果", ""+jsonString);
		Gson gson = new Gson();
		Msg<ResGetServerCofig> msg = null;
		try {
			// The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
			// ResGetServerCofig inside Msg instead of untyped maps.
			Type noticeType = new TypeToken<Msg<ResGetServerCofig>>() {}.getType();
			msg = gson.fromJson(jsonString, noticeType);
		} catch (Exception e) {
		}
		
		return msg;
	}
	
	/**
	 * The price and F10 servers both take the same text with no check; empty input writes an empty
	 * string into both.
	 */
	private void initServerConfig() {
		Constants.PRICE_SERVER = mEtUpdate.getText().toString();
		Constants.F10_SERVER = mEtUpdate.getText().toString();
	}
	
	private void initData(){
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.bt_config_finish:
			initServerConfig();
			//换了地址后，原来登录的帐户必须要退出
			changeUrl();
			break;
		case R.id.bt_back:
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
			break;
		case R.id.bt_zhengshi:
			// This preset is the only one that sets WN to true and gives GATE_SERVER the default
			// gate address with its port. The others set WN to false and use the bare host.
			Constants.DEFAULT_GATE_SERVER = "203.0.113.10:8200";
			Constants.DEFAULT_RDS_SERVER = "203.0.113.11:7709";
			Constants.PRICE_SERVER = "http://data.stockapp.example";
			Constants.NEWS_SERVER = "http://service.stockapp.example";
			Constants.F10_SERVER = "http://data.stockapp.example";
			Constants.JYQ_SERVER = "http://service.stockapp.example";
			// Copies DEFAULT_GATE_SERVER, so it depends on that field being assigned first; the
			// same holds for RDS_SERVER below.
			Constants.GATE_SERVER = Constants.DEFAULT_GATE_SERVER;
			Constants.GATE_GET_SERVER = "http://games.stockapp.example";
			Constants.WN = true;
			Constants.RDS_SERVER = Constants.DEFAULT_RDS_SERVER;
			// Called only after every field is assigned, so whatever Constants.init_url derives
			// reads the new values.
			changeUrl();
			break;
		case R.id.bt_ceshi:
			Constants.DEFAULT_GATE_SERVER = "203.0.113.10:8200";
			Constants.DEFAULT_RDS_SERVER = "203.0.113.11:7709";
			Constants.PRICE_SERVER = "http://datatest.stockapp.example";
			Constants.NEWS_SERVER = "http://service.stockapp.example";
			Constants.F10_SERVER = "http://datatest.stockapp.example";
			Constants.JYQ_SERVER = "http://service.stockapp.example";
			Constants.GATE_SERVER = "203.0.113.10";
			Constants.GATE_GET_SERVER = "http://games.stockapp.example";
			Constants.WN = false;
			Constants.RDS_SERVER = Constants.DEFAULT_RDS_SERVER;
			changeUrl();
			break;
		// This preset and the next three match the previous one field for field, except
		// PRICE_SERVER and F10_SERVER, which point at a different host and port in each.
		case R.id.bt_neiwang:
			Constants.DEFAULT_GATE_SERVER = "203.0.113.10:8200";
			Constants.DEFAULT_RDS_SERVER = "203.0.113.11:7709";
			Constants.PRICE_SERVER = "http://203.0.113.12:801";
			Constants.NEWS_SERVER = "http://service.stockapp.example";
			Constants.F10_SERVER = "http://203.0.113.12:801";
			Constants.JYQ_SERVER = "http://service.stockapp.example";
			Constants.GATE_SERVER = "203.0.113.10";
			Constants.GATE_GET_SERVER = "http://games.stockapp.example";
			Constants.WN = false;
			Constants.RDS_SERVER = Constants.DEFAULT_RDS_SERVER;
			changeUrl();
			break;
		case R.id.bt_neiwang2:
			Constants.DEFAULT_GATE_SERVER = "203.0.113.10:8200";
			Constants.DEFAULT_RDS_SERVER = "203.0.113.11:7709";
			Constants.PRICE_SERVER = "http://203.0.113.13:991";
			Constants.NEWS_SERVER = "http://service.stockapp.example";
			Constants.F10_SERVER = "http://203.0.113.13:991";
			Constants.JYQ_SERVER = "http://service.stockapp.example";
			Constants.GATE_SERVER = "203.0.113.10";
			Constants.GATE_GET_SERVER = "http://games.stockapp.example";
			Constants.WN = false;
			Constants.RDS_SERVER = Constants.DEFAULT_RDS_SERVER;
			changeUrl();
			break;
		case R.id.bt_neiwang3:
			Constants.DEFAULT_GATE_SERVER = "203.0.113.10:8200";
			Constants.DEFAULT_RDS_SERVER = "203.0.113.11:7709";
			Constants.PRICE_SERVER = "http://203.0.113.14:80";
			Constants.NEWS_SERVER = "http://service.stockapp.example";
			Constants.F10_SERVER = "http://203.0.113.14:80";
			Constants.JYQ_SERVER = "http://service.stockapp.example";
			Constants.GATE_SERVER = "203.0.113.10";
			Constants.GATE_GET_SERVER = "http://games.stockapp.example";
			Constants.WN = false;
			Constants.RDS_SERVER = Constants.DEFAULT_RDS_SERVER;
			changeUrl();
			break;
		case R.id.bt_neiwang4:
			Constants.DEFAULT_GATE_SERVER = "203.0.113.10:8200";
			Constants.DEFAULT_RDS_SERVER = "203.0.113.11:7709";
			Constants.PRICE_SERVER = "http://203.0.113.10:8088";
			Constants.NEWS_SERVER = "http://service.stockapp.example";
			Constants.F10_SERVER = "http://203.0.113.10:8088";
			Constants.JYQ_SERVER = "http://service.stockapp.example";
			Constants.GATE_SERVER = "203.0.113.10";
			Constants.GATE_GET_SERVER = "http://games.stockapp.example";
			Constants.WN = false;
			Constants.RDS_SERVER = Constants.DEFAULT_RDS_SERVER;
			changeUrl();
			break;
		// The trimmed text goes straight into GATE_GET_SERVER. With no changeUrl call, the session
		// stays logged in and init_url is not rerun.
		case R.id.bt_confim:
			String gameserver = mEtGameServer.getText().toString().trim();
			Constants.GATE_GET_SERVER = gameserver;
			break;
		}
	}
	
	/**
	 * 改变服务器后，要求用户重新登录
	 */
	private void changeUrl() {
		// init_url runs before any logout step. The trade login state is then reset to -1 with
		// isLogout set, trading is exited and loginInfo is reset.
		Constants.init_url();
		TraderHelpUtil.tradeLoginState = -1;
		TraderHelpUtil.isLogout = true;
		mBaseApplaction.exitTrade();
		loginInfo.init();
		Intent intent = new Intent();
		// Any receiver registered for this exact action string is told that the user quit, so the
		// string must match theirs character for character.
		intent.setAction("com.velverio.iqqdii.user.quit");
		sendBroadcast(intent);
		// This screen is not finished, so it stays beneath WXEntryActivity on the back stack.
		Intent logintabhome = new Intent(TestActivity2.this, WXEntryActivity.class);
		startActivity(logintabhome);
		overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.noamin);
	}
}
