package com.fennoto.smxtradechartview.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the chart's touch timer results on the main thread: what 1 (one finger held) turns the
 * cross-line on at the touch point, what 2 is a single tap, what 3 a double tap (next indicator).
 */
final class ChartHandler extends Handler {

    private final SMXTradeChartView view;

    ChartHandler(SMXTradeChartView view) {
        // Uses the main looper, so the view is changed and invalidated on the UI thread even when
        // the timer posts.
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (view.bars.isEmpty() || view.dataCount <= 0) {
                    break;
                }
                float slot = view.bars.get(0).lineWidth;
                int index = view.firstVisibleIndex
                        + (slot > 0 ? (int) ((view.downPoint.x - view.bars.get(0).mainRect.left) / slot) : 0);
                // Clamped to 0..dataCount-1 before the short cast.
                view.selectedIndex = (short) Math.max(0, Math.min(index, view.dataCount - 1));
                view.touchPoint.set(view.downPoint);
                view.crosshairEnabled = true;
                view.invalidate();
                break;
            case 2:
                SMXTradeChartView.onSingleTap(view);
                break;
            case 3:
                SMXTradeChartView.cycleIndicator(view);
                break;
            default:
                view.invalidate();
                break;
        }
    }
}
