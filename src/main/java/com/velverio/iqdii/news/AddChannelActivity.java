/*
 * Lets the user browse hot news channels page by page, search channels by typed text, create and
 * subscribe to a channel the search did not find, and open a channel's news list. Each network
 * call runs on a new background thread through ChannelManager and posts its result back through
 * mHandler to the main thread. On the main thread, execRefreshPage decides whether the list shows
 * search results or hot channels and whether the create row appears. Shared state is the static
 * subscription cache in MarketUserManager.userChannels, the accumulated mHotNewsChannels and the
 * current mSearchChannels. onCreate must call setViews before setListeners and initData, because
 * both use the view fields.
 */
package com.velverio.iqdii.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.datamanager.bean.HotNewsChannels;
import com.velverio.iqdii.datamanager.bean.NewsChannel;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.UserChannel;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.news.adapter.ChannelAdapter;
import com.velverio.iqdii.news.logic.ChannelManager;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;
import com.umeng.a.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The class is its own click, row-click and text-change listener, so the buttons, the list rows
 * and the search box all call back into this one object.
 */
@SuppressLint("HandlerLeak")
public class AddChannelActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {
    private TextView mTvCreateChannel;
    private Button mBtBack;
    private EditText mEtSearchChannel;

    private PullToRefreshListView mPtrChannelList;
    private ListView mLvChannelList;
    private LinearLayout mllCreateChannel;
    Button mBtCreateChannel;


    //适配器
    private ChannelAdapter mAdapter;


    //搜索
    String mSearchKey;
    /**
     * A new list is made for each search, and its identity lets a late callback from an older
     * search tell that it is stale.
     */
    ArrayList<NewsChannel> mSearchChannels;
    /**
     * Kept so that a newer keystroke can cancel the search still waiting to run.
     */
    private Runnable mSearchRunnable;

    //热门
    HotNewsChannels mHotNewsChannels;
    /**
     * The page of hot channels last requested: set back to 1 on pull-down, raised before each
     * load-more, and lowered again if that load fails.
     */
    int mCurrentPage = 1;

    /**
     * A scratch flag used only inside execRefreshPage, and set back to false at the end of each
     * pass with no search match.
     */
    private boolean isCreate = false;


    /**
     * Created while the activity is constructed on the main thread, so posted runnables touch the
     * views on that thread.
     */
    Handler mHandler = new Handler();

    private void execBack() {
        // The keyboard is hidden before finishing so it does not stay open over the previous
        // screen.
        Utils.hideSoftInputFromWindow(this, mEtSearchChannel);
        finish();
        overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
    }

    /**
     * Subscribes with type "2", passing the typed title as both NewsChannel arguments, then merges
     * the returned channels into the cache. With a null cache and a result of [A,B], the cache
     * becomes that same list and later items are skipped as already contained. With a cache of [A]
     * and a result of [A,C], the cache becomes [A,C].
     */
    private void execCreateChannel(String title) {
        final String key = title;
        new Thread() {
            @Override
            public void run() {
                try {
                    final ArrayList<UserChannel> list = ChannelManager.subChannel(new NewsChannel(key, key), "2", new ReqParams(getParams_2()));
                    mHandler.post(new Runnable() {
                        public void run() {
                            for (UserChannel l : list) {
                                if (MarketUserManager.userChannels == null) {
                                    MarketUserManager.userChannels = list;
                                    continue;
                                }
                                if (!MarketUserManager.userChannels.contains(l)) {
                                    MarketUserManager.userChannels.add(l);
                                }
                            }
                            mBtCreateChannel.setText("已创建");
                            mBtCreateChannel.setEnabled(false);
                        }
                    });

                } catch (Exception e) {
                    // On failure the button keeps its enabled "创建" state, so the user can try
                    // again.
                    Utils.showTostCenter(AddChannelActivity.this, e.getMessage());
                }
            }
        }.start();
    }

