/*
 * Loading placeholder that inflates a shared layout to fill this view, starts its frame animation
 * once, and then switches between a loading panel and a failure panel. setLoading shows the
 * loading panel, setLoadFail shows the failure panel, and setLoadSuceess hides both. These setters
 * change visibility only and leave the animation running.
 */
package com.velverio.iqdii.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velverio.iqdii.R;

/**
 * 加载中的统一样式的控件
 *
 */
public class DTLogdingLinearLayout extends LinearLayout {

	private ImageView mImageViewLoading;
	private LayoutInflater mLayoutInflater;
	private RelativeLayout mRelativeLayoutWraping;
	private RelativeLayout mRelativeLayoutLoading;
	private RelativeLayout mRelativeLayoutFail;
	
	public DTLogdingLinearLayout(Context context) {
		super(context);
		init(context);
	}
	
	public DTLogdingLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context){

		mLayoutInflater=LayoutInflater.from(context);
		// Inflated without a parent, so the root's own layout params are not applied; the
		// fill-parent params are passed to addView instead.
		mRelativeLayoutWraping=(RelativeLayout)mLayoutInflater.inflate(R.layout.ly_comm_loading, null);
		
		RelativeLayout.LayoutParams layoutParams =  new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);

		
		mImageViewLoading=(ImageView)mRelativeLayoutWraping.findViewById(R.id.iv_loading);
		
		mRelativeLayoutLoading=(RelativeLayout)mRelativeLayoutWraping.findViewById(R.id.rl_loading_rotate);
		mRelativeLayoutFail=(RelativeLayout)mRelativeLayoutWraping.findViewById(R.id.rl_loading_faill);
	
		// The background resource must give an AnimationDrawable for the cast below; it starts
		// here, from each constructor.
		mImageViewLoading.setBackgroundResource(R.anim.loading_rotate);
		AnimationDrawable animationDrawable=(AnimationDrawable)mImageViewLoading.getBackground();
		animationDrawable.start();
		

		addView(mRelativeLayoutWraping,layoutParams);
	}
	
	public void setLoadFail(){
		mRelativeLayoutLoading.setVisibility(View.GONE);
		mRelativeLayoutFail.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The listener fires on clicks anywhere in the failure panel, and none of the state setters
	 * replaces it.
	 */
	public void setLoadFailListners(View.OnClickListener onClick){
		mRelativeLayoutFail.setOnClickListener(onClick);
	}
	
	public void setLoadSuceess(){
		mRelativeLayoutLoading.setVisibility(View.GONE);
		mRelativeLayoutFail.setVisibility(View.GONE);
	}
	public void setLoading(){
		mRelativeLayoutLoading.setVisibility(View.VISIBLE);
		mRelativeLayoutFail.setVisibility(View.GONE);
	}
	
}
