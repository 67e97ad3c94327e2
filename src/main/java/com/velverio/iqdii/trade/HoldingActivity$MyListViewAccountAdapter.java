/*
 * List adapter for the account/funds pop-up. It reads rows straight from the activity's
 * mAccountList, where each row is a map keyed "txt1" to "txt4". Row views are inflated once and
 * recycled through a view holder, and the text size of each row adjusts for long values.
 */
package com.velverio.iqdii.trade;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velverio.iqdii.R;

public class HoldingActivity$MyListViewAccountAdapter extends BaseAdapter
{
  final HoldingActivity activity;
  LayoutInflater mInflater;

  public HoldingActivity$MyListViewAccountAdapter(HoldingActivity paramHoldingActivity, Context paramContext)
  {
    this.activity = paramHoldingActivity;
    this.mInflater = LayoutInflater.from(paramContext);
  }

  public int getCount()
  {
    // The count follows mAccountList live, so the handler calls notifyDataSetChanged after
    // changing the list.
    return this.activity.mAccountList.size();
  }

  public Object getItem(int position)
  {
    Object item;
    // A null entry is returned as null.
    if (this.activity.mAccountList.get(position) == null)
      item = null;
    else
      item = this.activity.mAccountList.get(position);
    return item;
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    HoldingActivity$MyListViewAccountAdapter$ViewHolder holder;
    // A new row inflates ly_acount_item and records the text sizes from the layout before any
    // shrinking, so size and size2 stay the base sizes for every later bind.
    if (convertView == null)
    {
      synchronized (this.activity)
      {
        convertView = this.mInflater.inflate(R.layout.ly_acount_item, null);
        holder = new HoldingActivity$MyListViewAccountAdapter$ViewHolder(this);
        holder.txt1 = ((TextView)convertView.findViewById(R.id.tv_1));
        holder.txt2 = ((TextView)convertView.findViewById(R.id.tv_2));
        holder.txt3 = ((TextView)convertView.findViewById(R.id.tv_3));
        holder.txt4 = ((TextView)convertView.findViewById(R.id.tv_4));
        holder.size = ((int)holder.txt2.getTextSize());
        holder.size2 = ((int)holder.txt4.getTextSize());
        convertView.setTag(holder);
      }
    }
    else
      holder = (HoldingActivity$MyListViewAccountAdapter$ViewHolder)convertView.getTag();
    // long texts are drawn 4px smaller than the original size
    if (this.activity.mAccountList.get(position).get("txt2").length() > 15)
      holder.txt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.size - 4);
    else
      holder.txt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.size);
    // Example: a txt4 of 16 characters with a base size of 30px is drawn at 26px, while 15
    // characters keeps 30px. Setting the size in both branches restores recycled rows.
    if (this.activity.mAccountList.get(position).get("txt4").length() > 15)
      holder.txt4.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.size2 - 4);
    else
      holder.txt4.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.size2);
    // For txt1 and txt3, concatenating with "" shows a missing value as "null".
    holder.txt1.setText("" + this.activity.mAccountList.get(position).get("txt1"));
    holder.txt2.setText("" + this.activity.mAccountList.get(position).get("txt2"));
    holder.txt3.setText("" + this.activity.mAccountList.get(position).get("txt3"));
    holder.txt4.setText("" + this.activity.mAccountList.get(position).get("txt4"));
    return convertView;
  }
}
