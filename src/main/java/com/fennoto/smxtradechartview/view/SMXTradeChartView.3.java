package com.fennoto.smxtradechartview.view;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import com.fennoto.smxtradechartview.series.DisplayState;
import com.fennoto.smxtradechartview.data.ChartState;
import com.fennoto.smxtradechartview.style.ColorScheme;
import com.fennoto.smxtradechartview.style.TextStyle;
import com.fennoto.smxtradechartview.model.ChartType;
import com.fennoto.smxtradechartview.model.FloorType;
import com.fennoto.smxtradechartview.model.Indicator;
import com.fennoto.smxtradechartview.model.LeftScaleMode;
import com.fennoto.smxtradechartview.model.QuotePosition;
import com.fennoto.smxtradechartview.model.ScaleDisplay;
import com.fennoto.smxtradechartview.model.TitleText;
import java.util.ArrayList;

public class SMXTradeChartView extends View {

    public final ArrayList<ChartState> bars;
    public final RectF chartBounds;
    private final Paint paint;
    public final ColorScheme colors;
    private final DisplayState quote;
    public final RectF quoteRect;

    public static int defaultBarCount2 = 30;
    public static int gridSpacing = 30;
    public static int labelSpacing = 3;
    public ScaleDisplay scaleDisplayMode;
    public Indicator mainIndicator;
    public Indicator subIndicator;
    public ChartType candleSignal;
    public LeftScaleMode leftScaleMode;
    public QuotePosition quotePosition;
    public FloorType chartIndicator;
    public TextStyle textStyle;
    public float floatValue;
    public boolean drawBorder;
    public boolean extendedPrecision;
    public boolean alwaysDrawGrid;
    public boolean layoutSuspended;
    public boolean showTitleBar;
    public boolean showTimeAxis;
    public boolean showLeftScale;
    public boolean leftScaleFits;
    public boolean subChartMarkers;
    public boolean quotePanelHidden;
    public final int chartId;

