package com.fennoto.smxtradechartview.view;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import com.fennoto.smxtradechartview.model.Language;
import com.fennoto.smxtradechartview.model.QuotePosition;
import com.fennoto.smxtradechartview.model.StockType;
import com.fennoto.smxtradechartview.model.TitleText;
import com.fennoto.smxtradechartview.style.TextStyle;
import com.fennoto.smxtradechartview.style.ColorScheme;
import com.fennoto.smxtradechartview.data.ChartState;
import com.fennoto.smxtradechartview.series.BarData;
import com.fennoto.smxtradechartview.series.QuoteData;
import com.fennoto.smxtradechartview.series.BarList;
import com.fennoto.smxtradechartview.series.DisplayState;
import com.fennoto.smxtradechartview.pricing.CalendarDate;
import com.fennoto.smxtradechartview.pricing.TimeValue;
import java.util.ArrayList;

public class SMXTradeChartView extends View {

    public static int defaultBarCount = 30;

    public TextStyle textStyle;
    public Language language;
    public int chartMode;
    public StockType stockType;
    public boolean extendedPrecision;
    public boolean isConstituent;
    public volatile boolean crosshairEnabled;
    public boolean quoteHidden;
    public QuotePosition quotePosition;
    public volatile short selectedIndex;
    public short dataCount;
    public final int chartId;
    public final ArrayList<ChartState> bars;
    public final ColorScheme colors;
    private final BarList barDataSource;
    private final DisplayState quote;
    private final Paint paint;

