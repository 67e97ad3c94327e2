package com.fennoto.smxtradechartview.view;
import android.view.View;
import com.fennoto.smxtradechartview.series.IndexRange;
import com.fennoto.smxtradechartview.series.PlotData;
import com.fennoto.smxtradechartview.series.QuoteEntry;
import com.fennoto.smxtradechartview.util.CalendarDate;

public class SMXTradeChartView extends View {

	public final int chartId;
	private final PlotData priceData;
	public short visibleCount;

	/**
	 * Fills rsi[0..dataLength) in place; rsi must hold at least dataLength values, and an interval
	 * of zero or less yields all zeros.
	 */
	private static void computeRsi(double[] data, int dataLength, double[] rsi, short interval) {
		for (int i = 0; i < dataLength; i++) {
			rsi[i] = 0.0;
		}

		if (interval <= 0) {
			return;
		}

		int first;

		// Leading non-positive values are skipped; their RSI stays 0, as does every value before
		// first + interval.
		for (first = 0; first < dataLength; first++) {
			if (data[first] > 0.0) {
				break;
			}
		}

		if (first < dataLength) {
			// Too few points after the first positive one leaves the whole output at zero.
			if (dataLength - first >= interval) {
				double upSum = 0.0;
				double downSum = 0.0;

				int i = first + 1;

				while (i <= first + interval) {
					double delta = data[i] - data[i - 1];
					double gain = (!isNearZeroDouble(delta) && delta > 0) ? delta : 0.0;
					double loss = (!isNearZeroDouble(delta) && delta < 0) ? Math.abs(delta) : 0.0;
					upSum += gain;
					downSum += loss;
					i++;
				}

				// Avoid a zero sum so the first value stays defined
				upSum = isNearZeroDouble(upSum)? 9.999999747378752e-06 : upSum;
				downSum = isNearZeroDouble(downSum)? 9.999999747378752e-06 : downSum;

				double avgU = upSum / interval;
				double avgD = downSum / interval;
				// The seed value is the plain mean over the first interval deltas; e.g. interval
				// 14 with upSum 7 and downSum 3.5 gives avgU 0.5, avgD 0.25 and RSI 66.67.
				rsi[first + interval] = 100 * avgU / (avgD + avgU);

				while (i < dataLength) {
					double delta = data[i] - data[i - 1];
					double gain = (!isNearZeroDouble(delta) && delta > 0) ? delta : 0.0;
					double loss = (!isNearZeroDouble(delta) && delta < 0) ? Math.abs(delta) : 0.0;
					// Wilder smoothing: each new delta weighs 1/interval against the previous
					// average, so with interval 14 a gain of 1.4 on avgU 0.5 gives (1.4 + 6.5) /
					// 14 = 0.564.
					avgU = (gain + avgU * (interval - 1)) / interval;
					avgD = (loss + avgD * (interval - 1)) / interval;
					rsi[i] = 100 * avgU / (avgD + avgU);
					i++;
				}
			}
		}
	}

	// Splits a yyyymmdd value into its year, month and day
	private static CalendarDate splitDate(int date) {
		CalendarDate dateTime = new CalendarDate();
		// Integer division already truncates, so Math.floor is a no-op here; e.g. 20240315 gives
		// 2024, then 202403 - 202400 = 3, then 15.
		dateTime.setYear((int) Math.floor(date/10000));
		dateTime.setMonth((int) Math.floor(date/100) - dateTime.getYear() * 100);
		dateTime.setDay(date - (dateTime.getYear() * 10000 + dateTime.getMonth() * 100));
		return dateTime;
	}

	/**
	 * Only strips zeros when the text has a decimal point, so "1200" stays intact while "12.500"
	 * becomes "12.5" and "3.000" becomes "3".
	 */
	private static void trimTrailingZeros(StringBuffer buffer) {
		int index = buffer.length() - 1;

		if (-1 == buffer.lastIndexOf(".")) {
			return;
		}

		while (index >= 0) {
			final char value = buffer.charAt(index);
			if ('0' == value) {
				buffer.deleteCharAt(index);
			} else {
				if ('.' == value) {
					buffer.deleteCharAt(index);
				}
				break;
			}
			index--;
		}
	}

