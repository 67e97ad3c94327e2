/*
 * Lets the user enter a user name, sends it to the server and, on success, opens SetUserPassword
 * with that name. onClick trims the text and rejects an empty value. requestChangeUserName then
 * runs the request on an AsyncTask while a LoadingDialog shows.
 */
package com.velverio.iqdii.me;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.me.bean.ReqChangeUserName;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.LoadingDialog;

public class SetUserNameActivity extends BaseActivity implements OnClickListener {

	Button mBtBack;
	EditText mEditText;
	
	Button mBtConfim;
	
	/**
	 * Set from the trimmed text on each confirm tap and read later by the background request and
	 * by onPostExecute, so it holds the last submitted name.
	 */
	String userName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_setusernameactivity);
		
		findViews();
		setListeners();
	}
	
	private void init() {
		
	}

	private void findViews() {
		mBtBack = (Button)findViewById(R.id.bt_back);
		mEditText = (EditText)findViewById(R.id.et_account);
		mBtConfim = (Button)findViewById(R.id.bt_next);
		
	}

	private void setListeners() {
		mBtBack.setOnClickListener(this);
		mBtConfim.setOnClickListener(this);
		
	}
	
	
	private void requestChangeUserName() {
		final LoadingDialog dialog = new LoadingDialog(this);
		new AsyncTask<Void, Void, Msg>(){

			@Override
			protected Msg doInBackground(Void... params) {
				// Built from the uid in getParams_2, an empty second argument and the entered
				// name; this runs off the main thread.
				ReqChangeUserName req = new ReqChangeUserName(getParams_2().getUid(), "", userName);
				return DataManager.requestChangeUserName(req, new ReqParams(getParams_2()));
			}

			@Override
			protected void onPostExecute(Msg result) {
				dialog.dismiss();
				// A result code of 1 counts as success; any other code shows the server message
				// instead and leaves the screen open for another try.
				if(result.getResult() == 1){
					Intent i = new Intent(SetUserNameActivity.this, SetUserPassword.class);
					Bundle bundle = new Bundle();
					bundle.putString("userName", userName);
					// The name travels under the key userName, which SetUserPassword.init reads
					// back.
					i.putExtras(bundle);
					startActivity(i);
					finish();
				}else{
					Utils.showTostCenter(SetUserNameActivity.this, result.getMsg());
				}
			}

			@Override
			protected void onPreExecute() {
				dialog.show();
			}
			
		}.execute();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_back) {
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		} else if (id == R.id.bt_next) {
			userName = mEditText.getText().toString().trim(); 
			// The check comes after trimming, so input made only of spaces is also rejected and no
			// request is sent.
			if(userName.equals("")){
				Utils.showTostCenter(this, "用户名不能为空");
				return;
			}
			requestChangeUserName();
			
		}
		
	}
	
	
}
