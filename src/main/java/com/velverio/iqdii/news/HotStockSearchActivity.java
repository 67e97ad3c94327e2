/*
 * Shows a list of hot stocks and switches it to live search results as the user types, and a
 * tapped row opens that stock's discussion room. On create, views are bound, listeners are
 * attached, the lists and adapter are set up, a first hot-stock page is fetched in the background,
 * and a custom stock keyboard is shown. Each text change URL-encodes the input. It then either
 * starts a search task, cancelling any earlier one, or restores the hot list when the input is
 * empty. The adapter reads the activity's datas field on every call, and changeDataAndType points
 * that field at hotDatas or searchDatas before notifying it.
 */
package com.velverio.iqdii.news;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.comm.MyOnPullEventListener;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.ReqGetHotStock;
import com.velverio.iqdii.datamanager.bean.ReqSearchHotStock;
import com.velverio.iqdii.datamanager.bean.ResGetHotStock;
import com.velverio.iqdii.datamanager.bean.ResSearchHotStock;
import com.velverio.iqdii.datamanager.bean.StockSearch;
import com.velverio.iqdii.util.GCUtil;
import com.velverio.iqdii.util.KeyboardUtil;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.OnKeyFinishListener;
import com.velverio.iqdii.util.ToastUtils;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.Mode;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;
import com.velverio.iqdii.wxapi.WXEntryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/** 
 * 热门股票搜索页面 
 */
public class HotStockSearchActivity extends BaseActivity implements TextWatcher, OnClickListener {
    /** 返回键*/
    private Button mButtonBack;
    /** 输入框*/
    private EditText mEditTextInput;
    /** 列表控件*/
    PullToRefreshListView mPTRList;
    /** 列表数据*/
    ArrayList<StockSearch> datas;
    /** 热门股票数据*/
    ArrayList<StockSearch> hotDatas;
    /** 搜索结果数据*/
    ArrayList<StockSearch> searchDatas;
    /** 列表适配器*/
    HotStockSearchAdatper adapter;
    
    /** 当前的搜索页面数*/
    int currentPageNum;
    
    /**
     * Search tasks still in flight; searchData and onEmptyText cancel and clear them all, so the
     * list holds at most one task after either call.
     */
    private ArrayList<ResearchAsyncTask> tasks;
    
    /**
     * Custom stock keyboard bound to the input box; onKeyDown checks it so Back hides the keyboard
     * first.
     */
    KeyboardUtil mKeyboardUtil;
    
    /**
     * Values for changeDataAndType's type argument; any other value skips both branches and only
     * refreshes the adapter with the current list.
     */
    public static final int SEARCH_DATA = 0, HOT_DATA = 1;
    
    /** 更换列表数据类型*/
    final void changeDataAndType(int type){
        // Ends any running pull gesture and turns pulling off first, so search mode never allows
        // refresh; only the hot branch turns pull-from-start back on.
        mPTRList.onRefreshComplete();
        mPTRList.setMode(Mode.DISABLED);
        if(type == SEARCH_DATA){
            // Swapping the reference is what changes the list, because the adapter reads
            // activity.datas on every getCount and getItem call.
            datas = searchDatas;
            if(datas.size() > 0){
                
            }
        }else if(type == HOT_DATA){
            mPTRList.setMode(Mode.PULL_FROM_START);
            // Leaving search mode drops old results, so a later switch to search mode without new
            // data shows an empty list.
            searchDatas.clear();
            datas = hotDatas;
        }
        adapter.notifyDataSetChanged();
    }
    
    /** 获取用户id*/
    private String getUid(){
        // Reads the uid from the inherited loginInfo.
        return loginInfo.uid;
    }

    /** 初始化控件*/
    private void initViews(){
        mButtonBack = (Button)findViewById(R.id.bt_hot_stock_search_back);
        mEditTextInput = (EditText)findViewById(R.id.et_hot_stock_search_input);
        mPTRList = (PullToRefreshListView)findViewById(R.id.ptr_hot_stock_search_list);
        mPTRList.setOnPullEventListener(new MyOnPullEventListener(this));
        // The adapter is only created here; initDatas attaches it after datas exists, because
        // getCount dereferences datas.
        adapter = new HotStockSearchAdatper(this);
    }
    
