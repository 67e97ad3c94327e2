package com.velverio.iqdii;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.velverio.iqdii.comm.JYBActivity;
import com.velverio.iqdii.comm.MainTabActivity;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.trade.TradeLoginActivity;
import com.velverio.iqdii.util.SharePreferenceUtil;
import com.fennoto.fmx.FMXLoginMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import replacement.backend.Backend;

/**
 * The app's start (README: {@code mvn -q test -Dtest=Start}): starts every replacement on a free port
 * (Replacements), writes the app's saved server setting, builds the launcher and plays the activity manager's part:
 * each Activity the app starts is built in turn, the main looper runs, and each screen reached is printed
 * (class and visible texts) and saved as target/screens/NN-Name.png. A new user's first run goes through the
 * guide; a returning user signs in with an account of stubs/data/users.csv. Both end on the five tabs.
 * The static helpers are shared with the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private Replacements servers;
    /**
     * Both statics outlive a single test. Screen numbers keep counting across the run, and the
     * screen folder is emptied only on the first shot.
     */
    private static int shot;
    private static final List<ActivityController<? extends Activity>> built = new ArrayList<>();

    @Before
    public void up() throws Exception {
        // The setting is written before any Activity is built, so the launcher reads these
        // servers.
        servers = new Replacements().writeSetting(RuntimeEnvironment.getApplication());
    }

    @After
    public void down() {
        // Activities are destroyed before the servers stop, so none of their timers runs against a
        // stopped server.
        close();
        servers.stop();
    }

    @Test
    public void firstRun() throws Exception {
        // The launcher opens the guide; after its last page is tapped, the guide opens the tab
        // screen.
        Activity guide = show(next(show(launch())));
        tapLastGuidePage(guide);
        for (Activity tab : openTabs(show(next(guide)))) show(tab);
    }

    @Test
    public void returningUser() throws Exception {
        // With the first-run flag cleared, the launcher goes to the login screen instead of the
        // guide.
        new SharePreferenceUtil(RuntimeEnvironment.getApplication()).setFristTime(false);
        Activity login = show(next(show(launch())));
        ((EditText) login.findViewById(R.id.et_account)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("abc123");
        login.findViewById(R.id.bt_login).performClick();
        List<Activity> tabs = openTabs(show(next(login)));
        for (Activity tab : tabs) show(tab);
        // The fourth tab is the trade tab.
        trade(tabs.get(3));
        // the app starts again (a new process reads the saved login back): the ad this run cached is shown
        close();
        // The login is read back from what was saved, as a fresh process would.
        MarketUserManager.initMarketUserInfo(RuntimeEnvironment.getApplication());
        show(next(openTabs(show(next(show(launch())))).get(0)));
    }

    /**
     * The trade tab: this build's trade front end. The TSCI build's tab logs the signed-in user on to simulated
     * trading; the FMX build's (and GKS's) opens the broker's login, where the seeded account 80001 signs in.
     */
    private static void trade(Activity tab) throws Exception {
        // Any other kind of trade tab is only shown, not signed in.
        if (tab instanceof TradeLoginActivity) {
            tab.findViewById(R.id.bt_imitation_trade).performClick();
            Activity holding = tapUntilStarted(tab, R.id.bt_trade_login);
            settle(2000);   // the account's funds and holdings arrive
            show(holding);
        } else if (tab instanceof FMXLoginMainActivity) {
            ((EditText) tab.findViewById(R.id.activity_login_main_username_edittext)).setText("80001");
            ((EditText) tab.findViewById(R.id.activity_login_main_password_edittext)).setText("123456");
            ((CheckBox) tab.findViewById(R.id.activity_login_main_agreement_checkbox)).setChecked(true);
            Activity main = tapUntilStarted(tab, R.id.activity_login_main_login_button);
            settle(2000);
            show(main);
        }
    }

    /** The user taps a button, and taps again while nothing opens (the screen may still be loading its data). */
    private static Activity tapUntilStarted(Activity a, int button) throws Exception {
        // There are up to 10 taps. After each, 30 rounds advance the looper 3 seconds in all and
        // sleep about 0.6 seconds of real time.
        for (int tap = 0; tap < 10; tap++) {
            a.findViewById(button).performClick();
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Intent intent = shadowOf(a).getNextStartedActivity();
                if (intent != null) return build(intent, true);
                Thread.sleep(20);
            }
        }
        throw new AssertionError(a.getClass().getSimpleName() + " started no Activity");
    }

    // ---------- shared with the tests ----------

    /** What JYBActivity loads: the saved server setting pointed at a backend (Replacements.writeSetting). */
    public static void writeSetting(Context c, Backend b) {
        Replacements.writeSetting(c, b);
    }

    /** Builds the launcher. */
    public static Activity launch() throws Exception {
        return build(new Intent(RuntimeEnvironment.getApplication(), JYBActivity.class), true);
    }

    /**
     * The end of a run: every Activity built is destroyed (newest first), so that none of their timers asks
     * the next run's server with this run's session.
     */
    public static void close() {
        // Activities the app already finished and destroyed are skipped.
        for (int i = built.size() - 1; i >= 0; i--) {
            if (!built.get(i).get().isDestroyed()) built.get(i).pause().stop().destroy();
        }
        // The list is cleared so the next close() does not touch this run's controllers.
        built.clear();
    }

    private static <T extends Activity> ActivityController<T> keep(ActivityController<T> c) {
        built.add(c);
        return c;
    }

    /** Runs the main looper (and lets background requests finish) until {@code from} starts an Activity; builds it. */
    public static Activity next(Activity from) throws Exception {
        // This allows up to 300 rounds: 30 seconds of looper time and about 6 seconds of real
        // sleep.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity consumes the Intent, so each started Activity is built only
            // once.
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) return build(intent, true);
            Thread.sleep(20);
        }
        throw new AssertionError(from.getClass().getSimpleName() + " started no Activity");
    }

    /**
     * The user taps each tab in turn; each tab's screen is built from its content Intent (the tab host's
     * activity manager part: Robolectric's TabHost records the tabs but starts none of them).
     */
    public static List<Activity> openTabs(Activity tabs) throws Exception {
        TabHost host = MainTabActivity.mTabHost;
        List<Activity> screens = new ArrayList<>();
        for (int i = 0; i < host.getChildCount(); i++) {
            host.getChildAt(i).performClick();
            Intent content = shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
            // Tabs are built with top false, so the task's top Activity stays the tab screen.
            screens.add(build(content, false));
        }
        return screens;
    }

    /** Builds the Activity an Intent names; one started in the task (not a tab's) is the task's top one from then on. */
    private static Activity build(Intent intent, boolean top) throws Exception {
        if (top) {
            // The task list is replaced by a single task whose top is this component.
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = intent.getComponent();
            shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                    .setTasks(Collections.singletonList(task));
        }
        // asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = keep(Robolectric.buildActivity(cls, intent)).setup().get();
        // Work posted during creation runs before the Activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Runs the main looper until background work posted back, for {@code ms} of real time. */
    public static void settle(long ms) throws Exception {
        // For 2000 ms this is 100 rounds: 10 seconds of looper time and 2 seconds of real sleep.
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The user swipes to the guide's last page and taps it. */
    public static void tapLastGuidePage(Activity guide) {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        // Without smooth scrolling the page is in place at once, so the layout below puts it at
        // the scroll offset.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        layout(guide);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page whose left edge equals the pager's scroll offset is the one on screen.
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
                return;
            }
        }
        throw new AssertionError("guide page not shown");
    }

    /** Prints the screen (class, visible texts) and saves it as target/screens/NN-Name.png. */
    public static Activity show(Activity a) throws Exception {
        View root = layout(a);
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        // Screen numbers use two digits up to 99 and three from 100 on.
        String name = String.format("%02d-%s", ++shot, a.getClass().getSimpleName());
        System.out.println("[" + name + "] " + a.getClass().getName() + " " + texts);
        Bitmap b = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File dir = new File("target/screens");
        File[] old = shot == 1 ? dir.listFiles() : null;   // a new run: the last run's screens go
        if (old != null) for (File f : old) f.delete();
        dir.mkdirs();
        try (FileOutputStream o = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        if (a instanceof MainTabActivity) {   // Robolectric's TabHost keeps the tab bar out of the window: print it
            List<String> tabs = new ArrayList<>();
            texts(MainTabActivity.mTabHost, tabs);
            System.out.println("  tabs: " + tabs + ", shown: " + MainTabActivity.mTabHost.getCurrentTabTag());
        }
        return a;
    }

    private static View layout(Activity a) {
        View root = a.getWindow().getDecorView();
        forceLayout(root); // sizes of an earlier pass are measured anew
        // Every screen is measured and drawn at 320 × 480, the size of the saved PNG.
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 480);
        return root;
    }

    private static void forceLayout(View v) {
        // measure() skips views not flagged for layout, so every descendant is flagged, not just
        // the root.
        v.forceLayout();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) forceLayout(((ViewGroup) v).getChildAt(i));
    }

    /** Texts of the shown TextViews (buttons included; an empty field shows its hint). */
    public static void texts(View v, List<String> out) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // An empty text falls back to the hint, which may be null.
            if (t.length() == 0) t = ((TextView) v).getHint();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
