package com.fennoto.smxtradechartview.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import com.fennoto.smxtradechartview.data.ChartState;
import com.fennoto.smxtradechartview.model.GridStyle;
import com.fennoto.smxtradechartview.model.Language;
import com.fennoto.smxtradechartview.model.LeftScaleMode;
import com.fennoto.smxtradechartview.model.ScaleDisplay;
import com.fennoto.smxtradechartview.model.StockType;
import com.fennoto.smxtradechartview.model.TitleText;
import com.fennoto.smxtradechartview.pricing.CalendarDate;
import com.fennoto.smxtradechartview.pricing.TimeValue;
import com.fennoto.smxtradechartview.series.BarData2;
import com.fennoto.smxtradechartview.series.DisplayState;
import com.fennoto.smxtradechartview.style.ColorScheme;
import com.fennoto.smxtradechartview.style.TextStyle;
import java.util.ArrayList;

public class SMXTradeChartView extends View {

	public boolean alwaysDrawGrid;

	public TextStyle textStyle;

	public Language language;

	public ScaleDisplay scaleDisplayMode;

	public LeftScaleMode leftScaleMode;

	public GridStyle gridStyle;

	public StockType stockType;

	public boolean extendedPrecision;

	public boolean isConstituent;

	public boolean leftScaleVisible;

	public volatile boolean crosshairEnabled;

	public final int chartId;

	public final ArrayList<ChartState> bars;

	public final ColorScheme colors;

	private final DisplayState quote;

	private final Paint paint;

