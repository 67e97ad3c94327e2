/*
 * Shows a trading account's funds summary and current stock holdings, and lets the user switch
 * account or currency, open order entry or order queries, and log out. onCreate reads the broker
 * key, wires views and listeners, and fills the funds list with label-only rows from
 * reLoadFundsInfo. It then starts the balance-and-holding query on a new thread. reLoadFundsInfo
 * turns mQuerBalanceRes and mQueryHoldingRes into rows of four text cells, with labels and values
 * that depend on TraderHelpUtil.currBrokerKey and a currency entry chosen by
 * TraderHelpUtil.Multi_currency_index. Much of the state is static on TraderHelpUtil and
 * MainTabActivity, so other screens both read and change what this one shows.
 */
package com.velverio.iqdii.trade;

import com.velverio.iqdii.datamanager.bean.Currency;
import com.velverio.iqdii.view.AbstractWheelTextAdapter;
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
import android.widget.TabHost;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.comm.MainTabActivity;
import com.velverio.iqdii.constant.ConstBusinessCode;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Account;
import com.velverio.iqdii.datamanager.bean.Holding;
import com.velverio.iqdii.datamanager.bean.LoginRes;
import com.velverio.iqdii.datamanager.bean.QueryBalanceRes;
import com.velverio.iqdii.datamanager.bean.QueryHoldingRes;
import com.velverio.iqdii.util.FileReadAndWrite;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.view.CHScrollView;
import com.velverio.iqdii.view.DTRefreshLogding;
import com.velverio.iqdii.view.WheelView;
import com.fennoto.core.SessionState;
import com.umeng.a.b;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 持仓界面
 * </p>
 */
@SuppressLint("HandlerLeak")
public class HoldingActivity extends TradeBaseActivity implements OnTouchListener, DTRefreshLogding.OnClick  {

	/**
	 * Log tag used when the login response has no username or account id.
	 */
	private static final String TAG = "com.velverio.iqdii.trade.HoldingActivity";
	/**
	 * Set to this activity in findViews and later used to build PopMenu in onResume, so findViews
	 * must run first.
	 */
	Context context;
	private ListView mListViewAccountImform;// 账户信息区域
	private ListView mListView;// 持仓列表数据

	private Button mButtonlogOut;// 退出登录按钮
	private TextView mTextViewUserName;// 用户名
	private Button mButtonAcountId;// 账户名
	private TextView mTextViewAcountId;// 账户名
	private Button mButtonBackHome;
	DTRefreshLogding mDtRefreshLogdingTopRight; //刷新

	private Button mButtonHolding;// 持仓下方选项卡按钮
	private Button mButtonQuery;// 查询下方选项卡按钮
	private Button mButtonDownOrder;// 下单下方选项卡按钮

	/**
	 * Rebuilt on every onResume with broker-specific entries and shown under the query tab button.
	 */
	PopMenu popMenu;

	Account mAccountCurrent;

	/**
	 * Adapter of the funds area; it is set on mListViewAccountImform in onCreate after
	 * mAccountList has its first rows.
	 */
	HoldingActivity$MyListViewAccountAdapter mMyAdapterAccount;// 账户信息区域适配器

	SimpleAdapter adapter;// 持仓列表数据适配器

	// 界面数据来源
	List<Holding> mHoldingList = new ArrayList<Holding>();// 现有持仓列表数据
	List<Holding> mHoldingListTmp = new ArrayList<Holding>();// 临时暂存持仓列表数据
	/**
	 * Per-currency balance entries, of which Multi_currency_index selects the one shown. It stays
	 * null until a query result arrives, and reLoadFundsInfo then returns label-only rows.
	 */
	QueryBalanceRes mQuerBalanceRes;// 账户信息区域显示的来源数据
	/**
	 * Holdings used to sum market value for most brokers, and passed on to DownOrderActivity as
	 * its "holding" extra.
	 */
	QueryHoldingRes mQueryHoldingRes;// 现有持仓列表区域显示的来源数据

	/**
	 * Rows of the funds area, each a map with keys txt1 to txt4 (label, value, label, value);
	 * onCreate fills it with the placeholder rows.
	 */
	List<Map<String, String>> mAccountList = new ArrayList<Map<String, String>>();

	/**
	 * The header is registered first by initListView and each row's scroll view follows through
	 * addHViews; onScrollChanged scrolls every entry but mTouchView.
	 */
	private List<CHScrollView> mHScrollViews = new ArrayList<CHScrollView>();
	private CHScrollView headerScroll;
	/**
	 * The scroll view being dragged; onScrollChanged skips it so the moving view is not scrolled
	 * back by its own echo.
	 */
	public HorizontalScrollView mTouchView;

	TabHost mTabHost;

	int lastIndex = 0;

	boolean itemClick = false;

	/**
	 * Read when the account popup closes: only when true is the data reloaded.
	 */
	boolean accountIsChanged = false;

	/**
	 * Screen height in pixels, taken in onCreate; the account popup uses half of it.
	 */
	int height;// 手机屏幕高度值

	LayoutInflater layoutInflater = null;

	/**
	 * Popup layout inflated once in findViews and reused on every opening, so the wheel in it is
	 * the same view each time.
	 */
	View view = null;

	String result;

	// 账户选择轮转盘
	WheelView speed = null;
	
