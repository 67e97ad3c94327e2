/*
 * Drives an order-entry screen where the user picks a market, types a stock code, price and
 * quantity, and places, modifies or cancels orders. When the code field loses focus, onFocusChange
 * normalizes the code and getDataAndSetData starts a background quote lookup that fills the form;
 * Market_handler repaints the quote and form from stored fields. The buy and sell buttons go
 * through confirmAndBuyOrSale, which validates the form and opens a CommisionDialog, and run()
 * sends the request through mQueryDataMgr and reports to mHandler with message 3. market_code,
 * currentTab, orderSide and orderType are shared state read by most methods, so they must be set
 * before validation or submission.
 */
package com.velverio.iqdii.trade;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.Selection;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.MainTabActivity;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Account;
import com.velverio.iqdii.datamanager.bean.CancelOrderRes;
import com.velverio.iqdii.datamanager.bean.Currency;
import com.velverio.iqdii.datamanager.bean.Holding;
import com.velverio.iqdii.datamanager.bean.ModifyOrderRes;
import com.velverio.iqdii.datamanager.bean.Ol;
import com.velverio.iqdii.datamanager.bean.Order;
import com.velverio.iqdii.datamanager.bean.OrderLimiteRes;
import com.velverio.iqdii.datamanager.bean.PlaceOrderRes;
import com.velverio.iqdii.datamanager.bean.QT;
import com.velverio.iqdii.datamanager.bean.QueryTodayOrderRes;
import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.view.DTLogdingLinearLayoutStock;
import com.velverio.iqdii.view.DTRefreshLogding;
import com.velverio.iqdii.view.DTRefreshLogding.OnClick;
import com.velverio.iqdii.view.WheelView;
import com.fennoto.core.DataUtil;
import com.fennoto.smxtradechartview.model.DispStyle;
import com.fennoto.smxtradechartview.series.BarData;
import com.fennoto.smxtradechartview.series.BarList;
import com.fennoto.smxtradechartview.series.DisplayState;
import com.fennoto.smxtradechartview.series.IndexRange;
import com.fennoto.smxtradechartview.series.PlotData;
import com.fennoto.smxtradechartview.series.QuoteEntry;
import com.fennoto.smxtradechartview.view.SMXTradeChartView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Besides onClick, which also calls the base class's version, the activity is the focus listener
 * for the code and price fields, the touch listener for the two top-left buttons, the refresh
 * listener for the spinner button, and a Runnable whose run() submits the pending order from the
 * form's current values.
 */
