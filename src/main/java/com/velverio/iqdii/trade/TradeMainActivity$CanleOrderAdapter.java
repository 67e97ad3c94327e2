/*
 * Adapts the activity's mOrderCancelList to a list view, one row per Order showing name with code
 * and market, a status name and the quantity. It reads the list, inflater and resources from the
 * activity on every call. Changes to the list show only after the adapter is notified, as with any
 * BaseAdapter.
 */
package com.velverio.iqdii.trade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Order;

class TradeMainActivity$CanleOrderAdapter extends BaseAdapter
{

	final  TradeMainActivity activity;
	
	TradeMainActivity$CanleOrderAdapter(TradeMainActivity tradeMainActivity)
    {
	    activity=tradeMainActivity;
	    
    }

	@Override
    public int getCount()
    {
        int count;
        // A null list counts as empty, so the list view shows no rows instead of failing.
        if(activity.mOrderCancelList == null)
        {
            count = 0;
        } else
        {
            count = activity.mOrderCancelList.size();
        }
        return count;
    }

    public Order getItem(int i)
    {
        // Returns null for a null or empty list or a null entry. getView then leaves that row's
        // text as it was.
        if(activity.mOrderCancelList != null && activity.mOrderCancelList.size() > 0 && activity.mOrderCancelList.get(i) != null)
        {
            return activity.mOrderCancelList.get(i);          
        } else
        {
            return null;
        }
    }
    
	@Override
    public long getItemId(int i)
    {
        return (long)i;
    }

	@Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        TradeMainActivity$CanleOrderAdapter$CanleOrderViewHolder canleorderviewholder;
        Order mOrder;
        if(view == null)
        {
            // Inflated without a parent. The holder is kept in the tag so recycled rows skip the
            // view lookups.
            view = activity.mLayoutInflater.inflate(R.layout.ly_trade_more_down_item, null);
            canleorderviewholder = new TradeMainActivity$CanleOrderAdapter$CanleOrderViewHolder(this);
            canleorderviewholder.stockInfo = (TextView)view.findViewById(R.id.stockInfo);
            canleorderviewholder.stockAction = (TextView)view.findViewById(R.id.stock_activion);
            canleorderviewholder.stockQty = (TextView)view.findViewById(R.id.stock_qty);
            view.setTag(canleorderviewholder);
        } else
        {
            canleorderviewholder = (TradeMainActivity$CanleOrderAdapter$CanleOrderViewHolder)view.getTag();
        }
        
        mOrder = getItem(i);
        if(mOrder != null)
        {
        	// Builds name(code.market). For example, item_name "ABC", item_code "00700" and a
        	// formatted market "M" give "ABC(00700.M)".
        	String s = (new StringBuilder(String.valueOf(mOrder.item_name))).append("(").append(mOrder.item_code).append(".").append(TraderHelpUtil.formatMarketCode(mOrder.market_code)).append(")").toString();
            canleorderviewholder.stockInfo.setText(s);
            canleorderviewholder.stockAction.setText(TraderHelpUtil.getOrderStatusNameByCode(activity.res, mOrder.order_status, mOrder.order_status));
            canleorderviewholder.stockQty.setText(mOrder.order_qty);
        }
        return view;
    }

}
