/*
 * Runs a four-page trading screen: an account page with funds and positions, an order page with
 * buy, sell and modify-or-cancel panels, and two pages that list orders for a date range. Data is
 * fetched on worker threads, and most loaders first set the refresh view to loading and show the
 * loading dialog; onDataLoaded passes a finished load to mainHandler as message 10. The three
 * order panels share one set of fields, chiefly orderAction, marketCode, the lot sizes, bidPrice,
 * askPrice and buyingPower. A code lookup fills the lot size and prices in updateStockInfo, and
 * later input, filter or focus changes recompute the maximum quantity with calcOrderQuantity and
 * the estimated amount with calcFeeText or calcOrderAmount. Submitting runs validateOrderInput and
 * then shows a market-specific confirm dialog.
 */
package com.fennoto.fmx;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velverio.iqdii.comm.AnimCommon;
import com.velverio.iqdii.comm.MainTabActivity;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.constant.TraderHelpUtil.HqAccountType;
import com.velverio.iqdii.datamanager.QueryDataMgr;
import com.velverio.iqdii.datamanager.bean.CancelOrderRes;
import com.velverio.iqdii.socket.GlobalUtil;
import com.velverio.iqdii.socket.NumberUtil;
import com.velverio.iqdii.trade.TradeBaseActivity;
import com.velverio.iqdii.util.ResourcesUtil;
import com.velverio.iqdii.util.SharePreferenceUtil;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.DTRefreshLogding;
import com.velverio.iqdii.view.DTRefreshLogding.OnClick;
import com.velverio.iqdii.view.HVListView;
import com.velverio.iqdii.view.MyViewPager;
import com.fennoto.AmountInputView;
import com.fennoto.AppConfig;
import com.fennoto.CurrencyChangeListener;
import com.fennoto.CurrencyPickerPopup;
import com.fennoto.DatePickerPopup;
import com.fennoto.FilterListener;
import com.fennoto.FilterView;
import com.fennoto.InputChangeListener;
import com.fennoto.ListItem;
import com.fennoto.MarketPickerPopup;
import com.fennoto.OnIndexSelectedListener;
import com.fennoto.SelectListener;
import com.fennoto.SelectPopup;
import com.fennoto.StockCodeUtil;
import com.fennoto.StockSearchPopup;
import com.fennoto.fmx.net.ResponseFactory;
import com.fennoto.fmx.data.AccountFund;
import com.fennoto.fmx.data.OrderDetail;
import com.fennoto.fmx.data.OrderDetailListData;
import com.fennoto.fmx.data.OrderSummary;
import com.fennoto.fmx.data.OrderSummaryListData;
import com.fennoto.fmx.data.Position;
import com.fennoto.fmx.data.PositionListData;
import com.fennoto.fmx.data.SimpleResponse;
import com.fennoto.fmx.data.StockListData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The activity is the listener for focus, click, input, filter, popup-selection and refresh events
 * of the views it builds in onCreate, so all of those callbacks land in this one instance.
 * onCreate must have run before any of them fire, because every handler dereferences view fields
 * that onCreate assigns.
 */
