/*
 * Runs the teletext quote screen against the quote server replacement on localhost. Before each
 * test, setup installs a LoginInfo with uid 10001 and sends a sticky connectivity broadcast. One
 * test checks the first quote and broker queue, then pushes a trade and a queue change and waits
 * for the screen to follow. The other drops the link, signals that the network is back, expects a
 * second login, then checks that leaving the screen closes every link. Teardown closes the shared
 * TeletextDataService before stopping the servers, and waitFor idles the main looper between polls
 * so posted UI updates run.
 */
package com.velverio.iqdii.market.teletext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.Replacements;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.bean.LoginInfo;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import replacement.quote.QuoteServer;

/** The quote screen against the quote server's replacement on localhost. */
@RunWith(RobolectricTestRunner.class)
public class TeletextActivityTest {

	private Replacements servers;
	private QuoteServer server;

	@Before
	public void startServer() throws Exception {
		// the quote socket's address is the one the backend's server config gives (the saved RDS server)
		server = (servers = new Replacements().apply(RuntimeEnvironment.getApplication())).quote;
		// A fresh LoginInfo with only uid set replaces whatever an earlier test left in this
		// static field.
		BaseActivity.loginInfo = new LoginInfo();
		BaseActivity.loginInfo.uid = "10001";
		// the platform hands the current network state to every receiver of this action
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@After
	public void stopServer() {
		// getInstance(null) returns the shared service; closing it before the servers stop keeps a
		// live link from outlasting the test.
		TeletextDataService.getInstance(null).close();
		servers.stop();
	}

	@Test
	public void showsLivePriceAndBrokerQueueAndFollowsPushes() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeletextActivity.class)
				.putExtra("currentCode", "E00700").putExtra("currentName", "腾讯控股")
				.putExtra("currentType", 1).putExtra("isIndex", false);
		ActivityController<TeletextActivity> controller = Robolectric.buildActivity(TeletextActivity.class, intent).setup();
		final TeletextActivity activity = controller.get();
		final TextView price = activity.findViewById(R.id.teletext_current_price);
		final LinearLayout queues = activity.findViewById(R.id.Content_bottom_LinearLayout);

		// Prices are shown with three decimals: 376.800 live and 372.400 closing, while the name
		// comes from the intent extra.
		waitFor(() -> price.getText().toString().endsWith("376.800"));
		assertEquals("腾讯控股", ((TextView) activity.findViewById(R.id.tv_teletext_stock_name)).getText().toString());
		assertEquals("372.400", ((TextView) activity.findViewById(R.id.teletext_closing_price)).getText().toString());
		// bidQueue joins the broker codes of the first BrokersView in order, negative entries
		// included, and the server's first queue must begin with this sequence.
		waitFor(() -> bidQueue(queues).startsWith("-1 1799 4088 5338 -2 6999 8578"));

		// A trade at 377.2, above 376.8, must show TAG_UP before the price; setQueue then leaves
		// broker 8578 alone in bid level 1, in place of 1799 4088 5338.
		server.trade("E00700", 377.2, 1000);
		waitFor(() -> price.getText().toString().equals(TeletextActivity.TAG_UP + " 377.200"));
		server.setQueue("E00700", 'B', 1, 8578);
		waitFor(() -> bidQueue(queues).startsWith("-1 8578 -2 6999 8578"));

		controller.pause().stop().destroy();
	}

	@Test
	public void reconnectsAfterTheLinkDropsAndClosesItAfterLeaving() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeletextActivity.class)
				.putExtra("currentCode", "E00700").putExtra("currentName", "腾讯控股")
				.putExtra("currentType", 1).putExtra("isIndex", false);
		ActivityController<TeletextActivity> controller = Robolectric.buildActivity(TeletextActivity.class, intent).setup();
		final TeletextActivity activity = controller.get();
		final TextView price = activity.findViewById(R.id.teletext_current_price);
		final LinearLayout queues = activity.findViewById(R.id.Content_bottom_LinearLayout);
		waitFor(() -> bidQueue(queues).startsWith("-1 1799"));

		server.dropConnections();
		// The service must report that it is logged out after the server drops the link, before
		// the broadcast, so the later login is a reconnect.
		waitFor(() -> !TeletextDataService.getInstance(activity).isLogined());
		// the network comes back: the platform tells the screen's receiver
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// A loginCount of 2 shows that a fresh login took place, and the queue must be filled
		// again on the new link.
		waitFor(() -> server.loginCount() == 2 && bidQueue(queues).startsWith("-1 1799"));
		server.trade("E00700", 377.2, 1000);
		waitFor(() -> price.getText().toString().equals(TeletextActivity.TAG_UP + " 377.200"));

		// TIME_FOR＿WAIT is static and shared, so it is lowered to 100 only inside try and restored
		// in finally; the lower value lets the close after leaving fall within waitFor's window of
		// about 5 s.
		int quietTime = TeletextDataService.TIME_FOR＿WAIT;
		TeletextDataService.TIME_FOR＿WAIT = 100;
		try {
			activity.findViewById(R.id.bt_teletext_back).performClick();
			assertTrue(activity.isFinishing());
			controller.pause().stop().destroy();
			waitFor(() -> server.openLinks() == 0);
		} finally {
			TeletextDataService.TIME_FOR＿WAIT = quietTime;
		}
	}

	private static String bidQueue(LinearLayout queues) {
		// Returns an empty string until a BrokersView is the first child, so startsWith checks
		// keep waiting instead of throwing.
		if (queues.getChildCount() == 0 || !(queues.getChildAt(0) instanceof BrokersView)) return "";
		BrokerList list = ((BrokersView) queues.getChildAt(0)).gettBrokerList();
		StringBuilder sb = new StringBuilder();
		if (list != null) for (Broker b : list.brokers) sb.append(sb.length() == 0 ? "" : " ").append(b.brokerCode);
		return sb.toString();
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Up to 100 rounds: idle the main looper so posted updates run, test the condition, then
		// sleep 50 ms, about 5 s in all; the final assertion reports the timeout.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) return;
			Thread.sleep(50);
		}
		assertTrue("timed out", condition.call());
	}
}
