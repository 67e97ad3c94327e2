/*
 * Cancel handler for the selection pop-up. It closes the pop-up window it was built with and the
 * activity's loading dialog, and changes neither the selection nor the data.
 */
package com.velverio.iqdii.trade;

import android.view.View;
import android.widget.PopupWindow;

class HoldingActivity$12
  implements View.OnClickListener
{
  final HoldingActivity activity;
  private final PopupWindow popupWindow;

  HoldingActivity$12(HoldingActivity paramHoldingActivity, PopupWindow paramPopupWindow)
  {
    this.activity = paramHoldingActivity;
    this.popupWindow = paramPopupWindow;
  }

  public void onClick(View view)
  {
    this.popupWindow.dismiss();
    this.activity.dismissLoadingDialog();
  }
}
