/*
 * Shows the detail screen for one stock or index picked from a list passed in the launching
 * Intent, paging through neighbours in a ViewPager that holds at most three inflated pages around
 * the chosen entry. init binds the top bar, reads the IntentStockDetail, builds the pages,
 * registers a notice receiver and a connectivity receiver and starts a service; loadData re-points
 * the per-page view fields whenever another page becomes current. Data requests run on new threads
 * and report back through mHandler, and handleFsDate turns a ResGetStockBjAndFs response into a
 * chart view plus the five-level buy/sell rows. A Timer set up in onResume repeats the detail
 * fetch at a rate read from preferences. currentCode, currentType, currentView and the many view
 * fields are shared state that must all describe the same page, so they are always reassigned
 * together.
 */
package com.velverio.iqdii.market;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.comm.ListenNetStateService;
import com.velverio.iqdii.comm.MainTabActivity;
import com.velverio.iqdii.comm.MyOnPullEventListener;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.MessageManager;
import com.velverio.iqdii.datamanager.bean.DelegateIphoneBean;
import com.velverio.iqdii.datamanager.bean.GGT;
import com.velverio.iqdii.datamanager.bean.Holding;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.datamanager.bean.Ol;
import com.velverio.iqdii.datamanager.bean.QT;
import com.velverio.iqdii.datamanager.bean.Que;
import com.velverio.iqdii.datamanager.bean.ReqGetStockList;
import com.velverio.iqdii.datamanager.bean.ReqGetStockRankList;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;
import com.velverio.iqdii.datamanager.bean.StockMessage;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.market.logic.MyStockManager;
import com.velverio.iqdii.news.FacebookShareActivity;
import com.velverio.iqdii.news.ShareHandler;
import com.velverio.iqdii.news.discuss.FacePageInfo;
import com.velverio.iqdii.trade.DownOrderActivity;
import com.velverio.iqdii.util.ACache;
import com.velverio.iqdii.util.GCUtil;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.DTLogdingLinearLayoutStock;
import com.velverio.iqdii.view.DTLogdingStockNews;
import com.velverio.iqdii.view.DTRefreshLogding;
import com.velverio.iqdii.view.NewSharePopWindow;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshScrollView;
import com.fennoto.smxtradechartview.model.DispStyle;
import com.fennoto.smxtradechartview.series.BarData;
import com.fennoto.smxtradechartview.series.BarList;
import com.fennoto.smxtradechartview.series.DisplayState;
import com.fennoto.smxtradechartview.series.IndexRange;
import com.fennoto.smxtradechartview.series.PlotData;
import com.fennoto.smxtradechartview.series.QuoteEntry;
import com.fennoto.smxtradechartview.view.SMXTradeChartView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is its own click listener for every button on every page, its own share handler and
 * the refresh listener of the top-right DTRefreshLogding; onClick tells the sources apart by view
 * id only, so identical ids on different pages land in the same branch.
 */
