/*
 * Radio group that, once its children are inflated, gives every child button the same light gray
 * color resource as its background.
 */
package com.velverio.iqdii.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.velverio.iqdii.R;

public class SegmentedRadioGroup extends RadioGroup {

	public SegmentedRadioGroup(Context context) {
		super(context);
	}

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 将第一个、中间和最后一个按钮的背景设为浅灰色
	private void changeButtonsImages() {
		// The first, middle and last children are handled separately but all get the same color; a
		// group with no children is left unchanged.
		int childCount = super.getChildCount();
		if (childCount > 1) {
			int index = 0 ;
			View button = super.getChildAt(index);
			button.setBackgroundResource(R.color.light_gray);
			for (int i = index + 1; i < childCount - 1; ++i) {
				button = super.getChildAt(i);
				button.setBackgroundResource(R.color.light_gray);
			}
			button = super.getChildAt(childCount - 1);
			button.setBackgroundResource(R.color.light_gray);
		} else if (childCount == 1) {
			super.getChildAt(0).setBackgroundResource(R.color.light_gray);
		}
	}

	/**
	 * Runs after the XML children are added, so only buttons present at inflation get the
	 * background.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// set the background of the buttons
		changeButtonsImages();
	}
}
