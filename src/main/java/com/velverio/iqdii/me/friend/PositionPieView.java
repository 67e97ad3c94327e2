/*
 * Draws a legend of three colored squares, each with a text label and a percentage shown in the
 * same color, stacked in three rows. onMeasure fixes the height from the width. drawInfoRect lays
 * everything out on a grid whose unit is one sixteenth of that height. setPosition replaces the
 * three percentages and triggers a redraw.
 */
package com.velverio.iqdii.me.friend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PositionPieView extends View {
	private Paint paint;
	private int NColor; //美股颜色（红）
	private int AColor; //A股颜色（绿）
	private int EColor; //港股颜色（橙）
	/**
	 * Default percentages, shown until setPosition is called.
	 */
	private int stockN = 30; //美股
	private int stockA = 30; //A股
	private int stockE = 40; //港股
	private int width;
	private int height;
	
	public PositionPieView(Context context) {
		super(context);
		init();
	}
	
	public PositionPieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		paint = new Paint();
		paint.setAntiAlias(true);
		
		NColor = 0xFFC00F0F;
		AColor = 0xFF4AA014;
		EColor = 0xFFDC5E0A;
	}
	
	private void initRect(){
		
	}
	
	private void drawPieRect(Canvas canvas){
		
	}
	
	private void drawInfoRect(Canvas canvas){
		// Grid unit for every coordinate below; for example, width 500 gives height 200, so mUnit
		// is 12.5 and the first square spans x 25 to 62.5 and y 37.5 to 62.5.
		float mUnit = height/16f;
		RectF rect = new RectF();

		// Each square is 3 units wide and 2 tall, so the rows are centered on y = 4, 8 and 12
		// units.
		rect.set(2*mUnit, 3*mUnit, 5*mUnit, 5*mUnit);
		paint.setColor(NColor);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(rect, paint);
		
		paint.setColor(AColor);
		rect.set(2*mUnit, 7*mUnit, 5*mUnit, 9*mUnit);
		canvas.drawRect(rect, paint);
		
		paint.setColor(EColor);
		rect.set(2*mUnit, 11*mUnit, 5*mUnit, 13*mUnit);
		canvas.drawRect(rect, paint);
		
		paint.setColor(Color.BLACK);
		paint.setTextSize(mUnit*1.6f);
		paint.setTextAlign(Paint.Align.LEFT);
		
		// ascent is negative, so half of ascent plus descent is the baseline's offset from the
		// text's middle; subtracting it centers each label on its row's midline.
		float offset = (paint.ascent() + paint.descent()) / 2;
		canvas.drawText("美股", 6*mUnit, 4*mUnit - offset, paint);
		canvas.drawText("A股", 6*mUnit, 8*mUnit-offset, paint);
		canvas.drawText("港股", 6*mUnit, 12*mUnit-offset, paint);
		
		//绘制持仓率

		paint.setColor(NColor);
		// The same centering is applied to the percentage column, which starts at x = 10 units.
		float y = 4*mUnit - (paint.ascent() + paint.descent()) / 2;
		canvas.drawText(stockN+"%", 10*mUnit, y, paint);
		
		paint.setColor(AColor);
		y = 8*mUnit - (paint.ascent() + paint.descent()) / 2;
		canvas.drawText(stockA+"%", 10*mUnit, y, paint);
		
		paint.setColor(EColor);
		y = 12*mUnit - (paint.ascent() + paint.descent()) / 2;
		canvas.drawText(stockE+"%", 10*mUnit, y, paint);
		
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		drawInfoRect(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		width = MeasureSpec.getSize(widthMeasureSpec);

		
		// The division runs first and truncates, so width 503 gives 100 * 2 = 200; the height spec
		// from the parent is ignored.
		height = width / 5 * 2;
		setMeasuredDimension(width, height);
	}
	
	public void setPosition(int N, int A, int E){
		this.stockN = N;
		this.stockA = A;
		this.stockE = E;
		// Schedules onDraw so the new values appear.
		invalidate();
	}
	
	

}
