/*
 * Pager adapter that shows a list of prebuilt views, adding each to the ViewPager when it is
 * instantiated and removing it when it is destroyed.
 */
package com.velverio.iqdii.market;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

public class StockDetailsActivity$ViewPagerAdapter extends PagerAdapter {
    private ArrayList<View> listViews;
    private int size;
    final StockDetailsActivity owner;

    public StockDetailsActivity$ViewPagerAdapter(StockDetailsActivity stockDetailsActivity, ArrayList al) {
        this.owner = stockDetailsActivity;
        this.listViews = al;
        // The count is saved here and in setListViews only. If views are added to the list later,
        // the count does not change until setListViews is called or a new adapter is built.
        this.size = al == null ? 0 : al.size();
    }

    public void setListViews(ArrayList<View> list) {
        this.listViews = list;
        this.size = list == null ? 0 : list.size();
    }

    public int getCount() {
        return this.size;
    }

    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that every item has changed, so notifyDataSetChanged
        // rebuilds all pages.
        return POSITION_NONE;
    }

    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((View) arg2);
    }

    public void finishUpdate(View arg0) {
    }

    public Object instantiateItem(View arg0, int arg1) {
        try {
            ((ViewPager) arg0).addView(this.listViews.get(arg1), 0);
        } catch (Exception ex) {
            // A failed addView is logged, and the view is still returned as the page object.
            Log.e("zhou", "exception：" + ex.getMessage());
        }
        return this.listViews.get(arg1);
    }

    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