    /**
     * Draws the quote panel for the chart whose state is at startIndexValue. It does nothing when
     * the quote is hidden. The bottom position in chart mode 0 draws a three-row grid inline.
     * Other modes at the bottom go to drawBarInfo, and the right position goes to drawSideQuote.
     */
    private void drawQuoteInfo(Canvas canvas, int startIndexValue) {
        QuoteData quoteData = new QuoteData();
        if (!this.quoteHidden) {
            // A bar's values are used only with the crosshair on, a chart mode other than 0, and
            // selectedIndex inside [0, dataCount). In every other case quoteData is cleared. That
            // includes mode 0 always, so the inline bottom panel relies on the live-quote fallback
            // below.
            if (!this.crosshairEnabled || this.chartMode == 0 || this.selectedIndex < 0 || this.selectedIndex >= this.dataCount) {
                quoteData.clear();
            } else {
                BarData current = (BarData) this.barDataSource.getBars().get(this.selectedIndex);
                quoteData.date = current.time;
                // Bars carry only a date here, so the time part is zeroed and prints as 00:00.
                quoteData.time = 0;
                quoteData.open = current.open;
                quoteData.high = current.high;
                quoteData.low = current.low;
                quoteData.close = current.close;
                quoteData.shares = current.shares;
                quoteData.turnover = current.turnover;
                // The first bar has no earlier bar. A previousClose of 0 makes the close, high and
                // low colours compare against zero, and it suppresses the change and percent
                // lines, which need previousClose > 0.
                if (this.selectedIndex > 0) {
                    quoteData.previousClose = ((BarData) this.barDataSource.getBars().get(this.selectedIndex - 1)).close;
                } else {
                    quoteData.previousClose = 0.0;
                }
            }

            if (this.quotePosition.equals(QuotePosition.kSTCQuotePosBottom)) {
                if (this.chartMode == 0) {
                    // startIndexValue must be a valid index into bars, or get() throws before
                    // anything is drawn.
                    ChartState drawState = this.bars.get(startIndexValue);
                    StringBuffer buffer = new StringBuffer(20);
                    String scaleWords = this.getLabelText(TitleText.kSTCTitleScaleWord);
                    int chineseUnits;
                    // Chinese languages use the scale words from the label table in groups of four
                    // digits. All others use the K/M/B/T/Q letters in groups of three digits.
                    if (!this.language.equals(Language.kSTCLangChs) && !this.language.equals(Language.kSTCLangCht)) {
                        chineseUnits = 0;
                    } else {
                        chineseUnits = 1;
                    }

                    char[] scaleUnits = new char[]{'K', 'M', 'B', 'T', 'Q'};
                    // Every font is scaled from the base text size and floored. For example, a
                    // base size of 20 gives 30 for values, 21 for labels, 56 for the arrow and 15
                    // for units.
                    TextStyle valueStyle = new TextStyle((int) Math.floor(this.textStyle.size * 1.5F));
                    TextStyle labelStyle = new TextStyle((int) Math.floor(this.textStyle.size * 1.05F));
                    TextStyle arrowStyle = new TextStyle((int) Math.floor(this.textStyle.size * 2.8F));
                    TextStyle unitStyle = new TextStyle((int) Math.floor(this.textStyle.size * 0.75F));
                    // The width of "9999.999" in the value font sets the width of both outer
                    // columns, so a longer price can spill past its divider.
                    PointF digitSize = this.measureText(valueStyle.size, "9999.999");
                    RectF labelRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
                    // Worked example: with titleRect.left = 0, width = 400 and a digit width of
                    // 80, leftDivider is 81, rightEdge is 399, rightDivider is 319 and
                    // middleDivider is 200.
                    float leftDividerX = 1.0F + (drawState.titleRect.left + digitSize.x);
                    // The panel is split into three equal rows. Row 0 holds high and low, row 1
                    // holds volume and amount, and row 2 holds the time.
                    float rowHeight = drawState.titleRect.height() / 3.0F;
                    float rightEdge = drawState.titleRect.left + drawState.titleRect.width() - 1.0F;
                    float rightDividerX = rightEdge - digitSize.x;
                    float middleDividerX = (leftDividerX + rightDividerX) / 2.0F;
                    int gridColor = this.withAlpha(this.colors.labelColor, 0.75F);
                    this.paint.setStyle(Paint.Style.STROKE);
                    this.paint.setStrokeWidth(1.0F);
                    this.paint.setColor(gridColor);
                    // Grid lines separating the last-price, detail and ask/bid columns
                    float bottomY = drawState.titleRect.bottom - 1.0F;
                    canvas.drawLine(leftDividerX, 1.0F + drawState.titleRect.top, leftDividerX,
                            bottomY, this.paint);
                    // The middle divider stops one row above the bottom, so the time row spans
                    // both middle columns.
                    canvas.drawLine(middleDividerX, drawState.titleRect.top + 1.0F, middleDividerX,
                            bottomY - rowHeight, this.paint);
                    canvas.drawLine(rightDividerX, drawState.titleRect.top + 1.0F, rightDividerX,
                            bottomY, this.paint);
                    float middleY = (drawState.titleRect.top + bottomY) / 2.0F;
                    // The short horizontal line splits the right column into the ask half on top
                    // and the bid half below.
                    canvas.drawLine(rightDividerX + 1.0F, middleY, rightEdge,
                            middleY, this.paint);

                    for (short row = 1; row <= 2; row++) {
                        float rowY = drawState.titleRect.top + row * rowHeight;
                        canvas.drawLine(leftDividerX + 1.0F, rowY, rightDividerX - 1.0F,
                                rowY, this.paint);
                    }

                    // Fall back to the live quote when no bar is selected
                    if (quoteData.date == 0) {
                        quoteData.date = this.quote.startX;
                        quoteData.time = this.quote.endX;
                        quoteData.open = this.quote.offsetY;
                        quoteData.high = this.quote.heightRatio;
                        quoteData.low = this.quote.zoom;
                        quoteData.close = this.quote.padding;
                        quoteData.shares = this.quote.minPrice;
                        quoteData.turnover = this.quote.maxPrice;
                        quoteData.previousClose = this.quote.spacing;
                    }

                    // One precision is used for every price in the panel. It comes from the first
                    // positive value among close, bid (openValues[0]), ask (lowValues[0]), and
                    // finally previousClose.
                    short decimals = this.getPriceDecimals(!this.isZero(quoteData.close) && quoteData.close > 0.0 ? quoteData.close
                            : !this.isFloatZero(this.quote.openValues[0]) && this.quote.openValues[0] > 0.0F ? this.quote.openValues[0]
                            : !this.isFloatZero(this.quote.lowValues[0]) && this.quote.lowValues[0] > 0.0F ? this.quote.lowValues[0]
                            : quoteData.previousClose,
                            false, 0.0);
                    // The single buffer is reused for every label, so it is emptied before each
                    // new text.
                    buffer.delete(0, buffer.length());
                    buffer.append(this.getLabelText(TitleText.kSTCTitleAsk));
                    PointF askLabelSize = this.measureText(labelStyle.size, buffer.toString());
                    labelRect.set(rightDividerX, drawState.titleRect.top + 1.0F, askLabelSize.x + rightDividerX,
                            askLabelSize.y + (drawState.titleRect.top + 1.0F));
                    this.paint.setStyle(Paint.Style.FILL);
                    this.paint.setColor(this.colors.labelColor);
                    this.paint.setTextSize(labelStyle.size);
                    this.paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(buffer.toString(), labelRect.left, this.textBaseline(this.paint, labelRect), this.paint);
                    // The ask value sits one pixel below its label's rectangle and is
                    // right-aligned to the panel edge.
                    labelRect.offset(0.0F, 1.0F);
                    // The ask price is drawn only when it is positive. Otherwise just the label
                    // appears.
                    if (this.quote.lowValues[0] > 0.0F) {
                        buffer.delete(0, buffer.length());
                        buffer.append(this.formatDouble(6, decimals, this.quote.lowValues[0]));
                        PointF askSize = this.measureText(valueStyle.size, buffer.toString());
                        labelRect.right = rightEdge;
                        labelRect.bottom = askSize.y + labelRect.top;
                        // Up, down or flat colour is decided against previousClose. Differences
                        // within the isZero tolerance count as flat.
                        int askColor = !this.isZero(this.quote.lowValues[0] - quoteData.previousClose) && this.quote.lowValues[0] > quoteData.previousClose ? this.colors.upColor
                                : !this.isZero(this.quote.lowValues[0] - quoteData.previousClose) && this.quote.lowValues[0] < quoteData.previousClose ? this.colors.downColor
                                : this.colors.flatColor;
                        this.paint.setStyle(Paint.Style.FILL);
                        this.paint.setColor(askColor);
                        this.paint.setTextSize(valueStyle.size);
                        this.paint.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText(buffer.toString(), labelRect.right, this.textBaseline(this.paint, labelRect), this.paint);
                    }

                    buffer.delete(0, buffer.length());
                    buffer.append(this.getLabelText(TitleText.kSTCTitleBid));
                    PointF bidLabelSize = this.measureText(labelStyle.size, buffer.toString());
                    // The bid label is anchored to the panel bottom rather than to a row, so it
                    // tracks the bottom edge.
                    float bidTop = drawState.titleRect.bottom - bidLabelSize.y + 2.0F;
                    labelRect.set(rightDividerX, bidTop, bidLabelSize.x + rightDividerX, bidLabelSize.y + bidTop + 2.0F);
                    this.paint.setStyle(Paint.Style.FILL);
                    this.paint.setColor(this.colors.labelColor);
                    this.paint.setTextSize(labelStyle.size);
                    this.paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(buffer.toString(), labelRect.left, this.textBaseline(this.paint, labelRect), this.paint);
                    // Shifting up by half a digit height puts the bid value above its label inside
                    // the lower half of the right column.
                    labelRect.offset(0.0F, -digitSize.y / 2.0F);
                    // As with ask, the bid value is drawn only when it is positive.
                    if (this.quote.openValues[0] > 0.0F) {
                        buffer.delete(0, buffer.length());
                        buffer.append(this.formatDouble(6, decimals, this.quote.openValues[0]));
                        PointF bidSize = this.measureText(valueStyle.size, buffer.toString());
                        labelRect.right = rightEdge;
                        labelRect.bottom = bidSize.y + labelRect.top;
                        int bidColor = !this.isZero(this.quote.openValues[0] - quoteData.previousClose) && this.quote.openValues[0] > quoteData.previousClose ? this.colors.upColor
                                : !this.isZero(this.quote.openValues[0] - quoteData.previousClose) && this.quote.openValues[0] < quoteData.previousClose ? this.colors.downColor
                                : this.colors.flatColor;
                        this.paint.setStyle(Paint.Style.FILL);
                        this.paint.setColor(bidColor);
                        this.paint.setTextSize(valueStyle.size);
                        this.paint.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText(buffer.toString(), labelRect.right, this.textBaseline(this.paint, labelRect), this.paint);
                    }

                    buffer.delete(0, buffer.length());
                    // With extended precision on a normal stock, the top-left label becomes " USD"
                    // in the smaller unit font instead of the "last" title. The same condition
                    // must match in the measure and setTextSize calls.
                    if (this.extendedPrecision && this.stockType.equals(StockType.kSTCStockNormal)) {
                        buffer.append(" USD");
                    } else {
                        buffer.append(this.getLabelText(TitleText.kSTCTitleLast));
                    }

                    PointF lastLabelSize = this.measureText(((this.extendedPrecision && this.stockType.equals(StockType.kSTCStockNormal)) ?
                            unitStyle :
                            labelStyle).size, buffer.toString());
                    labelRect.set(drawState.titleRect.left, drawState.titleRect.top + 1.0F,
                            drawState.titleRect.left + lastLabelSize.x, drawState.titleRect.top + 1.0F + lastLabelSize.y);
                    this.paint.setStyle(Paint.Style.FILL);
                    this.paint.setColor(this.colors.labelColor);
                    this.paint.setTextSize((!this.extendedPrecision || !this.stockType.equals(StockType.kSTCStockNormal) ? labelStyle : unitStyle).size);
                    this.paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(buffer.toString(), labelRect.left, this.textBaseline(this.paint, labelRect), this.paint);
                    // The close block is drawn only for a positive close, so an empty quote leaves
                    // the left column with just its label.
                    if (!this.isZero(quoteData.close) && quoteData.close > 0.0) {
                        labelRect.set(drawState.titleRect.left, drawState.titleRect.top + 2.0F,
                                drawState.titleRect.left + lastLabelSize.x, lastLabelSize.y + (drawState.titleRect.top + 2.0F));
                        buffer.delete(0, buffer.length());
                        buffer.append(this.formatDouble(6, decimals, quoteData.close));
                        PointF closeSize = this.measureText(valueStyle.size, buffer.toString());
                        labelRect.right = leftDividerX;
                        labelRect.bottom = labelRect.top + closeSize.y;
                        int closeColor = !this.isZero(quoteData.close - quoteData.previousClose) && quoteData.close > quoteData.previousClose ? this.colors.upColor
                                : !this.isZero(quoteData.close - quoteData.previousClose) && quoteData.close < quoteData.previousClose ? this.colors.downColor
                                : this.colors.flatColor;
                        this.paint.setStyle(Paint.Style.FILL);
                        this.paint.setColor(closeColor);
                        this.paint.setTextSize(valueStyle.size);
                        this.paint.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText(buffer.toString(), labelRect.right, this.textBaseline(this.paint, labelRect), this.paint);
                        // The change, percent and arrow need both closes positive. This also keeps
                        // the percent division away from a zero previousClose.
                        if (quoteData.previousClose > 0.0 && quoteData.close > 0.0) {
                            labelRect.offset(0.0F, closeSize.y - 1.0F);
                            buffer.delete(0, buffer.length());
                            // The change is signed, with a "+" prefix for gains, and uses the same
                            // price precision as the close.
                            buffer.append(this.formatNumber("+", 6, decimals, quoteData.close - quoteData.previousClose));
                            PointF changeSize = this.measureText(labelStyle.size, buffer.toString());
                            labelRect.right = leftDividerX;
                            labelRect.bottom = labelRect.top + changeSize.y;
                            this.paint.setTextSize(labelStyle.size);
                            this.paint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(buffer.toString(), labelRect.right, this.textBaseline(this.paint, labelRect), this.paint);
                            labelRect.offset(0.0F, changeSize.y);
                            buffer.delete(0, buffer.length());
                            // The percent always has two decimals. For example, a close of 10.5
                            // against a previousClose of 10 shows +5.00%.
                            buffer.append(this.formatNumber("+", 7, 2, (quoteData.close - quoteData.previousClose) * 100.0 / quoteData.previousClose));
                            buffer.append("%");
                            canvas.drawText(buffer.toString(), labelRect.right, this.textBaseline(this.paint, labelRect), this.paint);
                            PointF percentSize = this.measureText(labelStyle.size, buffer.toString());
                            // The text box width is saved so the rectangle can be restored after
                            // it is narrowed to the arrow's width.
                            float boxWidth = labelRect.width();
                            labelRect.offset(0.0F, -percentSize.y);
                            buffer.delete(0, buffer.length());
                            buffer.append("\u25b2");
                            this.paint.setTextSize(arrowStyle.size);
                            this.paint.setTextAlign(Paint.Align.LEFT);
                            PointF arrowSize = this.measureText(arrowStyle.size, buffer.toString());
                            // The arrow box is pinned to the panel bottom whatever the text rows
                            // above it are.
                            labelRect.top = drawState.titleRect.bottom - arrowSize.y + 5.0F;
                            labelRect.bottom = drawState.titleRect.bottom - 1.0F;
                            labelRect.right = arrowSize.x + labelRect.left;
                            // No arrow is drawn for an unchanged price. The arrow reuses the paint
                            // colour already set for the close, so it matches the up or down
                            // colour.
                            if (!this.isZero(quoteData.close - quoteData.previousClose)) {
                                if (quoteData.close > quoteData.previousClose) {
                                    canvas.drawPath(this.arrowPath(false, labelRect.width() * 0.8F, labelRect), this.paint);
                                } else if (quoteData.close < quoteData.previousClose) {
                                    canvas.drawPath(this.arrowPath(true, labelRect.width() * 0.8F, labelRect), this.paint);
                                }
                            }

                            // This restores the box width saved before the arrow was drawn.
                            labelRect.right = labelRect.left + boxWidth;
                        }
                    }

                    buffer.delete(0, buffer.length());
                    buffer.append(this.getLabelText(TitleText.kSTCTitleHigh));
                    PointF highLabelSize = this.measureText(labelStyle.size, buffer.toString());
                    // High and low share the top row, split at middleDivider. Each starts one
                    // pixel right of its divider.
                    labelRect.set(1.0F + leftDividerX, drawState.titleRect.top + 1.0F, 1.0F + leftDividerX + highLabelSize.x, drawState.titleRect.top + 1.0F + highLabelSize.y);
                    this.paint.setStyle(Paint.Style.FILL);
                    this.paint.setColor(this.colors.labelColor);
                    this.paint.setTextSize(labelStyle.size);
                    this.paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(buffer.toString(), labelRect.left, this.textBaseline(this.paint, labelRect), this.paint);
                    // The high value is drawn only when positive. It is right-aligned to
                    // middleDivider.
                    if (quoteData.high > 0.0) {
                        labelRect.offset(highLabelSize.x + 2.0F, 0.0F);
                        buffer.delete(0, buffer.length());
                        buffer.append(this.formatDouble(6, decimals, quoteData.high));
                        labelRect.right = middleDividerX;
                        int highColor = !this.isZero(quoteData.high - quoteData.previousClose) && quoteData.high > quoteData.previousClose ? this.colors.upColor
                                : !this.isZero(quoteData.high - quoteData.previousClose) && quoteData.high < quoteData.previousClose ? this.colors.downColor
                                : this.colors.flatColor;
                        this.paint.setStyle(Paint.Style.FILL);
                        this.paint.setColor(highColor);
                        this.paint.setTextSize(labelStyle.size);
                        this.paint.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText(buffer.toString(), labelRect.right, this.textBaseline(this.paint, labelRect), this.paint);
                    }

                    buffer.delete(0, buffer.length());
                    buffer.append(this.getLabelText(TitleText.kSTCTitleLow));
                    PointF lowLabelSize = this.measureText(labelStyle.size, buffer.toString());
                    labelRect.set(1.0F + middleDividerX, drawState.titleRect.top + 1.0F, 1.0F + middleDividerX + lowLabelSize.x, drawState.titleRect.top + 1.0F + lowLabelSize.y);
                    this.paint.setStyle(Paint.Style.FILL);
                    this.paint.setColor(this.colors.labelColor);
                    this.paint.setTextSize(labelStyle.size);
                    this.paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(buffer.toString(), labelRect.left, this.textBaseline(this.paint, labelRect), this.paint);
                    // The low value is drawn only when positive. It is right-aligned to
                    // rightDivider.
                    if (quoteData.low > 0.0) {
                        labelRect.offset(lowLabelSize.x + 2.0F, 0.0F);
                        buffer.delete(0, buffer.length());
                        buffer.append(this.formatDouble(6, decimals, quoteData.low));
                        labelRect.right = rightDividerX;
                        int lowColor = !this.isZero(quoteData.low - quoteData.previousClose) && quoteData.low > quoteData.previousClose ? this.colors.upColor
                                : !this.isZero(quoteData.low - quoteData.previousClose) && quoteData.low < quoteData.previousClose ? this.colors.downColor
                                : this.colors.flatColor;
                        this.paint.setStyle(Paint.Style.FILL);
                        this.paint.setColor(lowColor);
                        this.paint.setTextSize(labelStyle.size);
                        this.paint.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText(buffer.toString(), labelRect.right, this.textBaseline(this.paint, labelRect), this.paint);
                    }

                    buffer.delete(0, buffer.length());
                    // The label depends on stock type. Futures show contracts; otherwise
                    // constituent or share is chosen by isConstituent.
                    buffer.append(this.getLabelText(this.stockType.equals(StockType.kSTCStockFutures) ? TitleText.kSTCTitleContracts
                            : this.isConstituent ? TitleText.kSTCTitleConstit : TitleText.kSTCTitleShare));
                    PointF sharesLabelSize = this.measureText(labelStyle.size, buffer.toString());
                    labelRect.set(1.0F + leftDividerX, drawState.titleRect.top + rowHeight + 1.0F,
                            1.0F + leftDividerX + sharesLabelSize.x, sharesLabelSize.y + (drawState.titleRect.top + rowHeight + 1.0F));
                    this.paint.setStyle(Paint.Style.FILL);
                    this.paint.setColor(this.colors.labelColor);
                    this.paint.setTextSize(labelStyle.size);
                    this.paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(buffer.toString(), labelRect.left, this.textBaseline(this.paint, labelRect), this.paint);
                    this.measureText(labelStyle.size, buffer.toString());
                    // Volumes at or below 5 (within tolerance) leave the value blank.
                    if (!this.isZero(quoteData.shares - 5.0) && quoteData.shares > 5.0) {
                        buffer.delete(0, buffer.length());
                        // Large values are shown with a unit suffix
                        if (!this.isZero(quoteData.shares - 99999.0) && quoteData.shares > 99999.0) {
                            int groupDigits;
                            short unitIndex;
                            if (chineseUnits != 0) {
                                groupDigits = 4;
                                // The unit index is capped at the length of the unit table. Values
                                // above 99999 give an index of at least 1, which
                                // substring(unitIndex - 1, unitIndex) needs.
                                unitIndex = (short) Math.min((short) (this.getScaleExponent(quoteData.shares, 0.0, (short) 4) / 4), scaleWords.length());
                            } else {
                                groupDigits = 3;
                                unitIndex = (short) Math.min((short) (this.getScaleExponent(quoteData.shares, 0.0, (short) 3) / 3), scaleUnits.length);
                            }

                            // Worked example, Western units: with shares of 2,500,000 and
                            // unitIndex 2, the scaled value is 2,500,000 / 10^6 = 2.5.
                            double scaled = quoteData.shares / Math.pow(10.0, groupDigits * unitIndex);
                            double rounded;
                            short fractionDigits;
                            // One decimal is kept only below 1000 and only for non-constituents.
                            // Constituents and values of 1000 or more are rounded to whole units.
                            if (!(scaled >= 1000.0) && !this.isConstituent) {
                                rounded = Math.round(scaled * 10.0) / 10.0;
                                fractionDigits = (short) Math.min((short) this.countDecimals(rounded), 1);
                            } else {
                                rounded = Math.round(scaled);
                                fractionDigits = 0;
                            }

                            if (chineseUnits != 0) {
                                buffer.append(this.formatDouble(6, fractionDigits, rounded));
                                buffer.append(scaleWords.substring(unitIndex - 1, unitIndex));
                            } else {
                                buffer.append(this.formatDouble(6, fractionDigits, rounded));
                                // The letter table is zero-based while unitIndex counts groups
                                // from 1. An index of 2 gives 'M', so the example above prints
                                // "2.5M".
                                unitIndex--;
                                buffer.append(scaleUnits[unitIndex]);
                            }
                        } else {
                            buffer.append(this.formatDouble(8, 0, quoteData.shares));
                        }

                        labelRect.right = middleDividerX;
                        this.paint.setStyle(Paint.Style.FILL);
                        this.paint.setColor(this.colors.volumeColor);
                        this.paint.setTextSize(labelStyle.size);
                        this.paint.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText(buffer.toString(), labelRect.right, this.textBaseline(this.paint, labelRect), this.paint);
                    }

                    buffer.delete(0, buffer.length());
                    // Futures show open interest here; all other stock types show amount.
                    buffer.append(this.getLabelText(this.stockType.equals(StockType.kSTCStockFutures) ? TitleText.kSTCTitleOI : TitleText.kSTCTitleAmt));
                    PointF amountLabelSize = this.measureText(labelStyle.size, buffer.toString());
                    labelRect.set(1.0F + middleDividerX, drawState.titleRect.top + rowHeight + 1.0F,
                            1.0F + middleDividerX + amountLabelSize.x, amountLabelSize.y + (drawState.titleRect.top + rowHeight + 1.0F));
                    this.paint.setStyle(Paint.Style.FILL);
                    this.paint.setColor(this.colors.labelColor);
                    this.paint.setTextSize(labelStyle.size);
                    this.paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(buffer.toString(), labelRect.left, this.textBaseline(this.paint, labelRect), this.paint);
                    this.measureText(labelStyle.size, buffer.toString());
                    // Turnover follows the same 5 and 99999 thresholds and the same scaling as
                    // volume.
                    if (!this.isZero(quoteData.turnover - 5.0) && quoteData.turnover > 5.0) {
                        buffer.delete(0, buffer.length());
                        if (!this.isZero(quoteData.turnover - 99999.0) && quoteData.turnover > 99999.0) {
                            int groupDigits;
                            short unitIndex;
                            if (chineseUnits != 0) {
                                groupDigits = 4;
                                unitIndex = (short) Math.min((short) (this.getScaleExponent(quoteData.turnover, 0.0, (short) 4) / 4), scaleWords.length());
                            } else {
                                groupDigits = 3;
                                unitIndex = (short) Math.min((short) (this.getScaleExponent(quoteData.turnover, 0.0, (short) 3) / 3), scaleUnits.length);
                            }

                            double scaled = quoteData.turnover / Math.pow(10.0, groupDigits * unitIndex);
                            double rounded;
                            short fractionDigits;
                            // Turnover keeps one decimal unless the scaled value equals 1000
                            // within tolerance. So, unlike volume, a scaled value above 1000 can
                            // still show a decimal.
                            if (!this.isZero(scaled - 1000.0) && (!this.isZero(scaled - 1000.0) || !(scaled > 1000.0))) {
                                rounded = Math.round(scaled * 10.0) / 10.0;
                                fractionDigits = (short) Math.min((short) this.countDecimals(rounded), 1);
                            } else {
                                rounded = Math.round(scaled);
                                fractionDigits = 0;
                            }

                            if (chineseUnits != 0) {
                                buffer.append(this.formatDouble(6, fractionDigits, rounded));
                                buffer.append(scaleWords.substring(unitIndex - 1, unitIndex));
                            } else {
                                buffer.append(this.formatDouble(6, fractionDigits, rounded));
                                unitIndex--;
                                buffer.append(scaleUnits[unitIndex]);
                            }
                        } else {
                            buffer.append(this.formatDouble(8, 0, quoteData.turnover));
                        }

                        labelRect.right = rightDividerX;
                        this.paint.setStyle(Paint.Style.FILL);
                        this.paint.setColor(this.colors.volumeColor);
                        this.paint.setTextSize(labelStyle.size);
                        this.paint.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText(buffer.toString(), labelRect.right, this.textBaseline(this.paint, labelRect), this.paint);
                    }

                    buffer.delete(0, buffer.length());
                    buffer.append(this.getLabelText(TitleText.kSTCTitleTimeAbbr));
                    PointF timeLabelSize = this.measureText(labelStyle.size, buffer.toString());
                    labelRect.set(1.0F + leftDividerX, drawState.titleRect.top + 2.0F * rowHeight + 1.0F,
                            leftDividerX + 1.0F + timeLabelSize.x, timeLabelSize.y + (drawState.titleRect.top + 2.0F * rowHeight + 1.0F));
                    this.paint.setStyle(Paint.Style.FILL);
                    this.paint.setColor(this.colors.labelColor);
                    // Without extended precision, the row shows a time label followed by a
                    // right-aligned date and time in a font 0.9 times the label size. With
                    // extended precision there is no label, and the date and time start at the
                    // left with an " EST" suffix.
                    if (!this.extendedPrecision) {
                        this.paint.setTextSize(labelStyle.size);
                        this.paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(buffer.toString(), labelRect.left, this.textBaseline(this.paint, labelRect), this.paint);
                        // A date of 0 leaves the value empty. Only the label is shown.
                        if (quoteData.date > 0) {
                            buffer.delete(0, buffer.length());
                            CalendarDate date = this.splitDate(quoteData.date);
                            short year = (short) date.year();
                            short month = (short) date.month();
                            short day = (short) date.day();
                            buffer.append(String.format("%04d-%02d-%02d ", year, month, day));
                            TimeValue time = this.parseDate(quoteData.time);
                            short hour = (short) time.hour();
                            short minute = (short) time.minute();
                            // Seconds are read but never printed; the time is shown to the minute
                            // only.
                            time.second();
                            buffer.append(String.format("%02d:%02d", hour, minute));
                            labelRect.right = rightDividerX;
                            this.paint.setTextSize(labelStyle.size * 0.9F);
                            this.paint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(buffer.toString(), labelRect.right, this.textBaseline(this.paint, labelRect), this.paint);
                        }
                    } else {
                        buffer.delete(0, buffer.length());
                        if (quoteData.date > 0) {
                            CalendarDate date = this.splitDate(quoteData.date);
                            short year = (short) date.year();
                            short month = (short) date.month();
                            short day = (short) date.day();
                            buffer.append(String.format("%04d-%02d-%02d ", year, month, day));
                            TimeValue time = this.parseDate(quoteData.time);
                            short hour = (short) time.hour();
                            short minute = (short) time.minute();
                            time.second();
                            buffer.append(String.format("%02d:%02d EST", hour, minute));
                        }

                        labelRect.right = rightDividerX;
                        // This row uses the unscaled base text size, unlike every other value in
                        // the panel.
                        this.paint.setTextSize(this.textStyle.size);
                        this.paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(buffer.toString(), labelRect.left, this.textBaseline(this.paint, labelRect), this.paint);
                    }

                } else {
                    // Chart modes other than 0 draw their bottom panel through drawBarInfo with
                    // the same quote data.
                    this.drawBarInfo(canvas, startIndexValue, quoteData);
                }
            } else if (this.quotePosition.equals(QuotePosition.kSTCQuotePosRight)) {
                this.drawSideQuote(canvas, startIndexValue, quoteData);
            }
        }
    }
}
