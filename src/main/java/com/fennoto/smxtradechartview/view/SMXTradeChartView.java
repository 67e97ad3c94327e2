package com.fennoto.smxtradechartview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import com.fennoto.smxtradechartview.data.ChartState;
import com.fennoto.smxtradechartview.model.ChartType;
import com.fennoto.smxtradechartview.model.ColorScheme;
import com.fennoto.smxtradechartview.model.DispStyle;
import com.fennoto.smxtradechartview.model.FloorType;
import com.fennoto.smxtradechartview.model.GridStyle;
import com.fennoto.smxtradechartview.model.Indicator;
import com.fennoto.smxtradechartview.model.Language;
import com.fennoto.smxtradechartview.model.LeftScaleMode;
import com.fennoto.smxtradechartview.model.LineStyle;
import com.fennoto.smxtradechartview.model.MarketDepthMode;
import com.fennoto.smxtradechartview.model.PriceField;
import com.fennoto.smxtradechartview.model.QuotePosition;
import com.fennoto.smxtradechartview.model.ScaleDisplay;
import com.fennoto.smxtradechartview.model.ScaleType;
import com.fennoto.smxtradechartview.model.StockType;
import com.fennoto.smxtradechartview.model.SwipeMode;
import com.fennoto.smxtradechartview.model.TitleText;
import com.fennoto.smxtradechartview.model.TtbNumbering;
import com.fennoto.smxtradechartview.pricing.CalendarDate;
import com.fennoto.smxtradechartview.pricing.TickStep;
import com.fennoto.smxtradechartview.pricing.TimeValue;
import com.fennoto.smxtradechartview.series.BarData;
import com.fennoto.smxtradechartview.series.BarList;
import com.fennoto.smxtradechartview.series.DisplayState;
import com.fennoto.smxtradechartview.series.IndexRange;
import com.fennoto.smxtradechartview.series.PlotData;
import com.fennoto.smxtradechartview.series.QuoteData;
import com.fennoto.smxtradechartview.series.QuoteEntry;
import com.fennoto.smxtradechartview.style.CandleStyle;
import com.fennoto.smxtradechartview.style.ChartAxis;
import com.fennoto.smxtradechartview.style.ChartColors;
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
import com.fennoto.smxtradechartview.style.KdjStyle;
import com.fennoto.smxtradechartview.style.OhlcBarStyle;
import com.fennoto.smxtradechartview.style.TextStyle;
import com.velverio.iqdii.util.SharePreferenceUtil;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 交易图表视图
 */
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


    public boolean showAxis;

    public boolean showHighLow;

    public boolean showMaLegend;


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

    int bufferOffset = 0;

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



    /**
     * The identifier is final, so it is fixed once the view is constructed.
     */


    public boolean isLargeScreen;



    /**
     * A value of 4 here gives prices below 10 four decimal places instead of three.
     */
    public byte byteValue;

    public final ChartColors colors = new ChartColors();

    public ScaleDisplay scaleDisplayMode;

    public ChartType candleSignal;

    public FloorType chartIndicator;

    public TextStyle textStyle;

    public float floatValue;

    public boolean layoutSuspended;

    public boolean showTitleBar;

    public boolean showTimeAxis;

    public boolean showLeftScale;

    public boolean leftScaleFits;

    public boolean subChartMarkers;

    public boolean quotePanelHidden;

    public DispStyle displayStyle;

    public int chartMode = 0;

    /**
     * The period a caller picks (0 intraday, 66 day, 77 week, 88 month) before it hands it to setSymbol,
     * which makes it the chartMode.
     */
    public int chartPeriod;

    public boolean showHighLowMarks;

    public boolean translucentLabels;

    public short maxValueIndex;

    public short minValueIndex;




    public String stockName;


    public final OhlcBarStyle barStyle = new OhlcBarStyle();

    public final CandleStyle candleColors = new CandleStyle();

    public final RectF maxLabelRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);

    public final RectF minLabelRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);

    public final RectF lastPriceRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);



    public int intValue;

    public int heightValue;

    public int highlightColor;


    public ScaleType depthMode;


    public float floatOffset;


    public boolean hongKongMarket;

    public boolean numberingSwitchEnabled;


    public boolean nonMainlandMarket;


    public boolean bottomMarginOn;

    public boolean panning;


    public boolean autoQuotePosition;

    public boolean numberingSwitched;

    public boolean ignoreHongKong;


    public boolean defaultsApplied;

    public final ChartAxis barColors = new ChartAxis();
                            // 图表颜色设置
    public final ChartTouch chartColorConfig = new ChartTouch();

  public static int defaultBarWidth = 7;

  
  public boolean isStock;

  
  public boolean hasSymbol;



    public boolean quoteHidden;


    private static int[] titleSwitchMap;
                 // 默认显示的副图指标
    public boolean compactMode;

    public boolean touchLocked;

    public boolean keepRawRange;

    public boolean modeToggled;

    public boolean touchEnabled;

    public boolean showCrosshairQuote;

    public boolean quoteVisible;

    public boolean savedQuoteVisible;


    public double doubleOffset;

    public boolean quoteFollowsCrosshair;


    public final RectF modeButtonRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);

    public final RectF modeLabelRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);

    public final RectF modeIconRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);

    public boolean flagAM;
 //左纵坐标设置标志
    public boolean flagAN;


    /** KDJ指标的参数、线宽和颜色 */
    public final KdjStyle kdjStyle = new KdjStyle();

    public boolean stockFlag;

    public String legendText;

    public boolean dataChanged;

    public boolean layoutChanged;

    public boolean previewMode;

    public boolean showCrosshairLabel;

    public boolean volumeShown;

    public boolean amountShown;

    public boolean boardMode;

    public boolean boardLocked;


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

    /* endregion Fields */


    /**
     * Creates the label string for the given title text in the current language.
     *
     * @param titleText the title text whose label is to be created.
     * @return the label in the current language, or an empty string if there is none.
     */
    private String getLabelText(TitleText titleText)
    {

        // The text starts empty, so an index that has no case below, or any language other than
        // the three tested, gives an empty label.
        String text = new String("");

        // The switch is keyed by the value that getTitleIndexMap holds at the title's ordinal, not
        // by the ordinal itself. Reordering TitleText therefore also requires that map to be
        // updated.
        switch (getTitleSwitchMap()[titleText.ordinal()])
        {
            case 1:
                // Each case tests the languages in order: traditional, then simplified, then
                // English. The first match wins.
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u5206\u6642" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u5206\u65F6" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "O" : "";
                break;
            case 2:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u65E5\u7DDA" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u65E5\u7EBF" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "D" : "";
                break;
            case 3:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u9031\u7DDA" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u5468\u7EBF" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "W" : "";
                break;
            case 4:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u6536" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u6536" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "C" : "";
                break;
            case 5:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u73FE" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u73B0" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Ls" : "";
                break;
            case 6:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u50F9" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u4EF7" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Prc" : "";
                break;
            case 7:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u5347\u8DCC" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u5347\u8DCC" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Chg" : "";
                break;
            case 8:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u5E45" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u5E45" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Ch%" : "";
                break;
            case 9:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u5747" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u5747" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Avg" : "";
                break;
            case 10:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u842C\u5104" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u4E07\u4EBF" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "WY" : "";
                break;
            case 11:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u984D" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u989D" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Amt" : "";
                break;
            case 12:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u91CF" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u91CF" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Shr" : "";
                break;
            case 13:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u6210\u4EFD" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u6210\u4EFD" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Cst" : "";
                break;
            case 14:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u8CB7" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u4E70" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "B" : "";
                break;
            case 15:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u8CE3" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u5356" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "A" : "";
                break;
            case 16:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u958B" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u5F00" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Op" : "";
                break;
            case 17:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u9AD8" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u9AD8" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Hi" : "";
                break;
            case 18:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u4F4E" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u4F4E" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Low" : "";
                break;
            case 19:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u524D" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u524D" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "PvC" : "";
                break;
            case 20:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u6642\u9593" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u65F6\u95F4" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Tm" : "";
                break;
            case 21:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u6642" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u65F6" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Tm" : "";
                break;
            case 22:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u4ea4\u6613\u8a18\u9304" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u4EA4\u6613\u8BB0\u5F55" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Tickers" : "";
                break;
            case 23:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u5dee" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u5DEE" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Spr" : "";
                break;
            case 24:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u76c8" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u76C8" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "PE" : "";
                break;
            case 25:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u5f35" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u5F20" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Con" : "";
                break;
            case 26:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u672A\u5E73" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u672A\u5E73" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "OI" : "";
                break;
            case 27:
                // These notice strings are much longer than the one- to three-character labels
                // above, so callers must allow for the extra width.
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "<<\u53D7\u6E2F\u4EA4\u6240\u689D\u4F8B\u6240\u9650>>" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "<<\u53D7\u6E2F\u4EA4\u6240\u6761\u4F8B\u6240\u9650>>" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "<<Restricted by rules of HKEx>>" : "";
                break;
            case 28:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u7947\u5728\u5BE6\u6642\u884C\u60C5\u63D0\u4F9B" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u53EA\u5728\u5B9E\u65F6\u884C\u60C5\u63D0\u4F9B" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "for real-time service only" : "";
                break;
            case 29:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u6e2f\u80a1\u5e02\u5834\u6df1\u5ea6" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u6E2F\u80A1\u5E02\u573A\u6DF1\u5EA6" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "HK Market Depth" : "";
                break;
            case 30:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u6e2f\u80a1\u7d93\u7d00\u6392\u968a" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u6E2F\u80A1\u7ECF\u7EAA\u961F\u5217" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "HK Broker Queue" : "";
                break;
            case 31:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u958B\u5E02\u524D" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u5F00\u5E02\u524D" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "PreOp" : "";
                break;
            case 32:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u4ea4\u6613\u4e2d" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u4EA4\u6613\u4E2D" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Trade" : "";
                break;
            case 33:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u5df2\u6536\u5e02" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u5DF2\u6536\u5E02" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Close" : "";
                break;
            case 34:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u5E63" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u5E01" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Cu" : "";
                break;
            case 35:
                text =  language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u6708\u7DDA" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u6708\u7EBF" : language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "M" : "";
                break;
        }

        return text;
    }



    /**
     * Obtains the market name of the specified stock id.
     *
     * @param stockId The ID of the stock whose market name is to be obtained.
     * @return the market name of the specified stock id, or null if it is unknown.
     */
    private static String getMarketName(String stockId)
    {
        String marketName = null;

        // Only the first character decides the market. A null or empty id, or an unlisted first
        // character, returns null.
        if (stockId != null && stockId.length() != 0)
        {
            switch (stockId.charAt(0))
            {
                case 'N':
                    marketName = "US";
                    break;
                case 'A': // 深圳
                    marketName = "SZ";
                    break;
                case 'B': // 上海
                    marketName = "SH";
                    break;
                case 'E': // 香港
                    marketName = "HK";
                    break;
            }
        }

        return marketName;
    }



    /**
     * Returns a string formatted by the specified parameters.
     *
     * @param flags The format flags placed right after "%"; the empty string "" for none.
     * @param size The minimum number of characters to be written to the output.
     * @param digits The number of digits after the decimal point.
     * @param number The floating point number to be converted.
     *
     * @return a string formatted (with conversion specifier "%f") for the specified float number.
     */
    private static String formatNumber(String flags, int size, int digits, double number)
    {
        // The format is built from its parts. For example, flags "", size 8 and digits 2 give
        // "%8.2f", so 3.14159 becomes "    3.14".
        StringBuffer buffer = new StringBuffer(20);

        buffer.append("%");
        buffer.append(flags);

        // If either size or digits is negative, the width and precision are left out and plain
        // "%f" applies, which gives six decimals. A size of 0 is raised to 1.
        if (size >= 0 && digits >= 0)
        {
            buffer.append(String.valueOf(size > 0 ? size : 1));
            buffer.append(".");
            buffer.append(String.valueOf(digits));
        }


        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        return String.format(buffer.append("f").toString(), number);


    }


    /**
     * Determines how many decimal places to show for a value, based on its magnitude.
     *
     * @param value the value whose decimal places are to be determined.
     * @return 4 below 10, 3 below 100, 2 below 1000, otherwise 0.
     */
    private static short getDecimalDigits(double value)
    {
        final short MAX_DECIMAL_DIGITS = 4;
        // Values of 1000 and above, and values that isNearZero treats as equal to 1000, fall
        // through every branch and keep 0 decimals.
        short decimal = 0;
        double current = Math.abs(value);

        // A value that isNearZero treats as equal to a band limit counts as reaching it. For
        // example, a value that close to 10 gets 3 decimals, not 4. The sign is ignored, so -5 and
        // 5 give the same result.
        if (!isNearZero(current - 10) && current < 10)
            decimal = MAX_DECIMAL_DIGITS;
        else if (!isNearZero(current - 100) && current < 100)
            decimal = MAX_DECIMAL_DIGITS - 1;
        else if (!isNearZero(current - 1000) && current < 1000)
            decimal = MAX_DECIMAL_DIGITS - 2;


        return decimal;
    }


    /**
     * Calculates the scaling exponent of the real number axis.
     *
     * @param lowBound The low bound of the real numbers axis.
     * @param highBound The high bound of the real numbers axis.
     * @param exponentInterval which control the step of the exponent.
     *
     * @return the scaling exponent value.
     */
    private static short getScaleExponent(double lowBound, double highBound, final short exponentInterval)
    {
        // The exponent steps in multiples of exponentInterval until the largest magnitude drops
        // below 10 to that power. For example, with bounds 0 and 123456 and an interval of 3,
        // log10 is about 5.09, so one step gives 123.456 and the exponent 3. An interval of 4
        // divides by 10^4, and any other interval divides by 10^3, so only 3 and 4 keep the
        // divisor in step with the exponent.
        short exponent = 0;
        double number = Math.abs(lowBound) > Math.abs(highBound) ? Math.abs(lowBound) : Math.abs(highBound);
        final double DIVISOR = exponentInterval == 4 ? 0.0001 : 0.001;

        // A zero magnitude returns exponent 0 and never takes the logarithm of zero.
        if (number != 0)
        {
            while (Math.log10(number) >= exponentInterval)
            {
                number *= DIVISOR;
                exponent += exponentInterval;
            }
        }


        return exponent;
    }


    /**
     * Determines how many decimal places to show for a price; when the price lies within 0.01
     * of the tick size, four places are used.
     */
    private short getPriceDecimals(double stockPrice, boolean hasLowpricePrecision, double minimumTickSize)
    {
        // Prices from 1000 upward get 0 decimals. The exception is when extendedPrecision is set
        // and the price is below 10000, in which case they get 2. Below 10, a byteValue of 4
        // raises the result from 3 to 4 decimals.
        short decimals = 0;
        double absolutePrice = Math.abs(stockPrice);
        double absoluteTickSize = Math.abs(minimumTickSize);

        if (!isNearZero(absolutePrice - 10) && absolutePrice < 10)
            decimals = this.byteValue == 4 ? (short) 4 : (short) 3;
        else if (!isNearZero(absolutePrice - 100) && absolutePrice < 100)
            decimals = 3;
        else if (!isNearZero(absolutePrice - 1000) && absolutePrice < 1000)
            decimals = 3;
        else if (this.extendedPrecision && !isNearZero(absolutePrice - 10000) && absolutePrice < 10000)
            decimals = 2;

        // When low-price precision is on, a price within 0.01 of the tick size, including exactly
        // 0.01 away, forces 4 decimals and overrides the magnitude rule above. For example, a
        // price of 0.105 with a tick of 0.1 differs by 0.005 and gets 4.
        if (hasLowpricePrecision)
        {
            double diff = Math.abs(absolutePrice - Math.abs(absoluteTickSize));

            if (isNearZero(diff - 0.01) || !isNearZero(diff - 0.01) && diff < 0.01)
                decimals = 4;
        }


        return decimals;
    }


    /**
     * Initializes the SMXTradeChartView.
     *
     * @param context the context used to read preferences and display metrics.
     */
    private void initialize(Context context)
    {
        preferenceUtil = new SharePreferenceUtil(context);
        // Theme 0 selects a white background with black foreground, and any other value swaps
        // them. These colors are static too, so they apply to every instance.
        if (preferenceUtil.getCurrentTheme() == 0) {
            backgroundColor = Color.WHITE;
            blackColor = Color.BLACK;
        } else {
            backgroundColor = Color.BLACK;
            blackColor = Color.WHITE;
        }


        // get metrics
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The density is stored statically, so every view uses the density read by the most recent
        // initialization.
        defaultScale = metrics.density;
        final short WIN2_HEIGHT = 960;
        final short WIN2_WIDTH = 540;
        final short WIN3_HEIGHT = 854;
        final short WIN3_WIDTH = 480;
        final short MODE_HTC = 1;
        final short MODE_SAMSUNG1 = 2;
        int  width = metrics.widthPixels; // numeric value which is the device pixel Width
        int height = metrics.heightPixels; // numeric value which is the device pixel Height
        int mode = 0;

        Point winSize[] = new Point[MODE_SAMSUNG1];
        float winRatios[] = new float[MODE_SAMSUNG1];
        float ratioDiffs[] = new float[MODE_SAMSUNG1];

        for (short i = 0; i < MODE_SAMSUNG1; i++)
        {
            winSize[i] = new Point();
            winRatios[i] = 0;
            ratioDiffs[i] = 0;
        }
        winSize[0].set(WIN2_WIDTH, WIN2_HEIGHT);
        winSize[1].set(WIN3_WIDTH, WIN3_HEIGHT);

        winRatios[0] = 0.75f;
        winRatios[1] = 0.5625f;

        // Dividing the shorter side by the longer keeps the ratio at or below 1 in either
        // orientation, so portrait and landscape match the same reference ratios.
        float mRatio = width > height ? (1.0f * height / width) : (1.0f * width / height);
        float errorRange = 0.001f;
        for (short i = 0; i < winRatios.length; i++)
        {
            // A screen counts as a reference ratio when it is within 0.001 of it. For example,
            // 1080x1920 gives 0.5625 and matches the second entry, so the mode becomes 2.
            if (isNearZero(mRatio - winRatios[i]) || (Math.abs(mRatio - winRatios[i]) < errorRange))
            {
                mode = i + 1;
                break;
            }
        }

        switch (mode)
        {
            // When no ratio matches exactly, the nearer reference is chosen. A ratio above 0.75
            // takes mode 1, one below 0.5625 takes mode 2, and one in between takes whichever
            // difference is smaller. For example, 0.6 is 0.15 below 0.75 and 0.0375 above 0.5625,
            // so it takes mode 2.
            case 0:
                for (short i = 0; i < MODE_SAMSUNG1; i++)
                    ratioDiffs[i] = mRatio - winRatios[i];

                if (ratioDiffs[0] > 0)
                    mode = MODE_HTC;
                else if (ratioDiffs[1] < 0)
                    mode = MODE_SAMSUNG1;
                else if (ratioDiffs[0] < 0 && ratioDiffs[1] > 0)
                    mode = (Math.abs(ratioDiffs[0]) - ratioDiffs[1]) > 0 ? MODE_SAMSUNG1 : MODE_HTC;
                else
                    mode = 0;

                break;
            case MODE_HTC:
            case MODE_SAMSUNG1:
                break;
            default:
                mode = 0;
                break;
        }

        // The scale is the screen's short side divided by the reference width. For example, in
        // mode 1 a short side of 1080 over 540 gives scale 2. That yields defaultBarCount 26,
        // barWidth2 floor(3 + 11.2) = 14, axisWidth 29, gridSpacing 30, defaultBarCount2 30 and
        // labelSpacing 4. If mode is still 0 here, the field defaults are left as they were.
        float scale;
        switch (mode)
        {
            case MODE_HTC:
                // The sizes are written to static fields, so every instance shares them and the
                // most recently initialized view decides them for all.
                scale = width > height ? (1.0f * height / winSize[MODE_HTC-1].x) : (1.0f * width / winSize[MODE_HTC-1].x);
                defaultBarCount = (int) Math.floor(13.0f * scale);
                barWidth2 = (int) Math.floor(3.0 + 5.6 * scale);
                axisWidth = (int) Math.floor(15.0f + 7.0f * scale);
                gridSpacing = (int) Math.floor(15.0f * scale);
                defaultBarCount2 = (int) Math.floor(15.0f * scale);
                labelSpacing = (int) Math.floor(scale + 2.0f);
                break;
            case MODE_SAMSUNG1:
                scale= width > height ? (1.0f * height / winSize[MODE_SAMSUNG1-1].x) : (1.0f * width / winSize[MODE_SAMSUNG1-1].x);
                defaultBarCount = (int) Math.floor(14.0f * scale);
                barWidth2 = (int) Math.floor(3.0 + 5.6 * scale);
                axisWidth = (int) Math.floor(15.0f + 6.0f * scale);
                gridSpacing = (int) Math.floor(18.0f * scale);
                defaultBarCount2 = (int) Math.floor(18.0f * scale);
                labelSpacing = (int) Math.floor(scale + 2.0f);
                break;
        }

        // set up
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setDither(true);
        // Before layout, getWidth() and getHeight() are normally 0, so at this point the bounds
        // usually start out empty. A copy is passed so the reset does not share the contentBounds
        // object.
        contentBounds.set(0, 0, getWidth(), getHeight());
        resetToDefaults(new RectF(contentBounds.left, contentBounds.top, contentBounds.right, contentBounds.bottom));
        // The language must be set before anything calls getLabelText, because that method calls
        // equals on it and a null value would throw.
        language = com.fennoto.smxtradechartview.model.Language.kSTCLangChs;
        setChartStyle(DispStyle.kSTCDispStyleHK);

        // Pixels divided by dots per inch gives the physical size in inches. For example, 6 by 8
        // inches gives sqrt(36 + 64) = 10, which counts as a large screen.
        double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
        double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
        double diagonalInches = Math.sqrt(x + y);

        double minInches = 7;

       // The 7-inch threshold is inclusive, so a diagonal of exactly 7 inches is treated as large.
       isLargeScreen = diagonalInches >= minInches;


    }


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


    private void drawSeries(Canvas canvas, int index) {
        ChartState state = bars.get(index);
        displayStyle.equals(DispStyle.kSTCDispStyleHK);
        displayStyle.equals(DispStyle.kSTCDispStyleHK);
        TextStyle labelStyle = new TextStyle((int) Math.floor(textStyle.size));
        StringBuffer valueBuffer = new StringBuffer(50);
        StringBuffer quoteTitleBuffer = new StringBuffer(100);
        double maxValue = state.maxHigh;
        double[] extraScales = {0.0, 0.0};
        float baseX = state.mainRect.left;
        float baseY = state.mainRect.top;
        float barWidth = bars.get(0).lineWidth;
        float candleWidth = SMXTradeChartView.barWidth2 / 2;
        int bw = SMXTradeChartView.barWidth2;
        short range = 0;
        short startIdx = 0;
        RectF textRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
        RectF imageRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
        RectF arrowRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
        Path linePath = new Path();
        updateScaleRange(index);
        drawScaleLabels(canvas, index);
        if (symbol.length() > 0) {
            quoteTitleBuffer.append(String.format("%s.%s", symbol, getMarketName(symbol)));
            switch (chartMode) {
                case 0:
                    {
                        range = (short) priceData.getEntries().size();
                        quoteTitleBuffer.append(String.format("(%s)", getLabelText(TitleText.kSTCTitlePeriodOL)));
                        break;
                    }
                case 66:
                    {
                        range = (short) barDataSource.getBars().size();
                        quoteTitleBuffer.append(String.format("(%s)", getLabelText(TitleText.kSTCTitlePeriodDaily)));
                        break;
                    }
                case 77:
                    {
                        range = (short) barDataSource.getBars().size();
                        quoteTitleBuffer.append(String.format("(%s)", getLabelText(TitleText.kSTCTitlePeriodWeekly)));
                        break;
                    }
                case 88:
                    {
                        range = (short) barDataSource.getBars().size();
                        quoteTitleBuffer.append(String.format("(%s)", getLabelText(TitleText.kSTCTitlePeriodMonthly)));
                        break;
                    }
                default:
                    break;
            }
            if (quoteTitleBuffer.length() > 0) {
                quoteTitleBuffer.delete(0, 1);
                if (state.firstIndex > 1 && stockName.length() > 0) {
                    quoteTitleBuffer.append(String.format(" %s", stockName));
                }
            }
        }
        if (state.showScale) {
            state.barWidth = state.quoteRect.left + labelSpacing;
            if (state.showQuote && showTitleBar && range == 0) {
                textRect.set(state.barWidth, state.quoteRect.top + 3.0F, state.quoteRect.right,
                        state.quoteRect.top + 3.0F + state.quoteRect.height());
                paint.setColor(colors.titleColor);
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTextSize(textStyle.size);
                if (!autoRefresh) {
                    quoteTitleBuffer = new StringBuffer();
                }
                canvas.drawText(quoteTitleBuffer.toString(), textRect.left, textBaseline(paint, textRect), paint);
                PointF titleSize = measureText(textStyle.size, quoteTitleBuffer.toString());
                if (state.firstIndex <= 1) {
                    state.barWidth += titleSize.x;
                }
                return;
            }
        }
        if (range != 0) {
            if (index == 0) {
                drawTimeAxis(canvas, index);
            } else {
                barWidth = bars.get(0).lineWidth;
            }
            state = bars.get(index);
            if (index > 0) {
                state.lineWidth = barWidth;
            }
            if (chartMode == 0) { // 分时图
                double topValue = state.maxHigh;
                double scale = state.mainRect.height() / Math.abs(state.maxHigh - state.minLow);
                state.minVolume = scale;
                float originX = state.mainRect.left + barWidth / 2.0F;
                float originY = state.mainRect.top;
                float slotWidth = state.lineWidth;
                firstVisibleIndex = 0;
                int avgStart;
                double[] averages;
                if (!isNearZero(Math.abs(state.maxHigh - state.minLow) - 9.999999747378752e-05)
                        && Math.abs(state.maxHigh - state.minLow) - 9.999999747378752e-05 > 0.0) {
                    // 价格线
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(barColors.primaryColor);
                    paint.setStrokeWidth(barColors.primaryWidth);
                    QuoteEntry first = (QuoteEntry) priceData.getEntries().get(0);
                    float x = scaleOffset((short) 0, slotWidth, (short) 0, originX);
                    float firstY = baseline(first.volume, topValue, scale, originY);
                    linePath.moveTo(x, firstY);
                    double highest = first.volume;
                    for (short i = 1; i < range; i++) {
                        QuoteEntry entry = (QuoteEntry) priceData.getEntries().get(i);
                        x = scaleOffset(i, slotWidth, (short) 0, originX);
                        linePath.lineTo(x, baseline(entry.volume, topValue, scale, originY));
                        highest = entry.volume > highest ? entry.volume : highest;
                    }
                    Path fillPath;
                    if (barColors.fillEnabled && range > 1) {
                        fillPath = new Path(linePath);
                    } else {
                        fillPath = null;
                    }
                    canvas.drawPath(linePath, paint);
                    if (fillPath != null) {
                        // Gradient area below the price line
                        float bottomY = baseline(state.minLow, topValue, scale, originY) - 1.0F;
                        fillPath.lineTo(x, bottomY);
                        fillPath.lineTo(scaleOffset((short) 0, slotWidth, (short) 0, originX), bottomY);
                        fillPath.lineTo(scaleOffset((short) 0, slotWidth, (short) 0, originX), firstY);
                        fillPath.close();
                        int[] gradientColors = new int[2];
                        gradientColors[0] = Color.argb(180, 50, 128, 205);
                        gradientColors[1] = Color.argb(153, 255, 255, 255);
                        if (1 == preferenceUtil.getCurrentTheme()) {
                            gradientColors = new int[2];
                            gradientColors[0] = Color.argb(153, 255, 128, 0);
                            gradientColors[1] = Color.argb(153, 0, 0, 0);
                        }
                        float[] positions = {0.0F, 1.0F};
                        LinearGradient gradient = new LinearGradient(state.mainRect.left + 1.0F,
                                baseline(highest, topValue, scale, originY), state.mainRect.left + 1.0F,
                                state.mainRect.bottom, gradientColors, positions, Shader.TileMode.REPEAT);
                        paint.setShader(gradient);
                        canvas.save();
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawPath(fillPath, paint);
                        canvas.restore();
                        paint.setShader(null);
                    }
                    averages = new double[range];
                    avgStart = -1;
                    for (int i = 0; i < range; i++) {
                        averages[i] = ((QuoteEntry) priceData.getEntries().get(i)).getChange();
                        avgStart = avgStart < 0 ? i : avgStart;
                    }
                    if (avgStart >= 0) {
                        // 均价线
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(barColors.secondaryColor);
                        paint.setStrokeWidth(barColors.secondaryWidth);
                        linePath.reset();
                        linePath.moveTo(scaleOffset((short) avgStart, slotWidth, (short) 0, originX),
                                baseline(averages[avgStart], topValue, scale, originY));
                        for (int i = avgStart; i < range; i++) {
                            linePath.lineTo(scaleOffset((short) i, slotWidth, (short) 0, originX),
                                    baseline(averages[i], topValue, scale, originY));
                        }
                        canvas.save();
                        canvas.clipRect(state.mainRect);
                        canvas.drawPath(linePath, paint);
                        canvas.restore();
                    }
                } else {
                    avgStart = -1;
                    averages = null;
                }
                if (state.showQuote && showTitleBar) {
                    textRect.set(state.barWidth, state.quoteRect.top + 3.0F, state.quoteRect.right,
                            state.quoteRect.top + 3.0F + state.quoteRect.height());
                    PointF titleSize = measureText(textStyle.size, quoteTitleBuffer.toString());
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(colors.titleColor);
                    paint.setTextSize(textStyle.size);
                    paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(quoteTitleBuffer.toString(), textRect.left, textBaseline(paint, textRect), paint);
                    if (state.firstIndex <= 1) {
                        state.barWidth += titleSize.x;
                    }
                }
                if (crosshairEnabled) {
                    if (selectedIndex < 0 && slotWidth > 0.0F) {
                        selectedIndex = (short) (int) (0.0F + (touchPoint.x - originX) / slotWidth);
                    }
                    if (selectedIndex < 0) {
                        selectedIndex = 0;
                    } else {
                        if (selectedIndex > range - 1) {
                            selectedIndex = (short) (range - 1);
                        }
                        short lastVisible = (short) (firstVisibleIndex + visibleCount);
                        if (selectedIndex > lastVisible) {
                            selectedIndex = (short) Math.min(lastVisible, range - 1);
                        }
                    }
                    paint.setColor(blendColors(colors.crosshairColor, colors.crosshairBorder));
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(1.0F);
                    float crossX = scaleOffset(selectedIndex, slotWidth, (short) 0, originX);
                    canvas.drawLine(crossX, state.mainRect.top, crossX, state.mainRect.top + state.mainRect.height() - 1.0F,
                            paint);
                    touchPoint.x = crossX;
                }
                if (state.showScale) {
                    valueBuffer.delete(0, valueBuffer.length());
                    if (crosshairEnabled && selectedIndex < range - 1) {
                        TimeValue time = parseDate(((QuoteEntry) priceData.getEntries().get(selectedIndex)).price);
                        short hour = (short) time.getHour();
                        short minute = (short) time.getMinute();
                        time.getSecond();
                        valueBuffer.append(String.format("%s@%02d:%02d=", getLabelText(TitleText.kSTCTitlePrice),
                                Short.valueOf(hour), Short.valueOf(minute)));
                    } else {
                        valueBuffer.append(String.format("%s=", getLabelText(TitleText.kSTCTitleLast)));
                    }
                    state.barWidth += (float) labelSpacing;
                    textRect.left = state.barWidth;
                    paint.setColor(colors.textColor);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextSize(textStyle.size);
                    paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(valueBuffer.toString(), textRect.left, textBaseline(paint, textRect), paint);
                    PointF labelSize = measureText(textStyle.size, valueBuffer.toString());
                    state.barWidth += labelSize.x;
                    // 绘制当前价
                    int priceIndex = crosshairEnabled && selectedIndex < range - 1 ? (int) selectedIndex : range - 1;
                    double price = ((QuoteEntry) priceData.getEntries().get(priceIndex)).volume;
                    short decimals = getPriceDecimals(price, false, 0.0);
                    valueBuffer.delete(0, valueBuffer.length());
                    valueBuffer.append(formatNumber("-", 0, decimals, price));
                    textRect.left = state.barWidth;
                    int priceColor;
                    if (price > priceData.scale) {
                        priceColor = colors.upColor;
                    } else if (price < priceData.scale) {
                        priceColor = colors.downColor;
                    } else {
                        priceColor = colors.flatColor;
                    }
                    paint.setColor(priceColor);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextSize(textStyle.size);
                    paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(valueBuffer.toString(), textRect.left, textBaseline(paint, textRect), paint);
                    PointF priceSize = measureText(textStyle.size, valueBuffer.toString());
                    state.barWidth += priceSize.x;
                    // 绘制涨跌点数，涨跌幅
                    if (!isNearZero(priceData.scale) && priceData.scale > 0.0) {
                        double change = price - priceData.scale;
                        valueBuffer.delete(0, valueBuffer.length());
                        valueBuffer.append(formatNumber("-+", 1, decimals, change));
                        valueBuffer.append(" ");
                        valueBuffer.append(formatNumber("-+", 1, 2, change / priceData.scale * 100.0));
                        valueBuffer.append("%");
                        state.barWidth += (float) labelSpacing;
                        textRect.left = state.barWidth;
                        PointF changeSize = measureText(textStyle.size, valueBuffer.toString());
                        paint.setColor(priceColor);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setTextAlign(Paint.Align.LEFT);
                        paint.setTextSize(textStyle.size);
                        canvas.drawText(valueBuffer.toString(), textRect.left, textBaseline(paint, textRect), paint);
                        state.barWidth += changeSize.x;
                    }
                    // 绘制平均价
                    if (averages != null && avgStart >= 0) {
                        valueBuffer.delete(0, valueBuffer.length());
                        valueBuffer.append(String.format("%s=", getLabelText(TitleText.kSTCTitleAvg)));
                        state.barWidth += (float) labelSpacing;
                        textRect.left = state.barWidth;
                        paint.setColor(colors.textColor);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setTextSize(textStyle.size);
                        paint.setTextAlign(Paint.Align.LEFT);
                        PointF avgLabelSize = measureText(textStyle.size, valueBuffer.toString());
                        canvas.drawText(valueBuffer.toString(), textRect.left, textBaseline(paint, textRect), paint);
                        state.barWidth += avgLabelSize.x;
                        double average = averages[crosshairEnabled && selectedIndex < range - 1 ? (int) selectedIndex : range - 1];
                        valueBuffer.delete(0, valueBuffer.length());
                        valueBuffer.append(formatNumber("-", 7, decimals, average));
                        textRect.left = state.barWidth;
                        int avgColor = average > priceData.scale ? colors.upColor
                                : average < priceData.scale ? colors.downColor : colors.flatColor;
                        paint.setColor(avgColor);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setTextSize(textStyle.size);
                        paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(valueBuffer.toString(), textRect.left, textBaseline(paint, textRect), paint);
                        PointF avgSize = measureText(textStyle.size, valueBuffer.toString());
                        state.barWidth += avgSize.x;
                    }
                }
            } else {
                if (!crosshairEnabled) { // 非选线
                    double close = ((BarData) barDataSource.getBars().get(range - 1)).close; // 当前价——最后一条的收盘价
                    double prevClose;
                    if (range > 1) {
                        prevClose = ((BarData) barDataSource.getBars().get(range - 2)).close; // 倒数第二条收盘价
                    } else {
                        prevClose = 0.0;
                    }
                    short decimals = getPriceDecimals(close, false, 0.0);
                    valueBuffer.delete(0, valueBuffer.length());
                    valueBuffer.append(formatNumber("-", 7, decimals, close));
                    int closeColor;
                    if (close > prevClose) {
                        closeColor = colors.upColor;
                    } else if (close < prevClose) {
                        closeColor = colors.downColor;
                    } else {
                        closeColor = colors.flatColor;
                    }
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(closeColor);
                    if (state.showScale && !isNearZero(Math.abs(state.maxHigh - state.minLow) - 9.999999747378752e-05)
                            && Math.abs(state.maxHigh - state.minLow) - 9.999999747378752e-05 > 0.0 && close >= state.minLow
                            && close <= state.maxHigh && scaleDisplayMode.equals(ScaleDisplay.kSTCScaleDisplayOnLeft)) {
                        // Last price label on the scale
                        double topValue = state.maxHigh;
                        double scale = state.minVolume = state.mainRect.height() / Math.abs(state.maxHigh - state.minLow);
                        PointF labelSize = measureText(textStyle.size, valueBuffer.toString());
                        float closeY = baseline(close, topValue, scale, baseY);
                        float halfHeight = labelSize.y / 2.0F;
                        float labelLeft;
                        if (alwaysDrawGrid) {
                            labelLeft = state.mainRect.left + 5.0F;
                        } else {
                            labelLeft = state.scaleRect.left + state.scaleRect.width() - labelSize.x - 5.0F;
                        }
                        float labelTop = Math.max(closeY - halfHeight, state.scaleRect.top);
                        textRect.set(labelLeft, labelTop, labelSize.x + labelLeft, labelSize.y + labelTop);
                        if (textRect.top + textRect.height() > state.scaleRect.top + state.scaleRect.height()) {
                            textRect.top = state.scaleRect.top + state.scaleRect.height() - textRect.height();
                        }
                        if (!translucentLabels) {
                            paint.setStyle(Paint.Style.FILL);
                            paint.setColor(colors.boxFill);
                            canvas.drawRect(textRect, paint);
                        }
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(1.0F);
                        paint.setColor(withAlpha(colors.textColor, translucentLabels ? 0.3F : 1.0F));
                        canvas.drawRect(textRect, paint);
                        canvas.drawLine(1.0F + (alwaysDrawGrid ? state.mainRect.left : textRect.left + textRect.width()), closeY,
                                alwaysDrawGrid ? textRect.left : state.scaleRect.left + state.scaleRect.width() - 1.0F, closeY, paint);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(withAlpha(closeColor, translucentLabels ? 0.3F : 1.0F));
                        paint.setTextSize(textStyle.size);
                        paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(valueBuffer.toString(), textRect.left, textBaseline(paint, textRect), paint);
                        lastPriceRect.set(textRect);
                    }
                }
                if (!isNearZero(Math.abs(state.maxHigh - state.minLow) - 9.999999747378752e-05)
                        && Math.abs(state.maxHigh - state.minLow) - 9.999999747378752e-05 > 0.0) {
                    // 绘制K线
                    double topValue = state.maxHigh;
                    double scale = state.mainRect.height() / Math.abs(state.maxHigh - state.minLow);
                    state.minVolume = scale;
                    baseX = state.mainRect.left;
                    float chartTopY = state.mainRect.top;
                    barWidth = state.lineWidth;
                    if (keepScrollPosition) {
                        startIdx = firstVisibleIndex;
                    } else {
                        startIdx = (short) Math.max(range - visibleCount, 0);
                    }
                    firstVisibleIndex = startIdx;
                    canvas.save();
                    canvas.clipRect(state.mainRect);
                    drawBars: switch (getChartTypeOrdinals()[state.chartType.ordinal()]) {
                        case 2:
                            {
                                // OHLC bars
                                short drawn = 0;
                                for (short i = startIdx; i < range; i++) {
                                    if (drawn >= visibleCount) {
                                        candleWidth = 1.0F;
                                        break drawBars;
                                    }
                                    BarData bar = (BarData) barDataSource.getBars().get(i);
                                    paint.setStyle(Paint.Style.STROKE);
                                    paint.setStrokeWidth(barStyle.openWidth);
                                    paint.setColor(barStyle.openColor);
                                    float x = scaleOffset(i, barWidth, startIdx, baseX);
                                    float openY = baseline(bar.open, topValue, scale, chartTopY);
                                    canvas.drawLine(x, openY, x, openY + 1.0F, paint);
                                    paint.setStyle(Paint.Style.STROKE);
                                    paint.setStrokeWidth(barStyle.highLowWidth);
                                    paint.setColor(barStyle.highLowColor);
                                    canvas.drawLine(x + 1.0F, baseline(bar.high, topValue, scale, chartTopY), x + 1.0F,
                                            baseline(bar.low, topValue, scale, chartTopY), paint);
                                    paint.setStyle(Paint.Style.STROKE);
                                    paint.setStrokeWidth(barStyle.closeWidth);
                                    paint.setColor(barStyle.closeColor);
                                    float closeY = baseline(bar.close, topValue, scale, chartTopY);
                                    canvas.drawLine(x + 2.0F, closeY, x + 2.0F, closeY + 1.0F, paint);
                                    drawn++;
                                }
                                candleWidth = 1.0F;
                                break;
                            }
                        case 6:
                            {
                                // Candles with trend reversal markers
                                int[] dimensions = {3, range};
                                double[][] series = (double[][]) Array.newInstance(double.class, dimensions);
                                double[] trendValues = new double[range];
                                char[] trendDirections = new char[range];
                                double[] highs = series[0];
                                double[] lows = series[1];
                                double[] closes = series[2];
                                for (short i = 0; i < range; i++) {
                                    BarData bar = (BarData) barDataSource.getBars().get(i);
                                    highs[i] = bar.high;
                                    lows[i] = bar.low;
                                    closes[i] = bar.close;
                                }
                                extraScales[0] = 7.0;
                                extraScales[1] = 3.0;
                                computeSuperTrend(series, range, trendValues, trendDirections, extraScales);
                                candleWidth = (float) Math.max(Math.floor((barWidth - 1.0F) * 0.8 / 2.0),
                                        SMXTradeChartView.barWidth2 / 2);
                                float bodyWidth = candleWidth * 2.0F;
                                PointF markerSize = measureText(labelStyle.size, "\u2642");
                                imageRect.set(0.0F, 0.0F, markerSize.x, markerSize.y);
                                float bottom = state.mainRect.bottom;
                                int rising = 0;
                                char lastDirection = trendDirections[startIdx];
                                short i = startIdx;
                                for (short drawn = 0; i < range && drawn < visibleCount; drawn++, i++) {
                                    BarData bar = (BarData) barDataSource.getBars().get(i);
                                    if (bar.open > bar.close) {
                                        rising = 0;
                                    } else if (bar.open < bar.close) {
                                        rising = 1;
                                    }
                                    float closeY = baseline(bar.close, topValue, scale, chartTopY);
                                    float openY = baseline(bar.open, topValue, scale, chartTopY);
                                    float highY = baseline(bar.high, topValue, scale, chartTopY);
                                    float lowY = baseline(bar.low, topValue, scale, chartTopY);
                                    float x = scaleOffset(i, barWidth, startIdx, baseX);
                                    float bodyTop;
                                    if (rising != 0) {
                                        bodyTop = closeY;
                                    } else {
                                        bodyTop = openY;
                                    }
                                    textRect.set(2.0F + x, bodyTop, x + bodyWidth - 2.0F, Math.abs(closeY - openY) + bodyTop);
                                    int lineColor;
                                    if (rising != 0) {
                                        lineColor = candleColors.upLineColor;
                                    } else {
                                        lineColor = candleColors.downLineColor;
                                    }
                                    int fillColor = rising != 0 ? candleColors.upFillColor : candleColors.downFillColor;
                                    paint.setStyle(Paint.Style.STROKE);
                                    paint.setColor(lineColor);
                                    paint.setStrokeWidth(rising != 0 ? candleColors.upStrokeWidth : candleColors.downStrokeWidth);
                                    canvas.drawLine(x + candleWidth, highY, x + candleWidth, lowY, paint);
                                    if (textRect.height() >= 1.0F) {
                                        paint.setStyle(Paint.Style.FILL);
                                        paint.setColor(fillColor);
                                        canvas.drawRect(textRect, paint);
                                        paint.setStyle(Paint.Style.STROKE);
                                        paint.setStrokeWidth(rising != 0 ? candleColors.upStrokeWidth : candleColors.downStrokeWidth);
                                        paint.setColor(lineColor);
                                        canvas.drawRect(textRect, paint);
                                    } else {
                                        canvas.drawLine(textRect.left, textRect.top, textRect.right, textRect.bottom, paint);
                                    }
                                    if (trendDirections[i] != lastDirection) {
                                        valueBuffer.delete(0, valueBuffer.length());
                                        boolean aboveBar;
                                        int markerColor;
                                        if (trendDirections[i] == '\u0001') {
                                            aboveBar = false;
                                            markerColor = colors.upColor;
                                        } else {
                                            aboveBar = true;
                                            markerColor = colors.downColor;
                                            lowY = highY;
                                        }
                                        float width = imageRect.width();
                                        float height = imageRect.height();
                                        imageRect.left = x + candleWidth - width / 2.0F;
                                        if (aboveBar) {
                                            lowY -= height;
                                        }
                                        imageRect.top = lowY;
                                        imageRect.right = width + imageRect.left;
                                        imageRect.bottom = imageRect.top + height;
                                        paint.setStyle(Paint.Style.FILL);
                                        paint.setColor(markerColor);
                                        paint.setTextSize(labelStyle.size);
                                        paint.setTextAlign(Paint.Align.LEFT);
                                        canvas.drawPath(buildMarkerPath(aboveBar,
                                                Math.max(1.15F * bodyWidth, SMXTradeChartView.barWidth2 * 1.6F), imageRect), paint);
                                        lastDirection = trendDirections[i];
                                    }
                                }
                                break;
                            }
                        default:
                            {
                                // 蜡烛图
                                candleWidth = (float) Math.max(Math.floor((barWidth - 1.0F) * 0.8 / 2.0),
                                        SMXTradeChartView.barWidth2 / 2);
                                float bodyWidth = candleWidth * 2.0F;
                                int rising = 0;
                                short i = startIdx;
                                for (short drawn = 0; i < range && drawn < visibleCount; drawn++, i++) {
                                    BarData bar = (BarData) barDataSource.getBars().get(i);
                                    if (bar.open > bar.close) {
                                        rising = 0;
                                    } else if (bar.open < bar.close) {
                                        rising = 1;
                                    }
                                    float closeY = baseline(bar.close, topValue, scale, chartTopY);
                                    float openY = baseline(bar.open, topValue, scale, chartTopY);
                                    float highY = baseline(bar.high, topValue, scale, chartTopY);
                                    float lowY = baseline(bar.low, topValue, scale, chartTopY);
                                    float x = scaleOffset(i, barWidth, startIdx, baseX);
                                    float bodyTop;
                                    if (rising != 0) {
                                        bodyTop = closeY;
                                    } else {
                                        bodyTop = openY;
                                    }
                                    textRect.set(x, bodyTop, x + bodyWidth, Math.abs(closeY - openY) + bodyTop);
                                    int lineColor;
                                    if (rising != 0) {
                                        lineColor = candleColors.upLineColor;
                                    } else {
                                        lineColor = candleColors.downLineColor;
                                    }
                                    int fillColor = rising != 0 ? candleColors.upFillColor : candleColors.downFillColor;
                                    paint.setColor(lineColor);
                                    paint.setStyle(Paint.Style.STROKE);
                                    paint.setStrokeWidth(rising != 0 ? candleColors.upStrokeWidth : candleColors.downStrokeWidth);
                                    canvas.drawLine(x + candleWidth, highY, x + candleWidth, lowY, paint);
                                    if (textRect.height() >= 1.0F) {
                                        paint.setStyle(Paint.Style.FILL);
                                        paint.setColor(fillColor);
                                        canvas.drawRect(textRect, paint);
                                        paint.setStyle(Paint.Style.STROKE);
                                        paint.setStrokeWidth(rising != 0 ? candleColors.upStrokeWidth : candleColors.downStrokeWidth);
                                        paint.setColor(lineColor);
                                        canvas.drawRect(textRect, paint);
                                    } else {
                                        canvas.drawLine(textRect.left, textRect.top, textRect.right, textRect.bottom, paint);
                                    }
                                }
                                break;
                            }
                    }
                    if (showHighLowMarks && state.maxValue <= state.maxHigh && state.minValue >= state.minLow
                            && maxValueIndex >= startIdx && maxValueIndex < range && maxValueIndex - startIdx < visibleCount
                            && minValueIndex >= startIdx && minValueIndex < range && minValueIndex - startIdx < visibleCount) {
                        // Circle and label the lowest and highest visible values
                        int markColor = withAlpha(colors.textColor, !translucentLabels && !alwaysDrawGrid ? 0.8F : 0.3F);
                        paint.setColor(markColor);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(1.0F);
                        float minX = scaleOffset(minValueIndex, barWidth, startIdx, baseX) + candleWidth;
                        float minY = baseline(state.minValue, topValue, scale, chartTopY);
                        imageRect.set(minX - 3.0F, minY - 3.0F, 3.0F + minX, 3.0F + minY);
                        float markScale = (float) (1.0 + 0.25 * Math.floor(barWidth / SMXTradeChartView.barWidth2));
                        arrowRect.set(imageRect.centerX() - imageRect.width() * markScale / 2.0F,
                                imageRect.centerY() - imageRect.height() * markScale / 2.0F,
                                imageRect.centerX() + imageRect.width() * markScale / 2.0F,
                                imageRect.centerY() + imageRect.height() * markScale / 2.0F);
                        canvas.drawOval(arrowRect, paint);
                        short decimals = getPriceDecimals(state.minValue, false, 0.0);
                        valueBuffer.delete(0, valueBuffer.length());
                        valueBuffer.append(formatNumber("-", 1, decimals, state.minValue));
                        PointF minSize = measureText(textStyle.size, valueBuffer.toString());
                        float minLabelX = minX - (minX > state.mainRect.left + state.mainRect.width() - minSize.x ? minSize.x : 0.0F)
                                + candleWidth;
                        float minLabelY = minY - (minY > state.mainRect.top + state.mainRect.height() - minSize.y ? minSize.y : 0.0F);
                        textRect.set(minLabelX, minLabelY, minSize.x + minLabelX, minSize.y + minLabelY);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setTextSize(textStyle.size);
                        paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(valueBuffer.toString(), textRect.left, textBaseline(paint, textRect), paint);
                        minLabelRect.set(textRect);
                        float maxX = scaleOffset(maxValueIndex, barWidth, startIdx, baseX) + candleWidth;
                        float maxY = baseline(state.maxValue, topValue, scale, chartTopY);
                        imageRect.set(maxX - 3.0F, maxY - 3.0F, 3.0F + maxX, 3.0F + maxY);
                        arrowRect.set(imageRect.centerX() - imageRect.width() * markScale / 2.0F,
                                imageRect.centerY() - imageRect.height() * markScale / 2.0F,
                                imageRect.centerX() + imageRect.width() * markScale / 2.0F,
                                imageRect.centerY() + imageRect.height() * markScale / 2.0F);
                        paint.setStyle(Paint.Style.STROKE);
                        canvas.drawOval(arrowRect, paint);
                        valueBuffer.delete(0, valueBuffer.length());
                        valueBuffer.append(formatNumber("-", 1, decimals, state.maxValue));
                        PointF maxSize = measureText(textStyle.size, valueBuffer.toString());
                        float maxLabelX = maxX - (maxX > state.mainRect.right - maxSize.x ? maxSize.x : 0.0F) + candleWidth;
                        float maxLabelY = maxY - (maxY < state.mainRect.top + maxSize.y ? 0.0F : maxSize.y);
                        textRect.set(maxLabelX, maxLabelY, maxSize.x + maxLabelX, maxSize.y + maxLabelY);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setTextSize(textStyle.size);
                        paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(valueBuffer.toString(), textRect.left, textBaseline(paint, textRect), paint);
                        maxLabelRect.set(textRect);
                    }
                    canvas.restore();
                }
                if (state.showQuote && showTitleBar) {
                    textRect.set(state.barWidth, state.quoteRect.top + 3.0F, state.quoteRect.right,
                            state.quoteRect.top + 3.0F + state.quoteRect.height());
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(colors.titleColor);
                    paint.setTextSize(textStyle.size);
                    paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(quoteTitleBuffer.toString(), textRect.left, textBaseline(paint, textRect), paint);
                    PointF titleSize = measureText(textStyle.size, quoteTitleBuffer.toString());
                    if (state.firstIndex <= 1) {
                        state.barWidth += titleSize.x;
                    }
                }
                if (crosshairEnabled) {
                    if (selectedIndex < 0 && barWidth > 0.0F) {
                        selectedIndex = (short) (int) (startIdx + (touchPoint.x - baseX) / barWidth);
                    }
                    if (selectedIndex < startIdx) {
                        selectedIndex = startIdx;
                    } else {
                        if (selectedIndex > range - 1) {
                            selectedIndex = (short) (range - 1);
                        }
                        short lastVisible = (short) (firstVisibleIndex + visibleCount - 1);
                        if (selectedIndex > lastVisible) {
                            selectedIndex = (short) Math.min(lastVisible, range - 1);
                        }
                    }
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(blendColors(colors.crosshairColor, colors.crosshairBorder));
                    paint.setStrokeWidth(1.0F);
                    float crossX = scaleOffset(selectedIndex, barWidth, startIdx, baseX) + candleWidth;
                    canvas.drawLine(crossX, state.mainRect.top, crossX, state.mainRect.top + state.mainRect.height() - 1.0F,
                            paint);
                    touchPoint.x = crossX;
                } else {
                    if (state.showScale) {
                        // 绘制收盘价
                        valueBuffer.delete(0, valueBuffer.length());
                        valueBuffer.append(String.format("%s=", getLabelText(TitleText.kSTCTitleClose)));
                        state.barWidth += (float) labelSpacing;
                        textRect.set(state.barWidth, state.zoomRatio, state.quoteRect.right, state.zoomRatio + state.quoteRect.height());
                        PointF labelSize = measureText(textStyle.size, valueBuffer.toString());
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(colors.textColor);
                        paint.setTextSize(textStyle.size);
                        paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(valueBuffer.toString(), textRect.left, textBaseline(paint, textRect), paint);
                        state.barWidth += labelSize.x;
                    }
                    double prevClose;
                    if (range > 1) {
                        prevClose = ((BarData) barDataSource.getBars().get(range - 2)).close;
                    } else {
                        prevClose = 0.0;
                    }
                    // 绘制涨跌点数，涨跌幅
                    if (state.showScale && !isNearZero(prevClose) && prevClose > 0.0) {
                        double close = ((BarData) barDataSource.getBars().get(range - 1)).close;
                        short decimals = getPriceDecimals(close, false, 0.0);
                        int changeColor = close > prevClose ? colors.upColor : close < prevClose ? colors.downColor : colors.flatColor;
                        double change = close - prevClose;
                        valueBuffer.delete(0, valueBuffer.length());
                        valueBuffer.append(formatNumber("-+", 0, decimals, change));
                        valueBuffer.append(" ");
                        valueBuffer.append(formatNumber("-+", 0, 2, change / prevClose * 100.0));
                        valueBuffer.append("%");
                        state.barWidth += (float) labelSpacing;
                        textRect.set(state.barWidth, state.zoomRatio, state.quoteRect.right, state.zoomRatio + state.quoteRect.height());
                        PointF changeSize = measureText(textStyle.size, valueBuffer.toString());
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(changeColor);
                        paint.setTextSize(textStyle.size);
                        paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(valueBuffer.toString(), textRect.left, textBaseline(paint, textRect), paint);
                        state.barWidth += changeSize.x;
                    }
                }
            }
        }
    }


	/**
	 * Draws the three-row title box: close, change and optional currency on the first row; open,
	 * high and low on the second; volume, amount or open interest, and time on the third. If q
	 * carries no date, its fields are overwritten with the current quote, so the caller's object
	 * is changed.
	 */
	private void drawMain(final Canvas canvas, final int barIndex, final QuoteData q) {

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
		final double tempRef = !isNearZero(q.close) && q.close > 0.0 ? q.close : (!isNearZero(this.quote.openValues[0]) &&
				this.quote.openValues[0] > 0.0F ? this.quote.openValues[0] : (!isNearZero(this.quote.lowValues[0]) &&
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

		final int lblC = blendColors(this.colors.gridColor, this.colors.gridBase);

		final int lblA = blendColors(this.colors.axisColor, this.colors.axisBase);

		final int lblX = withAlpha(this.colors.textColor, 0.7F);

		PointF texa = new PointF(0.0F, 0.0F);

		final RectF bxR = new RectF(0.0F, 0.0F, 0.0F, 0.0F);

		if (this.showLeftScale) {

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
						final float y = baseline(priceScaleList[k], data.maxHigh, data.minVolume, vuY);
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
							final float y = baseline(k, data.maxHigh, data.minVolume, vuY);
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



    /**
     * 将内部参数恢复为默认值
     */
    private void resetToDefaults(RectF bounds) {
        drawBorder = true;
        // 股票相关参数
        setStockInfo(symbol, stockName, chartMode, Language.kSTCLangNone,
                true, bounds, FloorType.kSTCFloorTwoUnequal);

        setVolumeOnly(false);
        volumeShown = amountShown = true;
        showTitleBar = true;
        textStyle = new TextStyle(defaultBarCount, (byte) 0);

        depthMode = ScaleType.kSTCScaleNormal;

        scaleDisplayMode = ScaleDisplay.kSTCScaleDisplayOnLeft;

        candleSignal = defaultCandleSignal;
        // kSTCChartNone is never used as a default candle style; a configured None falls back to
        // the SAR variant. The same fallback applies to the sub-chart indicator below, which falls
        // back to volume.
        if(candleSignal.equals(ChartType.kSTCChartNone)) candleSignal = ChartType.kSTCChartCandleSigSARV;

        mainIndicator = defaultMainIndicator;

        // 副图指标
        subIndicator = defaultSubIndicator;
        if(subIndicator.equals(Indicator.kSTCIndNone)) subIndicator = Indicator.kSTCIndVol;

        gridStyle = GridStyle.kSTCGridThinSolid;

        barColors.fillEnabled = true;
        barColors.scaleMode = 3;
        barColors.primaryWidth = barColors.secondaryWidth = 2;

        barStyle.openWidth = barStyle.highLowWidth = barStyle.closeWidth = 1;

        candleColors.upStrokeWidth = candleColors.downStrokeWidth = 1;

        chartLayout.priceField = PriceField.kSTCPriceShares;

        chartLayout.smaEnabled[0] = chartLayout.smaEnabled[1] = true;




        chartLayout.smaLineWidths[0] = chartLayout.smaLineWidths[1] = 1;

        chartLayout.smaPeriods[0] = 5;
        chartLayout.smaPeriods[1] = 10;


        chartRenderer.enabled[0] = chartRenderer.enabled[1] = chartRenderer.enabled[2] = true;

        chartRenderer.enabled[3] = chartRenderer.enabled[4] = false;

        for (short i = 0; i < 5; i++) {

            chartRenderer.widths[i] = 1;
        }
        chartRenderer.periods[0] = 5;
        chartRenderer.periods[1] = 10;
        chartRenderer.periods[2] = 20;


        chartCursor.enabled[0] = chartCursor.enabled[1] = chartCursor.enabled[2] = true;

        chartCursor.enabled[3] = chartCursor.enabled[4] = false;

        for (short i = 0; i < 5; i++) {

            chartCursor.lineWidths[i] = 1;
        }
        chartCursor.periods[0] = 9;
        chartCursor.periods[1] = 14;
        chartCursor.periods[2] = 28;


        chartScale.lineEnabled[0] = true;

        chartScale.emaEnabled[0] = true;

        for (int i = 0; i <= 0; i++) {

            chartScale.lineWidths[i] = chartScale.emaWidths[i] = 1;
        }
        chartScale.periods[0] = 9;
        chartScale.emaPeriods[0] = 9;



        chartZoom.macdWidth = chartZoom.signalWidth = chartZoom.histogramWidth = 1;

        chartZoom.periods[0] = 12;
        chartZoom.periods[1] = 26;
        chartZoom.periods[2] = 9;



        kdjStyle.kLineWidth = kdjStyle.dLineWidth = kdjStyle.jLineWidth = 1;

        kdjStyle.periods[0] = 9;
        kdjStyle.periods[1] = 3;
        kdjStyle.periods[2] = 3;

        // Colors are applied after the line-style and period defaults, and depend on the current
        // theme read through preferenceUtil, which must already be set when this runs.
        applyColorScheme(DispStyle.kSTCDispStyleHK, ColorScheme.kSTCColorSchemeBasicBlack);
        numberingSwitchEnabled = false;
        // 扩展盘口为10档，否则为5档
        short dCount = (short) (marketDepthMode.equals(MarketDepthMode.kSTCTTMktDepthExtended) ? 10 : 5);
        // Writes the normalised depth mode back to both the static field and chartColorConfig.depthMode.
        // Since marketDepthMode is static, this affects every instance of the view.
        chartColorConfig.depthMode = marketDepthMode = dCount == 10 ?
                MarketDepthMode.kSTCTTMktDepthExtended : MarketDepthMode.kSTCTTMktDepthNormal;
        quotePosition = QuotePosition.kSTCQuotePosNone;
        // quotePosition was just set to None, so this branch always runs: automatic quote
        // positioning is switched on and quoteRect is emptied. The else branch cannot be reached
        // from here.
        if (quotePosition.equals(QuotePosition.kSTCQuotePosNone)) {
            autoQuotePosition = true;
            quoteRect.setEmpty();
        } else {
            if (autoQuotePosition) {
                autoQuotePosition = false;
            }
        }

        bottomMarginOn = false;

        showTimeAxis = true;
        showLeftScale = true;
        numberingSwitched = false;
        keepScrollPosition = false;
        crosshairEnabled = false;
        crosshairDefault = false;

        panning = false;

        floatOffset = 0.0f;
        barWidth = 0.0f;
        dataCount = 0;
        firstVisibleIndex = 0;

        // -1 marks "no index" for the min/max value and selection indices; firstVisibleIndex and
        // dataCount start at 0.
        minValueIndex = -1;

        maxValueIndex = -1;

        selectedIndex = -1;

        labelText = "";

        intValue = 0;

        // 可选的图表样式和指标列表
        candleStyleList.clear();
        candleStyleList.add(ChartType.kSTCChartBar);
        candleStyleList.add(ChartType.kSTCChartCandle);
        candleStyleList.add(ChartType.kSTCChartCandleSigSARV);

        maIndicatorList.clear();
        maIndicatorList.add(Indicator.kSTCIndNone);
        maIndicatorList.add(Indicator.kSTCIndSMA);
        maIndicatorList.add(Indicator.kSTCIndEMA);

        seriesList.clear();
        seriesList.add(Indicator.kSTCIndVol);
        seriesList.add(Indicator.kSTCIndRSI);
        seriesList.add(Indicator.kSTCIndMACD);
        seriesList.add(Indicator.kSTCIndKDJ);

        ignoreHongKong = false;
        // Set last, so it only becomes true once every field above has been assigned.
        defaultsApplied = true;
    }



    /**
     * 按当前主题设置图表各部分的颜色
     *
     * @param style
     * @param scheme
     */
    private void applyColorScheme(DispStyle style, ColorScheme scheme) {
        // Theme 0 selects the first palette; any other value selects the second. Both branches
        // assign the same set of fields, so switching themes fully replaces the previous colors.
        if(preferenceUtil.getCurrentTheme() == 0){
            displayStyle = style;
            colorScheme = scheme;

            colors.backgroundColor = backgroundColor;

            colors.borderColor = colors.textColor = blackColor;

            colors.titleColor = colors.accent = Color.parseColor("#3a7ecd");

            colors.labelColor = colors.scaleTextColor = colors.valueColor = -12943667;

            colors.limitLineColor = -16776961;

            colors.boxFill = -1;

            colors.crosshairBorder = -1;

            colors.statusColor = -1;

            colors.gridColor = -7829368;

            colors.crosshairColor = -65536;

            colors.axisColor = -7829368;

            colors.flatColor = -3355444;

            // The up/down color assignment swaps depending on whether the display style is HK. The
            // same pattern is repeated for the candle and zoom colors and must stay consistent
            // across them.
            colors.upColor = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? upColor : Color.RED;
            colors.downColor = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? Color.RED : upColor;

            colors.volumeColor = Color.parseColor("#3a7ecd");

            colors.gridBase = -12943667;

            colors.axisBase = -12943667;

            colors.lineAlpha = 1.0f;

            colors.crosshairAlpha = colors.axisAlpha = colors.gridAlpha = 0.25f;

            barColors.primaryColor = -12943667;

            barColors.secondaryColor = Color.parseColor("#e8611b");


            barStyle.openColor = barStyle.highLowColor = barStyle.closeColor = -12943667;

            candleColors.upLineColor = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? upColor : Color.RED;
            candleColors.downLineColor = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? Color.RED : upColor;

            candleColors.upFillColor = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? upColor : Color.RED;
            candleColors.downFillColor = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? Color.RED : upColor;

            chartLayout.smaColors.clear();
            chartLayout.smaColors.add(-25600);
            chartLayout.smaColors.add(-1496854);

            chartRenderer.colors.clear();
            chartRenderer.colors.add(-25600);
            chartRenderer.colors.add(-1496854);
            chartRenderer.colors.add(-12943667);
            chartRenderer.colors.add(Color.WHITE);
            chartRenderer.colors.add(Color.LTGRAY);

            chartCursor.colors.clear();
            chartCursor.colors.add(-25600);
            chartCursor.colors.add(-1496854);
            chartCursor.colors.add(-12943667);
            chartCursor.colors.add(Color.WHITE);
            chartCursor.colors.add(Color.LTGRAY);

            chartScale.lineColors.clear();
            chartScale.lineColors.add(Color.parseColor("#e920e9"));
            chartScale.emaColors.clear();
            chartScale.emaColors.add(Color.parseColor("#2e1acb"));
            chartScale.levelLineColor = Color.LTGRAY;
            chartScale.midLineColor = Color.GREEN;

            chartZoom.macdColor = Color.parseColor("#e92019");
            chartZoom.signalColor = Color.parseColor("#2e1acd");
            chartZoom.risingColor = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? upColor : Color.RED;
            chartZoom.fallingColor = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? Color.RED : upColor;
            chartZoom.zeroLineColor = -7829368;

            kdjStyle.kColor = Color.parseColor("#a9abac");
            kdjStyle.dColor = Color.parseColor("#2e1acb");
            kdjStyle.jColor = Color.parseColor("#e920e9");

            // Copied from colors.flatColor, upColor and downColor, which are assigned earlier in this
            // branch, so these lines must stay after those assignments.
            highlightColor =(Color.argb(255, 153, 255, 255));
            heightValue = (Color.argb(255, 255, 153, 153));
            chartColorConfig.numbering = chartColorConfig.defaultNumbering = defaultLabelStyle;
            // Reads the static depth mode at call time. resetToDefaults assigns it again right
            // after this call.
            chartColorConfig.depthMode = marketDepthMode;
        }else{
            displayStyle = style;
            colorScheme = scheme;

            colors.backgroundColor = backgroundColor;

            colors.borderColor = colors.textColor = blackColor;

            colors.titleColor = colors.accent = -256;

            colors.labelColor = colors.scaleTextColor = colors.valueColor = -16711681;

            colors.limitLineColor = -16776961;

            colors.boxFill = -1;

            colors.crosshairBorder = -1;

            colors.statusColor = -1;

            colors.gridColor = -7829368;

            colors.crosshairColor = -65536;

            colors.axisColor = -7829368;

            colors.flatColor = -3355444;

            colors.upColor = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? Color.GREEN : Color.RED;
            colors.downColor = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? Color.RED : Color.GREEN;

            colors.volumeColor = -16711681;

            colors.gridBase = -1;

            colors.axisBase = -1;

            colors.lineAlpha = 1.0f;

            colors.crosshairAlpha = colors.axisAlpha = colors.gridAlpha = 0.25f;

            barColors.primaryColor = -1;

            barColors.secondaryColor = -256;


            barStyle.openColor = barStyle.highLowColor = barStyle.closeColor = -16711681;

            candleColors.upLineColor = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? upColor : Color.RED;
            candleColors.downLineColor = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? Color.RED : upColor;

            candleColors.upFillColor = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? upColor : Color.RED;
            candleColors.downFillColor = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? Color.RED : upColor;

            chartLayout.smaColors.clear();
            // new Integer(...) boxes the same values that autoboxing produces in the other branch;
            // the lists hold Integer color values.
            chartLayout.smaColors.add(new Integer(-256));
            chartLayout.smaColors.add(new Integer(-65281));

            chartRenderer.colors.clear();
            chartRenderer.colors.add(new Integer(-256));
            chartRenderer.colors.add(new Integer(-65281));
            chartRenderer.colors.add(new Integer(-16711681));

            chartRenderer.colors.add(new Integer(Color.WHITE));
            chartRenderer.colors.add(new Integer(Color.LTGRAY));

            chartCursor.colors.clear();
            chartCursor.colors.add(new Integer(-256));
            chartCursor.colors.add(new Integer(-65281));
            chartCursor.colors.add(new Integer(-16711681));
            chartCursor.colors.add(new Integer(Color.WHITE));
            chartCursor.colors.add(new Integer(Color.LTGRAY));

            chartScale.lineColors.clear();
            chartScale.lineColors.add(new Integer(-16711681));
            chartScale.emaColors.clear();
            chartScale.emaColors.add(new Integer(-256));
            chartScale.levelLineColor = Color.LTGRAY;
            chartScale.midLineColor = Color.GREEN;

            chartZoom.macdColor = -16711681;
            chartZoom.signalColor = -256;
            chartZoom.risingColor = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? Color.GREEN : Color.RED;
            chartZoom.fallingColor = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? Color.RED : Color.GREEN;
            chartZoom.zeroLineColor = -7829368;

            kdjStyle.kColor = -1;
            kdjStyle.dColor = -256;
            kdjStyle.jColor = -65281;

            highlightColor = 	(Color.argb(255, 153, 255, 255));
            heightValue = (				Color.argb(255, 255, 153, 153));
            chartColorConfig.numbering = chartColorConfig.defaultNumbering = defaultLabelStyle;
            chartColorConfig.depthMode = marketDepthMode;
        }


    }



    /**
     * 更新股票主要属性和参数
     *
     * @param newStockSymbol
     * @param newStockName
     * @param newStockMode
     * @param newLanguage
     * @param see
     * @param bounds
     * @param floorType
     */
    private void setStockInfo(String newStockSymbol,
                             String newStockName,
                             int newStockMode,
                             Language newLanguage,
                             boolean see,
                             RectF bounds,
                             FloorType floorType) {

        symbol = newStockSymbol;
        stockName = newStockName;
       chartMode= newStockMode;

        stockType = StockType.kSTCStockNone;

        String exch = getMarketName(symbol);
        // The flags derive from the exchange name of the symbol. A null exchange clears all three.
        // HK is also suppressed while ignoreHongKong is set. US enables extended precision. Any
        // exchange other than SH or SZ counts as non-mainland.
        hongKongMarket = ((null != exch) && exch.equals("HK")) && !ignoreHongKong;
        extendedPrecision = (exch == null) ? false : exch.equals("US");
        nonMainlandMarket = (exch == null) ? false : !(exch.equals("SH") || exch.equals("SZ"));
        // Runs after the market flags are set, so it sees the values for the new symbol.
        applyProductFlags();

        language = newLanguage;
        stockFlag = see;

        chartBounds.set(bounds);

        chartIndicator = floorType;


        // 切换到新的证券时重置显示位置
        if (symbol != null && labelText != null && !symbol.equals(labelText)) {
            keepScrollPosition = false;
            firstVisibleIndex = 0;

            labelText = null;
            labelText = new String(symbol);

            if (numberingSwitchEnabled
                    && numberingSwitched)
            {
                numberingSwitched = false;

                // Undoes a numbering switch by restoring numbering from defaultNumbering, which holds the label style
                // as set before the switch.
                chartColorConfig.numbering = chartColorConfig.defaultNumbering;
            }
        }

        // 图表模式变化时重置十字光标和选择状态
        if (chartMode != intValue) {
            if (crosshairEnabled) {
                if (autoQuotePosition != crosshairDefault) {
                    // If no quote position is set, autoQuotePosition is forced to true; otherwise
                    // it takes the crosshair default.
                    autoQuotePosition = !quotePosition.equals(QuotePosition.kSTCQuotePosNone) ? crosshairDefault : true;
                }
                crosshairEnabled = false;
            }
            crosshairDefault = false;
            keepScrollPosition = false;
            crosshairEnabled = false;
            firstVisibleIndex = 0;
            touchPoint.set(0.0f, 0.0f);
            minValueIndex = (-1);
            maxValueIndex = (-1);
            selectedIndex = (-1);

            intValue = chartMode;

        }
    }



    /**
     * 删除开头的空格和制表符
     *
     * @param buffer 要处理的 StringBuffer
     */
    private static void trimLeadingBlanks(StringBuffer buffer) {
        // Stops at the first character that is neither a tab nor a space. An empty buffer, or one
        // made only of tabs and spaces, ends up empty.
        while (buffer.length() > 0) {
            char c = buffer.charAt(0);

            if (('\t' == c) || (' ' == c))
                buffer.deleteCharAt(0);
            else
                break;
        }
    }


    /**
     * 计算指数移动平均线
     *
     * @param basePrices    原始数据
     * @param length        有效数据元素个数
     * @param result        返回结果
     * @param averagePeriod 移动平均线的周期大小
     */
    private static void computeEma(double[] basePrices, int length, double[] result, short averagePeriod) {


        // Only the first length slots are cleared and written; result must hold at least length
        // elements, and slots past length are left untouched.
        for (int i = 0; i < length; i++) {
            result[i] = 0;
        }

        // A period of zero or below produces an all-zero result instead of dividing by a
        // non-positive denominator.
        if (averagePeriod > 0) {
            // 跳过无效或非正的起始数据
            int index1 = 0;

            // Finds the first entry that is valid and strictly positive. Entries before it keep
            // the 0 written above, and if no such entry exists the whole result stays 0.
            for (; index1 < length; index1++) {
                if (!isNearZero(basePrices[index1])
                        && basePrices[index1] > 0)
                    break;
            }

            if (index1 < length) {
                // k is the smoothing factor and f4 its complement; the two always sum to 1, so a
                // constant price series yields that same constant as its average.
                final double k = 2.0 / (averagePeriod + 1.0), f4 = 1 - k;

                // 第一个有效值作为 EMA 的初始值
                result[index1] = basePrices[index1];

                // 其余各项由前一项递推
                for (int i = index1 + 1; i < length; i++) {
                    // Recurrence EMA[i] = price[i]*k + EMA[i-1]*(1-k) with k = 2/(period+1). For
                    // period 12, k = 2/13 ≈ 0.1538, so each new price weighs about 15% and the
                    // previous average about 85%. Prices after the seed are not filtered: an
                    // invalid or zero entry later in the array still feeds the recurrence.
                    result[i] = (basePrices[i] * k) + (result[i - 1] * f4);
                }
            }
        }
    }

  
  private void updateVisibleRange(double[] values, short count, int chartIndex) {
    ChartState state = this.bars.get(chartIndex);
    if (count == 0) {
      state.lastIndex = 0;
      state.minVolume = 0.0D;
      state.minLow = 0.0D;
      state.maxHigh = 0.0D;
      state.minValue = 0.0D;
      state.maxValue = 0.0D;
      state.lineWidth = 1.0F;
      this.visibleCount = 0;
    } else {
      switch (this.chartMode) {
        case 0:
          break;
        default:
          if (!isNearZero(this.barWidth)) {
            state.lineWidth = this.barWidth;
          } else {
            state.lineWidth = (defaultBarWidth + 1);
          } 
          // Width in whole bars: one pixel is kept back from the rect, and 3 bars are left free
          // for the right margin unless the scroll position is kept; never fewer than 3 bars. E.g.
          // width 241 with line width 8 gives floor(240/8)=30, then 27.
          this.visibleCount = (short)(int) Math.max(Math.floor(((state.mainRect.width() - 1.0F) / state.lineWidth)) - (((!this.keepScrollPosition) ? 1 : 0) * 3), 3.0D);
          break;
      } 
    } 
    short first;
    if (this.keepScrollPosition) {
      first = this.firstVisibleIndex;
    } else {
      first = (short)Math.max(count - this.visibleCount, 0);
    } 
    this.firstVisibleIndex = first;
    short visited = 0;
    double lowest = Double.MAX_VALUE;
    // Scans at most visibleCount bars from the first visible one and stops at count, so a short
    // series is never read past its end.
    for (short i = first; i < count && visited < this.visibleCount; i = (short)(i + 1), visited = (short)(visited + 1)) {
      // A value within the near-zero tolerance of the current lowest is treated as equal and
      // leaves it unchanged.
      if (!isNearZero(values[i] - lowest) && values[i] < lowest)
        lowest = values[i]; 
    } 
    short visitedHigh = 0;
    // Double.MIN_VALUE is the smallest positive double, not the most negative, so if every visible
    // value is zero or negative the highest stays at that tiny positive number.
    double highest = Double.MIN_VALUE;
    for (short i = first; i < count && visitedHigh < this.visibleCount; i = (short)(i + 1), visitedHigh = (short)(visitedHigh + 1)) {
      if (!isNearZero(values[i] - highest) && values[i] > highest)
        highest = values[i]; 
    } 
    state.maxHigh = highest;
    state.maxValue = highest;
    state.minLow = lowest;
    state.minValue = lowest;
  }

  
  private static void computeSma(double[] values, short count, double[] result, short period) {
    short start = 0;
    for (int i = 0; i < count; i = (short)(i + 1))
      result[i] = 0.0D; 
    if (period > 0) {
      // Skips leading zero, near-zero and negative values so the average starts at the first
      // positive one; every output before that start stays 0.
      for (start = 0; start < count && (isNearZero(values[start]) || !(values[start] > 0.0D)); start = (short)(start + 1));
      // Needs at least period values from the start, otherwise the whole result stays 0.
      if (start < count && (count - start) >= period) {
        double sum = 0.0D;
        short index;
        for (index = start; (index - start) < period; index = (short)(index + 1)) {
          sum += values[index];
        } 
        // First average lands at start + period - 1; each later one adds the new value and drops
        // the one period back. E.g. period 3 over 1, 2, 3, 4 gives 2 at index 2, then 2 - (1 -
        // 4)/3 = 3.
        for (result[index - 1] = sum / period; index < count; index = (short)(index + 1))
          result[index] = result[index - 1] - (values[index - period] - values[index]) / period; 
      } 
    } 
  }

  
  private static void computeMacd(double[] values, short count, double[] dif, double[] dea, double[] histogram, short[] periods) {
    double[] alpha = new double[2];
    double[] decay = new double[2];
    for (short i = 0; i < count; i++) {
      dif[i] = 0.0D;
      dea[i] = 0.0D;
      histogram[i] = 0.0D;
    } 
    // All three periods must be positive, otherwise every output stays 0.
    if (periods[0] > 0 && periods[1] > 0 && periods[2] > 0) {
      short start = 0;
      while (start < count && values[start] == 0.0D)
        start++; 
      if (start < count) {
        dif[start] = values[start];
        dea[start] = values[start];
        histogram[start] = values[start];
        // Smoothing factor 2/(n+1); e.g. n=12 gives about 0.1538 and decay 0.8462.
        alpha[0] = 2.0D / (periods[0] + 1.0D);
        alpha[1] = 2.0D / (periods[1] + 1.0D);
        for (short i = 0; i < 2; i++)
          decay[i] = 1.0D - alpha[i]; 
        // dea and histogram first hold the fast and the slow EMA
        for (short i = (short)(start + 1); i < count; i++) {
          dea[i] = alpha[0] * values[i] + decay[0] * dea[(short)(i - 1)];
          histogram[i] = alpha[1] * values[i] + decay[1] * histogram[(short)(i - 1)];
        } 
        // dif is the fast EMA minus the slow EMA from the first non-zero value onward.
        for (short i = start; i < count; i++)
          dif[i] = dea[i] - histogram[i]; 
        // Both arrays are cleared here before they are reused for the signal line and the
        // histogram.
        for (short i = 0; i < count; i++) {
          dea[i] = 0.0D;
          histogram[i] = 0.0D;
        } 
        alpha[0] = 2.0D / (periods[2] + 1.0D);
        decay[0] = 1.0D - alpha[0];
        dea[start] = dif[start];
        for (short i = (short)(start + 1); i < count; i++) {
          dea[i] = alpha[0] * dif[i] + decay[0] * dea[(short)(i - 1)];
          // The histogram is twice the gap between dif and its signal EMA.
          histogram[i] = (dif[i] - dea[i]) * 2.0D;
        } 
      } 
    } 
  }

  
  private static void computeStochastic(double[] close, double[] high, double[] low, short count, double[] kValues, double[] dValues, double[] jValues, short[] periods) {
    for (short i = 0; i < count; i++) {
      kValues[i] = 0.0D;
      dValues[i] = 0.0D;
      jValues[i] = 0.0D;
    } 
    if (periods[0] > 0 && periods[1] > 0 && periods[2] > 0) {
      short index = 0;
      // The first stochastic value needs a full window, so the scan starts at periods[0] - 1 and
      // skips closes equal to 0.
      for (index = (short)(periods[0] - 1); index < count && close[index] == 0.0D; index++);
      if (index < count) {
        double[] rsv = new double[count];
        for (short i = 0; i < count; i++)
          rsv[i] = 0.0D; 
        while (index < count) {
          double highest = 0.0D;
          double lowest = Double.MAX_VALUE;
          short seen = 0, back = index;
          // The window runs back from index over at most periods[0] bars and stops at index 0.
          for (back = index; back >= 0 && seen < periods[0]; back = (short)(back - 1), seen = (short)(seen + 1)) {
            if (low[back] < lowest)
              lowest = low[back]; 
            if (high[back] > highest)
              highest = high[back]; 
          } 
          // The range is floored at about 1e-5 so a flat window does not divide by zero. E.g.
          // close 12, low 10, high 15 gives 40.
          rsv[index] = (close[index] - lowest) / Math.max(highest - lowest, 9.999999747378752E-6D) * 100.0D;
          index = (short)(index + 1);
        } 
        computeSma(rsv, count, kValues, periods[1]);
        computeSma(kValues, count, dValues, periods[2]);
        // J is 3K - 2D; e.g. K 60 and D 50 gives 80.
        index = 0; while (true) { if (index < count) { jValues[index] = kValues[index] * 3.0D - dValues[index] * 2.0D; index = (short)(index + 1); continue; }  break; } 
      } 
    } 
  }

  
  // params holds the ATR period and the band multiplier; direction is 1 below the price and 2 above it
  private static void computeSuperTrend(double[][] prices, short count, double[] trendLine, char[] direction, double[] params) {
    short start;
    short period = (short)(int)params[0];
    double multiplier = params[1];
    for (int i = 0; i < count; i = (short)(i + 1)) {
      direction[i] = Character.MIN_VALUE;
      trendLine[i] = 0.0D;
    } 
    // Needs at least 30 bars, a positive period and a positive multiplier; otherwise every
    // direction stays 0 and every line value stays 0.
    if (count >= 30 && period > 0 && !(multiplier <= 0.0D)) {
      start = 0;
      // Only the high series is checked to find the first usable bar.
      while (start < count && !(prices[0][start] > 0.0D)) {
        start = (short)(start + 1);
      }
      if (start < count && (count - start) >= period) {
        double[] high = prices[0];
        double[] low = prices[1];
        double[] close = prices[2];
        double extreme = close[start];
        double atr = 0.0D;
        // The seed ATR is the mean true range over the period bars after start; bar start has no
        // earlier close to compare against.
        for (short i = (short)(start + 1); i <= start + period; i = (short)(i + 1)) {
          double trueRange = (high[i] - low[i]), candidate = Math.abs(high[i] - close[(short)(i - 1)]);
          if (candidate > trueRange)
            trueRange = candidate; 
          candidate = Math.abs(low[i] - close[(short)(i - 1)]);
          if (candidate > trueRange)
            trueRange = candidate; 
          atr += trueRange;
          if (close[i] < extreme)
            extreme = close[i]; 
        } 
        atr /= period;
        // Starts in state 2, with the line placed above the price.
        int trend = 2;
        double band = multiplier * atr;
        for (short i = (short)(start + period + 1); i < count; i = (short)(i + 1)) {
          if (trend == 1) {
            trendLine[i] = extreme - band;
            direction[i] = (char)trend;
            if (close[i] < trendLine[i]) {
              trend = 2;
              direction[i] = (char)trend;
              extreme = close[i];
            } else {
              // While the line is below the price it is pulled down to the low of any bar that
              // reaches under it.
              if (low[i] < trendLine[i]) {
                trendLine[i] = low[i];
                direction[i] = (char)trend;
              } 
              if (close[i] > extreme)
                extreme = close[i]; 
            } 
          } else {
            trendLine[i] = extreme + band;
            direction[i] = (char)trend;
            if (close[i] > trendLine[i]) {
              trend = 1;
              direction[i] = (char)trend;
              extreme = close[i];
            } else {
              // While the line is above the price it is pulled up to the high of any bar that
              // reaches over it.
              if (high[i] > trendLine[i]) {
                trendLine[i] = high[i];
                direction[i] = (char)trend;
              } 
              if (close[i] < extreme)
                extreme = close[i]; 
            } 
          } 
          double trueRange = (high[i] - low[i]), candidate = Math.abs(high[i] - close[(short)(i - 1)]);
          if (candidate > trueRange)
            trueRange = candidate; 
          candidate = Math.abs(low[i] - close[(short)(i - 1)]);
          if (candidate > trueRange)
            trueRange = candidate; 
          // Smoothed ATR: the new true range weighs 1/period. E.g. period 10, ATR 2 and true range
          // 3 give (3 + 18)/10 = 2.1.
          atr = (trueRange + (period - 1) * atr) / period;
          band = multiplier * atr;
        } 
      } 
    } 
  }

  
  // Rounds the value axis to a tick step of 1, 2 or 5 times a power of ten
  private boolean adjustAxisScale(double maxTicks, int chartIndex) {
    ChartState state = this.bars.get(chartIndex);
    boolean adjusted = false;
    // Target tick count is five times maxTicks.
    short tickCount = (short)(int)(5.0D * maxTicks);
    double top = state.maxHigh;
    double bottom = state.minLow;
    double step = state.maxVolume;
    short[] multipliers = { 0, 1, 2, 5 };
    TickStep[] candidates = new TickStep[11];
    for (short i = 0; i < 11; i = (short)(i + 1))
      candidates[i] = new TickStep(); 
    double range = Math.abs(top - bottom);
    // A range under 1e-4 is widened first: to one unit above a bottom near zero or below, or by
    // half the bottom's size each way, so the log below has a range to work with.
    if (range < 9.999999747378752E-5D) {
      if (bottom < 9.999999747378752E-6D) {
        top = 1.0D + bottom;
      } else {
        top = Math.abs(bottom) / 2.0D + bottom;
        bottom -= Math.abs(bottom) / 2.0D;
      } 
      range = Math.abs(top - bottom);
      candidates[0].start = top;
      (candidates[0]).end = bottom;
      (candidates[0]).step = step;
      (candidates[0]).span = range;
      adjusted = true;
    } 
    int lastMultiplier = 0;
    short lastExponent = 99;
    int multiplierIndex = 0;
    short found = 0;
    boolean unchanged = false;
    do {
      // Power of ten one above the size of one tick at tickCount ticks; e.g. a range of 100 at 25
      // ticks gives floor(log10 4)+1 = 1.
      short exponent = (short)(int)(Math.floor(Math.log10(range / tickCount)) + 1.0D);
      if (exponent != lastExponent) {
        unchanged = false;
        lastExponent = exponent;
      } 
      short i = 1;
      while (true) {
        // Takes the smallest of 1, 2, 5 whose tick gives no more than maxTicks ticks; if none
        // fits, the index keeps its earlier value, starting at 0.
        if (!(Math.ceil(range / (multipliers[i] * Math.pow(10.0D, exponent))) > maxTicks)) {
          multiplierIndex = i;
          break;
        } 
        i = (short)(i + 1);
        if (i >= 4)
          break; 
      } 
      if (multiplierIndex != lastMultiplier) {
        unchanged = false;
        lastMultiplier = multiplierIndex;
      } 
      double tick = Math.pow(10.0D, exponent) * multipliers[multiplierIndex];
      // Stops once neither the exponent nor the multiplier changed since the last pass, which
      // leaves at most 11 candidates.
      if (unchanged)
        break; 
      // The top is snapped to a multiple of the tick and the bottom to one tick above the multiple
      // below it, which moves the bounds by less than one tick.
      if ((top + tick) / tick != Math.floor((top + tick) / tick))
        top = Math.floor((top + tick) / tick) * tick; 
      if ((bottom - tick) / tick != Math.floor((bottom - tick) / tick))
        bottom = Math.floor((bottom - tick) / tick + 1.0D) * tick; 
      range = Math.abs(top - bottom);
      candidates[found].start = top;
      (candidates[found]).end = bottom;
      (candidates[found]).step = tick;
      (candidates[found]).span = range;
      unchanged = true;
      found = (short)(found + 1);
    } while (found < 11);
    double bestSpan = -1.0D;
    for (short i = 0; i < found; i = (short)(i + 1)) {
      // The candidate with the smallest span wins, and earlier candidates win ties.
      if (bestSpan < 0.0D || (candidates[i]).span < bestSpan) {
        state.maxHigh = (candidates[i]).start;
        state.minLow = (candidates[i]).end;
        state.maxVolume = (candidates[i]).step;
        bestSpan = (candidates[i]).span;
      } 
    } 
    return adjusted;
  }

  
  private static boolean isNearZero(float value) {
    return (Math.abs(value) < 1.0E-4D);
  }

  
  private static int countDecimals(double value) {
    short decimals = 0;
    // Only the first four decimal places count; e.g. 3.125 gives fraction 1250 and, after trailing
    // zeros are dropped, 3 decimals.
    double fraction = Math.floor((value - Math.floor(value)) * 10000.0D);
    if (!isNearZero(fraction)) {
      int digits = 4;
      String text = String.format("%30.0f", new Object[] { Double.valueOf(fraction) });
      short length = (short)text.length();
      for (short i = (short)(length - 1); i >= length - 4 && text.charAt(i) == '0'; i = (short)(i - 1))
        digits--; 
      return (short)Math.max(digits, 0);
    } 
    return decimals;
  }

  
  private static Path buildMarkerPath(boolean atBottom, float size, RectF bounds) {
    short i;
    isNearZero(0.0F);
    bounds.height();
    RectF arrowRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
    PointF[] points = new PointF[7];
    for (i = 0; i < 7; i = (short)(i + 1))
      points[i] = new PointF(0.0F, 0.0F); 
    if (atBottom) {
      // A bottom arrow is 2.6 times size tall, 5 pixels above the bottom edge, and its top is
      // clamped at 0.
      arrowRect.set(bounds.centerX() - size / 2.0F, Math.max(bounds.bottom - 2.6F * size - 5.0F, 0.0F), bounds.centerX() + size / 2.0F, bounds.bottom - 5.0F);
      // The head is 3 units of 12% of the arrow height deep, between one unit and four units from
      // the tip.
      float unit = arrowRect.height() * 0.12F;
      points[0].x = arrowRect.centerX();
      points[0].y = arrowRect.bottom - unit;
      points[1].x = arrowRect.left;
      points[1].y = arrowRect.bottom - 4.0F * unit;
      points[2].x = arrowRect.left + arrowRect.width() * 0.25F;
      points[2].y = arrowRect.bottom - 4.0F * unit;
      points[3].x = arrowRect.left + arrowRect.width() * 0.25F;
      points[3].y = arrowRect.top;
      points[4].x = arrowRect.left + arrowRect.width() * 0.75F;
      points[4].y = arrowRect.top;
      points[5].x = arrowRect.left + arrowRect.width() * 0.75F;
      points[5].y = arrowRect.bottom - 4.0F * unit;
      points[6].x = arrowRect.right;
      points[6].y = arrowRect.bottom - unit * 4.0F;
    } else {
      arrowRect.set(bounds.centerX() - size / 2.0F, bounds.top + 5.0F, bounds.centerX() + size / 2.0F, bounds.top + 5.0F + 2.6F * size);
      float unit = arrowRect.height() * 0.12F;
      points[0].x = arrowRect.centerX();
      points[0].y = arrowRect.top + unit;
      points[1].x = arrowRect.right;
      points[1].y = arrowRect.top + 4.0F * unit;
      points[2].x = arrowRect.left + arrowRect.width() * 0.75F;
      points[2].y = arrowRect.top + 4.0F * unit;
      points[3].x = arrowRect.left + arrowRect.width() * 0.75F;
      points[3].y = arrowRect.bottom;
      points[4].x = arrowRect.left + arrowRect.width() * 0.25F;
      points[4].y = arrowRect.bottom;
      points[5].x = arrowRect.left + arrowRect.width() * 0.25F;
      points[5].y = arrowRect.top + 4.0F * unit;
      points[6].x = arrowRect.left;
      points[6].y = unit * 4.0F + arrowRect.top;
    } 
    Path path = new Path();
    path.moveTo((points[0]).x, (points[0]).y);
    for (i = 1; i < 7; i = (short)(i + 1))
      path.lineTo((points[i]).x, (points[i]).y); 
    path.close();
    return path;
  }

  
  // Splits a yyyymmdd number into its parts
  private static TimeValue parseDate(int date) {
    TimeValue time = new TimeValue();
    // E.g. 20240315 gives year 2024, month 315 - 300 = 15? No: 202403 - 202400 = 3, and day
    // 20240315 - 20240300 = 15.
    time.setYear((int) Math.floor((date / 10000)));
    time.setMonth((int)Math.floor((date / 100)) - time.getYear() * 100);
    time.setDay(date - (time.getYear() * 10000 + time.getMonth() * 100));
    return time;
  }

  
  private void applyProductFlags() {
    // Only EHSI sets isConstituent; any other symbol that is not null counts as a stock unless it
    // is one of the three listed codes.
    this.isConstituent = false;
    if (this.symbol != null) {
      if (this.symbol.equals("EHSI")) {
        this.isStock = false;
        this.isConstituent = true;
        this.hasSymbol = true;
      } else if (this.symbol.equals("B1A0001")) {
        this.isStock = false;
        this.hasSymbol = true;
      } else if (this.symbol.equals("A399001")) {
        this.isStock = false;
        this.hasSymbol = true;
      } else if (this.symbol.equals("A399300")) {
        this.isStock = false;
        this.hasSymbol = true;
      } else {
        this.isStock = true;
        this.hasSymbol = true;
      } 
    } else {
      this.isStock = false;
      this.hasSymbol = false;
    } 
  }

  
  private void drawIndicator(Canvas canvas, int chartIndex) {
    ChartState state = this.bars.get(chartIndex);
    switch (indicatorSwitchMap()[state.indicator.ordinal()]) {
      case 2:
        drawColumn(canvas, chartIndex);
        break;
      case 3:
        if (this.chartMode != 0) {
          ChartState chart = this.bars.get(chartIndex);
          double[] selectedValues = new double[5];
          RectF labelRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
          short count = (short)this.barDataSource.getBars().size();
          // When count is not zero this test is always true, since a value is either near the
          // limit or not.
          if (count != 0 && (!isNearZero(Math.abs(chart.maxHigh - chart.minLow) - 9.999999747378752E-5D) || isNearZero(Math.abs(chart.maxHigh - chart.minLow) - 9.999999747378752E-5D) || !(Math.abs(chart.maxHigh - chart.minLow) - 9.999999747378752E-5D < 0.0D))) {
            double[][] series = new double[2][count];
            double[] sma = series[1];
            for (short i = 0; i < count; i++) {
              BarData bar = (BarData)this.barDataSource.getBars().get(i);
              series[0][i] = bar.close;
            } 
            double top = chart.maxHigh, scale = chart.minVolume;
            float lineWidth = chart.lineWidth;
            float left = chart.mainRect.left + (float)Math.floor(((lineWidth - 1.0F) / 2.0F));
            float rectTop = chart.mainRect.top;
            short first;
            // Same first-bar rule as updateVisibleRange, and firstVisibleIndex is written back
            // here.
            if (this.keepScrollPosition) {
              first = this.firstVisibleIndex;
            } else {
              first = (short)Math.max(count - this.visibleCount, 0);
            } 
            this.firstVisibleIndex = first;
            canvas.save();
            canvas.clipRect(chart.mainRect);
            for (short line = 0; line < 5; line++) {
              if (this.chartRenderer.enabled[line] && this.chartRenderer.periods[line] > 0) {
                computeSma(series[0], count, sma, this.chartRenderer.periods[line]);
                short drawn = 0;
                short index = first;
                // Skips visible bars whose average is still 0 or near it, so each line starts at
                // its first real value.
                for (; index < count && drawn < this.visibleCount && (isNearZero(sma[index]) || !(sma[index] > 0.0D)); drawn++, index++);
                if (index < count && drawn < this.visibleCount) {
                  this.paint.setStyle(Paint.Style.STROKE);
                  this.paint.setColor(this.chartRenderer.colors.get(line).intValue());
                  this.paint.setStrokeWidth(this.chartRenderer.widths[line]);
                  Path path = new Path();
                  path.moveTo(scaleOffset(index, lineWidth, first, left), 
                      baseline(sma[index], top, scale, rectTop));
                  short next = (short)(index + 1);
                  for (short step = (short)(drawn + 1); next < count && step < this.visibleCount; step++, next++) {
                    path.lineTo(
                        scaleOffset(next, lineWidth, first, left), 
                        baseline(sma[next], top, scale, rectTop));
                  } 
                  canvas.drawPath(path, this.paint);
                  // The value is kept only when the selected bar lies within the bars drawn on
                  // screen, for the label below.
                  if (this.crosshairEnabled && this.selectedIndex >= 0 && this.selectedIndex < count && this.selectedIndex < this.visibleCount + first)
                    selectedValues[line] = sma[this.selectedIndex]; 
                } 
              } 
            } 
            canvas.restore();
            if (chart.showScale) {
              StringBuffer label = new StringBuffer(50);
              for (short line = 0; line < 5; line++) {
                if (this.chartRenderer.enabled[line] && this.chartRenderer.periods[line] > 0) {
                  label.delete(0, label.length());
                  label.append(String.format("%dSMA", new Object[] { Short.valueOf(this.chartRenderer.periods[line]) }));
                  if (!isNearZero(selectedValues[line]) && selectedValues[line] > 0.0D) {
                    short decimals = getPriceDecimals(selectedValues[line], false, 0.0D);
                    label.append("=");
                    label.append(formatNumber("-", 0, decimals, selectedValues[line]));
                  } 
                  // chart.barWidth serves here as a running x position for the labels, moved by
                  // the spacing and by each label's width.
                  chart.barWidth += labelSpacing;
                  labelRect.set(chart.barWidth, chart.zoomRatio, chart.quoteRect.right, chart.zoomRatio + chart.quoteRect.height());
                  this.paint.setStyle(Paint.Style.FILL);
                  this.paint.setColor(this.chartRenderer.colors.get(line).intValue());
                  this.paint.setTextSize(this.textStyle.size);
                  this.paint.setTextAlign(Paint.Align.LEFT);
                  canvas.drawText(label.toString(), labelRect.left, textBaseline(this.paint, labelRect), this.paint);
                  PointF textSize = measureText(this.textStyle.size, label.toString());
                  chart.barWidth += textSize.x;
                } 
              } 
            } 
          } 
        } 
        break;
      case 4:
        if (this.chartMode != 0)
          drawEmaLines(canvas, chartIndex); 
        break;
      case 5:
        drawKdj(canvas, chartIndex);
        break;
      case 6:
        drawMacd(canvas, chartIndex);
        break;
      case 7:
        drawRsi(canvas, chartIndex);
        break;
      case 9:
        if (this.chartMode != 0)
          drawOvalMarkers(canvas, chartIndex); 
        break;
      default:
        break;
    } 
  }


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
			QuoteData mousePoint)
	{
		// Only bars.get(currentBar) is used here; its titleRect bounds the whole panel and an
		// out-of-range index throws before anything is drawn.
		ChartState chartInfo = bars.get(currentBar);

		int lineColor = withAlpha(colors.gridColor, 0.5f);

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
		if (!isNearZero(mousePoint.close) && mousePoint.close > 0) {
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
			paint.setColor(colors.textColor);
			if (extendedPrecision && stockType.equals(StockType.kSTCStockNormal)) {
				paint.setTextSize(usdStyle.size);
			} else {
				paint.setTextSize(contentStyle.size);
			}
			paint.setTextAlign(Align.LEFT);
			canvas.drawText(label.toString(), rect.left,
					textBaseline(paint, rect), paint);
		} // end of USD or Last

		if (!isNearZero(mousePoint.close) && mousePoint.close > 0) {
			label.delete(0, label.length());
			label.append(formatDouble(7, mPrice, mousePoint.close));
			valueSize = measureText(titleStyle.size, label.toString());

			rect.bottom = rect.top + valueSize.y;

			// Colour follows the sign of close minus prevClose; an invalid difference or an exact
			// tie draws in the neutral colour.
			int color = (!isNearZero(mousePoint.close - mousePoint.prevClose) && mousePoint.close > mousePoint.prevClose) ? colors.upColor
					: (!isNearZero(mousePoint.close - mousePoint.prevClose) && mousePoint.close < mousePoint.prevClose) ? colors.downColor
							: colors.flatColor;

			paint.setStyle(Style.FILL);
			paint.setColor(color);
			paint.setTextSize(titleStyle.size);
			paint.setTextAlign(Align.RIGHT);
			canvas.drawText(label.toString(), rect.right,
					textBaseline(paint, rect), paint);
			top += (valueSize.y - 1);

			// 昨收, 涨跌, 比例
			if (!isNearZero(mousePoint.prevClose) && mousePoint.prevClose > 0
					&& !isNearZero(mousePoint.close) && mousePoint.close > 0) {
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
				
				if (!isNearZero(mousePoint.close - mousePoint.prevClose)) {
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
			paint.setColor(colors.textColor);
			paint.setTextSize(contentStyle.size);
			paint.setTextAlign(Align.LEFT);
			canvas.drawText(label.toString(), rect.left,
					textBaseline(paint, rect), paint);
			if (!isNearZero(mousePoint.open) && mousePoint.open > 0) {
				label.delete(0, label.length());
				label.append(formatDouble(7, mPrice, mousePoint.open));
				valueSize = measureText(contentStyle.size, label.toString());

				int color = (!isNearZero(mousePoint.open - mousePoint.prevClose) && mousePoint.open > mousePoint.prevClose) ? colors.upColor
						: (!isNearZero(mousePoint.open - mousePoint.prevClose) && mousePoint.open < mousePoint.prevClose) ? colors.downColor
								: colors.flatColor;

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
			paint.setColor(colors.textColor);
			paint.setTextSize(contentStyle.size);
			paint.setTextAlign(Align.LEFT);
			canvas.drawText(label.toString(), rect.left,
					textBaseline(paint, rect), paint);
			if (!isNearZero(mousePoint.high) && mousePoint.high > 0) {
				label.delete(0, label.length());
				label.append(formatDouble(7, mPrice, mousePoint.high));
				valueSize = measureText(contentStyle.size, label.toString());

				int color = (!isNearZero(mousePoint.high - mousePoint.prevClose) && mousePoint.high > mousePoint.prevClose) ? colors.upColor
						: (!isNearZero(mousePoint.high - mousePoint.prevClose) && mousePoint.high < mousePoint.prevClose) ? colors.downColor
								: colors.flatColor;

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
			paint.setColor(colors.textColor);
			paint.setTextSize(contentStyle.size);
			paint.setTextAlign(Align.LEFT);
			canvas.drawText(label.toString(), rect.left,
					textBaseline(paint, rect), paint);
			if (!isNearZero(mousePoint.low) && mousePoint.low > 0) {
				label.delete(0, label.length());
				label.append(formatDouble(7, mPrice, mousePoint.low));
				valueSize = measureText(contentStyle.size, label.toString());

				int color = (!isNearZero(mousePoint.low - mousePoint.prevClose) && mousePoint.low > mousePoint.prevClose) ? colors.upColor
						: (!isNearZero(mousePoint.low - mousePoint.prevClose) && mousePoint.low < mousePoint.prevClose) ? colors.downColor
								: colors.flatColor;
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
			paint.setColor(colors.textColor);
			paint.setTextSize(contentStyle.size);
			paint.setTextAlign(Align.LEFT);
			canvas.drawText(label.toString(), rect.left,
					textBaseline(paint, rect), paint);
			if (!isNearZero(mousePoint.prevClose) && mousePoint.prevClose > 0) {
				label.delete(0, label.length());
				label.append(formatDouble(7, mPrice, mousePoint.prevClose));
				valueSize = measureText(contentStyle.size, label.toString());

				paint.setStyle(Style.FILL);
				paint.setColor(colors.flatColor);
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
		paint.setColor(colors.textColor);
		paint.setTextSize(contentStyle.size);
		paint.setTextAlign(Align.LEFT);
		canvas.drawText(label.toString(), rect.left, textBaseline(paint, rect),
				paint);

		measureText(contentStyle.size, label.toString());
		
		
		// Values of 5 or less, and values that isInvalid rejects, leave the number blank; the row
		// still keeps the height of a price line so the rows below stay aligned.
		if (!isNearZero(mousePoint.volume - 5) && mousePoint.volume > 5) {
			label.delete(0, label.length());
			// Only values above 999,999 are scaled; smaller ones are shown in full with no
			// decimals.
			if (!isNearZero(mousePoint.volume - 999999)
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
		paint.setColor(colors.textColor);
		paint.setTextSize(contentStyle.size);
		paint.setTextAlign(Align.LEFT);
		canvas.drawText(label.toString(), rect.left, textBaseline(paint, rect),
				paint);

		if (!isNearZero(mousePoint.amount - 5) && mousePoint.amount > 5) {
			label.delete(0, label.length());
			if (!isNearZero(mousePoint.amount - 999999)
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
			paint.setColor(colors.textColor);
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

				int color = (!isNearZero(quote.lowValues[0] - mousePoint.prevClose) && quote.lowValues[0] > mousePoint.prevClose) ? colors.upColor
						: (!isNearZero(quote.lowValues[0]
								- mousePoint.prevClose) && quote.lowValues[0] < mousePoint.prevClose) ? colors.downColor
								: colors.flatColor;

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
			paint.setColor(withAlpha(colors.textColor, 0.5f));
			paint.setStrokeWidth(1.0f / 1.0f);
			canvas.drawLine(left, top, right, top, paint);
			top += 1;

			label.delete(0, label.length());
			label.append(getLabelText(TitleText.kSTCTitleBid));
			valueSize = measureText(contentStyle.size, label.toString());
			rect.set(left, top, right - 1.0f, top + valueSize.y);
			paint.setStyle(Style.FILL);
			paint.setColor(colors.textColor);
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

				int color = (!isNearZero(quote.openValues[0] - mousePoint.prevClose) && quote.openValues[0] > mousePoint.prevClose) ? colors.upColor
						: (!isNearZero(quote.openValues[0]
								- mousePoint.prevClose) && quote.openValues[0] < mousePoint.prevClose) ? colors.downColor
								: colors.flatColor;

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
		paint.setColor(colors.textColor);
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

	}


	/**
	 * Fills rsi[0..dataLength) in place; rsi must hold at least dataLength values, and an interval
	 * of zero or less yields all zeros.
	 */
	private static void computeRsi(double[] data, int dataLength, double[] rsi, short interval) {
		for (int i = 0; i < dataLength; i++) {
			rsi[i] = 0.0;
		}

		if (interval <= 0) {
			return;
		}

		int first;

		// Leading non-positive values are skipped; their RSI stays 0, as does every value before
		// first + interval.
		for (first = 0; first < dataLength; first++) {
			if (data[first] > 0.0) {
				break;
			}
		}

		if (first < dataLength) {
			// Too few points after the first positive one (interval or fewer) leave the output at zero.
			if (dataLength - first > interval) {
				double upSum = 0.0;
				double downSum = 0.0;

				int i = first + 1;

				while (i <= first + interval) {
					double delta = data[i] - data[i - 1];
					double gain = (!isNearZero(delta) && delta > 0) ? delta : 0.0;
					double loss = (!isNearZero(delta) && delta < 0) ? Math.abs(delta) : 0.0;
					upSum += gain;
					downSum += loss;
					i++;
				}

				// Avoid a zero sum so the first value stays defined
				upSum = isNearZero(upSum)? 9.999999747378752e-06 : upSum;
				downSum = isNearZero(downSum)? 9.999999747378752e-06 : downSum;

				double avgU = upSum / interval;
				double avgD = downSum / interval;
				// The seed value is the plain mean over the first interval deltas; e.g. interval
				// 14 with upSum 7 and downSum 3.5 gives avgU 0.5, avgD 0.25 and RSI 66.67.
				rsi[first + interval] = 100 * avgU / (avgD + avgU);

				while (i < dataLength) {
					double delta = data[i] - data[i - 1];
					double gain = (!isNearZero(delta) && delta > 0) ? delta : 0.0;
					double loss = (!isNearZero(delta) && delta < 0) ? Math.abs(delta) : 0.0;
					// Wilder smoothing: each new delta weighs 1/interval against the previous
					// average, so with interval 14 a gain of 1.4 on avgU 0.5 gives (1.4 + 6.5) /
					// 14 = 0.564.
					avgU = (gain + avgU * (interval - 1)) / interval;
					avgD = (loss + avgD * (interval - 1)) / interval;
					rsi[i] = 100 * avgU / (avgD + avgU);
					i++;
				}
			}
		}
	}


	// Splits a yyyymmdd value into its year, month and day
	private static CalendarDate splitDate(int date) {
		CalendarDate dateTime = new CalendarDate();
		// Integer division already truncates, so Math.floor is a no-op here; e.g. 20240315 gives
		// 2024, then 202403 - 202400 = 3, then 15.
		dateTime.setYear((int) Math.floor(date/10000));
		dateTime.setMonth((int) Math.floor(date/100) - dateTime.getYear() * 100);
		dateTime.setDay(date - (dateTime.getYear() * 10000 + dateTime.getMonth() * 100));
		return dateTime;
	}


	/**
	 * Only strips zeros when the text has a decimal point, so "1200" stays intact while "12.500"
	 * becomes "12.5" and "3.000" becomes "3".
	 */
	private static void trimTrailingZeros(StringBuffer buffer) {
		int index = buffer.length() - 1;

		if (-1 == buffer.lastIndexOf(".")) {
			return;
		}

		while (index >= 0) {
			final char value = buffer.charAt(index);
			if ('0' == value) {
				buffer.deleteCharAt(index);
			} else {
				if ('.' == value) {
					buffer.deleteCharAt(index);
				}
				break;
			}
			index--;
		}
	}


	// Inserts placeholder entries for the minutes of each range that have no quote
	private void fillTimeline() {
		final short rangeCount = (short) priceData.getRanges().size();
		visibleCount = 0;

		if (rangeCount > 0) {
			for (short i = 0; i < rangeCount; i++) {
				IndexRange range = priceData.getRanges().get(i);
				// Range bounds are read as hhmmss-style values: /10000 gives hours and the next
				// two digits minutes, so 93000 to 113000 counts 120 minutes.
				int closeDate = (int) Math.floor(range.start / 10000);
				int prevDate = (int) Math.floor(range.end / 10000);

				if (prevDate >= closeDate) {
					// Ranges whose end hour is before their start hour add nothing to the expected
					// minute count.
					visibleCount += (short) (prevDate * 60 + (int) Math.floor((range.end - prevDate * 10000) / 100) - (closeDate * 60 + (int) Math.floor((range.start - closeDate * 10000) / 100)));
				}
			}

			int entryCount = 0;
			final int entrySize = priceData.getEntries().size();

			if (entrySize != 0) {
				QuoteEntry entry = priceData.getEntries().get(0);
				float fixedVolume = 0.0f;
				float fixedChange = 0.0f;

				for (short i = 0; i < rangeCount; i++) {
					IndexRange range = priceData.getRanges().get(i);
					int timeIndex = range.start;
					// entryCount indexes the list as it grows, so every inserted placeholder
					// shifts the real entries right and entryCount must advance with each insert.
					while (timeIndex < range.end && entryCount < visibleCount) {

						// The current quote lies past this range, so the rest of the range up to
						// its end is padded and the loop moves to the next range.
						if (entry.price > range.end) {
							int closeDate = (int) Math.floor(timeIndex / 10000);
							int prevDate = (int) Math.floor(range.end / 10000);

							int emptyMinutes = prevDate * 60 + (int) Math.floor((range.end - prevDate * 10000) / 100) - (closeDate * 60 + (int) Math.floor((timeIndex - closeDate * 10000) / 100));

							if (isNearZero(fixedVolume)) {
								fixedVolume = isNearZero(priceData.scale)? entry.volume : priceData.scale;
							}

							if (isNearZero(fixedChange)) {
								fixedChange = isNearZero(entry.change)? priceData.scale : entry.change;
							}

							short m = 0;
							while (m < emptyMinutes) {
								QuoteEntry quote = new QuoteEntry();
								quote.price = addMinutes(timeIndex, m);
								quote.volume = fixedVolume;
								quote.change = fixedChange;
								quote.open = 0.0;
								quote.close = 0.0;
								quote.flag = entry.flag;
								priceData.getEntries().add(entryCount, quote);
								entryCount++;
								m++;
							}
							break;
						} else if (entry.price > timeIndex) {
							int closeDate = (int) Math.floor(timeIndex / 10000);
							int nextDate = (int) Math.floor(entry.price / 10000);

							int emptyMinutes = nextDate * 60 + (int) Math.floor((entry.price - nextDate * 10000) / 100) - (closeDate * 60 + (int) Math.floor((timeIndex - closeDate * 10000) / 100));

							if (isNearZero(fixedVolume)) {
								fixedVolume = isNearZero(priceData.scale)? entry.volume : priceData.scale;
							}
							if (isNearZero(fixedChange)) {
								fixedChange = isNearZero(entry.change)? priceData.scale : entry.change;
							}

							short m = 0;
							while (m < emptyMinutes) {
								QuoteEntry quote = new QuoteEntry();
								quote.price = addMinutes(timeIndex, m);
								quote.volume = fixedVolume;
								quote.change = fixedChange;
								quote.open = 0.0;
								quote.close = 0.0;
								quote.flag = entry.flag;
								priceData.getEntries().add(entryCount, quote);
								entryCount++;
								m++;
							}

							if (entryCount < visibleCount) {
								timeIndex = addMinutes(entry.price, 1);
								// Stops on the last entry, since advancing would read past the
								// list.
								if (entryCount < priceData.getEntries().size() - 1) {
									fixedVolume = entry.volume;

									if (isNearZero(entry.change)) {
										if (isNearZero(fixedChange)) {
											fixedChange = priceData.scale;
										}
										// A zero change is replaced by the last nonzero change so
										// later placeholders carry it forward.
										entry.setChange(fixedChange);
									} else {
										fixedChange = entry.change;
									}

									entryCount++;
									entry = priceData.getEntries().get(entryCount);
									continue;
								}
							}
							break;
						} else {
							if (entryCount < visibleCount) {
								timeIndex = addMinutes(entry.price, 1);
								if (entryCount < priceData.getEntries().size() - 1) {
									fixedVolume = entry.volume;

									if (isNearZero(entry.change)) {
										if (isNearZero(fixedChange)) {
											fixedChange = priceData.scale;
										}
										entry.setChange(fixedChange);
									} else {
										fixedChange = entry.change;
									}

									entryCount++;
									entry = priceData.getEntries().get(entryCount);
									continue;
								}
							}
							break;
						}
					}

					if (entryCount < visibleCount) {
						continue;
					}
					break;
				}
			}
		}
	}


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
                quoteData.volume = current.shares;
                quoteData.amount = current.turnover;
                // The first bar has no earlier bar. A previousClose of 0 makes the close, high and
                // low colours compare against zero, and it suppresses the change and percent
                // lines, which need previousClose > 0.
                if (this.selectedIndex > 0) {
                    quoteData.prevClose = ((BarData) this.barDataSource.getBars().get(this.selectedIndex - 1)).close;
                } else {
                    quoteData.prevClose = 0.0;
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
                        quoteData.volume = this.quote.minPrice;
                        quoteData.amount = this.quote.maxPrice;
                        quoteData.prevClose = this.quote.spacing;
                    }

                    // One precision is used for every price in the panel. It comes from the first
                    // positive value among close, bid (openValues[0]), ask (lowValues[0]), and
                    // finally previousClose.
                    short decimals = this.getPriceDecimals(!this.isNearZero(quoteData.close) && quoteData.close > 0.0 ? quoteData.close
                            : !this.isNearZero(this.quote.openValues[0]) && this.quote.openValues[0] > 0.0F ? this.quote.openValues[0]
                            : !this.isNearZero(this.quote.lowValues[0]) && this.quote.lowValues[0] > 0.0F ? this.quote.lowValues[0]
                            : quoteData.prevClose,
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
                        int askColor = !this.isNearZero(this.quote.lowValues[0] - quoteData.prevClose) && this.quote.lowValues[0] > quoteData.prevClose ? this.colors.upColor
                                : !this.isNearZero(this.quote.lowValues[0] - quoteData.prevClose) && this.quote.lowValues[0] < quoteData.prevClose ? this.colors.downColor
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
                        int bidColor = !this.isNearZero(this.quote.openValues[0] - quoteData.prevClose) && this.quote.openValues[0] > quoteData.prevClose ? this.colors.upColor
                                : !this.isNearZero(this.quote.openValues[0] - quoteData.prevClose) && this.quote.openValues[0] < quoteData.prevClose ? this.colors.downColor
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
                    if (!this.isNearZero(quoteData.close) && quoteData.close > 0.0) {
                        labelRect.set(drawState.titleRect.left, drawState.titleRect.top + 2.0F,
                                drawState.titleRect.left + lastLabelSize.x, lastLabelSize.y + (drawState.titleRect.top + 2.0F));
                        buffer.delete(0, buffer.length());
                        buffer.append(this.formatDouble(6, decimals, quoteData.close));
                        PointF closeSize = this.measureText(valueStyle.size, buffer.toString());
                        labelRect.right = leftDividerX;
                        labelRect.bottom = labelRect.top + closeSize.y;
                        int closeColor = !this.isNearZero(quoteData.close - quoteData.prevClose) && quoteData.close > quoteData.prevClose ? this.colors.upColor
                                : !this.isNearZero(quoteData.close - quoteData.prevClose) && quoteData.close < quoteData.prevClose ? this.colors.downColor
                                : this.colors.flatColor;
                        this.paint.setStyle(Paint.Style.FILL);
                        this.paint.setColor(closeColor);
                        this.paint.setTextSize(valueStyle.size);
                        this.paint.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText(buffer.toString(), labelRect.right, this.textBaseline(this.paint, labelRect), this.paint);
                        // The change, percent and arrow need both closes positive. This also keeps
                        // the percent division away from a zero previousClose.
                        if (quoteData.prevClose > 0.0 && quoteData.close > 0.0) {
                            labelRect.offset(0.0F, closeSize.y - 1.0F);
                            buffer.delete(0, buffer.length());
                            // The change is signed, with a "+" prefix for gains, and uses the same
                            // price precision as the close.
                            buffer.append(this.formatNumber("+", 6, decimals, quoteData.close - quoteData.prevClose));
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
                            buffer.append(this.formatNumber("+", 7, 2, (quoteData.close - quoteData.prevClose) * 100.0 / quoteData.prevClose));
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
                            if (!this.isNearZero(quoteData.close - quoteData.prevClose)) {
                                if (quoteData.close > quoteData.prevClose) {
                                    canvas.drawPath(this.arrowPath(false, labelRect.width() * 0.8F, labelRect), this.paint);
                                } else if (quoteData.close < quoteData.prevClose) {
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
                        int highColor = !this.isNearZero(quoteData.high - quoteData.prevClose) && quoteData.high > quoteData.prevClose ? this.colors.upColor
                                : !this.isNearZero(quoteData.high - quoteData.prevClose) && quoteData.high < quoteData.prevClose ? this.colors.downColor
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
                        int lowColor = !this.isNearZero(quoteData.low - quoteData.prevClose) && quoteData.low > quoteData.prevClose ? this.colors.upColor
                                : !this.isNearZero(quoteData.low - quoteData.prevClose) && quoteData.low < quoteData.prevClose ? this.colors.downColor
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
                    if (!this.isNearZero(quoteData.volume - 5.0) && quoteData.volume > 5.0) {
                        buffer.delete(0, buffer.length());
                        // Large values are shown with a unit suffix
                        if (!this.isNearZero(quoteData.volume - 99999.0) && quoteData.volume > 99999.0) {
                            int groupDigits;
                            short unitIndex;
                            if (chineseUnits != 0) {
                                groupDigits = 4;
                                // The unit index is capped at the length of the unit table. Values
                                // above 99999 give an index of at least 1, which
                                // substring(unitIndex - 1, unitIndex) needs.
                                unitIndex = (short) Math.min((short) (this.getScaleExponent(quoteData.volume, 0.0, (short) 4) / 4), scaleWords.length());
                            } else {
                                groupDigits = 3;
                                unitIndex = (short) Math.min((short) (this.getScaleExponent(quoteData.volume, 0.0, (short) 3) / 3), scaleUnits.length);
                            }

                            // Worked example, Western units: with shares of 2,500,000 and
                            // unitIndex 2, the scaled value is 2,500,000 / 10^6 = 2.5.
                            double scaled = quoteData.volume / Math.pow(10.0, groupDigits * unitIndex);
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
                            buffer.append(this.formatDouble(8, 0, quoteData.volume));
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
                    if (!this.isNearZero(quoteData.amount - 5.0) && quoteData.amount > 5.0) {
                        buffer.delete(0, buffer.length());
                        if (!this.isNearZero(quoteData.amount - 99999.0) && quoteData.amount > 99999.0) {
                            int groupDigits;
                            short unitIndex;
                            if (chineseUnits != 0) {
                                groupDigits = 4;
                                unitIndex = (short) Math.min((short) (this.getScaleExponent(quoteData.amount, 0.0, (short) 4) / 4), scaleWords.length());
                            } else {
                                groupDigits = 3;
                                unitIndex = (short) Math.min((short) (this.getScaleExponent(quoteData.amount, 0.0, (short) 3) / 3), scaleUnits.length);
                            }

                            double scaled = quoteData.amount / Math.pow(10.0, groupDigits * unitIndex);
                            double rounded;
                            short fractionDigits;
                            // Turnover keeps one decimal unless the scaled value equals 1000
                            // within tolerance. So, unlike volume, a scaled value above 1000 can
                            // still show a decimal.
                            if (!this.isNearZero(scaled - 1000.0) && (!this.isNearZero(scaled - 1000.0) || !(scaled > 1000.0))) {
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
                            buffer.append(this.formatDouble(8, 0, quoteData.amount));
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
                    this.drawQuoteInfo(canvas, startIndexValue, quoteData);
                }
            } else if (this.quotePosition.equals(QuotePosition.kSTCQuotePosRight)) {
                this.drawMain(canvas, startIndexValue, quoteData);
            }
        }
    }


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
                        if (chartState.showGrid || chartState.showCrosshair) {
                            if (view.modeButtonRect.contains(point.x, point.y) || view.modeLabelRect.contains(point.x, point.y)
                                    || view.modeIconRect.contains(point.x, point.y)) {
                                view.modeToggled = !view.modeToggled;
                                break handled;
                            }
                            if (chartState.showMarkers) {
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
                                view.selectedIndex = -1;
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
                    if (isNearZero(this.priceData.scale)) {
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
                            if (!isNearZero(spanDiff) && spanDiff > 0.0F) {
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
                    if (!isNearZero(this.barWidth)) {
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
                // minValueIndex and maxValueIndex end up holding the index of the visible bar with the
                // lowest low and highest high. They stay -1 when no bar is scanned.
                this.minValueIndex = -1;
                this.maxValueIndex = -1;
                short drawn;
                // Only the visible window is scanned, so the vertical scale always follows the
                // bars on screen.
                for (drawn = 0; index < barCount && drawn < this.visibleCount; ++drawn) {
                    BarData bar = (BarData) this.barDataSource.getBars().get((int) index);
                    if (!isNearZero(bar.high - maxHigh) && bar.high > maxHigh) {
                        maxHigh = bar.high;
                        this.maxValueIndex = (short) index;
                    }

                    if (!isNearZero(bar.low - minLow) && bar.low < minLow) {
                        minLow = bar.low;
                        this.minValueIndex = (short) index;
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
                if (!chartState.showCrosshair || !chartState.mainRect.contains(point.x, point.y)) {
                    i++;
                    continue;
                }
                if (chartState.showGrid) {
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


    // Maps TitleText ordinals to switch case numbers
    private static int[] getTitleSwitchMap() {
        // The map is built once and cached in a static field. Entries that cannot be assigned are
        // skipped, so their slots stay 0 and fall to the default case of a switch.
        int[] map = SMXTradeChartView.titleSwitchMap;
        if (map == null) {
            map = new int[TitleText.values().length];
            try {
                map[TitleText.kSTCTitleAmt.ordinal()] = 11;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleAsk.ordinal()] = 15;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleAvg.ordinal()] = 9;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleBid.ordinal()] = 14;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleBrokerQueue.ordinal()] = 30;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleClose.ordinal()] = 4;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleConstit.ordinal()] = 13;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleContracts.ordinal()] = 25;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleCurrency.ordinal()] = 34;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleForRealtimeOnly.ordinal()] = 28;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleHKExRules.ordinal()] = 27;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleHigh.ordinal()] = 17;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleLast.ordinal()] = 5;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleLow.ordinal()] = 18;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleMarketDepth.ordinal()] = 29;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleOI.ordinal()] = 26;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleOpen.ordinal()] = 16;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitlePClose.ordinal()] = 19;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitlePE.ordinal()] = 24;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitlePercChange.ordinal()] = 8;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitlePeriodDaily.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitlePeriodMonthly.ordinal()] = 35;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitlePeriodOL.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitlePeriodWeekly.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitlePrice.ordinal()] = 6;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitlePriceChange.ordinal()] = 7;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleScaleWord.ordinal()] = 10;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleShare.ordinal()] = 12;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleSpread.ordinal()] = 23;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleTickers.ordinal()] = 22;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleTime.ordinal()] = 20;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleTimeAbbr.ordinal()] = 21;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleUSStatusClose.ordinal()] = 33;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleUSStatusPreopen.ordinal()] = 31;
            } catch (NoSuchFieldError e) {}
            try {
                map[TitleText.kSTCTitleUSStatusTrade.ordinal()] = 32;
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
                    if (!isNearZero(this.barWidth)) {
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


    private void drawScaleLabels(Canvas canvas, int index) {
        final com.fennoto.smxtradechartview.data.ChartState bar = bars.get(index);

        int color;
        final StringBuffer sb = new StringBuffer(20);
        // The grid and axis colours are mixed once per call, and the percent colours get 70%
        // alpha.
        final int GridColor = blendColors(colors.gridColor, colors.gridBase);
        final int Line_color = blendColors(colors.axisColor, colors.axisBase);
        final int ThirdPlaceTop_color = withAlpha(colors.upColor, 0.7f);
        final int ThirdPlaceLow_euro = withAlpha(colors.downColor, 0.7f);
        final int ThirdPlaceHigh_color = withAlpha(colors.flatColor, 0.7f);
        final int bd_color = withAlpha(colors.scaleTextColor, 0.7f);
        final String scaleWord = getLabelText(TitleText.kSTCTitleScaleWord);
        final boolean zhLogical = language.equals(Language.kSTCLangChs) || language.equals(Language.kSTCLangCht);

        final char[] scaleUnit = {'K','M','B','T','Q'};
        RectF rectBuf = new RectF(0, 0, 0, 0);
        final RectF rectHigh = new RectF(0, 0, 0, 0);
        final RectF rectLow = new RectF(0, 0, 0, 0);

        // The text height of one sample glyph; half of it centres the labels on their grid lines.
        PointF pointF = measureText(textStyle.textSize, "\u5104");
        float deltaHalf = pointF.y/2; //text高度的一半

        if (scaleDisplayMode.equals(ScaleDisplay.kSTCScaleDisplayOnLeft)
                || scaleDisplayMode.equals(ScaleDisplay.kSTCScaleDisplayOnBoth)) {
            //画竖线
            float x = bar.volumeRect.right - 1;
            // The vertical axis line is drawn only when the volume rect has a real width and the
            // always-grid layout is off.
            if (!isNearZero(bar.volumeRect.width())
                    && bar.volumeRect.width() > 0
                    && alwaysDrawGrid == false){
                paint.setColor(Line_color);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                canvas.drawLine(x,
                        bar.volumeRect.top, x, bar.volumeRect.bottom - 1, paint);
            }
            //价格标签(k线图坐标轴)
            if (chartMode == 0 && bar.showGrid) {
                double dInterval = Math.abs(bar.maxHigh - bar.minLow);
                // A flat or near-flat price range returns before any label is drawn, because
                // dInterval is the divisor of dRatio on the next lines.
                if (isNearZero(dInterval - 0.0001f) || dInterval <= 0.0001f) {
                    return;
                }

                final double maxvalue = bar.maxHigh;
                // Pixels per price unit. For example, a 200 px tall rect over a range of 50 gives
                // 4 px per unit. It is stored in bar.minVolume for later use outside this method.
                final double dRatio = bar.volumeRect.height() / dInterval;
                bar.minVolume = dRatio;

                final float offset = bar.volumeRect.top;
                PointF labelSize = measureText(textStyle.textSize, "999.99");
                final float width_volume = labelSize.x * 2;

                double count;
                double deltaValue;
                double value;
                short decimals;
                float deltaY;
                short mode;

                if (!flagAM) {
                    if (alwaysDrawGrid) {
                        count = 1;
                    } else {
                        //计算左侧需要画刻度线的个数
                        count = Math.min(Math.floor(bar.volumeRect.height() / 2 / pointF.y / 1.5f), 4);
                    }
                    // The same step size is reused above the baseline, so the lines above and
                    // below doubleOffset are evenly spaced around it.
                    deltaValue = (doubleOffset - bar.minLow) / count;  //基准值到最低值的每格间距
                    decimals = getPriceDecimals(maxvalue, true, doubleOffset);
                    //基准值及以下的刻度
                    for (short i = (short) 0; i < count + 1; ++i) {
                        value = doubleOffset - i * deltaValue;          //value是当前的点
                        //计算i这个点的在屏幕的Y坐标
                        deltaY = baseline(value, maxvalue, dRatio, offset);  //获取当前的点在屏幕的高度（包含view的位置信息）

                        // Only zero or positive values get a label. In the less-figures mode, only
                        // the baseline and the lowest line are labelled.
                        if ((isNearZero(value) || (!isNearZero(value) && value > 0))
                                && (leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleNormalFigures)
                                || (leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleLessFigures)
                                && (i == 0 || i == count)))) {

                            sb.delete(0, sb.length());
                            sb.append(formatDouble(7, decimals, value));

                            // Blanks and trailing zeros are trimmed only in the always-grid layout
                            // and only when there are decimals, so the padded width is kept in the
                            // axis layout.
                            if (alwaysDrawGrid  &&  (0 != decimals) && (0 < decimals)) {
                                trimLeadingBlanks(sb);
                                trimTrailingZeros(sb);
                            }
                            // The baseline label uses the flat colour, and every step below it
                            // uses the fall colour.
                            color = (0 == i) ? colors.flatColor : colors.downColor;


                            labelSize = measureText(textStyle.textSize, sb.toString());
                            // The lowest label is lifted by 1.8 half-heights so that it stays
                            // above the bottom edge instead of being centred on the line.
                            float factor = (i == count) ? 1.8f : 1.0f;
                            float y = deltaY - factor * deltaHalf + (alwaysDrawGrid ? ((i == count) ? 0 : 1) : 1);
                            float labelX;
                            if (leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleLessFigures)) {
                                labelX = alwaysDrawGrid ? bar.mainRect.left : (x + 1);
                            } else {
                                // In the axis layout the label is right-aligned 4 px left of the
                                // vertical axis line.
                                labelX = alwaysDrawGrid
                                        ? bar.mainRect.left + 1
                                        : x - 4 - labelSize.x;
                            }

                            rectBuf.set(labelX, y, labelX +
                                    labelSize.x, y + labelSize.y);
                            paint.setStyle(Paint.Style.FILL);
                            paint.setColor(color);//canvas绘制的颜色
                            paint.setTextSize(textStyle.textSize);//canvas绘制的文字大小
                            if (alwaysDrawGrid) {
                                paint.setTextAlign(Paint.Align.LEFT);
                                canvas.drawText(sb.toString(),
                                        rectBuf.left,
                                        textBaseline(paint, rectBuf),
                                        paint);
                            } else {
                                paint.setTextAlign(Paint.Align.RIGHT);
                                canvas.drawText(sb.toString(),
                                        rectBuf.right,
                                        textBaseline(paint, rectBuf),
                                        paint);
                            }
                        }

                        if (!gridStyle.equals(GridStyle.kSTCGridNone)) {
                            // The baseline grid line keeps the plain grid colour, while the other
                            // lines use the mixed GridColor.
                            color = (0 == i) ? colors.gridColor : GridColor;
                            paint.setColor(color);
                            paint.setStrokeWidth(1);
                            canvas.drawLine(alwaysDrawGrid ? bar.mainRect.left : (x + 1),
                                    deltaY, bar.mainRect.right, deltaY, paint);
                        }

                        //右边的百分比
                        if (flagAN
                                && (isNearZero(value) || (!isNearZero(value) && value > 0))
                                && (bar.mainRect.width() > width_volume)
                                && (leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleNormalFigures)
                                || (leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleLessFigures)
                                && (i == 0 || i == count)))) {

                            sb.delete(0, sb.length());
                            // The percentage is relative to doubleOffset. For example, an offset
                            // of 10 and a value of 9 give -10.00%.
                            double xValue = (float) (value - doubleOffset) / doubleOffset * 100;
                            sb.append(formatDouble(5, 2, xValue));
                            sb.append("%");
                            labelSize =
                                    measureText(textStyle.textSize, sb.toString());
                            // Right-side percentages use the reverse lift of the left labels: the
                            // baseline is raised by 1 half-height, and the lower lines by 1.8.
                            float y = deltaY - (i == 0 ? 1.0f : 1.8f) * deltaHalf;
                            float labelX = (alwaysDrawGrid ? bar.mainRect.left  : x)
                                    + bar.mainRect.width() - labelSize.x;
                            rectBuf.set(labelX, y,
                                    labelX + labelSize.x, y + labelSize.y);
                            color = (0 == i) ? ThirdPlaceHigh_color : ThirdPlaceLow_euro;
                            paint.setStyle(Paint.Style.FILL);
                            paint.setColor(color);
                            paint.setTextSize(textStyle.textSize);
                            paint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(sb.toString(),
                                    rectBuf.right,
                                    textBaseline(paint, rectBuf),
                                    paint);
                        }
                    }
                    //基准值以上的刻度
                    for (short k = 1; k < count + 1; ++k) {
                        value = doubleOffset + k * deltaValue;
                        float y = baseline(value, maxvalue, dRatio, offset);
                        if (leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleNormalFigures)
                                || (leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleLessFigures)
                                && k == count)) {
                            sb.delete(0, sb.length());
                            sb.append(formatDouble(7, decimals, value));

                            if (alwaysDrawGrid  &&  (0 != decimals) && (0 < decimals)) {
                                trimLeadingBlanks(sb);
                                trimTrailingZeros(sb);
                            }
                            labelSize =
                                    measureText(textStyle.textSize, sb.toString());
                            float factor = 1.0f;
                            // The topmost label is shifted up by only 0.1 half-height so that it
                            // hangs below the top line and stays inside the rect.
                            float y_ = y - (k == count ? 0.1f : factor) * deltaHalf ;
                            float labelX;
                            if (leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleLessFigures)) {
                                labelX = (alwaysDrawGrid ? bar.mainRect.left : x) + 1;
                            } else {
                                labelX = alwaysDrawGrid
                                        ? bar.mainRect.left + 1
                                        : x - 4 - labelSize.x;
                            }
                            rectBuf.set(labelX, y_,
                                    labelX + labelSize.x, y_ + labelSize.y);
                            color = colors.upColor;
                            paint.setStyle(Paint.Style.FILL);
                            paint.setColor(color);
                            paint.setTextSize(textStyle.textSize);
                            if (alwaysDrawGrid) {
                                paint.setTextAlign(Paint.Align.LEFT);
                                canvas.drawText(sb.toString(),
                                                rectBuf.left,
                                        textBaseline(paint, rectBuf),
                                        paint);
                            } else {
                                paint.setTextAlign(Paint.Align.RIGHT);
                                canvas.drawText(sb.toString(),
                                        rectBuf.right,
                                        textBaseline(paint, rectBuf),
                                        paint);
                            }
                        }
                        if (!gridStyle.equals(GridStyle.kSTCGridNone)) {
                            paint.setStyle(Paint.Style.STROKE);
                            paint.setStrokeWidth(1);
                            paint.setColor(GridColor);
                            canvas.drawLine(alwaysDrawGrid ? bar.mainRect.left : (x + 1),
                                    y, bar.mainRect.right, y, paint);
                        }

                        //右边的百分比
                        if (flagAN && (bar.mainRect.width() > width_volume)
                                && (leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleNormalFigures)
                                || (leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleLessFigures)
                                && k == count))) {
                            sb.delete(0, sb.length());
                            double xValue = (float) (value - doubleOffset) / doubleOffset * 100;
                            sb.append(formatDouble(5, 2, xValue));
                            sb.append("%");
                            labelSize =
                                    measureText(textStyle.textSize, sb.toString());
                            float labelX = (alwaysDrawGrid ? bar.mainRect.left : x)
                                    + bar.mainRect.width() - labelSize.x;
                            // The percentage labels above the baseline sit 2 px above their line.
                            rectBuf.set(labelX, y - 2,
                                    labelX + labelSize.x, y - 2 + labelSize.y);
                            color = ThirdPlaceTop_color;
                            paint.setStyle(Paint.Style.FILL);
                            paint.setColor(color);
                            paint.setTextSize(textStyle.textSize);
                            paint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(sb.toString(),
                                    rectBuf.right,
                                    textBaseline(paint, rectBuf),
                                    paint);
                        }
                    }
                } else {
                    //只画最低值、最高值和基准值三条刻度
                    mode = getPriceDecimals(maxvalue, true, bar.minLow);
                    // This mode draws at most three lines: minLow, maxHigh, and doubleOffset when
                    // it lies strictly between them.
                    float baselineY = baseline(bar.minLow, maxvalue, dRatio, offset);

                    if (leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleNormalFigures)
                            || leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleLessFigures)) {
                        sb.delete(0, sb.length());
                        sb.append(formatDouble(7, mode, bar.minLow));

                        if (alwaysDrawGrid  &&  (0 != mode) && (0 < mode)) {
                            trimLeadingBlanks(sb);
                            trimTrailingZeros(sb);
                        }
                        if (!isNearZero(bar.minLow - doubleOffset) && bar.minLow < doubleOffset) {
                            color = colors.downColor;
                        } else if (isNearZero(bar.minLow - doubleOffset)) {
                            color = colors.flatColor;
                        } else {
                            color = colors.upColor;
                        }
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(color);
                        labelSize =
                                measureText(textStyle.textSize, sb.toString());
                        float factor = 1.8f;
                        float y = baselineY - factor * deltaHalf + (alwaysDrawGrid ? 0 : 1);
                        float labelX;
                        if (leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleLessFigures)) {
                            labelX = (alwaysDrawGrid ? bar.mainRect.left : x) + 1;
                        } else {
                            labelX = alwaysDrawGrid
                                    ? bar.mainRect.left + 1
                                    : x - 4 - labelSize.x;
                        }
                        rectBuf.set(labelX, y, labelX + labelSize.x, y + labelSize.y);
                        paint.setTextSize(textStyle.textSize);
                        if (alwaysDrawGrid) {
                            paint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText(sb.toString(),
                                    rectBuf.left,
                                    textBaseline(paint, rectBuf),
                                    paint);
                        } else {
                            paint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(sb.toString(),
                                    rectBuf.right,
                                    textBaseline(paint, rectBuf),
                                    paint);
                        }
                        // The rectangle of the minLow label is kept so that the doubleOffset label
                        // can be dropped if it would overlap it.
                        rectHigh.set(rectBuf.left, rectBuf.top,
                                rectBuf.right, rectBuf.bottom);
                    }
                    if (!gridStyle.equals(GridStyle.kSTCGridNone)) {
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(GridColor);
                        paint.setStrokeWidth(1);
                        canvas.drawLine(alwaysDrawGrid ? bar.mainRect.left : (x + 1),
                                baselineY, bar.mainRect.right, baselineY, paint);
                    }

                    baselineY = baseline(maxvalue, maxvalue, dRatio, offset);
                    if (leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleNormalFigures)
                            || leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleLessFigures)) {
                        sb.delete(0, sb.length());
                        sb.append(formatDouble(7, mode, maxvalue));

                        if (alwaysDrawGrid  &&  (0 != mode) && (0 < mode)) {
                            trimLeadingBlanks(sb);
                            trimTrailingZeros(sb);
                        }
                        if (!isNearZero(maxvalue - doubleOffset) && maxvalue < doubleOffset) {
                            color = colors.downColor;
                        } else if (isNearZero(maxvalue - doubleOffset)) {
                            color = colors.flatColor;
                        } else {
                            color = colors.upColor;
                        }
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(color);
                        labelSize =
                                measureText(textStyle.textSize, sb.toString());
                        float y = baselineY - (0.1f) * deltaHalf;
                        float labelX;
                        if (leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleLessFigures)) {
                            labelX = (alwaysDrawGrid ? bar.mainRect.left : x) + 1;
                        } else {
                            labelX = alwaysDrawGrid
                                    ? bar.mainRect.left + 1
                                    : x - 4 - labelSize.x;
                        }
                        rectBuf.set(labelX, y, labelX + labelSize.x, y + labelSize.y);
                        paint.setTextSize(textStyle.textSize);
                        if (alwaysDrawGrid) {
                            paint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText(sb.toString(),
                                    rectBuf.left,
                                    textBaseline(paint, rectBuf),
                                    paint);
                        } else {
                            paint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(sb.toString(),
                                    rectBuf.right,
                                    textBaseline(paint, rectBuf),
                                    paint);
                        }
                        // The rectangle of the maxHigh label is kept for the same overlap test.
                        rectLow.set(rectBuf.left, rectBuf.top,
                                rectBuf.right, rectBuf.bottom);
                    }
                    if (!gridStyle.equals(GridStyle.kSTCGridNone)) {
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(1);
                        paint.setColor(GridColor);
                        canvas.drawLine(alwaysDrawGrid ? bar.mainRect.left : (x + 1),
                                baselineY, bar.mainRect.right, baselineY, paint);
                    }

                    // The baseline line is drawn only when doubleOffset lies strictly inside the
                    // range. If it sits on either end, it would duplicate the min or max line.
                    if (!isNearZero(doubleOffset - bar.minLow)
                            && (doubleOffset > bar.minLow)
                            && !isNearZero(doubleOffset - maxvalue)
                            && (doubleOffset < maxvalue)) {
                        baselineY = baseline(doubleOffset, maxvalue, dRatio, offset);
                        if (leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleNormalFigures)
                                || leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleLessFigures)) {
                            sb.delete(0, sb.length());
                            sb.append(formatDouble(7, mode, doubleOffset));

                            if (alwaysDrawGrid  &&  (0 != mode) && (0 < mode)) {
                                trimLeadingBlanks(sb);
                                trimTrailingZeros(sb);
                            }
                            if (!isNearZero(doubleOffset - doubleOffset)
                                    && doubleOffset < doubleOffset) {
                                color = colors.downColor;
                            } else if (isNearZero(doubleOffset - doubleOffset)) {
                                color = colors.flatColor;
                            } else {
                                color = colors.upColor;
                            }
                            paint.setStyle(Paint.Style.FILL);
                            paint.setColor(color);
                            labelSize = measureText(textStyle.textSize, sb.toString());
                            float y = baselineY - deltaHalf;
                            float labelX;
                            if (leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleLessFigures)) {
                                labelX = (alwaysDrawGrid ? bar.mainRect.left : x) + 1;
                            } else {
                                labelX = alwaysDrawGrid
                                        ? bar.mainRect.left + 1
                                        : x - 4 - labelSize.x;
                            }


                            rectBuf.set(labelX, y, labelX + labelSize.x, y + labelSize.y);
                            // The baseline label is skipped, but its grid line is still drawn,
                            // when the label would collide with the min or max label.
                            if (!RectF.intersects(rectBuf, rectHigh)
                                    && !RectF.intersects(rectBuf, rectLow)) {
                                paint.setTextSize(textStyle.textSize);

                                if (alwaysDrawGrid) {
                                    paint.setTextAlign(Paint.Align.LEFT);
                                    canvas.drawText(sb.toString(),
                                            rectBuf.left,
                                            textBaseline(paint, rectBuf),
                                            paint);
                                } else {
                                    paint.setTextAlign(Paint.Align.RIGHT);
                                    canvas.drawText(sb.toString(),
                                            rectBuf.right,
                                            textBaseline(paint, rectBuf),
                                            paint);
                                }
                            }
                        }

                        if (!gridStyle.equals(GridStyle.kSTCGridNone)) {
                            color = colors.gridColor;
                            paint.setStyle(Paint.Style.STROKE);
                            paint.setColor(color);
                            paint.setStrokeWidth(1);
                            canvas.drawLine(alwaysDrawGrid ? bar.mainRect.left : (x + 1),
                                    baselineY, bar.mainRect.right, baselineY, paint);
                        }
                    }
                }
            }
            //成交量标签(成交量坐标轴)
            else {
                // Up to 6 steps, or fewer when the rect fits fewer label heights. The result is
                // stored in bar.dirty.
                bar.dirty = adjustAxisScale(Math.min(Math.floor(bar.volumeRect.height() / pointF.y), 6), index);

                //计算放大倍数
                double dc = Math.abs(bar.maxHigh - bar.minLow);
                // Same guard as in the price branch: dc is the divisor of dRatio.
                if (dc <= 0.0001f){
                    return;
                }

                double minimum = bar.minLow;
                double maximum = bar.maxHigh;
                short lastIndex = bar.lastIndex;
                double dRatio = bar.volumeRect.height() / dc;
                bar.minVolume = dRatio;
                float top = bar.volumeRect.top;

                // The step between volume lines is bar.maxVolume.
                double rem = (double)bar.maxVolume;
                short decimals;
                if (bar.showCrosshair) {
                    switch (buildIndicatorIndexMap()[bar.indicator.ordinal()]) {
                        // For this indicator, labels are integers and the step is at least 1, so
                        // the loop always advances.
                        case 2:
                            decimals = 0;
                            rem = Math.max(rem, 1.0);
                            break;

                        default:
                            decimals = getPriceDecimals(maximum, true, minimum);
                            break;
                    }
                } else {
                    decimals = getPriceDecimals(maximum, true, minimum);
                }

                boolean fDrawhourbeast = false;
                int steps = 0;
                // Values beyond ±99999 are shown divided by a power of ten plus a suffix. Each
                // suffix covers 3 digits, or 4 for the Chinese languages.
                if ((maximum > 99999)
                        || (minimum < -99999)) {
                    fDrawhourbeast = true;
                    steps = 3;
                    if (zhLogical) {
                        //是中文，以万为单位
                        steps = 4;
                        // lastIndex is capped at the number of available suffixes. For example, if
                        // countDigits returns 7 with steps 3, then 7/3 = 2, the values are divided
                        // by 10^6, and the suffix is scaleUnit[1].
                        lastIndex = (short)Math.min((short) (getScaleExponent(maximum, minimum, (short) steps) / steps), scaleWord.length());
                    } else {
                        lastIndex = (short)Math.min((short) (getScaleExponent(maximum, minimum, (short) steps) / steps), scaleUnit.length);
                    }
                    //最后一位小数,根据最后横坐标的
                    //点的值计算小数位如何保留
                    decimals = (short) countDecimals((minimum + rem) / Math.pow(10, steps * lastIndex));
                }
                float lowY = baseline(minimum, maximum, dRatio, top);
                float highY = baseline(minimum + rem, maximum, dRatio, top);

                // Short ticks between the lines are drawn only when the lines are at least 15 px
                // apart. From 30 px on, each gap is split into 10 parts instead of 5.
                boolean subgridded = !alwaysDrawGrid && (lowY - highY) >= 15;  //Y方向上刻度之间的距离是不是不小于15
                boolean fDraw3and8splits = false;
                float delta = 0.0f;
                if (subgridded) {
                    fDraw3and8splits = (lowY - highY) >= 30; //Y方向上刻度之间的距离是不是不小于30
                    delta = (lowY - highY)/(fDraw3and8splits?10:5); //放大后Y轴之间的距离
                }

                // The 1e-4 tolerance keeps the top line from being lost to rounding in the
                // repeated addition of rem.
                for (double price = minimum;
                     price <= (maximum + 1.0f/10000.0f);
                     price += rem) {  //从底到顶，知道最高值
                    //lowY保存上一条刻度线的Y坐标
                    float value = lowY;
                    // When the minimum is zero and showGrid is off, the zero line is not drawn,
                    // and value keeps the previous Y.
                    if (!isNearZero(price - minimum) || !isNearZero(minimum)
                            || bar.showGrid) {
                        value = baseline(price, maximum, dRatio, top);//获取当前的点在屏幕的高度（包含view的位置信息）
                        // In the always-grid layout, only the bottom line and the last line before
                        // passing the maximum get a label. Interior lines fall through to the
                        // plain grid line below.
                        if (!alwaysDrawGrid
                                || (isNearZero(price - minimum))
                                || !(price > minimum)
                                || (!isNearZero(price + rem - maximum -  1.0f/10000.0f)
                                && (isNearZero(price + rem - maximum -  1.0f/10000.0f)
                                || !(price + rem < 1.0f/10000.0f + maximum)))) {
                            if (leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleNormalFigures)
                                    || (leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleLessFigures)
                                    && ((price == minimum) || price == maximum))) {
                                sb.delete(0, sb.length());
                                // Abbreviated form: for example, 1234567 with lastIndex 2 and
                                // steps 3 becomes 1.234567 followed by scaleUnit[1].
                                if (fDrawhourbeast) {  // 1234567 -> 1234.5W
                                    double beast = price / Math.pow(10, steps * lastIndex);
                                    if (zhLogical){
                                        sb.append(formatDouble(6, decimals, beast));
                                        sb.append(scaleWord.substring(lastIndex - 1, lastIndex));
                                    } else {
                                        sb.append(formatDouble(6, decimals, beast));
                                        sb.append(scaleUnit[lastIndex-1]);
                                    }
                                    if (alwaysDrawGrid) {
                                        trimLeadingBlanks(sb);
                                    }
                                } else {
                                    sb.append(formatDouble(7, decimals, price));//格式化数点后面的小数，把value转化为字符串
                                    if (alwaysDrawGrid) {
                                        trimLeadingBlanks(sb); //去掉最左边的空格
                                        if ((0 != decimals) && (0 < decimals)) {
                                            trimTrailingZeros(sb); //去掉数字最右边的0
                                        }
                                    }
                                }

                                PointF labelSize =
                                        measureText(textStyle.textSize, sb.toString()); //获取要绘制的字符串的大小（包含宽和高）
                                // The bottom label is lifted by 1.7 half-heights, and the top one
                                // by only 0.3, so both stay inside the rect. The others are
                                // centred on their line.
                                float deltaY = (isNearZero(price - minimum) ? 1.7f  //最下面的值，Y方向的位置高一点
                                        :  (!isNearZero(price + rem - maximum -  1.0f/10000.0f)
                                        && (price + rem > (1.0f/10000.0f + maximum))) ? 0.3f : 1.0f) * deltaHalf; //最上面的，Y方向上的位置低一点
                                float y =  value - deltaY + (alwaysDrawGrid
                                        ? ((isNearZero(price - minimum) ? -1
                                        : (!isNearZero(price + rem - maximum - 1.0f/10000.0f)
                                        && (price + rem > (1.0f/10000.0f + maximum))) ? 1 : 0) )
                                        : 0);
                                float valueX;
                                if (leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleLessFigures)) {
                                    valueX = (alwaysDrawGrid ? bar.mainRect.left : x) + 1;
                                } else {
                                    valueX = alwaysDrawGrid
                                            ? bar.mainRect.left + 1
                                            : x - 4 - labelSize.x;
                                }
                                rectBuf.set(valueX, y, valueX + labelSize.x, y + labelSize.y);

                                color = bd_color;
                                paint.setStyle(Paint.Style.FILL);
                                // The always-grid layout draws these labels in the dimmed scale
                                // colour, and the axis layout uses the full colour.
                                paint.setColor(alwaysDrawGrid ? color : colors.scaleTextColor);//设置字体颜色
                                paint.setTextSize(textStyle.textSize);//canvas绘制的文字大小

                                if (alwaysDrawGrid) {
                                    paint.setTextAlign(Paint.Align.LEFT);
                                    canvas.drawText(sb.toString(), //绘制成交量价格文字
                                            rectBuf.left,
                                            textBaseline(paint, rectBuf),
                                            paint);
                                } else {
                                    paint.setTextAlign(Paint.Align.RIGHT);
                                    canvas.drawText(sb.toString(), //绘制成交量价格文字
                                            rectBuf.right,
                                            textBaseline(paint, rectBuf),
                                            paint);
                                }
                            }
                            if (!gridStyle.equals(GridStyle.kSTCGridNone)) {
                                paint.setStyle(Paint.Style.STROKE);
                                paint.setColor(GridColor);//设置线条的颜色
                                paint.setStrokeWidth(1);//设置线条的粗细
                                canvas.drawLine(alwaysDrawGrid ? bar.mainRect.left : (x + 1), value,
                                        bar.mainRect.right, value,
                                        paint);
                            }
                            //在两个刻度之间画短刻度线
                            if (subgridded) {
                                paint.setStyle(Paint.Style.STROKE);
                                paint.setColor(GridColor);  //设置绘制线条的颜色
                                paint.setStrokeWidth(1);
                                short subgrids = 1;
                                // Short ticks start one delta above the previous line and stop
                                // before the current line. They are drawn at both the left and the
                                // right edges.
                                for (float subgridY = lowY - delta; Math.floor(subgridY) > value;
                                     ++subgrids, subgridY -= delta) {
                                    canvas.drawLine(x + 1, subgridY,
                                            x + 4 + ((fDraw3and8splits && (5 == subgrids)) ? 3 : 0), subgridY,
                                            paint);
                                    canvas.drawLine(x + bar.mainRect.width(), subgridY,
                                            bar.mainRect.right - 4 - ((fDraw3and8splits && (5 == subgrids)) ? 3 : 0), subgridY,
                                            paint);
                                }
                            }
                        } else {
                            if (!gridStyle.equals(GridStyle.kSTCGridNone)) {
                                paint.setStyle(Paint.Style.STROKE);
                                paint.setStrokeWidth(1);
                                paint.setColor(GridColor);
                                canvas.drawLine(bar.mainRect.left, value,
                                        bar.mainRect.right, value, paint);
                            }
                            // An interior line in the always-grid layout leaves lowY unchanged for
                            // the next gap.
                            value = lowY;
                        }
                    }
                    // lowY carries the previous line's Y into the next step so that the subgrid
                    // ticks span the gap between the two.
                    lowY = value;
                }
            }
        }
    }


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
        if (showTimeAxis) {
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
                int period = (int) Math.floor(((BarData) barDataSource.getBars().get(barIndex)).time / 100);
                if (chartMode >= 88 || period != lastPeriod) {
                    // labels closer than one cell to the previous one are skipped
                    if (x > nextLabelX) {
                        if (showTimeAxis) {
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
                            if (showTimeAxis) {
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
                                if (showTimeAxis) {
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
        if (barCount != 0 && (!isNearZero(Math.abs(chart.maxHigh - chart.minLow) - 9.999999747378752e-05)
                || isNearZero(Math.abs(chart.maxHigh - chart.minLow) - 9.999999747378752e-05)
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
                        path.moveTo(scaleOffset(index, barW, firstIndex, startX), baseline(ema[index], max, min, startY));
                        short next = (short) (index + 1);
                        for (short count = (short) (drawn + 1); next < barCount && count < visibleCount; count++, next++) {
                            path.lineTo(scaleOffset(next, barW, firstIndex, startX), baseline(ema[next], max, min, startY));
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
                            sb.append(formatNumber("-", 0, decimals, accum[line]));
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


  /**
   * Draws the volume pane for region index: title, bars or columns, optional SMA lines, crosshair,
   * then the value labels. chartMode 0 reads per-tick entries from priceData; 66, 77 and 88 read
   * bars from barDataSource; any other mode gives count 0 and nothing below the title is drawn.
   */
  private void drawColumn(Canvas canvas, int index) {
    StringBuffer buffer = new StringBuffer(50);
    String scaleWords = getLabelText(TitleText.kSTCTitleScaleWord);
    int chineseUnits;
    if (!language.equals(Language.kSTCLangChs) && !language.equals(Language.kSTCLangCht)) {
      chineseUnits = 0;
    } else {
      chineseUnits = 1;
    }

    char[] unitSuffixes = {'K', 'M', 'B', 'T', 'Q'};
    double[] smaValues = new double[2];
    float lineWidth = bars.get(0).lineWidth;
    RectF rect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
    updateVolumeRange(index);
    ChartState titleState = bars.get(index);
    if (titleState.showScale) {
      buffer.append(chartLayout.priceField.equals(PriceField.kSTCPriceTurnover)
              ? getLabelText(stockType.equals(StockType.kSTCStockFutures) ? TitleText.kSTCTitleOI : TitleText.kSTCTitleAmt)
              : getLabelText(stockType.equals(StockType.kSTCStockFutures) ? TitleText.kSTCTitleContracts
              : isConstituent ? TitleText.kSTCTitleConstit : TitleText.kSTCTitleShare));
      // state.barWidth is used as a running x cursor for the title row, not a bar width. Every
      // label drawn after this adds labelSpacing and then its measured text width, so labels sit
      // left to right without overlapping.
      titleState.barWidth = titleState.quoteRect.left + labelSpacing;
      rect.set(titleState.barWidth, titleState.zoomRatio, titleState.quoteRect.right, titleState.zoomRatio + titleState.quoteRect.height());
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(colors.titleColor);
      paint.setTextSize(textStyle.textSize);
      paint.setTextAlign(Paint.Align.LEFT);
      canvas.drawText(buffer.toString(), rect.left, textBaseline(paint, rect), paint);
      PointF textSize = measureText(textStyle.textSize, buffer.toString());
      float textX = titleState.barWidth;
      titleState.barWidth = textSize.x + textX;
    }

    short count;
    switch (chartMode) {
      case 0:
        count = (short) priceData.getEntries().size();
        break;
      case 66:
      case 77:
      case 88:
        count = (short) barDataSource.getBars().size();
        break;
      default:
        count = 0;
        break;
    }

    if (count != 0) {
      if (index == 0) {
        drawTimeAxis(canvas, index);
      } else {
        lineWidth = bars.get(0).lineWidth;
      }

      ChartState state = bars.get(index);
      if (index > 0) {
        state.lineWidth = lineWidth;
      }

      drawScaleLabels(canvas, index);
      if (chartMode != 0) {
        double minLow = state.minLow;
        double maxHigh = state.maxHigh;
        double scale;
        if (minLow == maxHigh) {
          scale = 0.0;
          state.minVolume = 0.0;
        } else {
          // Pixels per volume unit. With mainRect 200 px tall and a range of 0 to 50000, scale is
          // 0.004. A flat range gives scale 0, which avoids dividing by zero and puts every value
          // on the same line. The result is also stored in state.minVolume.
          scale = state.mainRect.height() / Math.abs(state.maxHigh - state.minLow);
          state.minVolume = scale;
        }

        float top = state.mainRect.top;
        float slotWidth = state.lineWidth;
        // Half of the candle body: 80% of the slot minus one pixel, halved and floored, but never
        // less than barWidth2 / 2 (integer division, so 3). With a slot of 11 this is floor(10 *
        // 0.8 / 2) = 4, giving an 8 px body.
        float halfBody = (float) Math.max(Math.floor((slotWidth - 1.0F) * 0.8F / 2.0F), barWidth2 / 2);
        float bodyWidth = halfBody * 2.0F;
        short first;
        if (keepScrollPosition) {
          first = this.firstVisibleIndex;
        } else {
          // Unless keepScrollPosition is set, the view snaps to the newest bars. With 120 bars and
          // visibleCount 50, the first visible bar is 70. The max keeps the index at 0 when there
          // are fewer bars than slots.
          first = (short) Math.max(count - visibleCount, 0);
        }
        this.firstVisibleIndex = first;
        float left = state.mainRect.left;
        for (int k = 0; k < 2; k++) {
          smaValues[k] = 0.0;
        }

        int drewBars;
        if ((chartLayout.priceField.equals(PriceField.kSTCPriceShares) && volumeShown
                || chartLayout.priceField.equals(PriceField.kSTCPriceTurnover) && amountShown)
                && !isNearZero(Math.abs(state.maxHigh - state.minLow) - 10.0) && Math.abs(state.maxHigh - state.minLow) > 10.0) {
          float baseY = baseline(minLow, maxHigh, scale, top);
          paint.setStrokeWidth(1.0F);
          int rising = 0;
          short drawn = 0;
          for (short i = first; i < count && drawn < visibleCount; i++, drawn++) {
            BarData bar = (BarData) barDataSource.getBars().get(i);
            double volume;
            if (chartLayout.priceField.equals(PriceField.kSTCPriceTurnover)) {
              volume = bar.turnover;
            } else {
              volume = bar.shares;
            }

            // Skips bars whose volume is 1 or less. Bars with equal open and close keep the rising
            // state of the bar before them.
            if (!isNearZero(volume - 1.0) && (isNearZero(volume - 1.0) || !(volume - 1.0 < 0.0))) {
              if (bar.open > bar.close) {
                rising = 0;
              } else if (bar.open < bar.close) {
                rising = 1;
              }

              // 決定框線顏色
              int borderColor = rising != 0 ? candleColors.upLineColor : candleColors.downLineColor;
              // 決定實體顏色
              int fillColor = rising != 0 ? candleColors.upFillColor : candleColors.downFillColor;
              float barTop = baseline(chartLayout.priceField.equals(PriceField.kSTCPriceTurnover) ? bar.turnover : bar.shares,
                      maxHigh, scale, top);
              float barX = scaleOffset(i, slotWidth, first, left);
              rect.set(2.0F + barX, barTop, barX + bodyWidth - 2.0F, 1.0F + baseY);
              // A column about one pixel tall or less is drawn as a single line instead of a
              // filled and stroked rectangle.
              if (!isNearZero(rect.height() - 1.0F) && (isNearZero(rect.height() - 1.0F) || !(rect.height() > 1.0F))) {
                canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, paint);
              } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(fillColor);
                canvas.drawRect(rect, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(rising != 0 ? candleColors.upStrokeWidth : candleColors.downStrokeWidth);
                paint.setColor(borderColor);
                canvas.drawRect(rect, paint);
              }
            }
          }

          // 尋找是否有設定 SMA
          int smaIndex;
          // Finds the first SMA line that is both enabled and has a positive period. If none is
          // found, the SMA arrays are not allocated at all.
          for (smaIndex = 0; smaIndex < 2 && (!chartLayout.smaEnabled[smaIndex] || chartLayout.smaPeriods[smaIndex] <= 0); smaIndex++) {
          }
          if (smaIndex < 2) {
            // The SMA is computed over all bars, not just the visible ones, so values at the left
            // edge already include earlier history.
            double[][] volumes = new double[1][count];
            double[] sma = new double[count];
            if (chartLayout.priceField.equals(PriceField.kSTCPriceTurnover)) {
              for (short i = 0; i < count; i++) {
                BarData bar = (BarData) barDataSource.getBars().get(i);
                volumes[0][i] = bar.turnover;
              }
            } else {
              for (short i = 0; i < count; i++) {
                BarData bar = (BarData) barDataSource.getBars().get(i);
                volumes[0][i] = bar.shares;
              }
            }

            // Moves left to the body centre so the SMA points sit in the middle of each column.
            // The crosshair below also uses this shifted left when it turns touchPoint.x into an
            // index.
            left = state.mainRect.left + halfBody;
            canvas.save();
            canvas.clipRect(state.mainRect);
            for (short line = 0; line < 2; line++) {
              if (chartLayout.smaEnabled[line] && chartLayout.smaPeriods[line] > 0) {
                computeSma(volumes[0], count, sma, chartLayout.smaPeriods[line]);
                short shown = 0;
                short start = first;
                // Skips leading bars whose SMA is not positive, usually the warm-up period, so the
                // path starts at the first real value. shown counts those skipped slots against
                // visibleCount.
                for (; start < count && shown < visibleCount && !(sma[start] > 0.0); shown++, start++) {
                }
                if (start < count && shown < visibleCount) {
                  // 設定顏色與線寬
                  paint.setStyle(Paint.Style.STROKE);
                  paint.setColor(chartLayout.smaColors.get(line).intValue());
                  paint.setStrokeWidth(chartLayout.smaLineWidths[line]);
                  Path path = new Path();
                  // 移動到起始點
                  path.moveTo(scaleOffset(start, slotWidth, first, left), baseline(sma[start], maxHigh, scale, top));
                  // 繼續連線 (從下一個點開始直到最後)
                  short next = (short) (start + 1);
                  for (short step = (short) (shown + 1); next < count && step < visibleCount; step++, next++) {
                    path.lineTo(scaleOffset(next, slotWidth, first, left), baseline(sma[next], maxHigh, scale, top));
                  }
                  // 執行繪圖 (因為有clip，線會自動被裁切)
                  canvas.drawPath(path, paint);
                  // 取得當前 Crosshair 指向的 SMA 值
                  if (crosshairEnabled && selectedIndex >= 0 && selectedIndex < count && selectedIndex < visibleCount + first) {
                    // Keeps the SMA value under the crosshair for the label row. It stays 0 when
                    // the selection is outside the range, and 0 means no value is printed.
                    smaValues[line] = sma[selectedIndex];
                  }
                }
              }
            }
            canvas.restore();
            // drewBars is 1 whenever the column branch ran, whether or not any SMA was drawn. The
            // label row at the end depends on it.
            drewBars = 1;
          } else {
            drewBars = 1;
          }
        } else {
          drewBars = 0;
        }

        if (crosshairEnabled) {
          if (selectedIndex < 0 && slotWidth > 0.0F) {
            // A negative selectedIndex means the index has not been chosen yet, so it is worked
            // out from the touch x. The result is then clamped to [first, count-1] and to no more
            // than firstVisibleIndex + visibleCount.
            selectedIndex = (short) (int) ((touchPoint.x - left) / slotWidth + first);
          }
          if (selectedIndex < first) {
            selectedIndex = first;
          } else {
            if (selectedIndex > count - 1) {
              selectedIndex = (short) (count - 1);
            }
            short last = (short) (this.firstVisibleIndex + visibleCount);
            if (selectedIndex > last) {
              selectedIndex = (short) Math.min(last, count - 1);
            }
          }
          float regionLeft = state.mainRect.left;
          // 設定直線樣式 (FILL 會導致實心塊狀，這裡我們用 STROKE)
          paint.setStyle(Paint.Style.STROKE);
          // 設定顏色與透明度
          paint.setColor(withAlpha(colors.crosshairColor, colors.crosshairAlpha));
          paint.setStrokeWidth(1.0F);
          // 計算游標 X 座標，置中在該根 K 棒
          float cursorX = scaleOffset(selectedIndex, slotWidth, first, regionLeft) + halfBody;
          // 畫垂直線
          canvas.drawLine(cursorX, state.mainRect.top, cursorX, state.mainRect.bottom - 1.0F, paint);
          // 記錄當前游標位置
          touchPoint.x = cursorX;
        }

        if (state.showScale && drewBars != 0) {
          double prevClose;
          if (count > 1) {
            // The colour of the latest value compares the last bar's close with the close before
            // it. When there is only one bar, 0 is used as the previous close.
            prevClose = ((BarData) barDataSource.getBars().get(count - 2)).close;
          } else {
            prevClose = 0.0;
          }
          BarData lastBar = (BarData) barDataSource.getBars().get(count - 1);
          double volume;
          if (chartLayout.priceField.equals(PriceField.kSTCPriceTurnover)) {
            volume = lastBar.turnover;
          } else {
            volume = lastBar.shares;
          }

          // Labels appear only when the last bar's volume is above 1. While the crosshair is on,
          // only the SMA labels with their values are shown, and the method returns early.
          if (!isNearZero(volume - 1.0) && volume > 1.0) {
            if (crosshairEnabled) {
              for (short line = 0; line < 2; line++) {
                if (chartLayout.smaEnabled[line] && chartLayout.smaPeriods[line] > 0) {
                  buffer.delete(0, buffer.length());
                  buffer.append(String.format("%3dSMA", Short.valueOf(chartLayout.smaPeriods[line])));
                  if (smaValues[line] > 0.0) {
                    double value = smaValues[line];
                    if (value > 999999.0) {
                      // 以單位縮寫大數值
                      int digitsPerUnit;
                      int unit;
                      if (chineseUnits != 0) {
                        digitsPerUnit = 4;
                        // Chinese text groups by 4 digits and uses scaleWords; other languages
                        // group by 3 and use K/M/B/T/Q. The unit is capped at the number of
                        // available suffixes. For example, 2,500,000 becomes unit 2, so 2.5 M.
                        unit = (short) Math.min((short) (getScaleExponent(value, 0.0, (short) 4) / 4), scaleWords.length());
                      } else {
                        digitsPerUnit = 3;
                        unit = (short) Math.min((short) (getScaleExponent(value, 0.0, (short) 3) / 3), unitSuffixes.length);
                      }
                      double scaled = value / Math.pow(10.0, digitsPerUnit * unit);
                      short decimals = (short) countDecimals(scaled);
                      if (chineseUnits != 0) {
                        buffer.append("=");
                        buffer.append(formatDouble(6, decimals, scaled));
                        // unit starts at 1, so unit-1 selects the suffix. Values above 999999
                        // always reach at least unit 1.
                        buffer.append(scaleWords.substring(unit - 1, unit));
                      } else {
                        buffer.append("=");
                        buffer.append(formatDouble(6, decimals, scaled));
                        unit--;
                        buffer.append(unitSuffixes[unit]);
                      }
                    } else {
                      buffer.append("=");
                      buffer.append(formatNumber("-", 8, 0, value));
                    }
                  }
                  state.barWidth += (float) labelSpacing;
                  rect.set(state.barWidth, state.zoomRatio, state.quoteRect.left + state.quoteRect.width(), state.zoomRatio + state.quoteRect.height());
                  paint.setStyle(Paint.Style.FILL);
                  paint.setColor(chartLayout.smaColors.get(line).intValue());
                  paint.setTextSize(textStyle.textSize);
                  paint.setTextAlign(Paint.Align.LEFT);
                  canvas.drawText(buffer.toString(), rect.left, textBaseline(paint, rect), paint);
                  PointF textSize = measureText(textStyle.textSize, buffer.toString());
                  float textX = state.barWidth;
                  state.barWidth = textSize.x + textX;
                }
              }
              return;
            }

            buffer.delete(0, buffer.length());
            buffer.append(String.format("V="));
            state.barWidth += (float) labelSpacing;
            rect.set(state.barWidth, state.zoomRatio, state.quoteRect.left + state.quoteRect.width(), state.zoomRatio + state.quoteRect.height());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors.labelColor);
            paint.setTextSize(textStyle.textSize);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(buffer.toString(), rect.left, textBaseline(paint, rect), paint);
            PointF labelSize = measureText(textStyle.textSize, buffer.toString());
            float labelX = state.barWidth;
            state.barWidth = labelSize.x + labelX;
            buffer.delete(0, buffer.length());
            if (volume > 999999.0) {
              // 以單位縮寫大數值
              int digitsPerUnit;
              short unit;
              if (chineseUnits != 0) {
                digitsPerUnit = 4;
                unit = (short) Math.min((short) (getScaleExponent(volume, 0.0, (short) 4) / 4), scaleWords.length());
              } else {
                digitsPerUnit = 3;
                unit = (short) Math.min((short) (getScaleExponent(volume, 0.0, (short) 3) / 3), unitSuffixes.length);
              }
              double scaled = volume / Math.pow(10.0, digitsPerUnit * unit);
              short decimals = (short) countDecimals(scaled);
              if (chineseUnits != 0) {
                buffer.append(formatDouble(6, decimals, scaled));
                buffer.append(scaleWords.substring(unit - 1, unit));
              } else {
                buffer.append(formatDouble(6, decimals, scaled));
                buffer.append(unitSuffixes[unit - 1]);
              }
            } else {
              buffer.append(formatNumber("-", 8, 0, volume));
            }

            int valueColor = lastBar.close > prevClose ? colors.upColor : lastBar.close < prevClose ? colors.downColor : colors.flatColor;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(valueColor);
            paint.setTextSize(textStyle.textSize);
            paint.setTextAlign(Paint.Align.LEFT);
            rect.left = state.barWidth;
            canvas.drawText(buffer.toString(), rect.left, textBaseline(paint, rect), paint);
            PointF valueSize = measureText(textStyle.textSize, buffer.toString());
            float valueX = state.barWidth;
            state.barWidth = valueSize.x + valueX;
            for (short line = 0; line < 2; line++) {
              if (chartLayout.smaEnabled[line] && chartLayout.smaPeriods[line] > 0) {
                buffer.delete(0, buffer.length());
                buffer.append(String.format("%3dSMA", Short.valueOf(chartLayout.smaPeriods[line])));
                state.barWidth += (float) labelSpacing;
                rect.left = state.barWidth;
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(textStyle.textSize);
                paint.setColor(chartLayout.smaColors.get(line).intValue());
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(buffer.toString(), rect.left, textBaseline(paint, rect), paint);
                PointF smaSize = measureText(textStyle.textSize, buffer.toString());
                float smaX = state.barWidth;
                state.barWidth = smaSize.x + smaX;
              }
            }
            return;
          }
        }
        return;
      }

      double minLow = state.minLow;
      double maxHigh = state.maxHigh;
      double scale;
      if (maxHigh == minLow) {
        scale = 0.0;
        state.minVolume = 0.0;
      } else {
        scale = state.mainRect.height() / Math.abs(maxHigh - minLow);
        state.minVolume = scale;
      }

      float top = state.mainRect.top;
      float slotWidth = state.lineWidth;
      // In tick mode each bar leaves a one-pixel gap when the slot is wider than 2 pixels.
      // Otherwise the bar fills the whole slot.
      float barBodyWidth = !isNearZero(Math.floor(slotWidth) - 1.0) && Math.floor(slotWidth) - 1.0 > 0.0 ? slotWidth - 1.0F : slotWidth;
      float halfSlot = slotWidth / 2.0F;
      float left = state.mainRect.left;
      // The threshold is the float value of 0.0001. Columns are skipped when the range is that
      // small or smaller.
      if (!isNearZero(Math.abs(maxHigh - minLow) - 9.999999747378752e-05) && Math.abs(maxHigh - minLow) - 9.999999747378752e-05 > 0.0) {
        float baseY = baseline(minLow, maxHigh, scale, top);
        double prevPrice = priceData.scale;
        paint.setStrokeWidth(1.0F);
        for (short i = 0; i < count; i++) {
          QuoteEntry entry = (QuoteEntry) priceData.getEntries().get(i);
          double volume;
          if (chartLayout.priceField.equals(PriceField.kSTCPriceTurnover)) {
            volume = entry.close;
          } else {
            volume = entry.open;
          }

          if (!isNearZero(volume - 1.0) && (isNearZero(volume - 1.0) || !(volume - 1.0 < 0.0))) {
            // Each tick bar is coloured against the price before it, starting from the previous
            // close. Only ticks whose bars are drawn move prevPrice forward.
            int barColor = entry.volume > prevPrice ? colors.upColor : entry.volume < prevPrice ? colors.downColor : colors.flatColor;
            prevPrice = entry.volume;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(barColor);
            float barTop = baseline((float) (chartLayout.priceField.equals(PriceField.kSTCPriceTurnover) ? entry.close
                    : entry.open), maxHigh, scale, top);
            // Tick mode never scrolls, so the first index is always 0.
            float barX = scaleOffset(i, slotWidth, (short) 0, left);
            rect.set(barX, barTop, barX + barBodyWidth, 1.0F + baseY);
            canvas.drawRect(rect, paint);
          }
        }
      }

      if (crosshairEnabled) {
        if (selectedIndex < 0 && slotWidth > 0.0F) {
          selectedIndex = (short) (int) (0.0F + (touchPoint.x - left) / slotWidth);
        }
        if (selectedIndex < 0) {
          selectedIndex = 0;
        } else {
          if (selectedIndex > count - 1) {
            selectedIndex = (short) (count - 1);
          }
          short last = (short) (this.firstVisibleIndex + visibleCount);
          if (selectedIndex > last) {
            selectedIndex = (short) Math.min(last, count - 1);
          }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(withAlpha(colors.crosshairColor, colors.crosshairAlpha));
        paint.setStrokeWidth(1.0F);
        // Centres the one-pixel line in the slot. Subtracting half the stroke width keeps the line
        // centred on the slot's midpoint.
        float centerOffset = halfSlot - paint.getStrokeWidth() / 2.0F;
        float cursorX = scaleOffset(selectedIndex, slotWidth, (short) 0, centerOffset + left);
        canvas.drawLine(cursorX, state.mainRect.top, cursorX, state.mainRect.bottom - 1.0F, paint);
        touchPoint.x = cursorX;
      }

      if (state.showScale) {
        QuoteEntry entry = (QuoteEntry) priceData.getEntries()
                .get(crosshairEnabled && selectedIndex < count - 1 ? selectedIndex : count - 1);
        double volume;
        if (chartLayout.priceField.equals(PriceField.kSTCPriceTurnover)) {
          volume = entry.close;
        } else {
          volume = entry.open;
        }

        if (!isNearZero(volume - 1.0) && volume > 1.0) {
          buffer.delete(0, buffer.length());
          buffer.append("V=");
          state.barWidth += (float) labelSpacing;
          rect.set(state.barWidth, state.zoomRatio, state.quoteRect.right, state.zoomRatio + state.quoteRect.height());
          paint.setStyle(Paint.Style.FILL);
          paint.setColor(colors.labelColor);
          paint.setTextSize(textStyle.textSize);
          paint.setTextAlign(Paint.Align.LEFT);
          canvas.drawText(buffer.toString(), rect.left, textBaseline(paint, rect), paint);
          PointF labelSize = measureText(textStyle.textSize, buffer.toString());
          float labelX = state.barWidth;
          state.barWidth = labelSize.x + labelX;
          buffer.delete(0, buffer.length());
          if (!isNearZero(volume - 999999.0) && volume > 999999.0) {
            // 以單位縮寫大數值
            int digitsPerUnit;
            short unit;
            if (chineseUnits != 0) {
              digitsPerUnit = 4;
              unit = (short) Math.min((short) (getScaleExponent(volume, 0.0, (short) 4) / 4), scaleWords.length());
            } else {
              digitsPerUnit = 3;
              unit = (short) Math.min((short) (getScaleExponent(volume, 0.0, (short) 3) / 3), unitSuffixes.length);
            }
            double scaled = volume / Math.pow(10.0, digitsPerUnit * unit);
            short decimals = (short) countDecimals(scaled);
            if (chineseUnits != 0) {
              buffer.append(formatDouble(6, decimals, scaled));
              buffer.append(scaleWords.substring(unit - 1, unit));
            } else {
              buffer.append(formatDouble(6, decimals, scaled));
              buffer.append(unitSuffixes[unit - 1]);
            }
          } else {
            buffer.append(formatNumber("-", 8, 0, volume));
          }

          int valueColor = entry.volume > priceData.scale ? colors.upColor
                  : entry.volume < priceData.scale ? colors.downColor : colors.flatColor;
          rect.left = state.barWidth;
          paint.setStyle(Paint.Style.FILL);
          paint.setColor(valueColor);
          paint.setTextSize(textStyle.textSize);
          paint.setTextAlign(Paint.Align.LEFT);
          canvas.drawText(buffer.toString(), rect.left, textBaseline(paint, rect), paint);
          PointF valueSize = measureText(textStyle.textSize, buffer.toString());
          float valueX = state.barWidth;
          state.barWidth = valueSize.x + valueX;
        }
      }
    }
  }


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
        chartState.minLow = 0.0;
        chartState.maxValue = 100.0;
        chartState.maxHigh = 100.0;
        chartState.rangeMode = 0;
        chartState.rangeBase = 0.0;

        // Setup the paint structure for drawing
        this.paint.setStyle(Paint.Style.FILL);

        // Setup some utility objects
        RectF waitRectF = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        // One buffer is reused for every label segment in this pane and is cleared before each
        // segment.
        StringBuffer labelText = new StringBuffer(50);
        if (chartState.showScale == true) {
            labelText.append("RSI");
            // Labels are laid out left to right. labelX starts one gap inside labelRect and moves
            // forward by each segment's measured width.
            chartState.barWidth = chartState.quoteRect.left + labelSpacing;
            waitRectF.set(chartState.barWidth, chartState.zoomRatio, chartState.quoteRect.right, chartState.zoomRatio + chartState.quoteRect.height());
            this.paint.setColor(this.colors.titleColor);
            this.paint.setTextSize(this.textStyle.textSize);
            this.paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(labelText.toString(), waitRectF.left, (float) textBaseline(this.paint, waitRectF), this.paint);
            PointF labelTextExt = measureText(this.textStyle.textSize, labelText.toString());
            // Later segments start where this one ends, so the measured width must match the drawn
            // text size.
            chartState.barWidth +=  labelTextExt.x;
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
        double maxRange = chartState.maxHigh;
        // The interpolate calls below take scaleMax and valueScale as their range arguments and
        // plotRect.top as the base Y.
        double minRange = chartState.minVolume;
        float startY = chartState.mainRect.top;
        float startX = (alwaysDrawGrid == false) ? chartState.scaleRect.right : chartState.mainRect.left;
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(1.0f);
        this.paint.setColor(withAlpha(this.colors.limitLineColor, this.colors.lineAlpha));
        // The two limit lines are drawn at scaleMin and scaleMax, which were forced to 0 and 100
        // above.
        float y = baseline(chartState.minLow, maxRange, minRange, startY);
        canvas.drawLine((alwaysDrawGrid == false) ? chartState.scaleRect.right : chartState.mainRect.left, y, chartState.mainRect.right, y, this.paint);
        y = baseline(chartState.maxHigh, maxRange, minRange, startY);
        canvas.drawLine((alwaysDrawGrid == false) ? chartState.scaleRect.right : chartState.mainRect.left, y, chartState.mainRect.right, y, this.paint);
        this.paint.setColor(withAlpha(this.chartScale.levelLineColor, this.colors.lineAlpha));
        float y2 = baseline(rsiLevels[1], maxRange, minRange, startY);
        canvas.drawLine((alwaysDrawGrid == false) ? chartState.scaleRect.right : chartState.mainRect.left, y2, chartState.mainRect.right, y2, this.paint);
        float y3 = baseline(rsiLevels[3], maxRange, minRange, startY);
        canvas.drawLine((alwaysDrawGrid == false) ? chartState.scaleRect.right : chartState.mainRect.left, y3, chartState.mainRect.right, y3, this.paint);
        this.paint.setColor(withAlpha(this.chartScale.midLineColor, this.colors.lineAlpha));
        float y4 = baseline(rsiLevels[2], maxRange, minRange, startY);
        canvas.drawLine((alwaysDrawGrid == false) ? chartState.scaleRect.right : chartState.mainRect.left, y4, chartState.mainRect.right, y4, this.paint);

        // Draw the RSI chart
        // Calculate the screen coordinates of the first bar
        float horzSpaceAdjust;
        // Each pane uses its own barWidth, but for panes after 0 it was just copied from pane 0.
        float barWidth = chartState.barWidth;
        if (chartMode == 0) {
            // In mode 0 the first point sits at the bar's exact centre. With barWidth 10 the
            // offset from plotRect.left is 5.0.
            horzSpaceAdjust = ((float) chartState.mainRect.left) + (barWidth / 2.0f);
        } else {
            // In bar mode the offset is rounded down to whole pixels. Both barWidth 9 and barWidth
            // 10 give an offset of 4.
            horzSpaceAdjust = ((float) chartState.mainRect.left) + ((float) Math.floor((barWidth - 1.0f) / 2.0f));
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
                rsi[0][i] = curBar.volume;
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
        canvas.clipRect(chartState.mainRect);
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
                    rsiPath.moveTo(scaleOffset(rsiIndex, barWidth, firstVisibleIndex, horzSpaceAdjust), baseline(rsi[RSI][rsiIndex], maxRange, minRange, startY));

                    // The index and the visible counter advance together, keeping the drawn span
                    // at most visibleCount bars from firstVisibleIndex.
                    ++rsiIndex;
                    for (++newRSIFirst;
                         rsiIndex < nElements && newRSIFirst < this.visibleCount;
                         ++rsiIndex, ++newRSIFirst) {
                        rsiPath.lineTo(scaleOffset(rsiIndex, barWidth, firstVisibleIndex, horzSpaceAdjust), baseline(rsi[RSI][rsiIndex], maxRange, minRange, startY));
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
                            rsiPath.moveTo(scaleOffset(rsiEMAIndex, barWidth, firstVisibleIndex, horzSpaceAdjust), baseline(rsi[RSI_EMA][rsiEMAIndex], maxRange, minRange, startY));

                            ++rsiEMAIndex;
                            for (++newRSIEMAFirst;
                                 rsiEMAIndex < nElements && newRSIEMAFirst < this.visibleCount;
                                 ++rsiEMAIndex, ++newRSIEMAFirst) {
                                rsiPath.lineTo(scaleOffset(rsiEMAIndex, barWidth, firstVisibleIndex, horzSpaceAdjust), baseline(rsi[RSI_EMA][rsiEMAIndex], maxRange, minRange, startY));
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
            canvas.drawLine(x, chartState.mainRect.top, x, chartState.mainRect.bottom - 1, this.paint);

            // Save the crosshair position
            this.touchPoint.x = x;
        }


        if (chartState.showScale == true) {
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
                        chartState.barWidth += labelSpacing;
                        waitRectF.set(chartState.barWidth, chartState.zoomRatio, chartState.quoteRect.right, chartState.zoomRatio + chartState.quoteRect.height());
                        this.paint.setStyle(Paint.Style.FILL);
                        this.paint.setColor(this.chartScale.lineColors.get(ma));
                        this.paint.setTextSize(this.textStyle.textSize);
                        this.paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(labelText.toString(), waitRectF.left, (float) textBaseline(this.paint, waitRectF), this.paint);
                        PointF labelTextExt = measureText(this.textStyle.textSize, labelText.toString());
                        chartState.barWidth +=  labelTextExt.x;

                        // If we're to include the RSI EMA
                        if ((this.chartScale.emaEnabled[ma] == true) && (this.chartScale.emaPeriods[ma] > 0)) {
                            // Display the EMA period and value
                            labelText.delete(0, labelText.length());
                            labelText.append(String.format("%d", this.chartScale.emaPeriods[ma]));
                            labelText.append("EMA=");
                            labelText.append(formatNumber("-", 1, 2, rsi[RSI_EMA][nextKey]));
                            chartState.barWidth += labelSpacing;
                            waitRectF.set(chartState.barWidth, chartState.zoomRatio, chartState.quoteRect.right, chartState.zoomRatio + chartState.quoteRect.height());
                            this.paint.setColor(this.chartScale.emaColors.get(ma));
                            this.paint.setTextSize(this.textStyle.textSize);
                            this.paint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText(labelText.toString(), waitRectF.left, (float) textBaseline(this.paint, waitRectF), this.paint);
                            PointF labelTextExtTemp = measureText(this.textStyle.textSize, labelText.toString());
                            chartState.barWidth +=   labelTextExtTemp.x;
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
        if (chartState.showScale == true) {
            StringBuffer labelText = new StringBuffer(50);
            labelText.append("MACD");
            chartState.barWidth = chartState.quoteRect.left + labelSpacing;
            // Unlike the RSI title, this rectangle's right edge is labelX plus the label width
            // rather than labelRect.right.
            waitRectF.set(chartState.barWidth, chartState.zoomRatio, chartState.barWidth + chartState.quoteRect.width(), chartState.zoomRatio + chartState.quoteRect.height());
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(this.colors.titleColor);
            this.paint.setTextSize(this.textStyle.textSize);
            this.paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(labelText.toString(), waitRectF.left, (float) textBaseline(this.paint, waitRectF), this.paint);
            PointF labelTextExt = measureText(this.textStyle.textSize, labelText.toString());
            chartState.barWidth +=  labelTextExt.x;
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
                macd[CLOSE][i] = curBar.volume;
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
        updateVisibleRange(macdLine, nElements, chartPosition);
        double maxRange = chartState.maxValue;
        double minRange = chartState.minValue;
        updateVisibleRange(signalLine, nElements, chartPosition);
        maxRange = (chartState.maxValue > maxRange) ? chartState.maxValue : maxRange;
        minRange = (chartState.minValue < minRange) ? chartState.minValue : minRange;
        updateVisibleRange(histogram, nElements, chartPosition);
        maxRange = (chartState.maxValue > maxRange) ? chartState.maxValue : maxRange;
        minRange = (chartState.minValue < minRange) ? chartState.minValue : minRange;
        // The combined range is written to both the scale and value fields, replacing what the
        // last updatePriceRange call left there.
        chartState.maxHigh = maxRange;
        chartState.maxValue = chartState.maxHigh;
        chartState.minLow = minRange;
        chartState.minValue = chartState.minLow;

        // Draw the local scale
        drawScaleLabels(canvas, chartPosition);

        // Draw the zero line when zero lies within the range
        maxRange = chartState.maxHigh;
        minRange = chartState.minVolume;
        float startY = chartState.mainRect.top;
        float startX =
                ((chartState.scaleRect.left + chartState.scaleRect.width()) - 1);
        // The zero line is drawn only when zero lies within the range. Otherwise its Y would fall
        // outside the plot.
        if ((chartState.maxHigh >= 0.0) && (chartState.minLow <= 0.0)) {
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(1.0f);
            float y2 = baseline(0, maxRange, minRange, startY);
            // When grid lines are on, the grid-coloured line is drawn first. The half-alpha zero
            // line is then drawn over it.
            if(!this.gridStyle.equals(GridStyle.kSTCGridNone)){
                this.paint.setColor(this.colors.gridColor);
                canvas.drawLine(startX + 1, y2, (startX + chartState.mainRect.width()), y2, this.paint);
            }
            this.paint.setColor(withAlpha(this.chartZoom.zeroLineColor, .5f));
            canvas.drawLine(startX + 1, y2, (startX + chartState.mainRect.width()), y2, this.paint);
        }

        // Calculate the screen coordinates of the first bar
        float horzSpaceAdjust;
        barWidth = chartState.barWidth;
        if (chartMode == 0) {
            horzSpaceAdjust = ((float) chartState.mainRect.left) + (barWidth / 2.0f);
        } else {
            horzSpaceAdjust = ((float) chartState.mainRect.left) + ((float) Math.floor((barWidth - 1.0f) / 2.0f));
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
        canvas.clipRect(chartState.mainRect);

        // Draw the MACD line
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(this.chartZoom.macdColor);
        this.paint.setStrokeWidth(this.chartZoom.macdWidth);
        Path path = new Path();
        // The path starts at firstVisibleIndex, which must be less than nElements. The loop's
        // first lineTo repeats this same point.
        path.moveTo(scaleOffset(firstVisibleIndex, barWidth, firstVisibleIndex, horzSpaceAdjust), baseline(macdLine[firstVisibleIndex], maxRange, minRange, startY));
        for (short i = firstVisibleIndex, j = 0; i < nElements && j < this.visibleCount; i++, j++) {
            path.lineTo(scaleOffset(i, barWidth, firstVisibleIndex, horzSpaceAdjust), baseline(macdLine[i], maxRange, minRange, startY));
        }
        canvas.drawPath(path, this.paint);

        // Draw the signal average
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(this.chartZoom.signalColor);
        this.paint.setStrokeWidth(this.chartZoom.signalWidth);
        path.reset();
        path.moveTo(scaleOffset(firstVisibleIndex, barWidth, firstVisibleIndex, horzSpaceAdjust), baseline(signalLine[firstVisibleIndex], maxRange, minRange, startY));
        for (short i = firstVisibleIndex, j = 0; i < nElements && j < this.visibleCount; i++, j++) {
            path.lineTo(scaleOffset(i, barWidth, firstVisibleIndex, horzSpaceAdjust), baseline(signalLine[i], maxRange, minRange, startY));
        }
        canvas.drawPath(path, this.paint);

        // Draw the histogram
        float y2 = baseline(0.0, maxRange, minRange, startY);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.chartZoom.histogramWidth);
        for (short i = firstVisibleIndex, j = 0; i < nElements && j < this.visibleCount; i++, j++) {
            // Zero values draw no bar.
            if (histogram[i] != 0.0) {
                this.paint.setColor((histogram[i] > 0.0) ? this.chartZoom.risingColor : this.chartZoom.fallingColor);
                float x = scaleOffset(i, barWidth, firstVisibleIndex, horzSpaceAdjust);
                // Each bar stops one pixel short of the zero line on its own side, so bars do not
                // cover that line.
                canvas.drawLine(x, baseline(histogram[i], maxRange, minRange, startY), x, y2 + ((histogram[i] > 0.0) ? -1 : 1), this.paint);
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
            canvas.drawLine(x, chartState.mainRect.top, x, chartState.mainRect.bottom - 1, this.paint);

            // Save the crosshair position
            this.touchPoint.x = x;
        }

        // If we're to display the MACD display fields
        if (chartState.showScale == true) {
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
                chartState.barWidth += labelSpacing;
                waitRectF.set(chartState.barWidth, chartState.zoomRatio, chartState.quoteRect.left + chartState.quoteRect.width(), chartState.zoomRatio + chartState.quoteRect.height());
                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setColor(this.colors.titleColor);
                this.paint.setTextSize(this.textStyle.textSize);
                this.paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(labelText.toString(), waitRectF.left, (float) textBaseline(this.paint, waitRectF), this.paint);
                PointF labelTextExt = measureText(this.textStyle.textSize, labelText.toString());
                chartState.barWidth +=  labelTextExt.x;

                // Display the MACD line
                labelText.delete(0, labelText.length());
                // The number of decimal places is chosen per value, so the M1, M2 and Df labels
                // can differ in precision.
                short d = getDecimalDigits(macdLine[nextKey]);
                labelText.append("M1=");
                labelText.append(formatNumber("-", 1, d, macdLine[nextKey]));
                chartState.barWidth += labelSpacing;
                waitRectF.set(chartState.barWidth, chartState.zoomRatio, chartState.quoteRect.right, chartState.zoomRatio + chartState.quoteRect.height());
                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setColor(this.chartZoom.macdColor);
                this.paint.setTextSize(this.textStyle.textSize);
                this.paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(labelText.toString(), waitRectF.left, (float) textBaseline(this.paint, waitRectF), this.paint);
                labelTextExt = measureText(this.textStyle.textSize, labelText.toString());
                chartState.barWidth +=  labelTextExt.x;

                // Display the signal line
                labelText.delete(0, labelText.length());
                short e = getDecimalDigits(signalLine[nextKey]);
                labelText.append("M2=");
                labelText.append(formatNumber("-", 1, e, signalLine[nextKey]));
                chartState.barWidth += labelSpacing;
                waitRectF.set(chartState.barWidth, chartState.zoomRatio, chartState.quoteRect.right, chartState.zoomRatio + chartState.quoteRect.height());
                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setColor(this.chartZoom.signalColor);
                this.paint.setTextSize(this.textStyle.textSize);
                this.paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(labelText.toString(), waitRectF.left, (float) textBaseline(this.paint, waitRectF), this.paint);
                labelTextExt = measureText(this.textStyle.textSize, labelText.toString());
                chartState.barWidth +=  labelTextExt.x;

                // Display the histogram value
                labelText.delete(0, labelText.length());
                short f = getDecimalDigits(histogram[nextKey]);
                labelText.append("Df=");
                labelText.append(formatNumber("-", 1, f, histogram[nextKey]));
                chartState.barWidth += labelSpacing;
                waitRectF.set(chartState.barWidth, chartState.zoomRatio, chartState.quoteRect.right, chartState.zoomRatio + chartState.quoteRect.height());
                this.paint.setStyle(Paint.Style.FILL);
                // The colour is rising for positive values, falling for negative ones, and neutral
                // when the value is exactly zero.
                this.paint.setColor((histogram[nextKey] > 0.0) ? this.chartZoom.risingColor : (histogram[nextKey] < 0.0) ? this.chartZoom.fallingColor : this.colors.flatColor);
                this.paint.setTextSize(this.textStyle.textSize);
                this.paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(labelText.toString(), waitRectF.left, (float) textBaseline(this.paint, waitRectF), this.paint);
                labelTextExt = measureText(this.textStyle.textSize, labelText.toString());
                chartState.barWidth +=  labelTextExt.x;
            }
        }
    }




    private void drawKdj(Canvas canvas, int n) {
        ChartState titleState = this.bars.get(n);
        float lineWidth = this.bars.get(0).lineWidth;
        RectF rectF = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        if (titleState.showScale) {
            StringBuffer stringBuffer = new StringBuffer(50);
            stringBuffer.append("KDJ");
            titleState.barWidth = titleState.quoteRect.left + labelSpacing;
            rectF.set(titleState.barWidth, titleState.zoomRatio, titleState.barWidth + titleState.quoteRect.width(), titleState.zoomRatio + titleState.quoteRect.height());
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(this.colors.textColor);
            this.paint.setTextSize(this.textStyle.textSize);
            this.paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(stringBuffer.toString(), rectF.left, textBaseline(this.paint, rectF), this.paint);
            PointF textBounds = measureText(this.textStyle.textSize, stringBuffer.toString());
            float textX = titleState.barWidth;
            titleState.barWidth = textBounds.x + textX;
        }
        short count;
        if (this.chartMode == 0) {
            count = (short) this.priceData.getEntries().size();
        } else {
            count = (short) this.barDataSource.getBars().size();
        }
        if (count != 0) {
            if (n == 0) {
                drawTimeAxis(canvas, n);
            } else {
                lineWidth = this.bars.get(0).lineWidth;
            }
            ChartState chartState = this.bars.get(n);
            if (n > 0) {
                chartState.lineWidth = lineWidth;
            }
            int[] dimensions = {6, count};
            double[][] values = (double[][]) Array.newInstance(double.class, dimensions);
            double[] highs = values[1];
            double[] lows = values[2];
            double[] kValues = values[3];
            double[] dValues = values[4];
            double[] jValues = values[5];
            if (this.chartMode == 0) {
                for (short i = 0; i < count; i++) {
                    QuoteEntry quoteEntry = (QuoteEntry) this.priceData.getEntries().get(i);
                    double[] closes = values[0];
                    double price = quoteEntry.volume;
                    lows[i] = price;
                    highs[i] = price;
                    closes[i] = price;
                }
            } else {
                for (short i = 0; i < count; i++) {
                    BarData bar = (BarData) this.barDataSource.getBars().get(i);
                    values[0][i] = bar.close;
                    highs[i] = bar.high;
                    lows[i] = bar.low;
                }
            }
            computeStochastic(values[0], highs, lows, count, kValues, dValues, jValues, this.kdjStyle.periods);
            updateVisibleRange(kValues, count, n);
            double maxValue = chartState.maxValue;
            double minValue = chartState.minValue;
            updateVisibleRange(dValues, count, n);
            if (chartState.maxValue > maxValue) {
                maxValue = chartState.maxValue;
            }
            if (chartState.minValue < minValue) {
                minValue = chartState.minValue;
            }
            updateVisibleRange(jValues, count, n);
            if (chartState.maxValue > maxValue) {
                maxValue = chartState.maxValue;
            }
            if (chartState.minValue < minValue) {
                minValue = chartState.minValue;
            }
            chartState.maxValue = maxValue;
            chartState.maxHigh = maxValue;
            chartState.minValue = minValue;
            chartState.minLow = minValue;
            drawScaleLabels(canvas, n);
            double maxHigh = chartState.maxHigh;
            double scaleRange = chartState.minVolume;
            float step = chartState.lineWidth;
            float startX;
            if (this.chartMode == 0) {
                startX = chartState.mainRect.left + step / 2.0f;
            } else {
                startX = chartState.mainRect.left + (float) Math.floor((step - 1.0f) / 2.0f);
            }
            float top = chartState.mainRect.top;
            short first;
            if (this.keepScrollPosition) {
                first = this.firstVisibleIndex;
            } else {
                first = (short) Math.max(count - this.visibleCount, 0);
            }
            this.firstVisibleIndex = first;
            canvas.save();
            canvas.clipRect(chartState.mainRect);

            Path path = new Path();
            // 跳过开头缺失的K值后绘制K线
            short kSkipped = 0;
            int kIndex = first;
            while (kIndex < count && kSkipped < this.visibleCount && isNearZero(kValues[kIndex])) {
                kIndex = (short) (kIndex + 1);
                kSkipped++;
            }
            if (kIndex < count && kSkipped < this.visibleCount) {
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setStrokeWidth(this.kdjStyle.kLineWidth);
                this.paint.setColor(this.kdjStyle.kColor);
                path.moveTo(scaleOffset((short) kIndex, step, first, startX), baseline(kValues[kIndex], maxHigh, scaleRange, top));
                int next = (short) (kIndex + 1);
                short lineCount = (short) (kSkipped + 1);
                while (next < count && lineCount < this.visibleCount) {
                    path.lineTo(scaleOffset((short) next, step, first, startX), baseline(kValues[next], maxHigh, scaleRange, top));
                    next = (short) (next + 1);
                    lineCount++;
                }
                canvas.drawPath(path, this.paint);
            }
            // 跳过开头缺失的D值后绘制D线
            short dSkipped = 0;
            int dIndex = first;
            while (dIndex < count && dSkipped < this.visibleCount && isNearZero(dValues[dIndex])) {
                dIndex = (short) (dIndex + 1);
                dSkipped++;
            }
            if (dIndex < count && dSkipped < this.visibleCount) {
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setStrokeWidth(this.kdjStyle.dLineWidth);
                this.paint.setColor(this.kdjStyle.dColor);
                path.reset();
                path.moveTo(scaleOffset((short) dIndex, step, first, startX), baseline(dValues[dIndex], maxHigh, scaleRange, top));
                int next = (short) (dIndex + 1);
                short lineCount = (short) (dSkipped + 1);
                while (next < count && lineCount < this.visibleCount) {
                    path.lineTo(scaleOffset((short) next, step, first, startX), baseline(dValues[next], maxHigh, scaleRange, top));
                    next = (short) (next + 1);
                    lineCount++;
                }
                canvas.drawPath(path, this.paint);
            }
            // 跳过开头缺失的J值后绘制J线
            short jSkipped = 0;
            int jIndex = first;
            while (jIndex < count && jSkipped < this.visibleCount && isNearZero(jValues[jIndex])) {
                jIndex = (short) (jIndex + 1);
                jSkipped++;
            }
            if (jIndex < count && jSkipped < this.visibleCount) {
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setStrokeWidth(this.kdjStyle.jLineWidth);
                this.paint.setColor(this.kdjStyle.jColor);
                path.reset();
                path.moveTo(scaleOffset((short) jIndex, step, first, startX), baseline(jValues[jIndex], maxHigh, scaleRange, top));
                int next = (short) (jIndex + 1);
                short lineCount = (short) (jSkipped + 1);
                while (next < count && lineCount < this.visibleCount) {
                    path.lineTo(scaleOffset((short) next, step, first, startX), baseline(jValues[next], maxHigh, scaleRange, top));
                    next = (short) (next + 1);
                    lineCount++;
                }
                canvas.drawPath(path, this.paint);
            }
            canvas.restore();
            if (this.crosshairEnabled) {
                if (this.selectedIndex < 0 && step > 0.0f) {
                    this.selectedIndex = (short) (int) (first + (this.touchPoint.x - startX) / step);
                }
                if (this.selectedIndex < first) {
                    this.selectedIndex = first;
                } else if (this.selectedIndex > count - 1) {
                    this.selectedIndex = (short) (count - 1);
                }
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setStrokeWidth(1.0f);
                this.paint.setColor(withAlpha(this.colors.crosshairColor, this.colors.crosshairAlpha));
                float scaleOffset = scaleOffset(this.selectedIndex, step, first, startX);
                canvas.drawLine(scaleOffset, chartState.mainRect.top, scaleOffset, chartState.mainRect.bottom - 1.0f, this.paint);
                this.touchPoint.x = scaleOffset;
            }
            if (chartState.showScale) {
                StringBuffer stringBuffer2 = new StringBuffer(50);
                short legendIndex = (short) (this.crosshairEnabled && this.selectedIndex < count - 1 ? (int) this.selectedIndex : count - 1);
                stringBuffer2.delete(0, stringBuffer2.length());
                stringBuffer2.append(String.format("(%d,%d,%d)", Short.valueOf(this.kdjStyle.periods[0]), Short.valueOf(this.kdjStyle.periods[1]),
                        Short.valueOf(this.kdjStyle.periods[2])));
                chartState.barWidth += (float) labelSpacing;
                rectF.set(chartState.barWidth, chartState.zoomRatio, chartState.quoteRect.left + chartState.quoteRect.width(), chartState.zoomRatio + chartState.quoteRect.height());
                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setColor(this.colors.textColor);
                this.paint.setTextSize(this.textStyle.textSize);
                this.paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(stringBuffer2.toString(), rectF.left, textBaseline(this.paint, rectF), this.paint);
                PointF paramsBounds = measureText(this.textStyle.textSize, stringBuffer2.toString());
                float paramsX = chartState.barWidth;
                chartState.barWidth = paramsBounds.x + paramsX;
                stringBuffer2.delete(0, stringBuffer2.length());
                short kDigits = getDecimalDigits(kValues[legendIndex]);
                stringBuffer2.append("K=");
                stringBuffer2.append(formatNumber("-", 1, kDigits, kValues[legendIndex]));
                chartState.barWidth += (float) labelSpacing;
                rectF.set(chartState.barWidth, chartState.zoomRatio, chartState.quoteRect.left + chartState.quoteRect.width(), chartState.zoomRatio + chartState.quoteRect.height());
                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setColor(this.kdjStyle.kColor);
                this.paint.setTextSize(this.textStyle.textSize);
                this.paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(stringBuffer2.toString(), rectF.left, textBaseline(this.paint, rectF), this.paint);
                PointF kBounds = measureText(this.textStyle.textSize, stringBuffer2.toString());
                float kX = chartState.barWidth;
                chartState.barWidth = kBounds.x + kX;
                stringBuffer2.delete(0, stringBuffer2.length());
                short dDigits = getDecimalDigits(dValues[legendIndex]);
                stringBuffer2.append("D=");
                stringBuffer2.append(formatNumber("-", 1, dDigits, dValues[legendIndex]));
                chartState.barWidth += (float) labelSpacing;
                rectF.set(chartState.barWidth, chartState.zoomRatio, chartState.quoteRect.left + chartState.quoteRect.width(), chartState.zoomRatio + chartState.quoteRect.height());
                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setColor(this.kdjStyle.dColor);
                this.paint.setTextSize(this.textStyle.textSize);
                this.paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(stringBuffer2.toString(), rectF.left, textBaseline(this.paint, rectF), this.paint);
                PointF dBounds = measureText(this.textStyle.textSize, stringBuffer2.toString());
                float dX = chartState.barWidth;
                chartState.barWidth = dBounds.x + dX;
                stringBuffer2.delete(0, stringBuffer2.length());
                short jDigits = getDecimalDigits(jValues[legendIndex]);
                stringBuffer2.append("J=");
                stringBuffer2.append(formatNumber("-", 1, jDigits, jValues[legendIndex]));
                chartState.barWidth += (float) labelSpacing;
                rectF.set(chartState.barWidth, chartState.zoomRatio, chartState.quoteRect.left + chartState.quoteRect.width(), chartState.zoomRatio + chartState.quoteRect.height());
                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setColor(this.kdjStyle.jColor);
                this.paint.setTextSize(this.textStyle.textSize);
                this.paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(stringBuffer2.toString(), rectF.left, textBaseline(this.paint, rectF), this.paint);
                PointF jBounds = measureText(this.textStyle.textSize, stringBuffer2.toString());
                float jX = chartState.barWidth;
                chartState.barWidth = jBounds.x + jX;
            }
        }
    }


    private void drawOvalMarkers(Canvas canvas, int n) {
        ChartState chartState = this.bars.get(n);
        double[] params = new double[2];
        RectF rectF = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        short count = (short) this.barDataSource.getBars().size();
        if (count != 0 && !(Math.abs(chartState.maxHigh - chartState.minLow) <= 9.999999747378752e-05)) {
            int[] dimensions = {3, count};
            double[][] values = (double[][]) Array.newInstance(double.class, dimensions);
            double[] markers = new double[count];
            char[] directions = new char[count];
            double[] highs = values[0];
            double[] lows = values[1];
            double[] closes = values[2];
            for (short i = 0; i < count; i++) {
                BarData bar = (BarData) this.barDataSource.getBars().get(i);
                highs[i] = bar.high;
                lows[i] = bar.low;
                closes[i] = bar.close;
            }
            double maxHigh = chartState.maxHigh;
            double scaleRange = chartState.minVolume;
            float step = chartState.lineWidth;
            float startX = (float) (chartState.mainRect.left + Math.floor((step - 1.0f) / 2.0f));
            float left = chartState.mainRect.left;
            float radius = Math.min(Math.max((step - 1.0f) / 2.0f, 1.0f), 3.0f);
            params[0] = 7.0;
            params[1] = 3.0;
            computeSuperTrend(values, count, markers, directions, params);
            short first;
            if (this.keepScrollPosition) {
                first = this.firstVisibleIndex;
            } else {
                first = (short) Math.max(count - this.visibleCount, 0);
            }
            this.firstVisibleIndex = first;
            // 跳过没有标记值的开头数据
            int drawn = 0;
            int index = first;
            while (index < count && drawn < this.visibleCount && !(markers[index] > 0.0)) {
                index = (short) (index + 1);
                drawn = (short) (drawn + 1);
            }
            if (index < count && drawn < this.visibleCount) {
                canvas.save();
                canvas.clipRect(chartState.mainRect);
                for (; index < count && drawn < this.visibleCount; drawn = (short) (drawn + 1), index = (short) (index + 1)) {
                    int color = directions[index] == '\u0001' ? this.colors.upColor : this.colors.downColor;
                    this.paint.setStyle(Paint.Style.FILL);
                    this.paint.setColor(color);
                    float x = scaleOffset((short) index, step, first, startX) - radius;
                    float y = baseline(markers[index], maxHigh, scaleRange, left);
                    rectF.set(x, y, 2.0f * radius + x, 2.0f * radius + y);
                    canvas.drawOval(rectF, this.paint);
                }
                canvas.restore();
            }
        }
    }






    /**
     * 请求刷新图表
     */
    public final void requestRedraw() {
        this.needsRedraw = true;
    }

    // ===== 基础设置方法 =====

    /**
     * 设置背景颜色并重新应用颜色方案
     *
     * @param color 背景颜色
     */
    public final void setSelectedIndex(int color) {
        backgroundColor = color;
        applyColorScheme(displayStyle, colorScheme);

    }


    /**
     * 以黑色颜色方案应用图表样式
     *
     * @param style 图表样式
     */
    public final void setChartStyle(DispStyle style) {
        applyColorScheme(style, ColorScheme.kSTCColorSchemeBasicBlack);
    }


    public final void setChartData(
            PlotData newPriceData,
            BarList newBarDataSource,
            DisplayState newQuote
    ) {
        synchronized (this.dataBuffer) {
            if (newPriceData != null) {
                this.priceData.copyFrom(newPriceData);
            }
            if (newBarDataSource != null) {
                this.barDataSource.copyFrom(newBarDataSource);
            }
            if (newQuote != null) {
                this.quote.copyFrom(newQuote);
            }
            invalidate();
        }
    }


    public final void setSymbol(String symbol, String description, int chartMode) {
        setStockInfo(symbol, description == null ? "" : stockName, chartMode, language,
                stockFlag, chartBounds, chartIndicator);
    }


    /**
     * 设置是否响应点击（十字线开关、指标切换；只显示成交量时不响应），并让下次绘制重建图表
     *
     * @param autoScroll 是否响应点击
     */
    public final void setAutoScroll(boolean autoScroll) {
        this.touchEnabled = alwaysDrawGrid ? false : autoScroll;
        this.dataChanged = true;
        this.layoutChanged = true;
    }


    /**
     * 设置是否只显示成交量图
     *
     * @param volumeOnly 是否只显示成交量
     */
    public final void setVolumeOnly(boolean volumeOnly) {
        alwaysDrawGrid = volumeOnly;
        if (alwaysDrawGrid) {
            subIndicator = Indicator.kSTCIndVol;
            barColors.scaleMode = 3;
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setRefreshTimer(true);
    }


    @Override
    protected void onDetachedFromWindow() {
        setRefreshTimer(false);
        super.onDetachedFromWindow();
    }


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
                paint.setColor(colors.backgroundColor);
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
                        drawIndicator(canvas, i);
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
                                paint.setColor(colors.backgroundColor);
                                canvas.drawRect(labelRect, paint);
                                paint.setStyle(Paint.Style.STROKE);
                                paint.setStrokeWidth(1.0f);
                                paint.setColor(colors.borderColor);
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
                                    paint.setColor(colors.textColor);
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
                                paint.setColor(colors.textColor);
                                paint.setTextSize(textStyle.textSize);
                                paint.setTextAlign(Paint.Align.LEFT);
                                canvas.drawText(labelText.toString(), labelRect.left, textBaseline(paint, labelRect), paint);

                                // Only close is checked for an invalid number; every price value
                                // must also be positive to be drawn. Each price is coloured
                                // against the previous bar's close.
                                if (!isNearZero(currentBar.close) && currentBar.close > 0.0f) {
                                    labelText.delete(0, labelText.length());
                                    labelText.append(formatDouble(7, priceDecimals, currentBar.close));
                                    textSize = measureText(textStyle.textSize, labelText.toString());
                                    int priceColor = currentBar.close > lastClose ? colors.upColor :
                                            (currentBar.close < lastClose ? colors.downColor : colors.flatColor);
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
                                paint.setColor(colors.textColor);
                                paint.setTextSize(textStyle.textSize);
                                paint.setTextAlign(Paint.Align.LEFT);
                                canvas.drawText(labelText.toString(), labelRect.left, textBaseline(paint, labelRect), paint);

                                if (currentBar.open > 0.0f) {
                                    labelText.delete(0, labelText.length());
                                    labelText.append(formatDouble(7, priceDecimals, currentBar.open));
                                    textSize = measureText(textStyle.textSize, labelText.toString());
                                    int openColor = currentBar.open > lastClose ? colors.upColor :
                                            (currentBar.open < lastClose ? colors.downColor : colors.flatColor);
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
                                paint.setColor(colors.textColor);
                                paint.setTextSize(textStyle.textSize);
                                paint.setTextAlign(Paint.Align.LEFT);
                                canvas.drawText(labelText.toString(), labelRect.left, textBaseline(paint, labelRect), paint);

                                if (currentBar.high > 0.0f) {
                                    labelText.delete(0, labelText.length());
                                    labelText.append(formatDouble(7, priceDecimals, currentBar.high));
                                    textSize = measureText(textStyle.textSize, labelText.toString());
                                    int highColor = currentBar.high > lastClose ? colors.upColor :
                                            (currentBar.high < lastClose ? colors.downColor : colors.flatColor);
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
                                paint.setColor(colors.textColor);
                                paint.setTextSize(textStyle.textSize);
                                paint.setTextAlign(Paint.Align.LEFT);
                                canvas.drawText(labelText.toString(), labelRect.left, textBaseline(paint, labelRect), paint);

                                if (currentBar.low > 0.0f) {
                                    labelText.delete(0, labelText.length());
                                    labelText.append(formatDouble(7, priceDecimals, currentBar.low));
                                    textSize = measureText(textStyle.textSize, labelText.toString());
                                    int lowColor = currentBar.low > lastClose ? colors.upColor :
                                            (currentBar.low < lastClose ? colors.downColor : colors.flatColor);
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
                                paint.setColor(colors.textColor);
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
                                    paint.setColor(colors.volumeColor);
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
                                paint.setColor(colors.textColor);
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
                                    paint.setColor(colors.volumeColor);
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
                        paint.setColor(withAlpha(colors.textColor, 0.5f));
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
                        drawIndicatorLabels(canvas, i);
                    }
                }
            }

            // In preview mode the chosen label style and depth mode are copied into static fields,
            // so the change reaches every chart view instance, not only this one.
            if (previewMode) {
                defaultLabelStyle = chartColorConfig.numbering;
                marketDepthMode = chartColorConfig.depthMode;
            }
        }

        System.currentTimeMillis();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        int redraw = 0;
        if (autoRefresh) {
            int lastScrollIndex = 0;
            // All state changes run while holding the dataBuffer lock, so updates to indexes,
            // points and bar width are not seen half done by other code locking the same buffer.
            // dataBuffer must not be null here.
            synchronized (dataBuffer) {
                ChartState state = null;
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        bufferOffset = 1;
                        // 如果十字线模式未开启，则记录长按的次数和时间
                        if (!crosshairEnabled) {
                            if (lastTime == 0L) {
                                // 记录当前触摸时的时间戳
                                lastTime = System.currentTimeMillis();
                            }
                            // 对长按事件进行计数
                            ++longPressCounter;
                        }
                        firstTouch.set(0.0F, 0.0F);
                        secondTouch.set(0.0F, 0.0F);
                        float x = event.getX();
                        float y = event.getY();
                        firstTouch.set(x, y);
                        downPoint.set(x, y);
                        lastPoint.set(x, y);

                        break;
                    case MotionEvent.ACTION_UP:
                        bufferOffset = 0;
                        // Resets the pinch baseline, so the next two-finger gesture starts
                        // measuring again instead of comparing against an old distance.
                        floatOffset = 0.0F;
                        // 仅支持_单指_触摸，大于 1 中断操作
                        if (event.getPointerCount() > 1) {
                            return handled;
                        }
                        // 结束十字线模式：清空十字线坐标，重绘页面并返回true
                        if (!boardMode && crosshairEnabled) {
                            crosshairEnabled = false;
                            touchPoint.set(0.0F, 0.0F);
                            quoteVisible =
                                    quotePosition.equals(
                                                    QuotePosition.kSTCQuotePosNone)
                                            || crosshairDefault;
                            invalidate();
                            return handled;
                        }

                        // Classifies the whole gesture from the down point to the last recorded
                        // point; swipeDelta receives the displacement, and its first entry is read
                        // below.
                        SwipeMode swipe = getSwipeDirection(downPoint, lastPoint, swipeDelta);
                        if (swipe.equals(SwipeMode.kSTCSwipeHz)) {
                            if (boardMode) {
                                // 如果触摸点不包含在矩形内，则返回 true
                                if (!chartColorConfig.numberingRect.contains(downPoint.x, downPoint.y)) {
                                    return handled;
                                }
                                // 横向滑动切换编号的显示方式
                                if (swipeDelta[0] > 0.0F) {
                                    if (chartColorConfig.numbering.equals(TtbNumbering.kSTCTTBnoNumbersOnly)) {
                                        chartColorConfig.defaultNumbering =
                                                TtbNumbering.kSTCTTBnoNumbersNames;
                                        chartColorConfig.numbering =
                                                TtbNumbering.kSTCTTBnoNumbersNames;
                                    } else {
                                        chartColorConfig.defaultNumbering =
                                                TtbNumbering.kSTCTTBnoNumbersOnly;
                                        chartColorConfig.numbering =
                                                TtbNumbering.kSTCTTBnoNumbersOnly;
                                    }
                                }
                            }
                        } else if (swipe.equals(SwipeMode.kSTCSwipeNone)) {
                            return handled;
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:
                        switch (bufferOffset) {
                            case 1:
                                // A locked board ignores dragging, and clearing the points makes
                                // the later UP see no swipe.
                                if (boardMode && boardLocked) {
                                    downPoint.set(0.0F, 0.0F);
                                    lastPoint.set(0.0F, 0.0F);
                                    return handled;
                                }
                                float currentX = event.getX();
                                float currentY = event.getY();
                                secondTouch.set(currentX, currentY);
                                // 手指发生了移动，则不再计为长按
                                if (!getSwipeDirection(firstTouch, secondTouch, swipeDelta).equals(SwipeMode.kSTCSwipeNone)) {
                                    longPressCounter = 0;
                                    lastTime = 0L;
                                }
                                if (boardMode) {
                                    // In board mode only the end point is kept, for the swipe
                                    // check on UP; nothing scrolls or zooms.
                                    lastPoint.set(secondTouch);
                                    return handled;
                                }
                                boolean found = false;
                                float width = 0.0F;
                                // The first bar's lineWidth is taken as the reference and copied
                                // into the touched chart only if it is non-zero and at least
                                // barWidth2, so every pane scrolls with the same spacing. If no
                                // chart with a grid or crosshair contains the touch, the move is
                                // ignored.
                                for (int i = 0; i < bars.size(); i++) {
                                    state = bars.get(i);
                                    if (i == 0) {
                                        width = state.lineWidth;
                                    }
                                    // 查找按下点所在的、显示网格或十字线的图表，并沿用第一个图表的有效线宽
                                    if ((state.showGrid || state.showCrosshair)
                                            && state.titleRect.contains(firstTouch.x,firstTouch.y)) {
                                        if (!isNearZero(width) && width >= barWidth2) {
                                            state.lineWidth = width;
                                        }
                                        found = true;
                                        break;
                                    }
                                }
                                if (!found) {
                                    return handled;
                                }
                                lastPoint.set(secondTouch);
                                // 十字线模式：将十字线移动到手指所在的数据点
                                if (crosshairEnabled) {
                                    // max is computed here but nothing below reads it.
                                    float max =
                                            Math.max(
                                                    state.lineWidth * 10.0F,
                                                    axisWidth);
                                    // 线宽无效时退出十字线模式
                                    if (isNearZero(state.lineWidth)
                                                    || !(state.lineWidth > 0.0F)) {
                                        crosshairEnabled = false;
                                        touchPoint.set(0.0F, 0.0F);
                                        downPoint.set(0.0F, 0.0F);
                                        lastPoint.set(0.0F, 0.0F);
                                        firstTouch.set(0.0F, 0.0F);
                                        secondTouch.set(0.0F, 0.0F);
                                        if (quoteVisible != crosshairDefault) {
                                            quoteVisible =
                                                    quotePosition.equals(
                                                                    QuotePosition
                                                                            .kSTCQuotePosNone)
                                                            || crosshairDefault;
                                        }
                                        redraw = 1;
                                        break;
                                    }
                                    // 以十字线当前位置为起点
                                    firstTouch.set(touchPoint);
                                    downPoint.set(0.0F, 0.0F);
                                    lastPoint.set(0.0F, 0.0F);
                                    // A negative selection is treated as 0, so the step count is
                                    // never taken from a position before the first bar.
                                    short prev = (short) Math.max(selectedIndex, 0);
                                    // 计算手指相对当前选中点移动了多少个数据点
                                    swipeDelta[0] = (float) Math.floor((secondTouch.x - scaleOffset(prev, state.lineWidth, firstVisibleIndex, state.mainRect.left)) / state.lineWidth);
                                    // 如果不是0
                                    if (!isNearZero(swipeDelta[0])) {
                                        if (swipeDelta[0] > 0.0F) {
                                            // Upper bound is min(firstVisibleIndex + visibleCount,
                                            // dataCount) - 1. With first=20, visible=30 and
                                            // dataCount=40 the limit is 39, so the crosshair stays
                                            // on data that exists and is on screen.
                                            selectedIndex =
                                                    (short) Math.min(
                                                            selectedIndex + (short) swipeDelta[0],
                                                            Math.min(
                                                                            firstVisibleIndex
                                                                                    + visibleCount,
                                                                            dataCount)
                                                                    - 1);
                                        } else {
                                            selectedIndex =
                                                    (short) Math.max(
                                                            selectedIndex + (short) swipeDelta[0], 0);
                                        }
                                    }

                                    // The crosshair x is recomputed and redrawn only when the
                                    // index actually changed, so small jitter does not cause a
                                    // redraw.
                                    if (selectedIndex != prev) {
                                        touchPoint.x =
                                                scaleOffset(
                                                        selectedIndex,
                                                        state.lineWidth,
                                                        firstVisibleIndex,
                                                        state.mainRect.left);
                                        redraw = 1;
                                        break;
                                    }
                                    break;
                                }
                                // chartMode 0 disables scroll and zoom; only the crosshair above
                                // works in it.
                                if (chartMode == 0) {
                                    return handled;
                                }
                                swipe =
                                    getSwipeDirection(firstTouch, secondTouch, swipeDelta);
                                if (swipe.equals(SwipeMode.kSTCSwipeNone)) {
                                    return handled;
                                }
                                // 纵向滑动调整柱宽，横向滑动滚动数据
                                if (swipe.equals(SwipeMode.kSTCSwipeVt)) {
                                    // A vertical swipe with negative delta widens the bars by 1
                                    // px, up to axisWidth, and the opposite direction narrows
                                    // them, down to barWidth2 + 1. A zero width jumps straight to
                                    // barWidth2 + 1. isNearZero guards the float comparisons at
                                    // both limits.
                                    if (!isNearZero(swipeDelta[0])
                                                    && swipeDelta[0] < 0.0F) {
                                        if (isNearZero(barWidth)) {
                                            barWidth = (float) barWidth2 + 1.0F;
                                            redraw = 1;
                                        } else if (!isNearZero(barWidth - axisWidth)
                                                        && barWidth - axisWidth < 0.0F) {
                                            barWidth += 1.0F;
                                            redraw = 1;
                                        }
                                    } else if (!isNearZero(barWidth - ((float) barWidth2 + 1.0F))
                                                && barWidth - ((float) barWidth2 + 1.0F) > 0.0F) {
                                        barWidth -= 1.0F;
                                        redraw = 1;
                                    }
                                } else {
                                    // With fewer than 5 data points there is nothing to scroll.
                                    if (dataCount < 5) {
                                        return handled;
                                    }
                                    lastScrollIndex = firstVisibleIndex;
                                    downPoint.set(0.0F, 0.0F);
                                    lastPoint.set(0.0F, 0.0F);
                                    if (!isNearZero(swipeDelta[0])) {
                                        if (swipeDelta[0] > 0.0F) {
                                            if (firstVisibleIndex > 0) {
                                                // Dragging right by d px moves d / 10 bars back
                                                // toward the start. A 35 px drag moves 3 bars,
                                                // clamped at 0. It is only tried when not already at
                                                // the start.
                                                firstVisibleIndex =
                                                        (short)
                                                                Math.max(
                                                                        firstVisibleIndex - (short) (swipeDelta[0] / 10.0F),0);
                                                short endIndex =
                                                        (short) (firstVisibleIndex
                                                                + visibleCount
                                                                - 1);
                                                // keepScrollPosition is true while the last data
                                                // point is off to the right, meaning the view is not
                                                // following the newest bar.
                                                keepScrollPosition = endIndex < dataCount - 1;
                                                // After scrolling back, a crosshair past the new
                                                // last visible bar is pulled onto it.
                                                if (crosshairEnabled && selectedIndex > endIndex) {
                                                    selectedIndex =
                                                            (short) Math.min(endIndex, dataCount - 1);
                                                }
                                                redraw = firstVisibleIndex != lastScrollIndex ? 1 : 0;
                                            }
                                        } else if (swipeDelta[0] < 0.0F) {
                                            // Dragging left moves forward by d / 10 bars. No upper
                                            // clamp is applied here; keepScrollPosition turns
                                            // false once the window reaches the end of the data.
                                            firstVisibleIndex =
                                                    (short) Math.max((short) (-swipeDelta[0] / 10.0F) + firstVisibleIndex, 0);
                                            keepScrollPosition =
                                                        firstVisibleIndex
                                                                        + visibleCount
                                                                < dataCount;
                                            if (firstVisibleIndex != lastScrollIndex) {
                                                redraw = 1;
                                            }
                                        }
                                        // The current point becomes the next start point, so each
                                        // MOVE scrolls only by the new movement and not by the
                                        // whole drag again.
                                        firstTouch.set(secondTouch);
                                    }
                                }
                                break;
                            case 2:
                                // 双指缩放：两指间距变化调整柱宽
                                if (chartMode == 0 || boardMode) {
                                    return handled;
                                }
                                float firstX = event.getX(0);
                                float firstY = event.getY(0);
                                float secondX = event.getX(1);
                                float secondY = event.getY(1);
                                firstTouch.set(firstX, firstY);
                                secondTouch.set(secondX, secondY);
                                int i = 0;
                                boolean touching = false;
                                while (true) {
                                    if (i >= bars.size()) break;
                                    state = bars.get(i);
                                    // A pinch counts if either finger is inside a chart showing a
                                    // grid or crosshair.
                                    if ((state.showGrid || state.showCrosshair) && (state.titleRect.contains(firstTouch.x, firstTouch.y) || state.titleRect.contains(secondTouch.x, secondTouch.y))) {
                                        touching = true;
                                        break;
                                    }
                                    i++;
                                }
                                if (!touching) {
                                    return handled;
                                }
                                float newOffset = (float) distance(firstTouch, secondTouch);
                                float slope = newOffset - floatOffset;
                                // The first measured distance only sets the baseline. After that
                                // each event moves the width by at most 1 px, in the direction of
                                // the spread, within the same limits as the vertical swipe. The
                                // baseline is not updated afterwards, so the direction is always
                                // judged against the starting spread.
                                if (isNearZero(floatOffset)) {
                                    floatOffset = newOffset;
                                    break;
                                }
                                if (isNearZero(slope)) break;
                                if (slope > 0.0F) {
                                    if (isNearZero(barWidth)) {
                                        barWidth = (float) barWidth2 + 1.0F;
                                        redraw = 1;
                                    } else if (!isNearZero(barWidth - axisWidth) && barWidth - axisWidth < 0.0F) {
                                        barWidth += 1.0F;
                                        redraw = 1;
                                    }
                                } else if (slope < 0.0F) {
                                    if (!isNearZero(barWidth - ((float) barWidth2 + 1.0F)) && barWidth - ((float) barWidth2 + 1.0F) > 0.0F) {
                                        barWidth -= 1.0F;
                                        redraw = 1;
                                    }
                                }
                                break;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // An extra finger cancels long-press tracking, and the pinch baseline is
                        // set here when a chart is touched.
                        bufferOffset += 1;
                        longPressCounter = 0;
                        lastTime = 0L;
                        if (chartMode == 0 || boardMode) {
                            return handled;
                        }
                        float firstX = event.getX(0);
                        float firstY = event.getY(0);
                        float secondX = event.getX(1);
                        float secondY = event.getY(1);
                        firstTouch.set(firstX, firstY);
                        secondTouch.set(secondX, secondY);
                        // If neither finger is on a chart, floatOffset keeps its value, which UP
                        // resets to 0.
                        for (short i = 0; i < bars.size(); i++) {
                            state = bars.get(i);
                            if ((state.showGrid || state.showCrosshair) && (state.titleRect.contains(firstTouch.x, firstTouch.y) || state.titleRect.contains(secondTouch.x, secondTouch.y))) {
                                floatOffset = (float) distance(firstTouch, secondTouch);
                                break;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        bufferOffset -= 1;
                        break;
                }

                if (redraw != 0) {
                    invalidate();
                }
            }
        } else {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }


    // Switch tables: the pieces' switches number an enum constant by its ordinal + 1 (0 = unmapped).
    private static int[] ordinalTable(Enum<?>[] values) {
        int[] table = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            table[i] = i + 1;
        }
        return table;
    }

    private static int[] buildFloorTypeMap() {
        return ordinalTable(FloorType.values());
    }

    private static int[] buildScaleDisplayMap() {
        return ordinalTable(ScaleDisplay.values());
    }

    private static int[] getChartTypeOrdinals() {
        if (chartTypeOrdinals == null) {
            chartTypeOrdinals = ordinalTable(ChartType.values());
        }
        return chartTypeOrdinals;
    }

    private static int[] getIndicatorSwitchMap() {
        if (indicatorOrdinals == null) {
            indicatorOrdinals = ordinalTable(Indicator.values());
        }
        return indicatorOrdinals;
    }

    private static int[] buildIndicatorIndexMap() {
        return getIndicatorSwitchMap();
    }

    // drawIndicator's cases: 2 volume, 3 SMA, 4 EMA, 5 KDJ, 6 MACD, 7 RSI, 9 SAR/value trend
    private static int[] indicatorSwitchMap() {
        int[] table = new int[Indicator.values().length];
        table[Indicator.kSTCIndVol.ordinal()] = 2;
        table[Indicator.kSTCIndSMA.ordinal()] = 3;
        table[Indicator.kSTCIndEMA.ordinal()] = 4;
        table[Indicator.kSTCIndKDJ.ordinal()] = 5;
        table[Indicator.kSTCIndMACD.ordinal()] = 6;
        table[Indicator.kSTCIndRSI.ordinal()] = 7;
        table[Indicator.kSTCIndSARV.ordinal()] = 9;
        return table;
    }

    // Mixes two colours half and half, channel by channel (alpha too).
    private static int blendColors(int first, int second) {
        return Color.argb((Color.alpha(first) + Color.alpha(second)) / 2, (Color.red(first) + Color.red(second)) / 2,
                (Color.green(first) + Color.green(second)) / 2, (Color.blue(first) + Color.blue(second)) / 2);
    }

}
