/*
 * Builds a tab strip over a chart area by inflating market_view_kline_container into this
 * LinearLayout. Each constructor inflates first, then looks up the radio group and the container,
 * then attaches the tab listener. The lookups must come after inflation, because findViewById only
 * finds children once they are attached.
 */
package com.velverio.iqdii.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.velverio.iqdii.R;

public class KLineView extends LinearLayout {
	private RadioGroup mRbContainer;
	private LinearLayout mLlSmxViewContainer;

	public KLineView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated children directly to this view, and
		// setViews relies on that.
		inflater.inflate(R.layout.market_view_kline_container, this);
		setViews();
		setListeners();
		initData();
	}

	public KLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.market_view_kline_container, this);
		setViews();
		setListeners();
		initData();
	}

	private void initData() {
	}

	private void setListeners() {
		RadioGroup.OnCheckedChangeListener mCheckedChangeListener = null;
		mCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// No chart switching is done for any tab yet
				switch (checkedId) {
				case R.id.rb_fs:
					break;
				case R.id.rb_rk:
					break;
				case R.id.rb_zk:
					break;
				case R.id.rb_yk:
					break;
				}
			}
		};
		// mRbContainer is assigned in setViews, so this line depends on setViews having run first;
		// both constructors keep that order.
		mRbContainer.setOnCheckedChangeListener(mCheckedChangeListener);
	}

	private void setViews() {
		mRbContainer = (RadioGroup) findViewById(R.id.rg_container);
		mLlSmxViewContainer = (LinearLayout) findViewById(R.id.ll_smxview_container);
	}

	/**
	 * Overriding onLayout delegates to LinearLayout, so inflated children are positioned as
	 * usual.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
}
