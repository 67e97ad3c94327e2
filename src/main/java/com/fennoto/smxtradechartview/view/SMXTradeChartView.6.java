package com.fennoto.smxtradechartview.view;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.velverio.iqdii.util.SharePreferenceUtil;
import com.fennoto.smxtradechartview.model.ChartType;
import com.fennoto.smxtradechartview.model.ColorScheme;
import com.fennoto.smxtradechartview.model.DispStyle;
import com.fennoto.smxtradechartview.model.FloorType;
import com.fennoto.smxtradechartview.model.GridStyle;
import com.fennoto.smxtradechartview.model.Indicator;
import com.fennoto.smxtradechartview.model.Language;
import com.fennoto.smxtradechartview.model.LineStyle;
import com.fennoto.smxtradechartview.model.MarketDepthMode;
import com.fennoto.smxtradechartview.model.PriceField;
import com.fennoto.smxtradechartview.model.QuotePosition;
import com.fennoto.smxtradechartview.model.ScaleDisplay;
import com.fennoto.smxtradechartview.model.ScaleType;
import com.fennoto.smxtradechartview.model.StockType;
import com.fennoto.smxtradechartview.model.TtbNumbering;
import com.fennoto.smxtradechartview.style.CandleStyle;
import com.fennoto.smxtradechartview.style.ChartAxis;
import com.fennoto.smxtradechartview.style.ChartColors;
import com.fennoto.smxtradechartview.style.ChartCursor;
import com.fennoto.smxtradechartview.style.ChartGrid;
import com.fennoto.smxtradechartview.style.ChartLayout;
import com.fennoto.smxtradechartview.style.ChartPan;
import com.fennoto.smxtradechartview.style.ChartRenderer;
import com.fennoto.smxtradechartview.style.ChartScale;
import com.fennoto.smxtradechartview.style.ChartTouch;
import com.fennoto.smxtradechartview.style.ChartZoom;
import com.fennoto.smxtradechartview.style.TextStyle;
import java.util.ArrayList;

/**
 * 交易图表视图类
 */
public class SMXTradeChartView extends View {
    public final RectF chartBounds;                  // 图表窗口边界
    public String labelText;

    public TextStyle textStyle;
    public final int chartId;
    public int intValue;
    private String symbol;                                             // 证券代码
    public int chartMode;
    public Language language;
    public String stockName;
    public StockType stockType;
    public FloorType chartIndicator;
    public int heightValue;
    public int highlightColor;

    public ScaleType depthMode;
    public ScaleDisplay scaleDisplayMode;
    public ChartType candleSignal;
    public Indicator mainIndicator;                        // 图表指标 -- 主图指标
    public Indicator subIndicator;                         // 图表指标 -- 副图指标
    public GridStyle gridStyle;                    // 网格线样式

    public float barWidth;
    public DispStyle displayStyle;
    public ColorScheme colorScheme;
    public boolean extendedPrecision;

    public boolean drawBorder;
    public boolean displayEnabled;
    public float floatOffset;
    public volatile short firstVisibleIndex;
    public volatile short selectedIndex;
    public short lastCrossIndex;
    public short endIndex;
    public short dataCount;
    public volatile boolean crosshairEnabled;

    public volatile boolean keepScrollPosition;
    public boolean hongKongMarket;
    public final RectF quoteRect;
    public QuotePosition quotePosition;
    public boolean numberingSwitchEnabled;
    public boolean crosshairDefault;

    public boolean nonMainlandMarket;
    public boolean showTape;
    public boolean bottomMarginOn;
    public boolean panning;
    public boolean showScale;

    public boolean autoQuotePosition;
    public boolean numberingSwitched;
    public boolean ignoreHongKong;
    public boolean scaleEnabled;
    public boolean defaultsApplied;

    public final ChartLayout chartLayout;
    public final ChartRenderer chartRenderer;
    public final ChartCursor chartCursor;
    public final ChartScale chartScale;
    public final ChartZoom chartZoom;
    public final ChartPan chartPan;
    public final ChartAxis barColors;
    public final ChartGrid barStyle;
    public final CandleStyle candleColors;
    public final ChartColors colors;                            // 图表颜色设置
    public final ChartTouch chartColorConfig;
    private int upColor;
    public final PointF touchPoint;
    public final ArrayList<ChartType> candleStyleList;  // 蜡烛图供选择样式列表
    public final ArrayList<Indicator> maIndicatorList; // 主指标候选列表
    public final ArrayList<Indicator> seriesList; // 副指标候选列表

