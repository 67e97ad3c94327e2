/*
 * Ranking-table adapter that reports zero pages, no labels and no content views to its
 * TableAdapter base. setZFBView only records the codes of the first three columns of a gainers
 * list into code1 to code3. The other ranking setters take no data and change nothing. The string
 * and int constants name index types and list types of the ranking API.
 */
package com.velverio.iqdii.market.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.velverio.iqdii.datamanager.bean.Cols;
import com.velverio.iqdii.datamanager.bean.ResGetStockList;

import java.util.ArrayList;

/**
 * Table View 滑动表格适配器
 *
 */
public class TableRankAdapter extends TableAdapter {

    private LinearLayout mLlStockZFB;
    private LinearLayout mLlStockDFB;
    private LinearLayout mLlStockHSL;
    private LinearLayout mLlStockCJE;
    private ResGetStockList mZFBData;
    private ResGetStockList mDFBData;
    private ResGetStockList mHSLData;
    private ResGetStockList mCJEData;
    /**
     * Filled only by setZFBView from the first three column entries; all three stay null until it
     * runs.
     */
    private String code1, code2, code3;
    /**
     * 指数类型
     *
     */
    public static final String TYPE_INDEX_HK = "IHK";
    public static final String TYPE_INDEX_US = "IUS";
    public static final String TYPE_INDEX_A = "IA";

    /**
     * 列表接口中列表类型-涨幅榜
     *
     */
    public static final int LISTT_TYPE_ZFB = 1;
    /**
     * 列表接口中列表类型-跌幅榜
     *
     */
    public static final int LISTT_TYPE_DFB = 2;
    /**
     * 列表接口中列表类型-换手率榜
     *
     */
    public static final int LISTT_TYPE_HSL = 3;
    /**
     * 列表接口中列表类型-成交额榜
     *
     */
    public static final int LISTT_TYPE_CJE = 4;

    public TableRankAdapter(Context context, String type) {
        super(context);
    }

    /**
     * Zero pages, a null label and a null view are returned for every position.
     */
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public String getHeadLabel(int position) {
        return null;
    }

    @Override
    public View getContentView(int position) {
        return null;
    }

    /**
     * 设置排行榜涨幅榜数据
     */
    public void setZFBView(final ResGetStockList zfbData) {

        // zfbData and its column list must be non-null, or a NullPointerException is thrown here
        // or on the next line.
        zfbData.getList();
        ArrayList<Cols> cols = zfbData.getCols();
        // With three or more columns, code1 to code3 end up as the codes of columns 0, 1 and 2.
        // Case 1 has no break, so it also writes column 1's code into code3; with exactly two
        // columns, code3 keeps that value.
        for (int i = 0; i < cols.size(); i++) {
            String code = cols.get(i).getCode();
            switch (i) {
                case 0:
                    code1 = code;
                    break;
                case 1:
                    code2 = code;
                case 2:
                    code3 = code;
                    break;
                default:
                    break;
            }

        }
    }


    /**
     * 设置排行榜跌幅榜数据
     */
    public void setDFBView() {

    }


    /**
     * 设置排行榜换手率数据
     */
    public void setHSLView() {

    }

    /**
     * 设置排行榜成交额榜数据
     */
    public void setCJEView() {

    }
}
