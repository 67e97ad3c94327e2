/*
 * Builds four swipeable chart pages (intraday, daily, weekly and monthly bars) for one stock and
 * fills them from server responses. getContentView creates a chart view per position and keeps it
 * in a field. The matching set*Data method turns string rows into chart-library objects and pushes
 * them into that stored view. getContentView must therefore run for a position before its setter,
 * or the setter dereferences a null view. Every filled chart gets a click listener that opens
 * BigChartActivity with the stock code, type, change text and a chart index.
 */
package com.velverio.iqdii.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.bean.Ol;
import com.velverio.iqdii.datamanager.bean.QT;
import com.velverio.iqdii.datamanager.bean.Que;
import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;
import com.velverio.iqdii.market.BigChartActivity;
import com.velverio.iqdii.market.view.Price10View;
import com.velverio.iqdii.util.Utils;
import com.fennoto.smxtradechartview.model.DispStyle;
import com.fennoto.smxtradechartview.series.BarData;
import com.fennoto.smxtradechartview.series.BarList;
import com.fennoto.smxtradechartview.series.DisplayState;
import com.fennoto.smxtradechartview.series.IndexRange;
import com.fennoto.smxtradechartview.series.PlotData;
import com.fennoto.smxtradechartview.series.QuoteEntry;
import com.fennoto.smxtradechartview.view.SMXTradeChartView;

import java.util.ArrayList;

/**
 * Table View 滑动表格适配器
 *
 */
public class TableGraphAdapter extends TableAdapter {

    /**
     * Set only by getContentView, with each call replacing the previous view for that position;
     * the setters always draw into whichever view was built last.
     */
    private SMXTradeChartView mOlView;
    private SMXTradeChartView mDayView;
    private SMXTradeChartView mWeekView;
    private SMXTradeChartView mMonthView;
    private String currentCode;
    private int currentType;
    private String currentZDF;
    private Price10View price10View;
    /**
     * Each setter keeps the last non-null response it received here; setOlData reads its own copy
     * back while filling the intraday chart.
     */
    private ResGetStockBjAndFs mOlData;
    private ResGetStockBjAndFs mDayData;
    private ResGetStockBjAndFs mWeekData;
    private ResGetStockBjAndFs mMonthData;

    /**
     * Array order fixes the page positions used everywhere: 0 intraday, 1 daily, 2 weekly, 3
     * monthly; getCount is derived from its length.
     */
    private String[] labels = {"分时", "日K", "周K", "月K"};

