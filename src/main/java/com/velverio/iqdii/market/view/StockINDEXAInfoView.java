/*
 * Fills an index quote panel of thirteen fields from market_view_indexinfo_a, in the same order as
 * the other info views here: inflate, look up views, create GCUtil, then call setData. Price,
 * change and change percent get up/down styling through setTextStock4. The remaining fields are
 * plain text from GCUtil formatters, and three of them share handleZJPJDJ. A null quote leaves
 * every field unchanged.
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

public class StockINDEXAInfoView  extends LinearLayout {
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

	private QT mqt;

	private GCUtil mGcUtil;

	public StockINDEXAInfoView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.market_view_indexinfo_a, this, true);
		initViews();
		mGcUtil = new GCUtil(context);
		// mqt is still null at this point, so this call changes nothing.
		setData(mqt);
	}

	public StockINDEXAInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.market_view_indexinfo_a, this, true);
		initViews();
		mGcUtil = new GCUtil(context);
		setData(mqt);
	}

	private void initViews() {
		mTvXJ = (TextView) findViewById(R.id.tv_xj_index_a);
		mTvZD = (TextView) findViewById(R.id.tv_zd_index_a);
		mTvZDF = (TextView) findViewById(R.id.tv_zdf_index_a);
		mTvJK = (TextView) findViewById(R.id.tv_jk_index_a);
		mTvZS = (TextView) findViewById(R.id.tv_zs_index_a);
		mTvCJL = (TextView) findViewById(R.id.tv_cjl_index_a);
		mTvHSL = (TextView) findViewById(R.id.tv_hsl_index_a);
		mTvZG = (TextView) findViewById(R.id.tv_zg_index_a);
		mTvZDJ = (TextView) findViewById(R.id.tv_zdj_index_a);
		mTvCJE = (TextView) findViewById(R.id.tv_cje_index_a);
		mTvNP = (TextView) findViewById(R.id.tv_np_index_a);
		mTvWP = (TextView) findViewById(R.id.tv_wp_index_a);
		mTvSZ = (TextView) findViewById(R.id.tv_sz_index_a);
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
			// mTvCJL receives ze and mTvHSL receives zf, not values that match their field names.
			mTvCJL.setText(mGcUtil.handleZE(mqt.getZe()));
			mTvHSL.setText(mGcUtil.handleZF(mqt.getZf()));
			
			// The three quote values csz, cpp and cxd all use the same formatter, handleZJPJDJ.
			mTvNP.setText(mGcUtil.handleZJPJDJ(mqt.getCsz()));
			mTvWP.setText(mGcUtil.handleZJPJDJ(mqt.getCpp()));
			mTvSZ.setText(mGcUtil.handleZJPJDJ(mqt.getCxd()));
			
			// Volume passes through handleStr before handleZL, a step StockHKInfoView skips, and
			// it is shown in mTvCJE.
			mTvCJE.setText(mGcUtil.handleZL(mGcUtil.handleStr(mqt.getZl())));
		}
	}
}
