/*
 * Shows a full-screen chart for one stock, either intraday or day, week or month K-line, together
 * with a five-level order book and a trade-detail list for stock types 2 and 3. onCreate binds the
 * views and reads the stock code, stock type and chart type from the Intent, then getChartData
 * starts a background thread that asks DataManager for data. Each worker thread posts its result
 * to mHandler, which updates the header and calls handleChartData on the UI thread to fill the
 * chart and the side panels. A Timer started in onResume repeats the fetch at the rate stored in
 * preferences, but only while activityIsVisable is true.
 */
package com.velverio.iqdii.market;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.BaseInterface;
import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.Ol;
import com.velverio.iqdii.datamanager.bean.QT;
import com.velverio.iqdii.datamanager.bean.Que;
import com.velverio.iqdii.datamanager.bean.ReqGetStockBjAndFs;
import com.velverio.iqdii.datamanager.bean.ReqGetStockBjAndKline;
import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;
import com.velverio.iqdii.util.GCUtil;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.SharePreferenceUtil;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.DTLogdingLinearLayoutStock;
import com.fennoto.smxtradechartview.model.DispStyle;
import com.fennoto.smxtradechartview.series.BarData;
import com.fennoto.smxtradechartview.series.BarList;
import com.fennoto.smxtradechartview.series.DisplayState;
import com.fennoto.smxtradechartview.series.IndexRange;
import com.fennoto.smxtradechartview.series.PlotData;
import com.fennoto.smxtradechartview.series.QuoteEntry;
import com.fennoto.smxtradechartview.view.SMXTradeChartView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Title: 个股首页大图走势界面
 **/

@SuppressLint("InflateParams")
public class BigChartActivity extends BaseActivity implements View.OnClickListener, BaseInterface {
    /**
     * Message codes for mHandler. Codes 0 to 4 pick which tab gets checked and do not follow
     * chartType numbering: day K is chartType 2 but message 1, and message 2 checks nothing.
     */
    private final int RADIOBUTTON_FS_CHECKED = 0;
    private final int RADIOBUTTON_RK_CHECKED = 1;
    private final int RADIOBUTTON_5R_CHECKED = 2;
    private final int RADIOBUTTON_ZK_CHECKED = 3;
    private final int RADIOBUTTON_YK_CHECKED = 4;
    /**
     * Code 5 shows the loading overlay. Codes 27 and 28 carry the outcome of a background fetch
     * back to the UI thread.
     */
    private final int DT_LOGDING = 5;
    private final int GET_FS_DATA_FAIL = 27;
    private final int GET_FS_DATA_SUCCEED = 28;

    private String stockCode;
    private int currentStockType;
    /**
     * The chart currently wanted: 0 intraday, 1 five-day (nothing is fetched), 2 day K, 3 week K,
     * 4 month K. A response is drawn only if it was requested for this same value.
     */
    private int chartType;
    private String currentZDF;

    private LayoutInflater mLayoutInflater;

    GCUtil mGcUtil;
    private Timer timer;
    DataManager mDataManager;
    SharePreferenceUtil mSharePreferenceUtil;

    private ScrollView mScrollView;
    private RelativeLayout mLinearLayoutAllContainer;
    private LinearLayout mLinearLayoutBuyOrSellContainer;
    private LinearLayout mLinearLayoutCJMXContainer;
    private SMXTradeChartView mSMXTradeChartViewFS;
    RadioButton mRadioButtonZK;
    RadioButton mRadioButtonYK;
    RadioButton mRadioButtonRK;
    RadioButton mRadioButtonFS;
    private RadioButton mRadioButton5D;
    private RadioButton mRadioButton5Dang;
    private RadioButton mRadioButtonCJMX;
    private LinearLayout mBigChartTopBarBg;
    private Button mButtonBack;
    TextView mTextViewStockName;
    TextView mTextViewStockPrice;
    TextView mTextViewCJL;
    TextView mTextViewTime;

    private TextView mTextViewSell5Price;
    private TextView mTextViewSell5Volm;
    private TextView mTextViewSell4Price;
    private TextView mTextViewSell4Volm;
    private TextView mTextViewSell3Price;
    private TextView mTextViewSell3Volm;
    private TextView mTextViewSell2Price;
    private TextView mTextViewSell2Volm;
    private TextView mTextViewSell1Price;
    private TextView mTextViewSell1Volm;
    private TextView mTextViewBuy5Price;
    private TextView mTextViewBuy5Volm;
    private TextView mTextViewBuy4Price;
    private TextView mTextViewBuy4Volm;
    private TextView mTextViewBuy3Price;
    private TextView mTextViewBuy3Volm;
    private TextView mTextViewBuy2Price;
    private TextView mTextViewBuy2Volm;
    private TextView mTextViewBuy1Price;
    private TextView mTextViewBuy1Volm;

    DTLogdingLinearLayoutStock mDtLogdingStock0;

    private LinearLayout mLinearLayoutStock;
    /**
     * Reference value for colouring order-book prices in setText2. It stays empty until the first
     * quote arrives.
     */
    String currentZS = "";

    /**
     * Cleared in onPause and set in onResume. autoRefersh and MyTask read it so that no periodic
     * fetch runs while the screen is hidden.
     */
    boolean activityIsVisable = true;

