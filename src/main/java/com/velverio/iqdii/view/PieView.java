/*
 * Draws a donut-style capital-flow chart. setCapitalFlow turns four raw amounts into whole
 * percentages and requests a redraw, and onDraw paints them as slices that share the running
 * startAngle cursor. onMeasure must run first: it makes the view square and derives pieLength and
 * pieRect, and onDraw draws no slices or empty disk while pieLength is 0. Each slice method fills
 * and outlines its sector, calls drawTipRect to place a percentage callout outside the ring, then
 * advances startAngle. All drawing shares one Paint, so every step sets its own color, style and
 * size before use.
 */
package com.velverio.iqdii.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * 饼图
 * 通过setCapitalFlow设置主力、散户的流入流出数据，按百分比绘制资金流向
 */
public class PieView extends View {
	/**
	 * Whole percentages written by setCapitalFlow, which rounds each share and then nudges the
	 * four toward a total of 100.
	 */
	private int mainIn, mainOut, retailOut, retailIn;// 数据
	private Paint paint;
	private String pieName;// 饼图名称
	/**
	 * Start of the next slice in whole degrees, where 0 points to 3 o'clock and angles grow
	 * clockwise on screen. onDraw resets it and each slice method advances it, so the call order
	 * decides where slices sit.
	 */
	private int startAngle = 0; // 起始角度
	private RectF pieRect;// 饼图边框矩形
	/**
	 * Side of pieRect, half the measured width. It stays 0 until onMeasure runs, and onDraw skips
	 * all slice drawing until then.
	 */
	private float pieLength;// 边框矩形的边长
	private int width, height;// 高度、宽度
	/**
	 * Used only for the quadrant tests in drawTipRect, compared against radians from getRadians.
	 */
	private final static double PI = 3.1415;// 圆周率
	private final static double RA = 0.01745;// 每度对应的弧度
	private int strokeColor; // 边框颜色
	/**
	 * Fill colors by slot: 0 mainIn, 1 mainOut, 2 retailIn, 3 retailOut.
	 */
	private int fillColors[];// 填充颜色数组
	private int textColor; // 文字颜色
	private int strokeWidth; // 边框宽度
	/**
	 * Caption color in the callouts. initStyle does not set it, so it stays 0 until setTipsColor
	 * is called.
	 */
	private int tipsColor;// 提示颜色

	public PieView(Context context) {
		super(context);
		// init creates the Paint and RectF that every draw path dereferences, and initStyle then
		// sets the colors.
		init();
		initStyle();
	}

	public PieView(Context context, AttributeSet attr) {
		super(context, attr);
		init();
		initStyle();
	}

	/**
	 * 绘制主力流入数据
	 * 
	 * @param canvas
	 */
	private void drawMainIn(Canvas canvas) {
		// A slice at 0 percent is skipped and startAngle is left as it is. The sweep is the
		// percentage times 3.6 degrees, so 25 gives 90.
		if (mainIn > 0) {
			float degree = (float) mainIn * 360 / 100;// 饼图扇形的角度
			paint.setColor(fillColors[0]);
			paint.setStyle(Paint.Style.FILL);
			// The sector is filled first and the same sector is outlined afterwards, so the border
			// lies on top of the fill.
			canvas.drawArc(pieRect, startAngle, degree, true, paint);
			paint.setColor(strokeColor);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			canvas.drawArc(pieRect, startAngle, degree, true, paint);
			// The slice color is restored because drawTipRect fills its callout with whatever
			// color the paint currently holds.
			paint.setColor(fillColors[0]);
			paint.setStyle(Paint.Style.FILL);
			float pieCircleX = pieRect.centerX(), pieCircleY = pieRect.centerY();
			float mainInCircleX, mainInCircleY;
			// pieLength / 2 is the pie radius, so the callout anchor lies 30 px beyond the pie
			// edge.
			float radium = pieLength / 2 + 30;// 提示框起点到大圆心的距离
			// Mid-angle of the slice. Start 0 with sweep 90 gives 45 degrees, about 0.785 radians,
			// which points to the lower right on screen.
			float radians = getRadians(startAngle + degree / 2);
			mainInCircleX = pieCircleX + (float) Math.cos(radians) * radium;
			mainInCircleY = pieCircleY + (float) Math.sin(radians) * radium;
			drawTipRect(canvas, radians, (float) mainInCircleX, (float) mainInCircleY, mainIn, "主力流入");
			// The cursor is truncated to whole degrees. A 13 percent slice sweeps 46.8 degrees but
			// moves startAngle by 46, so the next slice starts 0.8 degree inside it.
			startAngle = (int) (startAngle + degree);
		}
	}

