/*
 * Collects a free-text suggestion from the user, caps the input at 200 characters and submits it
 * on a worker thread, then reports the outcome back on the main thread. onCreate inflates the
 * layout, binds the views and only then attaches listeners. Pressing send copies the text into
 * comment, swaps the send button for the DTRefreshLogding indicator and starts a thread that calls
 * mDataManager.commitAPPSuggest. That thread posts 0x00 on success, or stores the server message
 * in msgDes and posts 0x01, and mHandler restores the send button in both cases.
 */
package com.velverio.iqdii.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.bean.ReqCommitAppSuggest;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.DTRefreshLogding;

/***
 * 建议Activity
 * 
 *
 */
public class SuggestActivity extends BaseActivity implements OnClickListener{
	/**
	 * Written on the main thread just before the worker thread starts; the worker then reads it to
	 * build the request.
	 */
	String  comment = "";//评论内容
	/**
	 * Error text from the server reply, set by the worker thread before it posts 0x01 so the
	 * handler can show it.
	 */
	String msgDes = "";
	
	Button mButtonSend; //发送按钮
	/**
	 * Shown in place of mButtonSend while a submission is in flight, and hidden again by mHandler.
	 */
	DTRefreshLogding mDtRefreshLogding; //发送状态
	EditText mEditTextCommpent;//评论输入框
	private Button mButtonBack;
	/***
	 * 绑定控件Id
	 */
	private void findViews(){
		mButtonBack = (Button)findViewById(R.id.bt_back);
		mEditTextCommpent = (EditText)findViewById(R.id.et_comment_send);
		mButtonSend = (Button)findViewById(R.id.bt_send);
		mDtRefreshLogding = (DTRefreshLogding)findViewById(R.id.dtr_refresh);
	}
	/**
	 * 设置监听
	 */
	private void setListners(){
		
		mButtonBack.setOnClickListener(this);//后退
		mEditTextCommpent.addTextChangedListener(new MTextWatcher());//记录字符
		mButtonSend.setOnClickListener(this);//发送评论
	}
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		case R.id.bt_back: //后退
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
			break;
		case R.id.bt_send: //发送
			comment = mEditTextCommpent.getText().toString();
			// Empty input starts no request and only shows a message. Hiding the send button
			// before the thread starts means a second tap can't launch another request until
			// mHandler shows the button again.
			if(comment !=null && comment.length()>0){
				mButtonSend.setVisibility(View.GONE);
				mDtRefreshLogding.setVisibility(View.VISIBLE);
				mDtRefreshLogding.setLoading();
				/**
				 * 点击发送评论 异步接口
				 */
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						ReqCommitAppSuggest rcas = new ReqCommitAppSuggest();
						rcas.setUid(loginInfo.uid);
						rcas.setText(comment);
						// The request carries the logged-in uid and the typed text. A result of 1
						// counts as success and any other value as failure.
						Msg<?> msg = mDataManager.commitAPPSuggest(rcas, new ReqParams(getParams_2()));
						if(msg.getResult()==1){
							mHandler.sendEmptyMessage(0x00);
						}else {
							msgDes = msg.getMsg();
	                        mHandler.sendEmptyMessage(0x01);
						}
					}
				}).start();
				
			}else{
				Utils.showTostCenter(this, "字数不能为空");
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 评论输入框内容改变监听，超过200字时删除新输入的字符
	 *
	 */
	class MTextWatcher implements TextWatcher{
		private int selectionStart;
		private int selectionEnd;
		private CharSequence temp;
		@Override
		public void afterTextChanged(Editable s) {
			selectionStart = mEditTextCommpent.getSelectionStart();
			selectionEnd = mEditTextCommpent.getSelectionEnd();
			// temp is the sequence captured in beforeTextChanged. Once it holds more than 200
			// characters, the character just before the cursor (the one just typed) is deleted,
			// and the text and cursor position are re-applied.
			if (temp.length() > 200) {
				s.delete(selectionStart - 1, selectionEnd);
				int tempSelection = selectionStart;
				mEditTextCommpent.setText(s);
				mEditTextCommpent.setSelection(tempSelection);
			}

		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			temp = s;
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
	}
	
	 @SuppressLint("HandlerLeak") 
	 Handler mHandler=new Handler(){
         @Override
         public void handleMessage(Message msg) {
        	 // 0x00 is success, so the input is cleared and the same text is not resent; 0x01
        	 // shows msgDes. Both cases bring back the send button that onClick hid.
        	 switch (msg.what) {
			case 0x00:
				 mEditTextCommpent.setText("");
				 mDtRefreshLogding.setVisibility(View.GONE);
				 mButtonSend.setVisibility(View.VISIBLE);
				 Utils.showTostCenter(SuggestActivity.this, "发送成功");
				break;
			case 0x01:
				mDtRefreshLogding.setVisibility(View.GONE);
				mButtonSend.setVisibility(View.VISIBLE);
				Utils.showTostCenter(SuggestActivity.this, msgDes);
				break;
			default:
				break;
			}
         }
     };
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_suggest);
		// findViews must run before setListners, which uses the views that findViews assigns.
		findViews();
		setListners();
	}
}
