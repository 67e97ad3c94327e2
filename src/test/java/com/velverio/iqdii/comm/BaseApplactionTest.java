/*
 * Runs the manifest's Application under Robolectric and checks three things. Its startup fills the
 * static broker fields in TraderHelpUtil. Its session check sends a returning user with an empty
 * session, on the tab screen, to the login activity. Its theme change no longer repaints a
 * MarketActivity that has already been destroyed. Each test reads the application Robolectric
 * built and started before the test body.
 */
package com.velverio.iqdii.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.market.MarketActivity;
import com.velverio.iqdii.util.SharePreferenceUtil;
import com.velverio.iqdii.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** The Application from the manifest reads the broker's trade screens from the resources. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplactionTest {

    @Test
    public void onCreateSetsTradeActivitiesOfTheBrokerKey() {
        // The cast holds only if the manifest names BaseApplaction, whose onCreate Robolectric has
        // already run by this point.
        BaseApplaction app = (BaseApplaction) RuntimeEnvironment.getApplication();
        assertEquals("TSCI", TraderHelpUtil.currBrokerKey);
        assertEquals(app.getString(com.velverio.iqdii.R.string.tsci_trade_activity_tab_login), TraderHelpUtil.tradeLoginTabActivity);
        // Checking the resource value at 39 and this literal together ties the resource string to
        // this exact class name.
        assertEquals("com.velverio.iqdii.trade.TradeLoginActivity", TraderHelpUtil.tradeLoginTabActivity);
        assertEquals("com.velverio.iqdii.trade.HoldingActivity", TraderHelpUtil.tradeMainActivity);
        assertEquals("com.velverio.iqdii.trade.DisclaimerToLogin", TraderHelpUtil.tradePrepareThreeActivity);
    }

    /** A returning user (not the first launch) without a session, on the tabs: the session check opens the login. */
    @Test
    public void sessionCheckWithoutASessionOpensTheLogin() {
        BaseApplaction app = (BaseApplaction) RuntimeEnvironment.getApplication();
        // The scenario needs a returning user, so the first-launch flag is cleared before the
        // check runs.
        new SharePreferenceUtil(app).setFristTime(false);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainTabActivity.class);
        // The shadowed ActivityManager now reports one running task whose top activity is
        // MainTabActivity, which is the screen the check looks at.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Precondition: the session is empty before the check, not set by an earlier login.
        assertEquals("", MarketUserManager.loginInfo.session);
        app.checkSessionIsNull();
        // Idling the main looper runs anything the check posted, so a start it queued is recorded
        // before getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WXEntryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The market tab listens for theme changes; once destroyed, a theme picked later no longer reaches it. */
    @Test
    public void destroyedThemeListenerIsLetGo() {
        ActivityController<MarketActivity> market = Robolectric.buildActivity(MarketActivity.class).setup();
        View pager = market.get().findViewById(R.id.vp_maikets);
        // The pager reference is taken before destroy, so it stays usable after the activity is
        // gone.
        market.pause().stop().destroy();
        // The background is captured after destroy, so only what changeTheme does afterwards is
        // compared.
        Drawable before = pager.getBackground();
        new SharePreferenceUtil(RuntimeEnvironment.getApplication()).setCurrentTheme(1);
        ((BaseApplaction) RuntimeEnvironment.getApplication()).changeTheme();
        // assertSame compares identity, so even an equal-looking new drawable set on the pager
        // would fail.
        assertSame(before, pager.getBackground());
    }
}
