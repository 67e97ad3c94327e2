/*
 * Builds the Hong Kong stock detail screen: a quote info view on top and three tabbed tables for
 * charts, related lists and company brief data. onCreateView binds the views, attaches tab
 * listeners, then calls initData, which creates the adapters, fetches the quote and loads the
 * first tab of two tables. Later tab selections fetch through MarketManager callbacks or reuse
 * replies cached in the fields below. Each callback draws into its table only while its tab is
 * still the checked one.
 */
package com.velverio.iqdii.market.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.ReqGetStockBjAndFs;
import com.velverio.iqdii.datamanager.bean.ReqGetStockBjAndKline;
import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;
import com.velverio.iqdii.datamanager.bean.ResGetStockContent;
import com.velverio.iqdii.datamanager.bean.ResGetStockFinance;
import com.velverio.iqdii.datamanager.bean.ResGetStockList;
import com.velverio.iqdii.datamanager.bean.ResGetStockNewsList;
import com.velverio.iqdii.datamanager.bean.ResGetStockNoticList;
import com.velverio.iqdii.datamanager.bean.ResGetStockTl;
import com.velverio.iqdii.datamanager.bean.ResGetStockZJ;
import com.velverio.iqdii.market.StockDetails1Activity;
import com.velverio.iqdii.market.adapter.TableBriefAdapter;
import com.velverio.iqdii.market.adapter.TableGraphAdapter;
import com.velverio.iqdii.market.adapter.TableXGTAdapter;
import com.velverio.iqdii.market.logic.MarketManager;
import com.velverio.iqdii.market.logic.MarketManager.CallBack;
import com.velverio.iqdii.market.view.StockHKInfoView;
import com.velverio.iqdii.market.view.TableView;
import com.velverio.iqdii.market.view.TableView.OnItemSelectedListener;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 股票 -- 港股 Table
 * 
 */
public class StockHKFragment extends BaseStockFragment {

	// views
	StockHKInfoView mSivA;

	/**
	 * Each table is a tab strip over pages; callbacks compare a tab index with getCheckedPosition
	 * before showing content, so a reply for a tab the user has left is stored but not shown.
	 */
	TableView mTvXGT;
	TableView mTvGraph;
	TableView mTvBrief;

	/**
	 * Set directly by newInstance and not kept in the arguments Bundle, so a fragment the system
	 * recreates from its arguments alone has this null; getQtData checks for that before calling
	 * it.
	 */
	StockDetails1Activity.Agent mAgent;

	// logic data
	// adapters
	TableXGTAdapter mAdapter;
	TableGraphAdapter mGraphAdapter;
	TableBriefAdapter mBriefAdapter;
	// local data repo
	DataManager mDataManager;
	/**
	 * Read from the "stock" argument in initData; its code is the key for every request this
	 * fragment makes.
	 */
	IntentStock mIntentStock;
	// data
	ResGetStockBjAndFs mBjAndFsData;
	/**
	 * Filled only from a tab listener's successful callback and never cleared here, so once
	 * non-null a tab reselection redraws from it without a new request.
	 */
	ResGetStockNewsList mXWData;
	ResGetStockNoticList mGGData;
	ResGetStockTl mTLData;
	ResGetStockZJ mZJData;
	ResGetStockContent mJKData;
	ResGetStockFinance mCWData;
	ResGetStockList mWLData;
	ResGetStockList mNXData;

