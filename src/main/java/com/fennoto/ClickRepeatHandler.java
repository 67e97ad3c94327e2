/*
 * Carries out one plus or minus step of an AmountInputView, using the button id stored under "id"
 * in the message bundle. It parses the field text with spaces removed, defaulting to 0, computes
 * the next value with the owner's static helpers and writes it back. It then moves the caret to
 * the end. Writing the text fires the owner's text watcher.
 */
package com.fennoto;

import com.fennoto.fmx.R;
import android.os.Handler;
import android.os.Message;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.socket.NumberUtil;

final class ClickRepeatHandler extends Handler
{
	final AmountInputView owner;
	
	ClickRepeatHandler(AmountInputView owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message message)
	{
		String text = null;
	    double defaultValue = 0.0D;
	    int decimals = 0;
	    super.handleMessage(message);
	    int id = message.getData().getInt("id");
	    // Default price tick for mode 0; for market HKG it is replaced by the tick that
	    // TraderHelpUtil.getPriceUpDiff returns for the current price.
	    double priceStep = 0.01D;
	    switch (id)
	      {
	      // minus button
	      case R.id.amount_minus_button:
	      {
    	  if (this.owner.mode == 0)
    	  {
    		 if (this.owner.market.equals("HKG"))
    		 {
    			  priceStep = TraderHelpUtil.getPriceUpDiff(NumberUtil.getDouble(this.owner.editText.getText().toString().replaceAll(" ", ""), defaultValue));
    		 } 
    		 // Price mode steps one tick down, floored at 0, formatted to 3 decimals; with the
    		 // default tick 10.5 gives 10.49 before formatting.
    		 text = new StringBuilder(String.valueOf(TraderHelpUtil.decimalFormat(this.owner.computeAmount(NumberUtil.getDouble(this.owner.editText.getText().toString().replaceAll(" ", ""), defaultValue), priceStep, false), 3))).toString();
    	  } 
    	  else if (this.owner.step != 0)
    	  {
    	  	 // Quantity mode aligns down to the lot size, removes one lot and formats without
    	  	 // decimals.
    	  	 text = TraderHelpUtil.decimalFormat(this.owner.computeStepAmount(NumberUtil.getDouble(this.owner.editText.getText().toString().replaceAll(" ", ""), defaultValue), this.owner.step, false), decimals);
    	  } 
    	  
    	  this.owner.editText.setText(text);
    	  this.owner.moveCursorToEnd(this.owner.editText, text);
    	  break;
	      }
      // plus button
      case R.id.amount_plus_button:
	    {
    	  if (this.owner.mode == 0)
    	  {
    		 if (this.owner.market.equals("HKG"))
    		 {
    			  priceStep = TraderHelpUtil.getPriceUpDiff(NumberUtil.getDouble(this.owner.editText.getText().toString().replaceAll(" ", ""), defaultValue));
    		 }
    		 text = new StringBuilder(String.valueOf(TraderHelpUtil.decimalFormat(this.owner.computeAmount(NumberUtil.getDouble(this.owner.editText.getText().toString().replaceAll(" ", ""), defaultValue), priceStep, true), 3))).toString();
    	  } 
    	  else if (this.owner.step != 0)
    	  {
    	  	  // Adds one lot; the result is kept only while it does not exceed limit.
    	  	  text = TraderHelpUtil.decimalFormat(this.owner.computeStepAmount(NumberUtil.getDouble(this.owner.editText.getText().toString().replaceAll(" ", ""), defaultValue), this.owner.step, true), decimals);
    		  // Above the limit, the fallback adds a zero step (no alignment either), so the field
    		  // keeps its current value.
    		  if (this.owner.limit < this.owner.computeStepAmount(NumberUtil.getDouble(this.owner.editText.getText().toString().replaceAll(" ", ""), defaultValue), this.owner.step, true))
    		  {
    			  text = TraderHelpUtil.decimalFormat(this.owner.computeStepAmount(NumberUtil.getDouble(this.owner.editText.getText().toString().replaceAll(" ", ""), defaultValue), defaultValue, true), decimals);
    		  } 
    	  } 
    	  this.owner.editText.setText(text);
    	  this.owner.moveCursorToEnd(this.owner.editText, text);
    	  break;
	    }
    	};
	}
}
