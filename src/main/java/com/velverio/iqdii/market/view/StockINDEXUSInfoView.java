/*
 * Displays a quote snapshot for one index as a grid of text views: the layout
 * market_view_indexinfo_us is inflated into this LinearLayout, initViews looks up the ten text
 * views it fills, and setData copies fields from a QT bean into them. Every value passes through a
 * GCUtil formatter, and price, change and change percent also get an up/down style via
 * setTextStock4. Both constructors create the GCUtil instance after the views are bound. New data
 * appears only when a caller invokes setData again.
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

public class StockINDEXUSInfoView extends LinearLayout {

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

    /**
     * Inflates the layout with this view as parent, binds the text views, then creates the
     * formatter; mqt is still null here, so the closing setData call leaves the text views as
     * inflated.
     */
    public StockINDEXUSInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.market_view_indexinfo_us, this);
        //获取View
        initViews();
        mGcUtil = new GCUtil(context);
        setData(mqt);
    }

    /**
     * Same steps as the attribute constructor, for creating the view from code.
     */
    public StockINDEXUSInfoView(Context context) {
        super(context);
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.market_view_indexinfo_us, this);
        //获取View
        initViews();
        mGcUtil = new GCUtil(context);
        setData(mqt);
    }

    private void initViews() {
        mTvXJ = (TextView) findViewById(R.id.tv_xj_index_us);//现价
        mTvZD = (TextView) findViewById(R.id.tv_zd_index_us);//涨跌
        mTvZDF = (TextView) findViewById(R.id.tv_zdf_index_us);//涨跌幅
        mTvJK = (TextView) findViewById(R.id.tv_jk_index_us);//今开
        mTvZS = (TextView) findViewById(R.id.tv_zs_index_us);//昨收
        mTvCJL = (TextView) findViewById(R.id.tv_cjl_index_us);//成交量
        mTvZG = (TextView) findViewById(R.id.tv_zg_index_us);//最高
        mTvZDJ = (TextView) findViewById(R.id.tv_zdj_index_us);//最低价
        mTvNP = (TextView) findViewById(R.id.tv_np_index_us);//年高
        mTvWP = (TextView) findViewById(R.id.tv_wp_index_us);//年低

    }

    /**
     * A null quote is ignored, so the last shown values stay on screen. The current price takes
     * its up/down style from upOrDown applied to zdf, while change and change percent each use
     * their own value; the remaining fields are plain setText calls through handleZeroForTypeLine.
     */
    public void setData(QT quote2) {
        if(quote2 != null) {
            this.mqt = quote2;
            //现价
            mGcUtil.setTextStock4(mTvXJ, mGcUtil.handleZeroForTypeLine(quote2.getXj()), false, GCUtil.upOrDown(quote2.getZdf()));
            //涨跌
            mGcUtil.setTextStock4(mTvZD, mGcUtil.handleZD(quote2.getZd()), false, GCUtil.upOrDown(quote2.getZd()));
            //涨跌幅
            mGcUtil.setTextStock4(mTvZDF, mGcUtil.handleZDF(quote2.getZdf()), false, GCUtil.upOrDown(quote2.getZdf()));
            //今开
            mTvJK.setText(mGcUtil.handleZeroForTypeLine(quote2.getJk()));
            //昨收
            mTvZS.setText(mGcUtil.handleZeroForTypeLine(quote2.getZs()));
            //最高
            mTvZG.setText(mGcUtil.handleZeroForTypeLine(quote2.getHi()));
            //最低
            mTvZDJ.setText(mGcUtil.handleZeroForTypeLine(quote2.getLo()));
            //年高
            mTvNP.setText(mGcUtil.handleZeroForTypeLine(quote2.getH52()));
            //年低
            mTvWP.setText(mGcUtil.handleZeroForTypeLine(quote2.getL52()));
            //成交量
            String cjl = mGcUtil.handleZL(quote2.getZl());
            // Volume is formatted by handleZL and then passed through addGU, whereas StockInfoView
            // and StockUSInfoView append a unit character directly.
            cjl = mGcUtil.addGU(cjl);
            mTvCJL.setText(cjl);
        }
    }
}
