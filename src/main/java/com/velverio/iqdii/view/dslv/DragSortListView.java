package com.velverio.iqdii.view.dslv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows are reordered by dragging: a long press lifts a row, an image of it follows the
 * finger, and on release the {@link DropListener} is told the row's old and new positions (adapter
 * positions, header views not counted); the listener moves the data.
 */
public class DragSortListView extends ListView {

	public interface DropListener {
		public void drop(int from, int to);
	}

	private DropListener mDropListener;
	private final GestureDetector mGesture;
	/** List position of the lifted row, or -1 while no row is dragged. */
	private int mSrcPos = -1;
	private Bitmap mFloatBitmap;
	private float mFloatY;
	private final Paint mFloatPaint = new Paint();

	public DragSortListView(Context context) {
		this(context, null);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFloatPaint.setAlpha(180);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public void onLongPress(MotionEvent e) {
				startDrag((int) e.getX(), (int) e.getY());
			}
		});
	}

	public void setDropListener(DropListener listener) {
		mDropListener = listener;
	}

	/**
	 * Moves the checked state of the row at from to to, the rows between shifting by one, as the data
	 * moved in a drop (adapter positions).
	 */
	public void moveCheckState(int from, int to) {
		int headers = getHeaderViewsCount();
		from += headers;
		to += headers;
		int step = from < to ? 1 : -1;
		boolean moved = isItemChecked(from);
		for (int i = from; i != to; i += step) {
			setItemChecked(i, isItemChecked(i + step));
		}
		setItemChecked(to, moved);
	}

	private int getItemRangeEnd() {
		return getCount() - getFooterViewsCount() - 1;
	}

	boolean startDrag(int x, int y) {
		int pos = pointToPosition(x, y);
		if (pos < getHeaderViewsCount() || pos > getItemRangeEnd()) {
			return false;
		}
		View row = getChildAt(pos - getFirstVisiblePosition());
		if (row.getWidth() > 0 && row.getHeight() > 0) {
			mFloatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
			row.draw(new Canvas(mFloatBitmap));
		}
		mSrcPos = pos;
		mFloatY = y;
		invalidate();
		return true;
	}

	/** List position of the row under y, held within the movable rows. */
	private int targetPosition(int y) {
		int first = getHeaderViewsCount();
		int last = getItemRangeEnd();
		int pos = pointToPosition(getWidth() / 2, y);
		if (pos == INVALID_POSITION) {
			View lastChild = getChildAt(getChildCount() - 1);
			pos = (lastChild != null && y >= lastChild.getBottom()) ? last : getFirstVisiblePosition();
		}
		return Math.max(first, Math.min(last, pos));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		mGesture.onTouchEvent(ev);
		return mSrcPos >= 0 || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mSrcPos < 0) {
			mGesture.onTouchEvent(ev);
			return super.onTouchEvent(ev);
		}
		int y = (int) ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			mFloatY = y;
			// Near the top or bottom edge the list scrolls on to reach rows out of sight.
			int edge = getHeight() / 8;
			if (y < edge) {
				smoothScrollBy(-edge / 2, 0);
			} else if (y > getHeight() - edge) {
				smoothScrollBy(edge / 2, 0);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			int from = mSrcPos - getHeaderViewsCount();
			int to = targetPosition(y) - getHeaderViewsCount();
			stopDrag();
			if (mDropListener != null) {
				mDropListener.drop(from, to);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			break;
		}
		return true;
	}

	private void stopDrag() {
		mSrcPos = -1;
		mFloatBitmap = null;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mSrcPos >= 0 && mFloatBitmap != null) {
			canvas.drawBitmap(mFloatBitmap, 0, mFloatY - mFloatBitmap.getHeight() / 2f, mFloatPaint);
		}
	}
}
