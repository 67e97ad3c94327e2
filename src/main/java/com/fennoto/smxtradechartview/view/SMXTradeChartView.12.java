package com.fennoto.smxtradechartview.view;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import com.fennoto.smxtradechartview.model.GridStyle;
import com.fennoto.smxtradechartview.model.Language;
import com.fennoto.smxtradechartview.model.LeftScaleMode;
import com.fennoto.smxtradechartview.model.ScaleDisplay;
import com.fennoto.smxtradechartview.model.TitleText;
import com.fennoto.smxtradechartview.style.ColorScheme;
import com.fennoto.smxtradechartview.style.TextStyle;
import java.util.ArrayList;

/**
 * Custom chart view.
 */
public class SMXTradeChartView extends View {
    public boolean alwaysDrawGrid;
    public TextStyle textStyle;
    public Language language;
    public ScaleDisplay scaleDisplayMode;
    public LeftScaleMode leftScaleMode;
    public GridStyle gridStyle;
    public int chartMode = 0;
    public boolean flagAM; //左纵坐标设置标志
    public boolean flagAN; //右百分比坐标设置标志
    public double doubleOffset; //刻度基准值
    public final int chartId;
    public final ArrayList<com.fennoto.smxtradechartview.data.ChartState> bars;
    public final ColorScheme colors;
    private final Paint paint;

