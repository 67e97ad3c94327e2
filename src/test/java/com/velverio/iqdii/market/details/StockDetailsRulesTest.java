/*
 * Checks the rules behind stock-details actions. The anonymous watch list is read and written
 * through MyStockManager, adds new codes at the front, and stops at 200. Buying while logged out
 * of trading only raises a login dialog. A single news item shows no "more" row, and a
 * capital-flow reply without figures still draws one row. A notice PDF download that fails, by
 * refused connection or by a cut-off body, offers retry and leaves no file. GCUtil formats HK and
 * US volumes in millions and billions.
 */
package com.velverio.iqdii.market.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.Button;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.StockNews;
import com.velverio.iqdii.market.PDFActivity;
import com.velverio.iqdii.market.logic.MyStockManager;
import com.velverio.iqdii.util.GCUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import replacement.backend.Backend;

/** The rules the stock-details jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class StockDetailsRulesTest extends DetailsTestBase {

	/**
	 * Every seed and check in these tests goes through this call with the same arguments, so
	 * writes and reads meet in one list.
	 */
	MyStockManager localList() { return MyStockManager.getInstance(RuntimeEnvironment.getApplication(), ""); }

	@Test
	public void withoutLoginTheWatchListIsLocalAndHoldsAtMost200() throws Exception {
		// Seeds the list with one code, so the order check at 482 can show where a new code goes.
		localList().editMyStockAnonymous("", null, null, new ArrayList<>(java.util.List.of("E00005")));
		open("E00700", 1);
		// Waiting for the index text ensures the page has loaded before the add button is used.
		until(() -> text(R.id.tv_index).length() > 0);
		activity.findViewById(R.id.bt_more).performClick();
		// After adding, E00700 is at position 0, ahead of the seeded E00005.
		until(() -> localList().getMyStockFromCache("").get(0).equals("E00700"));   // new codes go first

		ArrayList<String> full = new ArrayList<>();
		// Codes E10000 through E10199: exactly 200, the limit.
		for (int i = 0; i < 200; i++) full.add("E" + (10000 + i));
		localList().editMyStockAnonymous("", null, null, full);
		// The first screen is closed before a second details screen opens.
		controller.pause().stop().destroy();
		// E00005 is not among the 200 codes, so adding it would make 201.
		open("E00005", 1);
		activity.findViewById(R.id.bt_more).performClick();
		assertEquals("组合内自选股数已达上限", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The refused add leaves the count at exactly 200.
		assertEquals(200, localList().getMyStockFromCache("").size());
	}

	@Test
	public void buyWithoutTradeLoginAsksToLogIn() throws Exception {
		// The static logout flag makes the buy button take its not-logged-in branch.
		TraderHelpUtil.isLogout = true;
		open("E00700", 1);
		activity.findViewById(R.id.bt_buy).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请先登录交易账户", shadowOf(dialog).getTitle().toString());
		// Only the dialog appears; no trade screen is started.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void fewNewsHaveNoMoreRow() throws Exception {
		open("A600519", 2);
		// Exactly one row: the single article, with no "more" row added.
		until(() -> rows(R.id.ll_news) == 1);           // one article, no "more" row
	}

	@Test
	public void aCapitalFlowReplyWithoutFiguresStillDrawsThePie() throws Exception {
		backend.on("/jybapp/f10/zj/brief", q -> Backend.obj("zjlx", Backend.obj("date", "2015-05-14", "zllr", "", "zllc", "", "shlr", "", "shlc", "")));
		open("E00700", 1);
		// Selects the capital-flow tab so its pie container is filled from the overridden reply.
		activity.findViewById(R.id.rb_zj_).performClick();
		until(() -> rows(R.id.ll_zj) == 1);
	}

	@Test
	public void aNoticeFileThatCannotBeFetchedOffersRetry() throws Exception {
		// Mounted external storage lets the download get past the storage check to the network
		// request.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PDFActivity pdf = openNotice("http://" + backend.rdsServer + "/g2001.pdf");   // a closed local port
		Button download = pdf.findViewById(R.id.bt_download);
		download.performClick();
		until(() -> download.getText().toString().equals("下载失败点击重试"));
		assertNull(shadowOf(pdf).getNextStartedActivity());
	}

	@Test
	public void aDownloadCutOffMidwayOffersRetryAndCachesNothing() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Port 0 takes any free loopback port, with a backlog of one for the single request.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try (Socket s = server.accept()) {   // 8 of the 1000 bytes come, then the link drops
					BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
					// Reads request lines up to the blank line that ends the headers before
					// answering.
					while (!request.readLine().isEmpty()) { }
					// Leaving the try-with-resources closes the socket, so the body ends well
					// short of the declared length.
					s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n%PDF-1.4".getBytes(StandardCharsets.US_ASCII));
				} catch (IOException ignored) {
				}
			}).start();
			PDFActivity pdf = openNotice("http://127.0.0.1:" + server.getLocalPort() + "/g2009.pdf");
			Button download = pdf.findViewById(R.id.bt_download);
			download.performClick();
			until(() -> download.getText().toString().equals("下载失败点击重试"));
			assertNull(shadowOf(pdf).getNextStartedActivity());
			// No partial file is left under the download directory after the failure.
			assertFalse(new File(pdf.getExternalFilesDir("iqdiiDown"), "g2009.pdf").exists());
		}
	}

	@Test
	public void hkAndUsVolumesTakeBillionsAtAThousandMillion() {
		GCUtil u = new GCUtil(RuntimeEnvironment.getApplication());   // the order book's volumes
		// Traced: 123456789 / 1,000,000 = 123.456789, shown to two places as "123.46M".
		assertEquals("123.46M", u.handleHKL("123456789"));
		// Traced: 2,500,000,000 / 1,000,000,000 = 2.5, keeping the minus sign and dropping
		// trailing zeros, so "-2.5B".
		assertEquals("-2.5B", u.handleHKL("-2500000000"));
	}

	/**
	 * Builds a notice with a "pdf" attachment and the given URL, then opens PDFActivity with it
	 * under the "stock" extra.
	 */
	PDFActivity openNotice(String attaUrl) {
		StockNews n = new StockNews();
		n.setTitle("notice");
		n.setTime("2015-05-13 16:30:00");
		n.setAtta("pdf");
		n.setAtta_url(attaUrl);
		return Robolectric.buildActivity(PDFActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class).putExtra("stock", n)).setup().get();
	}
}
