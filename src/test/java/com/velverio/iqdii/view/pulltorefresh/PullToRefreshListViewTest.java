/*
 * Checks PullToRefreshListView in Mode.BOTH, with an OnRefreshListener2 that records "down" or
 * "up" for each refresh. setUp measures and lays it out at 480x800 before each test. drag sends a
 * press, four evenly spaced moves and a lift through dispatchTouchEvent. The tests expect a long
 * pull to refresh and show the header or footer until onRefreshComplete, and a short pull or
 * Mode.DISABLED to start nothing.
 */
package com.velverio.iqdii.view.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshListViewTest {

	private PullToRefreshListView ptr;
	/**
	 * JUnit makes a new instance per test, so each test starts with an empty list.
	 */
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		ptr = new PullToRefreshListView(RuntimeEnvironment.getApplication());
		ptr.setMode(PullToRefreshBase.Mode.BOTH);
		ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("down");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("up");
			}
		});
		ptr.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		ptr.layout(0, 0, 480, 800);
	}

	/** Drags the finger from fromY to toY and lifts it. */
	private void drag(float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		// For example, a drag from 100 to 600 gives steps of 125 px, so the moves land at 225,
		// 350, 475 and 600.
		float step = (toY - fromY) / 4;
		for (int i = 1; i <= 4; i++) {
			// The moves are 10 ms apart, at t+10 through t+40, and the lift comes at t+60.
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + step * i, 0));
		}
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void pullPastRefreshHeightRefreshesUntilComplete() {
		// A 500 px downward pull is expected to call onPullDownToRefresh once and leave the header
		// shown.
		drag(100, 600);
		assertEquals("[down]", calls.toString());
		assertTrue(ptr.isHeaderShown());

		ptr.onRefreshComplete();
		assertFalse(ptr.isHeaderShown());

		// The same distance upward is expected to call onPullUpToRefresh and show the footer.
		drag(600, 100);
		assertEquals("[down, up]", calls.toString());
		assertTrue(ptr.isFooterShown());
	}

	@Test
	public void shortPullOrDisabledModeDoesNotRefresh() {
		// An 80 px pull is expected to stay below the refresh distance. The final isEmpty check
		// confirms that it made no call.
		drag(100, 180);
		assertFalse(ptr.isHeaderShown());

		ptr.setMode(PullToRefreshBase.Mode.DISABLED);
		drag(100, 600);
		// This covers both drags of this test: the short pull and the 500 px pull made with the
		// mode DISABLED.
		assertTrue(calls.isEmpty());
	}
}
