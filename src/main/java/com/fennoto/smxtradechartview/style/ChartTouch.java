/*
 * Plain holder the view writes to: two touch rectangles that start at zero size, plus the current
 * and default tape numbering and the depth mode, which start null.
 */
package com.fennoto.smxtradechartview.style;

import android.graphics.RectF;
import com.fennoto.smxtradechartview.model.MarketDepthMode;
import com.fennoto.smxtradechartview.model.TtbNumbering;

/** Touch areas and the tape/depth display chosen by touch. */
public final class ChartTouch {
    public TtbNumbering numbering;
    public TtbNumbering defaultNumbering;
    public MarketDepthMode depthMode;
    public final RectF numberingRect = new RectF(0f, 0f, 0f, 0f);
    public final RectF touchRect = new RectF(0f, 0f, 0f, 0f);
}
