/*
 * Fills a panel of sixteen fields from one quote object, after inflating market_view_stockinfo_hk
 * and looking up each TextView. setData is the only entry point. Price, change and change percent
 * go through setTextStock4 with an up/down flag, and the rest get plain text from GCUtil
 * formatters. A null quote is ignored and the fields keep what they showed.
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

public class StockHKInfoView extends LinearLayout {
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
	 * Last non-null quote passed to setData; it starts null.
	 */
	private QT mqt;

	private GCUtil mGcUtil;

	public StockHKInfoView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.market_view_stockinfo_hk,
				this, true);
		initViews();
		// setData dereferences mGcUtil for any non-null quote, so it must be created before that
		// call.
		mGcUtil = new GCUtil(context);
		// mqt is still null here, so this call returns without changing any view.
		setData(mqt);
	}

	public StockHKInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.market_view_stockinfo_hk, this, true);
		initViews();
		mGcUtil = new GCUtil(context);
		setData(mqt);
	}

	private void initViews() {
		mTvXJ = (TextView) findViewById(R.id.tv_xj_hk);
		mTvZD = (TextView) findViewById(R.id.tv_zd_hk);
		mTvZDF = (TextView) findViewById(R.id.tv_zdf_hk);
		mTvJK = (TextView) findViewById(R.id.tv_jk_hk);
		mTvZS = (TextView) findViewById(R.id.tv_zs_hk);
		mTvCJL = (TextView) findViewById(R.id.tv_cjl_hk);
		mTvHSL = (TextView) findViewById(R.id.tv_hsl_hk);
		mTvZG = (TextView) findViewById(R.id.tv_zg_hk);
		mTvZDJ = (TextView) findViewById(R.id.tv_zdj_hk);
		mTvCJE = (TextView) findViewById(R.id.tv_cje_hk);
		mTvNP = (TextView) findViewById(R.id.tv_np_hk);
		mTvWP = (TextView) findViewById(R.id.tv_wp_hk);
		mTvSZ = (TextView) findViewById(R.id.tv_sz_hk);
		mTvSYL = (TextView) findViewById(R.id.tv_syl_hk);
		mTvZF = (TextView) findViewById(R.id.tv_zf_hk);
		mTvLTSZ = (TextView) findViewById(R.id.tv_ltsz_hk);
	}

	public void setData(QT mqt) {
		if (mqt != null) {
			this.mqt = mqt;
			// The colour flag for the current price comes from zdf, not from the price itself, so
			// the price follows the same up/down state as the change-percent field.
			mGcUtil.setTextStock4(mTvXJ, mGcUtil.handleZeroForTypeLine(mqt.getXj()), false, GCUtil.upOrDown(mqt.getZdf()));
			mGcUtil.setTextStock4(mTvZD, mGcUtil.handleZD(mqt.getZd()), false, GCUtil.upOrDown(mqt.getZd()));
			mGcUtil.setTextStock4(mTvZDF, mGcUtil.handleZDF(mqt.getZdf()), false, GCUtil.upOrDown(mqt.getZdf()));
			mTvJK.setText(mGcUtil.handleZeroForTypeLine(mqt.getJk()));
			
			// The shares unit 股 is appended after formatting, so it appears even if handleZL
			// returns an empty string.
			String cjlStr =	mGcUtil.handleZL(mqt.getZl()) + "股";
			mTvCJL.setText(cjlStr);
			
			mTvZS.setText(mGcUtil.handleZeroForTypeLine(mqt.getZs()));
			mTvZG.setText(mGcUtil.handleZeroForTypeLine(mqt.getHi()));
			mTvZDJ.setText(mGcUtil.handleZeroForTypeLine(mqt.getLo()));
			// Several fields below take values whose getters differ from the field names; for
			// example, mTvHSL shows lt via handleSZ and mTvWP shows hs via handleHS. Check the
			// getter on each line rather than the field name.
			mTvNP.setText(mGcUtil.handleZE(mqt.getZe()));
			mTvHSL.setText(mGcUtil.handleSZ(mqt.getLt()));
			mTvSZ.setText(mGcUtil.handleZeroForTypeLine(mqt.getSy()));
			mTvCJE.setText(mGcUtil.handleZF(mqt.getZf()));
			mTvSYL.setText(mGcUtil.handleZeroForTypeLine(mqt.getH52()));
			mTvZF.setText(mGcUtil.handleZeroForTypeLine(mqt.getL52()));
			mTvLTSZ.setText(mGcUtil.handleZX(mqt.getZx()));
			mTvWP.setText(mGcUtil.handleHS(mqt.getHs()));
		}
	}
}
