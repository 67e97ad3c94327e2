/*
 * Shows the comments of one news item, named by the newsId extra, in a pull-to-refresh list and
 * lets the user post a new one. onCreate must run init, initViews, initListeners and initComment
 * in that order, because the listeners and the first load use the id and views set by the earlier
 * steps. Every load runs an AsyncTask whose background step fetches 20 comments into datasTemp and
 * whose onPostExecute, on the main thread, moves them into datas, which CommentAdapter reads, then
 * notifies the adapter. Pull-down, the refresh control and a successful post reload page 1, while
 * pull-up fetches the next page and appends it.
 */
package com.velverio.iqdii.news;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.MyOnPullEventListener;
import com.velverio.iqdii.datamanager.MessageManager;
import com.velverio.iqdii.datamanager.bean.ReqGetNewsComment;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.ReqPostNewsComment;
import com.velverio.iqdii.datamanager.bean.ResGetNewsComment;
import com.velverio.iqdii.datamanager.bean.ResNewsComment;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.ToastUtils;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.DTRefreshLogding;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.Mode;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class NewsCommentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * onSubmit sends message 100 here after a successful post; on the main thread this shows the
     * loading state and reloads page 1 so the new comment appears.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(){


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    mDTRLRefresh.setLoading();
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... params) {

                            datasTemp =onRefresh();

                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            // Clearing and copying keeps the same datas object, the one the
                            // adapter reads through the activity.
                            datas.clear();
                            datas.addAll(datasTemp);
                            mDTRLRefresh.setLoaded();
                            adapter.notifyDataSetChanged();


                        }
                    }.execute();
                    break;
            }
        }

    };

    /*---------init datas---------*/
    ArrayList<ResNewsComment> datas;
    /**
     * Each background task writes its fetched page here and its own onPostExecute reads it, so
     * every load path shares this one field.
     */
    ArrayList<ResNewsComment> datasTemp;
    CommentAdapter adapter;
    String newsId;
    /**
     * Page number last requested: onRefresh resets it to 1 and onPullUp increments it before
     * fetching.
     */
    private int currentPage;


    /*-------- init views--------*/
    DTRefreshLogding mDTRLRefresh;
    PullToRefreshListView mPTRListViewComment;

    EditText mEditTextInput;
    private Button mButtonBack;
    private Button mButtonSubmit;
    private RelativeLayout mTopBarBg;





    private void init(){
        // getExtras() must be non-null, so the activity has to be started with a newsId extra.
        newsId = getIntent().getExtras().getString("newsId");
        currentPage = 1;
    }

    /**
     * Creates both lists and the adapter before any load, so getCount never sees a null datas,
     * then fetches page 1 behind the loading indicator.
     */
    private void initComment(){
        currentPage = 1;
        datas = new ArrayList<ResNewsComment>();
        datasTemp = new ArrayList<ResNewsComment>();
        adapter = new CommentAdapter(this);
        mPTRListViewComment.setAdapter(adapter);


        mDTRLRefresh.setLoading();

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                Msg<ResGetNewsComment> msg = mDataManager.getNewsComment(new ReqGetNewsComment(getParams_2(), newsId, "1", "20"));
                // Only a result of 1 with a non-null list counts as success; any other response
                // yields an empty list, so the screen shows no comments instead of crashing.
                if(msg.getResult() == 1 && msg.getT() != null && msg.getT().getList() != null){
                    datasTemp = msg.getT().getList();
                }else{
                    datasTemp = new ArrayList<ResNewsComment>();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                datas.clear();
                datas.addAll(datasTemp);
                adapter.notifyDataSetChanged();
                mDTRLRefresh.setLoaded();
            }
        }.execute();
    }

    private void initListeners(){
        mButtonBack.setOnClickListener(this);
        mButtonSubmit.setOnClickListener(this);

        //刷新按钮点击
        mDTRLRefresh.setRefreshListener(new DTRefreshLogding.OnClick() {

            // Runs when the user taps the refresh control and reloads page 1.
            public void onClickRefresh() {
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {

                        datasTemp =onRefresh();

                        return null;
                    }

                    @Override
                    protected void onPreExecute() {
                        mDTRLRefresh.setLoading();
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        datas.clear();
                        // Here datas is pointed at the fetched list itself rather than filled by
                        // copying; the adapter picks up the new object because it looks up
                        // activity.datas on each call.
                        datas =datasTemp;
                        mPTRListViewComment.onRefreshComplete();
                        adapter.notifyDataSetChanged();
                        mDTRLRefresh.setLoaded();


                    }
                }.execute();
            }
        });

        mPTRListViewComment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {

                        datasTemp =onRefresh();

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // Pull-down replaces the whole list with page 1.
                        datas.clear();
                        datas.addAll(datasTemp);

                        // Returns the list from its refreshing state; this runs even when the
                        // fetched page is empty.
                        mPTRListViewComment.onRefreshComplete();
                        adapter.notifyDataSetChanged();


                    }
                }.execute();
            }

            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {

                        // onPullUp advances currentPage first, so after page 1 has been shown the
                        // request asks for page 2.
                        datasTemp =onPullUp();

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // Appending rather than replacing keeps the earlier pages in view below
                        // the new ones.
                        datas.addAll(datasTemp);

                        mPTRListViewComment.onRefreshComplete();
                        adapter.notifyDataSetChanged();
                        // An empty page, whether the comments have run out or the request failed,
                        // only shows a no-more-data toast.
                        if(datasTemp.size() ==0){
                            ToastUtils.show(NewsCommentActivity.this, "没有更多的数据");
                        }

                    }
                }.execute();
            }
        });
    }


    private void initViews(){
        mTopBarBg = (RelativeLayout) findViewById(R.id.rl_news_comment_topbar_bg);
        mButtonBack = (Button) findViewById(R.id.bt_news_comment_back);
        mButtonSubmit = (Button) findViewById(R.id.bt_news_comment_submit);
        mEditTextInput = (EditText) findViewById(R.id.et_news_comment_input);
        mDTRLRefresh = (DTRefreshLogding) findViewById(R.id.dtr_news_comment_refresh);
        mPTRListViewComment = (PullToRefreshListView) findViewById(R.id.ptr_lv_news_comment);
        mPTRListViewComment.setOnPullEventListener(new MyOnPullEventListener(this));
        // Mode.BOTH enables pulling from both ends, which is what drives onPullDownToRefresh and
        // onPullUpToRefresh.
        mPTRListViewComment.setMode(Mode.BOTH);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.ly_news_comment);

        init();

        initViews();

        initListeners();

        initComment();

        setLongClickShareView(mTopBarBg);
    }

    @Override
    public void onClick(View arg0) {
        int id = arg0.getId();
        if(id == R.id.bt_news_comment_back){
            finish();
            // The transition is set right after finish so that it applies to this screen's exit,
            // sliding it out to the right.
            overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
        }else if(id == R.id.bt_news_comment_submit){
            onSubmit();
        }
    }

    /**
     * Called only from doInBackground, so the request runs off the main thread; it returns an
     * empty list on any unsuccessful response.
     */
    final ArrayList<ResNewsComment> onPullUp(){
        currentPage ++;
        Msg<ResGetNewsComment> msg = mDataManager.getNewsComment(new ReqGetNewsComment(getParams_2(), newsId, currentPage+"", "20"));
        if(msg.getResult() == 1 && msg.getT() != null && msg.getT().getList() != null){
            return msg.getT().getList();
        }else{
            return new ArrayList<ResNewsComment>();
        }
    }

    /**
     * Resets paging to 1 so that a later pull-up continues from page 2.
     */
    final ArrayList<ResNewsComment> onRefresh(){
        currentPage =1;
        Msg<ResGetNewsComment> msg = mDataManager.getNewsComment(new ReqGetNewsComment(getParams_2(), newsId, "1", "20"));
        if(msg.getResult() == 1 && msg.getT() != null && msg.getT().getList() != null){
            return msg.getT().getList();
        }else{
            return new ArrayList<ResNewsComment>();
        }
    }

    /**
     * Supplies the uid sent with each posted comment.
     */
    final String getUid(){
        return loginInfo.uid;
    }

    private void onSubmit(){
        // Empty input posts nothing and leaves the field untouched.
        if(mEditTextInput.getText().toString() == null || mEditTextInput.getText().toString().equals("")) return;
        new AsyncTask<String, Void, Integer>() {

            @Override
            protected Integer doInBackground(String... params) {
                // params[0] is the text read when execute was called, before onPreExecute clears
                // the field, so clearing it does not lose the comment.
                ReqPostNewsComment reqnc = new ReqPostNewsComment(getUid(),newsId, params[0]);
                ReqParams rp = new ReqParams(getParams_2());
                return mDataManager.postNewsComment(reqnc, rp).getResult();
            }

            @Override
            protected void onPreExecute() {
                mEditTextInput.setText("");
            }

            @Override
            protected void onPostExecute(Integer result) {
                // A result of 1 counts as success and triggers the reload; any other value shows
                // the failure toast and leaves the list unchanged.
                switch(result){
                    case 1:
                        Utils.showTostCenter(NewsCommentActivity.this, "评论成功");
                        mHandler.sendEmptyMessage(100);
                        break;
                    default:
                        Utils.showTostCenter(NewsCommentActivity.this, "评论失败");
                        break;
                }
            }
        }.execute(mEditTextInput.getText().toString());
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only when the screen is first created.
        MessageManager.getInstance(this).setReaded("pts");//变成已读
    }
}
