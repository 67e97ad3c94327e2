package com.fennoto.smxtradechartview.view;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import com.fennoto.smxtradechartview.series.BarData;
import com.fennoto.smxtradechartview.series.BarList;
import com.fennoto.smxtradechartview.series.PlotData;
import com.fennoto.smxtradechartview.series.QuoteEntry;
import com.fennoto.smxtradechartview.model.Language;
import com.fennoto.smxtradechartview.model.MarketDepthMode;
import com.fennoto.smxtradechartview.model.PriceField;
import com.fennoto.smxtradechartview.model.QuotePosition;
import com.fennoto.smxtradechartview.model.StockType;
import com.fennoto.smxtradechartview.model.TitleText;
import com.fennoto.smxtradechartview.model.TtbNumbering;
import com.fennoto.smxtradechartview.data.ChartState;
import com.fennoto.smxtradechartview.style.ChartLayout;
import com.fennoto.smxtradechartview.style.ChartTouch;
import com.fennoto.smxtradechartview.style.ColorScheme;
import com.fennoto.smxtradechartview.style.TextStyle;
import com.fennoto.smxtradechartview.util.CalendarDate;
import java.util.ArrayList;

public class SMXTradeChartView extends View {
    private final Paint paint;
    private String symbol;
    public volatile boolean crosshairEnabled;
    public volatile short selectedIndex;

    public final int chartId;
    public StockType stockType;
    public Language language;
    public QuotePosition quotePosition;
    public int chartMode;
    public short dataCount;
    public String legendText;

    public final RectF chartBounds;
    public final RectF contentBounds;
    public final PointF touchPoint;
    public final ChartLayout chartLayout;
    public final ColorScheme colors;
    public final TextStyle textStyle;
    public final ChartTouch chartColorConfig;

    private final PlotData priceData;
    private final BarList barDataSource;
    public final ArrayList<ChartState> bars;

    public static int defaultBarCount2 = 30;
    public static TtbNumbering defaultLabelStyle = TtbNumbering.kSTCTTBnoNumbersNames;
    public static MarketDepthMode marketDepthMode = MarketDepthMode.kSTCTTMktDepthNormal;
    private static int backgroundColor = Color.WHITE;
    public final int axisWidth2;
    public boolean dataChanged, layoutChanged, needsRedraw, previewMode;
    public boolean showCrosshairLabel, quoteHidden, volumeShown, amountShown;
    public boolean extendedPrecision;
    public boolean isConstituent;

    // Lock object for drawing
    byte[] dataBuffer;

