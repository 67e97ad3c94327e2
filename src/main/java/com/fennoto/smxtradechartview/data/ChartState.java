package com.fennoto.smxtradechartview.data;

import android.graphics.RectF;

import com.fennoto.smxtradechartview.model.ChartType;
import com.fennoto.smxtradechartview.model.Indicator;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Chart state: layout rectangles, value ranges and display flags.
 */
public final class ChartState implements Serializable {
    /**
     * Fixed id keeps serialized states readable while fields stay compatible.
     */
    private static final long serialVersionUID = 2153352207259589490L;

    public float scrollOffset;          // scroll 滚动
    public float zoomRatio;             // zoom 缩放
    public float barWidth;              // bar width 条线宽
    public float lineWidth;             // line width 线宽
    /**
     * Short indexes limit a visible range to 32767.
     */
    public short firstIndex;
    public short lastIndex;

    public double minValue;
    public double maxValue;
    public double minVolume;
    public double maxVolume;
    public double minLow;
    public double maxHigh;

    public ChartType chartType;         // 图表类型
    public Indicator indicator;         // 指标

    /**
     * The dirty flag is a public field that nothing in this class sets or reads.
     */
    public boolean dirty;

    public boolean showTitle;           // 标题
    public boolean showMarkers;         // 标记
    public boolean showScale;
    public boolean showLegend;
    public boolean showGrid;            // 网格
    public boolean showQuote;
    public boolean showCrosshair;       // 十字线 (panel answers the cross-line and indicator taps)
    /**
     * Range mode and base of a fixed-range panel (RSI sets 0 and 0.0).
     */
    public int rangeMode;
    public double rangeBase;

    /**
     * Rectangles start empty at the origin rather than null.
     */
    public RectF titleRect = new RectF(0f, 0f, 0f, 0f);
    public RectF mainRect = new RectF(0f, 0f, 0f, 0f);
    public RectF volumeRect = new RectF(0f, 0f, 0f, 0f);
    public RectF indicatorRect = new RectF(0f, 0f, 0f, 0f);
    /**
     * Declared null, but the constructor always replaces it with an empty list.
     */
    public ArrayList<RectF> extraRects = null;
    public RectF scaleRect = new RectF(0f, 0f, 0f, 0f);
    public RectF quoteRect = new RectF(0f, 0f, 0f, 0f);

    public ChartState() {
        // Capacity 10 only presizes the list; it does not cap its size.
        extraRects = new ArrayList<RectF>(10);
    }
}
