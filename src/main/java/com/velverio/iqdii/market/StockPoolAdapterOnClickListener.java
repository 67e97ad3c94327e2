/*
 * Cycles the stock pool sort when a section title is tapped: title code zdf requests zd, zd
 * requests ze, and ze requests zdf. Each request is for page 1 with ascending flag "0" and the
 * bean's own market type.
 */
package com.velverio.iqdii.market;

import android.view.View;

import com.velverio.iqdii.datamanager.bean.StockPoolBean;

class StockPoolAdapterOnClickListener implements View.OnClickListener {
    final MyStockAndStockPoolActivity$StockPoolAdapter stockPoolAdapter;
    private final StockPoolBean mStockPoolBean;

    StockPoolAdapterOnClickListener(MyStockAndStockPoolActivity$StockPoolAdapter stockPoolAdapter, StockPoolBean mStockPoolBean) {
        this.stockPoolAdapter = stockPoolAdapter;
        this.mStockPoolBean = mStockPoolBean;
    }

    @Override
    public void onClick(View view) {
        // endsWith is called on the literal, so each test asks whether the title code is a suffix
        // of it; "zd" fails this first test because "zdf" does not end in "zd".
        if ("zdf".endsWith(mStockPoolBean.getTitlecode())) {
            stockPoolAdapter.mActivity.getStockPool(MyStockAndStockPoolActivity.loginInfo.uid, 1, "zd", "0", mStockPoolBean.getMarketType());
        }
        if ("zd".endsWith(mStockPoolBean.getTitlecode())) {
            stockPoolAdapter.mActivity.getStockPool(MyStockAndStockPoolActivity.loginInfo.uid, 1, "ze", "0", mStockPoolBean.getMarketType());
        }
        if ("ze".endsWith(mStockPoolBean.getTitlecode())) {
            stockPoolAdapter.mActivity.getStockPool(MyStockAndStockPoolActivity.loginInfo.uid, 1, "zdf", "0", mStockPoolBean.getMarketType());
        }
    }
}
