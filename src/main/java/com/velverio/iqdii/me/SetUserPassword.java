/*
 * Second step after SetUserNameActivity: takes the user name passed in the intent, lets the user
 * type a password and sends both to the server on an AsyncTask while a LoadingDialog shows. On
 * success it shows a toast and closes; otherwise it shows the server's message and stays open.
 */
package com.velverio.iqdii.me;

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
import com.velverio.iqdii.me.bean.ReqCreatePassword;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.LoadingDialog;

public class SetUserPassword extends BaseActivity implements OnClickListener {

	private EditText mEditText;
	private Button mBtNext;
	private Button mBtBack;
	String userName;
	String password;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_setuserpassword);
		
		findViews();
		setListeners();
		init();
	}

	private void init() {
		// Expects the extras written by SetUserNameActivity under the key userName; the name
		// cannot be changed on this screen.
		userName = getIntent().getExtras().getString("userName");
	}

	private void findViews() {
		mEditText = (EditText)findViewById(R.id.et_pwd);
		mBtNext = (Button)findViewById(R.id.bt_next);
		mBtBack = (Button)findViewById(R.id.bt_back);
	}

	private void setListeners() {
		mBtNext.setOnClickListener(this);
		mBtBack.setOnClickListener(this);
	}
	
	
	private void requestCreatePassword() {
		final LoadingDialog dialog = new LoadingDialog(this);
		new AsyncTask<Void, Void, Msg>(){

			@Override
			protected Msg doInBackground(Void... params) {
				// Takes the uid from a new ReqParams wrapping getParams_2, then adds the name from
				// the intent and the password captured when next was tapped.
				ReqCreatePassword req = new ReqCreatePassword(new ReqParams(getParams_2()).getUid(), userName, password);
				return DataManager.requestCreatePassword(req, new ReqParams(getParams_2()));
			}

			@Override
			protected void onPostExecute(Msg result) {
				dialog.dismiss();
				// A code of 1 means the password was created; closing here does not return to the
				// name step, because that screen finished itself before opening this one.
				if(result.getResult() == 1){
					Utils.showTostCenter(SetUserPassword.this, "设置成功");
					finish();
				}else{
					Utils.showTostCenter(SetUserPassword.this, result.getMsg());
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
			password = mEditText.getText().toString().trim();
			// Trimmed first, so leading and trailing spaces are dropped from the password that is
			// sent, and a blank entry sends nothing.
			if(password.equals("")){
				Utils.showTostCenter(this, "密码不能为空");
				return;
			}
			requestCreatePassword();
			
			
		}
		
	}
}
