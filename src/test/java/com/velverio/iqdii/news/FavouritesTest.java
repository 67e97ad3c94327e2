/*
 * Saves article n1001 from its detail screen as the signed-in user and checks it across screens.
 * The favourites screen lists it, tapping the row starts the detail screen for the same article,
 * and unsaving there empties the list. article builds a detail screen and completes its page load
 * by hand. favourites builds a new favourites screen on each call, so every call re-reads the
 * stored list.
 */
package com.velverio.iqdii.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.me.NewsCollectionActivity;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Favourites: an article saved from its detail screen is listed, opens from the list, and is removed again. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends NewsTestBase {

	static NewsDetailActivity article(Intent in) throws InterruptedException {
		NewsDetailActivity a = start(NewsDetailActivity.class, in);
		WebView web = (WebView) a.findViewById(R.id.wb_news);    // Robolectric's WebView loads no page: it reports the asset page loaded
		// Hands the screen's own WebViewClient the URL it asked to load, driving the code that a
		// finished page runs.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		until(() -> a.findViewById(R.id.dtr_top_right_refresh).getVisibility() == View.GONE);    // the article has loaded
		return a;
	}

	static ListView favourites() {
		// Nothing is awaited after setup. Callers assert on the adapter right away.
		return ((PullToRefreshListView) start(NewsCollectionActivity.class, new Intent()).findViewById(R.id.pull_lv_news_list)).getRefreshableView();
	}

	@Test
	public void saveListOpenAndRemove() throws Exception {
		login("zhangsan", "abc123");
		NewsDetailActivity detail = article(new Intent().putExtra("newsid", "n1001"));
		detail.findViewById(R.id.bt_collect).performClick();
		// The label changes within the click itself, with no wait.
		assertEquals("已收藏", text(detail.getWindow().getDecorView(), R.id.bt_collect));

		ListView list = favourites();
		assertEquals(1 + 1, list.getAdapter().getCount());
		assertEquals("恒指高开百点", text(list.getAdapter().getView(1, null, list), R.id.tv_title_small));
		// The list's parent is the pull-to-refresh view that tapRow takes.
		PullToRefreshListView ptr = (PullToRefreshListView) list.getParent();
		tapRow(ptr, 1);
		// The list's context is the favourites screen, which started the detail screen.
		Intent open = next((android.app.Activity) list.getContext());
		assertEquals("n1001", open.getStringExtra("newsid"));

		NewsDetailActivity again = article(open);
		assertEquals("已收藏", text(again.getWindow().getDecorView(), R.id.bt_collect));
		again.findViewById(R.id.bt_collect).performClick();
		assertEquals("收藏", text(again.getWindow().getDecorView(), R.id.bt_collect));
		// A count of 1 is the header alone, so no favourites remain.
		assertEquals(1, favourites().getAdapter().getCount());
	}
}