    private void drawScaleLabels(Canvas canvas, int index) {
        final com.fennoto.smxtradechartview.data.ChartState bar = bars.get(index);

        int color;
        final StringBuffer sb = new StringBuffer(20);
        // The grid and axis colours are mixed once per call, and the percent colours get 70%
        // alpha.
        final int GridColor = addMinutes(colors.gridLineColor, colors.gridLineMixColor);
        final int Line_color = addMinutes(colors.axisLineColor, colors.axisLineMixColor);
        final int ThirdPlaceTop_color = withAlpha(colors.riseColor, 0.7f);
        final int ThirdPlaceLow_euro = withAlpha(colors.fallColor, 0.7f);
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
                if (isNearZeroDouble(dInterval - 0.0001f) || dInterval <= 0.0001f) {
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
                    decimals = getScaleExponent(maxvalue, true, doubleOffset);
                    //基准值及以下的刻度
                    for (short i = (short) 0; i < count + 1; ++i) {
                        value = doubleOffset - i * deltaValue;          //value是当前的点
                        //计算i这个点的在屏幕的Y坐标
                        deltaY = interpolate(value, maxvalue, dRatio, offset);  //获取当前的点在屏幕的高度（包含view的位置信息）

                        // Only zero or positive values get a label. In the less-figures mode, only
                        // the baseline and the lowest line are labelled.
                        if ((isNearZeroDouble(value) || (!isNearZeroDouble(value) && value > 0))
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
                            color = (0 == i) ? colors.flatColor : colors.fallColor;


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
                            color = (0 == i) ? colors.gridLineColor : GridColor;
                            paint.setColor(color);
                            paint.setStrokeWidth(1);
                            canvas.drawLine(alwaysDrawGrid ? bar.mainRect.left : (x + 1),
                                    deltaY, bar.mainRect.right, deltaY, paint);
                        }

                        //右边的百分比
                        if (flagAN
                                && (isNearZeroDouble(value) || (!isNearZeroDouble(value) && value > 0))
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
                        float y = interpolate(value, maxvalue, dRatio, offset);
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
                            color = colors.riseColor;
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
                    mode = getScaleExponent(maxvalue, true, bar.minLow);
                    // This mode draws at most three lines: minLow, maxHigh, and doubleOffset when
                    // it lies strictly between them.
                    float baselineY = interpolate(bar.minLow, maxvalue, dRatio, offset);

                    if (leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleNormalFigures)
                            || leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleLessFigures)) {
                        sb.delete(0, sb.length());
                        sb.append(formatDouble(7, mode, bar.minLow));

                        if (alwaysDrawGrid  &&  (0 != mode) && (0 < mode)) {
                            trimLeadingBlanks(sb);
                            trimTrailingZeros(sb);
                        }
                        if (!isNearZeroDouble(bar.minLow - doubleOffset) && bar.minLow < doubleOffset) {
                            color = colors.fallColor;
                        } else if (isNearZeroDouble(bar.minLow - doubleOffset)) {
                            color = colors.flatColor;
                        } else {
                            color = colors.riseColor;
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

                    baselineY = interpolate(maxvalue, maxvalue, dRatio, offset);
                    if (leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleNormalFigures)
                            || leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleLessFigures)) {
                        sb.delete(0, sb.length());
                        sb.append(formatDouble(7, mode, maxvalue));

                        if (alwaysDrawGrid  &&  (0 != mode) && (0 < mode)) {
                            trimLeadingBlanks(sb);
                            trimTrailingZeros(sb);
                        }
                        if (!isNearZeroDouble(maxvalue - doubleOffset) && maxvalue < doubleOffset) {
                            color = colors.fallColor;
                        } else if (isNearZeroDouble(maxvalue - doubleOffset)) {
                            color = colors.flatColor;
                        } else {
                            color = colors.riseColor;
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
                    if (!isNearZeroDouble(doubleOffset - bar.minLow)
                            && (doubleOffset > bar.minLow)
                            && !isNearZeroDouble(doubleOffset - maxvalue)
                            && (doubleOffset < maxvalue)) {
                        baselineY = interpolate(doubleOffset, maxvalue, dRatio, offset);
                        if (leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleNormalFigures)
                                || leftScaleMode.equals(LeftScaleMode.kSTCLeftScaleLessFigures)) {
                            sb.delete(0, sb.length());
                            sb.append(formatDouble(7, mode, doubleOffset));

                            if (alwaysDrawGrid  &&  (0 != mode) && (0 < mode)) {
                                trimLeadingBlanks(sb);
                                trimTrailingZeros(sb);
                            }
                            if (!isNearZeroDouble(doubleOffset - doubleOffset)
                                    && doubleOffset < doubleOffset) {
                                color = colors.fallColor;
                            } else if (isNearZeroDouble(doubleOffset - doubleOffset)) {
                                color = colors.flatColor;
                            } else {
                                color = colors.riseColor;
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
                            color = colors.gridLineColor;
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
                if (bar.hasIndicator) {
                    switch (buildIndicatorIndexMap()[bar.indicator.ordinal()]) {
                        // For this indicator, labels are integers and the step is at least 1, so
                        // the loop always advances.
                        case 2:
                            decimals = 0;
                            rem = Math.max(rem, 1.0);
                            break;

                        default:
                            decimals = getScaleExponent(maximum, true, minimum);
                            break;
                    }
                } else {
                    decimals = getScaleExponent(maximum, true, minimum);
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
                        lastIndex = (short)Math.min((short) (countDigits(maximum, minimum, (short) steps) / steps), scaleWord.length());
                    } else {
                        lastIndex = (short)Math.min((short) (countDigits(maximum, minimum, (short) steps) / steps), scaleUnit.length);
                    }
                    //最后一位小数,根据最后横坐标的
                    //点的值计算小数位如何保留
                    decimals = (short) countDecimals((minimum + rem) / Math.pow(10, steps * lastIndex));
                }
                float lowY = interpolate(minimum, maximum, dRatio, top);
                float highY = interpolate(minimum + rem, maximum, dRatio, top);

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
                    if (!isNearZeroDouble(price - minimum) || !isNearZeroDouble(minimum)
                            || bar.showGrid) {
                        value = interpolate(price, maximum, dRatio, top);//获取当前的点在屏幕的高度（包含view的位置信息）
                        // In the always-grid layout, only the bottom line and the last line before
                        // passing the maximum get a label. Interior lines fall through to the
                        // plain grid line below.
                        if (!alwaysDrawGrid
                                || (isNearZeroDouble(price - minimum))
                                || !(price > minimum)
                                || (!isNearZeroDouble(price + rem - maximum -  1.0f/10000.0f)
                                && (isNearZeroDouble(price + rem - maximum -  1.0f/10000.0f)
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
                                float deltaY = (isNearZeroDouble(price - minimum) ? 1.7f  //最下面的值，Y方向的位置高一点
                                        :  (!isNearZeroDouble(price + rem - maximum -  1.0f/10000.0f)
                                        && (price + rem > (1.0f/10000.0f + maximum))) ? 0.3f : 1.0f) * deltaHalf; //最上面的，Y方向上的位置低一点
                                float y =  value - deltaY + (alwaysDrawGrid
                                        ? ((isNearZeroDouble(price - minimum) ? -1
                                        : (!isNearZeroDouble(price + rem - maximum - 1.0f/10000.0f)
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

}