	// Inserts placeholder entries for the minutes of each range that have no quote
	private void fillTimeline() {
		final short rangeCount = (short) priceData.getRanges().size();
		visibleCount = 0;

		if (rangeCount > 0) {
			for (short i = 0; i < rangeCount; i++) {
				IndexRange range = priceData.getRanges().get(i);
				// Range bounds are read as hhmmss-style values: /10000 gives hours and the next
				// two digits minutes, so 93000 to 113000 counts 120 minutes.
				int closeDate = (int) Math.floor(range.start / 10000);
				int prevDate = (int) Math.floor(range.end / 10000);

				if (prevDate >= closeDate) {
					// Ranges whose end hour is before their start hour add nothing to the expected
					// minute count.
					visibleCount += (short) (prevDate * 60 + (int) Math.floor((range.end - prevDate * 10000) / 100) - (closeDate * 60 + (int) Math.floor((range.start - closeDate * 10000) / 100)));
				}
			}

			int entryCount = 0;
			final int entrySize = priceData.getEntries().size();

			if (entrySize != 0) {
				QuoteEntry entry = priceData.getEntries().get(0);
				float fixedVolume = 0.0f;
				float fixedChange = 0.0f;

				for (short i = 0; i < rangeCount; i++) {
					IndexRange range = priceData.getRanges().get(i);
					int timeIndex = range.start;
					// entryCount indexes the list as it grows, so every inserted placeholder
					// shifts the real entries right and entryCount must advance with each insert.
					while (timeIndex < range.end && entryCount < visibleCount) {

						// The current quote lies past this range, so the rest of the range up to
						// its end is padded and the loop moves to the next range.
						if (entry.price > range.end) {
							int closeDate = (int) Math.floor(timeIndex / 10000);
							int prevDate = (int) Math.floor(range.end / 10000);

							int emptyMinutes = prevDate * 60 + (int) Math.floor((range.end - prevDate * 10000) / 100) - (closeDate * 60 + (int) Math.floor((timeIndex - closeDate * 10000) / 100));

							if (isNearZero(fixedVolume)) {
								fixedVolume = isNearZero(priceData.scale)? entry.volume : priceData.scale;
							}

							if (isNearZero(fixedChange)) {
								fixedChange = isNearZero(entry.change)? priceData.scale : entry.change;
							}

							short m = 0;
							while (m < emptyMinutes) {
								QuoteEntry quote = new QuoteEntry();
								quote.price = addMinutes(timeIndex, m);
								quote.volume = fixedVolume;
								quote.change = fixedChange;
								quote.open = 0.0;
								quote.close = 0.0;
								quote.flag = entry.flag;
								priceData.getEntries().add(entryCount, quote);
								entryCount++;
								m++;
							}
							break;
						} else if (entry.price > timeIndex) {
							int closeDate = (int) Math.floor(timeIndex / 10000);
							int nextDate = (int) Math.floor(entry.price / 10000);

							int emptyMinutes = nextDate * 60 + (int) Math.floor((entry.price - nextDate * 10000) / 100) - (closeDate * 60 + (int) Math.floor((timeIndex - closeDate * 10000) / 100));

							if (isNearZero(fixedVolume)) {
								fixedVolume = isNearZero(priceData.scale)? entry.volume : priceData.scale;
							}
							if (isNearZero(fixedChange)) {
								fixedChange = isNearZero(entry.change)? priceData.scale : entry.change;
							}

							short m = 0;
							while (m < emptyMinutes) {
								QuoteEntry quote = new QuoteEntry();
								quote.price = addMinutes(timeIndex, m);
								quote.volume = fixedVolume;
								quote.change = fixedChange;
								quote.open = 0.0;
								quote.close = 0.0;
								quote.flag = entry.flag;
								priceData.getEntries().add(entryCount, quote);
								entryCount++;
								m++;
							}

							if (entryCount < visibleCount) {
								timeIndex = addMinutes(entry.price, 1);
								// Stops on the last entry, since advancing would read past the
								// list.
								if (entryCount < priceData.getEntries().size() - 1) {
									fixedVolume = entry.volume;

									if (isNearZero(entry.change)) {
										if (isNearZero(fixedChange)) {
											fixedChange = priceData.scale;
										}
										// A zero change is replaced by the last nonzero change so
										// later placeholders carry it forward.
										entry.setChange(fixedChange);
									} else {
										fixedChange = entry.change;
									}

									entryCount++;
									entry = priceData.getEntries().get(entryCount);
									continue;
								}
							}
							break;
						} else {
							if (entryCount < visibleCount) {
								timeIndex = addMinutes(entry.price, 1);
								if (entryCount < priceData.getEntries().size() - 1) {
									fixedVolume = entry.volume;

									if (isNearZero(entry.change)) {
										if (isNearZero(fixedChange)) {
											fixedChange = priceData.scale;
										}
										entry.setChange(fixedChange);
									} else {
										fixedChange = entry.change;
									}

									entryCount++;
									entry = priceData.getEntries().get(entryCount);
									continue;
								}
							}
							break;
						}
					}

					if (entryCount < visibleCount) {
						continue;
					}
					break;
				}
			}
		}
	}
}
