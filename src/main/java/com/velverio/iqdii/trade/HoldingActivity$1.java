/*
 * Menu-list click handler for the holding screen. It maps the tapped row position to one of the
 * order or trade list screens, starts that screen on the activity's context and then closes the
 * pop-up menu.
 */
package com.velverio.iqdii.trade;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velverio.iqdii.constant.TraderHelpUtil;

class HoldingActivity$1
  implements AdapterView.OnItemClickListener
{
  final HoldingActivity activity;

  HoldingActivity$1(HoldingActivity paramHoldingActivity)
  {
    this.activity = paramHoldingActivity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent intent = new Intent();
    // The position is compared as text. For broker "GTJ" the next two rows are shifted: row 1
    // opens HistoryOrder instead of TodayTrade, and row 2 opens HistoryTrade instead of
    // HistoryOrder.
    String positionText = String.valueOf(position);
    if ("0".equals(positionText))
    {
      intent.setClass(this.activity.context, TodayOrder.class);
    }
    else if ("1".equals(positionText))
    {
      if (TraderHelpUtil.currBrokerKey.equals("GTJ"))
      {
        intent.setClass(this.activity.context, HistoryOrder.class);
      }
      else
      {
        intent.setClass(this.activity.context, TodayTrade.class);
      }
    }
    else if ("2".equals(positionText))
    {
      if (TraderHelpUtil.currBrokerKey.equals("GTJ"))
      {
        intent.setClass(this.activity.context, HistoryTrade.class);
      }
      else
      {
        intent.setClass(this.activity.context, HistoryOrder.class);
      }
    }
    else if ("3".equals(positionText))
    {
      // Row 3 opens HistoryTrade whatever the broker key is.
      intent.setClass(this.activity.context, HistoryTrade.class);
    }
    // An already running instance is brought forward instead of being stacked again.
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    this.activity.startActivity(intent);
    // The menu is dismissed only after startActivity has been called.
    this.activity.popMenu.dismiss();
  }
}
