/*
 * Drives the Me tab's settings, collection, alerts inbox and broker hotline screens end to end,
 * starting each from MeActivity and reaching the next screen through the shared open, row and tap
 * helpers. Most tests sign in first, and several then check what the server or local storage kept
 * rather than only what the screen shows. Waits via until are used wherever a screen answers
 * asynchronously (toasts, list loads, clears).
 */
package com.velverio.iqdii.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.news.NewsDetailActivity;
import com.velverio.iqdii.util.ACache;
import com.velverio.iqdii.util.SharePreferenceUtil;
import com.velverio.iqdii.util.UpdateService;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeSettingsTest extends MeTestBase {

	@Test
	public void settingsAreChosenAndCacheIsCleared() throws Exception {
		// A string of 300 × 1024 = 307200 'x' characters: the char array starts as all '\0' and
		// replace turns each into 'x', giving a cache entry large enough that the shown size
		// cannot read as zero.
		ACache.get(RuntimeEnvironment.getApplication()).put("getHotNews", new String(new char[300 * 1024]).replace('\0', 'x'));
		MeActivity me = start(MeActivity.class, new Intent());
		SettingActivity setting = open(me, row(me, "setting"));
		// The shown size is passed as the message, so a failure reports what the screen displayed.
		assertTrue(text(setting, R.id.tv_clear_cache), !text(setting, R.id.tv_clear_cache).startsWith("0.00"));
		tap(setting, R.id.rl_clear_cache);
		assertEquals("0.00M", text(setting, R.id.tv_clear_cache));
		// After the clear, reading the same key back must give null, proving the entry itself was
		// removed and not just the label reset.
		assertNull(ACache.get(setting).getAsObject("getHotNews"));

		// Each open returns the chooser screen, and the tap picks one option on it.
		tap(open(setting, R.id.rl_refresh_rate), R.id.rl_refresh_rate_15);
		tap(open(setting, R.id.rl_changetheme), R.id.rl_blacktheme);
		tap(open(setting, R.id.rl_changestockstyle), R.id.rl_greenupreddown);
		// A freshly started settings screen must read the three choices back, which shows they
		// were stored and not only displayed on the old instance.
		setting = start(SettingActivity.class, new Intent());
		assertEquals(setting.getString(R.string.refresh_rate_15), text(setting, R.id.tv_refresh_rate));
		assertEquals("黑色主题", text(setting, R.id.tv_theme_style));
		assertEquals("绿涨红跌", text(setting, R.id.tv_market_style));
	}

	@Test
	public void aboutChecksForUpdatesAndFeedbackIsSent() throws Exception {
		login("zhangsan", "abc123");
		MeActivity me = start(MeActivity.class, new Intent());
		SettingActivity setting = open(me, row(me, "setting"));
		AboutJYBActivity about = open(setting, R.id.rl_about_jyb);
		tap(about, R.id.rl_cheack_new_version);
		// The toast comes only after the update check answers, so the test waits for that text
		// before asserting it.
		until(() -> toast().equals("暂无更新"));
		assertEquals("暂无更新", toast());

		SuggestActivity suggest = open(setting, R.id.rl_suggest);
		type(suggest, R.id.et_comment_send, "行情刷新很快");
		tap(suggest, R.id.bt_send);
		until(() -> toast().equals("发送成功"));
		assertEquals("发送成功", toast());
	}

	@Test
	public void theUpdateDownloadRestartedWithoutItsIntentStops() {
		// Only create is run, so the service sees onStartCommand directly with the null intent a
		// sticky restart delivers.
		org.robolectric.android.controller.ServiceController<UpdateService> c = Robolectric.buildService(UpdateService.class).create();
		c.get().onStartCommand(null, 0, 1);   // the system's restart after a kill
		// A service given no intent must call stopSelf rather than keep running with nothing to
		// download.
		assertTrue(org.robolectric.Shadows.shadowOf(c.get()).isStoppedBySelf());
		c.destroy();
	}

	@Test
	public void collectedNewsIsListedAndOpens() throws Exception {
		login("zhangsan", "abc123");
		// what the article screen's collect button stores ("id#title")
		new SharePreferenceUtil(RuntimeEnvironment.getApplication()).setCollectedNews("100001",
				new java.util.ArrayList<>(java.util.List.of("n1001#恒指高开百点")));
		MeActivity me = start(MeActivity.class, new Intent());
		NewsCollectionActivity collection = open(me, row(me, "collection"));
		ListView list = ((PullToRefreshListView) collection.findViewById(R.id.pull_lv_news_list)).getRefreshableView();
		// Adapter counts include header and footer rows, so subtracting them leaves the data rows:
		// exactly one.
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Position 1 is taken as the first item after the single header row the list places ahead
		// of the data.
		android.view.View first = list.getAdapter().getView(1, null, list);
		assertEquals("恒指高开百点", ((TextView) first.findViewById(R.id.tv_title_small)).getText().toString());
		list.performItemClick(first, 1, 0);
		Intent open = next(collection);
		assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
		// The click must pass only the id part before '#' (n1001) as the newsid extra.
		assertEquals("n1001", open.getStringExtra("newsid"));
	}

	@Test
	public void alertsInboxListsAndClears() throws Exception {
		login("zhangsan", "abc123");
		MeActivity me = start(MeActivity.class, new Intent());
		MeStockNoticeMessageActivity inbox = open(me, row(me, "messages"));
		ListView list = ((PullToRefreshListView) inbox.findViewById(R.id.lv_me_mynotice)).getRefreshableView();
		// Waits until the adapter holds at least one row beyond the headers and footers, meaning
		// the alerts have loaded.
		until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		assertTrue(list.getAdapter().getCount() > 3);
		tap(inbox, R.id.bt_mynotice_clear);
		// After clearing, only header and footer rows may remain.
		until(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount());
		assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
	}

	@Test
	public void brokerHotlineIsAddedAndKept() throws Exception {
		login("zhangsan", "abc123");
		MeActivity me = start(MeActivity.class, new Intent());
		DelegatePhoneSettingActivity hotlines = open(me, row(me, "hotlines"));
		tap(hotlines, R.id.bt_add);
		// The add button shows a popup of ways to add; rl_3 adds a blank row to fill in by hand.
		android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.rl_3).performClick();
		LinearLayout lines = hotlines.findViewById(R.id.lv_delegate_iphone);
		until(() -> lines.getChildCount() == 1);
		((EditText) lines.getChildAt(0).findViewById(R.id.et_name)).setText("经纪热线");
		((EditText) lines.getChildAt(0).findViewById(R.id.et_iphone_num)).setText("2888 8888");
		// Leaving through back is what saves the typed rows; reopening below reads them back.
		tap(hotlines, R.id.bt_back);

		LinearLayout kept = ((DelegatePhoneSettingActivity) open(me, row(me, "hotlines"))).findViewById(R.id.lv_delegate_iphone);
		assertEquals(1, kept.getChildCount());
		assertEquals("2888 8888", ((EditText) kept.getChildAt(0).findViewById(R.id.et_iphone_num)).getText().toString());
	}

	@Test
	public void brokerHotlineIsPickedFromTheAddressBook() throws Exception {
		addressBook(new String[] {"经纪人老陈", "2888 6666"});
		login("zhangsan", "abc123");
		MeActivity me = start(MeActivity.class, new Intent());
		DelegatePhoneSettingActivity hotlines = open(me, row(me, "hotlines"));
		tap(hotlines, R.id.bt_add);
		// rl_1 in the same popup starts a contact picker for a result.
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_1).performClick();
		Intent pick = next(hotlines);
		// The picker is started by hand with the captured intent, since the test environment only
		// records the start.
		ContactsActivity contacts = start(ContactsActivity.class, pick);
		ListView list = contacts.findViewById(R.id.lv_contact_list);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Hands the picker's result code and intent back to the hotline screen as the system
		// would, which adds the picked contact as a row.
		org.robolectric.Shadows.shadowOf(hotlines).receiveResult(pick, org.robolectric.Shadows.shadowOf(contacts).getResultCode(),
				org.robolectric.Shadows.shadowOf(contacts).getResultIntent());
		LinearLayout lines = hotlines.findViewById(R.id.lv_delegate_iphone);
		assertEquals(1, lines.getChildCount());
		assertEquals("经纪人老陈", ((EditText) lines.getChildAt(0).findViewById(R.id.et_name)).getText().toString());
		assertEquals("2888 6666", ((EditText) lines.getChildAt(0).findViewById(R.id.et_iphone_num)).getText().toString());
	}
}
