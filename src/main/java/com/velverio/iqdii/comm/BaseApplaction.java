/*
 * Sets up process-wide state when the app starts. It records the package name, turns off US-stock
 * features for unlisted packages, copies broker-specific trade screen class names from string
 * resources into TraderHelpUtil, and loads the market user state. For the app's lifetime it keeps
 * two registries: trade activities, which exitTrade finishes together, and ChangeTheme listeners,
 * which changeTheme calls in the order they were added. Requests for the login screen go through
 * goToJYBLoginActivity, which posts message 0 to mHandlerBase; the handler checks the state again
 * and then starts WXEntryActivity. It also caches the app version and the last login response.
 */
package com.velverio.iqdii.comm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import com.velverio.iqdii.R;
import com.velverio.iqdii.config.JYBBuildConfig;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.CommonParams;
import com.velverio.iqdii.datamanager.bean.LoginRes;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.trade.TradeBridge;
import com.velverio.iqdii.util.SharePreferenceUtil;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: Application处理类,处理登录状态等主要功能
 */
public class BaseApplaction extends Application {
    public CommonParams CommonParams;
    public static String curentPKGName = ""; // 当前包名
    /**
     * Starts true and is cleared in onCreate when the package name matches none of the four
     * accepted names; nothing here sets it back to true.
     */
    public static boolean isHaveUS = true; // 是否需要展示美股业务
    /**
     * Static helper built in onCreate; checkSessionIsNull rebuilds it if it is null before reading
     * the first-time flag.
     */
    public static SharePreferenceUtil mSharePreferenceUtil;
    /**
     * Filled lazily by getAppNewVersion; setAppNewVersion can replace it.
     */
    private String appNewVersion; // 当前APP对应版本

    public boolean showDelayNotic = true; // 是否显示行情延迟提示

    public static boolean brokerTradeLogin = false;

    /**
     * Holds a reference to each registered trade activity until removeTradeActivity or exitTrade
     * drops it.
     */
    private List<Activity> mTradeActivity = new ArrayList<Activity>();
    /**
     * An ArrayList, so adding the same listener twice makes changeTheme call it twice, and one
     * remove call drops only one copy.
     */
    private ArrayList<ChangeTheme> mChangeThemes = new ArrayList<ChangeTheme>();

    public TradeBridge tradeBridge; // 股市汇系统与嵌入式交易桥梁

    /**
     * Assigned in onCreate before initTrade, which reads every broker string through it.
     */
    private Resources res;
    public boolean flagNewsHadStart = false;// 资讯模块功能是否启动过，true/已启动
    public boolean flagMarketHadStart = false;// 行情模块功能是否启动过，true/已启动
    public boolean flagTradeHadStart = false;// 交易工具模块功能是否启动过，true/已启动
    public boolean flagMyStockAndPoolHadStart = false;// 我的自选和潜质模块是否启动，true/已启动

    private LoginRes mLoginRes; // 登录后返回的数据集合信息

    public LoginRes getmLoginRes() {
        return mLoginRes;
    }

    public void setmLoginRes(LoginRes mLoginRes) {
        this.mLoginRes = mLoginRes;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        boolean debug = JYBBuildConfig.DEBUG;

        // 取得当前包名,不在以下包名中的版本不展示美股业务
        curentPKGName = getPackageName();
        TraderHelpUtil.applicationPackageName = getPackageName();
        // Any package name other than these four turns off US-stock features for the whole
        // process.
        if (!"com.velverio.iqdii".equals(curentPKGName) && !"com.fennoto.fmx".equals(curentPKGName) && !"com.fennoto.fss".equals(curentPKGName) && !"com.fennoto.bcs".equals(curentPKGName)) {
            isHaveUS = false;
        }
        res = this.getResources();
        mSharePreferenceUtil = new SharePreferenceUtil(this);
		/*
		 * 初始化交易相关配置，从而开启交易功能。
		 */
        initTrade();
        //初始化全局存储参数MarketUserManager
        initGlobalInfo();

    }

    /**
     * 初始化全局信息
     */
    private void initGlobalInfo() {
        MarketUserManager.initMarketUserInfo(this);
    }

    /**
     * 初始化操作
     */
    private void initTrade() {
        // Any failure, such as a missing resource for the broker key, is caught and printed.
        // Fields assigned before the failure keep their new values, and the rest keep whatever
        // they held before.
        try {
            // 根据券商标识读取对应的交易界面类名
            TraderHelpUtil.currBrokerKey = res.getString(R.string.broker_key);
            // A blank or missing broker key leaves every trade screen name unset, so trading is
            // not configured.
            if (TraderHelpUtil.currBrokerKey == null || TraderHelpUtil.currBrokerKey.trim().equals("")) {
                return;
            }
            // Each resource name is the lower-cased broker key plus a fixed suffix; for key ABC
            // this line reads the string resource abc_trade_activity_free_login.
            TraderHelpUtil.tradeLoginFreeActivity = res.getString(TraderHelpUtil.getResourcesID(res, TraderHelpUtil.currBrokerKey.toLowerCase() + "_trade_activity_free_login", "string"));
            TraderHelpUtil.tradeLoginTabActivity = res.getString(TraderHelpUtil.getResourcesID(res, TraderHelpUtil.currBrokerKey.toLowerCase() + "_trade_activity_tab_login", "string"));
            TraderHelpUtil.tradeSettingActivity = res.getString(TraderHelpUtil.getResourcesID(res, TraderHelpUtil.currBrokerKey.toLowerCase() + "_trade_activity_setting", "string"));
            TraderHelpUtil.tradeMainActivity = res.getString(TraderHelpUtil.getResourcesID(res, TraderHelpUtil.currBrokerKey.toLowerCase() + "_trade_activity_mainactivity", "string"));
            TraderHelpUtil.tradePrepareOneActivity = res.getString(TraderHelpUtil.getResourcesID(res, TraderHelpUtil.currBrokerKey.toLowerCase() + "_trade_activity_setting_one", "string"));
            TraderHelpUtil.tradePrepareTwoActivity = res.getString(TraderHelpUtil.getResourcesID(res, TraderHelpUtil.currBrokerKey.toLowerCase() + "_trade_activity_setting_two", "string"));
            TraderHelpUtil.tradePrepareThreeActivity = res.getString(TraderHelpUtil.getResourcesID(res, TraderHelpUtil.currBrokerKey.toLowerCase() + "_trade_activity_setting_three", "string"));
        } catch (Exception exp) {
            exp.printStackTrace();
        }

    }

