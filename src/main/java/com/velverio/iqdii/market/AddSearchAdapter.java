/*
 * Drives the result rows of the stock search screen in add-to-watchlist mode. Each row shows a
 * market icon picked from the code's first letter, the stock name and the formatted code.
 * Depending on whether the code is already in the first group of the activity's myStockMsg, the
 * row also shows either an add button or the "已添加" label. Tapping a row records it in search
 * history and opens StockDetailsActivity. Tapping add runs addMyStocks on a background thread and,
 * when it succeeds, appends the code to the activity's cached group so the next bind marks the row
 * as added.
 */
package com.velverio.iqdii.market;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.datamanager.bean.MyStock;
import com.velverio.iqdii.datamanager.bean.Oper;
import com.velverio.iqdii.datamanager.bean.ReqEditMyStock;
import com.velverio.iqdii.datamanager.bean.ReqGetMyStock;
import com.velverio.iqdii.datamanager.bean.ResGetMyStock;
import com.velverio.iqdii.datamanager.bean.StockDetail;
import com.velverio.iqdii.datamanager.bean.StockSearch;
import com.velverio.iqdii.util.GCUtil;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

import java.util.ArrayList;

class AddSearchAdapter extends SearchAdapter {
    final StockSearch2Activity activity;
    /**
     * Points at the activity's myStockMsg. It is read again before each row is bound because
     * initMyStocks replaces that object when the server list arrives.
     */
    private Msg<ResGetMyStock> myStocks;

    public AddSearchAdapter(StockSearch2Activity activity) {
        super(activity);
        this.activity = activity;
        //读取自选股列表
        myStocks = readMyStock();
    }

    private void cacheMyStock(final String code, final String name) {
    }

