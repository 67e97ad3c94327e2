/*
 * Dialog button listener that dismisses the clicked dialog and then calls dialogCreate with the
 * title id and tip text captured at construction.
 */
package com.velverio.iqdii.trade;

import android.content.DialogInterface;

class DownOrderActivity$18 implements DialogInterface.OnClickListener
{
 private final String tips;
 private final int title;
 final DownOrderActivity activity;
 DownOrderActivity$18(DownOrderActivity downOrderActivity, int i, String str)
 {
     this.activity = downOrderActivity;
     this.title = i;
     this.tips = str;
 }

 public void onClick(DialogInterface dialog, int which)
 {
     dialog.dismiss();
     this.activity.dialogCreate(this.title, this.tips);
 }
}
