/*
 * Signed in, the test opens article n1001, follows its comment button to the comment screen, posts
 * a comment and checks that the comment appears as the list's only row.
 */
package com.velverio.iqdii.news;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An article: its comments open from the detail screen, a posted comment is stored and listed. */
@RunWith(RobolectricTestRunner.class)
public class NewsArticleTest extends NewsTestBase {

	@Test
	public void readArticleAndPostComment() throws Exception {
		login("zhangsan", "abc123");
		NewsDetailActivity article = start(NewsDetailActivity.class,
				new Intent().putExtra("newsid", "n1001").putExtra("newstitle", "恒指高开百点"));
		// Gives the detail screen 500 ms of looper time before the tap. No condition is checked.
		settle(500);
		article.findViewById(R.id.bt_comment).performClick();
		Intent open = next(article);
		assertEquals(NewsCommentActivity.class.getName(), open.getComponent().getClassName());

		NewsCommentActivity comments = start(NewsCommentActivity.class, open);
		ListView list = ((PullToRefreshListView) comments.findViewById(R.id.ptr_lv_news_comment)).getRefreshableView();
		((android.widget.EditText) comments.findViewById(R.id.et_news_comment_input)).setText("高开低走?");
		comments.findViewById(R.id.bt_news_comment_submit).performClick();
		// 1 + 1 is the header plus the new comment. The wait ends only at exactly two, so the list
		// started with no comments.
		until(() -> list.getAdapter().getCount() == 1 + 1);
		// Position 1 is the first comment after the header.
		assertEquals("高开低走?", text(list.getAdapter().getView(1, null, list), R.id.news_comment_text));
	}
}
