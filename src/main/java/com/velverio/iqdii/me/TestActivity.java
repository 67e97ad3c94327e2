/*
 * Shows a WebView page with a back button. The page load starts from findViews, so it begins
 * during onCreate, and the top bar gets long-press handling through setLongClickShareView.
 */
package com.velverio.iqdii.me;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;

/***
 * 测试Actitvity
 * 
 *
 */
public class TestActivity extends BaseActivity implements OnClickListener {
	
	private Button mButtonBack;
	private WebView mwWebView;
	private RelativeLayout mTestTopBarBg;
	
	/**
	 * 绑定控件Id
	 */
	private void findViews(){
		mTestTopBarBg = (RelativeLayout)findViewById(R.id.rl_me_test_topbar_bg);
		mButtonBack = (Button)findViewById(R.id.bt_back);
		mwWebView = (WebView)findViewById(R.id.wb_test);
		mwWebView.loadUrl("http://portal.stockapp.example/Post_test.htm");
	}

	/**
	 * 设置监听
	 */
	private void setListners(){
		mButtonBack.setOnClickListener(this);
	}
	
	/**
	 * onCreate
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_test);
		
		findViews();
		setListners();
		// Must follow findViews, which assigns mTestTopBarBg.
		setLongClickShareView(mTestTopBarBg); 
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			// Closing this screen and then applying the left_in/push_right_out transition animates
			// the return to the previous screen.
			this.finish();
			//back anim
			this.overridePendingTransition(R.anim.left_in, R.anim.push_right_out);
			break;
			
		default:
			break;
		}
	}

}