	//返回首页
	final void backMainTab(){
		// Selects the my-stock tab and marks its layout, icon and text as selected while clearing
		// the other four tabs. These are static fields of MainTabActivity, so it must already have
		// set them up. FLAG_ACTIVITY_REORDER_TO_FRONT brings the existing MainTabActivity forward
		// rather than stacking a new one.
		MainTabActivity.mTabHost.setCurrentTabByTag("mystock_tab");
		MainTabActivity.mRelativeLayoutMarkets.setSelected(true);
		MainTabActivity.mRelativeLayoutNews.setSelected(false);
		MainTabActivity.mRelativeLayoutTrade.setSelected(false);
		MainTabActivity.mRelativeLayoutMe.setSelected(false);
		MainTabActivity.mImageViewMyStock.setSelected(true);
		MainTabActivity.mImageViewMarket.setSelected(false);
		MainTabActivity.mImageViewNews.setSelected(false);
		MainTabActivity.mImageViewTrade.setSelected(false);
		MainTabActivity.mImageViewMe.setSelected(false);
		MainTabActivity.mTextViewMyStock.setTextColor(getResources().getColor(R.color.comm_text_blue_blank_style2));
		MainTabActivity.mTextViewMarket.setTextColor(getResources().getColor(R.color.comm_text_blue_blank_style));
		MainTabActivity.mTextViewNews.setTextColor(getResources().getColor(R.color.comm_text_blue_blank_style));
		MainTabActivity.mTextViewTrade.setTextColor(getResources().getColor(R.color.comm_text_blue_blank_style));
		MainTabActivity.mTextViewMe.setTextColor(getResources().getColor(R.color.comm_text_blue_blank_style));
		Intent intent = new Intent(this, MainTabActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	// createDialog()提示信息
	private void createDialog(String title, String msg) {
		// One-button message dialog; the button only closes it, since AlertDialog dismisses itself
		// after a button click.
		AlertDialog alertDialog = new AlertDialog.Builder(HoldingActivity.this)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				})
				.create();
		alertDialog.show();
	}

	// 查找组件
	private void findViews() {
		context = this;
		mListViewAccountImform = (ListView) findViewById(R.id.lv_account_imform);
		mButtonlogOut = (Button) findViewById(R.id.bt_logout);
		mTextViewUserName = (TextView) findViewById(R.id.holding_tv_username);
		mButtonAcountId = (Button) findViewById(R.id.bt_accout_id);
		mTextViewAcountId = (TextView) findViewById(R.id.tv_account_id);

		mButtonDownOrder = (Button) findViewById(R.id.bt_down_order);
		mButtonHolding = (Button) findViewById(R.id.bt_holding);
		mButtonQuery = (Button) findViewById(R.id.bt_query);
		
		mButtonBackHome= (Button) findViewById(R.id.btn_back_home);	
		// TSCI gets its own button drawables, black text and a hidden back-home button. Every
		// other broker gets the default drawables, white text and a visible back button whose icon
		// comes from getCurrentIco. onCreate reads currBrokerKey before calling this, because
		// equals on a null key would throw.
		if(TraderHelpUtil.currBrokerKey.equals("TSCI")){
			mButtonlogOut.setBackgroundResource(R.drawable.cancel_bg_tsci);
			mButtonAcountId.setBackgroundResource(R.drawable.submit_bg_tsci);
			mButtonlogOut.setTextColor(res.getColor(R.color.black));
			mButtonAcountId.setTextColor(res.getColor(R.color.black));
			mButtonBackHome.setVisibility(View.INVISIBLE);
		}else{
			//正常
			mButtonlogOut.setBackgroundResource(R.drawable.cancel_bg);
			mButtonAcountId.setBackgroundResource(R.drawable.submit_bg);
			mButtonlogOut.setTextColor(res.getColor(R.color.white));
			mButtonAcountId.setTextColor(res.getColor(R.color.white));
			mButtonBackHome.setVisibility(View.VISIBLE);
			mButtonBackHome.setBackgroundResource(getCurrentIco());
		}

		mDtRefreshLogdingTopRight =(DTRefreshLogding) findViewById(R.id.btn_refresh);
		
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated with no parent and only once; showPopupWindow attaches this same view to each
		// new PopupWindow.
		view = layoutInflater.inflate(
				R.layout.ly_popwindow_account_change, null);
		// 初始化账户选择转轮
		speed = (WheelView) view.findViewById(R.id.wv_account);
	}

	// 找到港币(HKD)所在的币种索引
	final void getGTJIndex() {
		// Scans every currency entry and stores in Multi_currency_index the index of one coded
		// HKD. With codes [USD, HKD, CNY] the index becomes 1. If several match, the last wins; if
		// none match, the index is left as it was. mQuerBalanceRes must be loaded first.
		for (int i = 0; i < mQuerBalanceRes.getCurrencyList().size(); i++) {
			if (mQuerBalanceRes.getCurrencyList().get(i).getCurrency_code()
					.equals("HKD")) {
				TraderHelpUtil.Multi_currency_index = i;
			}
		}

	}

	// 初始化ListView，填充适配器
	final void initListView() {
		// 设置headerScroll可滑动的范围
		headerScroll = (CHScrollView) findViewById(R.id.item_scroll_title);
		// The header goes in first, so addHViews can copy its scroll offset to each row added
		// later.
		mHScrollViews.add(headerScroll);

		// 装填数据
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		// One map per holding, holding only a placeholder title ("Title_0", "Title_1", ...), so
		// the adapter gets as many rows as mHoldingList has entries; three holdings give three
		// rows.
		for (int i = 0; i < mHoldingList.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("title", "Title_" + i);
			data.add(map);
		}

		// View ids of the ten columns in ly_trade_holding_item: name, currency, code, available
		// quantity, average price, price, market value, total quantity, margin rate and acceptable
		// value.
		int[] bodyIds = new int[] { R.id.tv_stock_name, R.id.tv_currency_code, R.id.tv_stock_code, R.id.tv_qty_available, R.id.tv_avg_price, R.id.tv_price, R.id.tv_market_value, R.id.tv_qty_total, R.id.tv_margin_rate, R.id.tv_acceptable_value };

		// 设置适配器
		mListView = (ListView) findViewById(R.id.scroll_list);
		adapter = new ScrollAdapter(this, this, data, R.layout.ly_trade_holding_item, new String[] { "title" }, bodyIds);
		mListView.setAdapter(adapter);
		// 设置监听事件
		mListView.setOnItemClickListener(new HoldingActivity$5(this));
	}

