/*
 * Builds a stock-detail screen with a quote header and three tabbed TableViews, loading each tab's
 * data asynchronously and switching a table's page only if that tab is still selected when the
 * response arrives. onCreateView binds the views, installs the tab listeners, then calls initData,
 * which reads the IntentStock from the arguments, attaches the adapters and starts the first
 * loads. Those loads are the quote and intraday request through an AsyncTask, plus first-tab
 * requests for the brief and XGT tables through MarketManager. Later tab selections reuse a cached
 * response field when one is set and otherwise fetch through MarketManager. Views, adapters,
 * caches and mIntentStock are shared fields, so setViews must run before anything touches the
 * tables.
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
import com.velverio.iqdii.market.view.StockINDEXAInfoView;
import com.velverio.iqdii.market.view.TableView;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 行情详情 个股  香港A股通股票、香港A股通指数 的 fragment
 *
 */
public class StockIndexAFragment extends BaseStockFragment {

    /**
     * Cache for tab 2 of mTvBrief; it stays null until the first successful fetch, and the
     * listener treats null as not fetched yet.
     */
    ResGetStockList mHSLData;
    /**
     * Cache for tab 1 of mTvXGT, with the same null-means-unfetched rule.
     */
    ResGetStockTl mTLData;
    private ResGetStockFinance mGDData;
    private ResGetStockFinance mCWData;
    private ResGetStockNoticList mGGData;
    private ResGetStockContent mJKData;
    /**
     * Cache for tab 0 of mTvXGT; initData's first load feeds the adapter but leaves this null, so
     * the first selection of tab 0 requests the data again.
     */
    ResGetStockNewsList mXWData;//新闻数据
    /**
     * Latest response from getQtData, replaced on every successful reload.
     */
    ResGetStockBjAndFs mBjAndFsData;
    /**
     * Cache for tab 0 of mTvBrief, filled both by initData's first load and by the tab listener.
     */
    ResGetStockList mZFBData;
    /**
     * Cache for tab 1 of mTvBrief, filled only by the tab listener.
     */
    ResGetStockList mDFBData;
    /**
     * Taken from the host BaseActivity in initData; every request in this class goes through it.
     */
    DataManager mDataManager;
    /**
     * Set only by newInstance and not kept in the arguments, so it is null when the fragment is
     * built any other way; getQtData checks for that.
     */
    StockDetails1Activity.Agent mAgent;

    /**
     * Quote header, filled from the qt part of each successful getQtData response.
     */
    StockINDEXAInfoView mSivA;

    /**
     * Chart table: tab 0 shows the intraday trend from getQtData, tabs 1 to 3 show the day, week
     * and month K-lines.
     */
    TableView mTvGraph;
    TableView mTvXGT;
    TableBriefAdapter mBriefAdapter;
    TableXGTAdapter mAdapter;
    TableGraphAdapter mGraphAdapter;
    TableView mTvBrief;
    /**
     * Read from the "stock" argument in initData; its code is the key passed with every request.
     */
    IntentStock mIntentStock;

    /**
     * Runs the request off the main thread and applies the result in onPostExecute on the main
     * thread. A result of 1 is the only success case; any other value shows the empty page. In
     * both branches the chart is only switched while tab 0 is checked, so a late response does not
     * cover a K-line tab the user moved to.
     */
    final void getQtData() {
        //请求股票行情
        new AsyncTask<Void, Void, Msg<ResGetStockBjAndFs>>() {
            @Override
            protected Msg<ResGetStockBjAndFs> doInBackground(Void... voids) {
                return mDataManager.getStockBjAndFs(new ReqGetStockBjAndFs(Utils.getCommonParams(getActivity()), mIntentStock.getCode()));
            }

            @Override
            protected void onPostExecute(Msg<ResGetStockBjAndFs> str) {
                if (str.getResult() == 1) {
                    mBjAndFsData = str.getData();
                    // The agent is optional; market status is only pushed when newInstance
                    // supplied one.
                    if (mAgent != null)
                        mAgent.setMarketStatus(mBjAndFsData.getMkt_sta());
                    // Same object as mBjAndFsData, read again through the Msg.
                    mSivA.setData(str.getData().qt);
                    // The adapter is updated whichever tab is checked; only the visible switch
                    // below depends on the selection.
                    mGraphAdapter.setOlData(mBjAndFsData);
                    if (mTvGraph.getCheckedPosition() == 0)
                        mTvGraph.showView(0);
                } else {
                    if (mTvGraph.getCheckedPosition() == 0)
                        mTvGraph.showEmptyPage(1);
                }
            }
        }.execute();

    }


