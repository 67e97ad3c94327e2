/*
 * Shows two swipeable pages, a personal watch list and a stock pool split into per-market lists,
 * and keeps their quotes current. onCreate builds every view, loads the watch list from cache and
 * starts services; onResume refetches the list, refreshes whichever page allincurrIndex selects
 * and restarts the timers. Worker threads and manager callbacks report back through messages to
 * mHandler, as getMyStockMarketFromCache and sendMessage show. The static myStocks list is sorted
 * in place by the column header buttons, and myStocksCopy supplies the order restored when sorting
 * is cancelled. Each timer restart creates new Timer objects, and onDestroy cancels all three.
 */
package com.velverio.iqdii.market;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.comm.DataService;
import com.velverio.iqdii.comm.ListenNetStateService;
import com.velverio.iqdii.comm.MainTabActivity;
import com.velverio.iqdii.comm.MyOnPullEventListener;
import com.velverio.iqdii.config.JYBBuildConfig;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.MessageManager;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.datamanager.bean.MarketStatuesDes;
import com.velverio.iqdii.datamanager.bean.MyStock;
import com.velverio.iqdii.datamanager.bean.ReqGetMyStock;
import com.velverio.iqdii.datamanager.bean.ResGPCSections;
import com.velverio.iqdii.datamanager.bean.StockPoolBean;
import com.velverio.iqdii.datamanager.bean.comparator.MyStockeComparator;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.market.logic.MyStockManager;
import com.velverio.iqdii.me.AboutJYBActivity;
import com.velverio.iqdii.me.MeStockNoticeMessageActivity;
import com.velverio.iqdii.trade.fzjk.AdUtils;
import com.velverio.iqdii.util.GCUtil;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.ResourcesUtil;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.DTRefreshLogding;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;
import com.velverio.iqdii.wxapi.WXEntryActivity;
import com.umeng.a.b;
import com.umeng.update.c;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Acts as the click listener for the header buttons and market labels, the item-click listener of
 * the watch list, the tab-reselect target and the refresh button's listener.
 */
public class MyStockAndStockPoolActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, MainTabActivity.OnTabReselectListener, DTRefreshLogding.OnClick {

    /**
     * Static, so it refers to the pager of the most recently created instance; initMainViewPage
     * puts the watch list at index 0 and the stock pool at index 1.
     */
    public static ViewPager mViewPagerMain;
    private MyStockAndStockPoolActivity$ViewPagerAdapter mviewPageMainAdapter;
    private MyStockAndStockPoolActivity$ViewPagerAdapter mviewPageStockPoolAdapter;
    RadioButton mRadioButtonStockPool;
    RadioButton mRadioButtonMyStock;
    private RadioGroup mRadioGroupAll;
    private ArrayList<View> mViewPageMainViews;
    private View mViewMyStock;
    private View mViewStockPool;
    MyStockAndStockPoolActivity$MyStockAdapter mMyStockAdapter;//为ListView设置数据
    MyStockAndStockPoolActivity$StockPoolAdapter mStockPoolAdapterHS;
    MyStockAndStockPoolActivity$StockPoolAdapter mStockPoolAdapterHK;
    MyStockAndStockPoolActivity$StockPoolAdapter mStockPoolAdapterUS;
    private RelativeLayout mViewMyStockRL;
    private LinearLayout mViewMyStockLy;
    private RelativeLayout mViewMyStockPoolRL;
    private RelativeLayout rlHomepageWorkTop;//整个顶部条的东西
    TextView mTextViewTopCenter;
    PullToRefreshListView mPullToRefreshListViewMyStock;//“自选”页面的ListView
    PullToRefreshListView mPullToRefreshListViewHS;
    PullToRefreshListView mPullToRefreshListViewHK;
    PullToRefreshListView mPullToRefreshListViewUS;
    LinearLayout mLinearLayoutNull;
    private RelativeLayout mRelativeLayoutLoginNull;//没有登陆的时候 提示登陆
    private TextView mTextViewLoginNull;
    private ImageView mImageViewAdd;//“添加自选”中间那个加号
    Button mButtonEdit;
    private Button mButtonSearch;
    Button mButtonStockCodeAndName;
    Button mButtonStockNowprice;
    Button mButtonStockSort;
    Button mButton1;
    Button mButton2;
    Button mButton3;

    private TextView mTextViewBottomTip;
    private TextView mTextViewBottomLogin;
    private RelativeLayout rl_foot_login;
    private RelativeLayout rl_notic;
    DTRefreshLogding mDtRefreshLogdingTopRight;

    private View mViewMyStockHead;//“最新价”那一行的View
    private View mViewMyStockFoot;//在自选列表下面的登录提示那一块的View
    View mListviewHeadHS;
    private RelativeLayout mListviewHeadHSBg;
    View mListviewHeadHK;
    private RelativeLayout mListviewHeadHKBg;
    View mListviewHeadUS;
    private RelativeLayout mListviewHeadUSBg;

    private LinearLayout mLinearLayoutUS;
    private RelativeLayout mStockpoolHeadHS;
    private RelativeLayout mStockpoolHeadHK;
    private RelativeLayout mStockpoolHeadUS;
    RelativeLayout rl_stockpool_item_head;
    private Button bt_1;
    private Button bt_2;
    private Button bt_3;

    /**
     * Static, so every instance shares one list. getMyStockMarketFromCache replaces it with cached
     * quotes, the sort buttons reorder it in place, and bt_edit and onItemClick read it.
     */
    public static ArrayList<MyStock> myStocks = new ArrayList<MyStock>();//获取到的我的自选股进入集合
    /**
     * resetMyStocks copies this list back into myStocks when a sort is cancelled, so it holds the
     * order to return to.
     */
    ArrayList<MyStock> myStocksCopy = new ArrayList<MyStock>();

    /**
     * Row data for the three pool lists; initStockPool hands each list to both its adapter and its
     * item-click listener.
     */
    ArrayList<StockPoolBean> mStockPoolBeansHS = new ArrayList<StockPoolBean>();
    ArrayList<StockPoolBean> mStockPoolBeansHK = new ArrayList<StockPoolBean>();
    ArrayList<StockPoolBean> mStockPoolBeansUS = new ArrayList<StockPoolBean>();

    /**
     * Latest pool response per market; changeTheme resends any that is not null through
     * sendMessage so the lists redraw without a new request.
     */
    Msg<ResGPCSections> msgHS;
    Msg<ResGPCSections> msgHK;
    Msg<ResGPCSections> msgUS;

    TextView mTextViewHS;
    TextView mTextViewHK;
    TextView mTextViewUS;
    private ImageView iv_markt;
    ImageView imageViewStockPoolTabNow;

    LayoutInflater mLayoutInflater;//布局加载对象
    MyStockManager myStockManager;
    /**
     * Width in pixels of one market tab and of two tabs, set by initDisplay from the screen width.
     */
    int one;
    int two;
    /**
     * True while no column sort is active, so bt_edit opens the editor; the sort buttons set it
     * false and it returns to true when a sort cycles back to 0 or is cancelled.
     */
    private boolean flagEdit = true;

    ViewPager mViewPagerStockPool;
    int zero = 0;
    int currIndex = 0;
    /**
     * Current pool page, 0 to 2; changeTheme uses it to choose which market label is highlighted.
     */
    int currPageIndex = 0;

    /**
     * Page that refreshes target: 0 is the watch list, 1 to 3 the pool markets requested as
     * mkt_hs, mkt_hk and mkt_us. refeshCurrentPage, onClickRefresh and timerRefesh all switch on
     * it.
     */
    int allincurrIndex = 0;

    String netType;

    /**
     * Key passed to MyStockeComparator: 1 for the name and code column, 6 for price, and 16, 15 or
     * 26 for the third column depending on currentSort.
     */
    int currentSortID;
    int currentSort;

    /**
     * stockpool的搜索条件 刷新当前屏时使用
     */
    String currentParaHS = "zdf";
    String currentascHS = "0";
    String currentParaHk = "zdf";
    String currentascHk = "0";
    String currentParaUS = "zdf";
    String currentascUS = "0";

    /**
     * 我的自选的三个按钮的箭头状态
     */
    int mButtonStockCodeAndNameArrow;
    /**
     * Each arrow value cycles 0, 1, 2: 0 means no arrow and the unsorted list, 1 the down arrow, 2
     * the up arrow.
     */
    int mButtonStockNowpriceArrow;
    int mButtonStockSortArrow;

