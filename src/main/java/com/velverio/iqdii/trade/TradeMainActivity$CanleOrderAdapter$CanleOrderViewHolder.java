/*
 * Caches the three text views of one order row built by the enclosing adapter's getView, so a
 * reused row is refilled without repeated findViewById calls.
 */
package com.velverio.iqdii.trade;

import android.widget.TextView;

class TradeMainActivity$CanleOrderAdapter$CanleOrderViewHolder
{
	final TradeMainActivity$CanleOrderAdapter adapter;
	
    TextView stockAction;
    TextView stockInfo;
    TextView stockQty;

   TradeMainActivity$CanleOrderAdapter$CanleOrderViewHolder(TradeMainActivity$CanleOrderAdapter canleorderadapter)
    {
	   adapter=canleorderadapter;
    }
}
