/*
 * Pages a ViewPager over a list of prebuilt views, adding a page's view when the pager asks for it
 * and removing it on destroy, with the view itself serving as the page key.
 */
package com.velverio.iqdii.market;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.velverio.iqdii.R;

import java.util.ArrayList;

public class MyStockAndStockPoolActivity$ViewPagerAdapter extends PagerAdapter
{
  final MyStockAndStockPoolActivity mActivity;
  private ArrayList<View> pageViews;

  public MyStockAndStockPoolActivity$ViewPagerAdapter(MyStockAndStockPoolActivity activity, ArrayList views)
  {
    this.mActivity = activity;
    this.pageViews = views;
  }

  public void destroyItem(View container, int position, Object object)
  {
    ((ViewPager)container).removeView(this.pageViews.get(position));
  }

  public int getCount()
  {
    return this.pageViews != null ? this.pageViews.size() : 0;
  }

  /**
   * The page is inserted at child index 0. The activity's rl_stockpool_item_head is also pointed
   * at this page's header, so that field tracks the most recently instantiated page.
   */
  public Object instantiateItem(View container, int position)
  {
    ((ViewPager)container).addView(this.pageViews.get(position), 0);
    this.mActivity.rl_stockpool_item_head = ((RelativeLayout)this.pageViews.get(position).findViewById(R.id.rl_stockpool_item_head));
    return this.pageViews.get(position);
  }

  /**
   * The identity test matches because instantiateItem returns the page view as its key.
   */
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
}
