package com.velverio.iqdii.market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velverio.iqdii.Replacements;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.datamanager.CommonParams;
import com.velverio.iqdii.datamanager.bean.ReqBaseLogin;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.Res3Login;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.util.HttpUtil;
import com.velverio.iqdii.util.Msg;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import replacement.backend.Backend;

/** Starts the backend replacement, saves it as the app's server setting and loads it as JYBActivity does. */
public abstract class MarketTestBase {
	protected Backend backend;
	private Replacements servers;

	@Before
	public void upBackend() throws Exception {
		// apply saves the server setting and also loads it, so the screens reach the replacement
		// without going through the launcher.
		backend = (servers = new Replacements().apply(RuntimeEnvironment.getApplication())).backend;
	}

	@After
	public void downBackend() {
		servers.stop();
	}

	/** Logs the account in, as the login screen leaves it. */
	protected static void login(String account, String pwd) {
		// Sent with empty session and uid, as a login made before any session exists.
		Msg<Res3Login> msg = MarketUserManager.baseLogin(new ReqBaseLogin(account, pwd),
				new ReqParams(new CommonParams("", "", "wifi", "1.0", "")));
		// Same user type and values as the login screen stores.
		MarketUserManager.loginInfo.setLoginInfo("loged", "txz", msg.getT(), account, pwd);
		// Screens read BaseActivity.loginInfo, so it must be the same object as
		// MarketUserManager's.
		BaseActivity.loginInfo = MarketUserManager.loginInfo;
	}

	/** The user's watch list as the server keeps it (raw answer of /jybapp/stockpicks/list). */
	protected static String watchListOnServer() {
		return HttpUtil.get(Constants.URL010 + "?session=" + MarketUserManager.loginInfo.session);
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() runs the screen through create, start and resume.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Runs the main looper (background requests post back to it) until the condition holds. */
	protected static void until(BooleanSupplier condition) throws InterruptedException {
		// At most 300 rounds of 50 ms looper time and 20 ms real sleep: 15 s looper time, about 6
		// s real. The sleep lets background threads answer.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		// Checked once more after the loop, so a condition reached in the last round still passes.
		if (!condition.getAsBoolean()) throw new AssertionError("condition not reached");
	}

	protected static Intent nextStarted(Activity a) throws InterruptedException {
		// Peeks first, so the intent is taken only once it exists.
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}
}
