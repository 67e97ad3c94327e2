/*
 * Pager adapter over a fixed list of page views from the activity. Each page's key object is the
 * view itself, so isViewFromObject is an identity test.
 */
package com.velverio.iqdii.trade;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class TradeMainActivity$ViewPagerAdapter extends PagerAdapter {
    final TradeMainActivity activity;
    //界面列表
    private ArrayList<View> views;
    //构造函数
    public TradeMainActivity$ViewPagerAdapter(TradeMainActivity activity, ArrayList views) {
        this.activity = activity;
        // The list reference is kept as given, so later changes to it show through getCount and
        // the page lookups.
        this.views = views;
    }

    //销毁position位置的界面
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }


    //获得当前界面数
    @Override
    public int getCount() {
        // A null list gives zero pages.
        return views != null ? views.size() : 0;
    }
    //初始化position位置的界面
    @Override
    public Object instantiateItem(View container, int position){
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }
    //判断是否由对象生成界面
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself.
        return (view == object);
    }
}