	/**
	 * 上方info行情获取
	 */
	final void getQtData() {
		// The quote request runs in doInBackground off the UI thread, and onPostExecute applies
		// the result on the UI thread, where touching the views is allowed.
		new AsyncTask<Void, Void, Msg<ResGetStockBjAndFs>>() {

			@Override
			protected Msg<ResGetStockBjAndFs> doInBackground(Void... params) {
				return mDataManager.getStockBjAndFs(new ReqGetStockBjAndFs(Utils.getCommonParams(getActivity()), mIntentStock.getCode()));
			}

			@Override
			protected void onPostExecute(final Msg<ResGetStockBjAndFs> result) {
				// A result code of 1 is the only success path; any other code leaves mBjAndFsData
				// as it was.
				if (result.getResult() == 1) {
					mBjAndFsData = result.getData();
					if (mAgent != null)
						mAgent.setMarketStatus(mBjAndFsData.getMkt_sta());
					mSivA.setData(result.getData().qt);
					mGraphAdapter.setOlData(mBjAndFsData);
					// Tab 0 of the graph table shows the data fetched here, so it is only revealed
					// if that tab is still selected when the reply lands.
					if (mTvGraph.getCheckedPosition() == 0)
						mTvGraph.showView(0);
				} else {
					// On failure only tab 0's page is replaced, because a K-line tab may be
					// showing its own data.
					if (mTvGraph.getCheckedPosition() == 0) {
						mTvGraph.showEmptyPage(1);
					}

				}
			}

		}.execute();
	}

	/**
	 * Must run after setViews, because it sets adapters on the table views and starts fetches
	 * whose callbacks draw into them.
	 */
	private void initData() {
		mIntentStock = (IntentStock) getArguments().getSerializable("stock");
		// The host activity must be a BaseActivity; any other host makes this cast throw.
		mDataManager = ((BaseActivity) getActivity()).mDataManager;

		mAdapter = new TableXGTAdapter(getActivity(), "HK");

		mGraphAdapter = new TableGraphAdapter(getActivity(), mIntentStock.getCode(), 1, "");

		mBriefAdapter = new TableBriefAdapter(getActivity(), "HK");

		mTvGraph.setAdapter(mGraphAdapter);
		mTvBrief.setAdapter(mBriefAdapter);
		mTvXGT.setAdapter(mAdapter);

		// The quote fetch starts only after the graph adapter is attached, because its
		// onPostExecute writes into mGraphAdapter and mTvGraph.
		getQtData();

		// Preloads brief tab 0; its reply goes to the adapter but is not stored in mZJData, which
		// only the brief tab listener assigns.
		MarketManager.getZJData(getActivity(), mDataManager, new CallBack<ResGetStockZJ>() {

			@Override
			public void onSuccess(ResGetStockZJ t) {
				if (t == null) {
					mTvBrief.showEmptyPage(1);
				} else {
					mBriefAdapter.setZJ(t);
					if (mTvBrief.getCheckedPosition() == 0)
						mTvBrief.showView(0);
				}
			}

			public void onPre() {
				mTvBrief.showLoadingPage();
			};

			@Override
			public void onFail() {
				if (mTvBrief.getCheckedPosition() == 0) {
					mTvBrief.showEmptyPage(1);
				}
			}
		}, mIntentStock.getCode());

		MarketManager.getXWData(getActivity(), mDataManager, new CallBack<ResGetStockNewsList>() {

			@Override
			public void onSuccess(ResGetStockNewsList t) {
				if (t == null) {
					mTvXGT.showEmptyPage(1);
				} else {
					mAdapter.setXW(t.getList());
					if (mTvXGT.getCheckedPosition() == 0) {
						// A reply with a null or empty list still reaches the adapter, but shows
						// the empty page with argument 0 instead of the list; argument 1 is used
						// for failures and null replies.
						if (t.list != null && t.list.size() > 0)
							mTvXGT.showView(0);
						else
							mTvXGT.showEmptyPage(0);
					}

				}
			}

			public void onPre() {
				mTvXGT.showLoadingPage();
			};

			@Override
			public void onFail() {
				if (mTvXGT.getCheckedPosition() == 0) {
					mTvXGT.showEmptyPage(1);
				}
			}
		}, mIntentStock.getCode());

	}

	/**
	 * Builds the fragment with its stock in the arguments Bundle and its agent in a field; both
	 * must be supplied before the fragment is attached, because initData reads the "stock"
	 * argument.
	 */
	public static StockHKFragment newInstance(int num, IntentStock stock, StockDetails1Activity.Agent agent) {
		StockHKFragment f = new StockHKFragment();
		// Supply num input as an argument.
		Bundle args = new Bundle();
		// "num" is stored in the arguments but is not read anywhere in this class.
		args.putInt("num", num);
		args.putSerializable("stock", stock);
		f.mAgent = agent;
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflates without attaching to container, because the fragment manager adds the returned
		// view itself.
		View v = inflater.inflate(R.layout.market_stock_hk_fragment, container, false);

		setViews(v);
		setListeners();
		// initData runs last, since both it and the listeners use the view fields that setViews
		// fills.
		initData();

		return v;
	}

