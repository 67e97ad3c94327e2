/*
 * Drives the FMX trading screens end to end under Robolectric against a local trading replacement
 * whose store the tests both seed and inspect. Each test starts logged in as account 80001 with
 * the holdings list loaded. It clicks real views found from the main activity's root, waits with
 * settleUntil for background loads to post back to the main looper, then checks both the screen
 * and the store. Orders pass through a confirmation dialog, and the history tests set dates on
 * wheel popups and wait for the query threads each pick starts. After each test the broker key and
 * base parameters are reset and the servers stopped.
 */
package com.fennoto.fmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.Dialog;

import android.widget.ListView;
import android.widget.PopupWindow;
import com.velverio.iqdii.view.WheelView;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fennoto.fmx.net.ResponseFactory;
import com.velverio.iqdii.Replacements;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Holding;

import replacement.trading.TradingStore;

/** FMX trade jobs from the main screen against the trading replacement: buy, sell, quote popup, modify/cancel, order and trade history by the date picker. */
@RunWith(RobolectricTestRunner.class)
public class FmxTradeJobsTest {
	/**
	 * The replacement's order and account book: tests place orders in it directly and assert cash,
	 * holdings and order state from it as well as from the screen.
	 */
	private TradingStore store;
	/**
	 * Kept so down() can stop the replacement servers started in up().
	 */
	private Replacements servers;
	/**
	 * Reassigned by aStocksBuyOpensTheOrderPageWithTheStockAndItsQuote, so find() then searches
	 * that new activity instead.
	 */
	private FMXMainActivity main;

	@Before
	public void up() throws Exception {
		// Runs before each test, so each test starts from a new Replacements applied to the
		// application and reads its store.
		store = (servers = new Replacements().apply(RuntimeEnvironment.getApplication())).store;
		// Clears the static ResponseFactory instance so whatever an earlier test left there is not
		// reused through this field.
		ResponseFactory.instance = null;

		// The login screen comes from FmxLoginToMainTest's helper; every store assertion below
		// reads account 80001, the username typed here.
		FMXLoginMainActivity login = FmxLoginToMainTest.tabLogin(null);
		((EditText) login.findViewById(R.id.activity_login_main_username_edittext)).setText("80001");
		((EditText) login.findViewById(R.id.activity_login_main_password_edittext)).setText("123456");
		((CheckBox) login.findViewById(R.id.activity_login_main_agreement_checkbox)).setChecked(true);
		// The main activity is started only after the login answer is handled, which settleUntil
		// waits for by idling the main looper.
		login.findViewById(R.id.activity_login_main_login_button).performClick();
		settleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent next = shadowOf(login).getNextStartedActivity();
		// Built from the intent the login started, so it receives the same extras the login passed
		// it.
		main = Robolectric.buildActivity(FMXMainActivity.class, next).setup().get();
		// Waits for a non-empty position list so each test starts with the seeded holding loaded;
		// sellFromHoldings taps row 0 of it.
		settleUntil(() -> main.positionList != null && main.positionList.size() > 0);
	}

	@After
	public void down() {
		// One history test sets the key to "FMX"; restoring the resource value keeps that from
		// reaching the next test.
		TraderHelpUtil.currBrokerKey = RuntimeEnvironment.getApplication().getString(R.string.broker_key); // as this build's login set it
		// Runs after the key is restored, so the base parameters are built while the restored key
		// is in place.
		ResponseFactory.getInstance(0).createBaseParams();
		servers.stop();
	}

	/**
	 * Polls a condition for up to 30 seconds of wall-clock time: each pass sleeps 50 ms for
	 * background threads, then runs everything queued on the paused main looper so their posted
	 * results reach the views. It returns at once if the condition already holds and returns
	 * quietly on timeout, leaving the next assertion to fail.
	 */
	static void settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * getRootView gives the top of the window's view tree, so views outside the market tab are
	 * found too.
	 */
	private View find(int id) {
		return main.marketList.getRootView().findViewById(id);
	}

	/**
	 * Throws ClassCastException unless the id names a TextView; EditText and Button both qualify.
	 */
	private String text(int id) {
		return ((TextView) find(id)).getText().toString();
	}

