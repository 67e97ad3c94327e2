/*
 * Shows a stock list sorted on the server, whose column headers, sort codes and sort directions
 * come from each response, for one of four list types read from the launching Intent. onCreate
 * wires the views and builds the request. onResume, pull-to-refresh, the retry control, header
 * taps and a periodic timer all call getStockList, which fetches on a background thread and posts
 * the result to mHandler. mHandler runs on the main thread, rewrites the header buttons and swaps
 * myStocks, which StockListAdapter reads directly. mReqUrl holds the current request URL, so a
 * chosen sort survives onResume.
 */
package com.velverio.iqdii.market;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.MyOnPullEventListener;
import com.velverio.iqdii.datamanager.bean.Cols;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.datamanager.bean.MyStock;
import com.velverio.iqdii.datamanager.bean.ReqGetStockList;
import com.velverio.iqdii.datamanager.bean.ResGetStockList;
import com.velverio.iqdii.util.GCUtil;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.DTRefreshLogding;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 股票列表 包括排行榜、行业类股、自选股等
 * 
 */
public class StockList extends BaseActivity implements OnClickListener, OnItemClickListener,OnRefreshListener<ListView> {
	int mListType;//列表类型 1 排行榜 2 行业 3 自选股 4 AH股
	LayoutInflater inflater;
	private TextView mTvPageTitle;
	private RelativeLayout mRlTopContainer;// 顶部条
	private Button mBtBack;// 返回按钮
	Button mBtItemName,mBtItemField1,mBtItemField2,mBtItemField3;// 各个字段
	PullToRefreshListView mPLVStockList;
	/**
	 * Each successful response replaces this list rather than refilling it; the swap happens in
	 * mHandler on the main thread, where the adapter and onItemClick also read it.
	 */
	ArrayList<MyStock> myStocks = new ArrayList<MyStock>();// 存数据
	ArrayList<MyStock> myStocksCopy = new ArrayList<MyStock>();
	StockListAdapter mStockListAdapter;
	String mPageTitle;
	/**
	 * Request URL parameters, starting from the Intent's "urlParames" extra and rewritten by each
	 * header sort tap through changeCode and handleUrlpare.
	 */
	String mReqUrl;
	/**
	 * Set by the worker thread in getStockList just before it posts message 1, which shows this
	 * text as a toast.
	 */
	String msgDesp;
	private String mMarketType;
	DTRefreshLogding mDTRLoading;
	ReqGetStockList mGetStockList;
	/**
	 * Column code and asc value for each of the four header buttons, filled in order from the
	 * response's cols; the adapter compares code1 to code3 to choose what each row cell shows.
	 */
	String code1,code2,code3,code4,asc1,asc2,asc3,asc4;
	boolean sort1,sort2,sort3,sort4;//是否可排序
	private View mViewHead;

