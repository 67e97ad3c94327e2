/*
 * Base class for table-style market views. Subclasses supply the row count, a content view per
 * column and each column's header text, while the base keeps the context and a LayoutInflater made
 * from it. It also provides two placeholder views, an animated loading view and an empty view,
 * both full width and 400 pixels high.
 */
package com.velverio.iqdii.market.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velverio.iqdii.R;

public abstract class TableAdapter {
    protected LayoutInflater inflater;
    protected Context mContext;
    
	public TableAdapter(Context context) {
		this.mContext = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * 获取数据的条数
	 */
	public abstract int getCount();
	
	/**
	 * 根据列的下标获取数据
	 * @param col 列的下标
	 */
	public abstract View getContentView(int col);
	

	/**
	 * 获取列表头部
	 * @param col 列的下标
	 */
	public abstract String getHeadLabel(int col);
	
	/**
	 * 获取Loading的显示布局
	 */
	public View getLoadingView() {
    	View loadingView = inflater.inflate(R.layout.market_view_loading, null);
    	ImageView ivLoading = (ImageView) loadingView.findViewById(R.id.iv_loading);
    	// The cast needs the iv_loading image in market_view_loading to hold an AnimationDrawable,
    	// and start() runs the frame animation before the view is returned.
    	AnimationDrawable ad = (AnimationDrawable)ivLoading.getDrawable();
    	ad.start();
    	loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
		return loadingView;
	}
	
	/**
	 * 获取空数据的显示布局
	 */
	public View getEmptyView() {
		View emptyView = inflater.inflate(R.layout.market_view_empty, null);
		emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
		return emptyView;
	}

}
