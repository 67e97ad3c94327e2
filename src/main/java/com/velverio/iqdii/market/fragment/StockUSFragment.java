/*
 * Displays one US stock's quote and data in three tabbed TableViews: a graph table (intraday chart
 * plus day, week and month K-lines), an XGT table (news, notices and TL data) and a brief table
 * (JK and CW data). onCreateView binds the views, installs the tab listeners and then runs
 * initData, which builds the adapters and starts the first loads. Each load reports through a
 * MarketManager.CallBack, showing the loading page on onPre and then data or an empty page.
 * Results are drawn only if their tab is still the checked one. The cached response fields let the
 * XGT and brief tabs redraw a tab without fetching it again.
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
import com.velverio.iqdii.datamanager.bean.ReqGetStockBjAndKline;
import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;
import com.velverio.iqdii.datamanager.bean.ResGetStockContent;
import com.velverio.iqdii.datamanager.bean.ResGetStockFinance;
import com.velverio.iqdii.datamanager.bean.ResGetStockNewsList;
import com.velverio.iqdii.datamanager.bean.ResGetStockNoticList;
import com.velverio.iqdii.datamanager.bean.ResGetStockTl;
import com.velverio.iqdii.market.adapter.TableBriefAdapter;
import com.velverio.iqdii.market.adapter.TableGraphAdapter;
import com.velverio.iqdii.market.adapter.TableXGTAdapter;
import com.velverio.iqdii.market.logic.MarketManager;
import com.velverio.iqdii.market.view.StockUSInfoView;
import com.velverio.iqdii.market.view.TableView;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every request is keyed by the code of the IntentStock passed through newInstance, so one
 * instance serves exactly one stock.
 */
public class StockUSFragment extends BaseStockFragment {

	/**
	 * Quote header, filled from the qt part of the intraday response in getQtData.
	 */
	StockUSInfoView mSivA;
	/**
	 * The graph, XGT and brief tables; their checked positions decide whether a late result is
	 * shown.
	 */
	TableView mTvGraph, mTvXGT, mTvBrief;

	TableGraphAdapter mGraphAdapter;
	TableXGTAdapter mAdapter;
	TableBriefAdapter mBriefAdapter;

	IntentStock mIntentStock;
	DataManager mDataManager;

	/**
	 * The cache fields below are filled only by the listener callbacks; while a field is null,
	 * selecting its tab fetches again.
	 */
	ResGetStockFinance mCWData;
	private ResGetStockFinance mGDData;
	ResGetStockNewsList mXWData;
	ResGetStockNoticList mGGData;
	ResGetStockContent mJKData;
	ResGetStockTl mTLData;


	/**
	 * The IntentStock goes into the arguments Bundle as a Serializable so initData can read it
	 * back with getArguments().
	 */
	public static StockUSFragment newInstance(int num, final IntentStock data){
		StockUSFragment fragment = new StockUSFragment();
		Bundle args = new Bundle();
		args.putInt("num", num);
		args.putSerializable("stock", data);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's container adds the returned view itself.
		View v = inflater.inflate(R.layout.market_stock_us_fragment,container, false);
		// setViews must run first, because setListeners and initData use the table fields it
		// assigns.
		setViews(v);
		setListeners();
		initData();
		return v;
	}

	private void setViews(View v) {
		mSivA = (StockUSInfoView) v.findViewById(R.id.siv_a);
		mTvGraph = (TableView) v.findViewById(R.id.mtv_graph);
		mTvXGT = (TableView) v.findViewById(R.id.mtv_xgt);
		mTvBrief = (TableView) v.findViewById(R.id.mtv_brief);
	}

