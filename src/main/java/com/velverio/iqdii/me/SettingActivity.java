/*
 * Settings screen that shows the saved market colour style, theme, refresh rate, cache size and an
 * update marker, and sends row taps to sub-screens or clears caches. onCreate binds the views,
 * measures the cache once and routes every tap to the single onClick. onResume re-reads the saved
 * values from mSharePreferenceUtil each time the screen returns, so choices made on the
 * sub-screens show up here. The update marker reads static state in BaseApplaction and
 * MyStockAndStockPoolActivity.
 */
package com.velverio.iqdii.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.market.MyStockAndStockPoolActivity;
import com.velverio.iqdii.util.ACache;
import com.velverio.iqdii.util.Utils;
import com.umeng.a.b;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity implements View.OnClickListener{

	/** 关于键euro */
	private TextView mTextViewAboutJYB;
	
	private RelativeLayout mRelativeLayoutAboutJYB;
	
	private RelativeLayout mRelativeLayoutChangeTheme;
	
	/** 修改股票主题 */
	private RelativeLayout mRelativeLayoutChangeStockStyle;

	/**行情刷新**/  
	private RelativeLayout mRelativeLayoutRefreshRate; 
	
	/**清除缓存*/
	private RelativeLayout mRelativeLayoutCleraCache; 
	/**意见反馈*/
	private RelativeLayout mRelativeLayoutSuggest;
	
	private Button mButtonBack;
	
	private RelativeLayout mRlTopNav;
	
	/**修改市场颜色*/
	private TextView mTextViewChangeMarketStyle;
	
	/**修改主题颜色*/
	private TextView mTextViewChangeThemeStyle;
	
	private TextView mTextViewRefreshRate;
	
	private ImageView mImageViewPromote;
	
	private TextView mTextViewCacheSize;
	
	private String msgDesp;
	
	/**
	 * Runs on first display and on every return from a sub-screen, so each label is rebuilt from
	 * the current saved values, not from the view state.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//初始化股票颜色的选择，根据缓存数据决定
		initCurrentMarketStyle();
		//初始化主题颜色的选择，根据缓存数据决定
		initCurrentThemeStyle();
		//刷新率
		initSelectedRate();
		//红点显示
		initTip();	
		changeStyle();
	}
	
	/**
	 * 改换主题样式
	 */
	private void changeStyle() {
		// Only theme value 1 gets the dark top bar and back button; any other value, not just 0,
		// gets the default drawables.
		if (1 == mSharePreferenceUtil.getCurrentTheme()) {
			mRlTopNav.setBackgroundResource(R.drawable.black_comm_top_nav_bg);
			mButtonBack.setBackgroundResource(R.drawable.black_selector_comm_back);
		} else {
			mRlTopNav.setBackgroundResource(R.drawable.comm_top_nav_bg);
			mButtonBack.setBackgroundResource(R.drawable.selector_comm_back);
		}
	}
	
	/**
	 * 根据缓存的数据，显示当前选中的刷新率
	 */
	private void initSelectedRate() {
		
		// Only the rates 0, 5, 15, 30 and 60 have a label; any other stored value leaves the text
		// as the layout or the last resume left it.
		switch (mSharePreferenceUtil.getRefreshRate()) {
		case 0:
			mTextViewRefreshRate.setText(R.string.refresh_rate_no);
			break;
		case 5:
			mTextViewRefreshRate.setText(R.string.refresh_rate_5);
			break;
		case 15:
			mTextViewRefreshRate.setText(R.string.refresh_rate_15);
			break;
		case 30:
			mTextViewRefreshRate.setText(R.string.refresh_rate_30);
			break;
		case 60:
			mTextViewRefreshRate.setText(R.string.refresh_rate_60);
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_setting);

		// findViews must run first because initCacheSize and setListners use the fields it fills;
		// the cache size is measured only here, not on resume.
		findViews();
		initCacheSize();
		setListners();
		setLongClickShareView(mRlTopNav);
	}

	/************************************************初始化**************************************************************/
	
	private void findViews() {
		mTextViewAboutJYB = (TextView) findViewById(R.id.tv_about_JYB);
		mRlTopNav = (RelativeLayout) findViewById(R.id.rl_top_nav);
		mRelativeLayoutAboutJYB = (RelativeLayout) findViewById(R.id.rl_about_jyb);
		mRelativeLayoutChangeTheme = (RelativeLayout) findViewById(R.id.rl_changetheme);
		mRelativeLayoutChangeStockStyle = (RelativeLayout) findViewById(R.id.rl_changestockstyle);
		mRelativeLayoutRefreshRate = (RelativeLayout) findViewById(R.id.rl_refresh_rate);
		mRelativeLayoutCleraCache = (RelativeLayout) findViewById(R.id.rl_clear_cache);
		mTextViewChangeMarketStyle = (TextView) findViewById(R.id.tv_market_style);
		mTextViewChangeThemeStyle = (TextView) findViewById(R.id.tv_theme_style);
		mTextViewRefreshRate = (TextView) findViewById(R.id.tv_refresh_rate);
		mButtonBack = (Button) findViewById(R.id.bt_back);
		mImageViewPromote = (ImageView) findViewById(R.id.iv_setting_promote);
		mTextViewCacheSize = (TextView) findViewById(R.id.tv_clear_cache);

		//设置关于键euro的内容
		mTextViewAboutJYB.setText(R.string.aboutjyb);
		mRelativeLayoutSuggest = (RelativeLayout)findViewById(R.id.rl_suggest);
	}

	private void init() {
		initCacheSize();
	}
	
	/** 初始化缓存大小*/
	@SuppressLint("SdCardPath")
	private void initCacheSize() {
		// Converts the cache size to megabytes by dividing by 1024*1024; for example 1,234,567
		// bytes gives about 1.1774.
		float cacheSize = com.velverio.iqdii.util.ACache.get(this).getSize()/(1024f*1024f);
		//保留两位小数
		double roundedSize = Math.round(cacheSize * 100)/100.0;
		// The "0.00" pattern pads to two decimals, so 1.2 becomes "1.20" and the label reads "1.20
		// M".
		DecimalFormat fnum = new DecimalFormat("0.00");  
	    String dd=fnum.format(roundedSize);  
	    mTextViewCacheSize.setText(dd+" M");
		
	}

	private void setListners() {
		mRelativeLayoutAboutJYB.setOnClickListener(this);
		mRelativeLayoutChangeStockStyle.setOnClickListener(this);
		mRelativeLayoutChangeTheme.setOnClickListener(this);
		mRelativeLayoutRefreshRate.setOnClickListener(this);
		mRelativeLayoutCleraCache.setOnClickListener(this); 
		mButtonBack.setOnClickListener(this);
		mRelativeLayoutSuggest.setOnClickListener(this);
	}
	
	/**
	 * 初始化当前的市场颜色
	 */
	private void initCurrentMarketStyle() {
		int currentMarketStyle = mSharePreferenceUtil.getCurrentMarketStyle();
		// Values other than 0 and 1 leave the label unchanged.
		if (0 == currentMarketStyle) {
			mTextViewChangeMarketStyle.setText("绿涨红跌");
		} else if (1 == currentMarketStyle) {
			mTextViewChangeMarketStyle.setText("红涨绿跌");
		}
	}

	/**
	 * 初始化当前的主题颜色
	 */
	private void initCurrentThemeStyle() {
		int currentTheme = mSharePreferenceUtil.getCurrentTheme();
		if (1 == currentTheme) {
			mTextViewChangeThemeStyle.setText("黑色主题");
		} else if (0 == currentTheme) {
			mTextViewChangeThemeStyle.setText("蓝色主题");
		}
	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Every registered view shares this listener and is told apart by its view id.
		if (id == R.id.bt_back) {
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		} else if (id == R.id.rl_about_jyb) {
			//About
			Intent intent = new Intent();
			intent.setClass(this, AboutJYBActivity.class);
			
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
			
		} else if (id == R.id.rl_changetheme) {
			Intent intent = new Intent();
			intent.setClass(this, ThemeChangeActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
			//通知 BaseApplaction改变主题
			mBaseApplaction.changeTheme();
		} else if (id == R.id.rl_changestockstyle) {
			Intent intent = new Intent();
			intent.setClass(this, StyleUpOrDownActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
		} else if (id == R.id.rl_refresh_rate) {
			Intent newintent = new Intent(SettingActivity.this,
					RefreshRateActivity.class);
			startActivity(newintent);
			overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
		} else if (id == R.id.rl_clear_cache) {
			// The analytics call is made only when the running package name matches; both map
			// entries carry empty values.
			if("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)){
				Map<String, String> map=new HashMap<String, String>();
				map.put("点击次数", "");
				map.put("独立用户数", "");
				b.a(this,"clickSetting_clean", map);
			}
			// The steps run in order inside one try, so an IOException from a folder deletion
			// skips every step after it.
			try {
				//删除缓存
				net.tsz.afinal.utils.Utils.deleteFolderFile("/sdcard/IQDIII",false);
				//删除教育版缓存
				net.tsz.afinal.utils.Utils.deleteFolderFile("/sdcard/iqdiiCache",false);
				//清除系统缓存
				ACache.get(this).clear();
				//清除imageloader缓存
				imageLoader.clearMemoryCache();
				imageLoader.clearDiskCache();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The label is reset whether or not the try block threw.
			mTextViewCacheSize.setText("0.00M");
		} else if (id == R.id.rl_suggest) {
			if("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)){
				Map<String, String> map=new HashMap<String, String>();
				map.put("点击次数", "");
				map.put("独立用户数", "");
				b.a(this,"clickSetting_feedback", map);
			}
			//意见反馈
			Intent intent = new Intent();
			intent.setClass(this, SuggestActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
		}
	}
	
	/**
	* 初始化当前应用是否有更新
	 */
	private void initTip() {
		// The matching package reads the update flag that MyStockAndStockPoolActivity holds; any
		// other package compares versions through hasTip.
		if("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)){
			//获取是否有版本更新
			if(MyStockAndStockPoolActivity.haveUpdate){
				mImageViewPromote.setVisibility(View.VISIBLE);
			}else{
				mImageViewPromote.setVisibility(View.INVISIBLE);
			}
		}else{
			//获取是否有版本更新
			boolean hastip = hasTip();
			if(hastip){
				mImageViewPromote.setVisibility(View.VISIBLE);
			}else{
				mImageViewPromote.setVisibility(View.INVISIBLE);
			}
		}
		
	}
	
	/**
	* 判断是否有新版本
	 */
	private boolean hasTip() {
		String lastVersion = mSharePreferenceUtil.getVersionUpdate();
		// An empty stored value returns false without comparing any versions.
		if (lastVersion.equals("")) {
			return false;
		} 		
		else if(AboutJYBActivity.compareVersion(((BaseApplaction)getApplication()).getAppNewVersion(), Utils.getAppVersion(this))>0){
			return true;
		}else{
			return false;
		}
		
	}
	
}
