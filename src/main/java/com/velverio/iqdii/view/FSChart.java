/*
 * A bare custom View whose constructors pass straight to View and whose onDraw leaves the canvas
 * untouched, so it paints no chart content.
 */
package com.velverio.iqdii.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class FSChart extends View {
	
	private int chartType;
	
	public FSChart(Context context) {
		super(context);
	}

	public FSChart(Context context,AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FSChart(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
	}
}
