/*
 * Drives the watch-list editor and the price-alert screen for the logged-in account, then checks
 * what the server stored. openEdit starts the watch-list screen, waits until its shared static
 * myStocks list holds three priced stocks, and starts the editor from the intent the edit button
 * launched. row turns a list position into a freshly built row view past the header views.
 */
package com.velverio.iqdii.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velverio.iqdii.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Editing the watch list (move to top, delete, save) and a stock's price alert, both kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class MyStockEditAndNoticeTest extends MarketTestBase {

	@Test
	public void editMovesDeletesAndSaves() throws Exception {
		login("zhangsan", "abc123");
		MyStockEdit edit = openEdit();
		ListView list = edit.findViewById(R.id.dslv_mystock);
		row(list, 2).findViewById(R.id.iv_up).performClick();          // 苹果 to the top
		row(list, 1).findViewById(R.id.bt_check).performClick();       // check 腾讯控股
		edit.findViewById(R.id.tv_delete).performClick();
		// In this dialog the negative button carries out the delete, as the count of 2 below
		// shows.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the work the delete posted to the main looper before the count is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
		edit.findViewById(R.id.bt_finish).performClick();
		// Waits for the editor to finish, after the finish button's save, before reading the
		// server's copy of the list.
		until(edit::isFinishing);
		String server = watchListOnServer();
		assertTrue(server, server.indexOf("NAAPL") < server.indexOf("A600519") && !server.contains("E00700"));
	}

	@Test
	public void alertIsSetAndReadBack() throws Exception {
		login("zhangsan", "abc123");
		MyStockEdit edit = openEdit();
		// Row 0 is 腾讯控股 (E00700), whose current price 376.80 the alert screen must show.
		row(edit.findViewById(R.id.dslv_mystock), 0).findViewById(R.id.iv_notice).performClick();
		Intent toNotice = nextStarted(edit);
		MyStockNoticeActivity notice = start(MyStockNoticeActivity.class, toNotice);
		until(() -> "376.80".equals(((TextView) notice.findViewById(R.id.tv_nowprice_value)).getText().toString()));
		((EditText) notice.findViewById(R.id.et_stock_up_value)).setText("400");
		((CheckBox) notice.findViewById(R.id.sb_up_switch)).setChecked(true);
		notice.findViewById(R.id.bt_commit).performClick();
		until(notice::isFinishing);

		// A fresh screen from the same intent has to read the alert back from the server.
		MyStockNoticeActivity again = start(MyStockNoticeActivity.class, toNotice);
		until(() -> ((CheckBox) again.findViewById(R.id.sb_up_switch)).isChecked());
		assertEquals("400", ((EditText) again.findViewById(R.id.et_stock_up_value)).getText().toString());
	}

	/** The watch list screen, its list loaded, then its edit button. */
	private MyStockEdit openEdit() throws Exception {
		MyStockAndStockPoolActivity home = start(MyStockAndStockPoolActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyStockAndStockPoolActivity.class));
		// myStocks is static on the activity; a non-null xj on the first entry shows the prices
		// have arrived.
		until(() -> MyStockAndStockPoolActivity.myStocks.size() == 3 && MyStockAndStockPoolActivity.myStocks.get(0).getXj() != null);
		home.findViewById(R.id.bt_edit).performClick();
		return start(MyStockEdit.class, nextStarted(home));
	}

	private static View row(ListView list, int i) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}
}
