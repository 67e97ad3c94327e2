/*
 * Screen for searching stocks with a custom keyboard, opened as a picker (search_from 0) or to add
 * watchlist stocks (search_from 1). The list adapter always reads datas, which changeDataAndType
 * points at either the saved history or the latest search results. Each text change cancels
 * running searches and starts a ResearchAsyncTask, and an empty box falls back to history. History
 * is read from ACache in onCreate and saved in onPause. In add mode, onStart seeds myStockMsg with
 * an empty local group and replaces it with the server list when that fetch succeeds.
 */
package com.velverio.iqdii.market;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.datamanager.bean.ReqGetMyStock;
import com.velverio.iqdii.datamanager.bean.ResGetMyStock;
import com.velverio.iqdii.datamanager.bean.StockDetail;
import com.velverio.iqdii.datamanager.bean.StockSearch;
import com.velverio.iqdii.util.ACache;
import com.velverio.iqdii.util.GCUtil;
import com.velverio.iqdii.util.KeyboardUtil;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.OnKeyFinishListener;
import com.velverio.iqdii.util.ToastUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

public class StockSearch2Activity extends BaseActivity implements TextWatcher, View.OnClickListener, OnKeyFinishListener {
    /**
     * The list the adapter shows. It is the same object as hisDatas or searchDatas, or a fresh
     * empty list while a search is starting.
     */
    ArrayList<StockSearch> datas;
    ArrayList<StockSearch> searchDatas;
    private ArrayList<StockSearch> hisDatas;
    EditText mEditTextSearch;
    private Button mButtonCancel;
    private ListView mListViewDatas;
    private TextView mTextViewTitle;
    TextView mTextViewSearchHead;
    TextView mTextViewHisHead;
    TextView mTextViewFoot;
    SearchAdapter adapter;
    Handler mHandler;
    private RelativeLayout mTopBarBg;
    /**
     * Read by AddSearchAdapter on every bind; set in onStart and replaced when the server
     * watchlist arrives.
     */
    Msg<ResGetMyStock> myStockMsg;
    /**
     * Written by the background fetch in initMyStocks and checked in its onPostExecute before it
     * replaces myStockMsg.
     */
    protected Msg<ResGetMyStock> myStockMsgTemp;
    /**
     * Chooses the adapter and also suffixes the history cache key, so each mode keeps its own
     * history.
     */
    private int pageType;
    public static final int SEARCH_DATA = 0;
    public static final int HISTORY_DATA = 1;

    private String pageTitle;
    private String searchHeadText;
    KeyboardUtil mKeyboardUtil;
    /**
     * Searches that may still be running; after searchData it holds only the newest one.
     */
    private ArrayList<ResearchAsyncTask> tasks;

    /**
     * History is deduplicated by code, and new entries go at the end. The list reaches the cache
     * only when onPause saves it.
     */
    final void addHisSearch(StockSearch search) {
        for (StockSearch saved : hisDatas) {
            if (saved.getCode().equals(search.getCode())) {
                return;
            }
        }
        hisDatas.add(search);
    }

