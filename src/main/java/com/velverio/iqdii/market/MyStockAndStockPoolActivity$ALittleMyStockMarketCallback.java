/*
 * Handles the quote fetch for the watchlist held in the activity's static myStocks: success merges
 * fresh quotes into that list, while a failure or an exception reloads the list from
 * myStockManager's cache for the logged-in uid and shows a toast. The activity's handler then gets
 * message 0, or message 4 on failure when the cached list is empty.
 */
package com.velverio.iqdii.market;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.MyStock;
import com.velverio.iqdii.datamanager.bean.ResGetMyStockMarket;
import com.velverio.iqdii.market.logic.MyStockManager;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.ResourcesUtil;
import com.velverio.iqdii.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;

class MyStockAndStockPoolActivity$ALittleMyStockMarketCallback implements MyStockManager.CallBack<Msg<ResGetMyStockMarket>> {
    final MyStockAndStockPoolActivity activity;

    MyStockAndStockPoolActivity$ALittleMyStockMarketCallback(MyStockAndStockPoolActivity activity) {
        this.activity = activity;
    }

    public void onException(String s) {
        MyStockAndStockPoolActivity.myStocks = this.activity.myStockManager.getMyStockMarketFromCache(MyStockAndStockPoolActivity.loginInfo.uid);
        Utils.showTostCenter(this.activity, ResourcesUtil.getString(this.activity, R.string.query_mystock_notic_fail));
        // myStocks is replaced with the cached list before this check, so the size counted is the
        // cache's and not the previous list's.
        if(MyStockAndStockPoolActivity.myStocks.size() == 0) {
            this.activity.mHandler.sendEmptyMessage(4);
        } else {
            this.activity.mHandler.sendEmptyMessage(0);
        }

    }

    public void onFail(Msg<ResGetMyStockMarket> msg) {
        MyStockAndStockPoolActivity.myStocks = this.activity.myStockManager.getMyStockMarketFromCache(MyStockAndStockPoolActivity.loginInfo.uid);
        Utils.showTostCenter(this.activity, ResourcesUtil.getString(this.activity, R.string.query_mystock_notic_fail));
        if(MyStockAndStockPoolActivity.myStocks.size() == 0) {
            this.activity.mHandler.sendEmptyMessage(4);
        } else {
            this.activity.mHandler.sendEmptyMessage(0);
        }

    }

    public void onSuccess(Msg<ResGetMyStockMarket> msg) {
        ArrayList<MyStock> list = msg.getData().getList();
        ArrayList<MyStock> myStocks = MyStockAndStockPoolActivity.myStocks;
        Iterator<MyStock> iterator = list.iterator();

        // replace cached entries with the fresh quotes of the same code
        while(iterator.hasNext()) {
            MyStock stock = iterator.next();

            // Each fresh quote replaces every row with the same code, and a quote whose code
            // matches no row is dropped; for example rows [A,B] with quotes [B',C] give [A,B'].
            for(int i = 0; i < myStocks.size(); ++i) {
                if(myStocks.get(i).getCode().equals(stock.code)) {
                    myStocks.set(i, stock);
                }
            }
        }

        MyStockAndStockPoolActivity.myStocks = myStocks;
        this.activity.mHandler.sendEmptyMessage(0);
    }
}