    /**
     * Needs arguments holding a serializable IntentStock under "stock" and a host that is a
     * BaseActivity: without arguments getArguments returns null and the next line throws, and any
     * other host makes the cast fail. Must run after setViews, since it attaches adapters to the
     * tables.
     */
    private void initData() {
        Bundle b = getArguments();
        mIntentStock = (IntentStock) b.getSerializable("stock");
        mDataManager = ((BaseActivity) getActivity()).mDataManager;
        // Adapters are created and attached before any request starts, so every callback below
        // finds them in place.
        mAdapter = new TableXGTAdapter(getActivity(), "IA");
        mGraphAdapter = new TableGraphAdapter(getActivity(), mIntentStock.getCode(), 5, "");
        mBriefAdapter = new TableBriefAdapter(getActivity(), "IA");
        mTvGraph.setAdapter(mGraphAdapter);
        mTvBrief.setAdapter(mBriefAdapter);
        mTvXGT.setAdapter(mAdapter);
        // Starts three independent loads, for the chart, brief tab 0 and XGT tab 0; they may
        // finish in any order since each touches only its own table.
        getQtData();
        MarketManager.getZFBData(getActivity(), mDataManager, new MarketManager.CallBack<ResGetStockList>() {

            @Override
            public void onPre() {
                mTvBrief.showLoadingPage();
            }

            @Override
            public void onFail() {
                // A failure blanks the table only while tab 0 is checked, whereas a null body on
                // success blanks it whatever tab is selected.
                if (mTvBrief.getCheckedPosition() == 0) {
                    mTvBrief.showEmptyPage(1);
                }
            }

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
        }, mIntentStock.getCode());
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
                    // Only the adapter is fed here; mXWData is left as it was.
                    mAdapter.setXW(data.getList());
                    if (mTvXGT.getCheckedPosition() == 0)
                        mTvXGT.showView(0);
                }
            }
        }, mIntentStock.getCode());

    }

    /**
     * The agent goes straight into a field rather than the arguments Bundle, so it is lost when
     * the framework recreates the fragment from its arguments.
     */
    public static StockIndexAFragment newInstance(int num, IntentStock intentStock, StockDetails1Activity.Agent agent) {
        StockIndexAFragment sf = new StockIndexAFragment();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("num", num);
        args.putSerializable("stock", intentStock);
        sf.mAgent = agent;
        sf.setArguments(args);

        return sf;
    }

    /**
     * Each handler captures the selected position as final and compares it with getCheckedPosition
     * in its callbacks, so a response for a tab the user has left still updates the adapter or
     * cache but leaves the visible page alone.
     */
    private void setListeners() {
        mTvGraph.setOnItemSelectedListener(new TableView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View v, final int position) {
                SimpleDateFormat format;
                // Formats the current date as eight digits, year then month then day, used below
                // as the K-line start parameter.
                format = new SimpleDateFormat("yyyyMMdd");
                final ReqGetStockBjAndKline param = new ReqGetStockBjAndKline(Utils.getCommonParams(getActivity()));
                param.code = mIntentStock.getCode();
                switch (position) {
                    // Tab 0 reloads through getQtData and returns early, skipping the K-line
                    // request below.
                    case 0://走势图
                        mTvGraph.showLoadingPage();
                        getQtData();
                        return;
                    case 1://日线
                        param.type = "day";
                        break;
                    case 2://周线
                        param.type = "week";
                        break;
                    case 3://月线
                        param.type = "month";
                        break;

                    default:
                        break;
                }
                // Parameters shared by tabs 1 to 3: 360 entries counted from the formatted current
                // date, with fq left empty.
                param.count = "360";
                param.start = format.format(new Date());
                param.fq = "";
                MarketManager.getKLineData(mDataManager, param, new MarketManager.CallBack<ResGetStockBjAndFs>() {
                    @Override
                    public void onPre() {
                        mTvGraph.showLoadingPage();
                    }

                    @Override
                    public void onFail() {
                        // Only the tab that made the request is blanked, and only if it is still
                        // checked.
                        if (mTvGraph.getCheckedPosition() == position) {
                            mTvGraph.showEmptyPage(1);
                        }
                    }

                    @Override
                    public void onSuccess(ResGetStockBjAndFs data) {
                        // The captured position picks the adapter slot that receives the data:
                        // day, week or month.
                        switch (position) {
                            case 1://日线
                                mGraphAdapter.setDayData(data);
                                break;
                            case 2://周线
                                mGraphAdapter.setWeekData(data);
                                break;
                            case 3://月线
                                mGraphAdapter.setMonthData(data);
                                break;

                            default:
                                break;
                        }
                        if (position == mTvGraph.getCheckedPosition())
                            mTvGraph.showView(position);
                    }
                });

            }
        });
        // XGT tabs 0 and 1 each reuse their cache when set and otherwise fetch; any other position
        // does nothing.
        mTvXGT.setOnItemSelectedListener(new TableView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(View v, final int position) {
                switch (position) {
                    case 0:
                        if (mXWData != null) {
                            // A cached but empty list shows empty page 0, while null responses and
                            // failures show empty page 1.
                            if (mXWData.list == null || mXWData.list.size() == 0) {
                                mTvXGT.showEmptyPage(0);
                                break;
                            }
                            mAdapter.setXW(mXWData.list);
                            mTvXGT.showView(0);
                        } else {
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
                                        // The cache is set before the adapter is fed, so a later
                                        // reselection takes the cached path.
                                        mXWData = data;
                                        mAdapter.setXW(data.getList());
                                        if (mTvXGT.getCheckedPosition() == 0) {
                                            // A successful but empty list goes to empty page 0,
                                            // matching the cached path above.
                                            if (data.list != null && data.list.size() > 0) {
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
                        // Unlike tab 0, the cached path here shows the view without checking for
                        // an empty list.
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
                                        mAdapter.setLT(mTLData.getList(), mTLData);
                                        // On success this shows view 1 for the TL tab, as the
                                        // cached path above does, if that tab is still selected.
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
        // Brief tabs 0 to 2 follow the same cache-or-fetch pattern, each with its own cache field
        // and MarketManager call; tab 0's cache is usually already set by initData.
        mTvBrief.setOnItemSelectedListener(new TableView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View v, final int position) {
                switch (position) {
                    case 0:
                        if (mZFBData != null) {
                            if (mZFBData.list == null || mZFBData.list.size() == 0) {
                                mTvBrief.showEmptyPage(0);
                                break;
                            }
                            mBriefAdapter.setZFB(mZFBData);
                            mTvBrief.showView(0);
                        } else {
                            MarketManager.getZFBData(getActivity(), mDataManager, new MarketManager.CallBack<ResGetStockList>() {
                                @Override
                                public void onPre() {
                                    mTvBrief.showLoadingPage();
                                }

                                @Override
                                public void onFail() {
                                    if (mTvBrief.getCheckedPosition() == 0) {
                                        mTvBrief.showEmptyPage(1);
                                    }
                                }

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
                            }, mIntentStock.getCode());
                        }
                        break;
                    case 1:
                        // Tab 1 follows the same pattern with mDFBData and getDFBData.
                        if (mDFBData != null) {
                            if (mDFBData.list == null || mDFBData.list.size() == 0) {
                                mTvBrief.showEmptyPage(0);
                                break;
                            }
                            mBriefAdapter.setZFB(mDFBData);
                            mTvBrief.showView(1);
                        } else {
                            MarketManager.getDFBData(getActivity(), mDataManager, new MarketManager.CallBack<ResGetStockList>() {
                                @Override
                                public void onPre() {
                                    mTvBrief.showLoadingPage();
                                }

                                @Override
                                public void onFail() {
                                    if (mTvBrief.getCheckedPosition() == 1) {
                                        mTvBrief.showEmptyPage(1);
                                    }
                                }

                                @Override
                                public void onSuccess(ResGetStockList data) {
                                    if (data == null) {
                                        mTvBrief.showEmptyPage(1);
                                    } else {
                                        mBriefAdapter.setDFB(data);
                                        mDFBData = data;
                                        if (mTvBrief.getCheckedPosition() == 1)
                                            mTvBrief.showView(1);
                                    }
                                }
                            }, mIntentStock.getCode());
                        }
                        break;
                    case 2:
                        // Tab 2 follows the same pattern with mHSLData and getHSLData.
                        if (mHSLData != null) {
                            if (mHSLData.list == null || mHSLData.list.size() == 0) {
                                mTvBrief.showEmptyPage(0);
                                break;
                            }
                            mBriefAdapter.setZFB(mHSLData);
                            mTvBrief.showView(2);
                        } else {
                            MarketManager.getHSLData(getActivity(), mDataManager, new MarketManager.CallBack<ResGetStockList>() {
                                @Override
                                public void onPre() {
                                    mTvBrief.showLoadingPage();
                                }

                                @Override
                                public void onFail() {
                                    if (mTvBrief.getCheckedPosition() == 2) {
                                        mTvBrief.showEmptyPage(1);
                                    }
                                }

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
                            }, mIntentStock.getCode());

                        }
                        break;
                }
            }
        });
    }


    /**
     * Looks up the header and the three tables in the inflated layout; no other method may use
     * these fields before this runs.
     */
    private void setViews(View v) {
        mSivA = (StockINDEXAInfoView) v.findViewById(R.id.siv_a);
        mTvGraph = (TableView) v.findViewById(R.id.mtv_graph);
        mTvXGT = (TableView) v.findViewById(R.id.mtv_xgt);
        mTvBrief = (TableView) v.findViewById(R.id.mtv_brief);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.market_stock_index_a_fragment, container, false);

        // Views come first because both the listener setup and initData dereference the tables.
        setViews(v);
        setListeners();
        initData();

        return v;
    }

    /**
     * Only delegates; the AsyncTask started by getQtData is not cancelled here, so its
     * onPostExecute can still run after the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}
