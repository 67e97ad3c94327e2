package com.fennoto.smxtradechartview.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import com.fennoto.smxtradechartview.data.ChartState;
import com.fennoto.smxtradechartview.model.Language;
import com.fennoto.smxtradechartview.model.PriceField;
import com.fennoto.smxtradechartview.model.StockType;
import com.fennoto.smxtradechartview.model.TitleText;
import com.fennoto.smxtradechartview.series.BarData;
import com.fennoto.smxtradechartview.series.BarList;
import com.fennoto.smxtradechartview.series.PlotData;
import com.fennoto.smxtradechartview.series.QuoteEntry;
import com.fennoto.smxtradechartview.style.CandleStyle;
import com.fennoto.smxtradechartview.style.ChartLayout;
import com.fennoto.smxtradechartview.style.ColorScheme;
import com.fennoto.smxtradechartview.style.TextStyle;

import java.util.ArrayList;

public class SMXTradeChartView extends View {

  public static int barWidth2 = 7;
  public static int labelSpacing = 3;
  public TextStyle textStyle;
  public Language language;
  public int chartMode;
  public StockType stockType;
  public boolean sharesVolumeEnabled;
  public boolean turnoverVolumeEnabled;
  public boolean isConstituent;
  public volatile boolean crosshairEnabled;
  public volatile boolean keepScrollPosition;
  public volatile short firstVisibleIndex;
  public volatile short selectedIndex;
  public short visibleCount;

  public final int chartId;
  public final ArrayList<ChartState> bars;
  public final ColorScheme colors;
  public final CandleStyle candleColors;
  public final ChartLayout chartLayout;
  public final PointF touchPoint;
  private final PlotData priceData;
  private final BarList barDataSource;
  private final Paint paint;

