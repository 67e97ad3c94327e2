/*
 * Walks the app's start through Start's helpers against Replacements: launcher, then guide or
 * login screen, then the tabs. It checks what MarketUserManager holds and which sessions the
 * backend knows. The first-run flag in SharePreferenceUtil picks the path: loginScreen clears it
 * so the launcher opens WXEntryActivity instead of the guide. Activities built through Start's
 * helpers are recorded, so down can destroy them before the servers stop.
 */
package com.velverio.iqdii.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.Replacements;
import com.velverio.iqdii.Start;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.util.SharePreferenceUtil;
import com.velverio.iqdii.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import replacement.backend.Backend;

/** The start path against the backend's replacement: guide, anonymous and account login, saved session. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private Backend backend;
    private Replacements servers;

    @Before
    public void up() throws Exception {
        // writeSetting only saves the server setting pointing at the replacements; the launcher
        // itself loads it into the app.
        backend = (servers = new Replacements().writeSetting(RuntimeEnvironment.getApplication())).backend;
    }

    @After
    public void down() {
        // Built activities are destroyed before the servers stop, so none of their timers keeps
        // calling with this test's session.
        Start.close();
        servers.stop();
    }

    private Activity loginScreen() throws Exception {
        new SharePreferenceUtil(RuntimeEnvironment.getApplication()).setFristTime(false);
        // Start.next runs the looper until the launcher starts an Activity, failing after 300
        // rounds.
        Activity login = Start.next(Start.launch());
        assertEquals(WXEntryActivity.class, login.getClass());
        return login;
    }

    private void signIn(Activity login, String account, String pwd) {
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        login.findViewById(R.id.bt_login).performClick();
    }

    @Test
    public void firstRunGoesThroughGuideAndAnonymousLoginToTabs() throws Exception {
        Activity guide = Start.next(Start.launch());
        assertEquals(IntroductionActivity.class, guide.getClass());
        Start.tapLastGuidePage(guide);
        Activity tabs = Start.next(guide);
        assertEquals(MainTabActivity.class, tabs.getClass());
        // openTabs builds each tab's content Activity. The launcher has signed in anonymously, and
        // the backend holds that session.
        assertEquals(5, Start.openTabs(tabs).size());
        assertEquals("anonymity", MarketUserManager.loginInfo.userType);
        assertTrue(backend.sessions.containsKey(MarketUserManager.loginInfo.session));
    }

    @Test
    public void launcherClosedBeforeItMovesOnOpensNothing() throws Exception {
        ActivityController<JYBActivity> launcher = Robolectric.buildActivity(JYBActivity.class).setup();
        launcher.pause().stop().destroy();
        // Six seconds of looper time run the destroyed launcher's delayed posts, and none may
        // start an Activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(launcher.get()).getNextStartedActivity());
    }

    @Test
    public void accountLoginWithRightPasswordOpensTabs() throws Exception {
        Activity login = loginScreen();
        signIn(login, "zhangsan", "abc123");
        assertEquals(MainTabActivity.class, Start.next(login).getClass());
        assertEquals("loged", MarketUserManager.loginInfo.userType);
        assertEquals("100001", MarketUserManager.loginInfo.uid);
        assertEquals(1, MarketUserManager.marketType); // no package: pt "2", as for a new or anonymous user
    }

    @Test
    public void accountLoginWithWrongPasswordShowsTheServersError() throws Exception {
        Activity login = loginScreen();
        signIn(login, "zhangsan", "wrong");
        // settle gives the login request one second of real time. The error arrives in a custom
        // toast view, not as toast text.
        Start.settle(1000);
        assertEquals("密码错误", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_notic)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login leaves the session empty.
        assertEquals("", MarketUserManager.loginInfo.session);
    }

    @Test
    public void savedSessionSkipsTheLogin() throws Exception {
        Activity login = loginScreen();
        signIn(login, "13800000002", "lisi888"); // phone number as the account
        Start.next(login);
        MarketUserManager.initMarketUserInfo(RuntimeEnvironment.getApplication()); // the next start reads it back
        assertEquals("100002", MarketUserManager.loginInfo.uid);
        // With the saved session read back, the launcher opens the tabs instead of
        // WXEntryActivity.
        assertEquals(MainTabActivity.class, Start.next(Start.launch()).getClass());
    }
}
