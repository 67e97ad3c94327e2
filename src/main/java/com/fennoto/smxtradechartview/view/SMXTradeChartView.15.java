package com.fennoto.smxtradechartview.view;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import com.fennoto.smxtradechartview.data.ChartState;
import com.fennoto.smxtradechartview.model.GridStyle;
import com.fennoto.smxtradechartview.series.BarData;
import com.fennoto.smxtradechartview.series.BarList;
import com.fennoto.smxtradechartview.series.PlotData;
import com.fennoto.smxtradechartview.series.QuoteEntry;
import com.fennoto.smxtradechartview.style.ChartScale;
import com.fennoto.smxtradechartview.style.ChartZoom;
import com.fennoto.smxtradechartview.style.ColorScheme;
import com.fennoto.smxtradechartview.style.TextStyle;

import java.util.ArrayList;

/**
 * Chart view that draws indicator panes such as RSI and MACD. Each pane has a ChartState in bars,
 * indexed by pane position. Pane 0 must be drawn first in each pass because the other panes copy
 * its bar width.
 */
public class SMXTradeChartView extends View {
    private final Paint paint;
    public final int chartId;
    private final PlotData priceData;
    public boolean alwaysDrawGrid;
    public int chartMode;
    public volatile boolean keepScrollPosition;
    public final PointF touchPoint;
    public GridStyle gridStyle;
    public final ColorScheme colors;
    public volatile short firstVisibleIndex;
    public short visibleCount;
    public volatile boolean crosshairEnabled;
    public volatile short selectedIndex;
    private final BarList barDataSource;

    public TextStyle textStyle;


    public final ChartScale chartScale;
    public final ChartZoom chartZoom;

    public final ArrayList<ChartState> bars;
    /**
     * Horizontal gap in pixels added before each label segment in a pane's title row.
     */
    public static int labelSpacing = 3;

