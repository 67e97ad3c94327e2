/*
 * Shows a quote panel for a single stock from the layout market_view_stockinfo_us: initViews binds
 * thirteen text views by their _us ids, and setData writes QT fields into them through GCUtil
 * formatters. Price, change and change percent are styled through setTextStock4 using
 * GCUtil.upOrDown; the other fields use plain setText. Year high and low come from getH52/getL52
 * through handleStr, and volume gets the 股 suffix. As in the sibling views, the GCUtil instance is
 * built before the constructor's setData call.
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

public class StockUSInfoView extends LinearLayout {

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
     * Views are bound before the formatter is created; with mqt still null the final setData call
     * changes nothing.
     */
    public StockUSInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.market_view_stockinfo_us, this);
        //获取View
        initViews();
        mGcUtil = new GCUtil(context);
        setData(mqt);
    }

    public StockUSInfoView(Context context) {
        super(context);
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.market_view_stockinfo_us, this);
        //获取View
        initViews();
        mGcUtil = new GCUtil(context);
        setData(mqt);
    }

    private void initViews() {
        mTvXJ = (TextView) findViewById(R.id.tv_xj_us);//现价
        mTvZD = (TextView) findViewById(R.id.tv_zd_us);//涨跌
        mTvZDF = (TextView) findViewById(R.id.tv_zdf_us);//涨跌幅
        mTvJK = (TextView) findViewById(R.id.tv_jk_us);//今开
        mTvZS = (TextView) findViewById(R.id.tv_zs_us);//昨收
        mTvCJL = (TextView) findViewById(R.id.tv_cjl_us);//成交量
        mTvHSL = (TextView) findViewById(R.id.tv_hsl_us);//换手率
        mTvZG = (TextView) findViewById(R.id.tv_zg_us);//最高
        mTvZDJ = (TextView) findViewById(R.id.tv_zdj_us);//最低价
        mTvCJE = (TextView) findViewById(R.id.tv_cje_us);//成交额
        mTvNP = (TextView) findViewById(R.id.tv_np_us);//年高
        mTvWP = (TextView) findViewById(R.id.tv_wp_us);//年低
        mTvSZ= (TextView) findViewById(R.id.tv_sz_us);//市值
        // invalidate only requests a redraw; no quote text is shown until setData receives a
        // non-null QT.
        invalidate();
    }

    /**
     * A null quote is ignored and the current text stays; otherwise the quote is kept in mqt and
     * each field is rewritten.
     */
    public void setData(QT quote2) {
        if (quote2 != null) {
            this.mqt = quote2;
            //现价
            mGcUtil.setTextStock4(mTvXJ, mGcUtil.handleZeroForTypeLine(quote2.getXj()), false, GCUtil.upOrDown(quote2.getZdf()));
            //涨跌
            mGcUtil.setTextStock4(mTvZD, mGcUtil.handleZD(quote2.getZd()), false, GCUtil.upOrDown(quote2.getZd()));
            //涨跌幅
            mGcUtil.setTextStock4(mTvZDF, mGcUtil.handleZDF(quote2.getZdf()), false, GCUtil.upOrDown(quote2.getZdf()));
            //今开
            mTvJK.setText(mGcUtil.handleZeroForTypeLine(quote2.getJk()));
            // Volume is formatted by handleZL with 股, the share unit, appended.
            mTvCJL.setText(mGcUtil.handleZL(quote2.getZl()) + "股");
            //昨收
            mTvZS.setText(mGcUtil.handleZeroForTypeLine(quote2.getZs()));
            //最高
            mTvZG.setText(mGcUtil.handleZeroForTypeLine(quote2.getHi()));
            //最低
            mTvZDJ.setText(mGcUtil.handleZeroForTypeLine(quote2.getLo()));
            mTvHSL.setText(mGcUtil.handleSZ(quote2.getSz()));
            mTvCJE.setText(mGcUtil.handleZeroForTypeLine(quote2.getSy()));
            //年高
            mTvNP.setText(mGcUtil.handleStr(quote2.getH52()));
            //年低
            mTvWP.setText(mGcUtil.handleStr(quote2.getL52()));
            // The tv_sz_us view shows getMgsy, formatted with handleZeroForTypeZero rather than
            // the handleZeroForTypeLine used for prices.
            mTvSZ.setText(mGcUtil.handleZeroForTypeZero(quote2.getMgsy()));
        }
    }
}
