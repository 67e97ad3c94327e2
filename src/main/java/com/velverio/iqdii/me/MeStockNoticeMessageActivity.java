/*
 * Shows the signed-in user's stock notice messages in a pull-to-refresh list, loading them through
 * MessageManager on background AsyncTasks. The first load hides the list behind a progress bar and
 * shows an empty-state text if nothing comes back. A pull-down replaces the contents and resets
 * the page counter, and a pull-up asks for the next page and appends it. Every task passes its
 * result through the shared listTmp field, then changes datas on the UI thread and notifies the
 * adapter, which reads activity.datas directly. The clear button asks the manager to delete all
 * messages, and each resume marks "pts" messages as read.
 */
package com.velverio.iqdii.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.MyOnPullEventListener;
import com.velverio.iqdii.datamanager.MessageManager;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.datamanager.bean.StockMessage;
import com.velverio.iqdii.datamanager.bean.StockNews;
import com.velverio.iqdii.market.PDFActivity;
import com.velverio.iqdii.market.StockDetailsActivity;
import com.velverio.iqdii.util.GCUtil;
import com.velverio.iqdii.util.ToastUtils;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.Mode;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class MeStockNoticeMessageActivity extends BaseActivity implements OnClickListener {
    private RelativeLayout mTopBarBg;
    private Button mButtonBack;
    private Button mButtonClear;
    PullToRefreshListView mptrListView;
    private ListView mListView;
    ProgressBar mProgressBarEmptyLoad;
    TextView mTextViewEmpty;

    SectionedListViewAdapter slvAdapter;

    MessageManager mMessageManager;

    /**
     * Rows the adapter shows: String entries render as section headers and every other entry is
     * cast to StockMessage. clearNoticeMessage and initDatas replace the list object, while the
     * refresh paths change it in place.
     */
    ArrayList<Object> datas;
    /**
     * Written on the UI thread by the first load and pull-down, and incremented on the worker
     * thread by the pull-up task's doInBackground.
     */
    volatile int currentPage;
    /**
     * Buffer from background work to onPostExecute: the first-load and pull-down tasks replace the
     * reference with the manager's list, while the pull-up task clears and refills it in place.
     */
    ArrayList<Object> listTmp = new ArrayList<Object>();

    /**
     * Runs clearMessage with the "all" argument off the UI thread. Only on a true result does it
     * swap in a fresh empty datas and notify, so the adapter sees zero rows. On false the list
     * stays as it was and no toast appears.
     */
    private void clearNoticeMessage() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return mMessageManager.clearMessage(mDataManager, loginInfo.uid,
                        "all");
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result) {
                    datas = new ArrayList<Object>();
                    slvAdapter.notifyDataSetChanged();
                    ToastUtils.show(MeStockNoticeMessageActivity.this, "清除成功");
                }
            }
        }.execute();
    }

    /**
     * Must run after initViews, because mListView has to exist before setAdapter. The adapter is
     * created before onInitMessage so that the load task's onPostExecute has something to notify.
     */
    private void initDatas() {
        currentPage = 1;
        datas = new ArrayList<Object>();
        slvAdapter = new SectionedListViewAdapter(this);
        mListView.setAdapter(slvAdapter);
        onInitMessage();
    }

    /**
     * Keeps no copy of the rows and reads activity.datas on every call, so a reassigned datas is
     * picked up at the next notifyDataSetChanged.
     */
    static class SectionedListViewAdapter extends BaseAdapter {

        final MeStockNoticeMessageActivity activity;

        SectionedListViewAdapter(MeStockNoticeMessageActivity activity) {
            this.activity = activity;
        }

        static class ViewHolder {
            final SectionedListViewAdapter adapter;
            TextView name;
            TextView time;
            TextView message;

            ViewHolder(SectionedListViewAdapter adapter) {
                this.adapter = adapter;
            }
        }

        @Override
        public int getCount() {
            return activity.datas.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as its id, so ids shift whenever rows are inserted or
            // cleared.
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Header rows are inflated fresh on each call and get no ViewHolder tag. A recycled
            // header view therefore fails the tag check below, and the item branch inflates a new
            // item layout.
            if (getItem(position) instanceof String) {
                convertView = activity.getLayoutInflater().inflate(
                        R.layout.ly_me_noticemessage_header, null);
                TextView tvHeader = (TextView) convertView
                        .findViewById(R.id.tv_noticemessage_header);
                tvHeader.setText((String) getItem(position));
            } else {
                ViewHolder holder = null;
                if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    holder = new ViewHolder(this);
                    convertView = activity.getLayoutInflater().inflate(
                            R.layout.ly_me_noticemessage_item, null);
                    holder.name = (TextView) convertView.findViewById(R.id.tv_noticemessage_name);
                    holder.time = (TextView) convertView.findViewById(R.id.tv_noticemessage_time);
                    holder.message = (TextView) convertView
                            .findViewById(R.id.tv_noticemessage_message);
                    convertView.setTag(holder);
                }
                final StockMessage stockMessage = (StockMessage) getItem(position);
                // Where the title comes from depends on the type: "pts" and "notice" use getName
                // and "news" uses getNid. Any other type leaves the name view untouched.
                if (stockMessage.getType().equals("pts")) {
                    holder.name.setText(stockMessage.getName());
                } else if (stockMessage.getType().equals("news")) {
                    holder.name.setText(stockMessage.getNid());
                } else if (stockMessage.getType().equals("notice")) {
                    holder.name.setText(stockMessage.getName());
                }
                holder.time.setText(Utils.timeToTime(stockMessage.getTime()));

                holder.message.setText(stockMessage.getMsg());

                // The listener is replaced on every bind, so it captures this row's message. Only
                // "pts" and "notice" navigate, and clicking a "news" row does nothing.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (stockMessage.getType().equals("pts")) {
                            Intent intent = new Intent(activity, StockDetailsActivity.class);
                            IntentStockDetail mIntentStock = new IntentStockDetail();
                            mIntentStock.setCurrentIndex(0);
                            mIntentStock.setComFrom(1001);

                            ArrayList<IntentStock> list = new ArrayList<IntentStock>();
                            // A one-entry stock list is built for the details screen: code and
                            // name come from the message, and the market type comes from GCUtil
                            // using the code and the message type.
                            IntentStock intentStock = new IntentStock();
                            String stockCode = stockMessage.getCode();
                            int code = GCUtil.getMaketCode(stockCode, stockMessage.getType());
                            intentStock.setCode(stockMessage.getCode());
                            intentStock.setName(stockMessage.getName());
                            intentStock.setType(code);
                            list.add(intentStock);

                            mIntentStock.setList(list);
                            intent.putExtra("parames", mIntentStock);
                            if (mIntentStock.getList() == null
                                    || mIntentStock.getList().size() <= 0) {
                                return;
                            }
                            activity.startActivity(intent);
                        }

                        // A notice opens PDFActivity with a StockNews built from the message: the
                        // text becomes the title, the attachment URL and time are copied, and the
                        // attachment kind is set to "pdf".
                        if (stockMessage.getType().equals("notice")) {
                            StockNews mStockNews = new StockNews();
                            mStockNews.setTitle(stockMessage.getMsg());
                            mStockNews.setAtta_url(stockMessage.getAtta_url());
                            mStockNews.setTime(stockMessage.getTime());
                            mStockNews.setAtta("pdf");
                            Intent intent = new Intent();
                            intent.putExtra("stock", mStockNews);
                            intent.setClass(activity, PDFActivity.class);
                            activity.startActivity(intent);
                        }

                    }
                });

            }
            return convertView;
        }

    }

    /**
     * Order matters: initViews finds the widgets that initDatas (adapter) and initListeners (click
     * and refresh callbacks) then use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_me_notice);
        mMessageManager = MessageManager.getInstance(this);
        initViews();
        initDatas();
        initListeners();
        setLongClickShareView(mTopBarBg);
    }

    private void initViews() {
        mTopBarBg = (RelativeLayout) findViewById(R.id.rl_notice_topbar_bg);
        mButtonBack = (Button) findViewById(R.id.bt_mynotice_back);
        mButtonClear = (Button) findViewById(R.id.bt_mynotice_clear);
        mptrListView = (PullToRefreshListView) findViewById(R.id.lv_me_mynotice);
        // BOTH turns on the pull-down and the pull-up callbacks registered in initListeners.
        mptrListView.setMode(Mode.BOTH);
        mptrListView.setOnPullEventListener(new MyOnPullEventListener(this));
        mTextViewEmpty = (TextView) findViewById(R.id.tv_me_empty_message);
        mProgressBarEmptyLoad = (ProgressBar) findViewById(R.id.pb_me_empty_load);
        // The adapter goes on the inner ListView taken from the pull-to-refresh wrapper, not on
        // the wrapper.
        mListView = mptrListView.getRefreshableView();
    }

    private void initListeners() {
        mButtonBack.setOnClickListener(this);
        mButtonClear.setOnClickListener(this);

        mptrListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        // Replaces the listTmp reference with the manager's fresh first batch.
                        // onPostExecute copies it into datas on the UI thread.
                        listTmp = mMessageManager.refreshMessage(mDataManager, loginInfo.uid);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // Pull-down swaps the whole content and restarts paging at page 1, so a
                        // later pull-up asks for page 2.
                        currentPage = 1;
                        // datas is cleared and refilled in place, unlike clearNoticeMessage, which
                        // assigns a new list.
                        datas.clear();
                        datas.addAll(listTmp);
                        mptrListView.onRefreshComplete();
                        slvAdapter.notifyDataSetChanged();
                    }
                }.execute();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // 加载下一页消息
                new AsyncTask<Void, Void, Boolean>() {

                    @Override
                    protected Boolean doInBackground(Void... params) {
                        // The buffer is emptied first so that the size check below counts only
                        // this page's items.
                        listTmp.clear();
                        // The page number goes up before the fetch and is not rolled back when the
                        // page is empty. After a pull-down (page 1), the first pull-up asks for
                        // "2". If that page is empty, currentPage stays 2 and the next pull-up
                        // asks for "3".
                        currentPage++;
                        for (Object m : mMessageManager.addMessageByPage(mDataManager, loginInfo.uid,
                                currentPage + "")) {
                            listTmp.add(m);
                        }
                        // True only if the requested page returned at least one item.
                        if (listTmp.size() != 0)
                            return true;
                        else
                            return false;

                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        // Both branches call onRefreshComplete to end the pull-up indicator. An
                        // empty page shows a centered "no more data" toast and leaves datas as it
                        // was.
                        if (result) {
                            for (Object m : listTmp) {
                                datas.add(m);
                            }
                            mptrListView.onRefreshComplete();
                            slvAdapter.notifyDataSetChanged();
                        } else {
                            Utils.showTostCenter(MeStockNoticeMessageActivity.this, "没有更多的数据");
                            mptrListView.onRefreshComplete();
                        }
                    }

                }.execute();
            }
        });
    }

    /**
     * Shows the progress bar with the list gone, then loads the first batch. On an empty result
     * the list stays gone and only the empty text shows, so the pull gestures are out of reach.
     * Otherwise the batch is appended to the empty datas from initDatas and the list becomes
     * visible.
     */
    private void onInitMessage() {
        currentPage = 1;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                mptrListView.setVisibility(View.GONE);
                mProgressBarEmptyLoad.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                listTmp = mMessageManager.refreshMessage(mDataManager, loginInfo.uid);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (listTmp.size() == 0) {
                    mptrListView.setVisibility(View.GONE);
                    mProgressBarEmptyLoad.setVisibility(View.GONE);
                    mTextViewEmpty.setVisibility(View.VISIBLE);
                } else {
                    mProgressBarEmptyLoad.setVisibility(View.GONE);
                    mTextViewEmpty.setVisibility(View.GONE);
                    datas.addAll(listTmp);
                    slvAdapter.notifyDataSetChanged();
                    mptrListView.setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        // Back finishes with a right-slide exit animation, and the clear button starts the
        // background clear.
        switch (v.getId()) {
            case R.id.bt_mynotice_back:
                this.finish();
                this.overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
                break;
            case R.id.bt_mynotice_clear:
                clearNoticeMessage();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, and fetches the manager
        // again through getInstance.
        MessageManager.getInstance(this).setReaded("pts");
    }
}
