/*
 * Screen for editing the user name: it fills the field with the old name, checks the entry on
 * save, and sends the update through mDataManager on a background thread. The worker stores the
 * reply text in msgDesp and signals mHandler with 1 on success, 2 when the result is -498 (taking
 * the first suggested name if one is given), or 0 for any other result. The handler runs on the
 * main thread, closes the loading dialog, and then finishes, shows the message, or shows it and
 * turns the text red. Tapping the field turns the text black again.
 */
package com.velverio.iqdii.me;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.ReqUserName;
import com.velverio.iqdii.datamanager.bean.ResUserName;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

import java.util.ArrayList;

/**
 * 用户名
 *
 */
@SuppressLint("HandlerLeak") 
public class UserNameActivity extends BaseActivity implements OnClickListener {
	private Button mButtonBack;
	private Button mButtonSave;
	private ImageView mImageViewClear;
	EditText mEditTextUserName;
	/**
	 * Old name sent with the request; initOrdrUserName also shows it in the text field.
	 */
	private String ordUserName = "";
	private String newUserName = "";
	String msgDesp = "";
	String suggestName = "";
	
	private void findViews() {
		mButtonBack = (Button) this.findViewById(R.id.bt_back);
		mButtonSave = (Button) this.findViewById(R.id.bt_save);
		mImageViewClear = (ImageView) this.findViewById(R.id.iv_clear);
		mEditTextUserName = (EditText) this.findViewById(R.id.et_username);
	}

	private void init() {
		initOrdrUserName();
	}

	private void initOrdrUserName() {
		mEditTextUserName.setText("" + ordUserName);
	}

	private void setListners() {
		mButtonBack.setOnClickListener(this);
		mButtonSave.setOnClickListener(this);
		mEditTextUserName.setOnClickListener(this);
		mImageViewClear.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.bt_back) {
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		}
		else if (id == R.id.et_username) {
			// Undoes the red error color set by handler case 2.
			mEditTextUserName.setTextColor(Color.BLACK);
		}else if (id == R.id.iv_clear) {
			mEditTextUserName.setText("");
		}else if (id == R.id.bt_save) {
			newUserName = mEditTextUserName.getText().toString();
			if(newUserName.length() == 0){
				Utils.showTostCenter(this, "用户名不能为空!");
			}
			else if(newUserName.matches("^[a-zA-Z][a-zA-Z0-9|_]{3,20}$")){
				
				
				// Reached only when the pattern matched: a letter, then 3 to 20 letters, digits,
				// underscores or '|' characters, so 4 to 21 in all; "ab1" fails and "ab12" passes.
				final ReqUserName name = new ReqUserName();
				name.set_new(newUserName);
				name.setOld(ordUserName);
				name.setUid(loginInfo.uid);
				showDialogLoading();
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Runs off the main thread, so results reach the views only through
						// mHandler; msgDesp is set before each message is sent, so the handler
						// reads the new text.
						Msg<ResUserName> msg = mDataManager.updateUserName(name, new ReqParams(UserNameActivity.this.getParams_2()));
						msgDesp = msg.getMsg();
						if(msg.getResult() == 1){
							mHandler.sendEmptyMessage(1);
						}else if(msg.getResult() == -499){
							mHandler.sendEmptyMessage(0);
						}else if(msg.getResult() == -498){
							ResUserName resUserName = msg.getT();
							ArrayList<String> un_selector = resUserName != null ? resUserName.getUn_selector() : null;
							// -498 means the name was rejected with suggestions; the first one is
							// taken only when the list is present and not empty.
							if(un_selector != null && !un_selector.isEmpty()){
								suggestName = un_selector.get(0);
							}
							mHandler.sendEmptyMessage(2);
						}else{
							mHandler.sendEmptyMessage(0);
						}
					}
				}).start();
			}else{
				Utils.showTostCenter(this, "用户名不符合规则!");
			}
		}
	}
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				closeDialogLoading();
				Utils.showTostCenter(UserNameActivity.this,""+msgDesp);
				break;
			case 1:
				closeDialogLoading();
				finish();
				break;
			case 2:
				closeDialogLoading();
				Utils.showTostCenter(UserNameActivity.this," "+msgDesp);
				mEditTextUserName.setTextColor(Color.RED);
				break;
			}
		};
	};	

	/**
	 * 创建
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ly_me_username);
		// findViews must run first, because init and setListners use the views it looks up.
		findViews();
		init();
		setListners();
	}

}
