/*
 * Opens the stock detail screen when a stock pool row is tapped, passing every stock in the tapped
 * row's group so the detail screen can page through them. Positions below 2 are ignored, the rest
 * index the bean list at position minus 2, and beans with section type 0 are treated as headers
 * and do nothing.
 */
package com.velverio.iqdii.market;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.datamanager.bean.StockPoolBean;
import com.velverio.iqdii.util.GCUtil;

import java.util.ArrayList;

/**
 * 功能描述：股票池 点击事件
 */
class MyStockAndStockPoolActivity$MyStockPollOnItemClickListerner implements AdapterView.OnItemClickListener {
    final MyStockAndStockPoolActivity activity;
    /**
     * Flat list of header and stock beans; an index into it is a list position minus 2.
     */
    private ArrayList<StockPoolBean> mStockPoolBeans;

    public MyStockAndStockPoolActivity$MyStockPollOnItemClickListerner(MyStockAndStockPoolActivity myStockAndStockPoolActivity, ArrayList mStockPoolBeanList) {
        this.activity = myStockAndStockPoolActivity;
        this.mStockPoolBeans = mStockPoolBeanList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent StockDetailIntent = new Intent(activity, StockDetailsActivity.class);
        IntentStockDetail mIntentStockDetail = new IntentStockDetail();
        if (position - 2 < 0) return;
        StockPoolBean mStockPoolBean = mStockPoolBeans.get(position - 2);
        String code = mStockPoolBean.getGroup();
        if (mStockPoolBean == null || mStockPoolBean.getSectionType() == 0) {
            // 这句话是点击的头部
            return;
        }
        else {
            ArrayList<IntentStock> list = new ArrayList<>();
            IntentStock mIntentStock_ = null;
            // Collects, in list order, every section-type-1 bean whose group equals the tapped
            // bean's group; tapping the third stock of a five-stock group yields a five-item list.
            for (StockPoolBean mStockPoolBean_ : mStockPoolBeans) {
                if (mStockPoolBean_.getSectionType() == 1 && (mStockPoolBean_.getGroup()).equals(code)) {
                    IntentStock mIntentStock = new IntentStock();
                    mIntentStock.setCode(mStockPoolBean_.getCode());
                    mIntentStock.setName(mStockPoolBean_.getName());
                    mIntentStock.setType(GCUtil.getMaketCode(mStockPoolBean_.getCode(), mStockPoolBean_.getType()));
                    list.add(mIntentStock);
                    // Remembers the entry built for the tapped code so its index can be sent as
                    // the starting position.
                    if ((mStockPoolBean.getCode()).equals(mStockPoolBean_.getCode())) {
                        mIntentStock_ = mIntentStock;
                    }
                }
            }
            // 修改当前所在的位置就是当前股票的所在位置
            mIntentStockDetail.setCurrentIndex(list.indexOf(mIntentStock_));
            // If no collected entry matched the tapped code, the reference stays null and the
            // indexOf above returns -1, since no null entries were added.
            mIntentStockDetail.setList(list);
            StockDetailIntent.putExtra("parames", mIntentStockDetail);
            // The transition animation is set before the launch, and the launch happens only when
            // at least one stock was collected.
            AnimCommon.set(R.anim.right_in, R.anim.push_left_out);
            if (list.size() > 0)
                activity.startActivity(StockDetailIntent);
        }
    }
}
