/*
 * Shows one index's live quote, a chart table and two tabbed content tables, each tab loaded on
 * demand through MarketManager callbacks or a background quote request. onCreateView finds the
 * views, then registers tab listeners, then starts the first loads: the quote, the first ranking
 * list and the news list. Fetched results are cached in fields, so switching back to a cached tab
 * skips the network and fills the adapter directly. Every loader follows the same pattern: onPre
 * shows a loading page, success fills an adapter and shows the page only if that tab is still
 * selected, and failure shows an empty page under the same check. The quote result is also passed
 * to the host activity's Agent as market status and to the info view at the top.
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
import com.velverio.iqdii.datamanager.bean.ResGetStockList;
import com.velverio.iqdii.datamanager.bean.ResGetStockNewsList;
import com.velverio.iqdii.datamanager.bean.ResGetStockNoticList;
import com.velverio.iqdii.datamanager.bean.ResGetStockTl;
import com.velverio.iqdii.market.StockDetails1Activity;
import com.velverio.iqdii.market.adapter.TableBriefAdapter;
import com.velverio.iqdii.market.adapter.TableGraphAdapter;
import com.velverio.iqdii.market.adapter.TableXGTAdapter;
import com.velverio.iqdii.market.logic.MarketManager;
import com.velverio.iqdii.market.view.StockINDEXHKInfoView;
import com.velverio.iqdii.market.view.TableView;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 港股指数 fragment
 */

public class StockIndexHKFragment extends BaseStockFragment {

    StockINDEXHKInfoView mSivA;//大盘a
    TableView mTvGraph;//图表
    TableView mTvXGT;//信鸽通
    TableView mTvBrief;//简略面

    ResGetStockBjAndFs mBjAndFsData;//行情
    ResGetStockNewsList mXWData;//新闻
    private ResGetStockFinance mGDData;//前十大股东
    private ResGetStockNoticList mGGData;//公告
    ResGetStockTl mTLData;//论坛预览
    ResGetStockList mZFBData;//涨幅榜
    ResGetStockList mDFBData;//跌幅榜
    ResGetStockList mHSLData;//换手率榜
    private ResGetStockContent mJKData;

    /**
     * Holds the intraday data from getQtData and the day, week and month K-line data for the four
     * graph tabs.
     */
    TableGraphAdapter mGraphAdapter;
    /**
     * Backs mTvXGT: tab 0 takes news rows via setXW, tab 1 takes forum rows via setLT.
     */
    TableXGTAdapter mAdapter;
    /**
     * Backs mTvBrief's three ranking tabs; the string argument is passed through unchanged.
     */
    TableBriefAdapter mBriefAdapter;

    /**
     * Borrowed from the host activity in initData; all requests in this fragment go through it.
     */
    DataManager mDataManager;
    IntentStock mIntentStock;//要展示的股票


    /**
     * Receives the market status after each successful quote load; it may be null, and getQtData
     * checks for that.
     */
    StockDetails1Activity.Agent mAgent;

    /**
     * Stores num and stock in the arguments Bundle, so they are read back from getArguments; the
     * agent is only assigned to the field.
     */
    public static StockIndexHKFragment newInstance(int num, IntentStock stock,
                                                   StockDetails1Activity.Agent agent) {
        StockIndexHKFragment f = new StockIndexHKFragment();
        // Supply num input as an argument.
        Bundle args = new Bundle();
        // The fragment itself never reads num again.
        args.putInt("num", num);
        args.putSerializable("stock", stock);
        // Kept only in the field, not the Bundle, so a fragment rebuilt from its arguments has
        // mAgent null, which getQtData tolerates.
        f.mAgent = agent;
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.market_stock_index_hk_fragment, container, false);
        // Order matters: setViews must run first, because both setListeners and initData
        // dereference the TableView fields it assigns.
        setViews(v);
        setListeners();
        initData();
        return v;
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // The stock code from this object is the key of every request made by the fragment.
        mIntentStock = (IntentStock) getArguments().getSerializable("stock");
        // Assumes the host activity is a BaseActivity; any other host would throw a
        // ClassCastException here.
        mDataManager = ((BaseActivity) getActivity()).mDataManager;
        // The adapters must exist and be attached before any callback below calls setXW, setZFB or
        // setOlData on them.
        mGraphAdapter = new TableGraphAdapter(getActivity(), mIntentStock.getCode(), 6, "");
        mAdapter = new TableXGTAdapter(getActivity(), "IA");
        mBriefAdapter = new TableBriefAdapter(getActivity(), "IA");

        mTvGraph.setAdapter(mGraphAdapter);
        mTvBrief.setAdapter(mBriefAdapter);
        mTvXGT.setAdapter(mAdapter);

        //获取行情数据   获取涨幅榜  获取信鸽通

