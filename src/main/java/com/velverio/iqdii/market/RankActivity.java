/*
 * Lists a whole ranking for one market section. onCreate reads the section and starts getRank on a
 * worker thread. The main-thread handler then swaps in the returned list and refreshes the
 * adapter, or it shows the error text. The adapter formats each row for stocks or, for the lk_ind
 * section type, for industries, and isZE picks turnover or change for the right column. Tapping a
 * row opens either the industry's member list or the paged stock details screen.
 */
package com.velverio.iqdii.market;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.bean.Cols;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.datamanager.bean.MyStock;
import com.velverio.iqdii.datamanager.bean.ReqGetStockList;
import com.velverio.iqdii.datamanager.bean.ResGetStockList;
import com.velverio.iqdii.datamanager.bean.ResSection;
import com.velverio.iqdii.util.GCUtil;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.DTRefreshLogding;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 行情页板块的“更多”：整个排行榜。extras: name 标题，id 市场(mkt_xx)，section 板块，sign "lk_rank"。
 * 股票排行的行打开个股详情；热门行业(lk_ind)的行打开该行业的成分股列表。
 */
public class RankActivity extends BaseActivity implements OnClickListener, OnItemClickListener {
	private String mName;
	private String mId;
	/**
	 * Section passed in the extras. Its cols, more path and type drive the right column, the
	 * request URL and the row layout.
	 */
	private ResSection mSection;
	private boolean isZE;// 右栏显示成交额
	private TextView mTvPageTitle;
	private Button mBtBack;
	private DTRefreshLogding mDTRLoading;
	private PullToRefreshListView mPLVRank;
	private ArrayList<MyStock> myStocks = new ArrayList<MyStock>();
	private RankAdapter mAdapter;
	/**
	 * Error text written by the worker thread just before it posts message 1, and read by the
	 * handler.
	 */
	private String msgDesp;

