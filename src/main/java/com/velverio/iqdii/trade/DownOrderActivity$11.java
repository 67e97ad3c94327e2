/*
 * Click listener that hands each click on its view to the activity's showUpdateOrCancel().
 */
package com.velverio.iqdii.trade;

import android.view.View;

class DownOrderActivity$11 implements View.OnClickListener
{
 final DownOrderActivity activity;
 DownOrderActivity$11(DownOrderActivity downOrderActivity)
 {
     this.activity = downOrderActivity;
 }

 public void onClick(View v)
 {
     this.activity.showUpdateOrCancel();
 }
}
