/*
 * Dialog button listener whose only action is to dismiss the dialog that was clicked.
 */
package com.velverio.iqdii.trade;

import android.content.DialogInterface;

class DownOrderActivity$19 implements DialogInterface.OnClickListener
{
 final DownOrderActivity activity;
 DownOrderActivity$19(DownOrderActivity downOrderActivity)
 {
     this.activity = downOrderActivity;
 }

 public void onClick(DialogInterface dialog, int which)
 {
     dialog.dismiss();
 }
}
