/*
 * Activity whose header is refreshed on every resume from the shared loginInfo; each row routes
 * through one helper that either opens its screen or diverts to a login screen.
 */
package com.velverio.iqdii.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.me.friend.FriendActivity;
import com.velverio.iqdii.wxapi.WXEntryActivity;

/**
 * 我: the fifth tab. Shows the user's head icon and nick name and opens the me screens; the rows
 * tied to an account (personal info, friends, account and safety) send a user who is not logged
 * in to the login screen first.
 */
public class MeActivity extends BaseActivity {

	private ImageView mIvHead;
	private TextView mTvNick;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_me);
		mIvHead = (ImageView) findViewById(R.id.iv_head);
		mTvNick = (TextView) findViewById(R.id.tv_nick_name);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on each resume, so the header follows a login or logout done in another screen.
		if ("loged".equals(loginInfo.userType)) {
			mTvNick.setText(loginInfo.unn);
			mIvHead.setImageDrawable(getHeadIconDrawable());
		} else {
			// When logged out only the text changes; the head image keeps whatever it showed
			// before.
			mTvNick.setText(R.string.notice29);
		}
	}

	/**
	 * Each open* method has the View-argument shape of a click handler; the view itself is never
	 * read.
	 */
	public void openPersonalInfo(View v) {
		open(PersonalInfoActivity.class, true);
	}

	public void openFriends(View v) {
		open(FriendActivity.class, true);
	}

	public void openAccountAndSafe(View v) {
		open(AcoutAndSafeActivity.class, true);
	}

	public void openMessages(View v) {
		open(MeStockNoticeMessageActivity.class, true);
	}

	public void openCollection(View v) {
		open(NewsCollectionActivity.class, false);
	}

	public void openHotlines(View v) {
		open(DelegatePhoneSettingActivity.class, false);
	}

	public void openSetting(View v) {
		open(SettingActivity.class, false);
	}

	/**
	 * needLogin true with a userType other than "loged" opens a login screen instead of screen:
	 * WXEntryActivity when running under this app's own package name, otherwise the class named by
	 * TraderHelpUtil.tradeLoginFreeActivity.
	 */
	private void open(Class<?> screen, boolean needLogin) {
		Intent intent = new Intent();
		if (needLogin && !"loged".equals(loginInfo.userType)) {
			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
				intent.setClass(this, WXEntryActivity.class);
			} else {
				intent.setClass(this, TraderHelpUtil.StringToClass(TraderHelpUtil.tradeLoginFreeActivity));
			}
		} else {
			intent.setClass(this, screen);
		}
		startActivity(intent);
		// The same slide animation runs whichever screen was opened.
		overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
	}
}
