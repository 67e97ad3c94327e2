/*
 * Shows a broker account's past trades for a chosen date range in a list whose columns scroll
 * sideways together with a fixed header row. Creation builds the views, fills a navigation menu
 * according to TraderHelpUtil.currBrokerKey, sets the range to the last seven days and copies it
 * into beginDateStr and endDateStr. Each resume, query click or refresh starts a worker thread
 * that calls mQueryDataMgr.queryHistoryTrade, with dates formatted per broker. The thread leaves
 * its result in mQueryTrade and posts message 0, and the handler installs the list and reports
 * errors. A wheel date picker writes dateStr, and message 1 moves it into the from or to button
 * that fromBtnClick or toBtnClick marks.
 */
package com.velverio.iqdii.trade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.QueryHistoryTradeRes;
import com.velverio.iqdii.datamanager.bean.Trade;
import com.velverio.iqdii.util.ErrDialog;
import com.velverio.iqdii.view.AbstractWheelTextAdapter;
import com.velverio.iqdii.view.DTRefreshLogding;
import com.velverio.iqdii.view.DTRefreshLogding.OnClick;
import com.velverio.iqdii.view.MyHScrollView;
import com.velverio.iqdii.view.MyTextView;
import com.velverio.iqdii.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Handles raw touches on the two top-left buttons itself, and gets refresh callbacks from the
 * refresh view through OnClick. Other clicks go through onClick, which first passes them to the
 * base activity.
 */
public class HistoryTrade extends TradeBaseActivity implements OnTouchListener, OnClick {
    private ListView mTradeListView = null;
    DTRefreshLogding mDtRefreshLogdingTopRight;
    private Button mSetting;
    private Button mButtonDownOrder;
    private Button mButtonHolding;
    private Button mButtonQuery;
    RelativeLayout mHead;
    private Button mbackHolding;
    /**
     * Written by the worker thread in runGetDataThread and read by the handler's message 0. It is
     * null until the first query returns.
     */
    QueryHistoryTradeRes mQueryTrade;
    MyListViewTradeAdapter mTradeAdapter;
    /**
     * Starts empty, so the list shows no rows before the first query. The handler replaces it with
     * whatever getTradeList returns, and getCount counts a null list as zero rows.
     */
    List<Trade> mTradeList = new ArrayList<Trade>();
    /**
     * The text of each button is its from or to label followed by a yyyy-MM-dd date, and
     * beginDateStr and endDateStr are cut out of that text.
     */
    Button btn_from, btn_to;
    private Button btn_query;
    TextView mLinearLayoutBottom;
    /**
     * The range sent to the query. It is updated only in onCreate and in message 1, so a newly
     * picked date takes effect at the next query, refresh or resume.
     */
    String beginDateStr = "";
    String endDateStr = "";

    Context context;
    /**
     * The date format for the default range, for example a year, month and day joined by dashes.
     */
    private String pattern = "yyyy-MM-dd";
    /**
     * Set by the picker's finish button and read by message 1. It keeps the last picked value, so
     * a finish whose wheel indices fail the bounds check reuses the earlier date.
     */
    String dateStr = "";
    /**
     * After a from or to click exactly one of the two flags is true. Message 1 and the cancel
     * button set both back to false.
     */
    boolean fromBtnClick = false;
    boolean toBtnClick = false;
    /**
     * Becomes true on the first row tap and is never reset, so every bind after that repaints the
     * row backgrounds.
     */
    boolean itemClick = false;

    LayoutInflater layoutInflater = null;
    /**
     * The picker content is inflated once here. Each showPopupWindow call wraps this same view,
     * with its three wheels, in a new PopupWindow.
     */
    View view = null;

    WheelView yearSpeed = null;
    WheelView monthSpeed = null;
    WheelView daySpeed = null;

    /**
     * The screen height in pixels; the date picker popup takes half of it.
     */
    int height;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or each lookup would return
        // null.
        setContentView(R.layout.ly_history_tradelist);

