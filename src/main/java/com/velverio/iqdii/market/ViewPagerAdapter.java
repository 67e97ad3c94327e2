/*
 * Pager adapter over a fixed list of page views that are built in advance. instantiateItem adds
 * the view at a position to the pager and returns that same view as its key, isViewFromObject
 * matches keys by identity, and destroyItem removes the view. A null list reports zero pages.
 */
package com.velverio.iqdii.market;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    // 界面列表
    private ArrayList<View> views;

    final MarketActivity marketActivity;

    public ViewPagerAdapter(MarketActivity marketActivity, ArrayList<View> views) {
        super();
        this.marketActivity = marketActivity;
        this.views = views;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public int getCount() {
        if (views != null) {
            return views.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (object);
    }
}
