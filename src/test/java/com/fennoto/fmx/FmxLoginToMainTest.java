/*
 * Walks a user through the trade tab to the main trade screen under Robolectric. The tab host
 * opens the login screen that tradeLoginTabActivity names, and the test types an account and
 * password, ticks the terms box and logs in. It then builds the started main screen and waits
 * until positions and cash have arrived from the trading server. tabLogin is shared with
 * FmxLoginJobsTest, and up and down reset the response factory and stop the servers so each test
 * gets its own link.
 */
package com.fennoto.fmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennoto.fmx.net.ResponseFactory;
import com.velverio.iqdii.Replacements;
import com.velverio.iqdii.comm.MainTabActivity;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.util.FileReadAndWrite;

/** A user logs in on the FMX trade tab against the trading replacement and sees funds and holdings. */
@RunWith(RobolectricTestRunner.class)
public class FmxLoginToMainTest {
	private Replacements servers;

	@Before
	public void up() throws Exception {
		// apply wires the application to the local servers. The factory singleton is cleared so no
		// link carries over from an earlier test.
		servers = new Replacements().apply(RuntimeEnvironment.getApplication());
		ResponseFactory.instance = null;
	}

	@After
	public void down() {
		ResponseFactory.getInstance(0).createBaseParams();
		servers.stop();
	}

	/**
	 * The tab login with the FMX build's server list: that build's key (broker_key FMX) makes the screen save the
	 * prefix fmx_ and download FMX's list (/serverlist/fmx.txt); this build's key is TSCI, so the key is saved here
	 * and the list downloaded again as the screen's onCreate downloads it.
	 */
	static FMXLoginMainActivity tabLogin(Intent intent) {
		FMXLoginMainActivity login = Robolectric.buildActivity(FMXLoginMainActivity.class, intent).setup().get();
		FileReadAndWrite.writeFiles(login, "fmx_", TraderHelpUtil.REAL_BROKER_PREFIX);
		TraderHelpUtil.getServerInfo(login.res, login);
		return login;
	}

	private static void settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Polls every 50 ms for up to 30 s, idling the main looper between checks so callbacks
		// run. A timeout ends silently, and the assertions that follow fail instead.
		for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void loginOpensTheMainScreenWithFundsAndHoldings() throws Exception {
		// the FMX build's broker key names its trade screens (BaseApplaction.initTrade): the trade tab opens FMX's login
		TraderHelpUtil.tradeLoginTabActivity = RuntimeEnvironment.getApplication().getString(R.string.fmx_trade_activity_tab_login);
		Robolectric.buildActivity(MainTabActivity.class).setup();
		MainTabActivity.mTabHost.setCurrentTabByTag("trade_tab");
		Intent tab = shadowOf(shadowOf(MainTabActivity.mTabHost).getCurrentTabSpec()).getContentAsIntent();
		// Confirms that the tab's intent targets the login screen before the screen is built from
		// it.
		assertEquals(FMXLoginMainActivity.class.getName(), tab.getComponent().getClassName());
		FMXLoginMainActivity login = tabLogin(tab);

		((EditText) login.findViewById(R.id.activity_login_main_username_edittext)).setText("80001");
		((EditText) login.findViewById(R.id.activity_login_main_password_edittext)).setText("123456");
		((CheckBox) login.findViewById(R.id.activity_login_main_agreement_checkbox)).setChecked(true);
		login.findViewById(R.id.activity_login_main_login_button).performClick();
		// The login answer arrives later, so the test waits for the main screen's intent instead
		// of checking right after the click.
		settleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

		Intent next = shadowOf(login).getNextStartedActivity();
		assertNotNull("the login opens the main screen", next);
		assertEquals(FMXMainActivity.class.getName(), next.getComponent().getClassName());

		ActivityController<FMXMainActivity> c = Robolectric.buildActivity(FMXMainActivity.class, next).setup();
		FMXMainActivity main = c.get();
		// The wait covers both the position list and the cash text, since the assertions below
		// read both.
		settleUntil(() -> main.positionList != null && main.positionList.size() > 0
				&& ((TextView) main.marketList.getRootView().findViewById(R.id.cash_balance_text)).getText().length() > 0);

		assertEquals("80001", ((TextView) main.marketList.getRootView().findViewById(R.id.account_text)).getText().toString());
		assertEquals("100000.00", ((TextView) main.marketList.getRootView().findViewById(R.id.cash_balance_text)).getText().toString());
		assertEquals("an account with no credit line", main.getString(R.string.fmx_trade_account_type_cash),
				((TextView) main.marketList.getRootView().findViewById(R.id.account_type_text)).getText().toString());
		ListView holdings = (ListView) main.marketList.getRootView().findViewById(R.id.market_list);
		assertEquals(2, holdings.getAdapter().getCount());
		// The first row is the 00005 holding, and the row text begins with the code followed by
		// two spaces.
		assertTrue(((TextView) holdings.getAdapter().getView(0, null, holdings)).getText().toString().startsWith("00005  "));
	}
}