    /**
     * Created during field initialisation on the main thread with no Looper argument, so it binds
     * to the main looper. Worker threads and the Timer post here, which keeps every view update on
     * the UI thread.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            Bundle mBundle;
            String code;
            int stockType;
            // This local shadows the field of the same name. It holds the chart type the response
            // was requested for, which handleChartData compares with the field.
            int chartType;
            boolean fromClick;

            switch (msg.what) {

                case 0://分时
                    mRadioButtonFS.setChecked(true);
                    break;

                case 1://日K
                    mRadioButtonRK.setChecked(true);
                    break;

                // The five-day code changes no tab.
                case 2://5日
                    break;

                case 3://周K
                    mRadioButtonZK.setChecked(true);
                    break;

                case 4://月K
                    mRadioButtonYK.setChecked(true);
                    break;

                // Both fetchers use this code. The bundle carries the response, the stock code,
                // the stock type, the requested chart type and whether a user tap started the
                // load.
                case GET_FS_DATA_SUCCEED:
                    mBundle = msg.getData();
                    ResGetStockBjAndFs mResGetStockBjAndFs = (ResGetStockBjAndFs) mBundle.getSerializable("mResGetStockBjAndFs");
                    code = mBundle.getString("code");
                    String stockName = mResGetStockBjAndFs.getName();// 股票名字
                    QT stockQuote = mResGetStockBjAndFs.getQt();// 股票信息
                    String stockVolume = "";
                    String stockTime = "";

                    if (stockQuote != null) {
                        stockVolume = Utils.unitConversion2(stockQuote.getZl());
                        stockTime = stockQuote.getTime();
                        if (stockTime != null && stockTime.length() == 5) {
                            // A five-digit time gets a leading zero, e.g. "93000" becomes "0" +
                            // "9" + " : " + "30", which is "09 : 30". The int 0 is concatenated as
                            // the text "0".
                            stockTime = 0 + stockTime.substring(0, 1) + " : " + stockTime.substring(1, 3);
                        }

                        if (stockTime != null && stockTime.length() == 6) {
                            // A six-digit time keeps hours and minutes and drops the seconds, e.g.
                            // "143005" becomes "14 : 30".
                            stockTime = stockTime.substring(0, 2) + " : " + stockTime.substring(2, 4);
                        }

                        // Stored before handleChartData runs, so the order-book prices filled
                        // there are coloured against this quote's zs and not the previous one.
                        currentZS = stockQuote.getZs();
                    }

                    mTextViewStockName.setText(stockName);
                    // The price is shown only when the response carries a quote.
                    if (stockQuote != null) {
                        mGcUtil.setTextStockForTypeLine(mTextViewStockPrice, stockQuote.getXj(), false,
                                Utils.upOrDown(stockQuote.getZdf()));
                    }
                    mTextViewCJL.setText(stockVolume);

                    mTextViewTime.setText(stockTime);
                    stockType = mBundle.getInt("stockType");
                    // "stock_chart_type" is 0 from getFsData and 2, 3 or 4 from getRKZKYKData.
                    chartType = mBundle.getInt("stock_chart_type");
                    fromClick = mBundle.getBoolean("fromClick");
                    handleChartData(mResGetStockBjAndFs, code, stockType, fromClick, chartType,
                            stockQuote != null ? stockQuote.getZdf() : null);
                    break;

                // Any failed fetch shows the overlay in its failed state, including a timer
                // refresh that never showed the loading state.
                case GET_FS_DATA_FAIL:
                    mDtLogdingStock0.setVisibility(View.VISIBLE);
                    mDtLogdingStock0.setLoadFail();
                    break;

                case DT_LOGDING:
                    mDtLogdingStock0.setVisibility(View.VISIBLE);
                    mDtLogdingStock0.setLoading();
                    break;

            }
        }
    };


    /**
     * Recreates the refresh timer. On Wi-Fi the first run and the period both use the Wi-Fi rate.
     * Otherwise the first run waits the normal rate and later runs wait twice as long. A rate of 0
     * schedules nothing.
     */
    private void autoRefersh() {
        if (timer != null) {
            // Cancelling the old timer keeps repeated onResume calls from stacking several
            // schedules.
            timer.cancel();
        }
        timer = new Timer();
        if (("wifi").equals(com.velverio.iqdii.util.Utils.getNetType(this))) {
            int time = mSharePreferenceUtil.getWifiRefreshRate();
            if (time != 0 && activityIsVisable)
                timer.schedule(new MyTask(), time * 1000, time * 1000);
        } else {
            int time = mSharePreferenceUtil.getRefreshRate();
            // Example: a non-Wi-Fi rate of 5 fires the first reload after 5000 ms and then every
            // 10000 ms.
            if (time != 0 && activityIsVisable)
                timer.schedule(new MyTask(), time * 1000, time * 2 * 1000);
        }
    }

    // Periodically reloads the chart while the activity is visible and refreshing is enabled
    class MyTask extends TimerTask {
        /**
         * Runs on the Timer's own thread. The rate is read again on each tick, so setting it to 0
         * stops reloads without rescheduling, and a paused screen is skipped through
         * activityIsVisable.
         */
        @Override
        public void run() {
            if (("wifi").equals(com.velverio.iqdii.util.Utils.getNetType(BigChartActivity.this))) {
                if (mSharePreferenceUtil.getWifiRefreshRate() != 0 && activityIsVisable)
                    getChartData(false);
            } else {
                if (mSharePreferenceUtil.getRefreshRate() != 0 && activityIsVisable)
                    getChartData(false);
            }
        }
    }


