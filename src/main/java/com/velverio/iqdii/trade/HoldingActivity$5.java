/*
 * Item click handler for the holding list. It sets itemClick and highlights the tapped position
 * through the adapter, and notifyDataSetInvalidated makes the rows redraw with the new selection.
 */
package com.velverio.iqdii.trade;

import android.view.View;
import android.widget.AdapterView;

class HoldingActivity$5
  implements AdapterView.OnItemClickListener
{
  final HoldingActivity activity;

  HoldingActivity$5(HoldingActivity paramHoldingActivity)
  {
    this.activity = paramHoldingActivity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.activity.itemClick = true;
    ((ScrollAdapter)this.activity.adapter).setSelectedPosition(position);
    this.activity.adapter.notifyDataSetInvalidated();
  }
}
