/*
 * Draws one circle per page of the attached ViewPager's adapter, spaced three radii apart and
 * centred in the view, and fills the circle of mCurrentPage. setViewPager makes this view the
 * pager's own listener, which replaces any listener set on the pager before. Other code therefore
 * receives page events through setOnPageChangeListener. onPageSelected updates the current page
 * and redraws, and the other events are only forwarded.
 */
package com.velverio.iqdii.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot filled. It listens to the pager
 * and hands the page events on to the listener given by {@link #setOnPageChangeListener}.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;
	private final float mRadius;
	private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A radius of 3 dp in pixels, e.g. 6 px at density 2.
		mRadius = 3 * context.getResources().getDisplayMetrics().density;
		mPaintPage.setStyle(Paint.Style.STROKE);
		mPaintPage.setColor(0xFFDDDDDD);
		mPaintFill.setColor(0xFF888888);
	}

	public void setViewPager(ViewPager view) {
		mViewPager = view;
		mViewPager.setOnPageChangeListener(this);
		mCurrentPage = view.getCurrentItem();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	private int getPageCount() {
		// With no pager or no adapter there are no dots, and the measured width is padding plus
		// one radius.
		return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		// Dots need count*3r plus one radius: at r = 6 and 5 pages, 5*18 + 6 = 96 px before
		// padding.
		int width = (int) (count * 3 * mRadius + mRadius) + getPaddingLeft() + getPaddingRight();
		int height = (int) (2 * mRadius + 1) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		float step = 3 * mRadius;
		// left is the first dot's centre: with width 96, 5 pages and step 18, (96 - 90)/2 + 9 =
		// 12, and the last dot sits at 12 + 4*18 = 84.
		float left = (getWidth() - count * step) / 2f + step / 2f;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPage = position;
		// Remeasuring picks up the adapter's current page count as well as the new selection.
		requestLayout();
		invalidate();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
