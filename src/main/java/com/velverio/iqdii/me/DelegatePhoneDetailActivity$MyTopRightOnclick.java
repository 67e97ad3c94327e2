/*
 * Forwards a click on the top-right refresh control to the activity's update method.
 */
package com.velverio.iqdii.me;

import com.velverio.iqdii.view.DTRefreshLogding;

class DelegatePhoneDetailActivity$MyTopRightOnclick implements DTRefreshLogding.OnClick {
  final DelegatePhoneDetailActivity activity;

  DelegatePhoneDetailActivity$MyTopRightOnclick(DelegatePhoneDetailActivity activity) {
    this.activity = activity;
  }
  
  public void onClickRefresh() {
    this.activity.update();
  }
}