    /**
     * 根据类型切换列表数据（搜索结果或历史记录），并更新提示文本与清空按钮的显示
     */
    final void changeDataAndType(int type) {
        mTextViewSearchHead.setVisibility(View.GONE);
        mTextViewFoot.setVisibility(View.GONE);
        mTextViewHisHead.setVisibility(View.GONE);
        String editText = mEditTextSearch.getText().toString();
        // Search results show only while the box has text. If a search finishes after the box was
        // cleared, the SEARCH_DATA call lands in the else branch, which shows history and discards
        // the results.
        if (type != SEARCH_DATA || (editText == null || editText.equals(""))) {
            //处理历史
            if (type == HISTORY_DATA) {
                //加载历史
                datas = hisDatas;
                // The history header and the clear footer appear only when there is history to
                // show.
                if (datas.size() != 0) {
                    mTextViewHisHead.setVisibility(View.VISIBLE);
                    mTextViewFoot.setVisibility(View.VISIBLE);
                }
            } else {
                //清空
                datas = hisDatas;
                searchDatas.clear();
                if (datas.size() != 0) {
                    mTextViewHisHead.setVisibility(View.VISIBLE);
                    mTextViewFoot.setVisibility(View.VISIBLE);
                }
            }

        } else {
            //处理搜索
            datas = searchDatas;
            // An empty result list shows the not-found header instead of rows.
            if (datas.size() == 0) {
                mTextViewSearchHead.setVisibility(View.VISIBLE);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void clearHisSearch() {
        // A fresh list is assigned, and changeDataAndType then repoints datas at it; because it is
        // empty, the header and footer stay hidden.
        hisDatas = new ArrayList<>();
        ACache.get(this).put("historySearch", hisDatas);
        changeDataAndType(HISTORY_DATA);
    }

    private String getUid() {
        return loginInfo.uid;
    }

    @SuppressLint("HandlerLeak")
    private void init() {
        datas = new ArrayList<>();
        tasks = new ArrayList<>();
        // Requires extras with search_from; 0 picks the picker adapter and 1 the add adapter.
        pageType = getIntent().getExtras().getInt("search_from");
        switch (pageType) {
            case 0:
                adapter = new DiscussSearchAdapter(this);
                pageTitle = "股票查询";
                searchHeadText = "没有找到相关股票";
                break;
            case 1:
                adapter = new AddSearchAdapter(this);
                pageTitle = "股票查询";
                searchHeadText = "没有找到相关股票";
                break;
            default:
                break;
        }
        // Created during onCreate on the main thread, so messages from background tasks are
        // handled on the UI thread. Message 101 shows the failure toast and 201 shows the
        // not-found state.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 101:
                        ToastUtils.show(StockSearch2Activity.this, "添加自选股失败");
                        break;
                    case 201:
                        mTextViewSearchHead.setVisibility(View.VISIBLE);
                        mTextViewFoot.setVisibility(View.GONE);
                        mTextViewHisHead.setVisibility(View.GONE);
                        datas = searchDatas;
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 初始化历史数据,其余数据初始化
     */
    private void initDatas() {
        // Must run after setViews, since changeDataAndType touches the header views and the
        // adapter.
        hisDatas = readHisSearch();
        searchDatas = new ArrayList<StockSearch>();
        changeDataAndType(HISTORY_DATA);
    }

    /**
     * 初始化自选股数据
     */
    private void initMyStocks() {
        // Only add mode needs the watchlist.
        if (pageType != 1) {
            return;
        }
        // Seeds one group with an empty list, so every row shows the add button until the server
        // reply arrives; data and T point at the same object because addMyStocks reads both.
        ResGetMyStock.Info info = new ResGetMyStock().new Info();
        info.setId("GS0001");
        info.setName("我的自选股");
        ResGetMyStock.MyStockInfor myStockInfor = new ResGetMyStock().new MyStockInfor();
        myStockInfor.setInfo(info);
        myStockInfor.setList(new ArrayList<StockDetail>());
        ArrayList<ResGetMyStock.MyStockInfor> groups = new ArrayList<ResGetMyStock.MyStockInfor>();
        groups.add(myStockInfor);

        ResGetMyStock resGetMyStock = new ResGetMyStock();
        resGetMyStock.setChk_code("");
        resGetMyStock.setGroups(groups);

        Msg<ResGetMyStock> myStockMsgLocal = new Msg<ResGetMyStock>();
        myStockMsgLocal.setData(resGetMyStock);
        myStockMsgLocal.setT(resGetMyStock);
        myStockMsgLocal.setResult(1);
        myStockMsgLocal.setMsg("");
        myStockMsg = myStockMsgLocal;
        // Runs on each onStart, so each return to the screen refetches and first resets to the
        // empty seed.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                ReqGetMyStock reqGetMyStock = new ReqGetMyStock(getParams_2());
                reqGetMyStock.setUserType(loginInfo.userType);
                reqGetMyStock.setChk_code("");
                myStockMsgTemp = mDataManager.getMyStock(reqGetMyStock);
                if (myStockMsgTemp.getResult() == 1) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean booleans) {
                // The server list is taken only if its first group has a list; otherwise the seed
                // stays in place.
                if (booleans && myStockMsgTemp != null && myStockMsgTemp.getT() != null && myStockMsgTemp.getT().getGroups() != null && myStockMsgTemp.getT().getGroups().size() > 0 && myStockMsgTemp.getT().getGroups().get(0) != null && myStockMsgTemp.getT().getGroups().get(0).getList() != null) {
                    myStockMsg = myStockMsgTemp;
                    adapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initStockKeyBoard() {
        mKeyboardUtil = new KeyboardUtil(this, this, mEditTextSearch, this);
        mEditTextSearch.setCursorVisible(true);
        mEditTextSearch.setSingleLine(false);
        mEditTextSearch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                boolean result = true;
                // A touch left of the right padding and right drawable opens the custom keyboard
                // and is consumed. With width 600, padding 20 and a 40-wide drawable, x up to 540
                // opens the keyboard and a touch on the drawable is left to the EditText.
                if (event.getX() <= mEditTextSearch.getWidth()
                        - mEditTextSearch.getPaddingRight()
                        - (mEditTextSearch.getCompoundDrawables()[2] == null ? 0
                        : mEditTextSearch.getCompoundDrawables()[2]
                        .getIntrinsicWidth())) {
                    // 弹出自定义键盘
                    mKeyboardUtil.showKeyboard();

                } else {
                    result = false;
                }
                return result;

            }
        });
        mKeyboardUtil.showKeyboard();
    }

    /**
     * 当前stock为空时执行
     */
    private void onEmptyText() {
        changeDataAndType(HISTORY_DATA);
    }

    /**
     * 当前stockText不为空时执行
     */
    private void onText(String text) {
        searchData(text);
    }

    private ArrayList<StockSearch> readHisSearch() {
        // For example, add mode reads the key "historySearch1"; a missing entry yields an empty
        // list.
        ArrayList<StockSearch> hist = (ArrayList<StockSearch>) ACache.get(this).getAsObject("historySearch" + pageType);
        if (hist == null) {
            hist = new ArrayList<StockSearch>();
        }
        return hist;
    }

    private void saveHisSearch() {
        ACache.get(this).put("historySearch" + pageType, hisDatas);
    }

    private void searchData(String text) {
        // Cancelling every earlier task keeps only the newest query able to publish results.
        for (ResearchAsyncTask task : tasks) {
            task.cancel(true);
        }
        tasks.clear();
        ResearchAsyncTask asyncTask = new ResearchAsyncTask(this);
        tasks.add(asyncTask);
        asyncTask.execute(text);
    }

    private void setListeners() {
        mButtonCancel.setOnClickListener(this);
        mEditTextSearch.addTextChangedListener(this);
        mTextViewFoot.setOnClickListener(this);

    }

    private void setViews() {
        mTopBarBg = (RelativeLayout) findViewById(R.id.rl_stocksearch_topbar_bg);
        mButtonCancel = (Button) findViewById(R.id.bt_cancle);
        mEditTextSearch = (EditText) findViewById(R.id.et_stock_search2);
        mListViewDatas = (ListView) findViewById(R.id.lv_search2_list);
        mTextViewSearchHead = (TextView) findViewById(R.id.tv_search2_search_head);
        mTextViewHisHead = (TextView) findViewById(R.id.tv_search2_his_head);

        // The footer is built in code and given the id tv_search2_foot so onClick recognises it.
        // It is added before setAdapter is called.
        mTextViewFoot = new TextView(this);
        mTextViewFoot.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        mTextViewFoot.setText(R.string.search_clear);
        mTextViewFoot.setTextSize(16);
        final TypedArray ta = obtainStyledAttributes(new int[]{R.attr.attr_item_text_color_main, R.attr.attr_item_bg});
        mTextViewFoot.setTextColor(ta.getColor(0, 0xFF00));
        mTextViewFoot.setPadding(20, 20, 20, 20);
        Drawable d = ta.getDrawable(1);
        mTextViewFoot.setBackgroundDrawable(d);
        mTextViewFoot.setId(R.id.tv_search2_foot);
        mTextViewFoot.setGravity(Gravity.CENTER);
        mListViewDatas.addFooterView(mTextViewFoot);
        mTextViewFoot = (TextView) findViewById(R.id.tv_search2_foot);
        mListViewDatas.setAdapter(adapter);
        mTextViewTitle = (TextView) findViewById(R.id.tv_page_title);
        mTextViewTitle.setText(pageTitle);
        mTextViewSearchHead.setText(searchHeadText);
        // The styled attributes are recycled only after both values have been read.
        ta.recycle();
    }

    @Override
    public void afterTextChanged(Editable s) {
        String newText = s.toString();
        try {
            // Text is URL-encoded as UTF-8 before searching; a space becomes "+", and digits such
            // as "600" stay unchanged. If encoding fails, the raw text is used.
            newText = URLEncoder.encode(newText, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (newText != null && !newText.equals("")) {
            onText(newText);
        } else {
            onEmptyText();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancle:
                this.finish();
                break;
            case R.id.tv_search2_foot:
                //清空缓存数据,notify
                clearHisSearch();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ly_market_stocksearch2);
        init();
        setViews();
        setListeners();
        setLongClickShareView(mTopBarBg);
        initDatas();
        initStockKeyBoard();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first hides a visible keyboard and consumes the key; only a second press closes
            // the screen.
            if (mKeyboardUtil.isKeyboardVisible()) {
                mKeyboardUtil.hideKeyboard();
                return true;
            } else {
                finish();
                overridePendingTransition(R.anim.noamin, R.anim.slide_out_to_bottom);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onKeyFinish() {
        // The keyboard's finish key opens details for the first search result, and does nothing
        // when there are no results.
        if (searchDatas.size() > 0) {
            StockSearch stockSearch = searchDatas.get(0);
            Intent intent = new Intent(StockSearch2Activity.this, StockDetailsActivity.class);
            IntentStockDetail isd = new IntentStockDetail();
            isd.setCurrentIndex(0);
            isd.setComFrom(1001);

            ArrayList<IntentStock> ittt = new ArrayList<IntentStock>();
            IntentStock iss = new IntentStock();
            iss.setCode(stockSearch.getCode());
            iss.setName(stockSearch.getName());
            iss.setType(GCUtil.getMaketCode(stockSearch.getCode(), stockSearch.getType()));
            ittt.add(iss);
            isd.setList(ittt);
            intent.putExtra("parames", isd);
            if (isd.getList() != null && isd.getList().size() > 0) {
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.noamin);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // History is saved each time the screen leaves the foreground.
        saveHisSearch();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initMyStocks();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