	private void setListeners() {
		mTvGraph.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(View view, final int position) {
				// The formatter yields today's date as eight digits, year then month then day, for
				// req.start.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

				final ReqGetStockBjAndKline req = new ReqGetStockBjAndKline(Utils.getCommonParams(getActivity()));
				req.code = mIntentStock.getCode();

				// Tab 0 is the quote chart, and tabs 1, 2 and 3 are K-line charts whose type is
				// "day", "week" or "month".
				switch (position) {
					case 0:
						mTvGraph.showLoadingPage();
						getQtData();
						// Returning here skips the K-line request below; tab 0 is refreshed
						// through getQtData instead.
						return;
					case 1:
						req.type = "day";
						break;
					case 2:
						req.type = "week";
						break;
					case 3:
						req.type = "month";
						break;
				}
				// Every K-line request asks for 360 entries from today's date with an empty fq
				// value.
				req.count = "360";
				req.start = sdf.format(new Date());
				req.fq = "";

				MarketManager.getKLineData(mDataManager, req, new CallBack<ResGetStockBjAndFs>() {

					@Override
					public void onSuccess(ResGetStockBjAndFs t) {

						// The position captured by the listener picks the adapter setter, so a
						// reply lands in the slot for the tab it was requested for even if the
						// user has moved on.
						switch (position) {
							case 1:
								mGraphAdapter.setDayData(t);
								break;
							case 2:
								mGraphAdapter.setWeekData(t);
								break;
							case 3:
								mGraphAdapter.setMonthData(t);
								break;
						}

						// Only the still-selected tab is redrawn, so a slow day reply does not
						// cover a week or month tab the user picked meanwhile.
						if (position == mTvGraph.getCheckedPosition()) {
							mTvGraph.showView(position);
						}
					}

					public void onPre() {
						mTvGraph.showLoadingPage();
					};

					@Override
					public void onFail() {
						// A failure for a tab the user has left is ignored, leaving the current
						// tab's page in place.
						if (mTvGraph.getCheckedPosition() == position) {
							mTvGraph.showEmptyPage(1);
						}
					}
				});
			}
		});

		mTvXGT.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(View view, int position) {
				switch (position) {
					case 0:
						// A cached reply is reused without a request. A cached reply with a null
						// or empty list shows the empty page.
						if (mXWData != null) {
							if (mXWData.list == null || mXWData.list.size() == 0)
								mTvXGT.showEmptyPage(0);
							else {
								mAdapter.setXW(mXWData.list);
								mTvXGT.showView(0);
							}
							break;
						}
						MarketManager.getXWData(getActivity(), mDataManager, new CallBack<ResGetStockNewsList>() {

							@Override
							public void onSuccess(ResGetStockNewsList t) {
								if (t == null) {
									mTvXGT.showEmptyPage(1);
								} else {
									mXWData = t;
									mAdapter.setXW(t.getList());
									if (mTvXGT.getCheckedPosition() == 0)
										mTvXGT.showView(0);
								}
							}

							public void onPre() {
								mTvXGT.showLoadingPage();
							};

							@Override
							public void onFail() {
								if (mTvXGT.getCheckedPosition() == 0)
									mTvXGT.showEmptyPage(1);
							}
						}, mIntentStock.getCode());
						break;
					case 1:
						// Same pattern as tab 0: a cached reply is reused, and an empty or null
						// list shows the empty page instead of tab 1.
						if (mGGData != null) {
							if (mGGData.list == null || mGGData.list.size() == 0)
								mTvXGT.showEmptyPage(0);
							else {
								mAdapter.setGG(mGGData.list);
								mTvXGT.showView(1);
							}
							break;
						}
						MarketManager.getGGData(getActivity(), mDataManager, new CallBack<ResGetStockNoticList>() {

							@Override
							public void onSuccess(ResGetStockNoticList t) {
								if (t == null) {
									mTvXGT.showEmptyPage(1);
								} else {
									mGGData = t;
									mAdapter.setGG(t.getList());
									if (mTvXGT.getCheckedPosition() == 1)
										mTvXGT.showView(1);
								}
							}

							public void onPre() {
								mTvXGT.showLoadingPage();
							};

							@Override
							public void onFail() {
								if (mTvXGT.getCheckedPosition() == 1) {
									mTvXGT.showEmptyPage(1);
								}
							}
						}, mIntentStock.getCode());
						break;
					case 2:
						// Unlike the other tabs, a cached reply here is passed to the adapter and
						// shown without checking whether its list is empty.
						if (mTLData != null) {
							mAdapter.setLT(mTLData.list, mTLData);
							mTvXGT.showView(2);
							break;
						}
						MarketManager.getTLData(getActivity(), mDataManager, new CallBack<ResGetStockTl>() {

							@Override
							public void onSuccess(ResGetStockTl t) {
								if (t == null) {
									mTvXGT.showEmptyPage(1);
								} else {
									mTLData = t;
									mAdapter.setLT(t.getList(), mTLData);
									// This shows view 2 only while that tab is still selected, so
									// a late reply does not replace the tab the user has moved to.
									if (mTvXGT.getCheckedPosition() == 2)
										mTvXGT.showView(2);
								}
							}

							public void onPre() {
								mTvXGT.showLoadingPage();
							};

							@Override
							public void onFail() {
								if (mTvXGT.getCheckedPosition() == 2) {
									mTvXGT.showEmptyPage(1);
								}
							}
						}, mIntentStock.getCode());
						break;
				}
			}
		});

		// 简况
		mTvBrief.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(View view, int position) {
				// Brief tabs are 0 to 4, each with its own cache field, adapter setter and fetch
				// method; an index outside that range does nothing.
				switch (position) {
					case 0:
						// A cached reply for tab 0 is shown with no list check, because that reply
						// is passed whole to setZJ.
						if (mZJData != null) {
							mBriefAdapter.setZJ(mZJData);
							mTvBrief.showView(0);
							break;
						}
						MarketManager.getZJData(getActivity(), mDataManager, new CallBack<ResGetStockZJ>() {

							@Override
							public void onSuccess(ResGetStockZJ t) {
								if (t == null) {
									mTvBrief.showEmptyPage(1);
								} else {
									mZJData = t;
									mBriefAdapter.setZJ(mZJData);
									if (mTvBrief.getCheckedPosition() == 0)
										mTvBrief.showView(0);
								}
							}

							public void onPre() {
								mTvBrief.showLoadingPage();
							};

							@Override
							public void onFail() {
								if (mTvBrief.getCheckedPosition() == 0) {
									mTvBrief.showEmptyPage(1);
								}
							}
						}, mIntentStock.getCode());
						break;
					case 1:
						if (mJKData != null) {

							// A cached reply with a null or empty list shows the empty page with
							// argument 0, the same result a fresh empty reply gives below.
							if (mJKData.list == null || mJKData.list.size() == 0)
								mTvBrief.showEmptyPage(0);
							else {
								mBriefAdapter.setJK(mJKData.list);
								mTvBrief.showView(1);
							}
							break;
						}
						MarketManager.getJKData(getActivity(), mDataManager, new CallBack<ResGetStockContent>() {

							@Override
							public void onSuccess(ResGetStockContent t) {
								if (t == null) {
									mTvBrief.showEmptyPage(1);
								} else {
									mJKData = t;
									mBriefAdapter.setJK(t.list);
									if (mTvBrief.getCheckedPosition() == 1) {
										// The reply is cached and handed to the adapter before
										// this check, so reselecting the tab later reuses it
										// without a request, even if it is empty.
										if (t.list != null && t.list.size() > 0)
											mTvBrief.showView(1);
										else {
											mTvBrief.showEmptyPage(0);
										}
									}
								}
							}

							public void onPre() {
								mTvBrief.showLoadingPage();
							};

							@Override
							public void onFail() {
								if (mTvBrief.getCheckedPosition() == 1) {
									mTvBrief.showEmptyPage(1);
								}
							}
						}, mIntentStock.getCode());
						break;
					case 2:
						if (mCWData != null) {
							if (mCWData.list == null || mCWData.list.size() == 0)
								mTvBrief.showEmptyPage(0);
							else {
								mBriefAdapter.setCW(mCWData.list);
								mTvBrief.showView(2);
							}
							break;
						}
						MarketManager.getCWData(getActivity(), mDataManager, new CallBack<ResGetStockFinance>() {

							@Override
							public void onSuccess(ResGetStockFinance t) {
								if (t == null) {
									mTvBrief.showEmptyPage(1);
								} else {
									mCWData = t;
									mBriefAdapter.setCW(t.list);
									if (mTvBrief.getCheckedPosition() == 2) {
										if (t.list != null && t.list.size() > 0)
											mTvBrief.showView(2);
										else {
											mTvBrief.showEmptyPage(0);
										}
									}

								}
							}

							public void onPre() {
								mTvBrief.showLoadingPage();
							};

							@Override
							public void onFail() {
								if (mTvBrief.getCheckedPosition() == 2) {
									mTvBrief.showEmptyPage(1);
								}
							}
						}, mIntentStock.getCode());
						break;
					case 3:
						if (mWLData != null) {

							if (mWLData.list == null || mWLData.list.size() == 0)
								mTvBrief.showEmptyPage(0);
							else {
								mBriefAdapter.setWL(mWLData.list);
								mTvBrief.showView(3);
							}
							break;
						}
						MarketManager.getWLData(getActivity(), mDataManager, new CallBack<ResGetStockList>() {

							@Override
							public void onSuccess(ResGetStockList t) {
								if (t == null) {
									mTvBrief.showEmptyPage(1);
								} else {
									mWLData = t;
									mBriefAdapter.setWL(t.list);
									if (mTvBrief.getCheckedPosition() == 3) {
										if (t.list != null && t.list.size() > 0)
											mTvBrief.showView(3);
										else {
											mTvBrief.showEmptyPage(0);
										}
									}

								}
							}

							public void onPre() {
								mTvBrief.showLoadingPage();
							};

							@Override
							public void onFail() {
								if (mTvBrief.getCheckedPosition() == 3) {
									mTvBrief.showEmptyPage(1);
								}
							}
						}, mIntentStock.getCode());
						break;
					case 4:
						if (mNXData != null) {

							if (mNXData.list == null || mNXData.list.size() == 0)
								mTvBrief.showEmptyPage(0);
							else {
								mBriefAdapter.setNX(mNXData.list);
								mTvBrief.showView(4);
							}
							break;
						}
						MarketManager.getNXData(getActivity(), mDataManager, new CallBack<ResGetStockList>() {

							@Override
							public void onSuccess(ResGetStockList t) {
								if (t == null) {
									mTvBrief.showEmptyPage(1);
								} else {
									mNXData = t;
									mBriefAdapter.setNX(t.list);
									if (mTvBrief.getCheckedPosition() == 4) {
										if (t.list != null && t.list.size() > 0)
											mTvBrief.showView(4);
										else {
											mTvBrief.showEmptyPage(0);
										}
									}

								}
							}

							public void onPre() {
								mTvBrief.showLoadingPage();
							};

							@Override
							public void onFail() {
								if (mTvBrief.getCheckedPosition() == 4) {
									mTvBrief.showEmptyPage(1);
								}
							}
						}, mIntentStock.getCode());
						break;
				}

			}
		});
	}

	/**
	 * Resolves the four views from the inflated layout; every other method in this class expects
	 * these fields to be set.
	 */
	private void setViews(View v) {
		mSivA = (StockHKInfoView) v.findViewById(R.id.siv_a);
		mTvXGT = (TableView) v.findViewById(R.id.mtv_xgt);
		mTvGraph = (TableView) v.findViewById(R.id.mtv_graph);
		mTvBrief = (TableView) v.findViewById(R.id.mtv_brief);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only logs that the fragment resumed; nothing is reloaded here, so data is fetched only
		// in initData and on tab selection.
		Log.i("111111111", "fragment on resume");
	}
}
