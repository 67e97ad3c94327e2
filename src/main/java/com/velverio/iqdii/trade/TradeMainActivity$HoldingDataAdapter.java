/*
 * Feeds the activity's mHoldingListTmp into its list view, one row per Holding with name, market,
 * code, quantities, prices and market value. Numeric fields are strings and are parsed with a 0.0
 * fallback before formatting. Each bound row gets a click listener that opens the sell form for
 * that holding. Each row's second child is scrolled to the header's horizontal offset so the
 * columns line up.
 */
package com.velverio.iqdii.trade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Holding;
import com.velverio.iqdii.socket.NumberUtil;

class TradeMainActivity$HoldingDataAdapter extends BaseAdapter
{
    final TradeMainActivity activity;

    public TradeMainActivity$HoldingDataAdapter(TradeMainActivity tradeMainActivity,Context context)
    {
	    
	    activity=tradeMainActivity;
	    
    }

	@Override
    public int getCount()
    {
        // A null list counts as empty.
        int count;
        if(activity.mHoldingListTmp != null)         
        
            count = activity.mHoldingListTmp.size();
        else
        	count = 0;
        	return count;
    }

    public Holding getItem(int i)
    {
        // Returns null for a null or empty list or a null entry. On a reused view, the row's text
        // and click listener then stay as they were.
        if(activity.mHoldingListTmp != null && activity.mHoldingListTmp.size() > 0 && activity.mHoldingListTmp.get(i) != null)
        {
            return activity.mHoldingListTmp.get(i);            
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
    public View getView(int position, View view, ViewGroup viewgroup)
    {
        TradeMainActivity$HoldingDataAdapter$HoldViewHolder holdViewHolder;
        Holding holding;
        if(view == null)
        {
            // Inflated without a parent. Saving the holder as the tag lets recycled rows skip the
            // eight lookups.
            view = activity.mLayoutInflater.inflate(R.layout.ly_trade_tsci_holding_items, null);
            holdViewHolder = new TradeMainActivity$HoldingDataAdapter$HoldViewHolder(this);
            holdViewHolder.holdStockName = (TextView)view.findViewById(R.id.hold_stockname);
            holdViewHolder.holdStockMarket = (TextView)view.findViewById(R.id.hold_stockmarket);
            holdViewHolder.holdStockCode = (TextView)view.findViewById(R.id.hold_stockCode);
            holdViewHolder.holdStockQTY = (TextView)view.findViewById(R.id.hold_stockqty);
            holdViewHolder.holdStockPrice = (TextView)view.findViewById(R.id.hold_stockprice);
            holdViewHolder.holdStockMarketValue = (TextView)view.findViewById(R.id.hold_stockmarketvalue);
            holdViewHolder.holdStockAvg = (TextView)view.findViewById(R.id.hold_stockavg);
            holdViewHolder.holdStockBalance = (TextView)view.findViewById(R.id.hold_stockbalance);
            view.setTag(holdViewHolder);
        } else
        {
            holdViewHolder = (TradeMainActivity$HoldingDataAdapter$HoldViewHolder)view.getTag();
        }
      
        holding = getItem(position);
        if(holding != null)
        {
            holdViewHolder.holdStockName.setText((new StringBuilder(String.valueOf(holding.item_name))).toString());
            holdViewHolder.holdStockCode.setText((new StringBuilder(String.valueOf(holding.item_code))).toString());
            holdViewHolder.holdStockMarket.setText((new StringBuilder(String.valueOf(TraderHelpUtil.formatMarketCode(holding.market_code)))).toString());
            // Quantities are formatted with no decimals here, and the two prices below with three.
            holdViewHolder.holdStockQTY.setText((new StringBuilder(String.valueOf(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(holding.qty_available, 0.0D), 0)))).toString());
            holdViewHolder.holdStockAvg.setText((new StringBuilder(String.valueOf(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(holding.avg_price, 0.0D), 3)))).toString());
            holdViewHolder.holdStockPrice.setText((new StringBuilder(String.valueOf(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(holding.price, 0.0D), 3)))).toString());
            // Unparsable numbers fall back to 0.0 here, so a missing price or quantity shows
            // zero. The decimal count is account minus one.
            String s = (new StringBuilder(String.valueOf(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(holding.qty_available, 0.0D) * NumberUtil.getDouble(holding.price, 0.0D), activity.account - 1)))).toString();
            // Example: qty_available "200" and price "3.5" give 700.0, which is formatted with two
            // decimals when account is 3.
            holdViewHolder.holdStockMarketValue.setText(s);
            holdViewHolder.holdStockBalance.setText((new StringBuilder(String.valueOf(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(holding.qty_total, 0.0D), 0)))).toString());
            // A new listener on each bind captures this row's position, so a recycled view showing
            // a non-null item never keeps an earlier row's index.
            view.setOnClickListener(new TradeMainActivity$HoldingDataAdapter$1(this,position));
        }
        // keep the scrollable part of the row in line with the list header
        View view1 = ((ViewGroup)view).getChildAt(1);
        int i = activity.mListView.getHeadScrollX();
        // Scrolls only when the offset differs, which skips a needless scrollTo on rows already
        // aligned.
        if(view1.getScrollX() != i)
            view1.scrollTo(activity.mListView.getHeadScrollX(), 0);
        return view;
    }

}