    @Override
    protected void onDraw(Canvas canvas) {
        System.currentTimeMillis();
        super.onDraw(canvas);

        // dataBuffer is the lock object: the whole draw runs under it so data and flags cannot
        // change mid-frame. A null buffer here throws before anything is drawn.
        synchronized (dataBuffer) {
            // The canvas null check sits inside the lock, so the lock is taken even for a frame
            // that draws nothing.
            if (canvas == null) return;
            canvas.drawColor(backgroundColor);

            // contentBounds is refilled on every frame from the current view size, so a resize
            // needs no separate notification.
            contentBounds.set(0, 0, getWidth(), getHeight());
            RectF bounds = contentBounds;

            // With no symbol only the plain background is painted; flags such as needsRedraw stay
            // set until a frame with a symbol arrives.
            if (symbol == null) return;

            // Shares pricing is used for futures in mode 0, or whenever extendedPrecision is on;
            // everything else uses turnover. This must run before any series drawing reads
            // chartLayout.priceField.
            if ((chartMode == 0 && stockType.equals(StockType.kSTCStockFutures)) || extendedPrecision) {
                chartLayout.priceField = PriceField.kSTCPriceShares;
            } else {
                chartLayout.priceField = PriceField.kSTCPriceTurnover;
            }

            // dataChanged and layoutChanged are never cleared here; they only force needsRedraw,
            // which is reset further down after the rebuild.
            if (dataChanged || layoutChanged) {
                needsRedraw = true;
            }

            chartBounds.set(0, 0, bounds.width(), bounds.height());

            // Frames smaller than 50 by 50 pixels are skipped entirely, which also stops the label
            // box and legend from being laid out in a space too small for them.
            if (chartBounds.left < 0 || chartBounds.top < 0) return;
            if (chartBounds.width() < 50 || chartBounds.height() < 50) return;

            // clipRect starts empty and is only filled when the legend text is drawn.
            RectF clipRect = new RectF(0, 0, 0, 0);

            if (needsRedraw) {
                // dataCount is reset before the rebuild. In preview mode, or for an unrecognised
                // chartMode, it stays 0.
                dataCount = 0;
                if (!previewMode) {
                    if (chartMode == 0) {
                        // fillTimeline must run before dataCount is read, since the count is taken
                        // from priceData.entries afterwards.
                        fillTimeline();
                        applyProductFlags();

                        // The count is narrowed to short; more than 32767 entries would wrap
                        // around to a negative value and the loops below would not run.
                        dataCount = (short) priceData.entries.size();
                        boolean allPositiveOpen = true;
                        boolean allPositiveClose = true;
                        for (short i = 0; i < dataCount; i++) {
                            QuoteEntry bar = (QuoteEntry) priceData.getEntries().get(i);
                            // The first pass checks whether every entry has open near 1 and close
                            // near 0. One entry that differs ends the pass early. An empty list
                            // passes, so with no data volume and amount are hidden.
                            if (!isNearZero(bar.open - 1) || !isNearZero(bar.close)) {
                                allPositiveOpen = false;
                                break;
                            }
                        }
                        if (allPositiveOpen) {
                            volumeShown = false;
                            amountShown = false;
                        } else {
                            // The second pass is the mirror case: every entry has open near 0 and
                            // close near 1. If either pattern holds for the whole series, volume
                            // and amount are hidden.
                            allPositiveClose = true;
                            for (short i = 0; i < dataCount; i++) {
                                QuoteEntry bar = (QuoteEntry) priceData.getEntries().get(i);
                                if (!isNearZero(bar.open) || !isNearZero(bar.close - 1)) {
                                    allPositiveClose = false;
                                    break;
                                }
                            }
                            if (allPositiveClose) {
                                volumeShown = false;
                                amountShown = false;
                            }
                        }
                    } else if (chartMode == 66 || chartMode == 77 || chartMode == 88) {
                        // Modes 66, 77 and 88 take their data from barDataSource instead of
                        // priceData. Flags are applied after the count is taken here, which is the
                        // reverse of the order in mode 0.
                        dataCount = (short) barDataSource.getBars().size();
                        applyProductFlags();

                        boolean allPositiveOpen = true;
                        for (short i = 0; i < dataCount; i++) {
                            BarData bar = (BarData) barDataSource.getBars().get(i);
                            // Each bar is normalised in place so that high and low always enclose
                            // open and close. This changes the shared bar objects, and the
                            // crosshair label further down reads these adjusted values.
                            if (bar.close > bar.high) bar.high = bar.close;
                            if (bar.close < bar.low) bar.low = bar.close;
                            if (bar.open > bar.high) bar.high = bar.open;
                            if (bar.open < bar.low) bar.low = bar.open;

                            // The pass stays true only while every bar has shares at or below 5
                            // and turnover near 0. It does not break early, because the high/low
                            // normalisation must reach every bar. Example: shares 4.9 and turnover
                            // 0 keep it true; shares 6 makes it false.
                            if (!allPositiveOpen || (!isNearZero(bar.shares - 5) &&
                                    (isNearZero(bar.shares - 5) || !(bar.shares - 5 < 0)) ||
                                    !isNearZero(bar.turnover))) {
                                allPositiveOpen = false;
                            }
                        }
                        if (allPositiveOpen) {
                            volumeShown = false;
                            amountShown = false;
                        } else {
                            // The mirror pass: every bar must have shares near 0 and turnover at
                            // or below 5. Here it does break early, because normalisation has
                            // already been done.
                            allPositiveOpen = true;
                            for (short i = 0; i < dataCount; i++) {
                                BarData bar = (BarData) barDataSource.getBars().get(i);
                                if (!isNearZero(bar.shares) || !isNearZero(bar.turnover - 5) &&
                                        (isNearZero(bar.turnover - 5) || !(bar.turnover - 5 < 0))) {
                                    allPositiveOpen = false;
                                    break;
                                }
                            }
                            if (allPositiveOpen) {
                                volumeShown = false;
                                amountShown = false;
                            }
                        }
                    }
                }

                // The chart background is painted and the clip is set only when a rebuild
                // happened. A frame without a rebuild draws over the drawColor background without
                // this clip.
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(1);
                paint.setColor(colors.background);
                canvas.drawRect(chartBounds, paint);
                canvas.clipRect(chartBounds);
                needsRedraw = false;
            }

            // Preview mode always hides the quote. Otherwise a hidden quote is shown again only
            // with the crosshair on, outside mode 0, with unchanged data, and only when the
            // position is not None.
            if (previewMode) {
                if (!quoteHidden) {
                    quoteHidden = true;
                }
            } else if (crosshairEnabled && chartMode != 0 && quoteHidden && !dataChanged) {
                quoteHidden = quotePosition.equals(QuotePosition.kSTCQuotePosNone);
            }

            // The overlay is drawn before the panels, so the panel content paints on top of it.
            drawOverlay(canvas);
            boolean hasRealData = false;

            // The panel count is narrowed to short, in the same way as dataCount.
            short barCount = (short) bars.size();
            if (barCount > 0) {
                for (short i = 0; i < barCount; i++) {
                    ChartState barState = bars.get(i);

                    if (barState.showGrid) {
                        drawSeries(canvas, i);
                    }

                    if (barState.showCrosshair) {
                        drawSeries2(canvas, i);
                    }

                    // Draw OHLC labels for crosshair bar
                    if (barState.showGrid && chartMode != 0 && showCrosshairLabel) {
                        ChartState chartState = bars.get(i);
                        StringBuffer labelText = new StringBuffer(50);
                        String scaleWord = getLabelText(TitleText.kSTCTitleScaleWord);

                        char[] legendText2 = new char[]{'K', 'M', 'B', 'T', 'Q'};
                        boolean isChinese = language.equals(Language.kSTCLangChs) ||
                                language.equals(Language.kSTCLangCht);
                        PointF textSize = new PointF(0, 0);
                        // A single wide CJK glyph is measured as the character cell. The box is 7
                        // cells wide plus 2 pixels, and up to 7 rows tall, one row each for date,
                        // close, open, high, low, volume and amount.
                        PointF textOffset = measureText(textStyle.textSize, "恆");
                        RectF labelRect = new RectF(0, 0, 0, 0);
                        short barDataCount = (short) barDataSource.getBars().size();

                        // selectedIndex is checked against the current bar list before any bar is
                        // read, so a stale crosshair index cannot index past the end.
                        if (barDataCount != 0 && crosshairEnabled && selectedIndex >= 0 && selectedIndex < barDataCount) {
                            float labelWidth = textOffset.x * 7.0f + 2.0f;
                            // The box is skipped when the main and volume areas together are
                            // narrower than 1.5 box widths. Example: a cell 10 pixels wide gives a
                            // 72-pixel box, so at least 108 pixels are needed.
                            if (!(chartState.volumeRect.width() + chartState.mainRect.width() < labelWidth * 1.5f)) {
                                short labelY = (short) (chartState.volumeRect.top + 1.0f);
                                // The height is capped at the volume area height; rows that do not
                                // fit are cut off by the clip below.
                                float labelHeight = Math.min(textOffset.y * 7.0f + 1.0f, chartState.volumeRect.height());
                                float labelX = chartState.mainRect.right - labelWidth;
                                // By default the box sits at the right edge of the main area. It
                                // moves to the left edge when the touch point falls under it, so
                                // it does not cover the crosshair.
                                if (touchPoint.x >= labelX) {
                                    labelX = chartState.volumeRect.left;
                                }
                                labelRect.set(labelX, labelY, labelX + labelWidth, labelY + labelHeight);

                                // Draw label background
                                paint.setStyle(Paint.Style.FILL);
                                paint.setColor(colors.background);
                                canvas.drawRect(labelRect, paint);
                                paint.setStyle(Paint.Style.STROKE);
                                paint.setStrokeWidth(1.0f);
                                paint.setColor(colors.border);
                                canvas.drawRect(labelRect, paint);

                                // Get previous close for color comparison
                                double lastClose = 0;
                                // For the first bar lastClose stays 0, so any positive price there
                                // is coloured as up.
                                if (selectedIndex > 0) {
                                    lastClose = ((BarData) barDataSource.getBars().get(selectedIndex - 1)).close;
                                }

                                BarData currentBar = (BarData) barDataSource.getBars().get(selectedIndex);
                                short priceDecimals = getPriceDecimals(currentBar.close, false, 0);

                                // Set clipping region
                                float innerHeight = labelRect.height() - 2.0f;
                                float innerWidth = labelWidth - 2.0f;
                                float innerX = labelX + 1.0f;
                                float innerY = labelY + 1.0f;
                                labelRect.set(innerX, innerY, innerX + innerWidth, innerY + innerHeight);

                                // Every row below draws inside this save; the matching restore at
                                // the end drops the clip again.
                                canvas.save();
                                canvas.clipRect(labelRect);
                                textSize.set(textOffset);

                                // Draw date
                                labelRect.set(innerX, innerY, innerX + innerWidth, innerY + textSize.y);
                                // If the bar has no time, the date row is blank. It still takes up
                                // space, because textSize keeps the measured cell height.
                                if (currentBar.time > 0) {
                                    labelText.delete(0, labelText.length());
                                    CalendarDate formattedDate = splitDate(currentBar.time);
                                    labelText.append(String.format("%04d-%02d-%02d",
                                            formattedDate.getYear(), formattedDate.getMonth(), formattedDate.getDay()));
                                    textSize = measureText(textStyle.textSize, labelText.toString());
                                    paint.setStyle(Paint.Style.FILL);
                                    paint.setColor(colors.text);
                                    paint.setTextSize(textStyle.textSize);
                                    paint.setTextAlign(Paint.Align.RIGHT);
                                    canvas.drawText(labelText.toString(), labelRect.right, textBaseline(paint, labelRect), paint);
                                }

                                // Each row moves down by the height of the last measured text,
                                // either the label or the value, so the rows follow the measured
                                // height rather than a fixed one.
                                innerY += textSize.y;

                                // Draw Close label
                                labelText.delete(0, labelText.length());
                                labelText.append(getLabelText(TitleText.kSTCTitleClose));
                                textSize = measureText(textStyle.textSize, labelText.toString());
                                labelRect.set(innerX, innerY, innerX + innerWidth, innerY + textSize.y);
                                paint.setStyle(Paint.Style.FILL);
                                paint.setColor(colors.text);
                                paint.setTextSize(textStyle.textSize);
                                paint.setTextAlign(Paint.Align.LEFT);
                                canvas.drawText(labelText.toString(), labelRect.left, textBaseline(paint, labelRect), paint);

                                // Only close is checked for an invalid number; every price value
                                // must also be positive to be drawn. Each price is coloured
                                // against the previous bar's close.
                                if (!isInvalidNumber(currentBar.close) && currentBar.close > 0.0f) {
                                    labelText.delete(0, labelText.length());
                                    labelText.append(formatDouble(7, priceDecimals, currentBar.close));
                                    textSize = measureText(textStyle.textSize, labelText.toString());
                                    int priceColor = currentBar.close > lastClose ? colors.up :
                                            (currentBar.close < lastClose ? colors.down : colors.flat);
                                    paint.setStyle(Paint.Style.FILL);
                                    paint.setColor(priceColor);
                                    paint.setTextSize(textStyle.textSize);
                                    paint.setTextAlign(Paint.Align.RIGHT);
                                    canvas.drawText(labelText.toString(), labelRect.right, textBaseline(paint, labelRect), paint);
                                }

                                innerY += textSize.y;

                                // Draw Open label
                                labelText.delete(0, labelText.length());
                                labelText.append(getLabelText(TitleText.kSTCTitleOpen));
                                textSize = measureText(textStyle.textSize, labelText.toString());
                                labelRect.set(innerX, innerY, innerX + innerWidth, innerY + textSize.y);
                                paint.setStyle(Paint.Style.FILL);
                                paint.setColor(colors.text);
                                paint.setTextSize(textStyle.textSize);
                                paint.setTextAlign(Paint.Align.LEFT);
                                canvas.drawText(labelText.toString(), labelRect.left, textBaseline(paint, labelRect), paint);

                                if (currentBar.open > 0.0f) {
                                    labelText.delete(0, labelText.length());
                                    labelText.append(formatDouble(7, priceDecimals, currentBar.open));
                                    textSize = measureText(textStyle.textSize, labelText.toString());
                                    int openColor = currentBar.open > lastClose ? colors.up :
                                            (currentBar.open < lastClose ? colors.down : colors.flat);
                                    paint.setStyle(Paint.Style.FILL);
                                    paint.setColor(openColor);
                                    paint.setTextSize(textStyle.textSize);
                                    paint.setTextAlign(Paint.Align.RIGHT);
                                    canvas.drawText(labelText.toString(), labelRect.right, textBaseline(paint, labelRect), paint);
                                }

                                innerY += textSize.y;

                                // Draw High label
                                labelText.delete(0, labelText.length());
                                labelText.append(getLabelText(TitleText.kSTCTitleHigh));
                                textSize = measureText(textStyle.textSize, labelText.toString());
                                labelRect.set(innerX, innerY, innerX + innerWidth, innerY + textSize.y);
                                paint.setStyle(Paint.Style.FILL);
                                paint.setColor(colors.text);
                                paint.setTextSize(textStyle.textSize);
                                paint.setTextAlign(Paint.Align.LEFT);
                                canvas.drawText(labelText.toString(), labelRect.left, textBaseline(paint, labelRect), paint);

                                if (currentBar.high > 0.0f) {
                                    labelText.delete(0, labelText.length());
                                    labelText.append(formatDouble(7, priceDecimals, currentBar.high));
                                    textSize = measureText(textStyle.textSize, labelText.toString());
                                    int highColor = currentBar.high > lastClose ? colors.up :
                                            (currentBar.high < lastClose ? colors.down : colors.flat);
                                    paint.setStyle(Paint.Style.FILL);
                                    paint.setColor(highColor);
                                    paint.setTextSize(textStyle.textSize);
                                    paint.setTextAlign(Paint.Align.RIGHT);
                                    canvas.drawText(labelText.toString(), labelRect.right, textBaseline(paint, labelRect), paint);
                                }

                                innerY += textSize.y;

                                // Draw Low label
                                labelText.delete(0, labelText.length());
                                labelText.append(getLabelText(TitleText.kSTCTitleLow));
                                textSize = measureText(textStyle.textSize, labelText.toString());
                                labelRect.set(innerX, innerY, innerX + innerWidth, innerY + textSize.y);
                                paint.setStyle(Paint.Style.FILL);
                                paint.setColor(colors.text);
                                paint.setTextSize(textStyle.textSize);
                                paint.setTextAlign(Paint.Align.LEFT);
                                canvas.drawText(labelText.toString(), labelRect.left, textBaseline(paint, labelRect), paint);

                                if (currentBar.low > 0.0f) {
                                    labelText.delete(0, labelText.length());
                                    labelText.append(formatDouble(7, priceDecimals, currentBar.low));
                                    textSize = measureText(textStyle.textSize, labelText.toString());
                                    int lowColor = currentBar.low > lastClose ? colors.up :
                                            (currentBar.low < lastClose ? colors.down : colors.flat);
                                    paint.setStyle(Paint.Style.FILL);
                                    paint.setColor(lowColor);
                                    paint.setTextSize(textStyle.textSize);
                                    paint.setTextAlign(Paint.Align.RIGHT);
                                    canvas.drawText(labelText.toString(), labelRect.right, textBaseline(paint, labelRect), paint);
                                }

                                innerY += textSize.y;

                                // Draw Share/Contracts label
                                labelText.delete(0, labelText.length());
                                // The row caption is Contracts for futures. For other stocks it is
                                // the constituent caption when isConstituent is set, otherwise
                                // Share.
                                TitleText shareLabel = stockType.equals(StockType.kSTCStockFutures) ?
                                        TitleText.kSTCTitleContracts : (isConstituent ?
                                        TitleText.kSTCTitleConstit : TitleText.kSTCTitleShare);
                                labelText.append(getLabelText(shareLabel));
                                textSize = measureText(textStyle.textSize, labelText.toString());
                                labelRect.set(innerX, innerY, innerX + innerWidth, innerY + textSize.y);
                                paint.setStyle(Paint.Style.FILL);
                                paint.setColor(colors.text);
                                paint.setTextSize(textStyle.textSize);
                                paint.setTextAlign(Paint.Align.LEFT);
                                canvas.drawText(labelText.toString(), labelRect.left, textBaseline(paint, labelRect), paint);

                                // Values of 5 or less are left blank, matching the threshold used
                                // when deciding whether to hide volume.
                                if (currentBar.shares > 5.0) {
                                    labelText.delete(0, labelText.length());
                                    // Above 99999 the value is scaled. Chinese languages group by
                                    // 4 digits and take suffixes from scaleWord; other languages
                                    // group by 3 and use K, M, B, T, Q. The group index is capped
                                    // at the number of suffixes available.
                                    if (currentBar.shares > 99999.0) {
                                        short scaleGroup;
                                        short groupSize;
                                        if (isChinese) {
                                            groupSize = 4;
                                            scaleGroup = (short) Math.min((short) (getScaleExponent(currentBar.shares, 0.0, (short) 4) / 4),
                                                    scaleWord.length());
                                        } else {
                                            groupSize = 3;
                                            scaleGroup = (short) Math.min((short) (getScaleExponent(currentBar.shares, 0.0, (short) 3) / 3),
                                                    legendText2.length);
                                        }

                                        // Round to two decimals
                                        double scaledValue = Math.round(currentBar.shares /
                                                Math.pow(10.0, groupSize * scaleGroup) * 100.0) / 100.0;
                                        // At most 2 decimals are shown, and fewer when the rounded
                                        // value has trailing zeros.
                                        short decimals = (short) Math.min((short) countDecimals(scaledValue), 2);

                                        if (isChinese) {
                                            labelText.append(formatDouble(7, decimals, scaledValue));
                                            // The suffix index is scaleGroup - 1, so scaleGroup
                                            // must be at least 1. An empty scaleWord caps it at 0,
                                            // and substring then throws.
                                            labelText.append(scaleWord.substring(scaleGroup - 1, scaleGroup));
                                        } else {
                                            labelText.append(formatDouble(7, decimals, scaledValue));
                                            labelText.append(legendText2[scaleGroup - 1]);
                                        }
                                    } else {
                                        // At or below 99999 the raw value is shown as a whole
                                        // number in a width of 8.
                                        labelText.append(formatDouble(8, 0, currentBar.shares));
                                    }
                                    textSize = measureText(textStyle.textSize, labelText.toString());
                                    paint.setStyle(Paint.Style.FILL);
                                    paint.setColor(colors.volume);
                                    paint.setTextSize(textStyle.textSize);
                                    paint.setTextAlign(Paint.Align.RIGHT);
                                    canvas.drawText(labelText.toString(), labelRect.right, textBaseline(paint, labelRect), paint);
                                }

                                innerY += textSize.y;

                                // Draw Amount/OI label
                                labelText.delete(0, labelText.length());
                                // The row caption is open interest for futures and amount for
                                // everything else. The scaling rules are the same as for the
                                // volume row.
                                TitleText oiLabel = stockType.equals(StockType.kSTCStockFutures) ?
                                        TitleText.kSTCTitleOI : TitleText.kSTCTitleAmt;
                                labelText.append(getLabelText(oiLabel));
                                textSize = measureText(textStyle.textSize, labelText.toString());
                                labelRect.set(innerX, innerY, innerX + innerWidth, innerY + textSize.y);
                                paint.setStyle(Paint.Style.FILL);
                                paint.setColor(colors.text);
                                paint.setTextSize(textStyle.textSize);
                                paint.setTextAlign(Paint.Align.LEFT);
                                canvas.drawText(labelText.toString(), labelRect.left, textBaseline(paint, labelRect), paint);

                                if (currentBar.turnover > 5.0) {
                                    labelText.delete(0, labelText.length());
                                    if (currentBar.turnover > 99999.0) {
                                        short scaleGroup;
                                        short groupSize;
                                        if (isChinese) {
                                            groupSize = 4;
                                            scaleGroup = (short) Math.min((short) (getScaleExponent(currentBar.turnover, 0.0, (short) 4) / 4),
                                                    scaleWord.length());
                                        } else {
                                            groupSize = 3;
                                            scaleGroup = (short) Math.min((short) (getScaleExponent(currentBar.turnover, 0.0, (short) 3) / 3),
                                                    legendText2.length);
                                        }

                                        // Round to two decimals
                                        double scaledValue = Math.round(currentBar.turnover /
                                                Math.pow(10.0, groupSize * scaleGroup) * 100.0) / 100.0;
                                        short decimals = (short) Math.min((short) countDecimals(scaledValue), 2);

                                        if (isChinese) {
                                            labelText.append(formatDouble(7, decimals, scaledValue));
                                            labelText.append(scaleWord.substring(scaleGroup - 1, scaleGroup));
                                        } else {
                                            labelText.append(formatDouble(7, decimals, scaledValue));
                                            labelText.append(legendText2[scaleGroup - 1]);
                                        }
                                    } else {
                                        labelText.append(formatDouble(8, 0, currentBar.turnover));
                                    }
                                    textSize = measureText(textStyle.textSize, labelText.toString());
                                    paint.setStyle(Paint.Style.FILL);
                                    paint.setColor(colors.volume);
                                    paint.setTextSize(textStyle.textSize);
                                    paint.setTextAlign(Paint.Align.RIGHT);
                                    canvas.drawText(labelText.toString(), labelRect.right, textBaseline(paint, labelRect), paint);
                                }

                                canvas.restore();
                            }
                        }
                    }

                    // Draw quote info
                    if (barState.showLegend && !quotePosition.equals(QuotePosition.kSTCQuotePosNone)) {
                        drawQuoteInfo(canvas, i);
                    }

                    // Draw legend text once, in the first panel that shows it
                    if (!hasRealData && legendText != null && legendText.length() != 0 &&
                            barState.showScale && barState.quoteRect.width() > 0 && barState.quoteRect.height() > 0) {
                        // barWidth is used as a running x cursor and zoomRatio as the y position
                        // of the legend. Both fields of the panel state change here, so the legend
                        // pushes the cursor along by 10 pixels plus the text width.
                        barState.barWidth += 10.0f;
                        clipRect.set(barState.barWidth, barState.zoomRatio,
                                barState.quoteRect.right, barState.zoomRatio + barState.quoteRect.height());

                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(withAlpha(colors.text, 0.5f));
                        paint.setTextAlign(Paint.Align.LEFT);
                        paint.setTextSize(textStyle.textSize);

                        PointF legendSize = measureText(textStyle.textSize, legendText);
                        // The legend is drawn at half opacity so it stays behind the data
                        // visually.
                        canvas.drawText(legendText, clipRect.left, textBaseline(paint, clipRect), paint);
                        barState.barWidth += legendSize.x;
                        // Once the legend is drawn, the remaining panels skip both the legend and
                        // the markers.
                        hasRealData = true;
                    }

                    if (barState.showMarkers && !hasRealData) {
                        drawMarkers(canvas, i);
                    }
                }
            }

            // In preview mode the chosen label style and depth mode are copied into static fields,
            // so the change reaches every chart view instance, not only this one.
            if (previewMode) {
                defaultLabelStyle = chartColorConfig.labelStyle;
                marketDepthMode = chartColorConfig.depthMode;
            }
        }

        System.currentTimeMillis();
    }
}