    public TableGraphAdapter(Context context, String currentCode, int currentType, String currentZDF) {
        super(context);
        this.currentCode = currentCode;
        this.currentType = currentType;
        this.currentZDF = currentZDF;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public String getHeadLabel(int position) {
        // No bounds check, so a position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return labels[position];
    }

    @Override
    public View getContentView(int position) {
        // A fresh container is built on every call with a fixed height of 400 pixels; nothing is
        // reused between calls.
        LinearLayout llContainer = new LinearLayout(mContext);
        ViewGroup.LayoutParams llParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400);
        llContainer.setLayoutParams(llParams);
        llContainer.setOrientation(LinearLayout.HORIZONTAL);

        SMXTradeChartView view = new SMXTradeChartView(mContext);
        // Zero width plus weight 3 makes the chart share the row by weight: on page 0 the depth
        // view takes weight 1, so the chart gets three quarters; on the other pages it fills the
        // row alone.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 400);
        params.weight = 3.0f;
        view.setLayoutParams(params);
        view.setAutoScroll(false);
        view.setVolumeOnly(true);
        view.autoRefresh = false;
        // Theme value 1 selects one color for setSelectedIndex; any other theme value selects
        // white.
        if (1 == BaseActivity.mSharePreferenceUtil.getCurrentTheme()) {
            view.setSelectedIndex(Color.parseColor("#101419"));
        } else {
            view.setSelectedIndex(Color.parseColor("#ffffff"));
        }

        // Market style 1 chooses the China display style; every other value falls back to the HK
        // style.
        if (1 == BaseActivity.mSharePreferenceUtil.getCurrentMarketStyle()) {
            view.setChartStyle(DispStyle.kSTCDispStyleChina);
        } else {
            view.setChartStyle(DispStyle.kSTCDispStyleHK);
        }
        view.flagAN = false;

        // A position outside 0 to 3 matches no case, so an empty container is returned and no view
        // field changes.
        switch (position) {
            //设置分时视图控件
            case 0:
                // The depth view exists only once page 0 has been built, and setOlData writes into
                // it unconditionally.
                price10View = new Price10View(mContext, currentType);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, 400);
                params1.weight = 1.0f;
                price10View.setLayoutParams(params1);

                mOlView = view;
                llContainer.addView(view);
                llContainer.addView(price10View);
                break;
            //设置日线视图控件
            case 1:
                mDayView = view;
                llContainer.addView(view);
                break;
            //设置周线视图控件
            case 2:
                mWeekView = view;
                llContainer.addView(view);
                break;
            //设置月线视图控件
            case 3:
                mMonthView = view;
                llContainer.addView(view);
                break;
        }
        return llContainer;
    }

    /**
     * 设置日K数据
     */
    public void setDayData(ResGetStockBjAndFs data) {
        // A null response leaves the chart untouched; a non-null one needs mDayView to have been
        // created by getContentView(1).
        if (data != null) {
            mDayData = data;
            QT quote2 = data.getQt();
            DisplayState state = new DisplayState();
            if (quote2 != null) {
                // Index 4 of highValues receives the quote's time parsed as an int; the other
                // three setters fill the same slot the same way.
                state.highValues[4] = Utils.parseInt(quote2.getTime());
            }
            BarList list = new BarList();
            ArrayList<ArrayList<String>> barListData = data.getDay();
            if (barListData != null) {
                // Each row must hold at least seven strings in the order time, open, high, low,
                // close, shares, turnover; a shorter row throws IndexOutOfBoundsException partway
                // through the loop.
                for (ArrayList<String> barStr : barListData) {
                    BarData barData = new BarData();
                    barData.time = Utils.parseInt(barStr.get(0));
                    barData.open = Utils.parseFloat(barStr.get(1));
                    barData.high = Utils.parseFloat(barStr.get(2));
                    barData.low = Utils.parseFloat(barStr.get(3));
                    barData.close = Utils.parseFloat(barStr.get(4));
                    barData.shares = Utils.parseDouble(barStr.get(5));
                    barData.turnover = Utils.parseDouble(barStr.get(6));
                    list.bars.add(barData);
                }
            }

            // The mode is set before drawing, and the same value is then passed to setSymbol; bars
            // go in the second argument with no plot data.
            mDayView.chartMode = 66;
            mDayView.setChartData(null, list, state);

            // A new listener replaces any earlier one on each update; chart index 2 marks the
            // daily chart for BigChartActivity.
            mDayView.setOnClickListener(new ChartOnClickListener(currentCode, currentType, 2, currentZDF));

            mDayView.setSymbol(currentCode, "", mDayView.chartMode);
        }
    }

    /**
     * 设置月线数据
     */
    public void setMonthData(ResGetStockBjAndFs data) {
        if (data != null) {
            mMonthData = data;
            QT quote2 = data.getQt();
            DisplayState state = new DisplayState();
            if (quote2 != null) {
                state.highValues[4] = Utils.parseInt(quote2.getTime());
            }
            BarList list = new BarList();
            ArrayList<ArrayList<String>> barListData = data.getMonth();
            if (barListData != null) {
                for (ArrayList<String> barStr : barListData) {
                    BarData barData = new BarData();
                    barData.time = Utils.parseInt(barStr.get(0));
                    barData.open = Utils.parseFloat(barStr.get(1));
                    barData.high = Utils.parseFloat(barStr.get(2));
                    barData.low = Utils.parseFloat(barStr.get(3));
                    barData.close = Utils.parseFloat(barStr.get(4));
                    barData.shares = Utils.parseDouble(barStr.get(5));
                    barData.turnover = Utils.parseDouble(barStr.get(6));
                    list.bars.add(barData);
                }
            }

            // Same row layout and steps as the daily setter, with mode 88 and chart index 4.
            mMonthView.chartMode = 88;
            mMonthView.setChartData(null, list, state);

            mMonthView.setOnClickListener(new ChartOnClickListener(currentCode, currentType, 4, currentZDF));

            mMonthView.setSymbol(currentCode, "", mMonthView.chartMode);
        }
    }

    /**
     * 设置分时数据
     */
    public void setOlData(ResGetStockBjAndFs data) {
        if (data != null) {
            mOlData = data;
            QT quote2 = null;
            Ol thisBlockList = null;
            if (null != mOlData) {
                quote2 = mOlData.getQt();
                thisBlockList = mOlData.getOl();
            }

            // Scale comes from the quote's zs, startIndex from its date and endIndex from its
            // time; without a quote they keep PlotData's defaults.
            PlotData plotData = new PlotData();

            ArrayList<ArrayList<String>> thisBlock = new ArrayList<>();
            if (quote2 != null) {
                plotData.scale = Utils.parseFloat(quote2.getZs());
                plotData.startIndex = Utils.parseInt(quote2.getDate());
                plotData.endIndex = Utils.parseInt(quote2.getTime());
            }
            if (null != thisBlockList) {
                thisBlock = thisBlockList.getTs();
            }
            // Each Ts row supplies two integer strings that become one IndexRange;
            // Integer.parseInt throws NumberFormatException on non-numeric text.
            for (ArrayList<String> strings : thisBlock) {
                IndexRange range = new IndexRange(Integer.parseInt(strings.get(0)), Integer.parseInt(strings.get(1)));
                plotData.ranges.add(range);
            }
            //填充分时明细
            if (null != mOlData && null != mOlData.getOl()) {
                Ol olData = mOlData.getOl();
                if (olData != null) {
                    ArrayList<ArrayList<String>> quoteData = olData.getList();
                    if (quoteData != null) {
                        // Each detail row needs five strings, an int followed by four floats; a
                        // malformed row throws from valueOf before the chart view is touched.
                        for (ArrayList<String> quoteStr : quoteData) {
                            plotData.entries.add(new QuoteEntry(Integer.valueOf(quoteStr.get(0)), Float.valueOf(quoteStr.get(1)),
                                    Float.valueOf(quoteStr.get(2)), Float.valueOf(quoteStr.get(3)), Float.valueOf(quoteStr.get(4))));
                        }
                    }
                }
            }


            DisplayState state = new DisplayState();
            if (quote2 != null) {
                state.highValues[4] = Utils.parseInt(quote2.getTime());
            }
            // Mode 0 with plot data in the first argument and a null bar list draws the intraday
            // line instead of bars.
            mOlView.chartMode = 0;
            mOlView.setChartData(plotData, null, state);

            mOlView.setOnClickListener(new ChartOnClickListener(currentCode, currentType, 0, currentZDF));

            mOlView.setSymbol(currentCode, "", mOlView.chartMode);

            // The depth panel receives the order-book data together with the quote's zs value, or
            // null when there is no quote; invalidate forces it to redraw with the new values.
            Que quoteDepth = mOlData.getQue();
            price10View.setData(quoteDepth, quote2 != null ? quote2.zs : null);
            price10View.invalidate();

        }
    }

    /**
     * 设置周线数据
     */
    public void setWeekData(ResGetStockBjAndFs data) {
        if (data != null) {
            mWeekData = data;
            QT quote2 = data.getQt();
            DisplayState state = new DisplayState();
            if (quote2 != null) {
                state.highValues[4] = Utils.parseInt(quote2.getTime());
            }
            BarList list = new BarList();
            ArrayList<ArrayList<String>> barListData = data.getWeek();
            if (barListData != null) {
                for (ArrayList<String> barStr : barListData) {
                    BarData barData = new BarData();
                    barData.time = Utils.parseInt(barStr.get(0));
                    barData.open = Utils.parseFloat(barStr.get(1));
                    barData.high = Utils.parseFloat(barStr.get(2));
                    barData.low = Utils.parseFloat(barStr.get(3));
                    barData.close = Utils.parseFloat(barStr.get(4));
                    barData.shares = Utils.parseDouble(barStr.get(5));
                    barData.turnover = Utils.parseDouble(barStr.get(6));
                    list.bars.add(barData);
                }
            }

            // Same row layout and steps as the daily setter, with mode 77 and chart index 3.
            mWeekView.chartMode = 77;
            mWeekView.setChartData(null, list, state);

            mWeekView.setOnClickListener(new ChartOnClickListener(currentCode, currentType, 3, currentZDF));

            mWeekView.setSymbol(currentCode, "", mWeekView.chartMode);
        }
    }

    /**
     * Captures the stock values when it is created, so a click opens the detail screen with the
     * values from that update; the chart indices used are 0, 2, 3 and 4 for intraday, daily,
     * weekly and monthly.
     */
    class ChartOnClickListener implements View.OnClickListener {
        private String stockCode;
        private int currentType, chartType;
        private String currentZDF;

        public ChartOnClickListener(String stockCode, int currentType, int chartType, String currentZDF) {
            this.stockCode = stockCode;
            this.currentType = currentType;
            this.chartType = chartType;
            this.currentZDF = currentZDF;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(mContext, BigChartActivity.class);
            intent.putExtra("stockCode", stockCode);
            intent.putExtra("stockType", currentType);
            intent.putExtra("chartType", chartType);
            intent.putExtra("currentZDF", currentZDF);
            mContext.startActivity(intent);
        }
    }
}