  /**
   * Draws the volume pane for region index: title, bars or columns, optional SMA lines, crosshair,
   * then the value labels. chartMode 0 reads per-tick entries from priceData; 66, 77 and 88 read
   * bars from barDataSource; any other mode gives count 0 and nothing below the title is drawn.
   */
  private void drawColumn(Canvas canvas, int index) {
    StringBuffer buffer = new StringBuffer(50);
    String scaleWords = getLabelText(TitleText.kSTCTitleScaleWord);
    int chineseUnits;
    if (!language.equals(Language.kSTCLangChs) && !language.equals(Language.kSTCLangCht)) {
      chineseUnits = 0;
    } else {
      chineseUnits = 1;
    }

    char[] unitSuffixes = {'K', 'M', 'B', 'T', 'Q'};
    double[] smaValues = new double[2];
    float lineWidth = bars.get(0).lineWidth;
    RectF rect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
    layoutRegion(index);
    ChartState titleState = bars.get(index);
    if (titleState.showScale) {
      buffer.append(chartLayout.priceField.equals(PriceField.kSTCPriceTurnover)
              ? getLabelText(stockType.equals(StockType.kSTCStockFutures) ? TitleText.kSTCTitleOI : TitleText.kSTCTitleAmt)
              : getLabelText(stockType.equals(StockType.kSTCStockFutures) ? TitleText.kSTCTitleContracts
              : isConstituent ? TitleText.kSTCTitleConstit : TitleText.kSTCTitleShare));
      // state.barWidth is used as a running x cursor for the title row, not a bar width. Every
      // label drawn after this adds labelSpacing and then its measured text width, so labels sit
      // left to right without overlapping.
      titleState.barWidth = titleState.quoteRect.left + labelSpacing;
      rect.set(titleState.barWidth, titleState.zoomRatio, titleState.quoteRect.right, titleState.zoomRatio + titleState.quoteRect.height());
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(colors.titleColor);
      paint.setTextSize(textStyle.textSize);
      paint.setTextAlign(Paint.Align.LEFT);
      canvas.drawText(buffer.toString(), rect.left, textBaseline(paint, rect), paint);
      PointF textSize = measureText(textStyle.textSize, buffer.toString());
      float textX = titleState.barWidth;
      titleState.barWidth = textSize.x + textX;
    }

    short count;
    switch (chartMode) {
      case 0:
        count = (short) priceData.getEntries().size();
        break;
      case 66:
      case 77:
      case 88:
        count = (short) barDataSource.getBars().size();
        break;
      default:
        count = 0;
        break;
    }

    if (count != 0) {
      if (index == 0) {
        drawRegionBackground(canvas, index);
      } else {
        lineWidth = bars.get(0).lineWidth;
      }

      ChartState state = bars.get(index);
      if (index > 0) {
        state.lineWidth = lineWidth;
      }

      drawRegionAxis(canvas, index);
      if (chartMode != 0) {
        double minLow = state.minLow;
        double maxHigh = state.maxHigh;
        double scale;
        if (minLow == maxHigh) {
          scale = 0.0;
          state.minVolume = 0.0;
        } else {
          // Pixels per volume unit. With mainRect 200 px tall and a range of 0 to 50000, scale is
          // 0.004. A flat range gives scale 0, which avoids dividing by zero and puts every value
          // on the same line. The result is also stored in state.minVolume.
          scale = state.mainRect.height() / Math.abs(state.maxHigh - state.minLow);
          state.minVolume = scale;
        }

        float top = state.mainRect.top;
        float slotWidth = state.lineWidth;
        // Half of the candle body: 80% of the slot minus one pixel, halved and floored, but never
        // less than barWidth2 / 2 (integer division, so 3). With a slot of 11 this is floor(10 *
        // 0.8 / 2) = 4, giving an 8 px body.
        float halfBody = (float) Math.max(Math.floor((slotWidth - 1.0F) * 0.8F / 2.0F), barWidth2 / 2);
        float bodyWidth = halfBody * 2.0F;
        short first;
        if (keepScrollPosition) {
          first = this.firstVisibleIndex;
        } else {
          // Unless keepScrollPosition is set, the view snaps to the newest bars. With 120 bars and
          // visibleCount 50, the first visible bar is 70. The max keeps the index at 0 when there
          // are fewer bars than slots.
          first = (short) Math.max(count - visibleCount, 0);
        }
        this.firstVisibleIndex = first;
        float left = state.mainRect.left;
        for (int k = 0; k < 2; k++) {
          smaValues[k] = 0.0;
        }

        int drewBars;
        if ((chartLayout.priceField.equals(PriceField.kSTCPriceShares) && sharesVolumeEnabled
                || chartLayout.priceField.equals(PriceField.kSTCPriceTurnover) && turnoverVolumeEnabled)
                && !isZero(Math.abs(state.maxHigh - state.minLow) - 10.0) && Math.abs(state.maxHigh - state.minLow) > 10.0) {
          float baseY = interpolate(minLow, maxHigh, scale, top);
          paint.setStrokeWidth(1.0F);
          int rising = 0;
          short drawn = 0;
          for (short i = first; i < count && drawn < visibleCount; i++, drawn++) {
            BarData bar = (BarData) barDataSource.getBars().get(i);
            double volume;
            if (chartLayout.priceField.equals(PriceField.kSTCPriceTurnover)) {
              volume = bar.turnover;
            } else {
              volume = bar.shares;
            }

            // Skips bars whose volume is 1 or less. Bars with equal open and close keep the rising
            // state of the bar before them.
            if (!isZero(volume - 1.0) && (isZero(volume - 1.0) || !(volume - 1.0 < 0.0))) {
              if (bar.open > bar.close) {
                rising = 0;
              } else if (bar.open < bar.close) {
                rising = 1;
              }

              // 決定框線顏色
              int borderColor = rising != 0 ? candleColors.riseBorderColor : candleColors.fallBorderColor;
              // 決定實體顏色
              int fillColor = rising != 0 ? candleColors.riseFillColor : candleColors.fallFillColor;
              float barTop = interpolate(chartLayout.priceField.equals(PriceField.kSTCPriceTurnover) ? bar.turnover : bar.shares,
                      maxHigh, scale, top);
              float barX = scaleOffset(i, slotWidth, first, left);
              rect.set(2.0F + barX, barTop, barX + bodyWidth - 2.0F, 1.0F + baseY);
              // A column about one pixel tall or less is drawn as a single line instead of a
              // filled and stroked rectangle.
              if (!isNearZero(rect.height() - 1.0F) && (isNearZero(rect.height() - 1.0F) || !(rect.height() > 1.0F))) {
                canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, paint);
              } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(fillColor);
                canvas.drawRect(rect, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(rising != 0 ? candleColors.riseBorderWidth : candleColors.fallBorderWidth);
                paint.setColor(borderColor);
                canvas.drawRect(rect, paint);
              }
            }
          }

          // 尋找是否有設定 SMA
          int smaIndex;
          // Finds the first SMA line that is both enabled and has a positive period. If none is
          // found, the SMA arrays are not allocated at all.
          for (smaIndex = 0; smaIndex < 2 && (!chartLayout.smaEnabled[smaIndex] || chartLayout.smaPeriods[smaIndex] <= 0); smaIndex++) {
          }
          if (smaIndex < 2) {
            // The SMA is computed over all bars, not just the visible ones, so values at the left
            // edge already include earlier history.
            double[][] volumes = new double[1][count];
            double[] sma = new double[count];
            if (chartLayout.priceField.equals(PriceField.kSTCPriceTurnover)) {
              for (short i = 0; i < count; i++) {
                BarData bar = (BarData) barDataSource.getBars().get(i);
                volumes[0][i] = bar.turnover;
              }
            } else {
              for (short i = 0; i < count; i++) {
                BarData bar = (BarData) barDataSource.getBars().get(i);
                volumes[0][i] = bar.shares;
              }
            }

            // Moves left to the body centre so the SMA points sit in the middle of each column.
            // The crosshair below also uses this shifted left when it turns touchPoint.x into an
            // index.
            left = state.mainRect.left + halfBody;
            canvas.save();
            canvas.clipRect(state.mainRect);
            for (short line = 0; line < 2; line++) {
              if (chartLayout.smaEnabled[line] && chartLayout.smaPeriods[line] > 0) {
                computeSma(volumes[0], count, sma, chartLayout.smaPeriods[line]);
                short shown = 0;
                short start = first;
                // Skips leading bars whose SMA is not positive, usually the warm-up period, so the
                // path starts at the first real value. shown counts those skipped slots against
                // visibleCount.
                for (; start < count && shown < visibleCount && !(sma[start] > 0.0); shown++, start++) {
                }
                if (start < count && shown < visibleCount) {
                  // 設定顏色與線寬
                  paint.setStyle(Paint.Style.STROKE);
                  paint.setColor(chartLayout.smaColors.get(line).intValue());
                  paint.setStrokeWidth(chartLayout.smaLineWidths[line]);
                  Path path = new Path();
                  // 移動到起始點
                  path.moveTo(scaleOffset(start, slotWidth, first, left), interpolate(sma[start], maxHigh, scale, top));
                  // 繼續連線 (從下一個點開始直到最後)
                  short next = (short) (start + 1);
                  for (short step = (short) (shown + 1); next < count && step < visibleCount; step++, next++) {
                    path.lineTo(scaleOffset(next, slotWidth, first, left), interpolate(sma[next], maxHigh, scale, top));
                  }
                  // 執行繪圖 (因為有clip，線會自動被裁切)
                  canvas.drawPath(path, paint);
                  // 取得當前 Crosshair 指向的 SMA 值
                  if (crosshairEnabled && selectedIndex >= 0 && selectedIndex < count && selectedIndex < visibleCount + first) {
                    // Keeps the SMA value under the crosshair for the label row. It stays 0 when
                    // the selection is outside the range, and 0 means no value is printed.
                    smaValues[line] = sma[selectedIndex];
                  }
                }
              }
            }
            canvas.restore();
            // drewBars is 1 whenever the column branch ran, whether or not any SMA was drawn. The
            // label row at the end depends on it.
            drewBars = 1;
          } else {
            drewBars = 1;
          }
        } else {
          drewBars = 0;
        }

        if (crosshairEnabled) {
          if (selectedIndex < 0 && slotWidth > 0.0F) {
            // A negative selectedIndex means the index has not been chosen yet, so it is worked
            // out from the touch x. The result is then clamped to [first, count-1] and to no more
            // than firstVisibleIndex + visibleCount.
            selectedIndex = (short) (int) ((touchPoint.x - left) / slotWidth + first);
          }
          if (selectedIndex < first) {
            selectedIndex = first;
          } else {
            if (selectedIndex > count - 1) {
              selectedIndex = (short) (count - 1);
            }
            short last = (short) (this.firstVisibleIndex + visibleCount);
            if (selectedIndex > last) {
              selectedIndex = (short) Math.min(last, count - 1);
            }
          }
          float regionLeft = state.mainRect.left;
          // 設定直線樣式 (FILL 會導致實心塊狀，這裡我們用 STROKE)
          paint.setStyle(Paint.Style.STROKE);
          // 設定顏色與透明度
          paint.setColor(withAlpha(colors.crosshairColor, colors.crosshairAlpha));
          paint.setStrokeWidth(1.0F);
          // 計算游標 X 座標，置中在該根 K 棒
          float cursorX = scaleOffset(selectedIndex, slotWidth, first, regionLeft) + halfBody;
          // 畫垂直線
          canvas.drawLine(cursorX, state.mainRect.top, cursorX, state.mainRect.bottom - 1.0F, paint);
          // 記錄當前游標位置
          touchPoint.x = cursorX;
        }

        if (state.showScale && drewBars != 0) {
          double prevClose;
          if (count > 1) {
            // The colour of the latest value compares the last bar's close with the close before
            // it. When there is only one bar, 0 is used as the previous close.
            prevClose = ((BarData) barDataSource.getBars().get(count - 2)).close;
          } else {
            prevClose = 0.0;
          }
          BarData lastBar = (BarData) barDataSource.getBars().get(count - 1);
          double volume;
          if (chartLayout.priceField.equals(PriceField.kSTCPriceTurnover)) {
            volume = lastBar.turnover;
          } else {
            volume = lastBar.shares;
          }

          // Labels appear only when the last bar's volume is above 1. While the crosshair is on,
          // only the SMA labels with their values are shown, and the method returns early.
          if (!isZero(volume - 1.0) && volume > 1.0) {
            if (crosshairEnabled) {
              for (short line = 0; line < 2; line++) {
                if (chartLayout.smaEnabled[line] && chartLayout.smaPeriods[line] > 0) {
                  buffer.delete(0, buffer.length());
                  buffer.append(String.format("%3dSMA", Short.valueOf(chartLayout.smaPeriods[line])));
                  if (smaValues[line] > 0.0) {
                    double value = smaValues[line];
                    if (value > 999999.0) {
                      // 以單位縮寫大數值
                      int digitsPerUnit;
                      int unit;
                      if (chineseUnits != 0) {
                        digitsPerUnit = 4;
                        // Chinese text groups by 4 digits and uses scaleWords; other languages
                        // group by 3 and use K/M/B/T/Q. The unit is capped at the number of
                        // available suffixes. For example, 2,500,000 becomes unit 2, so 2.5 M.
                        unit = (short) Math.min((short) (getScaleExponent(value, 0.0, (short) 4) / 4), scaleWords.length());
                      } else {
                        digitsPerUnit = 3;
                        unit = (short) Math.min((short) (getScaleExponent(value, 0.0, (short) 3) / 3), unitSuffixes.length);
                      }
                      double scaled = value / Math.pow(10.0, digitsPerUnit * unit);
                      short decimals = (short) countDecimals(scaled);
                      if (chineseUnits != 0) {
                        buffer.append("=");
                        buffer.append(formatDouble(6, decimals, scaled));
                        // unit starts at 1, so unit-1 selects the suffix. Values above 999999
                        // always reach at least unit 1.
                        buffer.append(scaleWords.substring(unit - 1, unit));
                      } else {
                        buffer.append("=");
                        buffer.append(formatDouble(6, decimals, scaled));
                        unit--;
                        buffer.append(unitSuffixes[unit]);
                      }
                    } else {
                      buffer.append("=");
                      buffer.append(formatNumber("-", 8, 0, value));
                    }
                  }
                  state.barWidth += (float) labelSpacing;
                  rect.set(state.barWidth, state.zoomRatio, state.quoteRect.left + state.quoteRect.width(), state.zoomRatio + state.quoteRect.height());
                  paint.setStyle(Paint.Style.FILL);
                  paint.setColor(chartLayout.smaColors.get(line).intValue());
                  paint.setTextSize(textStyle.textSize);
                  paint.setTextAlign(Paint.Align.LEFT);
                  canvas.drawText(buffer.toString(), rect.left, textBaseline(paint, rect), paint);
                  PointF textSize = measureText(textStyle.textSize, buffer.toString());
                  float textX = state.barWidth;
                  state.barWidth = textSize.x + textX;
                }
              }
              return;
            }

            buffer.delete(0, buffer.length());
            buffer.append(String.format("V="));
            state.barWidth += (float) labelSpacing;
            rect.set(state.barWidth, state.zoomRatio, state.quoteRect.left + state.quoteRect.width(), state.zoomRatio + state.quoteRect.height());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors.labelColor);
            paint.setTextSize(textStyle.textSize);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(buffer.toString(), rect.left, textBaseline(paint, rect), paint);
            PointF labelSize = measureText(textStyle.textSize, buffer.toString());
            float labelX = state.barWidth;
            state.barWidth = labelSize.x + labelX;
            buffer.delete(0, buffer.length());
            if (volume > 999999.0) {
              // 以單位縮寫大數值
              int digitsPerUnit;
              short unit;
              if (chineseUnits != 0) {
                digitsPerUnit = 4;
                unit = (short) Math.min((short) (getScaleExponent(volume, 0.0, (short) 4) / 4), scaleWords.length());
              } else {
                digitsPerUnit = 3;
                unit = (short) Math.min((short) (getScaleExponent(volume, 0.0, (short) 3) / 3), unitSuffixes.length);
              }
              double scaled = volume / Math.pow(10.0, digitsPerUnit * unit);
              short decimals = (short) countDecimals(scaled);
              if (chineseUnits != 0) {
                buffer.append(formatDouble(6, decimals, scaled));
                buffer.append(scaleWords.substring(unit - 1, unit));
              } else {
                buffer.append(formatDouble(6, decimals, scaled));
                buffer.append(unitSuffixes[unit - 1]);
              }
            } else {
              buffer.append(formatNumber("-", 8, 0, volume));
            }

            int valueColor = lastBar.close > prevClose ? colors.upColor : lastBar.close < prevClose ? colors.downColor : colors.flatColor;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(valueColor);
            paint.setTextSize(textStyle.textSize);
            paint.setTextAlign(Paint.Align.LEFT);
            rect.left = state.barWidth;
            canvas.drawText(buffer.toString(), rect.left, textBaseline(paint, rect), paint);
            PointF valueSize = measureText(textStyle.textSize, buffer.toString());
            float valueX = state.barWidth;
            state.barWidth = valueSize.x + valueX;
            for (short line = 0; line < 2; line++) {
              if (chartLayout.smaEnabled[line] && chartLayout.smaPeriods[line] > 0) {
                buffer.delete(0, buffer.length());
                buffer.append(String.format("%3dSMA", Short.valueOf(chartLayout.smaPeriods[line])));
                state.barWidth += (float) labelSpacing;
                rect.left = state.barWidth;
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(textStyle.textSize);
                paint.setColor(chartLayout.smaColors.get(line).intValue());
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(buffer.toString(), rect.left, textBaseline(paint, rect), paint);
                PointF smaSize = measureText(textStyle.textSize, buffer.toString());
                float smaX = state.barWidth;
                state.barWidth = smaSize.x + smaX;
              }
            }
            return;
          }
        }
        return;
      }