	private void initData() {
		// Reads the stock back from the arguments set by newInstance; its code drives every
		// request below.
		mIntentStock = (IntentStock) getArguments().getSerializable("stock");
		// The data manager is taken from the host activity, which must be a BaseActivity for this
		// cast to succeed.
		mDataManager = ((BaseActivity)getActivity()).mDataManager;

		mAdapter = new TableXGTAdapter(getActivity(), "US");
		mGraphAdapter = new TableGraphAdapter(getActivity(), mIntentStock.getCode(), 4, "");
		mBriefAdapter = new TableBriefAdapter(getActivity(), "US");
		// Adapters are attached before any load starts, so callbacks always have an adapter to
		// fill.
		mTvGraph.setAdapter(mGraphAdapter);
		mTvBrief.setAdapter(mBriefAdapter);
		mTvXGT.setAdapter(mAdapter);

		// Loads the first graph tab (intraday) together with the quote header.
		getQtData();

		// The initial JK load fills the adapter but does not set mJKData, so reselecting brief tab
		// 0 later fetches again.
		MarketManager.getJKData(getActivity(), mDataManager,
				new MarketManager.CallBack<ResGetStockContent>() {
					@Override
					public void onSuccess(ResGetStockContent data) {
						// A null response uses empty page variant 1, the same as a failure; the
						// listener paths below use variant 0 for an empty list.
						if (data == null) {
							mTvBrief.showEmptyPage(1);
						} else {
							mBriefAdapter.setJK(data.list);
							// The view is switched only if the user has not moved to another tab
							// while the request was running.
							if (mTvBrief.getCheckedPosition() == 0) {
								mTvBrief.showView(0);
							}
						}
					}

					@Override
					public void onFail() {
						if (mTvBrief.getCheckedPosition() == 0) {
							mTvBrief.showEmptyPage(1);
						}
					}

					@Override
					public void onPre() {
						mTvBrief.showLoadingPage();
					}
			}, mIntentStock.getCode());

		// The initial news load also leaves mXWData unset, so XGT tab 0 fetches again when it is
		// reselected.
		MarketManager.getXWData(getActivity(), mDataManager, new MarketManager.CallBack<ResGetStockNewsList>() {

			@Override
			public void onSuccess(ResGetStockNewsList data) {
				if (data == null) {
					mTvXGT.showEmptyPage(1);
				} else {
					mAdapter.setXW(data.getList());
					if (mTvXGT.getCheckedPosition() == 0) {
						mTvXGT.showView(0);
					}
				}
			}

			@Override
			public void onFail() {
				if (mTvXGT.getCheckedPosition() == 0) {
					mTvXGT.showEmptyPage(1);
				}
			}

			@Override
			public void onPre() {
				mTvXGT.showLoadingPage();
			}
		}, mIntentStock.getCode());
	}

	/**
	 * Runs the request on an AsyncTask worker thread; onPostExecute then runs on the UI thread,
	 * where the views can be touched.
	 */
	final void getQtData(){
		new AsyncTask<Void, Void, Msg<ResGetStockBjAndFs>>(){

			@Override
			protected Msg<ResGetStockBjAndFs> doInBackground(Void... params) {
				return mDataManager.getStockBjAndFs(new ReqGetStockBjAndFs(
						Utils.getCommonParams(getActivity()), mIntentStock.getCode()));
			}

			@Override
			protected void onPostExecute(Msg<ResGetStockBjAndFs> result) {
				// A result code of 1 counts as success; any other code shows the empty page, but
				// only while the intraday tab is still checked.
				if (result.getResult() == 1){
					// The response is stored before it goes to the graph adapter and the header.
					mBjAndFsData = result.getData();
					mSivA.setData(result.getData().qt);
					mGraphAdapter.setOlData(mBjAndFsData);
					if (mTvGraph.getCheckedPosition() == 0) {
						mTvGraph.showView(0);
					}
				} else if (mTvGraph.getCheckedPosition() == 0) {
					mTvGraph.showEmptyPage(1);
				}
			}
		}.execute();
	}

	ResGetStockBjAndFs mBjAndFsData;

	@Override
	public void onPause() {
		super.onPause();
	}