	// 注销
	private void logout() {
		// Asks for confirmation before logging out; the negative button only closes the dialog.
		new AlertDialog.Builder(HoldingActivity.this).setTitle(R.string.trade_exit).setMessage(R.string.trade_exit_info).setPositiveButton(R.string.submit, new HoldingActivity$8(this)).setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create().show();

	}

	/**
	 * Created while the activity is being constructed, so it exists before onCreate starts the
	 * first query.
	 */
	Handler mHandler = new HoldingActivity$4(this);

	// 重刷现金和持仓信息
	final List<Map<String, String>> reLoadFundsInfo() {
		String frozen_cash = "";// 冻结资金
		String cash_balance = "";// 余额
		String market_value = "";// 持仓货值
		String available_balance = "";// 可用资金
		
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		// With no balance data (null, or an empty currency list), returns rows that have labels
		// but blank values, so the funds area shows its layout before the first query returns.
		// onCreate relies on this path, because no query has run yet.
		if (mQuerBalanceRes == null || mQuerBalanceRes.getCurrencyList().size() <= 0) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("txt1", "可用资金:");
			map.put("txt2", "");
			map.put("txt3", "总资产:");
			map.put("txt4", "");
			data.add(map);
			Map<String, String> map1 = new HashMap<String, String>();
			if (TraderHelpUtil.currBrokerKey.equals("CIS")) {
				map1.put("txt1", "按揭价值:");
			} else {
				map1.put("txt1", "冻结资金:");
			}
			map1.put("txt2", "");
			map1.put("txt3", "持仓货值:");
			map1.put("txt4", "");
			data.add(map1);
			Map<String, String> map2 = new HashMap<String, String>();
			if (TraderHelpUtil.currBrokerKey.equals("GFS") || TraderHelpUtil.currBrokerKey.equals("GDS") || TraderHelpUtil.currBrokerKey.equals("PAS") || TraderHelpUtil.currBrokerKey.equals("CJS")) {
				map2.put("txt1", "信用额度:");
			} else if(TraderHelpUtil.currBrokerKey.equals("ECG")){
				map2.put("txt1", "总金额：");
			} else {
				map2.put("txt1", "账面结余:");
			}
			map2.put("txt2", "");
			map2.put("txt3", "币种:");
			map2.put("txt4", "");
			data.add(map2);
			Map<String, String> map3 = new HashMap<String, String>();
			String nametx3="";
			String nametx4="";
			// Placeholder fourth row, added only for QLI, GKS, CSC, GDS, PAS, CJS, ECG and GTJ;
			// every other broker gets three rows.
			int tocha=0;
			if (TraderHelpUtil.currBrokerKey.equals("QLI") || TraderHelpUtil.currBrokerKey.equals("GKS") || TraderHelpUtil.currBrokerKey.equals("CSC")) {
				nametx3="可转账金:";
				nametx4="信用额度:";
				tocha=1;
			} else if (TraderHelpUtil.currBrokerKey.equals("GDS") || TraderHelpUtil.currBrokerKey.equals("PAS") || TraderHelpUtil.currBrokerKey.equals("CJS")) {
				nametx3="T1结余:";
				nametx4="T2结余:";
				tocha=1;
			} else if(TraderHelpUtil.currBrokerKey.equals("ECG")){
				nametx3="未交收:";
				nametx4="应计利息:";
				tocha=1;
			} else if(TraderHelpUtil.currBrokerKey.equals("GTJ")) {
				nametx3="孖展额度:";
				nametx4="可用孖展:";
				tocha=1;
			}
			map3.put("txt1", nametx3);
			map3.put("txt2", "");
			map3.put("txt3", nametx4);
			map3.put("txt4", "");
			if(tocha!=0){
				data.add(map3);
			}
			return data;
		}