    /**
     * 获取热门频道
     */
    final void execGetHotNewsChannels(final boolean refreshOrLoadMore) {
        new Thread() {
            @Override
            public void run() {
                // The subscription cache is reloaded when it is empty or on a refresh. A failure
                // here is only logged, so the hot list still loads.
                if (MarketUserManager.userChannels == null || MarketUserManager.userChannels.size() == 0 || refreshOrLoadMore) {
                    //获取订阅列表,并缓存
                    try {
                        MarketUserManager.userChannels = ChannelManager.getSubChannel(new ReqParams(getParams_2()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //获取热门新闻频道列表
                try {
                    // A refresh always asks for page "1" with a size of "10", while a load-more
                    // asks for mCurrentPage.
                    final HotNewsChannels channels = refreshOrLoadMore ? ChannelManager.getHotNewsChannels("1", "10", getParams_2()) : ChannelManager.getHotNewsChannels(String.valueOf(mCurrentPage), "10", getParams_2());
                    mHandler.post(new Runnable() {
                        public void run() {
                            // A load-more puts the items already held in front of the new page.
                            // Page 1 with 10 items followed by page 2 with 10 items gives a list
                            // of 20.
                            if (!refreshOrLoadMore) {
                                channels.list.addAll(0, mHotNewsChannels.list);
                            }
                            mHotNewsChannels = channels;
                            execRefreshPage();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        public void run() {
                            if (!refreshOrLoadMore) {
                                // The increment made in onPullUpToRefresh is undone so the next
                                // pull-up asks for the same page again.
                                mCurrentPage -= 1;
                            }
                            mPtrChannelList.onRefreshComplete();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Activity页面展现刷新逻辑
     */
    final void execRefreshPage() {
        String title = mEtSearchChannel.getText().toString();
        // Any text in the box means search mode; only an empty box shows the hot list.
        if (!"".equals(title)) {
            mAdapter.setData(mSearchChannels);
            // Pulling is turned off in search mode because search results are not paged.
            mPtrChannelList.setMode(PullToRefreshBase.Mode.DISABLED);

            // An exact title match among the results means the channel already exists, so no
            // create row is shown.
            Iterator<NewsChannel> iterator = mSearchChannels.iterator();
            boolean noSearch = true;
            while (iterator.hasNext()) {
                //已搜索到该频道
                if (iterator.next().title.equals(title)) {
                    mllCreateChannel.setVisibility(View.GONE);
                    noSearch = false;
                    break;
                }
            }

            if (noSearch) {
                // A title already in the subscription cache shows the row with a disabled "已创建"
                // button.
                if (MarketUserManager.userChannels != null) for (UserChannel l : MarketUserManager.userChannels) {
                    if (l.title.equals(title)) {
                        mllCreateChannel.setVisibility(View.VISIBLE);
                        mTvCreateChannel.setText(title);
                        mBtCreateChannel.setEnabled(false);
                        mBtCreateChannel.setText("已创建");
                        isCreate = true;
                    }
                }
                if (!isCreate) {
                    mllCreateChannel.setVisibility(View.VISIBLE);
                    mTvCreateChannel.setText(title);
                    mBtCreateChannel.setEnabled(true);
                    mBtCreateChannel.setText("创建");
                }
                isCreate = false;
            }
        } else {
            mAdapter.setData(mHotNewsChannels.list);
            mPtrChannelList.setMode(PullToRefreshBase.Mode.BOTH);
            mllCreateChannel.setVisibility(View.GONE);
        }
        // Called on every path so the pull spinner never stays visible.
        mPtrChannelList.onRefreshComplete();
    }


    /**
     * 搜索频道
     */
    final void execSearchChannel(String title) {
        final String key = title;
        // Replacing the list first means that when "ab" is followed by "abc", the "ab" callback
        // finds results != mSearchChannels and drops its list.
        mSearchChannels = new ArrayList<NewsChannel>();
        final ArrayList<NewsChannel> results = mSearchChannels;
        new Thread() {
            @Override
            public void run() {
                final ArrayList<NewsChannel> list = ChannelManager.searchChannels(key, "1", "20", getParams_2());

                mHandler.post(new Runnable() {
                    public void run() {
                        if (results != mSearchChannels) {
                            return;
                        }
                        mSearchChannels.addAll(list);
                        execRefreshPage();
                    }
                });
            }
        }.start();
        // Refreshes at once, so the list shows the new empty results while the request runs.
        execRefreshPage();
    }

    private void execToChannelNews(int position) {
        Intent intent = new Intent();
        intent.setClass(this, ChannelNewsListActivity.class);
        // Reads the channel from the adapter, which holds either hot channels or search results
        // depending on the current mode.
        NewsChannel l = mAdapter.getItem(position);
        intent.putExtra("cid", l.getCid());
        intent.putExtra("channelName", l.getTitle());
        intent.putExtra("img", l.getImg());
        intent.putExtra("title", l.getTitle());
        intent.putExtra("n_title", l.getTotal_num());

        // Only when the running package name equals this app's package is the channel id passed to
        // b.a with the event key.
        if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("channel_ID", l.getCid());
            b.a(this, "clickNews_search", map);
        }

        // The type extra is added only for tag channels; for all others it is left unset.
        if (l.isTag()) {
            intent.putExtra("type", 1);
        }

        AnimCommon.set(R.anim.right_in, R.anim.push_left_out);//设置一个小小的动画效果
        startActivity(intent);
    }


    private void initData() {
        // Empty holders are created before the first fetch, so execRefreshPage and onResume never
        // read a null list.
        mSearchChannels = new ArrayList<NewsChannel>();
        mHotNewsChannels = new HotNewsChannels();
        mAdapter = new ChannelAdapter(this, options);
        mLvChannelList.setAdapter(mAdapter);
        // Loads with refresh set to true, so the first load also fills the subscription cache.
        execGetHotNewsChannels(true);
    }


    @Override
    public void afterTextChanged(Editable s) {
        mSearchKey = s.toString();
        // Debounces typing: each change cancels the pending search and schedules another one 500
        // ms later. Typing "news" quickly therefore runs one search, and it reads mSearchKey when
        // it runs, so it uses the latest text. Blank text schedules nothing.
        if (!mSearchKey.trim().equals("")) {
            if (mSearchRunnable != null) {
                mHandler.removeCallbacks(mSearchRunnable);
            }
            mSearchRunnable = new Runnable() {

                @Override
                public void run() {
                    execSearchChannel(mSearchKey);
                }
            };
            mHandler.postDelayed(mSearchRunnable, 500);
        }
        // Runs on every change so the list switches between search and hot mode at once.
        execRefreshPage();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.bt_back == id) {
            execBack();
        }
        if (R.id.bt_create_channel == id) {
            // The latest typed text becomes the title of the new channel.
            execCreateChannel(mSearchKey);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_add_channel_activity);

        setViews();
        setListeners();
        initData();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The handler treats list position 1 as the adapter's first item.
        execToChannelNews(position - 1);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called with the same fixed key as in onResume, under the same package check.
        if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
            b.b("zxdjpdss");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
            b.a("zxdjpdss");
        }

        // The hot list is bound again whenever the screen comes back into view.
        mAdapter.setData(mHotNewsChannels.list); //适配数据
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }


    public void setListeners() {
        mBtBack.setOnClickListener(this);
        mBtCreateChannel.setOnClickListener(this);
        mEtSearchChannel.addTextChangedListener(this);

        mPtrChannelList.setOnItemClickListener(this);
        mPtrChannelList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // A pull-down starts over from page 1 and also reloads the subscription cache.
                mCurrentPage = 1;
                execGetHotNewsChannels(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // The page is advanced before the request, and the failure path in
                // execGetHotNewsChannels undoes it.
                mCurrentPage += 1;
                execGetHotNewsChannels(false);
            }


        });

    }

    public void setViews() {
        mPtrChannelList = (PullToRefreshListView) findViewById(R.id.ptr_channel_list);
        mBtBack = (Button) findViewById(R.id.bt_back);
        mEtSearchChannel = (EditText) findViewById(R.id.et_search_channel);
        // The list starts in hot mode, which allows pulling in both directions.
        mPtrChannelList.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter goes on this inner ListView, while refresh and item-click listeners go on
        // the wrapper.
        mLvChannelList = mPtrChannelList.getRefreshableView();
        mllCreateChannel = (LinearLayout) findViewById(R.id.ll_create_channel);
        mBtCreateChannel = (Button) findViewById(R.id.bt_create_channel);
        mTvCreateChannel = (TextView) findViewById(R.id.tv_channe_name);
    }

}
