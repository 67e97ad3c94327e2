package com.fennoto.smxtradechartview.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import com.fennoto.smxtradechartview.model.Language;
import com.fennoto.smxtradechartview.model.StockType;
import com.fennoto.smxtradechartview.model.TitleText;
import com.fennoto.smxtradechartview.style.ColorScheme;
import com.fennoto.smxtradechartview.style.TextStyle;
import com.fennoto.smxtradechartview.data.ChartState;
import com.fennoto.smxtradechartview.series.BarData2;
import com.fennoto.smxtradechartview.series.DisplayState;
import com.fennoto.smxtradechartview.pricing.CalendarDate;
import com.fennoto.smxtradechartview.pricing.TimeValue;
import java.util.ArrayList;

/**
 * Chart view that draws bars from the shared ChartState list plus a quote panel whose values come
 * from a DisplayState and the bar data under the crosshair.
 */
public class SMXTradeChartView extends View
{
	public TextStyle textStyle;
	public boolean isConstituent;
	public StockType stockType;
	public Language language;

	public boolean extendedPrecision;
	public int chartMode;

	public volatile boolean crosshairEnabled;

	public final int fixedValue;

	public final ArrayList<ChartState> bars;

	public final ColorScheme colors;

	private final DisplayState quote;

	private final Paint paint;

