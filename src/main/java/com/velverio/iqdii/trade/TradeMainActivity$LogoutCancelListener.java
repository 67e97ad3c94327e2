/*
 * Dialog button handler that does nothing on click, so the dialog just closes and no logout
 * happens.
 */
package com.velverio.iqdii.trade;

import android.content.DialogInterface;

class TradeMainActivity$LogoutCancelListener
  implements android.content.DialogInterface.OnClickListener
{

	final TradeMainActivity activity;

	TradeMainActivity$LogoutCancelListener(TradeMainActivity tradeMainActivity)
    {
	    activity=tradeMainActivity;
	    
    }

    public void onClick(DialogInterface dialoginterface, int i)
    { 
        // nothing to do, the dialog just closes
    }

}