    /**
     * Must run after setContentView, because the fields stay null until the layout is inflated.
     * Every later method depends on these references.
     */
    private void findViews() {
        mBigChartTopBarBg = (LinearLayout) findViewById(R.id.ly_big_chart_topbar_bg);
        mTextViewStockName = (TextView) findViewById(R.id.tv_stock_name);
        mTextViewStockPrice = (TextView) findViewById(R.id.tv_stock_price);
        mTextViewCJL = (TextView) findViewById(R.id.tv_cj);
        mTextViewTime = (TextView) findViewById(R.id.tv_time);

        mButtonBack = (Button) findViewById(R.id.bt_back);
        mRadioButtonFS = (RadioButton) findViewById(R.id.rb_fs);
        mRadioButton5D = (RadioButton) findViewById(R.id.rb_5d);
        mRadioButtonRK = (RadioButton) findViewById(R.id.rb_rk);
        mRadioButtonZK = (RadioButton) findViewById(R.id.rb_zk);
        mRadioButtonYK = (RadioButton) findViewById(R.id.rb_yk);
        mRadioButton5Dang = (RadioButton) findViewById(R.id.rb_5dang);
        mRadioButtonCJMX = (RadioButton) findViewById(R.id.rb_cjmx);

        mTextViewSell5Price = (TextView) findViewById(R.id.tv_sell5_price);
        mTextViewSell5Volm = (TextView) findViewById(R.id.tv_sell5_vlom);
        mTextViewSell4Price = (TextView) findViewById(R.id.tv_sell4_price);
        mTextViewSell4Volm = (TextView) findViewById(R.id.tv_sell4_vlom);
        mTextViewSell3Price = (TextView) findViewById(R.id.tv_sell3_price);
        mTextViewSell3Volm = (TextView) findViewById(R.id.tv_sell3_vlom);
        mTextViewSell2Price = (TextView) findViewById(R.id.tv_sell2_price);
        mTextViewSell2Volm = (TextView) findViewById(R.id.tv_sell2_vlom);
        mTextViewSell1Price = (TextView) findViewById(R.id.tv_sell1_price);
        mTextViewSell1Volm = (TextView) findViewById(R.id.tv_sell1_vlom);
        mTextViewBuy5Price = (TextView) findViewById(R.id.tv_buy5_price);
        mTextViewBuy5Volm = (TextView) findViewById(R.id.tv_buy5_vlom);
        mTextViewBuy4Price = (TextView) findViewById(R.id.tv_buy4_price);
        mTextViewBuy4Volm = (TextView) findViewById(R.id.tv_buy4_vlom);
        mTextViewBuy3Price = (TextView) findViewById(R.id.tv_buy3_price);
        mTextViewBuy3Volm = (TextView) findViewById(R.id.tv_buy3_vlom);
        mTextViewBuy2Price = (TextView) findViewById(R.id.tv_buy2_price);
        mTextViewBuy2Volm = (TextView) findViewById(R.id.tv_buy2_vlom);
        mTextViewBuy1Price = (TextView) findViewById(R.id.tv_buy1_price);
        mTextViewBuy1Volm = (TextView) findViewById(R.id.tv_buy1_vlom);

        mLinearLayoutAllContainer = (RelativeLayout) findViewById(R.id.ll_stock_container);
        mLinearLayoutBuyOrSellContainer = (LinearLayout) findViewById(R.id.ll_buy_sell_container);
        mLinearLayoutCJMXContainer = (LinearLayout) findViewById(R.id.ll_cj_details);

        mDtLogdingStock0 = (DTLogdingLinearLayoutStock) findViewById(R.id.dt_0);
        mLinearLayoutStock = (LinearLayout) findViewById(R.id.ll_stock);
        mScrollView = (ScrollView) findViewById(R.id.sv_cj_details);

        mSMXTradeChartViewFS = (SMXTradeChartView) findViewById(R.id.smx_chart);
    }

    /**
     * Checks the matching tab through mHandler and then starts the fetch for the current
     * chartType. Passing fromClick false, as the timer does, skips the loading overlay. Messages
     * are used so that a call from the Timer thread does not touch views directly.
     */
    final void getChartData(boolean fromClick) {
        if (chartType == 0) {// 分时
            mHandler.sendEmptyMessage(RADIOBUTTON_FS_CHECKED);
            handelFS(stockCode, currentStockType, fromClick);
        } else if (chartType == 1) {// 5日
            // Five-day only sends message 2, which checks no tab, and no data is requested.
            mHandler.sendEmptyMessage(RADIOBUTTON_5R_CHECKED);
        } else if (chartType == 2) {// K线(日K)
            mHandler.sendEmptyMessage(RADIOBUTTON_RK_CHECKED);
            handelRK(stockCode, currentStockType, fromClick);
        } else if (chartType == 3) {// K线(周K)
            mHandler.sendEmptyMessage(RADIOBUTTON_ZK_CHECKED);
            handelZK(stockCode, currentStockType, fromClick);
        } else if (chartType == 4) {//月K
            mHandler.sendEmptyMessage(RADIOBUTTON_YK_CHECKED);
            handelYK(stockCode, currentStockType, fromClick);
        }
    }