	private void setListeners() {
		mTvGraph.setOnItemSelectedListener(new TableView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(View v, final int position) {
				// Each selection builds a fresh request; start is today's date formatted as
				// yyyyMMdd.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				final ReqGetStockBjAndKline info = new ReqGetStockBjAndKline(Utils.getCommonParams(getActivity()));

				info.code = mIntentStock.getCode();

				// Position 0 reuses getQtData and returns early; positions 1 to 3 pick the K-line
				// period and fall through to the shared request.
				switch (position) {
					case 0:
						// getQtData has no onPre hook, so the loading page is shown here by hand.
						mTvGraph.showLoadingPage();
						getQtData();
						return;
					case 1:
						info.type = "day";
						break;
					case 2:
						info.type = "week";
						break;
					case 3:
						info.type = "month";
						break;
				}
				// Asks for 360 bars of the chosen period, starting from today.
				info.count = "360";
				info.start = sdf.format(new Date());
				info.fq = "";

				MarketManager.getKLineData(mDataManager, info, new MarketManager.CallBack<ResGetStockBjAndFs>() {
					@Override
					public void onSuccess(ResGetStockBjAndFs data) {
						// position is final and captured, so each response lands in the adapter
						// slot of the tab that asked for it, even if the user has since switched
						// tabs.
						switch (position) {
							case 1:
								mGraphAdapter.setDayData(data);
								break;
							case 2:
								mGraphAdapter.setWeekData(data);
								break;
							case 3:
								mGraphAdapter.setMonthData(data);
								break;
						}

						// The data is stored in every case, but it is shown only if that tab is
						// still selected.
						if (position == mTvGraph.getCheckedPosition()) {
							mTvGraph.showView(position);
						}
					}

					@Override
					public void onFail() {
						if (mTvGraph.getCheckedPosition() == position) {
							mTvGraph.showEmptyPage(1);
						}
					}

					@Override
					public void onPre() {
						mTvGraph.showLoadingPage();
					}
				});
			}
		});

