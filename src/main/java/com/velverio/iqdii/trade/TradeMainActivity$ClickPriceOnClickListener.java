/*
 * Handles taps in the click-price popup. One button calls the activity's clickPriceUpdate and one
 * dismisses the popup. Any other Button copies the price from its label into the buy, sell or
 * third price field chosen by index, and for buy and sell it also refreshes the fee text.
 */
package com.velverio.iqdii.trade;

import android.view.View;
import android.widget.Button;

import com.velverio.iqdii.R;

public class TradeMainActivity$ClickPriceOnClickListener
  implements android.view.View.OnClickListener
{

	final TradeMainActivity activity;
	
    /**
     * Selects the target field: 0 is buy, 1 is sell and 2 is the mEditTextUCMRJG field. Any other
     * value leaves every field untouched.
     */
    private int index;

    public TradeMainActivity$ClickPriceOnClickListener(TradeMainActivity tradeMainActivity,int index1)
    {
        super();
        activity=tradeMainActivity;
        index = index1;
    }

    public void onClick(View view)
    {
        if(view.getId() == R.id.clickPriceUpdate)
        {
            activity.clickPriceUpdate(index);
            return;
        }
        if(view.getId() == R.id.clickPriceClose)
        {
            activity.mPopupwindowClickPrice.dismiss();
            return;
        }
        
        if(view instanceof Button)
        {
            // button text is "price/..."; take the part before the slash
            String s = ((Button)view).getText().toString();
            String s2 = "";
            if(s != null)
            {
                // A label with no slash, or one that starts with it, yields an empty price.
                // "12.50" and "/300" both give "", while "12.50/300" gives "12.50".
                if(s.indexOf("/") <= 0)
                         s2 = "";
                else
                        s2 = s.substring(0, s.indexOf("/"));
            }
            if(index == 0)
            {
                if(activity.mEditTextBuyMRJG != null)
                {
                    activity.mEditTextBuyMRJG.setText(s2);
                    // The fee text is refreshed after the price is written, so it is recomputed on
                    // each price pick.
                    activity.mTextViewBuyHS.setText((new StringBuilder(String.valueOf(activity.getFeeCash()))).toString());
                }
            } else
            if(index == 1)
            {
                if(activity.mEditTextSellMRJG != null)
                {
                    activity.mEditTextSellMRJG.setText(s2);
                    activity.mTextViewSellHS.setText((new StringBuilder(String.valueOf(activity.getFeeCash()))).toString());
                    return;
                }
            } else
            if(index == 2 && activity.mEditTextUCMRJG != null)
            {
                activity.mEditTextUCMRJG.setText(s2);
                return;
            }
        
            
        }
       
    }

}