    /**
     * Fetches quote and intraday data on a new thread, because the DataManager call blocks. The
     * result goes back to mHandler as either a success or a failure message.
     */
    private void getFsData(final String code, final int stockType, final boolean fromClick) {
        new Thread(new Runnable() {
            public void run() {
                ReqGetStockBjAndFs mReqGetStockBjAndFs = new ReqGetStockBjAndFs(getParams_2(), code);
                Msg<ResGetStockBjAndFs> mMsgGetStockBjAndFs = mDataManager.getStockBjAndFs(mReqGetStockBjAndFs);
                // A result of 1 means success. Any other value posts only the failure code and
                // drops the payload.
                if (mMsgGetStockBjAndFs.getResult() == 1) {
                    Message mMessage = new Message();
                    mMessage.what = GET_FS_DATA_SUCCEED;
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("mResGetStockBjAndFs", mMsgGetStockBjAndFs.getData());
                    mBundle.putString("code", code);
                    mBundle.putInt("stockType", stockType);
                    // Tagged as chart type 0, so handleChartData draws it only while intraday is
                    // still selected.
                    mBundle.putInt("stock_chart_type", 0);
                    mBundle.putBoolean("fromClick", fromClick);
                    mMessage.setData(mBundle);
                    mHandler.sendMessage(mMessage);
                } else {
                    mHandler.sendEmptyMessage(GET_FS_DATA_FAIL);
                }
            }
        }).start();
    }

    /**
     * Fetches quote and K-line bars on a new thread. kline2 is the chart type, and it both picks
     * the bar period and travels back in the bundle for the staleness check.
     */
    private void getRKZKYKData(final String code, final int stockType, final boolean fromClick, final int kline2) {
        new Thread(new Runnable() {
            @Override
            @SuppressLint("SimpleDateFormat")
            public void run() {
                // The formatter is created inside run, so it is never shared between threads.
                // SimpleDateFormat instances are not thread-safe.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

                ReqGetStockBjAndKline mReqGetStockBjAndKline = new ReqGetStockBjAndKline(getParams_2());
                mReqGetStockBjAndKline.code = code;
                // 2 maps to day, 3 to week and 4 to month. Any other value leaves type unset.
                switch (kline2) {
                    case 2:
                        mReqGetStockBjAndKline.type = "day";
                        break;
                    case 3:
                        mReqGetStockBjAndKline.type = "week";
                        break;
                    case 4:
                        mReqGetStockBjAndKline.type = "month";
                        break;
                }
                // Asks for up to 300 bars, with start set to the current date as eight digits in
                // yyyyMMdd form and an empty fq.
                mReqGetStockBjAndKline.count = "300";
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String str = format.format(curDate);
                mReqGetStockBjAndKline.start = str;
                mReqGetStockBjAndKline.fq = "";
                // The K-line reply is parsed into the same response type as the intraday one, so
                // both reach handleChartData through one message code.
                Msg<ResGetStockBjAndFs> mMsgGetStockBjAndKline = mDataManager.getStockBjAndKline(mReqGetStockBjAndKline);

                if (mMsgGetStockBjAndKline.getResult() == 1) {
                    Message mMessage = new Message();
                    mMessage.what = GET_FS_DATA_SUCCEED;
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("mResGetStockBjAndFs", mMsgGetStockBjAndKline.getData());
                    mBundle.putString("code", code);
                    mBundle.putInt("stockType", stockType);
                    mBundle.putInt("stock_chart_type", kline2);
                    mBundle.putBoolean("fromClick", fromClick);
                    mMessage.setData(mBundle);
                    mHandler.sendMessage(mMessage);
                } else {
                    mHandler.sendEmptyMessage(GET_FS_DATA_FAIL);
                }
            }
        }).start();
    }


    /**
     * A user tap shows the loading overlay before the request starts. Timer refreshes pass false,
     * so the current chart stays on screen while new data loads.
     */
    private void handelFS(String code, int stockType, boolean fromClick) {
        if (fromClick)
            mHandler.sendEmptyMessage(DT_LOGDING);
        getFsData(code, stockType, fromClick);
    }


    /**
     * Same as handelFS, but fetches day K-line bars (type 2).
     */
    private void handelRK(String code, int stockType, boolean fromClick) {
        if (fromClick)
            mHandler.sendEmptyMessage(DT_LOGDING);
        getRKZKYKData(code, stockType, fromClick, 2);
    }

    /**
     * Month K-line bars (type 4).
     */
    private void handelYK(String code, int stockType, boolean fromClick) {
        if (fromClick)
            mHandler.sendEmptyMessage(DT_LOGDING);
        getRKZKYKData(code, stockType, fromClick, 4);
    }

    /**
     * Week K-line bars (type 3).
     */
    private void handelZK(String code, int stockType, boolean fromClick) {
        if (fromClick)
            mHandler.sendEmptyMessage(DT_LOGDING);
        getRKZKYKData(code, stockType, fromClick, 3);
    }