	/**
	 * 绘制主力流出数据
	 * 
	 * @param canvas
	 */
	private void drawMainOut(Canvas canvas) {
		// Same steps as drawMainIn with fill slot 1. onDraw calls it right after drawRetailOut, so
		// this slice starts where that one ended.
		if (mainOut > 0) {
			float degree = (float) mainOut * 360 / 100;// 饼图扇形的角度
			paint.setColor(fillColors[1]);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawArc(pieRect, startAngle, degree, true, paint);
			paint.setColor(strokeColor);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			canvas.drawArc(pieRect, startAngle, degree, true, paint);
			paint.setColor(fillColors[1]);
			paint.setStyle(Paint.Style.FILL);
			float pieCircleX = pieRect.centerX(), pieCircleY = pieRect.centerY();
			float mainOutCircleX, mainOutCircleY;
			float radium = pieLength / 2 + 30;
			float radians = getRadians(startAngle + degree / 2);
			mainOutCircleX = pieCircleX + (float) Math.cos(radians) * radium;
			mainOutCircleY = pieCircleY + (float) Math.sin(radians) * radium;
			drawTipRect(canvas, radians, (float) mainOutCircleX, (float) mainOutCircleY, mainOut, "主力流出");
			startAngle = (int) (startAngle + degree);
		}
	}

	/**
	 * 绘制散户流入数据
	 * 
	 * @param canvas
	 */
	private void drawRetailIn(Canvas canvas) {
		if (retailIn > 0) {
			// onDraw draws this slice last, and it sweeps from the cursor to 360 instead of using
			// its own percentage, so it absorbs any rounding and truncation left over. For
			// example, a cursor at 270 gives a 90 degree sweep, while the callout still shows
			// retailIn.
			float degree = 360 - startAngle;// 饼图扇形的角度为起始角度到360度的角
			paint.setColor(fillColors[2]);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawArc(pieRect, startAngle, degree, true, paint);
			paint.setColor(strokeColor);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			canvas.drawArc(pieRect, startAngle, degree, true, paint);
			paint.setColor(fillColors[2]);
			paint.setStyle(Paint.Style.FILL);
			float pieCircleX = pieRect.centerX(), pieCircleY = pieRect.centerY();
			float retailInCircleX, retailInCircleY;
			float radium = pieLength / 2 + 30;
			float radians = getRadians(startAngle + degree / 2);
			retailInCircleX = pieCircleX + (float) Math.cos(radians) * radium;
			retailInCircleY = pieCircleY + (float) Math.sin(radians) * radium;
			drawTipRect(canvas, radians, (float) retailInCircleX, (float) retailInCircleY, retailIn, "散户流入");
			startAngle = (int) (startAngle + degree);
		}
	}

	/**
	 * 绘制散户流出数据
	 * 
	 * @param canvas
	 */
	private void drawRetailOut(Canvas canvas) {
		// onDraw calls this first, right after resetting startAngle, so this slice begins at 0
		// degrees.
		if (retailOut > 0) {
			float degree = (float) retailOut * 360 / 100;
			paint.setColor(fillColors[3]);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawArc(pieRect, startAngle, degree, true, paint);
			paint.setColor(strokeColor);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			canvas.drawArc(pieRect, startAngle, degree, true, paint);
			paint.setColor(fillColors[3]);
			paint.setStyle(Paint.Style.FILL);
			float pieCircleX = pieRect.centerX(), pieCircleY = pieRect.centerY();
			float retailOutCircleX, retailOutCircleY;
			float radium = pieLength / 2 + 30;
			float radians = getRadians(startAngle + degree / 2);
			retailOutCircleX = pieCircleX + (float) Math.cos(radians) * radium;
			retailOutCircleY = pieCircleY + (float) Math.sin(radians) * radium;
			drawTipRect(canvas, radians, (float) retailOutCircleX, (float) retailOutCircleY, retailOut, "散户流出");
			startAngle = (int) (startAngle + degree);
		}
	}

