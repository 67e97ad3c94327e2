/*
 * Runs the four-page trading screen: an account page with balance and holdings, an order-entry
 * page with buy, sell and amend-or-cancel panels, and order and trade queries over a date range.
 * All four pages sit in one view pager and are inflated once in initViewPageData. Clicks from
 * every page go to onClick, which switches panels, steps prices and quantities, and opens popups
 * for dates, quotes and pending orders. Network work runs on new threads, each started only after
 * the refresh control and loading dialog are shown. The order panels share orderSide, the three
 * lot sizes and AvailableCash, so the limit and fee shown depend on the active panel and the last
 * data loaded.
 */
package com.velverio.iqdii.trade;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;
import com.velverio.iqdii.comm.MainTabActivity;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Account;
import com.velverio.iqdii.datamanager.bean.CancelOrderRes;
import com.velverio.iqdii.datamanager.bean.Currency;
import com.velverio.iqdii.datamanager.bean.Holding;
import com.velverio.iqdii.datamanager.bean.Order;
import com.velverio.iqdii.datamanager.bean.PlaceOrderRes;
import com.velverio.iqdii.datamanager.bean.QueryBalanceRes;
import com.velverio.iqdii.datamanager.bean.QueryHistoryOrderRes;
import com.velverio.iqdii.datamanager.bean.QueryHistoryTradeRes;
import com.velverio.iqdii.datamanager.bean.QueryHoldingRes;
import com.velverio.iqdii.datamanager.bean.QueryTodayOrderRes;
import com.velverio.iqdii.datamanager.bean.QueryTodayTradeRes;
import com.velverio.iqdii.datamanager.bean.Trade;
import com.velverio.iqdii.socket.NumberUtil;
import com.velverio.iqdii.util.ResourcesUtil;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.DTRefreshLogding;
import com.velverio.iqdii.view.HVScollListView;
import com.velverio.iqdii.view.MyViewPager;
import com.velverio.iqdii.view.WheelView;
import com.fennoto.core.SessionState;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Besides the click handling that the setOnClickListener(this) calls depend on, the activity
 * listens for focus loss on the entry fields, tab reselection and taps on the refresh control.
 */
