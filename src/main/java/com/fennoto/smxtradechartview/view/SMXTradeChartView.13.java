package com.fennoto.smxtradechartview.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import com.fennoto.smxtradechartview.data.ChartState;
import com.fennoto.smxtradechartview.model.GridStyle;
import com.fennoto.smxtradechartview.pricing.TimeValue;
import com.fennoto.smxtradechartview.series.BarData;
import com.fennoto.smxtradechartview.series.BarList;
import com.fennoto.smxtradechartview.series.IndexRange;
import com.fennoto.smxtradechartview.series.PlotData;
import com.fennoto.smxtradechartview.style.ChartCursor;
import com.fennoto.smxtradechartview.style.ColorScheme;
import com.fennoto.smxtradechartview.style.TextStyle;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class SMXTradeChartView extends View {
    // ==================== Constants ====================
    public static int defaultBarWidth = 7;
    public static int labelSpacing = 3;

    // ==================== Views ====================
    public final ArrayList<ChartState> bars;

    // ==================== Style ====================
    public final ColorScheme colors;
    public GridStyle gridStyle;
    public TextStyle textStyle;
    public final ChartCursor chartCursor;

    // ==================== Data ====================
    private final PlotData priceData;
    private final BarList barDataSource;

    // ==================== Rendering ====================
    private final Paint paint;

    public final int chartId;
    public final int chartTop;
    public boolean alwaysDrawGrid;
    public int chartMode;
    public boolean axisVisible;
    public volatile boolean crosshairEnabled;
    public volatile boolean keepScrollPosition;
    public float barWidth;
    public volatile short firstVisibleIndex;
    public volatile short selectedIndex;
    public short visibleCount;
    volatile short longPressCounter;
    volatile long lastTime;

    private void drawTimeAxis(Canvas canvas, int chartIndex) {
        ChartState chart = bars.get(chartIndex);
        StringBuffer sb = new StringBuffer(20);
        int gridColor = withAlpha(colors.gridColor, colors.gridAlpha);
        int paintColor = withAlpha(colors.axisColor, colors.axisAlpha);
        short rangeCount = (short) priceData.getRanges().size();
        RectF rect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
        float left = chart.scaleRect.left;
        float right = chart.scaleRect.right - 1.0F;
        float top = chart.scaleRect.top;
        float bottom = chart.scaleRect.bottom - 1.0F;
        paint.setColor(paintColor);
        if (axisVisible) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.0F);
            canvas.drawLine(left - 1.0F, top, right, top, paint);
        }

        if (chartMode != 0) {
            short barCount = (short) barDataSource.getBars().size();
            float lineWidth;
            if (barCount > 0) {
                if (!isNearZero(barWidth)) {
                    chart.lineWidth = barWidth;
                } else {
                    chart.lineWidth = defaultBarWidth + 1;
                }
                lineWidth = chart.lineWidth;
                // Fit as many whole bars as the plot width allows; unless the scroll position is
                // kept, three bars of slack are held back, and at least 3 are counted. Example:
                // width 701, lineWidth 8 gives floor(700/8)=87, minus 3 = 84.
                visibleCount = (short) (int) Math.max(Math.floor((chart.mainRect.width() - 1.0F) / chart.lineWidth)
                        - (keepScrollPosition ? 0 : 1) * 3, 3.0);
            } else {
                chart.lineWidth = 1.0F;
                visibleCount = 0;
                lineWidth = 1.0F;
            }

            short firstIndex;
            if (keepScrollPosition) {
                firstIndex = this.firstVisibleIndex;
            } else {
                // Without a kept scroll position the window is pinned to the newest bars, e.g. 120
                // bars with 84 visible starts at index 36; never below 0.
                firstIndex = (short) Math.max(barCount - visibleCount, 0);
            }
            this.firstVisibleIndex = firstIndex;

            PointF cellSize = measureText(textStyle.textSize, "00/00");
            float cellWidth = cellSize.x + 1.0F;
            float cellHeight = cellSize.y;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors.labelColor);
            int lastPeriod = 0;
            short drawn = 0;
            short barIndex = firstIndex;
            short lastYear = 0;
            float nextLabelX = -99999.0F;

            while (barIndex < barCount && drawn < visibleCount) {
                float x = (barIndex - firstIndex) * lineWidth + left;
                // Bars past the right edge can never be drawn, so the whole axis stops here.
                if (x > right) {
                    return;
                }

                // Dropping the last two digits of the date gives the period used for labels, so a
                // label is only considered when it changes between bars, unless chartMode is 88 or
                // higher.
                int period = (int) Math.floor(((BarData) barDataSource.getBars().get(barIndex)).date / 100);
                if (chartMode >= 88 || period != lastPeriod) {
                    // labels closer than one cell to the previous one are skipped
                    if (x > nextLabelX) {
                        if (axisVisible) {
                            paint.setStyle(Paint.Style.STROKE);
                            paint.setColor(colors.labelColor);
                            paint.setStrokeWidth(1.0F);
                            canvas.drawLine(x, top, x, bottom, paint);
                            sb.delete(0, sb.length());
                            // The period splits into year and month, e.g. 202403 gives year 2024,
                            // month 3 and two-digit year 24.
                            short year = (short) (int) Math.floor(period / 100);
                            short month = (short) (period - year * 100);
                            short shortYear = (short) (int) (year - Math.floor(year / 100) * 100.0);
                            // The year is printed only when it differs from the last labelled
                            // year, so "3/24" is followed by " 4" within the same year.
                            if (shortYear == lastYear) {
                                sb.append(String.format("%2d", Short.valueOf(month)));
                            } else {
                                sb.append(String.format("%2d/%02d", Short.valueOf(month), Short.valueOf(shortYear)));
                            }

                            // The label box starts one pixel right of the tick and is clamped to
                            // zero width when the tick sits at the right edge.
                            rect.set(1.0F + x, 1.0F + top, 1.0F + x + Math.max(right - x - 1.0F, 0.0F), 1.0F + top + cellHeight);
                            paint.setStyle(Paint.Style.FILL);
                            paint.setTextSize(textStyle.textSize);
                            paint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText(sb.toString(), rect.left, textBaseline(paint, rect), paint);
                            lastYear = shortYear;
                        }

                        // The grid line at the first visible bar is skipped unless alwaysDrawGrid
                        // is set, so it does not double the left border.
                        if (!gridStyle.equals(GridStyle.kSTCGridNone) && (barIndex > firstIndex || alwaysDrawGrid)) {
                            paint.setStyle(Paint.Style.STROKE);
                            paint.setColor(gridColor);
                            paint.setStrokeWidth(1.0F);
                            short chartCount = (short) bars.size();
                            for (short chartNo = 0; chartNo < chartCount; chartNo++) {
                                ChartState other = bars.get(chartNo);
                                canvas.drawLine(x, other.mainRect.top, x, other.mainRect.bottom - 1.0F, paint);
                            }
                        }

                        // The next label must start past this one plus one cell, which keeps
                        // labels from overlapping.
                        nextLabelX = 1.0F + x + cellWidth;
                    }
                }

                drawn++;
                barIndex++;
                lastPeriod = period;
            }
            return;
        }

        if (rangeCount != 0) {
            int totalMinutes = 0;
            for (short rangeIndex = 0; rangeIndex < rangeCount; rangeIndex++) {
                IndexRange range = (IndexRange) priceData.getRanges().get(rangeIndex);
                // Range bounds are packed as HHMMSS; hours and minutes are converted to minutes
                // since midnight, e.g. 093000 to 113000 adds 690-570 = 120 minutes.
                int startHour = (int) Math.floor(range.start / 10000);
                int endHour = (int) Math.floor(range.end / 10000);
                totalMinutes = (int) Math.floor((range.end - endHour * 10000) / 100) + endHour * 60
                        - ((int) Math.floor((range.start - startHour * 10000) / 100) + startHour * 60) + totalMinutes;
            }

            float minuteWidth;
            if (totalMinutes > 0) {
                // Each minute of all ranges gets an equal share of the plot width; with no minutes
                // a width of 1 avoids dividing by zero.
                minuteWidth = chart.lineWidth = chart.mainRect.width() / totalMinutes;
            } else {
                chart.lineWidth = 1.0F;
                minuteWidth = 1.0F;
            }

            float cellHeight = measureText(textStyle.textSize, "00:000").y;
            paint.setColor(colors.labelColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(1.0F);
            short minuteIndex = 0;
            float nextLabelX = -99999.0F;

            for (short rangeIndex = 0; rangeIndex < rangeCount; rangeIndex++) {
                IndexRange range = (IndexRange) priceData.getRanges().get(rangeIndex);
                boolean labelDrawn = false;
                int time = range.start;
                while (time < range.end) {
                    TimeValue tm = parseDate(time);
                    short hour = (short) tm.getHour();
                    short minute = (short) tm.getMinute();
                    short second = (short) tm.getSecond();
                    // Ticks go at the start of each range and on every full and half hour.
                    if (time == range.start || second == 0 && (minute == 0 || minute == 30)) {
                        float x = scaleOffset(minuteIndex, minuteWidth, (short) 0, left);
                        // A tick right after a drawn label gets no label of its own; the flag is
                        // cleared so the following tick may be labelled again.
                        if (labelDrawn) {
                            labelDrawn = false;
                        } else if (x > nextLabelX) {
                            boolean showLabel;
                            if (axisVisible) {
                                if (alwaysDrawGrid) {
                                    // With alwaysDrawGrid on, only the range start gets a tick and
                                    // label on the axis.
                                    showLabel = time == range.start;
                                } else {
                                    showLabel = true;
                                }
                                if (showLabel) {
                                    paint.setStyle(Paint.Style.STROKE);
                                    paint.setColor(colors.labelColor);
                                    canvas.drawLine(x, top, x, bottom, paint);
                                }
                            } else {
                                showLabel = true;
                            }

                            if (showLabel) {
                                sb.delete(0, sb.length());
                                sb.append(String.format("%02d:%02d", Short.valueOf(hour), Short.valueOf(minute)));
                                rect.set(1.0F + x, 1.0F + top, 1.0F + x + Math.max(right - x - 1.0F, 0.0F),
                                        1.0F + top + cellHeight);
                                PointF labelSize;
                                if (axisVisible) {
                                    labelSize = measureText(textStyle.textSize, sb.toString());
                                    paint.setStyle(Paint.Style.FILL);
                                    paint.setTextAlign(Paint.Align.LEFT);
                                    paint.setTextSize(textStyle.textSize);
                                    canvas.drawText(sb.toString(), rect.left, textBaseline(paint, rect), paint);
                                } else {
                                    labelSize = measureText(textStyle.textSize, sb.toString());
                                }
                                // The next label must begin past the right end of this label's
                                // text.
                                nextLabelX = labelSize.x + rect.left;
                                labelDrawn = true;
                            }
                        }

                        // As on the date axis, the grid line at the very first minute is left out
                        // unless alwaysDrawGrid is set.
                        if (!gridStyle.equals(GridStyle.kSTCGridNone) && (minuteIndex != 0 || alwaysDrawGrid)) {
                            paint.setStyle(Paint.Style.STROKE);
                            paint.setColor(gridColor);
                            short chartCount = (short) bars.size();
                            for (short chartNo = 0; chartNo < chartCount; chartNo++) {
                                ChartState other = bars.get(chartNo);
                                canvas.drawLine(x, other.mainRect.top, x, other.mainRect.bottom - 1.0F, paint);
                            }
                        }
                    }
                    // Minutes advance one at a time, so minuteIndex stays the x position across
                    // all ranges in order.
                    time = addMinutes(time, 1);
                    minuteIndex++;
                }
            }
            return;
        }
    }

    private void drawEmaLines(Canvas canvas, int chartIndex) {
        ChartState chart = bars.get(chartIndex);
        double[] accum = new double[5];
        RectF rect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
        short barCount = (short) barDataSource.getBars().size();
        // EMA lines are drawn only when there are bars; the price span test is written so it
        // always passes once bars exist.
        if (barCount != 0 && (!isTiny(Math.abs(chart.maxHigh - chart.minLow) - 9.999999747378752e-05)
                || isTiny(Math.abs(chart.maxHigh - chart.minLow) - 9.999999747378752e-05)
                || !(Math.abs(chart.maxHigh - chart.minLow) - 9.999999747378752e-05 < 0.0))) {
            int[] dimensions = new int[]{2, barCount};
            double[][] series = (double[][]) Array.newInstance(Double.TYPE, dimensions);
            // row 1 receives the computed EMA values
            double[] ema = series[1];
            for (short index = 0; index < barCount; index++) {
                BarData currentBar = (BarData) barDataSource.getBars().get(index);
                series[0][index] = currentBar.close;
                series[1][index] = 0.0;
            }

            double max = chart.maxHigh;
            double min = chart.minVolume;
            float barW = chart.lineWidth;
            // Points are centred within each bar, e.g. lineWidth 8 shifts by floor(7/2)=3 pixels.
            float startX = chart.mainRect.left + (float) Math.floor((barW - 1.0F) / 2.0F);
            float startY = chart.mainRect.top;
            short firstIndex;
            if (keepScrollPosition) {
                firstIndex = this.firstVisibleIndex;
            } else {
                firstIndex = (short) Math.max(barCount - visibleCount, 0);
            }
            this.firstVisibleIndex = firstIndex;

            canvas.save();
            // Clipping keeps lines inside the plot area; save and restore must stay paired around
            // it.
            canvas.clipRect(chart.mainRect);
            for (short line = 0; line < 5; line++) {
                if (chartCursor.enabled[line] && chartCursor.periods[line] > 0) {
                    computeEma(series[0], (int) barCount, ema, chartCursor.periods[line]);
                    short drawn = 0;
                    short index = firstIndex;
                    // skip the leading bars that have no EMA value yet
                    for (; index < barCount && drawn < visibleCount && !(ema[index] > 0.0); drawn++, index++) {}
                    if (index < barCount && drawn < visibleCount) {
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(chartCursor.colors.get(line).intValue());
                        paint.setStrokeWidth(chartCursor.lineWidths[line]);
                        Path path = new Path();
                        path.moveTo(scaleOffset(index, barW, firstIndex, startX), interpolate(ema[index], max, min, startY));
                        short next = (short) (index + 1);
                        for (short count = (short) (drawn + 1); next < barCount && count < visibleCount; count++, next++) {
                            path.lineTo(scaleOffset(next, barW, firstIndex, startX), interpolate(ema[next], max, min, startY));
                        }
                        canvas.drawPath(path, paint);
                        // The value under the crosshair is kept only when the selected bar is
                        // inside the visible window, for the scale label below.
                        if (crosshairEnabled && selectedIndex >= 0 && selectedIndex < barCount
                                && selectedIndex < visibleCount + firstIndex) {
                            accum[line] = ema[selectedIndex];
                        }
                    }
                }
            }
            canvas.restore();

            if (chart.showScale) {
                StringBuffer sb = new StringBuffer(50);
                for (short line = 0; line < 5; line++) {
                    if (chartCursor.enabled[line] && chartCursor.periods[line] > 0) {
                        sb.delete(0, sb.length());
                        sb.append(String.format("%dEMA", Short.valueOf(chartCursor.periods[line])));
                        // Lines with no value at the selected bar show only their period, e.g.
                        // "20EMA" rather than "20EMA=…".
                        if (accum[line] > 0.0) {
                            short decimals = getPriceDecimals(accum[line], false, 0.0);
                            sb.append("=");
                            sb.append(formatValue("-", 0, decimals, accum[line]));
                        }
                        // chart.barWidth serves as a running x position for the legend: each label
                        // is placed after a spacing gap and then moved past by its measured width.
                        chart.barWidth += (float) labelSpacing;
                        rect.set(chart.barWidth, chart.zoomRatio, chart.quoteRect.right - chart.barWidth, chart.quoteRect.height());
                        PointF sizeF = measureText(textStyle.textSize, sb.toString());
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(chartCursor.colors.get(line).intValue());
                        paint.setTextSize(textStyle.textSize);
                        paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(sb.toString(), rect.left, textBaseline(paint, rect), paint);
                        chart.barWidth += sizeF.x;
                    }
                }
            }
            return;
        }
    }
}
