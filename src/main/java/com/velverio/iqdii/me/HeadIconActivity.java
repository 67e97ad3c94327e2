/*
 * Lets the user pick one of ten preset head icons and save the choice on the server. onCreate
 * inflates the layout, looks up the views, marks the icon currently stored in loginInfo.userIcon,
 * then attaches the click listener. A tile tap records "iconN" in newHeadIcon, moves the check
 * mark to that tile, and starts an UpdateHeadIconTask on a new thread with the old icon, the new
 * icon and the uid. The task reports back through mHandler, which reads ordHeadIcon, newHeadIcon
 * and msgDesp directly from this activity.
 */
package com.velverio.iqdii.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.bean.ReqHeadhIcon;

public class HeadIconActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Tap targets; in onClick, tile rl_img_N selects the icon name "iconN", for N from 1 to 10.
	 */
	private RelativeLayout mRelativeLayoutImag1;
	private RelativeLayout mRelativeLayoutImag2;
	private RelativeLayout mRelativeLayoutImag3;
	private RelativeLayout mRelativeLayoutImag4;
	private RelativeLayout mRelativeLayoutImag5;
	private RelativeLayout mRelativeLayoutImag6;
	private RelativeLayout mRelativeLayoutImag7;
	private RelativeLayout mRelativeLayoutImag8;
	private RelativeLayout mRelativeLayoutImag9;
	private RelativeLayout mRelativeLayoutImag10;
	/**
	 * Check marks, one per tile; miImageViewN is shown when "iconN" is the selected icon.
	 */
	private ImageView miImageView1;
	private ImageView miImageView2;
	private ImageView miImageView3;
	private ImageView miImageView4;
	private ImageView miImageView5;
	private ImageView miImageView6;
	private ImageView miImageView7;
	private ImageView miImageView8;
	private ImageView miImageView9;
	private ImageView miImageView10;
	private Button mButtonBack;

	/**
	 * Icon held when the screen opened; it is sent as the old value and restored by the handler on
	 * failure.
	 */
	String ordHeadIcon;
	/**
	 * Icon from the latest tap; the handler copies it to loginInfo.userIcon only after a
	 * successful update.
	 */
	String newHeadIcon;
	/**
	 * Written by the update task before it sends message 1, so the failure toast can append the
	 * server's text.
	 */
	String msgDesp = "";
	/**
	 * Receives the task's result codes, 0 for success and 1 for failure; it is created when the
	 * activity is constructed, so its messages run on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new HeadIconHandler(this);

	/**
	 * Must run after setContentView, because findViewById only searches the inflated ly_me_head
	 * layout.
	 */
	private void findViews() {
		mRelativeLayoutImag1 = (RelativeLayout) findViewById(R.id.rl_img_1);
		mRelativeLayoutImag2 = (RelativeLayout) findViewById(R.id.rl_img_2);
		mRelativeLayoutImag3 = (RelativeLayout) findViewById(R.id.rl_img_3);
		mRelativeLayoutImag4 = (RelativeLayout) findViewById(R.id.rl_img_4);
		mRelativeLayoutImag5 = (RelativeLayout) findViewById(R.id.rl_img_5);
		mRelativeLayoutImag6 = (RelativeLayout) findViewById(R.id.rl_img_6);
		mRelativeLayoutImag7 = (RelativeLayout) findViewById(R.id.rl_img_7);
		mRelativeLayoutImag8 = (RelativeLayout) findViewById(R.id.rl_img_8);
		mRelativeLayoutImag9 = (RelativeLayout) findViewById(R.id.rl_img_9);
		mRelativeLayoutImag10 = (RelativeLayout) findViewById(R.id.rl_img_10);
		miImageView1 = (ImageView) findViewById(R.id.iv_1);
		miImageView2 = (ImageView) findViewById(R.id.iv_2);
		miImageView3 = (ImageView) findViewById(R.id.iv_3);
		miImageView4 = (ImageView) findViewById(R.id.iv_4);
		miImageView5 = (ImageView) findViewById(R.id.iv_5);
		miImageView6 = (ImageView) findViewById(R.id.iv_6);
		miImageView7 = (ImageView) findViewById(R.id.iv_7);
		miImageView8 = (ImageView) findViewById(R.id.iv_8);
		miImageView9 = (ImageView) findViewById(R.id.iv_9);
		miImageView10 = (ImageView) findViewById(R.id.iv_10);
		mButtonBack = (Button) findViewById(R.id.bt_back);
	}

	/**
	 * Reads the stored icon before any tap, so it is still available as the old value and for
	 * rollback.
	 */
	private void initHeadIncon() {
		ordHeadIcon = loginInfo.userIcon;
		setHeadIconSelect(ordHeadIcon);
	}

	/**
	 * All ten tiles and the back button share onClick, which tells them apart by view id.
	 */
	private void setListners() {
		mRelativeLayoutImag1.setOnClickListener(this);
		mRelativeLayoutImag2.setOnClickListener(this);
		mRelativeLayoutImag3.setOnClickListener(this);
		mRelativeLayoutImag4.setOnClickListener(this);
		mRelativeLayoutImag5.setOnClickListener(this);
		mRelativeLayoutImag6.setOnClickListener(this);
		mRelativeLayoutImag7.setOnClickListener(this);
		mRelativeLayoutImag8.setOnClickListener(this);
		mRelativeLayoutImag9.setOnClickListener(this);
		mRelativeLayoutImag10.setOnClickListener(this);
		mButtonBack.setOnClickListener(this);
	}

	/**
	 * Clearing every mark first lets the following setHeadIconSelect leave a single visible mark.
	 */
	final void setAllDisable() {
		miImageView1.setVisibility(View.INVISIBLE);
		miImageView2.setVisibility(View.INVISIBLE);
		miImageView3.setVisibility(View.INVISIBLE);
		miImageView4.setVisibility(View.INVISIBLE);
		miImageView5.setVisibility(View.INVISIBLE);
		miImageView6.setVisibility(View.INVISIBLE);
		miImageView7.setVisibility(View.INVISIBLE);
		miImageView8.setVisibility(View.INVISIBLE);
		miImageView9.setVisibility(View.INVISIBLE);
		miImageView10.setVisibility(View.INVISIBLE);
	}

	/**
	 * Matches by substring, so a value such as "my_icon3.png" still marks tile 3; a null or
	 * unmatched value leaves every mark as it was.
	 */
	final void setHeadIconSelect(String oriIcon) {
		if (oriIcon != null) {
			// "icon10" also contains "icon1", so it is checked first
			if (oriIcon.contains("icon10")) {
				miImageView10.setVisibility(View.VISIBLE);
			} else if (oriIcon.contains("icon1")) {
				miImageView1.setVisibility(View.VISIBLE);
			} else if (oriIcon.contains("icon2")) {
				miImageView2.setVisibility(View.VISIBLE);
			} else if (oriIcon.contains("icon3")) {
				miImageView3.setVisibility(View.VISIBLE);
			} else if (oriIcon.contains("icon4")) {
				miImageView4.setVisibility(View.VISIBLE);
			} else if (oriIcon.contains("icon5")) {
				miImageView5.setVisibility(View.VISIBLE);
			} else if (oriIcon.contains("icon6")) {
				miImageView6.setVisibility(View.VISIBLE);
			} else if (oriIcon.contains("icon7")) {
				miImageView7.setVisibility(View.VISIBLE);
			} else if (oriIcon.contains("icon8")) {
				miImageView8.setVisibility(View.VISIBLE);
			} else if (oriIcon.contains("icon9")) {
				miImageView9.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 修改头像
	 */
	private void updateHeadInco() {
		// The loading dialog is closed by the handler in both the success and failure cases.
		showDialogLoading();
		ReqHeadhIcon headhIcon = new ReqHeadhIcon();
		headhIcon.set_new(newHeadIcon);
		headhIcon.setOld(ordHeadIcon);
		headhIcon.setUid(loginInfo.uid);
		// The request runs off the UI thread; its result comes back only through mHandler.
		new Thread(new UpdateHeadIconTask(this, headhIcon)).start();
	}

	private void init() {
		initHeadIncon();
	}

	@Override
	public void onClick(View v) {
		// The ids are compared in an if-chain.
		int viewID = v.getId();
		if (viewID == R.id.bt_back) {
			// Back closes the screen without sending anything; the transition override after
			// finish sets the exit animation.
			HeadIconActivity.this.finish();
			HeadIconActivity.this.overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		} else if (viewID == R.id.rl_img_1) {
			// Each tile follows the same steps: record the name, clear the marks, mark this tile,
			// send. The mark moves before the server answers and is reverted by the handler on
			// failure.
			newHeadIcon = "icon1";
			setAllDisable();
			setHeadIconSelect(newHeadIcon);
			updateHeadInco();
		} else if (viewID == R.id.rl_img_2) {
			newHeadIcon = "icon2";
			setAllDisable();
			setHeadIconSelect(newHeadIcon);
			updateHeadInco();
		} else if (viewID == R.id.rl_img_3) {
			newHeadIcon = "icon3";
			setAllDisable();
			setHeadIconSelect(newHeadIcon);
			updateHeadInco();
		} else if (viewID == R.id.rl_img_4) {
			newHeadIcon = "icon4";
			setAllDisable();
			setHeadIconSelect(newHeadIcon);
			updateHeadInco();
		} else if (viewID == R.id.rl_img_5) {
			newHeadIcon = "icon5";
			setAllDisable();
			setHeadIconSelect(newHeadIcon);
			updateHeadInco();
		} else if (viewID == R.id.rl_img_6) {
			newHeadIcon = "icon6";
			setAllDisable();
			setHeadIconSelect(newHeadIcon);
			updateHeadInco();
		} else if (viewID == R.id.rl_img_7) {
			newHeadIcon = "icon7";
			setAllDisable();
			setHeadIconSelect(newHeadIcon);
			updateHeadInco();
		} else if (viewID == R.id.rl_img_8) {
			newHeadIcon = "icon8";
			setAllDisable();
			setHeadIconSelect(newHeadIcon);
			updateHeadInco();
		} else if (viewID == R.id.rl_img_9) {
			newHeadIcon = "icon9";
			setAllDisable();
			setHeadIconSelect(newHeadIcon);
			updateHeadInco();
		} else if (viewID == R.id.rl_img_10) {
			newHeadIcon = "icon10";
			setAllDisable();
			setHeadIconSelect(newHeadIcon);
			updateHeadInco();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: the layout must exist before findViews, and init and setListners both use
		// the fields that findViews fills.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_head);
		findViews();
		init();
		setListners();
	}

	@Override
	protected void onResume() {
		// Adds nothing beyond the base class.
		super.onResume();
	}
}