public class FMXMainActivity extends TradeBaseActivity implements
		View.OnFocusChangeListener, OnClick, CurrencyChangeListener,
		InputChangeListener, SelectListener, FilterListener, OnIndexSelectedListener
{
	// =============================================
	// Layout
	// =============================================

	LayoutInflater inflater;

	/**
	 * Page order is fixed when onCreate adds the pages: 0 is the account page, 1 the order page, 2
	 * the history list and 3 the deal list. The same indexes are used by the tab clicks in onClick
	 * and by the tabIndex switches in onClickRefresh and onResume.
	 */
	private ArrayList<View> pageViews;
	MyViewPager viewPager;
	private FMXMainActivity$ViewPagerAdapter pagerAdapter;
	private View marketPage;
	private View orderPage;
	private View historyPage;
	private View dealPage;

	TextView tabMarketText;
	TextView tabOrderText;
	TextView tabHistoryText;
	TextView tabDealText;
	/**
	 * onCreate sets its width to quarterWidth, one quarter of the screen, so it covers exactly one
	 * of the four tab labels.
	 */
	ImageView tabIndicator;
	DTRefreshLogding refreshView;
	private Button myStockButton;
	private Button settingsButton;
	private View themeOverlayView;

	// screen metrics
	int lastTab;
	/**
	 * The screen width is divided by four with integer division and the other widths are multiples
	 * of that quarter. For a 1080-pixel screen the values are 270, 540, 810 and 1080; for a
	 * 1083-pixel screen fullWidth is 1080, not 1083.
	 */
	int quarterWidth;
	int halfWidth;
	int threeQuarterWidth;
	int fullWidth;
	/**
	 * Chooses what a refresh reloads: 0 and 1 reload positions, 2 reloads the history range
	 * through loadDeals and 3 reloads the deal range through loadDealRange. onResume sets it back
	 * to 0 when the launching intent has extras.
	 */
	int tabIndex;
	/**
	 * Set from the default display in onCreate; the pending-order popup is given half of this
	 * height.
	 */
	private int screenHeight;

	// =============================================
	// Market Page
	// =============================================

	private Button quitButton;
	private TextView accountText;
	private TextView accountTypeText;
	private TextView totalAssetsText;
	private TextView marketValueText;
	private TextView profitText;
	private TextView buyingPowerText;
	private TextView cashBalanceText;
	private TextView frozenFundsText;
	private TextView availableFundsText;
	private TextView purchasingPowerText;
	private TextView outstandingAmountText;
	private TextView buyPendingText;
	private TextView sellPendingText;
	private Button currencyButton;

	HVListView marketList;
	MarketListAdapter marketAdapter;

	private LinearLayout marketHeader;

	// =============================================
	// Buy Panel
	// =============================================

	LinearLayout buyPanel;
	RadioButton buyRadio;
	EditText buyCodeEdit;// 代码
	private TextView buyNameText;
	private RelativeLayout buyPriceLayout;
	/**
	 * Created in onCreate with the number 0, the same number that selects the buy branch in
	 * onInputChanged and that is given to the buy FilterView.
	 */
	AmountInputView buyPriceInput;
	/**
	 * Holds the text returned by calcOrderQuantity. That text is parsed back as the ceiling passed
	 * to buyQtyInput.setMaxQuantity, so it must stay a plain integer string.
	 */
	private TextView buyMaxQtyText;
	/**
	 * Shows buyLotSize through NumberUtil.volumeFormat once updateStockInfo has applied a lookup.
	 */
	private TextView buyLotText;// 每手数量
	private RelativeLayout buyQtyLayout;
	AmountInputView buyQtyInput;
	TextView buyFeeText;// 预计费用
	private Button buySubmitButton;// 买入
	private Button buyResetButton;// 重置
	Button buySearchButton;
	private Button buyPriceUnitButton;
	private Button buyQtyUnitButton;
	private Button buyPriceTypeSelectButton;
	Button buyPriceTypeButton;
	Button buyMarketButton;
	private LinearLayout buyFilterContainer;
	private FilterView buyFilterView;

	// =============================================
	// Sell Panel
	// =============================================

	LinearLayout sellPanel;
	RadioButton sellRadio;
	EditText sellCodeEdit;
	private TextView sellNameText;
	private LinearLayout sellFilterContainer;
	private FilterView sellFilterView;
	private RelativeLayout sellPriceLayout;
	AmountInputView sellPriceInput;
	private RelativeLayout sellQtyLayout;
	AmountInputView sellQtyInput;
	private TextView sellMaxQtyText;
	private TextView sellLotText;
	private Button sellQtyUnitButton;
	private Button sellPriceUnitButton;
	TextView sellFeeText;
	private Button sellSubmitButton;
	private Button sellResetButton;
	private Button sellPriceTypeSelectButton;
	private Button sellPriceTypeButton;
	Button sellSearchButton;
	Button sellMarketButton;

	// =============================================
	// Confirm dialogs
	// =============================================

	HkOrderDialog hkOrderDialog;
	UsOrderDialog usOrderDialog;
	OrderConfirmDialog cnOrderDialog;

	// =============================================
	// Update Panel
	// =============================================

	LinearLayout updatePanel;
	RadioButton updateRadio;
	EditText updateCodeEdit;
	TextView updateNameText;
	private LinearLayout updateFilterContainer;
	private FilterView updateFilterView;
	private RelativeLayout updatePriceLayout;
	AmountInputView updatePriceInput;
	private RelativeLayout updateQtyLayout;
	AmountInputView updateQtyInput;
	private Button updateSubmitButton;
	private Button cancelOrderButton;
	/**
	 * Shows the result of calcOrderAmount for the order being modified, or "--" while the auction
	 * price type "A" is selected.
	 */
	TextView updateAmountText;// 更新面板amount
	private Button pendingOrderButton;
	Button updatePriceTypeButton;
	private Button updatePriceTypeSelectButton;
	Button updateMarketButton;
	private Button updateQtyUnitButton;
	private Button updatePriceUnitButton;

	/**
	 * Inflated once in onCreate and reused by every pending-order popup, so its buttons get new
	 * click listeners each time the popup opens.
	 */
	private View popupView;
	private ListView popupOrderList;
	PopupMarketAdapter popupAdapter;
	private Button popupConfirmButton;

	// =============================================
	// History Page
	// =============================================

	private Button historyQueryButton;
	Button historyStartDateButton;
	Button historyEndDateButton;
	private ListView historyList;
	HistoryAdapter historyAdapter;

	// =============================================
	// Deal Page
	// =============================================

	private Button dealQueryButton;
	Button dealStartDateButton;
	Button dealEndDateButton;
	private ListView dealList;
	DealAdapter dealAdapter;

	// =============================================
	// Data
	// =============================================

	String orderSideCode;                         // 修改的委托方向
	/**
	 * initialPriceText and initialLotText are snapshots taken by selectMarketFromOrder with the
	 * same formatting as the update inputs, so validateOrderInput can refuse a modification whose
	 * price and quantity strings are both unchanged.
	 */
	String initialPriceText;
	String initialLotText;
	OrderDetailListData orderDetailPrimary;
	OrderDetailListData orderDetailSecondary;
	OrderSummaryListData accountPrimary;
	OrderSummaryListData accountSecondary;
	CancelOrderRes cancelOrderResult;
	SimpleResponse pendingOrder;
	/**
	 * Filled with the quote rows of a code lookup and read by updateStockInfo. resetOrderForm sets
	 * it to null so a stale quote is not applied to a new code.
	 */
	List<Map<String, Object>> stockInfoList;
	String lastCode;
	private double bidPrice;// 买一价
	private double askPrice;// 卖一价
	private String currencyCode;
	SharePreferenceUtil preferenceUtil;
	/**
	 * showQuote and onIndexSelected read only its first item, and they do nothing unless items is
	 * non-empty.
	 */
	StockListData quoteData;
	/**
	 * showQuote sums the market value and profit of its positions into the account totals; while
	 * it is null both totals are 0.
	 */
	PositionListData dealData;
	ResponseFactory dataHolder;
	/**
	 * The sell-side quantity ceiling for a modification. When the order's side is "2",
	 * updateStockInfo adds to it the pending order's value expressed in shares, and
	 * onFilterChanged cuts any decimal tail before using it.
	 */
	String convertedQuantity;

	private final int STATE_IDLE = 0;
	private final int STATE_LOADING = 1;
	private final int STATE_LOADED = 2;
	/**
	 * Set by onDataLoaded to the code that the last load was for.
	 */
	String lastLoadedCode = "";
	/**
	 * calcOrderQuantity searches it by stockCode to size sell orders; a code not in the list
	 * yields a maximum of "0".
	 */
	List<Position> positionList = new ArrayList<>();
	/**
	 * The four action strings are compared by value throughout, and the fee code also compares
	 * against the literal "SALE", so changing the text of actionSale would make the sale-only fees
	 * stop applying.
	 */
	String actionUpdate = "UPDATA";
	String actionBuy = "BUY";
	String actionSale = "SALE";
	String actionCancel = "CANCLE";
	/**
	 * Selects which panel the shared methods act on. The radio buttons set it to BUY, SALE or
	 * UPDATA; the modify and cancel buttons set it to UPDATA or CANCLE just before validation.
	 */
	String orderAction = actionBuy;
	/**
	 * Number of decimals used when formatting prices and estimated amounts, so a value of 1234.5
	 * is shown as "1234.500".
	 */
	int decimalDigits = 3;
	/**
	 * The smaller of available funds and purchasing power, divided by the selected exchange rate,
	 * as stored by showQuote. It stays 0 until a quote has been shown, so until then every
	 * affordability search in calcOrderQuantity returns "0".
	 */
	private double buyingPower = 0.0;
	/**
	 * One of the codes parsed from the market array. onMarketChanged and selectMarketFromOrder
	 * change it, and every fee, quantity and validation branch keys on it.
	 */
	public String marketCode = "HKG";
	/**
	 * A lot size of 0 means no lookup has been applied yet: quantityRound then returns "0",
	 * calcOrderQuantity falls back to a lot of 1 in most branches, and validateOrderInput rejects
	 * HKG orders.
	 */
	private int buyLotSize = 0;
	/**
	 * Starts as "E"; onMarketChanged replaces the three price types with the first entry that
	 * buildPriceTypes returns for the new market.
	 */
	String buyPriceType = "E";
	private int sellLotSize = 0;
	String sellPriceType = "E";
	private int updateLotSize = 0;
	String updatePriceType = "E";                 // 修改的下单方式
	/**
	 * A new PopupWindow is created on every press of the pending-order button; this field keeps
	 * only the latest one.
	 */
	PopupWindow popupWindow = null;
	List<OrderDetail> orderDetailList = new ArrayList<>();
	/**
	 * Null means the pending-order list has never been requested. The first click on the update
	 * radio allocates it and starts loadOrderList; later clicks skip the load.
	 */
	List<OrderDetail> pendingOrderList = null;
	/**
	 * The order chosen for modification. resetOrderForm clears it, and showConfirmDialog reads its
	 * side when the action is UPDATA, so a modification must be confirmed with an order selected.
	 */
	OrderDetail updateOrder = null;
	/**
	 * The date fields hold yyyy-MM-dd strings copied from the date buttons and are passed as-is to
	 * the loaders.
	 */
	String historyStartDate = "";
	String historyEndDate = "";
	List<OrderSummary> tradeRecords = new ArrayList<>();
	String dealStartDate = "";
	String dealEndDate = "";
	String datePattern = "yyyy-MM-dd";
	/**
	 * onDataLoaded sends it message 10, with the tab index under the key "id". Created during
	 * field initialisation, it is bound to the thread that builds the activity.
	 */
	@SuppressLint("HandlerLeak")
	Handler mainHandler = new FMXMainHandler(this);
	/**
	 * marketNames and marketCodes are parallel lists built from "code:name" entries, so index i of
	 * one matches index i of the other; currencyNames and currencyCodes are paired the same way.
	 */
	List<String> marketNames = null;
	List<String> marketCodes = null;
	List<String> currencyNames = null;
	List<String> currencyCodes = null;
	@SuppressLint("HandlerLeak")
	Handler quoteHandler = new MainHandler(this);
	private boolean firstResume = true;
	private int selectedPage = 0;
	/**
	 * Index into currencyNames and currencyCodes; getExchangeRate(currencyIndex) provides the
	 * divisor that showQuote applies to every amount.
	 */
	int currencyIndex = 0;
	int marketIndex = 0;

	// ========================================
	// Utilities
	// ========================================

	static void showErrorToast(FMXMainActivity activity)
	{
		// Static so that helper classes which hold only the activity can show the common
		// query-failure toast.
		Utils.showTostCenter(activity, ResourcesUtil.getString(activity, R.string.query_fail));
	}

	/**
	 * Goes through the decimal string of each number so that, for example, 1.255 becomes exactly
	 * 1255.0 rather than a binary value close to it. The price checks then test the tick grid with
	 * %: with a step of 0.01, 1.25 gives 1250 % 10 = 0 and passes, while 1.255 gives 1255 % 10 = 5
	 * and fails.
	 */
	private static double toThousandths(double price)
	{
		return new BigDecimal(Double.toString(price)).multiply(new BigDecimal(Double.toString(1000.0D))).doubleValue();
	}

	/**
	 * CN buy cost: trade value plus the larger of the percentage commission and its minimum, plus
	 * the transfer, handling and regulatory rates as percentages of the value, plus a flat 2. The
	 * *1000/1000 pairs leave the value unchanged apart from floating rounding. Example: price 10,
	 * qty 100 gives base 1000; with a commission rate of 0.03 and a minimum of 5 the commission is
	 * 5, and with the other rates at 0 the total is 1000 + 5 + 2 = 1007.
	 */
	private static double calcBuyTotal(double price, double qty)
	{
		double base = price * qty;
		double m = NumberUtil.getDouble(AppConfig.FeeSettings.cnCommissionRate, 0.0D);
		double n = NumberUtil.getDouble(AppConfig.FeeSettings.cnMinCommission, 0.0D);
		double o = m * base / 100.0D;
		return (!(o < n) ? o : n)
				+ NumberUtil.getDouble(AppConfig.FeeSettings.cnTransferFeeRate, 0.0D) * base * 1000.0D / 1000.0D / 100.0D
				+ NumberUtil.getDouble(AppConfig.FeeSettings.cnHandlingFeeRate, 0.0D) * base * 1000.0D / 1000.0D / 100.0D
				+ NumberUtil.getDouble(AppConfig.FeeSettings.cnRegulatoryFeeRate, 0.0D) * base * 1000.0D / 1000.0D / 100.0D
				+ 2.0D + base;
	}

	/**
	 * Divides qty by n with integer division, then rounds down to a whole number of lots. The lot
	 * size is chosen by t: BUY uses buyLotSize, SALE uses sellLotSize, and the order sides "1" and
	 * "2" use updateLotSize. Example: qty 2300, n 3, lot 100 gives 766, rounded down to 700. It
	 * returns "0" for a zero qty or n, a zero lot size, or any other t.
	 */
	private String quantityRound(int qty, int n, String t)
	{
		String ret = "0";
		if (qty != 0 && n != 0)
		{
			int mod = qty / n;
			if (t.equals(actionBuy))
			{
				if (buyLotSize == 0)
					ret = "0";
				else if (mod % buyLotSize == 0)
					ret = "" + mod;
				else
					ret = "" + mod / buyLotSize * buyLotSize;
			} else if (t.equals(actionSale))
			{
				if (sellLotSize == 0)
					ret = "0";
				else if (mod % sellLotSize == 0)
					ret = "" + mod;
				else
					ret = "" + mod / sellLotSize * sellLotSize;
			} else if (t.equals("1") || t.equals("2"))
				if (updateLotSize == 0)
					ret = "0";
				else if (mod % updateLotSize == 0)
					ret = "" + mod;
				else
					ret = "" + mod / updateLotSize * updateLotSize;
		}
		return ret;
	}

	/**
	 * Turns a fraction label from the filter view into a quantity: "1" is one lot, "1/4", "1/3"
	 * and "1/2" go through quantityRound, "alll" is the whole qty and any other label gives "".
	 * Example: qty 2000, lot 500, "1/3" gives 666, rounded down to 500. A qty of 0 gives "0"
	 * before any label is checked.
	 */
	private String quantityForRatio(int qty, String frac)
	{
		if (qty == 0)
			return "0";
		if (orderAction.equals(actionBuy))
		{
			if ("1".equals(frac))
				return "" + buyLotSize;
			if ("1/4".equals(frac))
				return quantityRound(qty, 4, orderAction);
			if ("1/3".equals(frac))
				return quantityRound(qty, 3, orderAction);
			if ("1/2".equals(frac))
				return quantityRound(qty, 2, orderAction);
			if ("alll".equals(frac))
				return new StringBuilder(String.valueOf(qty)).toString();
			return "";
		}
		if (orderAction.equals(actionSale))
		{
			if ("1".equals(frac))
				return "" + sellLotSize;
			if ("1/4".equals(frac))
				return quantityRound(qty, 4, orderAction);
			if ("1/3".equals(frac))
				return quantityRound(qty, 3, orderAction);
			if ("1/2".equals(frac))
				return quantityRound(qty, 2, orderAction);
			if ("alll".equals(frac))
				return new StringBuilder(String.valueOf(qty)).toString();
			return "";
		}
		// Reached only for the UPDATA and CANCLE actions, where the side of the selected order
		// chooses the branch.
		if (this.orderSideCode.equals("1"))
		{
			if ("1".equals(frac))
				return "" + updateLotSize;
			if ("1/4".equals(frac))
				return quantityRound(qty, 4, orderSideCode);
			if ("1/3".equals(frac))
				return quantityRound(qty, 3, orderSideCode);
			if ("1/2".equals(frac))
				return quantityRound(qty, 2, orderSideCode);
			if ("alll".equals(frac))
				return new StringBuilder(String.valueOf(qty)).toString();
			return "";
		}

		if (this.orderSideCode.equals("2"))
		{
			if ("1".equals(frac))
				return "" + updateLotSize;
			if ("1/4".equals(frac))
				return quantityRound(qty, 4, orderSideCode);
			if ("1/3".equals(frac))
				return quantityRound(qty, 3, orderSideCode);
			if ("1/2".equals(frac))
				return quantityRound(qty, 2, orderSideCode);
			if ("alll".equals(frac))
				return new StringBuilder(String.valueOf(qty)).toString();
			return "";
		}

		return "";
	}

	/**
	 * Estimated total for the modify panel, read from the update inputs. With no order it is price
	 * times quantity. For side "1" the market's fees are added to that value, as for a buy; for
	 * every other side they are subtracted, as for a sale. The result is formatted to
	 * decimalDigits.
	 */
	private String calcOrderAmount(OrderDetail order)
	{
		String priceText = updatePriceInput.getValue();
		String qtyText = updateQtyInput.getValue();
		double price = NumberUtil.getDouble(priceText, 0.0D);
		double base = NumberUtil.getDouble(qtyText, 0.0D) * price;
		String ret;
		if (order == null)
		{
			ret = TraderHelpUtil.decimalFormat(base, decimalDigits);
		} else
		{
			double total;
			if (order.side.equals("1"))
			{
				if (marketCode.equals("HKG"))
				{
					// HK commission is the larger of rate percent of the value and
					// hkMinCommission. The levy (per thousand) and the trading fee (per cent) are
					// each rounded to 3 decimals through decimalFormat and parsed back before
					// being added.
					double k = NumberUtil.getDouble(AppConfig.FeeSettings.hkCommissionRate, 0.0D);
					double m = NumberUtil.getDouble(AppConfig.FeeSettings.hkMinCommission, 0.0D);
					double r = (base * k / 100.0D > m ? k * base / 100.0D + base : base + m)
							+ NumberUtil.getDouble(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(AppConfig.FeeSettings.hkLevyRate,
							0.0D) * base / 1000.0D, 3), 0.0D)
							+ NumberUtil.getDouble(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(AppConfig.FeeSettings.hkTradingFeeRate,
							0.0D) * base / 100.0D, 3), 0.0D);
					// Settlement is held between the minimum and maximum fee: a raw charge above
					// the maximum uses the maximum, one below the minimum uses the minimum,
					// otherwise the raw charge rounded to 3 decimals.
					double settlementRate = NumberUtil.getDouble(AppConfig.FeeSettings.hkSettlementRate, 0.0D);
					double s = NumberUtil.getDouble(AppConfig.FeeSettings.hkMaxSettlementFee, 0.0D);
					double t = NumberUtil.getDouble(AppConfig.FeeSettings.hkMinSettlementFee, 0.0D);
					double withSettlement;
					if (base * settlementRate / 100.0D > s)
						withSettlement = r + s;
					else if (base * settlementRate / 100.0D < t)
						withSettlement = r + t;
					else
						withSettlement = r + NumberUtil.getDouble(TraderHelpUtil.decimalFormat(settlementRate * base / 100.0D, 3), 0.0D);
					// Stamp duty below the minimum is charged at the minimum; otherwise any
					// fraction is rounded up to a whole unit, so 50.5 becomes 51 while 50.0 stays
					// 50. The fixed fee is added last.
					double stampDutyRate = NumberUtil.getDouble(AppConfig.FeeSettings.hkStampDutyRate, 0.0D);
					double u = NumberUtil.getDouble(AppConfig.FeeSettings.hkMinStampDuty, 0.0D);
					total = (base * stampDutyRate / 100.0D < u ? withSettlement + u
							: (int) (base * stampDutyRate / 100.0D) < base * stampDutyRate / 100.0D
							? withSettlement + ((int) (base * stampDutyRate / 100.0D) + 1)
							: withSettlement + base * stampDutyRate / 100.0D)
							+ NumberUtil.getDouble(AppConfig.FeeSettings.hkFixedFee, 0.0D);
				} else if (!marketCode.equals("USA") && !marketCode.equals("US"))
				{
					// The CN buy total follows calcBuyTotal's shape, except that the handling fee
					// has no *1000/1000 pair; the flat 2 is added at the end.
					double m = NumberUtil.getDouble(AppConfig.FeeSettings.cnCommissionRate, 0.0D);
					double n = NumberUtil.getDouble(AppConfig.FeeSettings.cnMinCommission, 0.0D);
					double p = (base * m / 100.0D > n ? m * base / 100.0D + base : base + n)
							+ NumberUtil.getDouble(AppConfig.FeeSettings.cnTransferFeeRate, 0.0D) * base * 1000.0D / 1000.0D / 100.0D
							+ NumberUtil.getDouble(AppConfig.FeeSettings.cnHandlingFeeRate, 0.0D) * base / 100.0D
							+ base * NumberUtil.getDouble(AppConfig.FeeSettings.cnRegulatoryFeeRate, 0.0D) * 1000.0D / 1000.0D / 100.0D;
					"SALE".equals(orderAction);
					total = p + 2.0D;
				} else
				{
					// US commission and clearing are per-share charges on the quantity, not on the
					// trade value, each with its own minimum. Example: 300 shares at a rate of 0.5
					// gives 1.5, which is used only if it exceeds usMinCommission.
					double c = NumberUtil.getDouble(AppConfig.FeeSettings.usCommissionRate, 0.0D);
					double o;
					if (NumberUtil.getDouble(qtyText, 0.0D) * 1.0D * c / 100.0D > NumberUtil.getDouble(AppConfig.FeeSettings.usMinCommission, 0.0D))
						o = c * (NumberUtil.getDouble(qtyText, 0.0D) * 1.0D) / 100.0D + base;
					else
						o = NumberUtil.getDouble(AppConfig.FeeSettings.usMinCommission, 0.0D) + base;
					double d = NumberUtil.getDouble(AppConfig.FeeSettings.usClearingRate, 0.0D);
					double withClearing = NumberUtil.getDouble(qtyText, 0.0D) * 1.0D * d / 100.0D
							> NumberUtil.getDouble(AppConfig.FeeSettings.usMinClearingFee, 0.0D)
							? o + d * (NumberUtil.getDouble(qtyText, 0.0D) * 1.0D) / 100.0D
							: o + NumberUtil.getDouble(AppConfig.FeeSettings.usMinClearingFee, 0.0D);
					double e = NumberUtil.getDouble(AppConfig.FeeSettings.usNyseFeeRate, 0.0D);
					double nyseCharge;
					// Charge from usNyseFeeRate on the quantity per ten thousand. setScale(1, 0)
					// uses BigDecimal rounding mode 0, ROUND_UP, so 0.12 becomes 0.2; below
					// usMinNyseFee the minimum is used.
					if (NumberUtil.getDouble(qtyText, 0.0D) * e / 10000.0D > NumberUtil.getDouble(AppConfig.FeeSettings.usMinNyseFee, 0.0D))
						nyseCharge = new BigDecimal(e * NumberUtil.getDouble(qtyText, 0.0D) / 10000.0D).setScale(1, 0).doubleValue() + 0.0D;
					else
						nyseCharge = 0.0D + NumberUtil.getDouble(AppConfig.FeeSettings.usMinNyseFee, 0.0D);
					double f = NumberUtil.getDouble(AppConfig.FeeSettings.usFinraPassFeeRate, 0.0D);
					double otherFees = (NumberUtil.getDouble(qtyText, 0.0D) * f / 100.0D
							> NumberUtil.getDouble(AppConfig.FeeSettings.usMinFinraPassFee, 0.0D)
							? nyseCharge + new BigDecimal(f * NumberUtil.getDouble(qtyText, 0.0D) / 100.0D).setScale(1, 0).doubleValue()
							: nyseCharge + NumberUtil.getDouble(AppConfig.FeeSettings.usMinFinraPassFee, 0.0D))
							+ NumberUtil.getDouble(AppConfig.FeeSettings.usSystemFee, 0.0D);
					// A sale also pays usTransactionFeeRate on the trade value (per ten thousand)
					// plus usFinraTafRate per share, with that per-share part capped at
					// usMaxFinraTaf.
					if ("SALE".equals(orderAction))
					{
						double withTransactionFee = otherFees + NumberUtil.getDouble(priceText, 0.0D) * NumberUtil.getDouble(qtyText, 0.0D)
								* NumberUtil.getDouble(AppConfig.FeeSettings.usTransactionFeeRate, 0.0D) / 10000.0D;
						double aSale = NumberUtil.getDouble(AppConfig.FeeSettings.usFinraTafRate, 0.0D);
						if (NumberUtil.getDouble(qtyText, 0.0D) * aSale / 100.0D < NumberUtil.getDouble(AppConfig.FeeSettings.usMaxFinraTaf, 0.0D))
							otherFees = withTransactionFee + NumberUtil.getDouble(qtyText, 0.0D) * aSale / 100.0D;
						else
							otherFees = withTransactionFee + NumberUtil.getDouble(AppConfig.FeeSettings.usMaxFinraTaf, 0.0D);
					}
					total = withClearing + otherFees;
				}
			} else if (marketCode.equals("HKG"))
			{
				double k = NumberUtil.getDouble(AppConfig.FeeSettings.hkCommissionRate, 0.0D);
				double m = NumberUtil.getDouble(AppConfig.FeeSettings.hkMinCommission, 0.0D);
				double r = (base * k / 100.0D > m ? base - k * base / 100.0D : base - m)
						- NumberUtil.getDouble(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(AppConfig.FeeSettings.hkLevyRate, 0.0D)
						* base / 1000.0D, 3), 0.0D)
						- NumberUtil.getDouble(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(AppConfig.FeeSettings.hkTradingFeeRate, 0.0D)
						* base / 100.0D, 3), 0.0D);
				double settlementRate = NumberUtil.getDouble(AppConfig.FeeSettings.hkSettlementRate, 0.0D);
				double s = NumberUtil.getDouble(AppConfig.FeeSettings.hkMaxSettlementFee, 0.0D);
				double t = NumberUtil.getDouble(AppConfig.FeeSettings.hkMinSettlementFee, 0.0D);
				double withSettlement;
				if (base * settlementRate / 100.0D > s)
					withSettlement = r - s;
				else if (base * settlementRate / 100.0D < t)
					withSettlement = r - t;
				else
					withSettlement = r - NumberUtil.getDouble(TraderHelpUtil.decimalFormat(settlementRate * base / 100.0D, 3), 0.0D);
				double stampDutyRate = NumberUtil.getDouble(AppConfig.FeeSettings.hkStampDutyRate, 0.0D);
				double u = NumberUtil.getDouble(AppConfig.FeeSettings.hkMinStampDuty, 0.0D);
				total = (base * stampDutyRate / 100.0D < u ? withSettlement - u
						: (int) (base * stampDutyRate / 100.0D) < base * stampDutyRate / 100.0D
						? withSettlement - ((int) (base * stampDutyRate / 100.0D) + 1)
						: withSettlement - base * stampDutyRate / 100.0D)
						- NumberUtil.getDouble(AppConfig.FeeSettings.hkFixedFee, 0.0D);
			} else if (!marketCode.equals("USA") && !marketCode.equals("US"))
			{
				double m = NumberUtil.getDouble(AppConfig.FeeSettings.cnCommissionRate, 0.0D);
				double n = NumberUtil.getDouble(AppConfig.FeeSettings.cnMinCommission, 0.0D);
				double p = (base * m / 100.0D > n ? base - m * base / 100.0D : base - n)
						- NumberUtil.getDouble(AppConfig.FeeSettings.cnTransferFeeRate, 0.0D) * base * 1000.0D / 1000.0D / 100.0D
						- NumberUtil.getDouble(AppConfig.FeeSettings.cnHandlingFeeRate, 0.0D) * base / 100.0D
						- NumberUtil.getDouble(AppConfig.FeeSettings.cnRegulatoryFeeRate, 0.0D) * base * 1000.0D / 1000.0D / 100.0D;
				// The extra 0.1 percent of the value is subtracted only when orderAction is SALE;
				// the flat 2 is subtracted in every case.
				total = ("SALE".equals(orderAction) ? p - base * 0.1D / 100.0D : p) - 2.0D;
			} else
			{
				double c = NumberUtil.getDouble(AppConfig.FeeSettings.usCommissionRate, 0.0D);
				double o;
				if (NumberUtil.getDouble(qtyText, 0.0D) * 1.0D * c / 100.0D > NumberUtil.getDouble(AppConfig.FeeSettings.usMinCommission, 0.0D))
					o = base - c * (NumberUtil.getDouble(qtyText, 0.0D) * 1.0D) / 100.0D;
				else
					o = base - NumberUtil.getDouble(AppConfig.FeeSettings.usMinCommission, 0.0D);
				double d = NumberUtil.getDouble(AppConfig.FeeSettings.usClearingRate, 0.0D);
				double withClearing = NumberUtil.getDouble(qtyText, 0.0D) * 1.0D * d / 100.0D
						> NumberUtil.getDouble(AppConfig.FeeSettings.usMinClearingFee, 0.0D)
						? o - d * (NumberUtil.getDouble(qtyText, 0.0D) * 1.0D) / 100.0D
						: o - NumberUtil.getDouble(AppConfig.FeeSettings.usMinClearingFee, 0.0D);
				double e = NumberUtil.getDouble(AppConfig.FeeSettings.usNyseFeeRate, 0.0D);
				double nyseCharge;
				if (NumberUtil.getDouble(qtyText, 0.0D) * e / 10000.0D > NumberUtil.getDouble(AppConfig.FeeSettings.usMinNyseFee, 0.0D))
					nyseCharge = new BigDecimal(e * NumberUtil.getDouble(qtyText, 0.0D) / 10000.0D).setScale(1, 0).doubleValue() + 0.0D;
				else
					nyseCharge = 0.0D + NumberUtil.getDouble(AppConfig.FeeSettings.usMinNyseFee, 0.0D);
				double f = NumberUtil.getDouble(AppConfig.FeeSettings.usFinraPassFeeRate, 0.0D);
				double otherFees = (NumberUtil.getDouble(qtyText, 0.0D) * f / 100.0D > NumberUtil.getDouble(AppConfig.FeeSettings.usMinFinraPassFee, 0.0D)
						? nyseCharge + new BigDecimal(f * NumberUtil.getDouble(qtyText, 0.0D) / 100.0D).setScale(1, 0).doubleValue()
						: nyseCharge + NumberUtil.getDouble(AppConfig.FeeSettings.usMinFinraPassFee, 0.0D))
						+ NumberUtil.getDouble(AppConfig.FeeSettings.usSystemFee, 0.0D);
				if ("SALE".equals(orderAction))
				{
					double withTransactionFee = otherFees + NumberUtil.getDouble(priceText, 0.0D) * NumberUtil.getDouble(qtyText, 0.0D)
							* NumberUtil.getDouble(AppConfig.FeeSettings.usTransactionFeeRate, 0.0D) / 10000.0D;
					double aSale = NumberUtil.getDouble(AppConfig.FeeSettings.usFinraTafRate, 0.0D);
					if (NumberUtil.getDouble(qtyText, 0.0D) * aSale / 100.0D < NumberUtil.getDouble(AppConfig.FeeSettings.usMaxFinraTaf, 0.0D))
						otherFees = withTransactionFee + NumberUtil.getDouble(qtyText, 0.0D) * aSale / 100.0D;
					else
						otherFees = withTransactionFee + NumberUtil.getDouble(AppConfig.FeeSettings.usMaxFinraTaf, 0.0D);
				}
				// US sale proceeds: the commission and clearing are already deducted in
				// withClearing, and the remaining fees are subtracted here.
				total = withClearing - otherFees;
			}
			ret = TraderHelpUtil.decimalFormat(total, decimalDigits);
		}
		return ret;
	}

	/**
	 * Maps a market code to a one-letter market type, or "" for an unknown code. The broker-key
	 * test comes first, so with currBrokerKey "TSCI" the codes SZ, SH and CN map to "X"; with any
	 * other key "SZ" maps to "A" and "SH" to "B".
	 */
	static String marketTypeCode(String marketCode)
	{
		String ret = "";
		if ((TraderHelpUtil.currBrokerKey.equals("TSCI")) &&
				((marketCode.equals("SZ")) || (marketCode.equals("SH")) || (marketCode.equals("CN"))))
		{
			ret = "X"; } else if ((marketCode.equals("HKG")) || (marketCode.equals("HK")))
				ret = "E"; else if ((marketCode.equals("SZB")) || (marketCode.equals("SZA")) || (marketCode.equals("SZ")))
					ret = "A"; else if ((marketCode.equals("CNY")) || (marketCode.equals("SHB")) || (marketCode.equals("SHA")) || (marketCode.equals("SH")))
						ret = "B"; else if ((marketCode.equals("USA")) || (marketCode.equals("US")))
							ret = "N";
		return ret; }

	/**
	 * Puts the caret after value, which must be the text just written into the field;
	 * EditText.setSelection throws if the index is past the end of the current text.
	 */
	private static void moveCursorToEnd(EditText text, String value)
	{
		if (value != null && text != null)
		{
			text.setSelection(value.length());
		}
	}

	/**
	 * Builds the currency lists once, guarded by the null check, from "code:name" entries split at
	 * the first colon. Every entry must contain a colon, because indexOf returns -1 otherwise and
	 * subSequence(0, -1) throws.
	 */
	static void initCurrencyLists(FMXMainActivity activity)
	{
		if (activity.currencyNames == null)
		{
			activity.currencyNames = new ArrayList<>();
			activity.currencyCodes = new ArrayList<>();
			String[] stringArray = activity.res.getStringArray(R.array.fmx_trade_currency_type_list);
			for (int i = 0; i < stringArray.length; i++)
			{
				// each entry is "code:name"
				String entry = "" + stringArray[i];
				activity.currencyCodes.add((String) entry.subSequence(0, entry.indexOf(":")));
				activity.currencyNames.add((String) entry.subSequence(entry.indexOf(":") + 1, entry.length()));
			}
			return;
		}
	}

	/** Blanks the account figures before a new funds record is shown. */
	static void resetQuotePanel(FMXMainActivity activity)
	{
		// Every listed view is dereferenced, so this may only run after onCreate has assigned
		// them.
		TextView[] views = { activity.accountText, activity.accountTypeText, activity.totalAssetsText, activity.marketValueText,
				activity.profitText, activity.buyingPowerText, activity.cashBalanceText, activity.frozenFundsText,
				activity.availableFundsText, activity.purchasingPowerText, activity.outstandingAmountText, activity.buyPendingText,
				activity.sellPendingText };
		for (TextView view : views)
			view.setText("");
	}

	/** Reloads the data of the tab on show, as the refresh button does. */
	static void refreshData(FMXMainActivity activity)
	{
		activity.onClickRefresh();
	}

	/**
	 * showQuoteFor, loadDealsFor and loadQuoteFor are static bridges that let other classes reach
	 * the private methods when they hold only the activity.
	 */
	static void showQuoteFor(FMXMainActivity activity, AccountFund fund, double exchangeRate)
	{
		activity.showQuote(fund, exchangeRate);
	}

	static void loadDealsFor(FMXMainActivity activity, String startDate, String endDate)
	{
		activity.loadDeals(startDate, endDate);
	}

	/**
	 * Fills the account page in the currency at the selected index: every fund amount is divided
	 * by exchangeRate. Position values are first brought to a common base: HKG positions
	 * unchanged, US positions multiplied by the USD rate and all others by the CNY rate. Example:
	 * a US position worth 100 with a USD rate of 7.8 adds 780, and if the selected currency's rate
	 * is also 7.8 it is shown as 100.00. Nothing is written unless quoteData has items.
	 */
	private void showQuote(AccountFund fund, double exchangeRate)
	{
		if (quoteData != null && quoteData.items.size() > 0)
		{
			accountText.setText(AppConfig.accountNo);
			String accountName = AppConfig.accountInfo.accountName;
			// With a fund, accountType "1" selects the cash-account label and any other value the
			// margin label; with no fund the account name is shown instead.
			String typeText = fund != null ? "1".equals(fund.accountType) ? res.getString(R.string.fmx_trade_account_type_cash) : res.getString(R.string.fmx_trade_account_type_margin) : accountName;
			accountTypeText.setText(typeText);
			cashBalanceText.setText(NumberUtil.decimalFormat(NumberUtil.getDouble(fund.cashBalance, 0.0D) / exchangeRate, 2));
			availableFundsText.setText(NumberUtil.decimalFormat(NumberUtil.getDouble(fund.availableFunds, 0.0D) / exchangeRate, 2));
			frozenFundsText.setText(NumberUtil.decimalFormat(NumberUtil.getDouble(fund.frozenFunds, 0.0D) / exchangeRate, 2));
			outstandingAmountText.setText(NumberUtil.decimalFormat(NumberUtil.getDouble(fund.outstandingAmount, 0.0D) / exchangeRate, 2));
			buyPendingText.setText(NumberUtil.decimalFormat(NumberUtil.getDouble(fund.buyPendingAmount, 0.0D) / exchangeRate, 2));
			sellPendingText.setText(NumberUtil.decimalFormat(NumberUtil.getDouble(fund.sellPendingAmount, 0.0D) / exchangeRate, 2));
			double totalValue;
			double totalProfit;
			if (dealData != null)
			{
				totalValue = 0.0D;
				totalProfit = 0.0D;
				for (int i = 0; i < dealData.positions.size(); i++)
				{
					Position position = dealData.positions.get(i);
					if ("HKG".equals(position.marketCode))
					{
						totalValue += position.getMarketValue();
						// Each position's profit is rounded to two decimals through
						// formatTwoDecimals before summing. That method turns grouping off and
						// returns "0.0" for zero, so parseDouble can always read its result.
						totalProfit += Double.parseDouble(formatTwoDecimals(position.getProfitLoss()));
					} else if (!"USA".equals(position.marketCode) && !"US".equals(position.marketCode))
					{
						totalValue += position.getMarketValue() * getCnyRate();
						totalProfit += Double.parseDouble(formatTwoDecimals(position.getProfitLoss())) * getCnyRate();
					} else
					{
						totalValue += position.getMarketValue() * getUsdRate();
						totalProfit += Double.parseDouble(formatTwoDecimals(position.getProfitLoss())) * getUsdRate();
					}
				}
			} else
			{
				totalValue = 0.0D;
				totalProfit = 0.0D;
			}
			marketValueText.setText(NumberUtil.decimalFormat(totalValue / exchangeRate, 2));
			totalAssetsText.setText(NumberUtil.decimalFormat(totalValue / exchangeRate + NumberUtil.getDouble(fund.cashBalance, 0.0D) / exchangeRate, 2));
			// A non-zero profit is formatted with two decimals rounded away from zero: CEILING for
			// positive and FLOOR for negative values, so 12.341 shows as 12.35 and -12.341 as
			// -12.35. Zero shows as "0.0".
			double profit = totalProfit / exchangeRate;
			String profitValue;
			if (profit != 0.0D)
			{
				// The loop builds the pattern "0.00".
				StringBuffer sb = new StringBuffer("0");
				for (int i = 0; i < 2; i++)
				{
					if (i == 0)
						sb.append(".");
					sb.append("0");
				}
				DecimalFormat format = new DecimalFormat(sb.toString());
				format.setGroupingUsed(true);
				if (profit > 0.0D)
					format.setRoundingMode(RoundingMode.CEILING);
				else
					format.setRoundingMode(RoundingMode.FLOOR);
				profitValue = format.format(profit);
			} else
			{
				profitValue = "0.0";
			}
			profitText.setText(profitValue);
			purchasingPowerText.setText(NumberUtil.decimalFormat(NumberUtil.getDouble(fund.purchasingPower, 0.0D) / exchangeRate, 2));
			// buying power is the lower of available funds and purchasing power
			String buyingPowerValue;
			if (NumberUtil.getDouble(fund.availableFunds, 0.0D) >= NumberUtil.getDouble(fund.purchasingPower, 0.0D))
			{
				buyingPowerValue = NumberUtil.decimalFormat(NumberUtil.getDouble(fund.purchasingPower, 0.0D) / exchangeRate, 2);
				// buyingPower is kept in the selected display currency. The HKG affordability
				// search uses it directly, while the US and CN branches of calcOrderQuantity
				// divide it again by the USD or CNY rate.
				buyingPower = NumberUtil.getDouble(fund.purchasingPower, 0.0D) / exchangeRate;
			} else
			{
				buyingPowerValue = NumberUtil.decimalFormat(NumberUtil.getDouble(fund.availableFunds, 0.0D) / exchangeRate, 2);
				buyingPower = NumberUtil.getDouble(fund.availableFunds, 0.0D) / exchangeRate;
			}
			buyingPowerText.setText(buyingPowerValue);
			// Needs initCurrencyLists to have run and currencyIndex to be inside currencyNames.
			currencyButton.setText(currencyNames.get(currencyIndex));
		}
	}

	/**
	 * Full HK buy cost, used by the HKG affordability search: value plus the larger of commission
	 * and its minimum, the levy, the trading fee, settlement held between its bounds, stamp duty
	 * rounded up to whole units with a minimum, and the fixed fee. Unlike calcFeeText it does not
	 * round the levy, trading fee or settlement to 3 decimals.
	 */
	private static double calcCostWithFees(double price, double qty)
	{
		double base = price * qty;
		double k = NumberUtil.getDouble(AppConfig.FeeSettings.hkCommissionRate, 0.0D);
		double commission = NumberUtil.getDouble(AppConfig.FeeSettings.hkMinCommission, 0.0D);
		double n = k * base / 100.0D;
		if (!(n < commission))
			commission = n;
		double q = NumberUtil.getDouble(AppConfig.FeeSettings.hkLevyRate, 0.0D) * base / 1000.0D;
		double r = NumberUtil.getDouble(AppConfig.FeeSettings.hkTradingFeeRate, 0.0D) * base / 100.0D;
		double settlementRate = NumberUtil.getDouble(AppConfig.FeeSettings.hkSettlementRate, 0.0D);
		double s = NumberUtil.getDouble(AppConfig.FeeSettings.hkMaxSettlementFee, 0.0D);
		double t = NumberUtil.getDouble(AppConfig.FeeSettings.hkMinSettlementFee, 0.0D);
		double u = settlementRate * base / 100.0D;
		// These two steps hold settlement between its bounds: s becomes the smaller of the raw
		// charge and the maximum, and t the larger of that result and the minimum. With a minimum
		// of 2 and a maximum of 100, a raw charge of 50 gives 50, 1 gives 2, and 150 gives 100.
		if (!(u > s))
			s = u;
		if (!(s < t))
			t = s;
		double v = NumberUtil.getDouble(AppConfig.FeeSettings.hkStampDutyRate, 0.0D);
		double stampDuty = NumberUtil.getDouble(AppConfig.FeeSettings.hkMinStampDuty, 0.0D);
		double x = v * base / 100.0D;
		// At or above the minimum, a fractional duty is rounded up to the next whole unit (12.3
		// becomes 13); below the minimum, the minimum is charged.
		if (!(x < stampDuty))
		{
			if ((int) x < x)
				stampDuty = (int) x + 1;
			else
				stampDuty = x;
		}
		return commission + (base + q) + r + t + stampDuty + NumberUtil.getDouble(AppConfig.FeeSettings.hkFixedFee, 0.0D);
	}

	/**
	 * Formats with exactly two decimals, no grouping and DecimalFormat's default half-even
	 * rounding, so 2.345 becomes "2.34"; zero gives "0.0".
	 */
	private static String formatTwoDecimals(double value)
	{
		if (value != 0.0D)
		{
			StringBuffer sb = new StringBuffer("0");
			for (int i = 0; i < 2; i++)
			{
				if (i == 0)
					sb.append(".");
				sb.append("0");
			}
			DecimalFormat format = new DecimalFormat(sb.toString());
			format.setGroupingUsed(false);
			return format.format(value);
		}
		return "0.0";
	}

	/**
	 * Loads a chosen pending order into the modify panel. The market index is that of the last
	 * code in marketCodes equal to the order's market, or 0 if none matches, and it is applied to
	 * all three market buttons. The price input is filled before the quantity, the amount is
	 * computed after both, and the snapshots for the no-change check are taken last.
	 */
	static void selectMarketFromOrder(FMXMainActivity activity, OrderDetail order)
	{
		int index = 0;
		for (int i = 0; i < activity.marketCodes.size(); i++)
		{
			if (order.marketCode.equals(activity.marketCodes.get(i)))
				index = i;
		}
		activity.marketIndex = index;
		activity.marketCode = activity.marketCodes.get(activity.marketIndex);
		activity.updateMarketButton.setText(activity.marketNames.get(activity.marketIndex));

		activity.buyMarketButton.setText(activity.marketNames.get(activity.marketIndex));

		activity.sellMarketButton.setText(activity.marketNames.get(activity.marketIndex));

		// Runs after marketCode is assigned, because it picks the keyboard type from it.
		activity.updateInputType();
		// The raw drawable ids choose the search-button background by market and by whether the
		// current theme is 1.
		if (activity.marketCode.equals("HKG"))
		{
			if (1 == activity.preferenceUtil.getCurrentTheme())
			{
				activity.buySearchButton.setBackgroundResource(2130838299);
				activity.sellSearchButton.setBackgroundResource(2130838299);
			} else {
				activity.buySearchButton.setBackgroundResource(2130838297);
				activity.sellSearchButton.setBackgroundResource(2130838297);
			}
		} else
		{
			if (1 == activity.preferenceUtil.getCurrentTheme())
			{
				activity.buySearchButton.setBackgroundResource(2130838300);
				activity.sellSearchButton.setBackgroundResource(2130838300);
			} else {
				activity.buySearchButton.setBackgroundResource(2130838298);
				activity.sellSearchButton.setBackgroundResource(2130838298);
			}

		}

		// Side "1" gets the red name colour, every other side the blue one.
		if (order.side.equals("1"))
		{
			activity.updateNameText.setTextColor(Color.parseColor("#cc2a1e"));
		} else {
			activity.updateNameText.setTextColor(Color.parseColor("#1a90f0"));
		}
		// set before the fields below: writing them fires onInputChanged, which reads the side
		activity.orderSideCode = order.side;
		activity.updateNameText.setText(order.stockName);
		activity.updateCodeEdit.setText(order.stockCode);

		activity.updatePriceInput.setValue(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(order.price, 0.0D), activity.decimalDigits));
		activity.updatePriceInput.setMarketCode(activity.marketCode);
		activity.buyPriceInput.setMarketCode(activity.marketCode);
		activity.sellPriceInput.setMarketCode(activity.marketCode);

		String orderQuantity = TraderHelpUtil.decimalFormat(NumberUtil.getDouble(order.quantity, 0.0D), 0);

		activity.updateQtyInput.setValue(orderQuantity);
		// Computed after both inputs are set, because calcOrderAmount reads the price and quantity
		// back from the inputs.
		activity.updateAmountText.setText("" + activity.calcOrderAmount(order));

		activity.updatePriceType = order.priceType;

		// Sets the label for the order's price type; a code outside these five leaves the previous
		// label on the button.
		if ("E".equals(activity.updatePriceType))
		{
			activity.updatePriceTypeButton.setText("\u589e\u5f3a\u9650\u4ef7\u76d8");
		} else if ("L".equals(activity.updatePriceType))
		{
			activity.updatePriceTypeButton.setText("\u9650\u4ef7\u76d8");
		} else if ("S".equals(activity.updatePriceType))
		{
			activity.updatePriceTypeButton.setText("\u7279\u522b\u9650\u4ef7\u76d8");
		} else if ("A".equals(activity.updatePriceType))
		{
			activity.updatePriceTypeButton.setText("\u7ade\u4ef7\u76d8");
		} else if ("I".equals(activity.updatePriceType))
		{
			activity.updatePriceTypeButton.setText("\u7ade\u4ef7\u9650\u4ef7\u76d8");
		}

		activity.initialPriceText = TraderHelpUtil.decimalFormat(NumberUtil.getDouble(order.price, 0.0D), activity.decimalDigits);
		activity.initialLotText = orderQuantity;
	}

	/**
	 * Puts the screen into its loading state, then fetches the stock's details on a new
	 * StockDetailFetchThread so the lookup runs off the UI thread.
	 */
	private void loadQuote(String stockCode)
	{
		refreshView.setLoading();

		showLoadingDialog();

		StockDetailFetchThread stockDetailThread = new StockDetailFetchThread(this, stockCode);
		stockDetailThread.start();
	}

	/**
	 * Serves the history page: the history query button, the history tab refresh and onResume on
	 * tab 2 all call it with the history dates.
	 */
	private void loadDeals(String startDate, String endDate)
	{
		refreshView.setLoading();
		showLoadingDialog();

		Thread dealThread = new Thread(new DayOrderLoader(this, startDate, endDate));
		dealThread.start();
	}

	/**
	 * Compares two yyyy-MM-dd strings and returns Calendar.compareTo's -1, 0 or 1, so an earlier
	 * first date gives -1. A ParseException is swallowed, so a date that fails to parse leaves its
	 * Calendar at the current time and is compared as now.
	 */
	static int compareDates(String date1, String date2)
	{
		System.out.println("start time   :  " + date1);
		System.out.println("end time :  " + date2);
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try
		{
			c1.setTime(dateFormat.parse(date1));
			c2.setTime(dateFormat.parse(date2));
		}
		catch (ParseException e)
		{
		}
		int result = c1.compareTo(c2);
		System.out.println("result is:  " + result);
		return result;
	}

	/**
	 * Maximum quantity for the active panel. BUY searches for the largest affordable lot multiple;
	 * SALE takes the held position rounded down to lots; side "1" does the buy search at the new
	 * price and adds back what the pending order already commits; side "2" takes the position plus
	 * the pending order's value in shares. The result is always an integer string, with "0" in
	 * place of "".
	 */
	private String calcOrderQuantity(String stockCode)
	{
		System.out.println("orderSideUC  ............" + orderSideCode);
		String ret;
		if (orderAction.equals(actionBuy))
		{
			double price = NumberUtil.getDouble(buyPriceInput.getValue(), 0.0D);
			int lotSize;
			if (buyLotSize == 0)
				lotSize = 1;
			else
				lotSize = buyLotSize;
			// A price of 0 or less returns "0" at once, before it can be used as a divisor.
			if (price <= 0.0D)
				return "0";
			if (marketCode.equals("HKG"))
			{
				if (buyingPower >= 100.0D)
				{
					// start one lot above the estimate and step down until the cost fits
					double qty = (long) (buyingPower / (1e-05D + price) / lotSize) * lotSize + lotSize;
					int i = 0;
					while (true)
					{
						// The search stops after 5000 steps or once it falls below one lot, giving
						// 0. Example: buying power 10000, price 9.5, lot 100: the estimate is 10
						// lots, so the search starts at 1100; the cost of 1100 exceeds 10000, the
						// next try is 1000, and 9500 plus fees fits, so 1000 is returned.
						if (i >= 5000 || !(qty >= lotSize))
						{
							qty = 0.0D;
							break;
						}
						if (buyingPower > calcCostWithFees(price, qty))
							break;
						qty -= (double) lotSize;
						i++;
					}
					ret = String.valueOf((long) qty);
				} else
				{
					ret = "0";
				}
			} else if (marketCode.equals("USA") || marketCode.equals("US"))
			{
				// US: when 0.3 percent of the funds in USD is under 20, a flat 20 is kept back;
				// otherwise 99.7 percent of the funds is used. Example at price 10: 5000 USD gives
				// 15 < 20, so (5000 - 20) / 10 = 498; 10000 USD gives 30, so 9970 / 10 = 997.
				if (buyingPower / getUsdRate() * 0.003D < 20.0D)
					ret = String.valueOf((long) ((buyingPower / getUsdRate() - 20.0D) / price));
				else
					ret = String.valueOf((long) (buyingPower / getUsdRate() * 0.997D / price));
			} else if (marketCode.equals("CNY"))
			{
				// CNY funds are buying power divided by the CNY rate; the search is the same as
				// for HKG but uses calcBuyTotal and buyLotSize directly, without the fallback to a
				// lot of 1.
				double funds = buyingPower / getCnyRate();
				if (funds > 100.0D)
				{
					double qty = (long) (funds / (1e-05D + price) / buyLotSize) * buyLotSize + buyLotSize;
					int i = 0;
					while (true)
					{
						if (i >= 5000 || !(qty >= buyLotSize))
						{
							qty = 0.0D;
							break;
						}
						if (funds > calcBuyTotal(price, qty))
							break;
						qty -= (double) buyLotSize;
						i++;
					}
					ret = String.valueOf((long) qty);
				} else
				{
					ret = "0";
				}
			} else
			{
				// Markets without a branch give "", which the end of the method turns into "0".
				ret = "";
			}
		} else if (orderAction.equals(actionSale))
		{
			// If several positions share the code, the last match wins. For CNY the frozen
			// quantity is parsed as a long and subtracted. The quantity loses any decimal tail and
			// is rounded down to lots, so 1250 with a lot of 100 gives 1200.
			if (positionList != null)
			{
				ret = "";
				for (Position pos : positionList)
				{
					if (stockCode.equals(pos.stockCode))
					{
						String posQty = String.valueOf(pos.getTotalQty2());
						if (marketCode.equals("CNY"))
							posQty = String.valueOf(pos.getTotalQty2() - Long.parseLong(pos.frozenQty));
						int lotSize;
						if (sellLotSize == 0)
							lotSize = 1;
						else
							lotSize = sellLotSize;
						int index_ = posQty.indexOf(".");
						if (index_ > 0)
							posQty = posQty.substring(0, index_);
						int p = NumberUtil.getInt(posQty, 0, 10);
						ret = String.valueOf(p != 0 ? p / lotSize * lotSize : 0);
					}
				}
			} else
			{
				ret = "0";
			}
		} else if (orderSideCode.equals("1"))
		{
			double price = NumberUtil.getDouble(updatePriceInput.getValue(), 0.0D);
			int lotSize;
			if (updateLotSize == 0)
				lotSize = 1;
			else
				lotSize = updateLotSize;
			if (marketCode.equals("HKG"))
			{
				if (buyingPower >= 100.0D)
				{
					double qty = (long) (buyingPower / (1e-05D + price) / lotSize) * lotSize + lotSize;
					int i = 0;
					while (true)
					{
						if (i >= 5000 || !(qty >= lotSize))
						{
							qty = 0.0D;
							break;
						}
						if (buyingPower > calcCostWithFees(price, qty))
							break;
						qty -= (double) lotSize;
						i++;
					}
					ret = String.valueOf((long) qty);
				} else
				{
					ret = "0";
				}
			} else if (!marketCode.equals("USA") && !marketCode.equals("US"))
			{
				double funds = buyingPower / getCnyRate();
				if (funds > 100.0D)
				{
					double qty = (long) (funds / (1e-05D + price) / updateLotSize) * updateLotSize + updateLotSize;
					int i = 0;
					while (true)
					{
						if (i >= 5000 || !(qty >= updateLotSize))
						{
							qty = 0.0D;
							break;
						}
						if (funds > calcBuyTotal(price, qty))
							break;
						qty -= (double) updateLotSize;
						i++;
					}
					ret = String.valueOf((long) qty);
				} else
				{
					ret = "0";
				}
			} else if (buyingPower / getUsdRate() * 0.003D < 20.0D)
			{
				ret = String.valueOf((long) ((buyingPower / getUsdRate() - 20.0D) / price));
			} else
			{
				ret = String.valueOf((long) (buyingPower / getUsdRate() * 0.997D / price));
			}
			// Adds back the pending order's value re-expressed in shares at the new price, rounded
			// to a whole number by the "#####" pattern and then down to lots. Example: order price
			// 10, pending 1000, new price 8 gives 1250, rounded down to 1200 with a lot of 100. It
			// applies only once updateStockInfo has stored a currentPrice.
			if (!ret.equals("0") && updateOrder != null && !updateOrder.currentPrice.equals(""))
			{
				double change = NumberUtil.getDouble(updateOrder.price, 0.0D) * NumberUtil.getDouble(updateOrder.pendingQuantity, 0.0D) / price;
				double adjustedChange = (long) (Double.parseDouble(new DecimalFormat("#####").format(change)) / lotSize) * lotSize;
				ret = String.valueOf((long) (NumberUtil.getInt(ret, 0, 10) + adjustedChange));
			}
		} else if (orderSideCode.equals("2"))
		{
			if (positionList != null)
			{
				ret = "";
				for (Position pos : positionList)
				{
					if (stockCode.equals(pos.stockCode))
					{
						String posQty = String.valueOf(pos.getTotalQty2());
						if (marketCode.equals("CNY"))
							posQty = String.valueOf(pos.getTotalQty2() - Long.parseLong(pos.frozenQty));
						int lotSize;
						if (updateLotSize == 0)
							lotSize = 1;
						else
							lotSize = updateLotSize;
						int index_ = posQty.indexOf(".");
						if (index_ > 0)
							posQty = posQty.substring(0, index_);
						int p = NumberUtil.getInt(posQty, 0, 10);
						ret = String.valueOf(p != 0 ? p / lotSize * lotSize : 0);
					}
				}
				// Same adjustment as for side "1", but the pending value is divided by the order's
				// current price rather than by the price typed into the panel, and updateLotSize
				// is used directly as the lot.
				if (!ret.equals("0") && updateOrder != null && !updateOrder.currentPrice.equals(""))
				{
					double change = NumberUtil.getDouble(updateOrder.price, 0.0D) * NumberUtil.getDouble(updateOrder.pendingQuantity, 0.0D)
							/ NumberUtil.getDouble(updateOrder.currentPrice, 0.0D);
					double adjustedChange = (long) (Double.parseDouble(new DecimalFormat("#####").format(change)) / updateLotSize) * updateLotSize;
					ret = String.valueOf((long) (NumberUtil.getInt(ret, 0, 10) + adjustedChange));
				}
			} else
			{
				ret = "0";
			}
		} else
		{
			ret = "";
		}
		// Cuts any decimal tail and maps "" to "0" so callers can always parse the result as an
		// integer.
		int idx = ret.indexOf(".");
		if (idx > 0)
			ret = ret.substring(0, idx);
		if ("".equals(ret))
			ret = "0";
		return ret;
	}

	/**
	 * mode 0 ties the search popup to the buy code field and mode 1 to the sell code field; the
	 * result callback receives the same mode. Only these two values create a popup.
	 */
	private void showStockSearch(int mode)
	{
		StockSearchPopup popup = null;
		if (mode == 0) {
			popup = new StockSearchPopup(this, findViewById(R.id.fmx_main_root), marketCode, mQueryDataMgr, buyCodeEdit);
		}
		if (mode == 1) {
			popup = new StockSearchPopup(this, findViewById(R.id.fmx_main_root), marketCode, mQueryDataMgr, sellCodeEdit);
		}
		SearchSelectCallback selectListener = new SearchSelectCallback(this);
		SearchDismissCallback dismissListener = new SearchDismissCallback(this);
		SearchCancelCallback cancelListener = new SearchCancelCallback(this);
		SearchResultCallback resultCallback = new SearchResultCallback(this, mode);
		popup.onSelectListener = selectListener;
		popup.onDismissListener = dismissListener;
		popup.errorCallback = cancelListener;
		popup.setResultCallback(resultCallback);
		popup.show();
	}

	/**
	 * Looks up the rate for currencyCodes.get(index) in the shared exchange-rate table; if several
	 * entries match, the last one wins. When the table is missing, empty or has no match, the rate
	 * is 1.0 and amounts are shown unconverted.
	 */
	final double getExchangeRate(int index)
	{
		double value = 1.0D;

		if ((AppConfig.exchangeRates != null) && (AppConfig.exchangeRates.rates.size() > 0))
		{
			for (int i = 0; i < AppConfig.exchangeRates.rates.size(); i++)
			{
				if (AppConfig.exchangeRates.rates.get(i).currency.equals(this.currencyCodes.get(index)))
				{
					value = NumberUtil.getDouble(AppConfig.exchangeRates.rates.get(i).rate, 0.0D);
				}
			}
		}
		return value;
	}

	/**
	 * Opens the market list at the current index, with this activity as the popup's listener.
	 */
	private void showMarketPicker()
	{
		MarketPickerPopup popup = new MarketPickerPopup(this, findViewById(R.id.fmx_main_root), marketNames, res, marketIndex);
		popup.setListener(this);
		popup.show();
	}

	/**
	 * Serves the deal page: its query button, the tab 3 refresh and onResume all pass the deal
	 * dates to HistoryLoader on a new thread.
	 */
	final void loadDealRange(String startDate, String endDate)
	{
		refreshView.setLoading();

		showLoadingDialog();
		new Thread(new HistoryLoader(this, startDate, endDate)).start();
	}

	/**
	 * Price types offered for the current market: four for HKG (E, L, S, I), only "PL" for USA or
	 * US, and only "L" for CNY. Any other market gives an empty list, so onMarketChanged, which
	 * takes entry 0, needs a market from these three groups.
	 */
	final ArrayList<ListItem> buildPriceTypes()
	{
		ArrayList<ListItem> priceTypes = new ArrayList<>();
		if (this.marketCode.equals("HKG"))
		{
			ListItem listItem1 = new ListItem();
			listItem1.code = "E";
			listItem1.name = "\u589e\u5f3a\u9650\u4ef7\u76d8";
			ListItem listItem2 = new ListItem();
			listItem2.code = "L";
			listItem2.name = "\u9650\u4ef7\u76d8";
			ListItem listItem3 = new ListItem();
			listItem3.code = "S";
			listItem3.name = "\u7279\u522b\u9650\u4ef7\u76d8";
			ListItem listItem4 = new ListItem();
			listItem4.code = "I";
			listItem4.name = "\u7ade\u4ef7\u9650\u4ef7\u76d8";
			priceTypes.add(listItem1);
			priceTypes.add(listItem2);
			priceTypes.add(listItem3);
			priceTypes.add(listItem4);
		}
		else if ((this.marketCode.equals("USA")) || (this.marketCode.equals("US")))
		{
			ListItem listItem1 = new ListItem();
			listItem1.code = "PL";
			listItem1.name = "\u9650\u4ef7\u76d8";
			priceTypes.add(listItem1);
		} else if (this.marketCode.equals("CNY"))
		{
			ListItem listItem1 = new ListItem();
			listItem1.code = "L";
			listItem1.name = "\u9650\u4ef7\u76d8";
			priceTypes.add(listItem1);
		}
		return priceTypes;
	}

	/**
	 * Opens the date picker for the button whose id is passed as mode; ResultForwarder receives
	 * the chosen date.
	 */
	private void showSideMenu(int mode)
	{
		DatePickerPopup popup = new DatePickerPopup(this, findViewById(R.id.fmx_main_root), mode);
		popup.setListener(new ResultForwarder(this));
		popup.show();
	}

	/**
	 * Two checks for a buy price. First, the price must lie on the tick grid given by
	 * getPriceDownDiff, tested in thousandths. Second, it must lie strictly between 6 ticks above
	 * the ask and 25 ticks below the bid; the tick is recomputed at every step, so it can change
	 * as the limit crosses a price band. Off the grid, a toast is shown and false returned. On the
	 * grid but outside the range, a confirm dialog opens and false is returned, so the submit goes
	 * no further here.
	 */
	private boolean validateBuyPrice()
	{
		double price;
		if (this.orderAction.equals(actionBuy))
			price = Double.parseDouble(buyPriceInput.getValue());
		else {
			price = Double.parseDouble(updatePriceInput.getValue());
		}
		double step = TraderHelpUtil.getPriceDownDiff(price);

		if ((step != 0.0D) && (toThousandths(price) % (step * 1000.0D) == 0.0D))
		{
			double upperLimit = this.askPrice;
			for (int i = 0; i < 6; i++) {
				upperLimit = TraderHelpUtil.getPriceUpDiff(upperLimit) + upperLimit;
			}
			double lowerLimit = this.bidPrice;
			for (int i = 0; i < 25; i++) {
				lowerLimit -= TraderHelpUtil.getPriceDownDiff(lowerLimit);
			}
			if (price < upperLimit - 1e-05D && price > lowerLimit + 1e-05D)
				return true;
			new AlertDialog.Builder(this).setTitle(R.string.fmx_prompt_info).setMessage(R.string.fmx_trade_common_trade_buy_tips).setPositiveButton(R.string.submit, new BuyConfirmYes(this)).setNegativeButton(R.string.cancle, new BuyConfirmNo(this)).create().show();
			return false;
		}
		Toast toast = Toast.makeText(this, R.string.fmx_trade_common_trade_price_diff_error, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		return false;
	}

	/**
	 * Mirror of validateBuyPrice for sells: the grid step comes from getPriceUpDiff, and the
	 * allowed range is 25 ticks above the ask down to 6 ticks below the bid.
	 */
	private boolean validateSellPrice()
	{
		double price;

		if (this.orderAction.equals(actionSale))
			price = Double.parseDouble(sellPriceInput.getValue());
		else {
			price = Double.parseDouble(updatePriceInput.getValue());
		}

		double step = TraderHelpUtil.getPriceUpDiff(price);

		if ((step != 0.0D) && (toThousandths(price) % (step * 1000.0D) == 0.0D))
		{
			double upperLimit = this.askPrice;
			for (int i = 0; i < 25; i++) {
				upperLimit = TraderHelpUtil.getPriceUpDiff(upperLimit) + upperLimit;
			}
			double lowerLimit = this.bidPrice;
			for (int i = 0; i < 6; i++) {
				lowerLimit -= TraderHelpUtil.getPriceDownDiff(lowerLimit);
			}
			if (price < upperLimit - 1e-05D && price > lowerLimit + 1e-05D)
				return true;
			new AlertDialog.Builder(this).setTitle(R.string.fmx_prompt_info).setMessage(R.string.fmx_trade_common_trade_sale_tips).setPositiveButton(R.string.submit, new SellConfirmYes(this)).setNegativeButton(R.string.cancle, new SellConfirmNo(this)).create().show();
			return false;
		}
		Toast toast = Toast.makeText(this, R.string.fmx_trade_common_trade_price_diff_error, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		return false;
	}

	/**
	 * Checks the active panel and shows a toast for most failures. HKG orders get the full checks
	 * (non-zero code, price and quantity, a known lot size, whole lots and the price-range check),
	 * except that the auction type "A" skips the price. Other markets only need non-empty,
	 * non-zero fields. Any case not caught falls through to true.
	 */
	private boolean validateOrderInput()
	{
		boolean ret = false;
		if (this.orderAction.equals(actionBuy))
		{
			String code = this.buyCodeEdit.getText().toString().replaceAll(" ", "");
			String price = buyPriceInput.getValue();
			String qty = buyQtyInput.getValue();
			this.buyMaxQtyText.getText().toString().replaceAll(" ", "");

			if (this.marketCode.equals("HKG"))
			{
				// With type "A" the price field shows "N/A", so only the code and quantity are
				// checked. If either is empty or zero, false is returned without a toast.
				if ("A".equals(this.buyPriceType))
				{
					if (!code.equals("") && NumberUtil.getDouble(code, 0.0D) != 0.0D && !qty.equals("")
							&& NumberUtil.getDouble(qty, 0.0D) != 0.0D)
					{
						if (this.buyLotSize <= 0)
						{
							Toast.makeText(this, res.getString(R.string.trade_down_sell_err2), Toast.LENGTH_SHORT).show();
							return ret;
						}
						if (this.buyLotSize > 0)
						{
							if (NumberUtil.getInt(qty, 0, 10) % this.buyLotSize > 0)
							{
								Toast.makeText(this, res.getString(R.string.trade_down_sell_err3), Toast.LENGTH_SHORT).show();
								return ret;
							}
							return true;
						}
						ret = true;
					}
					return ret;
				}
				if (code.equals("") || NumberUtil.getDouble(code, 0.0D) == 0.0D || price.equals("")
						|| NumberUtil.getDouble(price, 0.0D) == 0.0D || qty.equals("") || NumberUtil.getDouble(qty, 0.0D) == 0.0D)
				{
					Toast.makeText(this, res.getString(R.string.trade_down_input_err), Toast.LENGTH_SHORT).show();
					return ret;
				}
				if (this.buyLotSize <= 0)
				{
					Toast.makeText(this, res.getString(R.string.trade_down_sell_err2), Toast.LENGTH_SHORT).show();
					return ret;
				}
				if (!validateBuyPrice())
					return ret;
				if (this.buyLotSize > 0 && NumberUtil.getInt(qty, 0, 10) % this.buyLotSize > 0)
				{
					Toast.makeText(this, res.getString(R.string.trade_down_sell_err3), Toast.LENGTH_SHORT).show();
					return ret;
				}
			}
			else if (code.equals("") || price.equals("") || NumberUtil.getDouble(price, 0.0D) == 0.0D || qty.equals("")
					|| NumberUtil.getDouble(qty, 0.0D) == 0.0D)
			{
				Toast.makeText(this, res.getString(R.string.trade_down_input_err), Toast.LENGTH_SHORT).show();
				return ret;
			}
		}
		else if (this.orderAction.equals(actionSale))
		{
			String code = this.sellCodeEdit.getText().toString().replaceAll(" ", "");
			String price = this.sellPriceInput.getValue();
			String qty = this.sellQtyInput.getValue();
			String maxQty = this.sellMaxQtyText.getText().toString().replaceAll(" ", "");

			if (this.marketCode.equals("HKG"))
			{
				if ("A".equals(this.sellPriceType))
				{
					if (!code.equals("") && NumberUtil.getDouble(code, 0.0D) != 0.0D && !qty.equals("")
							&& NumberUtil.getDouble(qty, 0.0D) != 0.0D)
					{
						// An auction sell must also have a non-zero maximum and may not exceed it;
						// otherwise the sell-limit toast is shown.
						if (NumberUtil.getInt(maxQty, 0, 10) != 0
								&& NumberUtil.getInt(qty, 0, 10) <= NumberUtil.getInt(maxQty, 0, 10))
						{
							if (this.sellLotSize <= 0)
							{
								Toast.makeText(this, res.getString(R.string.trade_down_sell_err2), Toast.LENGTH_SHORT).show();
								return ret;
							}
							if (this.sellLotSize > 0)
							{
								if (NumberUtil.getInt(qty, 0, 10) % this.sellLotSize > 0)
								{
									Toast.makeText(this, res.getString(R.string.trade_down_sell_err3), Toast.LENGTH_SHORT).show();
									return ret;
								}
								return true;
							}
							return true;
						}
						Toast.makeText(this, res.getString(R.string.trade_down_sell_err), Toast.LENGTH_SHORT).show();
					}
					return ret;
				}
				if (code.equals("") || NumberUtil.getDouble(code, 0.0D) == 0.0D || price.equals("")
						|| NumberUtil.getDouble(price, 0.0D) == 0.0D || qty.equals("") || NumberUtil.getDouble(qty, 0.0D) == 0.0D)
				{
					Toast.makeText(this, res.getString(R.string.trade_down_input_err), Toast.LENGTH_SHORT).show();
					return ret;
				}
				if (NumberUtil.getInt(maxQty, 0, 10) == 0 || NumberUtil.getInt(qty, 0, 10) > NumberUtil.getInt(maxQty, 0, 10))
				{
					Toast.makeText(this, res.getString(R.string.trade_down_sell_err), Toast.LENGTH_SHORT).show();
					return ret;
				}
				if (this.sellLotSize <= 0)
				{
					Toast.makeText(this, res.getString(R.string.trade_down_sell_err2), Toast.LENGTH_SHORT).show();
					return ret;
				}
				if (!validateSellPrice())
					return ret;
				if (this.sellLotSize > 0 && NumberUtil.getInt(qty, 0, 10) % this.sellLotSize > 0)
				{
					Toast.makeText(this, res.getString(R.string.trade_down_sell_err3), Toast.LENGTH_SHORT).show();
					return ret;
				}
			}
			else if (code.equals("") || price.equals("") || NumberUtil.getDouble(price, 0.0D) == 0.0D || qty.equals("")
					|| NumberUtil.getDouble(qty, 0.0D) == 0.0D)
			{
				Toast.makeText(this, res.getString(R.string.trade_down_input_err), Toast.LENGTH_SHORT).show();
				return ret;
			}
		}
		else if ((this.orderAction.equals(actionUpdate)) || (this.orderAction.equals(this.actionCancel)))
		{
			String code = this.updateCodeEdit.getText().toString().replaceAll(" ", "");
			String price = this.updatePriceInput.getValue();
			String qty = this.updateQtyInput.getValue();
			// A CNY modification is refused, but a CNY cancel goes through.
			if (this.marketCode.equals("CNY") && this.orderAction.equals(actionUpdate))
			{
				Toast.makeText(this, res.getString(R.string.fmx_order_no_support_change_order), Toast.LENGTH_SHORT).show();
				return ret;
			}
			// The strings are compared exactly, so re-entering the same price with other
			// formatting counts as a change.
			if (this.orderAction.equals(actionUpdate) && price.equals(this.initialPriceText) && qty.equals(this.initialLotText))
			{
				Toast.makeText(this, res.getString(R.string.order_account_price_nochange), Toast.LENGTH_SHORT).show();
				return ret;
			}
			if (this.marketCode.equals("HKG"))
			{
				// The auction type skips the price checks; empty fields give a silent false.
				if ("A".equals(this.updatePriceType))
				{
					if (code.equals("") || NumberUtil.getDouble(code, 0.0D) == 0.0D || qty.equals("")
							|| NumberUtil.getDouble(qty, 0.0D) == 0.0D)
						return ret;
					if (updateLotSize <= 0)
					{
						Toast.makeText(this, res.getString(R.string.trade_down_sell_err2), Toast.LENGTH_SHORT).show();
						return ret;
					}
					if (updateLotSize > 0)
					{
						if (NumberUtil.getInt(qty, 0, 10) % updateLotSize > 0)
						{
							Toast.makeText(this, res.getString(R.string.trade_down_sell_err3), Toast.LENGTH_SHORT).show();
							return ret;
						}
						return true;
					}
				}
				if (code.equals("") || NumberUtil.getDouble(code, 0.0D) == 0.0D || price.equals("")
						|| NumberUtil.getDouble(price, 0.0D) == 0.0D || qty.equals("") || NumberUtil.getDouble(qty, 0.0D) == 0.0D)
				{
					Toast.makeText(this, res.getString(R.string.trade_down_input_err), Toast.LENGTH_SHORT).show();
					return ret;
				}
				if (updateLotSize <= 0)
				{
					Toast.makeText(this, res.getString(R.string.trade_down_sell_err2), Toast.LENGTH_SHORT).show();
					return ret;
				}
				if (updateLotSize > 0 && NumberUtil.getInt(qty, 0, 10) % updateLotSize > 0)
				{
					Toast.makeText(this, res.getString(R.string.trade_down_sell_err3), Toast.LENGTH_SHORT).show();
					return ret;
				}
				// Sides "1" and "B" use the buy-side price check; every other side uses the
				// sell-side check.
				if (!this.orderSideCode.equals("1") && !this.orderSideCode.equals("B") ? !validateSellPrice() : !validateBuyPrice())
					return ret;
			}
			else if ((this.marketCode.equals("USA") || this.marketCode.equals("US")) && (code.equals("") || price.equals("")
					|| NumberUtil.getDouble(price, 0.0D) == 0.0D || qty.equals("") || NumberUtil.getDouble(qty, 0.0D) == 0.0D))
			{
				Toast.makeText(this, res.getString(R.string.trade_down_input_err), Toast.LENGTH_SHORT).show();
				return ret;
			}
		}
		return true;
	}

	static void loadQuoteFor(FMXMainActivity activity, String stockCode)
	{
		activity.loadQuote(stockCode);
	}

	/**
	 * Starts QueryMainDataTask on a new thread after entering the loading state; an exception
	 * while starting is only printed.
	 */
	final void loadPositions()
	{
		try
		{
			refreshView.setLoading();

			showLoadingDialog();

			Thread t = new Thread(new QueryMainDataTask(this));

			t.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * getUsdRate and getCnyRate scan the same table as getExchangeRate but for the fixed codes
	 * "USD" and "CNY", and also default to 1.0.
	 */
	private static double getUsdRate()
	{
		double value = 1.0D;
		if ((AppConfig.exchangeRates != null) && (AppConfig.exchangeRates.rates.size() > 0))
			for (int i = 0; i < AppConfig.exchangeRates.rates.size(); i++)
				if (AppConfig.exchangeRates.rates.get(i).currency.equals("USD")) {
					value = NumberUtil.getDouble(AppConfig.exchangeRates.rates.get(i).rate, 0.0D);
				}
		return value;
	}

	private static double getCnyRate()
	{
		double value = 1.0D;
		if ((AppConfig.exchangeRates != null) && (AppConfig.exchangeRates.rates.size() > 0))
			for (int i = 0; i < AppConfig.exchangeRates.rates.size(); i++)
				if (AppConfig.exchangeRates.rates.get(i).currency.equals("CNY")) {
					value = NumberUtil.getDouble(AppConfig.exchangeRates.rates.get(i).rate, 0.0D);
				}
		return value;
	}

	/**
	 * Updates MainTabActivity's static tab widgets, which must already exist, to show the my-stock
	 * tab as selected, then brings MainTabActivity to the front with
	 * FLAG_ACTIVITY_REORDER_TO_FRONT so an existing instance is reused rather than a new one
	 * stacked.
	 */
	final void switchToMyStock()
	{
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

		MainTabActivity.mTextViewMyStock.setTextColor(this.getResources().getColor(R.color.comm_text_blue_blank_style2));
		MainTabActivity.mTextViewMarket.setTextColor(this.getResources().getColor(R.color.comm_text_blue_blank_style));
		MainTabActivity.mTextViewNews.setTextColor(this.getResources().getColor(R.color.comm_text_blue_blank_style));
		MainTabActivity.mTextViewTrade.setTextColor(this.getResources().getColor(R.color.comm_text_blue_blank_style));
		MainTabActivity.mTextViewMe.setTextColor(this.getResources().getColor(R.color.comm_text_blue_blank_style));
		Intent goToStock = new Intent(this, MainTabActivity.class);
		goToStock.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

		FMXMainActivity.this.startActivity(goToStock);
	}

	/**
	 * Estimated total for the buy or sell panel, chosen by orderAction: for a buy the market's
	 * fees are added to the trade value, for a sale they are subtracted. The formulas match
	 * calcOrderAmount. A value under 1e-5 returns a formatted zero early, and the update action
	 * returns only price times quantity.
	 */
	final String calcFeeText()
	{
		double total = 0.0D;

		if (orderAction.equals(actionBuy))
		{
			String priceText = buyPriceInput.getValue();
			String qtyText = buyQtyInput.getValue();
			double price_ = NumberUtil.getDouble(priceText, 0.0D);
			total = NumberUtil.getDouble(qtyText, 0.0D) * price_;
			if (total < 1e-05D)
				return TraderHelpUtil.decimalFormat(0.0D, decimalDigits);
			if (marketCode.equals("HKG"))
			{
				double k = NumberUtil.getDouble(AppConfig.FeeSettings.hkCommissionRate, 0.0D);
				double m = NumberUtil.getDouble(AppConfig.FeeSettings.hkMinCommission, 0.0D);
				double r = (total * k / 100.0D > m ? k * total / 100.0D + total : total + m)
						+ NumberUtil.getDouble(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(AppConfig.FeeSettings.hkLevyRate, 0.0D)
						* total / 1000.0D, 3), 0.0D)
						+ NumberUtil.getDouble(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(AppConfig.FeeSettings.hkTradingFeeRate, 0.0D)
						* total / 100.0D, 3), 0.0D);
				double settlementRate = NumberUtil.getDouble(AppConfig.FeeSettings.hkSettlementRate, 0.0D);
				double s = NumberUtil.getDouble(AppConfig.FeeSettings.hkMaxSettlementFee, 0.0D);
				double t = NumberUtil.getDouble(AppConfig.FeeSettings.hkMinSettlementFee, 0.0D);
				double withSettlement;
				if (total * settlementRate / 100.0D > s)
					withSettlement = r + s;
				else if (total * settlementRate / 100.0D < t)
					withSettlement = r + t;
				else
					withSettlement = r + NumberUtil.getDouble(TraderHelpUtil.decimalFormat(settlementRate * total / 100.0D, 3), 0.0D);
				double stampDutyRate = NumberUtil.getDouble(AppConfig.FeeSettings.hkStampDutyRate, 0.0D);
				double u = NumberUtil.getDouble(AppConfig.FeeSettings.hkMinStampDuty, 0.0D);
				total = (total * stampDutyRate / 100.0D < u ? withSettlement + u
						: (int) (total * stampDutyRate / 100.0D) < total * stampDutyRate / 100.0D
						? withSettlement + ((int) (total * stampDutyRate / 100.0D) + 1)
						: withSettlement + total * stampDutyRate / 100.0D)
						+ NumberUtil.getDouble(AppConfig.FeeSettings.hkFixedFee, 0.0D);
			} else if (!marketCode.equals("USA") && !marketCode.equals("US"))
			{
				// Only CNY gets CN fees here; a market that is neither HKG, US nor CNY keeps the
				// plain trade value.
				if (marketCode.equals("CNY"))
				{
					double m = NumberUtil.getDouble(AppConfig.FeeSettings.cnCommissionRate, 0.0D);
					double n = NumberUtil.getDouble(AppConfig.FeeSettings.cnMinCommission, 0.0D);
					double p = (total * m / 100.0D > n ? m * total / 100.0D + total : total + n)
							+ NumberUtil.getDouble(AppConfig.FeeSettings.cnTransferFeeRate, 0.0D) * total * 1000.0D / 1000.0D / 100.0D
							+ NumberUtil.getDouble(AppConfig.FeeSettings.cnHandlingFeeRate, 0.0D) * total / 100.0D
							+ total * NumberUtil.getDouble(AppConfig.FeeSettings.cnRegulatoryFeeRate, 0.0D) * 1000.0D / 1000.0D / 100.0D;
					"SALE".equals(orderAction);
					total = p + 2.0D;
				}
			} else
			{
				double c = NumberUtil.getDouble(AppConfig.FeeSettings.usCommissionRate, 0.0D);
				double o;
				if (NumberUtil.getDouble(qtyText, 0.0D) * 1.0D * c / 100.0D > NumberUtil.getDouble(AppConfig.FeeSettings.usMinCommission, 0.0D))
				{
					// The println calls only log each fee part and do not change the result.
					o = NumberUtil.getDouble(qtyText, 0.0D) * 1.0D * c / 100.0D + total;
					System.out.println("\u4ea4\u6613\u4f63\u91d1   " + c * (NumberUtil.getDouble(qtyText, 0.0D) * 1.0D) / 100.0D);
				} else {
					o = NumberUtil.getDouble(AppConfig.FeeSettings.usMinCommission, 0.0D) + total;
					System.out.println("\u4ea4\u6613\u4f63\u91d1   " + NumberUtil.getDouble(AppConfig.FeeSettings.usMinCommission, 0.0D));
				}
				System.out.println("\u6240\u6709 " + o);
				double d = NumberUtil.getDouble(AppConfig.FeeSettings.usClearingRate, 0.0D);
				double withClearing;
				if (NumberUtil.getDouble(qtyText, 0.0D) * 1.0D * d / 100.0D > NumberUtil.getDouble(AppConfig.FeeSettings.usMinClearingFee, 0.0D))
				{
					withClearing = o + NumberUtil.getDouble(qtyText, 0.0D) * 1.0D * d / 100.0D;
					System.out.println("\u6e05\u7b97\u8d39\u7528   " + d * (NumberUtil.getDouble(qtyText, 0.0D) * 1.0D) / 100.0D);
				} else {
					withClearing = o + NumberUtil.getDouble(AppConfig.FeeSettings.usMinClearingFee, 0.0D);
					System.out.println("\u6e05\u7b97\u8d39\u7528   " + NumberUtil.getDouble(AppConfig.FeeSettings.usMinClearingFee, 0.0D));
				}
				System.out.println("\u6240\u6709 " + withClearing);
				double e = NumberUtil.getDouble(AppConfig.FeeSettings.usNyseFeeRate, 0.0D);
				double nyseCharge;
				if (NumberUtil.getDouble(qtyText, 0.0D) * e / 10000.0D > NumberUtil.getDouble(AppConfig.FeeSettings.usMinNyseFee, 0.0D))
				{
					nyseCharge = 0.0D + new BigDecimal(NumberUtil.getDouble(qtyText, 0.0D) * e / 10000.0D).setScale(1, 0).doubleValue();
					System.out.println("NYSE\u8d39\u7528   " + new BigDecimal(e * NumberUtil.getDouble(qtyText, 0.0D) / 10000.0D).setScale(1, 0).doubleValue());
				}
				else {
					nyseCharge = 0.0D + NumberUtil.getDouble(AppConfig.FeeSettings.usMinNyseFee, 0.0D);
					System.out.println("NYSE\u8d39\u7528   " + NumberUtil.getDouble(AppConfig.FeeSettings.usMinNyseFee, 0.0D));
				}
				double f = NumberUtil.getDouble(AppConfig.FeeSettings.usFinraPassFeeRate, 0.0D);
				double finraCharge;
				if (NumberUtil.getDouble(qtyText, 0.0D) * f / 100.0D > NumberUtil.getDouble(AppConfig.FeeSettings.usMinFinraPassFee, 0.0D))
				{
					finraCharge = nyseCharge + new BigDecimal(NumberUtil.getDouble(qtyText, 0.0D) * f / 100.0D).setScale(1, 0).doubleValue();
					System.out.println("FINRA\u901a\u8fc7\u8d39\u7528  " + new BigDecimal(f * NumberUtil.getDouble(qtyText, 0.0D) / 100.0D).setScale(1, 0).doubleValue());
					System.out.println("FINRA\u901a\u8fc7\u8d39\u7528  \u6700\u4f4e" + NumberUtil.getDouble(AppConfig.FeeSettings.usMinFinraPassFee, 0.0D));
				}
				else {
					finraCharge = nyseCharge + NumberUtil.getDouble(AppConfig.FeeSettings.usMinFinraPassFee, 0.0D);
					System.out.println("FINRA\u901a\u8fc7\u8d39\u7528  " + NumberUtil.getDouble(AppConfig.FeeSettings.usMinFinraPassFee, 0.0D));
				}
				double otherFees = finraCharge + NumberUtil.getDouble(AppConfig.FeeSettings.usSystemFee, 0.0D);
				System.out.println("\u7cfb\u7edf\u4f7f\u7528\u8d39  " + NumberUtil.getDouble(AppConfig.FeeSettings.usSystemFee, 0.0D));
				if ("SALE".equals(orderAction))
				{
					double withTransactionFee = otherFees + NumberUtil.getDouble(priceText, 0.0D) * NumberUtil.getDouble(qtyText, 0.0D)
							* NumberUtil.getDouble(AppConfig.FeeSettings.usTransactionFeeRate, 0.0D) / 10000.0D;
					System.out.println("\u4ea4\u6613\u8d39    " + NumberUtil.getDouble(priceText, 0.0D) * NumberUtil.getDouble(qtyText, 0.0D) * NumberUtil.getDouble(AppConfig.FeeSettings.usTransactionFeeRate, 0.0D) / 10000.0D);
					double aSale = NumberUtil.getDouble(AppConfig.FeeSettings.usFinraTafRate, 0.0D);
					if (NumberUtil.getDouble(qtyText, 0.0D) * aSale / 100.0D < NumberUtil.getDouble(AppConfig.FeeSettings.usMaxFinraTaf, 0.0D))
					{
						otherFees = withTransactionFee + NumberUtil.getDouble(qtyText, 0.0D) * aSale / 100.0D;
						System.out.println("FINRA\u4ea4\u6613\u83b7\u5f97\u8d39 " + NumberUtil.getDouble(qtyText, 0.0D) * aSale / 100.0D);
					} else {
						otherFees = withTransactionFee + NumberUtil.getDouble(AppConfig.FeeSettings.usMaxFinraTaf, 0.0D);
						System.out.println("FINRA\u4ea4\u6613\u83b7\u5f97\u8d39 " + NumberUtil.getDouble(AppConfig.FeeSettings.usMaxFinraTaf, 0.0D));
					}
				}
				total = withClearing + otherFees;
				System.out.println("\u6240\u6709 " + total);
			}
		}
		else if (orderAction.equals(actionSale))
		{
			String priceText = sellPriceInput.getValue();
			String qtyText = sellQtyInput.getValue();
			double price_ = NumberUtil.getDouble(priceText, 0.0D);
			total = NumberUtil.getDouble(qtyText, 0.0D) * price_;
			if (total < 1e-05D)
				return TraderHelpUtil.decimalFormat(0.0D, decimalDigits);
			if (marketCode.equals("HKG"))
			{
				double k = NumberUtil.getDouble(AppConfig.FeeSettings.hkCommissionRate, 0.0D);
				double m = NumberUtil.getDouble(AppConfig.FeeSettings.hkMinCommission, 0.0D);
				double r = (total * k / 100.0D > m ? total - k * total / 100.0D : total - m)
						- NumberUtil.getDouble(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(AppConfig.FeeSettings.hkLevyRate, 0.0D)
						* total / 1000.0D, 3), 0.0D)
						- NumberUtil.getDouble(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(AppConfig.FeeSettings.hkTradingFeeRate, 0.0D)
						* total / 100.0D, 3), 0.0D);
				double settlementRate = NumberUtil.getDouble(AppConfig.FeeSettings.hkSettlementRate, 0.0D);
				double s = NumberUtil.getDouble(AppConfig.FeeSettings.hkMaxSettlementFee, 0.0D);
				double t = NumberUtil.getDouble(AppConfig.FeeSettings.hkMinSettlementFee, 0.0D);
				double withSettlement;
				if (total * settlementRate / 100.0D > s)
					withSettlement = r - s;
				else if (total * settlementRate / 100.0D < t)
					withSettlement = r - t;
				else
					withSettlement = r - NumberUtil.getDouble(TraderHelpUtil.decimalFormat(settlementRate * total / 100.0D, 3), 0.0D);
				double stampDutyRate = NumberUtil.getDouble(AppConfig.FeeSettings.hkStampDutyRate, 0.0D);
				double u = NumberUtil.getDouble(AppConfig.FeeSettings.hkMinStampDuty, 0.0D);
				total = (total * stampDutyRate / 100.0D < u ? withSettlement - u
						: (int) (total * stampDutyRate / 100.0D) < total * stampDutyRate / 100.0D
						? withSettlement - ((int) (total * stampDutyRate / 100.0D) + 1)
						: withSettlement - total * stampDutyRate / 100.0D)
						- NumberUtil.getDouble(AppConfig.FeeSettings.hkFixedFee, 0.0D);
			} else if (!marketCode.equals("USA") && !marketCode.equals("US"))
			{
				if (marketCode.equals("CNY"))
				{
					double m = NumberUtil.getDouble(AppConfig.FeeSettings.cnCommissionRate, 0.0D);
					double n = NumberUtil.getDouble(AppConfig.FeeSettings.cnMinCommission, 0.0D);
					double p = (total * m / 100.0D > n ? total - m * total / 100.0D : total - n)
							- NumberUtil.getDouble(AppConfig.FeeSettings.cnTransferFeeRate, 0.0D) * total * 1000.0D / 1000.0D / 100.0D
							- NumberUtil.getDouble(AppConfig.FeeSettings.cnHandlingFeeRate, 0.0D) * total / 100.0D
							- NumberUtil.getDouble(AppConfig.FeeSettings.cnRegulatoryFeeRate, 0.0D) * total * 1000.0D / 1000.0D / 100.0D;
					// In this branch orderAction is always SALE, so the extra 0.1 percent of the
					// value is always subtracted.
					total = ("SALE".equals(orderAction) ? p - total * 0.1D / 100.0D : p) - 2.0D;
				}
			} else
			{
				double c = NumberUtil.getDouble(AppConfig.FeeSettings.usCommissionRate, 0.0D);
				double qtyMax;
				if (NumberUtil.getDouble(qtyText, 0.0D) * 1.0D * c / 100.0D > NumberUtil.getDouble(AppConfig.FeeSettings.usMinCommission, 0.0D))
				{
					qtyMax = total - NumberUtil.getDouble(qtyText, 0.0D) * 1.0D * c / 100.0D;
					System.out.println("\u4ea4\u6613\u4f63\u91d1   " + c * (NumberUtil.getDouble(qtyText, 0.0D) * 1.0D) / 100.0D);
				} else {
					qtyMax = total - NumberUtil.getDouble(AppConfig.FeeSettings.usMinCommission, 0.0D);
					System.out.println("\u4ea4\u6613\u4f63\u91d1   " + NumberUtil.getDouble(AppConfig.FeeSettings.usMinCommission, 0.0D));
				}
				System.out.println("\u6240\u6709 " + qtyMax);
				double d = NumberUtil.getDouble(AppConfig.FeeSettings.usClearingRate, 0.0D);
				double withClearing;
				if (NumberUtil.getDouble(qtyText, 0.0D) * 1.0D * d / 100.0D > NumberUtil.getDouble(AppConfig.FeeSettings.usMinClearingFee, 0.0D))
				{
					withClearing = qtyMax - NumberUtil.getDouble(qtyText, 0.0D) * 1.0D * d / 100.0D;
					System.out.println("\u6e05\u7b97\u8d39\u7528   " + d * (NumberUtil.getDouble(qtyText, 0.0D) * 1.0D) / 100.0D);
				} else {
					withClearing = qtyMax - NumberUtil.getDouble(AppConfig.FeeSettings.usMinClearingFee, 0.0D);
					System.out.println("\u6e05\u7b97\u8d39\u7528   " + NumberUtil.getDouble(AppConfig.FeeSettings.usMinClearingFee, 0.0D));
				}
				System.out.println("\u6240\u6709 " + withClearing);
				double e = NumberUtil.getDouble(AppConfig.FeeSettings.usNyseFeeRate, 0.0D);
				double nyseCharge;
				if (NumberUtil.getDouble(qtyText, 0.0D) * e / 10000.0D > NumberUtil.getDouble(AppConfig.FeeSettings.usMinNyseFee, 0.0D))
				{
					nyseCharge = 0.0D + new BigDecimal(NumberUtil.getDouble(qtyText, 0.0D) * e / 10000.0D).setScale(1, 0).doubleValue();
					System.out.println("NYSE\u8d39\u7528   " + new BigDecimal(e * NumberUtil.getDouble(qtyText, 0.0D) / 10000.0D).setScale(1, 0).doubleValue());
				}
				else {
					nyseCharge = 0.0D + NumberUtil.getDouble(AppConfig.FeeSettings.usMinNyseFee, 0.0D);
					System.out.println("NYSE\u8d39\u7528   " + NumberUtil.getDouble(AppConfig.FeeSettings.usMinNyseFee, 0.0D));
				}
				double f = NumberUtil.getDouble(AppConfig.FeeSettings.usFinraPassFeeRate, 0.0D);
				double finraCharge;
				if (NumberUtil.getDouble(qtyText, 0.0D) * f / 100.0D > NumberUtil.getDouble(AppConfig.FeeSettings.usMinFinraPassFee, 0.0D))
				{
					finraCharge = nyseCharge + new BigDecimal(NumberUtil.getDouble(qtyText, 0.0D) * f / 100.0D).setScale(1, 0).doubleValue();
					System.out.println("FINRA\u901a\u8fc7\u8d39\u7528  " + new BigDecimal(f * NumberUtil.getDouble(qtyText, 0.0D) / 100.0D).setScale(1, 0).doubleValue());
					System.out.println("FINRA\u901a\u8fc7\u8d39\u7528  \u6700\u4f4e" + NumberUtil.getDouble(AppConfig.FeeSettings.usMinFinraPassFee, 0.0D));
				}
				else {
					finraCharge = nyseCharge + NumberUtil.getDouble(AppConfig.FeeSettings.usMinFinraPassFee, 0.0D);
					System.out.println("FINRA\u901a\u8fc7\u8d39\u7528  " + NumberUtil.getDouble(AppConfig.FeeSettings.usMinFinraPassFee, 0.0D));
				}
				double otherFees = finraCharge + NumberUtil.getDouble(AppConfig.FeeSettings.usSystemFee, 0.0D);
				System.out.println("\u7cfb\u7edf\u4f7f\u7528\u8d39  " + NumberUtil.getDouble(AppConfig.FeeSettings.usSystemFee, 0.0D));
				if ("SALE".equals(orderAction))
				{
					double withTransactionFee = otherFees + NumberUtil.getDouble(priceText, 0.0D) * NumberUtil.getDouble(qtyText, 0.0D)
							* NumberUtil.getDouble(AppConfig.FeeSettings.usTransactionFeeRate, 0.0D) / 10000.0D;
					System.out.println("\u4ea4\u6613\u8d39    " + NumberUtil.getDouble(priceText, 0.0D) * NumberUtil.getDouble(qtyText, 0.0D) * NumberUtil.getDouble(AppConfig.FeeSettings.usTransactionFeeRate, 0.0D) / 10000.0D);
					double aSale = NumberUtil.getDouble(AppConfig.FeeSettings.usFinraTafRate, 0.0D);
					if (NumberUtil.getDouble(qtyText, 0.0D) * aSale / 100.0D < NumberUtil.getDouble(AppConfig.FeeSettings.usMaxFinraTaf, 0.0D))
					{
						otherFees = withTransactionFee + NumberUtil.getDouble(qtyText, 0.0D) * aSale / 100.0D;
						System.out.println("FINRA\u4ea4\u6613\u83b7\u5f97\u8d39 " + NumberUtil.getDouble(qtyText, 0.0D) * aSale / 100.0D);
					} else {
						otherFees = withTransactionFee + NumberUtil.getDouble(AppConfig.FeeSettings.usMaxFinraTaf, 0.0D);
						System.out.println("FINRA\u4ea4\u6613\u83b7\u5f97\u8d39 " + NumberUtil.getDouble(AppConfig.FeeSettings.usMaxFinraTaf, 0.0D));
					}
				}
				total = withClearing - otherFees;
				System.out.println("\u6240\u6709 " + total);
			}
		}
		else if (orderAction.equals(actionUpdate))
		{
			String priceText = updatePriceInput.getValue();
			String qtyText = updateQtyInput.getValue();
			double price_ = NumberUtil.getDouble(priceText, 0.0D);
			// The update panel gets no fees here; onInputChanged uses calcOrderAmount for the
			// fee-adjusted amount.
			total = NumberUtil.getDouble(qtyText, 0.0D) * price_;
		}
		return TraderHelpUtil.decimalFormat(total, decimalDigits);
	}

	/**
	 * Returns the price type of the active panel; the modify and cancel actions share
	 * updatePriceType, and an unknown action gives "".
	 */
	private String getPriceTypeCode()
	{
		String priceTypeCode = "";
		if (actionBuy.equals(this.orderAction)) {
			priceTypeCode = this.buyPriceType;
		} else if (actionSale.equals(this.orderAction)) {
			priceTypeCode = this.sellPriceType;
		} else if ((actionUpdate.equals(this.orderAction)) || (actionCancel
				.equals(this.orderAction))) {
			priceTypeCode = this.updatePriceType;
		}
		return priceTypeCode;
	}

	/**
	 * HKG and CNY codes are typed on a numeric keyboard, other markets on a text keyboard;
	 * onFocusChange upper-cases those text codes.
	 */
	final void updateInputType()
	{
		if ((this.marketCode.equals("HKG")) || (this.marketCode.equals("CNY")))
		{
			buyCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			sellCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		else
		{
			buyCodeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			sellCodeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		}
	}

	/**
	 * Gathers the active panel's fields, with the amount as price times quantity to 2 decimals; a
	 * cancel instead shows the amount already on screen. A dialog is opened only when marketCode
	 * is HKG, CNY or USA.
	 */
	@SuppressWarnings("deprecation")
	final void showConfirmDialog()
	{
		Display display = getWindowManager().getDefaultDisplay();
		int dialogWidth = display.getWidth();
		int dialogHeight = display.getHeight();
		String codeText = "";
		String nameText = "";
		String priceText = "";
		String priceType = "";
		String qtyText = "";
		String amountText = "";
		if (this.orderAction.equals(actionBuy))
		{
			codeText = this.buyCodeEdit.getText().toString().replaceAll(" ", "");
			nameText = this.buyNameText.getText().toString().replaceAll(" ", "");
			priceText = this.buyPriceInput.getValue();
			priceType = getPriceTypeCode();
			qtyText = this.buyQtyInput.getValue();
			amountText = TraderHelpUtil.decimalFormat(NumberUtil.getDouble(priceText, 0.0D) * NumberUtil.getDouble(qtyText, 0.0D), 2);
		}
		else if (this.orderAction.equals(actionSale))
		{
			codeText = this.sellCodeEdit.getText().toString().replaceAll(" ", "");
			nameText = this.sellNameText.getText().toString().replaceAll(" ", "");
			priceText = this.sellPriceInput.getValue();
			priceType = getPriceTypeCode();
			qtyText = this.sellQtyInput.getValue();
			amountText = TraderHelpUtil.decimalFormat(NumberUtil.getDouble(priceText, 0.0D) * NumberUtil.getDouble(qtyText, 0.0D), 2);
		}
		else if (this.orderAction.equals(actionUpdate))
		{
			codeText = this.updateCodeEdit.getText().toString().replaceAll(" ", "");

			nameText = this.updateNameText.getText().toString().replaceAll(" ", "");
			priceText = this.updatePriceInput.getValue();
			priceType = getPriceTypeCode();
			qtyText = this.updateQtyInput.getValue();
			amountText = TraderHelpUtil.decimalFormat(NumberUtil.getDouble(priceText, 0.0D) * NumberUtil.getDouble(qtyText, 0.0D), 2);
		}
		else if (this.orderAction.equals(this.actionCancel))
		{
			codeText = this.updateCodeEdit.getText().toString().replaceAll(" ", "");

			nameText = this.updateNameText.getText().toString().replaceAll(" ", "");
			priceText = this.updatePriceInput.getValue();
			priceType = getPriceTypeCode();
			qtyText = this.updateQtyInput.getValue();
			amountText = this.updateAmountText.getText().toString().replaceAll(" ", "");
		}

		if (this.marketCode.equals("HKG"))
		{
			this.hkOrderDialog = new HkOrderDialog(this, dialogWidth, dialogHeight, codeText, nameText, priceText, priceType, qtyText, amountText, this.orderAction, this.currencyCode);

			// A modification passes the selected order's side to the dialog, so updateOrder must
			// be non-null when the action is UPDATA.
			if (this.orderAction.equals(actionUpdate))
				this.hkOrderDialog.setOrderSide(this.updateOrder.side);
			this.hkOrderDialog.show();
		} else if (this.marketCode.equals("CNY"))
		{
			this.cnOrderDialog = new OrderConfirmDialog(this, dialogWidth, dialogHeight, codeText, nameText, priceText, priceType, qtyText, amountText, this.orderAction, this.currencyCode);

			if (this.orderAction.equals(actionUpdate))
				this.cnOrderDialog.setOrderSide(this.updateOrder.side);
			this.cnOrderDialog.show();
		} else if (this.marketCode.equals("USA"))
		{
			this.usOrderDialog = new UsOrderDialog(this, dialogWidth, dialogHeight, codeText, nameText, priceText, priceType, qtyText, amountText, this.orderAction, this.currencyCode);

			if (this.orderAction.equals(actionUpdate))
				this.usOrderDialog.setOrderSide(this.updateOrder.side);
			this.usOrderDialog.show();
		}
	}

	/**
	 * Starts PendingOrderLoader on a new thread after entering the loading state.
	 */
	final void loadOrderList()
	{
		refreshView.setLoading();

		showLoadingDialog();

		Thread t = new Thread(new PendingOrderLoader(this));

		t.start();
	}

	/**
	 * Hides the soft keyboard only when the window already has a decor view to take a token from.
	 */
	private void hideKeyboard()
	{
		 Window win = getWindow();
		 View v = win.peekDecorView();
		 if (null != v) {
			 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		     imm.hideSoftInputFromWindow( v.getWindowToken(), 0 );
		 }
	}

	/**
	 * Opening the history tab resets both dates to today and reloads, so a range chosen earlier is
	 * discarded.
	 */
	private void initHistoryDates()
	{
		historyStartDateButton.setText(TraderHelpUtil.calendarToString(Calendar.getInstance(), datePattern));
		historyEndDateButton.setText(TraderHelpUtil.calendarToString(Calendar.getInstance(), datePattern));

		this.historyStartDate = this.historyStartDateButton.getText().toString();
		this.historyEndDate = this.historyEndDateButton.getText().toString();

		loadDeals(TraderHelpUtil.calendarToString(Calendar.getInstance(), datePattern), TraderHelpUtil.calendarToString(Calendar.getInstance(), datePattern));
	}


	/**
	 * Same as initHistoryDates for the deal page, loading through loadDealRange.
	 */
	private void initDealDates()
	{
		dealStartDateButton.setText(TraderHelpUtil.calendarToString(Calendar.getInstance(), datePattern));

		dealEndDateButton.setText(TraderHelpUtil.calendarToString(Calendar.getInstance(), datePattern));

		this.dealStartDate = this.dealStartDateButton.getText().toString();
		this.dealEndDate = this.dealEndDateButton.getText().toString();

		loadDealRange(TraderHelpUtil.calendarToString(Calendar.getInstance(), datePattern), TraderHelpUtil.calendarToString(Calendar.getInstance(), datePattern));
	}

	/**
	 * Applies lookup rows to the active panel after ending the loading state. The first character
	 * of Code is dropped; a row whose remaining code is empty shows a toast and ends processing.
	 * Lot size comes from the row for HKG, is 1 for USA and 100 for CNY, and is "" (parsed as 0)
	 * elsewhere. The lot size and prices are set before calcOrderQuantity and calcFeeText run,
	 * because both read them.
	 */
	protected final void updateStockInfo()
	{
		refreshView.setLoaded();
		dismissLoadingDialog();
		if (stockInfoList != null)
		{
			for (Map stockInfo : stockInfoList)
			{
				String name = ((stockInfo.get("Name") != null) && (!stockInfo.get("Name").equals("")) ? stockInfo.get("Name") : "").toString();
				String code = ((stockInfo.get("Code") != null) && (!stockInfo.get("Code").equals("")) ? stockInfo.get("Code") : "").toString();
				String formattedCode;
				if ((code != null) && (code.length() > 1))
					formattedCode = code.substring(1);
				else
					formattedCode = "";
				if (formattedCode.equals(""))
				{
					Toast.makeText(this, "\u80a1\u7968\u4ee3\u7801\u4e0d\u5b58\u5728", Toast.LENGTH_SHORT).show();
					return;
				}
				String lotSize = "";
				if (marketCode.equals("HKG")) {
					lotSize = ((stockInfo.get("LotSize") != null) && (!stockInfo.get("LotSize").equals("")) ? stockInfo.get("LotSize") : "")
							.toString();
				}
				else if (marketCode.equals("USA")) {
					lotSize = "1";
				} else if (marketCode.equals("CNY")) {
					lotSize = "100";
				}
				String currentPrice = TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble(((stockInfo.get("Now") != null)
						&& (!stockInfo.get("Now").equals("")) ? stockInfo.get("Now") : "").toString(), 0.0D), 3);
				String currency = ((stockInfo.get("Currency") != null) && (!stockInfo.get("Currency").equals("")) ? stockInfo.get("Currency") : "")
						.toString();

				String buyPrice1 = ((stockInfo.get("Sell1") != null) && (!stockInfo.get("Sell1").equals("")) ? stockInfo.get("Sell1") : "")
						.toString();

				String sellPrice1 = ((stockInfo.get("Buy1") != null) && (!stockInfo.get("Buy1").equals("")) ? stockInfo.get("Buy1") : "").toString();
				// The Buy1 and Sell1 values are parsed as doubles. An empty value counts
				// as 0.
				this.bidPrice = NumberUtil.getDouble(sellPrice1, 0.0D);
				this.askPrice = NumberUtil.getDouble(buyPrice1, 0.0D);

				this.currencyCode = currency;
				if (this.orderAction.equals(actionBuy))
				{
					buyLotSize = 0;
					buyLotSize = NumberUtil.getInt(lotSize, 0, 10);
					buyQtyInput.setLotSize(this.buyLotSize);
					buyNameText.setText(name);
					buyLotText.setText(NumberUtil.volumeFormat(this.buyLotSize, GlobalUtil.language, false));

					// A buy is priced at the ask when there is one, otherwise at the last price;
					// the quantity starts at one lot.
					if (this.askPrice > 0.0D)
					{
						buyPriceInput.setValue(buyPrice1);
						moveCursorToEnd(buyPriceInput.getEditText(), buyPrice1);
					} else
					{
						buyPriceInput.setValue(currentPrice);
						moveCursorToEnd(buyPriceInput.getEditText(), currentPrice);
					}

					buyQtyInput.setValue(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(lotSize, 0.0D), 0));

					buyMaxQtyText.setText(calcOrderQuantity(formattedCode));
					buyQtyInput.setMaxQuantity(TraderHelpUtil.getInt(buyMaxQtyText.getText().toString(), 0, 10));
					buyFeeText.setText(calcFeeText());
					buyFilterView.reset();
					continue;
				}
				if (this.orderAction.equals(actionSale))
				{
					sellLotSize = 0;
					sellLotSize = NumberUtil.getInt(lotSize, 0, 10);
					sellQtyInput.setLotSize(this.sellLotSize);
					sellCodeEdit.setText(formattedCode);
					sellNameText.setText(name);

					sellLotText.setText(NumberUtil.volumeFormat(this.sellLotSize, GlobalUtil.language, false));

					sellPriceInput.setValue(sellPrice1);
					moveCursorToEnd(sellPriceInput.getEditText(), sellPrice1);

					sellMaxQtyText.setText(calcOrderQuantity(formattedCode));
					sellQtyInput.setMaxQuantity(TraderHelpUtil.getInt(sellMaxQtyText.getText().toString(), 0, 10));
					sellFeeText.setText(calcFeeText());
					// calcOrderQuantity returns only digit strings, so parseInt cannot fail here.
					// A zero maximum sets the sell quantity to 0 instead of one lot.
					if (Integer.parseInt(sellMaxQtyText.getText().toString()) <= 0)
						sellQtyInput.setValue("0");
					else {
						sellQtyInput.setValue(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(lotSize, 0.0D), 0));
					}
					sellFilterView.reset();
					continue;
				}
				if (this.orderAction.equals(actionUpdate))
				{
					// Stores the looked-up last price on the order, which enables the
					// pending-value adjustments in calcOrderQuantity.
					if (this.updateOrder != null)
						this.updateOrder.currentPrice = currentPrice;
					updateLotSize = 0;
					updateLotSize = NumberUtil.getInt(lotSize, 0, 10);

					updateQtyInput.setLotSize(this.updateLotSize);
					this.updateQtyInput.setMaxQuantity(TraderHelpUtil.getInt(calcOrderQuantity(formattedCode), 0, 10));

					updateFilterView.reset();

					// For a sell-side order, adds the pending value in shares at the current
					// price, rounded down to lots. Example: price 10, pending 1000, current 12.5
					// gives 800; with a lot of 100, 800 is added. convertedQuantity must be
					// non-null here.
					if ((this.orderSideCode.equals("2")) && (!this.convertedQuantity.equals("0")) && (this.updateOrder != null) && (!this.updateOrder.currentPrice.equals("")))
					{
						double change = NumberUtil.getDouble(this.updateOrder.price, 0.0D) * NumberUtil.getDouble(this.updateOrder.pendingQuantity, 0.0D)
								/ NumberUtil.getDouble(this.updateOrder.currentPrice, 0.0D);
						this.convertedQuantity = String.valueOf((long) ((double) ((long) (Double.parseDouble(new DecimalFormat("#####")
								.format(change)) / this.updateLotSize) * this.updateLotSize) + NumberUtil.getInt(this.convertedQuantity, 0, 10)));
					}
				}
			}
			return;
		}
	}

	/**
	 * Records the chosen currency and redraws the account page with that currency's rate, using
	 * the first fund item.
	 */
	@Override
	public final void onIndexSelected(int index)
	{
		this.currencyIndex = index;

		if ((this.quoteData != null) && (this.quoteData.items.size() > 0))
		{
			showQuote(this.quoteData.items.get(0), getExchangeRate(this.currencyIndex));
		}
	}

	/**
	 * tag chooses the panel: 0 buy, 1 sell, 2 modify. For buy and sell, part 0 also recomputes the
	 * maximum quantity and its ceiling before the fee; other parts recompute only the fee. For
	 * modify the amount is always recomputed, and the ceiling only when code, price and quantity
	 * are all non-empty.
	 */
	@Override
	public final void onInputChanged(int tag, int part)
	{
		if (tag == 0)
		{
			if (part == 0)
			{
				buyMaxQtyText.setText(calcOrderQuantity(buyCodeEdit.getText().toString().replaceAll(" ", "")));
				buyQtyInput.setMaxQuantity(TraderHelpUtil.getInt(buyMaxQtyText.getText().toString(), 0, 10));
				buyFeeText.setText(calcFeeText());
			} else {
				buyFeeText.setText(calcFeeText());
			}
		}
		else if (tag == 1)
		{
			if (part == 0)
			{
				sellMaxQtyText.setText(calcOrderQuantity(sellCodeEdit.getText().toString().replaceAll(" ", "")));
				sellQtyInput.setMaxQuantity(TraderHelpUtil.getInt(sellMaxQtyText.getText().toString(), 0, 10));
				sellFeeText.setText(calcFeeText());
			} else {
				sellFeeText.setText(calcFeeText());
			}
		}
		else if (tag == 2)
		{
			updateAmountText.setText(calcOrderAmount(this.updateOrder));

			System.out.println("///////////" + updateCodeEdit.getText().toString());
			System.out.println("///////////" + updatePriceInput.getEditText().getText().toString());
			System.out.println("///////////" + updateQtyInput.getEditText().getText().toString());
			if ((!updateCodeEdit.getText().toString().equals("")) && (!updatePriceInput.getEditText().getText().toString().equals("")) && (!updateQtyInput.getEditText().getText().toString().equals("")))
				updateQtyInput.setMaxQuantity(TraderHelpUtil.getInt(calcOrderQuantity(updateCodeEdit.getText().toString()), 0, 10));
		}
	}

	/**
	 * type chooses the panel the price type applies to. The auction code "A" disables the price
	 * input, shows "N/A" in it and replaces the estimate with "--"; any other code re-enables the
	 * input.
	 */
	@Override
	public final void onSelected(int type, ListItem item)
	{
		if (type == 0)
		{
			this.buyPriceType = item.code;
			this.buyPriceTypeButton.setText("" + item.name);
			if ("A".equals(item.code)) {
				this.buyPriceInput.setEnabled(false);
				this.buyPriceInput.setValue("N/A");
				this.buyFeeText.setText("--");
			} else {
				this.buyPriceInput.setEnabled(true);
			}
		} else if (type == 1) {
			this.sellPriceType = item.code;
			this.sellPriceTypeButton.setText("" + item.name);
			if ("A".equals(item.code)) {
				this.sellPriceInput.setEnabled(false);
				this.sellPriceInput.setValue("N/A");
				this.sellFeeText.setText("--");
			} else {
				this.sellPriceInput.setEnabled(true);
			}
		} else if (type == 2) {
			this.updatePriceType = item.code;
			this.updatePriceTypeButton.setText("" + item.name);
			if ("A".equals(item.code)) {
				this.updatePriceInput.setEnabled(false);
				this.updatePriceInput.setValue("N/A");
				this.updateAmountText.setText("--");
			} else {
				this.updatePriceInput.setEnabled(true);
			}
		}
	}


	/**
	 * Switches to the position's market, which is the last match in marketCodes or index 0, and
	 * which also clears the active form; then it looks up the position's code.
	 */
	protected final void onDealSelected(Position position)
	{
		int i = 0;
		System.out.println(">>>>>>>>>>>   " + position.marketCode);
		int k = 0;
		for (; i < this.marketCodes.size(); i++)
		{
			if (position.marketCode.equals(this.marketCodes.get(i)))
			{
				k = i;
			}
		}
		onMarketChanged(k);

		loadQuote(position.stockCode);
	}

	/**
	 * Called from loader threads; the UI update is passed to mainHandler as message 10 with the
	 * tab under "id", so view work runs on the handler's thread.
	 */
	protected final void onDataLoaded(String code, int tab)
	{
		this.lastLoadedCode = code;
		dismissLoadingDialog();
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("id", tab);
		msg.setData(bundle);
		msg.what = 10;
		this.mainHandler.sendMessage(msg);
	}

	/**
	 * from chooses value1 or value2 as the fraction label. Buy: a negative maximum gives "", and a
	 * result under one lot becomes one lot unless the maximum is "0". Sell: any result under one
	 * lot becomes one lot. Modify: side "1" recomputes the maximum, while side "2" uses
	 * convertedQuantity with its decimal tail removed.
	 */
	@Override
	public final void onFilterChanged(boolean from, String value1, String value2, int type)
	{
		if (type == 0)
		{
			String qtyText = calcOrderQuantity(calcOrderQuantity(buyCodeEdit.getText().toString().replaceAll(" ", "")));

			String qtyResult;
			if (NumberUtil.getInt(qtyText, 0, 10) < 0) {
				qtyResult = "";
			} else
			{
				if (from)
					qtyResult = quantityForRatio(NumberUtil.getInt(qtyText, 0, 10), value1);
				else {
					qtyResult = quantityForRatio(NumberUtil.getInt(qtyText, 0, 10), value2);
				}
				if ((NumberUtil.getInt(qtyResult, 0, 10) < this.buyLotSize) && (!qtyText.equals("0")))
				{
					qtyResult = new StringBuilder(String.valueOf(this.buyLotSize)).toString();
				}
			}
			buyQtyInput.setValue("" + qtyResult);
			buyFeeText.setText("" + calcFeeText());
		} else if (type == 1) {
			String qtyText = calcOrderQuantity(sellCodeEdit.getText().toString().replaceAll(" ", ""));

			String qtyResult;
			if (from)
				qtyResult = quantityForRatio(NumberUtil.getInt(qtyText, 0, 10), value1);
			else {
				qtyResult = quantityForRatio(NumberUtil.getInt(qtyText, 0, 10), value2);
			}
			if (NumberUtil.getInt(qtyResult, 0, 10) < this.sellLotSize)
			{
				qtyResult = new StringBuilder(String.valueOf(this.sellLotSize)).toString();
			}

			sellQtyInput.setValue("" + qtyResult);
			sellFeeText.setText("" + calcFeeText());
		} else if (type == 2) {
			if (from)
			{
				if ("1".equals(this.orderSideCode))
				{
					String qtyText = quantityForRatio(
							NumberUtil.getInt(calcOrderQuantity(calcOrderQuantity(updateCodeEdit.getText().toString().replaceAll(" ", ""))), 0, 10),
							value1);
					updateQtyInput.setValue("" + qtyText);
					updateAmountText.setText("" + calcFeeText());
				} else if (("2".equals(this.orderSideCode)) &&
						(this.convertedQuantity != null))
				{
					int index = convertedQuantity.indexOf(".");
					if (index > 0) {
						this.convertedQuantity = this.convertedQuantity.substring(0, index);
					}
					String qtyText = quantityForRatio(NumberUtil.getInt(this.convertedQuantity, 0, 10), value1);

					updateQtyInput.setValue("" + qtyText);
					updateAmountText.setText("" + calcFeeText());
				}
			}
			else
			{
				if ("1".equals(this.orderSideCode))
				{
					String qtyText = quantityForRatio(
							NumberUtil.getInt(calcOrderQuantity(calcOrderQuantity(updateCodeEdit.getText().toString().replaceAll(" ", ""))), 0, 10),
							value2);
					updateQtyInput.setValue("" + qtyText);
					updateAmountText.setText("" + calcFeeText());
				} else if (("2".equals(this.orderSideCode)) &&
						(this.convertedQuantity != null))
				{
					int index = this.convertedQuantity.indexOf(".");
					if (index > 0) {
						this.convertedQuantity = this.convertedQuantity.substring(0, index);
					}

					String qtyText = quantityForRatio(NumberUtil.getInt(this.convertedQuantity, 0, 10), value2);

					updateQtyInput.setValue("" + qtyText);
					updateAmountText.setText("" + calcFeeText());
				}
			}
		}
	}

	/**
	 * Enters the loading state and starts OrderSubmitThread.
	 */
	public final void loadStockList()
	{
		refreshView.setLoading();
		showLoadingDialog();
		new OrderSubmitThread(this).start();
	}

	/** The order confirm dialog's confirm: sends the order. */
	final void confirmAction()
	{
		loadStockList();
	}

	/**
	 * Applies the chosen market to all three panels: market labels, search-button drawable, the
	 * first price type from buildPriceTypes and the price inputs' market code. It then clears the
	 * active form and sets the keyboard type. marketCode must be assigned before buildPriceTypes
	 * runs, because that list depends on it.
	 */
	@Override
	public final void onMarketChanged(int newMarketIndex)
	{
		this.marketIndex = newMarketIndex;
		this.marketCode = this.marketCodes.get(newMarketIndex);
		System.out.println(">>>>>>>>>>>>  CurrMarketCode:    " + this.marketCode);
		this.buyMarketButton.setText(this.marketNames.get(newMarketIndex));
		this.sellMarketButton.setText(this.marketNames.get(newMarketIndex));
		this.updateMarketButton.setText(this.marketNames.get(newMarketIndex));
		if (this.marketCode.equals("HKG"))
		{
			if (1 == this.preferenceUtil.getCurrentTheme())
			{
				this.buySearchButton.setBackgroundResource(2130838299);
				this.sellSearchButton.setBackgroundResource(2130838299);
			}
			else {
				this.buySearchButton.setBackgroundResource(2130838297);
				this.sellSearchButton.setBackgroundResource(2130838297);
			}
		}
		else
		{
			if (1 == this.preferenceUtil.getCurrentTheme())
			{
				this.buySearchButton.setBackgroundResource(2130838300);
				this.sellSearchButton.setBackgroundResource(2130838300);
			}
			else {
				this.buySearchButton.setBackgroundResource(2130838298);
				this.sellSearchButton.setBackgroundResource(2130838298);
			}

		}

		ListItem item = this.buildPriceTypes().get(0);
		this.buyPriceType = item.code;
		this.buyPriceTypeButton.setText("" + item.name);
		if ("A".equals(item.code)) {
			this.buyPriceInput.setEnabled(false);
			this.buyPriceInput.setValue("N/A");
			this.buyFeeText.setText("--");
		} else {
			this.buyPriceInput.setEnabled(true);
		}

		this.buyPriceInput.setMarketCode(this.marketCode);

		this.sellPriceType = item.code;
		this.sellPriceTypeButton.setText("" + item.name);
		if ("A".equals(item.code)) {
			this.sellPriceInput.setEnabled(false);
			this.sellPriceInput.setValue("N/A");
			this.sellFeeText.setText("--");
		} else {
			this.sellPriceInput.setEnabled(true);
		}

		this.sellPriceInput.setMarketCode(this.marketCode);

		this.updatePriceType = item.code;
		this.updatePriceTypeButton.setText("" + item.name);
		if ("A".equals(item.code)) {
			this.updatePriceInput.setEnabled(false);
			this.updatePriceInput.setValue("N/A");
			this.updateAmountText.setText("--");
		} else {
			this.updatePriceInput.setEnabled(true);
		}

		this.updatePriceInput.setMarketCode(this.marketCode);

		resetOrderForm();

		updateInputType();
	}

	/**
	 * Clears only the panel that orderAction names; the CANCLE action clears nothing. The lot size
	 * is set to 0 and stockInfoList to null so an old lookup cannot size the next order. For the
	 * modify panel updateOrder is also cleared.
	 */
	protected final void resetOrderForm()
	{
		if (this.orderAction.equals(actionBuy))
		{
			buyLotSize = 0;
			stockInfoList = null;
			this.buyCodeEdit.requestFocus();
			this.buyCodeEdit.setText("");
			this.buyNameText.setText("");
			this.buyLotText.setText("");
			this.buyPriceInput.setValue("");
			this.buyQtyInput.setValue("");
			this.buyQtyInput.setMaxQuantity(0);
			this.buyFeeText.setText("");
			this.buyMaxQtyText.setText("");
			this.buyFilterView.reset();
		}
		else if (this.orderAction.equals(actionSale))
		{
			sellLotSize = 0;
			stockInfoList = null;
			this.sellCodeEdit.requestFocus();
			this.sellCodeEdit.setText("");
			this.sellNameText.setText("");
			this.sellLotText.setText("");
			this.sellPriceInput.setValue("");
			this.sellQtyInput.setValue("");
			this.sellQtyInput.setMaxQuantity(0);
			this.sellFeeText.setText("");
			this.sellMaxQtyText.setText("");
			this.sellFilterView.reset();
		}
		else if (this.orderAction.equals(actionUpdate))
		{
			updateLotSize = 0;
			stockInfoList = null;
			this.updateOrder = null;

			this.updateCodeEdit.setText("");
			this.updateNameText.setText("");
			this.updatePriceInput.setValue("");
			this.updateQtyInput.setValue("");
			this.updateQtyInput.setMaxQuantity(0);

			this.updateFilterView.reset();
		}
	}


	/**
	 * The keyboard is closed before any button is handled; clicks on ids not listed do nothing.
	 */
	@Override
	public void onClick(View v)
	{
		TraderHelpUtil.closeKeyBoard(this);
		switch (v.getId())
		{
		case R.id.quit_button:
			new AlertDialog.Builder(this).setTitle(R.string.trade_exit).setMessage(R.string.trade_exit_info).setPositiveButton(R.string.submit, new ConfirmYes(this)).setNegativeButton(R.string.cancle, new ConfirmNo(this)).create().show();
			break;
		case R.id.currency_button: {
			CurrencyPickerPopup currencyPopup = new CurrencyPickerPopup(this, findViewById(R.id.fmx_main_root), currencyNames, res, currencyIndex);
			currencyPopup.setListener(this);
			currencyPopup.show();
		} break;
		case R.id.buy_submit_button:
			if (validateOrderInput())
				showConfirmDialog();
			break;
		case R.id.buy_reset_button:
			resetOrderForm();
			break;
		case R.id.deal_query_button:
			dealStartDate = dealStartDateButton.getText().toString();
			dealEndDate = dealEndDateButton.getText().toString();
			loadDealRange(dealStartDate, dealEndDate);
			break;
		case R.id.deal_start_date_button:
			showSideMenu(R.id.deal_start_date_button);
			break;
		case R.id.deal_end_date_button:
			showSideMenu(R.id.deal_end_date_button);
			break;
		case R.id.history_query_button:
			historyStartDate = historyStartDateButton.getText().toString();
			historyEndDate = historyEndDateButton.getText().toString();
			loadDeals(historyStartDate, historyEndDate);
			break;
		case R.id.history_start_date_button:
			showSideMenu(R.id.history_start_date_button);
			break;
		case R.id.history_end_date_button:
			showSideMenu(R.id.history_end_date_button);
			break;
		case R.id.my_stock_button:
			switchToMyStock();
			break;
		case R.id.settings_button: {
			Intent i_ = new Intent(this, FMXSetingActivity.class);
			AnimCommon.set(R.anim.right_in, R.anim.push_left_out);
			startActivity(i_);
		} break;
		case R.id.tab_market_text:
			this.viewPager.setCurrentItem(0);
			break;
		case R.id.tab_order_text:
			// Opening the order tab copies the current market name onto all three panel buttons.
			this.viewPager.setCurrentItem(1);
			this.buyMarketButton.setText(this.marketNames.get(this.marketIndex));
			this.sellMarketButton.setText(this.marketNames.get(this.marketIndex));
			this.updateMarketButton.setText(this.marketNames.get(this.marketIndex));
			break;
		case R.id.tab_history_text:
			this.viewPager.setCurrentItem(2);
			initHistoryDates();
			break;
		case R.id.tab_deal_text:
			this.viewPager.setCurrentItem(3);
			initDealDates();
			break;
		case R.id.buy_radio:
			this.buyPanel.setVisibility(View.VISIBLE);
			this.sellPanel.setVisibility(View.GONE);
			this.updatePanel.setVisibility(View.GONE);
			this.orderAction = actionBuy;
			resetOrderForm();
			break;
		case R.id.sell_radio:
			this.buyPanel.setVisibility(View.GONE);
			this.sellPanel.setVisibility(View.VISIBLE);
			this.updatePanel.setVisibility(View.GONE);
			this.orderAction = actionSale;
			resetOrderForm();
			break;
		case R.id.update_radio:
			this.updatePanel.setVisibility(View.VISIBLE);
			this.buyPanel.setVisibility(View.GONE);
			this.sellPanel.setVisibility(View.GONE);
			// The first time the modify panel is shown, the pending-order list is created and
			// loaded; later visits reuse it.
			this.orderAction = actionUpdate;

			if (this.pendingOrderList == null)
			{
				this.pendingOrderList = new ArrayList<>();
				loadOrderList();
			}
			resetOrderForm();
			break;
		case R.id.buy_market_button:
			showMarketPicker();
			break;
		case R.id.buy_search_button:
			hideKeyboard();
			showStockSearch(0);
			break;
		case R.id.buy_price_type_select_button: {
			ArrayList<ListItem> buyPriceTypes = buildPriceTypes();
			SelectPopup buyTypePopup = new SelectPopup(this, findViewById(R.id.fmx_main_root), buyPriceTypes, 0);
			buyTypePopup.setListener(this);
			buyTypePopup.show();
		} break;
		case R.id.sell_market_button:
			showMarketPicker();
			break;
		case R.id.sell_search_button:
			hideKeyboard();
			showStockSearch(1);
			break;
		case R.id.sell_price_type_select_button: {
			ArrayList<ListItem> sellPriceTypes = buildPriceTypes();
			SelectPopup sellTypePopup = new SelectPopup(this, findViewById(R.id.fmx_main_root), sellPriceTypes, 1);
			sellTypePopup.setListener(this);
			sellTypePopup.show();
		} break;
		case R.id.sell_submit_button:
			if (validateOrderInput())
				showConfirmDialog();
			break;
		case R.id.sell_reset_button:
			resetOrderForm();
			break;
		case R.id.update_market_button:
			showMarketPicker();
			break;
		case R.id.pending_order_button: {
			TraderHelpUtil.setWindowAlphaToDarke(this);

			Button gotoPendingOrderButton = (Button) this.popupView.findViewById(R.id.goto_pending_order_button);
			this.popupConfirmButton = ((Button) this.popupView.findViewById(R.id.popup_confirm_button));

			// The popup spans the width and half the screen height. It is shown with the window
			// darkened, and WindowAlphaResetListener undoes the darkening on dismiss; the order
			// list is reloaded every time it opens.
			this.popupWindow = new PopupWindow(this.popupView, -1, this.screenHeight / 2);
			this.popupWindow.setFocusable(true);
			this.popupWindow.setOutsideTouchable(false);
			this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
			this.popupWindow.showAtLocation((View) findViewById(R.id.fmx_main_root), 85, 0, 0);
			this.popupWindow.setOnDismissListener(new WindowAlphaResetListener(this));

			gotoPendingOrderButton.setOnClickListener(new DialogDismissListener(this));

			this.popupConfirmButton.setOnClickListener(new ActionClickListener(this));
			loadOrderList();
		} break;
		case R.id.update_submit_button:
			// The modify and cancel buttons set orderAction themselves, and it keeps that value
			// until a radio button changes it.
			orderAction = actionUpdate;
			if (validateOrderInput())
				showConfirmDialog();
			break;
		case R.id.cancel_order_button:
			orderAction = actionCancel;
			if (validateOrderInput())
				showConfirmDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Reloads the page named by tabIndex; tabs 0 and 1 both reload positions.
	 */
	@Override
	public void onClickRefresh()
	{
		switch (tabIndex)
		{
		case 0:
			loadPositions();
			break;
		case 1:
			loadPositions();
			break;
		case 2:
			loadDeals(historyStartDate, historyEndDate);
			break;
		case 3:
			loadDealRange(dealStartDate, dealEndDate);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the whole screen. The market and currency lists are built before any page, because
	 * later steps read them. The account list is sized to the header's measured width minus its
	 * first column. The price and quantity inputs are created in code and added to their layouts.
	 * The pages are added in pager order, and mQueryDataMgr is created before any search popup can
	 * use it.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.ly_fmx_trade_main);
		viewPager = (MyViewPager) findViewById(R.id.view_pager);
		tabIndicator = (ImageView) findViewById(R.id.tab_indicator);
		tabMarketText = (TextView) findViewById(R.id.tab_market_text);
		tabOrderText = (TextView) findViewById(R.id.tab_order_text);
		tabHistoryText = (TextView) findViewById(R.id.tab_history_text);
		tabDealText = (TextView) findViewById(R.id.tab_deal_text);
		refreshView = (DTRefreshLogding) findViewById(R.id.refresh_view);
		myStockButton = (Button) findViewById(R.id.my_stock_button);
		settingsButton = (Button) findViewById(R.id.settings_button);
		preferenceUtil = new SharePreferenceUtil(this);
		inflater = LayoutInflater.from(this);
		Display defaultDisplay = getWindowManager().getDefaultDisplay();
		int width = defaultDisplay.getWidth();
		screenHeight = defaultDisplay.getHeight();
		quarterWidth = width / 4;
		halfWidth = quarterWidth * 2;
		threeQuarterWidth = quarterWidth * 3;
		fullWidth = quarterWidth * 4;
		tabIndicator.getLayoutParams().width = quarterWidth;
		// The market lists are built only once per activity instance, from "code:name" entries
		// split at the first colon.
		if (marketNames == null || marketCodes == null)
		{
			marketNames = new ArrayList<>();
			marketCodes = new ArrayList<>();
			String[] stringArray = res.getStringArray(R.array.fmx_trade_market_type_list);
			for (int i = 0; i < stringArray.length; i++)
			{
				// each entry is "code:name"
				String entry = "" + stringArray[i];
				marketCodes.add((String) entry.subSequence(0, entry.indexOf(":")));
				marketNames.add((String) entry.subSequence(entry.indexOf(":") + 1, entry.length()));
			}
		}
		initCurrencyLists(this);
		pageViews = new ArrayList<>();
		marketPage = inflater.inflate(R.layout.ly_fmx_trade_account, null);
		orderPage = inflater.inflate(R.layout.ly_fmx_trade_pleace_order, null);
		historyPage = inflater.inflate(R.layout.ly_fmx_trade_delegate, null);
		dealPage = inflater.inflate(R.layout.ly_fmx_trade_dealed, null);
		themeOverlayView = marketPage.findViewById(R.id.theme_overlay_view);
		quitButton = (Button) marketPage.findViewById(R.id.quit_button);
		quitButton.setOnClickListener(this);
		accountText = (TextView) marketPage.findViewById(R.id.account_text);
		accountTypeText = (TextView) marketPage.findViewById(R.id.account_type_text);
		totalAssetsText = (TextView) marketPage.findViewById(R.id.total_assets_text);
		marketValueText = (TextView) marketPage.findViewById(R.id.market_value_text);
		profitText = (TextView) marketPage.findViewById(R.id.profit_text);
		buyingPowerText = (TextView) marketPage.findViewById(R.id.buying_power_text);
		cashBalanceText = (TextView) marketPage.findViewById(R.id.cash_balance_text);
		frozenFundsText = (TextView) marketPage.findViewById(R.id.frozen_funds_text);
		availableFundsText = (TextView) marketPage.findViewById(R.id.available_funds_text);
		purchasingPowerText = (TextView) marketPage.findViewById(R.id.purchasing_power_text);
		outstandingAmountText = (TextView) marketPage.findViewById(R.id.outstanding_amount_text);
		buyPendingText = (TextView) marketPage.findViewById(R.id.buy_pending_text);
		sellPendingText = (TextView) marketPage.findViewById(R.id.sell_pending_text);
		currencyButton = (Button) marketPage.findViewById(R.id.currency_button);
		currencyButton.setOnClickListener(this);
		marketList = (HVListView) marketPage.findViewById(R.id.market_list);
		marketHeader = (LinearLayout) marketPage.findViewById(R.id.market_header);
		TextView headerFirstColumn = (TextView) marketPage.findViewById(R.id.header_first_column);
		// The header is measured at its natural size, with no constraint, so its width can be read
		// before layout.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
		marketHeader.measure(widthSpec, heightSpec);
		int headerWidth = marketHeader.getMeasuredWidth();
		int firstColumnWidth = headerFirstColumn.getMeasuredWidth();
		marketList.setLayoutParams(new LinearLayout.LayoutParams(headerWidth - firstColumnWidth, -1));
		marketList.mListHead = (LinearLayout) marketPage.findViewById(R.id.m_list_head);
		marketAdapter = new MarketListAdapter(this);
		marketList.setAdapter(marketAdapter);
		marketList.setOnItemClickListener(new PositionItemClickListener(this));
		pageViews.add(marketPage);
		pageViews.add(orderPage);
		buyPanel = (LinearLayout) orderPage.findViewById(R.id.buy_panel);
		buyRadio = (RadioButton) orderPage.findViewById(R.id.buy_radio);
		buyRadio.setOnClickListener(this);
		buyCodeEdit = (EditText) orderPage.findViewById(R.id.buy_code_edit);
		// The starting keyboard follows the default market; updateInputType keeps it in step
		// afterwards.
		if (!marketCode.equals("HKG") && !marketCode.equals("CNY"))
			buyCodeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		else
			buyCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		buyCodeEdit.setOnFocusChangeListener(this);
		buyNameText = (TextView) orderPage.findViewById(R.id.buy_name_text);
		buyLotText = (TextView) orderPage.findViewById(R.id.buy_lot_text);
		buyPriceLayout = (RelativeLayout) orderPage.findViewById(R.id.buy_price_layout);
		buyPriceLayout.setHorizontalGravity(5);
		buyPriceInput = new AmountInputView(this, 0, marketCode);
		RelativeLayout.LayoutParams buyPriceParams = new RelativeLayout.LayoutParams(-2, -2);
		buyPriceParams.addRule(11);
		buyPriceParams.addRule(0, R.id.buy_price_unit_button);
		buyPriceInput.setLayoutParams(buyPriceParams);
		buyPriceInput.setInputChangeListener(this);
		buyPriceLayout.addView(buyPriceInput);
		buyMaxQtyText = (TextView) orderPage.findViewById(R.id.buy_max_qty_text);
		buyQtyLayout = (RelativeLayout) orderPage.findViewById(R.id.buy_qty_layout);
		buyQtyInput = new AmountInputView(this, 0, marketCode, (byte) 0);
		RelativeLayout.LayoutParams buyQtyParams = new RelativeLayout.LayoutParams(-2, -2);
		buyQtyParams.addRule(11);
		buyQtyParams.addRule(0, R.id.buy_qty_unit_button);
		buyQtyInput.setLayoutParams(buyQtyParams);
		buyQtyInput.setInputChangeListener(this);
		buyQtyLayout.addView(buyQtyInput);
		buyFeeText = (TextView) orderPage.findViewById(R.id.buy_fee_text);
		buySubmitButton = (Button) orderPage.findViewById(R.id.buy_submit_button);
		buySubmitButton.setOnClickListener(this);
		buyResetButton = (Button) orderPage.findViewById(R.id.buy_reset_button);
		buyResetButton.setOnClickListener(this);
		buySearchButton = (Button) orderPage.findViewById(R.id.buy_search_button);
		buySearchButton.setOnClickListener(this);
		buyPriceUnitButton = (Button) orderPage.findViewById(R.id.buy_price_unit_button);
		buyPriceUnitButton.setOnClickListener(this);
		buyQtyUnitButton = (Button) orderPage.findViewById(R.id.buy_qty_unit_button);
		buyQtyUnitButton.setOnClickListener(this);
		buyPriceTypeSelectButton = (Button) orderPage.findViewById(R.id.buy_price_type_select_button);
		buyPriceTypeSelectButton.setOnClickListener(this);
		buyPriceTypeButton = (Button) orderPage.findViewById(R.id.buy_price_type_button);
		buyPriceTypeButton.setOnClickListener(this);
		buyMarketButton = (Button) orderPage.findViewById(R.id.buy_market_button);
		buyMarketButton.setOnClickListener(this);
		buyFilterContainer = (LinearLayout) orderPage.findViewById(R.id.buy_filter_container);
		buyFilterView = new FilterView(this, 0);
		buyFilterView.setFilterListener(this);
		buyFilterContainer.addView(buyFilterView);
		sellPanel = (LinearLayout) orderPage.findViewById(R.id.sell_panel);
		sellRadio = (RadioButton) orderPage.findViewById(R.id.sell_radio);
		sellRadio.setOnClickListener(this);
		sellCodeEdit = (EditText) orderPage.findViewById(R.id.sell_code_edit);
		if (!marketCode.equals("HKG") && !marketCode.equals("CNY"))
			sellCodeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		else
			sellCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		sellCodeEdit.setOnFocusChangeListener(this);
		sellNameText = (TextView) orderPage.findViewById(R.id.sell_name_text);
		sellLotText = (TextView) orderPage.findViewById(R.id.sell_lot_text);
		sellPriceLayout = (RelativeLayout) orderPage.findViewById(R.id.sell_price_layout);
		sellPriceInput = new AmountInputView(this, 1, marketCode);
		RelativeLayout.LayoutParams sellPriceParams = new RelativeLayout.LayoutParams(-2, -2);
		sellPriceParams.addRule(11);
		sellPriceParams.addRule(0, R.id.sell_price_unit_button);
		sellPriceInput.setLayoutParams(sellPriceParams);
		sellPriceInput.setInputChangeListener(this);
		sellPriceLayout.addView(sellPriceInput);
		sellMaxQtyText = (TextView) orderPage.findViewById(R.id.sell_max_qty_text);
		sellQtyLayout = (RelativeLayout) orderPage.findViewById(R.id.sell_qty_layout);
		sellQtyInput = new AmountInputView(this, 1, marketCode, (byte) 0);
		RelativeLayout.LayoutParams sellQtyParams = new RelativeLayout.LayoutParams(-2, -2);
		sellQtyParams.addRule(11);
		sellQtyParams.addRule(0, R.id.sell_qty_unit_button);
		sellQtyInput.setLayoutParams(sellQtyParams);
		sellQtyInput.setInputChangeListener(this);
		sellQtyLayout.addView(sellQtyInput);
		sellFeeText = (TextView) orderPage.findViewById(R.id.sell_fee_text);
		sellSubmitButton = (Button) orderPage.findViewById(R.id.sell_submit_button);
		sellSubmitButton.setOnClickListener(this);
		sellResetButton = (Button) orderPage.findViewById(R.id.sell_reset_button);
		sellResetButton.setOnClickListener(this);
		sellSearchButton = (Button) orderPage.findViewById(R.id.sell_search_button);
		sellSearchButton.setOnClickListener(this);
		sellPriceUnitButton = (Button) orderPage.findViewById(R.id.sell_price_unit_button);
		sellPriceUnitButton.setOnClickListener(this);
		sellQtyUnitButton = (Button) orderPage.findViewById(R.id.sell_qty_unit_button);
		sellQtyUnitButton.setOnClickListener(this);
		sellPriceTypeSelectButton = (Button) orderPage.findViewById(R.id.sell_price_type_select_button);
		sellPriceTypeSelectButton.setOnClickListener(this);
		sellPriceTypeButton = (Button) orderPage.findViewById(R.id.sell_price_type_button);
		sellPriceTypeButton.setOnClickListener(this);
		sellMarketButton = (Button) orderPage.findViewById(R.id.sell_market_button);
		sellMarketButton.setOnClickListener(this);
		sellFilterContainer = (LinearLayout) orderPage.findViewById(R.id.sell_filter_container);
		sellFilterView = new FilterView(this, 1);
		sellFilterView.setFilterListener(this);
		sellFilterContainer.addView(sellFilterView);
		updatePanel = (LinearLayout) orderPage.findViewById(R.id.update_panel);
		updateRadio = (RadioButton) orderPage.findViewById(R.id.update_radio);
		updateRadio.setOnClickListener(this);
		updateCodeEdit = (EditText) orderPage.findViewById(R.id.update_code_edit);
		updateNameText = (TextView) orderPage.findViewById(R.id.update_name_text);
		updatePriceLayout = (RelativeLayout) orderPage.findViewById(R.id.update_price_layout);
		updatePriceInput = new AmountInputView(this, 2, marketCode);
		RelativeLayout.LayoutParams updatePriceParams = new RelativeLayout.LayoutParams(-2, -2);
		updatePriceParams.addRule(11);
		updatePriceParams.addRule(0, R.id.update_price_unit_button);
		updatePriceInput.setLayoutParams(updatePriceParams);
		updatePriceInput.setInputChangeListener(this);
		updatePriceLayout.addView(updatePriceInput);
		updateQtyLayout = (RelativeLayout) orderPage.findViewById(R.id.update_qty_layout);
		updateQtyInput = new AmountInputView(this, 2, marketCode, (byte) 0);
		RelativeLayout.LayoutParams updateQtyParams = new RelativeLayout.LayoutParams(-2, -2);
		updateQtyParams.addRule(11);
		updateQtyParams.addRule(0, R.id.update_qty_unit_button);
		updateQtyInput.setLayoutParams(updateQtyParams);
		updateQtyInput.setInputChangeListener(this);
		updateQtyLayout.addView(updateQtyInput);
		updateSubmitButton = (Button) orderPage.findViewById(R.id.update_submit_button);
		updateSubmitButton.setOnClickListener(this);
		cancelOrderButton = (Button) orderPage.findViewById(R.id.cancel_order_button);
		cancelOrderButton.setOnClickListener(this);
		pendingOrderButton = (Button) orderPage.findViewById(R.id.pending_order_button);
		pendingOrderButton.setOnClickListener(this);
		updateAmountText = (TextView) orderPage.findViewById(R.id.update_amount_text);
		updateQtyUnitButton = (Button) orderPage.findViewById(R.id.update_qty_unit_button);
		updateQtyUnitButton.setOnClickListener(this);
		updatePriceUnitButton = (Button) orderPage.findViewById(R.id.update_price_unit_button);
		updatePriceUnitButton.setOnClickListener(this);
		updatePriceTypeSelectButton = (Button) orderPage.findViewById(R.id.update_price_type_select_button);
		updatePriceTypeSelectButton.setOnClickListener(this);
		updatePriceTypeButton = (Button) orderPage.findViewById(R.id.update_price_type_button);
		updatePriceTypeButton.setOnClickListener(this);
		updateMarketButton = (Button) orderPage.findViewById(R.id.update_market_button);
		updateMarketButton.setOnClickListener(this);
		updateFilterContainer = (LinearLayout) orderPage.findViewById(R.id.update_filter_container);
		updateFilterView = new FilterView(this, 2);
		updateFilterView.setFilterListener(this);
		updateFilterContainer.addView(updateFilterView);
		pageViews.add(historyPage);
		historyQueryButton = (Button) historyPage.findViewById(R.id.history_query_button);
		historyStartDateButton = (Button) historyPage.findViewById(R.id.history_start_date_button);
		historyEndDateButton = (Button) historyPage.findViewById(R.id.history_end_date_button);
		// The same two calendars fill both date ranges, so the history and deal pages both start
		// at today.
		Calendar startCalendar = Calendar.getInstance();
		Calendar endCalendar = Calendar.getInstance();
		historyStartDateButton.setText(TraderHelpUtil.calendarToString(startCalendar, datePattern));
		historyEndDateButton.setText(TraderHelpUtil.calendarToString(endCalendar, datePattern));
		historyStartDate = historyStartDateButton.getText().toString();
		historyEndDate = historyEndDateButton.getText().toString();
		historyQueryButton.setOnClickListener(this);
		historyStartDateButton.setOnClickListener(this);
		historyEndDateButton.setOnClickListener(this);
		historyList = (ListView) historyPage.findViewById(R.id.history_list);
		historyAdapter = new HistoryAdapter(this, (byte) 0);
		historyList.setAdapter(historyAdapter);
		pageViews.add(dealPage);
		dealQueryButton = (Button) dealPage.findViewById(R.id.deal_query_button);
		dealStartDateButton = (Button) dealPage.findViewById(R.id.deal_start_date_button);
		dealEndDateButton = (Button) dealPage.findViewById(R.id.deal_end_date_button);
		dealQueryButton.setOnClickListener(this);
		dealStartDateButton.setText(TraderHelpUtil.calendarToString(startCalendar, datePattern));
		dealEndDateButton.setText(TraderHelpUtil.calendarToString(endCalendar, datePattern));
		dealStartDate = dealStartDateButton.getText().toString();
		dealEndDate = dealEndDateButton.getText().toString();
		dealStartDateButton.setOnClickListener(this);
		dealEndDateButton.setOnClickListener(this);
		dealList = (ListView) dealPage.findViewById(R.id.deal_list);
		dealAdapter = new DealAdapter(this, (byte) 0);
		dealList.setAdapter(dealAdapter);
		this.pagerAdapter = new FMXMainActivity$ViewPagerAdapter(this, pageViews);
		viewPager.setAdapter(this.pagerAdapter);
		viewPager.setOnPageChangeListener(new FMXMainActivity$MarketOnPageChangeListener(this));
		popupView = inflater.inflate(R.layout.ly_trade_more_down_pop, null);
		popupOrderList = (ListView) popupView.findViewById(R.id.popup_order_list);
		popupAdapter = new PopupMarketAdapter(this, (byte) 0);
		popupOrderList.setAdapter(popupAdapter);
		popupOrderList.setOnItemClickListener(new PendingOrderItemClickListener(this));
		// The search-button drawable depends on the quote type and on whether the theme is 1;
		// other quote types keep the layout's background.
		if (HqAccountType.TYPE_REALTIME == TraderHelpUtil.HQTYPE)
		{
			if (1 == preferenceUtil.getCurrentTheme())
			{
				buySearchButton.setBackgroundResource(2130838305);
				sellSearchButton.setBackgroundResource(2130838305);
			} else
			{
				buySearchButton.setBackgroundResource(2130838304);
				sellSearchButton.setBackgroundResource(2130838304);
			}
		} else if (HqAccountType.TYPE_DELAYTIME == TraderHelpUtil.HQTYPE)
		{
			if (1 == preferenceUtil.getCurrentTheme())
			{
				buySearchButton.setBackgroundResource(2130838299);
				sellSearchButton.setBackgroundResource(2130838299);
			} else
			{
				buySearchButton.setBackgroundResource(2130838297);
				sellSearchButton.setBackgroundResource(2130838297);
			}
		}
		mQueryDataMgr = new QueryDataMgr();
		// The overlay is hidden in theme 1 and shown in every other theme.
		if (1 == preferenceUtil.getCurrentTheme())
			themeOverlayView.setVisibility(View.GONE);
		else
			themeOverlayView.setVisibility(View.VISIBLE);
		tabMarketText.setOnClickListener(this);
		tabOrderText.setOnClickListener(this);
		tabHistoryText.setOnClickListener(this);
		tabDealText.setOnClickListener(this);
		refreshView.setOnClickListener(this);
		refreshView.setRefreshListener(this);
		myStockButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * When the buy or sell code field loses focus with text in it, the code is formatted for the
	 * market (HKG padding, CN formatting, upper case for US) and looked up. The code "00000" is
	 * not looked up; the price and quantity are set to zero instead. Losing focus on a price field
	 * recomputes the maximum and the fee; losing focus on a quantity field recomputes only the
	 * fee.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		if (!hasFocus && buyRadio.isChecked() && view.getId() == R.id.buy_code_edit && !buyCodeEdit.getText().toString().equals(""))
		{
			hideKeyboard();
			String input = buyCodeEdit.getText().toString().replaceAll(" ", "");
			String stockCode;
			if (marketCode.equals("HKG"))
				stockCode = TraderHelpUtil.formatStockCode(input);
			else if (!marketCode.equals("USA") && !marketCode.equals("US"))
				stockCode = StockCodeUtil.formatCnCode(input);
			else
				stockCode = input.toUpperCase();
			buyCodeEdit.setText(stockCode);
			if (!stockCode.equals("00000"))
			{
				loadQuote(stockCode);
			} else
			{
				buyPriceInput.setValue("0.000");
				buyQtyInput.setValue("0");
			}
		} else if (!hasFocus && buyRadio.isChecked() && view.getId() == R.id.buy_price_input && !buyPriceInput.getValue().equals("")
				&& !buyCodeEdit.getText().toString().equals(""))
		{
			String input = buyCodeEdit.getText().toString().replaceAll(" ", "");
			buyMaxQtyText.setText(calcOrderQuantity(input));
			buyQtyInput.setMaxQuantity(TraderHelpUtil.getInt(buyMaxQtyText.getText().toString(), 0, 10));
			buyFeeText.setText(calcFeeText());
		} else if (!hasFocus && buyRadio.isChecked() && view.getId() == R.id.buy_qty_input && !buyPriceInput.getValue().equals("")
				&& !buyCodeEdit.getText().toString().equals("") && !buyQtyInput.getValue().equals(""))
		{
			buyFeeText.setText(calcFeeText());
		} else if (!hasFocus && sellRadio.isChecked() && view.getId() == R.id.sell_code_edit && !sellCodeEdit.getText().toString().equals(""))
		{
			hideKeyboard();
			String input = sellCodeEdit.getText().toString().replaceAll(" ", "");
			String stockCode;
			if (marketCode.equals("HKG"))
				stockCode = TraderHelpUtil.formatStockCode(input);
			else if (!marketCode.equals("USA") && !marketCode.equals("US"))
				stockCode = StockCodeUtil.formatCnCode(input);
			else
				stockCode = input.toUpperCase();
			sellCodeEdit.setText(stockCode);
			if (!stockCode.equals("00000"))
			{
				loadQuote(stockCode);
			} else
			{
				sellPriceInput.setValue("0.000");
				sellQtyInput.setValue("0");
			}
		} else if (!hasFocus && sellRadio.isChecked() && view.getId() == R.id.sell_price_input && !sellPriceInput.getValue().equals("")
				&& !sellCodeEdit.getText().toString().equals(""))
		{
			String input = sellCodeEdit.getText().toString().replaceAll(" ", "");
			sellMaxQtyText.setText(calcOrderQuantity(input));
			sellQtyInput.setMaxQuantity(TraderHelpUtil.getInt(sellMaxQtyText.getText().toString(), 0, 10));
			sellFeeText.setText(calcFeeText());
		} else if (!hasFocus && sellRadio.isChecked() && view.getId() == R.id.sell_qty_input && !sellPriceInput.getValue().equals("")
				&& !sellCodeEdit.getText().toString().equals("") && !sellQtyInput.getValue().equals(""))
		{
			sellFeeText.setText(calcFeeText());
		}
	}

	/**
	 * The back key and every other key go to the base class's backKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return backKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		// A pending transition set through AnimCommon is applied once and then cleared, so later
		// pauses use the default animation.
		if (AnimCommon.in != 0 && AnimCommon.out != 0)
		{
			super.overridePendingTransition(AnimCommon.in, AnimCommon.out);
			AnimCommon.clear();
		}
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle bundle)
	{
		System.out.println("@@@@@@@@@@@@@   ##########      onRestoreInstanceState");
		super.onRestoreInstanceState(bundle);
	}

	/**
	 * Without intent extras, the current tab is reloaded (tab 1 is not). With extras, tabIndex
	 * returns to 0 and ExtraStockLoader runs on a new thread without the loading state being set.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		firstResume = true;
		if (getIntent().getExtras() == null)
		{
			System.out.println("no extra");
			switch (tabIndex)
			{
			case 0:
				loadPositions();
				break;
			case 2:
				loadDeals(historyStartDate, historyEndDate);
				break;
			case 3:
				loadDealRange(dealStartDate, dealEndDate);
				break;
			default:
				break;
			}
		} else
		{
			System.out.println("hava extra");
			tabIndex = 0;
			new Thread(new ExtraStockLoader(this)).start();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle)
	{
		System.out.println("@@@@@@@@@@@@@   ##########      onSaveInstanceState");
		super.onSaveInstanceState(bundle);
	}
}
