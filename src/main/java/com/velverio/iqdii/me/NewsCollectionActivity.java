/*
 * Lists the news items the signed-in user has saved, reloading them from mSharePreferenceUtil on
 * every onResume. Each saved entry is a string in which a "#" can separate a news id from a
 * URL-encoded title. The adapter shows the decoded part after the first "#", and a click opens
 * NewsDetailActivity with the part before it. The adapter reads the activity's nidDatas directly
 * instead of holding its own copy.
 */
package com.velverio.iqdii.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.MyOnPullEventListener;
import com.velverio.iqdii.news.NewsDetailActivity;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class NewsCollectionActivity extends BaseActivity implements OnClickListener {

    private Button mButtonBack;
    private PullToRefreshListView mPTRList;
    private NewsAdapter adapter;
    /**
     * Saved-news strings for the current uid, reloaded on each resume and never null after
     * initDatas.
     */
    ArrayList<String> nidDatas;

    /**
     * 初始界面元素
     */
    private void setViews() {
        mButtonBack = (Button) findViewById(R.id.bt_back);
        mPTRList = (PullToRefreshListView) findViewById(R.id.pull_lv_news_list);
        mPTRList.setOnPullEventListener(new MyOnPullEventListener(this));
        // Created here but attached only in initDatas, so the list receives its adapter after
        // nidDatas has been set.
        adapter = new NewsAdapter(this);
    }

    /**
     * 设置数据
     */
    private void initDatas() {
        // Reloaded on each resume so that entries saved or removed elsewhere show up when the user
        // returns. A null result is treated as an empty list.
        nidDatas = mSharePreferenceUtil.getCollectedNews(loginInfo.uid);
        if (nidDatas == null) {
            nidDatas = new ArrayList<String>();
        }
        // Setting the adapter again on each resume rebuilds the rows from the newly loaded list.
        mPTRList.setAdapter(adapter);
    }

    /**
     * 设置监听<br>
     */
    private void setListeners() {
        mButtonBack.setOnClickListener(this);
        mPTRList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position the list reports is one ahead of nidDatas, so list position 1 maps
                // to the first saved entry.
                String news = nidDatas.get(position - 1);
                int index = news.indexOf("#");
                // A "#" after index 0 splits the entry: "123#Title" sends "123". With no "#" (-1)
                // or a leading "#" (0), the whole string is sent as the id.
                if (index > 0) {
                    Intent intent = new Intent();
                    intent.setClass(NewsCollectionActivity.this, NewsDetailActivity.class);
                    intent.putExtra("newsid", news.substring(0, index));
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.noamin);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(NewsCollectionActivity.this, NewsDetailActivity.class);
                    intent.putExtra("newsid", news);
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.noamin);
                }
            }
        });
    }

    static class NewsAdapter extends BaseAdapter {
        final NewsCollectionActivity activity;

        NewsAdapter(NewsCollectionActivity activity) {
            this.activity = activity;
        }

        static class ViewHolder {
            final NewsAdapter adapter;
            TextView mTextViewTitle;

            ViewHolder(NewsAdapter adapter) {
                this.adapter = adapter;
            }

        }

        @Override
        public int getCount() {
            return activity.nidDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.nidDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            String newsid = activity.nidDatas.get(position);
            // The id comes from the entry's hashCode, so duplicate entries share an id.
            return newsid.hashCode();
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(
                        R.layout.ly_me_news_collection_list, null);
                holder = new ViewHolder(this);
                holder.mTextViewTitle = (TextView) convertView.findViewById(R.id.tv_title_small);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String newsid = activity.nidDatas.get(position);
            try {
                // Decodes the text after the first "#": "123#A%20B" shows "A B". With no "#",
                // indexOf gives -1, the +1 makes it 0, and the whole entry is decoded as the
                // title.
                String titeld = URLDecoder.decode(newsid.substring(newsid.indexOf("#") + 1),
                        "utf-8");
                holder.mTextViewTitle.setText(titeld);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return convertView;
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                this.finish();
                this.overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
                break;
        }
    }

    /**
     * Only the views and listeners are set up here. The data and the adapter come in onResume,
     * which runs right after.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_me_news_collection);
        setViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDatas();
    }

}
