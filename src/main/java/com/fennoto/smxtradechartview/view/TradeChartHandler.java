package com.fennoto.smxtradechartview.view;

import java.util.TimerTask;

/**
 * The chart's touch timer (every 200 ms): once 400 ms have passed since the first touch-down it
 * tells a held finger (cross-line), a single tap and a double tap apart and posts that to the
 * view's handler.
 */
final class TradeChartHandler extends TimerTask {

    private static final long PRESS_MILLIS = 400L;

    private final SMXTradeChartView view;

    TradeChartHandler(SMXTradeChartView view) {
        this.view = view;
    }

    @Override
    public void run() {
        long since = view.lastTime;
        // Zero means nothing is pending; otherwise wait until 400 ms after touch-down.
        if (since == 0L || System.currentTimeMillis() - since < PRESS_MILLIS) {
            return;
        }
        int what = view.bufferOffset == 1 ? 1 : (view.longPressCounter > 1 ? 3 : 2);
        view.longPressCounter = 0;
        // Cleared before posting so the next 200 ms run does not post this gesture again.
        view.lastTime = 0L;
        view.refreshHandler.sendEmptyMessage(what);
    }
}