    /** 初始化数据*/
    private void initDatas(){
        // Stays 1 in every path shown, so each hot-stock request asks for the first page.
        currentPageNum = 1;
        datas = new ArrayList<StockSearch>();
        hotDatas = new ArrayList<StockSearch>();
        searchDatas = new ArrayList<StockSearch>();
        // Attached only after datas is non-null, since the list may call getCount right away.
        mPTRList.setAdapter(adapter);
        
        tasks = new ArrayList<HotStockSearchActivity.ResearchAsyncTask>();
        
        new AsyncTask<Void, Void, Msg<ResGetHotStock>>(){

            @Override
            protected Msg<ResGetHotStock> doInBackground(Void... params) {
                currentPageNum = 1;
                // Runs off the UI thread and asks for page "1" with a page size of "20", both
                // passed as strings.
                return mDataManager.getHotStock(new ReqGetHotStock(getParams_2(), currentPageNum+"", "20"));
            }

            @Override
            protected void onPostExecute(Msg<ResGetHotStock> result) {
                // Runs on the UI thread; the list is only replaced when the result code is 1 and
                // the body and its list are both present, and otherwise a toast saying there is no
                // more data is shown.
                if(result.getResult() == 1 && result.getT() != null && result.getT().getList() != null){
                    // hotDatas is refilled in place rather than reassigned, so datas stays valid
                    // if it already points at it.
                    hotDatas.clear();
                    hotDatas.addAll(result.getT().getList());
                    changeDataAndType(HOT_DATA);
                }else{
                    ToastUtils.show(HotStockSearchActivity.this, "没有更多的数据");
                }
            }
            
        }.execute();
    }
    
