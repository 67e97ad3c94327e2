/*
 * Dialog button handler that starts a new thread running LogoutConfirmListener$1, which keeps the
 * logout call off the UI thread; the outcome arrives later through HandlerTrade.
 */
package com.velverio.iqdii.trade;

import android.content.DialogInterface;

class TradeMainActivity$LogoutConfirmListener
  implements android.content.DialogInterface.OnClickListener
{

	final TradeMainActivity activity;

	TradeMainActivity$LogoutConfirmListener(TradeMainActivity tradeMainActivity)
    {
	    activity=tradeMainActivity;
	    
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        (new Thread(new TradeMainActivity$LogoutConfirmListener$1(this))).start();
    }
}