    /**
     * Draws the RSI pane at chartPosition. The value range is forced to 0..100, and the pane
     * writes back firstVisibleIndex, selectedIndex and touchPoint.x, which the other panes also
     * read.
     */
    private void drawRsi(Canvas canvas, int chartPosition) {
        short nextKey;

        // Get the chart state information for this chart
        ChartState chartState = bars.get(chartPosition);

        // Get the RSI levels
        short nDrawLevels = (short) ((alwaysDrawGrid == false) ? 5 : 3);
        // The array always holds five entries. In grid mode only the first three are meaningful,
        // and entries 3 and 4 stay 0.0. The level lines below still read entries 1, 2 and 3, so in
        // grid mode they fall at 50, 100 and 0 instead of 20, 50 and 80.
        double[] rsiLevels = new double[5];
        float horzSpaceShift = 0;
        if (alwaysDrawGrid == false) {
            rsiLevels[0] = 0.0;
            rsiLevels[1] = 20.0;
            rsiLevels[2] = 50.0;
            rsiLevels[3] = 80.0;
            rsiLevels[4] = 100.0;
        } else {
            rsiLevels[0] = 0.0;
            rsiLevels[1] = 50.0;
            rsiLevels[2] = 100.0;
            rsiLevels[3] = 0.0;
            rsiLevels[4] = 0.0;
        }

        // Ensure the RSI range is set to 0..100
        chartState.minValue = 0.0;
        // These fields are overwritten on every draw, so any range the pane had earlier is
        // replaced by the fixed RSI range.
        chartState.scaleMin = 0.0;
        chartState.maxValue = 100.0;
        chartState.scaleMax = 100.0;
        chartState.rangeMode = 0;
        chartState.rangeBase = 0.0;

        // Setup the paint structure for drawing
        this.paint.setStyle(Paint.Style.FILL);

        // Setup some utility objects
        RectF waitRectF = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        // One buffer is reused for every label segment in this pane and is cleared before each
        // segment.
        StringBuffer labelText = new StringBuffer(50);
        if (chartState.showLabels == true) {
            labelText.append("RSI");
            // Labels are laid out left to right. labelX starts one gap inside labelRect and moves
            // forward by each segment's measured width.
            chartState.labelX = chartState.labelRect.left + labelSpacing;
            waitRectF.set(chartState.labelX, chartState.labelY, chartState.labelRect.right, chartState.labelY + chartState.labelRect.height());
            this.paint.setColor(this.colors.titleColor);
            this.paint.setTextSize(this.textStyle.textSize);
            this.paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(labelText.toString(), waitRectF.left, (float) textBaseline(this.paint, waitRectF), this.paint);
            PointF labelTextExt = measureText(this.textStyle.textSize, labelText.toString());
            // Later segments start where this one ends, so the measured width must match the drawn
            // text size.
            chartState.labelX +=  labelTextExt.x;
        }

        // Get the number of bar data elements
        short nElements = 0;
        if (chartMode == 0) {
            // The count is cast to short, so a series longer than 32767 entries does not fit.
            nElements = (short) priceData.getEntries().size();
        } else {
            nElements = (short) barDataSource.getBars().size();
        }
        // With no data, only the title has been drawn. The scale, lines, crosshair and value
        // labels are all skipped.
        if (nElements == 0)
            return;

        // The first pane sets up the bar width; the other panes reuse its width
        if (chartPosition == 0) {
            // Only pane 0 draws the time axis, which sets up the bar width the other panes copy.
            drawTimeAxis(canvas, chartPosition);
        } else {
            // Reads pane 0's width, so pane 0 must already have been laid out in this pass.
            horzSpaceShift = bars.get(0).barWidth;
        }

        // Get the chart state information for this chart
        chartState = bars.get(chartPosition);
        if (chartPosition > 0)
            chartState.barWidth = horzSpaceShift;

        // Draw the local scale
        GridStyle tempGridStyle = gridStyle;
        // The grid style is swapped to none so the price scale draws without grid lines. It is
        // restored right after, because other panes and later steps read gridStyle.
        gridStyle = GridStyle.kSTCGridNone;
        drawPriceScale(canvas, chartPosition, rsiLevels, nDrawLevels);
        gridStyle = tempGridStyle;

        // Draw the RSI levels
        double maxRange = chartState.scaleMax;
        // The interpolate calls below take scaleMax and valueScale as their range arguments and
        // plotRect.top as the base Y.
        double minRange = chartState.valueScale;
        float startY = chartState.plotRect.top;
        float startX = (alwaysDrawGrid == false) ? chartState.scaleRect.right : chartState.plotRect.left;
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(1.0f);
        this.paint.setColor(withAlpha(this.colors.limitLineColor, this.colors.lineAlpha));
        // The two limit lines are drawn at scaleMin and scaleMax, which were forced to 0 and 100
        // above.
        float y = interpolate(chartState.scaleMin, maxRange, minRange, startY);
        canvas.drawLine((alwaysDrawGrid == false) ? chartState.scaleRect.right : chartState.plotRect.left, y, chartState.plotRect.right, y, this.paint);
        y = interpolate(chartState.scaleMax, maxRange, minRange, startY);
        canvas.drawLine((alwaysDrawGrid == false) ? chartState.scaleRect.right : chartState.plotRect.left, y, chartState.plotRect.right, y, this.paint);
        this.paint.setColor(withAlpha(this.chartScale.levelLineColor, this.colors.lineAlpha));
        float y2 = interpolate(rsiLevels[1], maxRange, minRange, startY);
        canvas.drawLine((alwaysDrawGrid == false) ? chartState.scaleRect.right : chartState.plotRect.left, y2, chartState.plotRect.right, y2, this.paint);
        float y3 = interpolate(rsiLevels[3], maxRange, minRange, startY);
        canvas.drawLine((alwaysDrawGrid == false) ? chartState.scaleRect.right : chartState.plotRect.left, y3, chartState.plotRect.right, y3, this.paint);
        this.paint.setColor(withAlpha(this.chartScale.midLineColor, this.colors.lineAlpha));
        float y4 = interpolate(rsiLevels[2], maxRange, minRange, startY);
        canvas.drawLine((alwaysDrawGrid == false) ? chartState.scaleRect.right : chartState.plotRect.left, y4, chartState.plotRect.right, y4, this.paint);

        // Draw the RSI chart
        // Calculate the screen coordinates of the first bar
        float horzSpaceAdjust;
        // Each pane uses its own barWidth, but for panes after 0 it was just copied from pane 0.
        float barWidth = chartState.barWidth;
        if (chartMode == 0) {
            // In mode 0 the first point sits at the bar's exact centre. With barWidth 10 the
            // offset from plotRect.left is 5.0.
            horzSpaceAdjust = ((float) chartState.plotRect.left) + (barWidth / 2.0f);
        } else {
            // In bar mode the offset is rounded down to whole pixels. Both barWidth 9 and barWidth
            // 10 give an offset of 4.
            horzSpaceAdjust = ((float) chartState.plotRect.left) + ((float) Math.floor((barWidth - 1.0f) / 2.0f));
        }

        // If we're to be keeping the previous scroll position
        if (keepScrollPosition == true) {
            // Use the current scroll position
            this.firstVisibleIndex = this.firstVisibleIndex;
        } else {
            // Set the scroll position to the most recent data point
            this.firstVisibleIndex =
                    (short) Math.max(nElements - this.visibleCount, 0);
        }

        // Create the RSI arrays
        final short RSI = 1;
        final short RSI_EMA = 2;
        // Row 0 holds closes, row RSI the RSI values, and row RSI_EMA the EMA of the RSI. Each row
        // has one slot per data element.
        double[][] rsi = new double[3][nElements];
        for (short i = 0; i < nElements; i++) {
            rsi[0][i] = 0.0;

        }

        // Compute the RSI indicator
        // Set the close array
        if (chartMode == 0) {
            for (short i = 0; i < nElements; i++) {
                QuoteEntry curBar = (QuoteEntry) priceData.getEntries().get(i);
                rsi[0][i] = curBar.close;
            }

        } else {
            for (short i = 0; i < nElements; i++) {
                BarData curBar = (BarData) barDataSource.getBars().get(i);
                rsi[0][i] = curBar.close;
            }

        }

        // Now update the graph
        // Set the clipping region
        canvas.save();
        // Clipping keeps the lines inside plotRect. The matching restore must run before the
        // crosshair and labels are drawn outside it.
        canvas.clipRect(chartState.plotRect);
        Path rsiPath = new Path();
        this.paint.setStyle(Paint.Style.STROKE);

        // Loop for all RSI lines
        for (short ma = 0; ma <= 0; ma++) {
            // If we're to be using this RSI line
            if ((this.chartScale.lineEnabled[ma] == true) && (this.chartScale.periods[ma] > 0)) {
                // Update the relative strength index
                computeRsi(rsi[0], nElements, rsi[RSI], this.chartScale.periods[ma]);

                // Find the first valid RSI line entry
                short newRSIFirst = 0;
                // The scan starts at the first visible bar and skips values that are not above
                // zero, which count as not yet available. It stops after visibleCount steps, so
                // nothing is drawn if the whole window is without values.
                short rsiIndex = firstVisibleIndex;
                while (rsiIndex < nElements && newRSIFirst < this.visibleCount) {
                    if (rsi[RSI][rsiIndex] > 0.0) {
                        break;
                    }
                    ++rsiIndex;
                    ++newRSIFirst;
                }

                // If we have a plot line
                if ((rsiIndex < nElements) && (newRSIFirst < this.visibleCount)) {

                    // Draw the RSI line
                    this.paint.setColor(this.chartScale.lineColors.get(ma));
                    this.paint.setStrokeWidth(this.chartScale.lineWidths[ma]);
                    rsiPath.reset();
                    // The starting point counts as one of the visibleCount points, so the line
                    // never extends past the visible window.
                    rsiPath.moveTo(scaleOffset(rsiIndex, barWidth, firstVisibleIndex, horzSpaceAdjust), interpolate(rsi[RSI][rsiIndex], maxRange, minRange, startY));

                    // The index and the visible counter advance together, keeping the drawn span
                    // at most visibleCount bars from firstVisibleIndex.
                    ++rsiIndex;
                    for (++newRSIFirst;
                         rsiIndex < nElements && newRSIFirst < this.visibleCount;
                         ++rsiIndex, ++newRSIFirst) {
                        rsiPath.lineTo(scaleOffset(rsiIndex, barWidth, firstVisibleIndex, horzSpaceAdjust), interpolate(rsi[RSI][rsiIndex], maxRange, minRange, startY));
                    }
                    canvas.drawPath(rsiPath, this.paint);

                    // If we're to be drawing the exponential moving average for the RSI
                    if ((this.chartScale.emaEnabled[ma] == true) && (this.chartScale.emaPeriods[ma] > 0)) {
                        // Update the EMA of the RSI
                        computeEma(rsi[RSI], (int) nElements, rsi[RSI_EMA], this.chartScale.emaPeriods[ma]);

                        // Find the first valid RSI EMA line entry
                        short newRSIEMAFirst = 0;
                        // The EMA line uses the same rule as the RSI line: leading values not
                        // above zero are skipped within the visible window.
                        short rsiEMAIndex = firstVisibleIndex;
                        while (rsiEMAIndex < nElements && newRSIEMAFirst < this.visibleCount) {
                            if (rsi[RSI_EMA][rsiEMAIndex] > 0.0) {
                                break;
                            }
                            ++rsiEMAIndex;
                            ++newRSIEMAFirst;
                        }

                        // If we have a plot line
                        if ((rsiEMAIndex < nElements) && (newRSIEMAFirst < this.visibleCount)) {

                            // Draw the RSI EMA line
                            this.paint.setColor(this.chartScale.emaColors.get(ma));
                            this.paint.setStrokeWidth(this.chartScale.emaWidths[ma]);
                            rsiPath.reset();
                            rsiPath.moveTo(scaleOffset(rsiEMAIndex, barWidth, firstVisibleIndex, horzSpaceAdjust), interpolate(rsi[RSI_EMA][rsiEMAIndex], maxRange, minRange, startY));

                            ++rsiEMAIndex;
                            for (++newRSIEMAFirst;
                                 rsiEMAIndex < nElements && newRSIEMAFirst < this.visibleCount;
                                 ++rsiEMAIndex, ++newRSIEMAFirst) {
                                rsiPath.lineTo(scaleOffset(rsiEMAIndex, barWidth, firstVisibleIndex, horzSpaceAdjust), interpolate(rsi[RSI_EMA][rsiEMAIndex], maxRange, minRange, startY));
                            }
                            canvas.drawPath(rsiPath, this.paint);
                        }
                    }
                }
            }
        }
        // Restore the original canvas clip path
        canvas.restore();

        // If we're to show the crosshair
        if (this.crosshairEnabled == true) {
            // If no index is selected yet
            if (this.selectedIndex < 0) {
                // Calculate the selected index based on touch point
                if (barWidth > 0) {
                    // A negative selectedIndex means nothing is selected yet, so one is derived
                    // from the touch X. For example, first 20, touch x 47, offset 5 and barWidth
                    // 10 give 20 + 4.2, which is cast to 24.
                    this.selectedIndex = (short) (firstVisibleIndex + ((this.touchPoint.x - horzSpaceAdjust) / barWidth));
                }
            }

            // Ensure the selected index is on a valid data point
            if (this.selectedIndex < firstVisibleIndex) {
                // The index is clamped into the data range. The upper limit is the smaller of
                // nElements - 1 and firstVisibleIndex + visibleCount.
                this.selectedIndex = firstVisibleIndex;
            } else {
                if (this.selectedIndex > (nElements - 1)) {
                    this.selectedIndex = (short) (nElements - 1);
                }
                nextKey = (short) (firstVisibleIndex + this.visibleCount);
                if (this.selectedIndex > nextKey) {
                    this.selectedIndex = (short) Math.min(nextKey, nElements - 1);
                }
            }

            // Draw a crosshair
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setColor(withAlpha(this.colors.crosshairColor, this.colors.crosshairAlpha));
            this.paint.setStrokeWidth(1.0f);
            float x = scaleOffset(selectedIndex, barWidth, firstVisibleIndex, horzSpaceAdjust);
            canvas.drawLine(x, chartState.plotRect.top, x, chartState.plotRect.bottom - 1, this.paint);

            // Save the crosshair position
            this.touchPoint.x = x;
        }


        if (chartState.showLabels == true) {
            // Get the index of the value to be displayed
            nextKey = (short) ((((this.crosshairEnabled == true) && (this.selectedIndex < (nElements - 1)))) ? this.selectedIndex : (nElements - 1));

            // Display the RSI parameters
            for (short ma = 0; ma <= 0; ma++) {
                if ((this.chartScale.lineEnabled[ma] == true) && (this.chartScale.periods[ma] > 0)) {
                    // Display the RSI period and value
                    {
                        labelText.delete(0, labelText.length());
                        labelText.append(String.format(" %d", this.chartScale.periods[ma]));
                        labelText.append("RSI=");
                        // rsi[RSI][nextKey] is read even when the line was not drawn. Values
                        // before the RSI has data come from the zero-initialized array.
                        labelText.append(formatNumber("-", 1, 2, rsi[RSI][nextKey]));
                        chartState.labelX += labelSpacing;
                        waitRectF.set(chartState.labelX, chartState.labelY, chartState.labelRect.right, chartState.labelY + chartState.labelRect.height());
                        this.paint.setStyle(Paint.Style.FILL);
                        this.paint.setColor(this.chartScale.lineColors.get(ma));
                        this.paint.setTextSize(this.textStyle.textSize);
                        this.paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(labelText.toString(), waitRectF.left, (float) textBaseline(this.paint, waitRectF), this.paint);
                        PointF labelTextExt = measureText(this.textStyle.textSize, labelText.toString());
                        chartState.labelX +=  labelTextExt.x;

                        // If we're to include the RSI EMA
                        if ((this.chartScale.emaEnabled[ma] == true) && (this.chartScale.emaPeriods[ma] > 0)) {
                            // Display the EMA period and value
                            labelText.delete(0, labelText.length());
                            labelText.append(String.format("%d", this.chartScale.emaPeriods[ma]));
                            labelText.append("EMA=");
                            labelText.append(formatNumber("-", 1, 2, rsi[RSI_EMA][nextKey]));
                            chartState.labelX += labelSpacing;
                            waitRectF.set(chartState.labelX, chartState.labelY, chartState.labelRect.right, chartState.labelY + chartState.labelRect.height());
                            this.paint.setColor(this.chartScale.emaColors.get(ma));
                            this.paint.setTextSize(this.textStyle.textSize);
                            this.paint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText(labelText.toString(), waitRectF.left, (float) textBaseline(this.paint, waitRectF), this.paint);
                            PointF labelTextExtTemp = measureText(this.textStyle.textSize, labelText.toString());
                            chartState.labelX +=   labelTextExtTemp.x;
                        }
                    }

                }


            }

        }
    }