    private MyOnPullEventListener mMyOnPullEventListener;

    /**
     * timer runs the rate-based MyTask refresh and timer2 the five-second MyStandTask;
     * refershTimer replaces both.
     */
    private Timer timer;
    private Timer timer2;

    /**
     * Cleared by the first refeshCurrentPage on the watch list, the only call that also loads all
     * three pools.
     */
    private boolean fristTime = true;
    private boolean fristTime2 = true;

    /**
     * 这个值表示当前的activity是否可见
     */
    boolean activityIsVisable = true;
    /**
     * True between onResume and onPause.
     */
    private static boolean isAtMyStockActivity = false;

    /**
     * onResume sets it false so the next onTabReselect only re-arms it instead of switching pages.
     */
    private boolean tabReselectFlag = true;

    /**
     * Sizes the tab indicator to one market tab: with a US tab the width is split in three,
     * otherwise in two. For a 1080-pixel screen, one is 360 and two 720 with US, or 540 and 1080
     * without. Needs imageViewStockPoolTabNow, so it runs after initViews.
     */
    private void initDisplay() {
        int width = getWindowManager().getDefaultDisplay().getWidth();
        if (BaseApplaction.isHaveUS) {
            one = width / 3;
        } else {
            one = width / 2;
        }
        two = one * 2;
        imageViewStockPoolTabNow.getLayoutParams().width = one;
    }

    private void initLayoutInflater() {
        mLayoutInflater = LayoutInflater.from(this);
    }

    public static boolean haveUpdate = false;

    /**
     * The order of this list fixes the page indices used by onTabReselect: 0 is the watch list and
     * 1 the stock pool.
     */
    private void initMainViewPage() {
        mViewPageMainViews = new ArrayList<View>();
        mViewPageMainViews.add(mViewMyStock);
        mViewPageMainViews.add(mViewStockPool);
        mviewPageMainAdapter = new MyStockAndStockPoolActivity$ViewPagerAdapter(this, mViewPageMainViews);
        mViewPagerMain.setAdapter(mviewPageMainAdapter);
    }

    /**
     * myStockManager is obtained for the current uid here, so it must exist before
     * getMyStockMarketFromCache and any refresh run.
     */
    private void initDataManager() {
        mDataManager = new DataManager(this, this);
        myStockManager = MyStockManager.getInstance(this, loginInfo.uid);
    }

    /**
     * Drops outdated messages first, then requests the messages for the current date; it needs
     * mDataManager, so it runs after initDataManager.
     */
    private void initMessageManager() {
        MessageManager.getInstance(this).clearOutdateMsg();
        MessageManager.getInstance(this)
                .getIntraDayMsg(mDataManager, Utils.timeToDate(Utils.getCurrentFormatTime()), loginInfo.uid);
    }

    private void initNetType() {
        netType = Utils.getNetType(this);
    }

    private void initMyOnPullEventListener() {
        mMyOnPullEventListener = new MyOnPullEventListener(this);
    }

    /**
     * Inflates both pager pages detached and looks up controls inside them, while the top bar
     * controls come from the content view. mMyOnPullEventListener must already exist because it is
     * attached here.
     */
    private void initViews() {
        mViewPagerMain = (ViewPager) findViewById(R.id.vp_mystock);
        mRadioGroupAll = (RadioGroup) findViewById(R.id.rg_for_all);
        mRadioButtonMyStock = (RadioButton) findViewById(R.id.rb_mystock);
        mRadioButtonStockPool = (RadioButton) findViewById(R.id.rb_market);
        mTextViewTopCenter = (TextView) findViewById(R.id.tv_center_title);
        rlHomepageWorkTop = (RelativeLayout) findViewById(R.id.rl_homepage_work_top);
        mViewMyStock = mLayoutInflater.inflate(R.layout.ly_vp_mystock, null);
        mViewMyStockLy = (LinearLayout) mViewMyStock.findViewById(R.id.rl_loading);
        mPullToRefreshListViewMyStock = (PullToRefreshListView) mViewMyStock.findViewById(R.id.pull_lv_mystock);
        mPullToRefreshListViewMyStock.setOnPullEventListener(mMyOnPullEventListener);
        mViewMyStockHead = mLayoutInflater.inflate(R.layout.ly_market_mystock_item_head, null, false);
        mButtonStockCodeAndName = (Button) mViewMyStockHead.findViewById(R.id.bt_stocknamecode);
        mButtonStockNowprice = (Button) mViewMyStockHead.findViewById(R.id.bt_nowprice);
        mButtonStockSort = (Button) mViewMyStockHead.findViewById(R.id.bt_sort);
        mViewMyStockRL = (RelativeLayout) mViewMyStockHead.findViewById(R.id.rl_masp);
        // Header and footer are added before setAdapter, since older ListView versions reject
        // addHeaderView once an adapter is set.
        mPullToRefreshListViewMyStock.getRefreshableView().addHeaderView(mViewMyStockHead);
        mViewMyStockFoot = mLayoutInflater.inflate(R.layout.ly_market_mystock_login_notic, null, false);
        rl_notic = (RelativeLayout) mViewMyStockFoot.findViewById(R.id.rl_notic);
        rl_foot_login = (RelativeLayout) mViewMyStockFoot.findViewById(R.id.rl_foot_login);
        mTextViewBottomLogin = (TextView) mViewMyStockFoot.findViewById(R.id.tv_btoom_login);
        mTextViewBottomTip = (TextView) mViewMyStockFoot.findViewById(R.id.tv_notic);
        // Outside the main package the footer tip text is blanked.
        if (!"com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
            mTextViewBottomTip.setText("");
        }
        rl_foot_login.setOnClickListener(this);
        mPullToRefreshListViewMyStock.getRefreshableView().addFooterView(mViewMyStockFoot);
        mMyStockAdapter = new MyStockAndStockPoolActivity$MyStockAdapter(this);
        mPullToRefreshListViewMyStock.setAdapter(mMyStockAdapter);
        mLinearLayoutNull = (LinearLayout) mViewMyStock.findViewById(R.id.ll_null);
        mRelativeLayoutLoginNull = (RelativeLayout) mViewMyStock.findViewById(R.id.rl_loging_null);
        mRelativeLayoutLoginNull.setOnClickListener(this);
        mTextViewLoginNull = (TextView) mViewMyStock.findViewById(R.id.tv_login_null);
        mImageViewAdd = (ImageView) mViewMyStock.findViewById(R.id.iv_add);
        mViewStockPool = mLayoutInflater.inflate(R.layout.ly_vp_stockpool, null);
        mViewMyStockPoolRL = (RelativeLayout) mViewStockPool.findViewById(R.id.rl_markets);
        mViewPagerStockPool = (ViewPager) mViewStockPool.findViewById(R.id.vp_maikets);
        imageViewStockPoolTabNow = (ImageView) mViewStockPool.findViewById(R.id.iv_tab_now);
        mTextViewHS = (TextView) mViewStockPool.findViewById(R.id.tv_hs);
        mTextViewHK = (TextView) mViewStockPool.findViewById(R.id.tv_hk);
        mTextViewUS = (TextView) mViewStockPool.findViewById(R.id.tv_us);
        mLinearLayoutUS = (LinearLayout) mViewStockPool.findViewById(R.id.ll_us);
        // Without US support only the US tab label is hidden; the US list is still built in
        // initStockPool but is not added to the pool pager.
        if (!BaseApplaction.isHaveUS) {
            mLinearLayoutUS.setVisibility(View.GONE);
        }
        mButtonEdit = (Button) findViewById(R.id.bt_edit);
        mButtonSearch = (Button) findViewById(R.id.bt_search);
        mDtRefreshLogdingTopRight = (DTRefreshLogding) findViewById(R.id.dtr_refresh);//刷新按钮

    }

    /**
     * Stores controls from a pool header view supplied by the caller; rl_stockpool_item_head stays
     * null until this runs, which is why changeTheme checks it.
     */
    final void findStockPollHeadView(View view) {
        rl_stockpool_item_head = (RelativeLayout) view.findViewById(R.id.rl_stockpool_item_head);
        iv_markt = (ImageView) view.findViewById(R.id.iv_markt);
        bt_1 = (Button) view.findViewById(R.id.bt_1);
        bt_2 = (Button) view.findViewById(R.id.bt_2);
        bt_3 = (Button) view.findViewById(R.id.bt_3);
    }