	/**
	 * Draws a callout: a pointer from (x, y) joined to a box, filled with the paint's current
	 * color, followed by the value with a percent sign and the caption tv. Since y grows downward,
	 * radians below PI / 2 means the anchor lies lower right, so the box goes right and down. The
	 * later ranges place it left and down, left and up, then right and up.
	 */
	private void drawTipRect(Canvas canvas, float radians, float x, float y, int radius, String tv) {
		// Sizes scale with the view width: width 600 gives a 60 by 30 box, 20 px value text and
		// about 17.1 px caption text. rectWidth / 3 is integer division done before the float
		// store.
		int rectWidth = width / 10;// 提示框的宽度
		int triRectWidth = rectWidth / 2;// 提示框的高度
		float str1Size = rectWidth / 3;// 第一个文字的大小
		float str2Size = rectWidth / 3.5f;// 第二个文字的大小
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		float rectLeft,rectTop;
		if (radians < PI / 2) {// 第一象限饼图
			Path path = new Path();
			path.moveTo(x, y);
			rectLeft = x + 20;
			rectTop = y + 20;
			// The path runs from the anchor to the box corner, around the box and back to a point
			// 15 px along its top edge; closing it forms the pointer wedge.
			path.lineTo(rectLeft, rectTop);
			path.lineTo(rectLeft, rectTop);
			path.lineTo(rectLeft, rectTop + triRectWidth);
			path.lineTo(rectLeft + rectWidth, rectTop + triRectWidth);
			path.lineTo(rectLeft + rectWidth, rectTop);
			path.lineTo(rectLeft + 15, rectTop);
			path.close();
			canvas.drawPath(path, paint);
			paint.setTextSize(str1Size);
			paint.setColor(textColor);
			// triRectWidth is half of rectWidth, so this is the box's horizontal center.
			float centerX = rectLeft + triRectWidth;
			// Baseline that centers the text vertically in the box. ascent is negative, so
			// subtracting half of descent plus ascent moves the baseline down by about half the
			// glyph height.
			float centerY = rectTop + triRectWidth / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(String.valueOf(radius) + "%", centerX, centerY, paint);
			paint.setTextSize(str2Size);
			paint.setColor(tipsColor);
			// The caption baseline sits 1.8 box heights below the box top, which puts it under the
			// box.
			canvas.drawText(tv, centerX, rectTop + triRectWidth * 2 * 0.9f, paint);
		} else if (radians < PI) {// 第二象限饼图
			Path path = new Path();
			path.moveTo(x, y);
			rectLeft = x - 20;
			rectTop = y + 20;
			path.lineTo(x - 20, y + 20);
			path.lineTo(x - 20, y + 20);
			path.lineTo(x - 20, y + 20 + triRectWidth);
			path.lineTo(x - 20 - rectWidth, y + 20 + triRectWidth);
			path.lineTo(x - 20 - rectWidth, y + 20);
			path.lineTo(x - 20 - 15, y + 20);
			path.close();
			canvas.drawPath(path, paint);
			paint.setTextSize(str1Size);
			paint.setColor(textColor);
			
			// In this branch the box extends leftward from rectLeft, so its center is rectLeft
			// minus half its width.
			float centerX = rectLeft - rectWidth + triRectWidth;
			float centerY = rectTop + triRectWidth / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(String.valueOf(radius ) + "%", centerX, centerY, paint);
			paint.setTextSize(str2Size);
			paint.setColor(tipsColor);
			canvas.drawText(tv, centerX, rectTop + triRectWidth * 2 * 0.9f, paint);
		} else if (radians < PI * 3 / 2) {// 第三象限饼图
			Path path = new Path();
			path.moveTo(x, y);
			rectLeft = x - 20;
			rectTop = y - 20;
			path.lineTo(x - 20, y - 20);
			path.lineTo(x - 20, y - 20);
			path.lineTo(x - 20, y - 20 - triRectWidth);
			path.lineTo(x - 20 - rectWidth, y - 20 - triRectWidth);
			path.lineTo(x - 20 - rectWidth, y - 20);
			path.lineTo(x - 20 - 15, y - 20);
			// The upper quadrants also draw a line back to the anchor before closing, and their
			// box extends upward from rectTop.
			path.lineTo(x, y);
			path.close();
			canvas.drawPath(path, paint);
			paint.setTextSize(str1Size);
			paint.setColor(textColor);
			float centerX = rectLeft - rectWidth + triRectWidth;
			// The box top here is rectTop - triRectWidth, so the centering offset is measured from
			// that edge.
			float centerY = rectTop - triRectWidth + triRectWidth / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(String.valueOf(radius) + "%", centerX, centerY, paint);
			paint.setTextSize(str2Size);
			paint.setColor(tipsColor);
			// The caption position is measured upward from the box's far edge and corrected by the
			// text height taken from ascent and descent.
			canvas.drawText(tv, centerX, y - 20 - triRectWidth * 2 * 0.9f - paint.ascent() - paint.descent(), paint);
		} else {// 第四象限
			Path path = new Path();
			path.moveTo(x, y);
			rectLeft = x + 20;
			rectTop = y - 20;
			path.lineTo(x + 20, y - 20);
			path.lineTo(x + 20, y - 20);
			path.lineTo(x + 20, y - 20 - triRectWidth);
			path.lineTo(x + 20 + rectWidth, y - 20 - triRectWidth);
			path.lineTo(x + rectWidth + 20, y - 20);
			path.lineTo(x + 20 + 15, y - 20);
			path.lineTo(x, y);
			path.close();
			canvas.drawPath(path, paint);
			paint.setTextSize(str1Size);
			paint.setColor(textColor);
			float centerX = rectLeft + triRectWidth;
			float centerY = rectTop - triRectWidth + triRectWidth / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(String.valueOf(radius) + "%", centerX, centerY, paint);
			paint.setTextSize(str2Size);
			paint.setColor(tipsColor);
			canvas.drawText(tv, centerX, y - 20 - triRectWidth * 2 * 0.9f - paint.ascent() - paint.descent(), paint);
		}
	}

