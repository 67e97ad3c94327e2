/*
 * Base activity for the app's screens. onCreate wires up state shared through static fields:
 * preferences, the Application object, a GCUtil, market status strings and the cached login info.
 * It also builds a per-activity DataManager, image-loader options and a Weibo API handle, then
 * applies the stored theme. mHandlerBase is the message hub: message 0 routes to a login screen, 1
 * runs the Weibo step after resume, 3 shows a toast, 4 posts a notification and 5 cancels it.
 * Further helpers cover market status lookup, head icon choice, network checks,
 * double-back-to-home, a pool of pre-inflated detail views and screenshot sharing.
 */
package com.velverio.iqdii.comm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.bean.LoginInfo;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.BaseInterface;
import com.velverio.iqdii.datamanager.CommonParams;
import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.QueryDataMgr;
import com.velverio.iqdii.datamanager.bean.MarketStatuesDes;
import com.velverio.iqdii.datamanager.bean.MarketStatus;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.news.FacebookShareActivity;
import com.velverio.iqdii.news.ShareHandler;
import com.velverio.iqdii.util.GCUtil;
import com.velverio.iqdii.util.SharePreferenceUtil;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.NewSharePopWindow;
import com.velverio.iqdii.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.a.h;
import com.sina.weibo.sdk.api.a.i;
import com.sina.weibo.sdk.api.a.q;
import com.umeng.a.a_2;
import com.umeng.a.b;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description : Activity基类
 */
public class BaseActivity extends FragmentActivity implements ChangeTheme, BaseInterface, ShareHandler, h {
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built lazily by initImageLoaderOptions: options uses the small placeholder images with
     * EXACTLY scaling, options1 the big placeholders with default scaling.
     */
    public DisplayImageOptions options;
    protected DisplayImageOptions options1;
    public Resources res;
    /**
     * 登录 Manager
     */
    public static LoginInfo loginInfo = MarketUserManager.loginInfo;

    /**
     * 数据Manager
     */
    public DataManager mDataManager;
    /**
     * SharePreference Manager
     */
    public static SharePreferenceUtil mSharePreferenceUtil;
    /**
     * 行情数据 Manager
     */
    public static QueryDataMgr mQueryDataMgr;
    /**
     * 公共工具 Manager
     */
    public static GCUtil mGcUtil;
    /**
     * Application Manager
     */
    public static BaseApplaction mBaseApplaction;
    /**
     * loading dialog
     */
    private Dialog mDialogLoading;
    /**
     * Set when mHandlerBase handles message 4; message 5 reuses the notificationManager stored
     * there to cancel notification id 123.
     */
    Notification notification;
    NotificationManager notificationManager;
    /**
     * 市场状态描述
     */
    private static String MarketStautesE = "";
    /**
     * These status strings are static, so they are shared by every activity; setMarketStaues
     * writes them and getMarketStaues reads them.
     */
    private static String MarketStautesC = "";
    private static String MarketStautesA = "";
    private static String MarketStautesB = "";
    private static String MarketStautesN = "";
    private static String MarketStautesEQ = "";

    /**
     * 我的自选股
     */
    public static ArrayList<String> mArrayListMyStock = new ArrayList<String>();
    /**
     * 我的频道订阅
     */
    public static ArrayList<String> mArrayListMyChannelSubscription = new ArrayList<String>();
    /**
     * 自选股，提醒
     */
    public static ArrayList<String> mArrayListMyStockNotic = new ArrayList<String>();
    /**
     * Set true in onResume and false in onPause, so it reflects whether this activity is in the
     * foreground.
     */
    public boolean showToastFlag = true;// 是否显示 toast
    protected int currentTheme;
    /**
     * Captured once in initComm; checkMarketStyleIsChange compares it against the value currently
     * in preferences.
     */
    protected int currentMarketStyle;

    /**
     * Filled by initViewsss and drained from the front by getView.
     */
    private ArrayList<View> viewPool = new ArrayList<View>();// view pool

    public static boolean shareFlag = true;// 分享

    // weibo sdk, define api interface instance, can used to send request to
    // weibo client
    protected i weiboAPI;

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long exitTime = 0;

    /**
     * Static, so only the first initUmsdk call in the process clears it.
     */
    private static boolean isFirstAppkeySet = true;

