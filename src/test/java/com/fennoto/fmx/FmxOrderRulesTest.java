/*
 * Checks the order-entry rules the trade screens rest on, with no server involved. The quantity
 * field's plus and minus buttons, driven by real touch events, step by the lot and stay between
 * zero and the maximum. China codes are padded to six digits. The Hong Kong confirm dialog adds
 * the fees to a buy and subtracts them from a sale.
 */
package com.fennoto.fmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennoto.AmountInputView;
import com.fennoto.AppConfig;
import com.fennoto.StockCodeUtil;
import com.fennoto.fmx.data.FundingParams;

/** Rules the FMX order jobs rest on: the quantity field's steps and limits, the China code's padding, the confirm dialog's total. */
@RunWith(RobolectricTestRunner.class)
public class FmxOrderRulesTest {
	/**
	 * JUnit builds a new test instance for each test, so each test gets its own freshly set-up
	 * activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** Holds a button down until the field changes (or half a second), then lets go. */
	private static String press(AmountInputView field, int button) throws InterruptedException {
		String before = field.getValue();
		View b = field.findViewById(button);
		b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Polls for up to 50 rounds of 10 ms, idling the main looper so the repeat thread's posted
		// updates land. When the value never changes, as at a limit, the press lasts the full half
		// second.
		for (int i = 0; i < 50 && field.getValue().equals(before); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// Waits up to 5 s for any ClickRepeatThread to end, so a lingering repeat cannot change
		// the field after the value is read.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
				&& Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getClass().getSimpleName().equals("ClickRepeatThread"));)
			Thread.sleep(10); // the repeat thread sees the release and ends
		shadowOf(Looper.getMainLooper()).idle();
		return field.getValue();
	}

	@Test
	public void quantityStepsByTheLotWithinZeroAndTheLimit() throws Exception {
		AmountInputView qty = new AmountInputView(activity, 0, "HKG", (byte) 0);
		qty.setInputChangeListener((tag, part) -> { });
		qty.setLotSize(400);
		qty.setMaxQuantity(1000);
		qty.setValue("0");
		assertEquals("400", press(qty, R.id.amount_plus_button));
		assertEquals("800", press(qty, R.id.amount_plus_button));
		// 800 + 400 = 1200 is over the maximum of 1000, so the press leaves 800.
		assertEquals("above the limit the field stays", "800", press(qty, R.id.amount_plus_button));
		qty.setValue("500");
		assertEquals("a part lot drops to whole lots", "0", press(qty, R.id.amount_minus_button));
		assertEquals("not below 0", "0", press(qty, R.id.amount_minus_button));
	}

	@Test
	public void aShortChinaCodeIsPaddedWithZerosAndAFiveDigitOneWithA6() {
		assertEquals("000001", StockCodeUtil.formatCnCode("1"));
		assertEquals("600519", StockCodeUtil.formatCnCode("00519"));
	}

	private String confirmTotal(String action) {
		// The order value 27420.00 is 68.55 × 400, the base every fee rate below is applied to.
		HkOrderDialog dialog = new HkOrderDialog(activity, 480, 800, "00005", "汇丰控股", "68.55", "E", "400", "27420.00", action, "HKD");
		dialog.show();
		return ((TextView) dialog.findViewById(R.id.order_confirm_amount)).getText().toString();
	}

	@Test
	public void theConfirmDialogAddsTheFeesToABuyAndTakesThemFromASale() {
		FundingParams fees = new FundingParams();
		fees.hkCommissionRate = "0.25"; // % of the value, at least 100
		// 0.25% of 27420 is 68.55, so the minimum of 100 applies.
		fees.hkMinCommission = "100";
		fees.hkLevyRate = "0.027"; // per mille
		// 27420 × 0.005% = 1.371.
		fees.hkTradingFeeRate = "0.005";
		fees.hkSettlementRate = "0.002"; // 0.5484, raised to the minimum 2
		fees.hkMinSettlementFee = "2";
		fees.hkMaxSettlementFee = "100";
		fees.hkStampDutyRate = "0.13"; // 35.646, rounded up to whole dollars
		fees.hkMinStampDuty = "1";
		fees.hkFixedFee = "0";
		AppConfig.FeeSettings = fees;
		// 27420 + 100 + 0.74034 + 1.371 + 2 + 36
		assertEquals("27560.111", confirmTotal("BUY"));
		assertEquals("27279.889", confirmTotal("SALE"));
		assertEquals("a cancel shows the bare value", "27420.000", confirmTotal("CANCLE"));
	}

	@Test
	public void cancellingTheChinaConfirmDialogLeavesNoPopup() {
		AppConfig.FeeSettings = new FundingParams();
		OrderConfirmDialog dialog = new OrderConfirmDialog(activity, 480, 800, "600000", "浦发银行", "10.00", "L", "100", "1000.00", "BUY", "CNY");
		dialog.show();
		dialog.findViewById(R.id.order_confirm_cancle).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue("no popup stays over the order page", popup == null || !popup.isShowing());
	}
}
