/*
 * Shows market data in a ViewPager of pull-to-refresh pages, one per market id: mkt_hs, mkt_hk,
 * mkt_hgt, mkt_us (only when BaseApplaction.isHaveUS) and mkt_all. The getMarketXX methods send
 * requests on background threads through mDataManager. Results come back through sendMsg, which
 * posts to mHandler, so handleMsg rebuilds the matching page on the handler's thread. One Timer
 * re-requests the visible page at the user's refresh rate, but only while its market status is
 * open. A second Timer polls a message count each minute on wifi. currIndex, allincurrIndex and
 * the slot offsets one to fore keep tabs, swipes and the sliding indicator in step.
 */
package com.velverio.iqdii.market;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.comm.MainTabActivity;
import com.velverio.iqdii.comm.MyOnPullEventListener;
import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.AH;
import com.velverio.iqdii.datamanager.bean.Cols;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.Load;
import com.velverio.iqdii.datamanager.bean.MarketDetail;
import com.velverio.iqdii.datamanager.bean.MarketStatuesDes;
import com.velverio.iqdii.datamanager.bean.ResSection;
import com.velverio.iqdii.datamanager.bean.ResSections;
import com.velverio.iqdii.util.GCUtil;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.ResourcesUtil;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.DTRefreshLogding;
import com.velverio.iqdii.view.DTRefreshLogding.OnClick;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshScrollView;
import com.umeng.a.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MarketActivity extends BaseActivity implements OnClickListener, MainTabActivity.OnTabReselectListener, OnClick {
	/**
	 * Static, so it outlives this instance: it holds the tab index (0 to 4) last passed to
	 * youmengStart. onPause and onResume end and restart that same index. Only tab taps in onClick
	 * change it; swiping between pages leaves it as it was.
	 */
	private static int ym = 0;// 友盟 关闭页面时候 记录页签
	/**
	 * ViewPager position of the page selected before the current change. The page-selected helpers
	 * read it to pick the animation's start slot and the tab to recolour, and it is updated only
	 * after they return.
	 */
	int currIndex;
	/**
	 * Left offset, in pixels, of the fifth tab slot (four slot widths). It is set in initDisplay
	 * together with one, two and three.
	 */
	int fore;
	ImageView imageViewMarketsTabNow;
	LinearLayout ly_market_bg;
	private Button mButtonSearch; // 搜索按钮
	DTRefreshLogding mDtRefreshLogdingTopRight;// 按钮加载动画
	private LayoutInflater mLayoutInflater;
	private LinearLayout mLinearLayoutUS;
	private MyOnPullEventListener mMyOnPullEventListener;
	PullToRefreshScrollView mPullToRefreshScrollViewGLOB; // 其它
	PullToRefreshScrollView mPullToRefreshScrollViewHGT; // 沪港通
	PullToRefreshScrollView mPullToRefreshScrollViewHK; // 港股
	PullToRefreshScrollView mPullToRefreshScrollViewHS; // 沪深
	PullToRefreshScrollView mPullToRefreshScrollViewUS; // 美股
	TextView mTextViewALL;
	TextView mTextViewHGT;
	TextView mTextViewHK;
	TextView mTextViewHS;
	TextView mTextViewUSA;
	private ArrayList<View> mViewPageMainViews; // 滑动容器数组
	private ViewPagerAdapter mViewPagerAdpter;
	private ViewPager mViewPagerMaikets;
	/**
	 * The last result received for each market. The handler stores these so checkMarketStyle can
	 * redraw every page under a new market style without a network request. Each stays null until
	 * its first result arrives.
	 */
	Msg<ResSections> msgGLOB;
	Msg<ResSections> msgHGT;
	Msg<ResSections> msgHK;
	Msg<ResSections> msgHS;
	Msg<ResSections> msgUS;
	/**
	 * Cached result of Utils.getNetType, refreshed by initNetType. The timers compare it with
	 * "wifi" to choose the refresh rate and to decide whether the message-count poll runs.
	 */
	String netType;
	int one;
	private RelativeLayout rl_homepage_work_top_2;
	private RelativeLayout rl_markets_nav_bar;
	/**
	 * Counts timer ticks that reached timerRefesh. Within this class it is only incremented.
	 */
	int standTime;
	int three;
	/**
	 * Drives the periodic page refresh. refershTimer replaces it, because a cancelled
	 * java.util.Timer cannot be rescheduled.
	 */
	private Timer timer;
	/**
	 * One-minute message-count poller started in init. It is cancelled only in onDestroy.
	 */
	private Timer msgCountTimer;
	int two;
	/**
	 * Never assigned here, so it keeps the int default 0, the left edge of the first tab slot.
	 */
	int zero;
	/**
	 * One-based number of the selected page (position + 1). timerRefesh, refeshCurrentPage and
	 * onClickRefresh switch on it. With isHaveUS false, page 4 is the "all" page and 5 never
	 * occurs. It starts at 1 to match the first page.
	 */
	int allincurrIndex = 1;
	/**
	 * Makes onResume load every market only on the first resume. Later resumes refresh just the
	 * current page.
	 */
	private boolean fristTime = true;
	/**
	 * False between onPause and onResume. refershTimer and MyTask both check it, so a paused
	 * screen schedules no refresh and ignores ticks already scheduled.
	 */
	boolean activityIsVisable = true;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Codes 1 to 5 carry one market's ResSections under the key "mMsg" (1 HS, 2 HK, 3 HGT,
			// 4 US, 5 all). Codes 6, 9 and 10 only end the pull-to-refresh spinners. Any other
			// code falls to default and is ignored.
			switch (msg.what) {
			case 1:
				// The result is cached before the page is rebuilt, so a later style change can
				// replay the newest data even if rebuilding fails partway.
				msgHS = (Msg<ResSections>) msg.getData().getSerializable("mMsg");
				handleMsg(msg, mPullToRefreshScrollViewHS, "mkt_hs", 0);
				break;
			case 2:
				msgHK = (Msg<ResSections>) msg.getData().getSerializable("mMsg");
				handleMsg(msg, mPullToRefreshScrollViewHK, "mkt_hk", 1);
				break;
			case 3:
				msgHGT = (Msg<ResSections>) msg.getData().getSerializable("mMsg");
				handleMsg(msg, mPullToRefreshScrollViewHGT, "mkt_hgt", 2);
				break;
			case 4:
				msgUS = (Msg<ResSections>) msg.getData().getSerializable("mMsg");
				handleMsg(msg, mPullToRefreshScrollViewUS, "mkt_us", 3);
				break;
			case 5:
				msgGLOB = (Msg<ResSections>) msg.getData().getSerializable("mMsg");
				handleMsg(msg, mPullToRefreshScrollViewGLOB, "mkt_all", 4);
				break;
			// All three codes end the spinners on all five pages, whichever page started the pull.
			// Calling onRefreshComplete on a page that is not refreshing has no visible effect.
			case 6:
			case 9:
			case 10:
				// 结束下拉刷新
				mPullToRefreshScrollViewHS.onRefreshComplete();
				mPullToRefreshScrollViewHK.onRefreshComplete();
				mPullToRefreshScrollViewHGT.onRefreshComplete();
				mPullToRefreshScrollViewUS.onRefreshComplete();
				mPullToRefreshScrollViewGLOB.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Time of the last refresh triggered by selecting the US or "all" page. Those helpers reload
	 * only when more than 5000 ms have passed since it.
	 */
	long refreshTime = System.currentTimeMillis();
	/**
	 * 应用异常：非空时不再请求行情
	 */
	Throwable AppExcep;
	/**
	 * 分享模式：为 1 时不切换页签记录，也不轮询消息数
	 */
	int isListenerShare;
	/**
	 * 消息按钮：本页没有时不轮询消息数
	 */
	View btnMsg;

	/**
	 * 本页是否仍在使用（未结束）
	 */
	public boolean isUse() {
		// Checked by each request thread before it calls the data manager. Once finish() has
		// begun, no new request is made, although requests already running are not stopped.
		return !isFinishing();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// findViews must run before init, because initDisplay sizes imageViewMarketsTabNow and
		// initViewPageData sets the adapter on mViewPagerMaikets; both would be null otherwise.
		// setListners comes last because it needs the refresh widget found in findViews.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_market_market2);

		findViews();
		init();
		setListners();
		((BaseApplaction) this.getApplication()).addChangeThemeActivity(this);
		if (!((BaseApplaction) this.getApplication()).flagMarketHadStart) {
			changeTheme();
		}
		((BaseApplaction) this.getApplication()).flagMarketHadStart = true;
	}


	@Override
	protected void onDestroy() {
		// Both timers run on their own threads and hold a reference to this activity. Without
		// these cancels they would keep firing after the screen is gone.
		if (null != timer)
			timer.cancel();
		if (null != msgCountTimer)
			msgCountTimer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back-key handling is left entirely to the inherited backKeyDown.
		return backKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Cleared first, so any refresh tick that fires during or after the pause sees the screen
		// as hidden and does nothing.
		activityIsVisable = false;
		// A transition set in AnimCommon is applied once and then cleared, so it does not repeat
		// on the next pause. Both resource ids must be non-zero for it to apply.
		if (AnimCommon.in != 0 && AnimCommon.out != 0) {
			overridePendingTransition(AnimCommon.in, AnimCommon.out);
			AnimCommon.clear();
		}
		super.onPause();
		// Closes the b.b call for the tab recorded in ym; onResume reopens the same index with
		// b.a.
		youmengEnd(ym);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the index that onPause closed, so the b.a and b.b calls stay paired across
		// pause and resume.
		youmengStart(ym);
		activityIsVisable = true;

		// Runs before refeshCurrentPage, so cached data is redrawn in the new style at once and
		// the fresh request then replaces it.
		checkMarketStyle();
		refeshCurrentPage();
		// The first resume loads every market, including pages not yet shown, so swiping reveals
		// filled pages. Later resumes rely on the single page refresh above.
		if (fristTime) {
			getAll(loginInfo.uid);
			fristTime = false;
		}

		// Rebuilt on every resume because the refresh rates or network type may have changed while
		// paused, and because the timer skipped scheduling while hidden.
		refershTimer();

		getMarketStauts();

	}
	/**
	 * When checkMarketStyleIsChange reports a new style, it stores the style and replays each
	 * cached result through sendMsg with from 2. Refresh type 2 leaves the spinners alone and
	 * sends no request. Markets with no cached result yet are skipped.
	 */
	private void checkMarketStyle() {
		if (checkMarketStyleIsChange()) {
			currentMarketStyle = mSharePreferenceUtil.getCurrentMarketStyle();
			if (msgHS != null)
				sendMsg(msgHS, 1, 2);
			if (msgHK != null)
				sendMsg(msgHK, 2, 2);
			if (msgHGT != null)
				sendMsg(msgHGT, 3, 2);
			if (msgUS != null)
				sendMsg(msgUS, 4, 2);
			if (msgGLOB != null)
				sendMsg(msgGLOB, 5, 2);
		}
	}

	@Override
	public void changeTheme() {
		// Theme 1 uses the black resource set; every other value uses the default set. It
		// recolours only views that exist now. Section rows inside the pages read the theme when
		// handleMsg builds them, which is why every market is reloaded at the end.
		if (1 == mSharePreferenceUtil.getCurrentTheme()) {
			mViewPagerMaikets.setBackgroundResource(R.color.blank_bg_style);
			// 导航栏
			rl_homepage_work_top_2.setBackgroundResource(R.drawable.black_comm_top_nav_bg);
			rl_markets_nav_bar.setBackgroundResource(R.color.black_comm_top_tab_backgroud_blank_style);
			imageViewMarketsTabNow.setBackgroundResource(R.color.black_comm_text_blue_blank_style);
			// 按钮变化
			mTextViewHS.setTextColor(getResources().getColor(R.color.black_market_grey));
			mTextViewHK.setTextColor(getResources().getColor(R.color.black_market_grey));
			mTextViewHGT.setTextColor(getResources().getColor(R.color.black_market_grey));
			mTextViewUSA.setTextColor(getResources().getColor(R.color.black_market_grey));
			mTextViewALL.setTextColor(getResources().getColor(R.color.black_market_grey));
			// pagerview
			mPullToRefreshScrollViewHS.setBackgroundResource(R.color.black_mystock_item_blank_style);
			mPullToRefreshScrollViewHK.setBackgroundResource(R.color.black_mystock_item_blank_style);
			mPullToRefreshScrollViewHGT.setBackgroundResource(R.color.black_mystock_item_blank_style);
			mPullToRefreshScrollViewUS.setBackgroundResource(R.color.black_mystock_item_blank_style);
			mPullToRefreshScrollViewGLOB.setBackgroundResource(R.color.black_mystock_item_blank_style);
			ly_market_bg.setBackgroundResource(R.color.black_mystock_item_blank_style);
			// 顶部功能按钮
			mButtonSearch.setBackgroundResource(R.drawable.blank_selector_search_img);
			mDtRefreshLogdingTopRight.getmBtmLoadingBegin().setBackgroundResource(R.drawable.blank_selector_refresh_img);

		} else {
			// 顶部功能按钮
			mDtRefreshLogdingTopRight.getmBtmLoadingBegin().setBackgroundResource(R.drawable.selector_refresh_img);
			mButtonSearch.setBackgroundResource(R.drawable.selector_search_img);
			// 导航栏
			rl_homepage_work_top_2.setBackgroundResource(R.drawable.comm_top_nav_bg);
			rl_markets_nav_bar.setBackgroundResource(R.color.blue);
			imageViewMarketsTabNow.setBackgroundResource(R.color.market_grey);
			// pagerview
			mViewPagerMaikets.setBackgroundResource(R.color.blue_bg_style);
			// 按钮变化
			mTextViewHS.setTextColor(getResources().getColor(R.color.white));
			mTextViewHK.setTextColor(getResources().getColor(R.color.white));
			mTextViewHGT.setTextColor(getResources().getColor(R.color.white));
			mTextViewUSA.setTextColor(getResources().getColor(R.color.white));
			mTextViewALL.setTextColor(getResources().getColor(R.color.white));
			mPullToRefreshScrollViewHS.setBackgroundResource(R.color.mystock_item_blank_style);
			mPullToRefreshScrollViewHK.setBackgroundResource(R.color.mystock_item_blank_style);
			mPullToRefreshScrollViewHGT.setBackgroundResource(R.color.mystock_item_blank_style);
			mPullToRefreshScrollViewUS.setBackgroundResource(R.color.mystock_item_blank_style);
			mPullToRefreshScrollViewGLOB.setBackgroundResource(R.color.mystock_item_blank_style);
			ly_market_bg.setBackgroundResource(R.color.mystock_item_blank_style);

		}
		// Asks the ViewPager to re-query its pages after their backgrounds changed.
		mViewPagerAdpter.notifyDataSetChanged();
		// Reloads all markets so handleMsg rebuilds each page's rows with the new theme colours.
		// The loginName argument is not read by getAll.
		getAll(loginInfo.uid);
	}

	// 加载全部市场
	private void getAll(final String loginName) {
		// One outer thread starts the market requests in turn. Each getMarketXX starts its own
		// worker thread, so the five (or four) requests run at the same time and their results may
		// arrive in any order.
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				getMarketHS(1);
				getMarketHK(1);
				getMarketHGT(1);
				// Without the US market there is no US page, so its request is skipped. The page
				// list and initDisplay follow the same flag.
				if (BaseApplaction.isHaveUS)
					getMarketUS(1);
				getMarketALL(1);
			}
		});
		mThread.start();
	}

	/**
	 * Order matters: the inflater and pull listener must exist before initViewPageData inflates
	 * the pages, and the tab slot widths from initDisplay must be set before any page change
	 * animates the indicator.
	 */
	private void init() {
		initDataManager();
		initLayoutInflater();
		initMyOnPullEventListener();
		initDisplay();
		initNetType();
		initViewPageData();
		initFriendMsgCount();
		// Enables the base class's long-press share on the top bar.
		setLongClickShareView(rl_homepage_work_top_2);

	}

	private void initDataManager() {
		// The activity is passed twice: once as the context and once as the second argument. That
		// second argument is how the data manager can reach back to this screen, for example to
		// sendMsg.
		mDataManager = new DataManager(MarketActivity.this, this);
	}

	/**
	 * Splits the screen width into equal tab slots and stores each slot's left edge. Example:
	 * width 1080 with US gives one 216, two 432, three 648, fore 864. Without US it gives one 270,
	 * two 540, three 810.
	 */
	private void initDisplay() {
		// 改为从屏幕宽度动态算出来
		int width = getWindowManager().getDefaultDisplay().getWidth();
		// The divisor must match the number of visible tabs: findViews hides the US tab when the
		// flag is false.
		if (BaseApplaction.isHaveUS)
			one = width / 5;
		else
			one = width / 4;
		two = one * 2;
		three = one * 3;
		fore = one * 4;
		// Makes the indicator exactly one slot wide. The TranslateAnimation offsets then line it
		// up with each tab.
		imageViewMarketsTabNow.getLayoutParams().width = one;
	}

	/**
	 * Schedules a poll with no initial delay and a 60000 ms period. Each run stops early when
	 * there is no message button, when share mode is on, or when the refreshed network type is not
	 * wifi. Exceptions from getMsgCount are printed rather than thrown, because an uncaught
	 * exception would kill the Timer thread and stop all later polls.
	 */
	private void initFriendMsgCount() {
		msgCountTimer = new Timer();
		msgCountTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (btnMsg == null || isListenerShare == 1)
					return;
				// 判断当前网络
				initNetType();
				if (!"wifi".equals(netType)) // 3GorNONE
					return;
				try {
					mDataManager.getMsgCount(loginInfo.uid);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 0L, 60000L);
	}

	private void initLayoutInflater() {
		mLayoutInflater = LayoutInflater.from(this);
	}

	private void initMyOnPullEventListener() {
		mMyOnPullEventListener = new MyOnPullEventListener(this);
	}

	/*
	 * 判断当前网络
	 */
	private void initNetType() {
		// Runs on the UI thread and on timer threads alike. netType is a plain field, so each
		// reader sees whatever value was written last.
		netType = Utils.getNetType(this);
	}

	/*
	 * 初始化各市场的下拉刷新页面
	 */
	@SuppressLint("InflateParams")
	private void initViewPageData() {
		// Inflates five identical ly_market_comm pages. The US page is always created, so the
		// handler and theme code can use it unconditionally; it is added to the pager only when
		// isHaveUS is set.
		mViewPageMainViews = new ArrayList<View>();
		mPullToRefreshScrollViewHS = (PullToRefreshScrollView) mLayoutInflater.inflate(R.layout.ly_market_comm, null);
		mPullToRefreshScrollViewHK = (PullToRefreshScrollView) mLayoutInflater.inflate(R.layout.ly_market_comm, null);
		mPullToRefreshScrollViewHGT = (PullToRefreshScrollView) mLayoutInflater.inflate(R.layout.ly_market_comm, null);
		mPullToRefreshScrollViewUS = (PullToRefreshScrollView) mLayoutInflater.inflate(R.layout.ly_market_comm, null);
		mPullToRefreshScrollViewGLOB = (PullToRefreshScrollView) mLayoutInflater.inflate(R.layout.ly_market_comm, null);

		// One shared pull-event listener serves all pages. Each page gets its own refresh
		// listener, whose index names a market, not a pager position.
		mPullToRefreshScrollViewHS.setOnPullEventListener(mMyOnPullEventListener);
		mPullToRefreshScrollViewHK.setOnPullEventListener(mMyOnPullEventListener);
		mPullToRefreshScrollViewHGT.setOnPullEventListener(mMyOnPullEventListener);
		mPullToRefreshScrollViewUS.setOnPullEventListener(mMyOnPullEventListener);
		mPullToRefreshScrollViewGLOB.setOnPullEventListener(mMyOnPullEventListener);

		mPullToRefreshScrollViewHS.setOnRefreshListener(new MyOnRefreshListener(0));
		mPullToRefreshScrollViewHK.setOnRefreshListener(new MyOnRefreshListener(1));
		mPullToRefreshScrollViewHGT.setOnRefreshListener(new MyOnRefreshListener(2));
		mPullToRefreshScrollViewUS.setOnRefreshListener(new MyOnRefreshListener(3));
		mPullToRefreshScrollViewGLOB.setOnRefreshListener(new MyOnRefreshListener(4));

		mViewPageMainViews.add(mPullToRefreshScrollViewHS);
		mViewPageMainViews.add(mPullToRefreshScrollViewHK);
		mViewPageMainViews.add(mPullToRefreshScrollViewHGT);
		// The list order defines pager positions: HS 0, HK 1, HGT 2, then US 3 and all 4, or all 3
		// when there is no US page. allincurrIndex relies on this order.
		if (BaseApplaction.isHaveUS)
			mViewPageMainViews.add(mPullToRefreshScrollViewUS);
		mViewPageMainViews.add(mPullToRefreshScrollViewGLOB);
		mViewPagerAdpter = new ViewPagerAdapter(mViewPageMainViews);
		// The page-change listener is set after the adapter, so the first page's selection comes
		// from the initial value 1 of allincurrIndex rather than from a callback.
		mViewPagerMaikets.setAdapter(mViewPagerAdpter);
		mViewPagerMaikets.setOnPageChangeListener(new MarketOnPageChangeListener());

	}

	private void findViews() {
		// Every id here must exist in ly_market_market2. A missing id returns null, and the cast
		// or a later call would fail.
		ly_market_bg = (LinearLayout) findViewById(R.id.ly_market_bg);
		mViewPagerMaikets = (ViewPager) findViewById(R.id.vp_maikets);
		imageViewMarketsTabNow = (ImageView) findViewById(R.id.iv_tab_now);
		rl_homepage_work_top_2 = (RelativeLayout) findViewById(R.id.rl_homepage_work_top_2);
		rl_markets_nav_bar = (RelativeLayout) findViewById(R.id.rl_markets_nav_bar);
		mTextViewHS = (TextView) findViewById(R.id.tv_hs);
		mTextViewHK = (TextView) findViewById(R.id.tv_hk);
		mTextViewHGT = (TextView) findViewById(R.id.tv_hgt);

		// Hiding the US tab's container takes it out of the row. This is why initDisplay divides
		// the width by 4 in that case.
		mLinearLayoutUS = (LinearLayout) findViewById(R.id.ll_usa);
		{
			// 隐藏美股
			if (!BaseApplaction.isHaveUS)
				mLinearLayoutUS.setVisibility(View.GONE);
		}
		mTextViewUSA = (TextView) findViewById(R.id.tv_usa);
		mTextViewALL = (TextView) findViewById(R.id.tv_all);
		mButtonSearch = (Button) findViewById(R.id.bt_search);
		mDtRefreshLogdingTopRight = (DTRefreshLogding) findViewById(R.id.dtr_refresh);
	}

	private void setListners() {
		// The five tabs, the search button and the refresh widget all go to this activity's
		// onClick. The refresh widget also calls onClickRefresh through the OnClick interface.
		mTextViewHS.setOnClickListener(this);
		mTextViewHK.setOnClickListener(this);
		mTextViewHGT.setOnClickListener(this);
		mTextViewUSA.setOnClickListener(this);
		mTextViewALL.setOnClickListener(this);
		mButtonSearch.setOnClickListener(this);
		mDtRefreshLogdingTopRight.setOnClickListener(this);
		mDtRefreshLogdingTopRight.setRefreshListener(this);
	}

	/*
	 * 跳转界面
	 */
	@Override
	public void onClick(View v) {
		// Each tab branch does the same things: if the package name matches, it sends b.a with
		// that tab's key and empty tag map, and when the tab differs from ym it ends the old
		// index, stores the new one and starts it. It then jumps the pager, and onPageSelected
		// does the animation and refresh.
		int id = v.getId();
		if (id == R.id.tv_hs) {
			// 友盟 点击次数 、独立用户数
			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
				Map<String, String> mapTag = new HashMap<String, String>(); // 存放属性
				mapTag.put("点击次数", "");
				mapTag.put("独立用户数", "");
				b.a(MarketActivity.this, "clickMarket_hs", mapTag);
				// The guard stops a repeated tap on the current tab from ending and restarting the
				// same index.
				if (ym != 0) {
					youmengEnd(ym);
					ym = 0;
					youmengStart(ym);
				}
			}

			// setCurrentItem ends in onPageSelected only when the position actually changes.
			// Tapping the tab already shown does nothing more.
			mViewPagerMaikets.setCurrentItem(0);
		} else if (id == R.id.tv_hk) {
			// 友盟 点击次数 、独立用户数
			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
				Map<String, String> mapTag = new HashMap<String, String>(); // 存放属性
				mapTag.put("点击次数", "");
				mapTag.put("独立用户数", "");
				b.a(MarketActivity.this, "clickMarket_gg", mapTag);
				if (ym != 1) {
					youmengEnd(ym);
					ym = 1;
					youmengStart(ym);
				}
			}

			mViewPagerMaikets.setCurrentItem(1);
		} else if (id == R.id.tv_hgt) {
			// 友盟 点击次数 、独立用户数
			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
				Map<String, String> mapTag = new HashMap<String, String>(); // 存放属性
				mapTag.put("点击次数", "");
				mapTag.put("独立用户数", "");
				b.a(MarketActivity.this, "clickMarket_hgt", mapTag);
				if (ym != 2) {
					youmengEnd(ym);
					ym = 2;
					youmengStart(ym);
				}
			}

			mViewPagerMaikets.setCurrentItem(2);
		} else if (id == R.id.tv_usa) {
			// 友盟 点击次数 、独立用户数
			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
				Map<String, String> mapTag = new HashMap<String, String>(); // 存放属性
				mapTag.put("点击次数", "");
				mapTag.put("独立用户数", "");
				b.a(MarketActivity.this, "clickMarket_mg", mapTag);
				if (ym != 3) {
					youmengEnd(ym);
					ym = 3;
					youmengStart(ym);
				}
			}
			mViewPagerMaikets.setCurrentItem(3);
		} else if (id == R.id.tv_all) {
			// 友盟 点击次数 、独立用户数
			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
				Map<String, String> mapTag = new HashMap<String, String>(); // 存放属性
				mapTag.put("点击次数", "");
				mapTag.put("独立用户数", "");
				b.a(MarketActivity.this, "clickMarket_others", mapTag);
				if (ym != 4) {
					youmengEnd(ym);
					ym = 4;
					youmengStart(ym);
				}
			}
			// Without the US page the adapter has four pages. ViewPager clamps an item past the
			// end to the last page, so position 4 lands on the "all" page at position 3.
			mViewPagerMaikets.setCurrentItem(4);
		} else if (id == R.id.bt_search) {
			// 跳到搜索界面
			Intent intent = new Intent();
			// The search screen receives ym 1 and search_from 1 as extras. This activity does not
			// read either value back.
			intent.putExtra("ym", 1);// 传一个值给搜索界面
			intent.setClass(this, StockSearch3Activity.class);
			intent.putExtra("search_from", 1);
			startActivity(intent);
		}
	}

	/**
	 * Holds a fixed market index, not a pager position: 0 HS, 1 HK, 2 HGT, 3 US, 4 all. Each page
	 * is created with its own market's index.
	 */
	private class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener {
		int i;

		MyOnRefreshListener(int i) {
			this.i = i;
		}

		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			// Restarting the timer first means the next automatic refresh comes a full period
			// after this manual one, not on the old schedule.
			refershTimer();
			switch (i) {
			case 0:
				getMarketHS(1);
				break;
			case 1:
				getMarketHK(1);
				break;
			case 2:
				getMarketHGT(1);
				break;
			case 3:
				getMarketUS(1);
				break;
			case 4:
				getMarketALL(1);
				break;
			}
		}

	}

	/**
	 * 定时任务：当前页面所属市场开市时才刷新
	 */
	final void timerRefesh() {
		// Runs on the Timer thread and requests the visible page with refresh type 2 only while
		// its market is open. A status counts as open when it is a prefix of "o", for example "o".
		// Page 3 needs A or E open. On page 4, US pages need N, while the "all" page without US
		// needs any of E, N or A. Page 5 always reloads.
		switch (allincurrIndex) {
				case 1: {
					if ("o".startsWith(getMarketStaues("A").getStaues())) {
						getMarketHS(2);
					}
				}
					break;
				case 2: {
					if ("o".startsWith(getMarketStaues("E").getStaues())) {
						getMarketHK(2);
					}
				}
					break;
				case 3: {
					MarketStatuesDes marketStaues2 = getMarketStaues("A");
					MarketStatuesDes marketStaues3 = getMarketStaues("E");
					// Either status being open is enough for this page.
					if ("o".startsWith(marketStaues2.getStaues()) || "o".startsWith(marketStaues3.getStaues())) {
						getMarketHGT(2);
					}

				}
					break;
				case 4: {
					// Page 4 is the US market only when it exists; otherwise it is the "all" page
					// and uses the three-status rule below.
					if (BaseApplaction.isHaveUS) {
						if ("o".startsWith(getMarketStaues("N").getStaues())) {
							getMarketUS(2);
						}
					} else {
						MarketStatuesDes marketStaues2 = getMarketStaues("E");
						MarketStatuesDes marketStaues3 = getMarketStaues("N");
						MarketStatuesDes marketStaues4 = getMarketStaues("A");
						if ("o".startsWith(marketStaues2.getStaues()) || "o".startsWith(marketStaues3.getStaues()) || "o".startsWith(marketStaues4.getStaues())) {
							getMarketALL(2);
						}
					}
				}
				break;
				case 5: {
					// These status lookups' return values are not used; the "all" page is
					// requested on every tick whatever the statuses are.
					getMarketStaues("E");
					getMarketStaues("N");
					getMarketStaues("A");
					getMarketALL(2);
				}
				break;
			}
	}

	/**
	 * Cancels and replaces the refresh timer, then schedules MyTask with the same delay and period
	 * when the screen is visible and the matching rate is non-zero. A rate of 0 leaves the new
	 * timer empty, turning automatic refresh off.
	 */
	final void refershTimer() {
		initNetType();
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// The network type is read fresh here. MyTask later reuses this cached value, so a network
		// change takes effect only when this method runs again.
		if ("wifi".equals(netType)) {
			if (mSharePreferenceUtil.getWifiRefreshRate() != 0 && activityIsVisable) {
				// Rates are stored in seconds. Example: a wifi rate of 5 gives a first run after
				// 5000 ms and then one every 5000 ms. A rate of 0 is excluded above, because
				// Timer.schedule throws on a period of zero.
				timer.schedule(new MyTask(), mSharePreferenceUtil.getWifiRefreshRate() * 1000,
						mSharePreferenceUtil.getWifiRefreshRate() * 1000);
			}
		} else if (mSharePreferenceUtil.getRefreshRate() != 0 && activityIsVisable) {
			timer.schedule(new MyTask(), mSharePreferenceUtil.getRefreshRate() * 1000,
					mSharePreferenceUtil.getRefreshRate() * 1000);
		}
	}

	/**
	 * Checks the rate and visibility again on each tick, because either can change after
	 * scheduling. A tick that finds the screen paused does nothing, while the timer keeps running.
	 */
	private class MyTask extends TimerTask {
		@Override
		public void run() {
			// 判断网络是不是wifi如果是,判断wifi刷新时间
			if ("wifi".equals(netType)) {
				// Same rules as refershTimer: on wifi only the wifi rate counts; on any other
				// network only the mobile rate counts.
				if (mSharePreferenceUtil.getWifiRefreshRate() != 0 && activityIsVisable) {
					timerRefesh();
					standTime++;
				}
			} else {
				// 如果不是wifi判断流量刷新时间
				if (mSharePreferenceUtil.getRefreshRate() != 0 && activityIsVisable) {
					timerRefesh();
					standTime++;
				}
			}
		}
	}

	final void showToastCenter(int i) {
		// Resolves the string resource id and shows it as a centred toast.
		Utils.showTostCenter(this, ResourcesUtil.getString(this, i));
	}

	/*
	 * 沪深市场
	 */
	final void getMarketHS(final int scType) {
		// Each of the five fetchers starts a new thread for a single request on its market id.
		// scType passes the refresh type through: 1 for first loads, tab changes and manual
		// refreshes, 2 for timer refreshes. Timer ticks call this from the Timer thread, so it
		// must not touch views directly.
		mHandler.sendEmptyMessage(7);
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// These checks run on the worker thread, just before the request, not when the
				// fetch is asked for.
				if (!isUse())
					return;
				// While AppExcep is set, every fetch becomes a no-op.
				if (AppExcep == null)
					mDataManager.getMarketDetailSections("mkt_hs", scType);
			}
		});
		mThread.start();
	}

	/*
	 * 港股
	 */
	final void getMarketHK(final int scType) {
		// Same pattern as getMarketHS, for mkt_hk.
		mHandler.sendEmptyMessage(7);
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (!isUse())
					return;
				if (AppExcep == null)
					mDataManager.getMarketDetailSections("mkt_hk", scType);
			}
		});
		mThread.start();
	}

	/*
	 * 沪港通
	 */
	final void getMarketHGT(final int scType) {
		// Same pattern as getMarketHS, for mkt_hgt.
		mHandler.sendEmptyMessage(7);
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (!isUse())
					return;
				if (AppExcep == null)
					mDataManager.getMarketDetailSections("mkt_hgt", scType);
			}
		});
		mThread.start();
	}

	/*
	 * 美股市场
	 */
	final void getMarketUS(final int scType) {
		// Same pattern as getMarketHS, for mkt_us; callers check isHaveUS before calling it.
		mHandler.sendEmptyMessage(7);
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (!isUse())
					return;
				if (AppExcep == null)
					mDataManager.getMarketDetailSections("mkt_us", scType);
			}
		});
		mThread.start();
	}

	/*
	 * 其他市场
	 */
	final void getMarketALL(final int scType) {
		// Same pattern as getMarketHS, for mkt_all.
		mHandler.sendEmptyMessage(7);
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (!isUse())
					return;
				if (AppExcep == null)
					mDataManager.getMarketDetailSections("mkt_all", scType);
			}
		});
		mThread.start();
	}

	/**
	 * Serves a fixed list of page views that already exist. Views are not recycled or recreated,
	 * so each page keeps the rows handleMsg built even while it is off screen.
	 */
	private class ViewPagerAdapter extends PagerAdapter {
		private ArrayList<View> views;

		ViewPagerAdapter(ArrayList<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Works because instantiateItem returns the page view itself as its key.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the stored view instance, so a page removed in destroyItem comes back with its
			// content intact.
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view from the container; the list still holds it for reuse.
			container.removeView(views.get(position));
		}
	}

	/*
	 * ViewPager切换监听方法
	 */
	private class MarketOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// In share mode the page index, indicator and currIndex all stay put while the pager
			// moves.
			if (isListenerShare == 1)
				return;
			// Converts the zero-based position into the one-based page number the refresh switches
			// use.
			allincurrIndex = position + 1;
			// Each helper builds a TranslateAnimation from the previous slot (currIndex) to the
			// new page's slot and recolours the old and new tab text. The US and "all" helpers may
			// also reload the page.
			Animation animation = null;
			switch (allincurrIndex) {
			case 1:
				animation = onPageSelectedForHS(animation);
				break;
			case 2:
				animation = onPageSelectedForGE(animation);
				break;
			case 3:
				animation = onPageSelectedForSH(animation);
				break;
			case 4:
				if (BaseApplaction.isHaveUS) {
					animation = onPageSelectedForUS(animation);
				} else {
					animation = onPageSelectedForALL(animation);
				}

				break;
			case 5:
				animation = onPageSelectedForALL(animation);

				break;
			}
			// Must come after the helpers, because they read currIndex as the page being left.
			currIndex = position;
			// fillAfter keeps the indicator at its end slot when the 300 ms animation finishes,
			// instead of snapping back to its layout position.
			animation.setFillAfter(true);
			animation.setDuration(300);
			imageViewMarketsTabNow.startAnimation(animation);
		}

		/**
		 * Moves the indicator to slot zero and turns the HS text white. The previous tab goes
		 * black_market_grey under theme 1 and white otherwise. currIndex 3 is the US tab with US
		 * present, otherwise the "all" tab. initNetType here only refreshes the cached network
		 * type.
		 */
		final Animation onPageSelectedForHS(Animation animation) {

			initNetType();
			if (1 == mSharePreferenceUtil.getCurrentTheme()) {
				mTextViewHS.setTextColor(getResources().getColor(R.color.white));
				// When the previous position equals the new one, the animation goes from zero to
				// zero, which still sets the indicator's position.
				if (currIndex == 0) {
					animation = new TranslateAnimation(zero, zero, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, zero, 0, 0);
					mTextViewHK.setTextColor(getResources().getColor(R.color.black_market_grey));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, zero, 0, 0);
					mTextViewHGT.setTextColor(getResources().getColor(R.color.black_market_grey));
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, zero, 0, 0);
					if (BaseApplaction.isHaveUS) {
						mTextViewUSA.setTextColor(getResources().getColor(R.color.black_market_grey));
					} else {
						mTextViewALL.setTextColor(getResources().getColor(R.color.black_market_grey));
					}
				} else if (currIndex == 4) {
					animation = new TranslateAnimation(fore, zero, 0, 0);
					mTextViewALL.setTextColor(getResources().getColor(R.color.black_market_grey));
				}
			} else {
				mTextViewHS.setTextColor(getResources().getColor(R.color.white));
				if (currIndex == 0) {
					animation = new TranslateAnimation(zero, zero, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, zero, 0, 0);
					mTextViewHK.setTextColor(getResources().getColor(R.color.white));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, zero, 0, 0);
					mTextViewHGT.setTextColor(getResources().getColor(R.color.white));
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, zero, 0, 0);
					if (BaseApplaction.isHaveUS) {
						mTextViewUSA.setTextColor(getResources().getColor(R.color.white));
					} else {
						mTextViewALL.setTextColor(getResources().getColor(R.color.white));
					}

				} else if (currIndex == 4) {
					animation = new TranslateAnimation(fore, zero, 0, 0);
					mTextViewALL.setTextColor(getResources().getColor(R.color.white));
				}
			}
			return animation;
		}

		/**
		 * Same scheme as onPageSelectedForHS, with slot one as the target. Example with width 1080
		 * and US: leaving HGT (currIndex 2) animates from 432 to 216 px.
		 */
		final Animation onPageSelectedForGE(Animation animation) {
			initNetType();
			if (1 == mSharePreferenceUtil.getCurrentTheme()) {
				mTextViewHK.setTextColor(getResources().getColor(R.color.white));
				if (currIndex == 0) {
					animation = new TranslateAnimation(zero, one, 0, 0);
					mTextViewHS.setTextColor(getResources().getColor(R.color.black_market_grey));

				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
					mTextViewHGT.setTextColor(getResources().getColor(R.color.black_market_grey));

				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, one, 0, 0);
					if (BaseApplaction.isHaveUS) {
						mTextViewUSA.setTextColor(getResources().getColor(R.color.black_market_grey));
					} else {
						mTextViewALL.setTextColor(getResources().getColor(R.color.black_market_grey));
					}
				} else if (currIndex == 4) {
					animation = new TranslateAnimation(fore, one, 0, 0);
					mTextViewALL.setTextColor(getResources().getColor(R.color.black_market_grey));
				}
			} else {
				mTextViewHK.setTextColor(getResources().getColor(R.color.white));
				if (currIndex == 0) {
					animation = new TranslateAnimation(zero, one, 0, 0);
					mTextViewHS.setTextColor(getResources().getColor(R.color.white));

				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
					mTextViewHGT.setTextColor(getResources().getColor(R.color.white));

				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, one, 0, 0);
					if (BaseApplaction.isHaveUS) {
						mTextViewUSA.setTextColor(getResources().getColor(R.color.white));
					} else {
						mTextViewALL.setTextColor(getResources().getColor(R.color.white));
					}

				} else if (currIndex == 4) {
					animation = new TranslateAnimation(fore, one, 0, 0);
					mTextViewALL.setTextColor(getResources().getColor(R.color.white));
				}
			}
			return animation;
		}

		/**
		 * Same scheme with slot two as the target. Both branches of the currIndex 3 case start
		 * from slot three and differ only in which tab is recoloured.
		 */
		final Animation onPageSelectedForSH(Animation animation) {

			initNetType();
			if (1 == mSharePreferenceUtil.getCurrentTheme()) {
				mTextViewHGT.setTextColor(getResources().getColor(R.color.white));
				if (currIndex == 0) {
					animation = new TranslateAnimation(zero, two, 0, 0);
					mTextViewHS.setTextColor(getResources().getColor(R.color.black_market_grey));

				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
					mTextViewHK.setTextColor(getResources().getColor(R.color.black_market_grey));

				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, two, 0, 0);
				} else if (currIndex == 3) {
					// Position 3 is the US tab when US exists, otherwise the "all" tab, so the tab
					// recoloured depends on the flag.
					if (BaseApplaction.isHaveUS) {
						animation = new TranslateAnimation(three, two, 0, 0);
						mTextViewUSA.setTextColor(getResources().getColor(R.color.black_market_grey));
					} else {
						animation = new TranslateAnimation(three, two, 0, 0);
						mTextViewALL.setTextColor(getResources().getColor(R.color.black_market_grey));
					}
				} else if (currIndex == 4) {
					animation = new TranslateAnimation(fore, two, 0, 0);
					mTextViewALL.setTextColor(getResources().getColor(R.color.black_market_grey));
				}

			} else {
				mTextViewHGT.setTextColor(getResources().getColor(R.color.white));
				if (currIndex == 0) {
					animation = new TranslateAnimation(zero, two, 0, 0);
					mTextViewHS.setTextColor(getResources().getColor(R.color.white));

				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
					mTextViewHK.setTextColor(getResources().getColor(R.color.white));

				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, two, 0, 0);
				} else if (currIndex == 3) {
					if (BaseApplaction.isHaveUS) {
						animation = new TranslateAnimation(three, two, 0, 0);
						mTextViewUSA.setTextColor(getResources().getColor(R.color.white));
					} else {
						animation = new TranslateAnimation(three, two, 0, 0);
						mTextViewALL.setTextColor(getResources().getColor(R.color.white));
					}

				} else if (currIndex == 4) {
					animation = new TranslateAnimation(fore, two, 0, 0);
					mTextViewALL.setTextColor(getResources().getColor(R.color.white));
				}
			}
			return animation;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	final Animation onPageSelectedForUS(Animation animation) {
		// Reloads this page only if more than 5000 ms have passed since the last such reload.
		// Example: reaching it 6000 ms after the last one refreshes; reaching it after 3000 ms
		// does not.
		if (System.currentTimeMillis() - refreshTime > 5000L) {
			refreshTime = System.currentTimeMillis();
			refeshCurrentPage();
		}
		// Under theme 1 the US tab turns white; otherwise it takes market_grey. The tab being left
		// returns to its theme colour.
		if (1 == mSharePreferenceUtil.getCurrentTheme()) {

			mTextViewUSA.setTextColor(getResources().getColor(R.color.white));
			if (currIndex == 0) {
				animation = new TranslateAnimation(zero, three, 0, 0);
				mTextViewHS.setTextColor(getResources().getColor(R.color.black_market_grey));
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(one, three, 0, 0);
				mTextViewHK.setTextColor(getResources().getColor(R.color.black_market_grey));
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, three, 0, 0);
				mTextViewHGT.setTextColor(getResources().getColor(R.color.black_market_grey));
			} else if (currIndex == 4) {
				animation = new TranslateAnimation(fore, three, 0, 0);
				mTextViewALL.setTextColor(getResources().getColor(R.color.black_market_grey));

			}
		} else {
			mTextViewUSA.setTextColor(getResources().getColor(R.color.market_grey));

			if (currIndex == 0) {
				animation = new TranslateAnimation(zero, three, 0, 0);
				mTextViewHS.setTextColor(getResources().getColor(R.color.white));
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(one, three, 0, 0);
				mTextViewHK.setTextColor(getResources().getColor(R.color.white));
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, three, 0, 0);
				mTextViewHGT.setTextColor(getResources().getColor(R.color.white));
			} else if (currIndex == 4) {
				animation = new TranslateAnimation(fore, three, 0, 0);
				mTextViewALL.setTextColor(getResources().getColor(R.color.white));
			}
		}
		return animation;
	}

	/**
	 * Called for the "all" page at position 4 with US, or position 3 without. The indicator
	 * targets fore when US exists and three when it does not, the slot the "all" tab occupies in
	 * each layout. The same 5000 ms reload throttle as onPageSelectedForUS applies.
	 */
	final Animation onPageSelectedForALL(Animation animation) {

		if (System.currentTimeMillis() - refreshTime > 5000L) {
			refreshTime = System.currentTimeMillis();
			refeshCurrentPage();
		}
		if (1 == mSharePreferenceUtil.getCurrentTheme()) {
			mTextViewALL.setTextColor(getResources().getColor(R.color.white));
			// With US the "all" tab is the fifth slot; without it, the fourth.
			if (BaseApplaction.isHaveUS) {
				if (currIndex == 0) {
					animation = new TranslateAnimation(zero, fore, 0, 0);
					mTextViewHS.setTextColor(getResources().getColor(R.color.black_market_grey));
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, fore, 0, 0);
					mTextViewHK.setTextColor(getResources().getColor(R.color.black_market_grey));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, fore, 0, 0);
					mTextViewHGT.setTextColor(getResources().getColor(R.color.black_market_grey));
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, fore, 0, 0);
					mTextViewUSA.setTextColor(getResources().getColor(R.color.black_market_grey));
				}
			} else {
				// Without US the previous position can only be 0 to 3.
				if (currIndex == 0) {
					animation = new TranslateAnimation(zero, three, 0, 0);
					mTextViewHS.setTextColor(getResources().getColor(R.color.black_market_grey));
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, three, 0, 0);
					mTextViewHK.setTextColor(getResources().getColor(R.color.black_market_grey));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, three, 0, 0);
					mTextViewHGT.setTextColor(getResources().getColor(R.color.black_market_grey));
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, three, 0, 0);
					mTextViewUSA.setTextColor(getResources().getColor(R.color.black_market_grey));
				}
			}
		} else {
			mTextViewALL.setTextColor(getResources().getColor(R.color.market_grey));
			if (BaseApplaction.isHaveUS) {
				if (currIndex == 0) {
					animation = new TranslateAnimation(zero, fore, 0, 0);
					mTextViewHS.setTextColor(getResources().getColor(R.color.white));
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, fore, 0, 0);
					mTextViewHK.setTextColor(getResources().getColor(R.color.white));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, fore, 0, 0);
					mTextViewHGT.setTextColor(getResources().getColor(R.color.white));
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, fore, 0, 0);
					mTextViewUSA.setTextColor(getResources().getColor(R.color.white));
				}
			} else {
				if (currIndex == 0) {
					animation = new TranslateAnimation(zero, three, 0, 0);
					mTextViewHS.setTextColor(getResources().getColor(R.color.white));
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, three, 0, 0);
					mTextViewHK.setTextColor(getResources().getColor(R.color.white));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, three, 0, 0);
					mTextViewHGT.setTextColor(getResources().getColor(R.color.white));
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, three, 0, 0);
					mTextViewUSA.setTextColor(getResources().getColor(R.color.white));
				}
			}
		}
		return animation;
	}

	@SuppressLint("InflateParams")
	final void handleMsg(Message msg, PullToRefreshScrollView mPullToRefreshScrollViewHS2, final String gallerId, int pos) {
		// Rebuilds one market's page from a result. On result 1 it may end the spinners, clears
		// ll_main and appends views for each section in the order given. It handles types lk_idx,
		// lk_jye, lk_ind, lk_rank and lk_ah and skips any other type. Any other result only ends
		// the spinners, so the page keeps its old rows. Theme colours are read while building,
		// which is why a theme change reloads the data.
		Msg<ResSections> rs = (Msg<ResSections>) msg.getData().getSerializable("mMsg");
		// Each page inflates ly_market_comm, so ll_main is looked up inside the given page rather
		// than on the activity.
		LinearLayout mLinearLayoutHS = (LinearLayout) mPullToRefreshScrollViewHS2.findViewById(R.id.ll_main);
		// Only result 1 counts as success. Any other value falls through to the else branch at the
		// end.
		if (rs.getResult() == 1) {
			int refresh_type = msg.getData().getInt("refesh_type");
			// Spinners are ended only for refresh type 1. Timer refreshes (2) and style replays
			// from checkMarketStyle (2) never started one. Codes 6 and 9 end them the same way.
			if (refresh_type == 1 && !rs.isFromCase()) {
				mHandler.sendEmptyMessage(6);
			} else if (refresh_type == 1 && rs.isFromCase()) {
				mHandler.sendEmptyMessage(9);
			}
			// Old rows are cleared before the sections are added again, so repeated refreshes do
			// not stack duplicate sections.
			mLinearLayoutHS.removeAllViews();
				// Sections are laid out top to bottom in the order the result lists them.
				for (int j = 0; j < rs.getT().getSections().size(); j++) {
					final ResSection section = rs.getT().getSections().get(j);
					// Index block: the first three entries fill the three fixed tiles. Later
					// entries get no tile but are still added to intentStocks.
					if ("lk_idx".equals(section.getType())) {
					View child = mLayoutInflater.inflate(R.layout.ly_market_index, null);
					LinearLayout ly_zs_bg = (LinearLayout) child.findViewById(R.id.ly_zs_bg);
					RelativeLayout mFristLayout = (RelativeLayout) child.findViewById(R.id.rl_1);
					TextView mFristNameTV = (TextView) child.findViewById(R.id.tv_index_name_1);
					TextView mFristZiXuanTV = (TextView) child.findViewById(R.id.tv_index_1);
					TextView mFristPriceAndZDTV = (TextView) child.findViewById(R.id.tv_zd_zdf_1);

					RelativeLayout mSecondLayout = (RelativeLayout) child.findViewById(R.id.rl_2);
					TextView mSecondNameTV = (TextView) child.findViewById(R.id.tv_index_name_2);
					TextView mSecondZiXuanTV = (TextView) child.findViewById(R.id.tv_index_2);
					TextView mSecondPriceAndZDTV = (TextView) child.findViewById(R.id.tv_zd_zdf_2);

					RelativeLayout mThirdLayout = (RelativeLayout) child.findViewById(R.id.rl_3);
					TextView mThirdNameTV = (TextView) child.findViewById(R.id.tv_index_name_3);
					TextView mThirdZiXuanTV = (TextView) child.findViewById(R.id.tv_index_3);
					TextView mThirdPriceAndZDTV = (TextView) child.findViewById(R.id.tv_zd_zdf_3);

					// The loop counter i picks the tile for each entry: 0, 1 and 2 map to the
					// first, second and third tile, and any higher value falls to the default
					// branch.
					ArrayList<MarketDetail> list = section.getList();
					int i = 0;
					ArrayList<IntentStock> intentStocks = new ArrayList<IntentStock>();
					// An empty list leaves the tiles as inflated and sets no click listeners.
					for (MarketDetail marketDetail : list) {
						String name = marketDetail.name;
						String db = marketDetail.xj;
						String color = marketDetail.zd;
						String color1 = marketDetail.zdf;
						// The change line joins the formatted point change and percent change with
						// a space. mGcUtil does the formatting.
						String dril = mGcUtil.handleZD(color) + " "
								+ mGcUtil.handleZDF(color1);
						// The price colour comes from GCUtil.upOrDown applied to the percent
						// change, not to the point change.
						switch (i) {
						case 0:
							mFristNameTV.setText(name + "");
							mGcUtil.setTextStockForTypeZero2(mFristZiXuanTV, db, true, GCUtil.upOrDown(color1));
							mFristPriceAndZDTV.setText(dril);
							break;
						case 1:
							mSecondNameTV.setText(name + "");
							mGcUtil.setTextStockForTypeZero2(mSecondZiXuanTV, db, true, GCUtil.upOrDown(color1));
							mSecondPriceAndZDTV.setText(dril);
							break;
						case 2:
							mThirdNameTV.setText(name + "");
							mGcUtil.setTextStockForTypeZero2(mThirdZiXuanTV, db, true, GCUtil.upOrDown(color1));
							mThirdPriceAndZDTV.setText(dril);
							break;
						default:
							break;
						}

						IntentStock mIntentStock = new IntentStock();
						mIntentStock.setCode(marketDetail.code);
						mIntentStock.setName(marketDetail.name);
						mIntentStock.setType(GCUtil.getMaketTypeForIndex(marketDetail.code));
						mIntentStock.setXj(marketDetail.xj);
						intentStocks.add(mIntentStock);
						// All three tiles share one list and are re-bound on each pass. After the
						// loop each tile opens the detail screen at its own index within the full
						// list. Example: with three indices, tapping the second tile opens
						// position 1 of three.
						mFristLayout.setOnClickListener(new IndexOnClickListener(0, intentStocks));
						mSecondLayout.setOnClickListener(new IndexOnClickListener(1, intentStocks));
						mThirdLayout.setOnClickListener(new IndexOnClickListener(2, intentStocks));

						// The theme is applied on every pass with the same result; the final state
						// matches the current theme.
						if (1 == mSharePreferenceUtil.getCurrentTheme()) {
							ly_zs_bg.setBackgroundResource(R.color.black_mystock_item_blank_style);
							mFristNameTV.setTextColor(getResources().getColor(R.color.white));
							mFristPriceAndZDTV.setTextColor(getResources().getColor(R.color.white));
							mSecondNameTV.setTextColor(getResources().getColor(R.color.white));
							mSecondPriceAndZDTV.setTextColor(getResources().getColor(R.color.white));
							mThirdNameTV.setTextColor(getResources().getColor(R.color.white));
							mThirdPriceAndZDTV.setTextColor(getResources().getColor(R.color.white));

						} else {
							ly_zs_bg.setBackgroundResource(R.color.mystock_item_blank_style);
							mFristNameTV.setTextColor(getResources().getColor(R.color.blank));
							mFristPriceAndZDTV.setTextColor(getResources().getColor(R.color.blank));
							mSecondNameTV.setTextColor(getResources().getColor(R.color.blank));
							mSecondPriceAndZDTV.setTextColor(getResources().getColor(R.color.blank));
							mThirdNameTV.setTextColor(getResources().getColor(R.color.blank));
							mThirdPriceAndZDTV.setTextColor(getResources().getColor(R.color.blank));

						}
						i++;
					}

					// The block is added only after its tiles are filled, so the page never shows
					// a half-filled index block.
					mLinearLayoutHS.addView(child);

				} else if ("lk_jye".equals(section.getType())) {
					// Turnover block with two tiles. The first two entries set the tiles' name,
					// turnover (via setTextJYE with the code), suffix text and percent.
					View child = mLayoutInflater.inflate(R.layout.ly_market_index_hgt, null);
					LinearLayout ly_hgt_bg = (LinearLayout) child.findViewById(R.id.ly_hgt_bg);
					child.findViewById(R.id.rl_1);
					TextView mFristNameTV = (TextView) child.findViewById(R.id.tv_index_name_1);
					TextView mFristZiXuanTV = (TextView) child.findViewById(R.id.tv_index_1);
					TextView tv_index_1_end = (TextView) child.findViewById(R.id.tv_index_1_end);
					TextView mFristPriceAndZDTV = (TextView) child.findViewById(R.id.tv_zd_zdf_1);
					child.findViewById(R.id.ll_index_1);

					child.findViewById(R.id.rl_2);
					TextView mSecondNameTV = (TextView) child.findViewById(R.id.tv_index_name_2);
					TextView mSecondZiXuanTV = (TextView) child.findViewById(R.id.tv_index_2);
					TextView tv_index_2_end = (TextView) child.findViewById(R.id.tv_index_2_end);
					TextView mSecondPriceAndZDTV = (TextView) child.findViewById(R.id.tv_zd_zdf_2);
					child.findViewById(R.id.ll_index_2);

					// Entries are still collected into intentStocks, but no tile in this block
					// gets a click listener.
					ArrayList<MarketDetail> list = section.getList();
					int i = 0;
					ArrayList<IntentStock> intentStocks = new ArrayList<IntentStock>();
					for (MarketDetail marketDetail : list) {
						String name = marketDetail.name;
						String code = marketDetail.code;
						String jye = marketDetail.jye;
						String fix = marketDetail.fix;
						// The lower line of each tile comes from the entry's per field through
						// handlePRI.
						String dril = mGcUtil.handlePRI(marketDetail.per);
						// Index 0 fills the first tile, 1 the second; any further entry only goes
						// into intentStocks.
						switch (i) {
						case 0:
							mFristNameTV.setText(name + "");
							mGcUtil.setTextJYE(mFristZiXuanTV, jye, code);
							tv_index_1_end.setText(fix);
							mFristPriceAndZDTV.setText(dril);
							break;
						case 1:
							mSecondNameTV.setText(name + "");
							mGcUtil.setTextJYE(mSecondZiXuanTV, jye, code);
							tv_index_2_end.setText(fix);
							mSecondPriceAndZDTV.setText(dril);
							break;
						default:
							break;
						}
						IntentStock mIntentStock = new IntentStock();
						mIntentStock.setCode(marketDetail.code);
						mIntentStock.setName(marketDetail.name);
						mIntentStock.setType(GCUtil.getMaketTypeForIndex(marketDetail.code));
						mIntentStock.setXj(marketDetail.xj);
						intentStocks.add(mIntentStock);

						// Under theme 1 the value text turns white. In the other theme only the
						// background changes, leaving the layout's text colours.
						if (1 == mSharePreferenceUtil.getCurrentTheme()) {
							ly_hgt_bg.setBackgroundResource(R.color.black_mystock_item_blank_style);
							mFristZiXuanTV.setTextColor(getResources().getColor(R.color.white));
							mSecondZiXuanTV.setTextColor(getResources().getColor(R.color.white));

						} else {
							ly_hgt_bg.setBackgroundResource(R.color.mystock_item_blank_style);
						}
						i++;
					}

					mLinearLayoutHS.addView(child);
				} else if ("lk_ind".equals(section.getType())) {
					// Industry grid: a title row with a "more" link, then one inflated grid of six
					// cells. Entry x fills cell x + 1, and entries beyond the sixth are not shown.
					final String more = section.getName();
					View child = mLayoutInflater.inflate(R.layout.ly_market_stock_list_title, null);

					RelativeLayout rl_ms_lt = (RelativeLayout) child.findViewById(R.id.rl_ms_lt);
					TextView tv_title_name = (TextView) child.findViewById(R.id.tv_title_name);
					TextView tv_more = (TextView) child.findViewById(R.id.tv_more);
					tv_title_name.setText(section.name + "");
					mLinearLayoutHS.addView(child);
					// "More" opens RankActivity with the section name, this market id and the
					// whole section.
					tv_more.setOnClickListener(new HotIndustryMoreOnClickListner(more, gallerId, section));
					final ArrayList<MarketDetail> list = section.getList();
					View child2 = mLayoutInflater.inflate(R.layout.ly_market_stock_land_list, null);
					// The grid view is inflated once before the loop, so every pass writes into
					// the same six cells.
					int size = list.size();
					// Each cell shows the industry's name, its percent change, the lead stock's
					// name and the lead's change line.
					for (int x = 0; x < size; x++) {
						MarketDetail marketDetail = list.get(x);
						String name = marketDetail.name;
						String code = marketDetail.code;
						String zxg = mGcUtil.handleZDF(marketDetail.zdf);
						Load lead = marketDetail.lead;
						StringBuffer mNameStringBuffer = new StringBuffer("");
						StringBuffer mPriceBuffer = new StringBuffer("");
						StringBuffer mZDFBuffer = new StringBuffer("");
						StringBuffer mZXGBuffer = new StringBuffer("");
						// Without a lead entry the buffers stay empty, so the lead name and change
						// lines show nothing.
						if (lead != null) {
							mNameStringBuffer.append(lead.name);
							mPriceBuffer.append(lead.zd);
							mZDFBuffer.append(lead.zdf);
							// The lead line joins the point-formatted change and the percent
							// change with a space.
							mZXGBuffer.append(mGcUtil.handlePoint(mGcUtil.handleZD(mPriceBuffer.toString())))
									.append(" ").append(mGcUtil.handleZDF(mZDFBuffer.toString()));
						}

						// Every view in the grid is looked up again on each pass. The lookups
						// return the same views because child2 is shared.
						LinearLayout ly_ms_ll_bg = (LinearLayout) child2.findViewById(R.id.ly_ms_ll_bg);
						LinearLayout ly_ms_ll_bg2 = (LinearLayout) child2.findViewById(R.id.ly_ms_ll_bg2);

						//方块
						RelativeLayout rl_markte_index_1 = (RelativeLayout) child2.findViewById(R.id.rl_markte_index_1);
						RelativeLayout rl_markte_index_2 = (RelativeLayout) child2.findViewById(R.id.rl_markte_index_2);
						RelativeLayout rl_markte_index_3 = (RelativeLayout) child2.findViewById(R.id.rl_markte_index_3);
						RelativeLayout rl_markte_index_4 = (RelativeLayout) child2.findViewById(R.id.rl_markte_index_4);
						RelativeLayout rl_markte_index_5 = (RelativeLayout) child2.findViewById(R.id.rl_markte_index_5);
						RelativeLayout rl_markte_index_6 = (RelativeLayout) child2.findViewById(R.id.rl_markte_index_6);
						//第一个
						TextView tv_index_name1 = (TextView) child2.findViewById(R.id.tv_index_name1);
						TextView tv_index1 = (TextView) child2.findViewById(R.id.tv_index1);
						TextView tv_index1_cnter = (TextView) child2.findViewById(R.id.tv_index1_cnter);
						TextView tv_index1_bottom = (TextView) child2.findViewById(R.id.tv_index1_bottom);
						//第二个
						TextView tv_index_name2 = (TextView) child2.findViewById(R.id.tv_index_name2);
						TextView tv_index2 = (TextView) child2.findViewById(R.id.tv_index2);
						TextView tv_index2_cnter = (TextView) child2.findViewById(R.id.tv_index2_cnter);
						TextView tv_index2_bottom = (TextView) child2.findViewById(R.id.tv_index2_bottom);
						//第三个
						TextView tv_index_name3 = (TextView) child2.findViewById(R.id.tv_index_name3);
						TextView tv_index3 = (TextView) child2.findViewById(R.id.tv_index3);
						TextView tv_index3_cnter = (TextView) child2.findViewById(R.id.tv_index3_cnter);
						TextView tv_index3_bottom = (TextView) child2.findViewById(R.id.tv_index3_bottom);
						//第四个
						TextView tv_index_name4 = (TextView) child2.findViewById(R.id.tv_index_name4);
						TextView tv_index4 = (TextView) child2.findViewById(R.id.tv_index4);
						TextView tv_index4_cnter = (TextView) child2.findViewById(R.id.tv_index4_cnter);
						TextView tv_index4_bottom = (TextView) child2.findViewById(R.id.tv_index4_bottom);
						//第五个
						TextView tv_index_name5 = (TextView) child2.findViewById(R.id.tv_index_name5);
						TextView tv_index5 = (TextView) child2.findViewById(R.id.tv_index5);
						TextView tv_index5_cnter = (TextView) child2.findViewById(R.id.tv_index5_cnter);
						TextView tv_index5_bottom = (TextView) child2.findViewById(R.id.tv_index5_bottom);
						//第六个
						TextView tv_index_name6 = (TextView) child2.findViewById(R.id.tv_index_name6);
						TextView tv_index6 = (TextView) child2.findViewById(R.id.tv_index6);
						TextView tv_index6_cnter = (TextView) child2.findViewById(R.id.tv_index6_cnter);
						TextView tv_index6_bottom = (TextView) child2.findViewById(R.id.tv_index6_bottom);

						// Each cell opens IndustryDetailActivity for its industry's name and code
						// within this market.
						switch (x) {
						case 0:
							rl_markte_index_1.setOnClickListener(new IndustryMoreOnClickListner(name, code, gallerId));
							tv_index_name1.setText(name + "");
							mGcUtil.textViewWidthAdpater(tv_index_name1, mGcUtil.handleText(name));
							mGcUtil.setTextStock2(tv_index1, zxg, false, GCUtil.upOrDown(zxg));
							tv_index1_cnter.setText(mNameStringBuffer);
							tv_index1_bottom.setText(mZXGBuffer);
							break;
						case 1:
							rl_markte_index_2.setOnClickListener(new IndustryMoreOnClickListner(name, code, gallerId));
							tv_index_name2.setText(name + "");
							mGcUtil.textViewWidthAdpater(tv_index_name2, mGcUtil.handleText(name));
							mGcUtil.setTextStock2(tv_index2, zxg, false, GCUtil.upOrDown(zxg));
							tv_index2_cnter.setText(mNameStringBuffer);
							tv_index2_bottom.setText(mZXGBuffer);
							break;
						case 2:
							rl_markte_index_3.setOnClickListener(new IndustryMoreOnClickListner(name, code, gallerId));
							tv_index_name3.setText(name + "");
							mGcUtil.textViewWidthAdpater(tv_index_name3, mGcUtil.handleText(name));
							mGcUtil.setTextStock2(tv_index3, zxg, false, GCUtil.upOrDown(zxg));
							tv_index3_cnter.setText(mNameStringBuffer);
							tv_index3_bottom.setText(mZXGBuffer);

							break;
						case 3:
							rl_markte_index_4.setOnClickListener(new IndustryMoreOnClickListner(name, code, gallerId));
							tv_index_name4.setText(name + "");
							mGcUtil.textViewWidthAdpater(tv_index_name4, mGcUtil.handleText(name));
							mGcUtil.setTextStock2(tv_index4, zxg, false, GCUtil.upOrDown(zxg));
							tv_index4_cnter.setText(mNameStringBuffer);
							tv_index4_bottom.setText(mZXGBuffer);
							break;
						case 4:
							rl_markte_index_5.setOnClickListener(new IndustryMoreOnClickListner(name, code, gallerId));
							tv_index_name5.setText(name + "");
							mGcUtil.textViewWidthAdpater(tv_index_name5, mGcUtil.handleText(name));
							mGcUtil.setTextStock2(tv_index5, zxg, false, GCUtil.upOrDown(zxg));
							tv_index5_cnter.setText(mNameStringBuffer);
							tv_index5_bottom.setText(mZXGBuffer);
							break;
						case 5:
							rl_markte_index_6.setOnClickListener(new IndustryMoreOnClickListner(name, code, gallerId));
							tv_index_name6.setText(name + "");
							mGcUtil.setTextStock2(tv_index6, zxg, false, GCUtil.upOrDown(zxg));
							tv_index6_cnter.setText(mNameStringBuffer);
							tv_index6_bottom.setText(mZXGBuffer);
							break;
						default:
							break;
						}

						// The theme colours are reapplied on every pass. Cells that got no entry
						// still take the theme background and text colours.
						if (1 == mSharePreferenceUtil.getCurrentTheme()) {
							rl_ms_lt.setBackgroundResource(R.color.black_comm_top_tab_backgroud_blank_style);
							tv_title_name.setTextColor(getResources().getColor(R.color.white));
							ly_ms_ll_bg.setBackgroundResource(R.color.black_mystock_item_blank_style);
							ly_ms_ll_bg2.setBackgroundResource(R.color.black_mystock_item_blank_style);

							//方块
							rl_markte_index_1.setBackgroundResource(R.drawable.black_rect_market_bg);
							rl_markte_index_2.setBackgroundResource(R.drawable.black_rect_market_bg);
							rl_markte_index_3.setBackgroundResource(R.drawable.black_rect_market_bg);
							rl_markte_index_4.setBackgroundResource(R.drawable.black_rect_market_bg);
							rl_markte_index_5.setBackgroundResource(R.drawable.black_rect_market_bg);
							rl_markte_index_6.setBackgroundResource(R.drawable.black_rect_market_bg);
							// 第一个
							tv_index_name1.setTextColor(getResources().getColor(R.color.white));
							tv_index1_cnter.setTextColor(getResources().getColor(R.color.white));
							tv_index1_bottom.setTextColor(getResources().getColor(R.color.white));
							// 第二个
							tv_index_name2.setTextColor(getResources().getColor(R.color.white));
							tv_index2_cnter.setTextColor(getResources().getColor(R.color.white));
							tv_index2_bottom.setTextColor(getResources().getColor(R.color.white));
							// 第三个
							tv_index_name3.setTextColor(getResources().getColor(R.color.white));
							tv_index3_cnter.setTextColor(getResources().getColor(R.color.white));
							tv_index3_bottom.setTextColor(getResources().getColor(R.color.white));
							// 第四个
							tv_index_name4.setTextColor(getResources().getColor(R.color.white));
							tv_index4_cnter.setTextColor(getResources().getColor(R.color.white));
							tv_index4_bottom.setTextColor(getResources().getColor(R.color.white));
							// 第五个
							tv_index_name5.setTextColor(getResources().getColor(R.color.white));
							tv_index5_cnter.setTextColor(getResources().getColor(R.color.white));
							tv_index5_bottom.setTextColor(getResources().getColor(R.color.white));
							// 第六个
							tv_index_name6.setTextColor(getResources().getColor(R.color.white));
							tv_index6_cnter.setTextColor(getResources().getColor(R.color.white));
							tv_index6_bottom.setTextColor(getResources().getColor(R.color.white));
						} else {
							rl_ms_lt.setBackgroundResource(R.color.comm_top_tab_backgroud_blank_style2);
							tv_title_name.setTextColor(getResources().getColor(R.color.black));
							ly_ms_ll_bg.setBackgroundResource(R.color.mystock_item_blank_style);
							ly_ms_ll_bg2.setBackgroundResource(R.color.mystock_item_blank_style);

							//方块
							rl_markte_index_1.setBackgroundResource(R.drawable.rect_market_bg2);
							rl_markte_index_2.setBackgroundResource(R.drawable.rect_market_bg2);
							rl_markte_index_3.setBackgroundResource(R.drawable.rect_market_bg2);
							rl_markte_index_4.setBackgroundResource(R.drawable.rect_market_bg2);
							rl_markte_index_5.setBackgroundResource(R.drawable.rect_market_bg2);
							rl_markte_index_6.setBackgroundResource(R.drawable.rect_market_bg2);
							// 第一个
							tv_index_name1.setTextColor(getResources().getColor(R.color.blank));
							tv_index1_cnter.setTextColor(getResources().getColor(R.color.blank));
							tv_index1_bottom.setTextColor(getResources().getColor(R.color.blank));
							// 第二个
							tv_index_name2.setTextColor(getResources().getColor(R.color.blank));
							tv_index2_cnter.setTextColor(getResources().getColor(R.color.blank));
							tv_index2_bottom.setTextColor(getResources().getColor(R.color.blank));
							// 第三个
							tv_index_name3.setTextColor(getResources().getColor(R.color.blank));
							tv_index3_cnter.setTextColor(getResources().getColor(R.color.blank));
							tv_index3_bottom.setTextColor(getResources().getColor(R.color.blank));
							// 第四个
							tv_index_name4.setTextColor(getResources().getColor(R.color.blank));
							tv_index4_cnter.setTextColor(getResources().getColor(R.color.blank));
							tv_index4_bottom.setTextColor(getResources().getColor(R.color.blank));
							// 第五个
							tv_index_name5.setTextColor(getResources().getColor(R.color.blank));
							tv_index5_cnter.setTextColor(getResources().getColor(R.color.blank));
							tv_index5_bottom.setTextColor(getResources().getColor(R.color.blank));
							// 第六个
							tv_index_name6.setTextColor(getResources().getColor(R.color.blank));
							tv_index6_cnter.setTextColor(getResources().getColor(R.color.blank));
							tv_index6_bottom.setTextColor(getResources().getColor(R.color.blank));
						}
					}

					// The grid is added once, after all entries are written, directly below its
					// title row.
					mLinearLayoutHS.addView(child2);

				} else if ("lk_rank".equals(section.getType())) {
					// Ranked list: a title row, then one row view per entry, each added straight
					// to the page.
					final ArrayList<MarketDetail> list = section.list;
					View child = mLayoutInflater.inflate(R.layout.ly_market_stock_list_title, null);

					RelativeLayout rl_ms_lt = (RelativeLayout) child.findViewById(R.id.rl_ms_lt);
					TextView tv_title_name = (TextView) child.findViewById(R.id.tv_title_name);
					TextView tv_more = (TextView) child.findViewById(R.id.tv_more);
					final String more = section.getName();
					tv_title_name.setText(more + "");
					mLinearLayoutHS.addView(child);

					ArrayList<Cols> cols = section.cols;
					// The "more" link is hidden when the section's more value is null or empty;
					// its listener is still attached.
					if (section.getMore() == null || section.getMore().equals("")) {
						tv_more.setVisibility(View.GONE);
					}

					tv_more.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(MarketActivity.this, RankActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("name", more);
							bundle.putString("id", gallerId);
							bundle.putSerializable("section", section);
							bundle.putString("sign", "lk_rank");
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});

					// If any column has the code "ze", the right-hand figure shows the entry's ze
					// through unitConversion2. Otherwise it shows the percent change.
					boolean isZE = false;
					if (cols != null) {
						for (Cols mCols : cols) {
							if ("ze".equals(mCols.getCode()))
								isZE = true;
						}
					}
					final ArrayList<IntentStock> intentStocks = new ArrayList<IntentStock>();
					// One shared 50 by 50 px layout, with 15 px side margins, is used for the flag
					// image of every row on the "all" page.
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 50);
					params.leftMargin = 15;
					params.rightMargin = 15;
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					int size = list.size();
					for (int x = 0; x < size; x++) {
						MarketDetail marketDetail = list.get(x);
						String name = marketDetail.name;

						String code = marketDetail.code;
						String zxg = marketDetail.ze;
						String zxg1 = marketDetail.xj;
						String zxg2 = mGcUtil.handleZDF(marketDetail.zdf);
						String flag = marketDetail.flag;
						String type = marketDetail.type;

						// The IntentStock type comes from GCUtil.getMaketCode using code and type.
						// Entries of type "N" or "W" are then forced to type 8.
						IntentStock mIntentStockNho = new IntentStock();
						mIntentStockNho.setCode(marketDetail.code);
						mIntentStockNho.setName(marketDetail.name);
						mIntentStockNho.setType(GCUtil.getMaketCode(marketDetail.code, marketDetail.type));

						if ("N".equals(marketDetail.type) || "W".equals(marketDetail.type))
							mIntentStockNho.setType(8);

						// All rows share one list, so the detail screen gets the whole ranking and
						// starts at the tapped row's index.
						intentStocks.add(mIntentStockNho);

						View child2 = mLayoutInflater.inflate(R.layout.ly_market_stock_item, null);
						LinearLayout ly_ms_item_bg = (LinearLayout) child2.findViewById(R.id.ly_ms_item_bg);
						ImageView iv_markt = (ImageView) child2.findViewById(R.id.iv_markt);
						TextView tv_stockname = (TextView) child2.findViewById(R.id.tv_stockname);
						TextView tv_stockcode = (TextView) child2.findViewById(R.id.tv_stockcode);
						TextView tv_nowprice = (TextView) child2.findViewById(R.id.tv_nowprice);
						TextView tv_sort = (TextView) child2.findViewById(R.id.tv_sort);
						if (1 == mSharePreferenceUtil.getCurrentTheme()) {
							rl_ms_lt.setBackgroundResource(R.color.black_comm_top_tab_backgroud_blank_style);
							ly_ms_item_bg.setBackgroundResource(R.drawable.black_selector_stock_item);
							tv_title_name.setTextColor(getResources().getColor(R.color.white));
							tv_stockname.setTextColor(getResources().getColor(R.color.white));
							tv_nowprice.setTextColor(getResources().getColor(R.color.white));

						} else {
							rl_ms_lt.setBackgroundResource(R.color.comm_top_tab_backgroud_blank_style2);
							ly_ms_item_bg.setBackgroundResource(R.drawable.selector_stock_item);
							tv_title_name.setTextColor(getResources().getColor(R.color.black));
							tv_stockname.setTextColor(getResources().getColor(R.color.blank));
							tv_nowprice.setTextColor(getResources().getColor(R.color.blank));
						}
						// The index is copied into a final local so each row's listener keeps its
						// own position rather than the loop's final value.
						final int position = x;
						child2.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(MarketActivity.this, StockDetailNewActivity.class);
								Bundle b = new Bundle();
								b.putSerializable("intents", intentStocks);
								b.putInt("position", position);
								intent.putExtras(b);
								intent.putExtra("position", position);
								startActivity(intent);
							}
						});
						// On the "all" page the market icon is loaded from the entry's flag URL
						// with the shared loader, and the code is hidden. Other pages pick the
						// icon from the code through handleMaketCode.
						if ("mkt_all".equals(gallerId)) {
							iv_markt.setLayoutParams(params);
							imageLoader.displayImage(flag, iv_markt, options);

							tv_stockcode.setVisibility(View.GONE);
						} else {
							mGcUtil.handleMaketCode(iv_markt, code);
						}
						// The name width rule depends on the market: one adapter for HK, one for
						// "all", and the default for the rest.
						if ("mkt_hk".equals(gallerId)) {
							GCUtil.textViewWidthAdpater2(tv_stockname, mGcUtil.handleText(name));
						} else if ("mkt_all".equals(gallerId)) {
							GCUtil.textViewWidthAdpater3(tv_stockname, mGcUtil.handleText(name));
						} else {
							mGcUtil.textViewWidthAdpater(tv_stockname, mGcUtil.handleText(name));
						}
						tv_stockname.setText(mGcUtil.handleText(name));
						tv_stockcode.setText(mGcUtil.handleStokcCodePre(code));
						tv_nowprice.setText(mGcUtil.handleStr(zxg1));

						// Types "W" and "N" get the percent change set here. The isZE check below
						// can then overwrite the text.
						if ("W".equals(type) || "N".equals(type))
							mGcUtil.setTextStock2(tv_sort, zxg2, false, GCUtil.upOrDown(zxg2));

						// Without a "ze" column, this sets the same percent text as the type check
						// above, so those rows end up the same either way.
						if (isZE) {
							tv_sort.setText(mGcUtil.unitConversion2(zxg));
						} else {
							mGcUtil.setTextStock2(tv_sort, zxg2, false, GCUtil.upOrDown(zxg2));
						}
						mLinearLayoutHS.addView(child2);

					}
				} else if ("lk_ah".equals(section.getType())) {
					// AH comparison: a title row, an optional column header, then one row per
					// entry with separate A and H halves. A half is shown and clickable only when
					// that half exists.
					final ArrayList<MarketDetail> list = section.list;

					final String name = section.getName();
					View child = mLayoutInflater.inflate(R.layout.ly_market_stock_list_title, null);
					RelativeLayout rl_ms_lt = (RelativeLayout) child.findViewById(R.id.rl_ms_lt);
					TextView tv_title_name = (TextView) child.findViewById(R.id.tv_title_name);
					TextView tv_more = (TextView) child.findViewById(R.id.tv_more);
					tv_title_name.setText(name + "");
					mLinearLayoutHS.addView(child);

					ArrayList<Cols> cols = section.cols;
					if (section.getMore() == null || section.getMore().equals("")) {
						tv_more.setVisibility(View.GONE);
					}
					tv_more.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(MarketActivity.this, RankActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("name", name);
							bundle.putString("id", gallerId);
							bundle.putSerializable("section", section);
							bundle.putString("sign", "lk_rank");
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
					final ArrayList<IntentStock> intentStocksHu = new ArrayList<IntentStock>();
					final ArrayList<IntentStock> intentStocksShen = new ArrayList<IntentStock>();
					int size = list.size();
					// An empty list adds only the title row; no header or rows are added.
					if (size > 0) {
						// The header row needs column definitions. Without them, only data rows
						// follow the title.
						if (cols != null && cols.size() > 0) {
							View child2 = mLayoutInflater.inflate(R.layout.ly_market_mystock_ah_item_head, null);
							LinearLayout ly_mm_athead_bg = (LinearLayout) child2.findViewById(R.id.ly_mm_athead_bg);
							TextView tv_stockname = (TextView) child2.findViewById(R.id.tv_stockname);
							TextView tv_bj = (TextView) child2.findViewById(R.id.tv_bj);
							TextView tv_title_h = (TextView) child2.findViewById(R.id.tv_title_h);
							TextView tv_title_a = (TextView) child2.findViewById(R.id.tv_title_a);

							// Each column's code picks the header label it fills. The test is
							// literal.endsWith(code), so a code matches a label when it is that
							// label or a tail of it.
							for (Cols ccl : cols) {
								String key = ccl.getCode();
								String value = ccl.getName();
								if ("name".endsWith(key)) {
									tv_stockname.setText(value + "");
								}

								if ("h".endsWith(key)) {
									tv_title_h.setText(value + "");
								}
								if ("a".endsWith(key)) {
									tv_title_a.setText(value + "");
								}
								if ("bj".endsWith(key)) {
									tv_bj.setText(value + "");
								}
							}

							// Theme colours for the title and header are set once, when the header
							// is added.
							if (1 == mSharePreferenceUtil.getCurrentTheme()) {
								rl_ms_lt.setBackgroundResource(R.color.black_comm_top_tab_backgroud_blank_style);
								tv_title_name.setTextColor(getResources().getColor(R.color.white));
								ly_mm_athead_bg.setBackgroundResource(R.drawable.black_selector_stock_item);

							} else {
								rl_ms_lt.setBackgroundResource(R.color.comm_top_tab_backgroud_blank_style2);
								tv_title_name.setTextColor(getResources().getColor(R.color.black));
								ly_mm_athead_bg.setBackgroundResource(R.drawable.selector_stock_item);
							}
							mLinearLayoutHS.addView(child2);

						}

						// Each row shows the name and bj value. The A and H halves each show price
						// and percent change, coloured by their own percent change.
						for (int x = 0; x < size; x++) {

							MarketDetail mMarketDetail = list.get(x);
							final String name2 = mMarketDetail.name;
							final String bj = mMarketDetail.bj;
							AH mAShare = mMarketDetail.a;
							AH mHShare = mMarketDetail.h;

							View child2 = mLayoutInflater.inflate(R.layout.ly_market_mystock_ah_item, null);
							LinearLayout ly_mm_ahitem_bg = (LinearLayout) child2.findViewById(R.id.ly_mm_ahitem_bg);
							TextView tv_stockname = (TextView) child2.findViewById(R.id.tv_stockname);
							TextView tv_bj = (TextView) child2.findViewById(R.id.tv_bj);
							TextView tv_xj_h = (TextView) child2.findViewById(R.id.tv_xj_h);
							TextView tv_zdf_h = (TextView) child2.findViewById(R.id.tv_zdf_h);
							RelativeLayout rl_h = (RelativeLayout) child2.findViewById(R.id.rl_h);

							TextView tv_xj_a = (TextView) child2.findViewById(R.id.tv_xj_a);
							TextView tv_zdf_a = (TextView) child2.findViewById(R.id.tv_zdf_a);
							RelativeLayout rl_a = (RelativeLayout) child2.findViewById(R.id.rl_a);

							GCUtil.textViewWidthAdpater4(tv_stockname, mGcUtil.handleText(name2));
							tv_bj.setText(mGcUtil.handleBJ(bj));

							// A missing A half leaves its cells as inflated and sets no click
							// listener, so tapping there does nothing.
							if (mAShare != null) {
								mGcUtil.setTextStockForTypeZero2(tv_xj_a, mAShare.xj, false, GCUtil.upOrDown(mAShare.zdf));
								mGcUtil.setTextStock2(tv_zdf_a, mGcUtil.handleZDF(mAShare.zdf), false, GCUtil.upOrDown(mAShare.zdf));
								final AH mAShareFina = mAShare;
								final MarketDetail mMarketDetail2 = mMarketDetail;
								rl_a.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										// The list is shared by every row's A half, so it is
										// cleared and refilled with just the tapped stock. The
										// detail screen then opens at position 0 with that one
										// stock. The type comes from getMaketCodeForType with "A".
										intentStocksHu.clear();

										IntentStock mIntentStock2Hu = new IntentStock();
										mIntentStock2Hu.setCode(mAShareFina.code);
										mIntentStock2Hu.setName(mMarketDetail2.name);
										mIntentStock2Hu.setType(GCUtil.getMaketCodeForType(mAShareFina.code, "A"));
										mIntentStock2Hu.setXj(mAShareFina.xj);
										intentStocksHu.add(mIntentStock2Hu);

										Intent intent2 = new Intent();
										Bundle b = new Bundle();
										b.putSerializable("intents", intentStocksHu);
										b.putInt("position", 0);
										intent2.putExtras(b);
										intent2.putExtra("position", 0);
										intent2.setClass(MarketActivity.this,
												StockDetailNewActivity.class);
										startActivity(intent2);
									}
								});
							}
							// Same as the A half, but with its own shared list and the "H" market
							// marker.
							if (mHShare != null) {
								mGcUtil.setTextStockForTypeZero2(tv_xj_h, mHShare.xj, false, GCUtil.upOrDown(mHShare.zdf));
								mGcUtil.setTextStock2(tv_zdf_h, mGcUtil.handleZDF(mHShare.zdf), false, GCUtil.upOrDown(mHShare.zdf));
								final AH mHShareFina = mHShare;
								final MarketDetail mMarketDetail2 = mMarketDetail;
								rl_h.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										intentStocksShen.clear();

										IntentStock mIntentStock2Sheng = new IntentStock();
										mIntentStock2Sheng.setCode(mHShareFina.code);
										mIntentStock2Sheng.setName(mMarketDetail2.name);
										mIntentStock2Sheng.setType(GCUtil.getMaketCodeForType(mHShareFina.code, "H"));
										mIntentStock2Sheng.setXj(mHShareFina.xj);
										intentStocksShen.add(mIntentStock2Sheng);

										Intent intent2 = new Intent();
										Bundle b = new Bundle();
										b.putSerializable("intents", intentStocksShen);
										b.putInt("position", 0);
										intent2.putExtras(b);
										intent2.putExtra("position", 0);
										intent2.setClass(MarketActivity.this,
												StockDetailNewActivity.class);
										startActivity(intent2);
									}
								});
							}

							// Applied per row, so each row's background and text colours follow
							// the current theme. The title colours are applied again on each row.
							if (1 == mSharePreferenceUtil.getCurrentTheme()) {
								rl_ms_lt.setBackgroundResource(R.color.black_comm_top_tab_backgroud_blank_style);
								tv_title_name.setTextColor(getResources().getColor(R.color.white));
								ly_mm_ahitem_bg.setBackgroundResource(R.drawable.black_selector_stock_item);
								tv_stockname.setTextColor(getResources().getColor(R.color.white));
								tv_bj.setTextColor(getResources().getColor(R.color.white));
							} else {
								rl_ms_lt.setBackgroundResource(R.color.comm_top_tab_backgroud_blank_style2);
								tv_title_name.setTextColor(getResources().getColor(R.color.black));
								ly_mm_ahitem_bg.setBackgroundResource(R.drawable.selector_stock_item);
								tv_stockname.setTextColor(getResources().getColor(R.color.blank));
								tv_bj.setTextColor(getResources().getColor(R.color.blank));
							}

							mLinearLayoutHS.addView(child2);
						}
					}
				}

			}
		} else {
			// A failed result only ends the spinners, so the page keeps the rows from the last
			// successful load.
			mHandler.sendEmptyMessage(10);
		}
	}

    /**
     * 热门行业更多
     */
    private class HotIndustryMoreOnClickListner implements OnClickListener {
    	private String more;
    	private String id;
    	private ResSection mSection;
    	/**
    	 * Holds what it needs to open RankActivity for one section: the displayed name, the market
    	 * id and the section itself. The "sign" extra is always "lk_rank", the same as the inline
    	 * rank and AH links.
    	 */
    	public HotIndustryMoreOnClickListner(String more, String id, ResSection msec) {
    		this.more = more;
    		this.id = id;
    		this.mSection = msec;
		}
		@Override
		public void onClick(View view) {
			// The whole section goes through the Bundle as a Serializable, so ResSection and its
			// contents must stay serializable.
			Intent intent = new Intent(MarketActivity.this, RankActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("name", more);
			bundle.putString("id", id);
			bundle.putSerializable("section", mSection);
			bundle.putString("sign", "lk_rank");
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

    /**
     * 行业点击事件
     */
    private class IndustryMoreOnClickListner implements OnClickListener {
    	private String name;
    	private String code;
		private String gallerid;
    	/**
    	 * One grid cell's target: industry name, code and the market id of the page that built it.
    	 */
    	public IndustryMoreOnClickListner(String name, String code, String gallerid) {
    		this.name = name;
    		this.code = code;
    		this.gallerid = gallerid;
		}
		@Override
		public void onClick(View v) {
			// Besides name, code and id, the detail screen always receives "module" "0" and "tipe"
			// "0".
			Intent intent = new Intent(MarketActivity.this, IndustryDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("name", name);
			bundle.putString("module", "0");
			bundle.putString("code", code);
			bundle.putString("id", gallerid);
			bundle.putString("tipe", "0");
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	/**
	 * Public entry point for delivering a market result. i is the handler code (1 HS, 2 HK, 3 HGT,
	 * 4 US, 5 all), and from becomes refresh_type. It can be called from any thread, because it
	 * only builds a Message and posts it to mHandler.
	 */
	public final void sendMsg(Msg<ResSections> mResultSup, int i, int from) {
		// Only refresh type 1 posts code 7 first.
		if (from == 1)
			mHandler.sendEmptyMessage(7);
		// The result and refresh type travel in the Message's Bundle. The handler caches the
		// result under its code, and handleMsg reads both back by these keys.
		Message msg = new Message();
		msg.what = i;
		Bundle bundle = new Bundle();
		bundle.putSerializable("mMsg", mResultSup);
		bundle.putInt("refesh_type", from);
		msg.setData(bundle);
		// Posting rather than calling handleMsg directly keeps every view change on the main
		// thread, even when this runs on a worker thread.
		mHandler.sendMessage(msg);
	}

	/**
	 * 刷新当前页面
	 */
	final void refeshCurrentPage() {
		// Requests the visible page with refresh type 1. Page 4 means US only when the US page
		// exists, otherwise the "all" page. Unlike onClickRefresh, the timer is left alone.
		switch (allincurrIndex) {
		case 1:
			getMarketHS(1);
			break;
		case 2:
			getMarketHK(1);
			break;
		case 3:
			getMarketHGT(1);
			break;
		case 4:
			if (BaseApplaction.isHaveUS)
				getMarketUS(1);
			else
				getMarketALL(1);
			break;
		case 5:
			getMarketALL(1);
			break;
		}
	}

	@Override
	public void onClickRefresh() {
		// Restarts the timer before requesting, so the next automatic refresh waits a full period
		// after this manual one. The page choice matches refeshCurrentPage.
		refershTimer();
		switch (allincurrIndex) {
		case 1:
			getMarketHS(1);
			break;
		case 2:
			getMarketHK(1);
			break;
		case 3:
			getMarketHGT(1);
			break;
		case 4:
			if (BaseApplaction.isHaveUS)
				getMarketUS(1);
			else
				getMarketALL(1);
			break;
		case 5:
			getMarketALL(1);
			break;
		}
	}
	/**
	 * Opens the detail screen for index tile i. It holds the list itself rather than a copy, so it
	 * sees entries added to the list after it was created.
	 */
	private class IndexOnClickListener implements OnClickListener {

		    int i;
		    ArrayList<IntentStock> mIntentStock;
		    IndexOnClickListener(int i, ArrayList<IntentStock> intentStocks) {
		    	this.i = i;
		    	this.mIntentStock = intentStocks;
		    }
			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent();

				Bundle b = new Bundle();
				// The position goes both in the Bundle and as a plain extra, so the detail screen
				// can read it either way.
				b.putSerializable("intents", mIntentStock);
				b.putInt("position", i);
				intent2.putExtras(b);
				intent2.putExtra("position", i);
				intent2.setClass(MarketActivity.this, StockDetailNewActivity.class);
				startActivity(intent2);
			}
	}
	/*
	 * 友盟事件统计
	 */
	private void youmengEnd(int index) {
		// Pairs with youmengStart: each index 0 to 4 maps to a fixed key passed to b.b. Calls
		// happen only when the package name matches, and other indexes do nothing.
		switch (index) {
		case 0:
			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName))
				b.b("scdjhs");
			break;
		case 1:
			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName))
				b.b("scdjgg");
			break;
		case 2:
			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName))
				b.b("scdjhgt");
			break;
		case 3:
			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName))
				b.b("scdjmg");
			break;
		case 4:
			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName))
				b.b("scdjqt");
			break;
		}
	}

	private void youmengStart(int index) {
		// Same index-to-key mapping as youmengEnd, passed to b.a, and the same package-name check.
		switch (index) {
		case 0:
			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName))
				b.a("scdjhs");
			break;
		case 1:
			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName))
				b.a("scdjgg");
			break;
		case 2:
			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName))
				b.a("scdjhgt");
			break;
		case 3:
			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName))
				b.a("scdjmg");
			break;
		case 4:
			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName))
				b.a("scdjqt");
			break;
		}

	}

	/**
	 * Reselecting this screen's tab has no effect here.
	 */
	@Override
	public void onTabReselect() {
	}

}