    /**
     * Static, so only the first activity created assigns it; later activities reuse it.
     */
    private void initApplaction() {
        if (mBaseApplaction == null) {
            mBaseApplaction = (BaseApplaction) getApplication();
        }
    }

    /**
     * Static and created with the first activity as its context, then shared by all later
     * activities.
     */
    private void initSharePreference() {
        if (mSharePreferenceUtil == null) {
            mSharePreferenceUtil = new SharePreferenceUtil(this);
        }
    }

    /**
     * Per-instance; the DataManager receives this activity both as Context and as the
     * BaseInterface it implements.
     */
    private void initStockDataManager() {
        if (mDataManager == null) {
            mDataManager = new DataManager(this, this);
        }
    }

    /**
     * The preferences helper must exist before initImageLoaderOptions and initCurrentMarketStyle,
     * because both read mSharePreferenceUtil.
     */
    private void initComm() {
        initApplaction();
        initSharePreference();
        initStockDataManager();
        initImageLoaderOptions();
        imageLoader.init(new ImageLoaderConfiguration.Builder(this).build());
        initCurrentMarketStyle();
        getWindow().setBackgroundDrawableResource(R.drawable.rect_line);
        initGCUtil();
        // Built only when null, from the weibo_appid string resource.
        if (weiboAPI == null) {
            weiboAPI = q.a(this, getResources().getString(R.string.weibo_appid));
        }
    }

    /**
     * @category 初始化GCUtil
     */
    private void initGCUtil() {
        if (mGcUtil == null) {
            mGcUtil = new GCUtil(getApplication());
        }
    }

    /**
     * 监测市场状态是否发生改变
     *
     * @return
     */
    protected boolean checkMarketStyleIsChange() {
        // True when the market style stored in preferences differs from the one captured when this
        // activity was created.
        return currentMarketStyle != mSharePreferenceUtil.getCurrentMarketStyle();
    }

    /**
     * category :监测主题是否发生改变
     *
     * @return
     */
    protected boolean checkThemeIsChange() {
        // True when currentTheme differs from the theme stored in preferences.
        return currentTheme != mSharePreferenceUtil.getCurrentTheme();
    }

    private void initCurrentMarketStyle() {
        currentMarketStyle = mSharePreferenceUtil.getCurrentMarketStyle();
    }

