package com.fennoto.smxtradechartview.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import com.fennoto.smxtradechartview.model.DispStyle;
import com.fennoto.smxtradechartview.series.BarData;
import com.fennoto.smxtradechartview.series.BarList;
import com.fennoto.smxtradechartview.series.DisplayState;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PolishScratchTest {
    @Test
    public void shots() throws Exception {
        for (int variant = 0; variant < 2; variant++) {
            BarList bars = new BarList();
            for (int i = 0; i < 60; i++) {
                float price = 10.0f + (float) Math.sin(i / 5.0) * 0.5f;
                BarData bar = new BarData();
                bar.time = 20240101 + i;
                bar.open = price - 0.2f;
                bar.close = price + (i % 2 == 0 ? 0.3f : -0.3f);
                bar.high = Math.max(bar.open, bar.close) + 0.2f;
                bar.low = Math.min(bar.open, bar.close) - 0.2f;
                bar.shares = 1000 + 50 * i;
                bar.turnover = bar.shares * price;
                bars.bars.add(bar);
            }
            DisplayState state = new DisplayState();
            SMXTradeChartView view = new SMXTradeChartView(RuntimeEnvironment.getApplication());
            view.setAutoScroll(false);
            if (variant == 1) { view.setVolumeOnly(true); view.autoRefresh = false; view.setSelectedIndex(Color.parseColor("#ffffff")); }
            view.setChartStyle(DispStyle.kSTCDispStyleHK);
            view.chartMode = 66;
            view.setChartData(null, bars, state);
            view.setSymbol("00700", "", view.chartMode);
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 360);
            Bitmap bitmap = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("/tmp/polish/daily" + variant + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