    private SharePreferenceUtil preferenceUtil;
    public static int defaultBarCount = 32;
    public static TtbNumbering defaultLabelStyle = TtbNumbering.kSTCTTBnoNumbersNames;
    private static int backgroundColor = Color.WHITE,
            blackColor = Color.BLACK;
    public static MarketDepthMode marketDepthMode = MarketDepthMode.kSTCTTMktDepthNormal;

    public static ChartType defaultCandleSignal = ChartType.kSTCChartCandleSigSARV;
    public static Indicator defaultMainIndicator = Indicator.kSTCIndSMA;
    public static Indicator defaultSubIndicator = Indicator.kSTCIndVol;


    /**
     * 将内部参数恢复为默认值
     */
    private void resetToDefaults(RectF bounds) {
        drawBorder = true;
        // 股票相关参数
        setStockInfo(symbol, stockName, chartMode, Language.kSTCLangNone,
                true, bounds, FloorType.kSTCFloorTwoUnequal);

        setVolumeOnly(false);
        scaleEnabled = true;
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

        barColors.d = barColors.e = LineStyle.kSTCLineSolid;
        barColors.h = true;
        barColors.f = 3;
        barColors.g = 2;

        barStyle.d = barStyle.e = barStyle.f = 1;

        candleColors.e = candleColors.f = 1;

        chartLayout.a = PriceField.kSTCPriceShares;

        chartLayout.b[0] = chartLayout.b[1] = chartLayout.c = true;

        chartLayout.g = false;

        chartLayout.h[0] = chartLayout.h[1] = true;

        chartLayout.j[0] = chartLayout.j[1] = chartLayout.i = chartLayout.k = LineStyle.kSTCLineSolid;

        chartLayout.l = chartLayout.m[0] = chartLayout.m[1] = chartLayout.n = 1;

        chartLayout.o[0] = 5;
        chartLayout.o[1] = 10;

        chartRenderer.a = PriceField.kSTCPriceClose;

        chartRenderer.b[0] = chartRenderer.b[1] = chartRenderer.b[2] = true;

        chartRenderer.b[3] = chartRenderer.b[4] = false;

        for (short i = 0; i < 5; i++) {
            chartRenderer.d[i] = LineStyle.kSTCLineSolid;

            chartRenderer.e[i] = 1;
        }
        chartRenderer.f[0] = 5;
        chartRenderer.f[1] = 10;
        chartRenderer.f[2] = 20;

        chartCursor.a = PriceField.kSTCPriceClose;

        chartCursor.b[0] = chartCursor.b[1] = chartCursor.b[2] = true;

        chartCursor.b[3] = chartCursor.b[4] = false;

        for (short i = 0; i < 5; i++) {
            chartCursor.d[i] = LineStyle.kSTCLineSolid;

            chartCursor.e[i] = 1;
        }
        chartCursor.f[0] = 9;
        chartCursor.f[1] = 14;
        chartCursor.f[2] = 28;

        chartScale.a = PriceField.kSTCPriceClose;

        chartScale.b[0] = true;

        chartScale.c[0] = true;

        for (int i = 0; i <= 0; i++) {
            chartScale.f[i] = chartScale.g[i] = LineStyle.kSTCLineSolid;

            chartScale.h[i] = chartScale.i[i] = 1;
        }
        chartScale.j[0] = 9;
        chartScale.k[0] = 9;

        chartZoom.a = PriceField.kSTCPriceClose;

        chartZoom.h = chartZoom.i = chartZoom.j = LineStyle.kSTCLineSolid;

        chartZoom.k = chartZoom.l = chartZoom.m = 1;

        chartZoom.n[0] = 12;
        chartZoom.n[1] = 26;
        chartZoom.n[2] = 9;

        chartPan.a = PriceField.kSTCPriceClose;

        chartPan.e = chartPan.f = chartPan.g = LineStyle.kSTCLineSolid;

        chartPan.h = chartPan.i = chartPan.j = 1;

        chartPan.k[0] = 9;
        chartPan.k[1] = 3;
        chartPan.k[2] = 3;

        // Colors are applied after the line-style and period defaults, and depend on the current
        // theme read through preferenceUtil, which must already be set when this runs.
        applyColorScheme(DispStyle.kSTCDispStyleHK, ColorScheme.kSTCColorSchemeBasicBlack);
        numberingSwitchEnabled = false;
        // 扩展盘口为10档，否则为5档
        short dCount = (short) (marketDepthMode.equals(MarketDepthMode.kSTCTTMktDepthExtended) ? 10 : 5);
        // Writes the normalised depth mode back to both the static field and chartColorConfig.q.
        // Since marketDepthMode is static, this affects every instance of the view.
        chartColorConfig.q = marketDepthMode = dCount == 10 ?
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

        showTape = true;
        showScale = true;
        numberingSwitched = false;
        keepScrollPosition = false;
        crosshairEnabled = false;
        crosshairDefault = false;

        panning = false;

        floatOffset = 0.0f;
        barWidth = 0.0f;
        dataCount = 0;
        firstVisibleIndex = 0;

        // -1 marks "no index" for the end, cross and selection indices; firstVisibleIndex and
        // dataCount start at 0.
        endIndex = -1;

        lastCrossIndex = -1;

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

            colors.a = backgroundColor;

            colors.b = blackColor;

            colors.c = Color.parseColor("#3a7ecd");

            colors.d = -12943667;

            colors.e = -16776961;

            colors.f = -1;

            colors.g = -1;

            colors.h = -1;

            colors.i = -7829368;

            colors.j = -65536;

            colors.k = -7829368;

            colors.l = -3355444;

            // The up/down color assignment swaps depending on whether the display style is HK. The
            // same pattern is repeated for the candle and zoom colors and must stay consistent
            // across them.
            colors.m = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? upColor : Color.RED;
            colors.n = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? Color.RED : upColor;

            colors.o = Color.parseColor("#3a7ecd");

            colors.p = -12943667;

            colors.q = -12943667;

            colors.v = colors.u = 1.0f;

            colors.t = colors.s = colors.r = 0.25f;

            barColors.a = -12943667;

            barColors.b = Color.parseColor("#e8611b");

            barColors.c = Color.argb(255, 255, 128, 0);

            barStyle.a = barStyle.b = barStyle.c = -12943667;

            candleColors.a = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? upColor : Color.RED;
            candleColors.b = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? Color.RED : upColor;

            candleColors.c = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? upColor : Color.RED;
            candleColors.d = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? Color.RED : upColor;

            chartLayout.d = upColor;
            chartLayout.e = Color.GREEN;
            chartLayout.f.clear();
            chartLayout.f.add(-25600);
            chartLayout.f.add(-1496854);

            chartRenderer.c.clear();
            chartRenderer.c.add(-25600);
            chartRenderer.c.add(-1496854);
            chartRenderer.c.add(-12943667);
            chartRenderer.c.add(Color.WHITE);
            chartRenderer.c.add(Color.LTGRAY);

            chartCursor.c.clear();
            chartCursor.c.add(-25600);
            chartCursor.c.add(-1496854);
            chartCursor.c.add(-12943667);
            chartCursor.c.add(Color.WHITE);
            chartCursor.c.add(Color.LTGRAY);

            chartScale.d.clear();
            chartScale.d.add(Color.parseColor("#e920e9"));
            chartScale.e.clear();
            chartScale.e.add(Color.parseColor("#2e1acb"));
            chartScale.l = Color.LTGRAY;
            chartScale.m = Color.GREEN;

            chartZoom.b = Color.parseColor("#e92019");
            chartZoom.c = Color.parseColor("#2e1acd");
            chartZoom.d = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? upColor : Color.RED;
            chartZoom.e = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? Color.RED : upColor;
            chartZoom.f = -7829368;
            chartZoom.g = -16776961;

            chartPan.b = Color.parseColor("#a9abac");
            chartPan.c = Color.parseColor("#2e1acb");
            chartPan.d = Color.parseColor("#e920e9");

            chartColorConfig.a = Color.BLACK;
            chartColorConfig.b = -1;
            chartColorConfig.c = -25600;
            // Copied from colors.l, colors.m and colors.n, which are assigned earlier in this
            // branch, so these lines must stay after those assignments.
            chartColorConfig.d = colors.l;
            chartColorConfig.e = colors.m;
            chartColorConfig.f = colors.n;
            chartColorConfig.g = Color.BLACK;
            chartColorConfig.h = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? Color.BLACK : -1;
            chartColorConfig.i = !displayStyle.equals(DispStyle.kSTCDispStyleHK) ? Color.BLACK : -1;
            chartColorConfig.j = -12943667;
            chartColorConfig.k = -65281;
            highlightColor =(Color.argb(255, 153, 255, 255));
            heightValue = (Color.argb(255, 255, 153, 153));
            chartColorConfig.l = -16776961;
            chartColorConfig.m = Color.RED;
            chartColorConfig.n = chartColorConfig.o = defaultLabelStyle;
            // Reads the static depth mode at call time. resetToDefaults assigns it again right
            // after this call.
            chartColorConfig.q = marketDepthMode;
        }else{
            displayStyle = style;
            colorScheme = scheme;

            colors.a = backgroundColor;

            colors.b = blackColor;

            colors.c = -256;

            colors.d = -16711681;

            colors.e = -16776961;

            colors.f = -1;

            colors.g = -1;

            colors.h = -1;

            colors.i = -7829368;

            colors.j = -65536;

            colors.k = -7829368;

            colors.l = -3355444;

            colors.m = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? Color.GREEN : Color.RED;
            colors.n = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? Color.RED : Color.GREEN;

            colors.o = -16711681;

            colors.p = -1;

            colors.q = -1;

            colors.v = colors.u = 1.0f;

            colors.t = colors.s = colors.r = 0.25f;

            barColors.a = -1;

            barColors.b = -256;

            barColors.c = Color.argb(255, 255, 128, 0);

            barStyle.a = barStyle.b = barStyle.c = -16711681;

            candleColors.a = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? upColor : Color.RED;
            candleColors.b = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? Color.RED : upColor;

            candleColors.c = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? upColor : Color.RED;
            candleColors.d = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? Color.RED : upColor;

            chartLayout.d = Color.GREEN;
            chartLayout.e = Color.GREEN;
            chartLayout.f.clear();
            // new Integer(...) boxes the same values that autoboxing produces in the other branch;
            // the lists hold Integer color values.
            chartLayout.f.add(new Integer(-256));
            chartLayout.f.add(new Integer(-65281));

            chartRenderer.c.clear();
            chartRenderer.c.add(new Integer(-256));
            chartRenderer.c.add(new Integer(-65281));
            chartRenderer.c.add(new Integer(-16711681));

            chartRenderer.c.add(new Integer(Color.WHITE));
            chartRenderer.c.add(new Integer(Color.LTGRAY));

            chartCursor.c.clear();
            chartCursor.c.add(new Integer(-256));
            chartCursor.c.add(new Integer(-65281));
            chartCursor.c.add(new Integer(-16711681));
            chartCursor.c.add(new Integer(Color.WHITE));
            chartCursor.c.add(new Integer(Color.LTGRAY));

            chartScale.d.clear();
            chartScale.d.add(new Integer(-16711681));
            chartScale.e.clear();
            chartScale.e.add(new Integer(-256));
            chartScale.l = Color.LTGRAY;
            chartScale.m = Color.GREEN;

            chartZoom.b = -16711681;
            chartZoom.c = -256;
            chartZoom.d = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? Color.GREEN : Color.RED;
            chartZoom.e = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? Color.RED : Color.GREEN;
            chartZoom.f = -7829368;
            chartZoom.g = -16776961;

            chartPan.b = -1;
            chartPan.c = -256;
            chartPan.d = -65281;

            chartColorConfig.a = Color.BLACK;
            chartColorConfig.b = -1;
            chartColorConfig.c = -256;
            chartColorConfig.d = colors.l;
            chartColorConfig.e = colors.m;
            chartColorConfig.f = colors.n;
            chartColorConfig.g = Color.BLACK;
            chartColorConfig.h = displayStyle.equals(DispStyle.kSTCDispStyleHK) ? Color.BLACK : Color.WHITE;
            chartColorConfig.i = !displayStyle.equals(DispStyle.kSTCDispStyleHK) ? Color.BLACK : Color.WHITE;
            chartColorConfig.j = -16711681;
            chartColorConfig.k = -65281;
            highlightColor = 	(Color.argb(255, 153, 255, 255));
            heightValue = (				Color.argb(255, 255, 153, 153));
            chartColorConfig.l = -16776961;
            chartColorConfig.m = Color.RED;
            chartColorConfig.n = chartColorConfig.o = defaultLabelStyle;
            chartColorConfig.q = marketDepthMode;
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
        displayEnabled = see;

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

                // Undoes a numbering switch by restoring n from o, where o holds the label style
                // as set before the switch.
                chartColorConfig.n = chartColorConfig.o;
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
            endIndex = (-1);
            lastCrossIndex = (-1);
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
                if (!isInvalid(basePrices[index1])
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


}
