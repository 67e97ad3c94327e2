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
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.Replacements;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.trade.HoldingActivity;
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


/** GTJ, the TSCI build's in-app real-account broker: its panel on the trade tab logs in through Trader.create's GTJ client. */
@RunWith(RobolectricTestRunner.class)
public class GtjLoginTest {
	private Replacements servers;
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void up() throws Exception {
		servers = new Replacements().apply(app);
		TraderHelpUtil.tradeLoginState = -1;
	}

	@After
	public void down() {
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

	@Test
	public void theGtjPanelLogsInAndOpensTheHoldings() throws Exception {
		new SharePreferenceUtil(app).setHasReadDisclaimer("GTJ");
		TradeLoginActivity tab = Robolectric.buildActivity(TradeLoginActivity.class).setup().get();
		tab.findViewById(R.id.bt_real_trade).performClick();
		View root = tab.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		tab.findViewById(R.id.gtj_real).performClick();
		final TradeRealLogin login = next(tab, TradeRealLogin.class);
		waitFor(() -> ((TextView) login.findViewById(R.id.tv_server_name)).getText().length() > 0);
		((EditText) login.findViewById(R.id.real_trade_username)).setText("80001");
		((EditText) login.findViewById(R.id.real_trade_password)).setText("123456");
		((CheckBox) login.findViewById(R.id.trade_checkbox)).setChecked(true);
		login.findViewById(R.id.trade_two_submit).performClick();
		final String disclaimer = app.getString(R.string.disclaimer);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && disclaimer.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		next(login, HoldingActivity.class);
		assertEquals("GTJ", FileReadAndWrite.readFiles(app, TraderHelpUtil.REAL_BROKER_KEY));
	}
}
