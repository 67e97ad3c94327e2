package com.velverio.iqdii.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.News;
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
		// At least 20 rather than exactly, because the first load's second request may already
		// have added rows.
		until(() -> lv.getAdapter().getCount() >= 1 + 20);    // header frame, news
		settle(1000);                                              // the first load's second request

		pull(list, true);
		// Pull down reloads page 1 in place of all rows, back to 20.
		until(() -> lv.getAdapter().getCount() == 1 + 20);
		pull(list, false);
		// Pull up appends page 2.
		until(() -> lv.getAdapter().getCount() == 1 + 40);

		tapRow(list, 1);
		Intent open = next(tab);
		assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("n1030", open.getStringExtra("newsid"));
	}

	/** A new user's first open (no cache): the delayed request's page (full summaries) takes the first page's place. */
	@Test
	public void firstOpenListsOnePage() throws Exception {
		NewsMainPageActivity tab = firstRunNewsTab();
		ListView lv = ((PullToRefreshListView) tab.findViewById(R.id.pull_lv_hot)).getRefreshableView();
		// Its own loop, because until() idles once more after the condition holds.
		for (int i = 0; i < 300 && tab.mArrayListNews.isEmpty(); i++) {    // the first page; the clock stays before the 200 ms
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// The delayed page replaces the list, so the last item is compared by identity.
		News last = tab.mArrayListNews.get(tab.mArrayListNews.size() - 1);
		until(() -> tab.mArrayListNews.get(tab.mArrayListNews.size() - 1) != last);    // the delayed request's page is in
		// Still one page: the delayed page replaced the first instead of adding to it.
		assertEquals(1 + 20, lv.getAdapter().getCount());    // header frame, one page of the replacement's 20
	}
}
