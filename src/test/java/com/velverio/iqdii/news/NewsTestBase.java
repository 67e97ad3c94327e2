package com.velverio.iqdii.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.Replacements;
import com.velverio.iqdii.Start;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.CommonParams;
import com.velverio.iqdii.datamanager.bean.ReqBaseLogin;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.Res3Login;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import replacement.backend.Backend;
import replacement.gate.GateServer;

/** Starts the backend and gate replacements, points the app's hosts at them; helpers to act like a user. */
public abstract class NewsTestBase {
	protected Backend backend;
	protected GateServer gate;
	private Replacements servers;

	@Before
	public void upServers() throws Exception {
		// Each test gets fresh server replacements, applied to the application before any screen
		// is built. downServers stops them again.
		servers = new Replacements().apply(RuntimeEnvironment.getApplication());
		backend = servers.backend;
		gate = servers.gate;
	}

	@After
	public void downServers() {
		// Screens opened through Start are closed before the servers they talk to are stopped.
		Start.close();
		servers.stop();
	}

	/** Logs the account in, as the login screen leaves it. */
	protected static void login(String account, String pwd) {
		// Logs in with a direct request, without the login screen. The common params carry only
		// the network type and a version.
		Msg<Res3Login> msg = MarketUserManager.baseLogin(new ReqBaseLogin(account, pwd),
				new ReqParams(new CommonParams("", "", "wifi", "1.0", "")));
		MarketUserManager.loginInfo.setLoginInfo("loged", "txz", msg.getT(), account, pwd);
		// BaseActivity keeps its own static login info. It is pointed at the filled one so that
		// screens built afterwards see a logged-in account.
		BaseActivity.loginInfo = MarketUserManager.loginInfo;
	}

	/** A new user's first run: the guide, a tap on its last page (游客, the anonymous login), the tabs; the 资讯 tab. */
	protected static NewsMainPageActivity firstRunNewsTab() throws Exception {
		Activity guide = Start.next(Start.launch());
		Start.tapLastGuidePage(guide);
		return (NewsMainPageActivity) Start.openTabs(Start.next(guide)).get(2);
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Runs the main looper (background requests post back to it) until the condition holds. */
	protected static void until(BooleanSupplier condition) throws InterruptedException {
		// Runs at most 300 rounds of 50 ms of looper time plus 20 ms of sleep, about 6 s of real
		// time. The sleep lets background threads post their answers.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		// Checked once more after the loop, so answers posted in the last round still count.
		if (!condition.getAsBoolean()) throw new AssertionError("condition not reached");
	}

	/** Runs the main looper for ms of real time. */
	protected static void settle(long ms) throws InterruptedException {
		// Steps by the 20 ms slept per round, so settle(500) runs 25 rounds and 1250 ms of looper
		// time.
		for (long t = 0; t < ms; t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	protected static Intent next(Activity a) throws InterruptedException {
		// The peek only waits and leaves the intent in place. The get then takes it, so a later
		// call sees the next one.
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A finger drags the list down from its top (true) or up at its end (false) and lets go. */
	protected static void pull(PullToRefreshListView list, boolean down) {
		if (!down) {    // scrolled to the end first
			// Selecting the last row scrolls the list to its end. The idle lets that land before
			// the finger goes down.
			list.getRefreshableView().setSelection(list.getRefreshableView().getCount() - 1);
			shadowOf(Looper.getMainLooper()).idle();
		}
		long t = SystemClock.uptimeMillis();
		// Rows are y0, +200, +400, +600, +600: the lift repeats the last move, so the finger is
		// let go 600 px from where it started.
		float y0 = down ? 10 : 360, step = down ? 200 : -200;
		for (int i = 0; i <= 4; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// All events share the down time t, 50 ms apart, at x 50.
			MotionEvent e = MotionEvent.obtain(t, t + i * 50, action, 50, y0 + step * Math.min(i, 3), 0);
			list.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/** The user taps the list row at the given position (header rows counted). */
	protected static void tapRow(PullToRefreshListView list, int position) {
		ListView lv = list.getRefreshableView();
		// The position also serves as the row id.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	protected static String toast() {
		// Empty when no toast was shown, so callers can compare with equals.
		if (ShadowToast.getLatestToast() == null) return "";
		View v = ShadowToast.getLatestToast().getView();
		// A toast with its own view shows its text in tv_notic. A plain toast has no view and only
		// its text.
		return v == null ? ShadowToast.getTextOfLatestToast() : ((TextView) v.findViewById(R.id.tv_notic)).getText().toString();
	}
}
