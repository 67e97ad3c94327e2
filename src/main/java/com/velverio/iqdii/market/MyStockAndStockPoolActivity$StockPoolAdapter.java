/*
 * Feeds an adapter view from a list of StockPoolBean rows that mixes section titles and stock
 * entries, choosing each row's kind from the bean's getSectionType. getView inflates the matching
 * layout and fills a holder from the activity's holder classes. It then binds the bean's fields
 * through the activity's static mGcUtil helpers and colours the row from the activity's static
 * mSharePreferenceUtil theme value. The count and the row contents both read the one list
 * reference handed in by the activity, so changes to that list appear on the next refresh.
 */
package com.velverio.iqdii.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.StockPoolBean;

import java.util.ArrayList;

class MyStockAndStockPoolActivity$StockPoolAdapter extends BaseAdapter
{
  /**
   * These match the section types that getView switches on: 0 inflates a title row and 1 inflates
   * a stock row.
   */
  public static final int TYPE_STOCK = 1;
  public static final int TYPE_TITLE = 0;
  final MyStockAndStockPoolActivity mActivity;
  /**
   * Stored as passed in; getCount treats a null list as empty.
   */
  private ArrayList<StockPoolBean> mArrayListStockPool;
  private LayoutInflater mLayoutInflater;

  public MyStockAndStockPoolActivity$StockPoolAdapter(MyStockAndStockPoolActivity activity, ArrayList mArrayListStockPool, LayoutInflater mLayoutInflater)
  {
    this.mActivity = activity;
    this.mArrayListStockPool = mArrayListStockPool;
    this.mLayoutInflater = mLayoutInflater;
  }

  public int getCount()
  {
    return this.mArrayListStockPool == null ? 0 : this.mArrayListStockPool.size();
  }

  public Object getItem(int position)
  {
    return null;
  }

  public long getItemId(int position)
  {
    return position;
  }

  /**
   * The bean's section type doubles as the view type, so only 0 or 1 leads getView to build and
   * bind a row.
   */
  public int getItemViewType(int position)
  {
    return this.mArrayListStockPool.get(position).getSectionType();
  }