      double minLow = state.minLow;
      double maxHigh = state.maxHigh;
      double scale;
      if (maxHigh == minLow) {
        scale = 0.0;
        state.minVolume = 0.0;
      } else {
        scale = state.mainRect.height() / Math.abs(maxHigh - minLow);
        state.minVolume = scale;
      }

      float top = state.mainRect.top;
      float slotWidth = state.lineWidth;
      // In tick mode each bar leaves a one-pixel gap when the slot is wider than 2 pixels.
      // Otherwise the bar fills the whole slot.
      float barBodyWidth = !isZero(Math.floor(slotWidth) - 1.0) && Math.floor(slotWidth) - 1.0 > 0.0 ? slotWidth - 1.0F : slotWidth;
      float halfSlot = slotWidth / 2.0F;
      float left = state.mainRect.left;
      // The threshold is the float value of 0.0001. Columns are skipped when the range is that
      // small or smaller.
      if (!isZero(Math.abs(maxHigh - minLow) - 9.999999747378752e-05) && Math.abs(maxHigh - minLow) - 9.999999747378752e-05 > 0.0) {
        float baseY = interpolate(minLow, maxHigh, scale, top);
        double prevPrice = priceData.previousClose;
        paint.setStrokeWidth(1.0F);
        for (short i = 0; i < count; i++) {
          QuoteEntry entry = (QuoteEntry) priceData.getEntries().get(i);
          double volume;
          if (chartLayout.priceField.equals(PriceField.kSTCPriceTurnover)) {
            volume = entry.turnover;
          } else {
            volume = entry.shares;
          }

          if (!isZero(volume - 1.0) && (isZero(volume - 1.0) || !(volume - 1.0 < 0.0))) {
            // Each tick bar is coloured against the price before it, starting from the previous
            // close. Only ticks whose bars are drawn move prevPrice forward.
            int barColor = entry.price > prevPrice ? colors.upColor : entry.price < prevPrice ? colors.downColor : colors.flatColor;
            prevPrice = entry.price;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(barColor);
            float barTop = interpolate((float) (chartLayout.priceField.equals(PriceField.kSTCPriceTurnover) ? entry.turnover
                    : entry.shares), maxHigh, scale, top);
            // Tick mode never scrolls, so the first index is always 0.
            float barX = scaleOffset(i, slotWidth, (short) 0, left);
            rect.set(barX, barTop, barX + barBodyWidth, 1.0F + baseY);
            canvas.drawRect(rect, paint);
          }
        }
      }

