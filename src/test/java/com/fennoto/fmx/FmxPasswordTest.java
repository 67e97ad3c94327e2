/*
 * Drives the FMX password-change screen through Robolectric against the localhost replacements,
 * checking the result in the shared TradingStore. Each test first logs in through login, which
 * fills the trade tab's login form and returns the Intent the login starts. type then fills the
 * change form and taps OK. In the first test, account 80003's login leads straight to
 * FMXPwdActivity. In the second, the test walks from the main screen through settings to the
 * password row.
 */
package com.fennoto.fmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.fennoto.fmx.net.ResponseFactory;
import com.velverio.iqdii.Replacements;
import com.velverio.iqdii.comm.MainTabActivity;
import com.velverio.iqdii.constant.TraderHelpUtil;

import replacement.trading.TradingStore;

/** The FMX password change (31009): forced after a first login, and reached from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class FmxPasswordTest {
	private TradingStore store;
	private Replacements servers;

	@Before
	public void up() throws Exception {
		// apply starts every replacement and loads their addresses into the app's Constants. The
		// store kept here is the one the trading servers answer from, so tests can check passwords
		// directly with store.login.
		store = (servers = new Replacements().apply(RuntimeEnvironment.getApplication())).store;
		ResponseFactory.instance = null;
	}

	@After
	public void down() {
		ResponseFactory.getInstance(0).createBaseParams();
		servers.stop();
	}

	private static void settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Polls every 50 ms of real time for at most 30 s, idling the main looper each round so
		// posted results run. On timeout it returns without failing, leaving the caller's next
		// assertion to report it.
		for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Logs in on the trade tab and returns the screen the login opens. */
	private Intent login(String user, String password) throws Exception {
		FMXLoginMainActivity login = FmxLoginToMainTest.tabLogin(null);
		((EditText) login.findViewById(R.id.activity_login_main_username_edittext)).setText(user);
		((EditText) login.findViewById(R.id.activity_login_main_password_edittext)).setText(password);
		((CheckBox) login.findViewById(R.id.activity_login_main_agreement_checkbox)).setChecked(true);
		login.findViewById(R.id.activity_login_main_login_button).performClick();
		// peek leaves the Intent queued, so the get below still returns it and consumes it.
		settleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		return shadowOf(login).getNextStartedActivity();
	}

	private static void type(Activity screen, String oldPass, String newPass) {
		((EditText) screen.findViewById(R.id.OldPassText)).setText(oldPass);
		((EditText) screen.findViewById(R.id.NewPwdText)).setText(newPass);
		((EditText) screen.findViewById(R.id.ConfirmPwdText)).setText(newPass);
		// The new and confirm fields always get the same text, so only the old-password and length
		// checks are exercised.
		screen.findViewById(R.id.ButtonOk).performClick();
	}

	@Test
	public void aFirstLoginForcesAPasswordChangeThenEndsTheSession() throws Exception {
		Intent next = login("80003", "111111");
		// Account 80003's login starts FMXPwdActivity instead of the main screen.
		assertEquals(FMXPwdActivity.class.getName(), next.getComponent().getClassName());

		FMXPwdActivity pwd = Robolectric.buildActivity(FMXPwdActivity.class, next).setup().get();
		assertEquals("the login password is the old one", "111111",
				((EditText) pwd.findViewById(R.id.OldPassText)).getText().toString());
		type(pwd, "111111", "222222");
		settleUntil(() -> shadowOf(pwd).peekNextStartedActivity() != null);

		// After the change the screen moves on to MainTabActivity. The store then rejects the old
		// password and accepts the new one, and the trade login state is -1.
		assertEquals(MainTabActivity.class.getName(), shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
		assertNull("the old password is gone", store.login("80003", "111111"));
		assertNotNull(store.login("80003", "222222"));
		assertEquals(-1, TraderHelpUtil.tradeLoginState);
	}

	@Test
	public void settingsOpenThePasswordChangeWhichRefusesAWrongOldPasswordAndAShortNewOne() throws Exception {
		Intent main = login("80001", "123456");
		FMXMainActivity screen = Robolectric.buildActivity(FMXMainActivity.class, main).setup().get();
		screen.findViewById(2131231234).performClick();
		FMXSetingActivity settings = Robolectric.buildActivity(FMXSetingActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		ListView rows = (ListView) settings.findViewById(R.id.lv_password);
		// Row 0 of the password list opens the change screen.
		shadowOf(rows).performItemClick(0);
		FMXPwdActivity pwd = Robolectric.buildActivity(FMXPwdActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();

		// The screen itself refuses a five-character new password: the toast is checked at once,
		// with no settleUntil.
		type(pwd, "123456", "12345");
		assertEquals(pwd.getString(R.string.fmx_newpwd_length_warning), ShadowToast.getTextOfLatestToast());

		// A wrong old password with a valid new one is refused only after the looper runs, so the
		// test waits for the toast.
		type(pwd, "000000", "654321");
		settleUntil(() -> pwd.getString(R.string.modify_pass_old_pwd_error).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(pwd.getString(R.string.modify_pass_old_pwd_error), ShadowToast.getTextOfLatestToast());
		assertNotNull("the password stays", store.login("80001", "123456"));
	}
}