	/**
	 * Draws the three-row title box: close, change and optional currency on the first row; open,
	 * high and low on the second; volume, amount or open interest, and time on the third. If q
	 * carries no date, its fields are overwritten with the current quote, so the caller's object
	 * is changed.
	 */
	private void drawMain(final Canvas canvas, final int barIndex, final BarData2 q) {

		final ChartState data = this.bars.get(barIndex);

		// One buffer is cleared and reused for every cell's text.
		final StringBuffer text = new StringBuffer(20);

		// unit characters for large numbers in Chinese
		final String vuC1 = getLabelText(TitleText.kSTCTitleScaleWord);

		// The title text is 5% larger, rounded down. For example, size 20 becomes 21.
		final TextStyle titleStyle = new TextStyle((int) Math.floor(this.textStyle.size * 1.05F)); // slightly larger title

		final boolean flagCH = this.language.equals(Language.kSTCLangChs) || this.language.equals(Language.kSTCLangCht);

		final char[] vuEM = {'K', 'M', 'B', 'T', 'Q'};

		final RectF bxR = new RectF(0.0F, 0.0F, 0.0F, 0.0F);

		final RectF bx = data.titleRect;

		// The box is split into three equal rows. Columns are split into thirds only below the
		// first row.
		final float rowH = bx.height() / 3.0F;

		final int clrL = withAlpha(this.colors.gridColor, 0.75F);

		// Row separators
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setColor(clrL);
		this.paint.setStrokeWidth(1.0F);
		for (short y = 1; y <= 2; y++) {
			final float left = bx.left;
			final float lineY = y * rowH + bx.top;
			canvas.drawLine(left, lineY, bx.left + bx.width() - 1.0F, lineY, this.paint);
		}

		// Column separators below the first row
		final float y1 = bx.top + rowH;
		final float y2 = bx.top + bx.height() - 1.0F;
		final float left = bx.left;
		final float x1 = bx.width() / 3.0F + left;
		final float x2 = bx.left + bx.width() * 2.0F / 3.0F;
		canvas.drawLine(x1, y1, x1, y2, this.paint);
		canvas.drawLine(x2, y1, x2, y2, this.paint);

		// Without bar data, show the current quote
		if (q.date == 0) {
			q.date = this.quote.startX;
			q.time = this.quote.endX;
			q.open = this.quote.offsetY;
			q.high = this.quote.heightRatio;
			q.low = this.quote.zoom;
			q.close = this.quote.padding;
			q.volume = this.quote.minPrice;
			q.amount = this.quote.maxPrice;
			q.prevClose = this.quote.spacing;
		}

		// This is the reference price that sets the number of price decimals. It takes the close
		// if positive, else the first open value, else the first low value, else the previous
		// close.
		final double tempRef = !isNearZero(q.close) && q.close > 0.0 ? q.close : (!getDecimalDigits(this.quote.openValues[0]) &&
				this.quote.openValues[0] > 0.0F ? this.quote.openValues[0] : (!getDecimalDigits(this.quote.lowValues[0]) &&
				        this.quote.lowValues[0] > 0.0F ? this.quote.lowValues[0] : q.prevClose));

		final short decP = getPriceDecimals(tempRef, false, 0.0);

		// Close price
		text.delete(0, text.length());
		text.append(getLabelText(TitleText.kSTCTitleClose));

		final PointF labelDim = measureText(titleStyle.size, text.toString());
		final float labelX = 1.0F + bx.left;
		final float labelY = bx.top + 1.0F;
		bxR.set(labelX, labelY, x1 - 1.0F, labelDim.y + labelY);

		final int clrM;
		// Up, down or flat colour depends on the close compared with the previous close, with
		// near-equal values treated as flat.
		if (!isNearZero(q.close - q.prevClose) && q.close > q.prevClose) {
			clrM = this.colors.upColor;
		} else if (!isNearZero(q.close - q.prevClose) && q.close < q.prevClose) {
			clrM = this.colors.downColor;
		} else {
			clrM = this.colors.flatColor;
		}

		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(this.colors.textColor);
		this.paint.setTextSize(titleStyle.size);
		this.paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(text.toString(), bxR.left, textBaseline(this.paint, bxR), this.paint);

		if (!isNearZero(q.close) && q.close > 0.0) {

			bxR.left = labelDim.x + labelX;
			bxR.right = x1 - 1.0F;

			this.paint.setStyle(Paint.Style.FILL);
			this.paint.setColor(clrM);

			text.delete(0, text.length());
			// The arrow is added only when a positive previous close exists to compare against.
			if (!isNearZero(q.prevClose) && q.prevClose > 0.0) {
				text.append(!isNearZero(q.close - q.prevClose) && q.close > q.prevClose ? "\u2191"
				        : !isNearZero(q.close - q.prevClose) && q.close < q.prevClose ? "\u2193" : " ");
			}
			text.append(formatDouble(7, decP, q.close));
			this.paint.setStyle(Paint.Style.FILL);
			this.paint.setColor(clrM);

			this.paint.setTextSize(titleStyle.size);
			this.paint.setTextAlign(Paint.Align.RIGHT);

			canvas.drawText(text.toString(), bxR.right, textBaseline(this.paint, bxR), this.paint);

			// Change and change percentage
			if (!isNearZero(q.prevClose) && q.prevClose > 0.0) {

				text.delete(0, text.length());
				text.append(formatNumber("-+", 1, decP, q.close - q.prevClose));
				text.append(" ");
				// For example, close 10.5 and previous close 10 give a change of +0.5 and +5.00%.
				text.append(formatNumber("-+", 1, 2, (q.close - q.prevClose) * 100.0 / q.prevClose));
				text.append("%");

				final PointF valueDim = measureText(titleStyle.size, text.toString());

				bxR.left = 1.0F + x1;
				bxR.right = valueDim.x + bxR.left;

				this.paint.setStyle(Paint.Style.FILL);
				this.paint.setColor(clrM);
				this.paint.setTextSize(titleStyle.size);
				this.paint.setTextAlign(Paint.Align.LEFT);

				canvas.drawText(text.toString(), bxR.left, textBaseline(this.paint, bxR), this.paint);
			}
		}

		if (this.extendedPrecision && this.stockType.equals(StockType.kSTCStockNormal)) {

			text.delete(0, text.length());
			text.append("USD");
			final PointF valueDim = measureText(this.textStyle.size, text.toString());

			// The currency tag is moved 2 px down to line up with the base-size text beside the
			// larger title text.
			bxR.offset(0.0F, 2.0F);
			bxR.left = 1.0F + x2;
			bxR.right = valueDim.x + bxR.left;

			this.paint.setStyle(Paint.Style.FILL);
			this.paint.setColor(this.colors.textColor);
			this.paint.setTextSize(this.textStyle.size);
			this.paint.setTextAlign(Paint.Align.LEFT);

			canvas.drawText(text.toString(), bxR.left, textBaseline(this.paint, bxR), this.paint);

		}

		// Open price
		text.delete(0, text.length());
		text.append(getLabelText(TitleText.kSTCTitleOpen));
		final PointF titleDim = measureText(titleStyle.size, text.toString());
		final float openX = bx.left + 1.0F;
		final float rowY = bx.top + rowH + 1.0F;
		bxR.set(openX, rowY, x1 - 1.0F, titleDim.y + rowY);

		final int clrO = !isNearZero(q.open - q.prevClose) && q.open > q.prevClose ? this.colors.upColor
		        : !isNearZero(q.open - q.prevClose) && q.open < q.prevClose ? this.colors.downColor : this.colors.flatColor;

		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(this.colors.textColor);
		this.paint.setTextSize(titleStyle.size);
		this.paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(text.toString(), bxR.left, textBaseline(this.paint, bxR), this.paint);

		if (!isNearZero(q.open) && q.open > 0.0) {
			text.delete(0, text.length());
			text.append(formatDouble(7, decP, q.open));

			this.paint.setStyle(Paint.Style.FILL);
			this.paint.setColor(clrO);
			this.paint.setTextSize(titleStyle.size);
			this.paint.setTextAlign(Paint.Align.RIGHT);

			canvas.drawText(text.toString(), bxR.right, textBaseline(this.paint, bxR), this.paint);
		}

		// High price
		text.delete(0, text.length());
		text.append(getLabelText(TitleText.kSTCTitleHigh));
		bxR.set(1.0F + x1, rowY, x2 - 1.0F, measureText(titleStyle.size, text.toString()).y + rowY);

		final int clrH = !isNearZero(q.high - q.prevClose) && q.high > q.prevClose ? this.colors.upColor
		        : !isNearZero(q.high - q.prevClose) && q.high < q.prevClose ? this.colors.downColor : this.colors.flatColor;

		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(this.colors.textColor);
		this.paint.setTextSize(titleStyle.size);
		this.paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(text.toString(), bxR.left, textBaseline(this.paint, bxR), this.paint);

		if (q.high > 0.0) {
			text.delete(0, text.length());
			text.append(formatDouble(7, decP, q.high));

			this.paint.setStyle(Paint.Style.FILL);
			this.paint.setColor(clrH);
			this.paint.setTextSize(titleStyle.size);
			this.paint.setTextAlign(Paint.Align.RIGHT);

			canvas.drawText(text.toString(), bxR.right, textBaseline(this.paint, bxR), this.paint);
		}

		// Low price
		text.delete(0, text.length());
		text.append(getLabelText(TitleText.kSTCTitleLow));
		final PointF lowDim = measureText(titleStyle.size, text.toString());
		bxR.set(1.0F + x2, rowY, bx.right - 1.0F, lowDim.y + rowY);

		// Unlike the other cells, low is compared directly without the near-zero tolerance.
		final int clrJ = q.low > q.prevClose ? this.colors.upColor : q.low < q.prevClose ? this.colors.downColor : this.colors.flatColor;

		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(this.colors.textColor);
		this.paint.setTextSize(titleStyle.size);
		this.paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(text.toString(), bxR.left, textBaseline(this.paint, bxR), this.paint);

		if (!isNearZero(q.low) && q.low > 0.0) {
			text.delete(0, text.length());
			text.append(formatDouble(7, decP, q.low));

			this.paint.setStyle(Paint.Style.FILL);
			this.paint.setColor(clrJ);
			this.paint.setTextSize(titleStyle.size);
			this.paint.setTextAlign(Paint.Align.RIGHT);

			canvas.drawText(text.toString(), bxR.right, textBaseline(this.paint, bxR), this.paint);
		}

		// Volume
		text.delete(0, text.length());
		text.append(getLabelText(this.stockType.equals(StockType.kSTCStockFutures) ? TitleText.kSTCTitleContracts
		        : this.isConstituent ? TitleText.kSTCTitleConstit : TitleText.kSTCTitleShare));
		final PointF titleDim3 = measureText(titleStyle.size, text.toString());
		final float volX = bx.left + 1.0F;
		final float volY = bx.top + 2.0F * rowH + 1.0F;
		bxR.set(volX, volY, x1 - 1.0F, titleDim3.y + volY);

		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(this.colors.textColor);

		this.paint.setTextSize(titleStyle.size);
		this.paint.setTextAlign(Paint.Align.LEFT);

		canvas.drawText(text.toString(), bxR.left, textBaseline(this.paint, bxR), this.paint);

		// Volumes of 5 or less leave the value cell empty, and only the label is drawn.
		if (!isNearZero(q.volume - 5.0) && q.volume > 5.0) {
			text.delete(0, text.length());

			// Values up to 999999 are printed whole. Larger ones are divided by a power of 1000
			// (or 10000 in Chinese) and given a unit letter.
			if (!isNearZero(q.volume - 999999.0) && q.volume > 999999.0) {
				// Scale down by thousands (or ten-thousands in Chinese) and append the unit
				int N;
				int vuE;
				if (flagCH) {
					N = 4;
					vuE = (short) Math.min((short) (getScaleExponent(q.volume, 0.0, (short) 4) / 4), vuC1.length());
				} else {
					N = 3;
					vuE = (short) Math.min((short) (getScaleExponent(q.volume, 0.0, (short) 3) / 3), vuEM.length);
				}

				// The value is rounded to two decimals after scaling. For example, with N = 3 and
				// vuE = 2, 12345678 / 10^6 = 12.345678, which becomes 12.35 and is shown with 'M'.
				final double vuF = Math.round(q.volume / Math.pow(10.0, N * vuE) * 100.0) / 100.0;

				final short precB = (short) Math.min((short) countDecimals(vuF), 2);
				if (flagCH) {
					text.append(formatDouble(7, precB, vuF));
					// vuE counts scale steps starting at 1, so the vuE-th unit character sits at
					// index vuE - 1. vuE must be at least 1 here.
					text.append(vuC1.substring(vuE - 1, vuE));
				} else {
					text.append(formatDouble(7, precB, vuF));
					// This turns the step count into a zero-based index into vuEM (1 gives 'K', 2
					// gives 'M').
					vuE--;
					text.append(vuEM[vuE]);
				}
			} else {
				text.append(formatDouble(8, 0, q.volume));
			}

			this.paint.setStyle(Paint.Style.FILL);
			this.paint.setColor(this.colors.valueColor);
			this.paint.setTextSize(titleStyle.size);
			this.paint.setTextAlign(Paint.Align.RIGHT);

			canvas.drawText(text.toString(), bxR.right, textBaseline(this.paint, bxR), this.paint);
		}

		// Open interest or amount
		text.delete(0, text.length());
		text.append(getLabelText(this.stockType.equals(StockType.kSTCStockFutures) ? TitleText.kSTCTitleOI : TitleText.kSTCTitleAmt));
		bxR.set(x1 + 1.0F, volY, x2 - 1.0F, measureText(titleStyle.size, text.toString()).y + volY);

		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(this.colors.textColor);
		this.paint.setTextSize(titleStyle.size);
		this.paint.setTextAlign(Paint.Align.LEFT);

		canvas.drawText(text.toString(), bxR.left, textBaseline(this.paint, bxR), this.paint);

		// This follows the same thresholds and scaling as the volume cell above.
		if (!isNearZero(q.amount - 5.0) && q.amount > 5.0) {
			text.delete(0, text.length());

			if (!isNearZero(q.amount - 999999.0) && q.amount > 999999.0) {
				int N;
				int vuE;
				if (flagCH) {
					N = 4;
					vuE = (short) Math.min((short) (getScaleExponent(q.amount, 0.0, (short) 4) / 4), vuC1.length());
				} else {
					N = 3;
					vuE = (short) Math.min((short) (getScaleExponent(q.amount, 0.0, (short) 3) / 3), vuEM.length);
				}

				final double vuF = Math.round(q.amount / Math.pow(10.0, N * vuE) * 100.0) / 100.0;
				final short precB = (short) Math.min((short) countDecimals(vuF), 2);
				if (flagCH) {
					text.append(formatDouble(7, precB, vuF));
					text.append(vuC1.substring(vuE - 1, vuE));
				} else {
					text.append(formatDouble(7, precB, vuF));
					vuE--;
					text.append(vuEM[vuE]);
				}
			} else {
				text.append(formatDouble(8, 0, q.amount));
			}

			this.paint.setStyle(Paint.Style.FILL);
			this.paint.setColor(this.colors.valueColor);
			this.paint.setTextSize(titleStyle.size);
			this.paint.setTextAlign(Paint.Align.RIGHT);

			canvas.drawText(text.toString(), bxR.right, textBaseline(this.paint, bxR), this.paint);
		}

		// Time
		text.delete(0, text.length());
		text.append(getLabelText(TitleText.kSTCTitleTimeAbbr));
		final PointF titleDim2 = measureText(titleStyle.size, text.toString());
		final float timeX = 1.0F + x2;
		bxR.set(timeX, volY, titleDim2.x + timeX, titleDim2.y + volY);

		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(this.colors.textColor);

		// The condition reduces to extendedPrecision && !crosshairEnabled. In that case the label
		// text is replaced by a full date and time in the smaller base text size.
		if (this.extendedPrecision && (!this.extendedPrecision || !this.crosshairEnabled)) {

			text.delete(0, text.length());

			// Date and time instead of the label
			if (q.date > 0) {
				final CalendarDate d = splitDate(q.date);
				final short Y = (short) d.year();
				final short M = (short) d.month();
				final short D = (short) d.day();
				// Note the trailing space, which separates the date from the time appended next.
				text.append(String.format("%04d-%02d-%02d ", Y, M, D));

				final TimeValue t = parseDate(q.time);
				final short H = (short) t.hour();
				final short I = (short) t.minute();
				t.second();
				text.append(String.format("%02d:%02d EST", H, I));

			}
			final PointF valueDim = measureText(this.textStyle.size, text.toString());
			bxR.right = bxR.left + valueDim.x;
			bxR.bottom = valueDim.y + bxR.top;

			this.paint.setTextSize(this.textStyle.size);
			this.paint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(text.toString(), bxR.left, textBaseline(this.paint, bxR), this.paint);

		} else {

			this.paint.setTextSize(titleStyle.size);
			this.paint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(text.toString(), bxR.left, textBaseline(this.paint, bxR), this.paint);

			// Date
			if (q.date > 0) {
				bxR.left = titleDim2.x + timeX;
				text.delete(0, text.length());
				final CalendarDate d = splitDate(q.date);
				final short Y = (short) d.year();
				final short M = (short) d.month();
				final short D = (short) d.day();
				text.append(String.format("%04d-%02d-%02d", Y, M, D));
				bxR.right = bx.right;
				this.paint.setTextSize(titleStyle.size);
				this.paint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(text.toString(), bxR.right, textBaseline(this.paint, bxR), this.paint);
			}
		}

	}

