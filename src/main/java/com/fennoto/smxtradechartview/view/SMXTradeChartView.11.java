package com.fennoto.smxtradechartview.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.velverio.iqdii.util.SharePreferenceUtil;
import com.fennoto.smxtradechartview.data.ChartState;
import com.fennoto.smxtradechartview.model.Indicator;
import com.fennoto.smxtradechartview.model.PriceField;
import com.fennoto.smxtradechartview.model.QuotePosition;
import com.fennoto.smxtradechartview.model.TitleType;
import com.fennoto.smxtradechartview.series.BarData;
import com.fennoto.smxtradechartview.series.BarList;
import com.fennoto.smxtradechartview.series.PlotData;
import com.fennoto.smxtradechartview.series.QuoteEntry;
import com.fennoto.smxtradechartview.style.ChartLayout;
import com.fennoto.smxtradechartview.style.ChartTouch;
import com.fennoto.smxtradechartview.style.ColorScheme;
import com.fennoto.smxtradechartview.style.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SMXTradeChartView extends View {

    private static int[] titleSwitchMap;
    public static int         barWidth2             = 7;                                   // 在默认周期下所有K线应设定的宽度
    public static int         defaultBarCount2         = 30;
    public static Indicator defaultMainIndicator = Indicator.kSTCIndSMA;                 // 默认显示的主图指标
    public static Indicator defaultSubIndicator  = Indicator.kSTCIndVol;                 // 默认显示的副图指标
    public boolean compactMode;
    public TextStyle textStyle;
    public Indicator mainIndicator;
    public Indicator subIndicator;
    public int chartMode;
    public boolean touchLocked;
    public boolean keepRawRange;
    public boolean modeToggled;
    public boolean touchEnabled;
    public volatile boolean crosshairEnabled;
    public boolean showCrosshairQuote;
    public volatile boolean keepScrollPosition;
    public boolean quoteVisible;
    public boolean savedQuoteVisible;
    private SharePreferenceUtil preferenceUtil;
    public QuotePosition quotePosition;
    public float barWidth;
    public volatile short firstVisibleIndex;
    public volatile short crosshairIndex;
    public short lastCrossIndex;
    public short endIndex;
    public double doubleOffset;
    public short visibleCount;
    public boolean quoteFollowsCrosshair;
    public final int chartId;
    public final int axisWidth;
    public final int chartLeft;
    public final int chartTop;
    public final int chartRight;
    public final float scaleFactor;
    public final ArrayList<ChartState> bars;
    public final ColorScheme colors;
    public final ChartLayout chartLayout;
    public final ChartTouch chartTouch;
    public final PointF downPoint;
    public final PointF touchPoint;
    public final RectF modeButtonRect;
    public final RectF modeLabelRect;
    public final RectF modeIconRect;
    public final RectF quoteRect;
    public final ArrayList<Indicator> maIndicatorList;
    public final ArrayList<Indicator> seriesList;
    private final PlotData priceData;
    private final BarList barDataSource;
    private final Paint paint;
    public TimerTask refreshTask;
    public Timer refreshTimer;

    // Handles a single tap at downPoint: mode buttons, sub-indicator tabs, crosshair and quote panel.
    static void onSingleTap(SMXTradeChartView view) {
        // A tap inside the quote panel toggles its visibility. Elsewhere, the tap is tested in
        // this order against the mode button, the sub-indicator tabs, then the plot area. The
        // first hit wins, and only a hit triggers a redraw.
        boolean redraw = true;
        if (view.touchEnabled) {
            PointF point = new PointF(view.downPoint.x, view.downPoint.y);
            RectF tabRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
            handled: {
                if (view.compactMode) {
                    // In compact mode a locked view ignores taps entirely. Otherwise the tap is
                    // not acted on and nothing is redrawn.
                    if (view.touchLocked) {
                        return;
                    }
                    view.chartTouch.touchRect.contains(point.x, point.y);
                    redraw = false;
                } else if (view.quotePosition.equals(QuotePosition.kSTCQuotePosNone) || !view.quoteRect.contains(point.x, point.y)) {
                    for (short i = 0; i < view.bars.size(); i++) {
                        ChartState chartState = view.bars.get(i);
                        if (chartState.mainChart || chartState.hasIndicator) {
                            if (view.modeButtonRect.contains(point.x, point.y) || view.modeLabelRect.contains(point.x, point.y)
                                    || view.modeIconRect.contains(point.x, point.y)) {
                                view.modeToggled = !view.modeToggled;
                                break handled;
                            }
                            if (chartState.tabsVisible) {
                                boolean tabHit = false;
                                short tabCount = (short) chartState.extraRects.size();
                                for (short j = 0; j < tabCount; j++) {
                                    tabRect.set(chartState.extraRects.get(j));
                                    if (tabRect.contains(point.x, point.y)) {
                                        view.subIndicator = view.seriesList.get(j);
                                        // The tapped tab index selects from seriesList. This
                                        // relies on extraRects having been built in the same order
                                        // by drawIndicatorLabels.
                                        chartState.indicator = defaultSubIndicator = view.subIndicator;
                                        tabHit = true;
                                        break;
                                    }
                                }
                                if (tabHit) {
                                    break handled;
                                }
                            }
                            if (chartState.mainRect.contains(point.x, point.y)) {
                                if (view.touchEnabled) {
                                    view.crosshairEnabled = !view.crosshairEnabled;
                                }
                                // Toggling the crosshair always clears the selected bar, so the
                                // next draw picks it again from touchPoint.
                                view.crosshairIndex = -1;
                                if (view.crosshairEnabled) {
                                    view.touchPoint.set(point);
                                    // The quote panel's visibility is saved before the crosshair
                                    // may hide it, and restored when the crosshair turns off.
                                    view.savedQuoteVisible = view.quoteVisible;
                                    if (view.chartMode != 0 && view.quoteVisible && !view.quoteFollowsCrosshair) {
                                        view.quoteVisible = view.quotePosition.equals(QuotePosition.kSTCQuotePosNone);
                                    }
                                    view.showCrosshairQuote = view.chartMode != 0 && view.quoteVisible && view.quoteFollowsCrosshair;
                                    break handled;
                                }
                                view.touchPoint.set(0.0F, 0.0F);
                                // With no quote position the panel is always shown again.
                                // Otherwise its state from before the crosshair is restored.
                                view.quoteVisible = view.quotePosition.equals(QuotePosition.kSTCQuotePosNone) ? true : view.savedQuoteVisible;
                                view.showCrosshairQuote = false;
                                break handled;
                            }
                        }
                    }
                    redraw = false;
                } else {
                    view.quoteVisible = view.quotePosition.equals(QuotePosition.kSTCQuotePosNone) || !view.quoteVisible;
                }
            }
            if (redraw) {
                view.invalidate();
            }
        }
    }

    /**
     * Starts a 200 ms repeating refresh, only if none is already running. When disabling, both the
     * timer and the task are cancelled and cleared, so a later enable can start fresh.
     */
    private void setRefreshTimer(boolean enable) {
        if (enable) {
            if (refreshTimer == null && refreshTask == null) {
                refreshTimer = new Timer();
                refreshTask = new TradeChartHandler(this);
                if (refreshTimer != null && refreshTask != null)
                    refreshTimer.schedule(refreshTask, 0L, 200L);
            }
        } else {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }

            if (refreshTask != null) {
                refreshTask.cancel();
                refreshTask = null;
            }
        }

    }

    private static boolean isNearZero(double value) {
        return Math.abs(value) < 1e-05;
    }

    /**
     * Computes the price range of one chart for the current mode. Mode 0 is the intraday line,
     * ranged on each entry's volume field around the reference scale; modes 66, 77 and 88 are bar
     * charts, ranged on the high and low of the visible bars only. Any other mode leaves the state
     * untouched.
     */
    private void updateScaleRange(int state) {
        double maxPrice;
        ChartState chartState = this.bars.get(state);
        switch (this.chartMode) {
            case 0: {
                this.doubleOffset = this.priceData.scale;
                if (this.priceData.getEntries().size() == 0) {
                    // With no entries and no reference price there is nothing to scale, so every
                    // bound collapses to zero rather than keeping a stale range.
                    if (isZero(this.priceData.scale)) {
                        chartState.lastIndex = 0;
                        chartState.minVolume = 0.0;
                        chartState.minLow = 0.0;
                        chartState.maxHigh = 0.0;
                        chartState.minValue = 0.0;
                        chartState.maxValue = 0.0;
                    } else {
                        // With no entries but a known reference price, the range is ±10% around
                        // it. For example, a scale of 50 gives a range from 45 to 55.
                        chartState.maxValue = this.priceData.scale * 1.1F;
                        chartState.maxHigh = chartState.maxValue;
                        chartState.minValue = this.priceData.scale * 0.9F;
                        chartState.minLow = chartState.minValue;
                    }
                } else {
                    maxPrice = 0.0;
                    short count = (short) this.priceData.getEntries().size();
                    // minPrice starts at Double.MAX_VALUE so that the first entry always replaces
                    // it. maxPrice starts at 0, so values at or below zero never raise the
                    // maximum.
                    double minPrice = Double.MAX_VALUE;

                    short i = 0;
                    while (i < count) {
                        QuoteEntry data = (QuoteEntry) this.priceData.getEntries().get((int) i);
                        // Values within 1e-05 of the current extreme count as equal and are
                        // skipped, so near-duplicates never move the bound.
                        if (!isNearZero(data.volume - maxPrice) && data.volume > maxPrice) {
                            maxPrice = data.volume;
                        }

                        if (!isNearZero(data.volume - minPrice) && data.volume < minPrice) {
                            minPrice = data.volume;
                        }

                        ++i;
                    }

                    // If no reference scale was supplied, the first entry's value becomes the
                    // center of the range.
                    if (isNearZero(this.doubleOffset))
                        this.doubleOffset = ((QuoteEntry) this.priceData.getEntries().get(0)).volume;
                    // A zero center would make the ±1% widening and the symmetric spans
                    // meaningless, so every bound is set to zero instead.
                    if (isNearZero(this.doubleOffset)) {
                        chartState.minVolume = 0.0;
                        chartState.minLow = 0.0;
                        chartState.maxHigh = 0.0;
                        chartState.minValue = 0.0;
                        chartState.maxValue = 0.0;
                    } else {
                        // Widen the range to at least ±1% and make it symmetric around the reference price
                        if (!this.keepRawRange) {
                            // Ensures the range is at least 1% above the center. With a center of
                            // 100 and all prices between 99.5 and 100.2, the bounds first become
                            // 99 and 101.
                            if (this.doubleOffset * 1.01D > maxPrice) {
                                maxPrice = this.doubleOffset * 1.01D;
                            }

                            if (this.doubleOffset * 0.99D < minPrice) {
                                minPrice = this.doubleOffset * 0.99D;
                            }

                            // The shorter side is stretched to match the longer one, so the center
                            // sits in the middle of the axis. With a center of 100, a max of 103
                            // and a min of 99, the spans are 3 and 1, so the min becomes 97.
                            double upperSpan = maxPrice - this.doubleOffset;
                            double lowerSpan = this.doubleOffset - minPrice;
                            // Span differences up to about 0.0001 are treated as already
                            // symmetric, so rounding noise does not shift the bounds.
                            float spanDiff = (float) Math.abs(upperSpan - lowerSpan) - 0.0001F;
                            if (!isZero(spanDiff) && spanDiff > 0.0F) {
                                if (!isNearZero(upperSpan - lowerSpan) && upperSpan > lowerSpan) {
                                    minPrice = this.doubleOffset - upperSpan;
                                } else {
                                    maxPrice = this.doubleOffset + lowerSpan;
                                }
                            }
                        }

                        chartState.maxHigh = maxPrice;
                        chartState.maxValue = maxPrice;
                        chartState.minLow = minPrice;
                        chartState.minValue = minPrice;
                    }
                }
                break;
            }
            case 88:
            case 66:
            case 77: {
                short barCount = (short) this.barDataSource.getBars().size();
                if (barCount > 0) {
                    if (!isZero(this.barWidth)) {
                        chartState.lineWidth = this.barWidth;
                    } else {
                        // A barWidth of zero means none was set, so the default width plus one
                        // pixel of spacing is used.
                        chartState.lineWidth = barWidth2 + 1;
                    }

                    // visibleCount is how many bars fit in the plot width, minus 3 spare slots
                    // unless the scroll position is kept. It never drops below 3. For example, a
                    // width of 401 with lineWidth 8 gives floor(400/8) - 3 = 47.
                    this.visibleCount = (short) Math.max(Math.floor((chartState.mainRect.width() - 1.0F) / chartState.lineWidth) - (this.keepScrollPosition ? 0 : 1) * 3, 3.0D);
                } else {
                    chartState.lastIndex = 0;
                    chartState.minVolume = 0F;
                    chartState.minLow = 0F;
                    chartState.maxHigh = 0F;
                    chartState.minValue = 0F;
                    chartState.maxValue = 0F;
                    chartState.lineWidth = 1;
                    this.visibleCount = 0;
                }

                // Unless the user has scrolled, the view is pinned to the newest bars. The start
                // index is clamped at 0 when there are fewer bars than slots.
                short index = this.keepScrollPosition ? this.firstVisibleIndex : ((short) Math.max(barCount - this.visibleCount, 0));
                this.firstVisibleIndex = index;
                double maxHigh = 0.0;
                double minLow = Double.MAX_VALUE;
                // endIndex and lastCrossIndex end up holding the index of the visible bar with the
                // lowest low and highest high. They stay -1 when no bar is scanned.
                this.endIndex = -1;
                this.lastCrossIndex = -1;
                short drawn;
                // Only the visible window is scanned, so the vertical scale always follows the
                // bars on screen.
                for (drawn = 0; index < barCount && drawn < this.visibleCount; ++drawn) {
                    BarData bar = (BarData) this.barDataSource.getBars().get((int) index);
                    if (!isNearZero(bar.high - maxHigh) && bar.high > maxHigh) {
                        maxHigh = bar.high;
                        this.lastCrossIndex = (short) index;
                    }

                    if (!isNearZero(bar.low - minLow) && bar.low < minLow) {
                        minLow = bar.low;
                        this.endIndex = (short) index;
                    }

                    ++index;
                }

                // When no bar is visible, minLow stays at Double.MAX_VALUE and maxHigh stays at 0.
                chartState.maxHigh = maxHigh;
                chartState.maxValue = maxHigh;
                chartState.minLow = minLow;
                chartState.minValue = minLow;
                break;
            }
        }
    }

    /**
     * Draws the sub-indicator tabs right-aligned inside the state's quoteRect and rebuilds
     * extraRects as their hit areas. onSingleTap uses extraRects to tell which tab was tapped.
     */
    private void drawIndicatorLabels(Canvas canvas, int index) {
        float right = 0.0F;
        ChartState state = this.bars.get(index);
        short count = (short) this.seriesList.size();
        float tabBottom = state.quoteRect.top + state.quoteRect.height();
        StringBuffer buffer = new StringBuffer(50);
        List list = new ArrayList(10);
        RectF labelRect = new RectF(right, right, right, right);
        if (count != 0) {
            for (short i = 0; i < count; i++) {
                String label;
                Indicator indicator = this.seriesList.get(i);
                // Maps each indicator to its tab label. Indicators without a mapping get an empty
                // label but still occupy a padded tab.
                switch (getIndicatorSwitchMap()[indicator.ordinal()]) {
                    case 2:
                        label = "Vol";
                        break;
                    case 3:
                        label = "SMA";
                        break;
                    case 4:
                        label = "EMA";
                        break;
                    case 5:
                        label = "RSI";
                        break;
                    case 6:
                        label = "MACD";
                        break;
                    case 7:
                        label = "KDJ";
                        break;
                    case 8:
                        label = "DMI";
                        break;
                    case 9:
                        label = "SARV";
                        break;
                    default: {
                        label = "";
                        break;
                    }
                }

                list.add(label);
                // The buffer is cleared each pass so that only this tab's padded label is
                // measured. Total tab width accumulates in right.
                buffer.delete(0, buffer.length());
                buffer.append(String.format("  %s  ", list.get(i)));
                right += measureText(textStyle.textSize, buffer.toString()).x;
            }

            // If the tabs do not fit, nothing is drawn and extraRects keeps its previous contents,
            // so taps still test the old tab positions.
            if (right > state.quoteRect.width()) {
            } else {
                float left = state.quoteRect.right - right;
                // extraRects is rebuilt in the same order as seriesList. onSingleTap relies on
                // this, because the tab at index j selects seriesList.get(j).
                state.extraRects.clear();
                canvas.save();
                // The clip keeps tab outlines and labels inside the quote area.
                canvas.clipRect(state.quoteRect);

                for (short i = 0; i < count; i++) {
                    buffer.delete(0, buffer.length());
                    buffer.append(String.format("  %s  ", list.get(i)));
                    PointF  point = measureText(textStyle.textSize, buffer.toString());
                    labelRect.set(left, state.zoomRatio + 1F, point.x + left, state.zoomRatio + 1F + point.y);
                    Indicator indicator = this.seriesList.get(i);
                    // The tab of the chart's current indicator is drawn at full color. All other
                    // tabs are drawn at half alpha.
                    if (state.indicator.equals(indicator)) {
                        if (preferenceUtil.getCurrentTheme() == 0) {
                            paint.setColor(Color.parseColor("#3a7ecd"));
                        } else {
                            paint.setColor(colors.textColor);
                        }
                    } else if (preferenceUtil.getCurrentTheme() == 0) {
                        paint.setColor(withAlpha(Color.GRAY, 0.5F));
                    } else {
                        paint.setColor(withAlpha(colors.textColor, 0.5F));
                    }
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextSize(textStyle.textSize);
                    paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(buffer.toString(), labelRect.left, textBaseline(paint, labelRect), paint);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(1.5F);
                    // Each tab outline is a trapezoid, inset 4 px at the top corners and open down
                    // to the bottom of the quote rect.
                    Path path = new Path();
                    path.moveTo(left, tabBottom);
                    path.lineTo(left + 4F, labelRect.top);
                    path.lineTo(left + point.x - 4F, labelRect.top);
                    path.lineTo(left + point.x, tabBottom);
                    path.close();
                    canvas.drawPath(path, this.paint);
                    RectF hitRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
                    hitRect.set(labelRect);
                    // The hit area extends 10 px above and below the label, so taps slightly off
                    // the text still select the tab.
                    hitRect.top -= 10F;
                    hitRect.bottom += 10F;
                    state.extraRects.add(i, hitRect);
                    left += labelRect.width();
                }
                canvas.restore();
            }
        }
    }

    // Switches the tapped chart to the next indicator of its list, wrapping around at the end.
    static void cycleIndicator(SMXTradeChartView view) {
        boolean changed = false;
        PointF point = new PointF(view.downPoint.x, view.downPoint.y);
        new RectF(0.0F, 0.0F, 0.0F, 0.0F);
        if (!view.compactMode) {
            short i = 0;
            while (i < view.bars.size()) {
                ChartState chartState = view.bars.get(i);
                if (!chartState.hasIndicator || !chartState.mainRect.contains(point.x, point.y)) {
                    i++;
                    continue;
                }
                if (chartState.mainChart) {
                    short last = (short) (view.maIndicatorList.size() - 1);
                    // A list with one or no entries has nothing to cycle through, so the indicator
                    // is left unchanged and nothing is redrawn.
                    if (last > 0) {
                        // indexOf returns -1 when the current indicator is not in the list, so
                        // cycling restarts from index 0.
                        short next = (short) ((short) view.maIndicatorList.indexOf(view.mainIndicator) + 1);
                        short position = next > last ? (short) 0 : next;
                        view.mainIndicator = view.maIndicatorList.get(position);
                        // Writing the static default as well makes charts created later start with
                        // the same main indicator.
                        chartState.indicator = defaultMainIndicator = view.mainIndicator;
                        changed = true;
                    }
                } else {
                    short last = (short) (view.seriesList.size() - 1);
                    if (last > 0) {
                        short next = (short) ((short) view.seriesList.indexOf(view.subIndicator) + 1);
                        short position = next <= last ? next : (short) 0;
                        view.subIndicator = view.seriesList.get(position);
                        // The sub-chart choice is also stored in the static default, shared across
                        // every view.
                        chartState.indicator = defaultSubIndicator = view.subIndicator;
                        changed = true;
                    }
                }
                break;
            }
            if (changed) {
                view.invalidate();
            }
        }
    }

    // Maps TitleType ordinals to switch case numbers
    private static int[] getTitleSwitchMap() {
        // The map is built once and cached in a static field. Entries that cannot be assigned are
        // skipped, so their slots stay 0 and fall to the default case of a switch.
        int[] map = SMXTradeChartView.titleSwitchMap;
        if (map == null) {
            map = new int[TitleType.values().length];
            try {
                map[TitleType.kSTCTitleAmt.ordinal()] = 11;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleAsk.ordinal()] = 15;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleAvg.ordinal()] = 9;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleBid.ordinal()] = 14;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleBrokerQueue.ordinal()] = 30;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleClose.ordinal()] = 4;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleConstit.ordinal()] = 13;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleContracts.ordinal()] = 25;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleCurrency.ordinal()] = 34;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleForRealtimeOnly.ordinal()] = 28;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleHKExRules.ordinal()] = 27;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleHigh.ordinal()] = 17;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleLast.ordinal()] = 5;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleLow.ordinal()] = 18;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleMarketDepth.ordinal()] = 29;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleOI.ordinal()] = 26;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleOpen.ordinal()] = 16;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitlePClose.ordinal()] = 19;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitlePE.ordinal()] = 24;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitlePercChange.ordinal()] = 8;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitlePeriodDaily.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitlePeriodMonthly.ordinal()] = 35;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitlePeriodOL.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitlePeriodWeekly.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitlePrice.ordinal()] = 6;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitlePriceChange.ordinal()] = 7;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleScaleWord.ordinal()] = 10;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleShare.ordinal()] = 12;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleSpread.ordinal()] = 23;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleTickers.ordinal()] = 22;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleTime.ordinal()] = 20;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleTimeAbbr.ordinal()] = 21;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleUSStatusClose.ordinal()] = 33;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleUSStatusPreopen.ordinal()] = 31;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleType.kSTCTitleUSStatusTrade.ordinal()] = 32;
            } catch (NoSuchFieldError e) {}
            SMXTradeChartView.titleSwitchMap = map;
        }
        return map;
    }

    /**
     * Computes the volume or turnover axis range for one chart. The minimum is always 0, and
     * maxima of 10 or less collapse to 0.
     */
    private void updateVolumeRange(int state) {
        ChartState chartState = this.bars.get(state);
        switch (this.chartMode) {
            case 0: {
                short count = (short) this.priceData.getEntries().size();
                if (count == 0) {
                    chartState.lastIndex = 0;
                    chartState.minVolume = 0.0;
                    chartState.minLow = 0.0;
                    chartState.maxHigh = 0.0;
                    chartState.minValue = 0.0;
                    chartState.maxValue = 0.0;
                } else {
                    double maxAmount = 0.0;
                    // In mode 0, turnover comes from each entry's close field and shares come from
                    // its open field. Any other price field leaves maxAmount at 0.
                    if (this.chartLayout.priceField.equals(PriceField.kSTCPriceTurnover)) {
                        short i = 0;
                        while (i < count) {
                            QuoteEntry data = (QuoteEntry) this.priceData.getEntries().get((int) i);
                            if (!isNearZero(data.close - maxAmount) && data.close > maxAmount) {
                                maxAmount = data.close;
                            }

                            ++i;
                        }
                    } else if (this.chartLayout.priceField.equals(PriceField.kSTCPriceShares)) {
                        short i = 0;
                        while (i < count) {
                            QuoteEntry data = (QuoteEntry) this.priceData.getEntries().get((int) i);
                            if (!isNearZero(data.open - maxAmount) && data.open > maxAmount) {
                                maxAmount = data.open;
                            }

                            ++i;
                        }
                    }

                    // A maximum of 10 or less, including values within 1e-05 of 10, is treated as
                    // no volume. For example, a peak of 9.5 yields a range of 0 to 0.
                    if (isNearZero(maxAmount - 10.0) || !isNearZero(maxAmount - 10.0) && maxAmount < 10.0) {
                        maxAmount = 0.0;
                    }
                    chartState.maxHigh = maxAmount;
                    chartState.maxValue = maxAmount;
                    chartState.minLow = 0F;
                    chartState.minValue = 0F;
                }
                break;
            }
            default: {
                short barCount = (short) this.barDataSource.getBars().size();
                if (barCount > 0) {
                    if (!isZero(this.barWidth)) {
                        chartState.lineWidth = this.barWidth;
                    } else {
                        chartState.lineWidth = barWidth2 + 1;
                    }

                    this.visibleCount = (short) Math.max(Math.floor((chartState.mainRect.width() - 1.0F) / chartState.lineWidth) - (this.keepScrollPosition ? 0 : 1) * 3, 3.0D);
                } else {
                    chartState.lastIndex = 0;
                    chartState.minVolume = 0.0;
                    chartState.minLow = 0.0;
                    chartState.maxHigh = 0.0;
                    chartState.minValue = 0.0;
                    chartState.maxValue = 0.0;
                    chartState.lineWidth = 1;
                    this.visibleCount = 0;
                }

                double maxAmount = 0.0;
                // Uses the same visible window as updateScaleRange, so volume bars line up with
                // the price bars above them.
                short index = this.keepScrollPosition ? this.firstVisibleIndex : ((short) Math.max(barCount - this.visibleCount, 0));
                this.firstVisibleIndex = index;
                if (this.chartLayout.priceField.equals(PriceField.kSTCPriceTurnover)) {
                    short drawn = 0;
                    while (index < barCount && drawn < this.visibleCount) {
                        BarData bar = (BarData) this.barDataSource.getBars().get((int) index);
                        // Turnover of 1 or less is written back to the bar itself as 0. This
                        // changes the shared bar data, not only the computed range.
                        if (isNearZero(bar.turnover - 1.0) || !isNearZero(bar.turnover - 1.0) && bar.turnover < 1.0) {
                            bar.turnover = 0.0;
                        }

                        if (!isNearZero(bar.turnover - maxAmount) && bar.turnover > maxAmount) {
                            maxAmount = bar.turnover;
                        }

                        ++drawn;
                        ++index;
                    }
                } else {
                    short drawn = 0;
                    while (index < barCount && drawn < this.visibleCount) {
                        BarData bar = (BarData) this.barDataSource.getBars().get((int) index);
                        // Share counts of 1 or less are likewise zeroed in place on the bar.
                        if (isNearZero(bar.shares - 1.0) || !isNearZero(bar.shares - 1.0) && bar.shares < 1.0) {
                            bar.shares = 0.0;
                        }

                        if (!isNearZero(bar.shares - maxAmount) && bar.shares > maxAmount) {
                            maxAmount = bar.shares;
                        }

                        ++drawn;
                        ++index;
                    }
                }

                if (isNearZero(maxAmount - 10.0) || !isNearZero(maxAmount - 10.0) && maxAmount < 10.0) {
                    maxAmount = 0.0;
                }
                chartState.maxHigh = maxAmount;
                chartState.maxValue = maxAmount;
                chartState.minLow = 0F;
                chartState.minValue = 0F;
                break;
            }
        }
    }

}