@SuppressLint({ "HandlerLeak", "DefaultLocale", "ResourceAsColor" })
public class DownOrderActivity extends TradeBaseActivity implements
		OnFocusChangeListener, OnTouchListener, OnClick, Runnable {
	DTLogdingLinearLayoutStock mDtLogdingStock0;
	private RadioButton mRadioButtonFS;
    private RadioButton mRadioButton5D;
    private RadioButton mRadioButtonRK;
    private RadioButton mRadioButtonZK;
    private RadioButton mRadioButtonYK;
	private LinearLayout mLinearLayout;
	LinearLayout mLinearLayoutStockFS;
	View mCurrentView;
	private Button mButtonDownOrder;// 下单
	private Button mButtonHolding;// 持仓
	private Button mButtonQuery;// 查询
	TextView viewPageTitle;
	LayoutInflater layoutInflater = null;
	View view = null;
	WheelView market_name = null;
	private ListView mHoldingListView;
	private ListView mOrderListView;
	RelativeLayout mHead,oHead;
	DownOrderActivity$MyListViewHoldingAdapter mMyAdapter;
	DownOrderActivity$MyListViewOrderAdapter mOrderAdapter;
	View quoteView = null;
	View holdView = null;
	View orderView = null;
	View cartView = null;
	private Button mSetting;
	private Button mbackHolding;// 持仓按钮
	DTRefreshLogding mDtRefreshLogdingTopRight;// 顶右刷新
	private String Classname;
	// Today's orders; for a modify, confirmAndBuyOrSale compares the form with the entry at index.
	List<Order> mOrderList = new ArrayList<Order>();
	// Holdings, replaced by the intent's "holding" extra on each refresh; VirtualcodeDownOrder
	// searches it by code for the sellable quantity, and setLayoutData reads the entry at index
	// when the quote has no name.
	List<Holding> mHoldingList = new ArrayList<Holding>();
	QueryTodayOrderRes mQueryOrder;
	List<Currency> currenctyList = new ArrayList<Currency>();
	// Three-decimal pattern used by formatNumber, e.g. 12.5 becomes "12.500".
	private DecimalFormat mDecimalFormat = new DecimalFormat("0.000");
	// Sellable quantity of the current stock as text; "" is shown as 0, and it is reset before
	// each new lookup so a previous stock's holding does not carry over.
	String qty_total = "";
	String available_balance = "";
	// Tick sizes written by setPriceDiffer as three-decimal strings; "" means no tick and is read
	// as 0.0 by priceAdd and priceContract.
	private String upPriceDiffer = "";// 上涨
	private String downPriceDiffer = "";// 下跌
	PopMenu popMenu;
	private String priceType = "";
	private double balance = 0;
	String mMarketName = "";
	String order_id = "";
	// Values of orderSide: BUY and SALE place a new order, UPDATE modifies or cancels an existing
	// one, with orderType "2" or "3" saying which.
	private String BUY = "B";
	private String SALE = "S";
	private String UPDATE = "UPDATE";
	// 0 while the buy/sell tab is active, 1 on the modify/cancel tab. It is static, so every
	// instance shares it and it outlives any one of them. onFocusChange only looks up codes at 0,
	// and buy_in and sale_out take their meaning from it.
	static int currentTab;
	private String orderSide;
	private String orderType;
	Context context;
	// Passed as the type argument to every chart call; nothing in this class changes it from 1.
	int currentType = 1;
	int height;
	List<Map<String, Object>> stockList;// 股票详细协议
	List<Map<String, Object>> quoteList;// 简单行情
	PlaceOrderRes placeOrderRes;
	CancelOrderRes cancelOrderRes;
	ModifyOrderRes modifyOrderRes;
	OrderLimiteRes orderLimiteRes;
	Holding holding;
	// Position of the chosen row: confirmAndBuyOrSale reads mOrderList at it for a modify, and
	// setLayoutData reads mHoldingList at it for a missing name.
	int index;
	// Code the chart buttons draw. clearData, VirtualcodeDownOrder and getDataAndSetData set it to
	// null, and while it is null every chart button does nothing.
	String market_stock_code;
	String market_code;
	boolean orderItemClick = false;
	boolean holdingItemClick = false;
	boolean isFreshing = false;
	String result;
	EditText stockCode;
	EditText stockPrice;
	EditText stockAmount;
	TextView can_buy;
	TextView can_sale;
	TextView total_money;
	private TextView price_differ;
	Button marketName;

	private Button price_contract;// 价格递减
	private Button price_add;// 价格递增
	private Button amount_contract;// 数量递减
	private Button amount_add;// 数量递增
	TextView[] textViews;
	private Button buy_in;// 买入
	private Button sale_out;// 卖出
	private Button clear;// 清除
	private TextView per_lots;
	private TextView stockName;
	ViewPager viewPager;
	ArrayList<View> viewList;
	private TextView buy_sale;
	private TextView update_or_cancel;
	LinearLayout layout;
	String currentAccountID;
	private CommisionDialog dialog;
	private TextView buy_one;// 买一价
	private TextView sale_one;// 卖一价
	private TextView max_high;// 最高价
	private TextView max_low;// 最低价
	private TextView close_price;// 昨收价
	private TextView open;// 开盘价
	private TextView normal;// 按盘价
	private TextView increase;// 幅度
	private TextView total_amount;// 成交量
	private TextView total_pay;// 成交额
	private int screenWidth;
	private int screenHeight;
	// Price and quantity that Market_handler passes to setLayoutData when it repaints the form.
	String now_price = "";
	String stock_amount = "";
	int AcountFlag = 100;// 初始为100，仅在切换账户后与当前账户标志比较并更新
	boolean stockCodeReFocus=true;//股票代码栏失去焦点后是否重新获取焦点
	/**
	 * 各个市场的编号 value: HK,US,A(CN)
	 * 
	 * @param marketCode
	 */
	final void TSCI_getMarketCodeByIndex(int marketCode) {
		// Wheel index 0, 1, 2 gives CN, HK, US, the same order onResume uses for AccountFlag; any
		// other index leaves market_code as it was.
		switch (marketCode) {
		case 0:
			market_code = "CN";
			break;
		case 1:
			market_code = "HK";
			break;
		case 2:
			market_code = "US";
			break;
		}
	}

	/**
	 * 切换到与当前市场对应的账户
	 */
	protected void exitToLongin(final String code) {
		// Only accounts whose stock_type equals the newly chosen market_code are used. Each one's
		// initial_recharge sets AccountFlag: "4" gives 2, "5" gives 0 and "0" gives 1, which lines
		// up with the CN/HK/US index order. Any other value shows a toast, closes both dialogs and
		// skips that account.
		for (Account account : mBaseApplaction.getmLoginRes().getAccounts()) {
			if(market_code.equals(account.getStock_type())){
				if("4".equals(account.getInitial_recharge())){
					TraderHelpUtil.AccountFlag = 2;
				}else if("5".equals(account.getInitial_recharge())){
					TraderHelpUtil.AccountFlag = 0;
				}else if("0".equals(account.getInitial_recharge())){
					TraderHelpUtil.AccountFlag = 1;
				}else{
					Toast.makeText(this, res.getString(R.string.not_comfortable_account), Toast.LENGTH_SHORT).show();
					dismissLoadingDialog();
					dismissChangeAccountDialog();
					continue;
				}
				// The query manager is dropped and the session marked logged out before
				// initQueryDataManager, so later requests go through a freshly built manager.
				// currentAccountID records the account it now serves, then message 11 is posted
				// from a new thread.
				mQueryDataMgr=null;
				TraderHelpUtil.tradeLoginState=-1;
				TraderHelpUtil.isLogout=true;
				this.initQueryDataManager(this);
				currentAccountID = account.getAccount_id();
				new Thread(new Runnable() {

					@Override
					public void run() {
						mHandler.sendEmptyMessage(11);
					}
				}).start();
			}
		}
	}

	/**
	 * 各个市场的编号 value: HKG,USA,SZB,SHB,JPN,CAN,UKG,SIN,TWN
	 */
	final void getMarketCodeByIndex(int marketCode) {
		// Index 1 depends on the broker: under QLI it gives USA, under any other broker SZB, so
		// QLI's wheel list carries US stocks second. Indexes outside 0 to 8 leave market_code
		// unchanged.
		switch (marketCode) {
		case 0:
			market_code = "HKG";
			break;
		case 1:
			if(TraderHelpUtil.currBrokerKey.equals("QLI"))
				market_code = "USA";
			else
				market_code = "SZB";
			break;
		case 2:
			market_code = "SHB";
			break;
		case 3:
			market_code = "USA";
			break;
		case 4:
			market_code = "JPN";
			break;
		case 5:
			market_code = "CAN";
			break;
		case 6:
			market_code = "UKG";
			break;
		case 7:
			market_code = "SIN";
			break;
		case 8:
			market_code = "TWN";
			break;
		}
	}

	/**
	 * 根据市场代码返回股票代码前缀
	 * 
	 * @param mMarketCode
	 */
	final String getPrefixByMarketCode(String mMarketCode) {
		// The TSCI test comes first, so under TSCI the codes SZ, SH and CN all get X instead of A
		// or B. Under other brokers SZ gives A and SH gives B, while CN matches nothing. Any code
		// not listed, such as JPN, gives an empty prefix.
		String prefixCode = "";

		if (TraderHelpUtil.currBrokerKey.equals("TSCI")
				&& (mMarketCode.equals("SZ") || mMarketCode.equals("SH")
						|| mMarketCode.equals("CN"))) {
			prefixCode = "X";
		} else if (mMarketCode.equals("HKG") || mMarketCode.equals("HK")) {// 港股
			prefixCode = "E";
		} else if (mMarketCode.equals("SZB") || mMarketCode.equals("SZA")
				|| mMarketCode.equals("SZ")) {// 深圳
			prefixCode = "A";
		} else if (mMarketCode.equals("SHB") || mMarketCode.equals("SHA")
				|| mMarketCode.equals("SH")) {// 上海
			prefixCode = "B";
		} else if (mMarketCode.equals("USA") || mMarketCode.equals("US")) {
			prefixCode = "N";
		}
		return prefixCode;

	}

	/**
	 * 虚拟股票代码不走行情查询，直接设置下单数据
	 * 
	 * @param last_price
	 * @param lots
	 */
	final void VirtualcodeDownOrder(String last_price, String lots) {
		// A quantity with a fractional part is cut at the point, e.g. "300.0" becomes "300". Every
		// quote field is blanked and market_stock_code cleared, so the chart buttons stay idle for
		// these codes.
		stockPrice.setText(TraderHelpUtil.decimalFormat(TraderHelpUtil
				.getDouble(last_price, 0), 3));
		stockAmount.setText(lots.contains(".") ? lots.subSequence(0, lots
				.indexOf(".")) : lots);
		buy_one.setText("");
		sale_one.setText("");
		max_high.setText("");
		max_low.setText("");
		close_price.setText("");
		open.setText("");
		normal.setText("");
		increase.setText("");
		total_amount.setText("");
		total_pay.setText("");
		market_stock_code = null;
		if (mLinearLayoutStockFS != null) {
			mLinearLayoutStockFS.removeAllViews();
		}
		stockName.setText(stockCode.getText().toString());
		// getMaxNumber runs before per_lots is reset to "0" further down, so it still sees the lot
		// size left from the previous stock.
		can_buy.setText(getMaxNumber());
		if (mHoldingList != null) {
			// The last holding whose code matches wins. HKG codes pass through formatStockCode
			// first, so they compare in the same form the code field holds.
			for (Holding h : mHoldingList) {
				String mCode = (h.getMarket_code().equals("HKG")) ? TraderHelpUtil
						.formatStockCode(h.getItem_code())
						: h.getItem_code();
				if (stockCode.getText().toString().equals(mCode)) {
					qty_total = (h.getQty_available().equals("") || h
							.getQty_available() == null) ? "0" : h
							.getQty_available();
				}
			}
		}
		can_sale.setText(TraderHelpUtil.backPoint(qty_total.equals("") ? "0"
				: qty_total));

		per_lots.setText("0");
		total_money.setText("0");

		setPriceDiffer(0);
		holding = null;
		layout.setVisibility(View.VISIBLE);
		dismissLoadingDialog();
	}

	/**
	 * 设置与此相关的数据(点击买一价、卖一价、开盘价等联动价格)
	 */
	private void changeRelativeData(String price) {
		// Labels that hold no price, such as those blanked by clearData, are ignored. The price is
		// rounded to three places before can_buy is recomputed, because getMaxNumber reads the
		// price field. Example: tapping 12.5 with amount "1,000" sets 12.500 and, once commas are
		// stripped, a total of 12500.000.
		if (price == null || price.equals("")) {
			return;
		} else {
			Double p = TraderHelpUtil.getDouble(price, 0);
			stockPrice.setText(TraderHelpUtil.decimalFormat(
					p, 3));
			can_buy.setText(getMaxNumber());
			total_money.setText(TraderHelpUtil.decimalFormat(
					TraderHelpUtil.getDouble(stockPrice.getText().toString()
							.replace(",", ""), 0)
							* TraderHelpUtil.getDouble(stockAmount.getText()
									.toString().replace(",", ""), 0), 3));
		}
	}

	// Resets the form to "0.000" and "0", drops the chart and hides the info block. The focus
	// request is skipped once onFocusChange has cleared stockCodeReFocus after rejecting a
	// non-numeric code, so focus is not pulled straight back to the field.
	final void clearData() {
		stockCode.setText("");
		if(stockCodeReFocus){
			stockCode.requestFocus();
			stockCodeReFocus=true;
		}
		stockPrice.setText("0.000");
		stockAmount.setText("0");
		buy_one.setText("");
		sale_one.setText("");
		max_high.setText("");
		max_low.setText("");
		close_price.setText("");
		open.setText("");
		normal.setText("");
		increase.setText("");
		total_amount.setText("");
		total_pay.setText("");
		market_stock_code = null;
		if (mLinearLayoutStockFS != null) {
			mLinearLayoutStockFS.removeAllViews();
		}
		layout.setVisibility(View.INVISIBLE);
	}

	// Takes a snapshot of the form for the confirmation dialog. total_money here is a plain double
	// turned into text rather than formatted to three places, so 12.5 × 1000 is passed as
	// "12500.0". The new dialog replaces the one held in the dialog field.
	final void dialogCreate(int id,String title){
		String stock_code = stockCode.getText().toString();
		String stock_name = stockName.getText().toString();
		String stock_price = stockPrice.getText().toString()
				.replace(",", "")
				.replace(",", "");
		String stock_amount = stockAmount.getText().toString()
				.replace(",", "")
				.replace(",", "");
		String total_money = (TraderHelpUtil.getDouble(stockPrice.getText()
				.toString().replace(",", ""), 0)
				* TraderHelpUtil.getDouble(stockAmount.getText()
						.toString().replace(",", "")
						.replace(",", ""), 0))
				+ "";
		// 弹出委托对话框
		dialog = new CommisionDialog(DownOrderActivity.this,
				DownOrderActivity.this, id // 对话框标题的字符串资源
				, getmLoginRes().getAccount_id(), stock_code,
				stock_name, stock_price, stock_amount, total_money,progressDialog,screenWidth,screenHeight,title);
		dialog.show();
	}
	/**
	 * 确定买入卖出，并分情况判断或者弹出窗口
	 * @param id 点击的是哪个按钮
	 * @param title 对话框标题
	 */
	private void confirmAndBuyOrSale(final int id,final String title) {
		// formatNumber runs first so later parsing sees a normalized price for HK and A-share
		// markets. A quantity such as "0100" is then parsed as an integer and rewritten without
		// the leading zero before any check reads it.
		formatNumber();
		// 数量以0开头时重新格式化
		if (stockAmount.getText().toString().replace(",", "").startsWith("0")) {
			stockAmount.setText(TraderHelpUtil.backPoint(new DecimalFormat("0")
					.format(TraderHelpUtil.getInt(stockAmount.getText()
							.toString().replace(",", ""), 0, 10))));
		}
		String stock_code = stockCode.getText().toString();
		String stock_price = stockPrice.getText().toString()
				.replace(",", "");
		String stock_amount = stockAmount.getText().toString()
				.replace(",", "");
		if (stock_code == null || stock_code.equals("")) {
			Toast toast = Toast.makeText(context, res.getString(R.string.sc_is_null), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		// All-zero codes and HK codes longer than five characters are refused before any price
		// check.
		if (stock_code.equals("00000")
				|| (stock_code.length() > 5 &&
						(market_code.equals("HKG") || market_code.equals("HK")))) {
			Toast toast = Toast.makeText(context, res.getString(R.string.sc_is_invaild), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		
		if (stock_price == null || stock_price.equals("")
				|| stock_amount == null || stock_amount.equals("")) {
					Toast toast = Toast.makeText(context, res.getString(R.string.sc_price_amount_null), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				// Negative and zero prices, then negative and zero quantities, all stop with the
				// same message; the quantity is read as a base-10 integer.
				if (TraderHelpUtil.getDouble(stock_price, 0) < 0) {
					Toast toast = Toast.makeText(context, res.getString(R.string.sc_price_amount_zero), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				if (TraderHelpUtil.getDouble(stock_price, 0) == 0) {
					Toast toast = Toast.makeText(context, res.getString(R.string.sc_price_amount_zero), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				if (TraderHelpUtil.getInt(stock_amount, 0, 10) < 0) {
					Toast toast = Toast.makeText(context, res.getString(R.string.sc_price_amount_zero), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				if (TraderHelpUtil.getInt(stock_amount, 0, 10) == 0) {
					Toast toast = Toast.makeText(context, res.getString(R.string.sc_price_amount_zero), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				
				
				// Only for a modify (orderType "2"): the order at index in mOrderList must differ
				// in price or quantity, so index has to point at the order chosen from the list.
				if (orderType.equals("2")
						&& TraderHelpUtil.getDouble(stock_price, 0) == TraderHelpUtil
								.getDouble(mOrderList.get(index).getOrder_price(),
										0)
						&& TraderHelpUtil.getDouble(stock_amount, 0) == TraderHelpUtil
								.getDouble(mOrderList.get(index).getOrder_qty(), 0)) {
					Toast toast = Toast.makeText(context, res.getString(
							R.string.order_account_price_nochange),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				// The quantity must be a whole number of lots, and a lot size of 0 counts as 1,
				// which always passes. Example: 250 with lots of 100 leaves 50 and is refused,
				// while 300 passes.
				if ((TraderHelpUtil.getInt(stock_amount, 0, 10) % (TraderHelpUtil
						.getInt(per_lots.getText().toString(), 0, 10) == 0 ? 1
						: TraderHelpUtil.getInt(per_lots.getText().toString(),
								0, 10))) != 0) {
					Toast toast = Toast.makeText(context, res.getString(
							R.string.order_account_not_lots),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				// A sell above the sellable quantity is not refused outright but asks the user to
				// confirm first; both paths end in dialogCreate.
				if (orderSide.equals("S")
						&& TraderHelpUtil.getInt(stockAmount.getText()
								.toString().replace(",", ""), 0, 10) > TraderHelpUtil
								.getInt(can_sale.getText().toString(), 0, 10)) {
					new AlertDialog.Builder(context)
							.setMessage(R.string.sale_message)
							.setTitle(R.string.tips_message)
							.setPositiveButton(R.string.submit,
									new DialogInterface.OnClickListener() {
								
										public void onClick(DialogInterface dialog,
												int which) {
											dialogCreate(id, title);
										}
									})
							.setNegativeButton(R.string.cancle,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).create().show();

				} else {
					dialogCreate(id, title);
				}
}

	/**
	 * 价格增加一个变动价位
	 */
	private void priceAdd() {
		// The tick is recalculated from the current price before it is added, so the step follows
		// the price the field holds now. Codes starting with "042" always step 0.050, so 1.000
		// becomes 1.050. An empty price counts as 0.0.
		setPriceDiffer(TraderHelpUtil.getDouble(stockPrice.getText().toString()
				.replace(",", "").replaceAll(",", "").trim(), 0));
		double sPrice = TraderHelpUtil.getDouble(stockPrice.getText().toString()
				.replace(",", "").equals("") ? "0.0" : stockPrice.getText()
				.toString().replace(",", ""), 0);
		double inPrice = upPriceDiffer.equals("") ? 0.0
				: TraderHelpUtil.getDouble(upPriceDiffer, 0);
		stockPrice.setText(TraderHelpUtil.decimalFormat((inPrice + sPrice), 3)
				+ "");
		total_money.setText(TraderHelpUtil.decimalFormat(
				TraderHelpUtil.getDouble(stockPrice.getText().toString()
						.replace(",", ""), 0)
						* TraderHelpUtil.getDouble(stockAmount.getText()
								.toString().replace(",", ""), 0), 3));
	}

	/**
	 * 格式化数字
	 */
	final void formatNumber() {
		// Only HK and A-share market codes are reformatted; other markets keep the text as typed.
		if (market_code.equals("HK")
				|| market_code.equals("HKG")
				|| market_code.equals("SH")
				|| market_code.equals("SHA")
				|| market_code.equals("SHB")
				|| market_code.equals("SZ")
				|| market_code.equals("SZA")
				|| market_code.equals("SZB") || market_code.equals("CN")) {
			// 港股,A股保留3位小数点
			try {
				String mPrice = stockPrice.getText().toString().replace(",", "");
				// When the point sits at index 9 the last character is dropped, e.g.
				// "123456789.1234" becomes "123456789.123". A nine-digit number without a point is
				// kept as is. Anything else is rounded to three places, e.g. "1,234.5" becomes
				// "1234.500". Text that is not a number throws NumberFormatException, which is
				// caught and leaves the field unchanged.
				if (mPrice.indexOf('.') != -1 && mPrice.indexOf('.') == 9) {
					stockPrice.setText(mPrice.substring(0, mPrice.length() - 1));
				} else if (mPrice.indexOf('.') == -1 && mPrice.length() == 9) {
					stockPrice.setText(mPrice);
				} else {
					mPrice = mDecimalFormat.format(Double.valueOf(mPrice));
					stockPrice.setText(mPrice);
				}
				// Puts the cursor at the end so typing continues after the rewritten text.
				Selection.setSelection(stockPrice.getText(), stockPrice
						.getText().length());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取市场名称
	 */
	final String getMarketNameByCode(String token) {
		// Codes not listed, including SZA, SHA and CN, give an empty name.
		String name = "";
		if (token.equals("HKG") || token.equals("HK")) {
			name = "港股";
		} else if (token.equals("UKG")) {
			name = "英国";
		} else if (token.equals("USA") || token.equals("US")) {
			name = "美股";
		} else if (token.equals("SZB")) {
			name = "深圳B股";
		} else if (token.equals("SZ")) {
			name = "深圳A股";
		} else if (token.equals("SH")) {
			name = "上海A股";
		} else if (token.equals("SHB")) {
			name = "上海B股";
		} else if (token.equals("TWN")) {
			name = "台股";
		} else if (token.equals("JPN")) {
			name = "日股";
		} else if (token.equals("CAN")) {
			name = "加拿大股";
		} else if (token.equals("SIN")) {
			name = "新加坡";
		}
		return name;
	}

	/**
	 * 刷新后调用协议
	 */
	final void runGetDataThread() {
		// If the intent has extras, the holdings list is replaced by its "holding" entry before
		// the background query starts, so a refresh rereads what the launching screen passed.
		mDtRefreshLogdingTopRight.setLoading();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mHoldingList = (List<Holding>) bundle.getSerializable("holding");
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The holdings and today's orders are queried; message 0 then refreshes the lists.
				new DownOrderActivity$12(DownOrderActivity.this).run();
			}
		}).start();

	}

	/**
	 * 设置变动价格单位
	 * 
	 * @param pri
	 */
	private void setPriceDiffer(double pri) {
		// Both ticks are cleared first, so a negative price leaves them empty and the label blank.
		// For a price of 0 or more the label reads down/up, e.g. "0.050/0.050" for a code starting
		// with "042", which uses a fixed 0.05 instead of getPriceUpDiff and getPriceDownDiff.
		String price_d = "";
		upPriceDiffer = "";
		downPriceDiffer = "";
		if (pri > 0 || pri == 0.0) {
			if (stockCode.getText().toString() != null
					&& stockCode.getText().toString().startsWith("042"))
				upPriceDiffer = TraderHelpUtil.decimalFormat(0.05, 3);
			else
				upPriceDiffer = TraderHelpUtil.decimalFormat(TraderHelpUtil
						.getPriceUpDiff(pri), 3);

			if (stockCode.getText().toString() != null
					&& stockCode.getText().toString().startsWith("042"))
				downPriceDiffer = TraderHelpUtil.decimalFormat(0.05, 3);
			else
				downPriceDiffer = TraderHelpUtil.decimalFormat(TraderHelpUtil
						.getPriceDownDiff(pri), 3);
			price_d = price_d + downPriceDiffer + "/" + upPriceDiffer;
		}
		price_differ.setText(price_d);
	}

	/**
	 * 设置界面数据
	 */
	private void setViewPage() {
		// The pages go into viewList in the order quoteView, cartView, holdView, orderView, so
		// indexes 0 and 3 are the ones showBuySale and showUpdateOrCancel jump to. One 30×30 dot
		// per page is added to viewGroup, and the first is drawn as selected.
		LayoutInflater inflater = LayoutInflater.from(context);
		quoteView = inflater.inflate(R.layout.ly_downorder_quote_price, null);
		holdView = inflater.inflate(R.layout.ly_downorder_holding, null);
		orderView = inflater.inflate(R.layout.ly_downorder_today_order, null);
		cartView = inflater.inflate(R.layout.ly_downorder_carts, null);

		viewList = new ArrayList<View>();
		viewList.add(quoteView);
		viewList.add(cartView);
		viewList.add(holdView);
		viewList.add(orderView);
		textViews = new TextView[viewList.size()];
		ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		for (int i = 0; i < viewList.size(); i++) {
			TextView imageView = new TextView(context);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(30, 30));
			imageView.setPadding(0, 0, 2, 0);
			textViews[i] = imageView;
			if (i == 0) {
				textViews[i].setBackgroundResource(R.drawable.radio_sel);
			} else {
				textViews[i].setBackgroundResource(R.drawable.radio);
			}
			group.addView(textViews[i]);
		}
		viewPageTitle.setText(res.getString(R.string.quote_price));
		viewPager.setAdapter(new DownOrderActivity$MyAdapter(this));
		viewPager.setOnPageChangeListener(new DownOrderActivity$MyListener(this));
	}

	/**
	 * 验证价格格式
	 * 
	 * @return
	 */
	final boolean isFormattedNumber() {
		// Commas are stripped before matching. The pattern needs digits, one character, then
		// exactly three digits, so "12.500" matches while "12.5" and "12" do not.
		String mPrice = stockPrice.getText().toString()
				.replace(",", "");
		String patternstr = "[0-9]+.[0-9]{3}";// 正则匹配
		Matcher matcher = Pattern.compile(patternstr).matcher(mPrice);
		boolean rs = matcher.matches();
		return rs;
	}

	/**
	 * 光标是否紧跟在小数点之后
	 */
	final boolean isAfterCursor() {
		// True when the cursor sits right after the decimal point. In "12.5" with the cursor at 3,
		// the point index is 2, so the result is true. Text without a point gives false.
		int pointIndex = stockPrice.getText().toString().replace(",", "").indexOf('.');
		return pointIndex != -1
				&& Selection.getSelectionStart(stockPrice.getText()) == pointIndex + 1;
	}

	/**
	 * 行情数据返回页面设置
	 */
	final void setQuoteData() {
		// Each missing or empty field is shown as "0.00" and the change as "0.000%". Colors come
		// from getCurrentStyle, called with each price and the nominal price cp; the change field
		// passes 0 and the percentage without "%", e.g. "-1.25%" gives -1.25. When quoteList has
		// several maps, the last one is what stays on screen.
		if (quoteList == null)
			return;
		for (Map<String, Object> map : quoteList) {
			String mBp0 = (map.get("BP0") == null || map.get("BP0").equals("")) ? "0.00"
					: map.get("BP0").toString();
			String mSp0 = (map.get("SP0") == null || map.get("SP0").equals("")) ? "0.00"
					: map.get("SP0").toString();
			String mhigh = (map.get("High") == null || map.get("High").equals(
					"")) ? "0.00" : map.get("High").toString();
			String mslow = (map.get("Low") == null || map.get("Low").equals("")) ? "0.00"
					: map.get("Low").toString();
			String mClose = (map.get("PrvClose") == null || map.get("PrvClose")
					.equals("")) ? "0.00" : map.get("PrvClose").toString();
			String mOpen = (map.get("Open") == null || map.get("Open").equals(
					"")) ? "0.00" : map.get("Open").toString();
			String mNormal = (map.get("Nominal") == null || map.get("Nominal")
					.equals("")) ? "0.00" : map.get("Nominal").toString();
			String mChangePer = (map.get("ChgPer") == null || map.get("ChgPer")
					.equals("")) ? "0.000%" : map.get("ChgPer").toString();
			float cp = TraderHelpUtil.getFloat(mNormal, 0);
			buy_one.setTextColor(getCurrentStyle(TraderHelpUtil.getFloat(mBp0,
					0), cp));
			sale_one.setTextColor(getCurrentStyle(TraderHelpUtil.getFloat(mSp0,
					0), cp));
			max_high.setTextColor(getCurrentStyle(TraderHelpUtil.getFloat(
					mhigh, 0), cp));
			max_low.setTextColor(getCurrentStyle(TraderHelpUtil.getFloat(
					mslow, 0), cp));
			close_price.setTextColor(getCurrentStyle(TraderHelpUtil.getFloat(
					mClose, 0), cp));
			open.setTextColor(getCurrentStyle(TraderHelpUtil.getFloat(mOpen, 0),
					cp));
			normal.setTextColor(getCurrentStyle(TraderHelpUtil.getFloat(mNormal,
					0), cp));
			increase.setTextColor(getCurrentStyle(
					0,
					mChangePer.contains("%") ? TraderHelpUtil.getFloat(
							mChangePer.substring(0, mChangePer.length() - 1), 0)
							: 0));
			buy_one.setText(mBp0);
			sale_one.setText(mSp0);
			max_high.setText(mhigh);
			max_low.setText(mslow);
			close_price.setText(mClose);
			open.setText(mOpen);
			normal.setText(mNormal);
			increase.setText(mChangePer);
			total_amount
					.setText(((map.get("Share") == null || map.get("Share")
							.equals("")) ? "0.00" : map.get("Share"))
							.toString());
			total_pay
					.setText(((map.get("Turnover") == null || map.get("Turnover")
							.equals("")) ? "0.00" : map.get("Turnover"))
							.toString());
		}
	}

	/**
	 * 简单股票数据返回页面设置
	 */
	final void setLayoutData(String avg_cost, String qty) {
		// Under GTJ, markets other than HKG, SZB, SHB and USA take the sellable quantity, name and
		// lot size from orderLimiteRes; all others use qty_total and the stockList maps. The whole
		// body sits in one try, so a missing response object or list stops the update part way and
		// is only logged.
		try {
			if (TraderHelpUtil.currBrokerKey.equals("GTJ")
					&& (!market_code.equals("HKG")
							&& !market_code.equals("SZB")
							&& !market_code.equals("SHB") && !market_code
							.equals("USA"))) {
				can_sale
						.setText(TraderHelpUtil.backPoint(orderLimiteRes
								.getMax_sell()));
				stockName.setText(orderLimiteRes.getItem_name());
				per_lots.setText(orderLimiteRes.getLot_size());
			} else {
				can_sale
						.setText(TraderHelpUtil.backPoint(qty_total.equals("") ? "0"
								: qty_total));

				for (Map<String, Object> map : stockList) {

					Object mName = (map.get("Name") == null || map.get("Name")
							.equals("")) ? mHoldingList.get(index)
							.getItem_name() : map.get("Name");
					stockName.setText(mName.toString());
					// Lot size and default quantity depend on the market. HK reads LotSize from
					// the map and takes qty as given. A-share codes use lots of 100 and fall back
					// to 100 when qty is empty or 0. US uses lots of 1 and falls back to 1 only
					// when qty is empty.
					if (market_code.equals("HKG") || market_code.equals("HK")) {
						stockAmount.setText(TraderHelpUtil.backPoint(qty));
						Object mBuyLot = (map.get("LotSize") == null || map
								.get("LotSize").equals("")) ? "" : map
								.get("LotSize");
						per_lots.setText(mBuyLot.toString());
					} else if (market_code.equals("SZA")
							|| market_code.equals("SHA")
							|| market_code.equals("SZB")
							|| market_code.equals("SHB")
							|| market_code.equals("SH")
							|| market_code.equals("SZ")
							|| market_code.equals("CN")) {
						per_lots.setText("100");
						if (qty == null || qty.equals("")
								|| TraderHelpUtil.getInt(qty, 0, 10) == 0)
							stockAmount.setText("100");
						else
							stockAmount.setText(qty);
					} else if (market_code.equals("USA")
							|| market_code.equals("US")) {
						per_lots.setText("1");
						if (qty == null || qty.equals(""))
							stockAmount.setText("1");
						else
							stockAmount.setText(qty);
					}
				}
			}
			stockPrice.setText(TraderHelpUtil.decimalFormat(TraderHelpUtil
					.getDouble(avg_cost, 0), 3));

			balance = TraderHelpUtil
					.getDouble((available_balance == null || available_balance
							.equals("")) ? "0.0" : available_balance, 0);

			// Example: a balance of 10000 and a price of 12 give max 833, and with lots of 100
			// getMaxNumber then sets can_buy to 800. With a price of 0 and a positive balance the
			// division is infinite and the int cast gives Integer.MAX_VALUE, so getMaxNumber still
			// runs and returns "0".
			Double price = TraderHelpUtil.getDouble(avg_cost, 0);
			int max = (int) Math.floor(balance / price);
			if (max < TraderHelpUtil
					.getInt(per_lots.getText().toString(), 0, 10)) {
				can_buy.setText("0");
			} else {
				try {
					String str = getMaxNumber();
					if (str == null) {
						str = (max
								/ TraderHelpUtil.getInt(per_lots.getText()
										.toString(), 0, 10) * TraderHelpUtil
								.getInt(per_lots.getText().toString(), 0, 10))
								+ "";
					}
					can_buy.setText(str);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			total_money.setText(TraderHelpUtil.decimalFormat(
					TraderHelpUtil.getDouble(stockPrice.getText().toString()
							.replace(",", ""), 0)
							* TraderHelpUtil.getDouble(stockAmount.getText()
									.toString().replace(",", ""), 0), 3));
			// Ticks are set last, from the price just written, so the label shows the steps
			// priceAdd and priceContract will use.
			setPriceDiffer(TraderHelpUtil.getDouble(stockPrice.getText()
					.toString().replace(",", "").replaceAll(",", "").trim(), 0));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取最大可买数量：按可用资金（GTJ为购买力加信用额度）、价格和每手股数计算，
	 * 结果取整到整手
	 */
	final String getMaxNumber() {
		// Example for brokers other than GTJ: balance 10000, price 12.000 and lots of 100 give
		// 10000 / 12 / 100 = 8.33, floored to 8 and multiplied back to 800. GTJ divides purchasing
		// power plus credit limit by price × lots in the same way. A zero or negative input
		// returns "0" before any division.
		String result = null;
		int mLots = TraderHelpUtil.getInt(per_lots.getText().toString(), 0, 10);
		double nowPrice = TraderHelpUtil.getDouble(stockPrice.getText()
				.toString().replace(",", ""), 0);
		if (TraderHelpUtil.currBrokerKey.equals("GTJ")) {
			double mPurchasingPower = TraderHelpUtil.getDouble(orderLimiteRes
					.getPurchasing_power(), 0);
			double mCreditLimite = TraderHelpUtil.getDouble(orderLimiteRes
					.getCredit_limit(), 0);
			if (mPurchasingPower + mCreditLimite <= 0 || nowPrice <= 0
					|| mLots <= 0) {
				return "0";
			}
			result = numberFormat.format(Math.floor((mPurchasingPower + mCreditLimite)
					/ (nowPrice * mLots))
					* mLots);
		} else {
			double mAvailableBalance = TraderHelpUtil.getDouble(
					available_balance, 0);
			if (mAvailableBalance <= 0 || nowPrice <= 0 || mLots <= 0) {
				return "0";
			}
			result = numberFormat.format(Math.floor(mAvailableBalance / nowPrice / mLots)
					* mLots);
		}
		return result;
	}
	// Default-locale formatter for the result; it may add grouping separators, such as "12,000".
	private NumberFormat numberFormat = NumberFormat.getInstance();

	/**
	 * 设置买卖样式是否改变
	 */
	private void setChangeStatus() {
		// Sets up the buy/sell tab as the starting state. Under TSCI all three buttons share one
		// background with black text, while other brokers use separate buy, sell and clear
		// backgrounds with white text. The two tab labels switch tabs through showBuySale and
		// showUpdateOrCancel.
		buy_sale.setBackgroundResource(R.drawable.select_yes);
		update_or_cancel.setBackgroundResource(R.drawable.select_no);
		
		if(TraderHelpUtil.currBrokerKey.equals("TSCI")){
			buy_in.setBackgroundResource(R.drawable.bg_sale_out_tsci);
			sale_out.setBackgroundResource(R.drawable.bg_sale_out_tsci);
			clear.setBackgroundResource(R.drawable.bg_sale_out_tsci);
			buy_in.setTextColor(res.getColor(R.color.black));
			sale_out.setTextColor(res.getColor(R.color.black));
		}else{
			buy_in.setBackgroundResource(R.drawable.bg_buy_in);
			sale_out.setBackgroundResource(R.drawable.bg_sale_out);
			clear.setBackgroundResource(R.drawable.bg_clear);
			buy_in.setTextColor(res.getColor(R.color.white));
			sale_out.setTextColor(res.getColor(R.color.white));
		}

		currentTab = 0;

		buy_sale.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showBuySale();

			}
		});
		update_or_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showUpdateOrCancel();
			}
		});
	}

	// A modify or cancel works on an existing order, so the code and market fields are locked and
	// the form is cleared. buy_in and sale_out are relabeled, and onClick maps them to orderType
	// "2" and "3". The pager then jumps to page 3, orderView.
	protected void showUpdateOrCancel() {
		currentTab = 1;
		clearData();
		stockCode.setEnabled(false);
		marketName.setEnabled(false);
		buy_in.setText(res.getString(R.string.change_order));
		sale_out.setText(res.getString(R.string.cancel_order));
		if(TraderHelpUtil.currBrokerKey.equals("TSCI")){
			buy_in.setBackgroundResource(R.drawable.bg_sale_out_tsci);
			sale_out.setBackgroundResource(R.drawable.bg_sale_out_tsci);
			buy_in.setTextColor(res.getColor(R.color.black));
			sale_out.setTextColor(res.getColor(R.color.black));
		}else{
			buy_in.setBackgroundResource(R.drawable.bg_sale_out);
			sale_out.setBackgroundResource(R.drawable.bg_buy_in);
			buy_in.setTextColor(res.getColor(R.color.white));
			sale_out.setTextColor(res.getColor(R.color.white));
		}
		
		buy_sale.setBackgroundResource(R.drawable.select_no);
		update_or_cancel.setBackgroundResource(R.drawable.select_yes);

		viewPager.setCurrentItem(3);
		textViews[3].setBackgroundResource(R.drawable.radio_sel);
	}

	// Reverses showUpdateOrCancel: it unlocks code and market, restores the buy and sell labels,
	// and returns the pager to page 0, quoteView.
	protected void showBuySale() {
		currentTab = 0;
		clearData();
		stockCode.setEnabled(true);
		marketName.setEnabled(true);
		buy_in.setText(res.getString(R.string.buy_in));
		sale_out.setText(res.getString(R.string.sale_out));
		if(TraderHelpUtil.currBrokerKey.equals("TSCI")){
			buy_in.setBackgroundResource(R.drawable.bg_sale_out_tsci);
			sale_out.setBackgroundResource(R.drawable.bg_sale_out_tsci);
			buy_in.setTextColor(res.getColor(R.color.black));
			sale_out.setTextColor(res.getColor(R.color.black));
		}else{
			buy_in.setBackgroundResource(R.drawable.bg_buy_in);
			sale_out.setBackgroundResource(R.drawable.bg_sale_out);
			buy_in.setTextColor(res.getColor(R.color.white));
			sale_out.setTextColor(res.getColor(R.color.white));
		}
		buy_sale.setBackgroundResource(R.drawable.select_yes);
		update_or_cancel.setBackgroundResource(R.drawable.select_no);
		viewPager.setCurrentItem(0);
		textViews[0].setBackgroundResource(R.drawable.radio_sel);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			context = this;
			// Set before any view work, because isShowNumberKeyBroad, formatNumber and the code
			// checks all read market_code.
			market_code = "HKG";
			this.setContentView(R.layout.ly_downorder);
			mButtonDownOrder = (Button) this.findViewById(R.id.bt_down_order);
			mButtonHolding = (Button) this.findViewById(R.id.bt_holding);
			mButtonQuery = (Button) this.findViewById(R.id.bt_query);
			viewPageTitle = (TextView) findViewById(R.id.title_tips);
			layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The market popup layout is inflated once here and reused by every showPopupWindow
			// call.
			view = layoutInflater.inflate(R.layout.ly_popwindow_market, null);
			market_name = (WheelView) view.findViewById(R.id.name);
			stockCode = (EditText) findViewById(R.id.stock_code);
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			//点击时重新获取焦点并弹出软键盘
			stockCode.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					stockCode.setFocusable(true);
					stockCode.requestFocus();
					imm.showSoftInput(stockCode, InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
			});
			stockCode.requestFocus();
			stockCode.setOnKeyListener(onKey);
			stockPrice = (EditText) findViewById(R.id.stock_price);
			stockPrice.setOnKeyListener(mOnKeyListener);
			stockAmount = (EditText) findViewById(R.id.stock_amount);
			marketName = (Button) findViewById(R.id.market_name);
			price_contract = (Button) findViewById(R.id.price_subtract);
			price_add = (Button) findViewById(R.id.price_add);
			amount_contract = (Button) findViewById(R.id.amount_subtract);
			amount_add = (Button) findViewById(R.id.amount_add);
			buy_in = (Button) findViewById(R.id.buy_in);
			sale_out = (Button) findViewById(R.id.sale_out);
			clear = (Button) findViewById(R.id.btn_clear);
			stockName = (TextView) findViewById(R.id.tv_stock_name);
			price_differ = (TextView) findViewById(R.id.tv_price_differ);
			per_lots = (TextView) findViewById(R.id.tv_per_lots);
			can_buy = (TextView) findViewById(R.id.tv_can_buy);
			can_sale = (TextView) findViewById(R.id.tv_can_sale);
			total_money = (TextView) findViewById(R.id.tv_amount);
			buy_sale = (TextView) findViewById(R.id.buy_sale);
			update_or_cancel = (TextView) findViewById(R.id.update_or_cancel);
			layout = (LinearLayout) findViewById(R.id.layout_info);
			layout.setVisibility(View.INVISIBLE);
			buy_in.setText(res.getString(R.string.buy_in));
			sale_out.setText(res.getString(R.string.sale_out));
			clear.setText(res.getString(R.string.clear));
			setChangeStatus();
			// 设置页面初始数据
			setViewPage();
			mSetting = (Button) this.findViewById(R.id.btn_back_setting);
			// 为右边按钮增加背景(可切换)
			mSetting.setBackgroundResource(getCurrentIco());
			mbackHolding = (Button) this.findViewById(R.id.btn_back_holding);
			mDtRefreshLogdingTopRight = (DTRefreshLogding) this
					.findViewById(R.id.btn_refresh); // 顶右刷新
			
			
			// 下单页面本地股票列表
			mHoldingListView = (ListView) holdView
					.findViewById(R.id.down_order_holding);
			mHead = (RelativeLayout) holdView.findViewById(R.id.rl_holding_head);
			mHoldingListView.setOnTouchListener(new DownOrderActivity$ListViewAndHeadViewTouchLinstener(this));
			mMyAdapter = new DownOrderActivity$MyListViewHoldingAdapter(this, this);
			mHoldingListView.setAdapter(mMyAdapter);
			//订单页面本地股票列表
			mOrderListView = (ListView) orderView.findViewById(R.id.hlv_order);
			oHead = (RelativeLayout) orderView.findViewById(R.id.rl_order_head);
			mOrderListView.setOnTouchListener(new DownOrderActivity$OrderListViewAndHeadViewTouchLinstener(this));
			mOrderAdapter = new DownOrderActivity$MyListViewOrderAdapter(this, this);
			mOrderListView.setAdapter(mOrderAdapter);
			
			// 点击持仓股列表
			mHoldingListView.setOnItemClickListener(new DownOrderActivity$8(this));
			mOrderListView.setOnItemClickListener(new DownOrderActivity$9(this));

			buy_one = (TextView) quoteView.findViewById(R.id.tv_buy_one);
			sale_one = (TextView) quoteView.findViewById(R.id.tv_sale_one);
			max_high = (TextView) quoteView.findViewById(R.id.tv_max_high);
			max_low = (TextView) quoteView.findViewById(R.id.tv_max_low);
			close_price = (TextView) quoteView.findViewById(R.id.tv_close_price);
			open = (TextView) quoteView.findViewById(R.id.tv_open_price);
			normal = (TextView) quoteView.findViewById(R.id.tv_normal_price);
			increase = (TextView) quoteView.findViewById(R.id.tv_increase);
			total_amount = (TextView) quoteView.findViewById(R.id.tv_total_amount);
			total_pay = (TextView) quoteView.findViewById(R.id.tv_total_money);
			//从getWindowManager()中获得Display对象，获得屏幕的宽和高
			Display display = getWindowManager().getDefaultDisplay();
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
			// These starting values are the same ones clearData writes.
			stockPrice.setText("0.000");
			stockAmount.setText("0");
			
			try {// 获取持仓列表
				runGetDataThread();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	InputMethodManager imm;

	/**
	 * 设置业务参数
	 */
	@Override
	protected void onResume() {
		// Runs on every return to the screen, so listeners, keyboard type and the query menu are
		// set again, and any holding passed in the intent is loaded.
		super.onResume();
		try {
			if (TraderHelpUtil.currBrokerKey.equals("TSCI")) {
				mSetting.setVisibility(View.GONE);
				mbackHolding.setVisibility(View.VISIBLE);
			} else {
				mSetting.setVisibility(View.VISIBLE);
				mbackHolding.setVisibility(View.GONE);
			}
			// AcountFlag starts at 100, so under TSCI the first resume always applies AccountFlag;
			// after that only a change made by an account switch is applied. The indexes match
			// TSCI_getMarketCodeByIndex: 0 CN, 1 HK, 2 US.
			if (AcountFlag != TraderHelpUtil.AccountFlag) {
				if (TraderHelpUtil.currBrokerKey.equals("TSCI")) {
					AcountFlag = TraderHelpUtil.AccountFlag;
					switch (TraderHelpUtil.AccountFlag) {
					case 0:
						market_code = "CN";
						marketName.setText(res.getString(R.string.market_a));
						break;
					case 1:
						market_code = "HK";
						marketName.setText(res.getString(R.string.market_hk));
						break;
					case 2:
						market_code = "US";
						marketName.setText(res.getString(R.string.market_us));
						break;
					}
				}
			}
			if(mSharePreferenceUtil.getCurrentTheme() == 1){
				mButtonQuery.setBackgroundResource(R.drawable.comm_trade_rect_black);
				mButtonHolding.setBackgroundResource(R.drawable.comm_trade_rect_black);
				mButtonDownOrder.setBackgroundResource(R.drawable.comm_trade_rect_checked_black);
			}else{
				mButtonQuery.setBackgroundResource(R.drawable.comm_trade_rect);
				mButtonHolding.setBackgroundResource(R.drawable.comm_trade_rect);
				mButtonDownOrder.setBackgroundResource(R.drawable.comm_trade_rect_checked);
	
			}
			
			mButtonHolding.setTextColor(Color.WHITE);
			mButtonQuery.setTextColor(Color.WHITE);
			ColorStateList csl = getBaseContext().getResources().getColorStateList(R.color.trade_selected_color);
			mButtonDownOrder.setTextColor(csl);
			mButtonDownOrder.setOnClickListener(this);
			mButtonHolding.setOnClickListener(this);
			mButtonQuery.setOnClickListener(this);
			
			marketName.setOnClickListener(this);
			price_contract.setOnClickListener(this);
			price_add.setOnClickListener(this);
			amount_contract.setOnClickListener(this);
			amount_add.setOnClickListener(this);
			buy_in.setOnClickListener(this);
			sale_out.setOnClickListener(this);
			clear.setOnClickListener(this);
			buy_one.setOnClickListener(this);
			sale_one.setOnClickListener(this);
			max_high.setOnClickListener(this);
			max_low.setOnClickListener(this);
			close_price.setOnClickListener(this);
			open.setOnClickListener(this);
			normal.setOnClickListener(this);
			mSetting.setOnTouchListener(this);
			mbackHolding.setOnTouchListener(this);
			mDtRefreshLogdingTopRight.setOnClickListener(this);
			mDtRefreshLogdingTopRight.setRefreshListener(this);
			stockCode.setOnFocusChangeListener(this);
			stockPrice.setOnFocusChangeListener(this);
			if(isShowNumberKeyBroad()){
				stockCode.setInputType(InputType.TYPE_CLASS_NUMBER);
			}else{
				stockCode.setInputType(InputType.TYPE_CLASS_TEXT);
			}
			
			popMenu = new PopMenu(context);
			// Menu items depend on the broker: TFS gets one entry, GTJ three, and every other
			// broker four. Choosing any item only closes the menu.
			if (TraderHelpUtil.currBrokerKey.equals("TFS")) {
				popMenu.addItems(new String[] { res
						.getString(R.string.order_status_all) });
			} else if (TraderHelpUtil.currBrokerKey.equals("GTJ")) {
				popMenu.addItems(new String[] {
						res.getString(R.string.today_order),
						res.getString(R.string.history_order),
						res.getString(R.string.history_trade) });
			} else {
				popMenu
						.addItems(new String[] {
								res.getString(R.string.today_order),
								res.getString(R.string.today_trade),
								res.getString(R.string.history_order),
								res.getString(R.string.history_trade) });
			}
			popMenu.setOnItemClickListener(popmenuItemClickListener);// 添加项的点击事件
			try {// 获取持仓列表
				getHoldingData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(DownOrderActivity.this, "系统已退出", Toast.LENGTH_LONG)
					.show();
			TraderHelpUtil.tradeLoginState=-1;
			TraderHelpUtil.isLogout=true;
			Intent intent=new Intent(DownOrderActivity.this, MainTabActivity.class);
			startActivity(intent);
			mBaseApplaction.exitTrade();
		}
	}

// Gives a numeric keyboard for HKG, HK, SZB, SZ, SHB, SH, JPN, TWN and CN. USA, US, CAN, UKG, SIN
// and any other value get text input. onFocusChange also uses this test to require an integer
// code.
final boolean isShowNumberKeyBroad(){
	if (("HKG".equals(market_code) || "HK".equals(market_code)
			|| "SZB".equals(market_code) || "SZ".equals(market_code)
			|| "SHB".equals(market_code) || "SH".equals(market_code) || "JPN".equals(market_code)  
			|| "TWN".equals(market_code) || "CN".equals(market_code))
			) {
	return true;
	}
	return false;
}

	/**
	 * 监听设置股票代码
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public void onFocusChange(View view, boolean hasfocus) {
		// Acts only on the buy/sell tab, and only when the code field loses focus; price-field
		// focus changes reach this method but match no branch. Empty codes and codes of 7 or more
		// characters skip the lookup.
		if (currentTab == 0) {
			if (hasfocus == false && view.getId() == R.id.stock_code) {
				if (!stockCode.hasFocus()
						&& stockCode.getText().toString().length() < 7
						&& !stockCode.getText().toString().equals("")   ){
					showLoadingDialog();
					qty_total = "";// 当股票代码输入不正确时刷新可卖数
					String code = stockCode.getText().toString();
					
					if (isShowNumberKeyBroad()) {
						try {
							// In numeric markets a code such as "12A" fails parseInt. The refocus
							// flag is cleared first, so clearData leaves focus where the user put
							// it.
							Integer.parseInt(code);
						} catch (NumberFormatException e) {
							stockCodeReFocus=false;
							Toast.makeText(this, "请输入正确代码", Toast.LENGTH_SHORT).show();
							clearData();
							dismissLoadingDialog();
							return;
						}
					}
					// Normalizes the code before the lookup: HK codes go through formatStockCode,
					// A-share codes through formatOtherStockCode, TWN and JPN codes stay as typed,
					// and every other market's code is upper-cased.
					if (!code.equals("")
							&& (market_code.equals("HKG") || market_code
									.equals("HK"))) {
						stockCode.setText(TraderHelpUtil.formatStockCode(code));
					} else if (!code.equals("")
							&& (market_code.equals("SZB")
									|| market_code.equals("SZA")
									|| market_code.equals("SZ")
									|| market_code.equals("SHB")
									|| market_code.equals("SHA")
									|| market_code.equals("SH") || market_code
									.equals("CN"))) {
						stockCode.setText(TraderHelpUtil
								.formatOtherStockCode(code));
					}else if ("TWN".equals(market_code) || "JPN".equals(market_code)) {
						// 台股、日股代码不需要转换
					} else {
						stockCode.setText(code.toUpperCase());
					}
					// An all-zero or empty code after normalizing resets price and amount without
					// a lookup.
					if(stockCode.getText().toString().equals("000000") || stockCode.getText().toString().equals("00000") || stockCode.getText().toString().equals("")){
						stockPrice.setText("0.000");
						stockAmount.setText("0");
					}else{
						getDataAndSetData(stockCode.getText().toString());
					}
					
				}
				// Runs whenever the code field loses focus on this tab, whether or not a lookup
				// was started.
				if (!stockPrice.hasFocus()) {
					formatNumber();
				}
			} 
		}

	}

	/**
	 * 获取某只股票的详细信息
	 * @param stockCode
	 *            股票代码
	 */
	final void getDataAndSetData(final String stockCode) {
		// The old chart is dropped first. Under QLI, TFS, GFS, GKS and CSC, codes that is_uatStock
		// accepts skip the quote query and fill the form with a zero price and amount. Other codes
		// go to getStockDetails on a new thread, which starts the query on a further thread.
		market_stock_code = null;
		if (mLinearLayoutStockFS != null) {
			mLinearLayoutStockFS.removeAllViews();
		}
		if ((TraderHelpUtil.currBrokerKey.equals("QLI")
				|| TraderHelpUtil.currBrokerKey.equals("TFS")
				|| TraderHelpUtil.currBrokerKey.equals("GFS")
				|| TraderHelpUtil.currBrokerKey.equals("GKS")
				|| TraderHelpUtil.currBrokerKey.equals("CSC")) && is_uatStock(stockCode)) {
			VirtualcodeDownOrder("0.000", "0");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				getStockDetails(stockCode, loginInfo.uid,true);
			}
		}).start();
	}

	// The new thread only posts back to the UI thread, so handleFsDate, which builds views, always
	// runs there; kLineType 0 selects the minute chart.
	private void getFsData(final ResGetStockBjAndFs fs, final String uid, final String code,
			final int type, final boolean showLoading) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						handleFsDate(fs, uid, code, type, showLoading, 0);
					}
				});
			}
		}).start();
	}

	// Same hand-off as getFsData, with the K-line type the caller passes: 2 day, 3 week, 4 month.
	private void getRKData(final ResGetStockBjAndFs fs, final String uid, final String code,
			final int type, final boolean showLoading, final int kLineType) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						handleFsDate(fs, uid, code, type, showLoading, kLineType);
					}
				});
			}
		}).start();
	}

	// uid is not read. The lookup's callers pass (code, uid, true): the quote is queried ($13), and its message 1
	// fills the form. mHandler's calls, once the form is filled, pass (uid, code, false): the form keeps what
	// mHandler filled (a holding's or an order's price and quantity), so nothing is redrawn.
	final void getStockDetails(final String code, final String uid, final boolean showLoading) {
		if (showLoading) {
			new Thread(new DownOrderActivity$13(this, code)).start();
		}
	}

	// Loads no data: the spinner is shown, started and hidden again in one pass, and the chart
	// area keeps what it showed.
	final void handel5D(ResGetStockBjAndFs fs, String uid, String code, int type) {
		mDtLogdingStock0.setVisibility(View.VISIBLE);
		mDtLogdingStock0.setLoading();
		mDtLogdingStock0.setVisibility(View.GONE);
	}

	// The spinner appears only when showLoading is true, which the chart buttons pass; the first
	// draw from handlerChart passes false.
	final void handelFS(ResGetStockBjAndFs fs, String uid, String code, int type, boolean showLoading) {
		if (showLoading) {
			mDtLogdingStock0.setVisibility(View.VISIBLE);
			mDtLogdingStock0.setLoading();
		}
		getFsData(fs, uid, code, type, showLoading);
	}

	// 日K
	final void handelRK(ResGetStockBjAndFs fs, String uid, String code, int type, boolean showLoading) {
		if (showLoading) {
			mDtLogdingStock0.setVisibility(View.VISIBLE);
			mDtLogdingStock0.setLoading();
		}
		getRKData(fs, uid, code, type, showLoading, 2);
	}

	// 月K
	final void handelYK(ResGetStockBjAndFs fs, String uid, String code, int type, boolean showLoading) {
		if (showLoading) {
			mDtLogdingStock0.setVisibility(View.VISIBLE);
			mDtLogdingStock0.setLoading();
		}
		getRKData(fs, uid, code, type, showLoading, 4);
	}

	// 周K
	final void handelZK(ResGetStockBjAndFs fs, String uid, String code, int type, boolean showLoading) {
		if (showLoading) {
			mDtLogdingStock0.setVisibility(View.VISIBLE);
			mDtLogdingStock0.setLoading();
		}
		getRKData(fs, uid, code, type, showLoading, 3);
	}

	/**
	 * 用分时及K线数据生成图表并显示
	 * @param kLineType 0:分时 2:日K 3:周K 4:月K
	 */
	final void handleFsDate(ResGetStockBjAndFs fs, String uid, String code, int type,
			boolean showLoading, int kLineType) {
		// Builds a fresh chart on each call and replaces whatever mLinearLayoutStockFS held. The
		// style follows the market-style preference: 1 selects the China style, and any other
		// value the HK style.
		mDtLogdingStock0.setVisibility(View.GONE);
		SMXTradeChartView chartView = new SMXTradeChartView(this);
		chartView.autoRefresh = false;
		DisplayState displayState = new DisplayState();
		if (1 == mSharePreferenceUtil.getCurrentMarketStyle()) {
			chartView.setChartStyle(DispStyle.kSTCDispStyleChina);
		} else {
			chartView.setChartStyle(DispStyle.kSTCDispStyleHK);
		}
		chartView.subChartMarkers = false;
		ArrayList<ArrayList<String>> sessionList = new ArrayList<ArrayList<String>>();
		Ol ol = null;
		if (fs != null) {
			ol = fs.getOl();
		}
		// Trading sessions arrive as [start, end] string pairs, each turned into an IndexRange; qt
		// supplies scale, startIndex and endIndex.
		if (ol != null) {
			sessionList = ol.getTs();
		}
		PlotData plotData = new PlotData();
		QT qt = fs.getQt();
		if (qt != null) {
			plotData.scale = Float.parseFloat(qt.getZs());
			plotData.startIndex = Integer.parseInt(qt.getDate());
			plotData.endIndex = Integer.parseInt(qt.getTime());
		}
		float[] params = displayState.highValues;
		params[4] = plotData.endIndex;
		for (ArrayList<String> item : sessionList) {
			IndexRange range = new IndexRange(Integer.parseInt(item.get(0)), Integer.parseInt(item.get(1)));
			plotData.ranges.add(range);
		}
		if (fs.getOl() != null) {
			Ol minuteData = fs.getOl();
			if (minuteData != null) {
				ArrayList<ArrayList<String>> quoteRows = minuteData.getList();
				if (quoteRows != null) {
					// Minute rows are a time followed by four values and become QuoteEntry
					// objects; a value that does not parse throws NumberFormatException out of
					// this method.
					for (ArrayList<String> row : quoteRows) {
						plotData.entries.add(new QuoteEntry(Integer.valueOf(row.get(0)),
								Float.valueOf(row.get(1)), Float.valueOf(row.get(2)),
								Float.valueOf(row.get(3)), Float.valueOf(row.get(4))));
					}
				}
			}
		}
		BarList barList = new BarList();
		ArrayList<ArrayList<String>> day = fs.getDay();
		ArrayList<ArrayList<String>> week = fs.getWeek();
		ArrayList<ArrayList<String>> month = fs.getMonth();
		// Only the bar list that matches kLineType is read. Each row holds time, open, high, low,
		// close, shares and turnover in that order.
		if (day != null && kLineType == 2) {
			for (ArrayList<String> row : day) {
				BarData bar = new BarData();
				bar.time = Integer.parseInt(row.get(0));
				bar.open = Float.parseFloat(row.get(1));
				bar.high = Float.parseFloat(row.get(2));
				bar.low = Float.parseFloat(row.get(3));
				bar.close = Float.parseFloat(row.get(4));
				bar.shares = Double.parseDouble(row.get(5));
				bar.turnover = Double.parseDouble(row.get(6));
				barList.bars.add(bar);
			}
		}
		if (week != null && kLineType == 3) {
			for (ArrayList<String> row : week) {
				BarData bar = new BarData();
				bar.time = Integer.parseInt(row.get(0));
				bar.open = Float.parseFloat(row.get(1));
				bar.high = Float.parseFloat(row.get(2));
				bar.low = Float.parseFloat(row.get(3));
				bar.close = Float.parseFloat(row.get(4));
				bar.shares = Double.parseDouble(row.get(5));
				bar.turnover = Double.parseDouble(row.get(6));
				barList.bars.add(bar);
			}
		}
		if (month != null && kLineType == 4) {
			for (ArrayList<String> row : month) {
				BarData bar = new BarData();
				bar.time = Integer.parseInt(row.get(0));
				bar.open = Float.parseFloat(row.get(1));
				bar.high = Float.parseFloat(row.get(2));
				bar.low = Float.parseFloat(row.get(3));
				bar.close = Float.parseFloat(row.get(4));
				bar.shares = Double.parseDouble(row.get(5));
				bar.turnover = Double.parseDouble(row.get(6));
				barList.bars.add(bar);
			}
		}
		// kLineType chooses chartMode and the data set passed: 0 the minute plot, and 2, 3 and 4
		// the bar list. Any other type sets no data, but the chart is still added.
		switch (kLineType) {
		case 0:
			chartView.chartMode = 0;
			chartView.setChartData(plotData, null, displayState);
			break;
		case 2:
			chartView.chartMode = 66;
			chartView.setChartData(null, barList, displayState);
			break;
		case 3:
			chartView.chartMode = 77;
			chartView.setChartData(null, barList, displayState);
			break;
		case 4:
			chartView.chartMode = 88;
			chartView.setChartData(null, barList, displayState);
			break;
		}
		chartView.setSymbol(code, "", chartView.chartMode);
		chartView.requestRedraw();
		mLinearLayoutStockFS.removeAllViews();
		mLinearLayoutStockFS.addView(chartView);
	}

	/**
	 * 初始化图表区域及分时/K线切换按钮
	 */
	final void handlerChart(View view, final ResGetStockBjAndFs fs) {
		// The K-line area is sized to four fifths of the page's measured height, floored, so 500
		// px gives 400; before the page has been measured this is 0.
		mRadioButtonFS = (RadioButton) view.findViewById(R.id.rb_fs);
		mRadioButton5D = (RadioButton) view.findViewById(R.id.rb_5d);
		mRadioButtonRK = (RadioButton) view.findViewById(R.id.rb_rk);
		mRadioButtonZK = (RadioButton) view.findViewById(R.id.rb_zk);
		mRadioButtonYK = (RadioButton) view.findViewById(R.id.rb_yk);
		mDtLogdingStock0 = (DTLogdingLinearLayoutStock) view.findViewById(R.id.dt_0);
		mLinearLayoutStockFS = (LinearLayout) view.findViewById(R.id.ll_fs);
		mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_kline);
		double measuredHeight = view.getMeasuredHeight();
		ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
		layoutParams.height = (int) Math.floor(measuredHeight * 4.0 / 5.0);
		mLinearLayout.setLayoutParams(layoutParams);
		// Each button redraws from the fs captured here, so later clicks reuse the same response.
		// While market_stock_code is null they do nothing.
		mRadioButtonFS.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (market_stock_code != null) {
					handelFS(fs, loginInfo.uid, market_stock_code, currentType, true);
				}
			}
		});
		mRadioButton5D.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (market_stock_code != null) {
					handel5D(fs, loginInfo.uid, market_stock_code, currentType);
				}
			}
		});
		mRadioButtonRK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (market_stock_code != null) {
					handelRK(fs, loginInfo.uid, market_stock_code, currentType, true);
				}
			}
		});
		mRadioButtonZK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (market_stock_code != null) {
					handelZK(fs, loginInfo.uid, market_stock_code, currentType, true);
				}
			}
		});
		mRadioButtonYK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (market_stock_code != null) {
					handelYK(fs, loginInfo.uid, market_stock_code, currentType, true);
				}
			}
		});
		// Whichever chart button is already checked is drawn at once, without the spinner.
		if (mRadioButtonFS.isChecked() && market_stock_code != null) {
			handelFS(fs, loginInfo.uid, market_stock_code, currentType, false);
		}
		if (mRadioButtonRK.isChecked() && market_stock_code != null) {
			handelRK(fs, loginInfo.uid, market_stock_code, currentType, false);
		}
		if (mRadioButtonZK.isChecked() && market_stock_code != null) {
			handelZK(fs, loginInfo.uid, market_stock_code, currentType, false);
		}
		if (mRadioButtonYK.isChecked() && market_stock_code != null) {
			handelYK(fs, loginInfo.uid, market_stock_code, currentType, false);
		}
	}

	// Routes every registered button and quote label. The query button also opens the order-query
	// menu under itself.
	@Override
	@SuppressLint("ResourceAsColor")
	public void onClick(View v) {
		super.onClick(v);
		int viewId = v.getId();
		if (viewId == R.id.bt_holding) {
			Intent intent = new Intent();
			intent.setClass(DownOrderActivity.this, HoldingActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		} else if (viewId == R.id.bt_down_order) {
			if(mSharePreferenceUtil.getCurrentTheme() == 1){
				mButtonQuery.setBackgroundResource(R.drawable.comm_trade_rect_black);
				mButtonHolding.setBackgroundResource(R.drawable.comm_trade_rect_black);
				mButtonDownOrder.setBackgroundResource(R.drawable.comm_trade_rect_checked_black);
			}else{
				mButtonQuery.setBackgroundResource(R.drawable.comm_trade_rect);
				mButtonHolding.setBackgroundResource(R.drawable.comm_trade_rect);
				mButtonDownOrder.setBackgroundResource(R.drawable.comm_trade_rect_checked);
			}
			ColorStateList csl = getBaseContext().getResources()
					.getColorStateList(R.color.trade_selected_color);
			mButtonDownOrder.setTextColor(csl);
			mButtonQuery.setTextColor(Color.WHITE);
			mButtonHolding.setTextColor(Color.WHITE);
		} else if (viewId == R.id.bt_query) {
			if(mSharePreferenceUtil.getCurrentTheme() == 1){
				mButtonQuery.setBackgroundResource(R.drawable.comm_trade_rect_checked_black);
				mButtonHolding.setBackgroundResource(R.drawable.comm_trade_rect_black);
				mButtonDownOrder.setBackgroundResource(R.drawable.comm_trade_rect_black);
			}else{
				mButtonQuery.setBackgroundResource(R.drawable.comm_trade_rect_checked);
				mButtonHolding.setBackgroundResource(R.drawable.comm_trade_rect);
				mButtonDownOrder.setBackgroundResource(R.drawable.comm_trade_rect);
			}
			mButtonDownOrder.setTextColor(Color.WHITE);
			ColorStateList csl = getBaseContext().getResources()
					.getColorStateList(R.color.trade_selected_color);
			mButtonQuery.setTextColor(csl);
			mButtonHolding.setTextColor(Color.WHITE);
			popMenu.showAsDropDown(v);// 显示在按钮下方
		} else if (viewId == R.id.btn_clear) {
			clearData();
		} else if (viewId == R.id.amount_add) {
			// The quantity and price step buttons do nothing while the code is empty or "00000".
			// After a price step, can_buy is recomputed because it depends on the price.
			if (stockCode.getText().toString().equals("00000")
					|| stockCode.getText().toString().equals("")) {
				return;
			} else {
				stockAmountAdd();
			}
		} else if (viewId == R.id.amount_subtract) {
			if (stockCode.getText().toString().equals("00000")
					|| stockCode.getText().toString().equals("")) {
				return;
			} else {
				stockAmountContract();
			}
		} else if (viewId == R.id.price_add) {
			if (stockCode.getText().toString().equals("00000")
					|| stockCode.getText().toString().equals("")) {
				return;
			} else {
				priceAdd();
				can_buy.setText(getMaxNumber());
			}
		} else if (viewId == R.id.price_subtract) {
			if (stockCode.getText().toString().equals("00000")
					|| stockCode.getText().toString().equals("")) {
				return;
			} else {
				priceContract();
				can_buy.setText(getMaxNumber());
			}
		} else if (viewId == R.id.market_name) {
			// Hides the keyboard before showing the wheel. With no focused view, getCurrentFocus()
			// is null and the exception is caught, so the popup still opens.
			try {
				InputMethodManager imm = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			showPopupWindow(marketName);
		} else if (viewId == R.id.buy_in) {
			// The tab decides what buy_in does: a new buy (side B, orderType "1") on tab 0, or a
			// modify (UPDATE, orderType "2") on tab 1. sale_out below likewise gives a sell or a
			// cancel ("3").
			if (currentTab == 0) {
				orderSide = BUY;
				orderType = "1";
				confirmAndBuyOrSale(R.string.buy_commission, res.getString(R.string.is_ordering));
			} else {
				orderSide = UPDATE;
				orderType = "2";
				confirmAndBuyOrSale(R.string.change_commission,res.getString(R.string.is_changing));
			}
		} else if (viewId == R.id.sale_out) {
			if (currentTab == 0) {
				orderSide = SALE;
				orderType = "1";
				confirmAndBuyOrSale(R.string.sale_commission, res.getString(R.string.is_ordering));
			} else {
				orderSide = UPDATE;
				orderType = "3";
				confirmAndBuyOrSale(R.string.cancel_commission,res.getString(R.string.is_canceling));
			}
		} else if (viewId == R.id.tv_buy_one) {
			// Tapping a quote price copies it into the price field and updates can_buy and the
			// total.
			changeRelativeData(buy_one.getText().toString());
		} else if (viewId == R.id.tv_sale_one) {
			changeRelativeData(sale_one.getText().toString());
		} else if (viewId == R.id.tv_max_high) {
			changeRelativeData(max_high.getText().toString());
		} else if (viewId == R.id.tv_max_low) {
			changeRelativeData(max_low.getText().toString());
		} else if (viewId == R.id.tv_close_price) {
			changeRelativeData(close_price.getText().toString());
		} else if (viewId == R.id.tv_open_price) {
			changeRelativeData(open.getText().toString());
		} else if (viewId == R.id.tv_normal_price) {
			changeRelativeData(normal.getText().toString());
		}
	}

	// A logged-out session returns to MainTabActivity instead of refreshing; otherwise isFreshing
	// marks the reload before the query starts.
	@Override
	public void onClickRefresh() {
		if (TraderHelpUtil.isLogout) {
			startActivity(new Intent(this, MainTabActivity.class));
			finish();
		} else {
			showLoadingDialog();
			isFreshing = true;
			runGetDataThread();
		}
	}

	// Empty by default and public; run() sends it with every place, modify and cancel request.
	public String tradePWD = "";

	// Reads the form fields directly, so the values they hold at call time are what is sent. When
	// the response result is "-1" the response's error code is stored instead, so result carries
	// either the success value or the error code.
	@Override
	public void run() {
		try {
			getPriceType();
			result = "";
			if (UPDATE.equals(orderSide)) {
				// A modify or cancel first checks that order_id is still known; if it is not,
				// message 8 is sent and nothing is requested.
				if (!mQueryDataMgr.isExistOrderInfo(order_id)) {
					mHandler.sendEmptyMessage(8);
					return;
				}
				if (orderType.equals("2")) {
					modifyOrderRes = mQueryDataMgr.modifyorderReq(order_id,
							stockPrice.getText().toString()
									.replace(",", "").replace(",", ""),
							stockAmount.getText().toString()
									.replace(",", ""), tradePWD);
					result = modifyOrderRes.getResult().equals("-1") ? modifyOrderRes
							.getError_code()
							: modifyOrderRes.getResult();
				} else if (orderType.equals("3")) {
					cancelOrderRes = mQueryDataMgr.cancelOrderRes(order_id,
							tradePWD);
					result = cancelOrderRes.getResult().equals("-1") ? cancelOrderRes
							.getError_code() : cancelOrderRes.getResult();
				}
			} else {
				// Sides are sent as "1" for buy and "2" for sell, except under GTJ, which gets "B"
				// and "S".
				String side = "";
					if (BUY.equals(orderSide)) {
					side = "1";
					if (TraderHelpUtil.currBrokerKey.equals("GTJ")) {
						side = BUY;
					}
				} else if (SALE.equals(orderSide)) {
					side = "2";
					if (TraderHelpUtil.currBrokerKey.equals("GTJ")) {
						side = SALE;
					}
				}
				placeOrderRes = mQueryDataMgr.downOrder(market_code,
						stockCode.getText().toString(), side, "",
						stockPrice.getText().toString().replace(",", ""),
						stockAmount.getText().toString(), tradePWD);
				result = placeOrderRes.getResult().equals("-1") ? placeOrderRes
						.getError_code()
						: placeOrderRes.getResult();
			}
			mHandler.sendEmptyMessage(3);
		} catch (Exception e) {
		e.printStackTrace();
			// An empty result makes the handler close the dialog and show a connection error.
			result = "";
			mHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * 获取价格策略类型
	 */
	private void getPriceType() {
		// Maps the broker to a price type. QLI gets "e" for HKG and "0" for USA. Any other broker,
		// or another QLI market, leaves priceType as it was.
		if (TraderHelpUtil.currBrokerKey.equals("TSCI")) { 
			priceType = "EL";
		}else if (TraderHelpUtil.currBrokerKey.equals("TFS")) {
			priceType = "ENHANCED_LIMIT";
		} else if (TraderHelpUtil.currBrokerKey.equals("CSS")
				|| TraderHelpUtil.currBrokerKey.equals("YXS")) {
			priceType = "EL";
		} else if (TraderHelpUtil.currBrokerKey.equals("IND")
				|| TraderHelpUtil.currBrokerKey.equals("HBF")
				|| TraderHelpUtil.currBrokerKey.equals("CTS")
				|| TraderHelpUtil.currBrokerKey.equals("GTJ")
				|| TraderHelpUtil.currBrokerKey.equals("GDS")
				|| TraderHelpUtil.currBrokerKey.equals("PAS")
				|| TraderHelpUtil.currBrokerKey.equals("CIS")
				|| TraderHelpUtil.currBrokerKey.equals("CJS")) {
			priceType = "E";
		} else if (TraderHelpUtil.currBrokerKey.equals("GKS")
				|| TraderHelpUtil.currBrokerKey.equals("CSC")
				|| TraderHelpUtil.currBrokerKey.equals("GFS")) {
			priceType = "e";
		} else if (TraderHelpUtil.currBrokerKey.equals("ECG")) {
			priceType = "ELO";
		} else if (TraderHelpUtil.currBrokerKey.equals("QLI")
				&& market_code.equals("HKG")) {// 港股
			priceType = "e";
		} else if (TraderHelpUtil.currBrokerKey.equals("QLI")
				&& market_code.equals("USA")) {// 美股
			priceType = "0";
		}

	}

	// Accepts only ASCII digits, and also the empty string, because the pattern allows zero of
	// them.
	public static boolean isNumeric(String str) { 
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	// Returns false for every key, so the code field handles all keys itself.
	OnKeyListener onKey = new OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			return false;
		}
	};

	/**
	 * 下单及数据查询结果处理
	 */
	Handler mHandler = new DownOrderActivity$2(this);

	AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
			popMenu.dismiss();
		}
	};

	/**
	 * 股票详细信息返回后设置页面
	 */
	Handler Market_handler = new Handler() {
		// Any message repaints the quote from quoteList and the form from now_price and
		// stock_amount, then shows the info block and closes the loading dialog; the message's
		// contents are not read.
		@Override
		public void handleMessage(Message msg) {
			setQuoteData();
			setLayoutData(now_price, stock_amount);
			layout.setVisibility(View.VISIBLE);
			dismissLoadingDialog();
		}
	};

	// Storing the new intent makes getIntent() return it, so getHoldingData and runGetDataThread
	// read its extras instead of the first launch's.
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	// Returning true for every event consumes the touch, so the two buttons act only here and only
	// on ACTION_UP.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP)
			return true;
		Intent intent = new Intent();
		int viewId = v.getId();
		if (viewId == R.id.btn_back_setting) {
			intent.putExtra("name", "down_order");
			intent.setClass(DownOrderActivity.this, TradeSetting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			DownOrderActivity.this.startActivity(intent);
		} else if (viewId == R.id.btn_back_holding) {
			intent.setClass(DownOrderActivity.this, HoldingActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			DownOrderActivity.this.startActivity(intent);
		}
		return true;
	}

	// A touch on blank screen takes focus from the code field, which fires onFocusChange and its
	// lookup when the field had focus, and then hides the soft keyboard. Touch-mode focus is
	// switched off on the field; its click listener makes it focusable again.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			stockCode.setFocusableInTouchMode(false);
			stockCode.clearFocus();
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
			}
		}
		return super.onTouchEvent(event);
	}

	// Any message just hides the chart spinner.
	Handler chartHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mDtLogdingStock0.setVisibility(View.GONE);
		}
	};

	// Enter, both press and release, is consumed on the price field, so it never reaches the
	// field's own handling; other keys pass through.
	private View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

				return true;
			}
			return false;

		}

	};

	// The market list depends on the broker, and the wheel starts at AccountFlag. The popup is
	// full width and half the screen high at the bottom; dismissing it makes the code field
	// unfocusable until it is tapped.
	private void showPopupWindow(View parent) {
		final String[] marketArray;
		if (TraderHelpUtil.currBrokerKey.equals("TSCI")) {
			marketArray = res.getStringArray(R.array.market_name_tsci);
		} else if (TraderHelpUtil.currBrokerKey.equals("GTJ")) {
			marketArray = res.getStringArray(R.array.market_name_gtj);
		} else if (TraderHelpUtil.currBrokerKey.equals("QLI")) {
			marketArray = res.getStringArray(R.array.market_name_qli);
		} else {
			marketArray = res.getStringArray(R.array.market_name_single);
		}
		DownOrderActivity$SpeedAdapter speedAdapter = new DownOrderActivity$SpeedAdapter(this, this, marketArray);
		market_name.setViewAdapter(speedAdapter);
		market_name.setCurrentItem(TraderHelpUtil.AccountFlag);
		Button cacel = (Button) view.findViewById(R.id.bt_cancel);
		Button finished = (Button) view.findViewById(R.id.bt_finish);

		final PopupWindow popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.FILL_PARENT, screenHeight / 2);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				stockCode.setFocusable(false);
			}

		});
		cacel.setOnClickListener(new OnClickListener() {

			// 取消按钮监听
			@Override
			public void onClick(View v) {

				popupWindow.dismiss();
			}
		});
		finished.setOnClickListener(new OnClickListener() {

			// 确定按钮监听
			@Override
			public void onClick(View v) {
				// Only QLI, GTJ and TSCI turn the wheel index into market_code; for other brokers
				// only the label changes. Under TSCI, a choice that differs from AccountFlag
				// switches to that market's account. The form is cleared in every case.
				popupWindow.dismiss();
				final String currentText = marketArray[market_name
						.getCurrentItem()];
				if (TraderHelpUtil.currBrokerKey.equals("QLI")
						|| TraderHelpUtil.currBrokerKey.equals("GTJ")) {
					getMarketCodeByIndex(market_name.getCurrentItem());
				} else if (TraderHelpUtil.currBrokerKey.equals("TSCI")) {

					int pos = market_name.getCurrentItem();

					TSCI_getMarketCodeByIndex(pos);

					if (TraderHelpUtil.AccountFlag != pos) {
						exitToLongin(stockCode.getText().toString());
					}

				}
				marketName.setText(currentText);
				clearData();
			}
		});
	}

	// Reads "name" and "holding_item" from the intent. With name "stockDetails", the holding's
	// item_code is a prefix letter followed by the code, and the letter decides the market in a
	// broker-specific way. Otherwise the holding supplies market_code directly, and the lookup
	// runs at once on a new thread.
	private void getHoldingData() {
		try {
			Classname = getIntent().getExtras().getString("name");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			holding = (Holding) bundle.getSerializable("holding_item");
		}
		if (holding != null && "stockDetails".equals(Classname)) {
			if (currentTab != 0) {
				showBuySale();
			}
			showLoadingDialog();
			// The prefix letter is dropped, so only the code appears in the field.
			stockCode.setText(holding.item_code.substring(1));
			if (TraderHelpUtil.currBrokerKey.equals("TSCI")) { // 市场与当前账户不一致时切换账户
				// judgeTSCIPreMarket receives the current market_code and sets the field to the
				// prefix's market; when the two differ, the account is switched and the lookup is
				// left for later.
				if (!judgeTSCIPreMarket(holding.item_code
						.substring(0, 1), market_code)) {

					if(isShowNumberKeyBroad()){
						stockCode.setInputType(InputType.TYPE_CLASS_NUMBER);
					}else{
						stockCode.setInputType(InputType.TYPE_CLASS_TEXT);
					}
					exitToLongin(holding.item_code.substring(1));
					stockPrice.requestFocus();
					return;
				}
			} else if (TraderHelpUtil.currBrokerKey.equals("GTJ")) {
				if (!judgeGTJPreMarket(
						holding.item_code.substring(0, 1), market_code)) {
					mHandler.sendEmptyMessage(9);
					return;
				}else{
					if(isShowNumberKeyBroad()){
						stockCode.setInputType(InputType.TYPE_CLASS_NUMBER);
					}else{
						stockCode.setInputType(InputType.TYPE_CLASS_TEXT);
					}
				}
			} else {
				// 只处理E前缀（港股）的代码
				if (!holding.item_code.substring(0, 1).equals("E")) {
					mHandler.sendEmptyMessage(9);
					return;
				}
			}
			// Moving focus to the price field takes it from the code field, and when the code
			// field held it, onFocusChange runs the lookup for the new code.
			stockPrice.requestFocus();
		} else if (holding != null) {
			if (currentTab != 0) {
				showBuySale();
			}
			showLoadingDialog();
			// The previous stock's sellable quantity and balance are cleared so they cannot show
			// against the new holding.
			qty_total = "";
			available_balance = "";
			String code = holding.getItem_code();
			market_code = holding.getMarket_code();
			if (!code.equals("")
					&& (market_code.equals("HKG") || market_code
							.equals("HK"))) {
				stockCode.setText(TraderHelpUtil.formatStockCode(code));
			} else if (!code.equals("")
					&& (market_code.equals("SZB")
							|| market_code.equals("SZA")
							|| market_code.equals("SHB")
							|| market_code.equals("SHA")
							|| market_code.equals("SZ")
							|| market_code.equals("SH") || market_code
							.equals("CN"))) {
				stockCode.setText(TraderHelpUtil.formatOtherStockCode(code));
			} else {
				stockCode.setText(code);
			}

			new Thread(new Runnable() {
				public void run() {
					getStockDetails(stockCode.getText().toString(),
							loginInfo.uid, true);
				}
			}).start();
		}
	}

	// E sets HKG and N sets USA, each with a matching label. Any other letter returns false and
	// still sets the field to "". It writes this.market_code, not the parameter of the same name.
	private boolean judgeQLIPreMarket(String pre, String market_code) {
		boolean isValid = true;
		String preMarketCode = "";
		if (pre.equals("E")) {
			preMarketCode = "HKG";
			marketName.setText("港股");
		} else if (pre.equals("N")) {
			preMarketCode = "USA";
			marketName.setText("美股");
		} else {
			isValid = false;
		}
		this.market_code = preMarketCode;
		return isValid;
	}

	// Works like judgeQLIPreMarket, with A giving SZB and B giving SHB as well; an unknown letter
	// returns false and leaves market_code empty.
	private boolean judgeGTJPreMarket(String pre, String market_code) {
		boolean isValid = true;
		String preMarketCode = "";
		if (pre.equals("A")) {
			preMarketCode = "SZB";
			marketName.setText("深圳B股");
		} else if (pre.equals("B")) {
			preMarketCode = "SHB";
			marketName.setText("上海B股");
		} else if (pre.equals("E")) {
			preMarketCode = "HKG";
			marketName.setText("港股");
		} else if (pre.equals("N")) {
			preMarketCode = "USA";
			marketName.setText("美股");
		} else {
			isValid = false;
		}
		this.market_code = preMarketCode;
		return isValid;
	}

	// The parameter holds the market from before the call, while the field is set to the prefix's
	// market. Example: a current "HK" with prefix N sets the field to "US" and returns false, so
	// the caller switches account. A or B accept any of SH, SZ or CN. Other letters leave the
	// field alone and return true only if the old market is empty.
	private boolean judgeTSCIPreMarket(String pre, String market_code) {
		String preMarketCode = "";
		if (pre.equals("E")) {
			preMarketCode = "HK";
			this.market_code = "HK";
		} else if (pre.equals("N")) {
			preMarketCode = "US";
			this.market_code = "US";
		} else if (pre.equals("A") || pre.equals("B")) {
			this.market_code = "CN";
			if (market_code.equals("SH") || market_code.equals("SZ")
					|| market_code.equals("CN")) {
				return true;
			} else {
				return false;
			}
		}
		if (!market_code.equals(preMarketCode)) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void onDestroy() {
		IQDIILog.e("info", this.getClass().getName() + "已经onDestroy()");
		super.onDestroy();
	}

	// Closes the loading dialog so a lookup still running does not leave it up once the screen is
	// paused.
	@Override
	protected void onPause() {
		dismissLoadingDialog();
		IQDIILog.e("info", this.getClass().getName() + "已经onPause()");
		super.onPause();
	}

	@Override
	protected void onStop() {
		IQDIILog.e("info", this.getClass().getName() + "已经onStop()");
		super.onStop();
	}



	/**
	 * 增加一手
	 */
	private void stockAmountAdd() {
		// Rounds down to whole lots and adds one lot, so 250 with lots of 100 gives 300. With a
		// lot size of 0 the quantity stays the same.
		int amount = TraderHelpUtil.getInt(stockAmount.getText().toString().replace(
				",", "").equals("") ? "0" : stockAmount.getText().toString()
				.replace(",", ""), 0, 10);
		int lots = TraderHelpUtil.getInt(per_lots.getText().toString().equals("") ? "0"
				: per_lots.getText().toString(), 0, 10);
		int wholeLots = lots == 0 ? amount : amount / lots * lots;
		stockAmount.setText(TraderHelpUtil.backPoint(String.valueOf(wholeLots + lots)));
		total_money
				.setText(TraderHelpUtil.decimalFormat(
						TraderHelpUtil.getDouble(stockPrice.getText().toString()
								.replace(",", ""), 0)
								* TraderHelpUtil.getDouble(stockAmount.getText().toString().replace(",", ""), 0), 3));
	}

	/**
	 * 减少一手
	 */
	private void stockAmountContract() {
		// Rounds down to whole lots and subtracts one lot, never going below 0: 250 with lots of
		// 100 gives 100, and 50 gives 0.
		int amount = TraderHelpUtil.getInt(stockAmount.getText().toString().replace(
				",", "").equals("") ? "0" : stockAmount.getText().toString()
				.replace(",", ""), 0, 10);
		int lots = TraderHelpUtil.getInt(per_lots.getText().toString().equals("") ? "0"
				: per_lots.getText().toString(), 0, 10);
		int newAmount = (lots == 0 ? amount : amount / lots * lots) - lots;
		newAmount = newAmount < 0 ? 0 : newAmount;
		stockAmount.setText(TraderHelpUtil.backPoint(String.valueOf(newAmount)));
		total_money.setText(TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble(stockPrice.getText().toString()
								.replace(",", ""), 0)* TraderHelpUtil.getDouble(stockAmount.getText().toString()
										.replace(",", "").replace(",", ""), 0), 3));
	}

	/**
	 * 价格减少一个变动价位，不低于0
	 */
	private void priceContract() {
		// The tick comes from the current price first, as in priceAdd, and the result is clamped
		// at 0; for a "042" code, 0.030 minus 0.050 gives 0.000.
		setPriceDiffer(TraderHelpUtil.getDouble(stockPrice.getText()
				.toString().replace(",", "").replaceAll(",", "").trim(), 0));
		double sPrice = TraderHelpUtil
				.getDouble(stockPrice.getText().toString()
						.replace(",", ""), 0);
		double prDiff = downPriceDiffer.equals("") ? 0.0
				: TraderHelpUtil.getDouble(downPriceDiffer, 0);
		double temp = sPrice - prDiff;
		temp = temp < 0 ? 0 : temp;
		stockPrice.setText(TraderHelpUtil.decimalFormat(temp,3) + "");
		total_money
				.setText(TraderHelpUtil.decimalFormat(
						TraderHelpUtil.getDouble(stockPrice.getText().toString()
								.replace(",", ""), 0)
								* TraderHelpUtil.getDouble(stockAmount.getText().toString().replace(",", ""), 0), 3));
	}

	/**
	 * 判断是否为UAT环境下的测试股票代码
	 * @param stockCode 股票代码
	 * @return true/false
	 */
	public boolean is_uatStock(String stockCode) { 
		// True only for the six listed codes, and only while TraderHelpUtil.IS_UAT is set; every
		// other code gives false.
		boolean isUat;
		int code = DataUtil.parseInt(stockCode, 0);
		switch (code) {
		case 90002:
		case 90003:
		case 90004:
		case 90005:
		case 90008: 
		case 90015:
			isUat = TraderHelpUtil.IS_UAT ? true : false; // uat环境
			break;
		default:
			isUat = false;
			break;
		}
		return isUat;
	}	

}