    /**
     * Runs on the UI thread from mHandler. It builds PlotData for intraday and a BarList for
     * K-lines, fills the order book and trade list for stock types 2 and 3, then hands the data to
     * the chart view and puts that view back into its container.
     */
    final void handleChartData(ResGetStockBjAndFs mResGetStockBjAndFs, String code, int stockType, boolean fromClick, int chartType, String zdf) {
        // Drops stale responses. If the user taps week K (chartType 3) while a day K request (2)
        // is still loading, the day reply arrives with 2, the values differ, and nothing is drawn.
        if (this.chartType == chartType) {
            mDtLogdingStock0.setVisibility(View.GONE);

            // Theme 1 passes the dark colour to setSelectedIndex, and any other theme passes
            // white.
            if (1 == mSharePreferenceUtil.getCurrentTheme()) {
                mSMXTradeChartViewFS.setSelectedIndex(Color.parseColor("#101419"));
            } else {
                mSMXTradeChartViewFS.setSelectedIndex(Color.parseColor("#ffffff"));
            }
            mSMXTradeChartViewFS.setAutoScroll(true);
            mSMXTradeChartViewFS.autoRefresh = true;
            mSMXTradeChartViewFS.requestRedraw();
            // Only index 4 of highValues is set below. The rest keep the DisplayState defaults.
            DisplayState displayState = new DisplayState();
            if (1 == mSharePreferenceUtil.getCurrentMarketStyle())
                mSMXTradeChartViewFS.setChartStyle(DispStyle.kSTCDispStyleChina);
            else
                mSMXTradeChartViewFS.setChartStyle(DispStyle.kSTCDispStyleHK);

            // Starts as an empty list, so the range loop below runs zero times when the response
            // has no intraday bundle.
            ArrayList<ArrayList<String>> mTs = new ArrayList<>();
            Ol mIntradayBundle = mResGetStockBjAndFs.getOl();
            if (mIntradayBundle != null) {
                mTs = mIntradayBundle.getTs();
            }

            PlotData plotData = new PlotData();

            QT stockQuote = mResGetStockBjAndFs.getQt();
            if (stockQuote != null) {
                // zs must parse as a float, and date and time as integers. The quote date goes
                // into startIndex and the time into endIndex.
                plotData.scale = Float.parseFloat(stockQuote.getZs());
                int value = Integer.parseInt(stockQuote.getDate());
                int timeVlue = Integer.parseInt(stockQuote.getTime());

                plotData.startIndex = value;
                plotData.endIndex = timeVlue;
            }

            // stock types 2 and 3 show the order book and trade details
            if (mResGetStockBjAndFs != null &&
                    (currentStockType == 2
                            || currentStockType == 3)) {
                Que que = mResGetStockBjAndFs.getQue();
                if (que != null) {
                    // b holds buy levels and s holds sell levels. Each level is a list whose index
                    // 0 is the price and index 1 is the volume.
                    ArrayList<ArrayList<String>> b = que.getB();
                    ArrayList<ArrayList<String>> s = que.getS();
                    if (b != null && s != null) {
                        // Loops over b's size, but only indices 0 to 4 have views, so extra levels
                        // are ignored. s must hold at least as many levels as b, because s.get(i)
                        // runs for every i.
                        int size = b.size();
                        for (int i = 0; i < size; i++) {
                            switch (i) {
                                case 0:
                                    ArrayList<String> buyList1 = b.get(i);
                                    ArrayList<String> sellList1 = s.get(i);
                                    if (buyList1 != null) {
                                        setText2(mTextViewBuy1Price, buyList1.get(0));
                                        setText(mTextViewBuy1Volm, buyList1.get(1));
                                    }
                                    if (sellList1 != null) {
                                        setText2(mTextViewSell1Price, sellList1.get(0));
                                        setText(mTextViewSell1Volm, sellList1.get(1));
                                    }
                                    break;
                                case 1:
                                    ArrayList<String> buyList2 = b.get(i);
                                    ArrayList<String> sellList2 = s.get(i);
                                    if (buyList2 != null) {
                                        setText2(mTextViewBuy2Price, buyList2.get(0));
                                        setText(mTextViewBuy2Volm, buyList2.get(1));
                                    }
                                    if (sellList2 != null) {
                                        setText2(mTextViewSell2Price, sellList2.get(0));
                                        setText(mTextViewSell2Volm, sellList2.get(1));
                                    }
                                    break;
                                case 2:
                                    ArrayList<String> buyList3 = b.get(i);
                                    ArrayList<String> sellList3 = s.get(i);
                                    if (buyList3 != null) {
                                        setText2(mTextViewBuy3Price, buyList3.get(0));
                                        setText(mTextViewBuy3Volm, buyList3.get(1));
                                    }
                                    if (sellList3 != null) {
                                        setText2(mTextViewSell3Price, sellList3.get(0));
                                        setText(mTextViewSell3Volm, sellList3.get(1));
                                    }
                                    break;
                                case 3:
                                    ArrayList<String> buyList4 = b.get(i);
                                    ArrayList<String> sellList4 = s.get(i);
                                    if (buyList4 != null) {
                                        setText2(mTextViewBuy4Price, buyList4.get(0));
                                        setText(mTextViewBuy4Volm, buyList4.get(1));
                                    }
                                    if (sellList4 != null) {
                                        setText2(mTextViewSell4Price, sellList4.get(0));
                                        setText(mTextViewSell4Volm, sellList4.get(1));
                                    }
                                    break;
                                case 4:
                                    ArrayList<String> buyList5 = b.get(i);
                                    ArrayList<String> sellList5 = s.get(i);
                                    if (buyList5 != null) {
                                        setText2(mTextViewBuy5Price, buyList5.get(0));
                                        setText(mTextViewBuy5Volm, buyList5.get(1));
                                    }
                                    if (sellList5 != null) {
                                        setText2(mTextViewSell5Price, sellList5.get(0));
                                        setText(mTextViewSell5Volm, sellList5.get(1));
                                    }
                                    break;
                            }
                        }
                        // The panel is shown only after the levels are written. If b or s is null,
                        // its visibility is left unchanged.
                        if (mLinearLayoutBuyOrSellContainer != null)
                            mLinearLayoutBuyOrSellContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With no queue in the response, the buy/sell panel is hidden.
                    if (mLinearLayoutBuyOrSellContainer != null)
                        mLinearLayoutBuyOrSellContainer.setVisibility(View.GONE);
                }

                ArrayList<ArrayList<String>> tk = null;
                if (mResGetStockBjAndFs != null) {
                    tk = mResGetStockBjAndFs.getTk();
                }

                if (tk != null) {

                    int size = tk.size();
                    // Cleared before refilling, so each refresh replaces the rows instead of
                    // appending to them.
                    mLinearLayoutCJMXContainer.removeAllViews();

                    // Row one is a header built from the same item layout, with fixed Chinese
                    // captions.
                    View titleView = mLayoutInflater.inflate(R.layout.com_cjmx_item, null);
                    TextView tvTime = (TextView) titleView.findViewById(R.id.tv_time);
                    TextView tvCjj = (TextView) titleView.findViewById(R.id.tv_cjj);
                    TextView tvCjl = (TextView) titleView.findViewById(R.id.tv_cjl);
                    tvTime.setText("时间");
                    tvCjj.setText("成交价");
                    tvCjl.setText("成交量");
                    mLinearLayoutCJMXContainer.addView(titleView);

                    for (int i = 0; i < size; i++) {
                        View convertView = mLayoutInflater.inflate(R.layout.com_cjmx_item, null);

                        TextView time = (TextView) convertView.findViewById(R.id.tv_time);
                        TextView cjj = (TextView) convertView.findViewById(R.id.tv_cjj);
                        TextView cjl = (TextView) convertView.findViewById(R.id.tv_cjl);
                        TextView flag = (TextView) convertView.findViewById(R.id.tv_flag);

                        // Each tick row is [time, price, volume, side]. Time uses the same
                        // 5-or-6-digit formatting as the header clock.
                        ArrayList<String> itema = tk.get(i);

                        String time2 = itema.get(0);
                        if (time2 != null && time2.length() == 5) {
                            time2 = 0 + time2.substring(0, 1) + " : " + time2.substring(1, 3);
                        }
                        if (time2 != null && time2.length() == 6) {
                            time2 = time2.substring(0, 2) + " : " + time2.substring(2, 4);
                        }

                        String price = itema.get(1);
                        String chengJiaoLiang = itema.get(2);
                        String chengjiaoE = itema.get(3);

                        time.setText(time2);
                        cjj.setText(GCUtil.handleText3(price));
                        cjl.setText(GCUtil.handleText4(chengJiaoLiang));

                        // A side of "1" shows "B" with direction 1 and "2" shows "S" with
                        // direction -1. Any other value leaves the flag text empty.
                        if ("1".equals(chengjiaoE)) {
                            mGcUtil.setTextStockForTypeLine(flag, "B", false, 1);
                        } else if ("2".equals(chengjiaoE)) {
                            mGcUtil.setTextStockForTypeLine(flag, "S", false, -1);
                        }
                        mLinearLayoutCJMXContainer.addView(convertView);
                    }
                }

                // Reapplies the selected tab after the rebuild, so only the panel the user picked
                // stays visible.
                if (mRadioButton5Dang.isChecked()) {
                    mLinearLayoutCJMXContainer.setVisibility(View.GONE);
                    mLinearLayoutBuyOrSellContainer.setVisibility(View.VISIBLE);
                    mScrollView.setVisibility(View.GONE);
                }
                if (mRadioButtonCJMX.isChecked()) {
                    mLinearLayoutCJMXContainer.setVisibility(View.VISIBLE);
                    mLinearLayoutBuyOrSellContainer.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.VISIBLE);
                }
            } else {
                // Stock types other than 2 and 3 never show the order book or trade panel.
                if (mLinearLayoutAllContainer != null)
                    mLinearLayoutAllContainer.setVisibility(View.GONE);
            }

            // Copies the quote time from endIndex. With no quote, endIndex keeps the PlotData
            // default.
            displayState.highValues[4] = plotData.endIndex;

            for (ArrayList<String> itema : mTs) {
                // Each ts row is a pair of integer strings turned into an IndexRange on plotData.
                IndexRange obj = new IndexRange(Integer.parseInt(itema.get(0)), Integer.parseInt(itema.get(1)));
                plotData.ranges.add(obj);
            }

            if (mResGetStockBjAndFs.getOl() != null) {
                ArrayList<ArrayList<String>> mommeList = null;

                Ol mIntradayBundle1 = mResGetStockBjAndFs.getOl();
                if (mIntradayBundle1 != null) {
                    mommeList = mIntradayBundle1.getList();
                }

                if (mommeList != null) {
                    for (ArrayList<String> itema : mommeList) {
                        // Each intraday row has an integer first field followed by four float
                        // fields.
                        QuoteEntry mQi = new QuoteEntry(Integer.valueOf(itema.get(0)), Float.valueOf(itema.get(1)), Float.valueOf(itema.get(2)), Float.valueOf(itema.get(3)), Float.valueOf(itema.get(4)));
                        plotData.entries.add(mQi);
                    }
                }

                // Types 2 and 3 show the whole side panel only when the response contains intraday
                // data.
                if (currentStockType == 2 || currentStockType == 3) {
                    mLinearLayoutAllContainer.setVisibility(View.VISIBLE);
                }
            }


            // Every non-null period list is appended to one BarList in day, week, month order.
            // Each row has seven fields: time, open, high, low, close, shares and turnover.
            BarList mBarList = new BarList();

            ArrayList<ArrayList<String>> mStockday = mResGetStockBjAndFs.getDay();

            ArrayList<ArrayList<String>> mStockWeek = mResGetStockBjAndFs.getWeek();

            ArrayList<ArrayList<String>> mStockMonth = mResGetStockBjAndFs.getMonth();
            if (mStockday != null) {
                for (ArrayList<String> itema : mStockday) {
                    BarData mBarData = new BarData();
                    mBarData.time = Integer.parseInt(itema.get(0));
                    mBarData.open = Float.parseFloat(itema.get(1));
                    mBarData.high = Float.parseFloat(itema.get(2));
                    mBarData.low = Float.parseFloat(itema.get(3));
                    mBarData.close = Float.parseFloat(itema.get(4));
                    mBarData.shares = Double.parseDouble(itema.get(5));
                    mBarData.turnover = Double.parseDouble(itema.get(6));

                    mBarList.bars.add(mBarData);
                }
                // Any K-line data hides the side panel, and because this runs after the intraday
                // branch, the panel is hidden even for types 2 and 3.
                mLinearLayoutAllContainer.setVisibility(View.GONE);
            }
            if (mStockWeek != null) {
                for (ArrayList<String> itema : mStockWeek) {
                    BarData mBarData = new BarData();
                    mBarData.time = Integer.parseInt(itema.get(0));
                    mBarData.open = Float.parseFloat(itema.get(1));
                    mBarData.high = Float.parseFloat(itema.get(2));
                    mBarData.low = Float.parseFloat(itema.get(3));
                    mBarData.close = Float.parseFloat(itema.get(4));
                    mBarData.shares = Double.parseDouble(itema.get(5));
                    mBarData.turnover = Double.parseDouble(itema.get(6));

                    mBarList.bars.add(mBarData);
                }
                mLinearLayoutAllContainer.setVisibility(View.GONE);
            }
            if (mStockMonth != null) {
                for (ArrayList<String> itema : mStockMonth) {
                    BarData mBarData = new BarData();
                    mBarData.time = Integer.parseInt(itema.get(0));
                    mBarData.open = Float.parseFloat(itema.get(1));
                    mBarData.high = Float.parseFloat(itema.get(2));
                    mBarData.low = Float.parseFloat(itema.get(3));
                    mBarData.close = Float.parseFloat(itema.get(4));
                    mBarData.shares = Double.parseDouble(itema.get(5));
                    mBarData.turnover = Double.parseDouble(itema.get(6));

                    mBarList.bars.add(mBarData);
                }
                mLinearLayoutAllContainer.setVisibility(View.GONE);
            }


            // Intraday passes only plotData, with chartMode 0. Day, week and month pass only the
            // bar list, with chartMode 66, 77 and 88. setSymbol below reuses the mode chosen here.
            switch (chartType) {
                case 0:
                    mSMXTradeChartViewFS.chartMode = 0;
                    mSMXTradeChartViewFS.setChartData(plotData, null, displayState);
                    break;
                case 2:
                    mSMXTradeChartViewFS.chartMode = 66;
                    mSMXTradeChartViewFS.setChartData(null, mBarList, displayState);
                    break;
                case 3:
                    mSMXTradeChartViewFS.chartMode = 77;
                    mSMXTradeChartViewFS.setChartData(null, mBarList, displayState);
                    break;
                case 4:
                    mSMXTradeChartViewFS.chartMode = 88;
                    mSMXTradeChartViewFS.setChartData(null, mBarList, displayState);
                    break;
            }
            mSMXTradeChartViewFS.setSymbol(code, "", mSMXTradeChartViewFS.chartMode);
            // Removing all children detaches the chart view when it already sits in this layout,
            // so adding it back does not fail on a view that still has a parent.
            mLinearLayoutStock.removeAllViews();
            mLinearLayoutStock.addView(mSMXTradeChartViewFS);

        }

    }


