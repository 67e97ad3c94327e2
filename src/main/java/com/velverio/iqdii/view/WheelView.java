/*
 * mCurrentItem is the selected item, and mScrollOffset is the part of a drag not yet turned into
 * item changes; onDraw places each row at its slot plus that offset. During a drag, settle turns
 * each full item height of offset into a step of mCurrentItem, and on release it rounds the rest
 * to the nearest item. The measured height is the visible-item count times an item height taken
 * from the 18 sp text size.
 */
package com.velverio.iqdii.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical picker wheel: shows a few items of its adapter around the current one (in the middle,
 * highlighted); a drag turns the wheel and on release it settles on the item nearest the middle.
 */
public class WheelView extends View {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;

	private AbstractWheelTextAdapter mAdapter;
	private int mCurrentItem = 0;
	private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
	/** Drag offset of the wheel in pixels (positive = dragged down, towards earlier items). */
	private float mScrollOffset;
	private float mLastY;
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mCenterPaint = new Paint();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics()));
		mCenterPaint.setColor(0x3300A0FF);
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		mAdapter = adapter;
		mScrollOffset = 0;
		// Keeps the selection inside the new adapter's items; an empty or missing adapter leaves
		// 0.
		if (mCurrentItem >= getItemsCount()) {
			mCurrentItem = Math.max(0, getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/** Selects the item at index; an index outside the adapter's items is ignored. */
	public void setCurrentItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return;
		}
		mCurrentItem = index;
		mScrollOffset = 0;
		invalidate();
	}

	private int getItemsCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	private int getItemHeight() {
		// Each row is twice the text size: 18 sp at a scale of 2 is 36 px, so a row is 72 px.
		return Math.round(mTextPaint.getTextSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Five visible rows of 72 px ask for 360 px plus padding.
		int height = resolveSize(getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mCenterPaint);
		int count = getItemsCount();
		// One more row than half the visible count is drawn on each side: with 5 rows that is
		// indices -3 to 3, so rows entering during a drag are already drawn.
		int half = mVisibleItems / 2 + 1;
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		// Shifts the baseline so the glyphs are centred on y rather than sitting on it.
		float baseline = -(fm.ascent + fm.descent) / 2f;
		for (int i = -half; i <= half; i++) {
			int index = mCurrentItem + i;
			if (index < 0 || index >= count) {
				continue;
			}
			CharSequence text = mAdapter.getItemText(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + mScrollOffset;
			mTextPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(text.toString(), getWidth() / 2f, y + baseline, mTextPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the drag once it starts.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			mScrollOffset += event.getY() - mLastY;
			mLastY = event.getY();
			settle(false);
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			settle(true);
			invalidate();
			return true;
		}
		return false;
	}

	/** Turns whole items of the drag offset into item changes; on release the rest snaps to the nearest item. */
	private void settle(boolean release) {
		int itemHeight = getItemHeight();
		// While moving, only whole items count, truncated: an offset of 100 with a 72 px row gives
		// 1 step and leaves 28. On release the offset is rounded, so 40 gives 1 step and 30 gives
		// none.
		int steps = release ? Math.round(mScrollOffset / itemHeight) : (int) (mScrollOffset / itemHeight);
		int target = Math.max(0, Math.min(getItemsCount() - 1, mCurrentItem - steps));
		// Past the first or last item the target is clamped and the offset is dropped, so the
		// wheel cannot be pulled beyond its ends; on release the offset is always dropped so the
		// wheel snaps onto the target.
		if (target != mCurrentItem - steps || release) {
			mScrollOffset = 0;
		} else {
			mScrollOffset -= steps * itemHeight;
		}
		mCurrentItem = target;
	}
}
