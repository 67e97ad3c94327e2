/*
 * Drives the stock-details screen end to end against the backend replacement that DetailsTestBase
 * sets up. Each test opens a stock and uses until to wait while background requests post their
 * results. It then clicks tabs, rows and buttons and checks the text shown, the rows added, the
 * chart drawn or the next activity started. Helpers read private chart state by reflection, draw a
 * chart off-screen to count painted pixels, and query the backend's watch list directly, so the
 * server's state is checked and not only the screen. Tests that need an account call login before
 * open.
 */
package com.velverio.iqdii.market.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fennoto.smxtradechartview.series.PlotData;
import com.fennoto.smxtradechartview.series.QuoteEntry;
import com.fennoto.smxtradechartview.view.SMXTradeChartView;
import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Holding;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.market.BigChartActivity;
import com.velverio.iqdii.market.MarketTabTest;
import com.velverio.iqdii.market.NewsAndNoticList;
import com.velverio.iqdii.market.PDFActivity;
import com.velverio.iqdii.market.PDFReadActivity;
import com.velverio.iqdii.market.PDFWebActivity;
import com.velverio.iqdii.market.StockDetailsActivity;
import com.velverio.iqdii.news.NewsDetailActivity;
import com.velverio.iqdii.news.StockDiscussActivity;
import com.velverio.iqdii.trade.DownOrderActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The stock-details jobs, each driven like a user against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockDetailsTest extends DetailsTestBase {

	@Test
	public void quoteAndOrderBookRefreshOnTimerAndByPull() throws Exception {
		// Both the refresh rate and the Wi-Fi refresh rate are saved as 1 before the screen opens,
		// so a timer-driven update can appear within until's wait of at most 300 rounds of 50 ms
		// looper time plus 20 ms sleep.
		new com.velverio.iqdii.util.SharePreferenceUtil(activity()).setRefreshRate(1);
		new com.velverio.iqdii.util.SharePreferenceUtil(activity()).setWifiRefreshRate(1);
		open("E00700", 1);
		until(() -> text(R.id.tv_index).contains("376.8"));
		assertTrue(text(R.id.tv_buy1_price).contains("376.6"));
		assertTrue(text(R.id.tv_sell1_price).contains("377"));
		// Only the backend's stored last price for E00700 changes before this wait, with no user
		// action, so 380 on screen shows the timer refreshed; the 381 change is followed by a pull
		// so that path is checked too.
		backend.stocks.get("E00700").put("last", "380.00");   // the price moves: the timer shows it
		until(() -> text(R.id.tv_index).contains("380"));
		backend.stocks.get("E00700").put("last", "381.00");   // and a pull
		pull(activity.findViewById(R.id.pull_refresh_scrollview));
		until(() -> text(R.id.tv_index).contains("381"));
	}

	/**
	 * Gives the Robolectric application as the Context for SharePreferenceUtil and for the intent
	 * built in the swipe test.
	 */
	static android.app.Application activity() { return org.robolectric.RuntimeEnvironment.getApplication(); }

	@Test
	public void intradayAndKLineChartsDrawAndOpenFullScreen() throws Exception {
		open("E00700", 1);
		// chart() stays null until a chart view is the first child of R.id.ll_fs, so the null
		// check must come before reading chartMode; mode 0 is the state the screen opens in.
		until(() -> chart() != null && chart().chartMode == 0);
		assertTrue(drawn(chart()) > 200);
		inSessions(chart());
		// Each pair is a tab button and the chartMode the chart must reach after its click; a tab
		// that does not switch the chart makes until time out.
		int[][] tabs = {{R.id.rb_rk, 66}, {R.id.rb_zk, 77}, {R.id.rb_yk, 88}};
		for (int[] tab : tabs) {
			activity.findViewById(tab[0]).performClick();
			until(() -> chart() != null && chart().chartMode == tab[1]);
			assertTrue(drawn(chart()) > 200);
		}
		// Robolectric records started activities rather than launching them, so BigChartActivity
		// is built here from the captured intent.
		chart().performClick();
		Intent big = nextStarted(activity);
		assertEquals(BigChartActivity.class.getName(), big.getComponent().getClassName());
		BigChartActivity full = Robolectric.buildActivity(BigChartActivity.class, big).setup().get();
		SMXTradeChartView bigChart = full.findViewById(R.id.smx_chart);
		// The full-screen chart must open in mode 88, the mode of the last tab clicked, and show
		// the same 376.8 price; rb_fs then brings it back to mode 0 and the same session checks
		// apply.
		until(() -> bigChart.chartMode == 88 && ((TextView) full.findViewById(R.id.tv_stock_price)).getText().toString().contains("376.8"));
		full.findViewById(R.id.rb_fs).performClick();
		until(() -> bigChart.chartMode == 0);
		assertTrue(drawn(bigChart) > 200);
		inSessions(bigChart);
	}

	/** The minute points lie in the sessions (09:30-12:00, 13:00-16:00 as HHmmss), priced and averaged within the day's range. */
	static void inSessions(SMXTradeChartView chart) throws Exception {
		// priceData is private, so it is read by reflection; if the field is renamed,
		// getDeclaredField throws NoSuchFieldException and the test fails.
		java.lang.reflect.Field f = SMXTradeChartView.class.getDeclaredField("priceData");
		f.setAccessible(true);
		PlotData plot = (PlotData) f.get(chart);
		// Ranges are HHmmss integers: the first must start at 93000 and the second end at 160000,
		// so other session bounds or another time encoding fail here.
		assertEquals(93000, plot.getRanges().get(0).start);
		assertEquals(160000, plot.getRanges().get(1).end);
		// The backend clock is fixed at 11:00 Hong Kong time, 90 minutes after the 09:30 open, so
		// more than 60 points are expected.
		assertTrue(plot.getEntries().size() > 60);
		for (QuoteEntry e : plot.getEntries()) {
			// Each entry's price field is checked against the session ranges, so in this chart it
			// holds the point's HHmmss time; the failure message prints that value.
			assertTrue(e.price + "", plot.getRanges().stream().anyMatch(r -> e.price >= r.start && e.price <= r.end));
			// volume and change must both lie between 371.2 and 378.6: an entry with 376.8 in both
			// passes, one with 0 fails.
			assertTrue(e.volume + " " + e.change, e.volume >= 371.2f && e.volume <= 378.6f && e.change >= 371.2f && e.change <= 378.6f);
		}
	}

	SMXTradeChartView chart() {
		ViewGroup fs = activity.findViewById(R.id.ll_fs);
		// Returns null unless the first child of ll_fs is a chart, so callers keep waiting instead
		// of casting the wrong view.
		return fs != null && fs.getChildCount() > 0 && fs.getChildAt(0) instanceof SMXTradeChartView ? (SMXTradeChartView) fs.getChildAt(0) : null;
	}

	/** Pixels of the chart's plot area that differ from its background, drawn at 480 x 300. */
	static int drawn(View chart) {
		// The view is measured and laid out at exactly 480 x 300 before drawing; without layout it
		// has zero size and draws nothing.
		chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 480, 300);
		Bitmap bitmap = Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(bitmap));
		// The background is sampled at the right edge, mid-height; the grid steps by 2 over x
		// 60..418 and y 30..178, giving 180 x 75 = 13,500 samples, so more than 200 differing
		// pixels is about 1.5%.
		int background = bitmap.getPixel(479, 150), n = 0;
		for (int x = 60; x < 420; x += 2)
			for (int y = 30; y < 180; y += 2)
				if (bitmap.getPixel(x, y) != background) n++;
		return n;
	}

	@Test
	public void newsTabAndItsFullList() throws Exception {
		open("E00700", 1);
		until(() -> rows(R.id.ll_news) == 6);   // five articles and the "more" row
		row(R.id.ll_news, 0).performClick();
		Intent news = nextStarted(activity);
		assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
		// Index 5 is the sixth row, the "more" entry; the list built from its intent must show
		// five items in its own ll_news.
		row(R.id.ll_news, 5).performClick();
		Intent more = nextStarted(activity);
		NewsAndNoticList list = Robolectric.buildActivity(NewsAndNoticList.class, more).setup().get();
		until(() -> ((ViewGroup) list.findViewById(R.id.ll_news)).getChildCount() == 5);
	}

	@Test
	public void noticeOpensAsPdfOrAsText() throws Exception {
		// External storage is reported as mounted, so the PDF download can write under
		// getExternalFilesDir, where the file is checked afterwards.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		open("E00700", 1);
		until(() -> text(R.id.tv_index).length() > 0);
		activity.findViewById(R.id.rb_notic).performClick();
		until(() -> rows(R.id.ll_notic) == 2);
		row(R.id.ll_notic, 0).performClick();                 // g2001, a PDF
		Intent intent = nextStarted(activity);
		assertEquals(PDFActivity.class.getName(), intent.getComponent().getClassName());
		PDFActivity pdf = Robolectric.buildActivity(PDFActivity.class, intent).setup().get();
		pdf.findViewById(R.id.bt_download).performClick();
		Intent read = nextStarted(pdf);
		// The reader gets the file name, not a path; the saved bytes, read as ASCII, must begin
		// with the PDF header %PDF.
		assertEquals("g2001.pdf", read.getStringExtra("pdf"));
		java.io.File saved = new java.io.File(pdf.getExternalFilesDir("iqdiiDown"), "g2001.pdf");
		assertTrue(new String(java.nio.file.Files.readAllBytes(saved.toPath()), StandardCharsets.US_ASCII).startsWith("%PDF"));
		PDFReadActivity reader = Robolectric.buildActivity(PDFReadActivity.class, read).setup().get();
		// Robolectric has no PDF renderer: the reader hands the saved file on to a PDF app, as it does where none renders it
		assertTrue(reader.isFinishing());
		assertEquals("此文件请先下载 (福昕 或 adobe) PDF 阅读器 ", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		row(R.id.ll_notic, 1).performClick();                 // g2002, a page
		intent = nextStarted(activity);
		assertEquals(PDFWebActivity.class.getName(), intent.getComponent().getClassName());
		PDFWebActivity web = Robolectric.buildActivity(PDFWebActivity.class, intent).setup().get();
		// The second notice is a page, so PDFWebActivity is expected, and its WebView's last
		// loaded URL must end in the g2002 notice HTML path.
		assertTrue(shadowOf((WebView) web.findViewById(R.id.wb_news)).getLastLoadedUrl().endsWith("/jybapp/f10/notice/file/g2002.html"));
	}

	@Test
	public void profileFinanceAndCapitalFlowTabs() throws Exception {
		open("E00700", 1);
		until(() -> text(R.id.tv_index).length() > 0);
		activity.findViewById(R.id.rb_jkuang).performClick();
		until(() -> rows(R.id.ll_jj) > 0);
		activity.findViewById(R.id.rb_cw).performClick();
		until(() -> rows(R.id.ll_cw) > 0);
		activity.findViewById(R.id.rb_zj_).performClick();
		// The capital-flow tab must add exactly one row, while the profile and finance tabs only
		// need to add at least one.
		until(() -> rows(R.id.ll_zj) == 1);
	}

	@Test
	public void shareholderTabFills() throws Exception {
		open("A600519", 2);
		until(() -> text(R.id.tv_index).length() > 0);
		activity.findViewById(R.id.rb_gd).performClick();
		until(() -> rows(R.id.ll_gd) > 6);
		String gd = MarketTabTest.texts(activity.findViewById(R.id.ll_gd));
		// The joined text must contain the figure 43,512 and the third holder, and must list the
		// first holder before the second, so both content and order are checked.
		assertTrue(gd, gd.contains("43,512") && gd.indexOf("中国贵州茅台酒厂") < gd.indexOf("贵州省国有资本") && gd.contains("香港中央结算"));
	}

	@Test
	public void relatedStocksAndDiscussionEntry() throws Exception {
		login("zhangsan", "abc123");
		open("E00700", 1);
		until(() -> text(R.id.tv_index).length() > 0);
		activity.findViewById(R.id.rb_wl).performClick();
		until(() -> rows(R.id.ll_wl) == 3);   // header + the two warrants on E00700
		activity.findViewById(R.id.rb_nx).performClick();
		until(() -> rows(R.id.ll_nx) == 3);   // header + the two CBBCs on E00700
		activity.findViewById(R.id.rb_tl).performClick();
		until(() -> rows(R.id.ll_tl) > 0);
		// The discussion entry is taken as the last row of ll_tl, whatever the count; its intent
		// must carry the stock code under "code".
		row(R.id.ll_tl, rows(R.id.ll_tl) - 1).performClick();
		Intent room = nextStarted(activity);
		assertEquals(StockDiscussActivity.class.getName(), room.getComponent().getClassName());
		assertEquals("E00700", room.getStringExtra("code"));
	}

	@Test
	public void swipingThroughTheWatchListShowsEachStockOnce() throws Exception {
		ArrayList<IntentStock> list = new ArrayList<>();
		for (String code : new String[] {"E00700", "E00005", "E00941", "E02318", "E00388"}) {
			IntentStock s = new IntentStock();
			s.code = code;
			s.name = code;
			s.type = 1;
			list.add(s);
		}
		IntentStockDetail detail = new IntentStockDetail();
		detail.list = list;
		detail.currentIndex = 2;   // the middle row of the watch list was tapped
		controller = Robolectric.buildActivity(StockDetailsActivity.class,
				new Intent(activity(), StockDetailsActivity.class).putExtra("parames", detail)).setup();
		activity = controller.get();
		ViewPager pager = activity.findViewById(R.id.vp_stock);
		// One page left from index 2 must show E00005; waiting for that name ensures the move has
		// applied before the forward steps.
		pager.setCurrentItem(pager.getCurrentItem() - 1);   // one to the left, then right to the end
		until(() -> text(R.id.tv_stock_name).startsWith("E00005"));
		List<String> seen = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			// Each name is read straight after setCurrentItem with no wait, so the header must
			// update at once; three steps from index 1 visit indices 2, 3 and 4.
			pager.setCurrentItem(pager.getCurrentItem() + 1);
			seen.add(text(R.id.tv_stock_name));
		}
		// Each name shows the code, then in parentheses the code without its first letter; a
		// repeated or skipped stock changes this list.
		assertEquals("[E00941(00941), E02318(02318), E00388(00388)]", seen.toString());
	}

	@Test
	public void addToAndRemoveFromWatchList() throws Exception {
		login("zhangsan", "abc123");
		open("E00005", 1);
		until(() -> text(R.id.tv_index).length() > 0);
		assertFalse(serverWatchList().contains("E00005"));
		activity.findViewById(R.id.bt_more).performClick();
		// The wait also requires bt_more to be enabled again, so the second click reaches an
		// enabled button after the add has reached the server.
		until(() -> serverWatchList().contains("E00005") && activity.findViewById(R.id.bt_more).isEnabled());
		activity.findViewById(R.id.bt_more).performClick();   // now in the list: the menu
		// With the stock already listed, the click shows a popup; rl_2 in it raises an AlertDialog
		// whose negative button is the one expected to remove E00005 from the server list.
		shadowOf(activity()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_2).performClick();
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		until(() -> !serverWatchList().contains("E00005"));
	}

	/** The user's watch list as the server holds it. */
	String serverWatchList() {
		// Uses the uid and session from MarketUserManager.loginInfo, so it only works after login;
		// the raw response text is searched for the code.
		try (InputStream in = new URL(backend.url() + "/jybapp/stockpicks/list?uid=" + MarketUserManager.loginInfo.uid
				+ "&session=" + MarketUserManager.loginInfo.session).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// A network or read failure becomes an AssertionError, which passes out of until and
			// fails the test at once.
			throw new AssertionError(e);
		}
	}

	@Test
	public void buyAndSellOpenTheOrderScreen() throws Exception {
		// These static trade-state values are set before opening; with them, both buttons are
		// expected to start DownOrderActivity directly.
		TraderHelpUtil.isLogout = false;
		TraderHelpUtil.tradeLoginState = 0;
		open("E00700", 1);
		until(() -> text(R.id.tv_index).length() > 0);
		// nextStarted consumes each started intent, so the second button's intent is read fresh;
		// each must carry a Holding whose item code is E00700.
		for (int button : new int[] {R.id.bt_buy, R.id.bt_shell}) {
			activity.findViewById(button).performClick();
			Intent order = nextStarted(activity);
			assertEquals(DownOrderActivity.class.getName(), order.getComponent().getClassName());
			assertEquals("E00700", ((Holding) order.getSerializableExtra("holding_item")).getItem_code());
		}
	}
}