        getQtData();
        // Preloads the first ranking tab of mTvBrief, since that table starts on position 0 and
        // its listener would otherwise fetch only when a tab is selected.
        MarketManager.getZFBData(getActivity(), mDataManager, new MarketManager.CallBack<ResGetStockList>() {

            @Override
            public void onSuccess(ResGetStockList data) {
                // A null result shows the empty page even if the user has already moved to another
                // brief tab; only the failure path checks the selected position.
                if (data == null) {
                    mTvBrief.showEmptyPage(1);
                } else {
                    mBriefAdapter.setZFB(data);
                    // Caching here lets the brief listener's case 0 reuse this list without a
                    // second request.
                    mZFBData = data;

                    if(mTvBrief.getCheckedPosition()==0){
                        mTvBrief.showView(0);
                    }
                }

            }

            @Override
            public void onPre() {
                mTvBrief.showLoadingPage();//显示加载中
            }

            @Override
            public void onFail() {
                // Guarded so a failed ranking load does not replace a different brief tab the user
                // switched to meanwhile.
                if(mTvBrief.getCheckedPosition()==0){
                    mTvBrief.showEmptyPage(1);
                }
            }
        }, mIntentStock.getCode());

        // Preloads news for mTvXGT tab 0.
        MarketManager.getXWData(getActivity(), mDataManager, new MarketManager.CallBack<ResGetStockNewsList>() {

            @Override
            public void onSuccess(ResGetStockNewsList data) {

                if (data == null) {
                    mTvXGT.showEmptyPage(1);
                } else {
                    // The list goes to the adapter, but mXWData is not assigned here, so selecting
                    // tab 0 later still takes the fetch branch of the listener.
                    mAdapter.setXW(data.getList());

                    if(mTvXGT.getCheckedPosition()==0){
                        mTvXGT.showView(0);
                    }
                }
            }

            @Override
            public void onPre() {

                mTvXGT.showLoadingPage();//显示加载中
            }

            @Override
            public void onFail() {
                if(mTvXGT.getCheckedPosition()==0){
                    mTvXGT.showEmptyPage(1);
                }

            }
        }, mIntentStock.getCode());

    }


    /**
     * 设置各表格的切换监听
     */
    private void setListeners() {
        // Tab 0 is the intraday view from getQtData; tabs 1 to 3 request K-line data with the same
        // request shape and differ only in type.
        mTvGraph.setOnItemSelectedListener(new TableView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, final int position) {
                // A new formatter per selection keeps the non-thread-safe SimpleDateFormat local
                // to this call.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                final ReqGetStockBjAndKline data = new ReqGetStockBjAndKline(Utils.getCommonParams(getActivity()));
                data.code = mIntentStock.getCode();

                // Any position outside 0 to 3 leaves type unset, and the request is still sent;
                // onSuccess then stores nothing for it.
                switch (position) {
                    // Returns early so the K-line request below is neither built nor sent for the
                    // intraday tab.
                    case 0:
                        mTvGraph.showLoadingPage();//显示加载中
                        getQtData();
                        return;
                    case 1:
                        data.type = "day";
                        break;
                    case 2:
                        data.type = "week";
                        break;
                    case 3:
                        data.type = "month";
                        break;
                }

                // Asks for 360 bars of the chosen period with an empty adjustment mode.
                data.count = "360";
                // Formatted as eight digits, year then month then day, from the device's current
                // date.
                data.start = sdf.format(new Date());
                data.fq = "";

                // position is final so these callbacks can compare the tab they were started for
                // against the tab selected when the response arrives.
                MarketManager.getKLineData(mDataManager, data, new MarketManager.CallBack<ResGetStockBjAndFs>() {
                    @Override
                    public void onFail() {
                        // If the user has switched tabs before a failure, the newer tab's page is
                        // left alone.
                        if (mTvGraph.getCheckedPosition() == position)
                            mTvGraph.showEmptyPage(1);
                    }

                    @Override
                    public void onPre() {
                        mTvGraph.showLoadingPage();//显示加载中
                    }

                    @Override
                    public void onSuccess(ResGetStockBjAndFs info) {
                        // Data is stored in the adapter even when the tab is no longer selected,
                        // so a later switch to it can show the data.
                        switch (position) {
                            case 1:
                                mGraphAdapter.setDayData(info);
                                break;
                            case 2:
                                mGraphAdapter.setWeekData(info);
                                break;
                            case 3:
                                mGraphAdapter.setMonthData(info);
                                break;
                        }
                        // Shows the page only for the tab still selected, so a slow response
                        // cannot cover the newer tab's content.
                        if (position == mTvGraph.getCheckedPosition())
                            mTvGraph.showView(position);
                    }
                });
            }
        });

        //信鸽通内容切换
        mTvXGT.setOnItemSelectedListener(new TableView.OnItemSelectedListener() {
            // Tab 0 shows news and tab 1 shows forum posts; each uses its cached field when
            // present, else fetches and caches.
            @Override
            public void onItemSelected(View view, int position) {
                switch (position) {
                    case 0:
                        // A cached but empty news list shows empty page 0, while null data or a
                        // failure uses empty page 1.
                        if (mXWData != null) {
                            // Both a null list and a zero-size list count as no news.
                            if (mXWData.list == null || mXWData.list.size() == 0) {
                                mTvXGT.showEmptyPage(0);
                            } else {
                                mAdapter.setXW(mXWData.list);
                                mTvXGT.showView(position);
                            }
                        } else {
                            // Reached on every selection of tab 0 until this callback has once
                            // assigned mXWData.
                            MarketManager.getXWData(getActivity(), mDataManager, new MarketManager.CallBack<ResGetStockNewsList>() {

                                @Override
                                public void onSuccess(ResGetStockNewsList data) {
                                    if (data == null) {
                                        mTvXGT.showEmptyPage(1);
                                    } else {
                                        // Caching before the selection check means a response that
                                        // arrives after the user left tab 0 is still reused later.
                                        mXWData = data;
                                        mAdapter.setXW(data.getList());
                                        if (mTvXGT.getCheckedPosition() == 0) {
                                            // Unlike the cached path, an empty fetched list is
                                            // only detected here, after the adapter has already
                                            // been given it.
                                            if ((data.list != null) && (data.list.size() > 0))
                                                mTvXGT.showView(0);
                                            else
                                                mTvXGT.showEmptyPage(0);
                                        }
                                    }
                                }

                                @Override
                                public void onPre() {

                                    mTvXGT.showLoadingPage();//显示加载中
                                }

                                @Override
                                public void onFail() {
                                    if (mTvXGT.getCheckedPosition() == 0) {
                                        mTvXGT.showEmptyPage(1);
                                    }

                                }
                            }, mIntentStock.getCode());
                        }
                        break;
                    case 1:
                        // The cached forum data is shown without an emptiness check, unlike the
                        // news and ranking tabs.
                        if (mTLData != null) {
                            // setLT receives both the list and the whole response object.
                            mAdapter.setLT(mTLData.list, mTLData);
                            mTvXGT.showView(position);
                        } else {
                            MarketManager.getTLData(getActivity(), mDataManager, new MarketManager.CallBack<ResGetStockTl>() {

                                @Override
                                public void onSuccess(ResGetStockTl data) {
                                    if (data == null) {
                                        mTvXGT.showEmptyPage(1);
                                    } else {
                                        mTLData = data;
                                        mAdapter.setLT(data.getList(), mTLData);
                                        if (mTvXGT.getCheckedPosition() == 1)
                                            mTvXGT.showView(1);
                                    }
                                }

                                @Override
                                public void onPre() {
                                    mTvXGT.showLoadingPage();//显示加载中
                                }

                                @Override
                                public void onFail() {
                                    if (mTvXGT.getCheckedPosition() == 1)
                                        mTvXGT.showEmptyPage(1);
                                }
                            }, mIntentStock.getCode());
                        }
                        break;
                }
            }
        });

        // Three ranking tabs, positions 0, 1 and 2, each with its own cache field and
        // MarketManager loader, all using the same empty and loading rules.
        mTvBrief.setOnItemSelectedListener(new TableView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int position) {
                switch (position) {
                    case 0:
                        // Usually already set by the preload in initData, so this branch normally
                        // avoids a request.
                        if (mZFBData != null) {
                            if (mZFBData.list == null || mZFBData.list.size() == 0) {
                                mTvBrief.showEmptyPage(0);
                            } else {
                                mBriefAdapter.setZFB(mZFBData);
                                mTvBrief.showView(position);
                            }
                        } else {
                            MarketManager.getZFBData(getActivity(), mDataManager, new MarketManager.CallBack<ResGetStockList>() {
                                @Override
                                public void onSuccess(ResGetStockList data) {
                                    if (data == null) {
                                        mTvBrief.showEmptyPage(1);
                                    } else {
                                        mBriefAdapter.setZFB(data);
                                        mZFBData = data;
                                        if (mTvBrief.getCheckedPosition() == 0)
                                            mTvBrief.showView(0);
                                    }
                                }

                                @Override
                                public void onPre() {
                                    mTvBrief.showLoadingPage();//显示加载中
                                }

                                @Override
                                public void onFail() {
                                    if (mTvBrief.getCheckedPosition() == 0)
                                        mTvBrief.showEmptyPage(1);
                                }
                            }, mIntentStock.getCode());
                        }
                        break;
                    case 1:
                        // Same cached versus fetch split as tab 0, keyed on mDFBData.
                        if (mDFBData != null) {
                            if (mDFBData.list == null || mDFBData.list.size() == 0) {
                                mTvBrief.showEmptyPage(0);
                            } else {
                                mBriefAdapter.setZFB(mDFBData);
                                mTvBrief.showView(position);
                            }
                        } else {
                            MarketManager.getDFBData(getActivity(), mDataManager, new MarketManager.CallBack<ResGetStockList>() {
                                @Override
                                public void onSuccess(ResGetStockList data) {
                                    if (data == null) {
                                        mTvBrief.showEmptyPage(1);
                                    } else {
                                        mBriefAdapter.setDFB(data);
                                        mDFBData = data;
                                        // Compares against 1 explicitly, since this callback
                                        // belongs to the second ranking tab.
                                        if (mTvBrief.getCheckedPosition() == 1)
                                            mTvBrief.showView(1);
                                    }
                                }

                                @Override
                                public void onPre() {
                                    mTvBrief.showLoadingPage();//显示加载中
                                }

                                @Override
                                public void onFail() {
                                    if (mTvBrief.getCheckedPosition() == 1)
                                        mTvBrief.showEmptyPage(1);
                                }
                            }, mIntentStock.getCode());
                        }
                        break;
                    case 2:
                        // Same cached versus fetch split, keyed on mHSLData.
                        if (mHSLData != null) {
                            if (mHSLData.list == null || mHSLData.list.size() == 0) {
                                mTvBrief.showEmptyPage(0);
                            } else {
                                mBriefAdapter.setZFB(mHSLData);
                                mTvBrief.showView(position);
                            }
                        } else {
                            MarketManager.getHSLData(getActivity(), mDataManager, new MarketManager.CallBack<ResGetStockList>() {
                                @Override
                                public void onSuccess(ResGetStockList data) {
                                    if (data == null) {
                                        mTvBrief.showEmptyPage(1);
                                    } else {
                                        mBriefAdapter.setHSL(data);
                                        mHSLData = data;
                                        if (mTvBrief.getCheckedPosition() == 2)
                                            mTvBrief.showView(2);
                                    }
                                }

                                @Override
                                public void onPre() {
                                    mTvBrief.showLoadingPage();//显示加载中
                                }

                                @Override
                                public void onFail() {
                                    if (mTvBrief.getCheckedPosition() == 2)
                                        mTvBrief.showEmptyPage(1);
                                }
                            }, mIntentStock.getCode());
                        }
                        break;
                }
            }
        });
    }


    /**
     * 初始化隐藏和显示的控件
     */
    private void setViews(View v) {
        // Only looks up views; adapters and listeners are attached later in onCreateView.
        mSivA = (StockINDEXHKInfoView) v.findViewById(R.id.siv_a);
        mTvGraph = (TableView) v.findViewById(R.id.mtv_graph);
        mTvXGT = (TableView) v.findViewById(R.id.mtv_xgt);

        mTvBrief = (TableView) v.findViewById(R.id.mtv_brief);

    }


    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * 补全行情数据
     */
    final void getQtData() {
        // The request runs on a background thread in doInBackground, and the result is applied on
        // the UI thread in onPostExecute.
        new AsyncTask<Void, Void, Msg<ResGetStockBjAndFs>>() {
            @Override
            protected Msg<ResGetStockBjAndFs> doInBackground(Void... params) {
                // Builds a fresh request with the common parameters and the stock code on every
                // call, so each graph tab 0 selection refetches.
                return mDataManager.getStockBjAndFs(new ReqGetStockBjAndFs(Utils.getCommonParams(getActivity()), mIntentStock.getCode()));
            }

            @Override
            protected void onPostExecute(Msg<ResGetStockBjAndFs> msg) {
                // A result of 1 takes the success branch; any other result shows empty page 1, but
                // only if the graph table is still on tab 0.
                if (msg.getResult() == 1) {
                    mBjAndFsData = msg.getData();
                    // The agent is optional, so the quote still updates the views when no agent
                    // was supplied.
                    if (mAgent != null)
                        mAgent.setMarketStatus(mBjAndFsData.getMkt_sta());
                    mSivA.setData(msg.getData().qt);
                    // Refreshes the intraday data behind graph tab 0, which is also why the graph
                    // listener's tab 0 simply calls this method.
                    mGraphAdapter.setOlData(mBjAndFsData);

                    // A day, week or month tab selected meanwhile is not covered by the intraday
                    // view.
                    if (mTvGraph.getCheckedPosition() == 0) {
                        mTvGraph.showView(0);
                    }
                } else if (mTvGraph.getCheckedPosition() == 0)
                    mTvGraph.showEmptyPage(1);
            }
        }.execute();
    }


}
