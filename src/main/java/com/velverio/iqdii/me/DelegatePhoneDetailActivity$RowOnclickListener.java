/*
 * Click handler bound to one Row. A row whose visit value is "tel" returns its title as the phone
 * number and the broker name's getChs text as result 200, then closes the screen. Any other row
 * only shows a phone-only toast.
 */
package com.velverio.iqdii.me;

import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.Row;
import com.velverio.iqdii.util.ToastUtils;

class DelegatePhoneDetailActivity$RowOnclickListener implements View.OnClickListener {
  final DelegatePhoneDetailActivity activity;

  private Row mRow;
  
  public DelegatePhoneDetailActivity$RowOnclickListener(DelegatePhoneDetailActivity activity, Row row) {
    this.activity = activity;
    this.mRow = row;
  }
  
  public void onClick(View view) {
    if ("tel".equals(this.mRow.getVisit())) {
      Intent intent = new Intent();
      intent.putExtra("tlete", this.mRow.getTitle());
      intent.putExtra("name", this.activity.mBroker.getName().getChs());
      this.activity.setResult(200, intent);
      this.activity.finish();
      this.activity.overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
      return;
    } 
    ToastUtils.showTostCenter(this.activity, "只支持设置电话");
  }
}
