/*
 * Holds a news-specific loading layout in this LinearLayout and switches it between spinning,
 * failed and a state with both panels hidden. Each constructor calls init, which inflates
 * ly_comm_loading_stock_news, keeps references to the two panels, starts the spinner's frame
 * animation once and attaches the wrapper. The setters only toggle the visibility of the two kept
 * panels.
 */
package com.velverio.iqdii.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velverio.iqdii.R;

public class DTLogdingStockNews extends LinearLayout{
	private LayoutInflater mLayoutInflater;
	private RelativeLayout mRelativeLayoutWraping;
	private RelativeLayout mRelativeLayoutLoading;
	private RelativeLayout mRelativeLayoutFail;
	private ImageView mImageViewLoading;

	public DTLogdingStockNews(Context context) {
		super(context);
		init(context);
	}

	public DTLogdingStockNews(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		mLayoutInflater = LayoutInflater.from(context);
		// A null root means the XML root's own layout params are lost, so addView gets
		// MATCH_PARENT params built by hand.
		mRelativeLayoutWraping = (RelativeLayout) mLayoutInflater.inflate(R.layout.ly_comm_loading_stock_news, null);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mImageViewLoading = (ImageView) mRelativeLayoutWraping.findViewById(R.id.iv_loading);
		mRelativeLayoutLoading = (RelativeLayout) mRelativeLayoutWraping.findViewById(R.id.rl_loading_rotate);
		mRelativeLayoutFail = (RelativeLayout) mRelativeLayoutWraping.findViewById(R.id.rl_loading_faill);
		mImageViewLoading.setBackgroundResource(R.anim.loading_rotate);
		// Throws ClassCastException unless loading_rotate resolves to a frame animation drawable.
		AnimationDrawable mAnimationDrawable = (AnimationDrawable) mImageViewLoading.getBackground();
		mAnimationDrawable.start();
		addView(mRelativeLayoutWraping, params);
	}
	
	public void setLoading(){
		mRelativeLayoutLoading.setVisibility(View.VISIBLE);
		mRelativeLayoutFail.setVisibility(View.GONE);
	}
	
	/**
	 * Neither panel is visible afterwards, but the wrapper remains in the layout.
	 */
	public void setLoadSuceess(){
		mRelativeLayoutLoading.setVisibility(View.GONE);
		mRelativeLayoutFail.setVisibility(View.GONE);
	}

	public void setLoadFail(){
		mRelativeLayoutLoading.setVisibility(View.GONE);
		mRelativeLayoutFail.setVisibility(View.VISIBLE);
	}

}
