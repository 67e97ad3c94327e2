/*
 * Shows either a spinning loading panel or a panel with a refresh button, and turns a tap on that
 * button into a refresh callback. init inflates the layout, sets this view as the button's click
 * listener and starts the spinner. A caller registers a callback through either setRefreshListener
 * overload. On a tap, onClick logs an event, calls the callback and switches to the loading panel,
 * and the caller later calls setLoaded.
 */
package com.velverio.iqdii.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseApplaction;
import com.umeng.a.b;

import java.util.HashMap;
import java.util.Map;

public class DTRefreshLogding extends LinearLayout implements View.OnClickListener{
	private LayoutInflater mLayoutInflater;
	private RelativeLayout mRelativeLayoutWraping;
	private RelativeLayout mRelativeLayoutLoading;
	private RelativeLayout mRelativeLayoutBegin;
	private ImageView mImageViewLoading;
	private Button mBtmLoadingBegin;
	private DTRefreshLogding.OnClick mOnClick;
	private Context context;

	public DTRefreshLogding(Context context) {
		super(context);
		this.context=context;
		init(context);
	}

	public DTRefreshLogding(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		init(context);
	}
	
	private void init(Context context){
		mLayoutInflater = LayoutInflater.from(context);
		// A null root discards the XML root's layout params, so addView is given MATCH_PARENT
		// params instead.
		mRelativeLayoutWraping = (RelativeLayout) mLayoutInflater.inflate(R.layout.ly_refresh_loading, null);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mImageViewLoading = (ImageView) mRelativeLayoutWraping.findViewById(R.id.iv_loading);
		mRelativeLayoutLoading = (RelativeLayout) mRelativeLayoutWraping.findViewById(R.id.rl_loading_rotate);
		mRelativeLayoutBegin = (RelativeLayout) mRelativeLayoutWraping.findViewById(R.id.rl_loading_begin);
		mBtmLoadingBegin = (Button)mRelativeLayoutWraping.findViewById(R.id.iv_loading_begin);
		mBtmLoadingBegin.setOnClickListener(this);
		mImageViewLoading.setBackgroundResource(R.anim.loading_rotate);
		AnimationDrawable mAnimationDrawable = (AnimationDrawable) mImageViewLoading.getBackground();
		mAnimationDrawable.start();
		addView(mRelativeLayoutWraping, params);
	}
	
	public void setLoading(){
		mRelativeLayoutLoading.setVisibility(View.VISIBLE);
		mRelativeLayoutBegin.setVisibility(View.GONE);
	}
	
	public void setLoaded(){
		mRelativeLayoutLoading.setVisibility(View.GONE);
		mRelativeLayoutBegin.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View arg0) {
		// With no callback registered, a tap does nothing at all: no event, no callback, and the
		// panels keep their current visibility.
		if(mOnClick!=null){
			// analytics event, only for the main app package
			if("com.velverio.iqdii".equals(BaseApplaction.curentPKGName))	{
				Map<String,String> maps = new HashMap<String,String>();
				maps.put("点击次数", "");
				maps.put("独立用户数", "");
				b.a(context, "clickMarket_refresh", maps);
			}
			// setLoading runs after the callback returns, so it overrides any panel change the
			// callback makes synchronously, such as an immediate setLoaded.
			mOnClick.onClickRefresh();
			setLoading();
		}
	}
	
	public void setRefreshListener(DTRefreshLogding.OnClick onClick){
		mOnClick=onClick;
	}

	/**
	 * A tap on the refresh button calls the listener's startRefresh.
	 */
	public void setRefreshListener(final RefreshListener listener){
		// Wraps the listener in an OnClick so both overloads share mOnClick, and whichever is
		// called last wins. A null listener fails only when the button is tapped.
		mOnClick=new OnClick() {

			@Override
			public void onClickRefresh() {
				listener.startRefresh();
			}
		};
	}

	public Button getmBtmLoadingBegin() {
		return mBtmLoadingBegin;
	}

	/**
	 * Only swaps the stored reference; the inflated button keeps this view as its click listener
	 * and stays in the layout.
	 */
	public void setmBtmLoadingBegin(Button mBtmLoadingBegin) {
		this.mBtmLoadingBegin = mBtmLoadingBegin;
	}

	public interface OnClick
	{
		public void onClickRefresh();
	}

	/**
	 * Refresh callback by its start; initRefresh is the listener's own.
	 */
	public interface RefreshListener
	{
		public void startRefresh();
		public void initRefresh();
	}
}
