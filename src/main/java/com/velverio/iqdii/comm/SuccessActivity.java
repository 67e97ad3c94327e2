/*
 * Confirmation screen. onCreate binds the views, attaches the click listener, styles the info text
 * and enables long-press sharing on the top bar. Both the back button and the confirm button close
 * the screen with the same slide-out animation.
 */
package com.velverio.iqdii.comm;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;

public class SuccessActivity extends BaseActivity implements View.OnClickListener
{
	private Button mBtBack;
	private TextView mTvInfo;
	private Button mBtConfirm;
	private RelativeLayout mSuccessTopBarBg;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_comm_success);
		
		// Must run before setListeners and initData, which use the fields it sets; otherwise they
		// would hit null views.
		setViews();
		setListeners();
		initData();
		setLongClickShareView(mSuccessTopBarBg);
	}

	public void initData()
	{
		SpannableStringBuilder style = new SpannableStringBuilder("免费港股十档实时行情（有效期7天）");
		// The span covers characters 0 to 9 of the text, the first ten. It draws them in RGB (61,
		// 118, 184) without an underline, at a paint text size of 34 pixels.
		style.setSpan(new ClickableSpan()
		{
			
			@Override
			public void updateDrawState(TextPaint ds)
			{
				super.updateDrawState(ds);
				ds.setUnderlineText(false); // 去掉下划线
				int color = Color.rgb(61, 118, 184);
				ds.setColor(color);
				ds.linkColor = color;
				ds.setTextSize(34);
			}

			@Override
			public void onClick(View v)
			{
				
			}
		}, 0, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		mTvInfo.setText(style);
	}

	public void setListeners()
	{
		mBtBack.setOnClickListener(this);
		mBtConfirm.setOnClickListener(this);
	}

	public void setViews()
	{
		mSuccessTopBarBg = (RelativeLayout) findViewById(R.id.rl_success_topbar_bg);
		mTvInfo = (TextView) findViewById(R.id.tv_market_10_success_info);
		mBtBack = (Button) findViewById(R.id.bt_back);
		mBtConfirm = (Button) findViewById(R.id.bt_market_10_success_confirm);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		// Both buttons take the same finish-and-animate path.
		if (id == R.id.bt_back)
		{
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		} else if (id == R.id.bt_market_10_success_confirm)
		{
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		}
	}

}