    /** 初始化监听器*/
    private void initListeners(){
        mButtonBack.setOnClickListener(this);
        mEditTextInput.addTextChangedListener(this);
        // Only pull-down is used, because changeDataAndType enables at most Mode.PULL_FROM_START.
        mPTRList.setOnRefreshListener(new OnRefreshListener2() {
            
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                new AsyncTask<Void, Void, Msg<ResGetHotStock>>(){

                    @Override
                    protected Msg<ResGetHotStock> doInBackground(Void... params) {
                        // Same request as the first load, so pulling down always reloads page 1
                        // and never adds pages.
                        currentPageNum = 1;
                        return mDataManager.getHotStock(new ReqGetHotStock(getParams_2(), currentPageNum+"", "20"));
                    }

                    @Override
                    protected void onPostExecute(Msg<ResGetHotStock> result) {
                        if(result.getResult() == 1 && result.getT() != null && result.getT().getList() != null){
                            hotDatas.clear();
                            hotDatas.addAll(result.getT().getList());
                            changeDataAndType(HOT_DATA);
                        }else{
                            ToastUtils.show(HotStockSearchActivity.this, "没有更多的数据");
                        }
                        // Called on both paths so the spinner stops even when the request fails;
                        // on success changeDataAndType has already called it once.
                        mPTRList.onRefreshComplete();
                    }
                    
                }.execute();
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                //不需要该操作
            }
        });
    }
    
    /**
     * 查询数据
     * @param str
     */
    private void searchData(String str){
        // Cancelling every earlier task means a slow older query cannot overwrite newer results,
        // because a cancelled AsyncTask runs onCancelled instead of onPostExecute.
        for(ResearchAsyncTask task :tasks){
            task.cancel(true);
        }
        tasks.clear();
        // The task starts on the UI thread; its onPreExecute empties the list at once, before the
        // request goes out.
        ResearchAsyncTask task = new ResearchAsyncTask(this);
        tasks.add(task);
        task.execute(str);
    }
    
    /**
     * 具体搜索内容
     * @param str
     */
    private void onText(String str){
        // Takes the query after URL encoding in afterTextChanged.
        searchData(str);
    }
    
    /**
     * 字符串为空得时候得操作
     */
    private void onEmptyText(){
        // Cancels pending searches first so a late result cannot switch the list back to search
        // mode after the hot list is restored.
        for(ResearchAsyncTask task :tasks){
            task.cancel(true);
        }
        tasks.clear();
        changeDataAndType(HOT_DATA);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the views must exist before listeners and data setup use them, and
        // initDatas must attach the adapter before its async load calls changeDataAndType.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_news_hot_stock_search);
        initViews();
        initListeners();
        initDatas();
        initStockKeyBoard();
    }
    
    /** 初始化键盘*/
    private void initStockKeyBoard() {
        // On the keyboard's finish key, the first current search result is opened as if its row
        // were tapped; with no results nothing happens.
        mKeyboardUtil = new KeyboardUtil(this, this, mEditTextInput, new OnKeyFinishListener() {
            
            @Override
            public void onKeyFinish() {
              
                if(searchDatas.size()>0){
                     StockSearch data  = searchDatas.get(0);
                    
                    // Any user type other than "anonymity" may enter the discussion room, and
                    // anonymous users get a login prompt instead.
                    if (!loginInfo.userType.equals("anonymity")) {
                        Intent intent = new Intent(HotStockSearchActivity.this, StockDiscussActivity.class);
                        intent.putExtra("name", data.getName());
                        intent.putExtra("code", data.getCode());
                        // The market code comes from GCUtil.getMaketCode with the stock code and
                        // type; "from" is set to 2 for this page.
                        intent.putExtra("currentType", GCUtil.getMaketCode(data.getCode(), data.getType()));
                        intent.putExtra("from", 2);
                        startActivity(intent);
                        overridePendingTransition(R.anim.right_in, R.anim.noamin);
                    } else {
                        Builder builder = new AlertDialog.Builder(HotStockSearchActivity.this);
                        // The dialog cannot be cancelled by Back or an outside tap, so the user
                        // must pick one of the two buttons.
                        builder.setTitle("提醒")
                                .setMessage("你需要登录后才能进入讨论室！")
                                .setCancelable(false)
                                .setPositiveButton(getResources().getString(R.string.cancle),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        })
                                .setNegativeButton(getResources().getString(R.string.confirm),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The login screen depends on the running package
                                                // name: WXEntryActivity for one package, otherwise a
                                                // class resolved by TraderHelpUtil from its
                                                // tradeLoginFreeActivity name.
                                                if ("com.velverio.iqdii"
                                                        .equals(BaseApplaction.curentPKGName)) {
                                                    
                                                    Intent intent = new Intent();
                                                    intent.setClass(HotStockSearchActivity.this, WXEntryActivity.class);
                                                    startActivity(intent);
                                                    overridePendingTransition(
                                                            R.anim.slide_in_from_bottom,
                                                            R.anim.noamin);
                                                } else {
                                                    Intent intent = new Intent();
                                                	intent.setClass(HotStockSearchActivity.this, TraderHelpUtil.StringToClass(TraderHelpUtil.tradeLoginFreeActivity));
                                                    startActivity(intent);
                                                    overridePendingTransition(
                                                            R.anim.slide_in_from_bottom,
                                                            R.anim.noamin);
                                                }
                                            }
                                        });
                        builder.create().show();
                    }
                }
            }
        });
        mEditTextInput.setCursorVisible(true);
        mEditTextInput.setSingleLine(false);
        // The touch is consumed and only reopens the custom keyboard, so the EditText's own touch
        // handling does not run.
        mEditTextInput.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
			@Override
            public boolean onTouch(View v, MotionEvent event) {
                mKeyboardUtil.showKeyboard();
                return true;
            }
        });
        // Shown right away so the user can type as soon as the page opens.
        mKeyboardUtil.showKeyboard();
    }
    
    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        if(v.getId() == R.id.bt_hot_stock_search_back){
            finish();
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Worked example: typing "600 00" encodes to "600+00", and clearing the box encodes to "",
        // which takes the empty branch.
        String str = s.toString();
        try {
            // UTF-8 is always supported on Java, so the catch is not reached in practice; if it
            // were, the raw text would be used.
            str = URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if(str == null || str.equals("")){
            onEmptyText();
        }else{
            onText(str);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press only hides a visible custom keyboard and consumes the event.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(mKeyboardUtil.isKeyboardVisible()){
                mKeyboardUtil.hideKeyboard();
                return true;
            }
            // Otherwise the page closes with a slide-out animation, and the event still goes on to
            // the superclass.
            finish();
            overridePendingTransition(R.anim.noamin, R.anim.slide_out_to_bottom);
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Renders whichever list the activity's datas field points to, so it never keeps its own copy
     * of the rows.
     */
    class HotStockSearchAdatper extends BaseAdapter{

        final HotStockSearchActivity activity;
        
        HotStockSearchAdatper(HotStockSearchActivity activity){
            this.activity = activity;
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
            // Uses the position itself as the id, so ids are not stable across data changes.
            return position;
        }

        @Override
        @SuppressLint("InflateParams")
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard holder pattern: new rows are inflated and their child views found once,
            // while recycled rows reuse the holder stored in their tag.
            if(convertView == null){
                convertView = activity.getLayoutInflater().inflate(R.layout.ly_market_stocksearch_item_03, null);
                holder = new ViewHolder(this);
                holder.stockMarket = (ImageView)convertView.findViewById(R.id.iv_hot_stock_search_item_markt);
                holder.stockName = (TextView)convertView.findViewById(R.id.tv_hot_stock_search_item_stockname);
                holder.stockCode = (TextView)convertView.findViewById(R.id.tv_hot_stock_search_item_stockcode);
                holder.commentNumber = (TextView)convertView.findViewById(R.id.tv_hot_stock_search_item_number);
                holder.commentTime = (TextView)convertView.findViewById(R.id.tv_hot_stock_search_item_time);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            // The item is final so the click listener below captures the row's current stock, and
            // the listener is reset on every bind because recycled views change rows.
            final StockSearch item = (StockSearch)getItem(position);
            //设置市场图标
            if(item.getCode().startsWith("E")){
                // The code's first letter picks the market icon, for example a code starting with
                // "A" gets the sz icon. A code with any other first letter leaves the image as it
                // was.
                holder.stockMarket.setImageResource(R.drawable.comm_market_type_hk);
            }else if(item.getCode().startsWith("B")){
                holder.stockMarket.setImageResource(R.drawable.comm_market_type_sh);
            }else if(item.getCode().startsWith("A")){
                holder.stockMarket.setImageResource(R.drawable.comm_market_type_sz);
            }else if(item.getCode().startsWith("N")){
                holder.stockMarket.setImageResource(R.drawable.comm_market_type_us);
            }
            //设置股票名称
            holder.stockName.setText(item.getName());
            //设置股票代码
            holder.stockCode.setText(mGcUtil.handleStokcCodePre(item.getCode()));
            //设置评论数目
            holder.commentNumber.setText(item.getReviews());
            //设置评论时间
            holder.commentTime.setText(item.getTime());
            //点击跳转
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same login check and navigation as the keyboard finish action, applied to
                    // the tapped row.
                    if (!loginInfo.userType.equals("anonymity")) {
                        Intent intent = new Intent(activity, StockDiscussActivity.class);
                        intent.putExtra("name", item.getName());
                        intent.putExtra("code", item.getCode());
                        intent.putExtra("currentType", GCUtil.getMaketCode(item.getCode(), item.getType()));
                        intent.putExtra("from", 2);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.right_in, R.anim.noamin);
                    } else {
                        Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("提醒")
                                .setMessage("你需要登录后才能进入讨论室！")
                                .setCancelable(false)
                                .setPositiveButton(activity.getResources().getString(R.string.cancle),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        })
                                .setNegativeButton(activity.getResources().getString(R.string.confirm),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Picks the login screen by package name, as in the
                                                // keyboard path above.
                                                if ("com.velverio.iqdii"
                                                        .equals(BaseApplaction.curentPKGName)) {
                                                    
                                                    Intent intent = new Intent();
                                                    intent.setClass(activity, WXEntryActivity.class);
                                                    activity.startActivity(intent);
                                                    activity.overridePendingTransition(
                                                            R.anim.slide_in_from_bottom,
                                                            R.anim.noamin);
                                                } else {
                                                    Intent intent = new Intent();
                                                    intent.setClass(activity, TraderHelpUtil.StringToClass(TraderHelpUtil.tradeLoginFreeActivity));
                                                    activity.startActivity(intent);
                                                    activity.overridePendingTransition(
                                                            R.anim.slide_in_from_bottom,
                                                            R.anim.noamin);
                                                }
                                            }
                                        });
                        builder.create().show();
                    }
                }
            });
            return convertView;
        }
        
        class ViewHolder{
            
            final HotStockSearchAdatper adapter;
            
            ViewHolder(HotStockSearchAdatper adapter){
                this.adapter = adapter;
            }
            
            ImageView stockMarket;
            
            TextView stockName;
            
            TextView stockCode;
            
            TextView commentNumber;
            
            TextView commentTime;
        }
        
    }
    
    /**
     * Runs one search for the encoded query in params[0], replacing the list with the results on
     * the UI thread.
     */
    class ResearchAsyncTask extends AsyncTask<String, Void, Msg<ResSearchHotStock>>{

        final HotStockSearchActivity activity;
        
        ResearchAsyncTask(HotStockSearchActivity activity){
            this.activity = activity;
        }
        
        
        @Override
        protected Msg<ResSearchHotStock> doInBackground(String... params) {
            // Requests up to "20" matches for the encoded query.
            return mDataManager.searchHotStock(new ReqSearchHotStock(getParams_2(), params[0], "20"));
        }

        @Override
        protected void onPostExecute(Msg<ResSearchHotStock> result) {
            super.onPostExecute(result);
            // When the result code is not 1 or the body or list is missing, an empty list is shown
            // rather than an error.
            if(result.getResult() == 1 && result.getT() != null && result.getT().getList() != null){
                // searchDatas is reassigned, not filled in place, so changeDataAndType must run
                // afterwards to point datas at the new list.
                searchDatas = result.getT().getList();
                changeDataAndType(SEARCH_DATA);
            }else{
                searchDatas = new ArrayList<StockSearch>();
                changeDataAndType(SEARCH_DATA);
            }
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the request, blanking the list so results for older
            // text vanish while the new query runs.
            datas = new ArrayList<StockSearch>();
            adapter.notifyDataSetChanged();
            searchDatas = new ArrayList<StockSearch>();
            // Switches to search mode at once, which also turns off pull-to-refresh during typing.
            changeDataAndType(SEARCH_DATA);
        }
        
    }
}
