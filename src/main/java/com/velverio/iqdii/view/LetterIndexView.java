/*
 * mChoose holds the highlighted index: it is set from the touch position and reset to -1 on lift,
 * and onDraw paints that letter blue and the rest grey.
 */
package com.velverio.iqdii.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A–Z (and #) index bar beside a contact list. Touching or sliding over it tells the listener the
 * letter under the finger and shows that letter in the given TextView until the finger lifts.
 */
public class LetterIndexView extends View {

	/**
	 * 27 entries; the bar's height is split into that many equal cells, top to bottom in this
	 * order.
	 */
	static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private LetterIndexView$OnTouchLetterChangedListener mListener;
	private TextView mTextView;
	private int mChoose = -1;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LetterIndexView(Context context) {
		this(context, null);
	}

	public LetterIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setTextView(TextView textView) {
		mTextView = textView;
	}

	public void setOnTouchLetterChangedListener(LetterIndexView$OnTouchLetterChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? Color.BLUE : Color.GRAY);
			// The baseline sits three quarters of the way down each cell: with a 540 px bar each
			// cell is 20 px, and "A" is drawn at y = 15.
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mChoose = -1;
			if (mTextView != null) {
				mTextView.setVisibility(View.INVISIBLE);
			}
			invalidate();
			return true;
		}
		// With a 540 px bar, y = 45 gives 45/540*27 = 2.25, truncated to 2, "C"; the cast
		// truncates toward zero, so a y just above the top still gives 0, "A".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		// The listener hears each letter once per entry into its cell, and touches below the bar
		// are ignored.
		if (index != mChoose && index >= 0 && index < LETTERS.length) {
			mChoose = index;
			if (mListener != null) {
				mListener.onTouchLetterChanged(LETTERS[index]);
			}
			if (mTextView != null) {
				mTextView.setText(LETTERS[index]);
				mTextView.setVisibility(View.VISIBLE);
			}
			invalidate();
		}
		// Returning true for every event, ACTION_DOWN included, keeps the moves and the lift
		// coming to this view.
		return true;
	}
}
