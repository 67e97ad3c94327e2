package com.fennoto.smxtradechartview.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import com.fennoto.smxtradechartview.data.ChartState;
import com.fennoto.smxtradechartview.model.Indicator;
import com.fennoto.smxtradechartview.pricing.TickStep;
import com.fennoto.smxtradechartview.pricing.TimeValue;
import com.fennoto.smxtradechartview.series.BarData;
import com.fennoto.smxtradechartview.series.BarList;
import com.fennoto.smxtradechartview.style.ChartRenderer;
import com.fennoto.smxtradechartview.style.TextStyle;

import java.util.ArrayList;

public class SMXTradeChartView extends View {
  public static int defaultBarWidth = 7;
  
  public static int defaultBarCount = 30;
  
  public static int labelSpacing = 3;
  
  public final ArrayList<ChartState> bars;
  
  private final Paint paint;
  
  public final ArrayList<Indicator> seriesList;
  
  public final ChartRenderer chartRenderer;
  
  public final int chartId;
  
  private final BarList barDataSource;
  
  public volatile short firstVisibleIndex;
  
  public volatile boolean crosshairEnabled;
  
  public volatile short selectedIndex;
  
  public volatile boolean keepScrollPosition;
  
  public int chartMode;
  
  public float barWidth;
  
  public short visibleCount;
  
  public TextStyle textStyle;
  
  public boolean isConstituent;
  
  public boolean isStock;
  
  public boolean hasSymbol;
  
  private String symbol;
  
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
      if (!isNearZeroValue(values[i] - lowest) && values[i] < lowest)
        lowest = values[i]; 
    } 
    short visitedHigh = 0;
    // Double.MIN_VALUE is the smallest positive double, not the most negative, so if every visible
    // value is zero or negative the highest stays at that tiny positive number.
    double highest = Double.MIN_VALUE;
    for (short i = first; i < count && visitedHigh < this.visibleCount; i = (short)(i + 1), visitedHigh = (short)(visitedHigh + 1)) {
      if (!isNearZeroValue(values[i] - highest) && values[i] > highest)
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
      for (start = 0; start < count && (isNearZeroValue(values[start]) || !(values[start] > 0.0D)); start = (short)(start + 1));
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
    if (!isNearZeroValue(fraction)) {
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
          if (count != 0 && (!isNearZeroValue(Math.abs(chart.maxHigh - chart.minLow) - 9.999999747378752E-5D) || isNearZeroValue(Math.abs(chart.maxHigh - chart.minLow) - 9.999999747378752E-5D) || !(Math.abs(chart.maxHigh - chart.minLow) - 9.999999747378752E-5D < 0.0D))) {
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
                for (; index < count && drawn < this.visibleCount && (isNearZeroValue(sma[index]) || !(sma[index] > 0.0D)); drawn++, index++);
                if (index < count && drawn < this.visibleCount) {
                  this.paint.setStyle(Paint.Style.STROKE);
                  this.paint.setColor(this.chartRenderer.colors.get(line).intValue());
                  this.paint.setStrokeWidth(this.chartRenderer.widths[line]);
                  Path path = new Path();
                  path.moveTo(scaleOffset(index, lineWidth, first, left), 
                      interpolate(sma[index], top, scale, rectTop));
                  short next = (short)(index + 1);
                  for (short step = (short)(drawn + 1); next < count && step < this.visibleCount; step++, next++) {
                    path.lineTo(
                        scaleOffset(next, lineWidth, first, left), 
                        interpolate(sma[next], top, scale, rectTop));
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
                  if (!isNearZeroValue(selectedValues[line]) && selectedValues[line] > 0.0D) {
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
}