    protected void initImageLoaderOptions() {
        // Theme value 1 selects the night placeholder images; any other value uses the day set.
        // Options are built only while null, so a later theme change does not rebuild them.
        if (1 == mSharePreferenceUtil.getCurrentTheme()) {// 夜间模式
            if (options == null) {
                options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.blank_list_default_image).showImageForEmptyUri(R.drawable.blank_list_default_image).showImageOnFail(R.drawable.blank_list_default_image).cacheInMemory(true).cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY).build();
            }
            if (options1 == null) {
                options1 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.blank_list_default_image_big).showImageForEmptyUri(R.drawable.blank_list_default_image_big).showImageOnFail(R.drawable.blank_list_default_image_big)
                        .cacheInMemory(true).cacheOnDisk(true).build();
            }
        } else {// 日间模式
            if (options == null) {
                options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.list_default_image).showImageForEmptyUri(R.drawable.list_default_image).showImageOnFail(R.drawable.list_default_image).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
            }
            if (options1 == null) {
                options1 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.list_default_image_big).showImageForEmptyUri(R.drawable.list_default_image_big).showImageOnFail(R.drawable.list_default_image_big).cacheInMemory(true).cacheOnDisk(true)
                        .build();
            }
        }
    }

    /**
     * Empty, so an activity that doesn't override it does nothing when asked to change theme.
     */
    @Override
    public void changeTheme() {

    }

    protected BaseApplaction getBaseApplaction() {
        return (BaseApplaction) getApplication();
    }

    /**
     * Asks the application for the common request parameters, passing this activity.
     */
    public CommonParams getParams_2() {
        return ((BaseApplaction) getApplication()).getCommonParams(this);
    }

    /** The same request parameters as getParams_2. */
    public CommonParams getRequestParams() {
        return getParams_2();
    }

    /**
     * @categroy 显示 等待框
     */
    protected void showDialogLoading() {
        // Creates a new dialog on each call and keeps only the latest in mDialogLoading, which
        // closeDialogLoading and onDestroy dismiss.
        mDialogLoading = new Dialog(this, R.style.MyDialog);
        mDialogLoading.setContentView(R.layout.ly_comm_dialog);
        mDialogLoading.show();
    }

    /**
     * @category 关闭加载 dialog
     */
    public void closeDialogLoading() {
        // Skipped while the activity is finishing; any exception thrown by dismiss is swallowed.
        if (mDialogLoading != null && !isFinishing()) {
            if (mDialogLoading.isShowing()) {
                try {
                    mDialogLoading.dismiss();
                } catch (Exception e) {
                }
            }
        }
    }

    public Drawable getHeadIconDrawable() {
        Drawable mDrawable;
        // Picks one of ten bundled avatars by the suffix of loginInfo.userIcon. A null icon or an
        // unmatched suffix falls back to icon1.
        String icon = loginInfo.userIcon;

        if (icon == null) {
            mDrawable = getResources().getDrawable(R.drawable.icon1);
        } else {
            // Checking "icon1" before "icon10" is harmless because "xicon10" does not end with
            // "icon1"; for example "a/icon10" passes every earlier test and matches only at the
            // icon10 branch.
            if (icon.endsWith("icon1")) {
                mDrawable = getResources().getDrawable(R.drawable.icon1);
                return mDrawable;
            }
            if (icon.endsWith("icon2")) {
                mDrawable = getResources().getDrawable(R.drawable.icon2);
                return mDrawable;
            }
            if (icon.endsWith("icon3")) {
                mDrawable = getResources().getDrawable(R.drawable.icon3);
                return mDrawable;
            }
            if (icon.endsWith("icon4")) {
                mDrawable = getResources().getDrawable(R.drawable.icon4);
                return mDrawable;
            }
            if (icon.endsWith("icon5")) {
                mDrawable = getResources().getDrawable(R.drawable.icon5);
                return mDrawable;
            }
            if (icon.endsWith("icon6")) {
                mDrawable = getResources().getDrawable(R.drawable.icon6);
                return mDrawable;
            }
            if (icon.endsWith("icon7")) {
                mDrawable = getResources().getDrawable(R.drawable.icon7);
                return mDrawable;
            }
            if (icon.endsWith("icon8")) {
                mDrawable = getResources().getDrawable(R.drawable.icon8);
                return mDrawable;
            }
            if (icon.endsWith("icon9")) {
                mDrawable = getResources().getDrawable(R.drawable.icon9);
                return mDrawable;
            }
            if (icon.endsWith("icon10")) {
                mDrawable = getResources().getDrawable(R.drawable.icon10);
                return mDrawable;
            }
            mDrawable = getResources().getDrawable(R.drawable.icon1);
        }
        return mDrawable;
    }

    public void getMarketStauts() {
        // Runs the market status refresh on a new background thread, so the calling UI thread is
        // not blocked.
        new Thread(new Runnable() {
            @Override
            public void run() {

                mDataManager.refreshMarketStatues(new ReqParams(getParams_2()));
            }
        }).start();
    }

    @Override
    public void setMarketStaues(MarketStatus marketStaues) {
        // A null result leaves the previously stored statuses unchanged.
        if (marketStaues != null) {
            MarketStautesE = marketStaues.getE();
            MarketStautesA = marketStaues.getA();
            MarketStautesB = marketStaues.getB();
            MarketStautesN = marketStaues.getN();
            MarketStautesC = marketStaues.getC();
            MarketStautesEQ = marketStaues.getEQ();
        }

    }

    /**
     * Maps a market code by its first letter, e.g. "B1" uses the A status and "EQ1" uses the E
     * status. A null or unmatched code returns a description whose status and text are both empty
     * strings.
     */
    public MarketStatuesDes getMarketStaues(String market) {
        MarketStatuesDes marketStatus = new MarketStatuesDes();
        marketStatus.setDes("");
        marketStatus.setStaues("");

        if (market != null) {

            if (market.startsWith("E")) {
                marketStatus.setStaues(GCUtil.initMarketStatues(MarketStautesE));
                marketStatus.setDes(GCUtil.initMarketStatuesDes(MarketStautesE));
            }

            // Codes starting with A or B share the A status string.
            if (market.startsWith("A") || market.startsWith("B")) {
                marketStatus.setStaues(GCUtil.initMarketStatues(MarketStautesA));
                marketStatus.setDes(GCUtil.initMarketStatuesDes(MarketStautesA));
            }
            if (market.startsWith("N")) {
                marketStatus.setStaues(GCUtil.initMarketStatues(MarketStautesN));
                marketStatus.setDes(GCUtil.initMarketStatuesDes(MarketStautesN));
            }

        }
        return marketStatus;
    }

    /**
     * 判断是否有网
     *
     * @param context
     * @return
     */
    public boolean isNetworkAvailable(Activity context) {
        // Returns true as soon as any network reports CONNECTED; a missing ConnectivityManager or
        // an empty list yields false.
        Context context1 = context.getApplicationContext();
        boolean rs = false;
        ConnectivityManager connectivity = (ConnectivityManager) context1.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        rs = true;
                        break;
                    }
                }
            }
        }

        return rs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Umeng setup runs only when the running package name matches the app's own.
        // mSharePreferenceUtil is read below, so initComm must run first.
        super.onCreate(savedInstanceState);

        if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
            initUmsdk();
        }

        Utils.cancleTost();
        initComm();
        // Theme 1 selects black_theme, any other value blue_theme; the theme is set here, before a
        // subclass inflates its layout, which is needed for the theme to apply to those views.
        int CURRENTTHEME = mSharePreferenceUtil.getCurrentTheme();
        if (1 == CURRENTTHEME) {
            setTheme(R.style.black_theme);
        } else {
            setTheme(R.style.blue_theme);
        }
        res = getResources();
    }

    private void initUmsdk() {
        // The package check is repeated here, so direct calls are also limited to the app's own
        // package.
        if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
            if (isFirstAppkeySet) {
                isFirstAppkeySet = false;
            }
            b.a();
            b.b();
            b.c(this);

            a_2.a();
        }

    }

    @Override
    protected void onDestroy() {
        if (mDialogLoading != null) {
            if (mDialogLoading.isShowing()) {
                try {
                    mDialogLoading.dismiss();
                } catch (Exception e) {
                }
            }
        }

        Log.e("", "--------------" + getClass() + " onDestroy()!");
        // Deregisters this activity from the application's list of activities that respond to
        // theme changes, before super.onDestroy.
        getBaseApplaction().removeChangeThemeActivity(this);

        super.onDestroy();
    }

    /**
     * @category pause umengeventanalisis
     */
    @Override
    protected void onPause() {
        showToastFlag = false;
        // Saves user info on every pause, so it is written before the activity may be killed.
        MarketUserManager.saveMarketUserInfo(this);
        super.onPause();

        // Only for the app's own package; the Umeng call comes after super.onPause.
        if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
            b.a(this);
        }
    }

    @Override
    protected void onResume() {

        // Clears any pending toast and re-enables toasts before the activity resumes.
        Utils.cancleTost();
        showToastFlag = true;
        super.onResume();
        if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
            b.b(this);
        }
        // Queues message 1 on mHandlerBase, which runs the Weibo step for logged-in users.
        initShareWB();
        Log.i("IQDII", getClass().getName());
    }

    private void initShareWB() {
        Handler mHandler = new Handler();
        mHandler.postAtTime(new Runnable() {
            public void run() {
                // Runs the Weibo step through mHandlerBase on the main thread.
                mHandlerBase.sendEmptyMessage(1);

            }
        }, 1000);
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandlerBase = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    // Reads the class name of the activity at the top of the task stack, so it is
                    // not started twice.
                    ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    String name = am.getRunningTasks(1).get(0).topActivity.getClassName();// 判断在栈顶的activity名

                    // Routing only happens when the preferences say this is not the first run.
                    if (!mSharePreferenceUtil.isFristTime()) {

                        // For the app's own package, WXEntryActivity is opened with flag "1" after
                        // resetting the login info, unless it is already on top; for other
                        // packages, the activity named by TraderHelpUtil.tradeLoginFreeActivity is
                        // opened unless it is already on top.
                        if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName) && !"com.velverio.iqdii.wxapi.WXEntryActivity".equals(name)) {
                            Intent mInt = new Intent();

                            mInt.setClass(BaseActivity.this, WXEntryActivity.class);
                            mInt.putExtra("flag", "1");
                            MarketUserManager.loginInfo.init();
                            BaseActivity.this.startActivity(mInt);
                            BaseActivity.this.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.noamin);

                        } else if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName) || TraderHelpUtil.tradeLoginFreeActivity.equals(name)) {

                        } else {

                            // Resolves the class from its name string via TraderHelpUtil and opens
                            // it with the same flag and animation as above.
                            Intent mIntent = new Intent();
                            mIntent.setClass(BaseActivity.this, TraderHelpUtil.StringToClass(TraderHelpUtil.tradeLoginFreeActivity));
                            mIntent.putExtra("flag", "1");
                            MarketUserManager.loginInfo.init();
                            BaseActivity.this.startActivity(mIntent);
                            BaseActivity.this.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.noamin);
                        }

                    }

                    break;
                case 1:

                    // Only a logged-in user whose preferences still require a Weibo share goes on;
                    // the uid is saved first, and the Weibo API calls run only for the "wb" login
                    // type.
                    if ("loged".equals(loginInfo.userType)) {

                        if (mSharePreferenceUtil.needShareWB()) {
                            mSharePreferenceUtil.setLogeUID(loginInfo.uid);
                            if ("wb".equals(loginInfo.loginType)) {
                                weiboAPI.a();
                                weiboAPI.a(getIntent(), BaseActivity.this);
                            }
                        }
                    }
                    break;
                case 3:

                    // Message 3 carries the toast text in its Bundle under key "v".
                    String mString = msg.getData().getString("v");
                    Toast tost = Toast.makeText(BaseActivity.this, mString, Toast.LENGTH_LONG);
                    tost.show();
                    break;
                case 4:
                    // Message 4 carries the ticker text under key "notice"; the "" + concatenation
                    // turns a null notice into the text "null".
                    String notice = msg.getData().getString("notice");
                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notification = new Notification(R.drawable.icon, "" + notice, System.currentTimeMillis());
                    PendingIntent pendingIntent = PendingIntent.getActivity(BaseActivity.this, 0, new Intent(), 0);
                    notification.setLatestEventInfo(BaseActivity.this, null, null, pendingIntent);
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    // Uses the fixed id 123, so a new notice replaces the previous one and message
                    // 5 can cancel it.
                    notificationManager.notify(123, notification);
                    break;

                case 5:
                    // Depends on notificationManager having been set by an earlier message 4.
                    notificationManager.cancel(123);
                    break;
            }

        }
    };

    public int getW() {
        // Width and height come from a fresh DisplayMetrics filled on each call.
        return getDisplayMetrics().widthPixels;
    }

    public int getH() {
        return getDisplayMetrics().heightPixels;
    }

    public static final int TYPE_NET_WORK_DISABLED = 0;
    public static final int TYPE_WIFI = 4;

    public static final String CMWAP = "cmwap";
    public static final String CMNET = "cmnet";
    public static final String UNIWAP = "uniwap";
    public static final String UNINET = "uninet";
    public static final String CTWAP = "ctwap";
    public static final String CTNET = "ctnet";
    public static final String WAP_3G = "3gwap";
    public static final String NET_3G = "3gnet";

    /**
     * @return DisplayMetrics
     */
    public DisplayMetrics getDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public boolean backKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's ACTION_DOWN is handled here; other keys go to FragmentActivity's
        // onKeyDown.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // A second press within 2000 ms goes home: with a toast shown at t, a press at t+1500
            // opens the launcher, while a press at t+2500 shows the toast again and restarts the
            // window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {

                // Sends the task to the background by starting the home screen; the activity is
                // not finished.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @category 返回一个 view 视图
     */
    public View getView() {
        // Takes the first pooled view. initViewsss must have filled the pool first, because
        // removing from an empty list throws IndexOutOfBoundsException.
        return viewPool.remove(0);
    }

    /**
     * @category 初始化 view 视图
     */
    @SuppressLint("InflateParams")
    public void initViewsss() {
        // Inflates twenty copies of the same detail layout without a parent, ready for getView.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewPool.add(inflater.inflate(R.layout.ly_market_stock_details_a, null));
        viewPool.add(inflater.inflate(R.layout.ly_market_stock_details_a, null));
        viewPool.add(inflater.inflate(R.layout.ly_market_stock_details_a, null));
        viewPool.add(inflater.inflate(R.layout.ly_market_stock_details_a, null));
        viewPool.add(inflater.inflate(R.layout.ly_market_stock_details_a, null));
        viewPool.add(inflater.inflate(R.layout.ly_market_stock_details_a, null));
        viewPool.add(inflater.inflate(R.layout.ly_market_stock_details_a, null));
        viewPool.add(inflater.inflate(R.layout.ly_market_stock_details_a, null));
        viewPool.add(inflater.inflate(R.layout.ly_market_stock_details_a, null));
        viewPool.add(inflater.inflate(R.layout.ly_market_stock_details_a, null));
        viewPool.add(inflater.inflate(R.layout.ly_market_stock_details_a, null));
        viewPool.add(inflater.inflate(R.layout.ly_market_stock_details_a, null));
        viewPool.add(inflater.inflate(R.layout.ly_market_stock_details_a, null));
        viewPool.add(inflater.inflate(R.layout.ly_market_stock_details_a, null));
        viewPool.add(inflater.inflate(R.layout.ly_market_stock_details_a, null));
        viewPool.add(inflater.inflate(R.layout.ly_market_stock_details_a, null));
        viewPool.add(inflater.inflate(R.layout.ly_market_stock_details_a, null));
        viewPool.add(inflater.inflate(R.layout.ly_market_stock_details_a, null));
        viewPool.add(inflater.inflate(R.layout.ly_market_stock_details_a, null));
        viewPool.add(inflater.inflate(R.layout.ly_market_stock_details_a, null));


    }

    private ImageObject getImageObj(ImageView iv) {
        ImageObject imageObject = new ImageObject();
        // The ImageView must hold a BitmapDrawable, or the cast throws ClassCastException.
        imageObject.a(((BitmapDrawable) iv.getDrawable()).getBitmap());
        return imageObject;
    }

    private TextObject getTextObj(String str) {
        TextObject textObject = new TextObject();
        // Stores the text in the object's g field.
        textObject.g = str;
        return textObject;
    }

    @Override
    public void onResponse(com.sina.weibo.sdk.api.a.e response) {

    }

    protected void setLongClickShareView(View view) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                shareAll();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    public View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            shareAll();
            return false;
        }
    };

    protected void shareAll() {
        // Captures the whole decor view as a bitmap, then passes it with a fixed share text to
        // NewSharePopWindow under the keys "bitmap" and "sharetxt".
        Bitmap bitmap = Utils.screenCapture(this.getWindow().getDecorView());

        Map<String, Object> arg = new HashMap<String, Object>();
        arg.put("bitmap", bitmap);
        arg.put("sharetxt", "我想说...http://share.example/app" + " 来自@ExampleApp");
        if (getWindow().getDecorView() != null) {
            // Anchors the popup on the android.R.id.content view and passes this activity as the
            // handler, which provides shareToFB and goToJYBLoginActivity.
            NewSharePopWindow share = new NewSharePopWindow(this, getWindow().getDecorView().findViewById(android.R.id.content), this.weiboAPI, arg, NewSharePopWindow.From_COMM, this);
            share.share();
        }

    }

    /**
     * 获取设备ID信息
     *
     * @param context
     * @return
     */
    public static String getDeviceInfo(Context context) {
        try {
            // Builds a JSON string holding "mac" and "device_id". Any exception is printed and the
            // method returns null.
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();

            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);

            // Falls back from the telephony device id to the MAC address, then to ANDROID_ID, each
            // only when the previous value is null or empty.
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);

            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void goToJYBLoginActivity() {
        // Routes through mHandlerBase message 0, so the login navigation runs on the main thread.
        mHandlerBase.sendEmptyMessage(0);

    }

    @Override
    public void shareToFB(Bitmap pBitmap) {
        Intent intent = new Intent(this, FacebookShareActivity.class);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Encodes the bitmap as PNG, which is lossless, so the quality value 100 has no effect.
        pBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        // The byte array goes under "photos" with type 1 to FacebookShareActivity.
        intent.putExtra("photos", byteArray);
        intent.putExtra("type", 1);
        startActivity(intent);

    }
}