	@Test
	public void aBuyIsConfirmedAndMovesCashAndHoldings() throws Exception {
		find(R.id.tab_order_text).performClick();
		EditText code = (EditText) find(R.id.buy_code_edit);
		code.setText("5");
		// Setting the text alone starts no lookup; calling the focus-loss listener by hand does,
		// as leaving the field would.
		code.getOnFocusChangeListener().onFocusChange(code, false);
		settleUntil(() -> text(R.id.buy_name_text).length() > 0);
		// The lookup pads the typed "5" to five digits, and the quantity starts at one lot of 400.
		assertEquals("00005", code.getText().toString());
		assertEquals("400", main.buyQtyInput.getValue());

		find(R.id.buy_submit_button).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertNotNull("the order asks for confirmation", confirm);
		assertEquals("00005", ((TextView) confirm.findViewById(R.id.order_confirm_stockcode)).getText().toString());
		// 400 at the quote's 68.55 + commission 100 (the minimum) + levy 0.7403 + trading fee 1.371 + settlement 2 + stamp duty 36
		assertEquals("27560.111", ((TextView) confirm.findViewById(R.id.order_confirm_amount)).getText().toString());
		// Only this click sends the order; the store then adds 400 shares, so the seeded 2000
		// becomes 2400.
		confirm.findViewById(R.id.order_confirm_confirm).performClick();
		settleUntil(() -> store.account("80001").holdings.get("00005").qty == 2400);

		assertEquals(2400, store.account("80001").holdings.get("00005").qty);
		// Cash falls by price times quantity only, 100000 − 27420 = 72580; the fees shown on the
		// confirmation are not taken from the store's cash.
		assertEquals(100000.00 - 68.55 * 400, store.account("80001").cash, 0.001);
	}

	@Test
	public void aBuyBeyondTheCashShowsTheBrokersReason() throws Exception {
		find(R.id.tab_order_text).performClick();
		EditText code = (EditText) find(R.id.buy_code_edit);
		code.setText("5");
		code.getOnFocusChangeListener().onFocusChange(code, false);
		settleUntil(() -> text(R.id.buy_name_text).length() > 0);
		main.buyQtyInput.getEditText().setText("2000"); // 2000 at 68.55 is more than the 100000 cash
		find(R.id.buy_submit_button).performClick();
		// The confirmation still opens for an order the cash cannot cover; the refusal comes back
		// from the broker and shows as a toast.
		ShadowDialog.getLatestDialog().findViewById(R.id.order_confirm_confirm).performClick();
		settleUntil(() -> "可用资金不足".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals("可用资金不足", ShadowToast.getTextOfLatestToast());
		// The refused buy leaves the seeded 2000 shares as they were.
		assertEquals(2000, store.account("80001").holdings.get("00005").qty);
	}

	@Test
	public void aQuantityThatIsNotAWholeLotIsRefused() throws Exception {
		find(R.id.tab_order_text).performClick();
		EditText code = (EditText) find(R.id.buy_code_edit);
		code.setText("5");
		code.getOnFocusChangeListener().onFocusChange(code, false);
		settleUntil(() -> text(R.id.buy_name_text).length() > 0);
		main.buyQtyInput.getEditText().setText("500"); // a lot is 400
		find(R.id.buy_submit_button).performClick();
		// 500 / 400 = 1.25 lots, so the check refuses before any dialog or request, and the toast
		// is read straight after the click with no wait.
		assertEquals("委托数量须为每手股数的整数倍", ShadowToast.getTextOfLatestToast());
	}

	/** Holdings page: tapping a holding with the sell panel open fills the sell panel from its quote. */
	private void sellFromHoldings() throws Exception {
		find(R.id.tab_order_text).performClick();
		// The sell radio is chosen first so the later holdings tap fills the sell panel rather
		// than the buy panel.
		find(R.id.sell_radio).performClick();
		find(R.id.tab_market_text).performClick();
		ListView holdings = (ListView) find(R.id.market_list);
		// Clicks row 0 through the list's item-click path, using a freshly built row view.
		holdings.performItemClick(holdings.getAdapter().getView(0, null, holdings), 0, 0);
		find(R.id.tab_order_text).performClick();
		// Back on the order tab, the panel is filled once the holding's quote names the stock.
		settleUntil(() -> text(R.id.sell_name_text).length() > 0);
	}

	@Test
	public void aSellFarBelowTheQuoteIsQueriedThenConfirmedAndMovesHoldingsAndCash() throws Exception {
		sellFromHoldings();
		assertEquals("00005", text(R.id.sell_code_edit));
		// The most that can be sold is the whole seeded holding, 2000.
		assertEquals("2000", text(R.id.sell_max_qty_text));
		assertEquals("400", main.sellQtyInput.getValue());

		main.sellPriceInput.getEditText().setText("60.50"); // the quote's bid is 68.55
		// 60.50 is far below the bid, so a warning alert comes before the confirmation dialog.
		find(R.id.sell_submit_button).performClick();
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.fmx_trade_common_trade_sale_tips), shadowOf(warning).getMessage().toString());
		// Accepting the warning posts the confirmation, which the looper idle then shows.
		warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("00005", ((TextView) confirm.findViewById(R.id.order_confirm_stockcode)).getText().toString());
		confirm.findViewById(R.id.order_confirm_confirm).performClick();
		// Selling 400 of 2000 leaves 1600; cash rises by 400 × 68.55 = 27420, the bid, not the
		// 60.50 limit.
		settleUntil(() -> store.account("80001").holdings.get("00005").qty == 1600);

