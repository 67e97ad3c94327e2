package com.velverio.iqdii.me.friend;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.CommonParams;
import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.ReqGetFriendDetail;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.me.MeActivity;
import com.velverio.iqdii.me.MeTestBase;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends MeTestBase {

	private FriendDetail detail(String touid) {
		return detail(MarketUserManager.loginInfo.session, MarketUserManager.loginInfo.uid, touid);
	}

	/** what the user of that session sees of touid */
	private FriendDetail detail(String session, String uid, String touid) {
		return new DataManager(RuntimeEnvironment.getApplication())
				.getFriendDetail(new ReqGetFriendDetail(new CommonParams(session, uid, "wifi", "1.0", ""), touid)).getT();
	}

	@Test
	public void friendsFromTheMeTabAndAcceptingARequest() throws Exception {
		login("zhangsan", "abc123");
		MeActivity me = start(MeActivity.class, new Intent());
		FriendActivity friends = open(me, row(me, "friends"));
		ListView all = ((PullToRefreshListView) friends.findViewById(R.id.pull_lv_contact_list)).getRefreshableView();
		until(() -> all.getAdapter() != null && all.getAdapter().getCount() > all.getHeaderViewsCount());
		View first = all.getAdapter().getView(all.getHeaderViewsCount(), null, all);
		assertEquals("老李", ((TextView) first.findViewById(R.id.tv_friend_name)).getText().toString());
		until(() -> "1".equals(text(friends, R.id.tv_friend_promote)));
		assertEquals("1", text(friends, R.id.tv_friend_promote));

		NewFriendActivity news = open(friends, R.id.rl_new_friend);
		ListView list = news.findViewById(R.id.lv_new_friends);
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals(-1, detail("100003").getFriend());
		list.getAdapter().getView(0, null, list).findViewById(R.id.bt_new_friend_accept_friend).performClick();
		until(() -> detail("100003").getFriend() == 1);
		assertEquals(1, detail("100003").getFriend());
	}

	@Test
	public void searchByNameThenAddSendsARequest() throws Exception {
		login("lisi", "lisi888");
		String lisi = MarketUserManager.loginInfo.session;
		login("wangwu", "ww2015");
		MeActivity me = start(MeActivity.class, new Intent());
		AddFriendActivity add = open(open(me, row(me, "friends")), R.id.bt_add_friend);
		EditText search = add.findViewById(R.id.et_search);
		search.setText("lisi");
		float x = search.getWidth() - search.getPaddingRight() - 1;
		long t = SystemClock.uptimeMillis();
		search.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		search.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
		Intent open = next(add);
		FriendDetailActivity detail = start(FriendDetailActivity.class, open);
		tap(detail, R.id.bt_friend_add_or_delete);
		assertEquals("已发送", ((TextView) detail.findViewById(R.id.bt_friend_add_or_delete)).getText().toString());
		until(() -> detail(lisi, "100002", "100003").getFriend() == -1);
		assertEquals(-1, detail(lisi, "100002", "100003").getFriend());
	}

	@Test
	public void noteAndBlockAreKeptForTheFriend() throws Exception {
		login("zhangsan", "abc123");
		Intent i = new Intent().putExtra("touid", "100002").putExtra("nnm", "老李");
		FriendNoteActivity note = start(FriendNoteActivity.class, i);
		type(note, R.id.et_friend_note, "李经理");
		tap(note, R.id.bt_save);
		until(() -> "李经理".equals(detail("100002").getNnm()));
		assertEquals("李经理", detail("100002").getNnm());

		FriendParams params = new FriendParams("李四", "100002", "李经理", null, "1", "jyb");
		FriendSettingActivity setting = start(FriendSettingActivity.class, new Intent().putExtra("friendParams", params));
		tap(setting, R.id.cb_friend_setting_block_him);
		tap(setting, R.id.bt_back);
		until(() -> detail("100002").getBlock_him() == 1);
		assertEquals(1, detail("100002").getBlock_him());
	}
}