    /**
     * The order matters: url takes the stored update version only when hasTip finds a newer
     * version, and activityIsVisable is set before refershTimer because that method schedules the
     * periodic refresh only while visible. initMyStock then reloads the list, and
     * refeshCurrentPage loads the page that allincurrIndex selects.
     */
    @Override
    protected void onResume() {
        IQDIILog.i("StockSearch3Activity", System.currentTimeMillis() + "");
        super.onResume();
        isAtMyStockActivity = true;
        if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
            b.a("zx");
        }
        if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName) && ym == 1) {
            b.a("djgpc");
        }
        if (hasTip()) {
            url = mSharePreferenceUtil.getVersionUpdate();
        } else {
            url = "";
        }
        activityIsVisable = true;
        tabReselectFlag = false;
        checkMarketStyle();
        initMyStock();
        refeshCurrentPage();
        getMyStockNoticList();
        checkIsLogin();
        refershTimer();
        getMarketStauts();

    }

    /**
     * activityIsVisable is cleared first. The timers started by refershTimer are not cancelled
     * here; later scheduling calls consult the flag.
     */
    @Override
    protected void onPause() {
        IQDIILog.e("___________", "onPause");
        activityIsVisable = false;
        // Both ids must be nonzero. Clearing afterwards means a transition stored by
        // AnimCommon.set before a startActivity is applied to one switch only.
        if (AnimCommon.in != 0 && AnimCommon.out != 0) {
            super.overridePendingTransition(AnimCommon.in, AnimCommon.out);
            AnimCommon.clear();
        }
        isAtMyStockActivity = false;
        super.onPause();
        if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
            b.b("zx");
        }
        if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName) && ym == 1) {
            b.b("djgpc");
        }

    }

    /**
     * 初始化我的自选中的三个按钮的箭头状态
     */
    private void initMyStockArrow() {
        // With currentSort at 0, the third column sorts with key 16 until currentSort changes.
        currentSort = 0;
        mButtonStockCodeAndNameArrow = 0;
        mButtonStockNowpriceArrow = 0;
        mButtonStockSortArrow = 0;
    }

    /**
     * Chooses one prompt and writes it to both the empty-list prompt and the list footer.
     * Logged-in users of the main package see their name and uid, labelled for the wb or fb login
     * types and unlabelled otherwise. Other packages choose by MarketUserManager.marketType, and
     * the value 2 has its own text only for logged-in users.
     */
    private void checkIsLogin() {
        if (loginInfo.userType.equals("loged")) {
            if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
                String type = "";
                if (loginInfo.loginType.equals("wb"))
                    type = "新浪";
                else if (loginInfo.loginType.equals("fb"))
                    type = "FaceBook";
                mTextViewLoginNull.setText("您已登录" + type + "帐号:" + loginInfo.unn + "(" + loginInfo.uid + ")");
                mTextViewBottomLogin.setText("您已登录" + type + "帐号:" + loginInfo.unn + "(" + loginInfo.uid + ")");
            } else {
                if (MarketUserManager.marketType == 2) {
                    mTextViewLoginNull.setText("当前行情为港股实时行情");
                    mTextViewBottomLogin.setText("当前行情为港股实时行情");
                } else if (MarketUserManager.marketType == 1) {
                    mTextViewLoginNull.setText(getResources().getString(R.string.login_notic_bmp));
                    mTextViewBottomLogin.setText(getResources().getString(R.string.login_notic_bmp));
                } else {
                    mTextViewLoginNull.setText(getResources().getString(R.string.login_notic_other));
                    mTextViewBottomLogin.setText(getResources().getString(R.string.login_notic_other));
                }
            }
        } else {
            if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
                mTextViewLoginNull.setText(getResources().getString(R.string.login_notic));
                mTextViewBottomLogin.setText(getResources().getString(R.string.login_notic));
            } else {
                if (MarketUserManager.marketType == 1) {
                    mTextViewLoginNull.setText(getResources().getString(R.string.login_notic_bmp));
                    mTextViewBottomLogin.setText(getResources().getString(R.string.login_notic_bmp));
                } else {
                    mTextViewLoginNull.setText(getResources().getString(R.string.login_notic_other));
                    mTextViewBottomLogin.setText(getResources().getString(R.string.login_notic_other));
                }
            }
        }
    }

    /**
     * 获取我的自选股（从缓存）
     */
    private void getMyStockMarketFromCache() {
        // Replaces the shared list with cached quotes. What 4 reports an empty list; what 0
        // carries a getStockFromCache flag set to true.
        myStocks = myStockManager.getMyStockMarketFromCache(loginInfo.uid);
        if (myStocks.size() == 0) {
            mHandler.sendEmptyMessage(4);
        } else {
            Message msg = new Message();
            msg.what = 0;
            Bundle bundle = new Bundle();
            bundle.putBoolean("getStockFromCache", true);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    private void getMyStockNoticList() {
        // Anonymous users have their notice list cleared at once; other users load it on a new
        // worker thread.
        if ("anonymity".equals(loginInfo.userType)) {
            mArrayListMyStockNotic.clear();
        } else {
            new Thread(new MyStockAndStockPoolActivity$NoticeListRunnable(this)).start();
        }
    }

    /**
     * Each call fetches market status on a new thread; onCreate calls it once, and onResume calls
     * getMarketStauts instead.
     */
    public void getMarketStauts2() {
        new Thread(new MyStockAndStockPoolActivity$MarketStatusRunnable(this)).start();
    }

    private void registReceiver() {
    }

    private void registerNetStateReceiver() {
        new IntentFilter().addAction("android.net.conn.CONNECTIVITY_CHANGE");
    }

    /**
     * 初始化Handler对象，通知进行更新
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new MyStockAndStockPoolActivity$UiHandler(this);

    /**
     * Restarts the timers so the next automatic refresh is a full period away. It then reloads
     * only what is on screen: the visible watch-list rows, or the selected pool market with its
     * saved sort field and direction.
     */
    @Override
    public void onClickRefresh() {
        refershTimer();
        if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
            Map<String, String> m = new HashMap<String, String>();
            m.put("点击次数", "");
            m.put("独立用户数", "");
            b.a(this, "clickOwnChoose_refresh", m);
        }


        switch (allincurrIndex) {
            case 0:
                initALittleMyStock();
                break;
            case 1:
                getStockPool(loginInfo.uid, 1, currentParaHS, currentascHS, "mkt_hs");
                break;
            case 2:
                getStockPool(loginInfo.uid, 1, currentParaHk, currentascHk, "mkt_hk");
                break;
            case 3:
                getStockPool(loginInfo.uid, 1, currentParaUS, currentascUS, "mkt_us");
                break;

            default:
                break;
        }
    }

    /**
     * Switches the outer pager between the watch list and the pool. The first call after onResume
     * finds the flag false and only sets it, leaving the page unchanged.
     */
    @Override
    public void onTabReselect() {
        if (tabReselectFlag) {
            if (allincurrIndex == 0) {
                mViewPagerMain.setCurrentItem(1);
            } else {
                mViewPagerMain.setCurrentItem(0);
            }
        }
        tabReselectFlag = true;

    }

    @Override
    public void onCreate(Bundle arg0) {
        // The call order matters: views exist before anything binds to them, and myStockManager
        // exists before the cache read. imageViewStockPoolTabNow is set before initDisplay, both
        // pages exist before initMainViewPage, and every view exists before setListners.
        super.onCreate(arg0);
        setContentView(R.layout.ly_market_market);
        initAd();
        initLayoutInflater();
        initMyOnPullEventListener();
        initViews();
        initDataManager();
        getMyStockMarketFromCache();
        initMessageManager();
        initNetType();
        initDisplay();
        initStockPool();
        initMyStockArrow();
        initMainViewPage();
        setLongClickShareView(rlHomepageWorkTop);
        setListners();
        // Both services are started on every create; startService on a service that is already
        // running does not create a second instance.
        startDataService();
        startNewListenStateService();
        registerNetStateReceiver();
        if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
            initUpdate();
        }

        if (JYBBuildConfig.DEBUG) {
            Toast.makeText(this, "当前运行为Debug版本", Toast.LENGTH_SHORT).show();
        }

        update_hgt();
        ((BaseApplaction) getApplication()).addChangeThemeActivity(this);

        getMarketStauts2();
    }

    /**
     * 初始化广告，只在主包名下显示
     */
    private void initAd() {
        if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
            AdUtils.initAd(this);
        }
    }

    private String getResString(int resId) {
        return ResourcesUtil.getString(this, resId);
    }

    private void initUpdate() {
        if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
            umUpdate();
        }
    }

    private void startNewListenStateService() {
        Intent intent1 = new Intent(MyStockAndStockPoolActivity.this, ListenNetStateService.class);
        startService(intent1);
    }

    private void startDataService() {
        startService(new Intent(this, DataService.class));
    }

    /**
     * Links the outer pager and radio group both ways: a page change checks a radio button, and a
     * checked button moves the pager. All header buttons and market labels share onClick.
     */
    private void setListners() {
        mViewPagerMain.setOnPageChangeListener(new MyStockAndStockPoolActivity$MainViewPageOnpageChangeListener(this,
                mRadioButtonMyStock, mRadioButtonStockPool));
        mRadioGroupAll.setOnCheckedChangeListener(new MyStockAndStockPoolActivity$RadioGroupCheckedChangeListener(this,
                mViewPagerMain));
        mTextViewHS.setOnClickListener(this);
        mTextViewHK.setOnClickListener(this);
        mTextViewUS.setOnClickListener(this);
        mButtonEdit.setOnClickListener(this);
        mButtonSearch.setOnClickListener(this);
        mPullToRefreshListViewMyStock.setOnItemClickListener(this);
        mButtonStockCodeAndName.setOnClickListener(this);
        mButtonStockNowprice.setOnClickListener(this);
        mButtonStockSort.setOnClickListener(this);
        mDtRefreshLogdingTopRight.setOnClickListener(this);
        mImageViewAdd.setOnClickListener(this);
        mDtRefreshLogdingTopRight.setRefreshListener(this);
        mPullToRefreshListViewMyStock.setOnRefreshListener(new MyStockAndStockPoolActivity$MyStockRefreshListener(this));
        mPullToRefreshListViewMyStock.setOnScrollListener(new MyStockAndStockPoolActivity$MyStockScrollListener(this));

    }

    /**
     * Builds three pull-to-refresh lists from one layout, each with its own adapter, header and
     * listeners; the refresh listeners get indices 0 to 2 in HS, HK, US order. The pager receives
     * two or three lists depending on isHaveUS, so the pool page indices stay 0 for HS, 1 for HK
     * and 2 for US.
     */
    private void initStockPool() {
        ArrayList<View> views = new ArrayList<View>();
        mPullToRefreshListViewHS = (PullToRefreshListView) mLayoutInflater.inflate(R.layout.ly_market_comm2, null);
        mPullToRefreshListViewHK = (PullToRefreshListView) mLayoutInflater.inflate(R.layout.ly_market_comm2, null);
        mPullToRefreshListViewUS = (PullToRefreshListView) mLayoutInflater.inflate(R.layout.ly_market_comm2, null);

        // Only the dark theme, value 1, needs a background at this point; changeTheme later sets
        // both themes.
        if (1 == mSharePreferenceUtil.getCurrentTheme()) {
            mPullToRefreshListViewHS.setBackgroundResource(R.color.black_mystock_item_blank_style);
            mPullToRefreshListViewHK.setBackgroundResource(R.color.black_mystock_item_blank_style);
            mPullToRefreshListViewUS.setBackgroundResource(R.color.black_mystock_item_blank_style);
        }
        mPullToRefreshListViewHS.setOnPullEventListener(mMyOnPullEventListener);
        mPullToRefreshListViewHK.setOnPullEventListener(mMyOnPullEventListener);
        mPullToRefreshListViewUS.setOnPullEventListener(mMyOnPullEventListener);
        mStockPoolAdapterHS = new MyStockAndStockPoolActivity$StockPoolAdapter(this, mStockPoolBeansHS, mLayoutInflater);
        mStockPoolAdapterHK = new MyStockAndStockPoolActivity$StockPoolAdapter(this, mStockPoolBeansHK, mLayoutInflater);
        mStockPoolAdapterUS = new MyStockAndStockPoolActivity$StockPoolAdapter(this, mStockPoolBeansUS, mLayoutInflater);
        mListviewHeadHS = mLayoutInflater.inflate(R.layout.ly_market_stockpool_item_head, null);
        mListviewHeadHSBg = (RelativeLayout) mListviewHeadHS.findViewById(R.id.rl_stockpool_item_head);
        mListviewHeadHK = mLayoutInflater.inflate(R.layout.ly_market_stockpool_item_head, null);
        mListviewHeadHKBg = (RelativeLayout) mListviewHeadHK.findViewById(R.id.rl_stockpool_item_head);
        mListviewHeadUS = mLayoutInflater.inflate(R.layout.ly_market_stockpool_item_head, null);
        mListviewHeadUSBg = (RelativeLayout) mListviewHeadUS.findViewById(R.id.rl_stockpool_item_head);
        mPullToRefreshListViewHS.getRefreshableView().addHeaderView(mListviewHeadHS);
        mPullToRefreshListViewHK.getRefreshableView().addHeaderView(mListviewHeadHK);
        mPullToRefreshListViewUS.getRefreshableView().addHeaderView(mListviewHeadUS);
        mPullToRefreshListViewHS.setAdapter(mStockPoolAdapterHS);
        mPullToRefreshListViewHK.setAdapter(mStockPoolAdapterHK);
        mPullToRefreshListViewUS.setAdapter(mStockPoolAdapterUS);

        mPullToRefreshListViewHS.setOnRefreshListener(new MyStockAndStockPoolActivity$MyStockPoolOnRefreshListener(this, 0));
        mPullToRefreshListViewHK.setOnRefreshListener(new MyStockAndStockPoolActivity$MyStockPoolOnRefreshListener(this, 1));
        mPullToRefreshListViewUS.setOnRefreshListener(new MyStockAndStockPoolActivity$MyStockPoolOnRefreshListener(this, 2));

        mPullToRefreshListViewHS.setOnItemClickListener(new MyStockAndStockPoolActivity$MyStockPollOnItemClickListerner(this,
                mStockPoolBeansHS));
        mPullToRefreshListViewHK.setOnItemClickListener(new MyStockAndStockPoolActivity$MyStockPollOnItemClickListerner(this,
                mStockPoolBeansHK));
        mPullToRefreshListViewUS.setOnItemClickListener(new MyStockAndStockPoolActivity$MyStockPollOnItemClickListerner(this,
                mStockPoolBeansUS));

        views.add(mPullToRefreshListViewHS);
        views.add(mPullToRefreshListViewHK);
        if (BaseApplaction.isHaveUS) {
            views.add(mPullToRefreshListViewUS);
        }
        mviewPageStockPoolAdapter = new MyStockAndStockPoolActivity$ViewPagerAdapter(this, views);
        mViewPagerStockPool.setAdapter(mviewPageStockPoolAdapter);
        mViewPagerStockPool.setOnPageChangeListener(new MyStockAndStockPoolActivity$MarketOnPageChangeListener(this));
    }

    /**
     * Parses the saved JSON with Gson into the type given by HgtTypeToken. A missing or malformed
     * string leaves json null, and HgtTask is still executed with that null.
     */
    private void update_hgt() {
        String jsonStr = mSharePreferenceUtil.getHGT();
        Msg json = null;
        try {
            json = new Gson().fromJson(jsonStr, new MyStockAndStockPoolActivity$HgtTypeToken(this).getType());
        } catch (Exception e) {
        }
        new MyStockAndStockPoolActivity$HgtTask(this).execute(json);

    }

    /**
     * Static; onResume and onPause check for the value 1 in the main package.
     */
    static int ym = 0;

    final String tag = "MyStockAndStockPoolActivity";

    /**
     * 切换皮肤
     */
    @Override
    public void changeTheme() {
        // Theme 1 applies the dark set and any other value the light set. In both sets
        // currPageIndex picks the highlighted market label: white among grey when dark,
        // market_grey among white when light. Each branch calls refeshCurrentPage, which reloads
        // by allincurrIndex, not currPageIndex.
        if (1 == mSharePreferenceUtil.getCurrentTheme()) {
            mViewMyStockRL.setBackgroundResource(R.color.black_comm_top_tab_backgroud_blank_style);//我的自选中那个最新价的那一行变色
            rlHomepageWorkTop.setBackgroundResource(R.drawable.black_comm_top_nav_bg);
            mRelativeLayoutLoginNull.setBackgroundColor(getResources().getColor(R.color.black_mystock_item_blank_style));//我的自选登陆口
            mButtonStockSort.setTextColor(getResources().getColor(R.color.black_comm_text_blue_blank_style));
            mButtonStockNowprice.setTextColor(getResources().getColor(R.color.black_comm_text_blue_blank_style));
            mButtonStockCodeAndName.setTextColor(getResources().getColor(R.color.black_comm_text_blue_blank_style));
            mListviewHeadHSBg.setBackgroundResource(R.drawable.black_selector_stock_item);//股票池head
            mListviewHeadHKBg.setBackgroundResource(R.drawable.black_selector_stock_item);//股票池head
            mListviewHeadUSBg.setBackgroundResource(R.drawable.black_selector_stock_item);//股票池head
            mViewMyStockPoolRL.setBackgroundColor(getResources().getColor(R.color.black_comm_top_tab_backgroud_blank_style));//股票池 整个背景
            mViewPagerStockPool.setBackgroundResource(R.color.blank_bg_style);
            if (rl_stockpool_item_head != null) {
                rl_stockpool_item_head.setBackgroundResource(R.drawable.black_selector_stock_item);
            }

            mViewMyStockLy.setBackgroundResource(R.color.black_mystock_item_blank_style);
            rl_notic.setBackgroundResource(R.color.black_mystock_item_blank_style);
            rl_foot_login.setBackgroundResource(R.color.black_mystock_item_blank_style);
            if (currPageIndex == 0) {
                refeshCurrentPage();
                mTextViewHS.setTextColor(getResources().getColor(R.color.white));
                mTextViewHK.setTextColor(getResources().getColor(R.color.black_market_grey));
                mTextViewUS.setTextColor(getResources().getColor(R.color.black_market_grey));
            }
            if (currPageIndex == 1) {
                refeshCurrentPage();
                mTextViewHK.setTextColor(getResources().getColor(R.color.white));
                mTextViewHS.setTextColor(getResources().getColor(R.color.black_market_grey));
                mTextViewUS.setTextColor(getResources().getColor(R.color.black_market_grey));
            }
            if (currPageIndex == 2) {
                refeshCurrentPage();
                mTextViewUS.setTextColor(getResources().getColor(R.color.white));
                mTextViewHS.setTextColor(getResources().getColor(R.color.black_market_grey));
                mTextViewHK.setTextColor(getResources().getColor(R.color.black_market_grey));
            }

            mButtonEdit.setTextColor(getResources().getColor(R.drawable.black_selector_text_color1));
            mButtonSearch.setBackgroundResource(R.drawable.blank_selector_search_img);
            mDtRefreshLogdingTopRight.getmBtmLoadingBegin().setBackgroundResource(R.drawable.blank_selector_refresh_img);

            imageViewStockPoolTabNow.setBackgroundResource(R.color.black_comm_text_blue_blank_style);
            // setDivider takes the divider height from the drawable, which is why all four heights
            // are set back to 1 pixel after the branches.
            mPullToRefreshListViewMyStock.getRefreshableView().setDivider(getResources().getDrawable(R.color.blank_item_splide_color));
            mPullToRefreshListViewHS.getRefreshableView().setDivider(getResources().getDrawable(R.color.blank_item_splide_color));//股票池下面的分隔条
            mPullToRefreshListViewHK.getRefreshableView().setDivider(getResources().getDrawable(R.color.blank_item_splide_color));
            mPullToRefreshListViewUS.getRefreshableView().setDivider(getResources().getDrawable(R.color.blank_item_splide_color));
            mPullToRefreshListViewHS.setBackgroundResource(R.color.black_mystock_item_blank_style);
            mPullToRefreshListViewHK.setBackgroundResource(R.color.black_mystock_item_blank_style);
            mPullToRefreshListViewUS.setBackgroundResource(R.color.black_mystock_item_blank_style);
            mViewPagerMain.setBackgroundResource(R.color.blank_bg_style);
        } else {
            mViewPagerMain.setBackgroundResource(R.color.blue_bg_style);
            mPullToRefreshListViewHS.setBackgroundResource(R.color.mystock_item_blank_style);
            mPullToRefreshListViewHK.setBackgroundResource(R.color.mystock_item_blank_style);
            mPullToRefreshListViewUS.setBackgroundResource(R.color.mystock_item_blank_style);
            mPullToRefreshListViewHS.getRefreshableView().setDivider(getResources().getDrawable(R.color.item_splide_color));
            mPullToRefreshListViewHK.getRefreshableView().setDivider(getResources().getDrawable(R.color.item_splide_color));
            mPullToRefreshListViewUS.getRefreshableView().setDivider(getResources().getDrawable(R.color.item_splide_color));
            mPullToRefreshListViewMyStock.getRefreshableView().setDivider(getResources().getDrawable(R.color.item_splide_color));
            imageViewStockPoolTabNow.setBackgroundResource(R.color.market_grey);
            mDtRefreshLogdingTopRight.getmBtmLoadingBegin().setBackgroundResource(R.drawable.selector_refresh_img);
            mViewMyStockRL.setBackgroundResource(R.color.mystock_backgroud_blank_style);
            rlHomepageWorkTop.setBackgroundResource(R.drawable.comm_top_nav_bg);
            mRelativeLayoutLoginNull.setBackgroundColor(getResources().getColor(R.color.mystock_item_blank_style3));
            mButtonStockSort.setTextColor(getResources().getColor(R.color.comm_text_blue_blank_style));
            mButtonStockNowprice.setTextColor(getResources().getColor(R.color.comm_text_blue_blank_style));
            mButtonStockCodeAndName.setTextColor(getResources().getColor(R.color.comm_text_blue_blank_style));

            mViewMyStockPoolRL.setBackgroundColor(getResources().getColor(R.color.mystock_backgroud_blank_style));
            mViewPagerStockPool.setBackgroundResource(R.color.blue_bg_style);
            if (rl_stockpool_item_head != null) {
                rl_stockpool_item_head.setBackgroundResource(R.drawable.selector_stock_item2);
            }
            mViewMyStockLy.setBackgroundResource(R.color.market_bacgroud);
            rl_notic.setBackgroundResource(R.color.mystock_item_blank_style);
            rl_foot_login.setBackgroundResource(R.color.mystock_item_blank_style3);

            mListviewHeadHSBg.setBackgroundResource(R.color.comm_top_tab_backgroud_blank_style2);
            mListviewHeadHKBg.setBackgroundResource(R.color.comm_top_tab_backgroud_blank_style2);
            mListviewHeadUSBg.setBackgroundResource(R.color.comm_top_tab_backgroud_blank_style2);

            mButtonEdit.setTextColor(getResources().getColor(R.drawable.selector_text_color1));
            mButtonSearch.setBackgroundResource(R.drawable.selector_search_img);
            if (currPageIndex == 0) {
                refeshCurrentPage();
                mTextViewHS.setTextColor(getResources().getColor(R.color.market_grey));
                mTextViewHK.setTextColor(getResources().getColor(R.color.white));
                mTextViewUS.setTextColor(getResources().getColor(R.color.white));
            }
            if (currPageIndex == 1) {
                refeshCurrentPage();
                mTextViewHK.setTextColor(getResources().getColor(R.color.market_grey));
                mTextViewHS.setTextColor(getResources().getColor(R.color.white));
                mTextViewUS.setTextColor(getResources().getColor(R.color.white));
            }
            if (currPageIndex == 2) {
                refeshCurrentPage();
                mTextViewUS.setTextColor(getResources().getColor(R.color.market_grey));
                mTextViewHS.setTextColor(getResources().getColor(R.color.white));
                mTextViewHK.setTextColor(getResources().getColor(R.color.white));
            }
        }
        // All four list adapters and the pool pager adapter are notified so rows redraw in the new
        // colours.
        mMyStockAdapter.notifyDataSetChanged();
        mStockPoolAdapterHS.notifyDataSetChanged();
        mStockPoolAdapterHK.notifyDataSetChanged();
        mStockPoolAdapterUS.notifyDataSetChanged();
        mviewPageStockPoolAdapter.notifyDataSetChanged();
        mPullToRefreshListViewMyStock.getRefreshableView().setDividerHeight(1);
        mPullToRefreshListViewHS.getRefreshableView().setDividerHeight(1);
        mPullToRefreshListViewHK.getRefreshableView().setDividerHeight(1);
        mPullToRefreshListViewUS.getRefreshableView().setDividerHeight(1);
        // Stored pool responses are replayed with openStat 2, so sendMessage skips the 5, 6 and 7
        // messages and sends only what 10 with the stored data for places 0 to 2.
        if (msgHS != null) {
            sendMessage(msgHS, 10, 2, 0);
        }
        if (msgHK != null) {
            sendMessage(msgHK, 10, 2, 1);
        }
        if (msgUS != null) {
            sendMessage(msgUS, 10, 2, 2);
        }

    }

    /**
     * Only when the stored market style differs is the new value cached and all four list adapters
     * redrawn.
     */
    private void checkMarketStyle() {
        if (checkMarketStyleIsChange()) {
            currentMarketStyle = mSharePreferenceUtil.getCurrentMarketStyle();
            mMyStockAdapter.notifyDataSetChanged();
            mStockPoolAdapterHS.notifyDataSetChanged();
            mStockPoolAdapterHK.notifyDataSetChanged();
            mStockPoolAdapterUS.notifyDataSetChanged();
        }
    }

    /**
     * 获取我的自选（非从缓存）
     */
    private void initMyStock() {
        // With a uid, the user's list is requested and MyStockCallback receives it; without one,
        // quotes are fetched for the locally cached codes. Any exception is only logged, and the
        // loading indicator stays as set.
        mDtRefreshLogdingTopRight.setLoading();
        try {
            if (loginInfo.uid != null && !loginInfo.uid.equals("")) {
                ReqGetMyStock req = new ReqGetMyStock(getParams_2());//组装一个发送的内容
                myStockManager.getMyStock(loginInfo.uid, req, new MyStockAndStockPoolActivity$MyStockCallback(this));
            } else {
                getMyStockMarket();
            }
        } catch (Exception e) {
            IQDIILog.e("出错了", "出错了..");
        }
    }

    /**
     * 获取我的自选（非从缓存）
     */
    private void initALittleMyStock() {
        // Same flow as initMyStock except for the callback; without a uid it goes to
        // getALittleMyStockMarket, which requests quotes for the visible rows.
        mDtRefreshLogdingTopRight.setLoading();
        try {
            if (loginInfo.uid != null && !loginInfo.uid.equals("")) {
                ReqGetMyStock req = new ReqGetMyStock(getParams_2());//组装一个发送的内容
                myStockManager.getMyStock(loginInfo.uid, req, new MyStockAndStockPoolActivity$ALittleMyStockCallback(this));
            } else {
                getALittleMyStockMarket();
            }
        } catch (Exception e) {
            IQDIILog.e("出错了", "出错了..");
        }
    }


    /**
     * 获取当前屏可见的我的自选行情
     */
    final void getALittleMyStockMarket() {
        IQDIILog.e("获取分屏自选开始", "获取我的分屏自选开始");
        mDtRefreshLogdingTopRight.setLoading();
        ArrayList<String> list = myStockManager.getMyStockFromCache(loginInfo.uid);

        int firstPosition = mPullToRefreshListViewMyStock.getRefreshableView().getFirstVisiblePosition();
        int lastPosition = mPullToRefreshListViewMyStock.getRefreshableView().getLastVisiblePosition();


        if (list.size() > 0 && list != null && lastPosition >= 0) {
            // Clamps the range to the cached list: visible positions 0 to 12 with 8 codes request
            // indices 0 to 7. If firstPosition is past lastPosition, the loop adds nothing and
            // visibleCodes is sent empty.
            if (lastPosition >= list.size()) {
                lastPosition = list.size() - 1;
            }
            ArrayList<String> visibleCodes = new ArrayList<String>();
            for (int i = firstPosition; i <= lastPosition; i++) {
                visibleCodes.add(list.get(i));
            }

            System.out.println("orgin firstPosition = " + firstPosition + " , lastPosition = " + lastPosition);

            System.out.println(" firstPosition2 = " + firstPosition + " , lastPosition2 = " + lastPosition);
            if (list.size() > 0) {
                myStockManager.getMyStockMarket(loginInfo.uid, visibleCodes,
                        new MyStockAndStockPoolActivity$ALittleMyStockMarketCallback(this));
            } else {
                mHandler.sendEmptyMessage(4);
            }
        }
    }


    /**
     * 获取我的自选从网络获取数据
     */
    final void getMyStockMarket() {
        // Requests quotes for every cached code. With no cached codes it sends what 4 instead, the
        // same message the empty cache produces in getMyStockMarketFromCache.
        IQDIILog.e("获取我的自选开始", "获取我的自选开始");
        mDtRefreshLogdingTopRight.setLoading();
        ArrayList<String> list = myStockManager.getMyStockFromCache(loginInfo.uid);
        if (list.size() > 0) {
            myStockManager.getMyStockMarket(loginInfo.uid, list, new MyStockAndStockPoolActivity$MyStockMarketCallback(this));
        } else {
            mHandler.sendEmptyMessage(4);
        }
    }

    /**
     * 获取股票池数据
     */
    final void getStockPool(String uid, int refreshType, String para, String asc, String market) {
        // What 5 is queued before the worker thread starts. refreshType 1 comes from user actions
        // and first loads, 2 from timerRefesh.
        mHandler.sendEmptyMessage(5);
        new Thread(new MyStockAndStockPoolActivity$StockPoolRunnable(this, market, para, asc, refreshType)).start();
    }


    private void showErro(String string) {
        Utils.showTostCenter(MyStockAndStockPoolActivity.this, string);
    }

    /**
     * 供 $UiHandler 显示错误提示
     */
    static void access$14(MyStockAndStockPoolActivity activity, String string) {
        activity.showErro(string);
    }

    /**
     * 500毫秒后刷新一次
     */
    final void huadong500shuaxin() {
        // Restarts the periodic timers, then replaces any pending one-shot timer. Calls less than
        // 500 ms apart cancel each other, so only the last one runs MyTask500, and nothing is
        // scheduled while the activity is not visible.
        refershTimer();
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        MyStockAndStockPoolActivity$MyTask500 myTask500 = new MyStockAndStockPoolActivity$MyTask500(this);
        if (activityIsVisable) {
            mTimer.schedule(myTask500, 500);
        }
    }

    Timer mTimer;

    /**
     * 按网络类型的刷新频率重新启动定时刷新
     */
    final void refershTimer() {
        // Rates are in seconds: a rate of 5 runs MyTask after 5000 ms and every 5000 ms after
        // that, and 0 disables it. The wifi rate applies on wifi and the other rate on any other
        // network type. A cancelled Timer cannot be scheduled again, so new objects are made;
        // timer2 runs MyStandTask at once and every 5 s, whatever the visibility.
        netType = Utils.getNetType(this);
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        if ("wifi".equals(netType)) {
            if (mSharePreferenceUtil.getWifiRefreshRate() != 0 && activityIsVisable) {
                timer.schedule(new MyStockAndStockPoolActivity$MyTask(this),
                        mSharePreferenceUtil.getWifiRefreshRate() * 1000,
                        mSharePreferenceUtil.getWifiRefreshRate() * 1000);
            }
        } else if (mSharePreferenceUtil.getRefreshRate() != 0 && activityIsVisable) {
            timer.schedule(new MyStockAndStockPoolActivity$MyTask(this), mSharePreferenceUtil.getRefreshRate() * 1000,
                    mSharePreferenceUtil.getRefreshRate() * 1000);
        }
        if (timer2 != null) {
            timer2.cancel();
        }
        timer2 = new Timer();
        timer2.schedule(new MyStockAndStockPoolActivity$MyStandTask(this), 0L, 5000L);
    }

    /**
     * On the watch list, the first call also loads all three pools with the default sort zdf and
     * 0, then clears fristTime; later calls reload only the list. Pool pages reload with their
     * saved sort.
     */
    final void refeshCurrentPage() {
        switch (allincurrIndex) {
            case 0:
                if (fristTime) {
                    getMyStockMarket();
                    getStockPool(loginInfo.uid, 1, "zdf", "0", "mkt_hs");
                    getStockPool(loginInfo.uid, 1, "zdf", "0", "mkt_hk");
                    getStockPool(loginInfo.uid, 1, "zdf", "0", "mkt_us");
                    fristTime = false;
                    break;
                }
                getMyStockMarket();
                break;
            case 1:
                getStockPool(loginInfo.uid, 1, currentParaHS, currentascHS, "mkt_hs");
                break;
            case 2:
                getStockPool(loginInfo.uid, 1, currentParaHk, currentascHk, "mkt_hk");
                break;
            case 3:
                getStockPool(loginInfo.uid, 1, currentParaUS, currentascUS, "mkt_us");
                break;
            default:
                break;
        }
    }

    /**
     * 切换到证券模块
     */
    private void gotoTradeLoginTab() {
        MainTabActivity.mTabHost.setCurrentTabByTag("trade_tab");
        MainTabActivity.mRelativeLayoutMarkets.setSelected(false);
        MainTabActivity.mRelativeLayoutNews.setSelected(false);
        MainTabActivity.mRelativeLayoutTrade.setSelected(true);
        MainTabActivity.mRelativeLayoutMe.setSelected(false);
        MainTabActivity.mImageViewMyStock.setSelected(false);
        MainTabActivity.mImageViewMarket.setSelected(false);
        MainTabActivity.mImageViewNews.setSelected(false);
        MainTabActivity.mImageViewTrade.setSelected(true);
        MainTabActivity.mImageViewMe.setSelected(false);
        MainTabActivity.mTextViewMyStock.setTextColor(this.getResources().getColor(R.color.comm_text_blue_blank_style2));
        MainTabActivity.mTextViewMarket.setTextColor(this.getResources().getColor(R.color.comm_text_blue_blank_style));
        MainTabActivity.mTextViewNews.setTextColor(this.getResources().getColor(R.color.comm_text_blue_blank_style));
        MainTabActivity.mTextViewTrade.setTextColor(this.getResources().getColor(R.color.comm_text_blue_blank_style));
        MainTabActivity.mTextViewMe.setTextColor(this.getResources().getColor(R.color.comm_text_blue_blank_style));

        Intent intent = new Intent(this, MainTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Does nothing for logged-in users. The main package opens WXEntryActivity with goto set to 1;
     * others open the class named by TraderHelpUtil.tradeLoginFreeActivity. AnimCommon.set stores
     * the slide-in transition that onPause applies.
     */
    private void inTentToJYBLogin2Activity() {
        if (!loginInfo.userType.equals("loged")) {
            if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
                Intent intent = new Intent();
                intent.setClass(this, WXEntryActivity.class);
                intent.putExtra("goto", 1);
                AnimCommon.set(R.anim.slide_in_from_bottom, R.anim.noamin);
                if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("点击次数", "");
                    map.put("独立用户数", "");
                    b.a(this, "clickOwnChoose_login", map);
                }
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(this, TraderHelpUtil.StringToClass(TraderHelpUtil.tradeLoginFreeActivity));
                AnimCommon.set(R.anim.slide_in_from_bottom, R.anim.noamin);
                startActivity(intent);
            }
        }
    }

    /**
     * Refreshes the current page only when its market status passes: the watch list needs any of
     * E, N or A, and pool pages 1 to 3 need A, E and N respectively. A status passes when it is a
     * prefix of "o". Pool reloads use refreshType 2; the watch-list refresh is posted to mHandler,
     * so it runs on the handler's thread.
     */
    final void timerRefesh() {
        MarketStatuesDes describesE;
        MarketStatuesDes describesN;
        MarketStatuesDes describesA;
        MarketStatuesDes describes;
        switch (allincurrIndex) {
            case 0://我的自选
                describesE = getMarketStaues("E");
                describesN = getMarketStaues("N");
                describesA = getMarketStaues("A");
                if ("o".startsWith(describesE.getStaues()) || "o".startsWith(describesN.getStaues()) || "o".startsWith(describesA.getStaues())) {
                    mHandler.post(new MyStockAndStockPoolActivity$CacheRefreshRunnable(this));
                }
                break;
            case 1:
                describes = getMarketStaues("A");
                if ("o".startsWith(describes.getStaues())) {
                    getStockPool(loginInfo.uid, 2, currentParaHS, currentascHS, "mkt_hs");
                }
                break;
            case 2:
                describes = getMarketStaues("E");
                if ("o".startsWith(describes.getStaues())) {
                    getStockPool(loginInfo.uid, 2, currentParaHk, currentascHk, "mkt_hk");
                }
                break;
            case 3:
                describes = getMarketStaues("N");
                if ("o".startsWith(describes.getStaues())) {
                    getStockPool(loginInfo.uid, 2, currentParaUS, currentascUS, "mkt_us");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set in onResume to the stored update version when hasTip is true, otherwise to an empty
     * string.
     */
    private String url;

    /**
     * True only when a stored update version exists and the application's newest version sorts
     * after the installed one. Numeric components are compared as numbers: "1.10" sorts after
     * "1.9".
     */
    private boolean hasTip() {
        //从sp中获取新版本
        String version = mSharePreferenceUtil.getVersionUpdate();
        // The stored string is only tested for being non-empty; the comparison itself uses the
        // application's newest version against the installed one.
        boolean hasNew = !version.equals("");
        if (!hasNew)
            return false;
        else {
            String currentVersion = ((BaseApplaction) getApplication()).getAppNewVersion();
            String originVersion = Utils.getAppVersion(this);
            int difer = AboutJYBActivity.compareVersion(currentVersion, originVersion);
            if (difer > 0)
                return true;
            else
                return false;
        }
    }

    /**
     * UM更新
     */
    private void umUpdate() {
        c.a();
        c.b(this);
        c.a(new MyStockAndStockPoolActivity$UpdateListener(this));
    }

    /**
     * 把股票池数据发给Handler
     */
    final void sendMessage(Msg<ResGPCSections> msg, int vlue, int openStat, int place) {

        // openStat 1 first queues what 5, then what 6 for a fresh response or what 7 when
        // msg.isFromCase() is true; any other openStat skips these. The data message then carries
        // the response, openStat and the market place, 0 to 2, under fixed keys.
        if (openStat == 1) {
            mHandler.sendEmptyMessage(5);

            if (!msg.isFromCase()) {
                mHandler.sendEmptyMessage(6);
            } else {
                mHandler.sendEmptyMessage(7);
            }
        }
        Message msg2 = new Message();
        msg2.what = vlue;
        Bundle bundle = new Bundle();
        bundle.putSerializable("mMsg", msg);
        bundle.putInt("refesh_type", openStat);
        bundle.putInt("market_type_stockpool", place);
        msg2.setData(bundle);
        mHandler.sendMessage(msg2);

    }

    /**
     * 设置箭头
     */
    private void setArrow(Button at, int i) {
        // 0 clears the arrow, 1 shows comm_arrow_down, 2 shows comm_arrow_up, and any other value
        // leaves the button as it is. setCompoundDrawables draws using the drawable's bounds, so
        // the bounds are set to its minimum size first.
        if (i == 0) {
            at.setCompoundDrawables(null, null, null, null);
        } else if (i == 1) {
            Drawable nav_up = this.getResources().getDrawable(R.drawable.comm_arrow_down);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            at.setCompoundDrawables(null, null, nav_up, null);
        } else if (i == 2) {
            Drawable nav_up2 = this.getResources().getDrawable(R.drawable.comm_arrow_up);
            nav_up2.setBounds(0, 0, nav_up2.getMinimumWidth(), nav_up2.getMinimumHeight());
            at.setCompoundDrawables(null, null, nav_up2, null);
        }
    }

    /**
     * 按排序方式的后缀设置股票池按钮的箭头
     */
    final void setStockPoolArrow(Button at, String sort) {
        // The -1 suffix is tested first because any value ending in -1 also ends in 1; a suffix 0
        // gives the down arrow and a plain 1 the up arrow.
        if (sort.endsWith("-1")) {
            at.setCompoundDrawables(null, null, null, null);
        } else if (sort.endsWith("0")) {
            Drawable nav_up = this.getResources().getDrawable(R.drawable.comm_arrow_down);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            at.setCompoundDrawables(null, null, nav_up, null);
        } else if (sort.endsWith("1")) {
            Drawable nav_up2 = this.getResources().getDrawable(R.drawable.comm_arrow_up);
            nav_up2.setBounds(0, 0, nav_up2.getMinimumWidth(), nav_up2.getMinimumHeight());
            at.setCompoundDrawables(null, null, nav_up2, null);
        }
    }

    /**
     * MyStockAndStockPoolActivity的箭头设置 设置按钮的箭头
     */
    private void setBottunArrow() {
        setArrow(mButtonStockCodeAndName, mButtonStockCodeAndNameArrow);
        setArrow(mButtonStockNowprice, mButtonStockNowpriceArrow);
        setArrow(mButtonStockSort, mButtonStockSortArrow);
    }

    /**
     * 取消排序，恢复原来的顺序
     */
    private void resetMyStocks() {
        // clear always empties the list, so the copy is always restored. myStocks is static, so
        // this order is what every reader of the list sees.
        myStocks.clear();
        if (myStocks.size() == 0) {
            myStocks.addAll(myStocksCopy);
        }
        mMyStockAdapter.notifyDataSetChanged();
    }

    /**
     * Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT. The popup is focusable and closes
     * on outside touches; a background drawable is set because older PopupWindow versions ignore
     * outside touches without one. It drops below the radio group, raised 10 pixels.
     */
    final void showGuid() {
        View view = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.ly_comm_guide, null);
        PopupWindow window = new PopupWindow(view, -1, -2, true);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new PaintDrawable(0));
        window.showAsDropDown(mRadioGroupAll, 0, -10);
    }

    @Override
    public void onClick(View view) {
        // Sort headers share one cycle: each tap advances that column's arrow, zeroes the other
        // two and relabels bt_edit as cancel-sort. When the arrow wraps to 0, the unsorted list
        // and the edit label return.
        int id = view.getId();
        if (id == R.id.tv_hs) {
            mViewPagerStockPool.setCurrentItem(0);
        } else if (id == R.id.tv_hk) {
            mViewPagerStockPool.setCurrentItem(1);
        } else if (id == R.id.tv_us) {
            mViewPagerStockPool.setCurrentItem(2);
        } else if (id == R.id.bt_stocknamecode) {
            mButtonEdit.setText(R.string.canclesort);
            mButtonStockNowpriceArrow = 0;
            mButtonStockSortArrow = 0;
            // Example: the first tap gives 1 (down arrow, comparator direction 1) and the second
            // gives 2 (up arrow). The third reaches 3, wraps to 0 and restores the original order.
            mButtonStockCodeAndNameArrow++;
            currentSortID = 1;
            flagEdit = false;
            if (mButtonStockCodeAndNameArrow == 3) {
                mButtonStockCodeAndNameArrow = 0;
                mButtonEdit.setText(R.string.edit);
                flagEdit = true;
            }
            setBottunArrow();
            if (mButtonStockCodeAndNameArrow == 0) {
                resetMyStocks();
            } else {
                Collections.sort(myStocks, new MyStockeComparator(currentSortID, mButtonStockCodeAndNameArrow));
                mMyStockAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.bt_nowprice) {
            mButtonEdit.setText(R.string.canclesort);
            currentSortID = 6;
            mButtonStockCodeAndNameArrow = 0;
            mButtonStockSortArrow = 0;
            mButtonStockNowpriceArrow++;
            flagEdit = false;
            if (mButtonStockNowpriceArrow == 3) {
                mButtonEdit.setText(R.string.edit);
                mButtonStockNowpriceArrow = 0;
                flagEdit = true;
            }
            setBottunArrow();
            if (mButtonStockNowpriceArrow == 0) {
                resetMyStocks();
            } else {
                Collections.sort(myStocks, new MyStockeComparator(currentSortID, mButtonStockNowpriceArrow));
                mMyStockAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.bt_sort) {
            mButtonEdit.setText(R.string.canclesort);
            mButtonStockCodeAndNameArrow = 0;
            mButtonStockNowpriceArrow = 0;
            mButtonStockSortArrow++;
            flagEdit = false;
            if (mButtonStockSortArrow == 3) {
                mButtonEdit.setText(R.string.edit);
                mButtonStockSortArrow = 0;
                flagEdit = true;
            }
            setBottunArrow();
            // The third column's key depends on currentSort: 0 gives 16, 1 gives 15 and 2 gives
            // 26; any other value keeps the previous currentSortID.
            if (currentSort == 0) {
                currentSortID = 16;
            } else if (currentSort == 1) {
                currentSortID = 15;
            } else if (currentSort == 2) {
                currentSortID = 26;
            }
            if (mButtonStockSortArrow == 0) {
                resetMyStocks();
            } else {
                Collections.sort(myStocks, new MyStockeComparator(currentSortID, mButtonStockSortArrow));
                mMyStockAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.bt_edit) {
            // With a sort active, shown by flagEdit being false, the button cancels it: all arrows
            // reset and the unsorted order returns. Otherwise it opens MyStockEdit with the shared
            // list, or shows a toast when the list is empty.
            if (!flagEdit && (mButtonStockCodeAndNameArrow == 0 || mButtonStockNowpriceArrow == 0
                    || mButtonStockSortArrow == 0)) {
                flagEdit = true;
                mButtonEdit.setText(R.string.edit);
                mButtonStockCodeAndNameArrow = 0;
                mButtonStockNowpriceArrow = 0;
                mButtonStockSortArrow = 0;
                setBottunArrow();
                resetMyStocks();
            } else if (myStocks != null && myStocks.size() != 0) {
                Intent intent = new Intent();
                intent.setClass(this, MyStockEdit.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("myStocks", myStocks);
                intent.putExtras(bundle);
                AnimCommon.set(R.anim.alpha_0_1, R.anim.alpha_1_0);
                startActivity(intent);
            } else {
                Utils.showTostCenter(this, "当前没有股票不能编辑");
            }
        } else if (id == R.id.bt_search) {
            Intent intent = new Intent();
            intent.putExtra("ym", 0);
            intent.setClass(this, StockSearch3Activity.class);
            intent.putExtra("search_from", 1);
            startActivity(intent);
        } else if (id == R.id.dtr_refresh) {
            // Here the refresh button only records an event in the main package; the reload itself
            // is done in onClickRefresh, which setListners registers as its refresh listener.
            if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("点击次数", "");
                map.put("独立用户数", "");
                b.a(this, "clickOwnChoose_refresh", map);
            }
        } else if (id == R.id.iv_add) {
            Intent intent = new Intent();
            intent.setClass(this, StockSearch3Activity.class);
            intent.putExtra("search_from", 1);
            AnimCommon.set(R.anim.slide_in_from_bottom, R.anim.noamin);
            startActivity(intent);
        } else if (id == R.id.tv_message_count) {
            Intent intent = new Intent();
            intent.setClass(this, MeStockNoticeMessageActivity.class);
            AnimCommon.set(R.anim.right_in, R.anim.noamin);
            startActivity(intent);
        } else if (id == R.id.iv_message_close) {
            // Marks pts messages as read, then broadcasts the notice action.
            MessageManager.getInstance(this).setReaded("pts");
            Intent intent = new Intent();
            intent.setAction("com.velverio.iqqdii.notice");
            sendBroadcast(intent);
        } else if (id == R.id.rl_loging_null) {
            inTentToJYBLogin2Activity();
        } else if (id == R.id.rl_foot_login) {
            inTentToJYBLogin2Activity();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 come before the stocks, so the index is position - 2: with 5 stocks,
        // positions 2 to 6 open details and the footer position is ignored. The detail screen
        // receives every stock, with the tapped one as its start index.
        if (position - 2 >= 0 && position - 2 < myStocks.size()) {
            Intent mIntent = new Intent(this, StockDetailsActivity.class);
            IntentStockDetail d = new IntentStockDetail();
            d.setCurrentIndex(position - 2);
            ArrayList<IntentStock> list = new ArrayList<IntentStock>();
            for (MyStock msaspd : myStocks) {
                IntentStock intentStock = new IntentStock();
                intentStock.setCode(msaspd.getCode());
                intentStock.setName(msaspd.getName());
                intentStock.setType(GCUtil.getMaketCode(msaspd.getCode(), msaspd.getType()));
                intentStock.setXj(msaspd.getXj());
                list.add(intentStock);
            }
            d.setList(list);
            mIntent.putExtra("parames", d);
            AnimCommon.set(R.anim.right_in, R.anim.push_left_out);
            if (list.size() > 0) {
                startActivity(mIntent);
            }
        }
    }

    /**
     * Cancels all three timers so no scheduled task runs after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (timer != null)
            timer.cancel();

        if (timer2 != null)
            timer2.cancel();

        if (mTimer != null)
            mTimer.cancel();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back-key handling is delegated to backKeyDown.
        return backKeyDown(keyCode, event);
    }
}
