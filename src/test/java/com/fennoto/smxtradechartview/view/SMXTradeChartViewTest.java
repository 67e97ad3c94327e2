/*
 * Renders the chart view into bitmaps under Robolectric's native graphics and counts drawn pixels
 * in the plot, the intraday time axis and the daily volume panel. A long press sent as real touch
 * events turns the cross-line on and lifting ends it. A laid-out ChartState is round-tripped
 * through Java serialization. The static moving average, MACD, KDJ and RSI routines are called by
 * reflection with small inputs whose results are worked by hand.
 */
package com.fennoto.smxtradechartview.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.fennoto.smxtradechartview.data.ChartState;
import com.fennoto.smxtradechartview.model.DispStyle;
import com.fennoto.smxtradechartview.series.BarData;
import com.fennoto.smxtradechartview.series.BarList;
import com.fennoto.smxtradechartview.series.DisplayState;
import com.fennoto.smxtradechartview.series.IndexRange;
import com.fennoto.smxtradechartview.series.PlotData;
import com.fennoto.smxtradechartview.series.QuoteEntry;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes draw() paint real pixels that getPixel can read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SMXTradeChartViewTest {

    /** Fed as StockDetailsActivity feeds it: intraday (mode 0) and daily K-line (mode 66). */
    @Test
    public void drawsIntradayAndDailyChart() {
        PlotData data = new PlotData();
        data.scale = 10.0f;                       // previous close
        data.startIndex = 20240315;
        data.endIndex = 100000;
        data.ranges.add(new IndexRange(93000, 120000));
        data.ranges.add(new IndexRange(130000, 160000));
        BarList bars = new BarList();
        for (int i = 0; i < 60; i++) {
            // Prices follow a sine wave between 9.5 and 10.5; each bar opens 0.2 below the price
            // and alternately closes 0.3 above or below it. For i = 0: price 10.0, open 9.8, close
            // 10.3, high 10.5, low 9.6.
            float price = 10.0f + (float) Math.sin(i / 5.0) * 0.5f;
            data.entries.add(new QuoteEntry(930 + i / 60 * 100 + i % 60, price, price - 0.1f, 1000.0 * price, 1000.0));
            BarData bar = new BarData();
            bar.time = 20240101 + i;
            bar.open = price - 0.2f;
            bar.close = price + (i % 2 == 0 ? 0.3f : -0.3f);
            bar.high = Math.max(bar.open, bar.close) + 0.2f;
            bar.low = Math.min(bar.open, bar.close) - 0.2f;
            // Volume rises by 50 a bar from 1000, with turnover as shares times price.
            bar.shares = 1000 + 50 * i;
            bar.turnover = bar.shares * price;
            bars.bars.add(bar);
        }
        DisplayState state = new DisplayState();
        state.highValues[4] = data.endIndex;

        int[] modes = {0, 66};
        for (int mode : modes) {
            SMXTradeChartView view = new SMXTradeChartView(RuntimeEnvironment.getApplication());
            view.setAutoScroll(false);
            view.setChartStyle(DispStyle.kSTCDispStyleHK);
            view.chartMode = mode;
            // Intraday mode gets only the plot data and daily mode only the bars.
            view.setChartData(mode == 0 ? data : null, mode == 0 ? null : bars, state);
            view.setSymbol("00700", "", view.chartMode);
            // Measured and laid out at 480 × 360 so the view has its size before it draws.
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 360);
            Bitmap bitmap = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // The pixel at the right edge, halfway down, is taken as the background colour.
            int background = bitmap.getPixel(479, 180);
            int drawn = 0;
            // Every second pixel of a 360 × 160 window is sampled, 180 × 80 = 14400 samples, and
            // more than 200 must differ from the background.
            for (int x = 60; x < 420; x += 2) {
                for (int y = 40; y < 200; y += 2) {
                    if (bitmap.getPixel(x, y) != background) {
                        drawn++;
                    }
                }
            }
            assertTrue("mode " + mode + " plot area drew " + drawn + " pixels", drawn > 200);
            if (mode == 0) {
                // the default layout keeps a time axis row under the lower chart and labels it
                android.graphics.RectF axis = view.bars.get(0).scaleRect;
                int labelled = 0;
                for (int x = (int) axis.left + 1; x < (int) axis.right - 1; x++) {
                    for (int y = (int) axis.top + 1; y < (int) axis.bottom - 1; y++) {
                        if (bitmap.getPixel(x, y) != view.colors.backgroundColor) labelled++;
                    }
                }
                assertTrue("intraday time axis row drew " + labelled + " pixels", labelled > 100);
            }
            if (mode == 66) {
                // the lower (volume) panel: columns, told from its horizontal grid lines by height
                android.graphics.RectF panel = null;
                for (com.fennoto.smxtradechartview.data.ChartState s : view.bars) {
                    if (s.indicator == com.fennoto.smxtradechartview.model.Indicator.kSTCIndVol) panel = s.mainRect;
                }
                int columns = 0;
                // A column counts only when more than 20 of its pixels are drawn; a horizontal
                // grid line adds one pixel per column it crosses, so only columns under a volume
                // bar reach that.
                for (int x = (int) panel.left + 1; x < (int) panel.right - 1; x++) {
                    int tall = 0;
                    for (int y = (int) panel.top + 1; y < (int) panel.bottom - 1; y++) {
                        if (bitmap.getPixel(x, y) != view.colors.backgroundColor) tall++;
                    }
                    if (tall > 20) columns++;
                }
                assertTrue("daily volume panel drew " + columns + " columns of pixels", columns > 50);
            }
        }
    }

    /** Set up as BigChartActivity sets its full-screen chart; a held finger turns the cross-line on. */
    @Test
    public void longPressShowsCrossLineOnIntradayChart() throws Exception {
        PlotData data = new PlotData();
        data.scale = 10.0f;
        data.startIndex = 20240315;
        data.endIndex = 100000;
        data.ranges.add(new IndexRange(93000, 120000));
        data.ranges.add(new IndexRange(130000, 160000));
        for (int i = 0; i < 60; i++) {
            float price = 10.0f + (float) Math.sin(i / 5.0) * 0.5f;
            data.entries.add(new QuoteEntry(930 + i, price, price - 0.1f, 1000.0 * price, 1000.0));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built on a real activity so the view can be attached to a window.
        SMXTradeChartView view = new SMXTradeChartView(activity);
        view.setAutoScroll(true);
        view.autoRefresh = true;
        view.requestRedraw();
        view.setChartStyle(DispStyle.kSTCDispStyleHK);
        view.setChartData(data, null, new DisplayState());
        view.setSymbol("00700", "", 0);
        activity.setContentView(view);   // attaching starts the view's touch timer
        shadowOf(Looper.getMainLooper()).idle();
        // A baseline image from before the touch, compared later with one drawn after the
        // cross-line turns on.
        Bitmap before = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(before));
        // A positive dataCount shows the data was taken in before the touch.
        assertTrue("counted " + view.dataCount, view.dataCount > 0);

        RectF plot = view.bars.get(0).mainRect;
        long t = SystemClock.uptimeMillis();
        // Touch down at the centre of the main plot rectangle and hold.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, plot.centerX(), plot.centerY(), 0));
        // Up to 30 rounds of 100 ms real sleep and 100 ms of looper time, three seconds at most,
        // so both real and looper time pass while the finger is held.
        for (int i = 0; i < 30 && !view.crosshairEnabled; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("cross-line on after holding", view.crosshairEnabled);
        Bitmap after = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(after));
        int changed = 0;
        // Compares every pixel of the plot; more changed pixels than the plot is tall must result.
        for (int x = (int) plot.left; x < (int) plot.right; x++) {
            for (int y = (int) plot.top; y < (int) plot.bottom; y++) {
                if (before.getPixel(x, y) != after.getPixel(x, y)) changed++;
            }
        }
        assertTrue("cross-line drew " + changed + " pixels", changed > plot.height());

        // The lift comes one second after the press in event time, and the cross-line is checked
        // at once without idling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, plot.centerX(), plot.centerY(), 0));
        assertFalse("lifting the finger ends the cross-line", view.crosshairEnabled);
        ((ViewGroup) view.getParent()).removeView(view);   // stops the touch timer
    }

    /** A laid-out chart's state goes through Java serialization (as into a Serializable extra) with its rectangles. */
    @Test
    public void chartStateSerializesWithItsRectangles() throws Exception {
        PlotData data = new PlotData();
        data.scale = 10.0f;
        data.ranges.add(new IndexRange(93000, 160000));
        for (int i = 0; i < 30; i++) data.entries.add(new QuoteEntry(930 + i, 10.0f + i / 100f, 10.0f, 1000.0, 100.0));
        SMXTradeChartView view = new SMXTradeChartView(RuntimeEnvironment.getApplication());
        view.setChartData(data, null, new DisplayState());
        view.setSymbol("00700", "", 0);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 360);
        view.draw(new Canvas(Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888)));   // drawing lays the charts out
        // The first chart, whose rectangles the draw has filled.
        ChartState state = view.bars.get(0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes and flushes the stream before its bytes are read back.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(state);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            ChartState back = (ChartState) in.readObject();
            // A non-zero width keeps the equality checks from passing on two empty rectangles.
            assertTrue(state.mainRect.width() > 0);
            // RectF compares by coordinates, so this shows the values survived the round trip.
            assertEquals(state.mainRect, back.mainRect);
            assertEquals(state.extraRects, back.extraRects);
        }
    }

    /**
     * Invokes a static method of the view by name and argument count: the first declared method
     * matching both is used with a null receiver, and the boxed arguments must convert to its
     * parameter types. Exceptions thrown inside the method come out wrapped in
     * InvocationTargetException.
     */
    private static void call(String name, Object... args) throws Exception {
        for (Method m : SMXTradeChartView.class.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(null, args);
                return;
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void movingAverageStartsAfterAFullPeriod() throws Exception {
        double[] sma = new double[5];
        // Period 3 over 1 to 5: index 2 averages 1, 2, 3 to 2, then 3 and 4 follow; the first two
        // entries stay 0 without a full period.
        call("computeSma", new double[] {1, 2, 3, 4, 5}, (short) 5, sma, (short) 3);
        assertArrayEquals(new double[] {0, 0, 2, 3, 4}, sma, 1e-9);
    }

    @Test
    public void macdIsFastMinusSlowEmaWithSignalAndDoubledHistogram() throws Exception {
        double[] dif = new double[2], dea = new double[2], hist = new double[2];
        // EMA(3) of 10, 12 = 10, 11; EMA(7) = 10, 10.5; DIF 0, 0.5; signal EMA(3) 0, 0.25
        call("computeMacd", new double[] {10, 12}, (short) 2, dif, dea, hist, new short[] {3, 7, 3});
        assertArrayEquals(new double[] {0, 0.5}, dif, 1e-9);
        assertArrayEquals(new double[] {0, 0.25}, dea, 1e-9);
        // The histogram is twice DIF less DEA: 2 × (0.5 − 0.25) = 0.5.
        assertArrayEquals(new double[] {0, 0.5}, hist, 1e-9);
    }

    @Test
    public void kdjFromRawStochasticSmoothedTwice() throws Exception {
        double[] k = new double[4], d = new double[4], j = new double[4];
        // RSV over 2 bars: 50, 75, 100 from index 1; K = SMA2: 62.5, 87.5; D = SMA2 of K: 75
        call("computeStochastic", new double[] {2, 3, 4, 5}, new double[] {5, 5, 5, 5}, new double[] {1, 1, 1, 1},
                (short) 4, k, d, j, new short[] {2, 2, 2});
        // Highs are all 5 and lows all 1, so RSV is (close − 1) / 4 × 100: 3 gives 50, 4 gives 75,
        // 5 gives 100.
        assertArrayEquals(new double[] {0, 0, 62.5, 87.5}, k, 1e-9);
        assertArrayEquals(new double[] {0, 0, 0, 75}, d, 1e-9);
        // J is 3K − 2D: 3 × 62.5 − 0 = 187.5, then 3 × 87.5 − 2 × 75 = 112.5.
        assertArrayEquals(new double[] {0, 0, 187.5, 112.5}, j, 1e-9);
    }

    @Test
    public void rsiSeedsOnThePeriodThenSmooths() throws Exception {
        double[] rsi = new double[4];
        // The count is an int here; the changes are +1, +1, −1. Two rises and no loss put index 2
        // near 100, and one smoothing step over period 2 makes average gain (1 × 1 + 0) / 2 and
        // loss (0 × 1 + 1) / 2 both 0.5, giving 50.
        call("computeRsi", new double[] {1, 2, 3, 2}, 4, rsi, (short) 2);
        assertTrue(rsi[1] == 0 && rsi[2] > 99.99 && Math.abs(rsi[3] - 50) < 0.01);
        double[] shortSeries = new double[2];
        // Two prices give a single change, too few to seed period 2, so both entries stay 0.
        call("computeRsi", new double[] {1, 2}, 2, shortSeries, (short) 2);
        assertArrayEquals(new double[] {0, 0}, shortSeries, 1e-9);
    }
}
