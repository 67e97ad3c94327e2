/*
 * Builds a WheelView over a 10-item text adapter with 5 visible items. It is measured at 200 px
 * wide with an unspecified height and laid out at that size. The test then checks that
 * setCurrentItem ignores an index outside 0..9, and that touch drags turn the wheel by whole
 * items, stopping at the first item. The drags are sent through dispatchTouchEvent, so the view's
 * own touch handling decides the item.
 */
package com.velverio.iqdii.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WheelViewTest {

	@Test
	public void currentItemStaysWithinItemsAndDragTurnsTheWheel() {
		Context context = RuntimeEnvironment.getApplication();
		WheelView wheel = new WheelView(context);
		wheel.setViewAdapter(new AbstractWheelTextAdapter(context) {
			@Override
			public int getItemsCount() {
				return 10;
			}

			@Override
			protected CharSequence getItemText(int index) {
				return String.valueOf(index);
			}
		});
		wheel.setVisibleItems(5);
		wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		wheel.layout(0, 0, 200, wheel.getMeasuredHeight());
		// One item's height is the measured height shared by the 5 visible items, using integer
		// division; for example, a 250 px wheel gives 50 px per item.
		int itemHeight = wheel.getMeasuredHeight() / 5;

		wheel.setCurrentItem(3);
		// 10 equals the item count, one past the last valid index 9, so the wheel is expected to
		// keep item 3.
		wheel.setCurrentItem(10);
		assertEquals(3, wheel.getCurrentItem());

		// Dragging up by two items brings the items below to the middle.
		long t = SystemClock.uptimeMillis();
		float y = wheel.getMeasuredHeight() / 2f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		// The move goes up by two item heights plus 2 px more, so the expected item is 3 + 2 = 5.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y - 2 * itemHeight - 2, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, y - 2 * itemHeight - 2, 0));
		assertEquals(5, wheel.getCurrentItem());

		// A drag past the first item stops at it.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_DOWN, 100, 0, 0));
		// From item 5, a downward drag of 20 item heights would reach 5 − 20 = −15. The assertion
		// expects the wheel to stop at 0.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, 20 * itemHeight, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 20 * itemHeight, 0));
		assertEquals(0, wheel.getCurrentItem());
	}
}