	/**
	 * Created on the main thread, so messages posted from getRank's worker are handled on the UI
	 * thread. what 0 carries the list and any other what shows msgDesp. The loading view is
	 * stopped in both cases.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			mDTRLoading.setLoaded();
			if (msg.what == 0) {
				// The field is replaced, not filled. The adapter reads myStocks on every call, so
				// notifying is enough to show the new rows.
				myStocks = ((ResGetStockList) msg.obj).getList();
				mAdapter.notifyDataSetChanged();
			} else {
				Utils.showTostCenter(RankActivity.this, msgDesp + "");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_market_stock_list);
		Bundle bundle = getIntent().getExtras();
		mName = bundle.getString("name");
		mId = bundle.getString("id");
		mSection = (ResSection) bundle.getSerializable("section");
		// isZE becomes true if any column code equals ze. With no cols, the right column shows the
		// change value.
		if (mSection.cols != null) {
			for (Cols mCols : mSection.cols) {
				if ("ze".equals(mCols.getCode()))
					isZE = true;
			}
		}
		mTvPageTitle = (TextView) findViewById(R.id.tv_center);
		mBtBack = (Button) findViewById(R.id.bt_back);
		mDTRLoading = (DTRefreshLogding) findViewById(R.id.dtr_refresh);
		mPLVRank = (PullToRefreshListView) findViewById(R.id.pull_lv_mystock);
		mTvPageTitle.setText(mName);
		mBtBack.setOnClickListener(this);
		mAdapter = new RankAdapter();
		mPLVRank.setAdapter(mAdapter);
		mPLVRank.setOnItemClickListener(this);
		getRank();
	}

	/**
	 * 取整个排行：/{id}/{section.more}
	 */
	private void getRank() {
		mDTRLoading.setLoading();
		final ReqGetStockList req = new ReqGetStockList(getParams_2());
		// For id mkt_xx and a more path P, this builds /mkt_xx/P?uid= followed by the user id.
		req.setUrlParames("/" + mId + "/" + mSection.getMore() + "?uid=" + loginInfo.uid);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Blocking network call, kept off the main thread; only the handler touches the
				// views afterwards.
				Msg<ResGetStockList> mMsg = mDataManager.getStockList(req);
				if (mMsg.getResult() == 1) {
					mHandler.obtainMessage(0, mMsg.getT()).sendToTarget();
				} else {
					msgDesp = mMsg.getMsg();
					mHandler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_back) {
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表头占一行
		int index = position - 1;
		// Position 0 is the header, which gives index -1, and positions past the data exceed the
		// list; both are ignored. Position 1 maps to myStocks item 0.
		if (index < 0 || index >= myStocks.size())
			return;
		MyStock myStock = myStocks.get(index);
		// Industry rows open the member list for that industry, filtered by its code within the
		// same market.
		if ("lk_ind".equals(mSection.getType())) {
			Intent intent = new Intent(this, StockList.class);
			intent.putExtra("topTextViewName", myStock.getName() + "");
			intent.putExtra("list_type", 2);
			intent.putExtra("marketType", mId);
			intent.putExtra("urlParames", "/" + mId + "/industry?uid=" + loginInfo.uid + "&code=" + myStock.getCode());
			startActivity(intent);
		} else {
			// Every row is copied, not just the tapped one, so the details screen can page through
			// the whole ranking starting at index.
			ArrayList<IntentStock> list = new ArrayList<IntentStock>();
			for (MyStock tem : myStocks) {
				IntentStock stock = new IntentStock();
				stock.setCode(tem.getCode());
				stock.setName(tem.getName());
				// The market type is derived from the code and the row type by GCUtil and stored
				// on each IntentStock.
				stock.setType(GCUtil.getMaketCode(tem.getCode(), tem.getType()));
				stock.setXj(tem.getXj());
				list.add(stock);
			}
			IntentStockDetail mStockDetails = new IntentStockDetail();
			mStockDetails.setList(list);
			mStockDetails.setCurrentIndex(index);
			Intent intent = new Intent(this, StockDetailsActivity.class);
			intent.putExtra("parames", mStockDetails);
			startActivity(intent);
		}
		overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
	}

	/**
	 * 一行：名称、代码（行业为领涨股）、现价、涨跌幅或成交额
	 */
	private class RankAdapter extends BaseAdapter {
		public int getCount() {
			// Null-safe count. A failed load leaves the previous list in place.
			return myStocks == null ? 0 : myStocks.size();
		}

		public Object getItem(int position) {
			return myStocks.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when one is given; each text field below is set on every
			// call, so no text from another row remains.
			View v = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.ly_market_list_mystock_item, null);
			MyStock stock = myStocks.get(position);
			boolean isInd = "lk_ind".equals(mSection.getType());
			((ImageView) v.findViewById(R.id.iv_markt)).setVisibility(isInd ? View.INVISIBLE : View.VISIBLE);
			if (!isInd)
				mGcUtil.handleMaketCode((ImageView) v.findViewById(R.id.iv_markt), stock.getCode());
			((TextView) v.findViewById(R.id.tv_1)).setText(stock.getName());
			((TextView) v.findViewById(R.id.tv_2)).setText(isInd ? stock.getLd_name() + "" : mGcUtil.handleStokcCodePre(stock.getCode()));
			((TextView) v.findViewById(R.id.tv_3)).setText(isInd ? "" : stock.getXj());
			TextView tv4 = (TextView) v.findViewById(R.id.tv_4);
			// Section-wide choice made in onCreate: turnover goes through unitConversion2;
			// otherwise the change value is formatted and styled by its up or down direction.
			if (isZE) {
				tv4.setText(mGcUtil.unitConversion2(stock.getZe()));
			} else {
				mGcUtil.setTextStock2(tv4, mGcUtil.addHeadAndend2(stock.getZdf()), false, GCUtil.upOrDown(stock.getZdf()));
			}
			return v;
		}
	}
}
