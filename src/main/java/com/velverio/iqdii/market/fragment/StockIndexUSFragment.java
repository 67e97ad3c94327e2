/*
 * Shows a US stock index screen: a quote panel and a two-tab table, with news on tab 0 and TL data
 * on tab 1. onCreateView finds the views, attaches the tab listener and only then starts loading,
 * so every view field is set before any callback uses it. The quote comes from a background
 * AsyncTask. The table tabs are filled through MarketManager callbacks that switch the table
 * between loading, empty and content pages. Tab data fetched through the listener is kept in
 * fields and reused when that tab is picked again.
 */
package com.velverio.iqdii.market.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.ReqGetStockBjAndFs;
import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;
import com.velverio.iqdii.datamanager.bean.ResGetStockContent;
import com.velverio.iqdii.datamanager.bean.ResGetStockFinance;
import com.velverio.iqdii.datamanager.bean.ResGetStockList;
import com.velverio.iqdii.datamanager.bean.ResGetStockNewsList;
import com.velverio.iqdii.datamanager.bean.ResGetStockNoticList;
import com.velverio.iqdii.datamanager.bean.ResGetStockTl;
import com.velverio.iqdii.market.adapter.TableBriefAdapter;
import com.velverio.iqdii.market.adapter.TableXGTAdapter;
import com.velverio.iqdii.market.logic.MarketManager;
import com.velverio.iqdii.market.view.KLineView;
import com.velverio.iqdii.market.view.StockINDEXUSInfoView;
import com.velverio.iqdii.market.view.TableView;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

public class StockIndexUSFragment extends BaseStockFragment {

	// 行情数据

	IntentStock mIntentStock;
	/**
	 * Taken from the host BaseActivity in initData, so this fragment only works inside a
	 * BaseActivity.
	 */
	DataManager mDataManager;

	StockINDEXUSInfoView mSivA;
	ResGetStockTl mTLData;
	ResGetStockBjAndFs mBjAndFsData;
	ResGetStockNewsList mXWData;
	TableXGTAdapter mAdapter;

	private KLineView mTvGraph;
	TableView mTvXGT;
	private TableView mTvBrief;

	private ResGetStockFinance mGDData;
	private ResGetStockFinance mCWData;
	private ResGetStockContent mJKData;
	private ResGetStockList mHSLData;
	private ResGetStockList mZFBData;
	private ResGetStockList mDFBData;
	private ResGetStockNoticList mGGData;

	private TableBriefAdapter mBriefAdapter;

	/**
	 * Calls getStockBjAndFs off the UI thread with the common params and the stock code. Back on
	 * the UI thread, it stores the response and passes its qt part to the info view. mDataManager
	 * and mIntentStock must already be set.
	 */
	private void getQtData() {
		new AsyncTask<Void, Void, Msg<ResGetStockBjAndFs>>() {
			@Override
			protected Msg<ResGetStockBjAndFs> doInBackground(Void... arg0) {
				return mDataManager.getStockBjAndFs(new ReqGetStockBjAndFs(Utils.getCommonParams(getActivity()), mIntentStock.getCode()));
			}

			@Override
			protected void onPostExecute(Msg<ResGetStockBjAndFs> result) {
				// Any result code other than 1 leaves the earlier quote and view unchanged.
				if (result.getResult() == 1) {
					mBjAndFsData = result.getData();
					mSivA.setData(result.getData().qt);
				}
			};
		}.execute();
	}

	private void initData() {

		// Reads the same "stock" key that newInstance writes.
		mIntentStock = (IntentStock) getArguments().getSerializable("stock");
		mDataManager = ((BaseActivity) getActivity()).mDataManager;
		mAdapter = new TableXGTAdapter(getActivity(), "IUS");

		mTvXGT.setAdapter(mAdapter);

		// Runs after the adapter is attached, so later callbacks can fill it.
		getQtData();

		// Loads the news tab at startup. Unlike the listener's callback, this one does not save
		// the list in mXWData.
		MarketManager.getXWData(getActivity(), mDataManager, new MarketManager.CallBack<ResGetStockNewsList>() {

			@Override
			public void onPre() {
				mTvXGT.showLoadingPage();
			}

			@Override
			public void onFail() {
				// The empty page is shown only while tab 0 is still selected, so a late failure
				// does not cover another tab.
				if (mTvXGT.getCheckedPosition() == 0) {
					mTvXGT.showEmptyPage(1);
				}
			}

			@Override
			public void onSuccess(ResGetStockNewsList data) {
				// A null response shows the empty page whichever tab is selected.
				if (data == null) {
					mTvXGT.showEmptyPage(1);
				} else {
					mAdapter.setXW(data.getList());
					if (mTvXGT.getCheckedPosition() == 0) {
						mTvXGT.showView(0);
					}
				}

			}
		}, mIntentStock.getCode());

	}

