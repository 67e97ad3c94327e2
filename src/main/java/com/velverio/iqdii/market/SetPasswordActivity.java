/*
 * Screen with a password field, a Next button and a Back button. onCreate inflates the layout,
 * looks up the views, routes both buttons to this activity's onClick and then sets the title text.
 * findViews has to run before setListeners and init, because both use the fields it fills. Back
 * closes the screen with a slide-out animation. Next shows a LoadingDialog while an AsyncTask runs
 * and dismisses it in onPostExecute.
 */
package com.velverio.iqdii.market;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.view.LoadingDialog;

public class SetPasswordActivity extends BaseActivity implements
		OnClickListener {

	EditText mEditText;
	Button mBtNext;
	Button mBtBack;
	TextView mTvTitle;

	private void findViews() {
		mEditText = (EditText) findViewById(R.id.et_pwd);
		mBtNext = (Button) findViewById(R.id.bt_next);
		mBtBack = (Button) findViewById(R.id.bt_back);
		mTvTitle = (TextView) findViewById(R.id.tv_setpassword);
	}

	private void init() {
		mTvTitle.setText("设置独立密码");
	}

	private void setListeners() {
		mBtNext.setOnClickListener(this);
		mBtBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_back) {
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		} else if (id == R.id.bt_next) {
      // The dialog is final so the anonymous task can use it. onPreExecute shows it and
      // onPostExecute dismisses it, both on the UI thread, around the background step.
      final LoadingDialog dialog = new LoadingDialog(this);
			new AsyncTask<Void, Void, Msg>() {
        
        @Override
        protected void onPreExecute() {
          dialog.show();
        }

				@Override
				protected Msg doInBackground(Void... params) {
					return null;
				}
				
				@Override
				protected void onPostExecute(Msg result) {
					dialog.dismiss();
				}
			}.execute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_setuserpassword);

		findViews();
		setListeners();
		init();
	}

}
