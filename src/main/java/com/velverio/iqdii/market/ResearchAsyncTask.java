/*
 * Runs one stock search off the UI thread and publishes the outcome to the activity. Before the
 * search starts it empties the shown list and hides the headers and footer. On a result of 1 with
 * a list, the list becomes searchDatas and is shown; otherwise searchDatas is emptied and message
 * 201 shows the not-found header.
 */
package com.velverio.iqdii.market;

import android.os.AsyncTask;
import android.view.View;

import com.velverio.iqdii.datamanager.bean.ReqGetStockSearch;
import com.velverio.iqdii.datamanager.bean.ResGetStockSearch;
import com.velverio.iqdii.datamanager.bean.StockSearch;
import com.velverio.iqdii.util.Msg;

import java.util.ArrayList;

class ResearchAsyncTask extends AsyncTask<String, Void, Msg<ResGetStockSearch>> {
    final StockSearch2Activity activity;

    ResearchAsyncTask(StockSearch2Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Msg<ResGetStockSearch> doInBackground(String... params) {
        // params[0] is the URL-encoded text that afterTextChanged passed in.
        ReqGetStockSearch req = new ReqGetStockSearch(activity.getParams_2(), params[0], "20");
        Msg<ResGetStockSearch> temp = activity.mDataManager.getStockSearch(req);
        return temp;
    }

    @Override
    protected void onPostExecute(Msg<ResGetStockSearch> resGetStockSearchMsg) {
        super.onPostExecute(resGetStockSearchMsg);
        // A task cancelled by a newer search gets onCancelled instead of this call, so its results
        // never reach the activity.
        if (resGetStockSearchMsg.getResult() == 1 && resGetStockSearchMsg.getT() != null && resGetStockSearchMsg.getT().getList() != null) {
            //search success;
            activity.searchDatas = resGetStockSearchMsg.getT().getList();
            activity.changeDataAndType(StockSearch2Activity.SEARCH_DATA);
        } else {
            //search failed
            activity.searchDatas = new ArrayList<StockSearch>();
            activity.mHandler.sendEmptyMessage(201);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        //清空数据并隐藏其他提示
        activity.mTextViewFoot.setVisibility(View.GONE);
        activity.mTextViewHisHead.setVisibility(View.GONE);
        activity.mTextViewSearchHead.setVisibility(View.GONE);
        // A new empty list is assigned rather than clearing datas, because datas may be the same
        // object as hisDatas and clearing would erase the history.
        activity.datas = new ArrayList<StockSearch>();
        activity.adapter.notifyDataSetChanged();
    }
}