        btn_from = (Button) findViewById(R.id.from);
        btn_to = (Button) findViewById(R.id.to);
        btn_query = (Button) findViewById(R.id.btn_query);

        mButtonDownOrder = (Button) findViewById(R.id.bt_down_order);
        mButtonHolding = (Button) findViewById(R.id.bt_holding);

        mButtonQuery = (Button) findViewById(R.id.bt_query);

        mButtonDownOrder.setOnClickListener(this);
        mButtonHolding.setOnClickListener(this);

        mButtonQuery.setOnClickListener(this);

        mSetting = (Button) findViewById(R.id.btn_back_setting);
        mSetting.setBackgroundResource(getCurrentIco());

        mbackHolding = (Button) findViewById(R.id.btn_back_holding);

        mDtRefreshLogdingTopRight = (DTRefreshLogding) findViewById(R.id.btn_refresh);

        mSetting.setOnTouchListener(this);
        mbackHolding.setOnTouchListener(this);
        // The refresh view is both a click target handled in onClick and a refresh source that
        // calls onClickRefresh.
        mDtRefreshLogdingTopRight.setOnClickListener(this);
        mDtRefreshLogdingTopRight.setRefreshListener(this);

        context = this;
        // The order of the items decides where popmenuItemClickListener sends each one. For GTJ
        // the positions are today order, history order and history trade. The default set adds
        // today trade at position 1. TFS gets one item, which position 0 maps to TodayOrder.
        popMenu = new PopMenu(context);

        if (TraderHelpUtil.currBrokerKey.equals("TFS")) {
            popMenu.addItems(new String[]{res.getString(com.velverio.iqdii.R.string.order_status_all)});
        } else if (TraderHelpUtil.currBrokerKey.equals("GTJ")) {
            popMenu.addItems(new String[]{res.getString(com.velverio.iqdii.R.string.today_order), res.getString(com.velverio.iqdii.R.string.history_order),
                    res.getString(com.velverio.iqdii.R.string.history_trade)});
        } else {
            popMenu.addItems(new String[]{res.getString(com.velverio.iqdii.R.string.today_order), res.getString(com.velverio.iqdii.R.string.today_trade),
                    res.getString(com.velverio.iqdii.R.string.history_order), res.getString(com.velverio.iqdii.R.string.history_trade)});
        }
        popMenu.setOnItemClickListener(popmenuItemClickListener);


        btn_from.setOnClickListener(this);
        btn_to.setOnClickListener(this);
        btn_query.setOnClickListener(this);

        mTradeListView = (ListView) findViewById(R.id.hlv_trade);
        mHead = (RelativeLayout) findViewById(R.id.rl_trade_head);
        // Passes list touches on to the header's horizontal scroll view, so a sideways swipe on
        // the rows also scrolls the header.
        mTradeListView.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        mTradeAdapter = new MyListViewTradeAdapter(this);
        mTradeListView.setAdapter(mTradeAdapter);