	/**
	 * Converts degrees to radians with RA. 180 degrees gives 3.141, just under PI, so a slice
	 * centered at 180 falls in the second-quadrant branch of drawTipRect.
	 */
	private float getRadians(float angle) {
		return (float) (RA * angle);
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		// With all percentages at zero, onDraw shows the empty-state disk until setCapitalFlow
		// gets a positive total.
		mainIn = 0;
		mainOut = 0;
		retailOut = 0;
		retailIn = 0;
		startAngle = 0;
		paint = new Paint();
		paint.setAntiAlias(true);
		pieRect = new RectF();
		pieLength = 0;
		pieName = "暂无数据";
	}

	private void initStyle() {
		strokeColor = 0xff280800;
		fillColors = new int[] { 0xffca3700, 0xff4aa014, 0xff961f03, 0xff2f6c0d };
		textColor = 0xffd2d4d4;
		strokeWidth = 2;
		setPadding(10, 10, 10, 10);
	}

	private void setPieRectF() {
		// Centers a pieLength square inside the width-sided view. With width 600, pieLength is 300
		// and the rect spans 150 to 450 on both axes, centered at 300.
		pieRect.set(pieLength / 2, pieLength / 2, pieLength / 2 + pieLength, pieLength / 2 + pieLength);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);// 父类调用
		// Each slice method advances startAngle, so without this reset every redraw would begin
		// where the previous one stopped.
		startAngle = 0;
		// These values are read before the pieLength check, so the rings below are drawn even
		// before measurement, at radius 0.
		float circleCenterX = pieRect.centerX(), circleCenterY = pieRect.centerY(), circleRadius = pieRect.width() / 2;
		if (pieLength > 0) {
			// When all four percentages are zero or below, a grey disk with the no-data title
			// replaces the slices.
			if (mainIn <= 0 && mainOut <= 0 && retailIn <= 0 && retailOut <= 0) {// 如果无数据
				pieName = "暂无数据";
				drawEmptyCapital(canvas);
			} else {
				// pieName is overwritten in both branches. Slices are drawn in the order retailOut
				// from 0 degrees, then mainOut, then mainIn, and retailIn last so that it closes
				// the circle.
				pieName = "资金流向";
				// 分别绘制每个数据
				drawRetailOut(canvas);
				drawMainOut(canvas);
				drawMainIn(canvas);
				drawRetailIn(canvas);
			}
		}
		paint.setColor(0xff2f353e);
		paint.setStyle(Paint.Style.FILL);
		// Disks at 10/15 and 6/15 of the radius cover the pie's center and leave a ring around the
		// title; radius 150 gives 100 and 60.
		canvas.drawCircle(circleCenterX, circleCenterY, circleRadius * 10 / 15, paint);
		paint.setColor(0xff0a0a0c);
		paint.setStrokeWidth(3.2f);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(circleCenterX, circleCenterY, circleRadius * 10 / 15, paint);
		paint.setColor(0xff1d2227);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(circleCenterX, circleCenterY, circleRadius * 6 / 15, paint);
		paint.setColor(0xff0a0a0c);
		paint.setStrokeWidth(2.5f);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(circleCenterX, circleCenterY, circleRadius * 6 / 15, paint);
		paint.setColor(0xffd2d4d4);
		paint.setTextSize(circleRadius / 7);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStyle(Paint.Style.FILL);
		float fontHeight = paint.descent() + paint.ascent();// 字体高度
		// Same vertical centering as in the callouts: half of descent plus ascent is subtracted
		// from the center.
		canvas.drawText(pieName, circleCenterX, circleCenterY - fontHeight / 2, paint);
		paint.setColor(0xff2d3031);
		paint.setStyle(Paint.Style.STROKE);
		// The outer ring's stroke scales with the radius, e.g. 150 / 16 = 9.375 px. A 2 px border
		// then sits just outside it, at radius + radius / 32.
		paint.setStrokeWidth(circleRadius / 16);
		canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, paint);
		paint.setColor(0xff0a0a0c);
		paint.setStrokeWidth(2); // 绘制边框宽度
		canvas.drawCircle(circleCenterX, circleCenterY, circleRadius + circleRadius / 32, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);// 父类调用
		// Sizes are read from the specs whatever their mode; height is stored, but the measured
		// size is width by width.
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, width); // 设定了控件为正方形
		// width / 2 is integer division done before the float store, so a width of 601 gives 300.
		pieLength = width / 2;
		setPieRectF();// 储存饼图的矩形边框
	}

	/**
	 * 绘制空数据圆形
	 * 
	 * @param canvas
	 */
	private void drawEmptyCapital(Canvas canvas) {
		paint.setColor(0xff666666);
		paint.setStyle(Paint.Style.FILL);
		// Uses the slice radius, pieLength / 2, so the grey disk covers exactly where the pie
		// would be.
		canvas.drawCircle(pieRect.centerX(), pieRect.centerY(), pieLength / 2, paint);
	}

	/**
	 * 
	 * @description 设置饼图名称
	 * @param pieName
	 */
	public void setPieName(String pieName) {
		// No redraw is requested, and onDraw replaces this name whenever pieLength is above 0.
		this.pieName = pieName;
	}

	/** * 根据数据填充圆圈 ***/
	public void setCapitalFlow(float mainIn, float mainOut, float retailIn, float retailOut) {
		// Percentages are shares of this sum. A sum of 0 or less changes nothing and keeps the
		// previous data and drawing.
		float sum = mainIn + mainOut + retailIn + retailOut;
		if (sum > 0) {
			// Each share is rounded on its own, so the total can miss 100. Inputs 1, 1, 3, 3 give
			// 12.5 and 37.5, which round to 13, 13, 38, 38 for a total of 102.
			this.mainIn = Math.round(mainIn * 100 / sum);
			this.mainOut = Math.round(mainOut * 100 / sum);
			this.retailIn = Math.round(retailIn * 100 / sum);
			this.retailOut = Math.round(retailOut * 100 / sum);
			int max = this.mainIn + this.mainOut + this.retailIn + this.retailOut;
			// max now holds the excess over 100, which is 2 in that example.
			max = max - 100;
			// Takes one point from each field above 2, in the order mainIn, mainOut, retailIn,
			// retailOut, until the excess is gone; 13, 13, 38, 38 becomes 12, 12, 38, 38. No field
			// gives up more than one point.
			if (max > 0) {
				if(this.mainIn > 2 && max > 0){
					this.mainIn = this.mainIn - 1 ;
					max = max - 1;
				}
				if(this.mainOut > 2 && max > 0){
					this.mainOut = this.mainOut - 1;
					max = max - 1;
				}
				if(this.retailIn > 2 && max > 0){
					this.retailIn = this.retailIn - 1 ;
					max = max - 1;
				}
				if(this.retailOut > 2 && max > 0 ){
					this.retailOut = this.retailOut - 1;
					max = max - 1;
				}
			}
			// A shortfall adds one point per field. Inputs 1, 1, 1, 0 give 33, 33, 33, 0, a total
			// of 99, so mainIn becomes 34. retailIn is raised only when above 2, the other fields
			// when above 0.
			if(max<0){
				if(this.mainIn > 0 && max<0){
					this.mainIn = this.mainIn + 1 ;
					max = max + 1;
				}
				if(this.mainOut > 0 && max<0){
					this.mainOut = this.mainOut + 1;
					max = max + 1;
				}
				if(this.retailIn > 2 && max<0){
					this.retailIn = this.retailIn + 1 ;
					max = max + 1;
				}
				if(this.retailOut > 0 && max < 0){
					this.retailOut = this.retailOut + 1;
				}
			}
			// Only a positive sum reaches this redraw; invalidate has to be called on the UI
			// thread.
			invalidate(); // 重新绘制
		}
	}

	/**
	 * 
	 * setTipsColor(提示用的颜色)
	 * 
	 * @param tipsColor
	 */
	public void setTipsColor(int tipsColor) {
		// No redraw is requested here, so the new color shows up at the next onDraw.
		this.tipsColor = tipsColor;
	}
}