    /**
     * The helpers and preferences are created before the Intent is read and before the first
     * fetch, because handleChartData and autoRefersh use mSharePreferenceUtil and mGcUtil.
     */
    private void init() {
        initGCUtil();
        initInflater();
        initDataManager();
        initSharePreference();

        initIntent();

        setRadioButtonCheck();

        // The first load counts as a tap, so the loading overlay shows.
        getChartData(true);
    }

    private void initDataManager() {
        mDataManager = new DataManager(this, this);
    }

    private void initGCUtil() {
        mGcUtil = new GCUtil(this);
    }


    private void initInflater() {
        mLayoutInflater = LayoutInflater.from(this);
    }

    private void initIntent() {
        Intent intent = getIntent();
        stockCode = intent.getStringExtra("stockCode");
        // stockType and chartType default to 0, which means intraday when the Intent leaves them
        // out.
        currentStockType = intent.getIntExtra("stockType", 0);
        chartType = intent.getIntExtra("chartType", 0);
        currentZDF = intent.getStringExtra("currentZDF");
    }

    private void initSharePreference() {
        mSharePreferenceUtil = new SharePreferenceUtil(this);
    }

    private void setListners() {
        mButtonBack.setOnClickListener(this);
        mRadioButtonFS.setOnClickListener(this);
        mRadioButtonRK.setOnClickListener(this);
        mRadioButtonZK.setOnClickListener(this);
        mRadioButtonYK.setOnClickListener(this);
        mRadioButton5Dang.setOnClickListener(this);
        mRadioButtonCJMX.setOnClickListener(this);
    }

