/*
 * Exercises the friend screens, including the friends list, new requests, search, add, note,
 * block, remove and the phone address book. After a UI action each test checks the friend relation
 * as the server keeps it: detail fetches a friend record straight through DataManager for the
 * signed-in user or for a session captured earlier. The getFriend values the tests expect are 1
 * for a friend, -1 for a pending request and 0 after removal. Since login replaces the current
 * session, tests that check both sides log in the other user first and keep that session string.
 */
package com.velverio.iqdii.me.friend;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.CommonParams;
import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.ReqGetFriendDetail;
import com.velverio.iqdii.datamanager.bean.ReqSearchFriend;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.me.MeActivity;
import com.velverio.iqdii.me.MeTestBase;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends MeTestBase {

	/**
	 * Looks at touid through the currently signed-in session and uid.
	 */
	private FriendDetail detail(String touid) {
		return detail(MarketUserManager.loginInfo.session, MarketUserManager.loginInfo.uid, touid);
	}

	/** what the user of that session sees of touid */
	private FriendDetail detail(String session, String uid, String touid) {
		// Calls the server synchronously with fixed network and version fields and unwraps the
		// payload with getT.
		return new DataManager(RuntimeEnvironment.getApplication())
				.getFriendDetail(new ReqGetFriendDetail(new CommonParams(session, uid, "wifi", "1.0", ""), touid)).getT();
	}

	@Test
	public void friendsFromTheMeTabAndAcceptingARequest() throws Exception {
		login("zhangsan", "abc123");
		MeActivity me = start(MeActivity.class, new Intent());
		FriendActivity friends = open(me, row(me, "friends"));
		ListView all = ((PullToRefreshListView) friends.findViewById(R.id.pull_lv_contact_list)).getRefreshableView();
		// The adapter may still be null before the first load, so both are checked; positions
		// below the header count are header rows.
		until(() -> all.getAdapter() != null && all.getAdapter().getCount() > all.getHeaderViewsCount());
		View first = all.getAdapter().getView(all.getHeaderViewsCount(), null, all);
		assertEquals("老李", ((TextView) first.findViewById(R.id.tv_friend_name)).getText().toString());
		// The new-friend badge must show one pending request.
		until(() -> "1".equals(text(friends, R.id.tv_friend_promote)));
		assertEquals("1", text(friends, R.id.tv_friend_promote));

		NewFriendActivity news = open(friends, R.id.rl_new_friend);
		ListView list = news.findViewById(R.id.lv_new_friends);
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// Before accepting, the server holds the request from 100003 as pending (-1).
		assertEquals(-1, detail("100003").getFriend());
		list.getAdapter().getView(0, null, list).findViewById(R.id.bt_new_friend_accept_friend).performClick();
		// Accepting turns the relation into 1, a friend.
		until(() -> detail("100003").getFriend() == 1);
		assertEquals(1, detail("100003").getFriend());
	}

	@Test
	public void searchByNameThenAddSendsARequest() throws Exception {
		login("lisi", "lisi888");
		// lisi's session is saved before wangwu signs in, so lisi's side can still be queried
		// later.
		String lisi = MarketUserManager.loginInfo.session;
		login("wangwu", "ww2015");
		MeActivity me = start(MeActivity.class, new Intent());
		AddFriendActivity add = open(open(me, row(me, "friends")), R.id.bt_add_friend);
		EditText search = add.findViewById(R.id.et_search);
		search.setText("lisi");
		// One pixel inside the right padding, the spot where the field's search icon is expected;
		// a touch there runs the search.
		float x = search.getWidth() - search.getPaddingRight() - 1;
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same time and point make a tap.
		search.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		search.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
		Intent open = next(add);
		FriendDetailActivity detail = start(FriendDetailActivity.class, open);
		tap(detail, R.id.bt_friend_add_or_delete);
		assertEquals("已发送", ((TextView) detail.findViewById(R.id.bt_friend_add_or_delete)).getText().toString());
		// From lisi's side (uid 100002), wangwu (100003) must now show as a pending request (-1).
		until(() -> detail(lisi, "100002", "100003").getFriend() == -1);
		assertEquals(-1, detail(lisi, "100002", "100003").getFriend());
	}

	@Test
	public void aSearchTextWithAHashKeepsTheRestOfTheRequest() throws Exception {
		login("zhangsan", "abc123");
		CommonParams p = new CommonParams(MarketUserManager.loginInfo.session, MarketUserManager.loginInfo.uid, "wifi", "1.0", "");
		// A search text starting with '#' must still reach the server whole, and the answer is
		// expected to be result 1.
		assertEquals(1, new DataManager(RuntimeEnvironment.getApplication()).searchFriend(new ReqSearchFriend(p, "#lisi")).getResult());
	}

	@Test
	public void searchResultsListTheFoundFriendsAndOpenOne() throws Exception {
		ArrayList<Friend> found = new ArrayList<Friend>();
		found.add(new Friend("L", "lisi", "老李", "100002"));
		// The search results screen is started directly with the found list in the "datas" extra.
		FriendSearchActivity search = start(FriendSearchActivity.class, new Intent().putExtra("datas", found));
		ListView list = search.findViewById(R.id.lv_search_friends);
		assertEquals("老李", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_search_friend_name)).getText().toString());
		// A null view is enough because the click handler is expected to use only the position.
		list.performItemClick(null, 0, 0);
		assertEquals("100002", ((Friend) next(search).getSerializableExtra("friend")).getUid());
	}

	@Test
	public void noteAndBlockAreKeptForTheFriend() throws Exception {
		login("zhangsan", "abc123");
		Intent i = new Intent().putExtra("touid", "100002").putExtra("nnm", "老李");
		FriendNoteActivity note = start(FriendNoteActivity.class, i);
		type(note, R.id.et_friend_note, "李经理");
		tap(note, R.id.bt_save);
		// The saved note becomes the server's note name (getNnm) for 100002.
		until(() -> "李经理".equals(detail("100002").getNnm()));
		assertEquals("李经理", detail("100002").getNnm());

		FriendParams params = new FriendParams("李四", "100002", "李经理", null, "1", "jyb");
		FriendSettingActivity setting = start(FriendSettingActivity.class, new Intent().putExtra("friendParams", params));
		tap(setting, R.id.cb_friend_setting_block_him);
		// Leaving the settings screen is what sends the block choice; the server then keeps
		// block_him as 1.
		tap(setting, R.id.bt_back);
		until(() -> detail("100002").getBlock_him() == 1);
		assertEquals(1, detail("100002").getBlock_him());
	}

	/** Opened without a note name (as from a new-friend row), the detail takes the note the server keeps as its title. */
	@Test
	public void detailTitleIsTheNoteNameTheServerKeeps() throws Exception {
		login("zhangsan", "abc123");
		// The note name is null here, so the title must come from the server's record.
		FriendParams params = new FriendParams("李四", "100002", null, null, "1", "jyb");
		FriendDetailActivity detail = start(FriendDetailActivity.class, new Intent().putExtra("friendParams", params));
		until(() -> "老李".equals(text(detail, R.id.tv_friend_detail_name)));
		assertEquals("老李", text(detail, R.id.tv_friend_detail_name));
		assertEquals("昵称：李四", text(detail, R.id.tv_friend_detail_alias));
	}

	@Test
	public void friendIsRemovedFromItsDetail() throws Exception {
		login("zhangsan", "abc123");
		MeActivity me = start(MeActivity.class, new Intent());
		FriendActivity friends = open(me, row(me, "friends"));
		ListView all = ((PullToRefreshListView) friends.findViewById(R.id.pull_lv_contact_list)).getRefreshableView();
		until(() -> all.getAdapter() != null && all.getAdapter().getCount() > all.getHeaderViewsCount());
		View first = all.getAdapter().getView(all.getHeaderViewsCount(), null, all);
		FriendDetailActivity detail = open(friends, first.findViewById(R.id.iv_contact_icon));
		tap(detail, R.id.bt_friend_add_or_delete);
		// Removing asks for confirmation; the positive button goes ahead.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> text(detail, R.id.bt_friend_add_or_delete).equals(detail.getString(R.string.add_friend)));
		assertEquals(detail.getString(R.string.add_friend), text(detail, R.id.bt_friend_add_or_delete));
		// The button reverts to the add label, and the server relation drops to 0.
		assertEquals(0, detail("100002").getFriend());
	}

	/** The address book lists users of the app first (to add), the others to invite. */
	@Test
	public void addFromPhoneContacts() throws Exception {
		// Gives user 100003 a phone number that the address book entry below matches apart from
		// its spaces.
		backend.users.get("100003").put("phone", "13900000003");
		login("wangwu", "ww2015");
		String wangwu = MarketUserManager.loginInfo.session;
		login("lisi", "lisi888");
		// The app user is entered second, yet the list is expected to put app users first.
		addressBook(new String[] {"陈七", "13900000077"}, new String[] {"王五", "139 0000 0003"});
		MeActivity me = start(MeActivity.class, new Intent());
		AddFriendActivity add = open(open(me, row(me, "friends")), R.id.bt_add_friend);
		AddFriendDetailActivity book = open(add, R.id.rl_add_phone_friend);
		ListView list = book.findViewById(R.id.lv_add_friends);
		// Both entries must be listed: one registered user and one to invite.
		until(() -> list.getAdapter().getCount() == 2);
		View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
		assertEquals("王五", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
		// The second row, not an app user, offers an invite instead of an add.
		assertEquals(View.VISIBLE, second.findViewById(R.id.bt_invite_friend).getVisibility());
		first.findViewById(R.id.iv_add_friend).performClick();
		// From wangwu's side (100003), lisi (100002) must now show as a pending request (-1).
		until(() -> detail(wangwu, "100003", "100002").getFriend() == -1);
		assertEquals(-1, detail(wangwu, "100003", "100002").getFriend());
	}
}
