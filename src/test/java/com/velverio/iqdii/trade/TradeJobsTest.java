package com.velverio.iqdii.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.Replacements;
import com.velverio.iqdii.Start;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.MainTabActivity;
import com.velverio.iqdii.datamanager.QueryDataMgr;
import com.velverio.iqdii.datamanager.bean.Order;
import com.velverio.iqdii.datamanager.bean.PlaceOrderRes;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.util.SharePreferenceUtil;
import com.velverio.iqdii.util.TradeConstant;
import com.velverio.iqdii.view.WheelView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.backend.Backend;
import replacement.trading.TradingServer;
import replacement.trading.TradingStore;

/** The trade screens from the trade tab against the trading server's replacement on localhost. */
@RunWith(RobolectricTestRunner.class)
public class TradeJobsTest {

	private TradingServer trading;
	private TradingStore store;
	private Backend backend;
	private Replacements servers;
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void up() throws Exception {
		backend = (servers = new Replacements().apply(app)).backend;
		store = servers.store;
		trading = servers.trading;
		TraderHelpUtil.tradeLoginState = -1;
	}

	@After
	public void down() {
		Start.close();
		servers.stop();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 30000; !done.call() && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue("timed out", done.call());
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Lays the screen out, as a frame would, so that the pager adds its pages. */
	private static Activity laidOut(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		return activity;
	}

	/** Real-account login: the broker's first listed server, user, password, the terms box, submitted. */
	private TradeRealLogin submitLogin(String broker, String dialect, String user, String password) throws Exception {
		Robolectric.buildActivity(TradeLoginActivity.class).setup();
		TradeConstant.broker_index = java.util.Arrays.asList(TradeConstant.brokerKeys).indexOf(broker);
		final TradeRealLogin login = Robolectric.buildActivity(TradeRealLogin.class).setup().get();
		waitFor(() -> ((TextView) login.findViewById(R.id.tv_server_name)).getText().length() > 0);
		((EditText) login.findViewById(R.id.real_trade_username)).setText(user);
		((EditText) login.findViewById(R.id.real_trade_password)).setText(password);
		((CheckBox) login.findViewById(R.id.trade_checkbox)).setChecked(true);
		login.findViewById(R.id.trade_two_submit).performClick();
		return login;
	}

	/** Real-account login, then holdings. */
	private HoldingActivity realLogin(String broker, String dialect, String user, String password) throws Exception {
		final TradeRealLogin login = submitLogin(broker, dialect, user, password);
		final String disclaimer = app.getString(R.string.disclaimer);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && disclaimer.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return next(login, HoldingActivity.class);
	}

	/** The row's funds text (可用资金 ...) as the funds list shows it. */
	private static String funds(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_2)).getText().toString();
	}

	/**
	 * Simulated trading from the start: lisi signs in, 交易 → 模拟 → 登录模拟交易 → 下单 in the HK account (港股): a typed code
	 * fills the form from the quote, an odd lot is refused, two buys fill; 持仓 lists them and the funds change; a sell from
	 * a holding row fills from it and stays open, is modified, then cancelled; 退出.
	 */
	@Test
	public void simulatedTradingFromTheTradeTab() throws Exception {
		HoldingActivity holding = simulatedLogin();
		holding.findViewById(R.id.bt_down_order).performClick();
		final DownOrderActivity order = (DownOrderActivity) Start.next(holding);
		assertEquals("港股", text(order, R.id.market_name));
		code(order, "700");
		waitFor(() -> text(order, R.id.tv_per_lots).equals("100"));
		assertEquals("腾讯控股", text(order, R.id.tv_stock_name));
		assertNotEquals("0.000", text(order, R.id.stock_price));
		enter(order, null, "50", R.id.buy_in);
		assertEquals(app.getString(R.string.order_account_not_lots), ShadowToast.getTextOfLatestToast());
		enter(order, null, "300", R.id.buy_in);
		submit("");
		code(order, "00005");
		waitFor(() -> text(order, R.id.tv_stock_name).equals("汇丰控股"));
		enter(order, null, "800", R.id.buy_in);
		submit("");
		final TradingStore.Account account = store.account("100002");
		assertEquals(800, account.holdings.get("00005").qty);
		order.findViewById(R.id.bt_holding).performClick();
		holding = (HoldingActivity) Start.next(order);
		final ListView rows = (ListView) holding.findViewById(R.id.scroll_list);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		final ListView funds = (ListView) holding.findViewById(R.id.lv_account_imform);
		waitFor(() -> funds(funds, 0).equals(String.format("%.2f", account.cash)));
		assertEquals(1000000 - 300 * store.price("00700") - 800 * store.price("00005"), account.cash, 0.001);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_qty_available).performClick();
		final DownOrderActivity sell = (DownOrderActivity) Start.next(holding);
		waitFor(() -> text(sell, R.id.tv_stock_name).equals("腾讯控股")); // the quote's lookup has filled the form
		assertEquals("300", text(sell, R.id.tv_can_sale));
		assertNotEquals("0.000", text(sell, R.id.stock_price));
		final String above = String.valueOf(store.price("00700") + 20); // a sell above the market stays open
		enter(sell, above, "100", R.id.sale_out);
		submit("");
		final TradingStore.Order open = store.orders("100002", "00000000", "99999999").get(2);
		pick(sell, above, "100");
		enter(sell, null, "200", R.id.buy_in); // 改单
		submit("");
		assertEquals(200, open.qty);
		pick(sell, above, "200");
		sell.findViewById(R.id.sale_out).performClick(); // 撤单, as the pick filled the form
		submit("");
		assertEquals(TradingStore.CANCELLED, open.status);
		sell.findViewById(R.id.bt_holding).performClick();
		final HoldingActivity last = (HoldingActivity) Start.next(sell);
		last.findViewById(R.id.bt_logout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> last.isFinishing());
		assertEquals(-1, TraderHelpUtil.tradeLoginState);
	}

	/** lisi signs in, 交易 → 模拟 → 登录模拟交易: the simulated account's holdings. */
	private HoldingActivity simulatedLogin() throws Exception {
		new SharePreferenceUtil(app).setFristTime(false);
		Activity login = Start.next(Start.launch());
		((EditText) login.findViewById(R.id.et_account)).setText("lisi");
		((EditText) login.findViewById(R.id.et_pwd)).setText("lisi888");
		login.findViewById(R.id.bt_login).performClick();
		Activity tab = Start.openTabs(Start.next(login)).get(3);
		tab.findViewById(R.id.bt_imitation_trade).performClick();
		final ListView contests = (ListView) laidOut(tab).findViewById(R.id.lv_match_container);
		waitFor(() -> contests.getAdapter() != null && contests.getAdapter().getCount() == 1); // the ended contest is not listed
		tab.findViewById(R.id.bt_trade_login).performClick();
		return (HoldingActivity) Start.next(tab);
	}

	/** 下单: an order placed and cancelled, then 买卖 and a swipe to today's orders: the cancelled order picked is refused, the form stays 买入/卖出. */
	@Test
	public void aCancelledOrderPickedIsRefused() throws Exception {
		HoldingActivity holding = simulatedLogin();
		holding.findViewById(R.id.bt_down_order).performClick();
		final DownOrderActivity order = (DownOrderActivity) Start.next(holding);
		code(order, "700");
		waitFor(() -> text(order, R.id.tv_per_lots).equals("100"));
		enter(order, "300", "100", R.id.buy_in); // below the market: stays open
		submit("");
		pick(order, "300", "100");
		order.findViewById(R.id.sale_out).performClick(); // 撤单
		submit("");
		order.findViewById(R.id.buy_sale).performClick();
		((ViewPager) order.findViewById(R.id.viewPager)).setCurrentItem(3);
		final ListView today = (ListView) order.findViewById(R.id.hlv_order);
		waitFor(() -> today.getAdapter().getCount() == 1 && open(today) < 0);
		today.performItemClick(today.getAdapter().getView(0, null, today), 0, 0);
		assertEquals(app.getString(R.string.order_cant_update), ShadowToast.getTextOfLatestToast());
		assertEquals(app.getString(R.string.buy_in), text(order, R.id.buy_in));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The user taps the code field, types a code and moves on to the price. */
	private static void code(Activity order, String code) {
		order.findViewById(R.id.stock_code).performClick();
		((EditText) order.findViewById(R.id.stock_code)).setText(code);
		order.findViewById(R.id.stock_price).requestFocus();
	}

	/** The user types the price (null: as the form has it) and the quantity, and taps the button. */
	private static void enter(Activity order, String price, String qty, int button) {
		if (price != null) ((EditText) order.findViewById(R.id.stock_price)).setText(price);
		((EditText) order.findViewById(R.id.stock_amount)).setText(qty);
		order.findViewById(button).performClick();
	}

	/** 改撤: the user picks today's open order, and the form fills with its price and quantity. */
	private static void pick(final DownOrderActivity order, String price, final String qty) throws Exception {
		order.findViewById(R.id.update_or_cancel).performClick();
		final ListView today = (ListView) laidOut(order).findViewById(R.id.hlv_order);
		waitFor(() -> open(today) >= 0);
		today.performItemClick(today.getAdapter().getView(open(today), null, today), open(today), 0);
		waitFor(() -> text(order, R.id.stock_amount).equals(qty) && text(order, R.id.tv_stock_name).equals("腾讯控股"));
		assertEquals(Double.parseDouble(price), Double.parseDouble(text(order, R.id.stock_price)), 0.001);
	}

	private static int open(ListView today) {
		for (int i = 0; i < today.getAdapter().getCount(); i++)
			if (TradingStore.OPEN.equals(((Order) today.getAdapter().getItem(i)).getOrder_status())) return i;
		return -1;
	}

	@Test
	public void realLoginShowsHoldingsAndFunds() throws Exception {
		final HoldingActivity holding = realLogin("CJS", "C", "80001", "123456");
		final ListView rows = (ListView) holding.findViewById(R.id.scroll_list);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		final ListView funds = (ListView) holding.findViewById(R.id.lv_account_imform);
		waitFor(() -> funds(funds, 0).length() > 0);
		assertEquals("100000.00", funds(funds, 0));
	}

	/** 退出: the broker session ends and the trade screens close to the main tab; the next visit logs in on a new client. */
	@Test
	public void logoutEndsTheSessionAndTheNextVisitLogsInAnew() throws Exception {
		ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
		final HoldingActivity holding = realLogin("CJS", "C", "80001", "123456");
		QueryDataMgr client = BaseActivity.mQueryDataMgr;
		holding.findViewById(R.id.bt_logout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> holding.isFinishing());
		assertEquals(-1, TraderHelpUtil.tradeLoginState);
		assertEquals(MainTabActivity.class.getName(), shadowOf(holding).getNextStartedActivity().getComponent().getClassName());
		realLogin("CJS", "C", "80001", "123456");
		assertNotSame(client, BaseActivity.mQueryDataMgr);
		tabs.destroy();
	}

	/** Opens an entry of the holdings screen's 查询 menu. */
	private static <T extends Activity> T query(HoldingActivity holding, int item, Class<T> screen) {
		holding.findViewById(R.id.bt_query).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) menu.getContentView().findViewById(R.id.listView)).performItemClick(null, item, 0);
		return next(holding, screen);
	}

	private static void rows(Activity screen, int list, int count) throws Exception {
		final ListView rows = (ListView) screen.findViewById(list);
		waitFor(() -> rows.getAdapter().getCount() == count);
	}

	/** 查询: today's orders and trades, history orders and trades of the last week; a history range of more than 31 days is refused. */
	@Test
	public void ordersAndTradesFromTheQueryMenu() throws Exception {
		store.place("80001", "00939", "B", 5.20, 1000, "E");
		store.place("80001", "00005", "B", 60.00, 400, "E");
		final HoldingActivity holding = realLogin("CJS", "C", "80001", "123456");
		rows(query(holding, 0, TodayOrder.class), R.id.hlv_order, 2);
		rows(query(holding, 1, TodayTrade.class), R.id.hlv_trade, 1);
		HistoryOrder history = query(holding, 2, HistoryOrder.class);
		rows(history, R.id.hlv_other, 2);
		rows(query(holding, 3, HistoryTrade.class), R.id.hlv_trade, 1);
		history.findViewById(R.id.from).performClick();
		View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		WheelView year = (WheelView) wheels.findViewById(R.id.wv_year);
		year.setCurrentItem(year.getCurrentItem() - 1);
		wheels.findViewById(R.id.bt_finish).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		history.findViewById(R.id.btn_query).performClick();
		assertEquals(app.getString(R.string.not_a_month), ShadowToast.getTextOfLatestToast());
	}

	/** 历史委托: an open order's row shows its 400 ordered and nothing traded. */
	@Test
	public void aHistoryOrderRowShowsTheTradedQuantity() throws Exception {
		store.place("80001", "00005", "B", 60.00, 400, "E");
		HistoryOrder history = query(realLogin("CJS", "C", "80001", "123456"), 2, HistoryOrder.class);
		rows(history, R.id.hlv_other, 1);
		ListView list = (ListView) history.findViewById(R.id.hlv_other);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("400", ((TextView) row.findViewById(R.id.tv_order_amount)).getText().toString());
		assertEquals("0", ((TextView) row.findViewById(R.id.tv_trade_amount)).getText().toString());
	}

	/** 历史委托: a from date picked and cancelled, then a to date picked: the date goes to the to button. */
	@Test
	public void aToDatePickedAfterACancelledFromPickGoesToTheToButton() throws Exception {
		final HoldingActivity holding = realLogin("CJS", "C", "80001", "123456");
		HistoryOrder history = query(holding, 2, HistoryOrder.class);
		rows(history, R.id.hlv_other, 0);
		String from = text(history, R.id.from), to = text(history, R.id.to);
		history.findViewById(R.id.from).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_cancel).performClick();
		history.findViewById(R.id.to).performClick();
		View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		WheelView year = (WheelView) wheels.findViewById(R.id.wv_year);
		year.setCurrentItem(year.getCurrentItem() - 1);
		wheels.findViewById(R.id.bt_finish).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(from, text(history, R.id.from));
		assertNotEquals(to, text(history, R.id.to));
	}

	/** 今日成交: one tap on 持仓 opens the holdings screen once. */
	@Test
	public void aTapOnHoldingsOpensItOnce() throws Exception {
		final HoldingActivity holding = realLogin("CJS", "C", "80001", "123456");
		TodayTrade today = query(holding, 1, TodayTrade.class);
		View button = today.findViewById(R.id.btn_back_holding);
		long now = android.os.SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, 1, 1, 0);
			button.dispatchTouchEvent(event);
			event.recycle();
		}
		assertEquals(HoldingActivity.class.getName(), shadowOf(today).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(today).getNextStartedActivity());
	}

	/** Trade settings → change the login password: the broker takes the new one, the app logs out to the main tab. */
	@Test
	public void changePasswordFromTradeSettings() throws Exception {
		final HoldingActivity holding = realLogin("CJS", "C", "80001", "123456");
		holding.findViewById(R.id.btn_back_home).performClick();
		TradeSetting setting = next(holding, TradeSetting.class);
		ListView items = (ListView) setting.findViewById(R.id.lv_password);
		items.performItemClick(null, 0, 0);
		final PwdActivity pwd = next(setting, PwdActivity.class);
		((EditText) pwd.findViewById(R.id.OldPassText)).setText("123456");
		((EditText) pwd.findViewById(R.id.NewPwdText)).setText("654321");
		((EditText) pwd.findViewById(R.id.ConfirmPwdText)).setText("654321");
		pwd.findViewById(R.id.ButtonOk).performClick();
		waitFor(() -> shadowOf(pwd).peekNextStartedActivity() != null);
		assertEquals(MainTabActivity.class.getName(), shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
		assertNotNull(store.login("80001", "654321"));
	}

	/** An account that must change its password: the login answers -28 and offers the password screen. */
	@Test
	public void forcedPasswordChangeOpensThePasswordScreen() throws Exception {
		final TradeRealLogin login = submitLogin("CJS", "C", "80003", "111111");
		final String toSettings = app.getString(R.string.trade_setting);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& toSettings.equals(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		next(login, PwdActivity.class);
	}

	/** A broker whose app is another package and not installed: its download page opens. */
	@Test
	public void brokerAppNotInstalledOpensItsDownloadPage() throws Exception {
		TradeLoginActivity tab = Robolectric.buildActivity(TradeLoginActivity.class).setup().get();
		tab.findViewById(R.id.bt_real_trade).performClick();
		android.widget.GridView brokers = (android.widget.GridView) laidOut(tab).findViewById(R.id.trade_real_grid);
		brokers.performItemClick(null, 0, 0);
		Intent intent = shadowOf(tab).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://download.example/android/cjs.apk", intent.getDataString());
	}

	/** Order from a holding's available quantity: a quantity off the lot size is refused; a buy moves cash and holdings and shows in today's orders. */
	@Test
	public void aBuyFromHoldingsMovesCashAndHoldings() throws Exception {
		final HoldingActivity holding = realLogin("CJS", "C", "80001", "123456");
		final ListView rows = (ListView) holding.findViewById(R.id.scroll_list);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_qty_available).performClick();
		final DownOrderActivity order = next(holding, DownOrderActivity.class);
		EditText price = (EditText) order.findViewById(R.id.stock_price);
		final TextView lot = (TextView) order.findViewById(R.id.tv_per_lots);
		waitFor(() -> lot.getText().toString().equals("400"));
		price.setText("69.00");
		((EditText) order.findViewById(R.id.stock_amount)).setText("150");
		order.findViewById(R.id.buy_in).performClick();
		assertEquals(app.getString(R.string.order_account_not_lots), ShadowToast.getTextOfLatestToast());
		((EditText) order.findViewById(R.id.stock_amount)).setText("400");
		order.findViewById(R.id.buy_in).performClick();
		submit("123456");
		waitFor(() -> store.account("80001").holdings.get("00005").qty == 2400);
		assertEquals(100000 - 400 * 68.55, store.account("80001").cash, 0.001);
		order.findViewById(R.id.update_or_cancel).performClick();
		final ListView today = (ListView) laidOut(order).findViewById(R.id.hlv_order);
		waitFor(() -> today.getAdapter().getCount() == 1);
	}

	/** 下单 when the order request fails (the broker client gives no reply to read): the loading dialog closes and a connection error shows. */
	@Test
	public void aFailedOrderRequestClosesTheDialogWithAConnectionError() throws Exception {
		final HoldingActivity holding = realLogin("CJS", "C", "80001", "123456");
		final ListView rows = (ListView) holding.findViewById(R.id.scroll_list);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_qty_available).performClick();
		final DownOrderActivity order = next(holding, DownOrderActivity.class);
		waitFor(() -> text(order, R.id.tv_per_lots).equals("400"));
		enter(order, "69.00", "400", R.id.buy_in);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommisionDialog);
		QueryDataMgr client = BaseActivity.mQueryDataMgr;
		BaseActivity.mQueryDataMgr = new QueryDataMgr(order) {
			@Override
			public PlaceOrderRes downOrder(String market, String code, String side, String type, String price, String qty, String password) {
				throw new IllegalStateException("no reply");
			}
		};
		try {
			((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_trade_password)).setText("123456");
			ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
			waitFor(() -> !order.progressDialog.isShowing());
		} finally {
			BaseActivity.mQueryDataMgr = client;
		}
		assertTrue(ShadowToast.showedToast(app.getString(R.string.conn_error)));
	}

	/** 下单 from a holding: a tap on 买一 puts its price in and the buyable quantity in whole lots of the funds. */
	@Test
	public void aTappedPriceGivesTheBuyableQuantityInLots() throws Exception {
		final HoldingActivity holding = realLogin("CJS", "C", "80001", "123456");
		final ListView rows = (ListView) holding.findViewById(R.id.scroll_list);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_qty_available).performClick();
		final DownOrderActivity order = next(holding, DownOrderActivity.class);
		waitFor(() -> text(order, R.id.tv_per_lots).equals("400") && text(order, R.id.tv_buy_one).length() > 0);
		order.findViewById(R.id.tv_buy_one).performClick();
		double price = Double.parseDouble(text(order, R.id.stock_price).replace(",", ""));
		assertEquals(java.text.NumberFormat.getInstance().format(Math.floor(100000 / price / 400) * 400), text(order, R.id.tv_can_buy));
	}

	/** 改撤: an open order picked from today's orders is modified, then cancelled. */
	@Test
	public void anOpenOrderIsModifiedThenCancelled() throws Exception {
		final TradingStore.Order open = store.place("80001", "00005", "B", 60.00, 400, "E");
		final HoldingActivity holding = realLogin("CJS", "C", "80001", "123456");
		holding.findViewById(R.id.bt_down_order).performClick();
		final DownOrderActivity order = next(holding, DownOrderActivity.class);
		order.findViewById(R.id.update_or_cancel).performClick();
		final ListView today = (ListView) laidOut(order).findViewById(R.id.hlv_order);
		waitFor(() -> today.getAdapter().getCount() == 1);
		today.performItemClick(today.getAdapter().getView(0, null, today), 0, 0);
		waitFor(() -> text(order, R.id.stock_amount).equals("400")); // the pick fills the form with the order
		((EditText) order.findViewById(R.id.stock_price)).setText("60.20");
		((EditText) order.findViewById(R.id.stock_amount)).setText("800");
		order.findViewById(R.id.buy_in).performClick();
		submit("123456");
		waitFor(() -> open.qty == 800 && open.price == 60.2);
		order.findViewById(R.id.update_or_cancel).performClick();
		waitFor(() -> today.getAdapter().getCount() == 1);
		today.performItemClick(today.getAdapter().getView(0, null, today), 0, 0);
		waitFor(() -> text(order, R.id.stock_amount).equals("800") && text(order, R.id.stock_price).equals("60.200"));
		order.findViewById(R.id.sale_out).performClick();
		submit("123456");
		waitFor(() -> TradingStore.CANCELLED.equals(open.status));
	}

	/** Confirms the order with the trade password and waits for the screen's answer (its toast), after which it resets the form. */
	private void submit(String password) throws Exception {
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommisionDialog && ShadowDialog.getLatestDialog().isShowing());
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_trade_password)).setText(password);
		final int toasts = ShadowToast.shownToastCount();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().equals(app.getString(R.string.operation_success)));
	}
}