@SuppressLint("CutPasteId")
public class StockDetailsActivity extends BaseActivity implements
		View.OnClickListener, ShareHandler, DTRefreshLogding.OnClick {

	/**
	 * Static, so the value outlives this activity instance and is shared by every
	 * StockDetailsActivity in the process; onClick sets it to false once the exchange message
	 * banner is closed.
	 */
	static boolean isOpenMsgNotic = true;
	String code1;
	String code2;
	String code3;
	/**
	 * Code of the entry on the current page; initViewPage and loadData set it, and the fetches,
	 * share text, watchlist checks and market status lookups all read it.
	 */
	String currentCode;
	/**
	 * Position of the chosen entry in the full list from the Intent, not the ViewPager position;
	 * onResume and onClickRefresh use it to pick which code to fetch again.
	 */
	int currentIndex;
	String currentName;
	/**
	 * Entry type from 1 to 8; it picks the page layout in getANewView, decides whether
	 * handleFsDate fills the order book, and selects the volume formatter in setText3.
	 */
	int currentType;
	/**
	 * Root view of the current page; every findViewById for per-page widgets in initViewPage and
	 * loadData is made on it, so it must be reassigned before those lookups.
	 */
	View currentView;
	/**
	 * The full entry list taken from the Intent; only a window of it is inflated once it has more
	 * than three entries.
	 */
	private ArrayList<IntentStock> mArrayListStock;
	private Button mButtonBack, mButtonBuy;
	Button mButtonMore;
	private Button mButtonOtherAction, mButtonShare, mButtonShell;
	private Button mButtonStockSearch;
	private Dialog mDialogLoading;
	/**
	 * Placeholder over the chart area, switched between loading, hidden and load-failed by the
	 * handel* methods and handleFsDate.
	 */
	DTLogdingLinearLayoutStock mDtLogdingStock0;
	/**
	 * mDtLogdingStock1 covers the news, notice and TL sections and mDtLogdingStock2 covers the CW,
	 * GD, JK, ZJ, WL, NX and ranking sections; JK can appear under either, chosen by tabType in
	 * getStockJKuang.
	 */
	DTLogdingStockNews mDtLogdingStock1, mDtLogdingStock2;
	DTRefreshLogding mDtRefreshLogdingTopRight;
	ImageLoader mImageLoaderHead;
	private ImageView mImageStockMsgClose, mImageViewDelayClose;
	private ImageView mImageViewMsgNotic, mImageViewMsgNoticGG;
	IntentStockDetail mIntentStockDetail;
	LayoutInflater mLayoutInflater;
	/**
	 * Content containers of the current page's sections; the get* methods treat a container with
	 * no children as not loaded yet and show a placeholder instead of the stale content.
	 */
	LinearLayout mLinearLayoutStockACW, mLinearLayoutStockAGD,
			mLinearLayoutStockCJEB, mLinearLayoutStockDFB,
			mLinearLayoutStockFS, mLinearLayoutStockHSL, mLinearLayoutStockJK,
			mLinearLayoutStockNX, mLinearLayoutStockNews,
			mLinearLayoutStockNotic, mLinearLayoutStockTL,
			mLinearLayoutStockWL, mLinearLayoutStockZFB, mLinearLayoutStockZJ;
	/**
	 * Container of the five buy and five sell rows; handleFsDate shows, hides or blanks it
	 * depending on entry type, market type and which chart data arrived.
	 */
	private LinearLayout mLlRealBid;
	MyOnPullEventListener mMyOnPullEventListener;
	private BitmapFactory.Options mOptionsHead;
	PopupWindow mPopupwindowCenter;
	PullToRefreshScrollView mPullToRefreshScrollView;
	private RadioButton mRadioButton5D;
	RadioButton mRadioButtonCJEB, mRadioButtonCW, mRadioButtonDFB;
	private RadioButton mRadioButtonFS;
	RadioButton mRadioButtonGD, mRadioButtonHSL, mRadioButtonJK,
			mRadioButtonNX, mRadioButtonNews, mRadioButtonNotic;
	private RadioButton mRadioButtonRK;
	RadioButton mRadioButtonTL, mRadioButtonWL;
	private RadioButton mRadioButtonYK;
	RadioButton mRadioButtonZFB, mRadioButtonZJ;
	private RadioButton mRadioButtonZK;
	RelativeLayout mRelativeLayoutMsgNoticFromExchange,
			mRelativeLayoutMsgNoticFromGG, mRelativeLayoutMsgNoticFromSetting;
	private RelativeLayout mRlDelayNotic, mRlGetRealMarket;
	private RelativeLayout mRlTopBar;
	/**
	 * Watchlist store, obtained in init for the logged-in uid; editMyStock writes through it and
	 * myStockCodes is refreshed from its cache.
	 */
	MyStockManager mStockManager;
	/**
	 * Latest "pts" and "notice" messages for the current code, kept so the click handlers can mark
	 * exactly the message being shown as read.
	 */
	StockMessage mStockMessageNotice, mStockMessagePTS;
	private TextView mTextViewBuy1Price, mTextViewBuy1Volm;
	private TextView mTextViewBuy2Price, mTextViewBuy2Volm;
	private TextView mTextViewBuy3Price, mTextViewBuy3Volm;
	private TextView mTextViewBuy4Price, mTextViewBuy4Volm;
	private TextView mTextViewBuy5Price, mTextViewBuy5Volm;
	private TextView mTextViewHGTLog;
	TextView mTextViewMessageNoticFromExchange;
	private TextView mTextViewMessageNoticFromGG,
			mTextViewMessageNoticFromSetting;
	private TextView mTextViewNotic;
	private TextView mTextViewSell1Price, mTextViewSell1Volm;
	private TextView mTextViewSell2Price, mTextViewSell2Volm;
	private TextView mTextViewSell3Price, mTextViewSell3Volm;
	private TextView mTextViewSell4Price, mTextViewSell4Volm;
	private TextView mTextViewSell5Price, mTextViewSell5Volm;
	TextView mTextViewStockMarketStaues;
	TextView mTextViewStockName;
	private TextView mTvGetRealMarket;
	private TextView mTvRealBid;
	/**
	 * Inflated pages in ViewPager order; index-aligned with mArrayListStockCopy, which loadData
	 * relies on when it reads both at the same position.
	 */
	ArrayList<View> mViewPageMainViews;
	ViewPager mViewPagerMain;
	String msgDes;
	StockDetailsActivity$ViewPagerAdapter mviewPageMainAdapter;
	private StockDetailsActivity$NoticeMessageReceiver nmReceiver;
	Msg<ResGetStockBjAndFs> rkData;
	private Timer timer;
	Msg<ResGetStockBjAndFs> ykData;
	Msg<ResGetStockBjAndFs> zkData;
	/**
	 * Chart kind last chosen: 0 FS, 1 5D, 2 RK, 3 ZK, 4 YK; handleFsDate compares it with the type
	 * of an arriving response and drops responses for a kind the user has already left.
	 */
	int currentChartType = 0;
	/**
	 * currentZDF, currentXJ, currentZD and currentTime feed the share text in shareAll2;
	 * currentZDF is also captured by each chart click listener when the chart is built.
	 */
	String currentZDF = "";
	String currentXJ = "";
	String currentZD = "";
	String currentTime = "";
	/**
	 * Reference value handed to GCUtil.upOrDown2 by setText2 and setText6, so the buy/sell prices
	 * are coloured relative to it.
	 */
	String zs = "";
	/**
	 * refershTimer schedules a task only while this is true; onResume sets it before calling
	 * refershTimer and onPause clears it.
	 */
	boolean activityIsVisable = true;
	/**
	 * canLeftMove and canRightMove are computed in initViewPage from whether entries exist beyond
	 * the inflated window on each side; with three or fewer entries both are false.
	 */
	boolean canLeftMove = true;
	boolean canRightMove = true;
	/**
	 * Entries for the inflated pages only, in page order; with three or fewer entries initViewPage
	 * assigns the full list itself to this field, so both names then refer to one list object.
	 */
	ArrayList<IntentStock> mArrayListStockCopy = new ArrayList<IntentStock>();
	/**
	 * Codes in the user's watchlist; decides both the icon on bt_more and whether tapping it opens
	 * the watchlist popup or adds the code.
	 */
	ArrayList<String> myStockCodes = new ArrayList<String>();

	/**
	 * 注册网络监听
	 */
	private BroadcastReceiver mReceiver = new StockDetailsActivity$1(this);

	// 是否从oncreate进入
	private boolean isFromOnCreate = false;

	long chartRefreshTime = System.currentTimeMillis();

	/**
	 * Background threads report results here; the shown code posts what values 12, 19, 20 and 28,
	 * and handleFsDate's chart build is reached through message 28 for FS data.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new StockDetailsActivity$2(this);

	/**
	 * Opens an order screen when the trade side is logged in, meaning TraderHelpUtil.isLogout is
	 * false and tradeLoginState is 0. The Holding passed under "holding_item" carries only
	 * currentCode. For the package named here DownOrderActivity is opened directly; any other
	 * package opens the class whose name TraderHelpUtil.tradeMainActivity holds. When not logged
	 * in, a non-cancelable alert offers cancel as its positive button and login as its negative
	 * one, and the otherwise unshown Dialog is handed to the login listener.
	 */
	final void buyOrShell(String type) {
		Log.i("info", "111111111111");
		if (!TraderHelpUtil.isLogout && TraderHelpUtil.tradeLoginState == 0) {
			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
				Intent intent = new Intent();
				intent.setClass(this, DownOrderActivity.class);
				intent.putExtra("name", "stockDetails");
				Bundle bundle = new Bundle();
				Holding holding = new Holding();
				holding.setItem_code(currentCode);
				bundle.putSerializable("holding_item", holding);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, TraderHelpUtil
						.StringToClass(TraderHelpUtil.tradeMainActivity));
				intent.putExtra("name", "stockDetails");
				Bundle bundle = new Bundle();
				Holding holding = new Holding();
				holding.setItem_code(currentCode);
				bundle.putSerializable("holding_item", holding);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		} else {
			Log.i("info", "未登陆");
			Dialog dialog = new Dialog(this, R.style.MyDialog);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.notice31))
					.setCancelable(false)
					.setPositiveButton(
							getResources().getString(R.string.cancle),
							new StockDetailsActivity$25(this))
					.setNegativeButton(
							getResources().getString(R.string.login),
							new StockDetailsActivity$26(this, dialog));
			builder.create().show();
		}
	}

	/**
	 * ACTION_CALL dials at once without the dialer confirmation and needs the CALL_PHONE
	 * permission at run time.
	 */
	final void call(String tel) {
		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
	}

	/**
	 * 检测服务包
	 */
	private void detectionServicePack() {
		// The check runs on its own RefreshThread so onCreate returns without waiting for it.
		new RefreshThread(this).start();
	}

	/**
	 * Adds or removes watchlist codes. Adding is refused with a dialog when the cached list
	 * already holds 200 or more codes, so a list of 199 may grow to 200 but not beyond; removals
	 * skip that check. Anonymous users edit the local list under the empty uid, then myStockCodes
	 * is reloaded and message 19 (add) or 20 (delete) is posted, add taking priority when both are
	 * given. Logged-in users go through the server edit, and MyStockEditCallback receives both
	 * code arrays to finish the work.
	 */
	final void editMyStock(String[] addCodes, ArrayList<String> delCodes) {
		showDialogLoading();
		// bt_more stays disabled while the edit is in flight, which keeps a second tap from
		// sending a duplicate edit.
		mButtonMore.setEnabled(false);

		if (addCodes != null) {
			if (mStockManager.getMyStockFromCache(loginInfo.uid).size() >= 200) {
				new AlertDialog.Builder(this)
						.setTitle("组合内自选股数已达上限")
						.setCancelable(false)
						.setPositiveButton("确定",
								new DialogClickListener(this)).show();
				return;
			}
		}

		if ("anonymity".equals(loginInfo.userType)) {
			mStockManager.editMyStockAnonymous("", addCodes, delCodes, null);
			myStockCodes = mStockManager.getMyStockFromCache("");
			if (addCodes != null) {
				mHandler.sendEmptyMessage(19);
			} else if (delCodes != null) {
				mHandler.sendEmptyMessage(20);
			}

		} else {
			mStockManager.editMyStock(loginInfo.uid, addCodes, delCodes, null,
					new MyStockEditCallback(StockDetailsActivity.this,
							addCodes, delCodes));
		}
	}

	/**
	 * 将表情字符转化为图标
	 */
	final SpannableStringBuilder faceMatch(SpannableStringBuilder msp) {

		String source = msp.toString();
		// Matches a '[' followed by exactly two non-whitespace characters and a ']', so "x[ab]y"
		// gives one four-character match from index 1 to 5; three-character tokens or tokens with
		// spaces are never matched.
		Pattern pattern3 = Pattern.compile("\\[{1}\\S{2}\\]{1}");

		Matcher matcher3 = pattern3.matcher(source);

		Map<String, Integer> faceMap = FacePageInfo.getInstance().getFaceMap();

		while (matcher3.find()) {
			String Key = matcher3.group();
			int start = matcher3.start();
			int ent = matcher3.end();

			// Tokens absent from the face map stay as plain text; only those that map to a
			// resource whose decode succeeds get an ImageSpan.
			if (faceMap.get(Key) != null) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						faceMap.get(Key));

				if (bitmap != null) {
					int diemen = 48;
					int width = bitmap.getHeight();
					int height = bitmap.getHeight();

					Matrix matrix = new Matrix();
					float scaleWidht = ((float) diemen / width);
					float scaleHeight = ((float) diemen / height);
					matrix.postScale(scaleWidht, scaleHeight);
					// The bitmap is rescaled through the Matrix toward 48 px before it becomes the
					// span image.
					Bitmap newbit = Bitmap.createBitmap(bitmap, 0, 0, height,
							width, matrix, true);

					// The span covers exactly the matched token, start inclusive and end exclusive
					// in string terms, so the bracket text is drawn as the icon.
					msp.setSpan(new ImageSpan(StockDetailsActivity.this,
							newbit), start, ent,
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
			}
		}

		return msp;
	}

	/**
	 * Binds the top-bar views that live in the activity layout rather than in a page; init must
	 * run this before initViewPage, which writes to them through setTopText.
	 */
	private void findViews() {
		mButtonBack = (Button) findViewById(R.id.bt_back);
		mTextViewStockName = (TextView) findViewById(R.id.tv_stock_name);
		mTextViewNotic = (TextView) findViewById(R.id.tv_notic);
		mTextViewHGTLog = (TextView) findViewById(R.id.tv_hgt_log);
		mRlTopBar = (RelativeLayout) findViewById(R.id.rl_lmsd_topbar);
		mDtRefreshLogdingTopRight = (DTRefreshLogding) findViewById(R.id.dtr_refresh);
		// Looks up the same tv_notic view as mTextViewNotic, so both fields refer to one TextView
		// and a write through either one replaces the other's text.
		mTextViewStockMarketStaues = (TextView) findViewById(R.id.tv_notic);
		mButtonStockSearch = (Button) findViewById(R.id.bt_search);
	}

	/**
	 * Inflates the layout matching an entry type: 2 and 3 share one layout, and any type outside 1
	 * to 8 returns null.
	 */
	final View getANewView(IntentStock mIntentStock) {
		View view = null;
		int type = mIntentStock.getType();
		System.out.println("type = " + type);
		switch (type) {
		case 1:
			view = mLayoutInflater.inflate(R.layout.ly_market_stock_details_hk,
					null);
			break;
		case 2:
			view = mLayoutInflater.inflate(R.layout.ly_market_stock_details_a,
					null);
			break;
		case 3:
			view = mLayoutInflater.inflate(R.layout.ly_market_stock_details_a,
					null);
			break;
		case 4:
			view = mLayoutInflater.inflate(R.layout.ly_market_stock_details_us,
					null);
			break;
		case 5:
			view = mLayoutInflater.inflate(R.layout.ly_market_stock_index_a,
					null);
			break;
		case 6:
			view = mLayoutInflater.inflate(R.layout.ly_market_stock_index_hk,
					null);
			break;
		case 7:
			view = mLayoutInflater.inflate(R.layout.ly_market_stock_index_us,
					null);
			break;
		case 8:
			view = mLayoutInflater.inflate(
					R.layout.ly_market_stock_details_nxwl, null);
			break;
		default:
			break;
		}
		return view;
	}

	/**
	 * Resolves a theme attribute to its drawable for the current theme; the drawable is read
	 * before recycle returns the TypedArray to the pool.
	 */
	final Drawable getDrawableByAttr(int attr) {
		TypedArray typedArray = obtainStyledAttributes(new int[] { attr });
		Drawable drwable = typedArray.getDrawable(0);
		typedArray.recycle();
		return drwable;
	}

	/**
	 * With fromClick the FS data is fetched afresh on a new thread; otherwise the response already
	 * in hand is reused by posting message 28 whose bundle carries it with uid, code, type, chart
	 * type 0 and the flag, so the chart is rebuilt without a network round trip.
	 */
	private void getFsData(ResGetStockBjAndFs mResGetStockBjAndFs, String uid,
			String code, int stockType, boolean fromClick) {
		if (fromClick) {
			new Thread(new StockDetailsActivity$15(this, code, uid,
					stockType, fromClick)).start();
		} else {
			Message msg = new Message();
			msg.what = 28;
			Bundle bundle = new Bundle();
			// putSerializable requires ResGetStockBjAndFs to be Serializable for the bundle to
			// hold it.
			bundle.putSerializable("mResGetStockBjAndFs", mResGetStockBjAndFs);
			bundle.putString("uid", uid);
			bundle.putString("code", code);
			bundle.putInt("stockType", stockType);
			bundle.putInt("stock_chart_type", 0);
			bundle.putBoolean("fromClick", fromClick);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Unlike getFsData this always starts a thread, passing type 2, 3 or 4 so the result can later
	 * be matched against currentChartType in handleFsDate.
	 */
	private void getRKYKZKData(ResGetStockBjAndFs mResGetStockBjAndFs,
			String uid, String code, int stockType, boolean fromClick,
			int type) {
		new Thread(new StockDetailsActivity$16(this, code, type, uid,
				stockType, fromClick)).start();
	}

	/**
	 * Same pattern as the other section loaders: an empty container shows the mDtLogdingStock2
	 * placeholder, a filled one is shown at once with its sibling sections hidden, and a fresh
	 * fetch always starts so shown content is replaced when new data arrives.
	 */
	final void getStockCW(String uid, String code) {
		if (mLinearLayoutStockACW.getChildCount() <= 0) {
			mDtLogdingStock2.setVisibility(View.VISIBLE);
			mDtLogdingStock2.setLoading();
		} else {
			mDtLogdingStock2.setVisibility(View.GONE);
			mLinearLayoutStockACW.setVisibility(View.VISIBLE);
			if (mLinearLayoutStockJK != null) {
				mLinearLayoutStockJK.setVisibility(View.GONE);
			}
			if (mLinearLayoutStockAGD != null) {
				mLinearLayoutStockAGD.setVisibility(View.GONE);
			}
			if (mLinearLayoutStockWL != null) {
				mLinearLayoutStockWL.setVisibility(View.GONE);
			}
			if (mLinearLayoutStockNX != null) {
				mLinearLayoutStockNX.setVisibility(View.GONE);
			}
		}
		new Thread(new StockDetailsActivity$20(this, code)).start();
	}

	/**
	 * Message 12 is posted before the thread starts, so the handler sees it ahead of any result;
	 * isTimer passes through so timer-driven fetches can be told apart from user ones.
	 */
	final void getStockDetails(String uid, String code, boolean isTimer) {
		Message msg = new Message();
		msg.what = 12;
		mHandler.sendMessage(msg);
		new Thread(new StockDetailsActivity$11(this, code, isTimer)).start();
	}

	/**
	 * When GD already has content it is only made visible; the placeholder and sibling sections
	 * are left as they were.
	 */
	final void getStockGD(String uid, String code) {
		if (mLinearLayoutStockAGD.getChildCount() <= 0) {
			mDtLogdingStock2.setVisibility(View.VISIBLE);
			mDtLogdingStock2.setLoading();
		} else {
			mLinearLayoutStockAGD.setVisibility(View.VISIBLE);
		}
		new Thread(new StockDetailsActivity$24(this, code)).start();
	}

	/**
	 * JK can sit under either lower tab: tabType 1 uses the mDtLogdingStock1 placeholder and 2
	 * uses mDtLogdingStock2; any other tabType changes no visibility before the fetch.
	 */
	final void getStockJKuang(String uid, String code, int tabType) {
		if (tabType == 1) {
			if (mLinearLayoutStockJK.getChildCount() <= 0) {
				mDtLogdingStock1.setVisibility(View.VISIBLE);
				mDtLogdingStock1.setLoading();
			} else {
				mLinearLayoutStockJK.setVisibility(View.VISIBLE);
				mDtLogdingStock1.setVisibility(View.GONE);
			}
		}
		if (tabType == 2) {
			if (mLinearLayoutStockJK.getChildCount() <= 0) {
				mDtLogdingStock2.setVisibility(View.VISIBLE);
				mDtLogdingStock2.setLoading();
			} else {
				mLinearLayoutStockJK.setVisibility(View.VISIBLE);
				mDtLogdingStock2.setVisibility(View.GONE);
			}
		}
		new Thread(new StockDetailsActivity$18(this, code, tabType)).start();
	}

	/**
	 * rankType picks the list: 1 ZFB, 2 DFB, 3 HSL, 4 CJEB. An empty target breaks out of the
	 * switch after showing the placeholder, but the fetch below still starts for every rankType.
	 * ZFB and DFB are used without null checks, and case 3 reads HSL's child count before its null
	 * check, so the page layout must contain those containers for these cases.
	 */
	final void getStockList(ReqGetStockList req, int rankType) {
		switch (rankType) {
		case 1:
			if (mLinearLayoutStockZFB.getChildCount() <= 0) {
				mDtLogdingStock2.setVisibility(View.VISIBLE);
				mDtLogdingStock2.setLoading();
				break;
			}
			mLinearLayoutStockZFB.setVisibility(View.VISIBLE);
			mLinearLayoutStockDFB.setVisibility(View.GONE);
			if (mLinearLayoutStockCJEB != null) {
				mLinearLayoutStockCJEB.setVisibility(View.GONE);
			}
			if (mLinearLayoutStockHSL != null) {
				mLinearLayoutStockHSL.setVisibility(View.GONE);
			}
			break;
		case 2:
			if (mLinearLayoutStockDFB.getChildCount() <= 0) {
				mDtLogdingStock2.setVisibility(View.VISIBLE);
				mDtLogdingStock2.setLoading();
				break;
			}
			mLinearLayoutStockZFB.setVisibility(View.GONE);
			mLinearLayoutStockDFB.setVisibility(View.VISIBLE);
			if (mLinearLayoutStockCJEB != null) {
				mLinearLayoutStockCJEB.setVisibility(View.GONE);
			}
			if (mLinearLayoutStockHSL != null) {
				mLinearLayoutStockHSL.setVisibility(View.GONE);
			}
			break;
		case 3:
			if (mLinearLayoutStockHSL.getChildCount() <= 0) {
				mDtLogdingStock2.setVisibility(View.VISIBLE);
				mDtLogdingStock2.setLoading();
				break;
			}
			mLinearLayoutStockZFB.setVisibility(View.GONE);
			mLinearLayoutStockDFB.setVisibility(View.GONE);
			if (mLinearLayoutStockCJEB != null) {
				mLinearLayoutStockCJEB.setVisibility(View.GONE);
			}
			if (mLinearLayoutStockHSL != null) {
				mLinearLayoutStockHSL.setVisibility(View.VISIBLE);
			}
			break;
		case 4:
			if (mLinearLayoutStockCJEB.getChildCount() <= 0) {
				mDtLogdingStock2.setVisibility(View.VISIBLE);
				mDtLogdingStock2.setLoading();
				break;
			}
			mLinearLayoutStockZFB.setVisibility(View.GONE);
			mLinearLayoutStockDFB.setVisibility(View.GONE);
			if (mLinearLayoutStockCJEB != null) {
				mLinearLayoutStockCJEB.setVisibility(View.VISIBLE);
			}
			if (mLinearLayoutStockHSL != null) {
				mLinearLayoutStockHSL.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		new Thread(new StockDetailsActivity$23(this, req, rankType)).start();
	}

	/**
	 * NX shows cached content over GD and WL only; JK, ZJ and CW are not touched here.
	 */
	final void getStockNX(ReqGetStockRankList req) {
		if (mLinearLayoutStockNX.getChildCount() <= 0) {
			mDtLogdingStock2.setVisibility(View.VISIBLE);
			mDtLogdingStock2.setLoading();
		} else {
			mDtLogdingStock2.setVisibility(View.GONE);
			mLinearLayoutStockNX.setVisibility(View.VISIBLE);
			if (mLinearLayoutStockAGD != null) {
				mLinearLayoutStockAGD.setVisibility(View.GONE);
			}
			if (mLinearLayoutStockWL != null) {
				mLinearLayoutStockWL.setVisibility(View.GONE);
			}
		}
		new Thread(new StockDetailsActivity$22(this, req)).start();
	}

	/**
	 * News, notice and TL share mDtLogdingStock1; a filled container hides the other two so one
	 * section shows at a time.
	 */
	final void getStockNews(String uid, String code) {
		if (mLinearLayoutStockNews.getChildCount() <= 0) {
			mDtLogdingStock1.setVisibility(View.VISIBLE);
			mDtLogdingStock1.setLoading();
		} else {
			mLinearLayoutStockNews.setVisibility(View.VISIBLE);
			mDtLogdingStock1.setVisibility(View.GONE);
			if (mLinearLayoutStockTL != null) {
				mLinearLayoutStockTL.setVisibility(View.GONE);
			}
			if (mLinearLayoutStockNotic != null) {
				mLinearLayoutStockNotic.setVisibility(View.GONE);
			}
		}
		new Thread(new StockDetailsActivity$12(this, code)).start();
	}

	/**
	 * page is passed through to the fetch; the visibility switch is the same for every page
	 * number.
	 */
	final void getStockNotic(String uid, String code, int page) {
		if (mLinearLayoutStockNotic.getChildCount() <= 0) {
			mDtLogdingStock1.setVisibility(View.VISIBLE);
			mDtLogdingStock1.setLoading();
		} else {
			mLinearLayoutStockNotic.setVisibility(View.VISIBLE);
			mDtLogdingStock1.setVisibility(View.GONE);
			if (mLinearLayoutStockTL != null) {
				mLinearLayoutStockTL.setVisibility(View.GONE);
			}
			if (mLinearLayoutStockNews != null) {
				mLinearLayoutStockNews.setVisibility(View.GONE);
			}
		}
		new Thread(new StockDetailsActivity$13(this, code, page)).start();
	}

	/**
	 * Loads the latest "pts" and "notice" messages for currentCode and shows their banners. A null
	 * message leaves the banner's visibility as it was, so the banner keeps whatever the layout or
	 * an earlier call gave it. The notice text also gets a click listener so tapping it opens the
	 * notice itself, separately from the read marking in onClick.
	 */
	final void getStockNoticMessage() {
		mStockMessagePTS = MessageManager.getInstance(this).getRecentMsgObj(
				currentCode, "pts");
		if (mStockMessagePTS != null) {
			if (mRelativeLayoutMsgNoticFromSetting != null) {
				mRelativeLayoutMsgNoticFromSetting.setVisibility(View.VISIBLE);
			}
			if (mTextViewMessageNoticFromSetting != null) {
				mTextViewMessageNoticFromSetting.setText(""
						+ mStockMessagePTS.getMsg());
			}
		}
		mStockMessageNotice = MessageManager.getInstance(this)
				.getRecentMsgObj(currentCode, "notice");
		if (mStockMessageNotice != null) {
			if (mRelativeLayoutMsgNoticFromGG != null) {
				mRelativeLayoutMsgNoticFromGG.setVisibility(View.VISIBLE);
			}
			if (mTextViewMessageNoticFromGG != null) {
				mTextViewMessageNoticFromGG.setText(""
						+ mStockMessageNotice.getMsg());
				mTextViewMessageNoticFromGG
						.setOnClickListener(new NoticePdfClickListener(this));
			}
		}
	}

	/**
	 * TL uses the same show-or-placeholder rule as news and notice; page only affects the fetch.
	 */
	final void getStockTL(String uid, String code, int page) {
		if (mLinearLayoutStockTL.getChildCount() <= 0) {
			mDtLogdingStock1.setVisibility(View.VISIBLE);
			mDtLogdingStock1.setLoading();
		} else {
			mLinearLayoutStockTL.setVisibility(View.VISIBLE);
			mDtLogdingStock1.setVisibility(View.GONE);
			if (mLinearLayoutStockNews != null) {
				mLinearLayoutStockNews.setVisibility(View.GONE);
			}
			if (mLinearLayoutStockNotic != null) {
				mLinearLayoutStockNotic.setVisibility(View.GONE);
			}
		}
		new Thread(new StockDetailsActivity$17(this, code, page)).start();
	}

	/**
	 * WL shows cached content over GD, NX and JK.
	 */
	final void getStockWL(ReqGetStockRankList req) {
		if (mLinearLayoutStockWL.getChildCount() <= 0) {
			mDtLogdingStock2.setVisibility(View.VISIBLE);
			mDtLogdingStock2.setLoading();
		} else {
			mDtLogdingStock2.setVisibility(View.GONE);
			mLinearLayoutStockWL.setVisibility(View.VISIBLE);
			if (mLinearLayoutStockAGD != null) {
				mLinearLayoutStockAGD.setVisibility(View.GONE);
			}
			if (mLinearLayoutStockNX != null) {
				mLinearLayoutStockNX.setVisibility(View.GONE);
			}
			if (mLinearLayoutStockJK != null) {
				mLinearLayoutStockJK.setVisibility(View.GONE);
			}
		}
		new Thread(new StockDetailsActivity$21(this, req)).start();
	}

	/**
	 * ZJ hides every other mDtLogdingStock2 section that has a container: CW, JK, GD, WL and NX.
	 */
	final void getStockZJ(String uid, String code) {
		if (mLinearLayoutStockZJ.getChildCount() <= 0) {
			mDtLogdingStock2.setVisibility(View.VISIBLE);
			mDtLogdingStock2.setLoading();
		} else {
			mDtLogdingStock2.setVisibility(View.GONE);
			mLinearLayoutStockZJ.setVisibility(View.VISIBLE);
			if (mLinearLayoutStockACW != null) {
				mLinearLayoutStockACW.setVisibility(View.GONE);
			}
			if (mLinearLayoutStockJK != null) {
				mLinearLayoutStockJK.setVisibility(View.GONE);
			}
			if (mLinearLayoutStockAGD != null) {
				mLinearLayoutStockAGD.setVisibility(View.GONE);
			}
			if (mLinearLayoutStockWL != null) {
				mLinearLayoutStockWL.setVisibility(View.GONE);
			}
			if (mLinearLayoutStockNX != null) {
				mLinearLayoutStockNX.setVisibility(View.GONE);
			}
		}
		new Thread(new StockDetailsActivity$19(this, code)).start();
	}

	/**
	 * Switches MainTabActivity to its trade tab by writing its static widgets directly, exactly
	 * one of each selected and the trade label in the second colour, then brings that activity
	 * forward; MainTabActivity must already have set these static fields or the calls fail with a
	 * NullPointerException.
	 */
	final void goToTrade() {
		MainTabActivity.mTabHost.setCurrentTabByTag("trade_tab");
		MainTabActivity.mRelativeLayoutMyStock.setSelected(false);
		MainTabActivity.mRelativeLayoutMarkets.setSelected(false);
		MainTabActivity.mRelativeLayoutNews.setSelected(false);
		MainTabActivity.mRelativeLayoutTrade.setSelected(true);
		MainTabActivity.mRelativeLayoutMe.setSelected(false);
		MainTabActivity.mImageViewMyStock.setSelected(false);
		MainTabActivity.mImageViewMarket.setSelected(false);
		MainTabActivity.mImageViewNews.setSelected(false);
		MainTabActivity.mImageViewTrade.setSelected(true);
		MainTabActivity.mImageViewMe.setSelected(false);
		MainTabActivity.mTextViewMyStock.setTextColor(getResources().getColor(
				R.color.comm_text_blue_blank_style));
		MainTabActivity.mTextViewMarket.setTextColor(getResources().getColor(
				R.color.comm_text_blue_blank_style));
		MainTabActivity.mTextViewNews.setTextColor(getResources().getColor(
				R.color.comm_text_blue_blank_style));
		MainTabActivity.mTextViewTrade.setTextColor(getResources().getColor(
				R.color.comm_text_blue_blank_style2));
		MainTabActivity.mTextViewMe.setTextColor(getResources().getColor(
				R.color.comm_text_blue_blank_style));
		Intent intent = new Intent();
		intent.setClass(this, MainTabActivity.class);
		startActivity(intent);
	}

	/**
	 * Sets the chart kind to 1 and flashes the placeholder, but no data request is made here, so
	 * the chart area is not rebuilt by this call.
	 */
	final void handel5D(ResGetStockBjAndFs mResGetStockBjAndFs, String uid,
			String code, int stockType) {
		currentChartType = 1;
		mDtLogdingStock0.setVisibility(View.VISIBLE);
		mDtLogdingStock0.setLoading();
		mDtLogdingStock0.setVisibility(View.GONE);
	}

	/**
	 * The placeholder appears only for a user tap; the non-click path reuses the response in hand
	 * and rebuilds quickly through message 28.
	 */
	final void handelFS(ResGetStockBjAndFs mResGetStockBjAndFs, String uid,
			String code, int stockType, boolean fromClick) {
		currentChartType = 0;
		if (fromClick) {
			mDtLogdingStock0.setVisibility(View.VISIBLE);
			mDtLogdingStock0.setLoading();
		}
		getFsData(mResGetStockBjAndFs, uid, code, stockType, fromClick);
	}

	/**
	 * handelRK, handelZK and handelYK differ only in the kind stored: RK is 2, ZK is 3, YK is 4,
	 * and the same value goes to getRKYKZKData.
	 */
	final void handelRK(ResGetStockBjAndFs mResGetStockBjAndFs, String uid,
			String code, int stockType, boolean fromClick) {
		currentChartType = 2;
		if (fromClick) {
			mDtLogdingStock0.setVisibility(View.VISIBLE);
			mDtLogdingStock0.setLoading();
		}
		getRKYKZKData(mResGetStockBjAndFs, uid, code, stockType, fromClick, 2);
	}

	final void handelYK(ResGetStockBjAndFs mResGetStockBjAndFs, String uid,
			String code, int stockType, boolean fromClick) {
		currentChartType = 4;
		if (fromClick) {
			mDtLogdingStock0.setVisibility(View.VISIBLE);
			mDtLogdingStock0.setLoading();
		}
		getRKYKZKData(mResGetStockBjAndFs, uid, code, stockType, fromClick, 4);
	}

	final void handelZK(ResGetStockBjAndFs mResGetStockBjAndFs, String uid,
			String code, int stockType, boolean fromClick) {
		currentChartType = 3;
		if (fromClick) {
			mDtLogdingStock0.setVisibility(View.VISIBLE);
			mDtLogdingStock0.setLoading();
		}
		getRKYKZKData(mResGetStockBjAndFs, uid, code, stockType, fromClick, 3);
	}

	/**
	 * Builds a fresh chart view from one response and swaps it into mLinearLayoutStockFS, filling
	 * the buy/sell rows on the way. type is the chart kind the response was fetched for: 0 FS, 2
	 * RK, 3 ZK, 4 YK.
	 */
	final void handleFsDate(ResGetStockBjAndFs mResGetStockBjAndFs, String uid,
			String code, int stockType, boolean fromClick, int type) {

		// A late response for a kind the user has left is ignored: tapping RK (2) and then FS (0)
		// before RK returns leaves currentChartType at 0, so the RK result fails this test and
		// changes nothing.
		if (currentChartType == type) {
			if (mDtLogdingStock0 != null) {
				mDtLogdingStock0.setVisibility(View.GONE);
			}

			SMXTradeChartView mSMXTradeChartView = new SMXTradeChartView(this);

			mSMXTradeChartView.setAutoScroll(false);

			mSMXTradeChartView.setVolumeOnly(true);

			mSMXTradeChartView.autoRefresh = false;

			// Theme 1 passes one fixed colour to setSelectedIndex and every other theme passes
			// white.
			if (1 == mSharePreferenceUtil.getCurrentTheme()) {
				mSMXTradeChartView.setSelectedIndex(Color.parseColor("#101419"));
			} else {
				mSMXTradeChartView.setSelectedIndex(Color.parseColor("#ffffff"));
			}

			// Market style 1 selects the China display style and any other value the HK style.
			if (1 == mSharePreferenceUtil.getCurrentMarketStyle()) {
				mSMXTradeChartView.setChartStyle(DispStyle.kSTCDispStyleChina);
			} else {
				mSMXTradeChartView.setChartStyle(DispStyle.kSTCDispStyleHK);
			}
			mSMXTradeChartView.flagAN = false;

			// Starts as an empty list so the range loop below simply does nothing when the
			// response or its Ol part is missing.
			ArrayList<ArrayList<String>> bar_mi_ar = new ArrayList<ArrayList<String>>();

			Ol mIntradayBundlePacket = null;
			if (mResGetStockBjAndFs != null) {
				mIntradayBundlePacket = mResGetStockBjAndFs.getOl();
			}
			if (mIntradayBundlePacket != null) {
				bar_mi_ar = mIntradayBundlePacket.getTs();
			}

			// The order book is filled only for types 1, 2, 3 and 8; other types, or a null
			// response, fall to the branch that hides the row.
			if (mResGetStockBjAndFs != null
					&& (currentType == 2 || currentType == 3
							|| currentType == 1 || currentType == 8)) {
				Que que = mResGetStockBjAndFs.getQue();
				if (que != null) {
					ArrayList<ArrayList<String>> bp = que.getB();
					ArrayList<ArrayList<String>> ap = que.getS();
					if (bp != null || ap != null) {
						ArrayList<String> bk;
						ArrayList<String> sk;
						// Runs over bp's length only when both sides are present, otherwise zero
						// times. ap must be at least as long as bp or ap.get(i) throws; entries
						// past the fifth hit the default case. With three levels, rows 1 to 3 are
						// rewritten and rows 4 and 5 keep their previous text.
						for (int i = 0, size = (bp != null && ap != null) ? bp.size()
								: 0; i < size; i++) {
							switch (i) {
							case 0:
								bk = bp.get(i);
								sk = ap.get(i);
								if (bk != null) {
									// Element 0 of each level is the price, coloured against zs by
									// setText6; element 1 is the volume, formatted by setText3
									// according to currentType.
									setText6(mTextViewBuy1Price, bk.get(0));
									setText3(mTextViewBuy1Volm, bk.get(1));
								}
								if (sk != null) {
									setText6(mTextViewSell1Price, sk.get(0));
									setText3(mTextViewSell1Volm, sk.get(1));
								}
								break;
							case 1:
								bk = bp.get(i);
								sk = ap.get(i);
								if (bk != null) {
									setText6(mTextViewBuy2Price, bk.get(0));
									setText3(mTextViewBuy2Volm, bk.get(1));
								}
								if (sk != null) {
									setText6(mTextViewSell2Price, sk.get(0));
									setText3(mTextViewSell2Volm, sk.get(1));
								}
								break;
							case 2:
								bk = bp.get(i);
								sk = ap.get(i);
								if (bk != null) {
									setText6(mTextViewBuy3Price, bk.get(0));
									setText3(mTextViewBuy3Volm, bk.get(1));
								}
								if (sk != null) {
									setText6(mTextViewSell3Price, sk.get(0));
									setText3(mTextViewSell3Volm, sk.get(1));
								}
								break;
							case 3:
								bk = bp.get(i);
								sk = ap.get(i);
								if (bk != null) {
									setText6(mTextViewBuy4Price, bk.get(0));
									setText3(mTextViewBuy4Volm, bk.get(1));
								}
								if (sk != null) {
									setText6(mTextViewSell4Price, sk.get(0));
									setText3(mTextViewSell4Volm, sk.get(1));
								}
								break;
							case 4:
								bk = bp.get(i);
								sk = ap.get(i);
								if (bk != null) {
									setText6(mTextViewBuy5Price, bk.get(0));
									setText3(mTextViewBuy5Volm, bk.get(1));
								}
								if (sk != null) {
									setText6(mTextViewSell5Price, sk.get(0));
									setText3(mTextViewSell5Volm, sk.get(1));
								}
								break;
							default:
								break;
							}
						}
						// For these types the row depends on MarketUserManager.marketType: 0 shows
						// the row without its label, 1 hides the row, and 2 shows both and
						// attaches a click listener. The listener is cleared first so a stale one
						// never survives a market type change.
						if (currentType == 1 || currentType == 6
								|| currentType == 8) {
							mLlRealBid.setOnClickListener(null);
							switch (MarketUserManager.marketType) {
							case 0:
								mLlRealBid.setVisibility(View.VISIBLE);
								mTvRealBid.setVisibility(View.GONE);
								break;
							case 1:
								mLlRealBid.setVisibility(View.GONE);
								break;
							case 2:
								mLlRealBid.setVisibility(View.VISIBLE);
								mTvRealBid.setVisibility(View.VISIBLE);
								if (mLlRealBid != null) {
									mLlRealBid
											.setOnClickListener(new StockDetailsActivity$14(
													this));
								}
								break;
							default:
								break;
							}
						}

						// Types 2 and 3 always show the row with the label INVISIBLE, which keeps
						// its space, and no click action.
						if (mResGetStockBjAndFs != null
								&& (currentType == 2 || currentType == 3)
								&& mLlRealBid != null) {
							mLlRealBid.setVisibility(View.VISIBLE);
							mTvRealBid.setVisibility(View.INVISIBLE);
							mLlRealBid.setOnClickListener(null);
						}
					}
				} else if (currentType != 1 && currentType != 6
						&& currentType != 8) {
					if (mLlRealBid != null) {
						mLlRealBid.setVisibility(View.GONE);
					}
				} else if (mLlRealBid != null) {
					mLlRealBid.setVisibility(View.VISIBLE);
				}
			} else if (mLlRealBid != null) {
				mLlRealBid.setVisibility(View.GONE);
			}

			// 处理基本数据--------
			PlotData data = new PlotData();
			QT quoteBean = null;
			if (mResGetStockBjAndFs != null) {
				quoteBean = mResGetStockBjAndFs.getQt();
			}

			// The three quote fields are parsed into the plot header: scale from getZs, startIndex
			// from the date and endIndex from the time; without a QT part they keep PlotData's
			// defaults.
			if (quoteBean != null) {
				data.scale = Utils.parseFloat(quoteBean.getZs());
				data.startIndex = Utils.parseInt(quoteBean.getDate());
				data.endIndex = Utils.parseInt(quoteBean.getTime());
			}

			DisplayState state = new DisplayState();
			// The display state's fifth high value is set to the same endIndex just parsed.
			state.highValues[4] = data.endIndex;

			for (ArrayList<String> ay : bar_mi_ar) {
				// Each ts element is a pair of integers; Integer.parseInt throws
				// NumberFormatException on an empty or non-numeric value, and it propagates out of
				// this method.
				IndexRange range = new IndexRange(Integer.parseInt(ay.get(0)),
						Integer.parseInt(ay.get(1)));
				data.ranges.add(range);
			}

			if (mResGetStockBjAndFs != null
					&& mResGetStockBjAndFs.getOl() != null) {
				Ol bar_mi_list = mResGetStockBjAndFs.getOl();
				if (bar_mi_list != null) {
					ArrayList<ArrayList<String>> mAy = bar_mi_list.getList();
					if (mAy != null) {
						for (ArrayList<String> category1 : mAy) {
							// Each list row reads as one integer followed by four floats in fixed
							// column order; Float.valueOf throws on bad text in the same way.
							data.entries.add(new QuoteEntry(Integer.valueOf(
									category1.get(0)).intValue(), Float
									.valueOf(category1.get(1)).floatValue(),
									Float.valueOf(category1.get(2))
											.floatValue(), Float.valueOf(
											category1.get(3)).floatValue(),
									Float.valueOf(category1.get(4))
											.floatValue()));
						}
					}
				}
			}

			// k线数据
			BarList barData = new BarList();

			ArrayList<ArrayList<String>> dayBars = null;
			ArrayList<ArrayList<String>> weekBars = null;
			ArrayList<ArrayList<String>> monthBars = null;
			if (mResGetStockBjAndFs != null) {
				dayBars = mResGetStockBjAndFs.getDay();
				weekBars = mResGetStockBjAndFs.getWeek();
				monthBars = mResGetStockBjAndFs.getMonth();
			}
			// Day, week and month rows share one seven-column layout: time, open, high, low,
			// close, shares, turnover. All three lists are appended to the same BarList in that
			// order. Any of them being present hides the buy/sell row, since the order book
			// belongs with the intraday view.
			if (dayBars != null) {
				for (ArrayList<String> ay : dayBars) {
					BarData mData = new BarData();
					mData.time = Utils.parseInt(ay.get(0));
					mData.open = Utils.parseFloat(ay.get(1));
					mData.high = Utils.parseFloat(ay.get(2));
					mData.low = Utils.parseFloat(ay.get(3));
					mData.close = Utils.parseFloat(ay.get(4));
					mData.shares = Utils.parseDouble(ay.get(5));
					mData.turnover = Utils.parseDouble(ay.get(6));
					barData.bars.add(mData);
				}
				if (mLlRealBid != null) {
					mLlRealBid.setVisibility(View.GONE);
				}
			}

			if (weekBars != null) {
				for (ArrayList<String> ay : weekBars) {
					BarData mData = new BarData();
					mData.time = Utils.parseInt(ay.get(0));
					mData.open = Utils.parseFloat(ay.get(1));
					mData.high = Utils.parseFloat(ay.get(2));
					mData.low = Utils.parseFloat(ay.get(3));
					mData.close = Utils.parseFloat(ay.get(4));
					mData.shares = Utils.parseDouble(ay.get(5));
					mData.turnover = Utils.parseDouble(ay.get(6));
					barData.bars.add(mData);
				}
				if (mLlRealBid != null) {
					mLlRealBid.setVisibility(View.GONE);
				}
			}
			if (monthBars != null) {
				for (ArrayList<String> ay : monthBars) {
					BarData mData = new BarData();
					mData.time = Utils.parseInt(ay.get(0));
					mData.open = Utils.parseFloat(ay.get(1));
					mData.high = Utils.parseFloat(ay.get(2));
					mData.low = Utils.parseFloat(ay.get(3));
					mData.close = Utils.parseFloat(ay.get(4));
					mData.shares = Utils.parseDouble(ay.get(5));
					mData.turnover = Utils.parseDouble(ay.get(6));
					barData.bars.add(mData);
				}
				if (mLlRealBid != null) {
					mLlRealBid.setVisibility(View.GONE);
				}
			}
			// The chart kind picks the period value handed to the chart (0, 66, 77 or 88) and
			// which data it gets: FS gets the intraday PlotData, and the K-line kinds get the
			// BarList. The click listener records code, type, kind and the currentZDF of this
			// moment. Kind 1 or any other value leaves the chart without data.
			switch (type) {
			case 0:
				mSMXTradeChartView.chartPeriod = 0;
				mSMXTradeChartView.setChartData(data, null, state);
				mSMXTradeChartView
						.setOnClickListener(new StockDetailsActivity$ChartOnClickListener(
								StockDetailsActivity.this, currentCode,
								currentType, 0, currentZDF));
				break;

			case 2:
				mSMXTradeChartView.chartPeriod = 66;
				mSMXTradeChartView.setChartData(null, barData, state);
				mSMXTradeChartView
						.setOnClickListener(new StockDetailsActivity$ChartOnClickListener(
								StockDetailsActivity.this, currentCode,
								currentType, 2, currentZDF));
				break;
			case 3:

				mSMXTradeChartView.chartPeriod = 77;
				mSMXTradeChartView.setChartData(null, barData, state);
				mSMXTradeChartView
						.setOnClickListener(new StockDetailsActivity$ChartOnClickListener(
								StockDetailsActivity.this, currentCode,
								currentType, 3, currentZDF));

				break;
			case 4:

				mSMXTradeChartView.chartPeriod = 88;
				mSMXTradeChartView.setChartData(null, barData, state);
				mSMXTradeChartView
						.setOnClickListener(new StockDetailsActivity$ChartOnClickListener(
								StockDetailsActivity.this, currentCode,
								currentType, 4, currentZDF));
				break;

			default:
				break;
			}
			mSMXTradeChartView.setSymbol(code, "",
					mSMXTradeChartView.chartPeriod);

			// The old chart is removed before the empty check, so with no intraday or bar data at
			// all the area stays empty and the placeholder switches to its load-failed state.
			mLinearLayoutStockFS.removeAllViews();
			if (mIntradayBundlePacket == null && dayBars == null
					&& monthBars == null && weekBars == null) {
				mDtLogdingStock0.setVisibility(View.VISIBLE);
				mDtLogdingStock0.setLoadFail();
				return;
			}
			mLinearLayoutStockFS.addView(mSMXTradeChartView);
		}
	}

	/**
	 * Binds the chart and order book widgets of one page, gives each chart radio button a listener
	 * holding this response, and redraws whichever kind is checked. FS reuses the response through
	 * message 28, while RK, ZK and YK always fetch again; a checked 5D button triggers nothing
	 * here. The bound fields point at this page's widgets until the next call.
	 */
	final void handlerChart(View view, ResGetStockBjAndFs mResGetStockBjAndFs) {
		mRadioButtonFS = (RadioButton) view.findViewById(R.id.rb_fs);
		mRadioButton5D = (RadioButton) view.findViewById(R.id.rb_5d);
		mRadioButtonRK = (RadioButton) view.findViewById(R.id.rb_rk);
		mRadioButtonZK = (RadioButton) view.findViewById(R.id.rb_zk);
		mRadioButtonYK = (RadioButton) view.findViewById(R.id.rb_yk);
		mDtLogdingStock0 = (DTLogdingLinearLayoutStock) view
				.findViewById(R.id.dt_0);
		mLinearLayoutStockFS = (LinearLayout) view.findViewById(R.id.ll_fs);
		mLlRealBid = (LinearLayout) view
				.findViewById(R.id.ll_buy_sell_container);
		mTvRealBid = (TextView) view.findViewById(R.id.tv_dls);
		mTextViewSell5Price = (TextView) view.findViewById(R.id.tv_sell5_price);
		mTextViewSell5Volm = (TextView) view.findViewById(R.id.tv_sell5_vlom);
		mTextViewSell4Price = (TextView) view.findViewById(R.id.tv_sell4_price);
		mTextViewSell4Volm = (TextView) view.findViewById(R.id.tv_sell4_vlom);
		mTextViewSell3Price = (TextView) view.findViewById(R.id.tv_sell3_price);
		mTextViewSell3Volm = (TextView) view.findViewById(R.id.tv_sell3_vlom);
		mTextViewSell2Price = (TextView) view.findViewById(R.id.tv_sell2_price);
		mTextViewSell2Volm = (TextView) view.findViewById(R.id.tv_sell2_vlom);
		mTextViewSell1Price = (TextView) view.findViewById(R.id.tv_sell1_price);
		mTextViewSell1Volm = (TextView) view.findViewById(R.id.tv_sell1_vlom);
		mTextViewBuy5Price = (TextView) view.findViewById(R.id.tv_buy5_price);
		mTextViewBuy5Volm = (TextView) view.findViewById(R.id.tv_buy5_vlom);
		mTextViewBuy4Price = (TextView) view.findViewById(R.id.tv_buy4_price);
		mTextViewBuy4Volm = (TextView) view.findViewById(R.id.tv_buy4_vlom);
		mTextViewBuy3Price = (TextView) view.findViewById(R.id.tv_buy3_price);
		mTextViewBuy3Volm = (TextView) view.findViewById(R.id.tv_buy3_vlom);
		mTextViewBuy2Price = (TextView) view.findViewById(R.id.tv_buy2_price);
		mTextViewBuy2Volm = (TextView) view.findViewById(R.id.tv_buy2_vlom);
		mTextViewBuy1Price = (TextView) view.findViewById(R.id.tv_buy1_price);
		mTextViewBuy1Volm = (TextView) view.findViewById(R.id.tv_buy1_vlom);
		mRadioButtonFS.setOnClickListener(new FsClickListener(this,
				mResGetStockBjAndFs));
		mRadioButton5D.setOnClickListener(new FiveDayClickListener(this,
				mResGetStockBjAndFs));
		mRadioButtonRK.setOnClickListener(new RkClickListener(this,
				mResGetStockBjAndFs));
		mRadioButtonZK.setOnClickListener(new ZkClickListener(this,
				mResGetStockBjAndFs));
		mRadioButtonYK.setOnClickListener(new StockDetailsActivity$10(this,
				mResGetStockBjAndFs));
		if (mRadioButtonFS.isChecked()) {
			handelFS(mResGetStockBjAndFs, loginInfo.uid, currentCode,
					currentType, false);
		}
		if (mRadioButtonRK.isChecked()) {
			handelRK(mResGetStockBjAndFs, loginInfo.uid, currentCode,
					currentType, false);
		}
		if (mRadioButtonZK.isChecked()) {
			handelZK(mResGetStockBjAndFs, loginInfo.uid, currentCode,
					currentType, false);
		}
		if (mRadioButtonYK.isChecked()) {
			handelYK(mResGetStockBjAndFs, loginInfo.uid, currentCode,
					currentType, false);
		}
	}

	/**
	 * The order matters: the inflater and ViewPager must exist before initViewPage builds pages,
	 * findViews and setListners must run before initViewPage writes the top bar, and initIntent
	 * supplies the list and index that initViewPage reads. onCreate turns any exception thrown
	 * here into a RuntimeException.
	 */
	private void init() {
		mStockManager = MyStockManager.getInstance(this, loginInfo.uid);
		myStockCodes = mStockManager.getMyStockFromCache(loginInfo.uid);
		initMyOnPullEventListener();
		initLayoutInflater();
		initViewPageMain();
		findViews();
		setListners();
		initIntent();
		initViewPage();
		initDelayNotic();
		registReceiver();
		startNewListenStateService();
		registerNetStateReceiver();
		mImageLoaderHead = ImageLoader.getInstance();

		// Image options for the head image loader: the same drawable serves for loading, empty URI
		// and failure, and results are cached in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user2x).showImageForEmptyUri(R.drawable.user2x)
				.showImageOnFail(R.drawable.user2x).cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * Sets the two market banners from MarketUserManager.marketType: 0 shows the delay notice, 1
	 * shows the real-market row, and any other value hides both. For marketType 1 under any other
	 * package name, the close icon is hidden and the row's text is fixed and made unclickable.
	 * Every view is null-checked because not every page layout contains them.
	 */
	final void initDelayNotic() {
		switch (MarketUserManager.marketType) {
		case 0:
			if (mRlDelayNotic != null) {
				mRlDelayNotic.setVisibility(View.VISIBLE);
			}
			if (mRlGetRealMarket != null) {
				mRlGetRealMarket.setVisibility(View.GONE);
			}
			break;
		case 1:
			if ("com.velverio.iqdii"
					.equals(BaseApplaction.curentPKGName)) {
				if (mRlGetRealMarket != null) {
					mRlGetRealMarket.setVisibility(View.VISIBLE);
				}
				if (mRlDelayNotic != null) {
					mRlDelayNotic.setVisibility(View.GONE);
				}
			} else {
				if (mRlGetRealMarket != null) {
					mRlGetRealMarket.setVisibility(View.VISIBLE);
				}
				if (mRlDelayNotic != null) {
					mRlDelayNotic.setVisibility(View.GONE);
				}
				if (mImageViewDelayClose != null) {
					mImageViewDelayClose.setVisibility(View.GONE);
				}
				if (mTvGetRealMarket != null) {
					mTvGetRealMarket.setText("当前行情为BMP行情");
					mTvGetRealMarket.setClickable(false);
				}

			}
			break;

		default:
			if (mRlDelayNotic != null) {
				mRlDelayNotic.setVisibility(View.GONE);
			}
			if (mRlGetRealMarket != null) {
				mRlGetRealMarket.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * The "parames" extra is required; without it mIntentStockDetail is null and the next line
	 * throws, which onCreate turns into a RuntimeException.
	 */
	private void initIntent() {
		mIntentStockDetail = (IntentStockDetail) getIntent()
				.getSerializableExtra("parames");
		currentIndex = mIntentStockDetail.getCurrentIndex();
	}

	private void initLayoutInflater() {
		mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	}

	private void initMyOnPullEventListener() {
		mMyOnPullEventListener = new MyOnPullEventListener(this);
	}

	private void initViewByIntentStock(LayoutInflater mLayoutInflater,
			IntentStock mIntentStock, ArrayList<View> mViewPageMainViews2) {
		int type = mIntentStock.getType();
		switch (type) {
		case 1:
			mViewPageMainViews2.add(mLayoutInflater.inflate(
					R.layout.ly_market_stock_details_hk, null));
			break;
		case 2:
			mViewPageMainViews2.add(mLayoutInflater.inflate(
					R.layout.ly_market_stock_details_a, null));
			break;
		case 3:
			mViewPageMainViews2.add(mLayoutInflater.inflate(
					R.layout.ly_market_stock_details_a, null));
			break;
		case 4:
			mViewPageMainViews2.add(mLayoutInflater.inflate(
					R.layout.ly_market_stock_details_us, null));
			break;
		case 5:
			mViewPageMainViews2.add(mLayoutInflater.inflate(
					R.layout.ly_market_stock_index_a, null));
			break;
		case 6:
			mViewPageMainViews2.add(mLayoutInflater.inflate(
					R.layout.ly_market_stock_index_hk, null));
			break;
		case 7:
			mViewPageMainViews2.add(mLayoutInflater.inflate(
					R.layout.ly_market_stock_index_us, null));
			break;
		case 8:
			mViewPageMainViews2.add(mLayoutInflater.inflate(
					R.layout.ly_market_stock_details_nxwl, null));
			break;
		default:
			break;
		}
	}

	private void initViewByIntentStocks(
			ArrayList<IntentStock> mArrayListStock2,
			ArrayList<View> mViewPageMainViews2) {
		for (IntentStock mIntentStock : mArrayListStock2) {
			mIntentStock.getType();
			initViewByIntentStock(mLayoutInflater, mIntentStock,
					mViewPageMainViews2);
		}
	}

	/**
	 * Inflates the pages and picks the current one. Three or fewer entries get one page each and
	 * no windowing. Longer lists get a window: the last entry yields pages for i-1 and i with the
	 * current at 1; the first yields 0 and 1 with the current at 0; any other index yields i-1, i
	 * and i+1 with the current at 1. With ten entries and index 4, pages hold entries 3, 4 and 5
	 * and the pager starts at item 1.
	 */
	private void initViewPage() {
		mViewPageMainViews = new ArrayList<View>();
		mArrayListStock = mIntentStockDetail.getList();

		if (mArrayListStock.size() <= 3) {
			for (IntentStock iIntentStock : mArrayListStock) {
				int type = iIntentStock.getType();
				switch (type) {
				case 1:
					mViewPageMainViews.add(mLayoutInflater.inflate(
							R.layout.ly_market_stock_details_hk, null));
					break;
				case 2:
					mViewPageMainViews.add(mLayoutInflater.inflate(
							R.layout.ly_market_stock_details_a, null));
					break;
				case 3:
					mViewPageMainViews.add(mLayoutInflater.inflate(
							R.layout.ly_market_stock_details_a, null));
					break;
				case 4:
					mViewPageMainViews.add(mLayoutInflater.inflate(
							R.layout.ly_market_stock_details_us, null));
					break;
				case 5:
					mViewPageMainViews.add(mLayoutInflater.inflate(
							R.layout.ly_market_stock_index_a, null));
					break;
				case 6:
					mViewPageMainViews.add(mLayoutInflater.inflate(
							R.layout.ly_market_stock_index_hk, null));
					break;
				case 7:
					mViewPageMainViews.add(mLayoutInflater.inflate(
							R.layout.ly_market_stock_index_us, null));
					break;
				case 8:
					mViewPageMainViews.add(mLayoutInflater.inflate(
							R.layout.ly_market_stock_details_nxwl, null));
					break;
				default:
					break;
				}
			}

			// Assigns rather than copies, so the two fields refer to the same list from here on.
			mArrayListStockCopy = mArrayListStock;

			currentView = mViewPageMainViews.get(currentIndex);
		} else {
			if (currentIndex == mArrayListStock.size() - 1) {
				mViewPageMainViews.add(getANewView(mArrayListStock
						.get(currentIndex - 1)));
				mViewPageMainViews.add(getANewView(mArrayListStock
						.get(currentIndex)));
				currentView = mViewPageMainViews.get(1);

				// 指数类页面不显示其他操作按钮
				if (mArrayListStock.get(currentIndex - 1).getType() == 5
						|| mArrayListStock.get(currentIndex - 1).getType() == 6
						|| mArrayListStock.get(currentIndex - 1).getType() == 7
						|| mArrayListStock.get(currentIndex - 1).getType() == 8) {
					// Pages for types 5 to 8 hide the other-action button; the lookup assumes
					// those layouts contain bt_onther_action.
					Button btn0 = (Button) mViewPageMainViews.get(0)
							.findViewById(R.id.bt_onther_action);
					btn0.setVisibility(View.GONE);
				}

				if (mArrayListStock.get(currentIndex).getType() == 5
						|| mArrayListStock.get(currentIndex).getType() == 6
						|| mArrayListStock.get(currentIndex).getType() == 7
						|| mArrayListStock.get(currentIndex).getType() == 8) {
					Button btn1 = (Button) mViewPageMainViews.get(1)
							.findViewById(R.id.bt_onther_action);
					btn1.setVisibility(View.GONE);
				}

				// The copy gains entries in the same order as the pages just added, keeping the
				// two lists index-aligned for loadData.
				mArrayListStockCopy.add(mArrayListStock.get(currentIndex - 1));
				mArrayListStockCopy.add(mArrayListStock.get(currentIndex));
			} else if (currentIndex == 0) {
				mViewPageMainViews.add(getANewView(mArrayListStock
						.get(currentIndex)));
				mViewPageMainViews.add(getANewView(mArrayListStock
						.get(currentIndex + 1)));
				currentView = mViewPageMainViews.get(0);

				if (mArrayListStock.get(currentIndex).getType() == 5
						|| mArrayListStock.get(currentIndex).getType() == 6
						|| mArrayListStock.get(currentIndex).getType() == 7
						|| mArrayListStock.get(currentIndex).getType() == 8) {
					Button btn0 = (Button) mViewPageMainViews.get(0)
							.findViewById(R.id.bt_onther_action);
					btn0.setVisibility(View.GONE);
				}

				if (mArrayListStock.get(currentIndex + 1).getType() == 5
						|| mArrayListStock.get(currentIndex + 1).getType() == 6
						|| mArrayListStock.get(currentIndex + 1).getType() == 7
						|| mArrayListStock.get(currentIndex + 1).getType() == 8) {
					Button btn1 = (Button) mViewPageMainViews.get(1)
							.findViewById(R.id.bt_onther_action);
					btn1.setVisibility(View.GONE);
				}
				mArrayListStockCopy.add(mArrayListStock.get(currentIndex));
				mArrayListStockCopy.add(mArrayListStock.get(currentIndex + 1));
			} else {
				mViewPageMainViews.add(getANewView(mArrayListStock
						.get(currentIndex - 1)));
				mViewPageMainViews.add(getANewView(mArrayListStock
						.get(currentIndex)));
				mViewPageMainViews.add(getANewView(mArrayListStock
						.get(currentIndex + 1)));
				currentView = mViewPageMainViews.get(1);

				if (mArrayListStock.get(currentIndex - 1).getType() == 5
						|| mArrayListStock.get(currentIndex - 1).getType() == 6
						|| mArrayListStock.get(currentIndex - 1).getType() == 7
						|| mArrayListStock.get(currentIndex - 1).getType() == 8) {
					Button btn0 = (Button) mViewPageMainViews.get(0)
							.findViewById(R.id.bt_onther_action);
					btn0.setVisibility(View.GONE);
				}

				if (mArrayListStock.get(currentIndex).getType() == 5
						|| mArrayListStock.get(currentIndex).getType() == 6
						|| mArrayListStock.get(currentIndex).getType() == 7
						|| mArrayListStock.get(currentIndex).getType() == 8) {
					Button btn1 = (Button) mViewPageMainViews.get(1)
							.findViewById(R.id.bt_onther_action);
					btn1.setVisibility(View.GONE);
				}

				if (mArrayListStock.get(currentIndex + 1).getType() == 5
						|| mArrayListStock.get(currentIndex + 1).getType() == 6
						|| mArrayListStock.get(currentIndex + 1).getType() == 7
						|| mArrayListStock.get(currentIndex + 1).getType() == 8) {
					Button btn2 = (Button) mViewPageMainViews.get(2)
							.findViewById(R.id.bt_onther_action);
					btn2.setVisibility(View.GONE);
				}

				mArrayListStockCopy.add(mArrayListStock.get(currentIndex - 1));
				mArrayListStockCopy.add(mArrayListStock.get(currentIndex));
				mArrayListStockCopy.add(mArrayListStock.get(currentIndex + 1));
			}
		}

		mviewPageMainAdapter = new StockDetailsActivity$ViewPagerAdapter(
				StockDetailsActivity.this, mViewPageMainViews);

		mViewPagerMain.setAdapter(mviewPageMainAdapter);

		mViewPagerMain
				.setOnPageChangeListener(new StockDetailsActivity$MainViewPageOnpageChangeListener(
						StockDetailsActivity.this));

		// Movement flags follow the window: with ten entries, index 1 gives pages 0 to 2 and
		// canLeftMove false because page 0 is already the list start; index 4 gives pages 3 to 5
		// and both flags true. The first-entry window needs no setCurrentItem since item 0 is the
		// default.
		if (mArrayListStock.size() <= 3) {
			canLeftMove = false;
			canRightMove = false;
			mViewPageMainViews.get(currentIndex);
			mViewPagerMain.setCurrentItem(currentIndex, false);
		} else {
			if (currentIndex == mArrayListStock.size() - 1) {
				canLeftMove = true;
				canRightMove = false;
				mViewPagerMain.setCurrentItem(1, false);
			} else if (currentIndex == 0) {
				canLeftMove = false;
				canRightMove = true;
			} else {
				if ((currentIndex + 1) == (mArrayListStock.size() - 1)) {
					canRightMove = false;
				} else {
					canRightMove = true;
				}
				if ((currentIndex - 1) == 0) {
					canLeftMove = false;
				} else {
					canLeftMove = true;
				}
				mViewPagerMain.setCurrentItem(1, false);
			}

		}

		// Reads the current entry from the full list by currentIndex, which matches the page
		// chosen as currentView in each branch above.
		IntentStock mIntentStock = mIntentStockDetail.getList().get(
				currentIndex);
		currentCode = mIntentStock.code;
		currentName = mIntentStock.name;
		currentType = mIntentStock.type;
		currentXJ = mIntentStock.xj;

		// 消息通知
		mRelativeLayoutMsgNoticFromSetting = (RelativeLayout) currentView
				.findViewById(R.id.ll_msg_notic);
		mRelativeLayoutMsgNoticFromGG = (RelativeLayout) currentView
				.findViewById(R.id.ll_gg_notic);
		mTextViewMessageNoticFromSetting = (TextView) currentView
				.findViewById(R.id.tv_msg_notic);
		mTextViewMessageNoticFromGG = (TextView) currentView
				.findViewById(R.id.tv_gg_notic);

		// These two views are used without null checks, so every page layout must contain
		// tv_msg_notic and tv_gg_notic.
		mTextViewMessageNoticFromSetting.setOnClickListener(this);
		mTextViewMessageNoticFromGG.setOnClickListener(this);

		// 延时提示
		mRlGetRealMarket = (RelativeLayout) currentView
				.findViewById(R.id.ll_delay_notic);
		mImageViewDelayClose = (ImageView) currentView
				.findViewById(R.id.iv_delay_message_close);
		mImageStockMsgClose = (ImageView) currentView
				.findViewById(R.id.iv_stock_msg_close);
		mTvGetRealMarket = (TextView) currentView
				.findViewById(R.id.tv_get_real_market);
		if (mImageViewDelayClose != null) {
			mImageViewDelayClose.setOnClickListener(this);
		}
		if (mTvGetRealMarket != null) {
			mTvGetRealMarket.setOnClickListener(this);
		}
		if (mImageStockMsgClose != null) {
			mImageStockMsgClose.setOnClickListener(this);
		}

		mRlDelayNotic = (RelativeLayout) currentView
				.findViewById(R.id.rl_delay_notic);
		// Runs with the views just found on the current page; init calls it again right after with
		// the same views.
		initDelayNotic();

		// 交易所消息通知
		mRelativeLayoutMsgNoticFromExchange = (RelativeLayout) currentView
				.findViewById(R.id.ll_msg_exchange);
		mTextViewMessageNoticFromExchange = (TextView) currentView
				.findViewById(R.id.tv_stock_msg_exchange);
		mImageViewMsgNotic = (ImageView) currentView
				.findViewById(R.id.iv_message_close);
		mImageViewMsgNoticGG = (ImageView) currentView
				.findViewById(R.id.iv_gg_close);

		if (mImageViewMsgNotic != null) {
			mImageViewMsgNotic
					.setOnClickListener(new PtsReadClickListener(this));
		}

		if (mImageViewMsgNoticGG != null) {
			mImageViewMsgNoticGG
					.setOnClickListener(new NoticeReadClickListener(this));
		}
		getStockNoticMessage();

		new StringBuffer().append(mIntentStock.getName());

		setTopText(mIntentStock.getName() + "("
				+ mGcUtil.handleStokcCodePre(mIntentStock.getCode()) + ")",
				"交易中..");
		String string = "" + getMarketStaues(currentCode).getDes();
		if (mTextViewStockMarketStaues != null)
			mTextViewStockMarketStaues.setText(string);

		// Buttons come from the page the ViewPager now shows, which each branch above arranged to
		// be currentView.
		View mViewCurrent = mViewPageMainViews.get(mViewPagerMain
				.getCurrentItem());
		mButtonMore = (Button) mViewCurrent.findViewById(R.id.bt_more);

		mButtonShare = (Button) mViewCurrent.findViewById(R.id.bt_share);
		mButtonBuy = (Button) mViewCurrent.findViewById(R.id.bt_buy);
		mButtonShell = (Button) mViewCurrent.findViewById(R.id.bt_shell);
		mButtonOtherAction = (Button) mViewCurrent
				.findViewById(R.id.bt_onther_action);

		// The icon tells the user which action bt_more will take: the "more" icon for a code
		// already in the watchlist, the "add" icon otherwise.
		if (myStockCodes.contains(currentCode)) {
			mButtonMore.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getDrawableByAttr(R.attr.attr_market_more_bg), null);
		} else {
			mButtonMore.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getDrawableByAttr(R.attr.attr_market_add_bg), null);
		}

		mButtonMore.setOnClickListener(this);
		mButtonShare.setOnClickListener(this);
		mButtonBuy.setOnClickListener(this);
		mButtonShell.setOnClickListener(this);
		mButtonOtherAction.setOnClickListener(this);

		// A first fetch starts here only for a single page or the first entry; no fetch is started
		// here in the other cases.
		if (mViewPageMainViews.size() == 1 || currentIndex == 0) {
			getStockDetails(loginInfo.uid, mIntentStock.getCode(), false);
		}
	}

	private void initViewPageMain() {
		mViewPagerMain = (ViewPager) findViewById(R.id.vp_stock);
	}

	/**
	 * Makes the page at ViewPager position index current by re-pointing every per-page field at
	 * that page's widgets, so later listeners and handler updates reach the right page. index
	 * refers to mArrayListStockCopy and mViewPageMainViews alike. Message 12 is posted before the
	 * fetch starts, as in getStockDetails; currentIndex is not changed here.
	 */
	final void loadData(int index) {
		// 初始化关键控件
		IntentStock mIntentStock = mArrayListStockCopy.get(index);
		currentCode = mIntentStock.getCode();
		currentName = mIntentStock.getName();
		currentView = mViewPageMainViews.get(index);

		mButtonMore = (Button) currentView.findViewById(R.id.bt_more);

		mButtonBuy = (Button) currentView.findViewById(R.id.bt_buy);
		mButtonShell = (Button) currentView.findViewById(R.id.bt_shell);

		mButtonOtherAction = (Button) currentView
				.findViewById(R.id.bt_onther_action);

		if (myStockCodes.contains(currentCode)) {
			mButtonMore.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getDrawableByAttr(R.attr.attr_market_more_bg), null);
		} else {
			mButtonMore.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getDrawableByAttr(R.attr.attr_market_add_bg), null);
		}

		setTopText(currentName + "("
				+ mGcUtil.handleStokcCodePre(mIntentStock.getCode()) + ")",
				"交易中..");
		String string = "" + getMarketStaues(currentCode).getDes();
		// Unlike initViewPage this writes without a null check; findViews always sets the field
		// from the activity layout, so it is set by the time pages change.
		mTextViewStockMarketStaues.setText(string);

		currentType = mIntentStock.getType();
		currentXJ = mIntentStock.getXj();

		mHandler.sendEmptyMessage(12);

		// 消息通知
		mRelativeLayoutMsgNoticFromSetting = (RelativeLayout) currentView
				.findViewById(R.id.ll_msg_notic);
		mRelativeLayoutMsgNoticFromGG = (RelativeLayout) currentView
				.findViewById(R.id.ll_gg_notic);
		mTextViewMessageNoticFromSetting = (TextView) currentView
				.findViewById(R.id.tv_msg_notic);
		mTextViewMessageNoticFromGG = (TextView) currentView
				.findViewById(R.id.tv_gg_notic);

		// 延时提示
		mRlGetRealMarket = (RelativeLayout) currentView
				.findViewById(R.id.ll_delay_notic);
		mImageViewDelayClose = (ImageView) currentView
				.findViewById(R.id.iv_delay_message_close);
		mImageStockMsgClose = (ImageView) currentView
				.findViewById(R.id.iv_stock_msg_close);
		if (mImageStockMsgClose != null) {
			mImageStockMsgClose.setOnClickListener(this);
		}
		mTvGetRealMarket = (TextView) currentView
				.findViewById(R.id.tv_get_real_market);
		if (mImageViewDelayClose != null) {
			mImageViewDelayClose.setOnClickListener(this);
		}
		if (mTvGetRealMarket != null) {
			mTvGetRealMarket.setOnClickListener(this);
		}

		mRlDelayNotic = (RelativeLayout) currentView
				.findViewById(R.id.rl_delay_notic);
		initDelayNotic();

		// 交易所消息通知
		mRelativeLayoutMsgNoticFromExchange = (RelativeLayout) currentView
				.findViewById(R.id.ll_msg_exchange);
		mTextViewMessageNoticFromExchange = (TextView) currentView
				.findViewById(R.id.tv_stock_msg_exchange);
		mImageViewMsgNotic = (ImageView) currentView
				.findViewById(R.id.iv_message_close);
		mImageViewMsgNoticGG = (ImageView) currentView
				.findViewById(R.id.iv_gg_close);

		mButtonMore = (Button) currentView.findViewById(R.id.bt_more);
		mButtonShare = (Button) currentView.findViewById(R.id.bt_share);

		mButtonMore.setOnClickListener(this);
		mButtonShare.setOnClickListener(this);
		mButtonBuy.setOnClickListener(this);
		mButtonShell.setOnClickListener(this);
		mButtonOtherAction.setOnClickListener(this);

		getStockNoticMessage();

		// 交易所消息通知
		if (mImageViewMsgNotic != null) {
			// Exchange and notice close icons get separate listeners here from the ones
			// initViewPage attaches.
			mImageViewMsgNotic
					.setOnClickListener(new StockDetailsActivity$27(this));
		}

		if (mImageViewMsgNoticGG != null) {
			mImageViewMsgNoticGG
					.setOnClickListener(new StockDetailsActivity$28(this));
		}

		getStockDetails(loginInfo.uid, mIntentStock.getCode(), false);
	}

	/**
	 * A cancelled Timer cannot be reused, so the old one is cancelled and a new one is made each
	 * call. On Wi-Fi the task starts after the Wi-Fi rate in seconds and repeats at that rate; on
	 * other networks it starts after the rate and repeats at twice it, so a rate of 5 gives 5000
	 * ms then every 10000 ms. A rate of 0, or the activity not being visible, leaves the new timer
	 * empty. The task runs on the Timer's own thread.
	 */
	final void refershTimer() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		if ("wifi".equals(Utils.getNetType(StockDetailsActivity.this))) {
			if (mSharePreferenceUtil.getWifiRefreshRate() != 0) {
				if (activityIsVisable) {
					timer.schedule(new StockDetailsActivity$MyTask(
							StockDetailsActivity.this), mSharePreferenceUtil
							.getWifiRefreshRate() * 1000,
							mSharePreferenceUtil.getWifiRefreshRate() * 1000);
				}
			}
		} else {
			if (mSharePreferenceUtil.getRefreshRate() != 0) {
				if (activityIsVisable) {
					timer.schedule(new StockDetailsActivity$MyTask(
							StockDetailsActivity.this), mSharePreferenceUtil
							.getRefreshRate() * 1000,
							mSharePreferenceUtil.getRefreshRate() * 2000);
				}
			}
		}
	}

	/**
	 * 刷新行情权限，行情类型有变化时返回true
	 */
	final boolean refreshTheMarketPkg() {

		boolean business = false;

		// 刷新行情权限
		Msg<GGT> obj = MarketUserManager.getServerPrice(new ReqParams(
				getParams_2()));

		if (obj.getResult() == 1) {

			int currentMarketType = 0;

			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
				currentMarketType = 1;
			}

			String priceType = obj.getT().getPt();

			if (priceType.equals("0")) {
				currentMarketType = 0;
			} else if (priceType.equals("2")) {
				currentMarketType = 1;
			} else if (priceType.equals("1")) {
				currentMarketType = 2;
			}

			if (MarketUserManager.marketType != currentMarketType) {
				MarketUserManager.marketType = currentMarketType;
				business = true;
			}
		}

		return business;
	}

	/**
	 * The receiver stays registered until onDestroy, which unregisters it only when this field is
	 * set.
	 */
	private void registReceiver() {
		nmReceiver = new StockDetailsActivity$NoticeMessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.velverio.iqqdii.notice");
		registerReceiver(nmReceiver, filter);
	}

	private void registerNetStateReceiver() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mReceiver, mFilter);
	}

	private void setListners() {
		mButtonBack.setOnClickListener(this);
		mDtRefreshLogdingTopRight.setRefreshListener(this);
		mButtonStockSearch.setOnClickListener(this);
	}

	/**
	 * Null-safe; the text goes through GCUtil.handleText4 before display.
	 */
	private void setText(TextView tv, String text) {
		if (tv != null) {
			tv.setText(GCUtil.handleText4(text));
		}
	}

	private void setText2(TextView tv, String text) {
		mGcUtil.setTextStock(tv, GCUtil.handleText3(text), false,
				GCUtil.upOrDown2(text, zs));
	}

	/**
	 * Types 1, 6 and 8 format volume with handleHKL, and every other type uses setText and
	 * handleText4.
	 */
	private void setText3(TextView tv, String text) {

		if (tv != null) {
			if (currentType == 1 || currentType == 8) {
				tv.setText(mGcUtil.handleHKL(text));
			} else if (currentType == 6) {
				tv.setText(mGcUtil.handleHKL(text));
			} else {
				setText(tv, text);
			}
		}

	}

	/**
	 * Formats a price with handleText6 and hands GCUtil the up or down result of comparing the raw
	 * text with zs, so the colour tracks that reference.
	 */
	private void setText6(TextView tv, String text) {
		mGcUtil.setTextStock(tv, GCUtil.handleText6(text), false,
				GCUtil.upOrDown2(text, zs));
	}

	/**
	 * The HGT label appears only when preferences list currentCode as an HGT code, so currentCode
	 * must already be updated before this is called.
	 */
	private void setTopText(String name, String timeText) {
		mTextViewStockName.setText(name);
		mTextViewNotic.setText("" + getMarketStaues(currentCode).getDes());
		if (mSharePreferenceUtil.isHGTCode(currentCode)) {
			mTextViewHGTLog.setVisibility(View.VISIBLE);
		} else {
			mTextViewHGTLog.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the guide layout as a focusable popup just under the stock name, raised by 10 px; the
	 * transparent background is what lets outside touches dismiss a PopupWindow.
	 */
	@SuppressLint("InflateParams")
	final void showGuid() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.ly_comm_guide, null);
		final PopupWindow window = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		window.setTouchable(true);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));// 全透
		window.showAsDropDown(mTextViewStockName, 0, -10);
	}

	/**
	 * Opens the watchlist popup above the given view. Its first row reads "edit notice" when
	 * currentCode already has a notice and "add notice" otherwise. An UNSPECIFIED measure gives
	 * the natural width and a second measure gives the height, so the popup's top is height px
	 * above the anchor's top: anchor at (600, 1700) and a 300 px popup give (600, 1400). Each call
	 * replaces mPopupwindowCenter.
	 */
	private void showPopupWindow(View parent) {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(
				R.layout.ly_comm_popwindow_stock_noticr, null);

		RelativeLayout rl1 = (RelativeLayout) view.findViewById(R.id.rl_1);
		RelativeLayout rl2 = (RelativeLayout) view.findViewById(R.id.rl_2);
		TextView tvAddOrEditNotic = (TextView) view
				.findViewById(R.id.tv_add_notice);
		if (mArrayListMyStockNotic.contains(currentCode)) {
			tvAddOrEditNotic.setText(getResources().getString(
					R.string.editnotice));
		} else {
			tvAddOrEditNotic.setText(getResources().getString(
					R.string.addnotice));
		}

		rl1.setOnClickListener(new StockDetailsActivity$29(this));

		rl2.setOnClickListener(new StockDetailsActivity$30(this));

		view.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int w = view.getMeasuredWidth();

		mPopupwindowCenter = new PopupWindow(view, w,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mPopupwindowCenter.getContentView().measure(0, 0);
		int height = mPopupwindowCenter.getContentView().getMeasuredHeight();

		mPopupwindowCenter.setFocusable(true);
		mPopupwindowCenter.setOutsideTouchable(true);
		// A non-null background is what makes setOutsideTouchable and the back key dismiss the
		// window.
		mPopupwindowCenter.setBackgroundDrawable(new BitmapDrawable());
		mPopupwindowCenter
				.setOnDismissListener(new StockDetailsActivity$31(
						StockDetailsActivity.this));

		mPopupwindowCenter.setTouchInterceptor(new StockDetailsActivity$32(
				StockDetailsActivity.this));

		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		mPopupwindowCenter.showAtLocation(parent, Gravity.NO_GRAVITY,
				location[0], location[1] - height);
	}

	/**
	 * Lists the delegate phone numbers cached under the uid key with "_delegateIphones", one
	 * tappable row per entry that receives its own number. A missing cache entry leaves the list
	 * empty; a cached object of another type fails the cast. The popup opens at the bottom of
	 * ll_main, centred and offset by 10 px.
	 */
	final void showPopupWindowCall(View parent) {
		LayoutInflater layoutInflater = mLayoutInflater;
		View view = layoutInflater.inflate(
				R.layout.ly_comm_popwindow_delegate_phone, null);

		RelativeLayout rl1 = (RelativeLayout) view.findViewById(R.id.rl_1);
		LinearLayout llContent = (LinearLayout) view
				.findViewById(R.id.ll_container);
		RelativeLayout rl3 = (RelativeLayout) view.findViewById(R.id.rl_3);
		RelativeLayout rl4 = (RelativeLayout) view.findViewById(R.id.rl_4);

		ACache mCache = ACache.get(StockDetailsActivity.this);
		Object object = mCache.getAsObject(loginInfo.uid + "_delegateIphones");
		if (object != null) {
			ArrayList<DelegateIphoneBean> iphonelist = (ArrayList<DelegateIphoneBean>) object;
			for (DelegateIphoneBean delegateIphoneBean : iphonelist) {
				View viewItem = mLayoutInflater.inflate(
						R.layout.ly_comm_popwindow_delegate_phone_item, null);
				TextView name = (TextView) viewItem.findViewById(R.id.tv_name);
				TextView number = (TextView) viewItem
						.findViewById(R.id.tv_phone);
				String nameStr = delegateIphoneBean.getName();
				String iphoneStr = delegateIphoneBean.getIphoneNumber();

				if (nameStr != null) {
					name.setText(nameStr);
				}

				if (iphoneStr != null) {
					number.setText(iphoneStr);
				}

				viewItem.setOnClickListener(new StockDetailsActivity$37(this,
						iphoneStr));

				llContent.addView(viewItem);

			}
		}

		mPopupwindowCenter = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mPopupwindowCenter.getContentView().measure(0, 0);

		mPopupwindowCenter.setFocusable(true);
		mPopupwindowCenter.setOutsideTouchable(true);
		mPopupwindowCenter.setBackgroundDrawable(new BitmapDrawable());

		mPopupwindowCenter
				.setOnDismissListener(new StockDetailsActivity$38(
						StockDetailsActivity.this));

		mPopupwindowCenter.setTouchInterceptor(new StockDetailsActivity$39(
				StockDetailsActivity.this));

		rl1.setOnClickListener(new CallClickListener(this));
		rl3.setOnClickListener(new DelegatePhoneClickListener(this));
		rl4.setOnClickListener(new DismissClickListener(this));

		mPopupwindowCenter.showAtLocation((View) findViewById(R.id.ll_main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 10, 10);
	}

	/**
	 * Opens the other-action popup centred horizontally over the button: x is the anchor's left
	 * minus half the popup width, so an anchor at 900 and a 400 px popup give 700. The first row
	 * is hidden for one specific package name.
	 */
	private void showPopupWindowOtherAction(View parent) {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(
				R.layout.ly_comm_popwindow_stock_other_action, null);

		RelativeLayout rl1 = (RelativeLayout) view.findViewById(R.id.rl_1);
		RelativeLayout rl2 = (RelativeLayout) view.findViewById(R.id.rl_2);

		if ("com.fennoto.fmx".equals(BaseApplaction.curentPKGName)) {
			rl1.setVisibility(View.GONE);
		}

		rl1.setOnClickListener(new StockDetailsActivity$33(this, parent));
		rl2.setOnClickListener(new StockDetailsActivity$34(this));

		view.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int w = view.getMeasuredWidth();

		mPopupwindowCenter = new PopupWindow(view, w,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mPopupwindowCenter.getContentView().measure(0, 0);
		int height = mPopupwindowCenter.getContentView().getMeasuredHeight();

		mPopupwindowCenter.setFocusable(true);
		mPopupwindowCenter.setOutsideTouchable(true);
		mPopupwindowCenter.setBackgroundDrawable(new BitmapDrawable());
		mPopupwindowCenter
				.setOnDismissListener(new StockDetailsActivity$35(
						StockDetailsActivity.this));

		mPopupwindowCenter.setTouchInterceptor(new StockDetailsActivity$36(
				StockDetailsActivity.this));

		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		mPopupwindowCenter.showAtLocation(parent, Gravity.NO_GRAVITY,
				location[0] - (w / 2), location[1] - height);
	}

	private void startNewListenStateService() {
		Intent service = new Intent(this, ListenNetStateService.class);
		startService(service);
	}

	/**
	 * The literal is the receiver, so the fetch runs only when the status string is a prefix of
	 * "o".
	 */
	final void timerRefesh() {
		if ("o".startsWith(getMarketStaues(currentCode).getStaues())) {
			getStockDetails(loginInfo.uid, currentCode, true);
		}
	}

	/**
	 * Closing the loading state only stops the top-right spinner; the page placeholders are
	 * managed separately.
	 */
	@Override
	public void closeDialogLoading() {
		mDtRefreshLogdingTopRight.setLoaded();
	}

	/**
	 * Dispatches on the clicked view's id. bt_more opens the watchlist popup for a code already in
	 * the list and adds it otherwise, and buy and sell both go through buyOrShell. Closing a
	 * message banner marks the shown message as read. The real-market link passes "zhuce" for
	 * anonymous users, "bangding" when ph_verified is 0 and "kaitong" otherwise, and for the
	 * package named here it logs an analytics event tagged with the login state.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent;
		if (id == R.id.bt_onther_action) {
			showPopupWindowOtherAction(v);
		} else if (id == R.id.bt_back) {
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		} else if (id == R.id.bt_cancle) {
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		} else if (id == R.id.bt_search) {
			intent = new Intent();
			intent.setClass(this, StockSearch3Activity.class);
			intent.putExtra("search_from", 1);
			startActivity(intent);
		} else if (id == R.id.bt_more) {
			if (myStockCodes.contains(currentCode)) {
				showPopupWindow(mButtonMore);
			} else {
				editMyStock(new String[] { currentCode }, null);
			}
		} else if (id == R.id.bt_share) {
			shareAll2();
		} else if (id == R.id.bt_buy) {
			Holding holding = new Holding();
			holding.setItem_name(currentName);
			holding.setItem_code(currentCode);
			intent = new Intent();
			intent.putExtra("holding", holding);
			buyOrShell("b");
		} else if (id == R.id.bt_shell) {
			buyOrShell("s");
		} else if (id == R.id.tv_msg_notic) {
			mRelativeLayoutMsgNoticFromSetting.setVisibility(View.GONE);
			MessageManager.getInstance(StockDetailsActivity.this)
					.setReaded(mStockMessagePTS, false);
		} else if (id == R.id.tv_gg_notic) {
			mRelativeLayoutMsgNoticFromGG.setVisibility(View.GONE);
			MessageManager.getInstance(StockDetailsActivity.this)
					.setReaded(mStockMessageNotice, false);
		} else if (id == R.id.iv_delay_message_close) {
			((BaseApplaction) getApplication()).showDelayNotic = false;
			if (mRlGetRealMarket != null) {
				mRlGetRealMarket.setVisibility(View.GONE);
			}
		} else if (id == R.id.iv_stock_msg_close) {
			if (mRelativeLayoutMsgNoticFromExchange != null) {
				mRelativeLayoutMsgNoticFromExchange.setVisibility(View.GONE);
				isOpenMsgNotic = false;
			}
		} else if (id == R.id.tv_get_real_market) {

			intent = new Intent(StockDetailsActivity.this,
					PhoneReqMarketActivity.class);
			if ("anonymity".equals(loginInfo.userType)) {
				intent.putExtra("xmlFlag", "zhuce");
			} else if (loginInfo.ph_verified == 0) {
				intent.putExtra("xmlFlag", "bangding");
				if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
					Map<String, String> map = new HashMap<>();
					map.put("login_state", "unlogin");
					MobclickAgent.onEvent(
							StockDetailsActivity.this,
							"clickOthers_enterChuanliu", map);
				}
			} else {
				intent.putExtra("xmlFlag", "kaitong");
				if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
					Map<String, String> map = new HashMap<>();
					map.put("login_state", "login");
					MobclickAgent.onEvent(
							StockDetailsActivity.this,
							"clickOthers_enterChuanliu", map);
				}
			}
			startActivity(intent);
		}
	}

	/**
	 * Refetches the entry at currentIndex in the full list, not the one at the ViewPager position.
	 */
	@Override
	public void onClickRefresh() {
		mDtRefreshLogdingTopRight.setLoading();
		IntentStock mIntentStock = mIntentStockDetail.getList().get(
				currentIndex);
		getStockDetails(loginInfo.uid, mIntentStock.getCode(), false);
	}

	/**
	 * isFromOnCreate is set before anything else so the onResume that follows skips its own fetch.
	 * A failure in init is rethrown as a RuntimeException whose message lists each entry as code,
	 * space, type and "||", such as "A 1||B 2||", so the crash report shows the list that
	 * triggered it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFromOnCreate = true;
		setContentView(R.layout.ly_market_stockdetails);

		try {
			init();
		} catch (Exception e) {
			String msg = "";

			for (IntentStock iIntentStock : mArrayListStock) {
				msg += iIntentStock.getCode() + " " + iIntentStock.getType()
						+ "||";
			}

			throw new RuntimeException(msg);
		}

		setLongClickShareView(mRlTopBar);

		detectionServicePack();
	}

	/**
	 * mReceiver is unregistered without a check because init always registers it; cancelling the
	 * timer stops any further refresh tasks.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("onDestroy", "onDestroy");
		unregisterReceiver(mReceiver);
		if (nmReceiver != null) {
			unregisterReceiver(nmReceiver);
		}
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the flag keeps refershTimer from scheduling until onResume sets it again.
		activityIsVisable = false;
		isFromOnCreate = false;
	}

	/**
	 * Each resume rebuilds the refresh timer. While the first-time flag in preferences holds, the
	 * guide task is posted on a local Handler that hides the mHandler field. On resumes after the
	 * first, the delay notice is rechecked and the current entry is fetched again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getWindow()
				.setBackgroundDrawableResource(R.drawable.rect_line);
		activityIsVisable = true;
		refershTimer();
		if (mSharePreferenceUtil.isFristTimeShow2()) {
			Handler mHandler = new Handler();
			mHandler.postAtTime(new StockDetailsActivity$3(
					StockDetailsActivity.this), 1000L);
		}
		// 更新行情
		if (!isFromOnCreate) {
			initDelayNotic();
			mDtRefreshLogdingTopRight.setLoading();
			IntentStock mIntentStock = mIntentStockDetail.getList().get(
					currentIndex);
			getStockDetails(loginInfo.uid, mIntentStock.getCode(), false);
		}
	}

	/**
	 * Builds the share payload: a title from name and suffixed code, four labelled lines from
	 * currentXJ, currentZD, currentZDF and currentTime, a page link for the code, the code itself,
	 * a short share text and the uid. These values come from the last detail update, so a share
	 * made before any data arrives carries the empty defaults.
	 */
	protected void shareAll2() {

		String content = null;
		content = "#示例行情#" + currentName + "("
				+ mGcUtil.getCodeWithSuffix(currentCode) + ") "
				+ "来自@示例行情App";

		String content2 = currentName + "("
				+ mGcUtil.getCodeWithSuffix(currentCode) + ") ";

		HashMap<String, Object> shareData = new HashMap<String, Object>();
		shareData.put("title", content2);
		String content3 = "";
		content3 = "最新价:  " + mGcUtil.handleZeroForTypeLine(currentXJ) + "\n";
		content3 += "涨跌额:  " + mGcUtil.handleZD(currentZD) + "\n";
		content3 += "涨跌幅:  " + mGcUtil.handleZDF(currentZDF) + "\n";
		content3 += "时    间:  " + GCUtil.handleText5(currentTime);
		shareData.put("content", content3);
		shareData.put("url",
				"http://share.quotes.example/Web/Stk_Detail.aspx?Code=" + currentCode);
		shareData.put("code", currentCode);
		shareData.put("sharetxt", content);
		shareData.put("uid", loginInfo.uid);

		new NewSharePopWindow(this,
				getWindow().getDecorView().findViewById(android.R.id.content),
				weiboAPI, shareData, NewSharePopWindow.FROM_STOCK_DETAIL, this)
				.share();
	}

	/**
	 * Opens FacebookShareActivity with the stock's page link, the name and suffixed code as title,
	 * a chart image link built from currentCode, and type 2.
	 */
	@Override
	public void shareToFB(Bitmap bitmap) {

		Intent mIntent = new Intent(StockDetailsActivity.this,
				FacebookShareActivity.class);

		mIntent.putExtra("url", "http://share.quotes.example/Web/Stk_Detail.aspx?Code="
				+ currentCode);

		String content2 = currentName + "("
				+ mGcUtil.getCodeWithSuffix(currentCode) + ") ";

		mIntent.putExtra("title", content2);
		String img = "https://chart.quotes.example/Delay/MiniHK.aspx?W=256&H=256&Code="
				+ currentCode + "&B=2&T=1&V=1";
		mIntent.putExtra("imgurl", img);
		mIntent.putExtra("type", 2);

		startActivity(mIntent);
	}

	/**
	 * Loading is shown only through the top-right spinner, which closeDialogLoading stops again.
	 */
	@Override
	protected void showDialogLoading() {
		mDtRefreshLogdingTopRight.setLoading();
	}

	/**
	 * 本页数据的 Handler（StockDetailsActivity$2 即是），它设的点击监听经 activity 回到本页
	 */
	static class DetailsUpdater extends Handler {
		/**
		 * Strong reference to the activity that lasts as long as the handler does.
		 */
		final StockDetailsActivity activity;

		DetailsUpdater(StockDetailsActivity activity) {
			this.activity = activity;
		}
	}

}
