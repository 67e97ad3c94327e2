/*
 * Shows a loading spinner, a failure panel, or neither inside this LinearLayout. Each constructor
 * runs init, which inflates the wrapper, finds both panels and the spinner image, starts the frame
 * animation once and adds the wrapper as a child. After that the three setters only change the
 * visibility of the two panels, so they can be called in any order.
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

public class DTLogdingLinearLayoutStock extends LinearLayout{
	private LayoutInflater mLayoutInflater;
	private RelativeLayout mRelativeLayoutWraping;
	private RelativeLayout mRelativeLayoutLoading;
	private RelativeLayout mRelativeLayoutFail;
	private ImageView mImageViewLoading;

	public DTLogdingLinearLayoutStock(Context context) {
		super(context);
		init(context);
	}

	public DTLogdingLinearLayoutStock(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		mLayoutInflater = LayoutInflater.from(context);
		// Inflating with a null root drops the layout params declared on the XML root, which is
		// why explicit MATCH_PARENT params are built below and passed to addView.
		mRelativeLayoutWraping = (RelativeLayout) mLayoutInflater.inflate(R.layout.ly_comm_loading_stock, null);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mImageViewLoading = (ImageView) mRelativeLayoutWraping.findViewById(R.id.iv_loading);
		mRelativeLayoutLoading = (RelativeLayout) mRelativeLayoutWraping.findViewById(R.id.rl_loading_rotate);
		mRelativeLayoutFail = (RelativeLayout) mRelativeLayoutWraping.findViewById(R.id.rl_loading_faill);
		mImageViewLoading.setBackgroundResource(R.anim.loading_rotate);
		// The cast holds only while R.anim.loading_rotate is a frame animation; any other drawable
		// type throws ClassCastException here.
		AnimationDrawable mAnimationDrawable = (AnimationDrawable) mImageViewLoading.getBackground();
		mAnimationDrawable.start();
		addView(mRelativeLayoutWraping, params);
	}
	
	public void setLoading(){
		mRelativeLayoutLoading.setVisibility(View.VISIBLE);
		mRelativeLayoutFail.setVisibility(View.GONE);
	}
	
	/**
	 * Hides both panels; the wrapper stays attached but shows neither spinner nor failure view.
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
