/*
 * Screen for choosing the market colour style, saved as 0 or 1 through mSharePreferenceUtil. A
 * check mark shows the choice: mImageView1 for value 1, where the rl_redupgreendown row sets 1,
 * and mImageView2 for value 0. onResume syncs the marks with the saved value. A tap writes the
 * value and swaps the marks only when the choice changes, and SettingActivity reads the new value
 * on its own resume.
 */
package com.velverio.iqdii.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.umeng.a.b;

import java.util.HashMap;
import java.util.Map;

public class StyleUpOrDownActivity extends BaseActivity implements View.OnClickListener{

	private ImageView mImageView1;
	
	private ImageView mImageView2;
	
	private Button mButtonBack;
	
	private RelativeLayout mRelativeLayoutRedUpGreenDown;
	private RelativeLayout mRelativeLayoutGreenUpRedDown;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_styleupordown);
		
		findViews();
		setListners();
	}

	/************************************************初始化**************************************************************/
	
	private void findViews() {
		mRelativeLayoutRedUpGreenDown = (RelativeLayout) findViewById(R.id.rl_redupgreendown);
		mRelativeLayoutGreenUpRedDown = (RelativeLayout) findViewById(R.id.rl_greenupreddown);
		mImageView1 = (ImageView) findViewById(R.id.iv_1);
		mImageView2 = (ImageView) findViewById(R.id.iv_2);
		mButtonBack = (Button) findViewById(R.id.bt_back);
	}


	private void setListners() {
		mRelativeLayoutRedUpGreenDown.setOnClickListener(this);
		mRelativeLayoutGreenUpRedDown.setOnClickListener(this);
		mButtonBack.setOnClickListener(this);
	}
	
	/**
	 * 初始化当前的市场颜色
	 */
	private void initCurrentMarketStyle() {
		// Value 0 shows mImageView2 and 1 shows mImageView1; any other value leaves both as the
		// layout set them.
		int currentMarketStyle = mSharePreferenceUtil.getCurrentMarketStyle();
		if (0 == currentMarketStyle) {
			mImageView2.setVisibility(View.VISIBLE);
			mImageView1.setVisibility(View.GONE);
		} else if (1 == currentMarketStyle) {
			mImageView1.setVisibility(View.VISIBLE);
			mImageView2.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_back) {
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		} else if (id == R.id.rl_redupgreendown) {
			// The analytics event is sent on every tap of this row in the matching package, even
			// when the style is already selected.
			if("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)){
				Map<String, String> map=new HashMap<String, String>();
				map.put("点击次数", "");
				map.put("独立用户数", "");
				b.a(this,"clickSetting_hzld", map);
			}
			// Writes only on a switch from 0 to 1; tapping the row that is already selected
			// changes nothing.
			if (0 == mSharePreferenceUtil.getCurrentMarketStyle()) {
				mSharePreferenceUtil.setCurrentMarketStyle(1);
				mImageView1.setVisibility(View.VISIBLE);
				mImageView2.setVisibility(View.GONE);
			}
		} else if (id == R.id.rl_greenupreddown) {
			if("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)){
				Map<String, String> map=new HashMap<String, String>();
				map.put("点击次数", "");
				map.put("独立用户数", "");
				b.a(this,"clickSetting_lzhd", map);
			}
			// Mirror of the other row: writes 0 and swaps the marks only when the saved value is
			// 1.
			if (1 == mSharePreferenceUtil.getCurrentMarketStyle()) {
				mSharePreferenceUtil.setCurrentMarketStyle(0);
				mImageView2.setVisibility(View.VISIBLE);
				mImageView1.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onResume() {
		// Reading the saved style here instead of in onCreate brings the marks up to date each
		// time the screen is shown.
		super.onResume();
		//初始化股票颜色的选择，根据缓存数据决定
		initCurrentMarketStyle();
	}
}
