/*
 * Runs the news home screen, a ViewPager of three pages: the latest-news list, the TL page and the
 * user's channel list. The latest-news, TL and channel loads call mDataManager on a new Thread and
 * hand results back through mHandler, whose message codes 0 to 7 notify adapters, end pull
 * refreshes, rebind the TL page and start the top-right loader. getNewsLast and getMyChannel
 * change the lists behind the two adapters inside Runnables posted to mHandler, so lists and
 * adapters meet on the UI thread. onCreate calls findViews before init and setListners, which use
 * the views it finds.
 */
package com.velverio.iqdii.news;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.google.gson.reflect.TypeToken;
import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.comm.MainTabActivity.OnTabReselectListener;
import com.velverio.iqdii.comm.MyOnPullEventListener;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Chns;
import com.velverio.iqdii.datamanager.bean.News;
import com.velverio.iqdii.datamanager.bean.ReqGetHotNews;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.ReqGetTlPage;
import com.velverio.iqdii.datamanager.bean.ReqGetUserChannel;
import com.velverio.iqdii.datamanager.bean.ResGetHotNews;
import com.velverio.iqdii.datamanager.bean.ResGetTlPage;
import com.velverio.iqdii.datamanager.bean.ResGetUserChannel;
import com.velverio.iqdii.datamanager.bean.UserChannel;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.StringUtils;
import com.velverio.iqdii.view.DTRefreshLogding;
import com.velverio.iqdii.view.DTRefreshLogding.RefreshListener;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.Mode;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshScrollView;
import com.velverio.iqdii.wxapi.WXEntryActivity;
import com.umeng.a.b;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class NewsMainPageActivity extends BaseActivity implements OnClickListener, OnItemClickListener, OnTabReselectListener {

	/**
	 * The three radio buttons are handed to MainViewPageOnpageChangeListener in initViewPageMain;
	 * this class never reads their state.
	 */
	private RadioButton mRadioButtonHot, mRadioButtonMychannel,
			mRadioButtonTl;
	PullToRefreshListView mPullToRefreshListViewLast, mPullToRefreshListViewMychannel;
	PullToRefreshScrollView mPullToRefreshScrollViewTl;
	
	TextView mTextViewTopCenter;
	private TextView mTextViewLoginNull;

	ViewPager mViewPagerMain;
	/**
	 * Only read in this class. Values 0, 1 and 2 match the pager order built in initViewPageMain
	 * (latest news, TL, my channels) and choose what the top-right refresh and onTabReselect do.
	 */
	int currentPage = 0;
	/**
	 * Only read in this class, by changeTheme: 0 gives the search button its search image, 2 its
	 * add image, and any other value leaves the button as it is.
	 */
	int currentPageIndex = 0;
	private ArrayList<View> mViewPageMainViews;

	Button mButtonEdit, mButtonSearch;
	private ImageView mImageViewAddChannel;

	LinearLayout mLinearLayoutNull;

	private View mViewNewsLast, mViewMychannel;
	LayoutInflater mLayoutInflater;
	NewsMainPageActivity.HotNewsAdapter mLastNewsAdapter;
	NewsMainPageActivity.MyChannelAdapter mMyChannelAdapter;

	private View mViewMyChannelFoot;

	/**
	 * Milliseconds of the last latest-news reload, also reset by a channel pull-down; onResume
	 * compares it with the clock to decide whether the latest list is stale.
	 */
	private long updateTime = 0;

	/**
	 * Created while the activity is constructed on the main thread, so every case below runs on
	 * the UI thread even when a worker thread sends the message.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Codes: 0 and 1 redraw the latest list, 2 ends its pull refresh, 3 and 4 finish a
			// channel load, 5 and 6 finish a TL load, 7 starts the top-right loader.
			switch (msg.what) {
			case 0:
				mLastNewsAdapter.notifyDataSetChanged();
				break;
			// No break here: case 1 also runs case 2, so a successful latest-news load both
			// redraws the list and closes any open header or footer.
			case 1:
				mLastNewsAdapter.notifyDataSetChanged();
			case 2:
				if (mPullToRefreshListViewLast.isHeaderShown() || mPullToRefreshListViewLast.isFooterShown()) {
					mPullToRefreshListViewLast.onRefreshComplete();
				}
				break;
			case 3:

				if (mPullToRefreshListViewMychannel.isHeaderShown()) {
					mPullToRefreshListViewMychannel.onRefreshComplete();
				}
				mMyChannelAdapter.notifyDataSetChanged();

				// Message 3 comes only from a successful channel load; the login footer hides for
				// a "loged" user and shows for anyone else.
				if (loginInfo.userType.equals("loged")) {
					mViewMyChannelFoot.setVisibility(View.GONE);
				} else {
					mViewMyChannelFoot.setVisibility(View.VISIBLE);
				}
				break;
			// Message 4 is the failed channel load: same refresh close and redraw, but the footer
			// visibility is left as it was.
			case 4:
				if (mPullToRefreshListViewMychannel.isHeaderShown()) {
					mPullToRefreshListViewMychannel.onRefreshComplete();
				}
				mMyChannelAdapter.notifyDataSetChanged();
				break;
			case 5:
				mPullToRefreshScrollViewTl.onRefreshComplete();
				// getTlPage and changeTheme put the Msg<ResGetTlPage> under "msg" in the Bundle;
				// NewsPageViewBinder receives the whole Message, and the search entry is looked up
				// only after it has run.
				new NewsPageViewBinder(NewsMainPageActivity.this).handleMessage(msg);
				// the TL page carries a search entry that opens the hot stock search
				rl_news_search_bg = (RelativeLayout) mLinearLayoutTlMain.findViewById(R.id.rl_news_search_bg);
				if (rl_news_search_bg != null) {
					rl_news_search_bg.setOnClickListener(new HotStockSearchClickListener(NewsMainPageActivity.this));
				}
				break;
			// Message 6 is a failed TL load; only the pull indicator is closed, so the TL page
			// keeps what was last bound.
			case 6:
				mPullToRefreshScrollViewTl.onRefreshComplete();
				break;
			case 7:
				// getTlPage starts the loader through this message instead of calling setLoading
				// itself.
				mDtRefreshLogdingTopRight.setLoading();
				break;
			}

		}

	};

	private MyOnPullEventListener mMyOnPullEventListener;

	private LinearLayout mViewNewsLastLy;

	/**
	 * Set to the message text of a failed TL response.
	 */
	String msgDes;

	private RelativeLayout mRelativeLayoutLoginNull;

	private TextView mTextViewBottomLogin;

	private RelativeLayout rl_notic;

	private RelativeLayout rl_foot_login;

	private RelativeLayout rl_homepage_work_top;

	RelativeLayout rl_news_search_bg;

	/**
	 * Rebuilt on every onResume so its loading, empty and failure placeholder follows the current
	 * theme.
	 */
	protected DisplayImageOptions optionsChannel;

	LinearLayout mLinearLayoutTlMain;

	/**
	 * One-based page number of the latest list: reset to 1 by a pull-down or top-right refresh and
	 * raised by one for each pull-up.
	 */
	int currentHotNewsPage = 1;

	/**
	 * Backs HotNewsAdapter directly; a change must be followed by notifyDataSetChanged on the UI
	 * thread, which message 1 does.
	 */
	ArrayList<News> mArrayListNews = new ArrayList<News>();
	/**
	 * Replaced as a whole, and only when a latest-news response carries a non-empty chns list; an
	 * empty or absent list keeps the previous channels.
	 */
	ArrayList<Chns> mArrayListChns = new ArrayList<Chns>();
	/**
	 * Backs MyChannelAdapter and is passed to EditChannelActivity as the "myChannel" extra.
	 */
	ArrayList<UserChannel> mArrayListMychannel = new ArrayList<UserChannel>();
	
	DTRefreshLogding mDtRefreshLogdingTopRight;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_news_news);
		findViews();
		init();
		setListners();
		// Needs rl_homepage_work_top, so it comes after findViews.
		setLongClickShareView(rl_homepage_work_top);
		((BaseApplaction) getApplication()).addChangeThemeActivity(this);
		// flagNewsHadStart lives on the application object and is set true below, so only the
		// first NewsMainPageActivity created in the process applies changeTheme here; later
		// instances skip this call.
		if(!((BaseApplaction)getApplication()).flagNewsHadStart){
			changeTheme();
		}
		((BaseApplaction)getApplication()).flagNewsHadStart = true;
	}

	private void findViews() {
		mRadioButtonHot = (RadioButton) findViewById(R.id.rb_hot);
		mRadioButtonMychannel = (RadioButton) findViewById(R.id.rb_mychannel);
		mRadioButtonTl = (RadioButton) findViewById(R.id.rb_tl);
		mTextViewTopCenter = (TextView) findViewById(R.id.tv_top_center);
		rl_homepage_work_top = (RelativeLayout) findViewById(R.id.rl_homepage_work_top);
		mViewPagerMain = (ViewPager) findViewById(R.id.vp_news);
		mButtonEdit = (Button) findViewById(R.id.bt_edit);
		mButtonSearch = (Button) findViewById(R.id.bt_search);
		// Theme value 1 selects the black resource set here and in every theme check of this
		// class; any other value selects the default set.
		if (1 == mSharePreferenceUtil.getCurrentTheme()) {
			mButtonSearch.setBackgroundResource(R.drawable.blank_selector_search_img);
		} else {
			mButtonSearch.setBackgroundResource(R.drawable.selector_search_img);
		}
		mDtRefreshLogdingTopRight = (DTRefreshLogding) findViewById(R.id.dtr_refresh);
	}

	/**
	 * Fetches the current page of latest news by network and the TL page 200 ms after the call.
	 * With isRef true the result takes the first page's place instead of being added after it.
	 */
	private void getLastNewsAndTl() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// Network request for the page in currentHotNewsPage, still 1 when init calls
				// this, with sumlen "50000" and retchn "0" instead of the "40" and "1" used for
				// page 1 elsewhere.
				ReqGetHotNews req = new ReqGetHotNews(getParams_2());
				req.setPage(currentHotNewsPage + "");
				req.setNum("20");
				req.setSumlen("50000");
				req.setRetchn("0");
				req.setFromCache(false);
				getNewsLast(req, true);
				// The TL page is requested in the same delayed run, right after the latest-news
				// request starts.
				getTlPage(new ReqGetTlPage(getParams_2()));

			}
		}, 200L);
	}

	private void init() {
		refreshMyUserChannels();
		initMyOnPullEventListener();
		initLayoutInflater();
		initLatestNews();
		initMychannel();
		initTL();
		// Must follow the three init calls above: it places mViewNewsLast,
		// mPullToRefreshScrollViewTl and mViewMychannel into the pager in that order, and a view
		// not yet inflated would go in as null.
		initViewPageMain();

		updateTime = System.currentTimeMillis();

		ReqGetHotNews req = new ReqGetHotNews(getParams_2());
		req.setPage("1");
		req.setNum("20");
		req.setSumlen("40");
		req.setRetchn("1");
		// This first request reads from cache; getLastNewsAndTl asks the network 200 ms later.
		// Both pass isRef true, so each result clears mArrayListNews before adding its page, and
		// whichever arrives last stays shown.
		req.setFromCache(true);
		getNewsLast(req, true);
		getLastNewsAndTl();
	}

	private void initLayoutInflater() {
		mLayoutInflater = LayoutInflater.from(this);
	}

	private void initMyOnPullEventListener() {
		mMyOnPullEventListener = new MyOnPullEventListener(this);
	}

	private void initLatestNews() {
		mViewNewsLast = mLayoutInflater.inflate(R.layout.ly_news_hot, null);
		mPullToRefreshListViewLast = (PullToRefreshListView) mViewNewsLast.findViewById(R.id.pull_lv_hot);
		mViewNewsLastLy = (LinearLayout) mViewNewsLast.findViewById(R.id.rl_loading_zx);
		mPullToRefreshListViewLast.setOnPullEventListener(mMyOnPullEventListener);
		// BOTH enables the pull-down reload of page 1 and the pull-up load of the next page below.
		mPullToRefreshListViewLast.setMode(Mode.BOTH);
		// Item clicks go to this activity's onItemClick, which opens the article.
		mPullToRefreshListViewLast.setOnItemClickListener(this);

		mPullToRefreshListViewLast.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				updateTime = System.currentTimeMillis();
				// Resets paging: after pulling up to page 3, a pull-down loads page 1 and the next
				// pull-up asks for page 2 again.
				currentHotNewsPage = 1;
				ReqGetHotNews req = new ReqGetHotNews(getParams_2());
				req.setPage("1");
				req.setNum("20");
				req.setSumlen("40");
				req.setRetchn("1");
				req.setFromCache(false);
				getNewsLast(req, true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: with page 1 shown, this sends page "2" with isRef false, so its items
				// are appended after the first page's items.
				currentHotNewsPage++;
				ReqGetHotNews req = new ReqGetHotNews(getParams_2());
				req.setPage(currentHotNewsPage + "");
				req.setNum("20");
				req.setSumlen("50000");
				req.setRetchn("0");
				req.setFromCache(false);
				getNewsLast(req, false);
			}

		});
		// The adapter reads mArrayListNews itself rather than holding its own list.
		mLastNewsAdapter = new HotNewsAdapter(this);
		mPullToRefreshListViewLast.setAdapter(mLastNewsAdapter);
	}

	private void initMychannel() {
		mViewMychannel = mLayoutInflater.inflate(R.layout.ly_news_mychannel, null);
		// lyMyChannelBg is recoloured by changeTheme.
		lyMyChannelBg = (LinearLayout) mViewMychannel.findViewById(R.id.rl_loading);
		mTextViewLoginNull = (TextView) mViewMychannel.findViewById(R.id.tv_login_null);
		if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
		}
		mRelativeLayoutLoginNull = (RelativeLayout) mViewMychannel.findViewById(R.id.rl_loging_null);
		mLinearLayoutNull = (LinearLayout) mViewMychannel.findViewById(R.id.ll_null);
		mMyChannelAdapter = new MyChannelAdapter(this);
		mPullToRefreshListViewMychannel = (PullToRefreshListView) mViewMychannel.findViewById(R.id.pull_lv_mychannel);
		mPullToRefreshListViewMychannel.setOnPullEventListener(mMyOnPullEventListener);
		mPullToRefreshListViewMychannel.setAdapter(mMyChannelAdapter);

		mImageViewAddChannel = (ImageView) mViewMychannel.findViewById(R.id.iv_add_channel);

		mImageViewAddChannel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens AddChannelActivity only for a logged user; for anyone else the tap does
				// nothing.
				if (loginInfo.userType.equals("loged")) {
					Intent intent = new Intent(NewsMainPageActivity.this, AddChannelActivity.class);
					AnimCommon.set(R.anim.right_in, R.anim.push_left_out);
					startActivity(intent);
				}

			}
		});

		// The empty-login panel and the footer's login row both route to onClick, which calls
		// inTentToJYBLogin2Activity.
		mRelativeLayoutLoginNull.setOnClickListener(this);

		// Login notice footer; checkIsLogin and message 3 hide it for a logged user.
		mViewMyChannelFoot = mLayoutInflater.inflate(R.layout.ly_market_mystock_login_notic, null, false);
		mTextViewBottomLogin = (TextView) mViewMyChannelFoot.findViewById(R.id.tv_btoom_login);
		TextView tv_notic = (TextView) mViewMyChannelFoot.findViewById(R.id.tv_notic);
		// The notice text is kept only in the "com.velverio.iqdii" package and blanked in any
		// other.
		if (!"com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
			tv_notic.setText("");
		}
		rl_foot_login = (RelativeLayout) mViewMyChannelFoot.findViewById(R.id.rl_foot_login);
		rl_foot_login.setOnClickListener(this);

		rl_notic = (RelativeLayout) mViewMyChannelFoot.findViewById(R.id.rl_notic);
		// The footer is added to the inner ListView, below the channel rows.
		mPullToRefreshListViewMychannel.getRefreshableView().addFooterView(mViewMyChannelFoot);

	}

	final void getMyChannel() {

		// Built from the current loginInfo each call, so it carries the latest uid and user type.
		ReqGetUserChannel req = new ReqGetUserChannel(loginInfo.uid, loginInfo.userType);
		getMyChannel(req);
	}

	private void initTL() {
		mPullToRefreshScrollViewTl = (PullToRefreshScrollView) mLayoutInflater.inflate(R.layout.ly_news_tl, null);
		mPullToRefreshScrollViewTl.setOnPullEventListener(mMyOnPullEventListener);
		mLinearLayoutTlMain = (LinearLayout) mPullToRefreshScrollViewTl.findViewById(R.id.ll_main);

		// Only pull-down does anything on the TL page; pull-up is left empty.
		mPullToRefreshScrollViewTl.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				ReqGetTlPage req = new ReqGetTlPage(getParams_2());
				getTlPage(req);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

			}
		});

	}

	private void initViewPageMain() {

		mViewPageMainViews = new ArrayList<View>();
		mViewPageMainViews.add(mViewNewsLast);
		mViewPageMainViews.add(mPullToRefreshScrollViewTl);
		mViewPageMainViews.add(mViewMychannel);
		// Page indexes follow the list order: 0 latest news, 1 TL, 2 my channels.
		mViewPagerMain.setAdapter(new ViewPagerAdapter(this, mViewPageMainViews));
		mViewPagerMain.setOnPageChangeListener(new MainViewPageOnpageChangeListener(this, mRadioButtonHot, mRadioButtonMychannel, mRadioButtonTl));
	}

	private void setListners() {

		mButtonSearch.setOnClickListener(this);
		mButtonEdit.setOnClickListener(this);

		// Channel row clicks go to MyChannelItemClickListener, not to onItemClick, which reads
		// mArrayListNews.
		mPullToRefreshListViewMychannel.setOnItemClickListener(new MyChannelItemClickListener(this));

		mPullToRefreshListViewMychannel.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Also resets the timestamp onResume checks before reloading latest news.
				updateTime = System.currentTimeMillis();

				ReqGetUserChannel req = new ReqGetUserChannel(loginInfo.uid, loginInfo.userType);
				getMyChannel(req);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

		});

		mDtRefreshLogdingTopRight.setRefreshListener(new RefreshListener() {
			
			// Refreshes only the page in currentPage: 0 reloads latest page 1 and resets paging, 1
			// the TL page, 2 the channel list; any other value does nothing.
			@Override
			public void startRefresh() {
				if (currentPage == 0) {
					updateTime = System.currentTimeMillis();
					currentHotNewsPage = 1;
					ReqGetHotNews req = new ReqGetHotNews(getParams_2());
					req.setPage("1");
					req.setNum("20");
					req.setSumlen("40");
					req.setRetchn("1");
					req.setFromCache(false);
					getNewsLast(req, true);
					
				} else if (currentPage == 1) {
					ReqGetTlPage req = new ReqGetTlPage(getParams_2());
					getTlPage(req);
					
				} else if (currentPage == 2) {
					getMyChannel();
				}
			}
			
			@Override
			public void initRefresh() {
			}
		});
		
	}

	@Override
	public void changeTheme(){
		// Both branches set the same views, black resources for theme 1 and default ones
		// otherwise; only the search button's image also depends on currentPageIndex.
		if (1 == mSharePreferenceUtil.getCurrentTheme()) {
			rl_homepage_work_top.setBackgroundResource(R.drawable.black_comm_top_nav_bg);
			mViewPagerMain.setBackgroundResource(R.color.blank_bg_style);

			mRelativeLayoutLoginNull.setBackgroundResource(R.color.black_mystock_item_blank_style);
			mImageViewAddChannel.setBackgroundResource(R.drawable.black_comm_add_channel);
			rl_foot_login.setBackgroundResource(R.color.black_mystock_item_blank_style);
			rl_notic.setBackgroundResource(R.color.black_mystock_item_blank_style);
			
			mDtRefreshLogdingTopRight.getmBtmLoadingBegin().setBackgroundResource(R.drawable.blank_selector_refresh_img);
			mButtonEdit.setTextColor(getResources().getColor(R.drawable.black_selector_text_color1));
			
			if (currentPageIndex == 0) {
				setButtonSearchBG(mButtonSearch, R.drawable.blank_selector_search_img);
			}
			if (currentPageIndex == 2) {
				setButtonSearchBG(mButtonSearch, R.drawable.black_selector_add_img);
			}
			
			mPullToRefreshListViewLast.getRefreshableView().setDivider(this.getResources().getDrawable(R.color.blank_item_splide_color));
			mPullToRefreshListViewMychannel.getRefreshableView().setDivider(this.getResources().getDrawable(R.color.blank_item_splide_color));
			lyMyChannelBg.setBackgroundResource(R.color.black_mystock_item_blank_style);
			mViewNewsLastLy.setBackgroundResource(R.color.black_mystock_item_blank_style);
			mPullToRefreshScrollViewTl.setBackgroundResource(R.color.black_mystock_item_blank_style);
		} else {

			mPullToRefreshScrollViewTl.setBackgroundResource(R.color.mystock_item_blank_style);
			mViewNewsLastLy.setBackgroundResource(R.color.mystock_item_blank_style);
			lyMyChannelBg.setBackgroundResource(R.color.mystock_item_blank_style);
			mPullToRefreshListViewMychannel.getRefreshableView().setDivider(this.getResources().getDrawable(R.color.item_splide_color));
			mPullToRefreshListViewLast.getRefreshableView().setDivider(this.getResources().getDrawable(R.color.item_splide_color));
			

			if (currentPageIndex == 0) {
				setButtonSearchBG(mButtonSearch, R.drawable.selector_search_img);
			}
			if (currentPageIndex == 2) {
				setButtonSearchBG(mButtonSearch, R.drawable.selector_add_img);
			}
			mButtonEdit.setTextColor(getResources().getColor(R.drawable.selector_text_color1));
			
			mDtRefreshLogdingTopRight.getmBtmLoadingBegin().setBackgroundResource(R.drawable.selector_refresh_img);
			
			rl_homepage_work_top.setBackgroundResource(R.drawable.comm_top_nav_bg);
			mViewPagerMain.setBackgroundResource(R.color.blue_bg_style);
			mRelativeLayoutLoginNull.setBackgroundResource(R.color.mystock_item_blank_style3);
			mImageViewAddChannel.setBackgroundResource(R.drawable.comm_add_channel);
			rl_foot_login.setBackgroundResource(R.color.mystock_item_blank_style);
			rl_notic.setBackgroundResource(R.color.mystock_item_blank_style3);
		}
		
		// Set after setDivider, since ListView.setDivider resets the divider height to the
		// drawable's intrinsic height.
		mPullToRefreshListViewLast.getRefreshableView().setDividerHeight(1);
		mPullToRefreshListViewMychannel.getRefreshableView().setDividerHeight(1);

		// The inherited options are cleared before initImageLoaderOptions runs, and both adapters
		// are redrawn after it.
		options = null;
		initImageLoaderOptions();
		mLastNewsAdapter.notifyDataSetChanged();
		mMyChannelAdapter.notifyDataSetChanged();
		// Replays the last TL result through message 5 or 6 so the TL page is bound again under
		// the new theme; when msgTl is null no TL response is held and nothing is sent.
		if (msgTl != null) {
			if (msgTl.getResult() == 1 && msgTl.getData() != null) {
				Message msg = new Message();
				msg.what = 5;
				Bundle bundle = new Bundle();
				bundle.putSerializable("msg", msgTl);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			} else {
				msgDes = msgTl.getMsg();
				mHandler.sendEmptyMessage(6);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	final void setButtonSearchBG(View view, int id) {
		// View.setBackground exists from API 16 (JELLY_BEAN); older versions decode the resource
		// to a bitmap and use the deprecated setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
			Drawable drawable = new BitmapDrawable(bitmap);
			view.setBackgroundDrawable(drawable);
		} else {
			view.setBackground(getResources().getDrawable(id));
		}
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		// The search button opens AddChannelActivity, the same screen as the add-channel image,
		// but without the login check.
		if (id == R.id.bt_search) {
			Intent intent = new Intent(NewsMainPageActivity.this, AddChannelActivity.class);
			AnimCommon.set(R.anim.right_in, R.anim.push_left_out);
			startActivity(intent);

		} else if (id == R.id.bt_edit) {
			Intent intent = new Intent();
			intent.setClass(this, EditChannelActivity.class);
			Bundle bundle = new Bundle();
			// The channel list goes as a Serializable extra, which EditChannelActivity reads under
			// "myChannel".
			bundle.putSerializable("myChannel", mArrayListMychannel);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.alpha_0_1, R.anim.alpha_1_0);
		} else if (id == R.id.rl_loging_null) {
			inTentToJYBLogin2Activity();

		} else if (id == R.id.rl_foot_login) {
			inTentToJYBLogin2Activity();
		}
	}

	/**
	 * Does nothing when the user type is "loged". Otherwise the "com.velverio.iqdii" package
	 * opens WXEntryActivity and other packages open the class named by TraderHelpUtil.
	 */
	private void inTentToJYBLogin2Activity() {
		if (!loginInfo.userType.equals("loged")) {
			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
				Intent intent11 = new Intent();
				intent11.setClass(NewsMainPageActivity.this, WXEntryActivity.class);
				AnimCommon.set(R.anim.slide_in_from_bottom, R.anim.noamin);
				startActivity(intent11);
			} else {
				Intent intent = new Intent();
				intent.setClass(NewsMainPageActivity.this, TraderHelpUtil.StringToClass(TraderHelpUtil.tradeLoginFreeActivity));
				AnimCommon.set(R.anim.slide_in_from_bottom, R.anim.noamin);
				startActivity(intent);
			}

		}
	}

	private LinearLayout lyMyChannelBg;
	/**
	 * Static, so it outlives this instance; set to 2 when onTabReselect moves from TL to my
	 * channels and never reset in this class. It gates the b.a and b.b calls in onResume, onPause
	 * and onTabReselect.
	 */
	static int ym = 0; 

	/**
	 * isRef true clears the list and shows the top-right loader; false adds the page to the end.
	 */
	final void getNewsLast(final ReqGetHotNews req, final boolean isRef) {
		// Example: a pull-down passes isRef true, starting the loader and later replacing the
		// list; a pull-up passes false, so no loader starts and the page is appended.
		if (isRef) {
			mDtRefreshLogdingTopRight.setLoading();
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs on the worker thread; a null msg, a result other than 1 or null data skips
				// the list update.
				final Msg<ResGetHotNews> msg = mDataManager.getNewsLast(req);

				if (msg != null && msg.getResult() == 1 && msg.getData() != null) {
					// The shown list changes on the UI thread: a layout between the change and
					// message 1 would find the adapter's count changed without a notification.
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							// Clearing happens only here, after a good response, so a failed
							// refresh leaves the old items on screen.
							if (isRef) {
								mArrayListNews.clear();
							}
							if (msg.getData().getChns() != null && msg.getData().getChns().size() > 0) {
								mArrayListChns = msg.getData().getChns();
							}
							if (msg.getData().getList() != null) {
								mArrayListNews.addAll(msg.getData().getList());
							}
							mHandler.sendEmptyMessage(1);
						}
					});
				}

				// Sent on every outcome so a failed load still closes the pull indicator. Sent
				// from this thread after the post above, it runs after that Runnable, and message
				// 1, which the Runnable sends, runs after it.
				mHandler.sendEmptyMessage(2);
				
			}
		}).start();

	}

	Msg<ResGetTlPage> msgTl = null;

	/**
	 * Unlike getNewsLast, the response goes into the msgTl field, so changeTheme can bind it again
	 * later.
	 */
	final void getTlPage(final ReqGetTlPage req) {
		mHandler.sendEmptyMessage(7);
		new Thread(new Runnable() {

			@Override
			public void run() {

				// Overwritten by each response, including failures and null.
				msgTl = mDataManager.getTlPage(req);

				if (msgTl != null && msgTl.getResult() == 1 && msgTl.getData() != null) {
					Message msg = new Message();
					msg.what = 5;
					Bundle bundle = new Bundle();
					bundle.putSerializable("msg", msgTl);
					msg.setData(bundle);
					mHandler.sendMessage(msg);
				} else {
					// A null response keeps the previous msgDes.
					if (msgTl != null) {
						msgDes = msgTl.getMsg();
					}
					mHandler.sendEmptyMessage(6);
				}
				
			}
		}).start();

	}

	private void getMyChannel(final ReqGetUserChannel req) {
		// The list is made visible and the loader started on the calling thread before the worker
		// runs.
		mPullToRefreshListViewMychannel.setVisibility(View.VISIBLE);
		mDtRefreshLogdingTopRight.setLoading();
		new Thread(new Runnable() {

			@Override
			public void run() {

				// Sends the channel request together with common parameters from getParams_2.
				final Msg<ResGetUserChannel> msg = mDataManager.getUserChannel(req, new ReqParams(getParams_2()));

				// The shown list changes on the UI thread, as in getNewsLast.
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						// Both outcomes clear mArrayListMychannel, so a failed load leaves an
						// empty channel list; success then adds getchns when it has items.
						if (msg != null && msg.getResult() == 1 && msg.getData() != null) {
							mArrayListMychannel.clear();
							ResGetUserChannel userChannels = msg.getData();
							if (userChannels != null) {
								ArrayList<UserChannel> newReCommend = userChannels.getGetchns();
								if (newReCommend != null && newReCommend.size() != 0) {
									mArrayListMychannel.addAll(newReCommend);
								}
							}
							// Message 3 also sets footer visibility by login state; message 4 does
							// not.
							mHandler.sendEmptyMessage(3);
						} else {
							mArrayListMychannel.clear();
							mHandler.sendEmptyMessage(4);
						}
					}
				});

			}
		}).start();

	}

	private void refreshMyUserChannels() {
		// Starts UserChannelLoadThread with this activity; init calls this first.
		new UserChannelLoadThread(this).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key handling is left to the inherited backKeyDown.
		return backKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared on each resume, so the first tab reselect after returning only sets it back to
		// true and leaves the page alone.
		tabReselectFlag = false;
		checkIsLogin();
		// Example: 300 * 1000 is 300000 ms, five minutes. Resuming six minutes after the last
		// reload with page 0 shown reloads page 1; with another page shown nothing reloads now.
		if (System.currentTimeMillis() - updateTime > 300 * 1000 && mViewPagerMain.getCurrentItem() == 0) {

			updateTime = System.currentTimeMillis();

			ReqGetHotNews req = new ReqGetHotNews(getParams_2());
			req.setPage("1");
			req.setNum("20");
			req.setSumlen("40");
			req.setRetchn("1");
			req.setFromCache(false);
			getNewsLast(req, true);
		}
		if (ym == 2) {
			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
				b.a("zxdjwdpd");
			}
		}

		// The channel list and market status reload on every resume, whatever page is shown.
		getMyChannel();
		getMarketStauts();
		int res = 0;
		if (1 == mSharePreferenceUtil.getCurrentTheme()) {
			res = R.drawable.mychannel_default_black;
		} else {
			res = R.drawable.mychannel_default_blue;
		}
		// One theme-specific drawable serves as loading, empty-URI and failure image; images are
		// cached in memory and on disk and scaled EXACTLY.
		optionsChannel = new DisplayImageOptions.Builder().showImageOnLoading(res).showImageForEmptyUri(res).showImageOnFail(res)
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)  
				.build();
	}

	private void checkIsLogin() {
		// A logged user sees account name and uid in both notice texts and loses the footer;
		// others get a notice chosen by package and, outside "com.velverio.iqdii", by
		// MarketUserManager.marketType.
		if (loginInfo.userType.equals("loged")) {
			String notic = "你已登录,登录帐号:" + loginInfo.unn + "(" + loginInfo.uid + ")";
			mTextViewBottomLogin.setText(notic);
			mTextViewLoginNull.setText(notic);
			mViewMyChannelFoot.setVisibility(View.GONE);
		} else {
			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
				mTextViewBottomLogin.setText(getResources().getString(R.string.login_notic));
				mTextViewLoginNull.setText(getResources().getString(R.string.login_notic));
			} else {
				// Only marketType 0 and 1 are handled; any other value leaves both texts
				// unchanged.
				if (MarketUserManager.marketType == 0) {
					mTextViewBottomLogin.setText(getResources().getString(R.string.login_notic_other));
					mTextViewLoginNull.setText(getResources().getString(R.string.login_notic_other));
				}else if(MarketUserManager.marketType == 1){
					mTextViewBottomLogin.setText(getResources().getString(R.string.login_notic_bmp));
					mTextViewLoginNull.setText(getResources().getString(R.string.login_notic_bmp));
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the b.a call in onResume under the same ym and package check.
		if (ym == 2) {
			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
				b.b("zxdjwdpd");
			}
		}
	}

	/**
	 * Rows show title, formatted publish time and an optional thumbnail; title colour marks
	 * articles already opened.
	 */
	class HotNewsAdapter extends BaseAdapter {

		LayoutInflater inflater;

		HotNewsAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mArrayListNews.size();
		}

		@Override
		public News getItem(int position) {
			return mArrayListNews.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int i, View v, ViewGroup p) {

			ViewHolder holder = null;
			// Reuses the recycled row and its ViewHolder from the tag instead of looking up the
			// views again.
			if (v == null) {
				holder = new ViewHolder();
				v = inflater.inflate(R.layout.item_hot_news, null);
				holder.tv_title = (TextView) v.findViewById(R.id.tv_hot_news_title);
				holder.iv = (ImageView) v.findViewById(R.id.iv_hot_news);

				holder.rl_item_hot = (RelativeLayout) v.findViewById(R.id.rl_item_hot);
				holder.tv_dt = (TextView) v.findViewById(R.id.tv_news_dt);

				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			if (i == mArrayListNews.size()) {
				holder.tv_title.setText("");
				holder.rl_item_hot.setBackgroundDrawable(null);
				holder.iv.setVisibility(View.GONE);
				v.setClickable(false);
				v.setLongClickable(false);
			} else {
				v.setClickable(true);
				v.setLongClickable(true);
				if (i < mArrayListNews.size()) {
					String title = mArrayListNews.get(i).getTitle();
					holder.rl_item_hot.setVisibility(View.VISIBLE);
					holder.tv_title.setText(title);

					// pubt is formatted with the pattern "MM月dd日 HH:mm": month, day, hour and
					// minute.
					String latestupdatedt = StringUtils.getTiDtCh(mArrayListNews.get(i).getPubt(), "MM月dd日 HH:mm");
					
					holder.tv_dt.setText(latestupdatedt);
					// The thumbnail hides when img is null or the text "null" and amini is not
					// "B"; amini "B" shows the bundled icon_bma, otherwise the URL gets
					// "?w=100&h=100" and loads through imageLoader.
					if ((mArrayListNews.get(i).getImg() == null || mArrayListNews.get(i).getImg().equals("null")) && !mArrayListNews.get(i).getAmini().equals("B")) {
						holder.iv.setVisibility(View.GONE);
					} else {
						ImageView iv_news = holder.iv;
						if(mArrayListNews.get(i).getAmini().equals("B")){
							iv_news.setImageResource(R.drawable.icon_bma);
						}else{
							imageLoader.displayImage(mArrayListNews.get(i).getImg() + "?w=100&h=100", iv_news);
						}
						Drawable drawable = iv_news.getDrawable();
						holder.iv.setImageDrawable(drawable);
						holder.iv.setVisibility(View.VISIBLE);
					}

					String nid = mArrayListNews.get(i).getNid();
					// An article counts as read when its nid is in the read-ID preference for this
					// uid, which onItemClick adds to before opening it.
					if (mSharePreferenceUtil.getReadNewsID(loginInfo.uid).contains(nid)) {
						if (1 == mSharePreferenceUtil.getCurrentTheme()) {
							holder.tv_title.setTextColor(NewsMainPageActivity.this.getResources().getColor(R.color.black_news_click));
						} else {
							holder.tv_title.setTextColor(NewsMainPageActivity.this.getResources().getColor(R.color.news_click));
						}
					} else {
						if (1 == mSharePreferenceUtil.getCurrentTheme()) {
							holder.tv_title.setTextColor(NewsMainPageActivity.this.getResources().getColor(R.color.black_colorFont));
						} else {
							holder.tv_title.setTextColor(NewsMainPageActivity.this.getResources().getColor(R.color.colorFont));
						}
					}

				}
			}

			// Runs last for every row, so the row background and title colour end as these theme
			// selectors.
			if (1 == mSharePreferenceUtil.getCurrentTheme()) {
				holder.rl_item_hot.setBackgroundResource(R.drawable.black_selector_item_bg);
				holder.tv_title.setTextColor(getResources().getColor(R.drawable.black_selector_text));
			} else {
				holder.rl_item_hot.setBackgroundResource(R.drawable.selector_item_bg);
				holder.tv_title.setTextColor(getResources().getColor(R.drawable.selector_text));
			}

			return v;

		}

		class ViewHolder {

			RelativeLayout rl_item_hot;
			ImageView iv;
			TextView tv_title, tv_dt;

		}
	}

	/**
	 * Rows come from mArrayListMychannel; unlike HotNewsAdapter, read state is keyed by channel
	 * nid and latest time.
	 */
	class MyChannelAdapter extends BaseAdapter {

		LayoutInflater inflater;

		MyChannelAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mArrayListMychannel.size();
		}

		@Override
		public UserChannel getItem(int position) {
			return mArrayListMychannel.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int i, View v, ViewGroup p) {

			ViewHolder holder = null;
			if (v == null) {
				holder = new ViewHolder();
				v = inflater.inflate(R.layout.item_mychannel_news, null);
				holder.tv_title = (TextView) v.findViewById(R.id.tv_mychannel_news_title);
				holder.iv = (ImageView) v.findViewById(R.id.iv_mychannel_news);
				holder.tv_date = (TextView) v.findViewById(R.id.tv_mychannel_date);

				holder.rl_item_mychannel = (RelativeLayout) v.findViewById(R.id.rl_item_mychannel);

				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			String nid = mArrayListMychannel.get(i).getNid();

			String latestupdatedt = StringUtils.getTiDtCh(mArrayListMychannel.get(i).getPubt(), "MM月dd日 HH:mm");
			String title = mArrayListMychannel.get(i).getTitle();
			holder.rl_item_mychannel.setVisibility(View.VISIBLE);
			holder.tv_title.setText(title);
			holder.tv_date.setText(latestupdatedt);
			// Hidden only when the image is missing (null, "null" or empty) and amini is "F" or
			// absent (an anonymous user's channel, kept on the device, has no latest article). Any
			// other missing-image case still shows an icon.
			if ((mArrayListMychannel.get(i).getImg() == null || mArrayListMychannel.get(i).getImg().equals("null") || mArrayListMychannel.get(i).getImg().equals("")) && (mArrayListMychannel.get(i).getAmini() == null || mArrayListMychannel.get(i).getAmini().equals("F"))) {
				holder.iv.setVisibility(View.GONE);
			} else {
				ImageView iv_news = holder.iv;
				if("B".equals(mArrayListMychannel.get(i).getAmini())){
					iv_news.setImageResource(R.drawable.icon_bma);
				}else{
					imageLoader.displayImage(mArrayListMychannel.get(i).getImg() + "?w=100&h=100", iv_news);
				}
				Drawable drawable = iv_news.getDrawable();
				holder.iv.setImageDrawable(drawable);
				holder.iv.setVisibility(View.VISIBLE);
			}
			// The read key is nid + "#" + the formatted time, so a channel read once shows as
			// unread again as soon as latestupdatedt becomes a different text.
			if (mSharePreferenceUtil.getReadTIMEID(loginInfo.uid).contains(nid + "#" + latestupdatedt)) {
				if (1 == mSharePreferenceUtil.getCurrentTheme()) {
					holder.tv_title.setTextColor(NewsMainPageActivity.this.getResources().getColor(R.color.black_news_click));
				} else {
					holder.tv_title.setTextColor(NewsMainPageActivity.this.getResources().getColor(R.color.news_click));
				}
			} else {
				if (1 == mSharePreferenceUtil.getCurrentTheme()) {
					holder.tv_title.setTextColor(NewsMainPageActivity.this.getResources().getColor(R.color.black_colorFont));
				} else {
					holder.tv_title.setTextColor(NewsMainPageActivity.this.getResources().getColor(R.color.colorFont));
				}
			}
			if (1 == mSharePreferenceUtil.getCurrentTheme()) {
				holder.rl_item_mychannel.setBackgroundResource(R.drawable.black_selector_item_bg);
			} else {
				holder.rl_item_mychannel.setBackgroundResource(R.drawable.selector_item_bg);
			}

			return v;

		}

		class ViewHolder {

			RelativeLayout rl_item_mychannel;
			ImageView iv;
			TextView tv_title, tv_date;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
		// Position 0 is the list's pull header, and item index = position - 1.
		if (i - 1 >= 0) {
			Intent intent = new Intent();
			// Example: tapping the first article row gives position 1 and reads index 0.
			String nid = mArrayListNews.get(i - 1).getNid();
			intent.putExtra("newsid", nid);
			intent.putExtra("newstitle", mArrayListNews.get(i - 1).getTitle());
			intent.putExtra("newssummy", mArrayListNews.get(i - 1).getSummary());
			// The thumbnail URL gets the same "?w=100&h=100" size suffix the list uses.
			intent.putExtra("newsimg", mArrayListNews.get(i - 1).getImg() + "?w=100&h=100");
			// Marks the article read before leaving, so its title takes the read colour when the
			// list is redrawn.
			mSharePreferenceUtil.setReadNewsID(nid, loginInfo.uid);
			intent.setClass(this, NewsDetailActivity.class);
			AnimCommon.set(R.anim.right_in, R.anim.push_left_out);
			startActivity(intent);
		}

	}
	
	/**
	 * Starts true so the first reselect acts; onResume sets it false and each onTabReselect sets
	 * it back to true.
	 */
	private boolean tabReselectFlag = true;

	@Override
	public void onTabReselect() {

		// Each acting reselect moves one page forward, 0 to 1, 1 to 2 and 2 back to 0; only the
		// move from 1 to 2 sets ym to 2.
		if (tabReselectFlag) {
			if (currentPage == 0) {
				if (ym == 2) {
					b.b("zxdjwdpd");
				}
				mViewPagerMain.setCurrentItem(1);
			} else if (currentPage == 1) {
				if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("点击次数", "");
					map.put("独立用户数", "");
					b.a(this, "clickNews_myChannel", map);
				}
				// Set before the b.a call below and left at 2, so later onResume and onPause calls
				// also act on it.
				ym = 2;
				if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
					b.a("zxdjwdpd");
				}
				mViewPagerMain.setCurrentItem(2);
			} else if (currentPage == 2) {
				if (ym == 2) {
					if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
						b.b("zxdjwdpd");
					}
				}
				mViewPagerMain.setCurrentItem(0);
			}
		}
		tabReselectFlag = true;

	}

}
