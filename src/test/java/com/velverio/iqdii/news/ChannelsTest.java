/*
 * Drives the news tab's channel screens against the backend replacement while signed in as one
 * account, then checks both what each screen shows and what the server holds afterwards. Each test
 * builds its screens directly or follows the intent that a tap starts. It waits on the main looper
 * with until or settle, and reads list rows through the adapter, past the pull-to-refresh header.
 * serverChannels asks the server rather than a screen, so subscription assertions check stored
 * state. The last two tests call ChannelManager directly and build no screen.
 */
package com.velverio.iqdii.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.Start;
import com.velverio.iqdii.datamanager.bean.NewsChannel;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.UserChannel;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.news.logic.ChannelManager;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** Channels from the news tab: search and subscribe, create, a channel's news with paging and (un)subscribe, remove. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest extends NewsTestBase {

	/**
	 * Runs before every test, so each test starts signed in with the app's channel cache empty.
	 * The backend replacement is also created anew per test, so a list assertion after a single
	 * subscribe can expect exactly one entry.
	 */
	@Before
	public void signIn() {
		MarketUserManager.userChannels = null;    // the app's cache of the user's channels, kept between tests
		login("zhangsan", "abc123");
	}

	/** The user's channels as the server keeps them. */
	static List<String> serverChannels() throws Exception {
		// Each entry is "cid:title", for example "c001:港股要闻", so one list comparison checks ids,
		// titles and server order together.
		List<String> cids = new ArrayList<>();
		// Goes through the same ChannelManager call the app uses, with the application's common
		// params, not through any screen's cache.
		for (UserChannel c : ChannelManager.getSubChannel(new ReqParams(Utils.getCommonParams(RuntimeEnvironment.getApplication()))))
			cids.add(c.getCid() + ":" + c.getTitle());
		return cids;
	}

	/**
	 * item counts data rows only, so item 0 is adapter position 1. Each call builds a new view, so
	 * callers re-read state such as the subscribed icon by calling row again instead of holding an
	 * old view.
	 */
	static View row(ListView lv, int item) {
		return lv.getAdapter().getView(1 + item, null, lv);    // the pull-to-refresh header frame comes first
	}

	/**
	 * Opens the add screen the way a user does, by tapping search on the news tab and following
	 * the intent it starts.
	 */
	@Test
	public void searchSubscribeAndOpenChannel() throws Exception {
		NewsMainPageActivity tab = start(NewsMainPageActivity.class, new Intent());
		tab.findViewById(R.id.bt_search).performClick();
		AddChannelActivity add = start(AddChannelActivity.class, next(tab));
		PullToRefreshListView ptr = (PullToRefreshListView) add.findViewById(R.id.ptr_channel_list);
		ListView lv = ptr.getRefreshableView();
		// Adapter counts include the header row, so 1 + 4 means four channel rows.
		until(() -> lv.getAdapter().getCount() == 1 + 4);    // the hot channels

		((EditText) add.findViewById(R.id.et_search_channel)).setText("港股");
		// Typing starts the search. The wait ends once exactly one result row remains.
		until(() -> lv.getAdapter().getCount() == 1 + 1);
		assertEquals("港股要闻", text(row(lv, 0), R.id.tv_channel_item_name));
		row(lv, 0).findViewById(R.id.bt_channel_item_subscribe).performClick();
		// The subscribe request answers in the background, so the test waits for the row's
		// subscribed icon before it queries the server.
		until(() -> row(lv, 0).findViewById(R.id.iv_channel_item_subscribed).getVisibility() == View.VISIBLE);
		assertEquals(List.of("c001:港股要闻"), serverChannels());

		// tapRow counts the header, so position 1 is the same channel as row(lv, 0).
		tapRow(ptr, 1);
		Intent open = next(add);
		assertEquals(ChannelNewsListActivity.class.getName(), open.getComponent().getClassName());
		// The cid extra carries the same id that serverChannels reported.
		assertEquals("c001", open.getStringExtra("cid"));
	}

	/** Two channels subscribed from the channel list show on 我的频道, each with its latest article's time. */
	@Test
	public void subscribedChannelsShowOnMyChannels() throws Exception {
		// Built directly with an empty intent, without going through the news tab.
		AddChannelActivity add = start(AddChannelActivity.class, new Intent());
		ListView lv = ((PullToRefreshListView) add.findViewById(R.id.ptr_channel_list)).getRefreshableView();
		until(() -> lv.getAdapter().getCount() == 1 + 4);
		for (int i = 0; i < 2; i++) {
			// A copy of the loop index, because the lambda below needs an effectively final value.
			int item = i;
			row(lv, item).findViewById(R.id.bt_channel_item_subscribe).performClick();
			until(() -> row(lv, item).findViewById(R.id.iv_channel_item_subscribed).getVisibility() == View.VISIBLE);
		}
		// A new news tab is started only after both subscriptions are done.
		NewsMainPageActivity tab = start(NewsMainPageActivity.class, new Intent());
		tab.mViewPagerMain.setCurrentItem(2);                    // swiped to 我的频道
		// The 我的频道 list view exists only once the pager has built that page, so the condition
		// checks for null before the list size matters.
		until(() -> tab.findViewById(R.id.pull_lv_mychannel) != null && tab.mArrayListMychannel.size() == 2);
		ListView mine = ((PullToRefreshListView) tab.findViewById(R.id.pull_lv_mychannel)).getRefreshableView();
		assertEquals("港股要闻", text(row(mine, 0), R.id.tv_mychannel_news_title));
		// Row order follows the order of the two subscribes above.
		assertEquals("06月08日 09:00", text(row(mine, 0), R.id.tv_mychannel_date));
		assertEquals("A股动态", text(row(mine, 1), R.id.tv_mychannel_news_title));
		assertEquals("06月08日 12:00", text(row(mine, 1), R.id.tv_mychannel_date));
	}

	/** An anonymous user's first run: 资讯 → 我的频道 → + → 订阅 → back: the channel (kept on the device) shows and a tap opens it. */
	@Test
	public void anonymousUsersChannelShowsOnMyChannels() throws Exception {
		// Reaches the tab through the guide and the anonymous login, as a new install does, rather
		// than through start.
		NewsMainPageActivity tab = firstRunNewsTab();
		tab.mViewPagerMain.setCurrentItem(2);                    // swiped to 我的频道
		tab.findViewById(R.id.bt_search).performClick();
		// Start.next hands back the started activity itself, unlike next, which returns an intent.
		// So no start call follows.
		AddChannelActivity add = (AddChannelActivity) Start.next(tab);
		// Together with the resume after the back tap, this gives the tab the pause and resume it
		// gets when another screen covers it and then closes.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(tab);
		ListView lv = ((PullToRefreshListView) add.findViewById(R.id.ptr_channel_list)).getRefreshableView();
		until(() -> lv.getAdapter().getCount() == 1 + 4);
		row(lv, 0).findViewById(R.id.bt_channel_item_subscribe).performClick();
		until(() -> row(lv, 0).findViewById(R.id.iv_channel_item_subscribed).getVisibility() == View.VISIBLE);
		add.findViewById(R.id.bt_back).performClick();
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(tab);    // back on the news tab

		PullToRefreshListView mine = (PullToRefreshListView) tab.findViewById(R.id.pull_lv_mychannel);
		// Waits on the tab's own channel list rather than on the view, then reads the row.
		until(() -> tab.mArrayListMychannel.size() == 1);
		assertEquals("港股要闻", text(row(mine.getRefreshableView(), 0), R.id.tv_mychannel_news_title));
		// Position 1 is the first channel row after the header.
		tapRow(mine, 1);
		Intent open = next(tab);
		assertEquals(ChannelNewsListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("c001", open.getStringExtra("cid"));
	}

	@Test
	public void createChannelFromSearchText() throws Exception {
		AddChannelActivity add = start(AddChannelActivity.class, new Intent());
		ListView lv = ((PullToRefreshListView) add.findViewById(R.id.ptr_channel_list)).getRefreshableView();
		until(() -> lv.getAdapter().getCount() == 1 + 4);
		((EditText) add.findViewById(R.id.et_search_channel)).setText("新能源");
		// Runs the looper for a fixed 800 ms rather than waiting on a condition. The visibility
		// check below then fails at once if the create panel did not appear.
		settle(800);
		assertEquals(View.VISIBLE, add.findViewById(R.id.ll_create_channel).getVisibility());
		// text takes a root view, so the panel's fields are looked up from the window's decor
		// view.
		assertEquals("新能源", text(add.getWindow().getDecorView(), R.id.tv_channe_name));
		add.findViewById(R.id.bt_create_channel).performClick();
		// The button label turning to 已创建 marks that the create request has been answered.
		until(() -> "已创建".equals(text(add.getWindow().getDecorView(), R.id.bt_create_channel)));
		// The server gives the created channel its own id, u5, and lists it among the user's
		// channels.
		assertEquals(List.of("u5:新能源"), serverChannels());
	}

	@Test
	public void channelNewsPagingAndSubscription() throws Exception {
		// Unlike the null that signIn leaves, here the cache is an empty list while the channel
		// screen starts.
		MarketUserManager.userChannels = new ArrayList<>();
		ChannelNewsListActivity channel = start(ChannelNewsListActivity.class,
				new Intent().putExtra("cid", "c001").putExtra("channelName", "港股要闻").putExtra("title", "港股要闻"));
		PullToRefreshListView ptr = (PullToRefreshListView) channel.findViewById(R.id.pull_lv_news_list);
		ListView lv = ptr.getRefreshableView();
		// The first page holds 20 rows while tv_sum shows 21, so the pull up below should add
		// exactly one row.
		until(() -> lv.getAdapter().getCount() == 1 + 20);
		assertEquals("21", text(channel.getWindow().getDecorView(), R.id.tv_sum));
		// Scrolls to the end and drags up, the load-more gesture.
		pull(ptr, false);
		until(() -> lv.getAdapter().getCount() == 1 + 21);

		// The same button toggles. The first click subscribes and the second cancels, and each is
		// awaited through the toast text from string resources.
		channel.findViewById(R.id.bt_add_or_cancle_channel).performClick();
		until(() -> toast().equals(channel.getString(R.string.addsuccess)));
		assertEquals(List.of("c001:港股要闻"), serverChannels());
		channel.findViewById(R.id.bt_add_or_cancle_channel).performClick();
		until(() -> toast().equals(channel.getString(R.string.canclesuccess)));
		assertEquals(List.of(), serverChannels());
	}

	@Test
	public void editRemovesChannel() throws Exception {
		// Built once and shared by both subscriptions.
		ReqParams params = new ReqParams(Utils.getCommonParams(RuntimeEnvironment.getApplication()));
		// Subscribes through ChannelManager before any screen exists, so the tab loads these two
		// channels.
		ChannelManager.subChannel(new NewsChannel("c001", "港股要闻", "", "", null), "1", params);
		ChannelManager.subChannel(new NewsChannel("c002", "A股动态", "", "", null), "1", params);
		NewsMainPageActivity tab = start(NewsMainPageActivity.class, new Intent());
		// Also waits until the app's channel cache, nulled by signIn, has been filled before the
		// edit screen is opened.
		until(() -> tab.mArrayListMychannel.size() == 2 && MarketUserManager.userChannels != null);
		tab.findViewById(R.id.bt_edit).performClick();
		EditChannelActivity edit = start(EditChannelActivity.class, next(tab));
		ListView lv = (ListView) edit.findViewById(R.id.lv_mychannel);
		// The edit list has no header row, so its count is exactly the two channels and item 0 is
		// position 0.
		assertEquals(2, lv.getAdapter().getCount());

		lv.getAdapter().getView(0, null, lv).findViewById(R.id.bt_delete).performClick();
		// The delete tap only opens a dialog. The removal happens once it is confirmed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();    // "确定"
		until(() -> lv.getAdapter().getCount() == 1);
		assertEquals("A股动态", text(lv.getAdapter().getView(0, null, lv), R.id.tv_channel_name));
		// The server drops c001 and keeps c002.
		assertEquals(List.of("c002:A股动态"), serverChannels());
	}

	/** Search finds channels and topics by a part of their title; a topic comes back as a tag entry. */
	@Test
	public void searchFiltersChannelsAndTopics() {
		// Both matches for "指数" come back with isTag set, marked here by a trailing "#".
		List<NewsChannel> found = ChannelManager.searchChannels("指数", "1", "20", Utils.getCommonParams(RuntimeEnvironment.getApplication()));
		List<String> titles = new ArrayList<>();
		for (NewsChannel c : found) titles.add(c.getTitle() + (c.isTag() ? "#" : ""));
		assertEquals(List.of("恒生指数#", "上证指数#"), titles);
		// A text that matches nothing yields an empty list, not an exception.
		assertTrue(ChannelManager.searchChannels("没有这个", "1", "20", Utils.getCommonParams(RuntimeEnvironment.getApplication())).isEmpty());
	}

	/** Removing a channel the user has not subscribed is refused with the server's message. */
	@Test
	public void removingUnsubscribedChannelFails() {
		// c003 is never subscribed in this test, so the server refuses.
		try {
			ChannelManager.cancelChannel("c003", new ReqParams(Utils.getCommonParams(RuntimeEnvironment.getApplication())));
			// AssertionError is an Error, not an Exception. The catch below does not swallow it,
			// so the test fails if no refusal came.
			throw new AssertionError("no refusal");
		} catch (Exception e) {
			// The thrown exception's message carries the server's refusal text.
			assertEquals("未订阅该频道", e.getMessage());
		}
	}
}
