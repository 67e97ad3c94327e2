package com.fennoto.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.Replacements;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.trade.CommisionDialog;
import com.velverio.iqdii.trade.DownOrderActivity;
import com.velverio.iqdii.trade.HoldingActivity;
import com.velverio.iqdii.trade.TodayOrder;
import com.velverio.iqdii.trade.TradeLoginActivity;
import com.velverio.iqdii.trade.TradeRealLogin;
import com.velverio.iqdii.util.FileReadAndWrite;
import com.velverio.iqdii.util.SharePreferenceUtil;

import java.util.concurrent.Callable;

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

import replacement.trading.TradingStore;


/** GTJ, the TSCI build's in-app real-account broker: its panel on the trade tab logs in through Trader.create's GTJ client. */
@RunWith(RobolectricTestRunner.class)
public class GtjLoginTest {
	private Replacements servers;
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void up() throws Exception {
		servers = new Replacements().apply(app);
		// A static that outlives a test, so it is set again before each one.
		TraderHelpUtil.tradeLoginState = -1;
	}

	@After
	public void down() {
		servers.stop();
	}

	/**
	 * Polls for up to 30 s. Each round idles the main looper 20 ms so UI work posted by background
	 * answers runs, then sleeps. Fails with "timed out" if the condition never holds.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 30000; !done.call() && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue("timed out", done.call());
	}

	/**
	 * Takes the intent the screen started, checks that it targets the given activity, and builds
	 * that activity from it.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The GTJ panel of the trade tab: the downloaded server, user, password, the terms box and the disclaimer, then the holdings. */
	private HoldingActivity login() throws Exception {
		new SharePreferenceUtil(app).setHasReadDisclaimer("GTJ");
		TradeLoginActivity tab = Robolectric.buildActivity(TradeLoginActivity.class).setup().get();
		tab.findViewById(R.id.bt_real_trade).performClick();
		View root = tab.getWindow().getDecorView();
		// The decor view is measured and laid out at 480 × 800 before the GTJ button is clicked.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		tab.findViewById(R.id.gtj_real).performClick();
		final TradeRealLogin login = next(tab, TradeRealLogin.class);
		// The server name is filled only once the server list has been downloaded. Typing and
		// submitting earlier would go out with no server.
		waitFor(() -> ((TextView) login.findViewById(R.id.tv_server_name)).getText().length() > 0);
		((EditText) login.findViewById(R.id.real_trade_username)).setText("80001");
		((EditText) login.findViewById(R.id.real_trade_password)).setText("123456");
		((CheckBox) login.findViewById(R.id.trade_checkbox)).setChecked(true);
		login.findViewById(R.id.trade_two_submit).performClick();
		final String disclaimer = app.getString(R.string.disclaimer);
		// Waits for the dialog titled with the disclaimer string, not just any alert.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && disclaimer.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the confirm click's posted work run, so the holdings screen has been started before
		// next() reads it.
		shadowOf(Looper.getMainLooper()).idle();
		return next(login, HoldingActivity.class);
	}

	@Test
	public void theGtjPanelLogsInAndOpensTheHoldings() throws Exception {
		login();
		// The login saves the broker key under REAL_BROKER_KEY.
		assertEquals("GTJ", FileReadAndWrite.readFiles(app, TraderHelpUtil.REAL_BROKER_KEY));
	}

	/** The order job: a holding's order screen takes its purchasing power from the order limit; a buy stays open in today's orders and is cancelled there; today's orders then list nothing unfinished. */
	@Test
	public void aBuyIsPlacedSeenInTodaysOrdersAndCancelled() throws Exception {
		final HoldingActivity holding = login();
		final ListView rows = (ListView) holding.findViewById(R.id.scroll_list);
		// The seeded account holds two stocks.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_qty_available).performClick();
		final DownOrderActivity order = next(holding, DownOrderActivity.class);
		final TextView lot = (TextView) order.findViewById(R.id.tv_per_lots);
		// The lot size comes from the server; the can-buy figure below needs it.
		waitFor(() -> lot.getText().toString().equals("400"));
		((EditText) order.findViewById(R.id.stock_price)).setText("60.00");
		// One tick up from 60.00 gives 60.05. 100000 / 60.05 ≈ 1665 shares, which is 4 full lots
		// of 400, so 1600.
		order.findViewById(R.id.price_add).performClick();
		// Thousands separators are stripped before comparing.
		assertEquals("1600", ((TextView) order.findViewById(R.id.tv_can_buy)).getText().toString().replace(",", "")); // 100000 of purchasing power at 60.05 a share, lots of 400
		((EditText) order.findViewById(R.id.stock_price)).setText("60.00");
		((EditText) order.findViewById(R.id.stock_amount)).setText("400");
		order.findViewById(R.id.buy_in).performClick();
		submit("123456");
		// The store's first order of today for 80001 is the buy just placed.
		TradingStore.Order open = servers.store.orders("80001", TradingStore.today(), TradingStore.today()).get(0);
		assertEquals(TradingStore.OPEN, open.status);
		order.findViewById(R.id.update_or_cancel).performClick();
		final ListView today = (ListView) order.findViewById(R.id.hlv_order);
		waitFor(() -> today.getAdapter().getCount() == 1);
		// Picking the open row fills the order form from it. With that row picked, sale_out
		// cancels the order, as the status check below shows.
		today.performItemClick(today.getAdapter().getView(0, null, today), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) order.findViewById(R.id.stock_price)).setText("60.00");
		((EditText) order.findViewById(R.id.stock_amount)).setText("400");
		order.findViewById(R.id.sale_out).performClick();
		submit("123456");
		assertEquals(TradingStore.CANCELLED, open.status);
		holding.findViewById(R.id.bt_query).performClick();
		// The query button opens a popup menu; its first item opens today's orders.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) menu.getContentView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
		final TodayOrder orders = next(holding, TodayOrder.class);
		final ListView listed = (ListView) orders.findViewById(R.id.hlv_order);
		// One row: the cancelled buy.
		waitFor(() -> listed.getAdapter().getCount() == 1);
		final int toasts = ShadowToast.shownToastCount();
		// The count is taken before the click, so only the toast this click brings ends the wait.
		orders.findViewById(R.id.btn_order_unfinished).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > toasts); // nothing left open
		assertEquals(0, listed.getAdapter().getCount());
	}

	/** Confirms the order with the trade password and waits for the screen's answer (its toast). */
	private void submit(String password) throws Exception {
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommisionDialog && ShadowDialog.getLatestDialog().isShowing());
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_trade_password)).setText(password);
		// Counting before the click means an older toast cannot end the wait.
		final int toasts = ShadowToast.shownToastCount();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		// The toast text is the failure message, so a refused order shows why.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().equals(app.getString(R.string.operation_success)));
	}
}
