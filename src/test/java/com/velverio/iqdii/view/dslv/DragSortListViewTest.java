/*
 * Builds a DragSortListView with a 50 px header and four rows, A to D, and records each
 * DropListener call as "from->to". After a 480x800 layout, it presses row A, lets the main looper
 * run for 2 seconds and moves to row C's centre. It then lifts the finger and expects exactly one
 * drop.
 */
package com.velverio.iqdii.view.dslv;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DragSortListViewTest {

	@Test
	public void longPressAndDragDropsRowAtNewAdapterPosition() {
		DragSortListView list = new DragSortListView(RuntimeEnvironment.getApplication());
		TextView header = new TextView(RuntimeEnvironment.getApplication());
		header.setHeight(50);
		list.addHeaderView(header);
		list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
				android.R.layout.simple_list_item_1, new ArrayList<String>(Arrays.asList("A", "B", "C", "D"))));
		final List<String> drops = new ArrayList<String>();
		list.setDropListener(new DragSortListView.DropListener() {
			@Override
			public void drop(int from, int to) {
				drops.add(from + "->" + to);
			}
		});
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);

		// Child 0 is the header, so children 1 and 3 are rows A and C.
		View rowA = list.getChildAt(1);
		View rowC = list.getChildAt(3);
		// Pressing and releasing at row centres keeps each point inside one row whatever the row
		// heights are.
		float fromY = (rowA.getTop() + rowA.getBottom()) / 2f;
		float toY = (rowC.getTop() + rowC.getBottom()) / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		// Runs main-looper work due within 2 seconds, so a delayed callback posted by the press,
		// such as a long-press timeout, runs before the move arrives.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// The event times continue past the 2 seconds idled above.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_MOVE, 100, toY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2200, MotionEvent.ACTION_UP, 100, toY, 0));

		// A and C sit at list positions 1 and 3 behind the header, and are reported as adapter
		// positions 0 and 2.
		assertEquals("[0->2]", drops.toString());
	}
}
