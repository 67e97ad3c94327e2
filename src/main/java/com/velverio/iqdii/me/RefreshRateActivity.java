/*
 * Shows a settings screen for how often data refreshes, with a main group of five options (0, 5,
 * 15, 30, 60) and a Wi-Fi group of two (5 or none), each marking the current pick with an image.
 * findViews collects the mark images into views and wifiViews. initSelected reads the stored rates
 * through the inherited mSharePreferenceUtil and shows the matching marks, on create and again on
 * resume. onClick stores a newly tapped rate, moves the mark and reports the tap. changeMark and
 * changeWifiMark show the chosen image and hide the rest of its list.
 */
package com.velverio.iqdii.me;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 刷新频率
 */
public class RefreshRateActivity extends BaseActivity implements OnClickListener{
	private RelativeLayout mRelativeLayoutNoRate;
	private RelativeLayout mRelativeLayoutRate5;
	private RelativeLayout mRelativeLayoutRate15;
	private RelativeLayout mRelativeLayoutRate30;
	private RelativeLayout mRelativeLayoutRate60;
	private RelativeLayout mRelativeLayoutWifiRate5;
	private RelativeLayout mRelativeLayoutNoWifiRate;
	
	private ImageView mImageViewNo;
	private ImageView mImageView5;
	private ImageView mImageView15;
	private ImageView mImageView30;
	private ImageView mImageView60;
	private ImageView mImageViewWifi5;
	private ImageView mImageViewWifiNo;
	
	/**
	 * Mark images of the main group, in the order none, 5, 15, 30, 60; changeMark scans only this
	 * list, so a new option's image must also be added here in findViews.
	 */
	private ArrayList<ImageView> views;
	/**
	 * Mark images of the Wi-Fi group, kept apart from views so a Wi-Fi pick does not hide the main
	 * group's mark.
	 */
	private ArrayList<ImageView> wifiViews;
	