public class TradeMainActivity extends TradeBaseActivity
		implements
		View.OnFocusChangeListener,
		MainTabActivity.OnTabReselectListener, DTRefreshLogding.OnClick {

	/**
	 * Pager positions used by the first three header labels; the fourth label passes 3 directly.
	 * Pages take the order they are added in initViewPageData: account 0, order entry 1, orders 2,
	 * trades 3, whatever these constant names say.
	 */
	private final int INDEX_BUY = 0;
	private final int INDEX_SELL = 1;
	private final int INDEX_UPDATE_CANCLE = 2;

	private View mViewAccount;
	private View mViewPleaceOrder;
	private View mViewDelegate;
	private View mViewTraded;
	LayoutInflater mLayoutInflater;

	DTRefreshLogding mDtRefreshLogdingTopRight;
	MyViewPager mViewPagerMaikets;
	private ArrayList<View> mViewPageMainViews;
	private TradeMainActivity$ViewPagerAdapter mViewPagerAdpter;
	ImageView imageViewMarketsTabNow;
	TextView mTextViewAcount;
	TextView mTextViewPleaceorder;
	TextView mTextViewDelegate;
	TextView mTextViewHistory;

	private View mViewPopWindow;
	private View mViewPopWindowMoreDown;
	private LinearLayout headItem;
	private Button reBackMain;
	PopupWindow mPopupwindowClickPrice;

	/**
	 * onResume and onClickRefresh read this to choose which query to rerun; position 1, the
	 * order-entry page, triggers none.
	 */
	int currIndex;// 滑动页面索引

	/***************** 账 户 ********************************/
	private Button mTradeLogout;//退出交易登录
	private TextView mTextViewZHMC;// 账户名称
	private Button mButtonJYLX;// 交易类型
	private TextView mTextViewZHJY;// 账户结余
	private TextView mTextViewZSZ;// 证券市值
	private TextView mTextViewKYXJ;// 可用现金
	private TextView mTextViewZZC;// 总资产
	private TextView mTextViewDJZC;// 冻结资产
	private TextView mTextViewYLL;// 盈利率
	HVScollListView mListView;// 持仓数据
	TradeMainActivity$HoldingDataAdapter mHoldingDataAdapter;
	/**************** 下 单 *************************/
	LinearLayout mLinearLayoutBuyMain, mLinearLayoutSellMain,
			mLinearLayoutUpdatCancleMain;

	private RadioButton mRadioButtonBuy, mRadioButtonUpdateCancle;
	RadioButton mRadioButtonSell;

	private RadioButton RadioButtonBuyXJP, RadioButtonBuyJJP, mRadioButtonBuyAll,
			mRadioButtonBuyONE_TWO, mRadioButtonBuyONE_THREE,
			mRadioButtonBuyONE_FOURTH;

	private RadioButton RadioButtonSellXJP, RadioButtonSellJJP,
			mRadioButtonSellAll, mRadioButtonSellONE_TWO,
			mRadioButtonSellONE_THREE, mRadioButtonSellONE_FOURTH;

	private RadioButton mRadioButtonUCAll, mRadioButtonUCONE_TWO,
			mRadioButtonUCONE_THREE, mRadioButtonUCONE_FOURTH;

	private RadioGroup mRadioGroupBuy, mRadioGroupSell, mRadioGroupUC;

	/** 传入Buy 或 Sell 参数 **/
	String UPDATA = "UPDATA";
	String BUY = "BUY";
	String SALE = "SALE";
	/**
	 * Active order panel, one of BUY, SALE or UPDATA, set by the three panel radio buttons in
	 * onClick. The quantity limit, fee, price type, clearing, validation and dialog content all
	 * branch on it.
	 */
	String orderSide = BUY;
	/**
	 * Copied from the chosen order in setCancelData; getCanSaleOrBuyQTY and
	 * onClickRadioButtonForUC branch on it, and values other than 1 or 2 match none of their
	 * branches.
	 */
	String orderSideUC;// 修改撤单，买卖方向 1：买 2：卖
	/**
	 * May hold a decimal part; onClickRadioButtonForUC cuts it at the point before parsing, and a
	 * null value makes that method return without changing anything.
	 */
	String ucMAXCanSell;
	EditText mEditTextBuyGPDM, mEditTextSellGPDM;// 股票代码
	private EditText mEditTextUCGPDM;
	EditText mEditTextBuyMRJG, mEditTextSellMRJG, mEditTextUCMRJG;// 买入价格
	TextView mEditTextBuyMRSL, mEditTextSellMRSL;// 买入数量
	private TextView mEditTextUCMRSL;
	private TextView mTextViewBuyGPMC, mTextViewSellGPMC, mTextViewUCGPMC;// 股票名称
	private TextView mTextViewBuyCKHL, mTextViewSellCKHL, mTextViewUCCKHL;// 参考汇率
	private TextView mTextViewBuyKMGS, mTextViewSellKMGS;// 可买股数
	TextView mTextViewBuyHS, mTextViewSellHS;// 交易费用
	/**************** 按 钮 *************************/
	private Button mButtonBuySubmit, mButtonBuyClear, mButtonBJClick;// 买入提交
	private Button mButtonBuyMRJGJIA, mButtonBuyMRJGJIAN;// 买入单价加
	private Button mButtonBuyMRSLJIA, mButtonBuyMRSLJIAN;// 买入数量加减
	private Button mButtonSellSubmit, mButtonSellClear, mButtonSellClick;// 卖出提交
	private Button mButtonSellMRJGJIA, mButtonSellMRJGJIAN;// 卖出单价加
	private Button mButtonSellMRSLJIA, mButtonSellMRSLJIAN;// 卖出数量加减
	private Button mButtonUCMRJGJIA, mButtonUCMRJGJIAN;// 修改撤单 单价加
	private Button mButtonUCMRSLJIA, mButtonUCMRSLJIAN;// 修改撤单 卖出数量加减
	private Button mButtonUCSubmit, mButtonUCClear;// 修改撤单提交
	
	//自动报价
	private Button clickPriceUpdate,clickPriceClose;
	TextView clickPriceBuyOne,clickPriceBuyTwo,clickPriceBuyThree,clickPriceBuyFour,clickPriceBuyFive,
	clickPriceBuySix,clickPriceBuySeven,clickPriceBuyEight,clickPriceBuyNine,clickPriceBuyTen,
	clickPriceSaleOne,clickPriceSaleTwo,clickPriceSaleThree,clickPriceSaleFour,clickPriceSaleFive,
	clickPriceSaleSix,clickPriceSaleSeven,clickPriceSaleEight,clickPriceSaleNine,clickPriceSaleTen;
	Button clickPriceHighPrice,clickPriceLowPrice,clickPriceClosePrice,clickPriceOpenPrice,clickPriceNormalPrice;

	Button mButtonDelegateFrom, mButtonDelegateTo;// 委托查询
	private Button mButtonDelegateQuery;
	Button mButtonTradeFrom, mButtonTradedTo;// 成交查询
	private Button mButtonTradeQuery;
	/********************************** 我的委托提交 ***************************************/
	private ListView mListViewForDelegateQury, mListViewForTraded;
	TradeMainActivity$OrderDataAdapter mOrderDataAdapter;
	TradeMainActivity$TradeDataAdapter mTradeDataAdapter;
	TradeMainActivity$CanleOrderAdapter mCanleOrderAdapter;
	private Button mButtonMoreDown;
	private ListView mListViewMoreDown;//更多向下

	// 委托查询日期参数
	String mOrderBeginDate = "";
	String mOrderEndDate = "";
	/**
	 * Format of the date buttons' text; the query methods receive that text as it is, so dates
	 * always go out in this form.
	 */
	String pattern = "yyyy-MM-dd";

	// 成交查询日期参数
	String mTradeBeginDate = "";
	String mTradeEndDate = "";
	String dateStr = "";

	QueryBalanceRes mQuerBalanceRes;
	QueryHoldingRes mQueryHoldingRes;
	QueryHistoryTradeRes mQueryTrade;// 历史成交
	QueryHistoryOrderRes mQueryOrder;// 历史委托
	CancelOrderRes cancelOrderRes;// 撤销委托/
	QueryTodayTradeRes mQueryTodayTrade;// 当日成交
	QueryTodayOrderRes mQueryTodayOrder;//当日委托
	PlaceOrderRes placeOrderRes;//下单委托提交
	String result;
	private List<Map<String,Object>> quoteList;
	/**
	 * Read for the sell limit in getCanSaleOrBuyQTY and the market value in loadingCash; both
	 * check it for null first.
	 */
	List<Holding> mHoldingListTmp = new ArrayList<Holding>();
	int zero;
	/**
	 * one, two, three and fore hold a quarter, a half, three quarters and all of the screen width,
	 * set in initDisplay.
	 */
	int one;
	int two;
	int three;
	int fore;

	// 修改撤单全局变量
	List<Order> mOrderList = new ArrayList<Order>();
	/**
	 * Stays null until the amend panel is first opened in onClick, so the pending-order fetch runs
	 * only on that first opening.
	 */
	List<Order> mOrderCancelList = null;
	/**
	 * ShowBuyDialog reads its price type in UPDATA mode, so it must be set before an amend is
	 * submitted; clearData puts it back to null.
	 */
	Order mCancelOrderInfo = null;// 需要修改的信息

	List<Trade> mTradeList = new ArrayList<Trade>();

	/**
	 * Passed as the second argument to TraderHelpUtil.decimalFormat for prices and fees, while the
	 * account figures use account - 1.
	 */
	int account = 3;
	// 可用现金 备份
	private double AvailableCash = 0;
	/**
	 * Starts as HKG, but onResume forces the broker key to TSCI and so sets it to HK on each
	 * resume.
	 */
	String CurrMarketCode = "HKG";
	/**
	 * Shares per lot for each panel, parsed from the last quote. A value of 0 means no quote is
	 * loaded: the quantity step buttons then do nothing and the fraction helpers return "0".
	 */
	private int buyLotSize = 0;
	private int saleLotSize = 0;
	private int updataLotSize = 0;
	/**
	 * Each popup is given half of this height.
	 */
	private int displayheight;// 屏幕高度

	/**
	 * Order matters: views are found before init sizes the tab indicator and builds the pages, and
	 * the header listeners are attached last to the views found here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_trade_main);
		findViews();
		init();
		setListners();
	}

	/**
	 * Only the header widgets are wired here; controls inside the pager pages get their listeners
	 * in initViewPageData.
	 */
	private void setListners() {
		mTextViewAcount.setOnClickListener(this);
		mTextViewPleaceorder.setOnClickListener(this);
		mTextViewDelegate.setOnClickListener(this);
		mTextViewHistory.setOnClickListener(this);
		mDtRefreshLogdingTopRight.setOnClickListener(this);
		mDtRefreshLogdingTopRight.setRefreshListener(this);
		reBackMain.setOnClickListener(this);
	}

	private void findViews() {
		mViewPagerMaikets = (MyViewPager) findViewById(R.id.vp_maikets);
		imageViewMarketsTabNow = (ImageView) findViewById(R.id.iv_tab_now);
		mTextViewAcount = (TextView) findViewById(R.id.tv_acount);
		mTextViewPleaceorder = (TextView) findViewById(R.id.tv_pleaceorder);
		mTextViewDelegate = (TextView) findViewById(R.id.tv_delegate);
		mTextViewHistory = (TextView) findViewById(R.id.tv_hisrotry);

		mDtRefreshLogdingTopRight = (DTRefreshLogding) this
				.findViewById(R.id.dtr_trade_refresh);
		reBackMain = (Button) findViewById(R.id.trade_main_back);
	}

	private void init() {
		initLayoutInflater();
		initDisplay();
		initViewPageData();
	}

	/**
	 * Sets the activity window to 70% opacity behind a popup; setWindowAlphaToLight sets it back
	 * to 1.
	 */
	private void setWindowAlphaToDarke() {
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.alpha = 0.7f;
		getWindow().setAttributes(wl);
	}

	final void setWindowAlphaToLight() {
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.alpha = 1f;
		getWindow().setAttributes(wl);
	}

	WheelView yearSpeed = null;
	WheelView monthSpeed = null;
	WheelView daySpeed = null;

	/**
	 * 转向首页
	 */
	final void backMainTab() {
		// Drives the static tab widgets of MainTabActivity directly: the my-stock tab and its icon
		// are selected and highlighted, and every other tab is deselected and given the plain
		// colour.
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

		MainTabActivity.mTextViewMyStock.setTextColor(this.getResources().getColor(
				R.color.comm_text_blue_blank_style2));
		MainTabActivity.mTextViewMarket.setTextColor(this.getResources().getColor(
				R.color.comm_text_blue_blank_style));
		MainTabActivity.mTextViewNews.setTextColor(this.getResources().getColor(
				R.color.comm_text_blue_blank_style));
		MainTabActivity.mTextViewTrade.setTextColor(this.getResources().getColor(
				R.color.comm_text_blue_blank_style));
		MainTabActivity.mTextViewMe.setTextColor(this.getResources().getColor(
				R.color.comm_text_blue_blank_style));
		// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing MainTabActivity to the front instead
		// of starting another copy on top of this screen.
		Intent intent = new Intent(this, MainTabActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	/**
	 * Display.getWidth and getHeight return the screen size in pixels.
	 */
	private void initDisplay() {
		Display displayTmp = getWindowManager().getDefaultDisplay();
		int displaywidth = displayTmp.getWidth();
		// Integer division: on a 1080-pixel-wide screen one becomes 270, two 540, three 810 and
		// fore 1080, and the tab indicator below is set one quarter wide.
		one = displaywidth / 4;
		two = one * 2;
		three = one * 3;
		fore = one * 4;

		displayheight = displayTmp.getHeight();

		// 初始化滑动条
		imageViewMarketsTabNow.getLayoutParams().width = one;
	}

	private void initLayoutInflater() {
		mLayoutInflater = LayoutInflater.from(this);
	}

	@SuppressLint("InflateParams")
	private void initViewPageData() {

		// Pages are added to mViewPageMainViews as account, order entry, orders, trades, which
		// fixes their pager positions 0 to 3 used by onClick.
		mViewPageMainViews = new ArrayList<View>();
		mViewAccount = mLayoutInflater.inflate(R.layout.ly_trade_account, null);
		mViewPleaceOrder = mLayoutInflater.inflate(
				R.layout.ly_trade_pleace_order, null);
		mViewDelegate = mLayoutInflater.inflate(R.layout.ly_trade_delegate, null);
		mViewTraded = mLayoutInflater.inflate(R.layout.ly_trade_dealed, null);

		// 我的账户
		mTradeLogout = (Button)mViewAccount.findViewById(R.id.trade_logout);
		mTradeLogout.setOnClickListener(this);
		mTextViewZHMC = (TextView) mViewAccount.findViewById(R.id.tv_zhmc_value);
		mButtonJYLX = (Button) mViewAccount.findViewById(R.id.bt_jylx_value);
		mTextViewZHJY = (TextView) mViewAccount.findViewById(R.id.tv_zhjy_value);
		mTextViewZSZ = (TextView) mViewAccount.findViewById(R.id.tv_sz_value);
		mTextViewKYXJ = (TextView) mViewAccount.findViewById(R.id.tv_kyzj_value);
		mTextViewZZC = (TextView) mViewAccount.findViewById(R.id.tv_zzc_value);
		mTextViewDJZC = (TextView) mViewAccount.findViewById(R.id.tv_djzj_value);
		mTextViewYLL = (TextView) mViewAccount.findViewById(R.id.tv_yll_value);

		mListView = (HVScollListView) mViewAccount.findViewById(R.id.ls_account);

		headItem = (LinearLayout) mViewAccount.findViewById(R.id.holding_head_item);
		TextView headItem_wid = (TextView) mViewAccount.findViewById(R.id.holding_item_wid);
		// UNSPECIFIED measure specs let the header report its natural width before any layout pass
		// has run.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		headItem.measure(w, h);
		int width = headItem.getMeasuredWidth();
		int width_wid = headItem_wid.getMeasuredWidth();
		// The holding list width is the header width minus the holding_item_wid column, for
		// example 900 - 200 = 700 pixels. The header row is then handed to the list as mListHead.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				width - width_wid, ViewGroup.LayoutParams.MATCH_PARENT);
		mListView.setLayoutParams(lp);
		mListView.mListHead = (LinearLayout) mViewAccount
				.findViewById(R.id.holding_head);
		mHoldingDataAdapter = new TradeMainActivity$HoldingDataAdapter(this, TradeMainActivity.this);
		mListView.setAdapter(mHoldingDataAdapter);
		mListView.setOnItemClickListener(new TradeMainActivity$HoldingItemClickListener(this));
		mViewPageMainViews.add(mViewAccount);

		// 下 单
		mViewPageMainViews.add(mViewPleaceOrder);
		// 买
		mLinearLayoutBuyMain = (LinearLayout) mViewPleaceOrder
				.findViewById(R.id.ll_buy);
		mRadioButtonBuy = (RadioButton) mViewPleaceOrder.findViewById(R.id.rb_mr);
		mRadioButtonBuy.setOnClickListener(this);
		mEditTextBuyGPDM = (EditText) mViewPleaceOrder
				.findViewById(R.id.et_buy_gpdm);
		mEditTextBuyGPDM.setOnFocusChangeListener(this);
		mTextViewBuyGPMC = (TextView) mViewPleaceOrder
				.findViewById(R.id.tv_buy_gpmc);

		mEditTextBuyMRJG = (EditText) mViewPleaceOrder
				.findViewById(R.id.et_buy_jg);
		mEditTextBuyMRJG.setOnFocusChangeListener(this);
		mButtonBuyMRJGJIA = (Button) mViewPleaceOrder
				.findViewById(R.id.bt_buy_jg_jia);
		mButtonBuyMRJGJIA.setOnClickListener(this);
		mButtonBuyMRJGJIAN = (Button) mViewPleaceOrder
				.findViewById(R.id.bt_buy_jg_jian);
		mButtonBuyMRJGJIAN.setOnClickListener(this);

		mTextViewBuyCKHL = (TextView) mViewPleaceOrder
				.findViewById(R.id.tv_buy_ckhl);
		mTextViewBuyKMGS = (TextView) mViewPleaceOrder
				.findViewById(R.id.tv_buy_kmgs);
		mEditTextBuyMRSL = (EditText) mViewPleaceOrder
				.findViewById(R.id.et_buy_mrsl);
		mEditTextBuyMRSL.setOnFocusChangeListener(this);
		mButtonBuyMRSLJIA = (Button) mViewPleaceOrder
				.findViewById(R.id.bt_buy_mrsl_jia);
		mButtonBuyMRSLJIA.setOnClickListener(this);
		mButtonBuyMRSLJIAN = (Button) mViewPleaceOrder
				.findViewById(R.id.bt_buy_mrsl_jian);
		mButtonBuyMRSLJIAN.setOnClickListener(this);
		mTextViewBuyHS = (TextView) mViewPleaceOrder.findViewById(R.id.tv_buy_hs);
		// Only the JJP buttons are read later: getPriceType checks them to choose SAL over SL.
		RadioButtonBuyXJP = (RadioButton) mViewPleaceOrder
				.findViewById(R.id.rb_buy_zqxjp);
        RadioButtonBuyJJP = (RadioButton) mViewPleaceOrder
				.findViewById(R.id.rb_buy_jjxjp);
		mButtonBuySubmit = (Button) mViewPleaceOrder
				.findViewById(R.id.bt_buy_submit);
		mButtonBuySubmit.setOnClickListener(this);
		mButtonBuyClear = (Button) mViewPleaceOrder
				.findViewById(R.id.bt_buy_clear);
		mButtonBuyClear.setOnClickListener(this);
		mButtonBJClick = (Button) mViewPleaceOrder
				.findViewById(R.id.bt_buy_bj_click);
		mButtonBJClick.setOnClickListener(this);
		
		// The ratio buttons get click listeners rather than a group listener, because onClick lets
		// a second click on a checked ratio button uncheck it.
		mRadioGroupBuy = (RadioGroup) mViewPleaceOrder
				.findViewById(R.id.rg_for_sl_buy);

		mRadioButtonBuyAll = (RadioButton) mViewPleaceOrder
				.findViewById(R.id.rb_buy_all);
		mRadioButtonBuyAll.setOnClickListener(this);
		mRadioButtonBuyONE_TWO = (RadioButton) mViewPleaceOrder
				.findViewById(R.id.rb_buy_one_two);
		mRadioButtonBuyONE_TWO.setOnClickListener(this);
		mRadioButtonBuyONE_THREE = (RadioButton) mViewPleaceOrder
				.findViewById(R.id.rb_buy_one_three);
		mRadioButtonBuyONE_THREE.setOnClickListener(this);
		mRadioButtonBuyONE_FOURTH = (RadioButton) mViewPleaceOrder
				.findViewById(R.id.rb_buy_one_four);
		mRadioButtonBuyONE_FOURTH.setOnClickListener(this);

		// 卖
		mLinearLayoutSellMain = (LinearLayout) mViewPleaceOrder
				.findViewById(R.id.ll_selll);
		mRadioButtonSell = (RadioButton) mViewPleaceOrder.findViewById(R.id.rb_mc);
		mRadioButtonSell.setOnClickListener(this);
		mEditTextSellGPDM = (EditText) mViewPleaceOrder
				.findViewById(R.id.et_sell_gpdm);
		mEditTextSellGPDM.setOnFocusChangeListener(this);
		mTextViewSellGPMC = (TextView) mViewPleaceOrder
				.findViewById(R.id.tv_sell_gpmc);
		mEditTextSellMRJG = (EditText) mViewPleaceOrder
				.findViewById(R.id.et_sell_sell_jg);
		mEditTextSellMRJG.setOnFocusChangeListener(this);
		mButtonSellMRJGJIA = (Button) mViewPleaceOrder
				.findViewById(R.id.bt_sell_jg_jia);
		mButtonSellMRJGJIA.setOnClickListener(this);
		mButtonSellMRJGJIAN = (Button) mViewPleaceOrder
				.findViewById(R.id.bt_sell_jg_jian);
		mButtonSellMRJGJIAN.setOnClickListener(this);

		mTextViewSellCKHL = (TextView) mViewPleaceOrder
				.findViewById(R.id.tv_sell_ckhl);
		mTextViewSellKMGS = (TextView) mViewPleaceOrder
				.findViewById(R.id.tv_sell_kmgs);
		mEditTextSellMRSL = (EditText) mViewPleaceOrder
				.findViewById(R.id.et_sell_mcsl);
		mEditTextSellMRSL.setOnFocusChangeListener(this);
		mButtonSellMRJGJIA = (Button) mViewPleaceOrder
				.findViewById(R.id.bt_sell_km_jia);
		mButtonSellMRJGJIA.setOnClickListener(this);
		mButtonSellMRJGJIAN = (Button) mViewPleaceOrder
				.findViewById(R.id.bt_sell_km_jian);
		mButtonSellMRJGJIAN.setOnClickListener(this);

		mTextViewSellHS = (TextView) mViewPleaceOrder
				.findViewById(R.id.tv_sell_hs);
		RadioButtonSellXJP = (RadioButton) mViewPleaceOrder
				.findViewById(R.id.rb_sell_zqxjp);
        RadioButtonSellJJP = (RadioButton) mViewPleaceOrder
				.findViewById(R.id.rb_sell_jjxjp);
		mButtonSellSubmit = (Button) mViewPleaceOrder
				.findViewById(R.id.bt_sell_submit);
		mButtonSellSubmit.setOnClickListener(this);
		mButtonSellClear = (Button) mViewPleaceOrder
				.findViewById(R.id.bt_sell_clear);
		mButtonSellClear.setOnClickListener(this);
		mButtonSellClick = (Button) mViewPleaceOrder
				.findViewById(R.id.bt_sell_bj_click);
		mButtonSellClick.setOnClickListener(this);
		
		mRadioGroupSell = (RadioGroup) mViewPleaceOrder
				.findViewById(R.id.rg_for_sl_sell);

		mRadioButtonSellAll = (RadioButton) mViewPleaceOrder
				.findViewById(R.id.rb_sell_all);
		mRadioButtonSellAll.setOnClickListener(this);
		mRadioButtonSellONE_TWO = (RadioButton) mViewPleaceOrder
				.findViewById(R.id.rb_sell_one_two);
		mRadioButtonSellONE_TWO.setOnClickListener(this);
		mRadioButtonSellONE_THREE = (RadioButton) mViewPleaceOrder
				.findViewById(R.id.rb_sell_one_three);
		mRadioButtonSellONE_THREE.setOnClickListener(this);
		mRadioButtonSellONE_FOURTH = (RadioButton) mViewPleaceOrder
				.findViewById(R.id.rb_sell_one_four);
		mRadioButtonSellONE_FOURTH.setOnClickListener(this);

		// 更改撤单
		mLinearLayoutUpdatCancleMain = (LinearLayout) mViewPleaceOrder
				.findViewById(R.id.ll_update_or_cancel);
		// Panel for amending or cancelling a pending order; setCancelData fills its code, name,
		// price, quantity and rate.
		mRadioButtonUpdateCancle = (RadioButton) mViewPleaceOrder
				.findViewById(R.id.rb_gc);
		mRadioButtonUpdateCancle.setOnClickListener(this);
		mEditTextUCGPDM = (EditText) mViewPleaceOrder
				.findViewById(R.id.et_uc_gpdm);
		mTextViewUCGPMC = (TextView) mViewPleaceOrder
				.findViewById(R.id.tv_uc_gpmc);
		mEditTextUCMRJG = (EditText) mViewPleaceOrder
				.findViewById(R.id.et_uc_sell_jg);
		mButtonUCMRJGJIA = (Button) mViewPleaceOrder
				.findViewById(R.id.bt_uc_jg_jia);
		mButtonUCMRJGJIA.setOnClickListener(this);
		mButtonUCMRJGJIAN = (Button) mViewPleaceOrder
				.findViewById(R.id.bt_uc_jg_jian);
		mButtonUCMRJGJIAN.setOnClickListener(this);
		mTextViewUCCKHL = (TextView) mViewPleaceOrder
				.findViewById(R.id.tv_uc_ckhl);
		mEditTextUCMRSL = (EditText) mViewPleaceOrder
				.findViewById(R.id.et_uc_mcsl);
		mButtonUCMRSLJIA = (Button) mViewPleaceOrder
				.findViewById(R.id.bt_uc_kmkm_jia);
		mButtonUCMRSLJIA.setOnClickListener(this);
		mButtonUCMRSLJIAN = (Button) mViewPleaceOrder
				.findViewById(R.id.bt_uc_kmkm_jian);
		mButtonUCMRSLJIAN.setOnClickListener(this);

		mButtonUCSubmit = (Button) mViewPleaceOrder.findViewById(R.id.bt_uc_submit);
		mButtonUCSubmit.setOnClickListener(this);
		mButtonUCClear = (Button) mViewPleaceOrder.findViewById(R.id.bt_uc_clear);
		mButtonUCClear.setOnClickListener(this);
		// Opens the pending-order popup, where an order to amend is picked.
		mButtonMoreDown = (Button) mViewPleaceOrder.findViewById(R.id.bt_more_down);
		mButtonMoreDown.setOnClickListener(this);
		
		mRadioGroupUC = (RadioGroup) mViewPleaceOrder
				.findViewById(R.id.rg_for_sl_uc);

		mRadioButtonUCAll = (RadioButton) mViewPleaceOrder
				.findViewById(R.id.rb_uc_all);
		mRadioButtonUCAll.setOnClickListener(this);
		mRadioButtonUCONE_TWO = (RadioButton) mViewPleaceOrder
				.findViewById(R.id.rb_uc_one_two);
		mRadioButtonUCONE_TWO.setOnClickListener(this);
		mRadioButtonUCONE_THREE = (RadioButton) mViewPleaceOrder
				.findViewById(R.id.rb_uc_one_three);
		mRadioButtonUCONE_THREE.setOnClickListener(this);
		mRadioButtonUCONE_FOURTH = (RadioButton) mViewPleaceOrder
				.findViewById(R.id.rb_uc_one_four);
		mRadioButtonUCONE_FOURTH.setOnClickListener(this);

		// 我的委托
		mViewPageMainViews.add(mViewDelegate);
		mButtonDelegateQuery = (Button) mViewDelegate
				.findViewById(R.id.bt_order_query);
		mButtonDelegateFrom = (Button) mViewDelegate
				.findViewById(R.id.bt_delegate_from);
		mButtonDelegateTo = (Button) mViewDelegate
				.findViewById(R.id.bt_delegate_to);

		// Both calendars hold the current time, so each range starts and ends today. The begin and
		// end strings are read back from the button text so they keep the button format.
		Calendar calBT = Calendar.getInstance();
		Calendar calED = Calendar.getInstance();
		mButtonDelegateFrom.setText(TraderHelpUtil.calendarToString(calBT,
				pattern));
		mButtonDelegateTo.setText(TraderHelpUtil.calendarToString(calED, pattern));
		mOrderBeginDate = mButtonDelegateFrom.getText().toString();
		mOrderEndDate = mButtonDelegateTo.getText().toString();

		mButtonDelegateQuery.setOnClickListener(this);
		mButtonDelegateFrom.setOnClickListener(this);
		mButtonDelegateTo.setOnClickListener(this);
		mListViewForDelegateQury = (ListView) mViewDelegate
				.findViewById(R.id.ls_delegate);
		mOrderDataAdapter = new TradeMainActivity$OrderDataAdapter(this);

		mListViewForDelegateQury.setAdapter(mOrderDataAdapter);
		// 成交查询
		mViewPageMainViews.add(mViewTraded);
		mButtonTradeQuery = (Button) mViewTraded
				.findViewById(R.id.bt_trade_query);
		mButtonTradeFrom = (Button) mViewTraded
				.findViewById(R.id.bt_traded_from);
		mButtonTradedTo = (Button) mViewTraded.findViewById(R.id.bt_traded_to);
		mButtonTradeQuery.setOnClickListener(this);
		mButtonTradeFrom.setText(TraderHelpUtil.calendarToString(calBT, pattern));
		mButtonTradedTo.setText(TraderHelpUtil.calendarToString(calED, pattern));

		mTradeBeginDate = mButtonTradeFrom.getText().toString();
		mTradeEndDate = mButtonTradedTo.getText().toString();
		mButtonTradeFrom.setOnClickListener(this);
		mButtonTradedTo.setOnClickListener(this);
		mListViewForTraded = (ListView) mViewTraded.findViewById(R.id.ls_traded);
		mTradeDataAdapter = new TradeMainActivity$TradeDataAdapter(this);
		mListViewForTraded.setAdapter(mTradeDataAdapter);

		// The adapter receives the finished page list, so every page must be added above this
		// line.
		mViewPagerAdpter = new TradeMainActivity$ViewPagerAdapter(this, mViewPageMainViews);
		mViewPagerMaikets.setAdapter(mViewPagerAdpter);
		mViewPagerMaikets
				.setOnPageChangeListener(new TradeMainActivity$MarketOnPageChangeListener(this));
		// The date and pending-order popup views are inflated once here and reused each time their
		// popup opens; the quote popup view is inflated anew on each opening.
		mViewPopWindow = mLayoutInflater.inflate(R.layout.ly_popwindow_date_change, null);
		mViewPopWindowMoreDown = mLayoutInflater.inflate(R.layout.ly_trade_more_down_pop, null);
		mListViewMoreDown = (ListView) mViewPopWindowMoreDown.findViewById(R.id.lv_more_down);
		// 取消委托列表
		mCanleOrderAdapter = new TradeMainActivity$CanleOrderAdapter(this);
		mListViewMoreDown.setAdapter(mCanleOrderAdapter);
		mListViewMoreDown.setOnItemClickListener(new TradeMainActivity$CancelOrderItemClickListener(this));

		// The three wheels are looked up once; showPopupWindow gives them fresh adapters on every
		// call.
		yearSpeed = (WheelView) mViewPopWindow.findViewById(R.id.wv_year);
		monthSpeed = (WheelView) mViewPopWindow.findViewById(R.id.wv_month);
		daySpeed = (WheelView) mViewPopWindow.findViewById(R.id.wv_day);

	}

	/****************************************** 自动报价  *******************************************/
	
	private void initClickPriceView(View view,int index){
		
		// One listener handles every button in the quote popup and is built with the index the
		// popup was opened with.
		TradeMainActivity$ClickPriceOnClickListener click = new TradeMainActivity$ClickPriceOnClickListener(this, index);
		clickPriceUpdate = (Button)view.findViewById(R.id.clickPriceUpdate);
		clickPriceClose = (Button)view.findViewById(R.id.clickPriceClose);
		TextView ZDBJName = (TextView)view.findViewById(R.id.tv_titele);
		if (TraderHelpUtil.HQTYPE == TraderHelpUtil.HqAccountType.TYPE_REALTIME) {
			ZDBJName.setText("报价");
		}else {
			ZDBJName.setText("点击报价");
		}
		clickPriceBuyOne = (Button)view.findViewById(R.id.clickPriceBuyOne);
		clickPriceBuyTwo = (Button)view.findViewById(R.id.clickPriceBuyTwo);
		clickPriceBuyThree = (Button)view.findViewById(R.id.clickPriceBuyThree);
		clickPriceBuyFour = (Button)view.findViewById(R.id.clickPriceBuyFour);
		clickPriceBuyFive = (Button)view.findViewById(R.id.clickPriceBuyFive);
		clickPriceBuySix = (Button)view.findViewById(R.id.clickPriceBuySix);
		clickPriceBuySeven = (Button)view.findViewById(R.id.clickPriceBuySeven);
		clickPriceBuyEight = (Button)view.findViewById(R.id.clickPriceBuyEight);
		clickPriceBuyNine = (Button)view.findViewById(R.id.clickPriceBuyNine);
		clickPriceBuyTen = (Button)view.findViewById(R.id.clickPriceBuyTen);
		clickPriceSaleOne = (Button)view.findViewById(R.id.clickPriceSaleOne);
		clickPriceSaleTwo = (Button)view.findViewById(R.id.clickPriceSaleTwo);
		clickPriceSaleThree = (Button)view.findViewById(R.id.clickPriceSaleThree);
		clickPriceSaleFour = (Button)view.findViewById(R.id.clickPriceSaleFour);
		clickPriceSaleFive = (Button)view.findViewById(R.id.clickPriceSaleFive);
		clickPriceSaleSix = (Button)view.findViewById(R.id.clickPriceSaleSix);
		clickPriceSaleSeven = (Button)view.findViewById(R.id.clickPriceSaleSeven);
		clickPriceSaleEight = (Button)view.findViewById(R.id.clickPriceSaleEight);
		clickPriceSaleNine = (Button)view.findViewById(R.id.clickPriceSaleNine);
		clickPriceSaleTen = (Button)view.findViewById(R.id.clickPriceSaleTen);
		clickPriceHighPrice = (Button)view.findViewById(R.id.clickPriceHighPrice);
		clickPriceLowPrice = (Button)view.findViewById(R.id.clickPriceLowPrice);
		clickPriceClosePrice = (Button)view.findViewById(R.id.clickPriceClosePrice);
		clickPriceOpenPrice = (Button)view.findViewById(R.id.clickPriceOpenPrice);
		clickPriceNormalPrice = (Button)view.findViewById(R.id.clickPriceNormalPrice);
		
		clickPriceUpdate.setOnClickListener(click);
		clickPriceClose.setOnClickListener(click);
		clickPriceBuyOne.setOnClickListener(click);
		clickPriceBuyTwo.setOnClickListener(click);
		clickPriceBuyThree.setOnClickListener(click);
		clickPriceBuyFour.setOnClickListener(click);
		clickPriceBuyFive.setOnClickListener(click);
		clickPriceBuySix.setOnClickListener(click);
		clickPriceBuySeven.setOnClickListener(click);
		clickPriceBuyEight.setOnClickListener(click);
		clickPriceBuyNine.setOnClickListener(click);
		clickPriceBuyTen.setOnClickListener(click);
		clickPriceSaleOne.setOnClickListener(click);
		clickPriceSaleTwo.setOnClickListener(click);
		clickPriceSaleThree.setOnClickListener(click);
		clickPriceSaleFour.setOnClickListener(click);
		clickPriceSaleFive.setOnClickListener(click);
		clickPriceSaleSix.setOnClickListener(click);
		clickPriceSaleSeven.setOnClickListener(click);
		clickPriceSaleEight.setOnClickListener(click);
		clickPriceSaleNine.setOnClickListener(click);
		clickPriceSaleTen.setOnClickListener(click);
		clickPriceHighPrice.setOnClickListener(click);
		clickPriceLowPrice.setOnClickListener(click);
		clickPriceClosePrice.setOnClickListener(click);
		clickPriceOpenPrice.setOnClickListener(click);
		clickPriceNormalPrice.setOnClickListener(click);
		// With real-time quotes the manual update button is hidden and refershTimer sets up
		// periodic refreshes. Otherwise one update is requested for the active side, 0 for BUY and
		// 1 for SALE, and none in UPDATA mode.
		if (TraderHelpUtil.HQTYPE == TraderHelpUtil.HqAccountType.TYPE_REALTIME) {//实时行情
			clickPriceUpdate.setVisibility(View.GONE);
			refershTimer();
		}else {//延时，按买卖方向手动刷新
			if(orderSide.equals(BUY)){
				clickPriceUpdate(0);
			}else if (orderSide.equals(SALE)) {
				clickPriceUpdate(1);
			}
		}
	}
	
	/**
	 * 获取数据，并更新点击报价界面及数据对象
	 * @param updateType 0：买，1：卖
	 */
	final void clickPriceUpdate(int updateType){
		// Empty message 12 goes to mHandler on the calling thread before the task thread starts,
		// so it is queued before any work of the task begins.
		mHandler.sendEmptyMessage(12);
		new Thread(new TradeMainActivity$ClickPriceUpdateTask(this, updateType)).start();
	}

	private void showPopupWindow(final int index) {

		// Wheel values come from TraderHelpUtil, and the wheels show seven items each.
		int yearItems[] = TraderHelpUtil.getYear();
		int monthItems[] = TraderHelpUtil.getMonth();
		int dayItems[] = TraderHelpUtil.getDay();
		TradeMainActivity$SpeedAdapter adapterTempYear = new TradeMainActivity$SpeedAdapter(this, this, yearItems);
		yearSpeed.setViewAdapter(adapterTempYear);
		yearSpeed.setVisibleItems(7);
		// Date.getYear counts years since 1900 and getMonth starts at 0; both are used as wheel
		// positions unchanged. The day position is the one-based day of month minus 1, so the 15th
		// selects position 14.
		yearSpeed.setCurrentItem(new Date().getYear());

		TradeMainActivity$SpeedAdapter adapterTempMonth = new TradeMainActivity$SpeedAdapter(this, this, monthItems);
		monthSpeed.setViewAdapter(adapterTempMonth);
		monthSpeed.setVisibleItems(7);
		monthSpeed.setCurrentItem(new Date().getMonth());

		TradeMainActivity$SpeedAdapter adapterTempDay = new TradeMainActivity$SpeedAdapter(this, this, dayItems);
		daySpeed.setViewAdapter(adapterTempDay);
		daySpeed.setVisibleItems(7);
		daySpeed.setCurrentItem(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1);

		Button btCancel = (Button) mViewPopWindow.findViewById(R.id.bt_cancel);
		Button btFinish = (Button) mViewPopWindow.findViewById(R.id.bt_finish);

		// A new PopupWindow wraps the shared mViewPopWindow on each call, fills the width, takes
		// half the screen height and is anchored bottom-right in ly_trade_main.
		final PopupWindow popuWindow = new PopupWindow(mViewPopWindow, android.view.ViewGroup.LayoutParams.FILL_PARENT, displayheight / 2);
		popuWindow.setFocusable(true);
		popuWindow.setOutsideTouchable(false);
		popuWindow.setBackgroundDrawable(new BitmapDrawable());
		popuWindow.showAtLocation((View) findViewById(R.id.ly_trade_main), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);

		popuWindow.setOnDismissListener(new TradeMainActivity$DatePopupDismissListener(this));

		btCancel.setOnClickListener(new TradeMainActivity$DatePopupCancelListener(this, popuWindow));

		// index is the id of the date button that opened the popup. The finish listener receives
		// it together with the three item arrays and this popup.
		btFinish.setOnClickListener(new TradeMainActivity$DatePopupFinishListener(this, yearItems, monthItems, dayItems, popuWindow, index));
	}

	private void showPopupWindowForClickPrice(int index) {
		// The window is dimmed before the popup shows; the date popup leaves the alpha unchanged.
		setWindowAlphaToDarke();
		View mViewPopWindowClickPrice = mLayoutInflater.inflate(R.layout.gks_trade_common_clickprice, null);
		mPopupwindowClickPrice = new PopupWindow(mViewPopWindowClickPrice,android.view.ViewGroup.LayoutParams.FILL_PARENT, displayheight / 2);
		mPopupwindowClickPrice.setFocusable(true);
		mPopupwindowClickPrice.setOutsideTouchable(false);
		mPopupwindowClickPrice.setBackgroundDrawable(new BitmapDrawable());
		mPopupwindowClickPrice.showAtLocation((View) findViewById(R.id.ly_trade_main), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);

		mPopupwindowClickPrice.setOnDismissListener(new TradeMainActivity$ClickPriceDismissListener(this));

		// The buttons are bound in the freshly inflated view after the popup is showing, and index
		// is handed to their shared listener.
		initClickPriceView(mViewPopWindowClickPrice, index);
		
	}
	
	private void showPopupWindowForeMoreDown() {

		Button btCancel = (Button) mViewPopWindowMoreDown.findViewById(R.id.bt_order_cancle);
		Button btRefersh = (Button) mViewPopWindowMoreDown.findViewById(R.id.bt_order_refresh);

		// Same sizing and anchoring as the date popup, reusing mViewPopWindowMoreDown each time.
		final PopupWindow popuWindowMoreDown = new PopupWindow(mViewPopWindowMoreDown, android.view.ViewGroup.LayoutParams.FILL_PARENT, displayheight / 2);
		popuWindowMoreDown.setFocusable(true);
		popuWindowMoreDown.setOutsideTouchable(false);
		popuWindowMoreDown.setBackgroundDrawable(new BitmapDrawable());
		popuWindowMoreDown.showAtLocation((View) findViewById(R.id.ly_trade_main), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
		// Here the window is dimmed after the popup is shown.
		setWindowAlphaToDarke();

		popuWindowMoreDown.setOnDismissListener(new TradeMainActivity$MoreDownDismissListener(this));

		btCancel.setOnClickListener(new TradeMainActivity$MoreDownCancelListener(this, popuWindowMoreDown));

		btRefersh.setOnClickListener(new TradeMainActivity$MoreDownRefreshListener(this));
	}
	
	/**
	 * Builds BigDecimal values from Double.toString so decimal steps add exactly: 0.1 + 0.2 gives
	 * 0.3, not 0.30000000000000004.
	 */
	private  double DownOrderAddOrReduceData(double data1, double data2, boolean add) {
		double total = 0.0;
		if (add) {
			BigDecimal b1 = new BigDecimal(Double.toString(data1));
			BigDecimal b2 = new BigDecimal(Double.toString(data2));
			total = b1.add(b2).doubleValue();
		} else {
			BigDecimal b1 = new BigDecimal(Double.toString(data1));
			BigDecimal b2 = new BigDecimal(Double.toString(data2));
			double temp = b1.subtract(b2).doubleValue();
			// A subtraction below zero gives 0.0, so 0.05 minus a 0.1 step yields 0.0 rather than
			// a negative price or quantity.
			total = temp < 0.0 ? 0.0 : temp;
		}
		return total;
	}

	/**
	 * 显示买入卖出弹出窗
	 */
	CommisionDialogBuy mCommisionDialogBuy;

	/**
	 * Gathers the active panel's code, name, price, price type, quantity and fee as space-stripped
	 * strings. These go, with the screen size and orderSide, to a new CommisionDialogBuy kept in
	 * mCommisionDialogBuy. An unknown side sends only empty strings.
	 */
	private  void ShowBuyDialog() {
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		String ts = "";
		String se = "";
		String dj = "";
		String pricetype = "";
		String num = "";
		String feeCash = "";
		if (orderSide.equals(BUY)) {
			ts = mEditTextBuyGPDM.getText().toString().replaceAll(" ", "");
			se = mTextViewBuyGPMC.getText().toString().replaceAll(" ", "");
			dj = mEditTextBuyMRJG.getText().toString().replaceAll(" ", "");
			pricetype = getPriceType();
			num = mEditTextBuyMRSL.getText().toString().replaceAll(" ", "");
			feeCash = mTextViewBuyHS.getText().toString().replaceAll(" ", "");
		} else if (orderSide.equals(SALE)) {
			ts = mEditTextSellGPDM.getText().toString().replaceAll(" ", "");
			se = mTextViewSellGPMC.getText().toString().replaceAll(" ", "");
			dj = mEditTextSellMRJG.getText().toString().replaceAll(" ", "");
			pricetype = getPriceType();
			num = mEditTextSellMRSL.getText().toString().replaceAll(" ", "");
			feeCash = mTextViewSellHS.getText().toString().replaceAll(" ", "");
		} else if (orderSide.equals(UPDATA)) {
			ts = mEditTextUCGPDM.getText().toString().replaceAll(" ", "");
			se = mTextViewUCGPMC.getText().toString().replaceAll(" ", "");
			dj = mEditTextUCMRJG.getText().toString().replaceAll(" ", "");
			// The amend panel has no price-type buttons, so the type comes from the order being
			// amended. The fee is left empty.
			pricetype = mCancelOrderInfo.order_pricetype;
			num = mEditTextUCMRSL.getText().toString().replaceAll(" ", "");
			feeCash = "";

		}

		mCommisionDialogBuy = new CommisionDialogBuy(this, width, height, ts, se, dj, pricetype, num, feeCash, orderSide);

		mCommisionDialogBuy.show();

	}

	/**
	 * Turns a maximum num into the quantity for a ratio key: "1" gives one lot, "1/2", "1/3" and
	 * "1/4" go through handleCount, and "alll" gives num itself. Any other key yields an empty
	 * string.
	 */
	private  String getCanSaleOrBuyQTY(int num, String profix) {
		String canBuySaleNUm = "";
		// A zero maximum returns "0" before any key is looked at, so even the one-lot key "1"
		// gives "0".
		if (num == 0) {
			canBuySaleNUm = "0";
			return canBuySaleNUm;
		}

		if (orderSide.equals(BUY)) {

			if ("1".equals(profix)) {
				canBuySaleNUm = "" + buyLotSize;
			} else if ("1/4".equals(profix)) {
				// With num 3000, a 500-share lot and "1/4", handleCount gives 750 cut to 500.
				canBuySaleNUm = handleCount(num, 4, orderSide);
			} else if ("1/3".equals(profix)) {
				canBuySaleNUm = handleCount(num, 3, orderSide);
			} else if ("1/2".equals(profix)) {
				canBuySaleNUm = handleCount(num, 2, orderSide);
			} else if ("alll".equals(profix)) {
				canBuySaleNUm = "" + num;
			}

		} else if (orderSide.equals(SALE)) {

			if ("1".equals(profix)) {
				canBuySaleNUm = "" + saleLotSize;
			} else if ("1/4".equals(profix)) {
				canBuySaleNUm = handleCount(num, 4, orderSide);
			} else if ("1/3".equals(profix)) {
				canBuySaleNUm = handleCount(num, 3, orderSide);
			} else if ("1/2".equals(profix)) {
				canBuySaleNUm = handleCount(num, 2, orderSide);
			} else if ("alll".equals(profix)) {
				canBuySaleNUm = "" + num;
			}

		} else if (orderSideUC.equals("1")) {
			if ("1".equals(profix)) {
				canBuySaleNUm = "" + updataLotSize;
			} else if ("1/4".equals(profix)) {
				canBuySaleNUm = handleCount(num, 4, orderSideUC);
			} else if ("1/3".equals(profix)) {
				canBuySaleNUm = handleCount(num, 3, orderSideUC);
			} else if ("1/2".equals(profix)) {
				canBuySaleNUm = handleCount(num, 2, orderSideUC);
			} else if ("alll".equals(profix)) {
				canBuySaleNUm = "" + num;
			}

		} else if (orderSideUC.equals("2")) {
			if ("1".equals(profix)) {
				canBuySaleNUm = "" + updataLotSize;
			} else if ("1/4".equals(profix)) {
				canBuySaleNUm = handleCount(num, 4, orderSideUC);
			} else if ("1/3".equals(profix)) {
				canBuySaleNUm = handleCount(num, 3, orderSideUC);
			} else if ("1/2".equals(profix)) {
				canBuySaleNUm = handleCount(num, 2, orderSideUC);
			} else if ("alll".equals(profix)) {
				canBuySaleNUm = "" + num;
			}

		}

		return canBuySaleNUm;
	}

	/**
	 * Computes the maximum quantity for security code ts. BUY and amend-buy use the cash and the
	 * entered price, and SALE uses the holdings. Any other case, including amend-sell, returns an
	 * empty string.
	 */
	private  String getCanSaleOrBuyQTY(String ts) {
		String canBuySaleNUm = "";
		if (orderSide.equals(BUY)) {
			double dj = NumberUtil.getDouble(mEditTextBuyMRJG.getText().toString().replaceAll(" ", ""), 0);

			int buyNum = buyLotSize;// 每手股数
			if (buyNum == 0)
				buyNum = 1;
			// Cash divided by price is rounded, then cut to whole lots; a lot of 0 counts as 1.
			// Cash 10000 at price 3.3 gives 3030, which a 500-share lot cuts to 3000.
			int tx = (int) Math.round(AvailableCash / dj);
			int temp = tx / buyNum;
			int temp_count = temp * buyNum;
			canBuySaleNUm = String.valueOf(temp_count);
		} else if (orderSide.equals(SALE)) {
			if (mHoldingListTmp != null) {
				// The loop does not stop at a match, so the last holding whose item_code equals ts
				// supplies qty_available. No match leaves an empty string.
				for (Holding holding : mHoldingListTmp) {
					if (ts.equals(holding.item_code)) {
						canBuySaleNUm = holding.qty_available;
					}
				}
			}

		} else if (orderSide.equals(UPDATA) && "1".equals(orderSideUC)) {
			// Same rule as a new buy, using the amend price field and updataLotSize.
			double dj = NumberUtil.getDouble(mEditTextUCMRJG.getText().toString().replaceAll(" ", ""), 0);

			int buyNum = updataLotSize;// 每手股数
			if (buyNum == 0)
				buyNum = 1;
			int tx = (int) Math.round(AvailableCash / dj);
			canBuySaleNUm = String.valueOf((tx / buyNum) * buyNum);
		}

		return canBuySaleNUm;
	}

	// 计算实际费用
	final String getFeeCash() {
		// Estimates the order's total cost as price times quantity from the buy or sell panel;
		// fields that don't parse count as 0. Fees are added only when the broker key is TSCI and
		// SessionState.feeRates is loaded, and the amend panel always yields 0.
		double total = 0.0;
		if (orderSide.equals(BUY)) {
			double jg = NumberUtil.getDouble(mEditTextBuyMRJG.getText().toString().replaceAll(" ", ""), 0);
			double num = NumberUtil.getDouble(mEditTextBuyMRSL.getText().toString().replaceAll(" ", ""), 0);
			total = jg * num;

			if ("TSCI".equals(TraderHelpUtil.currBrokerKey) && SessionState.feeRates != null) {
				// Commission is the rate times the amount, but never below 100: 10000 at a rate of
				// 0.001 gives 10, which is raised to 100.
				double feeCash = NumberUtil.getDouble(SessionState.feeRates.commission, 0) * total < 100.0 ? 100.0
						: NumberUtil.getDouble(SessionState.feeRates.commission, 0) * total;

				// The stamp duty, trading fee and trading levy rates multiply the amount, and
				// initialFee is added flat. sfcLevy is divided by 100 first, so an sfcLevy of
				// 0.0027 adds 0.27 on 10000.
				total = feeCash + total
						+ NumberUtil.getDouble(SessionState.feeRates.stampDuty, 0) * total
						+ NumberUtil.getDouble(SessionState.feeRates.initialFee, 0)
						+ NumberUtil.getDouble(SessionState.feeRates.tradingFee, 0) * total
						+ NumberUtil.getDouble(SessionState.feeRates.tradingLevy, 0) * total
						+ total * NumberUtil.getDouble(SessionState.feeRates.sfcLevy, 0) / 100;
			}

		} else if (orderSide.equals(SALE)) {
			double jg = NumberUtil.getDouble(mEditTextSellMRJG.getText().toString().replaceAll(" ", ""), 0);
			double num = NumberUtil.getDouble(mEditTextSellMRSL.getText().toString().replaceAll(" ", ""), 0);
			total = jg * num;

			if ("TSCI".equals(TraderHelpUtil.currBrokerKey) && SessionState.feeRates != null) {
				double feeCash = NumberUtil.getDouble(SessionState.feeRates.commission, 0) * total < 100.0 ? 100.0
						: NumberUtil.getDouble(SessionState.feeRates.commission, 0) * total;

				total = feeCash + total
						+ NumberUtil.getDouble(SessionState.feeRates.stampDuty, 0) * total
						+ NumberUtil.getDouble(SessionState.feeRates.initialFee, 0)
						+ NumberUtil.getDouble(SessionState.feeRates.tradingFee, 0) * total
						+ NumberUtil.getDouble(SessionState.feeRates.tradingLevy, 0) * total
						+ total * NumberUtil.getDouble(SessionState.feeRates.sfcLevy, 0) / 100;
			}

		}

		// The result is formatted with account, 3, as decimalFormat's second argument.
		return TraderHelpUtil.decimalFormat(total, account);
	}

	// 按市场代码取股票代码前缀
	final String getPrefixByMarketCode(String marketCode) {
		String prefix = "";
		// The TSCI check comes first, so under that broker SZ and SH give X and never reach the A
		// or B branches. An unrecognised market code yields an empty prefix.
		if (TraderHelpUtil.currBrokerKey.equals("TSCI")
				&& (marketCode.equals("SZ") || marketCode.equals("SH") || marketCode.equals("CN"))) {
			prefix = "X";
		} else if (marketCode.equals("HKG") || marketCode.equals("HK")) {
			prefix = "E";
		} else if (marketCode.equals("SZB") || marketCode.equals("SZA") || marketCode.equals("SZ")) {
			prefix = "A";
		} else if (marketCode.equals("SHB") || marketCode.equals("SHA") || marketCode.equals("SH")) {
			prefix = "B";
		} else if (marketCode.equals("USA") || marketCode.equals("US")) {
			prefix = "N";
		}
		return prefix;
	}

	/**
	 * Splits total into num parts and rounds each part down to a whole lot: 3000 / 4 = 750, which
	 * becomes 500 with a lot of 500. It returns "0" when total, num or the matching lot size is 0.
	 * A backType other than BUY, SALE, "1" or "2" also leaves "0".
	 */
	private  String handleCount(int total, int num, String backType) {
		String canBuySaleNUm = "0";
		if (total == 0 || num == 0)
			return canBuySaleNUm;
		int handleTotal = total / num;

		if (backType.equals(BUY)) {
			if (buyLotSize == 0) {
				return canBuySaleNUm;
			}
			if (handleTotal % buyLotSize == 0) {
				canBuySaleNUm = handleTotal + "";
			} else {
				canBuySaleNUm = (handleTotal / buyLotSize) * buyLotSize + "";
			}
		} else if (backType.equals(SALE)) {
			if (saleLotSize == 0) {
				return canBuySaleNUm;
			}
			if (handleTotal % saleLotSize == 0) {
				canBuySaleNUm = handleTotal + "";
			} else {
				canBuySaleNUm = (handleTotal / saleLotSize) * saleLotSize + "";
			}
		} else if (backType.equals("1") || backType.equals("2")) {
			if (updataLotSize == 0) {
				return canBuySaleNUm;
			}
			if (handleTotal % updataLotSize == 0) {
				canBuySaleNUm = handleTotal + "";
			} else {
				canBuySaleNUm = (handleTotal / updataLotSize) * updataLotSize + "";
			}
		}
		return canBuySaleNUm;
	}

	// 设置数据
	final void loadingCash(Currency cash) {
		// Fills the account page from one balance record and the holdings loaded last. The trade
		// type shown is that of the last login account whose id equals the session's account_id.
		String jyLX = "";
		for (Account mAccountInfo : mBaseApplaction.getmLoginRes().getAccounts()) {
			if (mAccountInfo.account_id.equals(mBaseApplaction.getmLoginRes().account_id)) {
				jyLX = mAccountInfo.getStock_typeinfo();
			}
		}
		double zsz = 0;
		if(mHoldingListTmp != null){
			for (Holding holding : mHoldingListTmp) {
				// Market value sums available quantity times price times
				// SessionState.exchangeRate, with the rate taken as 1 when it doesn't parse. For
				// example, 100 shares at 5.0 add 500.
				zsz += NumberUtil.getDouble(holding.qty_available, 0) * NumberUtil.getDouble(holding.price, 0) * NumberUtil.getDouble(SessionState.exchangeRate, 1);
			}
		}
		// Kept for the buy limit in getCanSaleOrBuyQTY; it changes only when a balance arrives
		// here.
		AvailableCash = NumberUtil.getDouble(cash.available_balance, 0);
		
		mTextViewZHMC.setText(mBaseApplaction.getmLoginRes().username);
		mTextViewZSZ.setText(TraderHelpUtil.decimalFormat(zsz, account - 1));
		mButtonJYLX.setText(jyLX);
		mTextViewZHJY.setText(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(cash.cash_balance, 0), account - 1));
		mTextViewKYXJ.setText(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(cash.available_balance, 0), account - 1));
		
		// Total assets are available cash plus frozen cash plus market value, for example 1000 +
		// 200 + 500 = 1700. All figures here are formatted with account - 1.
		double zzc = NumberUtil.getDouble(cash.available_balance, 0) + NumberUtil.getDouble(cash.frozen_cash, 0) + zsz;
		mTextViewZZC.setText(TraderHelpUtil.decimalFormat(zzc, account - 1));

		mTextViewDJZC.setText(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(cash.frozen_cash, 0), account - 1));

		// The last figure shown is total assets minus margin_available.
		double temp = zzc - NumberUtil.getDouble(cash.margin_available, 0);
		mTextViewYLL.setText(TraderHelpUtil.decimalFormat(temp, account - 1));

	}
	
	/**
	 * Asks for confirmation first; the listeners decide what confirm and cancel do.
	 */
	private void logout(){
		new AlertDialog.Builder(TradeMainActivity.this)
		.setTitle(R.string.trade_exit)
		.setMessage(R.string.trade_exit_info)
		.setPositiveButton(R.string.submit, new TradeMainActivity$LogoutConfirmListener(this))
		.setNegativeButton(R.string.cancle, new TradeMainActivity$LogoutCancelListener(this))
		.create().show();
	}

	final void showToastCenter(int resId) {
		Utils.showTostCenter(this, ResourcesUtil.getString(this, resId));
	}

	/**
	 * Public entry that follows the same order as the query methods: refresh control set to
	 * loading, loading dialog shown, then TradeMainActivity$DownOrderThread started.
	 */
	public void DownOrderDealThread() {
		mDtRefreshLogdingTopRight.setLoading();
		showLoadingDialog();
		new TradeMainActivity$DownOrderThread(this).start();
	}

	@Override
	public void onClick(View v) {
		// Dispatches every click registered with this activity by view id; only the first matching
		// branch runs.
		int id = v.getId();
		// The four header labels move the pager to positions 0 to 3.
		if (id == R.id.tv_acount) {
			mViewPagerMaikets.setCurrentItem(INDEX_BUY);
		} else if (id == R.id.tv_pleaceorder) {
			mViewPagerMaikets.setCurrentItem(INDEX_SELL);
		} else if (id == R.id.tv_delegate) {
			mViewPagerMaikets.setCurrentItem(INDEX_UPDATE_CANCLE);
		} else if (id == R.id.tv_hisrotry) {
			mViewPagerMaikets.setCurrentItem(3);
		} else if (id == R.id.bt_delegate_from) {
			showPopupWindow(R.id.bt_delegate_from);
		} else if (id == R.id.bt_delegate_to) {
			showPopupWindow(R.id.bt_delegate_to);
		} else if (id == R.id.bt_order_query) {
			// 所选日期
			mOrderBeginDate = mButtonDelegateFrom.getText().toString();
			// Stored so that onResume and onClickRefresh repeat this same range later. A date
			// picked in the popup changes only the button text until the query button is pressed.
			mOrderEndDate = mButtonDelegateTo.getText().toString();
			runGetOrderDataThread(mOrderBeginDate, mOrderEndDate);
		} else if (id == R.id.bt_traded_from) {
			showPopupWindow(R.id.bt_traded_from);
		} else if (id == R.id.bt_traded_to) {
			showPopupWindow(R.id.bt_traded_to);
		} else if (id == R.id.bt_trade_query) {
			// 所选日期
			mTradeBeginDate = mButtonTradeFrom.getText().toString();
			mTradeEndDate = mButtonTradedTo.getText().toString();
			runGetTradeDataThread(mTradeBeginDate, mTradeEndDate);
		} else if (id == R.id.trade_main_back) {
			backMainTab();
		} else if (id == R.id.bt_more_down) {
			showPopupWindowForeMoreDown();
		} else if (id == R.id.trade_logout) {
			logout();

		// 下单
		} else if (id == R.id.rb_mr) {
			mLinearLayoutBuyMain.setVisibility(View.VISIBLE);
			mLinearLayoutSellMain.setVisibility(View.GONE);
			mLinearLayoutUpdatCancleMain.setVisibility(View.GONE);
			orderSide = BUY;
		} else if (id == R.id.rb_mc) {
			mLinearLayoutBuyMain.setVisibility(View.GONE);
			mLinearLayoutSellMain.setVisibility(View.VISIBLE);
			mLinearLayoutUpdatCancleMain.setVisibility(View.GONE);
			orderSide = SALE;
		} else if (id == R.id.rb_gc) {
			mLinearLayoutBuyMain.setVisibility(View.GONE);
			mLinearLayoutSellMain.setVisibility(View.GONE);
			mLinearLayoutUpdatCancleMain.setVisibility(View.VISIBLE);
			orderSide = UPDATA;
			// 获取挂单信息
			if (mOrderCancelList == null) {
				// The list exists before the fetch starts, so later openings of the panel skip
				// this request.
				mOrderCancelList = new ArrayList<Order>();
				runGetOrderCancelDataThread();
			}
		} else if (id == R.id.bt_buy_jg_jia) {
			// Price steps come from TraderHelpUtil for the current price. After a buy or sell
			// price change, the maximum and fee are recomputed; the amend panel only updates its
			// price.
			double ut = TraderHelpUtil.getPriceUpDiff(NumberUtil.getDouble(mEditTextBuyMRJG.getText().toString().replaceAll(" ", ""), 0));
			mEditTextBuyMRJG.setText(DownOrderAddOrReduceData(NumberUtil.getDouble(
					mEditTextBuyMRJG.getText().toString().replaceAll(" ", ""), 0), ut, true)
					+ "");
			mTextViewBuyKMGS.setText(getCanSaleOrBuyQTY(mEditTextBuyGPDM.getText().toString().replaceAll(" ", "")));
			mTextViewBuyHS.setText(getFeeCash());
		} else if (id == R.id.bt_buy_jg_jian) {
			double jt = TraderHelpUtil.getPriceDownDiff(NumberUtil.getDouble(mEditTextBuyMRJG.getText().toString().replaceAll(" ", ""), 0));
			mEditTextBuyMRJG.setText(DownOrderAddOrReduceData(NumberUtil.getDouble(
					mEditTextBuyMRJG.getText().toString().replaceAll(" ", ""), 0), jt, false)
					+ "");
			mTextViewBuyKMGS.setText(getCanSaleOrBuyQTY(mEditTextBuyGPDM.getText().toString().replaceAll(" ", "")));
			mTextViewBuyHS.setText(getFeeCash());
		} else if (id == R.id.bt_sell_jg_jia) {
			double utm = TraderHelpUtil.getPriceUpDiff(NumberUtil.getDouble(mEditTextSellMRJG.getText().toString().replaceAll(" ", ""), 0));
			mEditTextSellMRJG.setText(DownOrderAddOrReduceData(NumberUtil.getDouble(
					mEditTextSellMRJG.getText().toString().replaceAll(" ", ""), 0), utm, true)
					+ "");
			mTextViewSellKMGS.setText(getCanSaleOrBuyQTY(mEditTextSellGPDM.getText().toString().replaceAll(" ", "")));
			mTextViewSellHS.setText(getFeeCash());
		} else if (id == R.id.bt_sell_jg_jian) {
			double jtm = TraderHelpUtil.getPriceDownDiff(NumberUtil.getDouble(mEditTextSellMRJG.getText().toString().replaceAll(" ", ""), 0));
			mEditTextSellMRJG.setText(DownOrderAddOrReduceData(NumberUtil.getDouble(
					mEditTextSellMRJG.getText().toString().replaceAll(" ", ""), 0), jtm, false)
					+ "");
			mTextViewSellKMGS.setText(getCanSaleOrBuyQTY(mEditTextSellGPDM.getText().toString().replaceAll(" ", "")));
			mTextViewSellHS.setText(getFeeCash());
		} else if (id == R.id.bt_uc_jg_jia) {
			double utp = TraderHelpUtil.getPriceUpDiff(NumberUtil.getDouble(mEditTextUCMRJG.getText().toString().replaceAll(" ", ""), 0));
			mEditTextUCMRJG.setText(DownOrderAddOrReduceData(NumberUtil.getDouble(
					mEditTextUCMRJG.getText().toString().replaceAll(" ", ""), 0), utp, true)
					+ "");
		} else if (id == R.id.bt_uc_jg_jian) {
			double jtp = TraderHelpUtil.getPriceDownDiff(NumberUtil.getDouble(mEditTextUCMRJG.getText().toString().replaceAll(" ", ""), 0));
			mEditTextUCMRJG.setText(DownOrderAddOrReduceData(NumberUtil.getDouble(
					mEditTextUCMRJG.getText().toString().replaceAll(" ", ""), 0), jtp, false)
					+ "");
		} else if (id == R.id.bt_buy_mrsl_jia) {
			// Quantity steps move by one lot and do nothing until a quote has set the lot size. A
			// decrease stops at 0: 500 minus a 1000 lot gives 0. Buy and sell also refresh the
			// fee.
			if (buyLotSize != 0) {
				mEditTextBuyMRSL.setText(TraderHelpUtil.decimalFormat(DownOrderAddOrReduceData(
						NumberUtil.getDouble(mEditTextBuyMRSL.getText().toString().replaceAll(" ", ""), 0), (double) buyLotSize, true), 0));
				mTextViewBuyHS.setText(getFeeCash());
			}
		} else if (id == R.id.bt_buy_mrsl_jian) {
			if (buyLotSize != 0) {
				mEditTextBuyMRSL.setText(TraderHelpUtil.decimalFormat(DownOrderAddOrReduceData(
						NumberUtil.getDouble(mEditTextBuyMRSL.getText().toString().replaceAll(" ", ""), 0), (double) buyLotSize, false), 0));
				mTextViewBuyHS.setText(getFeeCash());
			}
		} else if (id == R.id.bt_sell_km_jia) {
			if (saleLotSize != 0) {
				mEditTextSellMRSL.setText(TraderHelpUtil.decimalFormat(DownOrderAddOrReduceData(
						NumberUtil.getDouble(mEditTextSellMRSL.getText().toString().replaceAll(" ", ""), 0), (double) saleLotSize, true), 0));
				mTextViewSellHS.setText(getFeeCash());
			}
		} else if (id == R.id.bt_sell_km_jian) {
			if (saleLotSize != 0) {
				mEditTextSellMRSL.setText(TraderHelpUtil.decimalFormat(DownOrderAddOrReduceData(
						NumberUtil.getDouble(mEditTextSellMRSL.getText().toString().replaceAll(" ", ""), 0), (double) saleLotSize, false), 0));
				mTextViewSellHS.setText(getFeeCash());
			}
		} else if (id == R.id.bt_uc_kmkm_jia) {
			if (updataLotSize != 0) {
				mEditTextUCMRSL.setText(TraderHelpUtil.decimalFormat(DownOrderAddOrReduceData(
						NumberUtil.getDouble(mEditTextUCMRSL.getText().toString().replaceAll(" ", ""), 0), (double) updataLotSize, true), 0));
			}
		} else if (id == R.id.bt_uc_kmkm_jian) {
			if (updataLotSize != 0) {
				mEditTextUCMRSL.setText(TraderHelpUtil.decimalFormat(DownOrderAddOrReduceData(
						NumberUtil.getDouble(mEditTextUCMRSL.getText().toString().replaceAll(" ", ""), 0), (double) updataLotSize, false), 0));
			}
		} else if (id == R.id.bt_buy_clear || id == R.id.bt_sell_clear || id == R.id.bt_uc_clear) {// 下单 清除
			// Each clear button clears only the panel that orderSide names.
			clearData();
		} else if (id == R.id.bt_buy_submit || id == R.id.bt_sell_submit || id == R.id.bt_uc_submit) {// 下单 提交
			// The confirmation dialog opens only when the active panel's input passes
			// checkBuyConditions.
			if (checkBuyConditions()) {
				ShowBuyDialog();
			}
		} else if (id == R.id.bt_buy_bj_click) {
			// The keyboard is hidden first so it doesn't cover the half-height popup; 0 means the
			// buy side and 1 the sell side.
			closeKeyBoard();
			showPopupWindowForClickPrice(0);
			clickPriceUpdate(0);
		} else if (id == R.id.bt_sell_bj_click) {
			closeKeyBoard();
			showPopupWindowForClickPrice(1);
			clickPriceUpdate(1);
		} else if (id == R.id.rb_buy_all) { // 下单-买 全部按钮
			// "alll" is the key that getCanSaleOrBuyQTY matches for the whole maximum.
			onClickRadioButtonForBuy(v, "alll");
		} else if (id == R.id.rb_buy_one_two) {// 下单-买 1/2仓
			onClickRadioButtonForBuy(v, "1/2");
		} else if (id == R.id.rb_buy_one_three) {// 下单-买 1/3仓
			onClickRadioButtonForBuy(v, "1/3");
		} else if (id == R.id.rb_buy_one_four) { // 下单-买 1/4仓
			onClickRadioButtonForBuy(v, "1/4");
		} else if (id == R.id.rb_sell_all) { // 下单-卖 全部按钮
			onClickRadioButtonForSell(v, "alll");
		} else if (id == R.id.rb_sell_one_two) { // 下单-卖 1/2仓
			onClickRadioButtonForSell(v, "1/2");
		} else if (id == R.id.rb_sell_one_three) { // 下单-卖 1/3仓
			onClickRadioButtonForSell(v, "1/3");
		} else if (id == R.id.rb_sell_one_four) { // 下单-卖 1/4仓
			onClickRadioButtonForSell(v, "1/4");
		} else if (id == R.id.rb_uc_all) { // 下单-修改撤单 全部
			onClickRadioButtonForUC(v, "alll");
		} else if (id == R.id.rb_uc_one_two) { // 下单-修改撤单 1/2仓
			onClickRadioButtonForUC(v, "1/2");
		} else if (id == R.id.rb_uc_one_three) { // 下单-修改撤单 1/3仓
			onClickRadioButtonForUC(v, "1/3");
		} else if (id == R.id.rb_uc_one_four) { // 下单-修改撤单 1/4仓
			onClickRadioButtonForUC(v, "1/4");
		}

	}

	@Override
	public void onClickRefresh() {
		// Reruns the query for the current page with the stored dates. The order-entry page has
		// nothing to refresh.
		switch (currIndex) {
		case 0:
			queryBalanceAndHolding();
			break;
		case 2:
			runGetOrderDataThread(mOrderBeginDate, mOrderEndDate);
			break;
		case 3:
			runGetTradeDataThread(mTradeBeginDate, mTradeEndDate);
			break;
		default:
			break;
		}
	}

	/**
	 * Records whether a buy ratio button is checked and which one, so a second click on the same
	 * button can uncheck it.
	 */
	private boolean mRadioBuyIsChecked = false;
	private int preRadioButtonId = -1;

	private void onClickRadioButtonForBuy(View v, String flag) {
		RadioButton nowRadiButton = (RadioButton) v;
		// Clearing the group and then setting the state by hand lets a ratio button act as a
		// toggle, which a RadioGroup alone does not allow.
		mRadioGroupBuy.clearCheck();
		if (mRadioBuyIsChecked && preRadioButtonId == nowRadiButton.getId()) {
			nowRadiButton.setChecked(false);
			mRadioBuyIsChecked = false;
			preRadioButtonId = -1;
		} else {
			nowRadiButton.setChecked(true);
			mRadioBuyIsChecked = true;
			preRadioButtonId = nowRadiButton.getId();
		}

		String buySaleNum =  getCanSaleOrBuyQTY(getCanSaleOrBuyQTY(mEditTextBuyGPDM.getText().toString().replaceAll(" ", "")));
		
		String v_num;

		// A checked button applies its ratio to the maximum, and unchecking falls back to one lot.
		// With a maximum of 3000, a 500 lot and 1/4, handleCount gives 750 cut to 500.
		if (mRadioBuyIsChecked) {
			v_num = getCanSaleOrBuyQTY(NumberUtil.getInt(buySaleNum, 0, 10), flag);
		} else {
			v_num = getCanSaleOrBuyQTY(NumberUtil.getInt(buySaleNum, 0, 10), "1");
		}
		
		// The fee is recomputed from the new quantity.
		mEditTextBuyMRSL.setText(v_num + "");
		mTextViewBuyHS.setText(getFeeCash());

	}

	private boolean mRadioSellIsChecked = false;
	private int preRadioSellButtonId = -1;

	private void onClickRadioButtonForSell(View v, String flag) {
		RadioButton nowRadiButton = (RadioButton) v;
		mRadioGroupSell.clearCheck();
		if (mRadioSellIsChecked && preRadioSellButtonId == nowRadiButton.getId()) {
			nowRadiButton.setChecked(false);
			mRadioSellIsChecked = false;
			preRadioSellButtonId = -1;
		} else {
			nowRadiButton.setChecked(true);
			mRadioSellIsChecked = true;
			preRadioSellButtonId = nowRadiButton.getId();
		}
		// Same toggle as the buy side, but the maximum is the holding's available quantity for the
		// entered code.
		String buySaleNum = getCanSaleOrBuyQTY(mEditTextSellGPDM.getText().toString().replaceAll(" ", ""));
		String v_num;

		if (mRadioSellIsChecked) {
			v_num = getCanSaleOrBuyQTY(NumberUtil.getInt(buySaleNum, 0, 10), flag);
		} else {
			v_num =  getCanSaleOrBuyQTY(NumberUtil.getInt(buySaleNum, 0, 10), "1");
		}
		mEditTextSellMRSL.setText(v_num + "");
		// 实际费用填入
		mTextViewSellHS.setText(getFeeCash());
	}

	private boolean mRadioUCIsChecked = false;
	private int preRadioUCButtonId = -1;

	private void onClickRadioButtonForUC(View v, String flag) {
		RadioButton nowRadiButton = (RadioButton) v;
		mRadioGroupUC.clearCheck();
		if (mRadioUCIsChecked && preRadioUCButtonId == nowRadiButton.getId()) {
			nowRadiButton.setChecked(false);
			mRadioUCIsChecked = false;
			preRadioUCButtonId = -1;
		} else {
			nowRadiButton.setChecked(true);
			mRadioUCIsChecked = true;
			preRadioUCButtonId = nowRadiButton.getId();
		}

		// For an amend-buy the maximum comes from cash, as for a new buy; for an amend-sell it is
		// ucMAXCanSell.
		if (mRadioUCIsChecked) {// 按所选比例
			String v_num;
			if ("1".equals(orderSideUC)) {
				String buySaleNum = getCanSaleOrBuyQTY(mEditTextUCGPDM.getText().toString().replaceAll(" ", ""));
				v_num =  getCanSaleOrBuyQTY(NumberUtil.getInt(buySaleNum, 0, 10), flag);
				mEditTextUCMRSL.setText(v_num + "");
			} else if ("2".equals(orderSideUC)) {
				if (ucMAXCanSell == null)
					return;

				// Only a point after the first character cuts the text, so "2000.00" becomes
				// "2000" before parsing. The trimmed value is stored back in the field.
				int index = ucMAXCanSell.indexOf(".");
				if (index > 0) {
					ucMAXCanSell = ucMAXCanSell.substring(0, index);
				}
				v_num =  getCanSaleOrBuyQTY(NumberUtil.getInt(ucMAXCanSell, 0, 10), flag);
				mEditTextUCMRSL.setText(v_num + "");
			}

		} else {// 恢复默认 1 手
			// Unchecking sets the quantity back to a single lot of updataLotSize.
			String v_num;
			if ("1".equals(orderSideUC)) {
				String buySaleNum = getCanSaleOrBuyQTY(getCanSaleOrBuyQTY(mEditTextUCGPDM.getText().toString().replaceAll(" ", "")));
				v_num = getCanSaleOrBuyQTY(NumberUtil.getInt(buySaleNum, 0, 10), "1");
				mEditTextUCMRSL.setText(v_num + "");
			} else if ("2".equals(orderSideUC)) {
				if (ucMAXCanSell == null)
					return;

				int index = ucMAXCanSell.indexOf(".");
				if (index > 0) {
					ucMAXCanSell = ucMAXCanSell.substring(0, index);
				}
				v_num = getCanSaleOrBuyQTY(NumberUtil.getInt(ucMAXCanSell, 0, 10), "1");
				mEditTextUCMRSL.setText(v_num + "");
			}

		}
	}

	/**
	 * 初始化 查询账户余额
	 */
	final void queryBalanceAndHolding() {
		// Flags loading and starts the balance-and-holdings task on a new thread. An exception
		// while starting is only printed, so the loading state stays set.
		try{
			mDtRefreshLogdingTopRight.setLoading();
			showLoadingDialog();
			new Thread(new TradeMainActivity$QueryBalanceTask(this)).start();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 查询挂单
	 */
	final void runGetOrderCancelDataThread() {
		// Fetches pending orders with the same order of steps: refresh control to loading, dialog
		// shown, task thread started with this activity.
		mDtRefreshLogdingTopRight.setLoading();
		showLoadingDialog();
		new Thread(new TradeMainActivity$QueryCancelOrderTask(this)).start();
	}

	/**
	 * 查询委托
	 * 
	 * @param startDate
	 *            开始时间
	 * @param endDate
	 *            结束时间
	 */
	final void runGetOrderDataThread(final String startDate, final String endDate) {
		// Dates are passed as the button text, in the pattern format.
		mDtRefreshLogdingTopRight.setLoading();
		showLoadingDialog();
		new Thread(new TradeMainActivity$QueryOrderTask(this, startDate, endDate)).start();

	}

	/**
	 * 成交查询
	 * 
	 * @param startDate
	 *            开始时间
	 * @param endDate
	 *            结束时间
	 */
	final void runGetTradeDataThread(final String startDate, final String endDate) {
		// Same order of steps as the other queries, for trades in the given range.
		mDtRefreshLogdingTopRight.setLoading();
		showLoadingDialog();
		new Thread(new TradeMainActivity$QueryTradeTask(this, startDate, endDate)).start();
	}

	/*
	 * 设置修改撤单选项值
	 */
	final void setCancelData(Order order) {
		
			// Copies a chosen pending order into the amend panel, with the price reformatted by
			// decimalFormat. Order side 1 shows SessionState.referenceRate, and any other side
			// shows exchangeRate.
			mTextViewUCGPMC.setText(order.item_name);
			mEditTextUCGPDM.setText(order.item_code);
			mEditTextUCMRJG.setText(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(order.order_price, 0), account));
			mEditTextUCMRSL.setText(order.order_qty);
			
			if("1".equals(order.order_side)){
				mTextViewUCCKHL.setText(SessionState.referenceRate);
			}else{
				mTextViewUCCKHL.setText(SessionState.exchangeRate);
			}
		
		// Setting orderSideUC here decides which branches the quantity helpers take for the amend
		// panel.
		orderSideUC = order.order_side;
		
	}

	protected void clearData() {
		
		// Resets only the active panel. Zeroing its lot size disables quantity steps and
		// fractions, and nulling stockList makes setBuyOrSaleData return without filling anything.
		// Buy and sell also move focus to their code field.
		if (orderSide.equals(BUY)) {
			buyLotSize = 0;
			stockList = null;
			mEditTextBuyGPDM.requestFocus();
			mEditTextBuyGPDM.setText("");
			mTextViewBuyGPMC.setText("");
			mEditTextBuyMRJG.setText("");
			mEditTextBuyMRSL.setText("");
			mTextViewBuyCKHL.setText("");
			mTextViewBuyHS.setText("");
			mTextViewBuyKMGS.setText("");

		} else if (orderSide.equals(SALE)) {
			saleLotSize = 0;
			stockList = null;
			mEditTextSellGPDM.requestFocus();
			mEditTextSellGPDM.setText("");
			mTextViewSellGPMC.setText("");
			mEditTextSellMRJG.setText("");
			mEditTextSellMRSL.setText("");
			mTextViewSellCKHL.setText("");
			mTextViewSellHS.setText("");
			mTextViewSellKMGS.setText("");
		}

		else if (orderSide.equals(UPDATA)) {
			updataLotSize = 0;
			stockList = null;
			mCancelOrderInfo = null;
			mEditTextUCGPDM.setText("");
			mTextViewUCGPMC.setText("");
			mEditTextUCMRJG.setText("");
			mEditTextUCMRSL.setText("");
			mTextViewUCCKHL.setText("");
		}

	}

	/**
	 * SAL when the JJP button of the active side is checked, otherwise SL. The amend panel gets an
	 * empty string, which is why ShowBuyDialog takes that type from the order instead.
	 */
	protected String getPriceType() {
		String type = "";
		if (BUY.equals(orderSide)) {
			type = RadioButtonBuyJJP.isChecked() ? "SAL" : "SL";

		} else if (SALE.equals(orderSide)) {
			type = RadioButtonSellJJP.isChecked() ? "SAL" : "SL";
		}

		return type;
	}

	/**
	 * Three handlers bound to this activity; mHandler receives message 12 from clickPriceUpdate.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new TradeMainActivity$MainHandler(this);
	Handler HandlerTrade = new TradeMainActivity$TradeHandler(this);
	/**
	 * When false, refershTimer creates a timer but schedules nothing on it.
	 */
	boolean activityIsVisable = true;
	@SuppressLint("HandlerLeak")
	Handler clickPriceHandler = new TradeMainActivity$ClickPriceHandler(this);
	Timer timer;

	/**
	 * Cancels any earlier timer first so only one schedule runs. On wifi, the first run and the
	 * period both equal the wifi rate in seconds. Otherwise the first run waits the rate and the
	 * period is twice it, so a rate of 5 gives 5 s, then every 10 s. A rate of 0 leaves the new
	 * timer empty.
	 */
	private void refershTimer() {
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		if ("wifi".equals(Utils.getNetType(this))) {
			if (mSharePreferenceUtil.getWifiRefreshRate() != 0&& activityIsVisable) {
				timer.schedule(new TradeMainActivity$MyTask(this), mSharePreferenceUtil.getWifiRefreshRate()* 1000,
						mSharePreferenceUtil.getWifiRefreshRate() * 1000);
			}

		} else {
			if (mSharePreferenceUtil.getRefreshRate() != 0&& activityIsVisable) {
				timer.schedule(new TradeMainActivity$MyTask(this), mSharePreferenceUtil.getRefreshRate() * 1000, mSharePreferenceUtil.getRefreshRate() * 2000);
			}
		}
	}
	
	
	/************************************* 模拟交易   获取数据  ****************************************/

	/**
	 * 获取交易的数据   
	 */
	final void getStockDataAndSetData(final String item_code){
		// Looks up one security on a TradeMainActivity$StockDataThread after flagging loading.
		// setBuyOrSaleData applies stockList to whichever panel orderSide names at the moment it
		// runs.
		mDtRefreshLogdingTopRight.setLoading();
		showLoadingDialog();
		new TradeMainActivity$StockDataThread(this, item_code).start();
	}
	
	/**
	 * Null means there is nothing for setBuyOrSaleData to apply.
	 */
	List<Map<String,Object>> stockList;

	/****************************************************** 输入框的焦点改变监听处理 *******************************************************/
	@Override
	public void onFocusChange(final View v, boolean hasFocus) {
		// Acts only when a field loses focus, the matching side's radio button is checked and the
		// needed fields are non-empty. Leaving the price field recomputes the maximum and fee;
		// leaving the quantity field recomputes only the fee.
		if (!hasFocus && mRadioButtonBuy.isChecked() && v.getId() == R.id.et_buy_gpdm && !mEditTextBuyGPDM.getText().toString().equals("")) {// 买入股票代码编辑框
			
			String stockCode_temp = TraderHelpUtil.formatStockCode(mEditTextBuyGPDM.getText().toString().replaceAll(" ", ""));
			// The formatted code is written back so later reads see the same form.
			mEditTextBuyGPDM.setText(stockCode_temp);
			// A formatted code of 00000 starts no lookup; it sets price 0.000 and quantity 0
			// instead.
			if (!stockCode_temp.equals("00000")) {
				
				getStockDataAndSetData(stockCode_temp);
			} else {
				mEditTextBuyMRJG.setText("0.000");
				mEditTextBuyMRSL.setText("0");
			}

		} else if (!hasFocus && mRadioButtonBuy.isChecked() && v.getId() == R.id.et_buy_jg
				&& !mEditTextBuyMRJG.getText().toString().equals("") && !mEditTextBuyGPDM.getText().toString().equals("")) {// 买入价格编辑框
			
			String buySaleNum = mEditTextBuyGPDM.getText().toString().replaceAll(" ", "");
			
			mTextViewBuyKMGS.setText(getCanSaleOrBuyQTY(buySaleNum));
			//实际费用填入
			mTextViewBuyHS.setText(getFeeCash());
		} else if (!hasFocus && mRadioButtonBuy.isChecked() && v.getId() == R.id.et_buy_mrsl && !mEditTextBuyMRJG.getText().toString().equals("") && !mEditTextBuyGPDM.getText().toString().equals("") // 买入数量编辑框
				&& !mEditTextBuyMRSL.getText().toString().equals("")) {

			mTextViewBuyHS.setText(getFeeCash());

		} else if (!hasFocus && mRadioButtonSell.isChecked() && v.getId() == R.id.et_sell_gpdm&& !mEditTextSellGPDM.getText().toString().equals("")) {// 卖出股票 代码
			
			String stockCode_temp = TraderHelpUtil.formatStockCode(mEditTextSellGPDM.getText().toString().replaceAll(" ", ""));
			mEditTextSellGPDM.setText(stockCode_temp);
			if (!stockCode_temp.equals("00000")) {
				
				getStockDataAndSetData(stockCode_temp);
			} else {
				mEditTextSellMRJG.setText("0.000");
				mEditTextSellMRSL.setText("0");
			}

		}

		else if (!hasFocus && mRadioButtonSell.isChecked() && v.getId() == R.id.et_sell_sell_jg

		&& !mEditTextSellMRJG.getText().toString().equals("") && !mEditTextSellGPDM.getText().toString().equals("")) {
			
			String buySaleNum = mEditTextSellGPDM.getText().toString().replaceAll(" ", "");
			mTextViewSellKMGS.setText(getCanSaleOrBuyQTY(buySaleNum));
			// 实际费用填入
			mTextViewSellHS.setText(getFeeCash());
			
		} else if (!hasFocus && mRadioButtonSell.isChecked() && v.getId() == R.id.et_sell_mcsl
				&& !mEditTextSellMRJG.getText().toString().equals("") && !mEditTextSellGPDM.getText().toString().equals("")
				&& !mEditTextSellMRSL.getText().toString().equals("")) {

			mTextViewSellHS.setText(getFeeCash());

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key event goes to the base class's backKeyDown.
		return backKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// A pending transition is applied only when both animation ids are set, then cleared so it
		// is used once. This happens before super.onPause.
		if (AnimCommon.in != 0 && AnimCommon.out != 0) {
			super.overridePendingTransition(AnimCommon.in, AnimCommon.out);
			AnimCommon.clear();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The broker key is set to TSCI on every resume, so CurrMarketCode becomes HK and the TSCI
		// branches of getFeeCash and getPrefixByMarketCode are eligible. The query for the current
		// page then reruns with the stored dates.
		TraderHelpUtil.currBrokerKey = "TSCI";
		if ("TSCI".equals(TraderHelpUtil.currBrokerKey)) {
			CurrMarketCode = "HK";
		}
		// 按当前页面刷新数据
		switch (currIndex) {
		case 0:
			queryBalanceAndHolding();
			break;
		case 2:
			runGetOrderDataThread(mOrderBeginDate, mOrderEndDate);
			break;
		case 3:
			runGetTradeDataThread(mTradeBeginDate, mTradeEndDate);
			break;
		default:
			break;
		}
	}

	/**
	 * Reselecting this tab does nothing.
	 */
	@Override
	public void onTabReselect() {
	}

	@SuppressWarnings("deprecation")
	private boolean checkBuyConditions() {
		// Checks the active panel before the confirmation dialog. Each failure shows a short toast
		// and returns false.
		if (orderSide.equals(BUY)) {
			String stockCode = mEditTextBuyGPDM.getText().toString().replaceAll(" ", "");
			String buyPrice = mEditTextBuyMRJG.getText().toString().replaceAll(" ", "");
			String buySaleNumStr = mEditTextBuyMRSL.getText().toString().replaceAll(" ", "");
			String ableBuyStr = mTextViewBuyKMGS.getText().toString().replaceAll(" ", "");
			
			// Code, price and quantity must be non-empty and parse to non-zero; text that doesn't
			// parse counts as 0 and is rejected.
			if(stockCode.equals("") ||  NumberUtil.getDouble(stockCode, 0)== 0||buyPrice.equals("")||
					NumberUtil.getDouble(buyPrice, 0)== 0|| buySaleNumStr.equals("") ||  NumberUtil.getDouble(buySaleNumStr, 0)== 0){
				Toast.makeText(this, res.getString(R.string.trade_down_input_err), Toast.LENGTH_SHORT).show();
				return false;
			}

			// The maximum must be non-zero and the quantity must not exceed it: 3500 against a
			// maximum of 3000 is rejected.
			if (NumberUtil.getInt(ableBuyStr, 0, 10) == 0
					|| NumberUtil.getInt(buySaleNumStr, 0, 10) > NumberUtil
							.getInt(ableBuyStr, 0, 10)) {
				Toast.makeText(this, res.getString(R.string.trade_down_sell_err), Toast.LENGTH_SHORT).show();
				return false;
			}

		} else if (orderSide.equals(SALE)) {
			String stockCode = mEditTextSellGPDM.getText().toString().replaceAll(" ", "");
			String buyPrice = mEditTextSellMRJG.getText().toString().replaceAll(" ", "");
			String buySaleNumStr = mEditTextSellMRSL.getText().toString().replaceAll(" ", "");
			String ableBuyStr = mTextViewSellKMGS.getText().toString().replaceAll(" ", "");
			if(stockCode.equals("") ||  NumberUtil.getDouble(stockCode, 0)== 0||buyPrice.equals("")||
					NumberUtil.getDouble(buyPrice, 0)== 0|| buySaleNumStr.equals("") ||  NumberUtil.getDouble(buySaleNumStr, 0)== 0){
				Toast.makeText(this, res.getString(R.string.trade_down_input_err), Toast.LENGTH_SHORT).show();
				return false;
			}

			if (NumberUtil.getInt(ableBuyStr, 0, 10) == 0
					|| NumberUtil.getInt(buySaleNumStr, 0, 10) > NumberUtil
							.getInt(ableBuyStr, 0, 10)) {
				Toast.makeText(this, res.getString(R.string.trade_down_sell_err), Toast.LENGTH_SHORT).show();
				return false;
			}

		} else if (orderSide.equals(UPDATA)) {
			// The amend panel is checked only for empty or zero input, with no maximum.
			String stockCode = mEditTextUCGPDM.getText().toString().replaceAll(" ", "");
			String buyPrice = mEditTextUCMRJG.getText().toString().replaceAll(" ", "");
			String buySaleNumStr = mEditTextUCMRSL.getText().toString().replaceAll(" ", "");
			
			if(stockCode.equals("") ||  NumberUtil.getDouble(stockCode, 0)== 0||buyPrice.equals("")||
					NumberUtil.getDouble(buyPrice, 0)== 0|| buySaleNumStr.equals("") ||  NumberUtil.getDouble(buySaleNumStr, 0)== 0){
				Toast.makeText(this, res.getString(R.string.trade_down_input_err), Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}
	
	private void closeKeyBoard(){
		// peekDecorView returns null before the window's decor exists, in which case there is no
		// keyboard to hide.
		View v = this.getWindow().peekDecorView();
		if (v != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
			
	}

	protected void setBuyOrSaleData() {
		
		// The indicators are cleared first so they stop even when there is nothing to apply.
		mDtRefreshLogdingTopRight.setLoaded();
		dismissLoadingDialog();
		
		if(stockList == null){
			return;
		}
		
		// Rows are applied in turn, so with several rows the last one wins. Missing or empty
		// values become empty strings.
		for (Map<String, Object> temp : stockList) {
			String stockName = ((temp.get("Name") != null&& !temp.get("Name").equals("")) ? temp.get("Name") : "").toString();
			String stockCode = ((temp.get("Code") != null&& !temp.get("Code").equals("")) ? temp.get("Code") : "").toString();
			// The first character of the code is dropped before the code is used as the holding
			// key. An empty Code makes substring(1) throw.
			stockCode = stockCode.substring(1);
			String lotSize = ((temp.get("LotSize") != null&& !temp.get("LotSize").equals("")) ? temp.get("LotSize") : "").toString();
			String now = ((temp.get("Now") != null&& !temp.get("Now").equals("")) ? temp.get("Now") : "").toString();
			String currency = ((temp.get("Currency") != null&& !temp.get("Currency").equals("")) ? temp.get("Currency") : "").toString();
			String sell1 = ((temp.get("Sell1") != null&& !temp.get("Sell1").equals("")) ? temp.get("Sell1") : "").toString();
			String buy1 = ((temp.get("Buy1") != null&& !temp.get("Buy1").equals("")) ? temp.get("Buy1") : "").toString();
			if (orderSide.equals(BUY)) {
				// The lot size is set before the maximum is computed, since getCanSaleOrBuyQTY
				// cuts to whole lots of it. The quantity starts at one lot and the price at Now.
				buyLotSize = 0;
				buyLotSize = NumberUtil.getInt(lotSize, 0, 10);
				
				mTextViewBuyGPMC.setText(stockName);
				mEditTextBuyMRJG.setText(now);
				mEditTextBuyMRSL.setText(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(lotSize, 0), 0));
				mTextViewBuyCKHL.setText(SessionState.exchangeRate);
				
				// 能够买入的数量 以及费用
				String buySaleNum =  getCanSaleOrBuyQTY(stockCode);
				mTextViewBuyKMGS.setText(buySaleNum);
				mTextViewBuyHS.setText(getFeeCash());
				
			} else if (orderSide.equals(SALE)) {
				saleLotSize = 0;
				saleLotSize = NumberUtil.getInt(lotSize, 0, 10);
				// Only the sell panel writes the shortened code back to its code field.
				mEditTextSellGPDM.setText(stockCode);
				mTextViewSellGPMC.setText(stockName);
				
				mEditTextSellMRJG.setText(now);
				mEditTextSellMRSL.setText(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(lotSize, 0), 0));
				// The sell panel shows SessionState.referenceRate, while the buy panel shows
				// exchangeRate.
				mTextViewSellCKHL.setText(SessionState.referenceRate);
				
				// 从持仓查询股票数量
				String buySaleNum = getCanSaleOrBuyQTY(stockCode); 
				
				mTextViewSellKMGS.setText(buySaleNum);
				// 实际费用填入
				mTextViewSellHS.setText(getFeeCash());
				
			}
			else if (orderSide.equals(UPDATA)) {
				// The amend panel takes only the lot size; its other fields come from
				// setCancelData.
				updataLotSize = 0;
				updataLotSize = NumberUtil.getInt(lotSize, 0, 10);
			}
		}
	}

	/**
	 * 根据所给持仓数字刷新对应卖出界面
	 */
	protected void setSellState(Holding holding) {
		// Clears the active panel and looks up the holding's code; the result fills whichever
		// panel orderSide names when it is applied.
		clearData();
		getStockDataAndSetData(holding.item_code);
		
	}

}