    /**
     * Draws the MACD pane. Its value range is the union of the MACD, signal and histogram ranges,
     * and it shares scroll and crosshair state with the other panes.
     */
    private void drawMacd(Canvas canvas, int chartPosition) {
        short nElements;
        float barWidth;
        short nextKey;

        // Get the chart state information for this chart
        ChartState chartState = bars.get(chartPosition);

        // Get the current bar width
        float horzSpaceShift = bars.get(0).barWidth;

        // Setup some utility objects
        RectF waitRectF = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        if (chartState.showLabels == true) {
            StringBuffer labelText = new StringBuffer(50);
            labelText.append("MACD");
            chartState.labelX = chartState.labelRect.left + labelSpacing;
            // Unlike the RSI title, this rectangle's right edge is labelX plus the label width
            // rather than labelRect.right.
            waitRectF.set(chartState.labelX, chartState.labelY, chartState.labelX + chartState.labelRect.width(), chartState.labelY + chartState.labelRect.height());
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(this.colors.titleColor);
            this.paint.setTextSize(this.textStyle.textSize);
            this.paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(labelText.toString(), waitRectF.left, (float) textBaseline(this.paint, waitRectF), this.paint);
            PointF labelTextExt = measureText(this.textStyle.textSize, labelText.toString());
            chartState.labelX +=  labelTextExt.x;
        }

        // Get the number of bar data elements
        if (chartMode == 0) {
            nElements = (short) priceData.getEntries().size();
        } else {
            nElements = (short) barDataSource.getBars().size();
        }
        if (nElements == 0)
            return;

        // The first pane sets up the bar width; the other panes reuse its width
        if (chartPosition == 0) {
            drawTimeAxis(canvas, chartPosition);
        } else {
            horzSpaceShift = bars.get(0).barWidth;
        }

        // Get the chart state information for this chart
        chartState = bars.get(chartPosition);
        if (chartPosition > 0)
            chartState.barWidth = horzSpaceShift;


        // Draw the Moving Average Convergence Divergence chart
        final short CLOSE = 0;
        final short MACD_LINE = 1;
        final short SIGNAL_LINE = 2;
        final short HISTOGRAM = 3;
        // Row CLOSE holds closes, followed by the MACD line, signal line and histogram. Each row
        // has nElements slots.
        double[][] macd = new double[4][nElements];
        double[] macdLine = macd[MACD_LINE];
        double[] signalLine = macd[SIGNAL_LINE];
        double[] histogram = macd[HISTOGRAM];

        // Compute the MACD histogram
        // Set the close array
        if (chartMode == 0) {
            for (short i = 0; i < nElements; i++) {
                QuoteEntry curBar = (QuoteEntry) priceData.getEntries().get(i);
                macd[CLOSE][i] = curBar.close;
            }

        } else {
            for (short i = 0; i < nElements; i++) {
                BarData curBar = (BarData) barDataSource.getBars().get(i);
                macd[CLOSE][i] = curBar.close;
            }

        }

        // Update the moving average convergence divergence
        computeMacd(macd[CLOSE], nElements, macdLine, signalLine, histogram, this.chartZoom.periods);

        // Determine the range of values for the MACD
        updatePriceRange(macdLine, nElements, chartPosition);
        double maxRange = chartState.maxValue;
        double minRange = chartState.minValue;
        updatePriceRange(signalLine, nElements, chartPosition);
        maxRange = (chartState.maxValue > maxRange) ? chartState.maxValue : maxRange;
        minRange = (chartState.minValue < minRange) ? chartState.minValue : minRange;
        updatePriceRange(histogram, nElements, chartPosition);
        maxRange = (chartState.maxValue > maxRange) ? chartState.maxValue : maxRange;
        minRange = (chartState.minValue < minRange) ? chartState.minValue : minRange;
        // The combined range is written to both the scale and value fields, replacing what the
        // last updatePriceRange call left there.
        chartState.scaleMax = maxRange;
        chartState.maxValue = chartState.scaleMax;
        chartState.scaleMin = minRange;
        chartState.minValue = chartState.scaleMin;

        // Draw the local scale
        drawScaleLabels(canvas, chartPosition);

        // Draw the zero line when zero lies within the range
        maxRange = chartState.scaleMax;
        minRange = chartState.valueScale;
        float startY = chartState.plotRect.top;
        float startX =
                ((chartState.scaleRect.left + chartState.scaleRect.width()) - 1);
        // The zero line is drawn only when zero lies within the range. Otherwise its Y would fall
        // outside the plot.
        if ((chartState.scaleMax >= 0.0) && (chartState.scaleMin <= 0.0)) {
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(1.0f);
            float y2 = interpolate(0, maxRange, minRange, startY);
            // When grid lines are on, the grid-coloured line is drawn first. The half-alpha zero
            // line is then drawn over it.
            if(!this.gridStyle.equals(GridStyle.kSTCGridNone)){
                this.paint.setColor(this.colors.gridColor);
                canvas.drawLine(startX + 1, y2, (startX + chartState.plotRect.width()), y2, this.paint);
            }
            this.paint.setColor(withAlpha(this.chartZoom.zeroLineColor, .5f));
            canvas.drawLine(startX + 1, y2, (startX + chartState.plotRect.width()), y2, this.paint);
        }

        // Calculate the screen coordinates of the first bar
        float horzSpaceAdjust;
        barWidth = chartState.barWidth;
        if (chartMode == 0) {
            horzSpaceAdjust = ((float) chartState.plotRect.left) + (barWidth / 2.0f);
        } else {
            horzSpaceAdjust = ((float) chartState.plotRect.left) + ((float) Math.floor((barWidth - 1.0f) / 2.0f));
        }

        // If we're to be keeping the previous scroll position
        if (keepScrollPosition == true) {
            // Use the current scroll position
            this.firstVisibleIndex = this.firstVisibleIndex;
        } else {
            // Set the scroll position to the most recent data point
            this.firstVisibleIndex =
                    (short) Math.max(nElements - this.visibleCount, 0);
        }

        // Set the clipping region
        canvas.save();
        canvas.clipRect(chartState.plotRect);

        // Draw the MACD line
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(this.chartZoom.macdColor);
        this.paint.setStrokeWidth(this.chartZoom.macdWidth);
        Path path = new Path();
        // The path starts at firstVisibleIndex, which must be less than nElements. The loop's
        // first lineTo repeats this same point.
        path.moveTo(scaleOffset(firstVisibleIndex, barWidth, firstVisibleIndex, horzSpaceAdjust), interpolate(macdLine[firstVisibleIndex], maxRange, minRange, startY));
        for (short i = firstVisibleIndex, j = 0; i < nElements && j < this.visibleCount; i++, j++) {
            path.lineTo(scaleOffset(i, barWidth, firstVisibleIndex, horzSpaceAdjust), interpolate(macdLine[i], maxRange, minRange, startY));
        }
        canvas.drawPath(path, this.paint);

        // Draw the signal average
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(this.chartZoom.signalColor);
        this.paint.setStrokeWidth(this.chartZoom.signalWidth);
        path.reset();
        path.moveTo(scaleOffset(firstVisibleIndex, barWidth, firstVisibleIndex, horzSpaceAdjust), interpolate(signalLine[firstVisibleIndex], maxRange, minRange, startY));
        for (short i = firstVisibleIndex, j = 0; i < nElements && j < this.visibleCount; i++, j++) {
            path.lineTo(scaleOffset(i, barWidth, firstVisibleIndex, horzSpaceAdjust), interpolate(signalLine[i], maxRange, minRange, startY));
        }
        canvas.drawPath(path, this.paint);

        // Draw the histogram
        float y2 = interpolate(0.0, maxRange, minRange, startY);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.chartZoom.histogramWidth);
        for (short i = firstVisibleIndex, j = 0; i < nElements && j < this.visibleCount; i++, j++) {
            // Zero values draw no bar.
            if (histogram[i] != 0.0) {
                this.paint.setColor((histogram[i] > 0.0) ? this.chartZoom.risingColor : this.chartZoom.fallingColor);
                float x = scaleOffset(i, barWidth, firstVisibleIndex, horzSpaceAdjust);
                // Each bar stops one pixel short of the zero line on its own side, so bars do not
                // cover that line.
                canvas.drawLine(x, interpolate(histogram[i], maxRange, minRange, startY), x, y2 + ((histogram[i] > 0.0) ? -1 : 1), this.paint);
            }
        }

