/*
 * Drives the login screens and the main trade screen under Robolectric against the local servers
 * from Replacements. The tests cover a quick refusal, a retry after a refusal, the terms box, the
 * disclaimer page, quitting trading and the server-list popup. The helpers share one pattern: a UI
 * action runs, then settleUntil polls and drains the main looper until a condition holds.
 * linkThreads snapshots the threads in RsaSocketConn.run before and after a login, and the
 * difference picks out that login's receive thread. The app keeps the session, fees and response
 * factory in statics, so up clears them before each test.
 */
package com.fennoto.fmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennoto.AppConfig;
import com.fennoto.fmx.net.ResponseFactory;
import com.velverio.iqdii.Replacements;
import com.velverio.iqdii.comm.MainTabActivity;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.trade.DisclaimerToTrade;
import com.velverio.iqdii.util.FileReadAndWrite;


/** FMX login-screen jobs (terms box, disclaimer) and quitting trading, against the trading replacement. */
@RunWith(RobolectricTestRunner.class)
public class FmxLoginJobsTest {
	private Replacements servers;

	@Before
	public void up() throws Exception {
		// apply points the application at these servers. Clearing the factory singleton gives each
		// test its own link.
		servers = new Replacements().apply(RuntimeEnvironment.getApplication());
		ResponseFactory.instance = null;
		AppConfig.sessionKey = null; // the app keeps the session in statics: each test starts logged out
	}

	@After
	public void down() {
		ResponseFactory.getInstance(0).createBaseParams();
		servers.stop();
	}

	private static void settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Sleeps 50 ms and idles the main looper each round so posted callbacks and UI updates
		// run. After 30 s it returns quietly, and the caller's next assertion reports the failure.
		for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The free login screen once its server list (FMX's, its Market_Server_Group_Key) is downloaded. */
	private FMXLoginFreeActivity freeLogin(Intent intent) throws Exception {
		FMXLoginFreeActivity login = Robolectric.buildActivity(FMXLoginFreeActivity.class, intent).setup().get();
		settleUntil(() -> login.tradeDataSource != null);
		((EditText) login.findViewById(R.id.account)).setText("80001");
		((EditText) login.findViewById(R.id.password)).setText("123456");
		return login;
	}

	private static boolean linked() {
		// A "-99" result in the factory's empty parameters is read as no open link. Any other
		// value, including none, counts as linked.
		return !"-99".equals(ResponseFactory.getInstance(0).createEmptyParams().get("result"));
	}

	private static Intent loginAndOpenMain(FMXLoginFreeActivity login) throws InterruptedException {
		((CheckBox) login.findViewById(R.id.agreementCheckBox)).setChecked(true);
		login.findViewById(R.id.login).performClick();
		// peek leaves the started intent queued while waiting. getNextStartedActivity then takes
		// it out, so a later peek sees only newer starts.
		settleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		return shadowOf(login).getNextStartedActivity();
	}

	/** Threads in the FMX link's receive loop. */
	private static java.util.Set<Thread> linkThreads() {
		java.util.Set<Thread> threads = new java.util.HashSet<Thread>();
		// Collects every thread whose current stack has a frame in RsaSocketConn.run. Callers
		// compare a before set and an after set to find one login's receive thread.
		for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement frame : t.getValue())
				if (frame.getClassName().equals(com.fennoto.fmx.protocol.RsaSocketConn.class.getName()) && frame.getMethodName().equals("run"))
					threads.add(t.getKey());
		return threads;
	}

	@Test
	public void aWrongPasswordIsRefusedAtOnce() throws Exception {
		FMXLoginFreeActivity login = freeLogin(new Intent(RuntimeEnvironment.getApplication(), FMXLoginFreeActivity.class));
		((EditText) login.findViewById(R.id.password)).setText("000000");
		((CheckBox) login.findViewById(R.id.agreementCheckBox)).setChecked(true);
		long start = System.currentTimeMillis();
		login.findViewById(R.id.login).performClick();
		// The wait ends once pendingLogin is set. Timing from the click shows the refusal did not
		// wait out the link's 20 s timeout.
		settleUntil(() -> login.pendingLogin != null);
		assertTrue("answered before the link's 20 s wait", System.currentTimeMillis() - start < 10000);
		assertNull(shadowOf(login).peekNextStartedActivity());
		assertNull("no session", AppConfig.sessionKey);
	}

	@Test
	@SuppressWarnings("removal")
	public void theRightPasswordAfterAWrongOneLogsIn() throws Exception {
		// The trade tab opens whatever activity tradeLoginTabActivity names, so it is set before
		// MainTabActivity builds its tabs.
		TraderHelpUtil.tradeLoginTabActivity = RuntimeEnvironment.getApplication().getString(R.string.fmx_trade_activity_tab_login);
		Robolectric.buildActivity(MainTabActivity.class).setup();
		MainTabActivity.mTabHost.setCurrentTabByTag("trade_tab");
		FMXLoginMainActivity login = FmxLoginToMainTest.tabLogin(shadowOf(shadowOf(MainTabActivity.mTabHost).getCurrentTabSpec()).getContentAsIntent());
		((EditText) login.findViewById(R.id.activity_login_main_username_edittext)).setText("80001");
		((EditText) login.findViewById(R.id.activity_login_main_password_edittext)).setText("000000");
		((CheckBox) login.findViewById(R.id.activity_login_main_agreement_checkbox)).setChecked(true);
		java.util.Set<Thread> before = linkThreads();
		login.findViewById(R.id.activity_login_main_login_button).performClick();
		settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

		// the next login closes the refused login's link; that link's receive thread, woken by the close, is held
		// until the new login is through, as a slow wake-up left it (4 of 6 tries in use)
		java.util.Set<Thread> refused = linkThreads();
		// The set difference leaves only the threads that the refused login started.
		refused.removeAll(before);
		// Thread.suspend and resume are marked for removal, hence the suppressed warning. If the
		// set is empty, both calls do nothing and the test runs without the hold.
		refused.forEach(Thread::suspend);
		((EditText) login.findViewById(R.id.activity_login_main_password_edittext)).setText("123456");
		login.findViewById(R.id.activity_login_main_login_button).performClick();
		settleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		refused.forEach(Thread::resume);
		// Waits until every held thread has ended, so the main screen below is fed only by the new
		// login's link.
		settleUntil(() -> refused.stream().noneMatch(Thread::isAlive));

		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(FMXMainActivity.class.getName(), next.getComponent().getClassName());
		FMXMainActivity main = Robolectric.buildActivity(FMXMainActivity.class, next).setup().get();
		settleUntil(() -> main.positionList != null && main.positionList.size() > 0);
		assertEquals("the new login's link answers", 2, main.positionList.size());
	}