      if (crosshairEnabled) {
        if (selectedIndex < 0 && slotWidth > 0.0F) {
          selectedIndex = (short) (int) (0.0F + (touchPoint.x - left) / slotWidth);
        }
        if (selectedIndex < 0) {
          selectedIndex = 0;
        } else {
          if (selectedIndex > count - 1) {
            selectedIndex = (short) (count - 1);
          }
          short last = (short) (this.firstVisibleIndex + visibleCount);
          if (selectedIndex > last) {
            selectedIndex = (short) Math.min(last, count - 1);
          }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(withAlpha(colors.crosshairColor, colors.crosshairAlpha));
        paint.setStrokeWidth(1.0F);
        // Centres the one-pixel line in the slot. Subtracting half the stroke width keeps the line
        // centred on the slot's midpoint.
        float centerOffset = halfSlot - paint.getStrokeWidth() / 2.0F;
        float cursorX = scaleOffset(selectedIndex, slotWidth, (short) 0, centerOffset + left);
        canvas.drawLine(cursorX, state.mainRect.top, cursorX, state.mainRect.bottom - 1.0F, paint);
        touchPoint.x = cursorX;
      }

      if (state.showScale) {
        QuoteEntry entry = (QuoteEntry) priceData.getEntries()
                .get(crosshairEnabled && selectedIndex < count - 1 ? selectedIndex : count - 1);
        double volume;
        if (chartLayout.priceField.equals(PriceField.kSTCPriceTurnover)) {
          volume = entry.turnover;
        } else {
          volume = entry.shares;
        }

        if (!isZero(volume - 1.0) && volume > 1.0) {
          buffer.delete(0, buffer.length());
          buffer.append("V=");
          state.barWidth += (float) labelSpacing;
          rect.set(state.barWidth, state.zoomRatio, state.quoteRect.right, state.zoomRatio + state.quoteRect.height());
          paint.setStyle(Paint.Style.FILL);
          paint.setColor(colors.labelColor);
          paint.setTextSize(textStyle.textSize);
          paint.setTextAlign(Paint.Align.LEFT);
          canvas.drawText(buffer.toString(), rect.left, textBaseline(paint, rect), paint);
          PointF labelSize = measureText(textStyle.textSize, buffer.toString());
          float labelX = state.barWidth;
          state.barWidth = labelSize.x + labelX;
          buffer.delete(0, buffer.length());
          if (!isZero(volume - 999999.0) && volume > 999999.0) {
            // 以單位縮寫大數值
            int digitsPerUnit;
            short unit;
            if (chineseUnits != 0) {
              digitsPerUnit = 4;
              unit = (short) Math.min((short) (getScaleExponent(volume, 0.0, (short) 4) / 4), scaleWords.length());
            } else {
              digitsPerUnit = 3;
              unit = (short) Math.min((short) (getScaleExponent(volume, 0.0, (short) 3) / 3), unitSuffixes.length);
            }
            double scaled = volume / Math.pow(10.0, digitsPerUnit * unit);
            short decimals = (short) countDecimals(scaled);
            if (chineseUnits != 0) {
              buffer.append(formatDouble(6, decimals, scaled));
              buffer.append(scaleWords.substring(unit - 1, unit));
            } else {
              buffer.append(formatDouble(6, decimals, scaled));
              buffer.append(unitSuffixes[unit - 1]);
            }
          } else {
            buffer.append(formatNumber("-", 8, 0, volume));
          }

          int valueColor = entry.price > priceData.previousClose ? colors.upColor
                  : entry.price < priceData.previousClose ? colors.downColor : colors.flatColor;
          rect.left = state.barWidth;
          paint.setStyle(Paint.Style.FILL);
          paint.setColor(valueColor);
          paint.setTextSize(textStyle.textSize);
          paint.setTextAlign(Paint.Align.LEFT);
          canvas.drawText(buffer.toString(), rect.left, textBaseline(paint, rect), paint);
          PointF valueSize = measureText(textStyle.textSize, buffer.toString());
          float valueX = state.barWidth;
          state.barWidth = valueSize.x + valueX;
        }
      }
    }
  }

}
