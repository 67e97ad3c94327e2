/*
 * Builds one detail page per stock for a swipeable pager, choosing the fragment class from each
 * IntentStock's type field. The constructor captures the list, its size and the activity's Agent.
 * The pager then calls getItem by position when it needs a page. Each new fragment receives the
 * position, the stock and the same Agent, so all pages talk to one activity.
 */
package com.velverio.iqdii.market.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.market.StockDetails1Activity;
import com.velverio.iqdii.market.fragment.StockAFragment;
import com.velverio.iqdii.market.fragment.StockHKFragment;
import com.velverio.iqdii.market.fragment.StockIndexAFragment;
import com.velverio.iqdii.market.fragment.StockIndexHKFragment;

import java.util.ArrayList;

/**
 * Fragment适配器
 */
public class StockFragmentAdapter extends FragmentPagerAdapter {

    // 股票列表
    private ArrayList<IntentStock> mStocks;
    /**
     * Taken from stocks.size() once in the constructor, so getCount keeps that value even if the
     * list is changed later.
     */
    private int count;
    private StockDetails1Activity.Agent mAgent;

    public StockFragmentAdapter(FragmentManager fm, ArrayList<IntentStock> stocks, StockDetails1Activity.Agent agent) {
        super(fm);
        mStocks = stocks;
        count = stocks.size();
        this.mAgent = agent;
    }

    @Override
    public int getCount() {

        return count;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Types 2 and 3 fall through to the same fragment class, and the position is passed so
        // each page knows its slot in mStocks.
        switch (mStocks.get(position).type) {
            case 1:
                fragment = StockHKFragment.newInstance(position, mStocks.get(position), mAgent);
                break;
            case 2:
            case 3:
                fragment = StockAFragment.newInstance(position, mStocks.get(position), mAgent);
                break;
            case 5:
                fragment = StockIndexAFragment.newInstance(position, mStocks.get(position), mAgent);
                break;
            case 6:
                fragment = StockIndexHKFragment.newInstance(position, mStocks.get(position), mAgent);
                break;
            default:
                break;
        }
        return fragment;
    }

}
