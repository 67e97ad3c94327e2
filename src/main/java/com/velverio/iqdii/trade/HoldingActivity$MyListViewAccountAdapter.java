package com.velverio.iqdii.trade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velverio.iqdii.R;

import java.util.Map;

/**
 * Shows mAccountList, where each entry is a map keyed "txt1" to "txt4". getView expects every
 * entry to be non-null and to hold non-null "txt2" and "txt4" strings.
 */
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
    return this.activity.mAccountList.size();
  }

  public Object getItem(int paramInt)
  {
    Object localObject;
    // A null entry is returned as null, not cast.
    if (this.activity.mAccountList.get(paramInt) == null)
      localObject = null;
    else
      localObject = (Map)this.activity.mAccountList.get(paramInt);
    return localObject;
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    HoldingActivity$MyListViewAccountAdapter$ViewHolder localViewHolder;
    if (paramView == null)
    {
      synchronized (this.activity)
      {
        paramView = this.mInflater.inflate(R.layout.ly_acount_item, null);
        localViewHolder = new HoldingActivity$MyListViewAccountAdapter$ViewHolder(this);
        localViewHolder.txt1 = ((TextView)paramView.findViewById(R.id.tv_1));
        localViewHolder.txt2 = ((TextView)paramView.findViewById(R.id.tv_2));
        localViewHolder.txt3 = ((TextView)paramView.findViewById(R.id.tv_3));
        localViewHolder.txt4 = ((TextView)paramView.findViewById(R.id.tv_4));
        // The base sizes are captured once from the layout, so a recycled row's shrunken size does
        // not compound.
        localViewHolder.size = ((int)localViewHolder.txt2.getTextSize());
        localViewHolder.size2 = ((int)localViewHolder.txt4.getTextSize());
        paramView.setTag(localViewHolder);
      }
    }
    else
      localViewHolder = (HoldingActivity$MyListViewAccountAdapter$ViewHolder)paramView.getTag();
    // long texts are drawn 4px smaller than the original size
    if (((String)((Map)this.activity.mAccountList.get(paramInt)).get("txt2")).length() > 15)
      localViewHolder.txt2.setTextSize(0, localViewHolder.size - 4);
    else
      localViewHolder.txt2.setTextSize(0, localViewHolder.size);
    // The size is reset on every bind because recycled views keep whatever size was set last.
    if (((String)((Map)this.activity.mAccountList.get(paramInt)).get("txt4")).length() > 15)
      localViewHolder.txt4.setTextSize(0, localViewHolder.size2 - 4);
    else
      localViewHolder.txt4.setTextSize(0, localViewHolder.size2);
    // Concatenating with "" turns a missing value into the text "null" instead of throwing.
    localViewHolder.txt1.setText("" + (String)((Map)this.activity.mAccountList.get(paramInt)).get("txt1"));
    localViewHolder.txt2.setText("" + (String)((Map)this.activity.mAccountList.get(paramInt)).get("txt2"));
    localViewHolder.txt3.setText("" + (String)((Map)this.activity.mAccountList.get(paramInt)).get("txt3"));
    localViewHolder.txt4.setText("" + (String)((Map)this.activity.mAccountList.get(paramInt)).get("txt4"));
    return paramView;
  }
}
