/*
 * Drives a stock's discussion room against the gate held by NewsTestBase. enterRoom logs in, binds
 * DataService and opens the E00700 room through enter, which resets controller, room and msgs.
 * Tests post through say and check what the gate stored and pushed. Other members join and post
 * over GateClient sockets. Long and rapid posts must be refused, and room posts must show in the
 * stock details' 讨论 tab.
 */
package com.velverio.iqdii.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.DataService;
import com.velverio.iqdii.market.StockDetailsActivity;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;

import java.net.Socket;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** A stock's discussion over the gate socket: join, post (stored, read back, pushed to the room), refusals, leave. */
@RunWith(RobolectricTestRunner.class)
public class StockDiscussTest extends NewsTestBase {
	/**
	 * Each enter call replaces these three fields, so say and the assertions always act on the
	 * room entered last.
	 */
	ActivityController<StockDiscussActivity> controller;
	StockDiscussActivity room;
	ListView msgs;

	@Before
	public void enterRoom() throws Exception {
		ReflectionHelpers.setStaticField(com.velverio.iqdii.util.ServerGetter.class, "curTime", 0L);   // no gate address kept from another test
		login("zhangsan", "abc123");
		Application app = RuntimeEnvironment.getApplication();
		// The service is built by Robolectric and its binder is registered for the DataService
		// component, so the room's bindService call reaches this instance.
		DataService service = Robolectric.buildService(DataService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataService.class), service.onBind(null));
		enter("E00700", "腾讯控股");
	}

	/** Opens a stock's room (an HK stock) and waits until it is connected. */
	void enter(String code, String name) throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), StockDiscussActivity.class).putExtra("code", code).putExtra("name", name)
				.putExtra("currentType", 1).putExtra("from", 1);
		controller = Robolectric.buildActivity(StockDiscussActivity.class, in).setup();
		room = controller.get();
		// The list is the inner ListView of the pull-to-refresh wrapper, and its adapter counts a
		// header frame at position 0.
		msgs = ((PullToRefreshListView) room.findViewById(R.id.lv_stock_discuss_msglist)).getRefreshableView();
		// Each test starts only once the connected layout shows, so no post is sent before the
		// room is connected.
		until(() -> room.findViewById(R.id.ly_connected).isShown());
	}

	/**
	 * Only types and taps send without waiting; callers wait on gate.posts or on the toast.
	 */
	void say(String text) {
		((android.widget.EditText) room.findViewById(R.id.et_stock_discuss_input_1)).setText(text);
		room.findViewById(R.id.bt_stock_discuss_send).performClick();
	}

	/**
	 * Builds a fresh row from the adapter rather than reading the row on screen. The user's own
	 * posts show in btn_right_text, others' in btn_left_text.
	 */
	static String shown(ListView list, int position, int id) {
		return ((android.widget.TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void postIsStoredPushedReadBackAndRoomLeft() throws Exception {
		// The second member joins before the post so that the gate pushes the post to it.
		Socket other = GateClient.join(gate.port(), "E00700");
		say("看好腾讯");
		until(() -> gate.posts.containsKey("stock:E00700") && gate.posts.get("stock:E00700").size() == 1);
		Map<String, Object> pushed = GateClient.read(other, "post_notify");
		assertEquals("看好腾讯", pushed.get("dstr"));
		other.close();
		controller.destroy();                                  // leaves the room
		// A count of zero shows that both the closed socket and the destroyed room have left.
		until(() -> gate.members("stock:E00700") == 0);

		// The same intent reopens the room, which must load the stored post: one header plus one
		// post gives 2.
		StockDiscussActivity again = start(StockDiscussActivity.class, controller.getIntent());
		ListView list = ((PullToRefreshListView) again.findViewById(R.id.lv_stock_discuss_msglist)).getRefreshableView();
		until(() -> list.getAdapter().getCount() == 1 + 1);    // header frame + the stored post
		assertEquals("看好腾讯", shown(list, 1, R.id.btn_right_text));
	}

	@Test
	public void othersPostsArrive() throws Exception {
		Socket other = GateClient.join(gate.port(), "E00700");
		GateClient.post(other, "100002", "lisi", "E00700", "明天再看");
		until(() -> msgs.getAdapter().getCount() == 1 + 1);
		assertEquals("明天再看", shown(msgs, 1, R.id.btn_left_text));
		other.close();
	}

	@Test
	public void refusalsTooLongAndTooFast() throws Exception {
		StringBuilder longText = new StringBuilder();
		// The 141 characters are refused as too long, so none of the text is stored.
		for (int i = 0; i < 141; i++) longText.append('涨');
		say(longText.toString());
		until(() -> toast().equals("该条消息太长了"));
		say("第一条");
		say("第二条");
		until(() -> toast().equals("您发言太频繁,请稍后再发"));
		// Only 第一条 is stored: the long text and the too-fast second post both never reached the
		// gate.
		assertEquals(1, gate.posts.get("stock:E00700").size());
	}

	/** Posts in 香港交易所's room show in its details' 讨论 tab, newest first; one posted later shows after a refresh. */
	@Test
	public void roomPostsShowInDetailsDiscussTab() throws Exception {
		// The E00700 room from enterRoom is left first, so only the E00388 room is open.
		controller.destroy();
		enter("E00388", "香港交易所");
		say("港交所成交回升");
		// Waiting after each post fixes the stored order, own post first and the other's second,
		// which the newest-first assertions rely on.
		until(() -> gate.posts.get("stock:E00388").size() == 1);
		Socket other = GateClient.join(gate.port(), "E00388");
		GateClient.post(other, "100002", "李四", "E00388", "看好港交所");
		until(() -> gate.posts.get("stock:E00388").size() == 2);

		room.findViewById(R.id.bt_stock_detail).performClick();
		// next(room) yields the intent that bt_stock_detail started.
		ActivityController<StockDetailsActivity> details = Robolectric.buildActivity(StockDetailsActivity.class, next(room)).setup();
		details.get().findViewById(R.id.rb_tl).performClick();
		ViewGroup tl = details.get().findViewById(R.id.ll_tl);
		until(() -> tl.getChildCount() == 2 + 1);              // the posts and the room's entry
		assertEquals("看好港交所", text(tl.getChildAt(0), R.id.tv_news));
		assertEquals("港交所成交回升", text(tl.getChildAt(1), R.id.tv_news));
		// The room's entry comes last, and its two online are the room and the other socket.
		assertTrue(text(tl.getChildAt(2), R.id.tv_title_name).contains("(2人在线)"));

		GateClient.post(other, "100003", "王五", "E00388", "明天再看");
		until(() -> gate.posts.get("stock:E00388").size() == 3);
		details.get().findViewById(R.id.rb_tl).performClick();   // 讨论 again reloads it
		until(() -> tl.getChildCount() == 3 + 1);
		assertEquals("明天再看", text(tl.getChildAt(0), R.id.tv_news));
		other.close();
		// The details screen is taken through pause, stop and destroy so it does not outlive the
		// test.
		details.pause().stop().destroy();
	}
}