    /**
     * Checks the tab for the initial chartType through mHandler. Unlike getChartData, chartType 1
     * here checks the day K tab.
     */
    private void setRadioButtonCheck() {
        if (chartType == 0) {// 分时
            mHandler.sendEmptyMessage(RADIOBUTTON_FS_CHECKED);
        } else if (chartType == 1) { // 5日
            mHandler.sendEmptyMessage(RADIOBUTTON_RK_CHECKED);
        } else if (chartType == 2) {// K线(日K)
            mHandler.sendEmptyMessage(RADIOBUTTON_RK_CHECKED);
        } else if (chartType == 3) {// K线(周K)
            mHandler.sendEmptyMessage(RADIOBUTTON_ZK_CHECKED);
        } else if (chartType == 4) {// K线(月K)
            mHandler.sendEmptyMessage(RADIOBUTTON_YK_CHECKED);
        }
    }

    /**
     * Volume cells are formatted with GCUtil.handleText4.
     */
    private void setText(TextView textView, String text) {
        textView.setText(GCUtil.handleText4(text));
    }

    /**
     * Price cells are formatted with GCUtil.handleText3 and coloured by comparing the price with
     * currentZS through upOrDown2.
     */
    private void setText2(TextView textView, String text) {
        mGcUtil.setTextStock(textView, GCUtil.handleText3(text), false, GCUtil.upOrDown2(text, currentZS));
    }