	/**
	 * Draws the left price scale labels, horizontal grid lines and, when there is no grid, 10-unit
	 * tick marks. It does this only when the left scale is visible and shown on the left or both
	 * sides. pane is the number of entries of priceScaleList to use.
	 */
	private void drawPriceScale(final Canvas canvas, final int barIndex, final double[] priceScaleList, final short pane) {

		final ChartState data = this.bars.get(barIndex);

		final StringBuffer text = new StringBuffer(20);

		final int lblC = addMinutes(this.colors.gridColor, this.colors.gridBase);

		final int lblA = addMinutes(this.colors.axisColor, this.colors.axisBase);

		final int lblX = withAlpha(this.colors.textColor, 0.7F);

		PointF texa = new PointF(0.0F, 0.0F);

		final RectF bxR = new RectF(0.0F, 0.0F, 0.0F, 0.0F);

		if (this.leftScaleVisible) {

			// Half the height of a full-width CJK glyph is the unit for the vertical label offsets
			// below.
			final float vuH = measureText(this.textStyle.size, "\u5104").y / 2.0F;

			if (this.scaleDisplayMode.equals(ScaleDisplay.kSTCScaleDisplayOnLeft)
			        || this.scaleDisplayMode.equals(ScaleDisplay.kSTCScaleDisplayOnBoth)) {

				final float x0 = data.volumeRect.right - 1.0F; // right side

				// Separation line
				if (data.volumeRect.width() > 0.0F && !this.alwaysDrawGrid) {
					this.paint.setStyle(Paint.Style.STROKE);
					this.paint.setColor(lblA);
					this.paint.setStrokeWidth(1.0F);
					canvas.drawLine(x0, data.volumeRect.top, x0, data.volumeRect.bottom - 1.0F, this.paint);
				}

				// The state is marked dirty on every pass through this branch, even when the range
				// check below skips the drawing.
				data.dirty = true;

				final double vuU = Math.abs(data.maxHigh - data.minLow);

				// Skip when the range is too small
				if (!isNearZero(vuU - 9.999999747378752e-05) && vuU - 9.999999747378752e-05 > 0.0) {
					// minVolume holds the pixels per price unit for this pass. For example, a 200
					// px high rect over a range of 50 gives 4 px per unit.
					data.minVolume = data.volumeRect.height() / vuU;

					final float vuY = data.volumeRect.top; // offset

					float y1 = vuY;
					for (short k = 0; k < pane; k++) {
						// Convert from price to coordinates
						final float y = interpolate(priceScaleList[k], data.maxHigh, data.minVolume, vuY);
						// Only display the first and last values, or when the spacing is sufficient
						if (this.leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleNormalFigures)
						        && (k == 0 || k == pane - 1 || texa.y + y - 4.0F < y1)) {
							text.delete(0, text.length());
							text.append(formatDouble(7, 0, priceScaleList[k]));

							if (this.alwaysDrawGrid) {
								trimLeadingBlanks(text);
							}

							texa = measureText(this.textStyle.size, text.toString());
							// Text location
							final float textY = y - (k == 0 ? 1.7F : k == pane - 1 ? 0.3F : 1.0F) * vuH;
							final float textX;
							// With alwaysDrawGrid, labels sit inside the main rect, left-aligned.
							// Otherwise they sit right-aligned 4 px left of the separator.
							if (this.alwaysDrawGrid) {
								textX = data.mainRect.left + 1.0F;
							} else {
								textX = x0 - 4.0F - texa.x;
							}

							bxR.set(textX, textY, texa.x + textX, texa.y + textY);
							this.paint.setStyle(Paint.Style.FILL);
							this.paint.setColor(this.alwaysDrawGrid ? lblX : this.colors.textColor);
							this.paint.setTextSize(this.textStyle.size);
							if (this.alwaysDrawGrid) {
								this.paint.setTextAlign(Paint.Align.LEFT);
								canvas.drawText(text.toString(), bxR.left, textBaseline(this.paint, bxR), this.paint);
							} else {
								this.paint.setTextAlign(Paint.Align.RIGHT);
								canvas.drawText(text.toString(), bxR.right, textBaseline(this.paint, bxR), this.paint);
							}
						}

						// Grid lines
						if (!this.gridStyle.equals(GridStyle.kSTCGridNone)) {

							this.paint.setStyle(Paint.Style.STROKE);
							this.paint.setStrokeWidth(1.0F);
							this.paint.setColor(lblC);
							final float x1 = 1.0F + (this.alwaysDrawGrid ? data.mainRect.left : x0);
							final float xBase = this.alwaysDrawGrid ? data.mainRect.left : x0;
							canvas.drawLine(x1, y, data.mainRect.width() + xBase, y, this.paint);
						}

						// The last line position is remembered for the next label's spacing check,
						// whether or not this label was drawn.
						y1 = y;

					}

					// Tick marks every 10 units when there is no grid
					if (!this.alwaysDrawGrid && !isNearZero(10.0) && this.gridStyle.equals(GridStyle.kSTCGridNone)
					        && isNearZero(Math.floor(vuU / 10.0) * 10.0 - vuU)) {
						this.paint.setStyle(Paint.Style.STROKE);
						this.paint.setColor(lblC);
						this.paint.setStrokeWidth(1.0F);
						for (double k = data.minLow + 10.0; k < data.maxHigh; k += 10.0) {
							final float y = interpolate(k, data.maxHigh, data.minVolume, vuY);
							// Short 3 px ticks are drawn inward from both the left edge and the
							// right edge of the plot.
							canvas.drawLine(x0 + 1.0F, y, x0 + 4.0F, y, this.paint);
							canvas.drawLine(x0 + data.mainRect.width(), y, data.mainRect.width() + x0 - 4.0F, y, this.paint);
						}
					}
				}
			}
		}
	}
}
