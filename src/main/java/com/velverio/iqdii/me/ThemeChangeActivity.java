/*
 * Lets the user pick between two themes stored as an int by mSharePreferenceUtil, where 0 is blue
 * and 1 is black, and marks the current one with one of two image views. The marks are refreshed
 * from the saved value in onResume. Choosing the other theme saves it, finishes this screen and
 * starts a fresh copy so that the new theme is loaded; choosing the current one skips that step.
 * Both choices then call changeTheme on BaseApplaction.
 */
package com.velverio.iqdii.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.umeng.a.b;

import java.util.HashMap;
import java.util.Map;

public class ThemeChangeActivity extends BaseActivity implements OnClickListener{
	private RelativeLayout mRelativeLayoutBlueTheme;
	private RelativeLayout mRelativeLayoutBlackTheme;
	private Button mButtonBack;
	private RelativeLayout mTopBarBg;
	private ImageView mImageView1;
	private ImageView mImageView2;

	/**
	 * 绑定控件Id
	 */
	private void findViews(){
		mTopBarBg = (RelativeLayout)findViewById(R.id.rl_me_themechange_topbar_bg);
		mRelativeLayoutBlueTheme = (RelativeLayout)findViewById(R.id.rl_bluetheme);
		mRelativeLayoutBlackTheme = (RelativeLayout)findViewById(R.id.rl_blacktheme);
		mImageView1 = (ImageView)findViewById(R.id.iv_1_ct);
		mImageView2 = (ImageView)findViewById(R.id.iv_2_ct);
		mButtonBack = (Button)findViewById(R.id.bt_back_ct);
	}
	/**
	 * 初始化当前的主题背景色情况
	 */
    private void initCurrentTheme() {
    	// Any value other than 0 or 1 leaves both marks as the layout inflated them.
    	int currentTheme = mSharePreferenceUtil.getCurrentTheme();
    	if(currentTheme  == 1){//当前是black
    		mImageView2.setVisibility(View.VISIBLE);
    		mImageView1.setVisibility(View.GONE);
    	}else if(currentTheme == 0){//当前是blue
    		mImageView1.setVisibility(View.VISIBLE);
    		mImageView2.setVisibility(View.GONE);
    	}
	}
	/**
	 * 设置监听
	 */
	private void setListners(){
		mRelativeLayoutBlueTheme.setOnClickListener(this);
		mRelativeLayoutBlackTheme.setOnClickListener(this);
		mButtonBack.setOnClickListener(this);
	}
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		case R.id.bt_back_ct:
			this.finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
			break;
		case R.id.rl_bluetheme: //蓝色主题
			// The map with theme_ID is built and passed to b.a only when curentPKGName equals this
			// package string; any other value skips it.
			if("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)){
				//统计点击设置蓝色主题按钮
				Map<String, String> map = new HashMap<String, String>();
				map.put("theme_ID", "blue");
				b.a(this, "clickSetting_theme", map);
			}
			// Only a real change saves the new value and restarts. finish() plus a new Intent for
			// this class makes onCreate run again under the saved theme, and the marks set here
			// belong to the instance that is closing.
			if(mSharePreferenceUtil.getCurrentTheme() == 1){//当前是black
				mSharePreferenceUtil.setCurrentTheme(0);
				mImageView1.setVisibility(View.VISIBLE);
	    		mImageView2.setVisibility(View.GONE);
				finish();
				Intent intent = new Intent(this,ThemeChangeActivity.class);
				startActivity(intent);
			}
			((BaseApplaction)getApplication()).changeTheme();
			break;
		case R.id.rl_blacktheme: //黑色主题
			if("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)){
				//统计点击设置黑色主题按钮
				Map<String, String> map = new HashMap<String, String>();
				map.put("theme_ID", "black");
				b.a(this, "clickSetting_theme", map);
			}
			// Mirrors the blue branch: the screen restarts only when switching away from 0.
			if(mSharePreferenceUtil.getCurrentTheme() == 0){//当前是blue
				mSharePreferenceUtil.setCurrentTheme(1);
	    		mImageView2.setVisibility(View.VISIBLE);
	    		mImageView1.setVisibility(View.GONE);
				finish();
				Intent intent = new Intent(this,ThemeChangeActivity.class);
				startActivity(intent);
			}
			
			((BaseApplaction)getApplication()).changeTheme();
			break;


		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_themechange);
		findViews();
		setListners();
		setLongClickShareView(mTopBarBg);
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		// Reading the saved theme here rather than in onCreate refreshes the marks each time the
		// screen returns to the front.
		super.onResume();
		//初始化当前主题样式
		initCurrentTheme();
	}
}
