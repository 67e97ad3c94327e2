package com.fennoto.smxtradechartview.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.velverio.iqdii.util.SharePreferenceUtil;
import com.fennoto.smxtradechartview.data.ChartState;
import com.fennoto.smxtradechartview.model.ChartType;
import com.fennoto.smxtradechartview.model.ColorScheme;
import com.fennoto.smxtradechartview.model.DispStyle;
import com.fennoto.smxtradechartview.model.FloorType;
import com.fennoto.smxtradechartview.model.GridStyle;
import com.fennoto.smxtradechartview.model.Indicator;
import com.fennoto.smxtradechartview.model.Language;
import com.fennoto.smxtradechartview.model.LeftScaleMode;
import com.fennoto.smxtradechartview.model.MarketDepthMode;
import com.fennoto.smxtradechartview.model.QuotePosition;
import com.fennoto.smxtradechartview.model.ScaleDisplay;
import com.fennoto.smxtradechartview.model.ScaleType;
import com.fennoto.smxtradechartview.model.StockType;
import com.fennoto.smxtradechartview.model.SwipeMode;
import com.fennoto.smxtradechartview.model.TtbNumbering;
import com.fennoto.smxtradechartview.series.BarList;
import com.fennoto.smxtradechartview.series.DisplayState;
import com.fennoto.smxtradechartview.series.PlotData;
import com.fennoto.smxtradechartview.style.CandleStyle;
import com.fennoto.smxtradechartview.style.ChartAxis;
import com.fennoto.smxtradechartview.style.ChartCursor;
import com.fennoto.smxtradechartview.style.ChartGrid;
import com.fennoto.smxtradechartview.style.ChartLayout;
import com.fennoto.smxtradechartview.style.ChartLegend;
import com.fennoto.smxtradechartview.style.ChartPan;
import com.fennoto.smxtradechartview.style.ChartRenderer;
import com.fennoto.smxtradechartview.style.ChartScale;
import com.fennoto.smxtradechartview.style.ChartSettings;
import com.fennoto.smxtradechartview.style.ChartTouch;
import com.fennoto.smxtradechartview.style.ChartZoom;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SMXTradeChartView extends View {

    private static int[] chartTypeOrdinals;
    private static int[] indicatorOrdinals;
    private static int[] swipeOrdinals;
    private static int[] depthModeOrdinals;
    private static int[] labelStyleOrdinals;

    public static int defaultBarCount = 32;
    public static int barWidth2 = 7;
    public static int axisWidth = 35;
    public static int gridSpacing = 30;
    public static int defaultBarCount2 = 30;
    public static int labelSpacing = 3;
    public static TtbNumbering defaultLabelStyle = TtbNumbering.kSTCTTBnoNumbersNames;
    public static MarketDepthMode marketDepthMode = MarketDepthMode.kSTCTTMktDepthNormal;
    public static ChartType defaultCandleSignal = ChartType.kSTCChartCandleSigSARV;
    public static Indicator defaultMainIndicator = Indicator.kSTCIndSMA;
    public static Indicator defaultSubIndicator = Indicator.kSTCIndVol;
    /**
     * The colour int -1 is opaque white (0xFFFFFFFF).
     */
    private static int backgroundColor = -1;
    /**
     * The colour int -16777216 is opaque black (0xFF000000).
     */
    private static int blackColor = -16777216;
    public static float defaultScale = 1.0f;

    public boolean showGrid;
    public boolean showVolume;
    public boolean showCrosshair;
    public boolean showLegend;
    public boolean showQuote;
    public ChartSettings chartSettings;
    public Language language;
    public FloorType floorType;
    public ScaleType scaleType;
    public ScaleDisplay scaleDisplay;
    public LeftScaleMode leftScaleMode;
    public ChartType chartType;
    public Indicator mainIndicator;
    public Indicator subIndicator;
    public GridStyle gridStyle;
    public int chartWidth;
    public int chartHeight;
    public DispStyle dispStyle;
    public ColorScheme colorScheme;
    public int priceDecimals;
    public StockType stockType;
    public byte marketCode;
    public boolean drawBorder;
    public boolean drawGridX;
    public boolean drawGridY;
    public boolean alwaysDrawGrid;
    public boolean extendedPrecision;
    public boolean crosshairDefault;
    public boolean keepScrollPosition;
    public boolean isConstituent;
    public boolean showAverage;
    public boolean showTitle;
    public boolean showAxis;
    public boolean showHighLow;
    public boolean showMaLegend;
    public boolean showScale;
    public boolean isIntraday;
    public volatile boolean isReady;
    public boolean crosshairEnabled;
    public volatile boolean isLoading;
    public boolean isLive;
    public boolean hasData;
    public boolean needsRedraw;
    public boolean isFirstLoad;
    private SharePreferenceUtil preferenceUtil;
    public QuotePosition quotePosition;
    public float barWidth;
    public int labelCount;
    public float lastDrawBottom;
    public volatile short firstVisibleIndex;
    public volatile short selectedIndex;
    public short firstIndex;
    public short endIndex;
    public short dataCount;
    public double axisRange;
    public short visibleCount;
    public boolean isDragging;
    public boolean isPinching;
    public float scaleFactor;

    public final int kZero = 0;
    public final int kPeriodMinutes = 11;
    public final int kCode66 = 66;
    public final int kCode77 = 77;
    public final int kCode88 = 88;
    /**
     * This is the float tolerance for treating a value as zero.
     */
    public final float epsilonFloat = 1e-05f;
    public final String marketHK = "HK";
    public final String marketSZ = "SZ";
    public final String marketSH = "SH";
    public final String marketUS = "US";
    public final double maxDouble = Double.MAX_VALUE;
    public final double minDouble = Double.MIN_VALUE;
    public final float epsilonSmall = 0.0001f;
    public final int kLineGap = 4;
    public final int kMarginLeftAdj = 3;
    public final int kMarginBottom = 10;
    public final int kLabelOffset = 3;
    public final int kTextPadding = 5;
    public final int chartTop = 4;
    public final int axisWidth2 = 15;
    public final int axisHeight = 30;
    public final float kStrokeWidth = 2.0f;
    public final float kAlphaRatio = 0.3f;
    public final int kTimeMorning = 80000;
    public final int kTimeNoon = 93000;
    public final int kTimeAfternoon = 93000;
    public final int kTimeClose = 160000;
    public final int kMinTicks = 5;
    public final int kMaxTicks = 20;
    public final int kDefaultBars = 30;
    public final int kDefaultGap = 10;

    private String symbol = "";
    public String labelText = "";
    public String titleText = "";
    /**
     * All rects start empty and are filled in before use.
     */
    public final RectF chartBounds = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
    public final ArrayList<ChartState> bars = new ArrayList<>(10);
    public final ChartAxis chartAxis = new ChartAxis();
    public final ChartGrid chartGrid = new ChartGrid();
    public final CandleStyle candleStyle = new CandleStyle();
    public final ChartLayout chartLayout = new ChartLayout();
    public final ChartRenderer chartRenderer = new ChartRenderer();
    public final ChartCursor chartCursor = new ChartCursor();
    public final ChartScale chartScale = new ChartScale();
    public final ChartZoom chartZoom = new ChartZoom();
    public final ChartPan chartPan = new ChartPan();
    public final ChartTouch chartTouch = new ChartTouch();
    public final ChartLegend chartLegend = new ChartLegend();
    public String displayTime = "";
    public final PointF downPoint = new PointF(0.0f, 0.0f);
    public final PointF lastPoint = new PointF(0.0f, 0.0f);
    public final PointF touchPoint = new PointF(0.0f, 0.0f);
    public final RectF mainRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
    public final RectF endMarkerRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
    public final RectF subRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
    public final RectF quoteRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
    public final ArrayList<ChartType> candleStyleList = new ArrayList<>(10);
    public final ArrayList<Indicator> maIndicatorList = new ArrayList<>(10);
    public final ArrayList<Indicator> seriesList = new ArrayList<>(10);
    public final RectF contentBounds = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
    private final PlotData priceData = new PlotData();
    private final BarList barDataSource = new BarList();
    private final DisplayState quote = new DisplayState();
    private final Paint paint = new Paint();
    byte[] dataBuffer = new byte[0];
    private int bufferOffset = 0;
    private final PointF firstTouch = new PointF(0.0f, 0.0f);
    private final PointF secondTouch = new PointF(0.0f, 0.0f);
    private final long refreshDelay = 400L;
    volatile short longPressCounter = 0;
    volatile long lastTime = 0L;
    private final float[] swipeDelta = new float[1];
    public TimerTask refreshTask = null;
    public Timer refreshTimer = null;
    public boolean autoRefresh = true;
    public final Handler refreshHandler = new ChartHandler(this);
    private int upColor = Color.parseColor("#24a63c");

    public SMXTradeChartView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize(context);
    }

    public SMXTradeChartView(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * This is the Euclidean distance between the two points, in the same units as the PointF
     * coordinates.
     */
    private static double distance(PointF first, PointF second) {
        float dx = second.x - first.x;
        float dy = second.y - first.y;
        return Math.sqrt(dx * dx + dy * dy);
    }

    // Maps a value onto a screen coordinate: origin + (value - base) * scale
    private static float baseline(double base, double value, double scale, float origin) {
        // The scale can be negative, so a larger value maps to a smaller y.
        return (float) (origin + (value - base) * scale);
    }

    /**
     * This returns a baseline y that vertically centres text in rect. The ascent (top is negative)
     * and two-thirds of the descent are split evenly around the rect's middle.
     */
    private static float textBaseline(Paint paint, RectF rect) {
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        float top = rect.top;
        return (rect.bottom - rect.top - fontMetrics.bottom * 2.0f / 3.0f - fontMetrics.top) / 2.0f + top;
    }

    /**
     * Index offset becomes the bar slot. Index 5 with offset 2, scale 7 and centre 3.5 lands at 3
     * * 7 + 3.5 = 24.5.
     */
    private static float scaleOffset(short index, float scale, short offset, float center) {
        return (index - offset) * scale + center;
    }

    /**
     * The colour's existing alpha is scaled rather than replaced. An opaque colour at 0.3 gets
     * alpha (int)(255 * 0.3) = 76, and an already transparent colour stays transparent.
     */
    private static int withAlpha(int color, float alpha) {
        return Color.argb((int)(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    // Adds minutes to a time given as HHMMSS; seconds are dropped
    private static int addMinutes(int time, int minutes) {
        if (minutes > 0) {
            int hours = (int) Math.floor(time / 10000);
            int mins = (int) Math.floor((time - hours * 10000) / 100);

            int newMins = (mins + minutes) % 60;
            time = (hours + (int) Math.floor((mins + minutes) / 60)) * 10000 + newMins * 100;
        }
        return time;
    }

    /**
     * This builds a closed seven-point arrow centred horizontally in bounds, maxWidth wide and as
     * tall as bounds. The head edges sit 12% of the height in from the tip end, and the head base
     * sits 48% in. The shaft spans the middle half of the width. When isUp is true, the tip is
     * near the bottom edge and the shaft runs to the top.
     */
    private static Path arrowPath(boolean isUp, float maxWidth, RectF bounds) {
        isNearZero(0.0f);

        float lineHeight = bounds.height();

        RectF rect = new RectF(0, 0, 0, 0);
        PointF[] arr = new PointF[7];
        for (short i = 0; i < arr.length; i++) {
            arr[i] = new PointF( 0, 0);
        }

        if (isUp) {
            // The top edge is clamped so it never goes above y = 0.
            rect.set(bounds.centerX()-maxWidth/2, Math.max(bounds.bottom-lineHeight*1.0f-0.f, 0), bounds.centerX()+maxWidth/2, bounds.bottom-0.f);
            float plop = rect.height()*0.12f;
            arr[0].x = rect.centerX();  // arrow tip
            arr[0].y = rect.bottom - plop;
            arr[1].x = rect.left;
            arr[1].y = rect.bottom - plop*4.0f;
            arr[2].x = rect.left + rect.width()*0.25f;
            arr[2].y = rect.bottom - plop*4.0f;
            arr[3].x = rect.left + rect.width()*0.25f;
            arr[3].y = rect.top;
            arr[4].x = rect.left + rect.width()*0.75f;
            arr[4].y = rect.top;
            arr[5].x = rect.left + rect.width()*0.75f;
            arr[5].y = rect.bottom - plop*4.0f;
            arr[6].x = rect.right;
            arr[6].y = rect.bottom - plop*4.0f;
        } else {
            // downward arrow
            rect.set(bounds.centerX()-maxWidth/2, bounds.top+0.f, bounds.centerX()+maxWidth/2, bounds.top+lineHeight*1.0f+0.f);
            float arrHead = rect.height()*0.12f;
            arr[0].x = rect.centerX();  // arrow tip
            arr[0].y = rect.top + arrHead;
            arr[1].x = rect.right;
            arr[1].y = rect.top + arrHead*4.0f;
            arr[2].x = rect.left + rect.width()*0.75f;
            arr[2].y = rect.top + arrHead*4.0f;
            arr[3].x = rect.left + rect.width()*0.75f;
            arr[3].y = rect.bottom;
            arr[4].x = rect.left + rect.width()*0.25f;
            arr[4].y = rect.bottom;
            arr[5].x = rect.left + rect.width()*0.25f;
            arr[5].y = rect.top + arrHead*4.0f;
            arr[6].x = rect.left;
            arr[6].y = rect.top + arrHead*4.0f;
        }

        Path path = new Path();
        path.moveTo(arr[0].x, arr[0].y);
        for (short i = 1; i < arr.length; i++) {
            path.lineTo(arr[i].x, arr[i].y);
        }
        path.close();

        return path;
    }

    /**
     * The height always comes from the font metrics. A null or empty text still yields a full line
     * height with zero width.
     */
    private static PointF measureText(float tSize, String text) {
        Paint drawIt = new Paint();
        drawIt.setTextSize(tSize);
        Paint.FontMetrics metrics = drawIt.getFontMetrics();
        if (text==  null || text.length() ==0) {
            return new PointF( 0, metrics.bottom - metrics.top);
        } else {
            return new PointF(drawIt.measureText(text), metrics.bottom - metrics.top);
        }
    }

    // 判斷 滑動方向
    private static SwipeMode getSwipeDirection(PointF start, PointF end, float[] swipeDelta) {
        SwipeMode swipeMode = SwipeMode.kSTCSwipeNone;
        swipeDelta[0] = 0.f;

        // Identical start and end points give no swipe at all.
        if (! start.equals(end)) {
            float dx2 = end.x - start.x;
            float dx = Math.abs(dx2);

            float dy2 =  end.y - start.y;
            float dy = Math.abs(dy2);

            // A purely vertical stroke counts only if it covers 20 px or more.
            if (isNearZero(dx)) {
                if (dy >= 20.0f) {
                    swipeDelta[0] = dy2;
                    swipeMode = SwipeMode.kSTCSwipeVt;
                }
            } else if (isNearZero(dy)) {
                if (dx >= 20.0f) {
                    swipeDelta[0] = dx2;
                    swipeMode = SwipeMode.kSTCSwipeHz;
                }
            } else {
                // Because both deltas are absolute, the angle from the horizontal always lies
                // between 0 and 90 degrees.
                float angle = (float) (Math.atan(dy / dx) * 180.0 / Math.PI); // 弧度转角度
                // The horizontal travel here is under 20 px. The stroke becomes vertical only when
                // dy is at least 20 and the angle is at least 60 degrees.
                if (!isNearZero(dx - 20.0f) && dx - 20.0f < 0.0f) {
                    // short horizontal stroke: vertical only when long and steep enough
                    if ((isNearZero(dy - 20.0f) || !isNearZero(dy - 20.0f) && dy - 20.0f > 0.0f)
                            && (isNearZero(angle - 60.0f) || !isNearZero(angle - 60.0f) && angle - 60.0f > 0.0f)) {
                        swipeDelta[0] = dy2;
                        swipeMode = SwipeMode.kSTCSwipeVt;
                    }
                } else if (!isNearZero(angle - 30.0f) && (isNearZero(angle - 30.0f) || !(angle - 30.0f < 0.0f))) {
                    if ((isNearZero(dy - 20.0f) || !isNearZero(dy - 20.0f) && dy - 20.0f > 0.0f)
                            && (isNearZero(angle - 60.0f) || !isNearZero(angle - 60.0f) && angle - 60.0f > 0.0f)) {
                        swipeDelta[0] = dy2;
                        swipeMode = SwipeMode.kSTCSwipeVt;
                    }
                } else {
                    swipeDelta[0] = dx2;
                    swipeMode = SwipeMode.kSTCSwipeHz;
                }
            }
        }
        return swipeMode;
    }

    /**
     * With width 8 and precision 2 the format is "%8.2f". A width of 0 becomes 1. If either
     * argument is negative the plain "%f" is used, which gives six decimals. String.format follows
     * the default locale, so the decimal separator can vary.
     */
    private static String formatDouble(int width, int precision, double value) {
        StringBuffer buffer = new StringBuffer(20);
        buffer.append("%");
        if ((width >= 0) && (precision >= 0)) {
            buffer.append(String.valueOf(width<=0? 1 : width));
            buffer.append(".");
            buffer.append(String.valueOf(precision));
        }
        buffer.append("f");
        String format = buffer.toString();
        return String.format(format, value);
    }

}
