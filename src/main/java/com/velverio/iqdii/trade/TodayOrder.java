/*
 * Shows today's orders for the current broker key in a horizontally scrollable list with a
 * companion trade list, and lets the user narrow the orders to all, finished or unfinished. Each
 * load calls queryTodayOrder on a new thread, posts a runnable to mHandler that swaps mOrderList
 * (filtered through Finished or Unfinished when a filter applies), and then sends message 0. That
 * message's handler refreshes both adapters, stops the loading indicators and raises an error
 * dialog when needed. Because the post is queued before the message on the same handler, a
 * successful list swap is applied before message 0 is handled. Checks on
 * TraderHelpUtil.currBrokerKey pick the popup menu entries, the status codes used by the filters,
 * the visible columns and the error dialog.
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
import com.velverio.iqdii.datamanager.bean.Order;
import com.velverio.iqdii.datamanager.bean.QueryTodayOrderRes;
import com.velverio.iqdii.datamanager.bean.Trade;
import com.velverio.iqdii.util.ErrDialog;
import com.velverio.iqdii.view.DTRefreshLogding;
import com.velverio.iqdii.view.MyHScrollView;
import com.velverio.iqdii.view.MyTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TodayOrder extends TradeBaseActivity implements
		View.OnTouchListener, DTRefreshLogding.OnClick {

	private Button mButtonDownOrder, mbackHolding;
	private ListView mOrderListView, mTradeListView;
	RelativeLayout mOrderHead;
	RelativeLayout mTradeHead;
	private Button mButtonHolding;
	private Button mButtonQuery;
	private Button mSetting;
	/**
	 * Rows shown by the order adapter; it is reassigned only inside runnables posted to mHandler.
	 * It may be set to null (fetched list was null, or a filter button found nothing), and the
	 * adapter's getCount reports 0 for null.
	 */
	List<Order> mOrderList = new ArrayList<Order>();
	/**
	 * Rows shown by the trade adapter; in this class it is only ever cleared, never added to.
	 */
	List<Trade> mTradeList = new ArrayList<Trade>();
	/**
	 * Latest query response, written on the loader threads and read later by mHandler to choose
	 * the error dialog.
	 */
	QueryTodayOrderRes mQueryOrder;
	TodayOrder.MyListViewOrderAdapter mOrderAdapter;
	TodayOrder.MyListViewTradeAdapter mTradeAdapter;
	private RelativeLayout mSeListBody;
	DTRefreshLogding mDtRefreshLogdingTopRight;
	/**
	 * Stays false until the first row tap in either list; after that both adapters switch from
	 * plain alternating backgrounds to the selected-row highlight.
	 */
	boolean itemClick = false;

	private Button mOrderAll;
	private Button mOrderFinished;
	private Button mOrderUnfinished;
	PopMenu popMenu;
	Context context;
	/**
	 * Active filter tab: 0 shows all orders, 1 shows Finished(), 2 shows Unfinished().
	 * runGetDataThread reapplies it, so a refresh keeps the current tab; onResume resets it to 0.
	 */
	int checkFlag = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_today_orderlist);
		mOrderListView = (ListView) findViewById(R.id.hlv_order);
		mOrderHead = (RelativeLayout) findViewById(R.id.rl_order_head);
		mTradeListView = (ListView) findViewById(R.id.hlv_trade);
		mTradeHead = (RelativeLayout) findViewById(R.id.rl_trade_head);
		mSeListBody = (RelativeLayout) findViewById(R.id.rl_trade_secondlist_body);
	}

	/**
	 * Maps the popup menu position to a screen, matching the labels added in onResume for each
	 * broker key.
	 */
	OnItemClickListener popmenuItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			// For GTJ the menu has three labels, so position 1 is the history order screen and 2
			// the history trade screen. Other non-TFS keys have four labels, so the same positions
			// open the today trade and history order screens, and 3 opens history trade. For TFS
			// the menu has one entry, so only position 0 can arrive.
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
			// REORDER_TO_FRONT brings an already running instance of the target activity forward
			// instead of stacking a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			popMenu.dismiss();
		}
	};

	/**
	 * All list wiring, buttons, the popup menu and the first data load are set up here rather than
	 * in onCreate, so every return to this screen rebuilds the adapters, resets the filter to
	 * "all" and reloads.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Row touches are also fed to the header's scroll view, so dragging a row sideways scrolls
		// the header, whose listeners then scroll the rows.
		mOrderListView
				.setOnTouchListener(new OrderListViewAndHeadViewTouchLinstener());
		mOrderAdapter = new MyListViewOrderAdapter(this);
		mOrderListView.setAdapter(mOrderAdapter);
		mOrderListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				itemClick = true;
				mOrderAdapter.setSelectedPosition(position);
				mOrderAdapter.notifyDataSetInvalidated();
			}
		});

		mTradeListView
				.setOnTouchListener(new TradeListViewAndHeadViewTouchLinstener());
		mTradeAdapter = new MyListViewTradeAdapter(this, R.layout.ly_trade_item);
		mTradeListView.setAdapter(mTradeAdapter);
		mTradeListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				itemClick = true;
				mTradeAdapter.setSelectedPosition(position);
				mTradeAdapter.notifyDataSetInvalidated();
			}
		});

		// 按钮
		mButtonDownOrder = (Button) findViewById(R.id.bt_down_order);
		mButtonHolding = (Button) findViewById(R.id.bt_holding);
		mButtonQuery = (Button) findViewById(R.id.bt_query);
		mSetting = (Button) findViewById(R.id.btn_back_setting);
		mSetting.setBackgroundResource(getCurrentIco());
		mbackHolding = (Button) findViewById(R.id.btn_back_holding);

		mDtRefreshLogdingTopRight = (DTRefreshLogding) findViewById(R.id.btn_refresh);

		mOrderAll = (Button) findViewById(R.id.btn_order_all);
		mOrderFinished = (Button) findViewById(R.id.btn_order_finished);
		mOrderUnfinished = (Button) findViewById(R.id.btn_order_unfinished);

		// 注册点击事件
		mButtonDownOrder.setOnClickListener(this);
		mButtonHolding.setOnClickListener(this);
		mButtonQuery.setOnClickListener(this);
		mSetting.setOnTouchListener(this);
		mbackHolding.setOnTouchListener(this);
		mDtRefreshLogdingTopRight.setOnClickListener(this);
		mDtRefreshLogdingTopRight.setRefreshListener(this);

		mOrderAll.setOnClickListener(this);
		mOrderFinished.setOnClickListener(this);
		mOrderUnfinished.setOnClickListener(this);

		// context must be assigned before the PopMenu is built and before any click handler uses
		// it in setClass.
		context = this;
		popMenu = new PopMenu(context);
		// The menu labels here must stay in step with the position switch in
		// popmenuItemClickListener; adding or reordering a label changes which screen a position
		// opens.
		if (TraderHelpUtil.currBrokerKey.equals("TFS")) {
			popMenu.addItems(new String[] { res
					.getString(R.string.order_status_all) });
		} else if (TraderHelpUtil.currBrokerKey.equals("GTJ")) {
			popMenu.addItems(new String[] {
					res.getString(R.string.today_order),
					res.getString(R.string.history_order),
					res.getString(R.string.history_trade) });
		} else {
			popMenu.addItems(new String[] {
					res.getString(R.string.today_order),
					res.getString(R.string.today_trade),
					res.getString(R.string.history_order),
					res.getString(R.string.history_trade) });
		}
		popMenu.setOnItemClickListener(popmenuItemClickListener);

		// Resets the filter tab to "all" and paints the three tab buttons so the selected one is
		// deep gray with the selected text color.
		checkFlag = 0;
		mOrderAll.setBackgroundColor(res.getColor(R.color.deep_gray));
		mOrderFinished.setBackgroundColor(res.getColor(R.color.light_gray));
		mOrderUnfinished.setBackgroundColor(res.getColor(R.color.light_gray));
		mOrderAll.setTextColor(res.getColor(R.color.down_select));
		mOrderFinished.setTextColor(res.getColor(R.color.down_default));
		mOrderUnfinished.setTextColor(res.getColor(R.color.down_default));

		/** 加载今日委托文字显示 */
		if (TraderHelpUtil.currBrokerKey.equals("TFS")) {
			showCustomToast(res.getString(R.string.order_status_all));
		} else {
			showCustomToast(res.getString(R.string.today_order));
		}
		// The loading dialog is dismissed by mHandler's message 0, which the loader thread always
		// sends from its finally block.
		showLoadingDialog();
		runGetDataThread();

		// TSCI 显示返回持仓按钮，其他券商显示设置按钮
		if (TraderHelpUtil.currBrokerKey.equals("TSCI")) {
			mSetting.setVisibility(View.GONE);
			mbackHolding.setVisibility(View.VISIBLE);
		} else {
			mSetting.setVisibility(View.VISIBLE);
			mbackHolding.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.bt_down_order:
			intent.setClass(context, DownOrderActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			break;
		case R.id.bt_holding:
			intent.setClass(context, HoldingActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			break;
		case R.id.bt_query:
			// The query button only opens the popup; navigation happens in
			// popmenuItemClickListener.
			popMenu.showAsDropDown(v);
			break;
		case R.id.btn_order_all:
			checkFlag = 0;
			mOrderAll.setBackgroundColor(res.getColor(R.color.deep_gray));
			mOrderFinished.setBackgroundColor(res.getColor(R.color.light_gray));
			mOrderUnfinished
					.setBackgroundColor(res.getColor(R.color.light_gray));
			mOrderAll.setTextColor(res.getColor(R.color.down_select));
			mOrderFinished.setTextColor(res.getColor(R.color.down_default));
			mOrderUnfinished.setTextColor(res.getColor(R.color.down_default));
			showLoadingDialog();
			// Reloads without a filter; unlike runGetDataThread it does not call setLoading on the
			// refresh control, but message 0 still calls setLoaded.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						final List<Order> fetched;
						// For CIS the response goes through getTodaylist, which keeps only orders
						// whose id starts with today's date; every other key takes the order list
						// as returned.
						mQueryOrder = mQueryDataMgr.queryTodayOrder();
						if (TraderHelpUtil.currBrokerKey
								.equals("CIS")) {
							fetched = getTodaylist(mQueryOrder);
						} else {
							fetched = mQueryOrder.getOrderList();
						}
						// If the query throws, this post never happens, so message 0 later sees
						// the previous mOrderList and mQueryOrder values.
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								if (mTradeList != null)
									mTradeList.clear();
								mOrderList = fetched;
								mOrderAdapter.notifyDataSetChanged();
								mTradeAdapter.notifyDataSetChanged();
							}
						});
					} catch (Exception e) {
						// 查询失败时仍通过 finally 刷新界面
					} finally {
						// The trade list is cleared with each load and never filled
						// anywhere in this class, so the trade view stays empty after the first
						// reload.
						mHandler.sendEmptyMessage(0);
					}
				}
			}).start();

			break;
		case R.id.btn_order_finished:
			// Same load as the "all" tab, but the posted runnable keeps only the orders Finished()
			// accepts.
			checkFlag = 1;
			mOrderFinished.setBackgroundColor(res.getColor(R.color.deep_gray));
			mOrderAll.setBackgroundColor(res.getColor(R.color.light_gray));
			mOrderUnfinished
					.setBackgroundColor(res.getColor(R.color.light_gray));
			mOrderFinished.setTextColor(res.getColor(R.color.down_select));
			mOrderAll.setTextColor(res.getColor(R.color.down_default));
			mOrderUnfinished.setTextColor(res.getColor(R.color.down_default));
			showLoadingDialog();

			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						final List<Order> fetched;
						mQueryOrder = mQueryDataMgr.queryTodayOrder();
						if (TraderHelpUtil.currBrokerKey
								.equals("CIS")) {
							fetched = getTodaylist(mQueryOrder);
						} else {
							fetched = mQueryOrder.getOrderList();
						}
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								// The ArrayList created here is replaced at once by the result of
								// Finished().
								List<Order> orderList = new ArrayList<Order>();
								mOrderList = fetched;
								// Finished() reads mOrderList, so mOrderList must hold the fetched
								// list before this call and must not be cleared until after it;
								// the matches are copied into a new list first.
								orderList = TodayOrder.this.Finished();
								if (mOrderList != null)
									mOrderList.clear();
								if (mTradeList != null)
									mTradeList.clear();
								mOrderList = orderList;
								// An empty result is turned into null, so message 0 then takes its
								// mOrderList == null branch and calls errAlert with "-32".
								if (mOrderList.size() == 0)
									mOrderList = null;
								mOrderAdapter.notifyDataSetChanged();
								mTradeAdapter.notifyDataSetChanged();
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						mHandler.sendEmptyMessage(0);
					}
				}
			}).start();

			break;
		case R.id.btn_order_unfinished:
			// Mirrors the finished tab with Unfinished() as the filter, including the
			// empty-to-null step.
			checkFlag = 2;
			mOrderUnfinished
					.setBackgroundColor(res.getColor(R.color.deep_gray));
			mOrderAll.setBackgroundColor(res.getColor(R.color.light_gray));
			mOrderFinished.setBackgroundColor(res.getColor(R.color.light_gray));
			mOrderUnfinished.setTextColor(res.getColor(R.color.down_select));
			mOrderAll.setTextColor(res.getColor(R.color.down_default));
			mOrderFinished.setTextColor(res.getColor(R.color.down_default));
			showLoadingDialog();
			new Thread(new Runnable() {

				@Override
				public void run() {

					try {
						final List<Order> fetched;
						mQueryOrder = mQueryDataMgr.queryTodayOrder();
						if (TraderHelpUtil.currBrokerKey
								.equals("CIS")) {
							fetched = getTodaylist(mQueryOrder);
						} else {
							fetched = mQueryOrder.getOrderList();
						}
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								List<Order> orderList = new ArrayList<Order>();
								mOrderList = fetched;
								orderList = TodayOrder.this.Unfinished();
								if (mOrderList != null)
									mOrderList.clear();
								if (mTradeList != null)
									mTradeList.clear();
								mOrderList = orderList;
								if (mOrderList.size() == 0)
									mOrderList = null;
								mOrderAdapter.notifyDataSetChanged();
								mTradeAdapter.notifyDataSetChanged();
							}
						});
					} catch (Exception e) {
						// 查询失败时仍通过 finally 刷新界面
					} finally {
						mHandler.sendEmptyMessage(0);
					}
				}
			}).start();

			break;
		}
	}

	/**
	 * Returns a new list of the orders in mOrderList still treated as open, or an empty list when
	 * mOrderList is null. For each listed broker key group it uses the same status codes as
	 * Finished() but keeps the opposite side, so for those keys an order lands in exactly one of
	 * the two results. Keys not listed fall through to the quantity test at the end.
	 */
	final ArrayList<Order> Unfinished() {
		ArrayList<Order> orderlist = new ArrayList<Order>();
		if (mOrderList != null) {
			// Each branch compares getOrder_status() with fixed strings; a null status matches
			// none of them, so it counts as open wherever the test is "not equal to" and as not
			// open for TFS, whose test is "equal to".
			if (TraderHelpUtil.currBrokerKey.equals("TSCI")) {
				for (Order order : mOrderList) {
					if (!"3".equals(order
							.getOrder_status())
							&& !"4"
									.equals(order.getOrder_status())) {
						orderlist.add(order);
					}
				}
			}
			else if (TraderHelpUtil.currBrokerKey.equals("TFS")) {
				for (Order order : mOrderList) {
					if ("TRANSMITTING"
							.equals(order.getOrder_status())
							|| "QUEUING"
									.equals(order.getOrder_status())
							|| "RECEIVED"
									.equals(order.getOrder_status())
							|| "PARTIALLY FILLED"
									.equals(order.getOrder_status())) {
						orderlist.add(order);
					}
				}
			}
			else if (TraderHelpUtil.currBrokerKey.equals("CSS")
					|| TraderHelpUtil.currBrokerKey.equals("YXS")
					|| TraderHelpUtil.currBrokerKey.equals("GTJ")) {
				for (Order order : mOrderList) {
					if (!"FEX".equals(order
							.getOrder_status())
							&& !"DEL"
									.equals(order.getOrder_status())
							&& !"REJ"
									.equals(order.getOrder_status())
							&& !"CAN"
									.equals(order.getOrder_status())) {
						orderlist.add(order);
					}
				}
			}

			else if (TraderHelpUtil.currBrokerKey.equals("GFS")) {
				for (Order order : mOrderList) {
					if (!"6".equals(order
							.getOrder_status())
							&& !"8"
									.equals(order.getOrder_status())) {
						orderlist.add(order);
					}
				}
			}

			else if (TraderHelpUtil.currBrokerKey.equals("CSC")
					|| TraderHelpUtil.currBrokerKey.equals("GKS")
					|| TraderHelpUtil.currBrokerKey.equals("QLI")) {
				for (Order order : mOrderList) {
					if (!"6".equals(order
							.getOrder_status())
							&& !"8"
									.equals(order.getOrder_status())
							&& !"9"
									.equals(order.getOrder_status())
							&& !"F"
									.equals(order.getOrder_status())) {
						orderlist.add(order);
					}
				}
			}
			else if (TraderHelpUtil.currBrokerKey.equals("CTS")
					|| TraderHelpUtil.currBrokerKey.equals("HBF")
					|| TraderHelpUtil.currBrokerKey.equals("IND")) {
				for (Order order : mOrderList) {
					if (!"5".equals(order
							.getOrder_status())
							&& !"7"
									.equals(order.getOrder_status())
							&& !"8"
									.equals(order.getOrder_status())) {
						orderlist.add(order);
					}
				}
			}
			else if (TraderHelpUtil.currBrokerKey.equals("ECG")) {
				for (Order order : mOrderList) {
					if (!"AJ".equals(order
							.getOrder_status())
							&& !"BJ"
									.equals(order.getOrder_status())
							&& !"EJ"
									.equals(order.getOrder_status())
							&& !"CA"
									.equals(order.getOrder_status())
							&& !"EX"
									.equals(order.getOrder_status())
							&& !"FF"
									.equals(order.getOrder_status())) {
						orderlist.add(order);
					}
				}
			}
			else if (TraderHelpUtil.currBrokerKey
					.equals("PAS")
					||TraderHelpUtil.currBrokerKey.equals("GDS")||TraderHelpUtil.currBrokerKey.equals("CJS")||TraderHelpUtil.currBrokerKey.equals("CIS")) {
				for (Order order : mOrderList) {
					if (!"3".equals(order
							.getOrder_status())
							&& !"4"
									.equals(order.getOrder_status())
							&& !"7"
									.equals(order.getOrder_status())
							&& !"10"
									.equals(order.getOrder_status())
							&& !"11"
									.equals(order.getOrder_status())
							&& !"12"
									.equals(order.getOrder_status())) {
						orderlist.add(order);
					}
				}
			}
			// 其他券商按委托数量与已成交数量判断
			else {
				// Open means more was ordered than filled. For example, ordered 500 and filled 200
				// gives 300 > 0, so the order is kept; ordered 500 and filled 500 gives 0, so it
				// is skipped. An order with filled above ordered is skipped here and also rejected
				// by Finished(), so it appears under "all" only.
				for (Order order : mOrderList) {
					double orderCount = TraderHelpUtil.getInt(
							order.getOrder_qty(), 0, 10);
					double finillCount = TraderHelpUtil.getInt(
							order.getFilled_qty(), 0, 10);

					if (orderCount - finillCount <= 0) {
						continue;
					} else {
						orderlist.add(order);
					}
				}
			}
		}
		return orderlist;
	}

	/**
	 * Shared loader for the first load on resume and for pull or tap refresh; it starts the
	 * refresh control's loading state, and message 0 ends it.
	 */
	private void runGetDataThread() {

		mDtRefreshLogdingTopRight.setLoading();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					final List<Order> fetched;
					mQueryOrder = mQueryDataMgr.queryTodayOrder();
					if (TraderHelpUtil.currBrokerKey.equals("CIS")) {
						fetched = getTodaylist(mQueryOrder);
					} else {
						fetched = mQueryOrder.getOrderList();
					}
					// The posted runnable runs on the thread that owns mHandler, so mOrderList is
					// replaced there rather than on the worker thread.
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							mOrderList = fetched;
							// Reapplies the current tab so a refresh keeps the same filter. Unlike
							// the tab buttons, an empty filtered result stays an empty list here
							// instead of becoming null.
							switch (checkFlag) {
							case 0:
								break;
							case 1:
								mOrderList = Finished();
								break;
							case 2:
								mOrderList = Unfinished();
								break;
							}
							mOrderAdapter.notifyDataSetChanged();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					/** 更新UI */
					mHandler.sendEmptyMessage(0);
				}
			}

		}).start();
	}

	/**
	 * Message 0 is the single completion signal for every loader thread and is sent from each
	 * finally block, so it runs after both success and failure.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message what) {
			switch (what.what) {
			case 0:
				try {
					// This check has no effect on the outcome; only the adapter refreshes and the
					// dialog choice below matter.
					if (mOrderList != null) {
						if ("1".equals(mQueryOrder.getResult())) {
						}
					}

					mOrderAdapter.notifyDataSetChanged();
					mTradeAdapter.notifyDataSetChanged();

				} catch (Exception e) {
					e.printStackTrace();
				}
				// setLoaded and dismissLoadingDialog run outside the try, so the indicators stop
				// even if an adapter refresh throws.
				mDtRefreshLogdingTopRight.setLoaded();
				dismissLoadingDialog();

				// For CJS, GDS, PAS and CIS, a response with an error message but no error code
				// goes to ErrDialog.repeatLoginAlert with that message; the generic error checks
				// below are then skipped.
				if ((TraderHelpUtil.currBrokerKey
						.equals("CJS")
						|| TraderHelpUtil.currBrokerKey
						.equals("GDS")
						|| TraderHelpUtil.currBrokerKey
						.equals("PAS")|| TraderHelpUtil.currBrokerKey
						.equals("CIS"))
						&& mQueryOrder != null
						&& mQueryOrder.getError_message() != null
						&& mQueryOrder.getError_code() == null) {
					ErrDialog.repeatLoginAlert(TodayOrder.this,
							mQueryOrder.getError_message());
				} else {
					// A null mOrderList triggers errAlert with "-32" before the result code is
					// checked; otherwise any result other than "1" is passed to errAlert
					// unchanged.
					if (mOrderList == null) {
						ErrDialog.errAlert(TodayOrder.this,
								"-32");
					} else if (mQueryOrder != null
							&& !"1".equals(mQueryOrder.getResult())) {
						ErrDialog.errAlert(TodayOrder.this,
								mQueryOrder.getResult());
					}
				}

				break;

			default:
				break;
			}
		}

	};

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// This always returns true, so these two buttons consume every touch event. The target
		// screen is started only on the up event, so a single tap starts it once.
		if (event.getAction() != MotionEvent.ACTION_UP)
			return true;
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.btn_back_setting:
			intent.putExtra("name", "today_order");
			intent.setClass(this, TradeSetting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			break;
		case R.id.btn_back_holding:
			intent.setClass(this, HoldingActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			break;
		}
		return true;
	}

	/**
	 * Called by DTRefreshLogding through the refresh listener set in onResume; it reloads with the
	 * current checkFlag filter.
	 */
	@Override
	public void onClickRefresh() {
		showLoadingDialog();
		runGetDataThread();
	}

	/**
	 * Returning false leaves the event to the ListView as well, so vertical scrolling and item
	 * clicks still work while the header receives the same touch.
	 */
	class OrderListViewAndHeadViewTouchLinstener implements
			View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			((HorizontalScrollView) mOrderHead
					.findViewById(R.id.horizontalScrollView1))
					.onTouchEvent(event);
			return false;
		}
	}

	class TradeListViewAndHeadViewTouchLinstener implements
			View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			((HorizontalScrollView) mTradeHead
					.findViewById(R.id.horizontalScrollView1))
					.onTouchEvent(event);
			return false;
		}
	}

	/**
	 * Builds order rows straight from the enclosing activity's mOrderList, so callers swap the
	 * list and then call notifyDataSetChanged instead of handing data to the adapter.
	 */
	public class MyListViewOrderAdapter extends BaseAdapter {
		int selectedPosition;
		LayoutInflater mInflater;
		public List<TodayOrder.MyListViewOrderAdapter.ViewHolder> mViewOrderList = new ArrayList<TodayOrder.MyListViewOrderAdapter.ViewHolder>();

		public MyListViewOrderAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows, which is how the empty-to-null step in the tab
			// handlers shows an empty screen.
			return mOrderList == null ? 0 : mOrderList.size();
		}

		@Override
		public Object getItem(int pos) {
			Object obj = null;
			if (mOrderList.get(pos) == null) {
				obj = null;
			} else {
				obj = mOrderList.get(pos);
			}
			return obj;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		/**
		 * New row views are set up once, with their holder stored as the tag; recycled views reuse
		 * that holder and are only refilled with data below.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			TodayOrder.MyListViewOrderAdapter.ViewHolder viewHolder;
			if (view == null) {
				synchronized (TodayOrder.this) {
					view = mInflater.inflate(R.layout.ly_order_item, null);
					viewHolder = new TodayOrder.MyListViewOrderAdapter.ViewHolder();
					MyHScrollView scrollView1 = (MyHScrollView) view
							.findViewById(R.id.horizontalScrollView1);
					viewHolder.scrollView = scrollView1;

					viewHolder.stock_name = (TextView) view
							.findViewById(R.id.tv_stock_name);

					viewHolder.currency_code = (TextView) view
							.findViewById(R.id.tv_currency_code);

					viewHolder.stock_code = (TextView) view
							.findViewById(R.id.tv_stock_code);

					viewHolder.order_price = (MyTextView) view
							.findViewById(R.id.tv_order_price);

					viewHolder.order_amount = (MyTextView) view
							.findViewById(R.id.tv_order_amount);

					viewHolder.trade_amount = (MyTextView) view
							.findViewById(R.id.tv_trade_amount);

					viewHolder.order_side = (MyTextView) view
							.findViewById(R.id.tv_order_side);
					viewHolder.price_type = (MyTextView) view
							.findViewById(R.id.tv_price_type);

					viewHolder.order_status = (MyTextView) view
							.findViewById(R.id.tv_order_status);

					viewHolder.order_id = (MyTextView) view
							.findViewById(R.id.tv_order_id);
					viewHolder.order_date = (MyTextView) view
							.findViewById(R.id.tv_order_date);
					viewHolder.order_time = (MyTextView) view
							.findViewById(R.id.tv_order_time);

					/** 根据券商key确定日期和时间是否隐藏 */
					System.out.println("~~~~~~~~~~~~~order~~~~~~~~~~~~~~~~");
					// Column visibility is set per broker key on each new row and on the shared
					// header. CSS and YXS hide date and time, TSCI shows both, and GTJ, GKS, QLI,
					// CSC and GFS hide only the date; other keys keep the layout's default.
					if (TraderHelpUtil.currBrokerKey.equals("CSS")
							|| TraderHelpUtil.currBrokerKey
									.equals("YXS")) {
						viewHolder.order_date.setVisibility(View.GONE);
						viewHolder.order_time.setVisibility(View.GONE);
						mOrderHead
								.findViewById(R.id.tv_today_order_date)
								.setVisibility(View.GONE);
						mOrderHead
								.findViewById(R.id.tv_today_order_time)
								.setVisibility(View.GONE);
					} else if (TraderHelpUtil.currBrokerKey
							.equals("TSCI")) {
						viewHolder.order_date.setVisibility(View.VISIBLE);
						viewHolder.order_time.setVisibility(View.VISIBLE);
						mOrderHead
								.findViewById(R.id.tv_today_order_date)
								.setVisibility(View.VISIBLE);
						mOrderHead
								.findViewById(R.id.tv_today_order_time)
								.setVisibility(View.VISIBLE);
					} else if (TraderHelpUtil.currBrokerKey
							.equals("GTJ")
							|| TraderHelpUtil.currBrokerKey
									.equals("GKS")
							|| TraderHelpUtil.currBrokerKey
									.equals("QLI")
							|| TraderHelpUtil.currBrokerKey
									.equals("CSC")
							|| TraderHelpUtil.currBrokerKey
									.equals("GFS")) {
						viewHolder.order_date.setVisibility(View.GONE);
						mOrderHead
								.findViewById(R.id.tv_today_order_date)
								.setVisibility(View.GONE);
					}
					((MyHScrollView) mOrderHead
							.findViewById(R.id.horizontalScrollView1))
							.AddOnScrollChangedListener(new MyListViewOrderAdapter.OnScrollChangedListenerImp(
									scrollView1));
					view.setTag(viewHolder);
					// mViewOrderList keeps one holder per inflated row; this class only adds to
					// it.
					mViewOrderList.add(viewHolder);
				}
			} else {
				viewHolder = (TodayOrder.MyListViewOrderAdapter.ViewHolder) view.getTag();
			}

			if (mOrderList != null) {
				// A name that is null, empty or contains "NULL" is replaced by the item code, so
				// the first column is never left blank by such values.
				String item_name = mOrderList.get(position).getItem_name();
				if (item_name != null && !item_name.contains("NULL")
						&& !item_name.equals("")) {
					viewHolder.stock_name.setText(item_name + "");
				} else {
					viewHolder.stock_name.setText(mOrderList.get(position)
							.getItem_code() + "");
				}

				viewHolder.currency_code.setText(TraderHelpUtil
						.formatMarketCode(mOrderList.get(position)
								.getMarket_code()) + "");

				viewHolder.stock_code.setText(mOrderList.get(position)
						.getItem_code() + "");
				viewHolder.order_price.setText(TraderHelpUtil.decimalFormat(
						TraderHelpUtil.getDouble(mOrderList.get(position)
								.getOrder_price(), 0), 3)
						+ "");

				// Quantities are cut at the first dot for display, so "1000.00" shows as "1000"; a
				// value without a dot is shown as is.
				String order_amount = mOrderList.get(position).getOrder_qty();
				if (order_amount.contains(".")) {
					order_amount = order_amount.substring(0, order_amount
							.indexOf("."));
				}
				viewHolder.order_amount.setText(order_amount + "");

				/** 已成交数量 */
				String filled_qty = mOrderList.get(position).getFilled_qty();
				if (filled_qty.contains(".")) {
					filled_qty = filled_qty.substring(0, filled_qty.indexOf("."));
				}
				viewHolder.trade_amount.setText(filled_qty + "");

				viewHolder.order_side.setText(TraderHelpUtil.showCNName(mOrderList
						.get(position).getOrder_side()) + "");
				// GTJ always shows the fixed label "增强限价盘"; other keys look up the price type code
				// and use the same label as the fallback.
				if (TraderHelpUtil.currBrokerKey.equals("GTJ")) {
					/** GTJ 的价格类型统一显示为增强限价盘 */
					viewHolder.price_type.setText("增强限价盘");
				} else {
					viewHolder.price_type
							.setText(TraderHelpUtil.getOfferTypeNameByCode(res,
									mOrderList.get(position)
											.getOrder_pricetype(), "增强限价盘")
									+ "");
				}

				// The raw status code is passed as the fallback, so an unknown code is shown as it
				// came from the server.
				viewHolder.order_status
						.setText(TraderHelpUtil.getOrderStatusNameByCode(res,
										mOrderList.get(position)
												.getOrder_status(),
										mOrderList.get(position)
												.getOrder_status())
								+ "");

				viewHolder.order_id.setText((mOrderList.get(position)
						.getOrder_id() + ""));

				viewHolder.order_date.setText((TraderHelpUtil
						.formatDate(mOrderList.get(position).getOrder_date())
						+ ""));

				viewHolder.order_time.setText((TraderHelpUtil
						.formatTime(mOrderList.get(position).getOrder_time())
						+ ""));

				/**
				 * 默认1、0行交替背景，itemClick 为 false 时表示未点击（无选择状态）
				 */
				if (itemClick == false) {
					// Before any tap, odd positions are white and even positions use holding_back,
					// giving alternating stripes.
					if ((position % 2) == 1) {
						view.setBackgroundResource(R.color.white);
					} else {
						view.setBackgroundResource(R.color.holding_back);
					}
				}

				/** 选中行高亮 */
				if (selectedPosition == position && itemClick == true) {
					// After a tap, the selected position is highlighted and every other row gets
					// the stripe color again. For example, with row 2 selected, row 2 uses
					// order_item_select and row 3 is white.
					view.setBackgroundColor(res
							.getColor(R.color.order_item_select));
				}

				if (itemClick == true && selectedPosition != position) {
					if ((position % 2) == 1) {
						view.setBackgroundColor(res.getColor(R.color.white));
					} else {
						view.setBackgroundColor(res
								.getColor(R.color.holding_back));
					}
				}

				// The market code label is colored by the code that formatMarketCode returns: HK
				// yellow, US blue, UKG fuchsia, SH green, SZ red, and any other code fuchsia.
				if (TraderHelpUtil.formatMarketCode(
						mOrderList.get(position).getMarket_code()).equals("HK")) {
					viewHolder.currency_code
							.setBackgroundResource(R.color.bg_yellow);
				} else if (TraderHelpUtil.formatMarketCode(
						mOrderList.get(position).getMarket_code()).equals("US")) {
					viewHolder.currency_code
							.setBackgroundResource(R.color.bg_blue);
				} else if (TraderHelpUtil.formatMarketCode(
						mOrderList.get(position).getMarket_code()).equals(
						"UKG")) {
					viewHolder.currency_code
							.setBackgroundResource(R.color.bg_fuchsia);
				} else if (TraderHelpUtil.formatMarketCode(
						mOrderList.get(position).getMarket_code()).equals("SH")) {
					viewHolder.currency_code
							.setBackgroundColor(res.getColor(R.color.bg_green));
				} else if (TraderHelpUtil.formatMarketCode(
						mOrderList.get(position).getMarket_code()).equals("SZ")) {
					viewHolder.currency_code
							.setBackgroundColor(res.getColor(R.color.bg_red));
				} else {
					viewHolder.currency_code
							.setBackgroundResource(R.color.bg_fuchsia);
				}

				// The stock code text is set to gray on every bind, whichever path set up the row.
				viewHolder.stock_code.setTextColor(Color.GRAY);

			}
			return view;
		}

		public void setSelectedPosition(int selectedPosition) {
			this.selectedPosition = selectedPosition;
		}

		/**
		 * The header calls this with its new offsets, and the row it belongs to is smooth-scrolled
		 * to the same x and y so its columns stay under the header.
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

		class ViewHolder {
			TextView stock_name;
			MyTextView order_amount;
			TextView stock_code;
			MyTextView order_price;
			MyTextView trade_amount;

			TextView currency_code;
			MyTextView order_side;
			MyTextView price_type;
			MyTextView order_time;
			MyTextView order_status;
			MyTextView order_id;
			MyTextView order_date;
			HorizontalScrollView scrollView;
		}

	}

	/**
	 * Builds trade rows from the enclosing activity's mTradeList, using the row layout passed to
	 * the constructor.
	 */
	public class MyListViewTradeAdapter extends BaseAdapter {
		int selectedPosition;
		int id_row_layout;
		LayoutInflater mInflater;
		public List<TodayOrder.MyListViewTradeAdapter.ViewHolder> mViewTradeList = new ArrayList<TodayOrder.MyListViewTradeAdapter.ViewHolder>();

		public MyListViewTradeAdapter(Context context, int id_row_layout) {
			this.id_row_layout = id_row_layout;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// As with orders, a null list counts as zero rows.
			return mTradeList == null ? 0 : mTradeList.size();
		}

		@Override
		public Object getItem(int pos) {
			Object obj = null;
			if (mTradeList.get(pos) == null) {
				obj = null;
			} else {
				obj = mTradeList.get(pos);
			}
			return obj;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			TodayOrder.MyListViewTradeAdapter.ViewHolder viewHolder;
			if (view == null) {
				synchronized (TodayOrder.this) {
					view = mInflater.inflate(id_row_layout, null);
					viewHolder = new TodayOrder.MyListViewTradeAdapter.ViewHolder();
					MyHScrollView scrollView1 = (MyHScrollView) view
							.findViewById(R.id.horizontalScrollView1);
					viewHolder.scrollView = scrollView1;
					viewHolder.stock_name = (TextView) view
							.findViewById(R.id.tv_stock_name);
					viewHolder.currency_code = (TextView) view
							.findViewById(R.id.tv_currency_code);
					viewHolder.stock_code = (TextView) view
							.findViewById(R.id.tv_stock_code);
					viewHolder.trade_price = (MyTextView) view
							.findViewById(R.id.tv_trade_price);
					viewHolder.trade_amount = (MyTextView) view
							.findViewById(R.id.tv_trade_amount);
					viewHolder.order_side = (MyTextView) view
							.findViewById(R.id.tv_order_side);
					viewHolder.order_id = (MyTextView) view
							.findViewById(R.id.tv_order_id);
					viewHolder.trade_date = (MyTextView) view
							.findViewById(R.id.tv_trade_date);
					viewHolder.trade_time = (MyTextView) view
							.findViewById(R.id.tv_trade_time);

					System.out.println("~~~~~~~~~trade~~~~~~~~~~~");
					// For GTJ the trade date column and its header title are hidden; other keys
					// keep both.
					if (TraderHelpUtil.currBrokerKey.equals("GTJ")) {
						System.out.println("~~~~~~~~~GTJ~~~~~~~~~~~");
						viewHolder.trade_date.setVisibility(View.GONE);
						mTradeHead.findViewById(R.id.textView9).setVisibility(
								View.GONE);
					}
					((MyHScrollView) mTradeHead
							.findViewById(R.id.horizontalScrollView1))
							.AddOnScrollChangedListener(new MyListViewTradeAdapter.OnScrollChangedListenerImp(
									scrollView1));
					view.setTag(viewHolder);
					mViewTradeList.add(viewHolder);
				}

			} else {
				viewHolder = (TodayOrder.MyListViewTradeAdapter.ViewHolder) view
						.getTag();
			}

			// Unlike the order adapter there is no null check on the list here; getView is only
			// called for positions below getCount.
			viewHolder.stock_name.setText(mTradeList.get(position)
					.getItem_name() + "");

			viewHolder.currency_code.setText(TraderHelpUtil
					.formatMarketCode(mTradeList.get(position).getMarket_code())
					+ "");

			viewHolder.stock_code.setText(mTradeList.get(position)
					.getItem_code() + "");

			viewHolder.trade_price.setText(TraderHelpUtil.decimalFormat(
					TraderHelpUtil.getDouble(mTradeList.get(position)
							.getTrade_price(), 0), 3)
					+ "");

			// Trade quantity is cut at the first dot, as for orders, so "300.0" shows as "300".
			String trade_amount = mTradeList.get(position).getTrade_qty();
			if (trade_amount.contains(".")) {
				trade_amount = trade_amount.substring(0, trade_amount
						.indexOf("."));
			}
			viewHolder.trade_amount.setText(trade_amount + "");

			viewHolder.order_side.setText(TraderHelpUtil.showCNName(mTradeList
					.get(position).getOrder_side()) + "");

			viewHolder.order_id
					.setText((mTradeList.get(position).getOrder_id() + ""));

			// Slashes are removed from the trade date before formatDate, so slash-separated and
			// plain digit dates go through the same formatter.
			viewHolder.trade_date
					.setText((TraderHelpUtil
							.formatDate(
									mTradeList.get(position).getTrade_date()
											.replace("/", "")) + ""));
			viewHolder.trade_time
					.setText((TraderHelpUtil.formatTime(mTradeList
							.get(position).getTrade_time()) + ""));

			/**
			 * 默认1、0行交替背景，itemClick 为 false 时表示未点击（无选择状态）
			 */
			if (itemClick == false) {
				if ((position % 2) == 1) {
					view.setBackgroundResource(R.color.white);
				} else {
					view.setBackgroundResource(R.color.holding_back);
				}
			}

			/** 选中行高亮 */
			if (selectedPosition == position && itemClick == true) {
				view.setBackgroundColor(res
						.getColor(R.color.order_item_select));
			}

			// After a tap, non-selected rows get the yellow code background and stripe colors
			// back; the HK check below then sets the HK color for all HK rows, including the
			// selected one.
			if (itemClick == true && selectedPosition != position) {
				viewHolder.currency_code
						.setBackgroundColor(res.getColor(R.color.bg_yellow));
				if ((position % 2) == 1) {
					view.setBackgroundColor(res.getColor(R.color.white));
				} else {
					view.setBackgroundColor(res.getColor(R.color.holding_back));
				}
			}

			if (TraderHelpUtil.formatMarketCode(
					mTradeList.get(position).getMarket_code()).equals("HK")) {
				viewHolder.currency_code.setBackgroundResource(R.color.bg_yellow);
			}

			return view;
		}

		public void setSelectedPosition(int selectedPosition) {
			this.selectedPosition = selectedPosition;
		}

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

		class ViewHolder {
			TextView stock_name;

			MyTextView trade_amount;

			TextView stock_code;

			MyTextView trade_price;

			TextView currency_code;

			MyTextView order_side;
			MyTextView trade_time;
			MyTextView order_id;
			MyTextView trade_date;

			HorizontalScrollView scrollView;
		}

	}

	/**
	 * Returns a new list of the orders in mOrderList treated as done, or an empty list when
	 * mOrderList is null. Each listed broker key group keeps exactly the statuses that
	 * Unfinished() drops; TFS instead keeps every status outside its four open ones. Keys not
	 * listed use the quantity test at the end.
	 */
	public ArrayList<Order> Finished() {
		ArrayList<Order> orderlist = new ArrayList<Order>();
		if (mOrderList != null) {
			if (TraderHelpUtil.currBrokerKey.equals("TSCI")) {
				for (Order order : mOrderList) {
					if ("3".equals(order
							.getOrder_status())
							|| "4"
									.equals(order.getOrder_status())) {
						orderlist.add(order);
					}
				}
			}
			else if (TraderHelpUtil.currBrokerKey.equals("TFS")) {
				for (Order order : mOrderList) {
					if ("TRANSMITTING"
							.equals(order.getOrder_status())
							|| "QUEUING"
									.equals(order.getOrder_status())
							|| "RECEIVED"
									.equals(order.getOrder_status())
							|| "PARTIALLY FILLED"
									.equals(order.getOrder_status())) {
					} else {
						orderlist.add(order);
					}
				}
			}

			else if (TraderHelpUtil.currBrokerKey.equals("CSS")
					|| TraderHelpUtil.currBrokerKey.equals("YXS")
					|| TraderHelpUtil.currBrokerKey.equals("GTJ")) {
				for (Order order : mOrderList) {
					if ("FEX".equals(order
							.getOrder_status())
							|| "DEL".equals(order
									.getOrder_status())
							|| "REJ"
									.equals(order.getOrder_status())
							|| "CAN"
									.equals(order.getOrder_status())) {
						orderlist.add(order);
					}
				}
			}
			else if (TraderHelpUtil.currBrokerKey.equals("GFS")) {
				for (Order order : mOrderList) {
					if ("6".equals(order
							.getOrder_status())
							|| "8"
									.equals(order.getOrder_status())) {
						orderlist.add(order);
					}
				}
			}

			else if (TraderHelpUtil.currBrokerKey.equals("CSC")
					|| TraderHelpUtil.currBrokerKey.equals("GKS")
					|| TraderHelpUtil.currBrokerKey.equals("QLI")) {
				for (Order order : mOrderList) {
					if ("6".equals(order
							.getOrder_status())
							|| "8"
									.equals(order.getOrder_status())
							|| "9"
									.equals(order.getOrder_status())
							|| "F"
									.equals(order.getOrder_status())) {
						orderlist.add(order);
					}
				}
			}
			else if (TraderHelpUtil.currBrokerKey.equals("CTS")
					|| TraderHelpUtil.currBrokerKey.equals("HBF")
					|| TraderHelpUtil.currBrokerKey.equals("IND")) {
				for (Order order : mOrderList) {
					if ("5".equals(order
							.getOrder_status())
							|| "7"
									.equals(order.getOrder_status())
							|| "8".equals(order
									.getOrder_status())) {
						orderlist.add(order);
					}
				}
			}

			else if (TraderHelpUtil.currBrokerKey.equals("ECG")) {
				for (Order order : mOrderList) {
					if ("AJ".equals(order
							.getOrder_status())
							|| "BJ".equals(order
									.getOrder_status())
							|| "EJ".equals(order
									.getOrder_status())
							|| "CA".equals(order
									.getOrder_status())
							|| "EX"
									.equals(order.getOrder_status())
							|| "FF".equals(order
									.getOrder_status())) {
						orderlist.add(order);
					}
				}
			}

			else if (TraderHelpUtil.currBrokerKey.equals("PAS")
					||TraderHelpUtil.currBrokerKey.equals("GDS")||TraderHelpUtil.currBrokerKey.equals("CJS")||TraderHelpUtil.currBrokerKey.equals("CIS")) {
				for (Order order : mOrderList) {
					if ("3".equals(order
							.getOrder_status())
							|| "4"
									.equals(order.getOrder_status())
							|| "7".equals(order
									.getOrder_status())
							|| "10".equals(order
									.getOrder_status())
							|| "11"
									.equals(order.getOrder_status())
							|| "12"
									.equals(order.getOrder_status())) {
						orderlist.add(order);
					}
				}
			}
			// 其他券商按委托数量与已成交数量判断
			else {
				// Done means the ordered and filled quantities are equal. For example, ordered 500
				// and filled 500 gives 0, so the order is kept; ordered 500 and filled 200 gives
				// 300, so it is skipped.
				for (Order order : mOrderList) {
					double orderCount = TraderHelpUtil.getInt(
							order.getOrder_qty(), 0, 10);
					double finillCount = TraderHelpUtil.getInt(
							order.getFilled_qty(), 0, 10);
					if (orderCount - finillCount == 0) {
						orderlist.add(order);
					} else {
						continue;
					}
				}
			}
		}
		return orderlist;
	}

	/**
	 * 专门给CIS过滤当日数据的
	 */
	public List<Order> getTodaylist(QueryTodayOrderRes res) {
		// Removes, from the list getOrderList returns, every order whose id does not begin with
		// today's yyyyMMdd, and returns that same list. An id shorter than eight characters makes
		// substring throw, and the loader thread's catch then skips the list update.
		List<Order> list = res.getOrderList();
		String today = getToday();
		for (int i = 0; i < list.size(); i++) {
			String date = list.get(i).getOrder_id().substring(0, 8);
			System.out.println(date);
			if (!date.equals(today)) {
				// Removing index i shifts the next order into slot i, so i is stepped back to
				// check that slot again instead of skipping it.
				list.remove(i);
				i--;
			}
		}
		return list;
	}

	/**
	 * Formats the current device time with the default time zone as yyyyMMdd, eight digits, the
	 * same width getTodaylist cuts from each order id.
	 */
	public String getToday() {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");// 设置日期格式
		String date = df.format(new Date());
		return date;
	}

}
