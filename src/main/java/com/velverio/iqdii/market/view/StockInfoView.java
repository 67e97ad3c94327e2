/*
 * Shows a full stock quote panel: the layout market_view_stockinfo_a is inflated, initViews binds
 * sixteen text views, and setData fills each from a QT bean through a GCUtil formatter. Price,
 * change and change percent go through setTextStock4 with a direction from GCUtil.upOrDown, the
 * rest through plain setText. Beyond the index view it also fills turnover rate, traded amount,
 * market value, P/E ratio, amplitude and float market value, and its year high and low come from
 * getNp/getWp via handleNWP. The constructors create the formatter before setData is first called.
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

public class StockInfoView extends LinearLayout {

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
    private TextView mTvSYL;
    private TextView mTvZF;
    private TextView mTvLTSZ;
    private GCUtil mGcUtil;

    /**
     * Inflation must come before initViews, since findViewById only finds ids that are already
     * inflated into this view.
     */
    public StockInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.market_view_stockinfo_a, this);
        //获取View
        initViews();
        mGcUtil = new GCUtil(context);
        setData(mqt);
    }

    public StockInfoView(Context context) {
        super(context);
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.market_view_stockinfo_a, this);
        //获取View
        initViews();
        mGcUtil = new GCUtil(context);
        setData(mqt);
    }

    /**
     * Each id must exist in market_view_stockinfo_a; a missing one leaves its field null, and
     * setData would then throw a NullPointerException on that field.
     */
    private void initViews() {
        mTvXJ = (TextView) findViewById(R.id.tv_xj);//现价
        mTvZD = (TextView) findViewById(R.id.tv_zd);//涨跌
        mTvZDF = (TextView) findViewById(R.id.tv_zdf);//涨跌幅
        mTvJK = (TextView) findViewById(R.id.tv_jk);//今开
        mTvZS = (TextView) findViewById(R.id.tv_zs);//昨收
        mTvCJL = (TextView) findViewById(R.id.tv_cjl);//成交量
        mTvHSL = (TextView) findViewById(R.id.tv_hsl);//换手率
        mTvZG = (TextView) findViewById(R.id.tv_zg);//最高
        mTvZDJ = (TextView) findViewById(R.id.tv_zdj);//最低价
        mTvCJE = (TextView) findViewById(R.id.tv_cje);//成交额
        mTvNP = (TextView) findViewById(R.id.tv_np);//年高
        mTvWP = (TextView) findViewById(R.id.tv_wp);//年低
        mTvSZ= (TextView) findViewById(R.id.tv_sz);//市值
        mTvSYL = (TextView) findViewById(R.id.tv_syl);//市盈率
        mTvZF = (TextView) findViewById(R.id.tv_zf);//振幅
        mTvLTSZ = (TextView) findViewById(R.id.tv_ltsz);//流动市值

    }

    /**
     * Null input is skipped and the previous values stay; a non-null quote is kept in mqt and
     * every bound text view is overwritten.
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
            String cjl = mGcUtil.handleZL(quote2.getZl());
            // Appends 手, the board-lot unit, to the formatted volume; the US view appends 股
            // instead.
            cjl += "手";
            mTvCJL.setText(cjl);
            // Turnover rate gets its own formatter, handleHS.
            mTvHSL.setText(mGcUtil.handleHS(quote2.getHs()));
            //最高
            mTvZG.setText(mGcUtil.handleZeroForTypeLine(quote2.getHi()));
            //最低
            mTvZDJ.setText(mGcUtil.handleZeroForTypeLine(quote2.getLo()));
            //成交额
            mTvCJE.setText(mGcUtil.handleZE(quote2.getZe()));
            //年高
            mTvNP.setText(mGcUtil.handleNWP(quote2.getNp()));
            //年低
            mTvWP.setText(mGcUtil.handleNWP(quote2.getWp()));
            // Market value, amplitude and float market value each use their own GCUtil formatter,
            // while P/E shares handleZeroForTypeLine with the price fields.
            mTvSZ.setText(mGcUtil.handleSZ(quote2.getSz()));
            mTvSYL.setText(mGcUtil.handleZeroForTypeLine(quote2.getSy()));// 市盈率
            mTvZF.setText(mGcUtil.handleZF(quote2.getZf()));//振幅
            mTvLTSZ.setText(mGcUtil.handleLT(quote2.getLt()));//流动市值
        }
    }
}
