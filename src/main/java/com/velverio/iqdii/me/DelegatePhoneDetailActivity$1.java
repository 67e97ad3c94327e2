/*
 * Handles update results on the activity's UI. Codes 1 to 3 stop the refresh indicator; 1 also
 * toasts msgDes, 2 redraws the broker sections and toasts success, and 3 toasts failure. Any other
 * code does nothing.
 */
package com.velverio.iqdii.me;

import android.os.Handler;
import android.os.Message;

import com.velverio.iqdii.util.Utils;

class DelegatePhoneDetailActivity$1 extends Handler {
  final DelegatePhoneDetailActivity activity;

  DelegatePhoneDetailActivity$1(DelegatePhoneDetailActivity activity) {
    this.activity = activity;
  }
  
  public void handleMessage(Message message) {
    switch (message.what) {
      default:
        return;
      case 1:
        Utils.showTostCenter(this.activity, "" + this.activity.msgDes);
        this.activity.mDtRefreshLogdingTopRight.setLoaded();
        return;
      case 2:
        this.activity.mDtRefreshLogdingTopRight.setLoaded();
        this.activity.drawDelegateContactsections(this.activity.mBroker);
        Utils.showTostCenter(this.activity, "更新成功");
        return;
      case 3:
        // Only case 3 breaks out of the switch rather than returning, so it reaches the failure
        // handling below.
        break;
    } 
    this.activity.mDtRefreshLogdingTopRight.setLoaded();
    Utils.showTostCenter(this.activity, "更新失败");
  }
}
