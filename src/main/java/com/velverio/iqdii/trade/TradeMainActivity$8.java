package com.velverio.iqdii.trade;

import android.content.DialogInterface;

class TradeMainActivity$8
  implements android.content.DialogInterface.OnClickListener
{

	final TradeMainActivity activity;

	TradeMainActivity$8(TradeMainActivity tradeMainActivity)
    {
	    activity=tradeMainActivity;
	    
    }

    /**
     * Leaves all state untouched; the dialog closes by itself after the click.
     */
    public void onClick(DialogInterface dialoginterface, int i)
    { 
        // nothing to do, the dialog just closes
    }

}
