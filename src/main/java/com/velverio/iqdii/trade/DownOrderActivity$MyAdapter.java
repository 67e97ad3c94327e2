/*
 * Pager adapter whose pages are the views held in activity.viewList. Each page's key object is the
 * view itself, so isViewFromObject compares by identity. setPrimaryItem records the shown page in
 * mCurrentView.
 */
package com.velverio.iqdii.trade;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class DownOrderActivity$MyAdapter
  extends PagerAdapter
{
  final DownOrderActivity activity;
  
  DownOrderActivity$MyAdapter(DownOrderActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Removes the view stored at this position in viewList, the same one added when the page was
   * created.
   */
  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    ((ViewPager)container).removeView(this.activity.viewList.get(position));
  }
  
  @Override
  public void finishUpdate(ViewGroup container)
  {
    super.finishUpdate(container);
  }
  
  @Override
  public int getCount()
  {
    return this.activity.viewList.size();
  }
  
  @Override
  public int getItemPosition(Object object)
  {
    return super.getItemPosition(object);
  }
  
  @Override
  public CharSequence getPageTitle(int position)
  {
    return super.getPageTitle(position);
  }
  
  /**
   * This older View overload adds a view only for positions below 3 and returns viewList at
   * position modulo 3, so position 4 returns item 1.
   */
  @Override
  public Object instantiateItem(View container, int position)
  {
    if (position < 3) {
      ((ViewPager)container).addView(this.activity.viewList.get(position % 3), 0);
    }
    return this.activity.viewList.get(position % 3);
  }
  
  /**
   * Appends the page view to the pager and returns that view as the page key.
   */
  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    ((ViewPager)container).addView(this.activity.viewList.get(position));
    return this.activity.viewList.get(position);
  }
  
  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
  
  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object)
  {
    super.setPrimaryItem(container, position, object);
    // mCurrentView follows every primary-page change.
    this.activity.mCurrentView = ((View)object);
  }
}
