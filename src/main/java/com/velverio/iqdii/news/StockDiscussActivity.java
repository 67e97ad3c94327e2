/*
 * Runs a live discussion room for one stock or other subject. On creation it reads the subject
 * from the launching intent, builds the message list and the emoji pages, registers a broadcast
 * receiver for socket and connectivity events, and binds to DataService. Once the service
 * connects, a background thread sends a join request and waits for login. Server replies reach the
 * ChatResponse listener, and mHandler's cases then update the list, the online count and the
 * connection banner. Outgoing text is shown at once and queued in a ChatSender, which posts SEND
 * back to mHandler; pull-to-refresh pages older history 20 messages at a time, and onDestroy sends
 * a quit request before unbinding.
 */
package com.velverio.iqdii.news;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.DataService;
import com.velverio.iqdii.comm.DataService.LocalBinder;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.datamanager.bean.StockSearch;
import com.velverio.iqdii.market.StockDetailsActivity;
import com.velverio.iqdii.market.StockSearch2Activity;
import com.velverio.iqdii.news.discuss.ChatAdapter;
import com.velverio.iqdii.news.discuss.ChatSender;
import com.velverio.iqdii.news.discuss.FaceAdapter;
import com.velverio.iqdii.news.discuss.FacePageAdeapter;
import com.velverio.iqdii.news.discuss.FacePageInfo;
import com.velverio.iqdii.socket.bean.PostResponse;
import com.velverio.iqdii.socket.bean.ReqDiscussJoin;
import com.velverio.iqdii.socket.bean.ReqDiscussMsg;
import com.velverio.iqdii.socket.bean.ReqDiscussPost;
import com.velverio.iqdii.socket.bean.ReqDiscussQuit;
import com.velverio.iqdii.socket.bean.StockDiscussMessage;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.CirclePageIndicator;
import com.velverio.iqdii.view.pulltorefresh.ILoadingLayout;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;
import com.sina.weibo.sdk.api.a.e;
import com.sina.weibo.sdk.api.a.h;
import com.sina.weibo.sdk.api.a.i;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 个股讨论
 */
