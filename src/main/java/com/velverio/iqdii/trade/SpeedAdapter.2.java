package com.velverio.iqdii.trade;

import android.content.Context;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Account;
import com.velverio.iqdii.datamanager.bean.Currency;
import com.velverio.iqdii.view.AbstractWheelTextAdapter;

import java.util.List;

class SpeedAdapter extends AbstractWheelTextAdapter {
    private List<Account> mListAccount;
    final HoldingActivity holdingActivity;

    protected SpeedAdapter(HoldingActivity holdingactivity, Context context, List<Account> list)
    {
        super(context);
        holdingActivity = holdingactivity;
        
        mListAccount = list;
    }

    protected CharSequence getItemText(int i)
    {
        String s = null;
        if(!TraderHelpUtil.currBrokerKey.equals("TSCI")) {
        	if(TraderHelpUtil.currBrokerKey.equals("TFS")) {
        		if(mListAccount != null)
                {
                    if(i >= 0 && i < mListAccount.size())
                    {
                        Account account = mListAccount.get(i);
                        if(account != null)
                        {
                            s = account.getAccount_id();
                        }
                    }
                }
        	} else {
        		if(holdingActivity.mQuerBalanceRes.getCurrencyList() != null)
                {
                    if(i >= 0 && i < holdingActivity.mQuerBalanceRes.getCurrencyList().size())
                    {
                        Currency currency = holdingActivity.mQuerBalanceRes.getCurrencyList().get(i);
                        if(currency != null)
                        {
                            s = (new StringBuilder()).append(HoldingActivity.mBaseApplaction.getmLoginRes().getAccount_id()).
                                    append(" - ").append(TraderHelpUtil.getMarketNameByCcy(holdingActivity.mQuerBalanceRes.getCurrencyList().get(i).getCurrency_code())).
                                    append("[").append(holdingActivity.mQuerBalanceRes.getCurrencyList().get(i).getCurrency_code()).append("]").toString();
                        }
                    }
                }
        	}
        } else {
        	if(mListAccount != null)
            {
                if(i >= 0 && i < mListAccount.size())
                {
                    Account account = mListAccount.get(i);
                    if(account != null)
                    {
                        s = (new StringBuilder()).append("[").append(account.getStock_typeinfo()).append("]").toString();
                    }
                }
            }
        }
        
        return s;
    }

    public int getItemsCount()
    {
        return (TraderHelpUtil.currBrokerKey.equals("TSCI") || TraderHelpUtil.currBrokerKey.equals("TFS")) ? mListAccount.size() : (holdingActivity.mQuerBalanceRes == null || holdingActivity.mQuerBalanceRes.getCurrencyList() == null) ? 0 : holdingActivity.mQuerBalanceRes.getCurrencyList().size();
    }
}
