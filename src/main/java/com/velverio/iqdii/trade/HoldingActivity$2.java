/*
 * Click handler for a holding row's order button. It highlights the row through the adapter and
 * opens DownOrderActivity, passing "name" as "holding" along with the holding data in a bundle.
 */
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

  public void onClick(View view)
  {
    // The row position comes from the view's tag, which must hold an Integer.
    int position = ((Integer)view.getTag()).intValue();
    this.activity.itemClick = true;
    ((ScrollAdapter)this.activity.adapter).setSelectedPosition(position);
    this.activity.adapter.notifyDataSetInvalidated();
    Intent intent = new Intent();
    intent.setClass(this.activity, DownOrderActivity.class);
    intent.putExtra("name", "holding");
    Bundle bundle = new Bundle();
    // When holdings are loaded, the tapped item, the whole list and the position are sent.
    // Otherwise both entries are null and position is 0, and the order screen still opens.
    if ((this.activity.mQueryHoldingRes != null) && (this.activity.mQueryHoldingRes.HoldingList != null))
    {
      bundle.putSerializable("holding_item", (Serializable)this.activity.mQueryHoldingRes.getHoldingList().get(position));
      bundle.putSerializable("holding", (Serializable)this.activity.mQueryHoldingRes.getHoldingList());
      bundle.putInt("position", position);
    }
    else
    {
      bundle.putSerializable("holding_item", null);
      bundle.putSerializable("holding", null);
      bundle.putInt("position", 0);
    }
    intent.putExtras(bundle);
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    this.activity.startActivity(intent);
  }
}