    /**
     * Called before setContentView in onCreate. It sets full-screen flags, the window animation
     * and the background drawable.
     */
    private void setWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setWindowAnimations(R.anim.loading_rotate);
        getWindow().setBackgroundDrawableResource(R.drawable.rect_line);
    }

    /**
     * Shows the one-time guide as a popup anchored under the volume text, shifted 10 px right and
     * 15 px up. Touching the guide closes it.
     */
    @SuppressLint("InflateParams")
    final void showGuid() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.ly_comm_guide, null);

        final PopupWindow window = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new PaintDrawable(0));
        window.showAsDropDown(mTextViewCJL, 10, -15);

        v.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window != null) {
                    window.dismiss();
                }
                // Returning false leaves the touch unconsumed, so the event can still reach other
                // listeners after dismiss.
                return false;
            }
        });
    }

    /**
     * The chart tabs set chartType before fetching, so the reply passes the equality check in
     * handleChartData. The two panel tabs only switch visibility and fetch nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;

            case R.id.rb_fs:
                chartType = 0;
                mRadioButtonFS.setChecked(true);
                handelFS(stockCode, currentStockType, true);
                break;

            // Five-day has no action.
            case R.id.rb_5d://5日
                break;

            case R.id.rb_rk:
                chartType = 2;
                mRadioButtonRK.setChecked(true);
                handelRK(stockCode, currentStockType, true);
                break;

            case R.id.rb_zk:
                chartType = 3;
                mRadioButtonZK.setChecked(true);
                handelZK(stockCode, currentStockType, true);
                break;

            case R.id.rb_yk:
                chartType = 4;
                mRadioButtonYK.setChecked(true);
                handelYK(stockCode, currentStockType, true);
                break;

            // Shows the five-level panel and hides the trade list and its scroll view, using the
            // same state that handleChartData reapplies on refresh.
            case R.id.rb_5dang:
                mLinearLayoutCJMXContainer.setVisibility(View.GONE);
                mLinearLayoutBuyOrSellContainer.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.GONE);
                break;

            case R.id.rb_cjmx:
                mLinearLayoutCJMXContainer.setVisibility(View.VISIBLE);
                mLinearLayoutBuyOrSellContainer.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindow();
        setContentView(R.layout.ly_market_big_chart);
        findViews();
        setListners();
        init();

        // Hands the top bar to BaseActivity as the long-press share target.
        super.setLongClickShareView(mBigChartTopBarBg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityIsVisable = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityIsVisable = true;
        autoRefersh();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (mSharePreferenceUtil.isFristTimeShowBigChart()) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showGuid();
                        mSharePreferenceUtil.setFristTimeShow2(false);
                    }
                }, 1000l);
                // The flag is cleared right away, so further focus changes within that second do
                // not schedule a second guide.
                mSharePreferenceUtil.setFristTimeShowBigChart(false);
            }
        }
    }


    /**
     * Required by BaseInterface, and does nothing in this screen.
     */
    @Override
    public void goToJYBLoginActivity() {

    }

}