	@Test
	public void termsBoxMustBeTickedBeforeTheLoginIsSent() throws Exception {
		// A flag of "1" opens the screen as after an expired session, which shows the toast
		// checked below.
		Intent expired = new Intent(RuntimeEnvironment.getApplication(), FMXLoginFreeActivity.class).putExtra("flag", "1");
		FMXLoginFreeActivity login = freeLogin(expired);
		assertEquals("登录信息已失效!请重新登录", ShadowToast.getTextOfLatestToast());

		login.findViewById(R.id.login).performClick();
		// Pressing login with the box unticked raises a prompt instead of sending. Confirming the
		// prompt leaves no started activity and no session.
		settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请阅读并同意下方条款", shadowOf(prompt).getMessage().toString());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertNull(shadowOf(login).peekNextStartedActivity());
		assertNull("no session", AppConfig.sessionKey);

		Intent next = loginAndOpenMain(login);
		assertEquals(FMXMainActivity.class.getName(), next.getComponent().getClassName());
		// After a successful login, sessionKey holds the account number.
		assertEquals("80001", AppConfig.sessionKey);
		assertTrue(linked());
	}

	@Test
	public void disclaimerLinkShowsTheFmxDisclaimer() throws Exception {
		FMXLoginFreeActivity login = freeLogin(new Intent(RuntimeEnvironment.getApplication(), FMXLoginFreeActivity.class));
		login.findViewById(R.id.agreement).performClick();
		// The disclaimer page starts straight from the click, so no settle is needed before
		// reading it.
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(DisclaimerToTrade.class.getName(), next.getComponent().getClassName());
		DisclaimerToTrade page = Robolectric.buildActivity(DisclaimerToTrade.class, next).setup().get();
		assertEquals(login.getString(R.string.fmx_disclaimer_text),
				((TextView) page.findViewById(R.id.trade_disclaimer)).getText().toString());
	}

	@Test
	public void quitTradingLogsOutAndGoesBackToMyStocks() throws Exception {
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		MainTabActivity.mTabHost.setCurrentTabByTag("trade_tab");
		FMXLoginFreeActivity login = freeLogin(new Intent(RuntimeEnvironment.getApplication(), FMXLoginFreeActivity.class));
		// Snapshot taken before the login so the link's own receive thread can be picked out
		// afterwards.
		java.util.Set<Thread> before = linkThreads();
		FMXMainActivity main = Robolectric.buildActivity(FMXMainActivity.class, loginAndOpenMain(login)).setup().get();
		settleUntil(() -> main.positionList != null && main.positionList.size() > 0);
		java.util.Set<Thread> link = linkThreads();
		link.removeAll(before);
		assertFalse("the link receives", link.isEmpty());

		main.marketList.getRootView().findViewById(R.id.quit_button).performClick();
		// The quit button asks for confirmation, and the positive button carries out the logout.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);

		assertEquals(MainTabActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("mystock_tab", MainTabActivity.mTabHost.getCurrentTabTag());
		assertTrue("the trade screens are closed", main.isFinishing());
		assertFalse(TraderHelpUtil.isTradePressed);
		assertNull("the session's trade data is dropped", AppConfig.FeeSettings);
		assertFalse("the link is closed", linked());
		// settleUntil does not fail on timeout, so the next line checks the same condition to
		// report a thread that never ended.
		settleUntil(() -> link.stream().noneMatch(Thread::isAlive));
		assertTrue("its receive thread ends", link.stream().noneMatch(Thread::isAlive));
	}

	@Test
	public void theServerListIsFetchedAgainAndThePickedServerIsSaved() throws Exception {
		FMXLoginFreeActivity login = freeLogin(new Intent(RuntimeEnvironment.getApplication(), FMXLoginFreeActivity.class));
		login.findViewById(R.id.registerLink).performClick();
		settleUntil(() -> login.popupView != null);
		// The popup's list and confirm button are looked up by raw resource id.
		ListView list = (ListView) login.popupView.findViewById(2131231339);
		assertEquals("FMX's list (stubs/data/serverlists.csv)", 1, list.getAdapter().getCount());
		// Picking the only entry and confirming saves its name and address through
		// FileReadAndWrite.
		shadowOf(list).performItemClick(0);
		login.popupView.findViewById(2131231336).performClick();
		assertEquals("as the download lower-cases it", "fmx交易服务器", FileReadAndWrite.readFiles(login, "server_name"));
		// The saved address must be the one servers.trading gives for dialect A.
		assertEquals(servers.trading("A"), FileReadAndWrite.readFiles(login, TraderHelpUtil.IP_PORT));
	}
}