    private void drawOverlay(Canvas canvas) {
        StringBuffer stringBuffer = new StringBuffer(20);
        // The toggle glyphs are drawn 1.4 times the text size, rounded down. For example, 20
        // becomes 28.
        int fontSize = (int) Math.floor(this.textStyle.textSize * 1.4);
        TextStyle largeStyle = new TextStyle(fontSize);
        // charSize is the measured box of one wide glyph. It is the unit for row heights and the
        // right panel width.
        PointF charSize = measureText(this.textStyle.textSize, "\u6046");
        RectF labelRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        float defaultTitleHeight = 1.5f * charSize.y;
        // This sample label sets the left scale column width for every chart.
        float scaleTextWidth = measureText(this.textStyle.textSize, "88999.99萬").x;
        float titleHeight;
        // A positive floatValue overrides the title bar height of the upper or only chart. Values
        // at or below 0.0001, or within isNearZero of it, fall back to one and a half character
        // heights.
        if (!isNearZero(this.floatValue - 0.0001f) && this.floatValue - 0.0001f > 0.0f) {
            titleHeight = this.floatValue;
        } else {
            titleHeight = defaultTitleHeight;
        }
        // The layout list is rebuilt on every pass, so it holds only the states added below. When
        // the layout is suspended it stays empty and nothing is drawn.
        this.bars.clear();
        if (!this.layoutSuspended) {
            ChartState chartState = new ChartState();
            ChartState chartState2 = new ChartState();
            ChartState chartState3 = new ChartState();
            chartState.scaleRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
            chartState.volumeRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
            // The floor type goes through a mapped ordinal table, so the case numbers are table
            // values and not enum ordinals. Case 1 yields one full-size chart. Cases 2 and 4 add
            // no states, so chartState keeps empty scale and volume rectangles and the status
            // label below is skipped. Every other value yields a lower chart, an upper chart and
            // an optional quote panel.
            switch (buildFloorTypeMap()[this.chartIndicator.ordinal()]) {
                case 1:
                    chartState.titleRect = this.chartBounds;
                    if (this.showTitleBar) {
                        chartState.quoteRect = new RectF(chartState.titleRect.left, chartState.titleRect.top, chartState.titleRect.left + chartState.titleRect.width(), chartState.titleRect.top + titleHeight);
                        chartState.barWidth = chartState.quoteRect.left + labelSpacing;
                        // Two title lines are used only when two character heights plus 3 px fit
                        // in the bar. For example, 14 px characters need 31 px. firstIndex and
                        // scrollOffset follow the line count.
                        if (3.0f + charSize.y * 2.0f <= titleHeight) {
                            chartState.firstIndex = 2;
                            chartState.scrollOffset = 3.0f + charSize.y;
                        } else {
                            chartState.firstIndex = 1;
                            chartState.scrollOffset = 3.0f;
                        }
                        chartState.zoomRatio = chartState.quoteRect.top + chartState.scrollOffset;
                        chartState.showScale = true;
                        chartState.showQuote = true;
                    } else {
                        // Without a title bar, quoteRect is a zero-size rectangle at the chart's
                        // top-left corner. Later rectangles can then still add its height and get
                        // 0.
                        chartState.quoteRect = new RectF(chartState.titleRect.left, chartState.titleRect.top, chartState.titleRect.left, chartState.titleRect.top);
                        chartState.firstIndex = 0;
                        chartState.scrollOffset = 0.0f;
                        chartState.zoomRatio = 0.0f;
                        chartState.barWidth = 0.0f;
                        chartState.showScale = false;
                        chartState.showQuote = false;
                    }
                    // For mapped scale modes 2 and 3, none of the scale, volume or plot rectangles
                    // are computed here.
                    switch (buildScaleDisplayMap()[this.scaleDisplayMode.ordinal()]) {
                        case 2:
                        case 3:
                            break;
                        default:
                            chartState.indicatorRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
                            if (this.showLeftScale) {
                                if (scaleTextWidth > chartState.titleRect.width() / 2.5f) {
                                    if (scaleTextWidth > chartState.titleRect.width() / 2.0f) {
                                        this.leftScaleMode = LeftScaleMode.kSTCLeftScaleNoFigures;
                                    } else {
                                        this.leftScaleMode = LeftScaleMode.kSTCLeftScaleLessFigures;
                                    }
                                    this.leftScaleFits = false;
                                    // Once the scale text is judged too wide, scaleTextWidth is
                                    // zeroed so the left scale column collapses. In the default
                                    // layout the upper chart reuses this zeroed width, so the
                                    // lower chart's decision also applies to the upper chart.
                                    scaleTextWidth = 0.0f;
                                } else {
                                    this.leftScaleMode = LeftScaleMode.kSTCLeftScaleNormalFigures;
                                    // leftScaleFits is set only in the normal-figures branch, when
                                    // the label takes less than a quarter of the chart width. For
                                    // a 400 px chart, a label under 100 px fits.
                                    this.leftScaleFits = scaleTextWidth < chartState.titleRect.width() / 4.0f;
                                }
                                // The scale column runs from below the title bar to the chart
                                // bottom. It leaves one character height for the time axis row
                                // when that row is shown.
                                chartState.volumeRect.set(chartState.titleRect.left, chartState.quoteRect.top + chartState.quoteRect.height(), chartState.titleRect.left + scaleTextWidth, chartState.titleRect.height() + chartState.quoteRect.top - (this.showTimeAxis ? charSize.y : 0.0f));
                                if (this.alwaysDrawGrid) {
                                    // With alwaysDrawGrid, the plot starts at the chart's left
                                    // edge and overlaps the scale column. Otherwise it starts to
                                    // the right of the column.
                                    chartState.mainRect = new RectF(chartState.volumeRect.left, chartState.volumeRect.top, chartState.volumeRect.left + chartState.titleRect.width() - chartState.indicatorRect.width(), chartState.volumeRect.top + chartState.volumeRect.height());
                                } else {
                                    chartState.mainRect = new RectF(chartState.volumeRect.left + chartState.volumeRect.width(), chartState.volumeRect.top, chartState.volumeRect.left + chartState.titleRect.width() - chartState.indicatorRect.width(), chartState.volumeRect.top + chartState.volumeRect.height());
                                }
                            } else {
                                this.leftScaleMode = LeftScaleMode.kSTCLeftScaleNoFigures;
                                this.leftScaleFits = false;
                                chartState.volumeRect.set(chartState.titleRect.left, chartState.quoteRect.height() + chartState.quoteRect.top, chartState.titleRect.left, chartState.titleRect.height() + chartState.quoteRect.top - (this.showTimeAxis ? charSize.y : 0.0f));
                                chartState.mainRect = new RectF(chartState.volumeRect.width() + chartState.volumeRect.left, chartState.volumeRect.top, chartState.volumeRect.left + chartState.titleRect.width() - chartState.indicatorRect.width(), chartState.volumeRect.top + chartState.titleRect.height() - chartState.quoteRect.height() - (this.showTimeAxis ? charSize.y : 0.0f));
                            }
                            if (this.alwaysDrawGrid) {
                                // The time axis row sits directly under the plot and is one
                                // character high, or zero when the time axis is hidden.
                                chartState.scaleRect.set(chartState.volumeRect.left, chartState.mainRect.top + chartState.mainRect.height(), chartState.volumeRect.left + chartState.mainRect.width(), chartState.mainRect.height() + (chartState.mainRect.top + (this.showTimeAxis ? charSize.y : 0.0f)));
                            } else {
                                chartState.scaleRect.set(chartState.volumeRect.left + chartState.volumeRect.width(), chartState.mainRect.top + chartState.mainRect.height(), chartState.volumeRect.left + chartState.volumeRect.width() + chartState.mainRect.width(), (this.showTimeAxis ? charSize.y : 0.0f) + (chartState.mainRect.height() + chartState.mainRect.top));
                            }
                            break;
                    }
                    chartState.showGrid = true;
                    chartState.chartType = this.candleSignal;
                    chartState.showCrosshair = true;
                    chartState.indicator = this.mainIndicator;
                    chartState.showLegend = false;
                    chartState.showMarkers = false;
                    this.bars.add(chartState);
                    break;
                case 2:
                case 4:
                    break;
                default: {
                    // Width and height of the quote panel and height of the lower chart
                    float quoteWidth;
                    float quoteHeight;
                    float lowerHeight;
                    float quoteAreaHeight;
                    if (this.quotePanelHidden) {
                        quoteWidth = 0.0f;
                        // With the quote panel hidden, the lower chart takes one third of the
                        // height, rounded up. For example, 600 px gives 200 px.
                        lowerHeight = (float) Math.ceil(this.chartBounds.height() / 3.0f);
                        quoteHeight = 0.0f;
                        quoteAreaHeight = 0.0f;
                    } else if (this.quotePosition.equals(QuotePosition.kSTCQuotePosBottom)) {
                        // A bottom quote panel is three rows of character height plus 6 px each.
                        // With 14 px characters that is 60 px. The lower chart then gets a third
                        // of the rest: ceil(540 / 3) = 180.
                        quoteAreaHeight = (charSize.y + 6.0f) * 3.0f;
                        this.chartBounds.width();
                        lowerHeight = (float) Math.ceil((this.chartBounds.height() - quoteAreaHeight) / 3.0f);
                        quoteHeight = 0.0f;
                        quoteWidth = 0.0f;
                    } else {
                        quoteAreaHeight = 0.0f;
                        // Right or no quote position gives the lower chart two fifths of the
                        // height. For example, 600 px gives 240 px.
                        lowerHeight = (float) Math.ceil(this.chartBounds.height() / 2.5f);
                        if (this.quotePosition.equals(QuotePosition.kSTCQuotePosRight)) {
                            quoteHeight = this.chartBounds.height();
                            // The right quote panel spans the full height and is eight characters
                            // wide. That width is taken from both charts.
                            quoteWidth = charSize.x * 8.0f;
                            quoteAreaHeight = 0.0f;
                        } else {
                            quoteHeight = 0.0f;
                            quoteWidth = 0.0f;
                        }
                    }
                    // The lower chart sits at the bottom of the bounds, directly above any bottom
                    // quote area.
                    chartState.titleRect = new RectF(this.chartBounds.left, this.chartBounds.top + this.chartBounds.height() - lowerHeight - quoteAreaHeight, this.chartBounds.left + this.chartBounds.width() - quoteWidth, this.chartBounds.top + this.chartBounds.height() - quoteAreaHeight);
                    if (this.showTitleBar) {
                        chartState.quoteRect = new RectF(chartState.titleRect.left, chartState.titleRect.top, chartState.titleRect.left + chartState.titleRect.width(), chartState.titleRect.top + defaultTitleHeight);
                        chartState.barWidth = chartState.quoteRect.left + labelSpacing;
                        if (3.0f + charSize.y * 2.0f <= defaultTitleHeight) {
                            chartState.firstIndex = 2;
                            chartState.scrollOffset = 3.0f + charSize.y;
                        } else {
                            chartState.firstIndex = 1;
                            chartState.scrollOffset = 3.0f;
                        }
                        chartState.zoomRatio = chartState.quoteRect.top + chartState.scrollOffset;
                        chartState.showScale = true;
                    } else {
                        chartState.quoteRect = new RectF(chartState.titleRect.left, chartState.titleRect.top, chartState.titleRect.left, chartState.titleRect.top);
                        chartState.firstIndex = 0;
                        chartState.scrollOffset = 0.0f;
                        chartState.zoomRatio = 0.0f;
                        chartState.barWidth = 0.0f;
                        chartState.showScale = false;
                    }
                    // The lower chart never shows the quote, even when its title bar is shown.
                    chartState.showQuote = false;
                    switch (buildScaleDisplayMap()[this.scaleDisplayMode.ordinal()]) {
                        case 2:
                        case 3:
                            break;
                        default:
                            chartState.indicatorRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
                            if (this.showLeftScale) {
                                // The lower chart gives up its full left scale when the label
                                // exceeds a third of its width. The single chart uses two fifths
                                // instead. Above half the width, no figures are shown at all.
                                if (scaleTextWidth > chartState.titleRect.width() / 3.0f) {
                                    if (scaleTextWidth > chartState.titleRect.width() / 2.0f) {
                                        this.leftScaleMode = LeftScaleMode.kSTCLeftScaleNoFigures;
                                    } else {
                                        this.leftScaleMode = LeftScaleMode.kSTCLeftScaleLessFigures;
                                    }
                                    this.leftScaleFits = false;
                                    scaleTextWidth = 0.0f;
                                } else {
                                    this.leftScaleMode = LeftScaleMode.kSTCLeftScaleNormalFigures;
                                    this.leftScaleFits = scaleTextWidth < chartState.titleRect.width() / 4.0f;
                                }
                                chartState.volumeRect.set(chartState.titleRect.left, chartState.quoteRect.height() + chartState.quoteRect.top, chartState.titleRect.left + scaleTextWidth, chartState.titleRect.height() + chartState.quoteRect.top - (this.showTimeAxis ? charSize.y : 0.0f));
                                if (this.alwaysDrawGrid) {
                                    chartState.mainRect = new RectF(chartState.volumeRect.left, chartState.volumeRect.top, chartState.volumeRect.left + chartState.titleRect.width() - chartState.indicatorRect.width(), chartState.volumeRect.top + chartState.volumeRect.height());
                                } else {
                                    chartState.mainRect = new RectF(chartState.volumeRect.left + chartState.volumeRect.width(), chartState.volumeRect.top, chartState.volumeRect.left + chartState.titleRect.width() - chartState.indicatorRect.width(), chartState.volumeRect.top + chartState.volumeRect.height());
                                }
                            } else {
                                this.leftScaleMode = LeftScaleMode.kSTCLeftScaleNoFigures;
                                this.leftScaleFits = false;
                                chartState.volumeRect.set(chartState.titleRect.left, chartState.quoteRect.height() + chartState.quoteRect.top, chartState.titleRect.left, chartState.titleRect.height() + chartState.quoteRect.top - (this.showTimeAxis ? charSize.y : 0.0f));
                                chartState.mainRect = new RectF(chartState.volumeRect.width() + chartState.volumeRect.left, chartState.volumeRect.top, chartState.volumeRect.left + chartState.titleRect.width() - chartState.indicatorRect.width(), chartState.volumeRect.top + chartState.titleRect.height() - chartState.quoteRect.height() - (this.showTimeAxis ? charSize.y : 0.0f));
                            }
                            if (this.alwaysDrawGrid) {
                                chartState.scaleRect.set(chartState.volumeRect.left, chartState.mainRect.top + chartState.mainRect.height(), chartState.volumeRect.left + chartState.mainRect.width(), chartState.mainRect.height() + (chartState.mainRect.top + (this.showTimeAxis ? charSize.y : 0.0f)));
                            } else {
                                chartState.scaleRect.set(chartState.volumeRect.left + chartState.volumeRect.width(), chartState.mainRect.top + chartState.mainRect.height(), chartState.volumeRect.left + chartState.volumeRect.width() + chartState.mainRect.width(), (this.showTimeAxis ? charSize.y : 0.0f) + (chartState.mainRect.height() + chartState.mainRect.top));
                            }
                            break;
                    }
                    chartState.showGrid = false;
                    chartState.showCrosshair = true;
                    chartState.indicator = this.subIndicator;
                    chartState.showLegend = false;
                    // Markers on the lower chart need both the subChartMarkers flag and a visible
                    // title bar.
                    chartState.showMarkers = this.subChartMarkers && chartState.showScale;
                    this.bars.add(chartState);
                    // The upper chart takes whatever height is left above the lower chart and the
                    // quote area. This is why it must be built after the lower chart's titleRect
                    // is known.
                    chartState2.titleRect = new RectF(this.chartBounds.left, this.chartBounds.top, this.chartBounds.left + this.chartBounds.width() - quoteWidth, this.chartBounds.top + this.chartBounds.height() - chartState.titleRect.height() - quoteAreaHeight);
                    if (this.showTitleBar) {
                        // With the quote panel on the right, defaultBarCount2 pixels are cut from
                        // the title bar's right end. That space holds the ↔ toggle drawn there
                        // below.
                        chartState2.quoteRect = new RectF(chartState2.titleRect.left, chartState2.titleRect.top, chartState2.titleRect.width() + chartState2.titleRect.left - (this.quotePosition.equals(QuotePosition.kSTCQuotePosRight) ? defaultBarCount2 : 0), chartState2.titleRect.top + titleHeight);
                        chartState2.barWidth = chartState2.quoteRect.left + labelSpacing;
                        if (3.0f + charSize.y * 2.0f <= titleHeight) {
                            chartState2.firstIndex = 2;
                            chartState2.scrollOffset = 3.0f + charSize.y;
                        } else {
                            chartState2.firstIndex = 1;
                            chartState2.scrollOffset = 3.0f;
                        }
                        chartState2.zoomRatio = chartState2.quoteRect.top + chartState2.scrollOffset;
                        chartState2.showScale = true;
                        chartState2.showQuote = true;
                    } else {
                        chartState2.quoteRect = new RectF(chartState2.titleRect.left, chartState2.titleRect.top, chartState2.titleRect.left, chartState2.titleRect.top);
                        chartState2.firstIndex = 0;
                        chartState2.scrollOffset = 0.0f;
                        chartState2.zoomRatio = 0.0f;
                        chartState2.barWidth = 0.0f;
                        chartState2.showScale = false;
                        chartState2.showQuote = false;
                    }
                    switch (buildScaleDisplayMap()[this.scaleDisplayMode.ordinal()]) {
                        case 2:
                        case 3:
                            break;
                        default:
                            chartState2.indicatorRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
                            chartState2.scaleRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
                            if (this.showLeftScale) {
                                chartState2.volumeRect = new RectF(chartState2.titleRect.left, chartState2.quoteRect.top + chartState2.quoteRect.height(), scaleTextWidth + chartState2.titleRect.left, chartState2.quoteRect.top + chartState2.titleRect.height());
                                if (this.alwaysDrawGrid) {
                                    chartState2.mainRect = new RectF(chartState2.volumeRect.left, chartState2.volumeRect.top, chartState2.volumeRect.left + chartState2.titleRect.width() - chartState2.indicatorRect.width(), chartState2.volumeRect.top + chartState2.volumeRect.height());
                                } else {
                                    chartState2.mainRect = new RectF(chartState2.volumeRect.left + chartState2.volumeRect.width(), chartState2.volumeRect.top, chartState2.volumeRect.left + chartState2.titleRect.width() - chartState2.indicatorRect.width(), chartState2.volumeRect.top + chartState2.volumeRect.height());
                                }
                            } else {
                                chartState2.volumeRect = new RectF(chartState2.titleRect.left, chartState2.quoteRect.top + chartState2.quoteRect.height(), chartState2.titleRect.left, chartState2.quoteRect.top + chartState2.titleRect.height());
                                // Without a left scale, the upper chart's plot right and bottom
                                // come from the title width and height minus the title bar, not
                                // offset by titleRect's origin.
                                chartState2.mainRect = new RectF(chartState2.volumeRect.left + chartState2.volumeRect.width(), chartState2.volumeRect.top, chartState2.titleRect.width() - chartState2.volumeRect.width() - chartState2.indicatorRect.width(), chartState2.titleRect.height() - chartState2.quoteRect.height());
                            }
                            break;
                    }
                    chartState2.showGrid = true;
                    chartState2.chartType = this.candleSignal;
                    chartState2.showCrosshair = true;
                    chartState2.indicator = this.mainIndicator;
                    chartState2.showLegend = false;
                    chartState2.showMarkers = false;
                    this.bars.add(chartState2);
                    // The quote panel is added last, so in the default layout the list order is
                    // lower chart, upper chart, then quote panel.
                    if (!this.quotePanelHidden) {
                        if (this.quotePosition.equals(QuotePosition.kSTCQuotePosBottom)) {
                            // The bottom panel spans the full bounds width, including any area
                            // taken by a right panel, and starts at the lower chart's bottom edge.
                            chartState3.titleRect = new RectF(this.chartBounds.left, chartState.titleRect.top + chartState.titleRect.height(), this.chartBounds.left + this.chartBounds.width(), quoteAreaHeight + (chartState.titleRect.top + chartState.titleRect.height()));
                            chartState3.quoteRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
                            chartState3.indicatorRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
                            chartState3.scaleRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
                            chartState3.volumeRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
                            chartState3.mainRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
                            chartState3.mainRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
                            chartState3.showMarkers = false;
                            chartState3.showCrosshair = false;
                            chartState3.showGrid = false;
                            // showLegend marks this state as the quote panel. The border loop
                            // below outlines only such states.
                            chartState3.showLegend = true;
                            chartState3.showScale = false;
                            this.bars.add(chartState3);
                        } else if (this.quotePosition.equals(QuotePosition.kSTCQuotePosRight)) {
                            // The right panel starts at the charts' right edge, beside the upper
                            // chart's top, and spans quoteHeight.
                            chartState3.titleRect = new RectF(chartState.titleRect.left + chartState.titleRect.width(), chartState2.titleRect.top, quoteWidth + (chartState.titleRect.left + chartState.titleRect.width()), chartState2.titleRect.top + quoteHeight);
                            chartState3.quoteRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
                            chartState3.indicatorRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
                            chartState3.scaleRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
                            chartState3.volumeRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
                            chartState3.mainRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
                            chartState3.mainRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
                            chartState3.showMarkers = false;
                            chartState3.showCrosshair = false;
                            chartState3.showGrid = false;
                            chartState3.showLegend = true;
                            chartState3.showScale = false;
                            this.bars.add(chartState3);
                        }
                    }
                    // Toggle button for the quote panel; its touch area is three times the glyph size
                    if (this.quotePosition.equals(QuotePosition.kSTCQuotePosBottom)) {
                        PointF arrowSize = measureText(largeStyle.textSize, "↕");
                        labelRect.left = chartState.titleRect.left + 1.0f;
                        labelRect.top = chartState.titleRect.bottom - arrowSize.y;
                        labelRect.right = chartState.titleRect.left + 1.0f + arrowSize.x;
                        labelRect.bottom = chartState.titleRect.bottom;
                        // This set() overwrites the four field assignments above with the same
                        // values.
                        labelRect.set(chartState.titleRect.left + 1.0f, chartState.titleRect.bottom - arrowSize.y, arrowSize.x + (chartState.titleRect.left + 1.0f), chartState.titleRect.bottom);
                        this.paint.setStyle(Paint.Style.FILL);
                        // The button background is the chart background at 60% opacity, so the
                        // plot stays visible beneath it.
                        this.paint.setColor(withAlpha(this.colors.backgroundColor, 0.6f));
                        canvas.drawRect(labelRect, this.paint);
                        this.paint.setColor(this.colors.textColor);
                        this.paint.setTextSize(largeStyle.textSize);
                        this.paint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText("↕", labelRect.centerX(), textBaseline(this.paint, labelRect), this.paint);
                        float width = labelRect.width();
                        float height = labelRect.height();
                        // The hit area is the glyph box moved up by one height and enlarged to
                        // three times its size. A 20×24 box at top 500 becomes 60×72 starting at
                        // 476. Only the top is moved, so it reaches past the chart's left edge on
                        // neither side.
                        labelRect.top -= height;
                        labelRect.right = (width * 3.0f) + labelRect.left;
                        labelRect.bottom = labelRect.top + (height * 3.0f);
                        // quoteRect keeps the toggle's hit area for touch handling. It is emptied
                        // when there is no toggle.
                        this.quoteRect.set(labelRect);
                    } else if (this.quotePosition.equals(QuotePosition.kSTCQuotePosRight)) {
                        PointF arrowSize = measureText(largeStyle.textSize, "↔");
                        labelRect.set(chartState2.titleRect.right - arrowSize.x, chartState2.quoteRect.top + 1.0f, chartState2.titleRect.right, chartState2.quoteRect.top + 1.0f + arrowSize.y);
                        this.paint.setStyle(Paint.Style.FILL);
                        this.paint.setColor(withAlpha(this.colors.backgroundColor, 0.6f));
                        canvas.drawRect(labelRect, this.paint);
                        this.paint.setColor(this.colors.textColor);
                        this.paint.setTextAlign(Paint.Align.CENTER);
                        this.paint.setTextSize(largeStyle.textSize);
                        canvas.drawText("↔", labelRect.centerX(), textBaseline(this.paint, labelRect), this.paint);
                        // The hit area is moved left and up by one glyph size and enlarged
                        // threefold, which centres it on the drawn ↔.
                        labelRect.left -= labelRect.width();
                        labelRect.top -= labelRect.height();
                        labelRect.right = labelRect.left + (arrowSize.x * 3.0f);
                        labelRect.bottom = (arrowSize.y * 3.0f) + labelRect.top;
                        this.quoteRect.set(labelRect);
                    } else {
                        this.quoteRect.setEmpty();
                    }
                    break;
                }
            }
            this.paint.setStyle(Paint.Style.STROKE);
            // With alwaysDrawGrid the border is drawn at 40% opacity.
            this.paint.setColor(this.alwaysDrawGrid ? withAlpha(this.colors.borderColor, 0.4f) : this.colors.borderColor);
            this.paint.setStrokeWidth(1.0f);
            if (this.drawBorder) {
                canvas.drawRect(this.chartBounds, this.paint);
            }
            // Quote panels are outlined only when the panel is shown and has a position.
            if (!this.quotePanelHidden && !this.quotePosition.equals(QuotePosition.kSTCQuotePosNone)) {
                for (short s2 = 0; s2 < this.bars.size(); s2++) {
                    ChartState chartState4 = this.bars.get(s2);
                    if (chartState4.showLegend) {
                        canvas.drawRect(chartState4.titleRect, this.paint);
                    }
                }
            }
            // chartState is the only chart in case 1 and the lower chart in the default layout.
            // The status label is drawn only when a session time is present and that chart has a
            // visible time axis row and a left scale column to hold the text.
            if (this.extendedPrecision && !isNearZero(this.quote.highValues[4]) && this.quote.highValues[4] > 0.0f && !isNearZero(chartState.scaleRect.height()) && chartState.scaleRect.height() > 0.0f && !isNearZero(chartState.volumeRect.width())
                    && chartState.volumeRect.width() > 0.0f) {
                // US market session by time of day (hhmmss)
                TitleText titleText = this.quote.highValues[4] >= 80000.0f && this.quote.highValues[4] < 93000.0f ? TitleText.kSTCTitleUSStatusPreopen
                        : this.quote.highValues[4] >= 93000.0f && this.quote.highValues[4] < 160000.0f ? TitleText.kSTCTitleUSStatusTrade
                        : TitleText.kSTCTitleUSStatusClose;
                stringBuffer.delete(0, stringBuffer.length());
                stringBuffer.append(getLabelText(titleText));
                PointF statusSize = measureText(this.textStyle.textSize, stringBuffer.toString());
                // The status text is right-aligned 2 px left of the time axis row's start, in the
                // corner under the left scale column.
                labelRect.set(chartState.scaleRect.left - statusSize.x - 2.0f, chartState.scaleRect.top + 1.0f, chartState.scaleRect.left - 2.0f, statusSize.y + (chartState.scaleRect.top + 1.0f));
                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setColor(this.colors.statusColor);
                this.paint.setTextSize(this.textStyle.textSize);
                this.paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(stringBuffer.toString(), labelRect.centerX(), textBaseline(this.paint, labelRect), this.paint);
            }
        }
    }

}
