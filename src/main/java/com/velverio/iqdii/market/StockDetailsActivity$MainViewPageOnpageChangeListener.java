/*
 * Page-change listener that keeps the main ViewPager as a sliding window over the stock list in
 * mIntentStockDetail. mArrayListStockCopy and mViewPageMainViews hold the window's stocks and
 * views at matching positions. When the first or last page is reached, the neighbouring stock is
 * added on that side and a new adapter is installed. canLeftMove and canRightMove are cleared once
 * the list's ends are reached. Other page selections just load data for that position.
 */
package com.velverio.iqdii.market;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.velverio.iqdii.datamanager.bean.IntentStock;

import java.util.ArrayList;

public class StockDetailsActivity$MainViewPageOnpageChangeListener implements ViewPager.OnPageChangeListener {
    final StockDetailsActivity owner;

    public StockDetailsActivity$MainViewPageOnpageChangeListener(StockDetailsActivity stockDetailsActivity) {
        this.owner = stockDetailsActivity;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * currentCode and currentName are set from the selected page before any branch runs, so
     * loadData and the later steps see the new stock.
     */
    public void onPageSelected(int position) {
        IntentStock stock = (IntentStock) this.owner.mArrayListStockCopy.get(position);
        this.owner.currentCode = stock.getCode();
        this.owner.currentName = stock.getName();
        if (position == 0 && this.owner.canLeftMove) {
            // The stock just before the window's first page is found from the first page's own
            // stock, since currentIndex does not follow the window's first page once pages are
            // appended.
            ArrayList<IntentStock> arrayList = this.owner.mIntentStockDetail.getList();
            // indexOf matches by equals and returns the first match, so a stock listed twice
            // resolves to its first position.
            int previousIndex = arrayList.indexOf(stock) - 1;
            if (previousIndex >= 0) {
                // For example, if the window holds list entries 4, 5 and 6 and page 0 (entry 4) is
                // selected, entry 3 is put in front. The window becomes 3, 4, 5 and 6, and moving
                // to item 1 keeps entry 4 on screen.
                View view = this.owner.getANewView((IntentStock) arrayList.get(previousIndex));
                this.owner.mArrayListStockCopy.add(0, arrayList.get(previousIndex));
                this.owner.mViewPageMainViews.add(0, view);
                StockDetailsActivity$ViewPagerAdapter adapter = new StockDetailsActivity$ViewPagerAdapter(this.owner, this.owner.mViewPageMainViews);
                this.owner.mViewPagerMain.setAdapter(adapter);
                this.owner.mViewPagerMain.setCurrentItem(1, false);
                this.owner.mviewPageMainAdapter.notifyDataSetChanged();
                StockDetailsActivity stockDetailsActivity = this.owner;
                // currentIndex is moved back by one to follow the added page.
                stockDetailsActivity.currentIndex--;
            } else {
                // At the list's start, further left growth is turned off. The pager stays on item
                // 0 and loads its data.
                this.owner.canLeftMove = false;
                this.owner.currentIndex = 0;
                this.owner.mViewPagerMain.setCurrentItem(this.owner.currentIndex, false);
                this.owner.loadData(position);
            }
        } else if (position == this.owner.mViewPageMainViews.size() - 1 && this.owner.canRightMove) {
            // The stock just after the window's last page is found from the last page's own stock,
            // since currentIndex does not follow the window's last page once pages are prepended.
            ArrayList<IntentStock> arrayList = this.owner.mIntentStockDetail.getList();
            int nextIndex = arrayList.indexOf(stock) + 1;
            if (nextIndex < arrayList.size()) {
                View nextView = this.owner.getANewView((IntentStock) arrayList.get(nextIndex));
                this.owner.mArrayListStockCopy.add((IntentStock) arrayList.get(nextIndex));
                this.owner.mViewPageMainViews.add(this.owner.mViewPageMainViews.size(), nextView);
                StockDetailsActivity$ViewPagerAdapter adapter = new StockDetailsActivity$ViewPagerAdapter(this.owner, this.owner.mViewPageMainViews);
                this.owner.mViewPagerMain.setAdapter(adapter);
                // For example, if the window holds entries 4, 5 and 6 and page 2 (entry 6) is
                // selected, entry 7 is appended. The window becomes 4 to 7, and item size - 2 = 2
                // keeps entry 6 shown.
                this.owner.mViewPagerMain.setCurrentItem(this.owner.mViewPageMainViews.size() - 2, false);
                this.owner.mviewPageMainAdapter.notifyDataSetChanged();
                StockDetailsActivity stockDetailsActivity2 = this.owner;
                stockDetailsActivity2.currentIndex++;
            } else {
                // At the list's end, further right growth is turned off and currentIndex is set to
                // the list's last index before loading.
                this.owner.canRightMove = false;
                this.owner.currentIndex = arrayList.size() - 1;
                this.owner.mViewPagerMain.setCurrentItem(this.owner.currentIndex, false);
                this.owner.loadData(position);
            }
        } else {
            this.owner.loadData(position);
        }
        // The delayed notice is reset after every page selection, whichever branch ran.
        this.owner.initDelayNotic();
    }
}