		mTvXGT.setOnItemSelectedListener(new TableView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(View v, final int position) {
				// XGT tabs: 0 news, 1 notices, 2 TL. A cached response is drawn at once; an empty
				// cached list shows empty page variant 0 instead of fetching again.
				switch (position) {
					case 0:
						if (mXWData != null){
							if (mXWData.list == null || mXWData.list.size() == 0) {
								mTvXGT.showEmptyPage(0);
								return;
							}
							mAdapter.setXW(mXWData.list);
							mTvXGT.showView(0);
							return;
						}
						MarketManager.getXWData(getActivity(), mDataManager, new MarketManager.CallBack<ResGetStockNewsList>() {
							@Override
							public void onSuccess(ResGetStockNewsList data) {
								if (data == null) {
									mTvXGT.showEmptyPage(1);
								} else {
									// The response is cached before the checked-tab test, so a
									// later reselect is served from memory even if the user left
									// this tab.
									mXWData = data;
									mAdapter.setXW(data.getList());
									if (mTvXGT.getCheckedPosition() == 0) {
										if (data == null || data.list == null || data.list.size() <= 0) {
											mTvXGT.showEmptyPage(0);
										} else {
											mTvXGT.showView(0);
										}
									}
								}
							}

							@Override
							public void onFail() {
								if (mTvXGT.getCheckedPosition() == 0) {
									mTvXGT.showEmptyPage(1);
								}
							}

							@Override
							public void onPre() {
								mTvXGT.showLoadingPage();
							}
						}, mIntentStock.getCode());
						return;
					case 1:
						// Same cache-then-fetch pattern as the news tab, keyed to position 1.
						if (mGGData != null){
							if (mGGData.list == null || mGGData.list.size() == 0) {
								mTvXGT.showEmptyPage(0);
								return;
							}
							mAdapter.setGG(mGGData.list);
							mTvXGT.showView(1);
							return;
						}
						MarketManager.getGGData(getActivity(), mDataManager, new MarketManager.CallBack<ResGetStockNoticList>() {
							@Override
							public void onSuccess(ResGetStockNoticList data) {
								if (data == null) {
									mTvXGT.showEmptyPage(1);
								} else {
									// The notice list is cached and handed to the adapter whether
									// or not tab 1 is still checked.
									mGGData = data;
									mAdapter.setGG(data.getList());
									if (mTvXGT.getCheckedPosition() == 1) {
										if (data.list == null || data.list.size() <= 0) {
											mTvXGT.showEmptyPage(0);
										} else {
											mTvXGT.showView(1);
										}
									}
								}
							}

							@Override
							public void onFail() {
								if (mTvXGT.getCheckedPosition() == 1) {
									mTvXGT.showEmptyPage(1);
								}
							}

							@Override
							public void onPre() {
								mTvXGT.showLoadingPage();
							}
						}, mIntentStock.getCode());
						return;
					case 2:
						// When cached, TL data is drawn with no empty-list check, unlike the other
						// tabs.
						if (mTLData != null) {
							mAdapter.setLT(mTLData.list,mTLData);
							mTvXGT.showView(2);
							return;
						}
						MarketManager.getTLData(getActivity(), mDataManager, new MarketManager.CallBack<ResGetStockTl>() {
							@Override
							public void onSuccess(ResGetStockTl data) {
								if (data == null) {
									mTvXGT.showEmptyPage(1);
								} else {
									mTLData = data;
									// The whole response goes to the adapter along with its list.
									mAdapter.setLT(data.getList(),mTLData);
									// This tab's success path shows its view only while it is
									// still the current tab, like the other tabs.
									if (mTvXGT.getCheckedPosition() == 2) {
										mTvXGT.showView(2);
									}
								}
							}

							@Override
							public void onFail() {
								if (mTvXGT.getCheckedPosition() == 2) {
									mTvXGT.showEmptyPage(1);
								}
							}

							@Override
							public void onPre() {
								mTvXGT.showLoadingPage();
							}
						}, mIntentStock.getCode());
						return;
				}

			}
		});

		mTvBrief.setOnItemSelectedListener(new TableView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(View v, final int position) {
				// Brief tabs: 0 JK, 1 CW, each following the same cache-then-fetch pattern as the
				// XGT table.
				switch (position) {
					case 0:
						if (mJKData != null){
							if (mJKData.list == null || mJKData.list.size() == 0) {
								mTvBrief.showEmptyPage(0);
								return;
							}
							mBriefAdapter.setJK(mJKData.list);
							mTvBrief.showView(0);
							return;
						}
						MarketManager.getJKData(getActivity(), mDataManager, new MarketManager.CallBack<ResGetStockContent>() {
							@Override
							public void onSuccess(ResGetStockContent data) {
								if (data == null) {
									mTvBrief.showEmptyPage(1);
								} else {
									// Caching here is what lets the next selection of tab 0 skip
									// the network.
									mJKData = data;
									mBriefAdapter.setJK(data.list);
									if (mTvBrief.getCheckedPosition() == 0) {
										if (data.list == null || data.list.size() <= 0) {
											mTvBrief.showEmptyPage(0);
										} else {
											mTvBrief.showView(0);
										}
									}
								}
							}

							@Override
							public void onFail() {
								if (mTvBrief.getCheckedPosition() == 0) {
									mTvBrief.showEmptyPage(1);
								}
							}

							@Override
							public void onPre() {
								mTvBrief.showLoadingPage();
							}
						}, mIntentStock.getCode());
						return;
					case 1:
						// A CW response cached on an earlier visit is reused, and an empty list
						// shows empty page variant 0.
						if (mCWData != null) {
							if (mCWData.list == null || mCWData.list.size() == 0) {
								mTvBrief.showEmptyPage(0);
								return;
							}
							mBriefAdapter.setCW(mCWData.list);
							mTvBrief.showView(1);
							return;
						}
						MarketManager.getCWData(getActivity(), mDataManager, new MarketManager.CallBack<ResGetStockFinance>() {
							@Override
							public void onSuccess(ResGetStockFinance data) {
								if (data == null) {
									mTvBrief.showEmptyPage(1);
								} else {
									mCWData = data;
									mBriefAdapter.setCW(data.list);
									// The CW result is drawn only while tab 1 is still checked;
									// otherwise it waits in mCWData for the next selection.
									if (mTvBrief.getCheckedPosition() == 1) {
										if (data.list == null || data.list.size() <= 0) {
											mTvBrief.showEmptyPage(0);
										} else {
											mTvBrief.showView(1);
										}
									}
								}
							}

							@Override
							public void onFail() {
								if (mTvBrief.getCheckedPosition() == 1) {
									mTvBrief.showEmptyPage(1);
								}
							}

							@Override
							public void onPre() {
								mTvBrief.showLoadingPage();
							}
						}, mIntentStock.getCode());
						return;
				}
			}
		});
	}
}