        // Restore the original canvas clip path
        canvas.restore();

        // If we're to show the crosshair
        if (this.crosshairEnabled == true) {
            // If no index is selected yet
            if (this.selectedIndex < 0) {
                // Calculate the selected index based on touch point
                if (barWidth > 0) {
                    // This is the same touch-to-index rule as the RSI pane. Here the index is
                    // clamped only to the data range, not to the visible window.
                    this.selectedIndex = (short) (firstVisibleIndex + ((this.touchPoint.x - horzSpaceAdjust) / barWidth));
                }
            }

            // Ensure the selected index is on a valid data point
            if (this.selectedIndex < firstVisibleIndex) {
                this.selectedIndex = firstVisibleIndex;
            } else if (this.selectedIndex > (nElements - 1)) {
                this.selectedIndex = (short) (nElements - 1);
            }

            // Draw a crosshair
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setColor(withAlpha(this.colors.crosshairColor, this.colors.crosshairAlpha));
            this.paint.setStrokeWidth(1.0f);
            float x = scaleOffset(selectedIndex, barWidth, firstVisibleIndex, horzSpaceAdjust);
            canvas.drawLine(x, chartState.plotRect.top, x, chartState.plotRect.bottom - 1, this.paint);

            // Save the crosshair position
            this.touchPoint.x = x;
        }