	private Button mButtonBack;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ly_me_refresh_rate);
		
		findViews();
		
		
		// Runs after findViews because it marks the images found there; onResume calls it again so
		// the marks follow the stored values when the screen returns.
		initSelected();
		
		setListeners();
	}
	
	 

	private void findViews() {
		views=new ArrayList<ImageView>();
		wifiViews=new ArrayList<ImageView>();
		this.mRelativeLayoutNoRate=(RelativeLayout)findViewById(R.id.rl_refresh_rate_no);
		this.mRelativeLayoutRate5=(RelativeLayout)findViewById(R.id.rl_refresh_rate_5);
		this.mRelativeLayoutRate15=(RelativeLayout)findViewById(R.id.rl_refresh_rate_15);
		this.mRelativeLayoutRate30=(RelativeLayout)findViewById(R.id.rl_refresh_rate_30);
		this.mRelativeLayoutRate60=(RelativeLayout)findViewById(R.id.rl_refresh_rate_60);
		this.mRelativeLayoutWifiRate5=(RelativeLayout)findViewById(R.id.rl_wifi_refresh_rate_5);
		this.mRelativeLayoutNoWifiRate=(RelativeLayout)findViewById(R.id.rl_wifi_refresh_rate_no);

		this.mImageViewNo=(ImageView)findViewById(R.id.iv_no);
		views.add(mImageViewNo);
		this.mImageView5=(ImageView)findViewById(R.id.iv_5);
		views.add(mImageView5);
		this.mImageView15=(ImageView)findViewById(R.id.iv_15);
		views.add(mImageView15);
		this.mImageView30=(ImageView)findViewById(R.id.iv_30);
		views.add(mImageView30);
		this.mImageView60=(ImageView)findViewById(R.id.iv_60);
		views.add(mImageView60);

		this.mImageViewWifi5=(ImageView)findViewById(R.id.iv_wifi_5);
		wifiViews.add(mImageViewWifi5);
		this.mImageViewWifiNo=(ImageView)findViewById(R.id.iv_wifi_no);
		wifiViews.add(mImageViewWifiNo);
		
		this.mButtonBack=(Button)findViewById(R.id.bt_back);
		
	}

	private void initSelected(){
		int refreshRate = mSharePreferenceUtil.getRefreshRate();
		int wifiRefreshRate = mSharePreferenceUtil.getWifiRefreshRate();

		// Any stored Wi-Fi rate other than 5, including 0, shows the none mark.
		if(wifiRefreshRate==5){
			changeWifiMark(mImageViewWifi5);
		}else{
			changeWifiMark(mImageViewWifiNo);
		}

		// Only 0, 5, 15, 30 and 60 have an option; any other stored value leaves every mark as the
		// layout set it.
		switch (refreshRate) {
		case 0:
			changeMark(mImageViewNo);
			break;
		case 5:
			changeMark(mImageView5);
			break;
		case 15:
			changeMark(mImageView15);
			break;
		case 30:
			changeMark(mImageView30);
			break;
		case 60:
			changeMark(mImageView60);
			break;
		default:
			break;
		}
		
	}
	private void setListeners() {
		
		this.mRelativeLayoutNoRate.setOnClickListener(this);
		this.mRelativeLayoutRate5.setOnClickListener(this);
		this.mRelativeLayoutRate15.setOnClickListener(this);
		this.mRelativeLayoutRate30.setOnClickListener(this);
		this.mRelativeLayoutRate60.setOnClickListener(this);
		this.mRelativeLayoutWifiRate5.setOnClickListener(this);
		this.mRelativeLayoutNoWifiRate.setOnClickListener(this);
		this.mButtonBack.setOnClickListener(this);
		
		
	}
	/**
	 * Matches by view id rather than by reference: the image whose id equals v's becomes visible
	 * and every other image in views is hidden, so a v outside the list hides them all.
	 */
	private void changeMark(View v){
		for (ImageView view : views) {
			if (view.getId()==v.getId()) {
				view.setVisibility(View.VISIBLE);
			}else {
				view.setVisibility(View.GONE);
			}
		}
		
	}
	private void changeWifiMark(View v){
		for (ImageView view : wifiViews) {
			if (view.getId()==v.getId()) {
				view.setVisibility(View.VISIBLE);
			}else {
				view.setVisibility(View.GONE);
			}
		}
		
	}

	

	@Override
	protected void onResume() {
		super.onResume();
		initSelected();
	}
	@Override
	public void onClick(View v) {
		// The stored rates are read first so that each branch writes only when the tapped value
		// differs from what is saved.
		int refreshRate = mSharePreferenceUtil.getRefreshRate();
		int wifiRefreshRate = mSharePreferenceUtil.getWifiRefreshRate();
		// result is the value reported at the end; it stays 0 for the back button and drops to 0
		// when an already chosen rate is tapped again, so tapping 15 while 15 is stored writes
		// nothing and reports 0.
		int result=0;
		int id = v.getId();
		if (id == R.id.rl_refresh_rate_no) {
			result=0;
			// For the none option result is 0 whether or not anything is written.
			if (refreshRate!=result) {
				mSharePreferenceUtil.setRefreshRate(result);
			}
			changeMark(mImageViewNo);
		} else if (id == R.id.rl_refresh_rate_5) {
			result=5;
			if (refreshRate!=result) {
				mSharePreferenceUtil.setRefreshRate(result);
			}else {
				result=0;
			}
			changeMark(mImageView5);
		} else if (id == R.id.rl_refresh_rate_15) {
			result=15;
			if (refreshRate!=result) {
				mSharePreferenceUtil.setRefreshRate(result);
			}else {
				result=0;
			}
			changeMark(mImageView15);
		} else if (id == R.id.rl_refresh_rate_30) {
			result=30;
			if (refreshRate!=result) {
				mSharePreferenceUtil.setRefreshRate(result);
			}else {
				result=0;
			}
			changeMark(mImageView30);
		} else if (id == R.id.rl_refresh_rate_60) {
			result=60;
			if (refreshRate!=result) {
				mSharePreferenceUtil.setRefreshRate(result);
			}else {
				result=0;
			}
			changeMark(mImageView60);
			
		} else if (id == R.id.rl_wifi_refresh_rate_5) {
			// The Wi-Fi option follows the same rule: it writes 5 when that is new and reports 0
			// when 5 was already stored.
			result=5;
			if (wifiRefreshRate!=result) {
				mSharePreferenceUtil.setWifiRefreshRate(result);
			}else {
				result=0;
			}
			changeWifiMark(mImageViewWifi5);
		} else if (id == R.id.rl_wifi_refresh_rate_no) {
			result=0;
			if (wifiRefreshRate!=result) {
				mSharePreferenceUtil.setWifiRefreshRate(result);
			}
			changeWifiMark(mImageViewWifiNo);
		} else if (id == R.id.bt_back) {
			finish();

			// Applied right after finish so that the closing screen slides out to the right.
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		}
		//统计
		if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)){
			Map<String,String> map = new HashMap<>();
			map.put("frequency_ID",String.valueOf(result));
			b.a(this,"clickSetting_searchRate",map);
		}
	}
}
