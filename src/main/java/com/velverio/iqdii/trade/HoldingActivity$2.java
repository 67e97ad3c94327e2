package com.velverio.iqdii.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class HoldingActivity$2
  implements View.OnClickListener
{
  final HoldingActivity activity;

  HoldingActivity$2(HoldingActivity paramHoldingActivity)
  {
    this.activity = paramHoldingActivity;
  }

  /**
   * The row position comes from the view tag, which must be an Integer. The row is highlighted and
   * the order screen opens with the tapped holding and the full list.
   */
  public void onClick(View paramView)
  {
    int i = ((Integer)paramView.getTag()).intValue();
    this.activity.itemClick = true;
    ((ScrollAdapter)this.activity.adapter).setSelectedPosition(i);
    this.activity.adapter.notifyDataSetInvalidated();
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity, DownOrderActivity.class);
    localIntent.putExtra("name", "holding");
    Bundle localBundle = new Bundle();
    // Without holding data, null extras and position 0 are passed.
    if ((this.activity.mQueryHoldingRes != null) && (this.activity.mQueryHoldingRes.HoldingList != null))
    {
      localBundle.putSerializable("holding_item", (Serializable)this.activity.mQueryHoldingRes.getHoldingList().get(i));
      localBundle.putSerializable("holding", (Serializable)this.activity.mQueryHoldingRes.getHoldingList());
      localBundle.putInt("position", i);
    }
    else
    {
      localBundle.putSerializable("holding_item", null);
      localBundle.putSerializable("holding", null);
      localBundle.putInt("position", 0);
    }
    localIntent.putExtras(localBundle);
    localIntent.setFlags(131072);
    this.activity.startActivity(localIntent);
  }
}
