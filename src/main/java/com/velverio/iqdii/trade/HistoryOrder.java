/*
 * Shows an account's history orders for a chosen date range, lets the user pick that range, and
 * links to other trade screens. onCreate sets the range to the last seven days. onResume, the
 * query button and the refresh control each check the range and then call runGetDataThread. That
 * method queries on a background thread and posts message 0, so mHandler swaps in the result and
 * refreshes MyListViewOrderAdapter on the UI thread. The from and to buttons open a wheel date
 * picker in a popup; its finish button posts message 1 to write the picked date into whichever
 * button is flagged.
 */
package com.velverio.iqdii.trade;

import com.velverio.iqdii.view.AbstractWheelTextAdapter;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Order;
import com.velverio.iqdii.datamanager.bean.QueryHistoryOrderRes;
import com.velverio.iqdii.util.ErrDialog;
import com.velverio.iqdii.view.DTRefreshLogding;
import com.velverio.iqdii.view.DTRefreshLogding.OnClick;
import com.velverio.iqdii.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HistoryOrder extends TradeBaseActivity implements OnTouchListener, OnClick {
    private Button mButtonHolding;
    private Button mButtonDownOrder;
    private Button mButtonQuery;
    private Button mSetting;
    private Button mbackHolding;
    private ListView mOrderListView;
    MyListViewOrderAdapter mOrderAdapter;
    QueryHistoryOrderRes mQueryOrder;
    /**
     * Shared with MyListViewOrderAdapter, which reads it on every getCount and getView call;
     * message 0 replaces it with a whole new list rather than editing it in place.
     */
    List<Order> mOrderList = new ArrayList<Order>();

    Button btn_from, btn_to;
    DTRefreshLogding mDtRefreshLogdingTopRight;
    private Button btn_query;
    /**
     * Date range sent to the query, in yyyy-MM-dd form, taken from the from and to button texts
     * after their first character is dropped.
     */
    String beginDateStr = "";
    String endDateStr = "";
    private String pattern = "yyyy-MM-dd";
    /**
     * Set by the picker's finish button and read by message 1; it keeps its previous value if the
     * wheel indexes fail the bounds check.
     */
    String dateStr = "";
    boolean fromBtnClick = false;
    boolean toBtnClick = false;
    /**
     * Set only by a list item click and never cleared in this class, so once a row is tapped the
     * adapter colours rows in selection mode for the rest of the activity's life.
     */
    boolean itemClick = false;

    LayoutInflater layoutInflater = null;
    /**
     * Popup content inflated once in onCreate and handed to each new PopupWindow, so the three
     * wheels inside keep their positions between openings.
     */
    View view = null;

    WheelView yearSpeed = null;
    WheelView monthSpeed = null;
    WheelView daySpeed = null;
    PopMenu popMenu;
    TextView mLinearLayoutBottom;
    /**
     * Screen height in pixels; the date popup is given half of it.
     */
    int height;

    Context context;
    RelativeLayout mHead;


    /**
     * Picks the date format by broker key: formatString for the first group of keys, formatString2
     * for CJS and PAS, and the raw yyyy-MM-dd strings for all others. The refresh control shows
     * its loading state before the thread starts, and message 0 restores it.
     */
    private void runGetDataThread(final String begindate, final String enddate) {
        mDtRefreshLogdingTopRight.setLoading();
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (TraderHelpUtil.currBrokerKey.equals("CSS") || TraderHelpUtil.currBrokerKey.equals("YXS")
                        || TraderHelpUtil.currBrokerKey.equals("CIS") || TraderHelpUtil.currBrokerKey.equals("GKS")
                        || TraderHelpUtil.currBrokerKey.equals("QLI") || TraderHelpUtil.currBrokerKey.equals("CSC")
                        || TraderHelpUtil.currBrokerKey.equals("GFS") || TraderHelpUtil.currBrokerKey.equals("GDS")
                        || TraderHelpUtil.currBrokerKey.equals("HBF") || TraderHelpUtil.currBrokerKey.equals("IND")||TraderHelpUtil.currBrokerKey.equals("CTS")
                            ||TraderHelpUtil.currBrokerKey.equals("ECG")) {

                    mQueryOrder = mQueryDataMgr.queryHistoryOrder(TraderHelpUtil.formatString(begindate),
                            TraderHelpUtil.formatString(enddate));
                } else if (TraderHelpUtil.currBrokerKey.equals("CJS") || TraderHelpUtil.currBrokerKey.equals("PAS")) {
                    mQueryOrder = mQueryDataMgr.queryHistoryOrder(TraderHelpUtil.formatString2(begindate),
                            TraderHelpUtil.formatString2(enddate));
                } else {
                    mQueryOrder = mQueryDataMgr.queryHistoryOrder(begindate, enddate);
                }
                // mOrderList is replaced on the UI thread by the handler message sent next, so
                // the adapter is notified in the same step as the list changes.
                mHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so
     * messages 0 and 1 run on the UI thread, where widgets and mOrderList may be touched.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // If mQueryOrder is null, getOrderList throws, the exception is caught, and
                    // mOrderList keeps its earlier list; the later checks still run.
                    try {
                        mOrderList = mQueryOrder.getOrderList();
                        mOrderAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mDtRefreshLogdingTopRight.setLoaded();
                    dismissLoadingDialog();
                    // For these four broker keys, an error message that comes with no error code
                    // is treated as a lost session: a re-login alert is shown and the method
                    // returns before the result-code check.
                    if ((TraderHelpUtil.currBrokerKey.equals("GDS") || TraderHelpUtil.currBrokerKey.equals("PAS")
                            || TraderHelpUtil.currBrokerKey.equals("CIS") || TraderHelpUtil.currBrokerKey.equals("CJS"))
                            && mQueryOrder != null && (mQueryOrder.getError_message() != null && mQueryOrder.getError_code() == null)) {
                        ErrDialog.repeatLoginAlert(HistoryOrder.this, mQueryOrder.getError_message());
                        return;
                    }

                    // A null order list is reported with the fixed code "-32"; otherwise any
                    // result other than "1" is shown as the error code, and the list is still
                    // redrawn.
                    if (mOrderList == null) {
                        ErrDialog.errAlert(HistoryOrder.this, "-32");
                    } else if (mQueryOrder != null && !("1".equals(mQueryOrder.getResult()))) {
                        ErrDialog.errAlert(HistoryOrder.this, mQueryOrder.getResult());
                    }
                    mOrderAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    // Only the button whose flag onClick set gets the picked date, and the flag is
                    // then cleared. The flags are not cleared on cancel, but each click in onClick
                    // sets its own flag and clears the other one.
                    if (fromBtnClick) {
                        btn_from.setText(new StringBuffer().append(res.getString(R.string.from)).append(dateStr));
                        // substring(1) drops the first character of the text, so the stored date
                        // matches the picked date only while the label from R.string.from is one
                        // character long; the to branch below relies on the same rule.
                        beginDateStr = btn_from.getText().toString().substring(1, btn_from.getText().toString().length());
                        fromBtnClick = false;
                    } else if (toBtnClick) {
                        btn_to.setText(new StringBuilder().append(res.getString(R.string.to)).append(dateStr));
                        endDateStr = btn_to.getText().toString().substring(1, btn_to.getText().toString().length());
                        toBtnClick = false;
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 设置默认的当前时间
     */
    private void setDefaultDate() {
        // Both ends are "now"; from is moved back seven days, and Calendar.add rolls over month
        // and year boundaries, so three days into a month the start falls in the previous month.
        Calendar to = Calendar.getInstance();
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, -7);
        btn_from.setText(new StringBuffer().append(res.getString(R.string.from)).append(TraderHelpUtil.calendarToString(from, pattern)));
        btn_to.setText(new StringBuilder().append(res.getString(R.string.to)).append(TraderHelpUtil.calendarToString(to, pattern)));
    }

    /**
     * The parameter is only the anchor for the drop-down; the content is the shared view field.
     * The wheels start on today's date: month uses the 0-based Date.getMonth index, and day uses
     * day-of-month minus one, so the 1st selects index 0.
     */
    private void showPopupWindow(View view) {
        final int[] year = TraderHelpUtil.getYear();
        final int[] month = TraderHelpUtil.getMonth();
        final int[] day = TraderHelpUtil.getDay();

        SpeedAdapter yearAdapter = new SpeedAdapter(this, this, year);
        yearSpeed.setViewAdapter(yearAdapter);
        yearSpeed.setVisibleItems(7);
        Date date = new Date();
        yearSpeed.setCurrentItem(date.getYear());


        SpeedAdapter monthAdapter = new SpeedAdapter(this, this, month);
        monthSpeed.setViewAdapter(monthAdapter);
        monthSpeed.setVisibleItems(7);
        monthSpeed.setCurrentItem(date.getMonth());

        SpeedAdapter dayAdapter = new SpeedAdapter(this, this, day);
        daySpeed.setViewAdapter(dayAdapter);
        daySpeed.setVisibleItems(7);
        Calendar c = Calendar.getInstance();
        int days = c.get(Calendar.DATE);
        daySpeed.setCurrentItem(days - 1);

        Button bt_cancel = (Button) this.view.findViewById(R.id.bt_cancel);
        Button bt_finish = (Button) this.view.findViewById(R.id.bt_finish);


        // Full width and half the screen height taken from onCreate's display metrics.
        final PopupWindow window = new PopupWindow(this.view, ViewGroup.LayoutParams.MATCH_PARENT, height / 2);

        window.setFocusable(true);
        window.setOutsideTouchable(false);
        window.setBackgroundDrawable(new BitmapDrawable());

        window.showAsDropDown(view, Gravity.CENTER, 0);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                yearSpeed.setCurrentItem(yearSpeed.getCurrentItem());
                monthSpeed.setCurrentItem(monthSpeed.getCurrentItem());
                daySpeed.setCurrentItem(daySpeed.getCurrentItem());


            }
        });
        bt_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
                // Cancel posts no message, so the buttons and date strings keep their previous
                // values.
                dismissLoadingDialog();
            }
        });

        bt_finish.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each wheel index is checked against its array before use; if any is out of
                // range, dateStr stays unchanged but message 1 is still posted and writes the old
                // date into the flagged button.
                if (yearSpeed.getCurrentItem() < year.length && monthSpeed.getCurrentItem() < month.length && daySpeed.getCurrentItem() < day.length) {
                    dateStr = TraderHelpUtil.mergeToDateStr(year[yearSpeed.getCurrentItem()], month[monthSpeed.getCurrentItem()], day[daySpeed.getCurrentItem()]);
                }
                window.dismiss();
                mHandler.sendEmptyMessage(1);

            }
        });
    }

    /**
     * Menu positions depend on the items added in onCreate. For GTJ there are three items, so
     * position 1 is history orders and position 2 is history trades. Other keys get four items:
     * today's orders, today's trades, history orders and history trades. For TFS the menu has a
     * single item, which opens TodayOrder.
     */
    OnItemClickListener popmenuItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            Intent it = new Intent();
            switch (position) {
                case 0:
                    it.setClass(context, TodayOrder.class);
                    break;
                case 1:
                    if (TraderHelpUtil.currBrokerKey.equals("GTJ"))
                        it.setClass(context, HistoryOrder.class);
                    else
                        it.setClass(context, TodayTrade.class);

                    break;
                case 2:
                    if (TraderHelpUtil.currBrokerKey.equals("GTJ"))
                        it.setClass(context, HistoryTrade.class);
                    else
                        it.setClass(context, HistoryOrder.class);
                    break;
                case 3:
                    it.setClass(context, HistoryTrade.class);
                    break;
                default:
                    break;
            }
            // REORDER_TO_FRONT brings an existing instance of the target activity forward instead
            // of stacking a new one.
            it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(it);
            popMenu.dismiss();
        }
    };

    /**
     * From and to share one picker; each sets its own flag and clears the other, so message 1
     * updates only the button that opened the popup.
     */
    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        int resId = v.getId();
        if (resId == R.id.from) {
            fromBtnClick = true;
            toBtnClick = false;
            showPopupWindow(mLinearLayoutBottom);
        } else if (resId == R.id.to) {
            toBtnClick = true;
            fromBtnClick = false;
            showPopupWindow(mLinearLayoutBottom);
        } else if (resId == R.id.btn_query) {
            try {
                // Stops when TraderHelpUtil.dateInvaliable does not accept the range; any message
                // to the user comes from that helper.
                if (!TraderHelpUtil.dateInvaliable(context, beginDateStr, endDateStr,res)) {
                    return;
                }
                // Ranges longer than 31 days, as measured by getBetweenDays, are rejected with a
                // toast; GTJ gets its own wording.
                if (TraderHelpUtil.getBetweenDays(beginDateStr, endDateStr) > 31) {

                    String str = "";
                    if (TraderHelpUtil.currBrokerKey.equals("GTJ")) {
                        str = res.getString(R.string.gtj_not_a_month);
                    } else {
                        str = res.getString(R.string.not_a_month);
                    }

                    Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                } else {
                    showLoadingDialog();
                    runGetDataThread(beginDateStr, endDateStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resId == R.id.bt_holding) {
            it.setClass(context, HoldingActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(it);

        } else if (resId == R.id.bt_down_order) {
            it.setClass(context, DownOrderActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(it);

        } else if (resId == R.id.bt_query) {
            popMenu.showAsDropDown(v);

        }
    }

    /**
     * Unlike onClick and onResume, the 31-day limit here applies only when the broker key is GTJ;
     * for every other key, any range that passes dateInvaliable is queried.
     */
    @Override
    public void onClickRefresh() {
        try {
            if (!TraderHelpUtil.dateInvaliable(context, beginDateStr, endDateStr,res)) {
                return;
            }
            if (TraderHelpUtil.getBetweenDays(beginDateStr, endDateStr) > 31 && TraderHelpUtil.currBrokerKey.equals("GTJ")) {
                String str = "";
                if (TraderHelpUtil.currBrokerKey.equals("GTJ")) {
                    str = res.getString(R.string.gtj_not_a_month);
                } else {
                    str = res.getString(R.string.not_a_month);
                }
                Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
            } else {
                showLoadingDialog();
                runGetDataThread(beginDateStr, endDateStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * setDefaultDate must run before the last two lines, which read the date strings back from the
     * button texts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_history_orderlist);
        btn_from = (Button) findViewById(R.id.from);
        btn_to = (Button) findViewById(R.id.to);
        btn_query = (Button) findViewById(R.id.btn_query);
        btn_from.setOnClickListener(this);
        btn_to.setOnClickListener(this);
        btn_query.setOnClickListener(this);

        mButtonDownOrder = (Button) this.findViewById(R.id.bt_down_order);
        mButtonHolding = (Button) this.findViewById(R.id.bt_holding);
        mButtonQuery = (Button) this.findViewById(R.id.bt_query);
        mButtonDownOrder.setOnClickListener(this);
        mButtonHolding.setOnClickListener(this);
        mButtonQuery.setOnClickListener(this);

        mSetting = (Button) this.findViewById(R.id.btn_back_setting);
        mSetting.setBackgroundResource(this.getCurrentIco());
        mbackHolding = (Button) this.findViewById(R.id.btn_back_holding);
        mDtRefreshLogdingTopRight = (DTRefreshLogding) this.findViewById(R.id.btn_refresh);
        mSetting.setOnTouchListener(this);
        mbackHolding.setOnTouchListener(this);
        mDtRefreshLogdingTopRight.setOnClickListener(this);
        mDtRefreshLogdingTopRight.setRefreshListener(this);

        context = this;
        popMenu = new PopMenu(context);
        // The menu items are chosen by broker key, and popmenuItemClickListener maps positions to
        // match these lists.
        if (TraderHelpUtil.currBrokerKey.equals("TFS")) {
            popMenu.addItems(new String[]{res.getString(R.string.order_status_all)/*全部*/,});
        }else if(TraderHelpUtil.currBrokerKey.equals("GTJ")){
            popMenu.addItems(new String[]{res.getString(R.string.today_order)/*当日委托*/,
                    res.getString(R.string.history_order)/*历史委托*/, res.getString(R.string.history_trade)/*历史成交*/});
        } else {
            popMenu.addItems(new String[]{res.getString(R.string.today_order)/*当日委托*/, res.getString(R.string.today_trade)/*当日成交*/,
                    res.getString(R.string.history_order)/*历史委托*/, res.getString(R.string.history_trade)/*历史成交*/,});
        }
        popMenu.setOnItemClickListener(popmenuItemClickListener);

        mOrderListView = (ListView) this.findViewById(R.id.hlv_other);
        mHead = (RelativeLayout) this.findViewById(R.id.rl_order_head);
        // Touches on the list are also fed to the header's horizontal scroll view. Returning false
        // lets the list handle them too, so vertical scrolling keeps working.
        mOrderListView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                HorizontalScrollView headSrcrollView = (HorizontalScrollView) mHead.findViewById(R.id.horizontalScrollView1);
                headSrcrollView.onTouchEvent(event);
                return false;
            }
        });
        mOrderAdapter = new MyListViewOrderAdapter(this, this);
        mOrderListView.setAdapter(mOrderAdapter);
        // Records the tapped row and invalidates the data set so every visible row is rebuilt with
        // the selection colours.
        mOrderListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                itemClick = true;
                mOrderAdapter.setSelectedPosition(position);
                mOrderAdapter.notifyDataSetInvalidated();
            }
        });

        mLinearLayoutBottom = (TextView) findViewById(R.id.view);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent; the same view is reused by every popup showPopupWindow
        // creates.
        view = layoutInflater.inflate(R.layout.ly_popwindow_date_change, null);
        yearSpeed = (WheelView) view.findViewById(R.id.wv_year);
        monthSpeed = (WheelView) view.findViewById(R.id.wv_month);
        daySpeed = (WheelView) view.findViewById(R.id.wv_day);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;
        setDefaultDate();
        beginDateStr = btn_from.getText().toString().substring(1, btn_from.getText().toString().length());
        endDateStr = btn_to.getText().toString().substring(1, btn_to.getText().toString().length());

    }

    /**
     * The query runs on every resume, including the first one after onCreate, with the current
     * range. For any broker key, a range longer than 31 days shows the toast instead of loading.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // TSCI shows the back-to-holding button in place of the settings button; every other key
        // shows settings.
        if (TraderHelpUtil.currBrokerKey.equals("TSCI")) {
            mSetting.setVisibility(View.GONE);
            mbackHolding.setVisibility(View.VISIBLE);
        } else {
            mSetting.setVisibility(View.VISIBLE);
            mbackHolding.setVisibility(View.GONE);
        }
        showCustomToast(res.getString(R.string.history_order));
        try {
            if (TraderHelpUtil.dateInvaliable(context, beginDateStr, endDateStr,res)) {
                if (TraderHelpUtil.getBetweenDays(beginDateStr, endDateStr) > 31) {
                    String str = "";
                    if (TraderHelpUtil.currBrokerKey.equals("GTJ")) {
                        str = res.getString(R.string.gtj_not_a_month);
                    } else {
                        str = res.getString(R.string.not_a_month);
                    }
                    Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                } else {
                    showLoadingDialog();
                    runGetDataThread(beginDateStr, endDateStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP)
            return true;
        Intent it = new Intent();
        int resId = view.getId();
        if (resId == R.id.btn_back_setting) {
            // TradeSetting is told it was opened from this screen through the "name" extra.
            it.putExtra("name", "history_order");
            it.setClass(this, TradeSetting.class);
            it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(it);
        }else if (resId == R.id.btn_back_holding) {
            it.setClass(this, HoldingActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(it);
        }
        // Returning true consumes every touch on these buttons. The screen is started on the up
        // event only, so a single tap starts it once; REORDER_TO_FRONT reuses an existing
        // instance.
        return true;
    }

	/**
	 * Feeds an int array to a WheelView, one item per element, shown as its decimal string.
	 */
	class SpeedAdapter extends AbstractWheelTextAdapter {
		private int[] objects;

		protected SpeedAdapter(HistoryOrder act, Context context, int[] objects) {
			super(context);
			this.objects = objects;
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Returns null for a null array or an index outside 0 to length minus 1, so the wheel
			// can ask past either end without an exception.
			return objects == null ? null : index < 0 || index >= objects.length ? null : String.valueOf(objects[index]);
		}

		@Override
		public int getItemsCount() {
			// Reads objects.length directly, so the array passed in must not be null.
			return objects.length;
		}
	}
}
