/*
 * Stock search screen driven by a custom on-screen keyboard. Each edit of the search box is
 * URL-encoded into curKey. An empty key shows the saved history list. A non-empty key goes to
 * delaySearch, which fills the list from the SearchManager cache at once and posts a network
 * search after 500 ms. Each search callback ignores results whose key no longer equals curKey. One
 * adapter is switched between hisDatas and searchDatas, and the page setters toggle the empty
 * text, the clear-history footer and the history header. Tapping a row records it in history and
 * opens StockDetailsActivity. onPause writes the cache and the history on a background thread.
 */
package com.velverio.iqdii.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.datamanager.bean.ResGetStockSearch;
import com.velverio.iqdii.datamanager.bean.StockSearch;
import com.velverio.iqdii.market.adapter.StockSearchAdapter;
import com.velverio.iqdii.market.logic.SearchManager;
import com.velverio.iqdii.market.logic.SearchManager.CallBack;
import com.velverio.iqdii.util.GCUtil;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.KeyboardUtil;
import com.velverio.iqdii.util.OnKeyFinishListener;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索股票界面
 */
public class StockSearch3Activity extends BaseActivity implements
		TextWatcher, OnClickListener, OnKeyFinishListener {

	private Button mBtCancel;
	EditText mEtSearch;
	private TextView mTvClear;
	private ListView mLvSearch;
	private RelativeLayout mTopBarBg;
	private TextView mTvHisSearch;
	private TextView mTvEmpty;

	KeyboardUtil mKeyboardUtil;

	SearchManager searchManager;
	ArrayList<StockSearch> searchDatas;
	ArrayList<StockSearch> hisDatas;
	StockSearchAdapter adapter;
	
	private Handler mHandler = new Handler();
	/**
	 * Holds the pending delayed search so that the next keystroke can cancel it before it runs.
	 */
	private Runnable searchCallBack;
	/**
	 * URL-encoded text of the search box. Empty means the list is showing history. The search
	 * callbacks compare their key against it to drop stale results.
	 */
	String curKey = "";

	/**
	 * Adds to the in-memory history only when no entry has the same code, so a repeated pick keeps
	 * its first position. The list is saved in onPause or when it is cleared.
	 */
	final void addHisSearch(StockSearch stockSearch) {
		for(StockSearch tmp : hisDatas)
		{
			if(tmp.getCode().equals(stockSearch.getCode()))
			{
				return;
			}
		}
		hisDatas.add(stockSearch);
	}

	/**
	 * 延时向服务器请求搜索结果
	 * @param key
	 */
	private void delaySearch(final String key) {
		/**
		 * 马上用cache填充数据，如果之后访问网络回来更新必定比cache慢需要判断key是否是当前key
		 */
		searchDatas.clear();
		// Clearing first means that on a cache miss the previous key's results disappear rather
		// than staying on screen until the network answers.
		setSearchPage();
		adapter.setData(getUid(), searchDatas);
		
		// On a cache hit, searchDatas is replaced by the cached list, so results show immediately
		// while the delayed request is still pending.
		ResGetStockSearch cacheResult = searchManager.searchFromCache(key);
		if (cacheResult != null) {
			setSearchPage();
			searchDatas = cacheResult.getList();
			adapter.setData(getUid(), searchDatas);
		}

		// Cancelling the previous runnable debounces typing. For example, typing 6, 0, 0 at 200 ms
		// intervals sends only the key 600, 500 ms after the last digit.
		if (searchCallBack != null)
			mHandler.removeCallbacks(searchCallBack);

		searchCallBack = new Runnable() {
			@Override
			public void run() {
				searchManager.search(key, new CallBack<ResGetStockSearch>() {

					@Override
					public void onFail(String key, String msg) {
						if (key.equals(curKey)) {
							// A failure shows the empty page only when nothing is listed for this
							// key, so cached results stay visible.
							if (searchDatas.size() == 0) {
								/**
								 * 请求失败且没有缓存结果时显示空页面
								 */
								searchDatas.clear();
								adapter.setData(getUid(), searchDatas);
								setSearchEmptyPage();
							}
						}
					}

					@Override
					public void onSuccess(String key, ResGetStockSearch res) {
						// Results for an older key are ignored because curKey has moved on since
						// that request was posted.
						if (key.equals(curKey)) {
							setSearchPage();
							searchDatas = res.getList();
							adapter.setData(getUid(), searchDatas);
						}
					}

					@Override
					public void onUpdate(String key, ResGetStockSearch res) {
						// Later updates for the current key refresh the list the same way as
						// onSuccess.
						if (key.equals(curKey)) {
							setSearchPage();
							searchDatas = res.getList();
							adapter.setData(getUid(), searchDatas);
						}
					}
				});
			}
		};
		mHandler.postDelayed(searchCallBack, 500);
	}

	final String getUid() {
		return loginInfo.uid;
	}

	/**
	 * Must run after setViews, because it sets the adapter on mLvSearch and toggles the page
	 * views. The adapter starts out on the history list.
	 */
	private void initDatas() {
		searchManager = new SearchManager(this);

		searchDatas = new ArrayList<StockSearch>();
		hisDatas = searchManager.readHisSearch();

		adapter = new StockSearchAdapter(StockSearch3Activity.this, hisDatas,
				getUid());
		mLvSearch.setAdapter(adapter);

		if (hisDatas.size() > 0) {
			setHisPage();
		} else {
			setHisEmptyPage();
		}
	}
	
	/**
	 * Read from the launching intent's "ym" extra, defaulting to 2. The values 0 and 1 choose
	 * which analytics event a row tap logs, and any other value logs none.
	 */
	int youmeng = 0;
	/**
	 * The OnTouchListener tries to hide the system soft keyboard first. Only when none was hidden
	 * does it open the custom keyboard, and then only if the touch falls left of the right
	 * compound drawable. For example, a width of 600, right padding of 20 and a 40-wide drawable
	 * give a limit of 540. A touch at x=560 returns false so the EditText handles it, while x=300
	 * opens the keyboard and consumes the event.
	 */
	private void initStockKeyBoard() {
		mKeyboardUtil = new KeyboardUtil(StockSearch3Activity.this, this,
				mEtSearch, this);
		/**
		 * 禁止系统键盘，显示自定义键盘
		 */
		mEtSearch.setCursorVisible(true);
		mEtSearch.setSingleLine(false);
		mEtSearch.setOnTouchListener(new OnTouchListener() {
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				// attached是展开键盘的标志
				boolean attached = false;
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				boolean hasHide = imm.hideSoftInputFromWindow(
						mEtSearch.getWindowToken(), 0);
				if (!hasHide) {
					// 点在右侧drawable区域内时不弹出自定义键盘
					int drawableWidth = mEtSearch.getWidth()
							- mEtSearch.getPaddingRight()
							- (mEtSearch.getCompoundDrawables()[2] != null ? mEtSearch
									.getCompoundDrawables()[2]
									.getIntrinsicWidth() : 0);

					if (event.getX() > drawableWidth) {
						attached = false;
					} else {
						mKeyboardUtil.showKeyboard();
						attached = true;
					}
				}
				return attached;
			}
		});
		// Opens the custom keyboard as soon as the screen is created.
		mKeyboardUtil.showKeyboard();
	}
	
	
	/**
	 * The four page setters only change the visibility of the empty text, the clear footer and the
	 * history header. The list contents are set separately through the adapter.
	 */
	private void setHisEmptyPage()
	{
		mTvEmpty.setVisibility(View.GONE);
		mTvClear.setVisibility(View.GONE);
		mTvHisSearch.setVisibility(View.GONE);
	}

	private void setHisPage()
	{
		mTvEmpty.setVisibility(View.GONE);
		mTvClear.setVisibility(View.VISIBLE);
		mTvHisSearch.setVisibility(View.VISIBLE);
	}

	private void setListeners() {
		
		mBtCancel.setOnClickListener(this);
		mTvClear.setOnClickListener(this);
		mEtSearch.addTextChangedListener(this);
	
		mLvSearch.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				// The row is taken from hisDatas when curKey is empty and from searchDatas
				// otherwise, matching the list that afterTextChanged or delaySearch last gave the
				// adapter.
				StockSearch chose = null;
				if(curKey.equals(""))
				{
					chose = hisDatas.get(position);
				}else
				{
					chose =searchDatas.get(position);				
				}
				// Rows that already came from history are passed too; addHisSearch ignores them
				// because their code is already present.
				addHisSearch(chose);
				
		        Intent intent = new Intent(StockSearch3Activity.this, StockDetailsActivity.class);
		        IntentStockDetail intentStockDetail = new IntentStockDetail();
		        intentStockDetail.setCurrentIndex(0);
		        intentStockDetail.setComFrom(1001);
		        ArrayList<IntentStock> mStockList = new ArrayList<IntentStock>();
		        IntentStock mIntentStock = new IntentStock();
		        mIntentStock.setCode(chose.getCode());
		        mIntentStock.setName(chose.getName());
		        // The market type sent to the details screen is derived by GCUtil from both the
		        // stock code and its search type.
		        mIntentStock.setType(GCUtil.getMaketCode(chose.getCode(), chose.getType()));
		        mStockList.add(mIntentStock);
		        intentStockDetail.setList(mStockList);	  
		        intent.putExtra("parames", intentStockDetail);
		        if (intentStockDetail.getList() != null && intentStockDetail.getList().size() > 0){
					// Analytics events are sent only when the running package name matches. Values
					// of youmeng other than 0 or 1 skip logging but still open the details screen.
					switch(youmeng){
					case 0:
						if("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)){
							Map<String,String> getVageValue = new HashMap<String,String>();
							getVageValue.put("stock_code", chose.getCode());
							MobclickAgent.onEvent(StockSearch3Activity.this, "clickOwnChoose_search", getVageValue);
						}
						break;
					case 1:
						if("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)){
							Map<String,String> getVageValue = new HashMap<String,String>();
							getVageValue.put("stock_code", chose.getCode());
							MobclickAgent.onEvent(StockSearch3Activity.this, "clickMarket_search", getVageValue);
						}
						break;
					}
					startActivity(intent);
					overridePendingTransition(R.anim.right_in, R.anim.noamin);
		        }
			}
			
		});
	}
	
	final void setSearchPage()
	{
		mTvEmpty.setVisibility(View.GONE);
		mTvClear.setVisibility(View.GONE);
		mTvHisSearch.setVisibility(View.GONE);
	}
	
	final void setSearchEmptyPage()
	{
		mTvEmpty.setVisibility(View.VISIBLE);
		mTvClear.setVisibility(View.GONE);
		mTvHisSearch.setVisibility(View.GONE);
	}

	private void setViews() {
		mTopBarBg = (RelativeLayout) findViewById(R.id.rl_stocksearch_topbar_bg);
		mBtCancel = (Button) findViewById(R.id.bt_cancle);
		mEtSearch = (EditText) findViewById(R.id.et_stock_search2);
		mLvSearch = (ListView) findViewById(R.id.lv_search);
		mTvHisSearch=(TextView)findViewById(R.id.tv_his_search);
		mTvEmpty=(TextView)findViewById(R.id.tv_empty);
		
		// The clear-history footer is built in code and styled from theme attributes. A fixed
		// colour is the fallback when the text-colour attribute is missing. Its id lets onClick
		// recognise taps on it.
		mTvClear = new TextView(this);
		mTvClear.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mTvClear.setText(R.string.search_clear);
		mTvClear.setTextSize(16);
		TypedArray array = obtainStyledAttributes(new int[] {
				R.attr.attr_item_text_color_main, R.attr.attr_item_bg });
		mTvClear.setTextColor(array.getColor(0, 0x00FF00));
		mTvClear.setPadding(20, 20, 20, 20);
		mTvClear.setBackgroundDrawable(array.getDrawable(1));
		mTvClear.setId(R.id.tv_search2_foot);
		mTvClear.setGravity(Gravity.CENTER);
		
		// Added here, before initDatas sets the adapter, which older ListView versions require for
		// footers.
		mLvSearch.addFooterView(mTvClear);
		setSearchPage();
	}

	@Override
	public void afterTextChanged(Editable s) {
		String key = s.toString();

		try {
			// Encoding makes curKey and the search keys share one form. For example, "60 0"
			// becomes "60+0".
			key = URLEncoder.encode(key, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		curKey = key;

		if (key == null || key.equals("")) {
			// An empty box returns to the history view and posts no search. Any pending delayed
			// search still runs, but its results are dropped when the key it reports differs from
			// the now-empty curKey.
			adapter.setData(getUid(), hisDatas);
			if (hisDatas.size() > 0) {
				setHisPage();
			} else {
				setHisEmptyPage();
			}
		} else {
			delaySearch(key);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onClick(View v) {
		int btnId = v.getId();
		 if (btnId == R.id.bt_cancle) {
			finish();

		}else if(btnId== R.id.tv_search2_foot)
		{
			// Clearing empties the shared history list, saves it straight away and switches to the
			// empty-history layout.
			hisDatas.clear();
			searchManager.saveHisSearch(hisDatas);
			adapter.setData(getUid(), hisDatas);
			setHisEmptyPage();
		}
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_stocksearch);
		// The launching intent must carry an extras bundle, because getExtras() is read directly.
		youmeng = getIntent().getExtras().getInt("ym",2);
		// The order matters: the views must exist before listeners are attached and the adapter is
		// set, and the keyboard is opened last.
		setViews();
		setListeners();
		setLongClickShareView(mTopBarBg);
		initDatas();
		initStockKeyBoard();
	}

	/*
	 * 监听返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first Back press only hides the custom keyboard and consumes the key. The next
			// one finishes the screen with a slide-down animation.
			if (mKeyboardUtil.isKeyboardVisible()) {
				mKeyboardUtil.hideKeyboard();
				return true;
			} else {
				finish();
				overridePendingTransition(R.anim.noamin,
						R.anim.slide_out_to_bottom);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onKeyFinish() {
		// The keyboard's finish key opens the first result; it does nothing when the list is empty
		// or still holds history (curKey is empty then).
		if (!curKey.equals("") && searchDatas.size() > 0) {

			// Unlike a row tap, opening the first result this way does not add it to history.
			StockSearch chose = searchDatas.get(0);			
	        Intent intent = new Intent(StockSearch3Activity.this, StockDetailsActivity.class);
	        IntentStockDetail intentStockDetail = new IntentStockDetail();
	        intentStockDetail.setCurrentIndex(0);
	        intentStockDetail.setComFrom(1001);
	        ArrayList<IntentStock> mStockList = new ArrayList<IntentStock>();
	        IntentStock mIntentStock = new IntentStock();
	        mIntentStock.setCode(chose.getCode());
	        mIntentStock.setName(chose.getName());
	        mIntentStock.setType(GCUtil.getMaketCode(chose.getCode(), chose.getType()));
	        mStockList.add(mIntentStock);
	        intentStockDetail.setList(mStockList);	  
	        intent.putExtra("parames", intentStockDetail);
	        if (intentStockDetail.getList() != null && intentStockDetail.getList().size() > 0){
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.noamin);
	        }
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	protected void onPause() {
		// The two log lines stamp the time at the start and end of onPause.
		IQDIILog.i(StockSearch3Activity.class.getSimpleName(), System.currentTimeMillis() + "");
		super.onPause();
		// Saving runs on a new thread, so onPause does not wait for the search cache and history
		// to be written.
		new Thread() {
			@Override
			public void run() {
				searchManager.saveSearchCache();
				searchManager.saveHisSearch(hisDatas);
			}
		}.start();
		// Page tracking runs only for the matching package name. This onPageEnd pairs with the
		// onPageStart in onResume.
		if("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)){
			MobclickAgent.onPageEnd("gpss");
		}
		IQDIILog.i(StockSearch3Activity.class.getSimpleName(), System.currentTimeMillis() + "");
	}
	@Override
	protected void onResume() {
		super.onResume();
		if("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)){
			MobclickAgent.onPageStart("gpss");
		}
	}
}