	private Timer timer;
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			int what = msg.what;
			switch (what) {
			case 0:
				mDTRLoading.setLoaded();
				Msg<ResGetStockList> mMsgGetStockList = (Msg<ResGetStockList>) msg.getData().getSerializable("mMsg");
				ResGetStockList t = mMsgGetStockList.getT();
				// The second column button is disabled for an "lk_rank" response on a page whose
				// title contains "排行", and enabled otherwise, so sort taps on it are ignored
				// there.
				if (t.getType().equals("lk_rank")&&mPageTitle.contains("排行")) {
					mBtItemField2.setEnabled(false);
				}else{
					mBtItemField2.setEnabled(true);
				}
				ArrayList<Cols> cols = t.getCols();//服务端回来的信息
			
				// The i-th col configures the i-th header button: for example, cols name, zdf,
				// ld_name set bt_1 to bt_3 and leave bt_4 as it was; any cols past the fourth are
				// ignored.
				for (int i = 0; i < cols.size(); i++) {
					Cols cols2 = cols.get(i);
					String name = cols2.getName();
					String code = cols2.getCode();
					String sort = cols2.getSort();
					String asc = cols2.getAsc();
					boolean sortBoolean = false;
					// Only the string "1" marks a column as sortable; null or any other value
					// leaves it unsortable, so a tap on its button does nothing.
					if("1".equals(sort)){
						sortBoolean = true;
					}
					switch (i) {
					case 0:
						mBtItemName.setText(name);
						code1 = code;
						sort1 = sortBoolean;
						asc1 = asc;
						setArrow(mBtItemName, asc1);
						break;
					case 1:
						mBtItemField1.setText(name);
						code2 = code;
						sort2 = sortBoolean;
						asc2 = asc;
						setArrow(mBtItemField1, asc2);
						break;
					case 2:
						mBtItemField2.setText(name);
						code3 = code;
						sort3 = sortBoolean;
						asc3 = asc;
						setArrow(mBtItemField2, asc3);
						break;
					case 3:
						mBtItemField3.setText(name);
						code4 = code;
						sort4 = sortBoolean;
						asc4 = asc;
						setArrow(mBtItemField3, asc4);
						break;

					default:
						break;
					}
				}
				ArrayList<MyStock> myStocksTem = t.getList();
				// The response list itself becomes the adapter's data, while myStocksCopy is
				// refilled as a separate list holding the same elements.
				myStocks = myStocksTem;
				//处理copy集
				myStocksCopy.clear();
				myStocksCopy.addAll(myStocksTem);
				
				mStockListAdapter.notifyDataSetChanged();
				mPLVStockList.onRefreshComplete();
				int refresh_type = msg.getData().getInt("refesh_type");
				break;
			case 1:
				// On failure the old rows stay, and the pull indicator is stopped so the list can
				// be pulled again.
				mDTRLoading.setLoaded();
				mPLVStockList.onRefreshComplete();
				mStockListAdapter.notifyDataSetChanged();
				Utils.showTostCenter(StockList.this, msgDesp + "");
				break;

			case 2:
				mDTRLoading.setLoading();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 处理url中的urlParames
	 * 
	 * @param url
	 * @param parames
	 *            asc的值，为null时url不变
	 */
	private String handleUrlpare(String url, String parames) {
		// Replaces or appends the asc parameter: "...&code=zdf&asc=1" with parames "0" gives
		// "...&code=zdf&asc=0", and "...?uid=5" gives "...?uid=5&asc=0". Everything after "&asc="
		// is dropped, so asc has to be the last parameter; a null parames returns the url
		// unchanged and a null url returns "".
		String newUrl = url;
		if(parames!= null){
			if(url != null){
				if(url.contains("&asc=")){
					int indexOf = url.indexOf("&asc=");
					String substring = url.substring(0, indexOf);
					newUrl = substring + "&asc=" + parames;
				}else{
					newUrl = url + "&asc=" + parames;
				}
			}else{
				newUrl = "";
			}
		}
		return newUrl;
	}
	//替换url中&code=与&asc之间的值
	private String changeCode(String url,String code){
		// Swaps the text between "&code=" and the next "&asc": "...&code=xj_h&asc=1" with code
		// "zdf_a" gives "...&code=zdf_a&asc=1". The url must contain "&asc" after "&code="; a null
		// url or one without "&code=" gives "".
		String newUrl = "";
		if(url != null){
			if(url.contains("&code=")){
				int indexOf = url.indexOf("&code=");
				int indexOf2 = indexOf + "&code=".length();
				int indexOf3 = url.indexOf("&asc");
				String substring = url.substring(indexOf2, indexOf3);
				String substring2 = url.substring(0, indexOf2);
				String substring3 = url.substring(indexOf3, url.length());
				newUrl = substring2 + code + substring3;
			}
		}
		return newUrl;
	}
	//asc取反
	private String changeAsc(String asc){
		// Flips the sort direction: "1" becomes "0", any other non-empty value becomes "1", and
		// null or "" becomes "0".
		String string = "";
		if(asc!=null&&!asc.equals("")){
			if(asc.equals("1")){
				string = "0";
			}else{
				string = "1";
			}
		}else{
			string = "0";
		}
		return string;
	}
	private void findViews() {
		inflater = LayoutInflater.from(this);
		
		mRlTopContainer = (RelativeLayout) this.findViewById(R.id.rl_stock_list_topbar_bg);
		mPLVStockList = (PullToRefreshListView) this.findViewById(R.id.pull_lv_mystock);

		mTvPageTitle = (TextView) this.findViewById(R.id.tv_center);
		mBtBack = (Button) this.findViewById(R.id.bt_back);
		mDTRLoading = (DTRefreshLogding) this.findViewById(R.id.dtr_refresh);
		Intent intent = getIntent();
		mPageTitle = intent.getStringExtra("topTextViewName");
		mReqUrl = intent.getStringExtra("urlParames");
		mListType = intent.getIntExtra("list_type", 0);
		mMarketType = intent.getStringExtra("marketType");
		// The list type picks the header layout; setListners tolerates a missing bt_4, but the
		// other three buttons are used without null checks.
		if(mListType == 4){//AH股
			mViewHead = inflater.inflate(R.layout.ly_market_stocklist_item_head_ah, null, false);
		}else{
			mViewHead = inflater.inflate(R.layout.ly_market_stocklist_item_head, null, false);
		}
		mBtItemName = (Button)mViewHead.findViewById(R.id.bt_1);
		mBtItemField1 = (Button)mViewHead.findViewById(R.id.bt_2);
		mBtItemField2 = (Button)mViewHead.findViewById(R.id.bt_3);
		mBtItemField3 = (Button)mViewHead.findViewById(R.id.bt_4);
		// The header adds a row ahead of the data rows, which onItemClick accounts for when it
		// converts positions.
		mPLVStockList.getRefreshableView().addHeaderView(mViewHead);
	}

	/**
	 * refreshType 1 first shows the loading view through message 2. Each call starts a new thread,
	 * so quick repeated taps can overlap, and whichever response arrives last sets the list.
	 */
	final void getStockList(final ReqGetStockList reqStockList,final int refreshType) {
		if (refreshType == 1) {
			mHandler.sendEmptyMessage(2);
		}
		new Thread(new Runnable() {

			@Override
			public void run() {

				Msg<ResGetStockList> mMsg = mDataManager.getStockList(reqStockList);
				if (mMsg.getResult() == 1) {
					Message msg = new Message();
					msg.what = 0;
					Bundle data = new Bundle();
					data.putSerializable("mMsg", mMsg);
					data.putInt("refesh_type", refreshType);
					msg.setData(data);
					mHandler.sendMessage(msg);
				} else {
					// msgDesp is written before message 1 is sent, so the handler shows the text
					// of this failure.
					msgDesp = mMsg.getMsg();
					mHandler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	private void initData() {
		Intent intent = getIntent();
		mPageTitle = intent.getStringExtra("topTextViewName");
		mReqUrl = intent.getStringExtra("urlParames");
		mListType = intent.getIntExtra("list_type", 0);
		mMarketType = intent.getStringExtra("marketType");
		// This single request object is reused by every refresh; sort taps and onResume change its
		// URL parameters and uid in place.
		mGetStockList = new ReqGetStockList(getParams_2());
		
		mTvPageTitle.setText(mPageTitle);

		mStockListAdapter = new StockListAdapter(this);
		mPLVStockList.setAdapter(mStockListAdapter);
	}

	private void setListners() {
		setLongClickShareView(mRlTopContainer);
		mBtBack.setOnClickListener(this);
		mBtItemName.setOnClickListener(this);
		mBtItemField1.setOnClickListener(this);
		mBtItemField2.setOnClickListener(this);
		if(mBtItemField3!=null){
			mBtItemField3.setOnClickListener(this);
		}
		// The loading view's refresh tap retries with the current request.
		mDTRLoading.setRefreshListener(new DTRefreshLogding.OnClick() {
			@Override
			public void onClickRefresh() {
				getStockList(mGetStockList, 1);
			}
		});
		mPLVStockList.setOnItemClickListener(this);
		mPLVStockList.setOnPullEventListener(new MyOnPullEventListener(this));
		mPLVStockList.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
			break;
		case R.id.bt_1:
			// The first column only reloads with the current URL; its asc is not flipped and no
			// URL is rebuilt.
			if(sort1){
				sortNow = 1;
				getStockList(mGetStockList, 1);
			}
			break;
		case R.id.bt_2:
			if(sort2){
				sortNow = 2;
				// Flip this column's direction; for AH lists (type 4) also put this column's code
				// into the URL before setting asc, while other list types keep their code and
				// change only asc.
				asc2 = changeAsc(asc2);
				String url;
				if(mListType == 4){
					String urlA = mReqUrl;
					url = handleUrlpare(changeCode(urlA, code2), asc2);
				}else{
					url = handleUrlpare(mReqUrl, asc2);
				}
				// Storing the URL back in mReqUrl keeps this sort when onResume re-applies it to
				// the request.
				mGetStockList.setUrlParames(url);
				mReqUrl = url;
				mDTRLoading.setLoading();
				getStockList(mGetStockList, 1);
			}			
			break;
		case R.id.bt_3:
			if(sort3){
				sortNow = 3;
				asc3 = changeAsc(asc3);
				String url3;
				if(mListType == 4){
					String urlA = mReqUrl;
					url3 = handleUrlpare(changeCode(urlA, code3), asc3);
				}else{
					url3 = handleUrlpare(mReqUrl, asc3);
				}
				mGetStockList.setUrlParames(url3);
				mReqUrl = url3;
				mDTRLoading.setLoading();
				getStockList(mGetStockList, 1);
			}			
			break;
		case R.id.bt_4:
			if(sort4){
				sortNow = 3;
				// Same steps as bt_2, using the fourth column's code and asc.
				asc4 = changeAsc(asc4);
				String url4;
				if(mListType == 4){
					String urlA = mReqUrl;
					url4 = handleUrlpare(changeCode(urlA, code4), asc4);
				}else{
					url4 = handleUrlpare(mReqUrl, asc4);
				}
				mGetStockList.setUrlParames(url4);
				mReqUrl = url4;
				mDTRLoading.setLoading();
				getStockList(mGetStockList, 1);
			}
			break;
		}
	}

	/**
	 * 改变箭头方向
	 * @param bt 点击的bt
	 * @param arrow 1代表上箭头方向，0代表下箭头
	 */
	final void setArrow(Button bt, String arrow) {
		// "0" shows a down arrow and "1" an up arrow, both with paihang_textcolor text; any other
		// value, null, or a page title containing "排行" removes the arrow and uses white text.
		// setBounds is needed because setCompoundDrawables draws each drawable with its own
		// bounds.
		if (arrow != null) {
			if (arrow.equals("0")&&!mPageTitle.contains("排行")) {
				Drawable drawableDown = getResources().getDrawable(R.drawable.comm_arrow_down);
				drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
				bt.setCompoundDrawables(null, null, drawableDown, null);
				bt.setTextColor(getResources().getColor(R.color.paihang_textcolor));
			} else if (arrow.equals("1")&&!mPageTitle.contains("排行")) {
				Drawable drawableUp = getResources().getDrawable(R.drawable.comm_arrow_up);
				drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
				bt.setCompoundDrawables(null, null, drawableUp, null);
				bt.setTextColor(getResources().getColor(R.color.paihang_textcolor));
			}else{
				bt.setCompoundDrawables(null, null, null, null);
				bt.setTextColor(getResources().getColor(R.color.white));
			}
		} else {
			bt.setCompoundDrawables(null, null, null, null);
			bt.setTextColor(getResources().getColor(R.color.white));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: findViews creates the header buttons that setListners attaches to, and
		// initData creates mGetStockList and the adapter. The first fetch happens in onResume,
		// which needs mGetStockList.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_market_stock_list);
		findViews();
		setListners();
		initData();
		refershTimer();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops the scheduled task from running after the activity is
		// destroyed.
		if(timer!=null){
			timer.cancel();
		}
	}
	
	private int sortNow;//1.2.3.4;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 and 1 are not data rows, and the data index is position - 2, so the first
		// stock sits at position 2; mViewHead is one of the two leading rows.
		if (position - 2 < 0) return;
		MyStock myStock = myStocks.get(position - 2);
		String name="";
		String code="";
		if (myStock != null) {
			name = myStock.getName();
			code = myStock.getCode();
		}
		// A ranking row opens a new StockList of type 2 for that industry, with a URL built from
		// the market type, the user's uid and the row's code.
		if (mListType == 1) {
			Intent intent = new Intent();
			intent.setClass(StockList.this, StockList.class);
			intent.putExtra("topTextViewName", name + "");
			intent.putExtra("list_type", 2);
			IQDIILog.e("URLPARES","/" + mMarketType + "/industry" + "?uid=" + loginInfo.uid+"&code="+code);
			intent.putExtra("urlParames", "/" + mMarketType + "/industry" + "?uid=" + loginInfo.uid+"&code="+code);
			startActivity(intent);
		} else if (mListType == 2 || mListType == 3) {
			Intent intent = new Intent(this, StockDetailsActivity.class);
			IntentStockDetail mStockDetails = new IntentStockDetail();
			mStockDetails.setCurrentIndex(position - 2);
			ArrayList<IntentStock> list = new ArrayList<IntentStock>();
			for (MyStock tem : myStocks) {
				IntentStock stock = new IntentStock(); 
				stock.setCode(tem.getCode());
				stock.setName(tem.getName());
				stock.setType(GCUtil.getMaketCode(tem.getCode(), tem.getType()));
				list.add(stock);
			}
			mStockDetails.setList(list);
			intent.putExtra("parames", mStockDetails);
			if (list != null && list.size() > 0) {
				startActivity(intent);
			}
			overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		mPLVStockList.refreshDrawableState();
		getStockList(mGetStockList, 1);
	}

	/**
	 * A refresh rate of 0 schedules nothing; otherwise the rate is in seconds, so 5 runs MyTask
	 * after 5000 ms and then every 5000 ms.
	 */
	private void refershTimer(){
		timer = new Timer();
		if(mSharePreferenceUtil.getRefreshRate()!=0){
			timer.schedule(new MyTask(this), mSharePreferenceUtil.getRefreshRate()*1000, mSharePreferenceUtil.getRefreshRate()*1000);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume re-applies the current URL and uid and reloads, which also gives the first
		// load after onCreate.
		mGetStockList.setUrlParames(mReqUrl);
		mGetStockList.setUid(loginInfo.uid);
		getStockList(mGetStockList, 1);
	}

}
