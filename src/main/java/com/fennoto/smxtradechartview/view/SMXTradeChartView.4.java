package com.fennoto.smxtradechartview.view;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import com.velverio.iqdii.util.SharePreferenceUtil;
import com.fennoto.smxtradechartview.model.DispStyle;
import com.fennoto.smxtradechartview.model.ScaleDisplay;
import com.fennoto.smxtradechartview.model.TitleText;
import com.fennoto.smxtradechartview.data.ChartState;
import com.fennoto.smxtradechartview.series.BarData;
import com.fennoto.smxtradechartview.series.BarList;
import com.fennoto.smxtradechartview.series.PlotData;
import com.fennoto.smxtradechartview.series.QuoteEntry;
import com.fennoto.smxtradechartview.style.CandleStyle;
import com.fennoto.smxtradechartview.style.ColorScheme;
import com.fennoto.smxtradechartview.style.LineStyle;
import com.fennoto.smxtradechartview.style.OhlcBarStyle;
import com.fennoto.smxtradechartview.style.TextStyle;
import com.fennoto.smxtradechartview.time.TimeValue;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class SMXTradeChartView extends View {
    public static int barWidth2 = 7;
    public static int labelSpacing = 3;
    public boolean alwaysDrawGrid;
    public TextStyle textStyle;
    public ScaleDisplay scaleDisplayMode;
    public DispStyle displayStyle;
    public int chartMode;
    public boolean showTitle;
    public boolean showHighLowMarks;
    public boolean translucentLabels;
    public volatile boolean crosshairEnabled;
    public volatile boolean keepScrollPosition;
    private SharePreferenceUtil preferenceUtil;
    public volatile short firstVisibleIndex;
    public volatile short selectedIndex;
    public short maxValueIndex;
    public short minValueIndex;
    public short visibleCount;
    public final int kMarginLeft;
    public final int kMarginBottom;
    public final int chartLeft;
    public final int chartTop;
    public final int axisWidth2;
    public final int axisHeight;
    public final int axisMargin;
    private String symbol;
    public String stockName;
    public final ArrayList<ChartState> bars;
    public final ColorScheme colors;
    public final LineStyle lineStyle;
    public final OhlcBarStyle barStyle;
    public final CandleStyle candleColors;
    public final PointF touchPoint;
    public final RectF maxLabelRect;
    public final RectF minLabelRect;
    public final RectF lastPriceRect;
    private final PlotData priceData;
    private final BarList barDataSource;
    private final Paint paint;
    public boolean autoRefresh;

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
        preparePanel(index);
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
            state.textX = state.quoteRect.left + labelSpacing;
            if (state.showQuote && showTitle && range == 0) {
                textRect.set(state.textX, state.quoteRect.top + 3.0F, state.quoteRect.right,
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
                    state.textX += titleSize.x;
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
                state.valueScale = scale;
                float originX = state.mainRect.left + barWidth / 2.0F;
                float originY = state.mainRect.top;
                float slotWidth = state.lineWidth;
                firstVisibleIndex = 0;
                int avgStart;
                double[] averages;
                if (!isNegligible(Math.abs(state.maxHigh - state.minLow) - 9.999999747378752e-05)
                        && Math.abs(state.maxHigh - state.minLow) - 9.999999747378752e-05 > 0.0) {
                    // 价格线
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(lineStyle.primaryColor);
                    paint.setStrokeWidth(lineStyle.primaryWidth);
                    QuoteEntry first = (QuoteEntry) priceData.getEntries().get(0);
                    float x = scaleOffset((short) 0, slotWidth, (short) 0, originX);
                    float firstY = interpolate(first.price, topValue, scale, originY);
                    linePath.moveTo(x, firstY);
                    double highest = first.price;
                    for (short i = 1; i < range; i++) {
                        QuoteEntry entry = (QuoteEntry) priceData.getEntries().get(i);
                        x = scaleOffset(i, slotWidth, (short) 0, originX);
                        linePath.lineTo(x, interpolate(entry.price, topValue, scale, originY));
                        highest = entry.price > highest ? entry.price : highest;
                    }
                    Path fillPath;
                    if (lineStyle.fillEnabled && range > 1) {
                        fillPath = new Path(linePath);
                    } else {
                        fillPath = null;
                    }
                    canvas.drawPath(linePath, paint);
                    if (fillPath != null) {
                        // Gradient area below the price line
                        float bottomY = interpolate(state.minLow, topValue, scale, originY) - 1.0F;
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
                                interpolate(highest, topValue, scale, originY), state.mainRect.left + 1.0F,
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
                        averages[i] = ((QuoteEntry) priceData.getEntries().get(i)).getAverage();
                        avgStart = avgStart < 0 ? i : avgStart;
                    }
                    if (avgStart >= 0) {
                        // 均价线
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(lineStyle.secondaryColor);
                        paint.setStrokeWidth(lineStyle.secondaryWidth);
                        linePath.reset();
                        linePath.moveTo(scaleOffset((short) avgStart, slotWidth, (short) 0, originX),
                                interpolate(averages[avgStart], topValue, scale, originY));
                        for (int i = avgStart; i < range; i++) {
                            linePath.lineTo(scaleOffset((short) i, slotWidth, (short) 0, originX),
                                    interpolate(averages[i], topValue, scale, originY));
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
                if (state.showQuote && showTitle) {
                    textRect.set(state.textX, state.quoteRect.top + 3.0F, state.quoteRect.right,
                            state.quoteRect.top + 3.0F + state.quoteRect.height());
                    PointF titleSize = measureText(textStyle.size, quoteTitleBuffer.toString());
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(colors.titleColor);
                    paint.setTextSize(textStyle.size);
                    paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(quoteTitleBuffer.toString(), textRect.left, textBaseline(paint, textRect), paint);
                    if (state.firstIndex <= 1) {
                        state.textX += titleSize.x;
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
                        TimeValue time = parseDate(((QuoteEntry) priceData.getEntries().get(selectedIndex)).time);
                        short hour = (short) time.getHour();
                        short minute = (short) time.getMinute();
                        time.getSecond();
                        valueBuffer.append(String.format("%s@%02d:%02d=", getLabelText(TitleText.kSTCTitlePrice),
                                Short.valueOf(hour), Short.valueOf(minute)));
                    } else {
                        valueBuffer.append(String.format("%s=", getLabelText(TitleText.kSTCTitleLast)));
                    }
                    state.textX += (float) labelSpacing;
                    textRect.left = state.textX;
                    paint.setColor(colors.textColor);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextSize(textStyle.size);
                    paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(valueBuffer.toString(), textRect.left, textBaseline(paint, textRect), paint);
                    PointF labelSize = measureText(textStyle.size, valueBuffer.toString());
                    state.textX += labelSize.x;
                    // 绘制当前价
                    int priceIndex = crosshairEnabled && selectedIndex < range - 1 ? (int) selectedIndex : range - 1;
                    double price = ((QuoteEntry) priceData.getEntries().get(priceIndex)).price;
                    short decimals = getPriceDecimals(price, false, 0.0);
                    valueBuffer.delete(0, valueBuffer.length());
                    valueBuffer.append(formatNumber("-", 0, decimals, price));
                    textRect.left = state.textX;
                    int priceColor;
                    if (price > priceData.prevClose) {
                        priceColor = colors.upColor;
                    } else if (price < priceData.prevClose) {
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
                    state.textX += priceSize.x;
                    // 绘制涨跌点数，涨跌幅
                    if (!isNearZero(priceData.prevClose) && priceData.prevClose > 0.0) {
                        double change = price - priceData.prevClose;
                        valueBuffer.delete(0, valueBuffer.length());
                        valueBuffer.append(formatNumber("-+", 1, decimals, change));
                        valueBuffer.append(" ");
                        valueBuffer.append(formatNumber("-+", 1, 2, change / priceData.prevClose * 100.0));
                        valueBuffer.append("%");
                        state.textX += (float) labelSpacing;
                        textRect.left = state.textX;
                        PointF changeSize = measureText(textStyle.size, valueBuffer.toString());
                        paint.setColor(priceColor);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setTextAlign(Paint.Align.LEFT);
                        paint.setTextSize(textStyle.size);
                        canvas.drawText(valueBuffer.toString(), textRect.left, textBaseline(paint, textRect), paint);
                        state.textX += changeSize.x;
                    }
                    // 绘制平均价
                    if (averages != null && avgStart >= 0) {
                        valueBuffer.delete(0, valueBuffer.length());
                        valueBuffer.append(String.format("%s=", getLabelText(TitleText.kSTCTitleAvg)));
                        state.textX += (float) labelSpacing;
                        textRect.left = state.textX;
                        paint.setColor(colors.textColor);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setTextSize(textStyle.size);
                        paint.setTextAlign(Paint.Align.LEFT);
                        PointF avgLabelSize = measureText(textStyle.size, valueBuffer.toString());
                        canvas.drawText(valueBuffer.toString(), textRect.left, textBaseline(paint, textRect), paint);
                        state.textX += avgLabelSize.x;
                        double average = averages[crosshairEnabled && selectedIndex < range - 1 ? (int) selectedIndex : range - 1];
                        valueBuffer.delete(0, valueBuffer.length());
                        valueBuffer.append(formatNumber("-", 7, decimals, average));
                        textRect.left = state.textX;
                        int avgColor = average > priceData.prevClose ? colors.upColor
                                : average < priceData.prevClose ? colors.downColor : colors.flatColor;
                        paint.setColor(avgColor);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setTextSize(textStyle.size);
                        paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(valueBuffer.toString(), textRect.left, textBaseline(paint, textRect), paint);
                        PointF avgSize = measureText(textStyle.size, valueBuffer.toString());
                        state.textX += avgSize.x;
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
                    if (state.showScale && !isNegligible(Math.abs(state.maxHigh - state.minLow) - 9.999999747378752e-05)
                            && Math.abs(state.maxHigh - state.minLow) - 9.999999747378752e-05 > 0.0 && close >= state.minLow
                            && close <= state.maxHigh && scaleDisplayMode.equals(ScaleDisplay.kSTCScaleDisplayOnLeft)) {
                        // Last price label on the scale
                        double topValue = state.maxHigh;
                        double scale = state.valueScale = state.mainRect.height() / Math.abs(state.maxHigh - state.minLow);
                        PointF labelSize = measureText(textStyle.size, valueBuffer.toString());
                        float closeY = interpolate(close, topValue, scale, baseY);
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
                if (!isNegligible(Math.abs(state.maxHigh - state.minLow) - 9.999999747378752e-05)
                        && Math.abs(state.maxHigh - state.minLow) - 9.999999747378752e-05 > 0.0) {
                    // 绘制K线
                    double topValue = state.maxHigh;
                    double scale = state.mainRect.height() / Math.abs(state.maxHigh - state.minLow);
                    state.valueScale = scale;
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
                                    float openY = interpolate(bar.open, topValue, scale, chartTopY);
                                    canvas.drawLine(x, openY, x, openY + 1.0F, paint);
                                    paint.setStyle(Paint.Style.STROKE);
                                    paint.setStrokeWidth(barStyle.highLowWidth);
                                    paint.setColor(barStyle.highLowColor);
                                    canvas.drawLine(x + 1.0F, interpolate(bar.high, topValue, scale, chartTopY), x + 1.0F,
                                            interpolate(bar.low, topValue, scale, chartTopY), paint);
                                    paint.setStyle(Paint.Style.STROKE);
                                    paint.setStrokeWidth(barStyle.closeWidth);
                                    paint.setColor(barStyle.closeColor);
                                    float closeY = interpolate(bar.close, topValue, scale, chartTopY);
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
                                    float closeY = interpolate(bar.close, topValue, scale, chartTopY);
                                    float openY = interpolate(bar.open, topValue, scale, chartTopY);
                                    float highY = interpolate(bar.high, topValue, scale, chartTopY);
                                    float lowY = interpolate(bar.low, topValue, scale, chartTopY);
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
                                    float closeY = interpolate(bar.close, topValue, scale, chartTopY);
                                    float openY = interpolate(bar.open, topValue, scale, chartTopY);
                                    float highY = interpolate(bar.high, topValue, scale, chartTopY);
                                    float lowY = interpolate(bar.low, topValue, scale, chartTopY);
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
                        float minY = interpolate(state.minValue, topValue, scale, chartTopY);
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
                        float maxY = interpolate(state.maxValue, topValue, scale, chartTopY);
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
                if (state.showQuote && showTitle) {
                    textRect.set(state.textX, state.quoteRect.top + 3.0F, state.quoteRect.right,
                            state.quoteRect.top + 3.0F + state.quoteRect.height());
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(colors.titleColor);
                    paint.setTextSize(textStyle.size);
                    paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(quoteTitleBuffer.toString(), textRect.left, textBaseline(paint, textRect), paint);
                    PointF titleSize = measureText(textStyle.size, quoteTitleBuffer.toString());
                    if (state.firstIndex <= 1) {
                        state.textX += titleSize.x;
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
                        state.textX += (float) labelSpacing;
                        textRect.set(state.textX, state.titleY, state.quoteRect.right, state.titleY + state.quoteRect.height());
                        PointF labelSize = measureText(textStyle.size, valueBuffer.toString());
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(colors.textColor);
                        paint.setTextSize(textStyle.size);
                        paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(valueBuffer.toString(), textRect.left, textBaseline(paint, textRect), paint);
                        state.textX += labelSize.x;
                    }
                    double prevClose;
                    if (range > 1) {
                        prevClose = ((BarData) barDataSource.getBars().get(range - 2)).close;
                    } else {
                        prevClose = 0.0;
                    }
                    // 绘制涨跌点数，涨跌幅
                    if (state.showScale && !isNegligible(prevClose) && prevClose > 0.0) {
                        double close = ((BarData) barDataSource.getBars().get(range - 1)).close;
                        short decimals = getPriceDecimals(close, false, 0.0);
                        int changeColor = close > prevClose ? colors.upColor : close < prevClose ? colors.downColor : colors.flatColor;
                        double change = close - prevClose;
                        valueBuffer.delete(0, valueBuffer.length());
                        valueBuffer.append(formatNumber("-+", 0, decimals, change));
                        valueBuffer.append(" ");
                        valueBuffer.append(formatNumber("-+", 0, 2, change / prevClose * 100.0));
                        valueBuffer.append("%");
                        state.textX += (float) labelSpacing;
                        textRect.set(state.textX, state.titleY, state.quoteRect.right, state.titleY + state.quoteRect.height());
                        PointF changeSize = measureText(textStyle.size, valueBuffer.toString());
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(changeColor);
                        paint.setTextSize(textStyle.size);
                        paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(valueBuffer.toString(), textRect.left, textBaseline(paint, textRect), paint);
                        state.textX += changeSize.x;
                    }
                }
            }
        }
    }
}
