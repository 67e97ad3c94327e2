package com.velverio.iqdii.news;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** News tab, page "latest": the list, pull down reloads page 1, pull up adds page 2, a tap opens the article. */
@RunWith(RobolectricTestRunner.class)
public class LatestNewsTest extends NewsTestBase {

	@Test
	public void latestNewsRefreshPagingAndOpen() throws Exception {
		login("zhangsan", "abc123");
		NewsMainPageActivity tab = start(NewsMainPageActivity.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) tab.findViewById(R.id.pull_lv_hot);
		ListView lv = list.getRefreshableView();
		until(() -> lv.getAdapter().getCount() >= 1 + 20);    // header frame, news
		settle(1000);                                              // the first load's second request

		pull(list, true);
		until(() -> lv.getAdapter().getCount() == 1 + 20);
		pull(list, false);
		until(() -> lv.getAdapter().getCount() == 1 + 40);

		tapRow(list, 1);
		Intent open = next(tab);
		assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("n1030", open.getStringExtra("newsid"));
	}
}