		assertEquals(1600, store.account("80001").holdings.get("00005").qty);
		assertEquals(100000.00 + 68.55 * 400, store.account("80001").cash, 0.001);
	}

	@Test
	public void aSellPriceOffTheTickIsRefusedAndOneNearTheQuoteGoesStraightToConfirm() throws Exception {
		sellFromHoldings();
		main.sellPriceInput.getEditText().setText("68.52"); // the tick at 68 is 0.05
		// 68.52 lies between the ticks 68.50 and 68.55, so a toast refuses it and no order dialog
		// opens.
		find(R.id.sell_submit_button).performClick();
		assertEquals(main.getString(R.string.fmx_trade_common_trade_price_diff_error), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog() instanceof HkOrderDialog);

		// 68.60 is on the tick, one above the 68.55 bid, close enough that no warning alert comes
		// first.
		main.sellPriceInput.getEditText().setText("68.60");
		find(R.id.sell_submit_button).performClick();
		assertTrue("no price warning first", ShadowDialog.getLatestDialog() instanceof HkOrderDialog);
	}

	@Test
	public void theQuotePopupShowsTheLevelsAndATappedLevelFillsThePrice() throws Exception {
		find(R.id.tab_order_text).performClick();
		((EditText) find(R.id.buy_code_edit)).setText("00005");
		// The search button opens the quote popup window; its content view's children are read by
		// position below.
		find(R.id.buy_search_button).performClick();
		ViewGroup quote = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Child 1 holds the high; child 6's first child is the best bid level, which is clickable.
		TextView high = (TextView) quote.getChildAt(1), bid = (TextView) ((ViewGroup) quote.getChildAt(6)).getChildAt(0);
		settleUntil(() -> high.getText().length() > 0 && text(R.id.buy_name_text).length() > 0); // the popup's quote, then the panel's
		assertEquals("68.900", high.getText().toString());
		assertEquals("67.950", ((TextView) quote.getChildAt(2)).getText().toString());
		assertEquals("68.150", ((TextView) quote.getChildAt(3)).getText().toString());
		assertEquals("the best bid's lots by its queue", "68.550 / 12000", bid.getText().toString());
		assertEquals("the next bid a tick down", "68.500 / 3600", ((TextView) ((ViewGroup) quote.getChildAt(7)).getChildAt(0)).getText().toString());
		// Before any tap the panel price is the quote's 68.55, with two decimals.
		assertEquals("68.55", main.buyPriceInput.getValue());

		bid.performClick();
		// Tapping a level copies its price text, so the value now carries the popup's three
		// decimals.
		assertEquals("68.550", main.buyPriceInput.getValue());
		quote.findViewById(R.id.popup_cancel).performClick();
	}

	@Test
	public void aStocksBuyOpensTheOrderPageWithTheStockAndItsQuote() throws Exception {
		Holding stock = new Holding(); // as the stock details' buy starts the FMX build's trade screen
		stock.setItem_code("E00700");
		// Replaces the logged-in activity in main with one started by the "stockDetails" name
		// extra and a Holding whose code has a leading E.
		main = Robolectric.buildActivity(FMXMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), FMXMainActivity.class)
				.putExtra("name", "stockDetails").putExtra("holding_item", stock)).setup().get();
		settleUntil(() -> text(R.id.buy_name_text).length() > 0);

		// Pager item 1 is the order page; the code field shows the code without the E and the name
		// comes from the quote.
		assertEquals("the order page", 1, main.viewPager.getCurrentItem());
		assertEquals("00700", text(R.id.buy_code_edit));
		assertEquals("腾讯控股", text(R.id.buy_name_text));
	}

	/** Opens the pending orders, waits for their reload (the one row shows the order's quantity) and picks it. */
	private void pickPendingOrder(String qty) throws Exception {
		find(R.id.pending_order_button).performClick();
		ListView orders = (ListView) main.popupWindow.getContentView().findViewById(R.id.popup_order_list);
		// Rows show the quantity twice between double spaces; waiting for that text on a single
		// row skips a list still showing the order before its change.
		settleUntil(() -> orders.getAdapter().getCount() == 1 && row(orders, 0).contains("  " + qty + "  " + qty + "  "));
		orders.performItemClick(orders.getAdapter().getView(0, null, orders), 0, 0);
		settleUntil(() -> main.updateOrder.currentPrice.length() > 0); // this pick's own quote (a reloaded order has none) gives the lot size
	}

	/**
	 * Waits until the latest dialog is showing and holds the confirm button, so an earlier dialog
	 * is not the one clicked.
	 */
	private void confirm(int button) throws Exception {
		find(button).performClick();
		settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.order_confirm_confirm) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.order_confirm_confirm).performClick();
	}

	@Test
	public void aPendingOrderIsModifiedThenCancelled() throws Exception {
		String id = store.place("80001", "00005", "2", 68.60, 400, "E").id; // a tick above the replacement's price (the quote's): stays open
		find(R.id.tab_order_text).performClick();
		// The update radio shows the modify panel, whose pending-order button lists the open
		// orders.
		find(R.id.update_radio).performClick();
		pickPendingOrder("400");
		assertEquals("00005", text(R.id.update_code_edit));
		// 800 is two lots of 400.
		main.updateQtyInput.getEditText().setText("800");
		confirm(R.id.update_submit_button);
		settleUntil(() -> main.updateOrder == null); // the answer clears the modify panel
		// The store holds the new quantity under the same order id.
		assertEquals(800, store.order("80001", id).qty);

		// Picks again after the reload; waiting for 800 tells the reloaded row from the old one.
		pickPendingOrder("800");
		confirm(R.id.cancel_order_button);
		settleUntil(() -> !store.order("80001", id).isOpen());
		// The cancel goes through the same confirmation and leaves the order closed with status
		// CANCELLED.
		assertEquals(TradingStore.CANCELLED, store.order("80001", id).status);
	}

	/** Taps a view and waits for the loads it starts (the app's threads) to end. */
	private void tapAndWaitForLoads(View view) throws Exception {
		// Any thread alive after the tap but not in this snapshot is taken as one of the tap's
		// loads.
		java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
		view.performClick();
		java.util.Set<Thread> loads = new java.util.HashSet<Thread>(Thread.getAllStackTraces().keySet());
		loads.removeAll(before);
		// Waits until every such thread has ended; the idle after it runs what they posted before
		// ending.
		settleUntil(() -> loads.stream().noneMatch(Thread::isAlive));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens the date popup of a start or end button, sets its three wheels by index and confirms.
	 * Years index from 1900, months and days from 1: year 2000 is item 100, month 12 item 11, day
	 * 1 item 0.
	 */
	private void pickDate(int button, int year, int month, int day) throws Exception {
		find(button).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View v = popup.getContentView();
		((WheelView) v.findViewById(R.id.date_year_wheel)).setCurrentItem(year - 1900);
		((WheelView) v.findViewById(R.id.date_month_wheel)).setCurrentItem(month - 1);
		((WheelView) v.findViewById(R.id.date_day_wheel)).setCurrentItem(day - 1);
		// Confirming starts the query, so its threads are waited for too.
		tapAndWaitForLoads(v.findViewById(R.id.date_confirm_button));
	}

	/**
	 * Builds a fresh row view for position i and reads its text; rows in these lists are single
	 * TextViews.
	 */
	private static String row(ListView list, int i) {
		return ((TextView) list.getAdapter().getView(i, null, list)).getText().toString();
	}

	@Test
	public void orderHistoryTakesItsRangeFromTheDatePickerAtMost91Days() throws Exception {
		TraderHelpUtil.currBrokerKey = "FMX"; // the FMX build's key (its login's broker_key) names the order-status table
		tapAndWaitForLoads(find(R.id.tab_history_text)); // today's orders
		ListView list = (ListView) find(R.id.history_list);
		// Picking only the start leaves a range longer than 91 days, so an alert refuses it and
		// nothing loads.
		pickDate(R.id.history_start_date_button, 2024, 1, 1);
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("a range over 91 days is refused", main.getString(R.string.fmx_time_limit), shadowOf(refused).getMessage().toString());
		refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The list still holds today's result, which is empty.
		assertEquals(0, list.getAdapter().getCount());

		// Moving the end into the same month makes a range within 91 days, so the query runs.
		pickDate(R.id.history_end_date_button, 2024, 1, 31);
		settleUntil(() -> list.getAdapter().getCount() > 0 && row(list, 0).startsWith("2024-01-02"));
		// The start keeps the value picked before the refusal.
		assertEquals("2024-01-01", text(R.id.history_start_date_button));
		// Three orders fall in the range: the first a full fill, the second a cancelled one.
		assertEquals(3, list.getAdapter().getCount());
		String row = row(list, 0);
		assertTrue(row, row.startsWith("2024-01-02 10:05:12  00005 ") && row.endsWith("买入  55.00  2000  0  全部成交"));
		assertTrue(row(list, 1), row(list, 1).endsWith("  已撤单"));
	}

	/** A history query: between its load's end and the handling of its answer, the list view and its adapter count alike (a layout there threw). */
	@Test
	public void theOrderListChangesOnlyWithItsListViewWhileAQueryLoads() throws Exception {
		tapAndWaitForLoads(find(R.id.tab_history_text)); // today's orders: none
		ListView list = (ListView) find(R.id.history_list);
		pickDate(R.id.history_start_date_button, 2024, 1, 1);
		// Dismisses the refusal of the over-long range without waiting for loads.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // over 91 days
		// The end date is set by hand rather than with pickDate, so nothing waits for the load it
		// starts.
		find(R.id.history_end_date_button).performClick();
		View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) picker.findViewById(R.id.date_year_wheel)).setCurrentItem(2024 - 1900);
		((WheelView) picker.findViewById(R.id.date_month_wheel)).setCurrentItem(0);
		((WheelView) picker.findViewById(R.id.date_day_wheel)).setCurrentItem(30);
		picker.findViewById(R.id.date_confirm_button).performClick(); // 2024-01-01 to 2024-01-31
		while (main.mainHandler.hasMessages(10)) shadowOf(Looper.getMainLooper()).runOneTask(); // the pick starts the load
		// Sleeps on real time without idling the looper until message 1 is queued, so the main
		// thread has not yet handled the answer when the counts are compared.
		for (long end = System.currentTimeMillis() + 30000; !main.mainHandler.hasMessages(1) && System.currentTimeMillis() < end;) {
			Thread.sleep(50); // the load ends, its answer not yet handled: a frame may come now
		}
		// The list view's own count must still agree with its adapter before the answer is
		// handled.
		assertEquals("the list view counts what its adapter gives", list.getCount(), list.getAdapter().getCount());
		// Handling the answer fills the three rows of the range.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, list.getCount());
	}

	@Test
	public void tradeHistoryListsTheFilledOrdersOfTheRangeWithTheirNames() throws Exception {
		tapAndWaitForLoads(find(R.id.tab_deal_text)); // today's trades
		ListView list = (ListView) find(R.id.deal_list);
		pickDate(R.id.deal_start_date_button, 2024, 1, 1);
		pickDate(R.id.deal_end_date_button, 2024, 1, 31);
		// The list first shows today's trades, so this waits for a first row from the picked
		// range.
		settleUntil(() -> list.getAdapter().getCount() > 0 && row(list, 0).startsWith("2024-01-02"));

		assertEquals(2, list.getAdapter().getCount()); // the cancelled order of Jan 3 has no trade
		assertEquals("2024-01-02 10:05:12  00005  汇丰控股  买入  55.00  2000", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		assertEquals("2024-01-04 09:35:00  00939    买入  4.80  10000", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString()); // no quote, no name
	}

	@Test
	public void theTradeQueryButtonQueriesThePickedRange() throws Exception {
		tapAndWaitForLoads(find(R.id.tab_deal_text)); // today's trades
		ListView list = (ListView) find(R.id.deal_list);
		pickDate(R.id.deal_start_date_button, 2024, 1, 1);
		pickDate(R.id.deal_end_date_button, 2024, 1, 31);
		settleUntil(() -> list.getAdapter().getCount() > 0 && row(list, 0).startsWith("2024-01-02"));

		// Querying again with the same dates keeps both button texts and the two trades.
		tapAndWaitForLoads(find(R.id.deal_query_button));
		assertEquals("2024-01-01", text(R.id.deal_start_date_button));
		assertEquals("2024-01-31", text(R.id.deal_end_date_button));
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void tradeHistoryOfOnePastDayListsThatDaysTrades() throws Exception {
		tapAndWaitForLoads(find(R.id.tab_deal_text)); // today's trades
		ListView list = (ListView) find(R.id.deal_list);
		// Start and end on the same day give a one-day range, which lists only that day's full
		// fill.
		pickDate(R.id.deal_start_date_button, 2024, 1, 2);
		pickDate(R.id.deal_end_date_button, 2024, 1, 2);
		settleUntil(() -> list.getAdapter().getCount() > 0);

		assertEquals(1, list.getAdapter().getCount());
		assertEquals("2024-01-02 10:05:12  00005  汇丰控股  买入  55.00  2000", row(list, 0));
	}
}