  /**
   * Each call inflates a new row and holder and tags the row with that holder. convertView is
   * overwritten for types 0 and 1, and any other type returns it as received, unbound.
   */
  public View getView(int position, View convertView, ViewGroup parent)
  {
    LinearLayout itemLayout = null;
    int itemViewType = getItemViewType(position);
    MyStockAndStockPoolActivity$MyStockPoolStockHold stockHold;
    MyStockAndStockPoolActivity$MyStockPoolTitleHold titleHold;
    switch (itemViewType)
    {
    case 0:
      titleHold = new MyStockAndStockPoolActivity$MyStockPoolTitleHold(this.mActivity);
      convertView = this.mLayoutInflater.inflate(R.layout.ly_market_stockpool_list_title, parent, false);
      titleHold.mTextViewTitle = ((TextView)convertView.findViewById(R.id.tv_title_name));
      titleHold.mTextViewMore = ((TextView)convertView.findViewById(R.id.tv_more));
      convertView.setTag(titleHold);
      stockHold = null;
      break;
    case 1:
      convertView = this.mLayoutInflater.inflate(R.layout.ly_market_stockpool_item, parent, false);
      stockHold = new MyStockAndStockPoolActivity$MyStockPoolStockHold(this.mActivity);
      stockHold.mImageViewMarket = ((ImageView)convertView.findViewById(R.id.iv_markt));
      stockHold.mTextViewStockCode = ((TextView)convertView.findViewById(R.id.tv_stockcode));
      stockHold.mTextViewStockName = ((TextView)convertView.findViewById(R.id.tv_stockname));
      stockHold.mTextViewFriendCout = ((TextView)convertView.findViewById(R.id.tv_friend_count));
      stockHold.mTextViewAllCount = ((TextView)convertView.findViewById(R.id.tv_all_count));
      stockHold.mTextViewSort = ((TextView)convertView.findViewById(R.id.tv_sort));
      itemLayout = (LinearLayout)convertView.findViewById(R.id.ly_ms_item);
      convertView.setTag(stockHold);
      titleHold = null;
      break;
    default:
      stockHold = null;
      titleHold = null;
      break;
    }
    // Binding runs in a second switch on the same type, so the holder set in the first switch is
    // non-null in the branch that uses it.
    StockPoolBean stockPoolBean = this.mArrayListStockPool.get(position);
    switch (itemViewType)
    {
    case 0:
      titleHold.mTextViewTitle = ((TextView)convertView.findViewById(R.id.tv_title_name));
      titleHold.mTextViewMore = ((TextView)convertView.findViewById(R.id.tv_more));
      titleHold.mTextViewTitle.setText(stockPoolBean.getName() + "");
      // A theme value of 1 gives white title text, and any other value uses the item_title colour.
      if (1 == MyStockAndStockPoolActivity.mSharePreferenceUtil.getCurrentTheme())
      {
        titleHold.mTextViewTitle.setTextColor(this.mActivity.getResources().getColor(R.color.white));
        break;
      }
      titleHold.mTextViewTitle.setTextColor(this.mActivity.getResources().getColor(R.color.item_title));
      break;
    case 1:
      stockHold.mTextViewStockCode.setText(MyStockAndStockPoolActivity.mGcUtil.handleStokcCodePre(stockPoolBean.getCode()) + "");
      // The friend count view is hidden on every stock row, though its colour is still set further
      // down.
      stockHold.mTextViewFriendCout.setVisibility(View.GONE);
      stockHold.mTextViewAllCount.setText(stockPoolBean.get_all() + "");
      // The name goes through handleText before textViewWidthAdpater applies it to the name view.
      MyStockAndStockPoolActivity.mGcUtil.textViewWidthAdpater(stockHold.mTextViewStockName, MyStockAndStockPoolActivity.mGcUtil.handleText(stockPoolBean.getName()));
      String zdfText = MyStockAndStockPoolActivity.mGcUtil.addHeadAndend2(stockPoolBean.getZdf());
      String zdText = MyStockAndStockPoolActivity.mGcUtil.addHead2(stockPoolBean.getZd());
      // The checks below test whether the fixed string ends with the bean's titlecode, in the
      // order zdf, zd, ze, and the first match wins. For a titlecode of "zd", the first test fails
      // because "zdf" does not end with "zd", and the second succeeds, so zdText is shown. When
      // none match, the sort column's text is not set here.
      String zeText = MyStockAndStockPoolActivity.mGcUtil.unitConversion(stockPoolBean.getZe());
      // The sort column shows the value the pool is ranked by
      if ("zdf".endsWith(stockPoolBean.getTitlecode()))
        MyStockAndStockPoolActivity.mGcUtil.setTextStockRect2(stockHold.mTextViewSort, zdfText);
      else if ("zd".endsWith(stockPoolBean.getTitlecode()))
        MyStockAndStockPoolActivity.mGcUtil.setTextStockRect2(stockHold.mTextViewSort, zdText);
      else if ("ze".endsWith(stockPoolBean.getTitlecode()))
        MyStockAndStockPoolActivity.mGcUtil.setTextStockRect2(stockHold.mTextViewSort, zeText);
      MyStockAndStockPoolActivity.mGcUtil.handleMaketCode(stockHold.mImageViewMarket, stockPoolBean.getCode());
      // Each bind attaches a new listener built from this adapter and the row's bean, so the
      // handler gets the bean of the row that was tapped.
      stockHold.mTextViewSort.setOnClickListener(new StockPoolAdapterOnClickListener(this, stockPoolBean));
      // Theme 1 turns the texts white and uses black_selector_stock_item as the background.
      // Otherwise dark colours and selector_stock_item are used. itemLayout is only assigned for
      // stock rows.
      if (1 == MyStockAndStockPoolActivity.mSharePreferenceUtil.getCurrentTheme())
      {
        stockHold.mTextViewFriendCout.setTextColor(this.mActivity.getResources().getColor(R.color.white));
        stockHold.mTextViewAllCount.setTextColor(this.mActivity.getResources().getColor(R.color.white));
        stockHold.mTextViewStockName.setTextColor(this.mActivity.getResources().getColor(R.color.white));
        itemLayout.setBackgroundResource(R.drawable.black_selector_stock_item);
        break;
      }
      stockHold.mTextViewFriendCout.setTextColor(this.mActivity.getResources().getColor(R.color.blank));
      stockHold.mTextViewAllCount.setTextColor(this.mActivity.getResources().getColor(R.color.blank));
      stockHold.mTextViewStockName.setTextColor(this.mActivity.getResources().getColor(R.color.black));
      itemLayout.setBackgroundResource(R.drawable.selector_stock_item);
      break;
    default:
      break;
    }
    return convertView;
  }

}
