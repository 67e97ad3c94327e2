package com.velverio.iqdii.market.details;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velverio.iqdii.Replacements;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.CommonParams;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.datamanager.bean.ReqBaseLogin;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.Res3Login;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.market.StockDetailsActivity;
import com.velverio.iqdii.util.Msg;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import replacement.backend.Backend;

/** Backend replacement on localhost as the app's saved server setting; the stock details opened as a list row opens them. */
public abstract class DetailsTestBase {
	protected Backend backend;
	private Replacements servers;
	protected ActivityController<StockDetailsActivity> controller;
	protected StockDetailsActivity activity;

	@Before
	public void upBackend() throws Exception {
		// servers is kept so downBackend can stop it; backend is the part the tests change.
		backend = (servers = new Replacements().apply(RuntimeEnvironment.getApplication())).backend;
		// a Thursday, 11:00 in Hong Kong: the HK market is trading
		backend.clock = Clock.fixed(Instant.parse("2015-05-14T03:00:00Z"), ZoneOffset.UTC);
		// loginInfo is static and outlives a test, so each test starts logged out.
		MarketUserManager.loginInfo.init();   // not logged in, as after a fresh start
		// BaseActivity holds its own reference and must point at the reset object.
		BaseActivity.loginInfo = MarketUserManager.loginInfo;
	}

	@After
	public void downBackend() {
		// controller stays null when a test builds its own activity; those close theirs in a
		// finally.
		if (controller != null) controller.pause().stop().destroy();
		servers.stop();
	}

	/** Logs the account in, as the login screen leaves it. */
	protected static void login(String account, String pwd) {
		// The login request runs on the test thread, so the account is logged in before any screen
		// opens.
		Msg<Res3Login> msg = MarketUserManager.baseLogin(new ReqBaseLogin(account, pwd),
				new ReqParams(new CommonParams("", account, "wifi", "1.0", "")));
		MarketUserManager.loginInfo.setLoginInfo("loged", "txz", msg.getT(), account, pwd);
		// Screens read BaseActivity.loginInfo, so it is pointed at the logged-in object.
		BaseActivity.loginInfo = MarketUserManager.loginInfo;
	}

	/** Opens the details of one stock (type 1 HK stock, 2 A share, 6 HK index), as a watch-list row does. */
	protected void open(String code, int type) {
		IntentStock s = new IntentStock();
		s.code = code;
		// The name is the code, so titles can be checked against the code.
		s.name = code;
		s.type = type;
		ArrayList<IntentStock> list = new ArrayList<>();
		list.add(s);
		IntentStockDetail detail = new IntentStockDetail();
		detail.list = list;
		detail.currentIndex = 0;
		// setup() creates, starts and resumes the screen; controller keeps it for downBackend.
		controller = Robolectric.buildActivity(StockDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), StockDetailsActivity.class).putExtra("parames", detail)).setup();
		activity = controller.get();
	}

	/** Runs the main looper (background requests post back to it) until the condition holds. */
	protected static void until(BooleanSupplier condition) throws InterruptedException {
		// At most 300 rounds: 300 × 50 ms = 15 s idled on the main looper and 300 × 20 ms = 6 s of
		// real sleep, which lets background threads finish.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		// A last check after the loop, so a condition met on the final round still passes.
		if (!condition.getAsBoolean()) throw new AssertionError("condition not reached");
	}

	protected static Intent nextStarted(Activity a) throws InterruptedException {
		// peek waits without taking the intent; get then removes it, so the next call sees only a
		// later start.
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	protected String text(int id) {
		View v = activity.findViewById(id);
		// A missing or non-text view gives "", so until conditions can poll before the view
		// exists.
		return v instanceof TextView ? ((TextView) v).getText().toString() : "";
	}

	protected int rows(int id) {
		View v = activity.findViewById(id);
		// 0 for a missing view, for the same reason.
		return v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() : 0;
	}

	protected View row(int id, int index) {
		// Unlike text and rows, this needs the view and the row to exist.
		return ((ViewGroup) activity.findViewById(id)).getChildAt(index);
	}

	/** A finger drags the view down by 600 px and lets go. */
	protected static void pull(View v) {
		// All events share the down time t; each move's event time runs on with its y.
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Twelve moves, y 60 to 610 in steps of 50; the release at 610 is 600 px below the press
		// at 10.
		for (int y = 60; y <= 610; y += 50)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 10, 610, 0));
	}
}
