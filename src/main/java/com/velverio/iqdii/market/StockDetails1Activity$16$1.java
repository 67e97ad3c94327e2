/*
 * Dialog button listener that only closes the dialog and leaves the watch list unchanged; the null
 * check skips dismissing when no dialog is passed.
 */
package com.velverio.iqdii.market;

import android.content.DialogInterface;

class StockDetails1Activity$16$1 implements DialogInterface.OnClickListener
{

    final StockDetails1Activity$16 outer;

    StockDetails1Activity$16$1(StockDetails1Activity$16 outer)
    {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }
}
