package com.fennoto.smxtradechartview.view;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import com.fennoto.smxtradechartview.data.ChartState;
import com.fennoto.smxtradechartview.config.ChartTouch;
import com.fennoto.smxtradechartview.model.QuotePosition;
import com.fennoto.smxtradechartview.model.SwipeMode;
import com.fennoto.smxtradechartview.model.TtbNumbering;
import java.util.ArrayList;

public class SMXTradeChartView extends View {

    public static int barWidth2 = 7;
    public static int axisWidth = 35;
    public static int defaultBarCount2 = 30;
    public boolean boardMode;
    public int chartMode;
    public volatile boolean crosshairEnabled;
    public volatile boolean keepScrollPosition;
    public boolean quoteVisible;
    public boolean crosshairDefault;
    public boolean boardLocked;
    public QuotePosition quotePosition;
    public float barWidth;
    public float floatOffset;

    /**
     * Index of the leftmost bar on screen; horizontal scrolling moves it by one tenth of the swipe
     * distance and clamps it at 0 from below.
     */
    public volatile short firstVisibleIndex;
    /**
     * Index of the bar under the crosshair; moves are capped at the last visible bar and at
     * dataCount - 1, and never go below 0.
     */
    public volatile short selectedIndex;
    public short dataCount;
    public short visibleCount;

    public final int chartId;
    public final int chartLeft;
    public final int chartTop;
    public final ArrayList<ChartState> bars;
    public final ChartTouch chartColorConfig;
    public final PointF downPoint;
    public final PointF lastPoint;
    public final PointF touchPoint;
    byte[] dataBuffer;
    private final PointF firstTouch;
    private final PointF secondTouch;
    public boolean autoRefresh;
    volatile long lastTime;
    volatile short longPressCounter;
    private final float[] swipeDelta;

    /**
     * Number of fingers currently down as counted by this handler: DOWN sets it to 1, each extra
     * pointer adds 1, each pointer lift subtracts 1 and UP resets it to 0. MOVE only acts when it
     * is 1 or 2.
     */
    private int bufferOffset;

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

}
