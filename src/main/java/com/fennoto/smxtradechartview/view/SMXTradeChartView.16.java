package com.fennoto.smxtradechartview.view;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import com.fennoto.smxtradechartview.data.ChartState;
import com.fennoto.smxtradechartview.series.BarData;
import com.fennoto.smxtradechartview.series.BarList;
import com.fennoto.smxtradechartview.series.DisplayState;
import com.fennoto.smxtradechartview.series.PlotData;
import com.fennoto.smxtradechartview.series.QuoteEntry;
import com.fennoto.smxtradechartview.model.ColorScheme;
import com.fennoto.smxtradechartview.model.DispStyle;
import com.fennoto.smxtradechartview.model.FloorType;
import com.fennoto.smxtradechartview.model.Indicator;
import com.fennoto.smxtradechartview.model.Language;
import com.fennoto.smxtradechartview.style.ChartAxis;
import com.fennoto.smxtradechartview.style.ChartColors;
import com.fennoto.smxtradechartview.style.KdjStyle;
import com.fennoto.smxtradechartview.style.TextStyle;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * 交易图表视图
 */
public class SMXTradeChartView extends View {

    // ===== 绘制常量 =====

    /** 标签之间间距（像素） */
    public static  int labelSpacing = 3;

    // ===== 数据模块（private字段） =====

    /** 价格数据缓冲 */
    private final PlotData priceData;
    /** K线数据缓冲 */
    private final BarList barDataSource;
    private final DisplayState quote;
    private final Paint paint;
    /** 数据更新时使用的同步锁 */
    byte[] dataBuffer;

    // ===== 配置参数 =====
    /** 当前颜色方案 */
    public ColorScheme colorScheme;
    /** 当前图表样式 */
    public DispStyle displayStyle;

    // ===== 视图状态（volatile多线程可见） =====

    /** 是否显示十字光标 */
    public volatile boolean crosshairEnabled;
    /** 选中的K线索引 */
    public volatile short selectedIndex;
    /** 可见起始索引 */
    public volatile short firstVisibleIndex;
    /** 可见数据点数量 */
    public short visibleCount;


    // ===== 渲染模块 =====

    /** 各图表区域的状态 */
    public final ArrayList<ChartState> bars;
    /** 颜色管理器 */
    public final ChartColors colors;
    public final ChartAxis barColors;
    /** KDJ指标的参数、线宽和颜色 */
    public final KdjStyle kdjStyle;
    public final PointF touchPoint;
    public final RectF chartBounds;
    public final int chartId;
    public String stockName;
    public boolean stockFlag;
    public boolean redrawRequested;
    /** 只显示成交量图时为true */
    public boolean alwaysDrawGrid;
    /** 是否自动滚动 */
    public boolean autoScroll;
    /** 是否保持滚动位置 */
    public volatile boolean keepScrollPosition;
    public boolean autoScrollChanged;
    public boolean refreshPending;
    /** 图表模式（0=价格数据，其他=K线数据） */
    public int chartMode;
    public Language language;
    public FloorType chartIndicator;
    public Indicator subIndicator;
    public TextStyle textStyle;

    private static int backgroundColor = 0xFFFFFFFF;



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
                drawPanelFrame(canvas, n);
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
                    double price = quoteEntry.price;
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
            double scaleRange = chartState.scaleRange;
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
            while (kIndex < count && kSkipped < this.visibleCount && isMissing(kValues[kIndex])) {
                kIndex = (short) (kIndex + 1);
                kSkipped++;
            }
            if (kIndex < count && kSkipped < this.visibleCount) {
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setStrokeWidth(this.kdjStyle.kLineWidth);
                this.paint.setColor(this.kdjStyle.kColor);
                path.moveTo(scaleOffset((short) kIndex, step, first, startX), interpolate(kValues[kIndex], maxHigh, scaleRange, top));
                int next = (short) (kIndex + 1);
                short lineCount = (short) (kSkipped + 1);
                while (next < count && lineCount < this.visibleCount) {
                    path.lineTo(scaleOffset((short) next, step, first, startX), interpolate(kValues[next], maxHigh, scaleRange, top));
                    next = (short) (next + 1);
                    lineCount++;
                }
                canvas.drawPath(path, this.paint);
            }
            // 跳过开头缺失的D值后绘制D线
            short dSkipped = 0;
            int dIndex = first;
            while (dIndex < count && dSkipped < this.visibleCount && isMissing(dValues[dIndex])) {
                dIndex = (short) (dIndex + 1);
                dSkipped++;
            }
            if (dIndex < count && dSkipped < this.visibleCount) {
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setStrokeWidth(this.kdjStyle.dLineWidth);
                this.paint.setColor(this.kdjStyle.dColor);
                path.reset();
                path.moveTo(scaleOffset((short) dIndex, step, first, startX), interpolate(dValues[dIndex], maxHigh, scaleRange, top));
                int next = (short) (dIndex + 1);
                short lineCount = (short) (dSkipped + 1);
                while (next < count && lineCount < this.visibleCount) {
                    path.lineTo(scaleOffset((short) next, step, first, startX), interpolate(dValues[next], maxHigh, scaleRange, top));
                    next = (short) (next + 1);
                    lineCount++;
                }
                canvas.drawPath(path, this.paint);
            }
            // 跳过开头缺失的J值后绘制J线
            short jSkipped = 0;
            int jIndex = first;
            while (jIndex < count && jSkipped < this.visibleCount && isMissing(jValues[jIndex])) {
                jIndex = (short) (jIndex + 1);
                jSkipped++;
            }
            if (jIndex < count && jSkipped < this.visibleCount) {
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setStrokeWidth(this.kdjStyle.jLineWidth);
                this.paint.setColor(this.kdjStyle.jColor);
                path.reset();
                path.moveTo(scaleOffset((short) jIndex, step, first, startX), interpolate(jValues[jIndex], maxHigh, scaleRange, top));
                int next = (short) (jIndex + 1);
                short lineCount = (short) (jSkipped + 1);
                while (next < count && lineCount < this.visibleCount) {
                    path.lineTo(scaleOffset((short) next, step, first, startX), interpolate(jValues[next], maxHigh, scaleRange, top));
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
            double scaleRange = chartState.scaleRange;
            float step = chartState.lineWidth;
            float startX = (float) (chartState.mainRect.left + Math.floor((step - 1.0f) / 2.0f));
            float left = chartState.mainRect.left;
            float radius = Math.min(Math.max((step - 1.0f) / 2.0f, 1.0f), 3.0f);
            params[0] = 7.0;
            params[1] = 3.0;
            computeTrendMarkers(values, count, markers, directions, params);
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
                    int color = directions[index] == '\u0001' ? this.colors.riseColor : this.colors.fallColor;
                    this.paint.setStyle(Paint.Style.FILL);
                    this.paint.setColor(color);
                    float x = scaleOffset((short) index, step, first, startX) - radius;
                    float y = interpolate(markers[index], maxHigh, scaleRange, left);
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
        this.redrawRequested = true;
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
     * 设置是否自动滚动（只显示成交量时不自动滚动）
     *
     * @param autoScroll 是否自动滚动
     */
    public final void setAutoScroll(boolean autoScroll) {
        this.autoScroll = alwaysDrawGrid ? false : autoScroll;
        this.autoScrollChanged = true;
        this.refreshPending = true;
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
        setAttached(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        setAttached(false);
        super.onDetachedFromWindow();
    }


}
