/*
 * Fills an index quote panel from market_view_indexinfo_hk. Construction inflates the layout,
 * looks up fourteen TextViews, creates the shared GCUtil and calls setData, which does nothing
 * until a caller passes a non-null quote. Each non-null quote rewrites all fourteen looked-up
 * fields: three get up/down styling through setTextStock4, and the rest get plain text.
 */
package com.velverio.iqdii.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.QT;
import com.velverio.iqdii.util.GCUtil;

public class StockINDEXHKInfoView extends LinearLayout {
	private TextView mTvXJ;
    private TextView mTvZD;
    private TextView mTvZDF;
    private TextView mTvJK;
    private TextView mTvZS;
    private TextView mTvCJL;
    private TextView mTvHSL;
    private TextView mTvZG;
    private TextView mTvZDJ;
    private TextView mTvCJE;
    private TextView mTvNP;
    private TextView mTvWP;
    private TextView mTvSZ;
    private TextView mTvSYL;
    private TextView mTvZF;
    private TextView mTvLTSZ;
	/**
	 * Last non-null quote passed to setData. It starts null, so the setData call in each
	 * constructor changes nothing.
	 */
	private QT mqt;
	private GCUtil mGcUtil;

	public StockINDEXHKInfoView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.market_view_indexinfo_hk, this, true);
		initViews();
		mGcUtil = new GCUtil(context);
		setData(mqt);
	}

	public StockINDEXHKInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.market_view_indexinfo_hk, this, true);
		initViews();
		mGcUtil = new GCUtil(context);
		setData(mqt);
	}
	/**
	 * Runs after inflation so that the _index_hk ids resolve against the inflated children; each
	 * id must exist in market_view_indexinfo_hk.
	 */
	private void initViews() {
		mTvXJ = (TextView) findViewById(R.id.tv_xj_index_hk);
		mTvZD = (TextView) findViewById(R.id.tv_zd_index_hk);
		mTvZDF = (TextView) findViewById(R.id.tv_zdf_index_hk);
		mTvJK = (TextView) findViewById(R.id.tv_jk_index_hk);
		mTvZS = (TextView) findViewById(R.id.tv_zs_index_hk);
		mTvCJL = (TextView) findViewById(R.id.tv_cjl_index_hk);
		mTvHSL = (TextView) findViewById(R.id.tv_hsl_index_hk);
		mTvZG = (TextView) findViewById(R.id.tv_zg_index_hk);
		mTvZDJ = (TextView) findViewById(R.id.tv_zdj_index_hk);
		mTvNP = (TextView) findViewById(R.id.tv_np_index_hk);
		mTvWP = (TextView) findViewById(R.id.tv_wp_index_hk);
		mTvSYL = (TextView) findViewById(R.id.tv_syl_index_hk);
		mTvZF = (TextView) findViewById(R.id.tv_zf_index_hk);
		mTvLTSZ = (TextView) findViewById(R.id.tv_ltsz_index_hk);
	}

	public void setData(QT mqt) {
		if (mqt != null) {
			this.mqt = mqt;
			mGcUtil.setTextStock4(mTvXJ, mGcUtil.handleZeroForTypeLine(mqt.getXj()), false, GCUtil.upOrDown(mqt.getZdf()));
			mGcUtil.setTextStock4(mTvZD, mGcUtil.handleZD(mqt.getZd()), false, GCUtil.upOrDown(mqt.getZd()));
			mGcUtil.setTextStock4(mTvZDF, mGcUtil.handleZDF(mqt.getZdf()), false, GCUtil.upOrDown(mqt.getZdf()));
			mTvJK.setText(mGcUtil.handleZeroForTypeLine(mqt.getJk()));
			mTvZS.setText(mGcUtil.handleZeroForTypeLine(mqt.getZs()));
			mTvZG.setText(mGcUtil.handleZeroForTypeLine(mqt.getHi()));
			mTvZDJ.setText(mGcUtil.handleZeroForTypeLine(mqt.getLo()));
			// Here mTvNP and mTvWP show h52 and l52, whereas StockHKInfoView puts those values in
			// mTvSYL and mTvZF.
			mTvNP.setText(mGcUtil.handleZeroForTypeLine(mqt.getH52()));
			mTvWP.setText(mGcUtil.handleZeroForTypeLine(mqt.getL52()));
			
			mTvCJL.setText(mGcUtil.handleZE(mqt.getZe()));
			mTvHSL.setText(mGcUtil.handleZF(mqt.getZf()));
			// csz, cpp and cxd go through handleZJPJDJ, as in StockINDEXAInfoView, but are shown
			// in mTvSYL, mTvZF and mTvLTSZ instead of mTvNP, mTvWP and mTvSZ.
			mTvSYL.setText(mGcUtil.handleZJPJDJ(mqt.getCsz()));
			mTvZF.setText(mGcUtil.handleZJPJDJ(mqt.getCpp()));
			mTvLTSZ.setText(mGcUtil.handleZJPJDJ(mqt.getCxd()));
		}
	}

}