        // Stores the tapped position and invalidates the list, so getView rebinds every visible
        // row and repaints the highlight.
        mTradeListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                itemClick = true;
                mTradeAdapter.setSelectedPosition(arg2);
                mTradeAdapter.notifyDataSetInvalidated();

            }
        });


        mLinearLayoutBottom = (TextView) findViewById(R.id.view);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the view is later used as the content of a PopupWindow,
        // not added to this layout.
        view = layoutInflater.inflate(R.layout.ly_popwindow_date_change, null);
        yearSpeed = (WheelView) view.findViewById(R.id.wv_year);
        monthSpeed = (WheelView) view.findViewById(R.id.wv_month);
        daySpeed = (WheelView) view.findViewById(R.id.wv_day);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;//高度

        // The button text must be set here before the two lines below read it. Each line keeps the
        // text after the first character, which is the date only when the label is a single
        // character.
        setDefaultDate();

        beginDateStr = btn_from.getText().toString().substring(1, btn_from.getText().toString().length());
        endDateStr = btn_to.getText().toString().substring(1, btn_to.getText().toString().length());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only TSCI swaps the settings button for the holding shortcut. Every other broker shows
        // the settings button.
        if (TraderHelpUtil.currBrokerKey.equals("TSCI")) {
            mSetting.setVisibility(View.GONE);
            mbackHolding.setVisibility(View.VISIBLE);
        } else {
            mSetting.setVisibility(View.VISIBLE);
            mbackHolding.setVisibility(View.GONE);
        }

        // Every return to the screen queries again with the current range, so the list refreshes
        // after other screens have been used.
        showCustomToast(res.getString(com.velverio.iqdii.R.string.history_trade));
        showLoadingDialog();
        runGetDataThread(beginDateStr, endDateStr);
    }

    /**
     * Reads rows directly from the activity's mTradeList, so swapping that field and calling
     * notifyDataSetChanged is enough to show new data. mViewTradeList collects every holder
     * created, one per inflated row.
     */
    public class MyListViewTradeAdapter extends BaseAdapter {
        public List<ViewHolder> mViewTradeList = new ArrayList<ViewHolder>();
        LayoutInflater mInflater;
        /**
         * Defaults to 0, but it has no effect until itemClick becomes true.
         */
        int selectedPosition;

        public MyListViewTradeAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so a failed query that set mTradeList to null
            // empties the list instead of crashing it.
            return mTradeList == null ? 0 : mTradeList.size();
        }

        @Override
        public Object getItem(int position) {
            // Both branches return the same element, so this amounts to mTradeList.get(position).
            return mTradeList.get(position) == null ? null : mTradeList
                    .get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Registered on the header's scroll view, once for each row. When the header scrolls, it
         * scrolls the row's scroll view to the same offsets, which keeps the row's cells under
         * their column titles.
         */
        class OnScrollChangedListenerImp implements
                MyHScrollView.OnScrollChangedListener {
            MyHScrollView mScrollViewArg;

            public OnScrollChangedListenerImp(MyHScrollView scrollView) {
                mScrollViewArg = scrollView;
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                mScrollViewArg.smoothScrollTo(l, t);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                // Locks on the activity while a new row is inflated and wired, including the
                // shared header changes below.
                synchronized (HistoryTrade.this) {
                    convertView = mInflater.inflate(R.layout.ly_trade_item, null);
                    holder = new ViewHolder();
                    MyHScrollView scrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView1);
                    holder.scrollView = scrollView;

                    holder.stock_name = (TextView) convertView.findViewById(R.id.tv_stock_name);
                    holder.currency_code = (TextView) convertView.findViewById(R.id.tv_currency_code);
                    holder.stock_code = (TextView) convertView.findViewById(R.id.tv_stock_code);
                    holder.trade_price = (MyTextView) convertView.findViewById(R.id.tv_trade_price);
                    holder.trade_amount = (MyTextView) convertView.findViewById(R.id.tv_trade_amount);
                    holder.order_side = (MyTextView) convertView.findViewById(R.id.tv_order_side);
                    holder.order_id = (MyTextView) convertView.findViewById(R.id.tv_order_id);
                    holder.trade_date = (MyTextView) convertView.findViewById(R.id.tv_trade_date);
                    holder.trade_time = (MyTextView) convertView.findViewById(R.id.tv_trade_time);


                    // Each branch hides a row cell together with its matching header cell, so the
                    // columns still line up. The header is changed again each time a row is
                    // inflated. GTJ, GKS, QLI, CSC and any unlisted broker keep the layout's
                    // defaults. GFS hides the date and the order id but keeps the time.
                    if (TraderHelpUtil.currBrokerKey.equals("CSS") ||
                            TraderHelpUtil.currBrokerKey.equals("YXS")) {
                        holder.trade_date.setVisibility(View.GONE);
                        holder.trade_time.setVisibility(View.GONE);

                        mHead.findViewById(R.id.textView9).setVisibility(View.GONE);
                        mHead.findViewById(R.id.textView10).setVisibility(View.GONE);
                    } else if (TraderHelpUtil.currBrokerKey.equals("TSCI")) {
                        holder.trade_date.setVisibility(View.VISIBLE);
                        holder.trade_time.setVisibility(View.VISIBLE);

                        mHead.findViewById(R.id.textView9).setVisibility(View.VISIBLE);
                        mHead.findViewById(R.id.textView10).setVisibility(View.VISIBLE);
                    } else if (TraderHelpUtil.currBrokerKey.equals("GTJ") ||
                            TraderHelpUtil.currBrokerKey.equals("GKS") ||
                            TraderHelpUtil.currBrokerKey.equals("QLI") ||
                            TraderHelpUtil.currBrokerKey.equals("CSC")) {
                        // these brokers keep every column visible
                    } else if (TraderHelpUtil.currBrokerKey.equals("GFS")) {
                        holder.trade_date.setVisibility(View.GONE);
                        mHead.findViewById(R.id.textView9).setVisibility(View.GONE);

                        holder.order_id.setVisibility(View.GONE);
                        mHead.findViewById(R.id.textView8).setVisibility(View.GONE);
                    }

                    MyHScrollView headSrcrollView = (MyHScrollView) mHead
                            .findViewById(R.id.horizontalScrollView1);
                    // The listener is added only when a row is inflated. A recycled view keeps its
                    // scroll view and so stays registered.
                    headSrcrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
                            scrollView));

                    // The holder is stored on the view so that later binds of a recycled view skip
                    // the lookups above.
                    convertView.setTag(holder);
                    mViewTradeList.add(holder);
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (mTradeList != null) {
                String item_name = mTradeList.get(position).getItem_name();
                // Falls back to the stock code when the name is null, empty or contains "NULL", so
                // a row never shows a blank or placeholder name.
                if (item_name == null || item_name.contains("NULL")
                        || item_name.equals("")) {
                    holder.stock_name.setText("" + mTradeList.get(position).getItem_code());
                } else {
                    holder.stock_name.setText("" + item_name);
                }
                holder.currency_code.setText("" +
                        TraderHelpUtil.formatMarketCode(mTradeList.get(position).getMarket_code()));
                holder.stock_code.setText("" + mTradeList.get(position).getItem_code());
                // The price string is parsed with getDouble, falling back to 0, then passed to
                // decimalFormat with 3 as its second argument.
                holder.trade_price.setText("" +
                        TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble(mTradeList.get(position).getTrade_price(), 0), 3));
                // Cuts the quantity at its first dot without rounding, so "100.00" shows as "100"
                // and "1.9" as "1".
                holder.trade_amount.setText((mTradeList.get(position).getTrade_qty().contains(".")? mTradeList.get(position).getTrade_qty().substring(0, mTradeList.get(position).getTrade_qty().indexOf(".")) : mTradeList.get(position).getTrade_qty())+"");
                holder.order_side.setText("" + TraderHelpUtil.showCNName(mTradeList.get(position).getOrder_side()));

                holder.order_id.setText("" + mTradeList.get(position).getOrder_id());
                // Slashes are removed before formatDate, so a date sent as yyyy/MM/dd reaches it
                // as yyyyMMdd.
                holder.trade_date.setText("" + TraderHelpUtil.formatDate(mTradeList.get(position).getTrade_date().replace("/", "")));
                holder.trade_time.setText("" + TraderHelpUtil.formatTime(mTradeList.get(position).getTrade_time()));

                // Backgrounds are set only after a row tap. The tapped row gets order_item_select,
                // and the others alternate, with odd positions white and even positions
                // holding_back. Before any tap, each row keeps the background its layout or
                // recycled view already has.
                if (selectedPosition == position && itemClick) {
                    convertView.setBackgroundColor(res.getColor(R.color.order_item_select));
                }
                if (itemClick && selectedPosition != position) {
                    if (position % 2 == 1) {
                        convertView.setBackgroundColor(res.getColor(R.color.white));
                    } else {
                        convertView.setBackgroundColor(res.getColor(R.color.holding_back));
                    }
                }

                // Colours the market badge from the formatted market code: HK yellow, US blue, UKG
                // fuchsia, SH green, SZ red. Any other code also gets fuchsia.
                if (TraderHelpUtil.formatMarketCode(mTradeList.get(position).getMarket_code()).equals("HK")) {
                    holder.currency_code.setBackgroundResource(R.color.bg_yellow);
                } else if (TraderHelpUtil.formatMarketCode(mTradeList.get(position).getMarket_code()).equals("US")) {
                    holder.currency_code.setBackgroundResource(R.color.bg_blue);
                } else if (TraderHelpUtil.formatMarketCode(mTradeList.get(position).getMarket_code()).equals("UKG")) {
                    holder.currency_code.setBackgroundResource(R.color.bg_fuchsia);
                } else if (TraderHelpUtil.formatMarketCode(mTradeList.get(position).getMarket_code()).equals("SH")) {
                    holder.currency_code.setBackgroundColor(res.getColor(R.color.bg_green));
                } else if (TraderHelpUtil.formatMarketCode(mTradeList.get(position).getMarket_code()).equals("SZ")) {
                    holder.currency_code.setBackgroundColor(res.getColor(R.color.bg_red));
                } else {
                    holder.currency_code.setBackgroundResource(R.color.bg_fuchsia);
                }

                holder.stock_code.setTextColor(Color.GRAY);


            }
            return convertView;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        /**
         * Holds the cells of one row so that binding does not repeat findViewById. The cells are
         * filled in getView.
         */
        class ViewHolder {
            HorizontalScrollView scrollView;
            MyTextView order_id, trade_price, trade_amount,
                    trade_date, trade_time;
            MyTextView order_side;
            TextView stock_name, currency_code, stock_code;
        }
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP)
            return true;
        Intent intent = new Intent();
        // Only the settings path adds the "name" extra, with the value history_trade. Both paths
        // bring an existing activity instance to the front instead of stacking a new one.
        switch (v.getId()) {
            case R.id.btn_back_setting:
                intent.putExtra("name", "history_trade");
                intent.setClass(HistoryTrade.this, TradeSetting.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case R.id.btn_back_holding:
                intent.setClass(HistoryTrade.this, HoldingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            default:
                break;
        }
        // Returning true consumes the touch; only the finger lifting starts the activity.
        return true;
    }

    /**
     * Passes every event to the header and returns false, so the list still scrolls vertically and
     * receives item clicks.
     */
    class ListViewAndHeadViewTouchLinstener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            HorizontalScrollView headSrcrollView = (HorizontalScrollView) mHead
                    .findViewById(R.id.horizontalScrollView1);
            headSrcrollView.onTouchEvent(event);
            return false;
        }
    }


    /**
     * Shows the refresh spinner, then starts a new thread for each call. The calls run one after
     * another with no cancelling, and each one writes mQueryTrade and posts message 0.
     */
    private void runGetDataThread(final String from, final String to) {
        mDtRefreshLogdingTopRight.setLoading();
        new Thread(new Runnable() {
            public void run() {
                // Chooses how the two dates are formatted for the broker: formatString for this
                // group, formatString2 for CJS and PAS, and the plain yyyy-MM-dd text for all
                // others.
                if (TraderHelpUtil.currBrokerKey.equals("CSS") || TraderHelpUtil.currBrokerKey.equals("YXS")
                        || TraderHelpUtil.currBrokerKey.equals("CIS") ||
                        TraderHelpUtil.currBrokerKey.equals("GKS") ||
                        TraderHelpUtil.currBrokerKey.equals("QLI") ||
                        TraderHelpUtil.currBrokerKey.equals("CSC") ||
                        TraderHelpUtil.currBrokerKey.equals("GFS") ||
                        TraderHelpUtil.currBrokerKey.equals("GDS") ||
                        TraderHelpUtil.currBrokerKey.equals("HBF") ||
                        TraderHelpUtil.currBrokerKey.equals("IND") ||
                        TraderHelpUtil.currBrokerKey.equals("CTS") ||
                        TraderHelpUtil.currBrokerKey.equals("ECG")) {
                    mQueryTrade = mQueryDataMgr.queryHistoryTrade(TraderHelpUtil.formatString(from), TraderHelpUtil.formatString(to));
                } else if (TraderHelpUtil.currBrokerKey.equals("CJS") ||
                        TraderHelpUtil.currBrokerKey.equals("PAS")) {
                    mQueryTrade = mQueryDataMgr.queryHistoryTrade(TraderHelpUtil.formatString2(from), TraderHelpUtil.formatString2(to));
                } else {
                    mQueryTrade = mQueryDataMgr.queryHistoryTrade(from, to);
                }
                // mTradeList is replaced on the UI thread by the handler message sent next, so
                // the adapter is notified in the same step as the list changes.
                // What 0 means: a query finished. The handler checks the result and clears the
                // loading state on the UI thread, because views must not be touched from this
                // thread.
                mHandler.sendEmptyMessage(0);
            }
        }).start();

    }

    /**
     * Created on the thread that builds the activity, so its messages run where views may be
     * changed. Message 0 ends a query and message 1 applies a picked date.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        // The new list is taken over here and the adapter is told at once, whatever
                        // the result code; the error dialog below is shown for a failed query.
                        mTradeList = mQueryTrade.getTradeList();
                        mTradeAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mDtRefreshLogdingTopRight.setLoaded();
                    dismissLoadingDialog();
                    // For GDS, PAS, CIS and CJS, an error message that arrives with no error code
                    // is shown as a re-login alert. Otherwise these brokers follow the same checks
                    // as the rest.
                    if (TraderHelpUtil.currBrokerKey.equals("GDS") || TraderHelpUtil.currBrokerKey.equals("PAS")
                            || TraderHelpUtil.currBrokerKey.equals("CIS") || TraderHelpUtil.currBrokerKey.equals("CJS")) {
                        if (null != mQueryTrade && null!= mQueryTrade.getError_message() && null == mQueryTrade.getError_code()) {
                            ErrDialog.repeatLoginAlert(HistoryTrade.this, mQueryTrade.getError_message());
                        } else {
                            // A null list is reported with the code "-32". Otherwise any result
                            // other than "1" is shown through errAlert, so "1" is the only result
                            // treated as success.
                            if (mTradeList == null) {
                                ErrDialog.errAlert(HistoryTrade.this, "-32");
                            } else {
                                if (mQueryTrade != null && !"1".equals(mQueryTrade.getResult())) {
                                    ErrDialog.errAlert(HistoryTrade.this, mQueryTrade.getResult());
                                }
                            }
                        }
                    } else {
                        if (mTradeList == null) {
                            ErrDialog.errAlert(HistoryTrade.this, "-32");
                        } else {
                            if (mQueryTrade != null && !"1".equals(mQueryTrade.getResult())) {
                                ErrDialog.errAlert(HistoryTrade.this, mQueryTrade.getResult());
                            }
                        }
                    }
                    break;
                case 1:
                    // A cancelled pick has already cleared both flags, so neither branch runs and
                    // the buttons keep their dates.
                    if (fromBtnClick) {
                        btn_from.setText(new StringBuffer().append(res.getString(R.string.from)).append(dateStr));
                        // The range is read again from the new button text, so beginDateStr
                        // follows the picked date. The next line clears the flag, so a later
                        // message 1 cannot write the same date again.
                        beginDateStr = btn_from.getText().toString().substring(1, btn_from.getText().toString().length());
                        fromBtnClick = false;
                    } else if (toBtnClick) {
                        btn_to.setText(new StringBuilder().append(res.getString(R.string.to)).append(dateStr));
                        endDateStr = btn_to.getText().toString().substring(1, btn_to.getText().toString().length());
                        toBtnClick = false;
                    }
                    break;

            }
        }
    };

    PopMenu popMenu;

    @Override
    public void onClick(View v) {
        // The base activity sees every click first, then the cases below handle this screen's
        // views.
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.from:
                fromBtnClick = true;
                toBtnClick = false;
                // Both date buttons open the same picker. The flag set just before decides which
                // button gets the result in message 1.
                showPopupWindow(mLinearLayoutBottom);
                break;
            case R.id.to:
                toBtnClick = true;
                fromBtnClick = false;
                showPopupWindow(mLinearLayoutBottom);
                break;
            case R.id.btn_query:
                try {
                    // A query runs only when dateInvaliable passes and the range spans at most 31
                    // days. A longer range shows a toast, and any exception from the date helpers
                    // is printed and the click is ignored.
                    if (TraderHelpUtil.dateInvaliable(context, beginDateStr, endDateStr, res)) {
                        if (TraderHelpUtil.getBetweenDays(beginDateStr, endDateStr) > 31) {
                            Toast.makeText(context, res.getString(R.string.not_a_month), Toast.LENGTH_SHORT).show();
                        } else {
                            showLoadingDialog();
                            runGetDataThread(beginDateStr, endDateStr);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.bt_holding:
                intent.setClass(HistoryTrade.this, HoldingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case R.id.bt_down_order:
                intent.setClass(HistoryTrade.this, DownOrderActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case R.id.bt_query:
                // Opens the navigation menu built in onCreate, under the query button.
                popMenu.showAsDropDown(v);
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the query button, refresh applies the 31-day limit only for GTJ. Other brokers query
     * any span that passes dateInvaliable.
     */
    public void onClickRefresh() {
        try {
            if (TraderHelpUtil.dateInvaliable(context, beginDateStr, endDateStr, res)) {
                if (TraderHelpUtil.getBetweenDays(beginDateStr, endDateStr) > 31) {
                    if (TraderHelpUtil.currBrokerKey.equals("GTJ")) {
                        Toast.makeText(context, res.getString(R.string.not_a_month), Toast.LENGTH_SHORT).show();
                    } else {
                        showLoadingDialog();
                        runGetDataThread(beginDateStr, endDateStr);
                    }
                } else {
                    showLoadingDialog();
                    runGetDataThread(beginDateStr, endDateStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps menu positions to screens, matching the item order from onCreate. For GTJ position 1
     * opens HistoryOrder and position 2 opens HistoryTrade. For the others position 1 opens
     * TodayTrade, position 2 HistoryOrder and position 3 HistoryTrade.
     */
    OnItemClickListener popmenuItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent intent = new Intent();
            switch (position) {
                case 0:
                    intent.setClass(context, TodayOrder.class);
                    break;
                case 1:
                    if (TraderHelpUtil.currBrokerKey.equals("GTJ")) {
                        intent.setClass(context, HistoryOrder.class);
                    } else {
                        intent.setClass(context, TodayTrade.class);

                    }
                    break;
                case 2:
                    if (TraderHelpUtil.currBrokerKey.equals("GTJ")) {
                        intent.setClass(context, HistoryTrade.class);

                    } else {
                        intent.setClass(context, HistoryOrder.class);

                    }
                    break;
                case 3:
                    intent.setClass(context, HistoryTrade.class);
                    break;
                default:
                    break;
            }
            // With this flag, choosing this screen's own entry brings an existing instance forward
            // instead of creating a new one. The menu is closed after the activity starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);

            popMenu.dismiss();

        }
    };

    /**
     * The from date is today minus seven days and the to date is today, both in pattern, each
     * placed after its label.
     */
    private void setDefaultDate() {
        Calendar temp1 = Calendar.getInstance();
        Calendar temp2 = Calendar.getInstance();
        temp1.add(Calendar.DATE, -7);
        btn_from.setText(new StringBuffer().append(res.getString(R.string.from)).append(TraderHelpUtil.calendarToString(temp1, pattern)));
        btn_to.setText(new StringBuilder().append(res.getString(R.string.to)).append(TraderHelpUtil.calendarToString(temp2, pattern)));
    }

    /**
     * Shows each int of its array as text for a WheelView. An index outside the array gives null.
     */
    class SpeedAdapter extends AbstractWheelTextAdapter {
        private int[] objects;

        protected SpeedAdapter(Context context, int[] objects) {
            super(context);
            this.objects = objects;
        }

        @Override
        protected CharSequence getItemText(int index) {
            if (objects != null && index >= 0 && index < objects.length) {
                return objects[index] + "";
            }
            return null;
        }

        @Override
        public int getItemsCount() {
            return objects.length;
        }
    }

    /**
     * The arrays come from TraderHelpUtil, and the wheels start at indices taken from today's
     * date. Date.getYear gives the year minus 1900 and is used directly as the year index.
     * getMonth is zero-based, and the day wheel starts at the day of the month minus one, for
     * example index 14 on the 15th.
     */
    private void showPopupWindow(View v) {
        final int[] yearArray = TraderHelpUtil.getYear();
        final int[] monthArray = TraderHelpUtil.getMonth();
        final int[] dayArray = TraderHelpUtil.getDay();

        SpeedAdapter yearAdapter = new SpeedAdapter(this, yearArray);
        yearSpeed.setViewAdapter(yearAdapter);
        yearSpeed.setVisibleItems(7);
        yearSpeed.setCurrentItem(new Date().getYear());

        SpeedAdapter monthAdapter = new SpeedAdapter(this, monthArray);

        monthSpeed.setViewAdapter(monthAdapter);
        monthSpeed.setVisibleItems(7);
        monthSpeed.setCurrentItem(new Date().getMonth());

        SpeedAdapter dayAdapter = new SpeedAdapter(this, dayArray);
        daySpeed.setViewAdapter(dayAdapter);
        daySpeed.setVisibleItems(7);
        daySpeed.setCurrentItem(Calendar.getInstance().get(Calendar.DATE) - 1);

        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        Button bt_finish = (Button) view.findViewById(R.id.bt_finish);

        // The picker is as wide as the screen and half as tall, using height from onCreate.
        final PopupWindow window = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, height / 2);

        // Setting focusable lets the popup take key and touch input. With outside touches turned
        // off, a tap outside does not reach the views beneath.
        window.setFocusable(true);
        window.setOutsideTouchable(false);

        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAsDropDown(v, Gravity.CENTER, 0);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Sets each wheel to its own current item when the popup closes, whichever way it
                // was closed.
                yearSpeed.setCurrentItem(yearSpeed.getCurrentItem());
                monthSpeed.setCurrentItem(monthSpeed.getCurrentItem());
                daySpeed.setCurrentItem(daySpeed.getCurrentItem());
            }
        });
        bt_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
                // The flag set by the from or to click is reset here, so a cancelled pick does
                // not decide which button takes the next date.
                fromBtnClick = false;
                toBtnClick = false;
                dismissLoadingDialog();
            }
        });
        bt_finish.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds dateStr only when all three indices fall inside their arrays. Otherwise
                // dateStr keeps its previous value, and message 1 still applies it to the active
                // button.
                if (yearSpeed.getCurrentItem() < yearArray.length && monthSpeed.getCurrentItem() < monthArray.length && daySpeed.getCurrentItem() < dayArray.length) {
                    dateStr = TraderHelpUtil.mergeToDateStr(yearArray[yearSpeed.getCurrentItem()], monthArray[monthSpeed.getCurrentItem()], dayArray[daySpeed.getCurrentItem()]);
                }
                window.dismiss();
                // The chosen date is applied through the handler, which writes the button text and
                // the range string.
                mHandler.sendEmptyMessage(1);
            }
        });
    }
}