    /**
     * Scans only the first group's list for an equal code. Any exception, such as a null myStocks
     * or an empty groups list making get(0) throw, is reported as not added.
     */
    private boolean isAdded(String code) {
        try {
            if (myStocks.getT() != null && myStocks.getT().getGroups() != null && myStocks.getT().getGroups().get(0) != null && myStocks.getT().getGroups().get(0).getList() != null) {
                for (StockDetail stock : myStocks.getT().getGroups().get(0).getList()) {
                    if (code.equals(stock.getCode())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    private Msg<ResGetMyStock> readMyStock() {
        return activity.myStockMsg;
    }

    /**
     * 向服务器添加自选股，成功后同步到本地数据
     */
    public boolean addMyStocks(String ids, String names, String flag) {
        // Runs inside doInBackground, so it must not touch views. The flag picks group flag-1, so
        // "1" means the first group; a non-numeric flag or an index past the groups throws, and
        // nothing here catches it.
        ReqEditMyStock myStock = new ReqEditMyStock();
        myStock.setUserType(StockSearch2Activity.loginInfo.userType);

        ArrayList<Oper> opers = new ArrayList<Oper>();
        // The one operation sent is an "a" entry carrying the code, the group flag and a
        // timestamp.
        Oper oper = new Oper("a", ids, flag, Utils.getTimeStamp());
        ResGetMyStock.MyStockInfor mine = null;
        ResGetMyStock mStock = myStocks.getT();
        if (mStock != null && mStock.getGroups() != null && mStock.getGroups().get(Integer.parseInt(flag) - 1) != null) {
            mine = mStock.getGroups().get(Integer.parseInt(flag) - 1);
        }

        ArrayList<String> mines = new ArrayList<String>();
        mines.add(ids);
        if (mine != null) {
            for (StockDetail stockDetail : mine.getList()) {
                mines.add(stockDetail.getCode());
            }
        }

        Oper ooper = new Oper("c", flag, Utils.getTimeStamp(), mines);

        opers.add(oper);


        myStock.setUid(StockSearch2Activity.loginInfo.uid);
        myStock.setOpers(opers);

        // A follow-up list request passed along with the edit, carrying the user's uid and an
        // empty chk_code.
        ReqGetMyStock refreshReqParam = new ReqGetMyStock(activity.getParams_2());
        refreshReqParam.setUid(StockSearch2Activity.loginInfo.uid);
        refreshReqParam.setChk_code("");

        ArrayList<MyStock> stockList = new ArrayList<>();
        ResGetMyStock myStockData = myStocks.getData();
        MyStock addedStock = new MyStock();
        addedStock.setCode(ids);
        stockList.add(addedStock);
        // Never true, because addedStock was just added. The new code appears once, ahead of the
        // existing codes.
        if (!stockList.contains(addedStock)) {
            stockList.add(addedStock);
        }

        // Existing codes are appended only when the target group was found above, and they come
        // from the first group of getData(). If that group holds 600000 and 000001, adding X
        // yields [X, 600000, 000001].
        if (mine != null) {
            ArrayList<ResGetMyStock.MyStockInfor> strMyGroups = myStockData.getGroups();
            if (strMyGroups != null) {
                ResGetMyStock.MyStockInfor mMyStockInfo = strMyGroups.get(0);
                if (mMyStockInfo != null) {
                    ArrayList<StockDetail> list = mMyStockInfo.getList();
                    if (list != null && myStockData != null) {
                        for (StockDetail temp : list) {
                            MyStock data = new MyStock();
                            data.setCode(temp.getCode());
                            stockList.add(data);
                        }
                    }
                }
            }
        }


        // Only the result field of the reply from editMyStock decides success.
        int result = activity.mDataManager.editMyStock(myStock, refreshReqParam, stockList).getResult();

        IQDIILog.i("自选股添加返回结果", "----------" + result + "---------");
        // Comparing the string form with "1" is the same test as result == 1.
        if ((result + "").equals("1")) {
            // On success the code is appended with an empty note to the first group of the
            // activity's stored list, so isAdded finds it on the next bind. If that group or its
            // list is missing, the append is skipped but true is still returned.
            StockDetail detail = new StockDetail();
            detail.setCode(ids);
            detail.setNote("");
            ResGetMyStock stored = activity.myStockMsg.getT();
            if (stored != null && stored.getGroups() != null && !stored.getGroups().isEmpty()
                    && stored.getGroups().get(0) != null && stored.getGroups().get(0).getList() != null) {
                (stored.getGroups().get(0)).getList().add(detail);
            }
            // Re-points the cached reference at the activity's object that now holds the appended
            // entry.
            this.myStocks = activity.myStockMsg;
            return true;
        }
        return false;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AddSearchViewHolder holder;
        // Inflating with a null parent is why InflateParams is suppressed. The holder is built
        // once per inflated row and recovered from the tag when the row is recycled.
        if (convertView == null) {
            holder = new AddSearchViewHolder(this);
            convertView = activity.getLayoutInflater().inflate(R.layout.ly_market_stocksearch_item, null);
            holder.mImageViewMarket = (ImageView) convertView.findViewById(R.id.iv_search_markt);
            holder.stockAdd = (ImageView) convertView.findViewById(R.id.iv_search_stock_add);
            holder.mTextViewName = (TextView) convertView.findViewById(R.id.tv_search_stockname);
            holder.mTextViewCode = (TextView) convertView.findViewById(R.id.tv_search_stockcode);
            holder.stockAdded = (TextView) convertView.findViewById(R.id.tv_search_stock_added);
            convertView.setTag(holder);
        } else {
            holder = (AddSearchViewHolder) convertView.getTag();
        }
        final StockSearch item = (StockSearch) getItem(position);
        // The code's first letter picks the icon: E hk, B sh, A sz, N us. Any other letter sets no
        // icon in this call.
        if (item.getCode().startsWith("E")) {
            holder.mImageViewMarket.setImageResource(R.drawable.comm_market_type_hk);
        } else if (item.getCode().startsWith("B")) {
            holder.mImageViewMarket.setImageResource(R.drawable.comm_market_type_sh);
        } else if (item.getCode().startsWith("A")) {
            holder.mImageViewMarket.setImageResource(R.drawable.comm_market_type_sz);
        } else if (item.getCode().startsWith("N")) {
            holder.mImageViewMarket.setImageResource(R.drawable.comm_market_type_us);
        }
        holder.mTextViewName.setText(item.getName());
        holder.mTextViewCode.setText(StockSearch2Activity.mGcUtil.handleStokcCodePre(item.getCode()));
        // Reread on every bind so rows reflect the server list once initMyStocks swaps it in.
        myStocks = readMyStock();
        if (isAdded(item.getCode())) {
            holder.stockAdded.setText("已添加");
            holder.stockAdded.setVisibility(View.VISIBLE);
            holder.stockAdd.setVisibility(View.GONE);
        } else {
            holder.stockAdd.setVisibility(View.VISIBLE);
            holder.stockAdded.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind so they capture this position's item, since a
        // recycled row may have shown a different one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 记录数据
                activity.addHisSearch(item);
                ///跳转到详情页
                Intent intent = new Intent(activity, StockDetailsActivity.class);
                IntentStockDetail isd = new IntentStockDetail();
                isd.setCurrentIndex(0);
                isd.setComFrom(1001);

                ArrayList<IntentStock> ittt = new ArrayList<IntentStock>();
                IntentStock iss = new IntentStock();
                iss.setCode(item.getCode());
                iss.setName(item.getName());
                iss.setType(GCUtil.getMaketCode(item.getCode(), item.getType()));
                ittt.add(iss);
                isd.setList(ittt);
                intent.putExtra("parames", isd);
                if (isd.getList() != null && isd.getList().size() > 0) {
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.right_in, R.anim.noamin);
                }
            }
        });

        holder.stockAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加自选股
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected void onPreExecute() {
                        holder.stockAdded.setVisibility(View.VISIBLE);
                        holder.stockAdd.setVisibility(View.GONE);
                        holder.stockAdded.setText("添加中");
                    }

                    @Override
                    protected Boolean doInBackground(Void... voids) {
                        return addMyStocks(item.getCode(), item.getName(), "1");
                    }

                    @Override
                    protected void onPostExecute(Boolean aBoolean) {
                        // On success the code is also put in the activity's static code list, and
                        // the whole list is rebound so isAdded turns this row into "已添加".
                        if (aBoolean) {
                            cacheMyStock(item.getCode(), item.getName());
                            //本地也要同步一份数据
                            StockSearch2Activity.mArrayListMyStock.add(item.getCode());
                            AddSearchAdapter.this.notifyDataSetChanged();
                        } else {
                            // On failure the add button comes back, and message 101 makes the
                            // activity's handler show a failure toast.
                            holder.stockAdded.setVisibility(View.GONE);
                            holder.stockAdd.setVisibility(View.VISIBLE);
                            activity.mHandler.sendEmptyMessage(101);
                        }
                    }
                }.execute();
            }
        });
        return convertView;
    }
}