	/**
	 * Draws the quote panel of the chart at index {@code currentBar}: last or
	 * close price with its change, open, high, low, previous close, volume,
	 * amount, ask/bid and time. A {@code mousePoint} without a date is first
	 * filled from the current quote.
	 * 
	 * @param canvas
	 *            canvas
	 * @param currentBar
	 *            index into {@link #bars}
	 * @param mousePoint
	 *            bar data to show
	 */
	private void drawQuoteInfo(Canvas canvas, int currentBar,
			BarData2 mousePoint)
	{
		// Only bars.get(currentBar) is used here; its titleRect bounds the whole panel and an
		// out-of-range index throws before anything is drawn.
		ChartState chartInfo = bars.get(currentBar);

		int lineColor = withAlpha(colors.grid, 0.5f);

		StringBuffer label = new StringBuffer(20);
		String scaleWord = getLabelText(TitleText.kSTCTitleScaleWord);
		boolean isCJKScale = (language.equals(Language.kSTCLangChs) || language
				.equals(Language.kSTCLangCht));
		char[] scaleChar =
		{ 'K', 'M', 'B', 'T', 'Q' };

		TextStyle titleStyle = new TextStyle((int) Math.floor(textStyle.size * 1.5f));
		TextStyle contentStyle = new TextStyle((int) Math.floor(textStyle.size * 1.15f));
		TextStyle upDownFont = new TextStyle((int) Math.floor(textStyle.size * 2.8f));
		TextStyle usdStyle = new TextStyle((int) Math.floor(textStyle.size * 0.75f));

		// text size measured
		PointF lastPriceSize = measureText(titleStyle.size, "9999.999");
		PointF priceSize = measureText(contentStyle.size, "9999.999");
		PointF valueSize;

		float left = chartInfo.titleRect.left + 1;
		float top = chartInfo.titleRect.top + 1;
		float right = chartInfo.titleRect.right - 1;

		RectF rect = new RectF(0, 0, 0, 0);

		// A date of 0 is taken as "no bar picked", so every field is overwritten from quote; the
		// caller's mousePoint object is changed, not copied.
		if (mousePoint.date == 0) {
			mousePoint.date = quote.startX;
			mousePoint.time = quote.endX;
			mousePoint.open = quote.offsetY;
			mousePoint.high = quote.heightRatio;
			mousePoint.low = quote.zoom;
			mousePoint.close = quote.padding;
			mousePoint.volume = quote.minPrice;
			mousePoint.amount = quote.maxPrice;
			mousePoint.prevClose = quote.spacing;
		}

		short mPrice;
		// The change percentage is always shown with two decimals, whatever decimals the prices
		// use.
		short mPriceRate = 2; // 比例
		double mRate = 0.0;

		// The decimals used for every price row come from the first positive value in this order:
		// close, openValues[0], lowValues[0], then prevClose.
		if (!isInvalid(mousePoint.close) && mousePoint.close > 0) {
			mPrice = getPriceDecimals(mousePoint.close, false, mRate);
		} else {
			if (!isNearZero(quote.openValues[0]) && quote.openValues[0] > 0) {
				mPrice = getPriceDecimals(quote.openValues[0], false, mRate);
			} else if (!isNearZero(quote.lowValues[0])
					&& quote.lowValues[0] > 0) {
				mPrice = getPriceDecimals(quote.lowValues[0], false, mRate);
			} else {
				mPrice = getPriceDecimals(mousePoint.prevClose, false, mRate);
			}
		}

		label.delete(0, label.length());
		if (extendedPrecision && stockType.equals(StockType.kSTCStockNormal)) {
			label.append("USD");
		} else {
			label.append(getLabelText(chartMode == 0 ? TitleText.kSTCTitleLast
					: TitleText.kSTCTitleClose));
		}
		{
			if (extendedPrecision && stockType.equals(StockType.kSTCStockNormal)) {
				valueSize = measureText(usdStyle.size, label.toString());
			} else {
				valueSize = measureText(contentStyle.size, label.toString());
			}
			
			
			rect.set(left, top, right - 1.0f, top + valueSize.y);

			paint.setStyle(Style.FILL);
			paint.setColor(colors.text);
			if (extendedPrecision && stockType.equals(StockType.kSTCStockNormal)) {
				paint.setTextSize(usdStyle.size);
			} else {
				paint.setTextSize(contentStyle.size);
			}
			paint.setTextAlign(Align.LEFT);
			canvas.drawText(label.toString(), rect.left,
					textBaseline(paint, rect), paint);
		} // end of USD or Last

		if (!isInvalid(mousePoint.close) && mousePoint.close > 0) {
			label.delete(0, label.length());
			label.append(formatDouble(7, mPrice, mousePoint.close));
			valueSize = measureText(titleStyle.size, label.toString());

			rect.bottom = rect.top + valueSize.y;

			// Colour follows the sign of close minus prevClose; an invalid difference or an exact
			// tie draws in the neutral colour.
			int color = (!isInvalid(mousePoint.close - mousePoint.prevClose) && mousePoint.close > mousePoint.prevClose) ? colors.up
					: (!isInvalid(mousePoint.close - mousePoint.prevClose) && mousePoint.close < mousePoint.prevClose) ? colors.down
							: colors.neutral;

			paint.setStyle(Style.FILL);
			paint.setColor(color);
			paint.setTextSize(titleStyle.size);
			paint.setTextAlign(Align.RIGHT);
			canvas.drawText(label.toString(), rect.right,
					textBaseline(paint, rect), paint);
			top += (valueSize.y - 1);

			// 昨收, 涨跌, 比例
			if (!isInvalid(mousePoint.prevClose) && mousePoint.prevClose > 0
					&& !isInvalid(mousePoint.close) && mousePoint.close > 0) {
				rect.offset(0, valueSize.y - 1);
				label.delete(0, label.length());
				label.append(formatNumber("+", 7, mPrice, mousePoint.close
						- mousePoint.prevClose));
				valueSize = measureText(contentStyle.size, label.toString());
				rect.set(left, top, right - 1, top + valueSize.y);

				paint.setTextSize(contentStyle.size);
				paint.setTextAlign(Align.RIGHT);
				canvas.drawText(label.toString(), rect.right,
						textBaseline(paint, rect), paint);

				rect.offset(0, valueSize.y);
				label.delete(0, label.length());
				label.append(formatNumber(
						"+",
						7,
						mPriceRate,
						(mousePoint.close - mousePoint.prevClose) * 100
								/ mousePoint.prevClose));
				label.append("%");
				paint.setTextSize(contentStyle.size);
				paint.setTextAlign(Align.RIGHT);
				canvas.drawText(label.toString(), rect.right,
						textBaseline(paint, rect), paint);
				valueSize = measureText(contentStyle.size, label.toString());
				
				// top moves past both the change and percent rows at once, because rect was moved
				// down separately while drawing them.
				top += valueSize.y * 2 + 1;
				
				if (!isInvalid(mousePoint.close - mousePoint.prevClose)) {
					// Keep the width so rect can be stretched back across the panel after it is
					// narrowed to the arrow glyph.
					float right_orig = rect.width();

					if (mousePoint.close > mousePoint.prevClose) { // up triangle
						rect.offset(0, -valueSize.y);

						label.delete(0, label.length());
						// The triangle is measured only to size the arrow; the arrow is drawn as a
						// path, not as text.
						label.append("▲");

						valueSize = measureText(upDownFont.size,
								label.toString());
						// The arrow box ends at the new top and is pulled down 5 px into the rows
						// above it.
						rect.top = top - valueSize.y + 5;
						rect.bottom = top;
						rect.right = rect.left + valueSize.x;

						paint.setTextSize(upDownFont.size);
						paint.setTextAlign(Align.LEFT);
						
						
						canvas.drawPath(
								arrowPath(false, (rect.width() * 0.8f), rect),
								paint);
					} else if (mousePoint.close < mousePoint.prevClose) {
						rect.offset(0, -valueSize.y);

						label.delete(0, label.length());
						label.append("▲");

						valueSize = measureText(upDownFont.size,
								label.toString());

						rect.top = top - valueSize.y + 5;
						rect.bottom = top;
						rect.right = rect.left + valueSize.x;

						paint.setTextSize(upDownFont.size);
						paint.setTextAlign(Align.LEFT);
						canvas.drawPath(
								arrowPath(true, (rect.width() * 0.8f), rect),
								paint);
					} else {
						rect.offset(0, -valueSize.y);

						label.delete(0, label.length());
						label.append("▲");

						valueSize = measureText(upDownFont.size,
								label.toString());

						rect.top = top - valueSize.y + 5;
						rect.bottom = top;
						rect.right = rect.left + valueSize.x;


						paint.setTextSize(upDownFont.size);
						paint.setTextAlign(Align.LEFT);
					}

					rect.right = right_orig + rect.left;
				}

			} else {
				// Without a prevClose, reserve the same height the change and percent rows would
				// have used.
				top += ((priceSize.y * 2) + 1);
			}
		} else {
			// Without a close, reserve room for the big price line and the two change rows so the
			// lower rows stay in place.
			top += (lastPriceSize.y + priceSize.y * 2 + 1);
		}

		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(1.0f / 1.0f);
		paint.setColor(lineColor);
		// Each row ends with a 1 px divider and top moves one more pixel, so rows never overlap
		// their lines.
		canvas.drawLine(left, top, right, top, paint);

		// draw OHLC line and row of data
		top += 1;
		// Open and previous close rows are only drawn when chartMode is not 0; mode 0 shows ask
		// and bid instead.
		if (chartMode != 0) {
			label.delete(0, label.length());
			label.append(getLabelText(TitleText.kSTCTitleOpen));
			valueSize = measureText(contentStyle.size, label.toString());
			rect.set(left, top, right - 1.0f, top + valueSize.y);
			paint.setStyle(Style.FILL);
			paint.setColor(colors.text);
			paint.setTextSize(contentStyle.size);
			paint.setTextAlign(Align.LEFT);
			canvas.drawText(label.toString(), rect.left,
					textBaseline(paint, rect), paint);
			if (!isInvalid(mousePoint.open) && mousePoint.open > 0) {
				label.delete(0, label.length());
				label.append(formatDouble(7, mPrice, mousePoint.open));
				valueSize = measureText(contentStyle.size, label.toString());

				int color = (!isInvalid(mousePoint.open - mousePoint.prevClose) && mousePoint.open > mousePoint.prevClose) ? colors.up
						: (!isInvalid(mousePoint.open - mousePoint.prevClose) && mousePoint.open < mousePoint.prevClose) ? colors.down
								: colors.neutral;

				paint.setStyle(Style.FILL);
				paint.setColor(color);
				paint.setTextSize(contentStyle.size);
				paint.setTextAlign(Align.RIGHT);
				canvas.drawText(label.toString(), rect.right,
						textBaseline(paint, rect), paint);
			} else {
				valueSize = priceSize;
			}
			top += (1 + valueSize.y);

			// line
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(1.0f / 1.0f);
			paint.setColor(lineColor);
			canvas.drawLine(left, top, right, top, paint);
			top += 1;
		} // end if

		// row of high
		{
			label.delete(0, label.length());
			label.append(getLabelText(TitleText.kSTCTitleHigh));
			valueSize = measureText(contentStyle.size, label.toString());
			rect.set(left, top, right - 1.0f, top + valueSize.y);
			paint.setStyle(Style.FILL);
			paint.setColor(colors.text);
			paint.setTextSize(contentStyle.size);
			paint.setTextAlign(Align.LEFT);
			canvas.drawText(label.toString(), rect.left,
					textBaseline(paint, rect), paint);
			if (!isInvalid(mousePoint.high) && mousePoint.high > 0) {
				label.delete(0, label.length());
				label.append(formatDouble(7, mPrice, mousePoint.high));
				valueSize = measureText(contentStyle.size, label.toString());

				int color = (!isInvalid(mousePoint.high - mousePoint.prevClose) && mousePoint.high > mousePoint.prevClose) ? colors.up
						: (!isInvalid(mousePoint.high - mousePoint.prevClose) && mousePoint.high < mousePoint.prevClose) ? colors.down
								: colors.neutral;

				paint.setStyle(Style.FILL);
				paint.setColor(color);
				paint.setTextSize(contentStyle.size);
				paint.setTextAlign(Align.RIGHT);

				canvas.drawText(label.toString(), rect.right,
						textBaseline(paint, rect), paint);
			} else {
				valueSize = priceSize;
			}
			top += (1.0f + valueSize.y);

			paint.setStyle(Style.STROKE);
			paint.setColor(lineColor);
			paint.setStrokeWidth(1.0f / 1.0f);
			canvas.drawLine(left, top, right, top, paint);
			top += 1;
		} // end of high

		// row of low
		{
			label.delete(0, label.length());
			label.append(getLabelText(TitleText.kSTCTitleLow));
			valueSize = measureText(contentStyle.size, label.toString());
			rect.set(left, top, right - 1, top + valueSize.y);
			paint.setStyle(Style.FILL);
			paint.setColor(colors.text);
			paint.setTextSize(contentStyle.size);
			paint.setTextAlign(Align.LEFT);
			canvas.drawText(label.toString(), rect.left,
					textBaseline(paint, rect), paint);
			if (!isInvalid(mousePoint.low) && mousePoint.low > 0) {
				label.delete(0, label.length());
				label.append(formatDouble(7, mPrice, mousePoint.low));
				valueSize = measureText(contentStyle.size, label.toString());

				int color = (!isInvalid(mousePoint.low - mousePoint.prevClose) && mousePoint.low > mousePoint.prevClose) ? colors.up
						: (!isInvalid(mousePoint.low - mousePoint.prevClose) && mousePoint.low < mousePoint.prevClose) ? colors.down
								: colors.neutral;
				paint.setStyle(Style.FILL);
				paint.setColor(color);
				paint.setTextSize(contentStyle.size);
				paint.setTextAlign(Align.RIGHT);

				canvas.drawText(label.toString(), rect.right,
						textBaseline(paint, rect), paint);
			} else {
				valueSize = priceSize;
			}

			top += (1.0f + valueSize.y);

			paint.setStyle(Style.STROKE);
			paint.setColor(lineColor);
			paint.setStrokeWidth(1.0f / 1.0f);
			canvas.drawLine(left, top, right, top, paint);
			top += 1;
		} // end of low

		// row of pre-close
		if (chartMode != 0) {
			label.delete(0, label.length());
			label.append(getLabelText(TitleText.kSTCTitlePClose));
			valueSize = measureText(contentStyle.size, label.toString());
			rect.set(left, top, right - 1.0f, top + valueSize.y);
			paint.setStyle(Style.FILL);
			paint.setColor(colors.text);
			paint.setTextSize(contentStyle.size);
			paint.setTextAlign(Align.LEFT);
			canvas.drawText(label.toString(), rect.left,
					textBaseline(paint, rect), paint);
			if (!isInvalid(mousePoint.prevClose) && mousePoint.prevClose > 0) {
				label.delete(0, label.length());
				label.append(formatDouble(7, mPrice, mousePoint.prevClose));
				valueSize = measureText(contentStyle.size, label.toString());

				paint.setStyle(Style.FILL);
				paint.setColor(colors.neutral);
				paint.setTextSize(contentStyle.size);
				paint.setTextAlign(Align.RIGHT);

				canvas.drawText(label.toString(), rect.right,
						textBaseline(paint, rect), paint);
			} else {
				valueSize = priceSize;
			}
			top += (1 + valueSize.y);

			paint.setStyle(Style.STROKE);
			paint.setColor(lineColor);
			paint.setStrokeWidth(1.0f / 1.0f);
			canvas.drawLine(left, top, right, top, paint);
			top += 1;
		} // end if

		// row of volume
		label.delete(0, label.length());
		// Futures show contracts, constituents their own title, everything else shares.
		label.append(
				getLabelText((stockType.equals(StockType.kSTCStockFutures) ? TitleText.kSTCTitleContracts
						: (isConstituent ? TitleText.kSTCTitleConstit
								: TitleText.kSTCTitleShare))));
		valueSize = measureText(contentStyle.size, label.toString());
		rect.set(left, top, right - 1.0f, top + valueSize.y);
		paint.setStyle(Style.FILL);
		paint.setColor(colors.text);
		paint.setTextSize(contentStyle.size);
		paint.setTextAlign(Align.LEFT);
		canvas.drawText(label.toString(), rect.left, textBaseline(paint, rect),
				paint);

		measureText(contentStyle.size, label.toString());
		
		
		// Values of 5 or less, and values that isInvalid rejects, leave the number blank; the row
		// still keeps the height of a price line so the rows below stay aligned.
		if (!isInvalid(mousePoint.volume - 5) && mousePoint.volume > 5) {
			label.delete(0, label.length());
			// Only values above 999,999 are scaled; smaller ones are shown in full with no
			// decimals.
			if (!isInvalid(mousePoint.volume - 999999)
					&& mousePoint.volume > 999999) {

				short scaleIndex = 0;
				short scaleMod;

				// Chinese scales group by 10^4 per word, others by 10^3 per letter; with mod 3 a
				// volume of 12,345,678 gives exponent 7, index 7/3 = 2, 12345678 / 10^6 = 12.35
				// and the letter scaleChar[1], "M".
				scaleMod = isCJKScale ? (short) 4 : (short) 3;
				scaleIndex = (short) getScaleExponent(mousePoint.volume, 0,
						scaleMod);
				// Capping the index at the number of scale units keeps the later lookups in range
				// for very large values; the value then just keeps more integer digits.
				scaleIndex = (short) Math
						.min(scaleIndex / scaleMod,
								(isCJKScale ? scaleWord.length()
										: scaleChar.length));

				double scaleVal = mousePoint.volume
						/ Math.pow(10, scaleMod * scaleIndex);

				// round to two decimals
				scaleVal = Math.round(scaleVal * 100) / 100.0;
				short scaleDecimals = (short) countDecimals(scaleVal);
				scaleDecimals = (short) Math.min(scaleDecimals, 2);

				if (isCJKScale) {
					label.append(formatDouble(7, scaleDecimals, scaleVal));

					// For Chinese, scaleWord holds one character per 10^4 step, so index 1 takes
					// the first character and index 2 the second.
					label.append(scaleWord.substring(
							scaleIndex - (isCJKScale ? 1 : 0),
							scaleIndex + (isCJKScale ? 0 : 1)));
				} else {
					label.append(formatDouble(7, scaleDecimals, scaleVal));

					label.append(scaleChar[scaleIndex - 1]);
				}
			} else {
				label.append(formatDouble(8, 0, mousePoint.volume));
			}

			valueSize = measureText(contentStyle.size, label.toString());
			paint.setStyle(Style.FILL);
			paint.setColor(colors.accent);
			paint.setTextSize(contentStyle.size);
			paint.setTextAlign(Align.RIGHT);
			canvas.drawText(label.toString(), rect.right,
					textBaseline(paint, rect), paint);
		} else {
			valueSize = priceSize;
		} // end of volume
		
		
		top += (1 + valueSize.y);

		// line
		paint.setStyle(Style.STROKE);
		paint.setColor(lineColor);
		paint.setStrokeWidth(1.0f / 1.0f);
		canvas.drawLine(left, top, right, top, paint);
		top += 1;

		// row of amount or open interest
		label.delete(0, label.length());
		// Futures show open interest in this row in place of turnover.
		label.append(getLabelText((stockType.equals(StockType.kSTCStockFutures) ? TitleText.kSTCTitleOI
				: TitleText.kSTCTitleAmt)));
		valueSize = measureText(contentStyle.size, label.toString());
		rect.set(left, top, right - 1.0f, top + valueSize.y);
		paint.setStyle(Style.FILL);
		paint.setColor(colors.text);
		paint.setTextSize(contentStyle.size);
		paint.setTextAlign(Align.LEFT);
		canvas.drawText(label.toString(), rect.left, textBaseline(paint, rect),
				paint);

		if (!isInvalid(mousePoint.amount - 5) && mousePoint.amount > 5) {
			label.delete(0, label.length());
			if (!isInvalid(mousePoint.amount - 999999)
					&& mousePoint.amount > 999999) {

				short scaleIndex = 0;
				short scaleMod;

				scaleMod = isCJKScale ? (short) 4 : (short) 3;
				scaleIndex = (short) getScaleExponent(mousePoint.amount, 0,
						scaleMod);
				scaleIndex = (short) Math
						.min(scaleIndex / scaleMod,
								(isCJKScale ? scaleWord.length()
										: scaleChar.length));

				double scaleVal = mousePoint.amount
						/ Math.pow(10, scaleMod * scaleIndex);

				// round to two decimals
				scaleVal = Math.round(scaleVal * 100) / 100.0;
				short scaleDecimals = (short) countDecimals(scaleVal);
				scaleDecimals = (short) Math.min(scaleDecimals, 2);

				if (isCJKScale) {
					label.append(formatDouble(7, scaleDecimals, scaleVal));

					label.append(scaleWord.substring(
							scaleIndex - (isCJKScale ? 1 : 0),
							scaleIndex + (isCJKScale ? 0 : 1)));
				} else {
					label.append(formatDouble(7, scaleDecimals, scaleVal));

					label.append(scaleChar[scaleIndex - 1]);
				}
			} else {
				label.append(formatDouble(8, 0, mousePoint.amount));
			}

			valueSize = measureText(contentStyle.size, label.toString());
			paint.setStyle(Style.FILL);
			paint.setColor(colors.accent);
			paint.setTextSize(contentStyle.size);
			paint.setTextAlign(Align.RIGHT);
			canvas.drawText(label.toString(), rect.right,
					textBaseline(paint, rect), paint);
		} else {
			valueSize = priceSize;
		} // end of amount

		top += (1 + valueSize.y);

		// line
		paint.setStyle(Style.STROKE);
		paint.setColor(lineColor);
		paint.setStrokeWidth(1.0f / 1.0f);
		canvas.drawLine(left, top, right, top, paint);
		top += 1;

		// Ask and Bid
		if (chartMode == 0) {
			label.delete(0, label.length());
			label.append(getLabelText(TitleText.kSTCTitleAsk));
			valueSize = measureText(contentStyle.size, label.toString());
			rect.set(left, top, right - 1.0f, top + valueSize.y);
			paint.setStyle(Style.FILL);
			paint.setColor(colors.text);
			paint.setTextSize(contentStyle.size);
			paint.setTextAlign(Align.LEFT);
			canvas.drawText(label.toString(), rect.left,
					textBaseline(paint, rect), paint);

			// The ask price is read from lowValues[0] and the bid from openValues[0], and both are
			// coloured against prevClose.
			if (!isNearZero(quote.lowValues[0]) && quote.lowValues[0] > 0) {
				label.delete(0, label.length());
				label.append(formatDouble(7, mPrice, quote.lowValues[0]));
				valueSize = measureText(titleStyle.size, label.toString());

				rect.bottom = rect.top + valueSize.y;

				int color = (!isInvalid(quote.lowValues[0] - mousePoint.prevClose) && quote.lowValues[0] > mousePoint.prevClose) ? colors.up
						: (!isInvalid(quote.lowValues[0]
								- mousePoint.prevClose) && quote.lowValues[0] < mousePoint.prevClose) ? colors.down
								: colors.neutral;

				paint.setStyle(Style.FILL);
				paint.setColor(color);
				paint.setTextSize(titleStyle.size);
				paint.setTextAlign(Align.RIGHT);
				canvas.drawText(label.toString(), rect.right,
						textBaseline(paint, rect), paint);
			} else {
				valueSize = lastPriceSize;
			}
			top += (1 + valueSize.y);

			paint.setStyle(Style.STROKE);
			paint.setColor(withAlpha(colors.text, 0.5f));
			paint.setStrokeWidth(1.0f / 1.0f);
			canvas.drawLine(left, top, right, top, paint);
			top += 1;

			label.delete(0, label.length());
			label.append(getLabelText(TitleText.kSTCTitleBid));
			valueSize = measureText(contentStyle.size, label.toString());
			rect.set(left, top, right - 1.0f, top + valueSize.y);
			paint.setStyle(Style.FILL);
			paint.setColor(colors.text);
			paint.setTextSize(contentStyle.size);
			paint.setTextAlign(Align.LEFT);
			canvas.drawText(label.toString(), rect.left,
					textBaseline(paint, rect), paint);

			if (!isNearZero(quote.openValues[0]) && quote.openValues[0] > 0) {
				label.delete(0, label.length());
				label.append(formatDouble(7, mPrice, quote.openValues[0]));
				// The bid value is measured into lastPriceSize, so the row height that follows
				// uses either this value or the 9999.999 sample size.
				lastPriceSize = measureText(titleStyle.size, label.toString());

				int color = (!isInvalid(quote.openValues[0] - mousePoint.prevClose) && quote.openValues[0] > mousePoint.prevClose) ? colors.up
						: (!isInvalid(quote.openValues[0]
								- mousePoint.prevClose) && quote.openValues[0] < mousePoint.prevClose) ? colors.down
								: colors.neutral;

				paint.setStyle(Style.FILL);
				paint.setColor(color);
				paint.setTextSize(titleStyle.size);
				paint.setTextAlign(Align.RIGHT);
				canvas.drawText(label.toString(), rect.right,
						textBaseline(paint, rect), paint);
			}

			top += (1 + lastPriceSize.y);

			paint.setStyle(Style.STROKE);
			paint.setColor(lineColor);
			paint.setStrokeWidth(1.0f / 1.0f);
			canvas.drawLine(left, top, right, top, paint);
			top += 1;

		} // end if

		// time data
		label.delete(0, label.length());
		label.append((getLabelText(TitleText.kSTCTitleTimeAbbr)));
		valueSize = measureText(contentStyle.size, label.toString());
		rect.set(left, top, right - 1.0f, top + valueSize.y);
		paint.setStyle(Style.FILL);
		paint.setColor(colors.text);
		// In extended-precision mode the time title and split date/time are shown only for a
		// non-zero chartMode with the crosshair on; otherwise a single "date time EST" line is
		// drawn left-aligned.
		if (!extendedPrecision
				|| (extendedPrecision && chartMode != 0 && crosshairEnabled)) {
			paint.setTextSize(contentStyle.size);
			paint.setTextAlign(Align.LEFT);
			canvas.drawText(label.toString(), rect.left,
					textBaseline(paint, rect), paint);
		}

		if (mousePoint.date > 0) {
			label.delete(0, label.length());
			if (!extendedPrecision
					|| (extendedPrecision && chartMode != 0 && crosshairEnabled)) {
				CalendarDate ymd_calendar = splitDate(mousePoint.date);
				short ord = (short) ymd_calendar.getYear();
				short mth = (short) ymd_calendar.getMonth();
				short day = (short) ymd_calendar.getDay();
				label.append(String.format("%04d-%02d-%02d", ord, mth, day));

				priceSize = measureText(contentStyle.size, label.toString());
				paint.setTextSize(contentStyle.size);
				paint.setTextAlign(Align.RIGHT);
				canvas.drawText(label.toString(), rect.right,
						textBaseline(paint, rect), paint);
				
				
				// A time of 0 leaves out the second line; the seconds are read but never shown.
				if (mousePoint.time > 0) {
					rect.offset(0, priceSize.y);
					label.delete(0, label.length());
					TimeValue timeValue = (parseDate(mousePoint.time));
					ord = (short) timeValue.getHour();
					mth = (short) timeValue.getMinute();
					day = (short) timeValue.getSecond();
					label.append(String.format("%02d:%02d", ord, mth));

					paint.setTextSize(contentStyle.size * 0.9f);
					paint.setTextAlign(Align.RIGHT);
					canvas.drawText(label.toString(), rect.right,
							textBaseline(paint, rect), paint);
				}
			} else {
				if (mousePoint.date > 0) {
					CalendarDate ymd_calendar = splitDate(mousePoint.date);
					short ord = (short) ymd_calendar.getYear();
					short mth = (short) ymd_calendar.getMonth();
					short day = (short) ymd_calendar.getDay();
					label.append(String.format("%04d-%02d-%02d ", ord, mth, day));
					TimeValue timeValue = (parseDate(mousePoint.time));
					ord = (short) timeValue.getHour();
					mth = (short) timeValue.getMinute();
					day = (short) timeValue.getSecond();
					label.append(String.format("%02d:%02d EST", ord, mth));
				}

				priceSize = measureText(textStyle.size, label.toString());
				paint.setTextSize(textStyle.size);
				paint.setTextAlign(Align.LEFT);
				canvas.drawText(label.toString(), rect.left,
						textBaseline(paint, rect), paint);
			}
		}
		// priceSize holds the date size when a date was drawn, else the 9999.999 sample size; two
		// lines are reserved in either case.
		top += (priceSize.y * 2 + 1);

		// line
		paint.setStyle(Style.STROKE);
		paint.setColor(lineColor);
		paint.setStrokeWidth(1.0f / 1.0f);
		canvas.drawLine(left, top, right, top, paint);

	} // end of drawQuoteInfo
}
