/*
 * Keeps the two radio buttons, the title text and the activity's combined page index in step with
 * the outer pager. Page 0 is the my-stock page and sets allincurrIndex to 0. Page 1 is the stock
 * pool, whose combined index is the inner pool pager's current item plus one, so the inner tabs
 * count from 1 upward. Both branches update the index before calling refeshCurrentPage.
 */
package com.velverio.iqdii.market;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.velverio.iqdii.R;

public class MyStockAndStockPoolActivity$MainViewPageOnpageChangeListener implements ViewPager.OnPageChangeListener {
   final MyStockAndStockPoolActivity activity;

    public MyStockAndStockPoolActivity$MainViewPageOnpageChangeListener(MyStockAndStockPoolActivity activity, RadioButton mRadioButtonMyStock, RadioButton mRadioButtonMarket) {
        this.activity = activity;
        this.mRadioButtonMyStock = mRadioButtonMyStock;
        this.mRadioButtonMarket = mRadioButtonMarket;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        if(position == 0) {
            this.mRadioButtonMyStock.setChecked(true);
            this.mRadioButtonMarket.setChecked(false);
            this.activity.mTextViewTopCenter.setText(this.activity.getResources().getString(R.string.mystock));
            this.activity.allincurrIndex = 0;
            this.activity.refeshCurrentPage();
        } else if(1 == position) {
            // The runnable is posted only while the preference still reports the first showing,
            // and the runnable clears that flag itself.
            if(MyStockAndStockPoolActivity.mSharePreferenceUtil.isFristTimeShow()) {
                Handler handler = new Handler();
                handler.postAtTime(new MyStockAndStockPoolActivity$MainViewPageOnpageChangeListener$1(this), 1000L);
            }

            this.activity.allincurrIndex = this.activity.mViewPagerStockPool.getCurrentItem() + 1;
            this.mRadioButtonMyStock.setChecked(false);
            this.mRadioButtonMarket.setChecked(true);
            this.activity.mTextViewTopCenter.setText(this.activity.getResources().getString(R.string.stockpool));
            this.activity.refeshCurrentPage();
        }

        // Runs for every position, including positions other than 0 and 1.
        this.activity.mDtRefreshLogdingTopRight.setLoaded();
    }
    private RadioButton mRadioButtonMyStock;
    private RadioButton mRadioButtonMarket;
}