		// 1.可用资金-----查询余额
		Map<String, String> map = new HashMap<String, String>();
		// 显示可用资金:
		if (TraderHelpUtil.currBrokerKey.equals("GFS")) {// GFS名字改为总购买力
			map.put("txt1", "总购买力:");
		} else {
			map.put("txt1", "可用资金:");
		}
		// txt2 可用资金
		if (mQuerBalanceRes != null && mQuerBalanceRes.getCurrencyList().size() > 0) {
			// 找到可用资金的位置
			if (TraderHelpUtil.currBrokerKey.equals("TSCI") || TraderHelpUtil.currBrokerKey.equals("TFS")) {
				available_balance = mQuerBalanceRes.getCurrencyList().get(TraderHelpUtil.Multi_currency_index).getAvailable_balance();
				map.put("txt2", "" + TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble(available_balance, 0), 2));
				frozen_cash = mQuerBalanceRes.getCurrencyList().get(TraderHelpUtil.Multi_currency_index).getFrozen_cash();
				cash_balance = mQuerBalanceRes.getCurrencyList().get(TraderHelpUtil.Multi_currency_index).getCash_balance();
			} else if (TraderHelpUtil.currBrokerKey.equals("CSS") || TraderHelpUtil.currBrokerKey.equals("YXS") || TraderHelpUtil.currBrokerKey.equals("GTJ")) {
				available_balance = mQuerBalanceRes.getCurrencyList().get(TraderHelpUtil.Multi_currency_index).getAvailable_balance();
				map.put("txt2", "" + TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble(available_balance, 0), 2));
				frozen_cash = mQuerBalanceRes.getCurrencyList().get(TraderHelpUtil.Multi_currency_index).getFrozen_cash();
				cash_balance = mQuerBalanceRes.getCurrencyList().get(TraderHelpUtil.Multi_currency_index).getCash_balance();
			} else {
				available_balance = mQuerBalanceRes.getCurrencyList().get(TraderHelpUtil.Multi_currency_index).getAvailable_balance();
				map.put("txt2", "" + TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble(available_balance, 0), 2));
				frozen_cash = mQuerBalanceRes.getCurrencyList().get(TraderHelpUtil.Multi_currency_index).getFrozen_cash();
				cash_balance = mQuerBalanceRes.getCurrencyList().get(TraderHelpUtil.Multi_currency_index).getCash_balance();
			}
		} else {
			// 如果持仓中无信息，则置为空
			map.put("txt2", "");
		}
		// 2.持仓货值--所有可用数量的现价
		// TFS、GKS、GTJ取currency中的市值字段
		if (TraderHelpUtil.currBrokerKey.equals("TFS") || TraderHelpUtil.currBrokerKey.equals("GKS")) {
			// For TFS and GKS the broker's own market-value field is used as is.
			market_value = mQuerBalanceRes.getCurrencyList().get(TraderHelpUtil.Multi_currency_index).getMarket_value();
		} else if(TraderHelpUtil.currBrokerKey.equals("GTJ")){
			market_value = mQuerBalanceRes.getCurrencyList().get(TraderHelpUtil.Multi_currency_index).getMarket_value();
		}else {
			// Other brokers sum price times available quantity over every holding, with a blank
			// quantity counted as "0.0". Prices 10.5 and 3 with quantities "200" and "" give 2100
			// + 0 = 2100. If no holding data has arrived, market_value stays "".
			if (mQueryHoldingRes != null && mQueryHoldingRes.getHoldingList() != null) {
				List<Holding> holdingList = mQueryHoldingRes.getHoldingList();// 所有股票
				Double quoa_all = 0.0;// 总额
				for (Holding holding : holdingList) {
					// 市值=现价*可用数量
					quoa_all += TraderHelpUtil.getDouble(holding.getPrice(),0)*TraderHelpUtil.getDouble((holding.getQty_available().equals("")?"0.0":holding.getQty_available()),0);
				}
				market_value = String.valueOf(quoa_all);
			}
		}
		map.put("txt3", "总资产:");
		// txt4 总资产
		Double quoa_all_funds = TraderHelpUtil.getDouble(frozen_cash,0) + TraderHelpUtil.getDouble(market_value,0) + TraderHelpUtil.getDouble(available_balance,0);
		map.put("txt4", "" + TraderHelpUtil.decimalFormat(quoa_all_funds, 2));
		data.add(map);

		// 第二行
		Map<String, String> map1 = new HashMap<String, String>();

		// 显示冻结资金:
		if (TraderHelpUtil.currBrokerKey.equals("CIS")) {// 按揭名字改为：按揭价值
			map1.put("txt1", "按揭价值:");
		} else if(TraderHelpUtil.currBrokerKey.equals("CSS")){
			map1.put("txt1", "在途资金:");
		}else if(TraderHelpUtil.currBrokerKey.equals("GTJ")){
			map1.put("txt1", "账面结余:");
		}else {
			map1.put("txt1", "冻结资金:");
		}
		// txt2 冻结资金
		if(TraderHelpUtil.currBrokerKey.equals("GTJ")){
			map1.put("txt2", "" + TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble(cash_balance, 0), 2));
		}else{
			map1.put("txt2", "" + TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble(frozen_cash, 0), 2));
		}
		// txt3 持仓货值--所有可用数量的现价
		// 显示持仓货值:
		map1.put("txt3", "持仓货值:");
		// txt4 持仓货值-- 市值
		map1.put("txt4", "" + TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble(market_value, 0), 2));
		data.add(map1);
		// 第三行：
		Map<String, String> map2 = new HashMap<String, String>();
		// txt1显示

		if (TraderHelpUtil.currBrokerKey.equals("GFS") || TraderHelpUtil.currBrokerKey.equals("GDS") || TraderHelpUtil.currBrokerKey.equals("PAS") || TraderHelpUtil.currBrokerKey.equals("CJS")) {
			map2.put("txt1", "信用额度:");
		} else if(TraderHelpUtil.currBrokerKey.equals("ECG")){
			map2.put("txt1", "总金额：");
		}else if(TraderHelpUtil.currBrokerKey.equals("GTJ")){
			map2.put("txt1", "币种:");
		} else {
			map2.put("txt1", "账面结余:");
		}
		// txt2
		if(TraderHelpUtil.currBrokerKey.equals("ECG")){
			map2.put("txt2", "" + TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble(mQuerBalanceRes.getCurrencyList().get(TraderHelpUtil.Multi_currency_index).getTotal_value(), 0), 2));
		}else if(TraderHelpUtil.currBrokerKey.equals("GTJ")){
			String gtjCcyCode=mQuerBalanceRes.getCurrencyList().get(TraderHelpUtil.Multi_currency_index).getCurrency_code();
			map2.put("txt2", TraderHelpUtil.getMarketNameByCcy(gtjCcyCode));
		}else{
			map2.put("txt2", "" + TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble(cash_balance, 0), 2));
		}

		// txt3
		if(TraderHelpUtil.currBrokerKey.equals("GTJ")){
			map2.put("txt3", "");
			map2.put("txt4", "");
		}else{
			map2.put("txt3", "币种:");
			// txt4
			String ccc=mQuerBalanceRes.getCurrencyList().get(TraderHelpUtil.Multi_currency_index).getCurrency_code();
			map2.put("txt4", TraderHelpUtil.getMarketNameByCcy(ccc));
		}
	
		data.add(map2);
		
		
		
		
		//第四行
		Map<String, String> map3 = new HashMap<String, String>();
		//txt1
		String nametx3="";
		String nametx4="";
		int tocha=0;
		// Fourth-row labels; GTJ is not in this list, so with data loaded GTJ shows three rows.
		if (TraderHelpUtil.currBrokerKey.equals("QLI") || TraderHelpUtil.currBrokerKey.equals("GKS") || TraderHelpUtil.currBrokerKey.equals("CSC")) {
			nametx3="可转账金:";
			nametx4="信用额度:";
			tocha=1;
		} else if (TraderHelpUtil.currBrokerKey.equals("GDS") || TraderHelpUtil.currBrokerKey.equals("PAS") || TraderHelpUtil.currBrokerKey.equals("CJS")) {
			nametx3="T1结余:";
			nametx4="T2结余:";
			tocha=1;
		} else if(TraderHelpUtil.currBrokerKey.equals("ECG")){
			nametx3="未交收:";
			nametx4="应计利息:";
			tocha=1;
		}
		//可转账金
		map3.put("txt1", nametx3);
		// Whatever the labels say, the two fourth-row values are always margin_limit and
		// margin_available of the selected currency. They are read even when the row is not added.
		map3.put("txt2", ""+TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble(mQuerBalanceRes.getCurrencyList().get(TraderHelpUtil.Multi_currency_index).getMargin_limit(), 0), 2));
		//信用额度
		map3.put("txt3", nametx4);
		map3.put("txt4", ""+TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble(mQuerBalanceRes.getCurrencyList().get(TraderHelpUtil.Multi_currency_index).getMargin_available(), 0), 2));
		if(tocha!=0){
			data.add(map3);
		}
		return data;
	}

	// 查询现金和持仓
	private void queryBalanceAndHolding() {

		// The query runs on a new thread to keep network work off the UI thread. The catch covers
		// only a failure to start the thread, not errors inside the runnable.
		try {
			new Thread(new HoldingActivity$10(this)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 提取数据
	final void runGetDataThread() {
		// The refresh button shows loading until message 0 marks it done.
		mDtRefreshLogdingTopRight.setLoading();
		queryBalanceAndHolding();// 请求现金和持仓结果
	}

	// 设置账户名
	final void setAccoutId(LoginRes mLoginRes) {
		// A null account id leaves the field blank and is logged.
		if (mLoginRes.getAccount_id() == null) {
			IQDIILog.e(TAG, "帐号传入为空");
			mTextViewAcountId.setText("");
		} else {
			try
			{
				// TSCI shows the stock type info of the account in getAccounts whose account_id
				// equals the logged-in one; with no match it shows blank, and if several match the
				// last one wins.
				if(TraderHelpUtil.currBrokerKey.equals("TSCI")){
					Iterator<Account> it=mLoginRes.getAccounts().iterator();
					String stock_typeinfotext="";
					while(it.hasNext()){
						Account current=it.next();
						if(current.account_id.equals(mLoginRes.account_id)){
							stock_typeinfotext=current.getStock_typeinfo();
						}
					}
					
					mTextViewAcountId.setText(stock_typeinfotext);
				}else if (TraderHelpUtil.currBrokerKey.equals("CSS") || TraderHelpUtil.currBrokerKey.equals("YXS") || TraderHelpUtil.currBrokerKey.equals("GTJ")){
					// CSS, YXS and GTJ append the selected currency code, as in "12345[HKD]",
					// which needs mQuerBalanceRes loaded. Any exception is printed and leaves the
					// text unchanged.
					mTextViewAcountId.setText(mLoginRes.getAccount_id() + "[" + mQuerBalanceRes.getCurrencyList().get(TraderHelpUtil.Multi_currency_index).getCurrency_code() + "]");
				}else if(TraderHelpUtil.currBrokerKey.equals("TFS")){
					mTextViewAcountId.setText(SessionState.accountName);
				} else {
					mTextViewAcountId.setText(mLoginRes.getAccount_id());
				}
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
		}

	}

	// 为监听器设置监听
	private void setListener() {

		// The activity itself listens for clicks on all these views, and onClick tells them apart
		// by view id.
		mButtonAcountId.setOnClickListener(this);
		mButtonlogOut.setOnClickListener(this);
		mButtonDownOrder.setOnClickListener(this);
		mButtonHolding.setOnClickListener(this);
		mButtonQuery.setOnClickListener(this);
		
		mButtonBackHome.setOnClickListener(this);

		mTextViewUserName.setOnClickListener(this);
		mTextViewAcountId.setOnClickListener(this);

		mDtRefreshLogdingTopRight.setOnClickListener(this);
		// Registers this activity for refresh callbacks, which arrive in onClickRefresh.
		mDtRefreshLogdingTopRight.setRefreshListener(this);
		
	}

	// 设置用户名
	final void setUserName(LoginRes mLoginRes) {
		// A null username leaves the field blank; TSCI shows loginInfo.unn instead of the
		// response's username.
		if (mLoginRes.getUsername() == null) {
			IQDIILog.e(TAG, "用户名传入为空");
			mTextViewUserName.setText("");
		} else if(TraderHelpUtil.currBrokerKey.equals("TSCI")){
			mTextViewUserName.setText(loginInfo.unn);
		}else {
			try {
				mTextViewUserName.setText(mLoginRes.getUsername());
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

	}

	// 展示PopupView
	private void showPopupWindow(View v) {
		// 设置适配器
		SpeedAdapter speedAdapter = new SpeedAdapter(this, this,
				mBaseApplaction.getmLoginRes().getAccounts());

		// A fresh adapter is built on each opening. For brokers other than TSCI and TFS it ignores
		// the account list and lists the currencies of mQuerBalanceRes instead.
		Button submit = (Button) view.findViewById(R.id.bt_account_change_finish);
		Button cancle = (Button) view.findViewById(R.id.bt_account_change_cancel);

		speed.setViewAdapter(speedAdapter);

		// Full width and half the screen height, shown at the bottom.
		final PopupWindow myPopWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, height / 2);

		// Focusable with a background drawable, so the popup takes key events such as back;
		// touches outside do not close it.
		myPopWindow.setFocusable(true);
		myPopWindow.setOutsideTouchable(false);
		myPopWindow.setBackgroundDrawable(new BitmapDrawable());
		// 显示在屏幕底部
		int xPos = 0;

		myPopWindow.showAtLocation(v, Gravity.BOTTOM, xPos, 0);

		// Runs however the popup closes (submit, cancel or back) and reloads only if
		// accountIsChanged was set.
		myPopWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (accountIsChanged) {
					showLoadingDialog();
					runGetDataThread();
				}
			}

		});

		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An invisible wheel means there is nothing to pick, so the popup just closes with
				// a notice.
				if (speed.getVisibility() == View.INVISIBLE) {
					Toast.makeText(HoldingActivity.this, "没有任何改变", 1000).show();
					myPopWindow.dismiss();
				} else {
					// The wheel's item: TSCI logs in again with that account, TFS switches the
					// session's account, any other broker switches the currency and reloads.
					new HoldingActivity$13(HoldingActivity.this, myPopWindow).onClick(v);
				}
				// The popup closes after either branch.
				myPopWindow.dismiss();

			}
		});

		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myPopWindow.dismiss();
			}
		});

	}

	// 将CHscrollview添加进热区除去touchview的所有view中
	public void addHViews(final CHScrollView hScrollView) {
		// A new row copies the scroll offset of the last registered view so it lines up with rows
		// already scrolled. With the header at scrollX 120, the new row is scrolled to 120; at 0,
		// nothing is posted. The scroll is posted to the list view so it runs later on the UI
		// thread, once the row is in place.
		if (!mHScrollViews.isEmpty()) {
			int size = mHScrollViews.size();
			CHScrollView scrollView = mHScrollViews.get(size - 1);
			final int scrollX = scrollView.getScrollX();
			if (scrollX != 0) {
				mListView.post(new Runnable() {
					@Override
					public void run() {
						hScrollView.scrollTo(scrollX, 0);
					}
				});

			}
		}
		mHScrollViews.add(hScrollView);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
	
		// The base class handles its shared clicks first; the branches below cover only this
		// screen's views.
		super.onClick(v);
		
		int v_id = v.getId();
		// Shows the logout confirmation and closes any loading dialog that is still up.
		if (v_id == R.id.bt_logout) {
			try {
				logout();
				dismissLoadingDialog();
			} catch (Exception e) {

				e.printStackTrace();
			}
		} else if (v_id == R.id.bt_accout_id) {
			try {
				showPopupWindow(mButtonAcountId);
				dismissLoadingDialog();
			} catch (Exception ex) {

				ex.printStackTrace();
			}

		} else if (v_id == R.id.bt_holding) {
			if (mSharePreferenceUtil.getCurrentTheme() == 1) {
				mButtonQuery.setBackgroundResource(R.drawable.comm_trade_rect_black);
				mButtonHolding.setBackgroundResource(R.drawable.comm_trade_rect_checked_black);
				mButtonDownOrder.setBackgroundResource(R.drawable.comm_trade_rect_black);
			} else {
				mButtonQuery.setBackgroundResource(R.drawable.comm_trade_rect);
				mButtonHolding.setBackgroundResource(R.drawable.comm_trade_rect_checked);
				mButtonDownOrder.setBackgroundResource(R.drawable.comm_trade_rect);
			}

			mButtonQuery.setTextColor(Color.WHITE);
			mButtonDownOrder.setTextColor(Color.WHITE);
			ColorStateList colorStateListRed = getBaseContext().getResources().getColorStateList(R.color.trade_selected_color);
			mButtonHolding.setTextColor(colorStateListRed);
		} else if (v_id == R.id.bt_down_order) {
			
			// Passes the current holdings to order entry, or null when none have loaded. The cast
			// needs the list object to be Serializable.
			Intent intent = new Intent();
			intent.setClass(HoldingActivity.this, DownOrderActivity.class);
			// 生成一个Bundle对象，并将数据保存在Bundle对象中
			Bundle bundle = new Bundle();
			if (mQueryHoldingRes != null && mQueryHoldingRes.HoldingList != null) {
				bundle.putSerializable("holding", (Serializable) mQueryHoldingRes.getHoldingList());
			} else {
				bundle.putSerializable("holding", null);
			}
			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			
		} else if (v_id == R.id.bt_query) {
			
			// Marks the query tab as selected and drops the broker-specific query menu below it.
			if (mSharePreferenceUtil.getCurrentTheme() == 1) {
				mButtonQuery.setBackgroundResource(R.drawable.comm_trade_rect_checked_black);
				mButtonHolding.setBackgroundResource(R.drawable.comm_trade_rect_black);
				mButtonDownOrder.setBackgroundResource(R.drawable.comm_trade_rect_black);
			} else {
				mButtonQuery.setBackgroundResource(R.drawable.comm_trade_rect_checked);
				mButtonHolding.setBackgroundResource(R.drawable.comm_trade_rect);
				mButtonDownOrder.setBackgroundResource(R.drawable.comm_trade_rect);
			}

			ColorStateList colorStateListRed = getBaseContext().getResources().getColorStateList(R.color.trade_selected_color);
			mButtonQuery.setTextColor(colorStateListRed);
			mButtonHolding.setTextColor(Color.WHITE);
			mButtonDownOrder.setTextColor(Color.WHITE);
			popMenu.showAsDropDown(v);
		} else if (v_id == R.id.tv_account_id) {
			// Account and user fields open a dialog with their full text.
			createDialog(res.getString(R.string.account), mTextViewAcountId.getText().toString());
		} else if (v_id == R.id.holding_tv_username) {
			createDialog("用户", mTextViewUserName.getText().toString());
		}else if (v_id==R.id.btn_back_home) {
			// Opens trade settings and tells it, through the "name" extra, that it came from the
			// holding screen.
			Intent intent = new Intent();
			intent.putExtra("name", "holding");	
			intent.setClass(this, TradeSetting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}
		
	}

	@Override
	public void onClickRefresh() {
		// Once logged out, refresh goes back to the main tab instead of querying.
		if (TraderHelpUtil.isLogout) {
			backMainTab();
		}else{
			showLoadingDialog();
			runGetDataThread();
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_trade_holding);

		// Each new instance starts on the first currency entry.
		TraderHelpUtil.Multi_currency_index = 0;
		// view_page_index 0 reads the broker key from BROKER_KEY and any other value from
		// REAL_BROKER_KEY. This must come before findViews, which branches on the key.
		if (TraderHelpUtil.view_page_index == 0) {
			TraderHelpUtil.currBrokerKey = FileReadAndWrite.readFiles(HoldingActivity.this, TraderHelpUtil.BROKER_KEY);
		} else {
			TraderHelpUtil.currBrokerKey = FileReadAndWrite.readFiles(HoldingActivity.this, TraderHelpUtil.REAL_BROKER_KEY);
		}
		// 初始化界面数据
		findViews();
		setListener();

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Needed before the account popup opens, because its height is half of this.
		height = metric.heightPixels; // 屏幕高度值

		// 初始化账户显示区域ListView的适配器

		mMyAdapterAccount = new HoldingActivity$MyListViewAccountAdapter(this, this);

		// mQuerBalanceRes is still null here, so these are the label-only placeholder rows.
		List<Map<String, String>> fundsInfo = reLoadFundsInfo();
		mAccountList.addAll(fundsInfo);
		mListViewAccountImform.setAdapter(mMyAdapterAccount);
		showLoadingDialog();
		// 请求数据
		runGetDataThread();
	}

	@Override
	protected void onDestroy() {
		IQDIILog.i("info", getClass().getName() + "已经onDestroy()");
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves trading and shows the main tab instead of finishing; menu opens the options
		// menu except for TSCI. Every key returns true, so the default key handling never runs.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			mBaseApplaction.exitTrade();
			backMainTab();
			break;
		case KeyEvent.KEYCODE_MENU:// 菜单键
			if (!TraderHelpUtil.currBrokerKey.equals("TSCI")) {
				super.openOptionsMenu();// 打开选项菜单
			}
			break;
		}
		return true;
	}

	@Override
	protected void onPause() {
		// Closes the loading dialog so it does not outlive the visible screen.
		dismissLoadingDialog();
		super.onPause();
		if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
			b.b("jyjrfzjy");
		}
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onResume() {
		super.onResume();
		if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
			b.a("jyjrfzjy");
		}
		// A failed login state together with a logged-out flag sends the user back to the main
		// tab.
		if (TraderHelpUtil.tradeLoginState == -1 && TraderHelpUtil.isLogout) {
			backMainTab();
			mBaseApplaction.exitTrade();
		}
		// Rebuilt on each resume so its entries follow the current broker: TFS gets one entry, GTJ
		// three (no today's trades) and the rest four.
		popMenu = new PopMenu(context);// 构造弹出菜单的类

		if (TraderHelpUtil.currBrokerKey.equals("TFS")) {// TFS的选择项只有一个
			popMenu.addItems(new String[] { res.getString(R.string.order_status_all) });
		} else if (TraderHelpUtil.currBrokerKey.equals("GTJ")) {// GTJ的选择项目没有当日成交
			popMenu.addItems(new String[] { res.getString(R.string.today_order), res.getString(R.string.history_order), res.getString(R.string.history_trade) });
		} else {
			popMenu.addItems(new String[] { res.getString(R.string.today_order), res.getString(R.string.today_trade), res.getString(R.string.history_order), res.getString(R.string.history_trade) });
		}
		popMenu.setOnItemClickListener(popmenuItemClickListener);

		// Resumes with the holding tab selected, because the query tab may have been highlighted
		// before leaving.
		if (mSharePreferenceUtil.getCurrentTheme() == 1) {
			mButtonQuery.setBackgroundResource(R.drawable.comm_trade_rect_black);
			mButtonHolding.setBackgroundResource(R.drawable.comm_trade_rect_checked_black);
			mButtonDownOrder.setBackgroundResource(R.drawable.comm_trade_rect_black);
		} else {
			mButtonQuery.setBackgroundResource(R.drawable.comm_trade_rect);
			mButtonHolding.setBackgroundResource(R.drawable.comm_trade_rect_checked);
			mButtonDownOrder.setBackgroundResource(R.drawable.comm_trade_rect);
		}

		ColorStateList colorStateListRed = getBaseContext().getResources().getColorStateList(R.color.trade_selected_color);
		mButtonHolding.setTextColor(colorStateListRed);

		mButtonQuery.setTextColor(Color.WHITE);
		mButtonDownOrder.setTextColor(Color.WHITE);
		// With the shared dialog flag set, the session is marked logged out, so the next refresh
		// or resume returns to the main tab.
		if (TraderHelpUtil.isDialogShow) {
			TraderHelpUtil.tradeLoginState = -1;
			TraderHelpUtil.isLogout = true;
		} else {
			// 刷新账户信息
			if (TraderHelpUtil.currBrokerKey.equals("TSCI") && TraderHelpUtil.AccountFlag != TraderHelpUtil.AccountIndexFlag) {
				TraderHelpUtil.AccountIndexFlag = TraderHelpUtil.AccountFlag;
				showLoadingDialog();
				runGetDataThread();
			} else {
				TraderHelpUtil.AccountIndexFlag = TraderHelpUtil.AccountFlag;
			}
		}
	}

	/**
	 * Receives the offset of the view being dragged and smooth-scrolls every other registered view
	 * to the same x and y.
	 */
	public void onScrollChanged(int x, int y, int oldx, int oldy) {
		for (CHScrollView scrollView : mHScrollViews) {
			// 防止scrollview嵌套引起死循环
			if (mTouchView != scrollView) {
				// 同步
				scrollView.smoothScrollTo(x, y);

			}
		}
	}

	@Override
	protected void onStop() {
		IQDIILog.i("info", getClass().getName() + "已经onStop()");
		super.onStop();
	}

	// 主界面改为onTOuch事件冲突onclick
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only btn_back_setting acts, opening trade settings. True is returned for every view and
		// event, so a view with this listener never gets its own click handling.
		int v_id = v.getId();
		if (v_id == R.id.btn_back_setting) {
			Intent intent = new Intent();
			intent.putExtra("name", "holding");
			intent.setClass(this, TradeSetting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		} else {
			return true;
		}
		return true;
	}
	
	/**
	 * 弹出菜单点击事件
	 */
	OnItemClickListener popmenuItemClickListener = new HoldingActivity$1(this);
	// 监听事件---触屏
	protected OnClickListener clickListener = new HoldingActivity$2(this);

	// 左边Label的点击事件
	protected OnClickListener labelClickListener = new OnClickListener() {
		// Sends label clicks to the activity's onClick, so labels act like the matching buttons.
		@Override
		public void onClick(View v) {
			HoldingActivity.this.onClick(v);
		}
	};
	

	/**
	 * Wheel items depend on the broker: TSCI shows each account's stock type info in brackets, TFS
	 * each account id, and the rest one item per currency entry of the activity's balance data.
	 */
	class SpeedAdapter extends AbstractWheelTextAdapter {
	    private List<Account> mListAccount;
	    final HoldingActivity holdingActivity;

	    protected SpeedAdapter(HoldingActivity holdingactivity, Context context, List<Account> list)
	    {
	        super(context);
	        holdingActivity = holdingactivity;
        
	        mListAccount = list;
	    }

	    /**
	     * Returns null for an index out of range or a null entry. A currency item reads like
	     * "12345 - market name[HKD]", with the market name from getMarketNameByCcy.
	     */
	    protected CharSequence getItemText(int i)
	    {
	        String s = null;
	        if(!TraderHelpUtil.currBrokerKey.equals("TSCI")) {
	        	if(TraderHelpUtil.currBrokerKey.equals("TFS")) {
	        		if(mListAccount != null)
	                {
	                    if(i >= 0 && i < mListAccount.size())
	                    {
	                        Account account = mListAccount.get(i);
	                        if(account != null)
	                        {
	                            s = account.getAccount_id();
	                        }
	                    }
	                }
	        	} else {
	        		if(holdingActivity.mQuerBalanceRes.getCurrencyList() != null)
	                {
	                    if(i >= 0 && i < holdingActivity.mQuerBalanceRes.getCurrencyList().size())
	                    {
	                        Currency currency = holdingActivity.mQuerBalanceRes.getCurrencyList().get(i);
	                        if(currency != null)
	                        {
	                            s = (new StringBuilder()).append(HoldingActivity.mBaseApplaction.getmLoginRes().getAccount_id()).
	                                    append(" - ").append(TraderHelpUtil.getMarketNameByCcy(holdingActivity.mQuerBalanceRes.getCurrencyList().get(i).getCurrency_code())).
	                                    append("[").append(holdingActivity.mQuerBalanceRes.getCurrencyList().get(i).getCurrency_code()).append("]").toString();
	                        }
	                    }
	                }
	        	}
	        } else {
	        	if(mListAccount != null)
	            {
	                if(i >= 0 && i < mListAccount.size())
	                {
	                    Account account = mListAccount.get(i);
	                    if(account != null)
	                    {
	                        s = (new StringBuilder()).append("[").append(account.getStock_typeinfo()).append("]").toString();
	                    }
	                }
	            }
	        }
        
	        return s;
	    }

	    public int getItemsCount()
	    {
	        // TSCI and TFS count accounts. Other brokers count currency entries, or 0 before
	        // balance data arrives; codes HKD and USD give two items.
	        return (TraderHelpUtil.currBrokerKey.equals("TSCI") || TraderHelpUtil.currBrokerKey.equals("TFS")) ? mListAccount.size() : (holdingActivity.mQuerBalanceRes == null || holdingActivity.mQuerBalanceRes.getCurrencyList() == null) ? 0 : holdingActivity.mQuerBalanceRes.getCurrencyList().size();
	    }
	}
}
