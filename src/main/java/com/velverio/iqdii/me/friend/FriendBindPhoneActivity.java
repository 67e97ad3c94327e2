package com.velverio.iqdii.me.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.me.ValidationMobelActivity;

/**
 * Screen that sends the user to ValidationMobelActivity to bind a phone.
 */
public class FriendBindPhoneActivity extends BaseActivity implements View.OnClickListener {

	private Button mButtonBack;
	private Button mButtonBind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_friend_bind_phone);
		setViews();
		setListeners();
	}

	private void setListeners() {
		
		mButtonBind.setOnClickListener(this);
		
		mButtonBack.setOnClickListener(this);
		
	}

	private void setViews() {
		
		mButtonBind			= (Button) findViewById(R.id.bt_friend_bind_phone);
		
		mButtonBack			= (Button) findViewById(R.id.bt_back);
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_friend_bind_phone) {

			Intent intent = new Intent(this, ValidationMobelActivity.class); 
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.noamin);

		} else if (v.getId() == R.id.bt_back) {
			
			// Closes with the slide-right-out animation, matching the right_in used when it opens.
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);

		}
		
	}
}
