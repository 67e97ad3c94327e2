package com.velverio.iqdii.market.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.datamanager.bean.StockNews;
import com.velverio.iqdii.market.PDFActivity;
import com.velverio.iqdii.market.PDFWebActivity;
import com.velverio.iqdii.market.StockDetailsActivity;
import com.velverio.iqdii.trade.DownOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import replacement.backend.Backend;

/** Stock details (issue 6): the screen driven like a user against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class StockDetailsTest {
    Backend backend;
    ActivityController<StockDetailsActivity> controller;
    StockDetailsActivity activity;

    @Before
    public void up() throws Exception {
        backend = new Backend().start();
        Constants.PRICE_SERVER = Constants.NEWS_SERVER = Constants.F10_SERVER = Constants.JYQ_SERVER = Constants.GATE_GET_SERVER = backend.url();
        Constants.init_url();
    }

    @After
    public void down() {
        if (controller != null) controller.pause().stop().destroy();
        backend.stop();
    }

    /** Opens the details of the given codes (type 1 = HK stock, 6 = HK index), at the first one. */
    void open(String code, int type) {
        IntentStock s = new IntentStock();
        s.code = code;
        s.name = code;
        s.type = type;
        ArrayList<IntentStock> list = new ArrayList<>();
        list.add(s);
        IntentStockDetail detail = new IntentStockDetail();
        detail.list = list;
        detail.currentIndex = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockDetailsActivity.class).putExtra("parames", detail);
        controller = Robolectric.buildActivity(StockDetailsActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Runs the main looper until the condition holds (loaders run on threads against the server). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    String text(int id) {
        TextView tv = activity.findViewById(id);
        return tv == null ? "" : tv.getText().toString();
    }

    int rows(int id) {
        LinearLayout ll = activity.findViewById(id);
        return ll == null ? 0 : ll.getChildCount();
    }

    /** A finger drags the view down by 600 px and lets go. */
    static void pull(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 60; y <= 610; y += 50)
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 10, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 700, android.view.MotionEvent.ACTION_UP, 10, 610, 0));
    }

    @Test
    public void quoteAndOrderBookLoadAndRefreshByPull() throws Exception {
        open("E00700", 1);
        until(() -> text(R.id.tv_buy1_price).contains("376.6"));
        assertTrue(text(R.id.tv_index).contains("376.8"));
        assertTrue(text(R.id.tv_sell1_price).contains("377"));
        // the server's price moves; a pull shows the new one
        backend.stocks.get("E00700").put("last", "380.00");
        pull(activity.findViewById(R.id.pull_refresh_scrollview));
        until(() -> text(R.id.tv_index).contains("380"));
    }

    @Test
    public void intradayAndKLineCharts() throws Exception {
        open("E00700", 1);
        until(() -> rows(R.id.ll_fs) == 1);
        activity.findViewById(R.id.rb_rk).performClick();
        until(() -> activity.findViewById(R.id.ll_fs) != null && rows(R.id.ll_fs) == 1 && text(R.id.tv_index).length() > 0);
    }

    @Test
    public void infoTabsAndNoticeOpensAsPdfOrText() throws Exception {
        open("E00700", 1);
        until(() -> rows(R.id.ll_news) > 0);
        activity.findViewById(R.id.rb_notic).performClick();
        until(() -> rows(R.id.ll_notic) == 2);
        ((LinearLayout) activity.findViewById(R.id.ll_notic)).getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), next.getComponent().getClassName());
        ((LinearLayout) activity.findViewById(R.id.ll_notic)).getChildAt(1).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFWebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(((StockNews) next.getSerializableExtra("stock")).getAtta_url().endsWith("g2002.html"));

        activity.findViewById(R.id.rb_jkuang).performClick();
        until(() -> rows(R.id.ll_jj) > 0);
        activity.findViewById(R.id.rb_cw).performClick();
        until(() -> rows(R.id.ll_cw) > 0);
        activity.findViewById(R.id.rb_zj_).performClick();
        until(() -> rows(R.id.ll_zj) == 1);
        activity.findViewById(R.id.rb_nx).performClick();
        until(() -> rows(R.id.ll_nx) == 3);   // header + the two CBBCs on E00700, not its warrants
        activity.findViewById(R.id.rb_tl).performClick();
        until(() -> rows(R.id.ll_tl) > 0);    // the entry to the discussion room
    }

    @Test
    public void addToWatchListAndBuy() throws Exception {
        open("E00700", 1);
        until(() -> text(R.id.tv_index).length() > 0);
        activity.findViewById(R.id.bt_more).performClick();
        until(() -> activity.findViewById(R.id.bt_more).isEnabled());
        TraderHelpUtil.isLogout = false;
        TraderHelpUtil.tradeLoginState = 0;
        activity.findViewById(R.id.bt_buy).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DownOrderActivity.class.getName(), next.getComponent().getClassName());
    }
}
