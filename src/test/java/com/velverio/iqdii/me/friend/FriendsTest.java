package com.velverio.iqdii.me.friend;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.CommonParams;
import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.ReqGetFriendDetail;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.me.MeTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends MeTestBase {

	private FriendDetail detail(String touid) {
		return new DataManager(RuntimeEnvironment.getApplication())
				.getFriendDetail(new ReqGetFriendDetail(new CommonParams(MarketUserManager.loginInfo.session,
						MarketUserManager.loginInfo.uid, "wifi", "1.0", ""), touid)).getT();
	}

	@Test
	public void acceptingARequestMakesUsFriends() throws Exception {
		login("zhangsan", "abc123");
		NewFriendActivity news = start(NewFriendActivity.class, new Intent());
		ListView list = news.findViewById(R.id.lv_new_friends);
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals(-1, detail("100003").getFriend());
		list.getAdapter().getView(0, null, list).findViewById(R.id.bt_new_friend_accept_friend).performClick();
		until(() -> detail("100003").getFriend() == 1);
		assertEquals(1, detail("100003").getFriend());
	}

	@Test
	public void searchByNameThenAddSendsARequest() throws Exception {
		login("wangwu", "ww2015");
		AddFriendActivity add = start(AddFriendActivity.class, new Intent());
		EditText search = add.findViewById(R.id.et_search);
		search.setText("lisi");
		float x = search.getWidth() - search.getPaddingRight() - 1;
		long t = SystemClock.uptimeMillis();
		search.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		search.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
		Intent open = next(add);
		FriendDetailActivity lisi = start(FriendDetailActivity.class, open);
		tap(lisi, R.id.bt_friend_add_or_delete);
		until(() -> ((TextView) lisi.findViewById(R.id.bt_friend_add_or_delete)).getText().toString().equals("已发送"));

		login("lisi", "lisi888");
		assertEquals(-1, detail("100003").getFriend());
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
