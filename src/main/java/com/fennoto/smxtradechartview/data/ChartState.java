package com.fennoto.smxtradechartview.data;

import android.graphics.RectF;

import com.fennoto.smxtradechartview.model.ChartType;
import com.fennoto.smxtradechartview.model.Indicator;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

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
     * Rectangles start empty at the origin rather than null. RectF is not Serializable, so
     * writeObject and readObject carry their edges.
     */
    public transient RectF titleRect = new RectF(0f, 0f, 0f, 0f);
    public transient RectF mainRect = new RectF(0f, 0f, 0f, 0f);
    public transient RectF volumeRect = new RectF(0f, 0f, 0f, 0f);
    public transient RectF indicatorRect = new RectF(0f, 0f, 0f, 0f);
    /**
     * Declared null, but the constructor always replaces it with an empty list.
     */
    public transient ArrayList<RectF> extraRects = null;
    public transient RectF scaleRect = new RectF(0f, 0f, 0f, 0f);
    public transient RectF quoteRect = new RectF(0f, 0f, 0f, 0f);

    public ChartState() {
        // Capacity 10 only presizes the list; it does not cap its size.
        extraRects = new ArrayList<RectF>(10);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        ArrayList<RectF> rects = new ArrayList<RectF>(Arrays.asList(titleRect, mainRect, volumeRect, indicatorRect, scaleRect, quoteRect));
        rects.addAll(extraRects);
        out.writeInt(rects.size());
        for (RectF rect : rects) {
            out.writeFloat(rect.left);
            out.writeFloat(rect.top);
            out.writeFloat(rect.right);
            out.writeFloat(rect.bottom);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        ArrayList<RectF> rects = new ArrayList<RectF>();
        for (int i = in.readInt(); i > 0; i--) {
            rects.add(new RectF(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat()));
        }
        titleRect = rects.get(0);
        mainRect = rects.get(1);
        volumeRect = rects.get(2);
        indicatorRect = rects.get(3);
        scaleRect = rects.get(4);
        quoteRect = rects.get(5);
        extraRects = new ArrayList<RectF>(rects.subList(6, rects.size()));
    }
}
