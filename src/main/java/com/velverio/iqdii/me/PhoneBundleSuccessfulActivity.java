/*
 * Confirms that a phone binding succeeded. Both the back and next buttons only finish this screen
 * with the same slide-out animation, returning to the activity beneath it.
 */
package com.velverio.iqdii.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;

public class PhoneBundleSuccessfulActivity extends BaseActivity implements View.OnClickListener{
	private Button mButtonBack;
	private Button mButtonNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_phone_bundle_successful);
		findViews();
		setListener();
	}
	private void findViews(){
		mButtonBack = (Button)findViewById(R.id.bt_create_password_ok_back);
		mButtonNext = (Button)findViewById(R.id.bt_createpassword_next);
	}
	private void setListener(){
		mButtonBack.setOnClickListener(this);
		mButtonNext.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.bt_create_password_ok_back){
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		}else if(id == R.id.bt_createpassword_next){
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		}
	}

}