        // If we're to display the MACD display fields
        if (chartState.showLabels == true) {
            // Create the displayed string buffer
            StringBuffer labelText = new StringBuffer(50);

            // Get the index of the value to be displayed
            nextKey = (short) ((((this.crosshairEnabled == true) && (this.selectedIndex < (nElements - 1)))) ? this.selectedIndex : (nElements - 1));

            // Display the MACD parameters
            {
                // Display the MACD periods
                labelText.delete(0, labelText.length());
                // The periods are shown as first&second/third, for example 12&26/9.
                labelText.append(String.format("%d&%d/%d", this.chartZoom.periods[0], this.chartZoom.periods[1], this.chartZoom.periods[2]));
                chartState.labelX += labelSpacing;
                waitRectF.set(chartState.labelX, chartState.labelY, chartState.labelRect.left + chartState.labelRect.width(), chartState.labelY + chartState.labelRect.height());
                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setColor(this.colors.titleColor);
                this.paint.setTextSize(this.textStyle.textSize);
                this.paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(labelText.toString(), waitRectF.left, (float) textBaseline(this.paint, waitRectF), this.paint);
                PointF labelTextExt = measureText(this.textStyle.textSize, labelText.toString());
                chartState.labelX +=  labelTextExt.x;

                // Display the MACD line
                labelText.delete(0, labelText.length());
                // The number of decimal places is chosen per value, so the M1, M2 and Df labels
                // can differ in precision.
                short d = getDecimalDigits(macdLine[nextKey]);
                labelText.append("M1=");
                labelText.append(formatNumber("-", 1, d, macdLine[nextKey]));
                chartState.labelX += labelSpacing;
                waitRectF.set(chartState.labelX, chartState.labelY, chartState.labelRect.right, chartState.labelY + chartState.labelRect.height());
                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setColor(this.chartZoom.macdColor);
                this.paint.setTextSize(this.textStyle.textSize);
                this.paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(labelText.toString(), waitRectF.left, (float) textBaseline(this.paint, waitRectF), this.paint);
                labelTextExt = measureText(this.textStyle.textSize, labelText.toString());
                chartState.labelX +=  labelTextExt.x;

                // Display the signal line
                labelText.delete(0, labelText.length());
                short e = getDecimalDigits(signalLine[nextKey]);
                labelText.append("M2=");
                labelText.append(formatNumber("-", 1, e, signalLine[nextKey]));
                chartState.labelX += labelSpacing;
                waitRectF.set(chartState.labelX, chartState.labelY, chartState.labelRect.right, chartState.labelY + chartState.labelRect.height());
                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setColor(this.chartZoom.signalColor);
                this.paint.setTextSize(this.textStyle.textSize);
                this.paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(labelText.toString(), waitRectF.left, (float) textBaseline(this.paint, waitRectF), this.paint);
                labelTextExt = measureText(this.textStyle.textSize, labelText.toString());
                chartState.labelX +=  labelTextExt.x;

                // Display the histogram value
                labelText.delete(0, labelText.length());
                short f = getDecimalDigits(histogram[nextKey]);
                labelText.append("Df=");
                labelText.append(formatNumber("-", 1, f, histogram[nextKey]));
                chartState.labelX += labelSpacing;
                waitRectF.set(chartState.labelX, chartState.labelY, chartState.labelRect.right, chartState.labelY + chartState.labelRect.height());
                this.paint.setStyle(Paint.Style.FILL);
                // The colour is rising for positive values, falling for negative ones, and neutral
                // when the value is exactly zero.
                this.paint.setColor((histogram[nextKey] > 0.0) ? this.chartZoom.risingColor : (histogram[nextKey] < 0.0) ? this.chartZoom.fallingColor : this.colors.neutralColor);
                this.paint.setTextSize(this.textStyle.textSize);
                this.paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(labelText.toString(), waitRectF.left, (float) textBaseline(this.paint, waitRectF), this.paint);
                labelTextExt = measureText(this.textStyle.textSize, labelText.toString());
                chartState.labelX +=  labelTextExt.x;
            }
        }
    }

}
