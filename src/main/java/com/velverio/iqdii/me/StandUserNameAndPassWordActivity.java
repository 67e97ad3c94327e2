/*
 * Menu screen with two rows, one opening UserNameActivity and one opening StandPassWordActivity,
 * plus a back button; every tap goes to one onClick that dispatches on the view id. The back
 * button finishes the screen with a slide-out animation, while both rows start their screens with
 * the default transition.
 */
package com.velverio.iqdii.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;

public class StandUserNameAndPassWordActivity extends BaseActivity implements View.OnClickListener {

	/** 标准头部 布局*/	
	private RelativeLayout meSupTopBarBg;
	
	/** 修改密码 */
	private RelativeLayout mRelativeLayoutStandPassword;
	
	private RelativeLayout mRelativeLayoutStandUsername;
	
	private Button mButtonBack;
	
	private TextView mTextViewNickName;
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Messages -1 and 0 take no action, and any other value matches no case.
			switch (msg.what) {
			case -1:
				break;
			case 0:
				
				break;
			}
		};
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_standusernameandpassword);

		findViews();
		setListners();
		setLongClickShareView(meSupTopBarBg);
	}

	private void findViews() {
		meSupTopBarBg = (RelativeLayout)findViewById(R.id.rl_mesup_topbar_bg);
		mRelativeLayoutStandPassword = (RelativeLayout) findViewById(R.id.rl_stand_password);
		mRelativeLayoutStandUsername = (RelativeLayout) findViewById(R.id.rl_stand_username);
		mButtonBack = (Button) findViewById(R.id.bt_back);
		mTextViewNickName = (TextView) findViewById(R.id.tv_nicke_name);
	}

	
	private void init() {
	}

	
	private void setListners() {
		mRelativeLayoutStandPassword.setOnClickListener(this);
		mButtonBack.setOnClickListener(this);
		mRelativeLayoutStandUsername.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Finishing here returns to whichever screen started this one.
		if (id == R.id.bt_back) {
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		} else if (id == R.id.rl_stand_username) {
			Intent intent = new Intent();
			intent.setClass(this, UserNameActivity.class);
			startActivity(intent);
		} else if (id == R.id.rl_stand_password) {
			Intent intent = new Intent();
			intent.setClass(this, StandPassWordActivity.class);
			startActivity(intent);
		}
	}
	
	
	@Override
	protected void onResume() {
		// Only the base class's resume work runs; nothing on this screen is refreshed.
		super.onResume();
	}
	private void initNickName() {
	}
}
