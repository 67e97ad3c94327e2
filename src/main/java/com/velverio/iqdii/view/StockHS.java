/*
 * Draws a stock quote summary panel. refresh stores a StockHSDetails and posts a redraw, and
 * onDraw paints a top block followed by three label-value rows. With no details it draws resource
 * labels with placeholder strings; otherwise each field is formatted through mGcUtil first. Each
 * drawing call returns a vertical position that the next row takes as its last argument, so the
 * rows stack in call order.
 */
package com.velverio.iqdii.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.velverio.iqdii.R;

public class StockHS extends BaseView {

    public StockHS(Context context) {
        super(context);
    }

    public StockHS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockHS(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The field is public, so it can be assigned directly, but that requests no redraw; refresh
     * sets it and posts one.
     */
    public StockHSDetails mStockHSDetails;

    @Override
    protected void onDraw(Canvas canvas) {

        //背景
        canvas.drawColor(getResources().getColor(R.color.comm_top_tab_backgroud_blank_style));

        // Called on every draw, before WIDTH is passed to the row helpers below.
        initWidthAndHeight();

        // null, the state before refresh is first called, selects the placeholder output.
        if (mStockHSDetails == null) {
            int top = drawTopTxt(canvas, WIDTH, getStringByRes(R.string.nul), getStringByRes(R.string.nul), getStringByRes(R.string.nul)
                    , getStringByRes(R.string.jk_txt), getStringByRes(R.string.zs_txt), getStringByRes(R.string.nul)
                    , getStringByRes(R.string.nul), getStringByRes(R.string.zl_txt), getStringByRes(R.string.hs_txt)
                    , getStringByRes(R.string.nul), getStringByRes(R.string.nul), null);

            //最高
            top = drawLineTxt(canvas, WIDTH, getStringByRes(R.string.hi_txt), getStringByRes(R.string.nul), getStringByRes(R.string.lo_txt)
                    , getStringByRes(R.string.nul), getStringByRes(R.string.ze_txt), getStringByRes(R.string.nul), top);

            // 内盘
            top = drawLineTxt(canvas, WIDTH, getStringByRes(R.string.np_txt), getStringByRes(R.string.nul), getStringByRes(R.string.wp_txt)
                    , getStringByRes(R.string.nul), getStringByRes(R.string.sz_txt), getStringByRes(R.string.nul), top);

            //市盈率
            drawLineTxt(canvas, WIDTH, getStringByRes(R.string.sy_txt), getStringByRes(R.string.nul), getStringByRes(R.string.zf_txt)
                    , getStringByRes(R.string.nul), getStringByRes(R.string.lt_txt), getStringByRes(R.string.nul), top);

        } else {
            // Volume gets the 手 unit suffix unless the formatter returned either placeholder form,
            // "- -" or "--".
            String handleZL = mGcUtil.handleZL(mStockHSDetails.zl);
            if (!"- -".equals(handleZL) && !"--".equals(handleZL)) {
                handleZL = handleZL + "手";
            }
            // The top block takes the latest price, change and change rate, then labels and values
            // for open, previous close, volume and turnover. The change rate is passed again as
            // the last argument, where the placeholder branch passes null.
            int top = drawTopTxt(canvas, WIDTH, mGcUtil.handleZeroForTypeLine(mStockHSDetails.xj), mGcUtil.handleZD(mStockHSDetails.zd)
                    , mGcUtil.handleZDF(mStockHSDetails.zdf), "今开", "昨收", mGcUtil.handleZeroForTypeLine(mStockHSDetails.jk)
                    , mGcUtil.handleZeroForTypeLine(mStockHSDetails.zs), "成交量", "换手率", handleZL
                    , mGcUtil.handleHS(mStockHSDetails.hs), mGcUtil.handleZDF(mStockHSDetails.zdf));

            //最高
            top = drawLineTxt(canvas, WIDTH, getStringByRes(R.string.hi_txt), mGcUtil.handleZeroForTypeLine(mStockHSDetails.hi), getStringByRes(R.string.lo_txt)
                    , mGcUtil.handleZeroForTypeLine(mStockHSDetails.lo), getStringByRes(R.string.ze_txt), mGcUtil.handleZE(mStockHSDetails.ze), top);

            // 内盘
            top = drawLineTxt(canvas, WIDTH, getStringByRes(R.string.np_txt), mGcUtil.handleNWP(mStockHSDetails.np), getStringByRes(R.string.wp_txt)
                    , mGcUtil.handleNWP(mStockHSDetails.wp), getStringByRes(R.string.sz_txt), mGcUtil.handleSZ(mStockHSDetails.sz), top);

            //市盈率
            handleZL = mGcUtil.handleZF(mStockHSDetails.zf);

            // handleZL is reused here and now holds the formatted zf value shown in this last row.
            drawLineTxt(canvas, WIDTH, getStringByRes(R.string.sy_txt), mGcUtil.handleZeroForTypeLine(mStockHSDetails.sy), getStringByRes(R.string.zf_txt)
                    , handleZL, getStringByRes(R.string.lt_txt), mGcUtil.handleLT(mStockHSDetails.lt), top);
        }
    }

    /**
     * postInvalidate lets this be called off the UI thread. The object is kept by reference, so
     * later changes to its fields show up at the next draw.
     */
    public void refresh(StockHSDetails mStockHSDetails) {
        this.mStockHSDetails = mStockHSDetails;
        postInvalidate();
    }

    /**
     * This is an inner class, not static, so it must be created through a StockHS instance, e.g.
     * stockHS.new StockHSDetails().
     */
    public class StockHSDetails {

        public String xj;// 最新价

        public String zd;// 涨跌

        public String zdf;// 涨跌幅

        public String jk;// 今开

        public String zs;// 昨收

        public String hs;// 换手

        public String hi;// 最高

        public String lo;// 最低

        public String ze;// 总额

        public String zl;// 总量

        public String np;// 内盘

        public String wp;// 外盘

        public String sz;// 市值

        public String sy;// 市盈率

        public String zf;

        public String lt;// 流通市值

        /**
         * Every field starts as "- -", so an object that is only partly filled has no null fields.
         */
        public StockHSDetails() {
            xj = "- -";
            zd = "- -";
            zdf = "- -";
            jk = "- -";
            zs = "- -";
            hs = "- -";
            hi = "- -";
            lo = "- -";
            ze = "- -";
            zl = "- -";
            np = "- -";
            wp = "- -";
            sz = "- -";
            sy = "- -";
            zf = "- -";
            lt = "- -";
        }
    }
}
