/*
 * Closes the activity's center popup and then shows a notice dialog that cannot be cancelled by
 * the user. Each of the dialog's two buttons gets its own listener built around this handler.
 */
package com.velverio.iqdii.market;

import android.app.AlertDialog;
import android.view.View;

import com.velverio.iqdii.R;

class StockDetails1Activity$16 implements View.OnClickListener
{

    final StockDetails1Activity owner;

    StockDetails1Activity$16(StockDetails1Activity activity)
    {
        owner = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The popup is dismissed before the dialog is built, so the two never appear together.
        owner.mPopupwindowCenter.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        builder.setTitle(owner.getResources().getString(R.string.title_notic)).setCancelable(false).setPositiveButton(owner.getResources().getString(R.string.cancle), new StockDetails1Activity$16$1(this)).setNegativeButton(owner.getResources().getString(R.string.confirm), new StockDetails1Activity$16$2(this));
        builder.create().show();
    }
}