    /**
     * Trade screens register here so that exitTrade can close them all at once.
     */
    public void addTradeActivity(Activity activity) {
        mTradeActivity.add(activity);
    }

    public void removeTradeActivity(Activity activity) {
        mTradeActivity.remove(activity);
    }

    public void exitTrade() {
        // Always takes the first entry and removes it right after finish, which shrinks the list
        // by one on each pass until it is empty.
        while (mTradeActivity.size() != 0) {
            Activity activity = mTradeActivity.get(0);
            activity.finish();
            this.removeTradeActivity(activity);
        }
        TraderHelpUtil.isTradePressed = false;
    }

    /**
     * A registered listener is held until removeChangeThemeActivity, which BaseActivity calls when
     * it is destroyed.
     */
    public void addChangeThemeActivity(ChangeTheme object) {
        mChangeThemes.add(object);
    }

    public void removeChangeThemeActivity(ChangeTheme object) {
        mChangeThemes.remove(object);
    }

    /**
     * Calls listeners in the order they were added; a listener that adds or removes a listener
     * during this loop would make the iterator throw ConcurrentModificationException.
     */
    public void changeTheme() {
        for (ChangeTheme changeTheme : mChangeThemes) {
            changeTheme.changeTheme();
        }
    }


    /**
     * 获取当前APP对应版本
     *
     * @return
     */
    public String getAppNewVersion() {
        // Computed once from Utils.getAppVersion and reused after that; a later
        // setAppNewVersion(null) makes the next call compute it again.
        if (appNewVersion == null) {
            appNewVersion = Utils.getAppVersion(this);
            return appNewVersion;
        } else {
            return appNewVersion;
        }
    }

    /**
     * 设置当前APP对应版本
     */
    public void setAppNewVersion(String appNewVersion) {
        this.appNewVersion = appNewVersion;
    }

    /**
     * 获得整个APP生命周期内的公共参数
     *
     * @param context 上下文对象
     * @return CommonParams 公共参数对象
     */
    public CommonParams getCommonParams(Context context) {
        return Utils.getCommonParams(this);
    }

    /**
     * The login screen opens only when there is no session, the login screen is not already on
     * top, and this is not the first launch; otherwise nothing happens.
     */
    public void checkSessionIsNull() {
        // Needed because the first-time check below reads this static helper.
        if (mSharePreferenceUtil == null) {
            mSharePreferenceUtil = new SharePreferenceUtil(this);
        }
        //首次登陆的时候session肯定是空
        if (("".equals(MarketUserManager.loginInfo.session) || MarketUserManager.loginInfo.session == null)
                && !WXEntryActivity.class.getName().equals(((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1)
                .get(0).topActivity.getClassName()) && !mSharePreferenceUtil.isFristTime()) {
            // The handler repeats the top-activity and first-time checks when it processes message
            // 0, so the state is tested again before the login screen actually opens.
            goToJYBLoginActivity();
        }
    }

    /**
     * Created while the application object is built, so it handles messages on the looper of that
     * thread. Only message 0 does anything; other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandlerBase = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Only the top activity of the newest task is inspected, so the login screen
                    // is not started on top of itself.
                    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    // 判断栈顶的Activity
                    ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
                    String name = cn.getClassName();
                    if (!mSharePreferenceUtil.isFristTime() && !WXEntryActivity.class.getName().equals(name)) {
                        Intent turnto = new Intent();
                        turnto.setClass(BaseApplaction.this, WXEntryActivity.class);
                        turnto.putExtra("flag", "1");
                        // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called on
                        // the application context, not on an activity.
                        turnto.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // started from the application, not an activity
                        AnimCommon.set(R.anim.slide_in_from_bottom, R.anim.noamin);
                        // Clears the stored login info before the login screen opens, so the
                        // session that caused the redirect is not reused.
                        MarketUserManager.loginInfo.init();
                        startActivity(turnto);
                    }
                    break;

                default:
                    break;
            }
        }
    };


    public void goToJYBLoginActivity() {
        // Callers only queue the request; the checks and the screen launch happen later, when the
        // handler processes message 0.
        mHandlerBase.sendEmptyMessage(0);
    }

}
