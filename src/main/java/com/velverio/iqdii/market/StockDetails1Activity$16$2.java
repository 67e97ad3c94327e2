/*
 * Dialog button handler that deletes the stock currently shown from the watch list through the
 * owning activity.
 */
package com.velverio.iqdii.market;

import android.content.DialogInterface;

import java.util.ArrayList;

class StockDetails1Activity$16$2 implements DialogInterface.OnClickListener
{

    final StockDetails1Activity$16 outer;

    StockDetails1Activity$16$2(StockDetails1Activity$16 outer)
    {
        this.outer = outer;
    }

    /**
     * Confirm removes the current stock from the watch list.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // editMyStock takes codes to add and codes to remove. The null adds nothing, and this
        // one-item list removes currentCode as it stands when the button is pressed.
        ArrayList<String> stockDel = new ArrayList<String>();
        stockDel.add(outer.owner.currentCode);
        outer.owner.editMyStock(null, stockDel);
        dialog.dismiss();
    }
}