public class StockDiscussActivity extends BaseActivity implements
		OnClickListener, h {

	/**
	 * Request code checked in onActivityResult. The stock search is started with the literal 1,
	 * which equals this value.
	 */
	public static final int REQUEST_CODE = 1;

	/**
	 * Message codes dispatched by mHandler's switch. SEND, SUCCESS, FAIL and quit_refresh are also
	 * handed to ChatSender in initData so it can post them back.
	 */
	public static final int query_response = 2;
	public static final int subscribe_response = 3;
	public static final int unsubscribe_response = 4;
	public static final int post_notify = 6;
	public static final int user_num_notify = 7;
	public static final int SEND = 10;
	public static final int SUCCESS = 11;
	public static final int FAIL = 12;
	public static final int quit_refresh = 13;

	/**
	 * Builds one face page: a 7-column grid backed by FaceAdapter for page index i, with a
	 * transparent selector and background. Touches go to the listener from forbidenScroll and item
	 * clicks go to FaceItemClickListener; initFacePage calls this for pages 0 and 1.
	 */
	private GridView getGridView(int i) {
		GridView gv = new GridView(StockDiscussActivity.this);
		gv.setNumColumns(7);
		gv.setSelector(new ColorDrawable(0));
		gv.setBackgroundColor(0x00);
		gv.setCacheColorHint(0x00);
		gv.setHorizontalSpacing(1);
		gv.setVerticalSpacing(1);
		gv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		gv.setGravity(Gravity.CENTER);
		FaceAdapter adapter = new FaceAdapter(StockDiscussActivity.this, i);
		gv.setAdapter(adapter);
		gv.setOnTouchListener(forbidenScroll());
		gv.setOnItemClickListener(new FaceItemClickListener(this));
		return gv;
	}

	private OnTouchListener forbidenScroll() {
		return new ForbidScrollTouchListener(this);
	}

	/**
	 * Both values come from loginInfo, supplied by BaseActivity. The uid goes into the join, post
	 * and quit requests and onto locally created messages.
	 */
	final String getUid() {
		return loginInfo.uid;
	}

	final String getUnm() {
		return loginInfo.unn;
	}

	private Button mButtonBack;
	ImageButton mButtonFaceInput;
	private Button mButtonSend;
	private RelativeLayout mRelativeLayoutLoading;
	private LinearLayout mLinearLayoutConnected;
	private ImageView mImageViewLoading;
	TextView mTextViewUserNum;
	TextView mTextViewNetwork;
	private ViewPager mFaceViewPager;

	private Button mButtonShare;

	EditText mEditTextInput;

	LinearLayout mFaceRoot;

	private Button mButtonDetail;

	PullToRefreshListView mPTRList;
	ListView mListViewMsg;

	/**
	 * Face pager page that initFacePage shows first.
	 */
	int mCurrentPage = 0;

	private ImageButton mButtonStockInput;

	private ResDiscussReceiver receiver;

	private TextView mTextViewTitle;
	private RelativeLayout mTopBarBg;

	private int from;
	private String name;

	private int type;

	/**
	 * datas backs ChatAdapter, and datasTemp is the fuller list that a query_response copies into
	 * datas. onReceiveMessage appends to both so they stay in step, and dataTemp holds the single
	 * message shown on post_notify.
	 */
	ArrayList<StockDiscussMessage> datas;
	StockDiscussMessage dataTemp;
	ArrayList<StockDiscussMessage> datasTemp;

	/**
	 * True while the face panel is visible. onClick, onKeyDown and a tap on the input box each
	 * reset it together with the panel visibility and the button icon.
	 */
	boolean mIsFaceShow = false;

	ChatAdapter chatAdapter;

	ChatSender chatSender;

	/**
	 * Registered on the service in onServiceConnected, so replies reach this activity's fields and
	 * handler.
	 */
	ChatResponse response = new ChatResponse(this);
	String code;

	String sub_type;

	/*
	 * 当前分页值
	 */
	int more = 1;

	/*
	 * 是否刚进入，未执行刷新
	 */
	boolean isReconected = false;

	/**
	 * Face map keys, copied into a list during initData.
	 */
	List<String> mFaceMapKeys;

	/**
	 * 个股Map（填充输入）
	 */
	private HashMap<String, String> stock;

	/**
	 * mBound guards the uses of mService in refresh and onDestroy. isLogined is cleared by
	 * reqLogin, whose wait loop polls until it becomes true.
	 */
	boolean mBound = false;
	boolean isLogined = false;

	// Defines callbacks for service binding, passed to bindService()
	private ServiceConnection mConnection = new ServiceConnection() {

		// Runs on binding: stores the service, registers the response listener, switches the
		// screen to the connecting state with refreshLogin(false), then starts the join. mService
		// is null until this runs.
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// We've bound to DataService, cast the IBinder and get
			// DataService instance
			LocalBinder binder = (LocalBinder) service;
			mService = binder.getService();
			mBound = true;
			mService.setResponseListener(response);
			refreshLogin(false);
			reqLogin();
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			mBound = false;
		}
	};
	DataService mService;
	/**
	 * Online user count; the handler cases show it only when it is greater than zero.
	 */
	int online;
	i weiboAPI;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, so every list and view update caused by network replies
			// passes through here.
			switch (msg.what) {
			case query_response:
				// Keeps the list near its old place after history loads. With 20 shown and 40 now
				// in datasTemp, position is 40 - 20 - 1 = 19, and that row is selected after the
				// swap. It must be computed before datas is cleared.
				int position = datasTemp.size() - datas.size()-1;
				datas.clear();
				datas.addAll(datasTemp);
				chatAdapter.notifyDataSetChanged();
				mPTRList.onRefreshComplete();
				((ListView) mPTRList.getRefreshableView())
						.setSelection(position);
				break;
			case subscribe_response:
				refreshLogin(true);
				// Only the first successful subscribe requests the latest 20 messages. Later
				// subscribes after a reconnect skip this because isReconected stays true.
				if (!isReconected) {
					mService.send(new ReqDiscussMsg(mService.getFromId(),
							sub_type, code, "", "", 20));
				}
				isReconected = true;
				if (online > 0) {
					mTextViewUserNum.setText("当前在线人数：" + online);
				}
				break;
			case unsubscribe_response:
				break;
			case post_notify:
				onReceiveMessage(dataTemp);
				break;
			case user_num_notify:
				if (online > 0) {
					mTextViewUserNum.setText("当前在线人数：" + online);
				}
				break;
			// Posted by ChatSender with the message text. If the activity is not both bound and
			// logged in, no post is sent: a reconnect starts and the sender is reset.
			case SEND: {
				String s = (String) msg.obj;
				if (mBound && isLogined) {
					mService.send(new ReqDiscussPost(mService.getFromId(),
							getUid(), getUnm(), code, s, sub_type));
				} else {
					IQDIILog.i("StockDiscussActivity#Send", "消息发送失败:正在连接");
					mService.connect();
					chatSender.reset();
				}
				break;
			}
			case SUCCESS: {
				// Result codes -54 to -57 each show a toast: message too long, message blocked,
				// user muted, or posting too often. Any other result shows nothing, and the list
				// just refreshes and scrolls to the end.
				PostResponse postResponse = (PostResponse) msg.obj;
				if(postResponse.getResult()== -54){
					Utils.showTostCenter(StockDiscussActivity.this, "该条消息太长了");
				}else if(postResponse.getResult()== -55){
					Utils.showTostCenter(StockDiscussActivity.this, "该条消息已屏蔽,请文明聊天");
				}else if(postResponse.getResult()== -56){
					Utils.showTostCenter(StockDiscussActivity.this, "您已被管理员禁言");
				}else if(postResponse.getResult()== -57){
					Utils.showTostCenter(StockDiscussActivity.this, "您发言太频繁,请稍后再发");
				}
				chatAdapter.notifyDataSetChanged();
				mListViewMsg.setSelection(chatAdapter.getCount());
				break;
			}
			case FAIL: {
				int posi = msg.arg1;
				chatAdapter.notifyDataSetChanged();
				mListViewMsg.setSelection(chatAdapter.getCount());
				break;
			}
			case quit_refresh: {
				mPTRList.onRefreshComplete();
				break;
			}
			// The literal code 1 also ends the pull-to-refresh spinner.
			case 1:
				mPTRList.onRefreshComplete();
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The search result carries a StockSearch under the key "StockSearch". Its name and code
		// are appended to the input as a stock tag.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			StockSearch intentStock = (StockSearch) data.getExtras()
					.getSerializable("StockSearch");
			onAddStockName(intentStock.getName(), intentStock.getCode());
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_stock_discuss_face) {
			// Opening the panel first hides the soft keyboard and pauses 80 ms on the main thread,
			// then shows the faces and switches the button to the keyboard icon. Closing reverts
			// both.
			if (!mIsFaceShow) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mEditTextInput.getWindowToken(), 0);
				try {
					Thread.sleep(80);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mFaceRoot.setVisibility(View.VISIBLE);
				mButtonFaceInput
						.setImageResource(R.drawable.selector_aio_keyboard);
				mIsFaceShow = true;
			} else {
				mFaceRoot.setVisibility(View.GONE);
				mButtonFaceInput
						.setImageResource(R.drawable.qzone_edit_face_drawable);
				mIsFaceShow = false;
			}

		} else if (id == R.id.bt_stock_discuss_send) {
			String text = mEditTextInput.getText().toString();
			submitComment(text);
		} else if (id == R.id.bt_stock_discuss_add) {
			Intent intent = new Intent(this, StockSearch2Activity.class);
			// search_from 0 is passed to the search screen, and the result comes back through
			// onActivityResult with REQUEST_CODE.
			intent.putExtra("search_from", 0);
			startActivityForResult(intent, 1);
		} else if (id == R.id.bt_stock_discuss_back) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mEditTextInput.getWindowToken(), 0);
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		} else if (id == R.id.bt_stock_detail) {
			// Opens the detail screen with a one-item list holding this stock's code, name and
			// type, starting at index 0 with source 1002. The list always has one item here, so
			// the guard below passes.
			Intent intent = new Intent(this, StockDetailsActivity.class);
			IntentStockDetail intentStockDetail = new IntentStockDetail();
			intentStockDetail.setCurrentIndex(0);
			intentStockDetail.setComFrom(1002);
			ArrayList<IntentStock> intentStocks = new ArrayList<IntentStock>();
			IntentStock intentStock = new IntentStock();
			intentStock.setCode(code);
			intentStock.setName(name);
			intentStock.setType(type);
			intentStocks.add(intentStock);
			intentStockDetail.setList(intentStocks);
			intent.putExtra("parames", intentStockDetail);
			if (intentStockDetail.getList() != null
					&& intentStockDetail.getList().size() > 0) {
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.noamin);
			}
		} else if (id == R.id.et_stock_discuss_input_1) {
			mFaceRoot.setVisibility(View.GONE);
			mButtonFaceInput
					.setImageResource(R.drawable.qzone_edit_face_drawable);
			mIsFaceShow = false;
		} else if (id == R.id.bt_stock_share) {
			shareAll();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: views are looked up before listeners, data setup and face pages use them.
		// The receiver is registered before binding so that connection broadcasts sent during
		// binding are caught.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_news_stock_discuss);
		setViews();

		setListeners();
		initData();

		setLongClickShareView(mTopBarBg);

		initFacePage();
		// 注册动态广播
		receiver = new ResDiscussReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.velverio.iqqdii.res.exception");
		filter.addAction("com.velverio.iqqdii.socket.connected");
		filter.addAction("com.velverio.iqqdii.socket.connectting");
		filter.addAction("com.velverio.iqqdii.user.online");
		filter.addAction("com.velverio.iqqdii.ml.restart");
        filter.addAction("com.velverio.iqqdii.connect.timeout");
        filter.addAction("com.velverio.iqqdii.verify.error");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(receiver, filter);
		// Bind to DataService
		Intent intent = new Intent(this, DataService.class);
		bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}

	private void initData() {
		Intent intent = getIntent();
		// getExtras() is used without a null check, so the launching intent must carry extras.
		// sub_type falls back to "stock" when it is absent.
		code = intent.getExtras().getString("code");
		name = intent.getExtras().getString("name");
		type = intent.getExtras().getInt("currentType");
		from = intent.getExtras().getInt("from");
		sub_type = intent.getExtras().getString("sub_type");
		if (sub_type == null)
			sub_type = "stock";

		mTextViewTitle.setText(name + "的讨论");
		// The detail button is hidden when from is 0 or when the subject is not a stock.
		if (from == 0 || !sub_type.equals("stock")) {
			mButtonDetail.setVisibility(View.INVISIBLE);
		}

		datas = new ArrayList<StockDiscussMessage>();
		datasTemp = new ArrayList<StockDiscussMessage>();

		Set<String> mapKeys = FacePageInfo.getInstance().getFaceMap().keySet();

		mFaceMapKeys = new ArrayList<String>();
		mFaceMapKeys.addAll(mapKeys);

		stock = new HashMap<String, String>();

		chatAdapter = new ChatAdapter(this, datas);
		mListViewMsg.setAdapter(chatAdapter);
		// The sender gets mHandler and the four codes it posts back. It is started here, and this
		// class never stops it.
		chatSender = new ChatSender(mHandler, SEND, SUCCESS, FAIL, quit_refresh);
		chatSender.start();
		
	}

	private void initFacePage() {
		List<View> views = new ArrayList<View>();
		// Two pages, indices 0 and 1, each a grid from getGridView.
		for (int i = 0; i < 2; i++) {
			views.add(getGridView(i));
		}
		FacePageAdeapter facePageAdapter = new FacePageAdeapter(views);

		mFaceViewPager.setAdapter(facePageAdapter);
		mFaceViewPager.setCurrentItem(mCurrentPage);

		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(mFaceViewPager);
		facePageAdapter.notifyDataSetChanged();
		mFaceRoot.setVisibility(View.GONE);
		indicator.setOnPageChangeListener(new FacePageChangeListener(this));
	}

	/**
	 * Appends "$name" with a StockNameSpan and records the name-to-code pair so that submitComment
	 * can expand the tag. Adding the same name again overwrites its code.
	 */
	private void onAddStockName(String name, String code) {
		SpannableString spanString = new SpannableString("$" + name);
		stock.put("$" + name, code);

		StockNameSpan span = new StockNameSpan(StockDiscussActivity.this);
		spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		mEditTextInput.append(spanString);

	}

	/**
	 * Appends the message to both lists, refreshes the adapter and scrolls to the last row. It is
	 * used both for incoming posts and for the user's own message before it is sent.
	 */
	final void onReceiveMessage(StockDiscussMessage datatemp) {
		datasTemp.add(datatemp);
		datatemp.getTime();
		datas.add(datatemp);
		chatAdapter.notifyDataSetChanged();
		mListViewMsg.setSelection(chatAdapter.getCount());
	}

	/**
	 * Returns at once when there is no network. Otherwise a new thread connects if needed, clears
	 * isLogined, sends the join and polls every 500 ms. Once more than 40000 ms pass (81 polls),
	 * it calls reqLogin again and exits, so the join repeats until login succeeds.
	 */
	final void reqLogin() {
		if (!Utils.checkConnectibity(this))
			return;

		new Thread() {
			public void run() {
				int time = 0;
				if (!mService.isConnected())
					mService.connect();
				isLogined = false;
				mService.send(new ReqDiscussJoin(mService.getFromId(), getUid(),
						code, sub_type));
				while (!isLogined) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					time += 500;
					if (time > 40000) {
						reqLogin();
						break;
					}
				}
			}
		}.start();
	}

	private void setListeners() {
		mButtonFaceInput.setOnClickListener(this);
		mButtonSend.setOnClickListener(this);
		mButtonStockInput.setOnClickListener(this);
		mButtonBack.setOnClickListener(this);
		mButtonShare.setOnClickListener(this);
		mButtonDetail.setOnClickListener(this);
		mEditTextInput.setOnClickListener(this);
		mPTRList.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// When more equals 1 and the service is bound, it asks for 20 messages before the
				// first one shown, identified by its bid and mid, or for the latest 20 when the
				// list is empty. Otherwise quit_refresh stops the spinner.
				if (more == 1) {
					if (mBound) {
						if (datas.size() > 0) {
							StockDiscussMessage data = datas.get(0);
							mService.send(new ReqDiscussMsg(mService
									.getFromId(), sub_type, code, data.getBid(),
									data.getMid(), 20));

						} else {
							mService.send(new ReqDiscussMsg(mService
									.getFromId(), sub_type, code, "", "", 20));
						}
					}
				} else {
					mHandler.sendEmptyMessage(quit_refresh);
				}

			}
		});
		mListViewMsg.setOnScrollListener(new MsgScrollListener(this));
	}

	private void setViews() {
		mTopBarBg = (RelativeLayout) findViewById(R.id.rl_stock_discuss_top);
		mButtonBack = (Button) findViewById(R.id.bt_stock_discuss_back);
		mButtonDetail = (Button) findViewById(R.id.bt_stock_detail);
		mButtonStockInput = (ImageButton) findViewById(R.id.bt_stock_discuss_add);
		mButtonFaceInput = (ImageButton) findViewById(R.id.bt_stock_discuss_face);
		mEditTextInput = (EditText) findViewById(R.id.et_stock_discuss_input_1);
		mButtonSend = (Button) findViewById(R.id.bt_stock_discuss_send);
		mButtonShare = (Button) findViewById(R.id.bt_stock_share);
		mPTRList = (PullToRefreshListView) findViewById(R.id.lv_stock_discuss_msglist);
		// These labels apply only to the pull-from-start end, which loads older messages.
		ILoadingLayout proxy = mPTRList.getLoadingLayoutProxy(true, false);

		proxy.setPullLabel("下拉加载更多...");
		proxy.setRefreshingLabel("加载中...");
		proxy.setReleaseLabel("释放加载...");
		mListViewMsg = mPTRList.getRefreshableView();
		mFaceRoot = (LinearLayout) findViewById(R.id.ll_stock_discuss_face_ll);
		mFaceViewPager = (ViewPager) findViewById(R.id.vp_stock_discuss_face_pager);

		mTextViewTitle = (TextView) findViewById(R.id.tv_stock_discuss_stock_title);
		mTextViewUserNum=(TextView) findViewById(R.id.tv_user_num);
		mTextViewNetwork=(TextView) findViewById(R.id.tv_network_notic);
		mTextViewNetwork.setVisibility(View.GONE);
		// The network banner shows only when there is no connectivity at creation time.
		if (!Utils.checkConnectibity(this))
			mTextViewNetwork.setVisibility(View.VISIBLE);
		else
			mTextViewNetwork.setVisibility(View.GONE);
		mRelativeLayoutLoading = (RelativeLayout) findViewById(R.id.rl_connecting);
		mLinearLayoutConnected = (LinearLayout) findViewById(R.id.ly_connected);
		mImageViewLoading = (ImageView) findViewById(R.id.iv_loading);
		
	}

	/**
	 * 提交评论
	 * 
	 * @param msg
	 */
	private void submitComment(String msg) {
		// Every recorded tag found in the text is expanded: "$Name" becomes "$Name(" plus
		// mGcUtil.getCodeWithSuffix(code) plus ") ". Empty or null text sends nothing, but the
		// input is still cleared.
		if (msg != null && !msg.equals("")) {
			Iterator<String> iterator = stock.keySet().iterator();
			while (iterator.hasNext()) {
				String name = iterator.next();
				String code = stock.get(name);
				if (msg.contains(name)) {
					msg = msg.replace(name, name + "("
							+ mGcUtil.getCodeWithSuffix(code) + ") ");
				}
			}
			// TODO 此处判断消息是否过长

			StockDiscussMessage data = new StockDiscussMessage();
			// Type 4 and state 2 mark the user's own pending message. It is shown first and then
			// queued in ChatSender, which later triggers SEND.
			data.setUid(getUid());
			data.setDstr(msg);
			data.setTime(Utils.getCurrentFormatTime());
			data.setType(4);
			data.setState(2);
			onReceiveMessage(data);
			chatSender.add(data);
		}
		mEditTextInput.setText("");
	}

	@Override
	protected void onDestroy() {
		// The quit request is sent before unbinding, while the service can still be reached. The
		// receiver is unregistered in every case, because onCreate always registers it.
		super.onDestroy();
		if (mBound) {
			mService.send(new ReqDiscussQuit(mService.getFromId(), getUid(),
					code, sub_type));
		}
		unregisterReceiver(receiver);
		if (mBound) {
			unbindService(mConnection);
			mBound = false;
		}
	}

	public void onHeadIconClicked(String value) {
		SpannableString spanString = new SpannableString("@" + value + " ");
		HeadIconSpan span = new HeadIconSpan(StockDiscussActivity.this);
		spanString.setSpan(span, 0, spanString.length() - 1,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		mEditTextInput.append(spanString);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press first closes an open face panel and consumes the key. Only a second press
		// reaches the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mIsFaceShow) {
			mFaceRoot.setVisibility(View.GONE);
			mButtonFaceInput
					.setImageResource(R.drawable.qzone_edit_face_drawable);
			mIsFaceShow = false;

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The body is empty, so this callback has no effect.
	 */
	@Override
	public void onResponse(e arg0) {
	}

	/**
	 * Switches between the connected view with its share button and the connecting view with its
	 * animation. The loading image's background must be an AnimationDrawable, or the cast fails.
	 */
	public void refreshLogin(boolean isLogin) {

		AnimationDrawable animationDrawable = (AnimationDrawable) mImageViewLoading.getBackground();

		if (isLogin) {
			mLinearLayoutConnected.setVisibility(View.VISIBLE);
			mRelativeLayoutLoading.setVisibility(View.GONE);
			mButtonShare.setVisibility(View.VISIBLE);
			animationDrawable.stop();
		} else {
			mLinearLayoutConnected.setVisibility(View.GONE);
			mRelativeLayoutLoading.setVisibility(View.VISIBLE);
			mButtonShare.setVisibility(View.GONE);
			animationDrawable.start();
		}
	}
}