	/**
	 * 该方法是为了将这个类生成一个实例化对象
	 */
	public static StockIndexUSFragment newInstance(int num, IntentStock stock) {
		// Packs num and the stock into the arguments; initData later reads the stock back.
		StockIndexUSFragment fragmentZero = new StockIndexUSFragment();

		Bundle args = new Bundle();
		args.putInt("num", num);

		args.putSerializable("stock", stock);

		fragmentZero.setArguments(args);

		return fragmentZero;
	}

	private void setListeners() {
		// 标签被点击
		mTvXGT.setOnItemSelectedListener(new TableView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(View v, int position) {
				switch (position) {
				case 0:
					if (mXWData != null) {
						// A cached but empty news list shows empty page 0, while failures and null
						// responses use empty page 1.
						if (mXWData.list == null || mXWData.list.size() == 0) {
							mTvXGT.showEmptyPage(0);
						} else {
							mAdapter.setXW(mXWData.list);
							mTvXGT.showView(0);
						}

					} else {
						// No cached news yet, so it is fetched. On success it is stored in mXWData
						// for the next selection.
						MarketManager.getXWData(getActivity(), mDataManager, new MarketManager.CallBack<ResGetStockNewsList>() {

							@Override
							public void onPre() {
								mTvXGT.showLoadingPage();
							}

							@Override
							public void onFail() {
								if (mTvXGT.getCheckedPosition() == 0) {
									mTvXGT.showEmptyPage(1);
								}
							}

							@Override
							public void onSuccess(ResGetStockNewsList data) {
								if (data == null) {
									mTvXGT.showEmptyPage(1);
								} else {
									mXWData = data;
									mAdapter.setXW(data.getList());
									if (mTvXGT.getCheckedPosition() == 0) {
										// Checks the list again here, because a non-null response
										// can still carry an empty or null list.
										if (null != data.list && data.list.size() > 0) {
											mTvXGT.showView(0);
										} else {
											mTvXGT.showEmptyPage(0);
										}
									}
								}

							}
						}, mIntentStock.getCode());

					}
					break;
				case 1:
					// Cached TL data is shown at once without a new request.
					if (mTLData != null) {
						mAdapter.setLT(mTLData.list, mTLData);
						mTvXGT.showView(1);
					} else {
						MarketManager.getTLData(getActivity(), mDataManager, new MarketManager.CallBack<ResGetStockTl>() {

							@Override
							public void onPre() {
								mTvXGT.showLoadingPage();
							}

							@Override
							public void onFail() {
								if (mTvXGT.getCheckedPosition() == 1) {
									mTvXGT.showEmptyPage(1);
								}
							}

							@Override
							public void onSuccess(ResGetStockTl data) {
								if (data == null) {
									mTvXGT.showEmptyPage(1);
								} else {
									mTLData = data;
									mAdapter.setLT(data.getList(), mTLData);
									// Switches the table only if tab 1 is still selected when the
									// data arrives.
									if (mTvXGT.getCheckedPosition() == 1)
										mTvXGT.showView(1);
								}
							}
						}, mIntentStock.getCode());

					}
					break;

				}
			}
		});

	}

	private void setViews(View view) {
		mSivA = (StockINDEXUSInfoView) view.findViewById(R.id.siv_a);

		// 时K线图
		mTvGraph = (KLineView) view.findViewById(R.id.kline_graph);

		mTvXGT = (TableView) view.findViewById(R.id.mtv_xgt);

		mTvBrief = (TableView) view.findViewById(R.id.mtv_brief);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// setViews must come before setListeners and initData, because both use the table view it
		// looks up.
		View v = inflater.inflate(R.layout.market_stock_index_us_fragment, container, false);
		setViews(v);
		setListeners();
		initData();
		return v;
	}

	@Override
	public void onPause() {
		super.onPause();

	}

}
