/*
 * Checks an article's share menu: tapping bt_share opens a popup; the WeChat entry only closes it,
 * and the Facebook entry starts FacebookShareActivity, which is finishing as soon as it is
 * started.
 */
package com.velverio.iqdii.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.velverio.iqdii.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An article's 分享: the share menu opens; no WeChat or Facebook app is here, so neither shares. */
@RunWith(RobolectricTestRunner.class)
public class SharePopupTest extends NewsTestBase {

	@Test
	public void shareMenuOfAnArticleReachesNoSharingApp() throws Exception {
		login("zhangsan", "abc123");
		NewsDetailActivity article = start(NewsDetailActivity.class,
				new Intent().putExtra("newsid", "n1001").putExtra("newstitle", "恒指高开百点"));
		// Lets the newly started article screen finish its pending work before the share button is
		// tapped.
		settle(500);
		article.findViewById(R.id.bt_share).performClick();
		// The menu is a popup window, not a view of the activity, so it is fetched as the
		// application's latest popup.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(R.id.ib_share_to_wx).performClick();   // WeChat refuses: the menu just closes
		until(() -> !menu.isShowing());

		// The first choice closed the menu, so bt_share is tapped again and the latest popup is
		// looked up anew instead of reusing menu.
		article.findViewById(R.id.bt_share).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.ib_share_to_fb).performClick();
		// The Facebook choice only starts another screen; next(article) returns that intent, which
		// is then started for real.
		Intent open = next(article);
		assertEquals(FacebookShareActivity.class.getName(), open.getComponent().getClassName());
		FacebookShareActivity facebook = start(FacebookShareActivity.class, open);
		assertTrue("no share dialog can be shown: the screen closes at once", facebook.isFinishing());
	}
}
