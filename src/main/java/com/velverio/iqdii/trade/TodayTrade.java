/*
 * Shows today's trades in a list whose columns scroll sideways together with a header row.
 * onResume and the refresh control start a background query, and its response comes back through
 * mHandler. The handler replaces mTradeList, tells the adapter to redraw, dismisses the loading
 * indicators and picks an error dialog from the broker key and the response fields.
 * MyListViewTradeAdapter reads mTradeList directly, so the rows change only when the handler swaps
 * the list and calls notifyDataSetChanged. Buttons and a pop-up menu start the sibling trade
 * screens, and tapping a row highlights it.
 */
package com.velverio.iqdii.trade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.QueryTodayTradeRes;
import com.velverio.iqdii.datamanager.bean.Trade;
import com.velverio.iqdii.util.ErrDialog;
import com.velverio.iqdii.view.DTRefreshLogding;
import com.velverio.iqdii.view.MyHScrollView;
import com.velverio.iqdii.view.MyHScrollView.OnScrollChangedListener;
import com.velverio.iqdii.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The setting and back-to-holding buttons use this class as their touch listener. The refresh
 * control calls onClickRefresh through DTRefreshLogding.OnClick.
 */
public class TodayTrade extends TradeBaseActivity implements OnTouchListener, DTRefreshLogding.OnClick {
    private ListView mTradeListView = null;
    private Button mButtonQuery, mButtonHolding, mButtonDownOrder, mSetting, mbackHolding;
    /**
     * Shared by the handler, which replaces it, and the adapter, which reads it. It becomes null
     * after a failed load, and getCount then reports zero rows.
     */
    List<Trade> mTradeList = new ArrayList<Trade>();
    /**
     * Holds the last response, or null when the query threw.
     */
    QueryTodayTradeRes mQueryTrade;
    Context context;
    PopMenu popMenu;
    DTRefreshLogding mDtRefreshLogdingTopRight;
    MyListViewTradeAdapter mTradeAdapter;
    RelativeLayout mTradeHead;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_today_tradelist);
        mTradeListView = (ListView) findViewById(R.id.hlv_trade);
        mTradeHead = (RelativeLayout) findViewById(R.id.rl_trade_head);

        // Forwards list touches to the header's scroll view, so a horizontal drag on the rows also
        // scrolls the header.
        mTradeListView.setOnTouchListener(new TradeListViewAndHeadViewTouchLinstener());
        mTradeAdapter = new MyListViewTradeAdapter(this);
        mTradeListView.setAdapter(mTradeAdapter);

        mTradeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Once set, getView colours rows by selection instead of by plain alternation.
                // Nothing in this class sets it back to false.
                itemClick = true;
                mTradeAdapter.setSelectedPosition(position);
                // Invalidating redraws every visible row, so the old highlight is cleared and the
                // new one is drawn.
                mTradeAdapter.notifyDataSetInvalidated();
            }
        });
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

        // These two buttons act through onTouch, which starts an activity only on ACTION_UP.
        mSetting.setOnTouchListener(this);
        mbackHolding.setOnTouchListener(this);
        // The refresh control gets this activity both as click listener and as refresh listener.
        // onClickRefresh does the reload.
        mDtRefreshLogdingTopRight.setOnClickListener(this);
        mDtRefreshLogdingTopRight.setRefreshListener(this);

        context = this;
        popMenu = new PopMenu(context);
        // The item order must match the switch in popmenuItemClickListener. Position 0 opens
        // today's orders, 1 today's trades, 2 history orders and 3 history trades.
        popMenu.addItems(new String[]{res.getString(R.string.today_order), res.getString(R.string.today_trade),
                res.getString(R.string.history_order), res.getString(R.string.history_trade)});
        popMenu.setOnItemClickListener(popmenuItemClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For broker key "TSCI" the back-to-holding button replaces the setting button. Every
        // other key gets the setting button.
        if (TraderHelpUtil.currBrokerKey.equals("TSCI")) {
            mSetting.setVisibility(View.GONE);
            mbackHolding.setVisibility(View.VISIBLE);
        } else {
            mSetting.setVisibility(View.VISIBLE);
            mbackHolding.setVisibility(View.GONE);
        }
        showCustomToast(res.getString(R.string.today_trade));
        // Data is reloaded on every resume, including when another screen brings this activity
        // back to the front.
        showLoadingDialog();
        runGetDataThread();
    }

    /**
     * The query runs off the UI thread. The response is passed with message 0 to mHandler, which
     * stores it and triggers the UI update. If the query throws, message 0 is sent with no
     * response, so the loading indicator and dialog are dismissed and an error is shown.
     */
    private void runGetDataThread() {
        // The control is put into its loading state before the thread starts. The handler calls
        // setLoaded when the reply arrives, on both success and failure.
        mDtRefreshLogdingTopRight.setLoading();
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The trade list is replaced on the UI thread by the handler, together with
                    // the notifyDataSetChanged that makes the list view reread it.
                    mHandler.obtainMessage(0, mQueryDataMgr.queryTodayTrade()).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     * Built without a Looper argument, the Handler binds to the thread that constructs the
     * activity, which is the UI thread. So handleMessage may touch views and the adapter.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // msg.obj is null when the worker sent an empty message after an exception, so
                    // both fields become null here.
                    mQueryTrade = (QueryTodayTradeRes) msg.obj;
                    mTradeList = (mQueryTrade == null) ? null : mQueryTrade.getTradeList();
                    try {
                        // The list is refreshed after every load, so the list view always
                        // matches the replaced trade list.
                        mTradeAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mDtRefreshLogdingTopRight.setLoaded();
                    dismissLoadingDialog();
                    // For brokers GDS, PAS, CIS and CJS, a response with an error message and no
                    // error code shows the repeat-login alert instead of the general error. For
                    // example, a message with a null code opens repeatLoginAlert, and the checks
                    // below are skipped.
                    if (((TraderHelpUtil.currBrokerKey.equals("GDS")
                            || TraderHelpUtil.currBrokerKey.equals("PAS")
                            || TraderHelpUtil.currBrokerKey.equals("CIS") || TraderHelpUtil.currBrokerKey
                            .equals("CJS"))) && mQueryTrade != null
                            && mQueryTrade.getError_message() != null &&
                            mQueryTrade.getError_code() == null) {
                        ErrDialog.repeatLoginAlert(TodayTrade.this, mQueryTrade.getError_message());
                    } else {
                        // A null list, from a thrown query or a response without trades, shows
                        // errAlert with "-32". Otherwise any result other than "1" is passed to
                        // errAlert. For example, result "0" shows a dialog with "0", while "1"
                        // shows nothing.
                        if (mTradeList == null) {
                            ErrDialog.errAlert(TodayTrade.this, "-32");
                        } else {
                            if (mQueryTrade != null && !"1".equals(mQueryTrade.getResult())) {
                                ErrDialog.errAlert(TodayTrade.this, mQueryTrade.getResult());
                            }
                        }
                    }
                    break;
            }
        }

    };

    public void onClick(View v) {
        // The base class handles its own views first. An intent is started here only for the
        // holding and down-order buttons.
        super.onClick(v);
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.bt_holding) {
            intent.setClass(context, HoldingActivity.class);
            // REORDER_TO_FRONT moves an existing instance of the target activity to the top
            // instead of creating another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else if (id == R.id.bt_down_order) {
            intent.setClass(context, DownOrderActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else if (id == R.id.bt_query) {
            // The query button only opens the menu. Navigation happens in
            // popmenuItemClickListener.
            popMenu.showAsDropDown(v);
        }
    }

    /**
     * Starts false, so rows use the plain alternating background until the first tap.
     */
    boolean itemClick = false;

    OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int pos, long id) {
            Intent intent = new Intent();
            // Each case maps a menu position to its screen in the order given to addItems.
            switch (pos) {
                case 0:
                    intent.setClass(context, TodayOrder.class);
                    break;
                case 1:
                    // This position targets this same activity. With reorder-to-front the existing
                    // instance comes forward, and onResume reloads.
                    intent.setClass(context, TodayTrade.class);
                    break;
                case 2:
                    intent.setClass(context, HistoryOrder.class);
                    break;
                case 3:
                    intent.setClass(context, HistoryTrade.class);
                    break;
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            // The menu is dismissed after the activity is started.
            popMenu.dismiss();
        }
    };

    @Override
    public void onClickRefresh() {
        showLoadingDialog();
        runGetDataThread();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consuming every non-up event keeps this view receiving the gesture until ACTION_UP
        // arrives.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.btn_back_setting) {
            // TradeSetting receives "today_trade" under the key "name".
            intent.putExtra("name", "today_trade");
            intent.setClass(this, TradeSetting.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(intent);
        } else if (id == R.id.btn_back_holding) {

            intent.setClass(this, HoldingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(intent);
        }
        // This returns true for every touch event so the up event arrives; the target activity is
        // started only on the up event.
        return true;
    }

    // Forwards list touches to the header's scroll view so both scroll horizontally together
    class TradeListViewAndHeadViewTouchLinstener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The header scroll view is looked up again on every touch event.
            HorizontalScrollView headSrcrollView = (HorizontalScrollView) mTradeHead
                    .findViewById(R.id.horizontalScrollView1);
            headSrcrollView.onTouchEvent(event);
            // Returning false lets the list view still handle the event for vertical scrolling and
            // item clicks.
            return false;
        }
    }

    /**
     * An inner class, so it reads the activity's mTradeList, itemClick, res and mTradeHead
     * directly.
     */
    public class MyListViewTradeAdapter extends BaseAdapter {
        /**
         * One holder is added for each row view inflated. Recycled rows add none.
         */
        public List<ViewHolder> mViewTradeList = new ArrayList<ViewHolder>();
        /**
         * Defaults to 0 but only matters once itemClick is true.
         */
        int selectedPosition;

        LayoutInflater mInflater;

        public MyListViewTradeAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list gives zero rows, so getView is not called until a later load supplies a
            // list.
            return (mTradeList == null) ? 0 : mTradeList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return (mTradeList.get(arg0) == null) ? null : mTradeList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // The row id is simply its position.
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated, wired to a holder, adjusted for the broker's columns and
            // registered with the header scroll view. Recycled rows reuse the holder stored in
            // their tag.
            if (convertView == null) {
                synchronized (TodayTrade.this) {
                    convertView = mInflater.inflate(R.layout.ly_trade_item, null);
                    holder = new ViewHolder();
                    MyHScrollView scrollView1 = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView1);
                    holder.scrollView = scrollView1;
                    holder.stock_name = (TextView) convertView.findViewById(R.id.tv_stock_name);
                    holder.currency_code = (TextView) convertView.findViewById(R.id.tv_currency_code);
                    holder.stock_code = (TextView) convertView.findViewById(R.id.tv_stock_code);
                    holder.trade_price = (MyTextView) convertView.findViewById(R.id.tv_trade_price);
                    holder.trade_amount = (MyTextView) convertView.findViewById(R.id.tv_trade_amount);
                    holder.order_side = (MyTextView) convertView.findViewById(R.id.tv_order_side);
                    holder.order_id = (MyTextView) convertView.findViewById(R.id.tv_order_id);
                    holder.trade_date = (MyTextView) convertView.findViewById(R.id.tv_trade_date);
                    holder.trade_time = (MyTextView) convertView.findViewById(R.id.tv_trade_time);

                    // CSS and YXS hide both date and time, in the row and in header columns
                    // textView9 and textView10. TSCI shows both, and GTJ, GKS, QLI, CSC and GFS
                    // hide only the date. Other keys keep the layout's defaults. The header
                    // changes repeat for every inflated row with the same result.
                    if (TraderHelpUtil.currBrokerKey.equals("CSS") || TraderHelpUtil.currBrokerKey.equals("YXS")) {
                        holder.trade_date.setVisibility(View.GONE);
                        holder.trade_time.setVisibility(View.GONE);
                        mTradeHead.findViewById(R.id.textView9).setVisibility(View.GONE);
                        mTradeHead.findViewById(R.id.textView10).setVisibility(View.GONE);
                    } else if (TraderHelpUtil.currBrokerKey.equals("TSCI")) {
                        holder.trade_date.setVisibility(View.VISIBLE);
                        holder.trade_time.setVisibility(View.VISIBLE);
                        mTradeHead.findViewById(R.id.textView9).setVisibility(View.VISIBLE);
                        mTradeHead.findViewById(R.id.textView10).setVisibility(View.VISIBLE);
                    } else if (TraderHelpUtil.currBrokerKey.equals("GTJ") || TraderHelpUtil.currBrokerKey.equals("GKS") || TraderHelpUtil.currBrokerKey.equals("QLI") || TraderHelpUtil.currBrokerKey.equals("CSC") || TraderHelpUtil.currBrokerKey.equals("GFS")) {
                        holder.trade_date.setVisibility(View.GONE);
                        mTradeHead.findViewById(R.id.textView9).setVisibility(View.GONE);
                    }
                    MyHScrollView headSrcrollView = (MyHScrollView) mTradeHead.findViewById(R.id.horizontalScrollView1);
                    // Every inflated row adds its own listener to the header. A header scroll then
                    // moves all rows created so far.
                    headSrcrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView1));
                    convertView.setTag(holder);
                    mViewTradeList.add(holder);
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (mTradeList != null) {
                String item_name = mTradeList.get(position).getItem_name();
                // The item code stands in for a null, empty or "NULL"-containing name. For
                // example, both "NULL" and "ABC NULL" show the code.
                if (item_name == null || item_name.contains("NULL") || item_name.equals("")) {
                    holder.stock_name.setText("" + mTradeList.get(position).getItem_code());
                } else {
                    holder.stock_name.setText("" + item_name);
                }
                holder.currency_code.setText("" + TraderHelpUtil.formatMarketCode(mTradeList.get(position).getMarket_code()));
                holder.stock_code.setText("" + mTradeList.get(position).getItem_code());
                // The price string goes through getDouble with 0.00 as the fallback, then to
                // decimalFormat with 3.
                holder.trade_price.setText("" + TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble(mTradeList.get(position).getTrade_price(), 0.00), 3));
                String trade_qty = mTradeList.get(position).getTrade_qty();
                // The quantity is cut at its first dot, so "200.00" shows "200" and "150" is
                // unchanged.
                holder.trade_amount.setText("" + (trade_qty.contains(".") ? trade_qty.substring(0, trade_qty.indexOf(".")) : trade_qty));
                holder.order_side.setText("" + TraderHelpUtil.showCNName(mTradeList.get(position).getOrder_side()));
                holder.order_id.setText("" + mTradeList.get(position).getOrder_id());
                holder.trade_date.setText("" + TraderHelpUtil.formatDate(mTradeList.get(position).getTrade_date()));
                holder.trade_time.setText("" + TraderHelpUtil.formatTime(mTradeList.get(position).getTrade_time()));

                // Before any tap, odd positions are white and even ones holding_back. After a tap
                // the selected row gets order_item_select and the rest keep the alternation. For
                // example, with selectedPosition 2, row 2 is highlighted, row 3 white and row 4
                // holding_back.
                if (!itemClick) {
                    if (position % 2 == 1) {
                        convertView.setBackgroundResource(R.color.white);
                    } else {
                        convertView.setBackgroundResource(R.color.holding_back);
                    }
                }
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
                // The market badge colour follows the formatted market code: HK yellow, US blue,
                // UKG fuchsia, SH green and SZ red. Any other code falls back to fuchsia.
                if (TraderHelpUtil.formatMarketCode(mTradeList.get(position).getMarket_code())
                        .equals("HK")) {
                    holder.currency_code.setBackgroundResource(R.color.bg_yellow);
                } else if (TraderHelpUtil.formatMarketCode(mTradeList.get(position).getMarket_code())
                        .equals("US")) {
                    holder.currency_code.setBackgroundResource(R.color.bg_blue);
                } else if (TraderHelpUtil.formatMarketCode(mTradeList.get(position).getMarket_code())
                        .equals("UKG")) {
                    holder.currency_code.setBackgroundResource(R.color.bg_fuchsia);
                } else if (TraderHelpUtil.formatMarketCode(mTradeList.get(position).getMarket_code())
                        .equals("SH")) {
                    holder.currency_code.setBackgroundColor(res.getColor(R.color.bg_green));
                } else if (TraderHelpUtil.formatMarketCode(mTradeList.get(position).getMarket_code())
                        .equals("SZ")) {
                    holder.currency_code.setBackgroundColor(res.getColor(R.color.bg_red));
                } else {
                    holder.currency_code.setBackgroundResource(R.color.bg_fuchsia);
                }
                // The code text is set to gray on every bind, so recycled rows keep that colour.
                holder.stock_code.setTextColor(Color.GRAY);
            }

            return convertView;
        }

        /**
         * Only stores the position. The caller must invalidate the adapter for rows to redraw.
         */
        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        /**
         * Caches the row's views so recycled rows skip findViewById.
         */
        class ViewHolder {
            HorizontalScrollView scrollView;
            TextView stock_name, currency_code, stock_code;
            MyTextView trade_price,
                    trade_amount,
                    order_side,
                    order_id,
                    trade_date,
                    trade_time;
        }

        // Keeps a row's scroll view in step with the header's scroll position
        class OnScrollChangedListenerImp implements OnScrollChangedListener {

            /**
             * The row scroll view that follows the header.
             */
            MyHScrollView mScrollViewArg;

            public OnScrollChangedListenerImp(MyHScrollView mScrollViewArg) {
                super();
                this.mScrollViewArg = mScrollViewArg;
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The row moves to the header's new offsets l and t, keeping its columns aligned
                // with the header labels.
                mScrollViewArg.smoothScrollTo(l, t);
            }

        }
    }


}
