/*
 * Fills each row of a holdings list from HoldingActivity's mHoldingList, which drives both the row
 * count and every cell value; the data list given to SimpleAdapter is passed on but not read here.
 * Each newly inflated row registers its horizontal CHScrollView with the activity through
 * addHViews. On every bind the adapter collects the row's cells by the ids in to, tags each cell
 * with the current position and stores the cell array as the row tag. Cells are then filled by
 * matching view id. Colours depend on market code, row parity, the activity's itemClick flag and
 * selectedPosition, and numeric cells take their text colour from the activity's getCurrentStyle.
 */
package com.velverio.iqdii.trade;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.view.CHScrollView;

import java.util.List;
import java.util.Map;

class ScrollAdapter extends SimpleAdapter {
	/**
	 * The adapter holds no rows of its own; each call reads the activity's list, click listener,
	 * resources, itemClick flag and style helper.
	 */
	final HoldingActivity holdingActivity;
	private int resource;
    /**
     * View ids of the row's cells. Each must exist in the row layout, because the view found for
     * it is used without a null check.
     */
    private int[] to;
    private Context context;
    /**
     * Defaults to 0, so the first row counts as selected until setSelectedPosition is called.
     */
    private int selectedPosition;
    
	public ScrollAdapter(HoldingActivity holdingActivity, Context c, List<? extends Map<String, ?>> data, int resource,
            String[] from, int[] to) {
        super(c, data, resource, from, to);

        this.holdingActivity = holdingActivity;
        this.context = c;
        this.resource = resource;
        this.to = to;
    }

	 @Override
	    public int getCount() {
	        // A null list is shown as an empty list rather than failing.
	        return holdingActivity.mHoldingList == null ? 0 : holdingActivity.mHoldingList.size();
	    }

	 public View getView(final int position, View convertView, ViewGroup parent) {
		 View[] views ;
		 View view = null;
		 if(convertView == null){
			 view =LayoutInflater.from(context).inflate(resource, null);
			 // Registration happens only when a row is inflated, so each scroll view is added once
			 // and recycled rows are not added again.
			 holdingActivity.addHViews((CHScrollView)view.findViewById(R.id.item_scroll));
			 views = new View[to.length];
				for(int i = 0; i < to.length; i++){
					View v = view.findViewById(to[i]);
					if(v.getId() == R.id.tv_qty_available)
					{
						v.setOnClickListener(holdingActivity.clickListener);
					}
					// Each cell carries its row's position, and tv_qty_available also gets the
					// activity's shared click listener, so a handler reading the tag can tell
					// which holding was tapped.
					v.setTag(position);
					views[i] = v;
				}
				if(!TraderHelpUtil.currBrokerKey.equals("GTJ")
						&& !TraderHelpUtil.currBrokerKey.equals("HBF"))
				{
					if(TraderHelpUtil.currBrokerKey.equals("IND"))
					{
						
					}
				}
				// the row's cell views are kept in its tag
				view.setTag(views);
		 }else {
			 view = convertView;
			 
			 // A recycled row is scanned again so each cell's position tag is overwritten with the
			 // row's new position; reusing the old array would leave the tags pointing at the
			 // earlier row.
			 views = new View[to.length];
				for(int i = 0; i < to.length; i++){
					View v = view.findViewById(to[i]);
					if(v.getId() == R.id.tv_qty_available)
					{
						v.setOnClickListener(holdingActivity.clickListener);
					}
					v.setTag(position);
					views[i] = v;
				}
				if(!TraderHelpUtil.currBrokerKey.equals("GTJ")
						&& !TraderHelpUtil.currBrokerKey.equals("HBF"))
				{
					if(TraderHelpUtil.currBrokerKey.equals("IND"))
					{
						
					}
				}
				view.setTag(views);
		}
		 
		 // Both branches have just set this tag, so it returns the array built above.
		 views = (View[])view.getTag();
		 int i = 0;
		 // Each cell is filled by its id. Market value is qty_available times price, with an empty
		 // quantity read as "0.0", formatted to 3 decimals with commas removed; for example,
		 // quantity "200" and price "12.5" give 2500 before formatting. Empty margin rate and
		 // acceptable value are also read as "0.0".
		 for(int j = views.length; i < j; i++)
			{
				if(views[i].getId() == R.id.tv_stock_name)
				{
					String item_name=holdingActivity.mHoldingList.get(position).getItem_name();
					// A name that is null, empty or contains "NULL" falls back to the item code;
					// for example, a name of "NULL" with code "00700" shows "00700".
					if(item_name == null||item_name.contains("NULL")||item_name.equals(""))
					{
						((TextView)views[i]).setText((new StringBuilder()).append("")
						.append(holdingActivity.mHoldingList.get(position).getItem_code())
						.toString());
					}else
					{
						((TextView)views[i]).setText((new StringBuilder()).append("")
							.append(holdingActivity.mHoldingList.get(position).getItem_name())
							.toString());
					}
				}else if(views[i].getId() == R.id.tv_currency_code)
		            {
		                TextView currencyView = (TextView)views[i];
		                // This is the same formatMarketCode result that picks the badge colour
		                // below, so the label and its colour come from one value.
		                String marketCode = (new StringBuilder()).append("").append(TraderHelpUtil.formatMarketCode(holdingActivity.mHoldingList.get(position).getMarket_code())).toString();
		                currencyView.setText(marketCode);
		            } else
					if(views[i].getId() == R.id.tv_stock_code)
					{
						((TextView)views[i]).setText((new StringBuilder()).append("")
						.append(holdingActivity.mHoldingList.get(position).getItem_code()).toString());
					} else if(views[i].getId() == R.id.tv_qty_available)
						{
							((TextView)views[i]).setText((new StringBuilder()).append("")
							.append(TraderHelpUtil.getInt(TraderHelpUtil.backPoint(holdingActivity.mHoldingList.get(position).getQty_available()), 0, 10)).toString());
							
						} else
						if(views[i].getId() == R.id.tv_avg_price)
							((TextView)views[i]).setText((new StringBuilder())
							.append(TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble(holdingActivity.mHoldingList.get(position).getAvg_price(), 0.0D), 3))
							.toString());
						else
						if(views[i].getId() == R.id.tv_price)
							((TextView)views[i]).setText((new StringBuilder())
							.append(TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble(holdingActivity.mHoldingList.get(position).getPrice(), 0.0D), 3))
							.toString());
						else
						if(views[i].getId() == R.id.tv_market_value)
							((TextView)views[i]).setText((new StringBuilder())
									.append(TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble(
											(holdingActivity.mHoldingList.get(position).getQty_available().equals("")?"0.0":holdingActivity.mHoldingList.get(position).getQty_available()), 0.0) * 
											TraderHelpUtil.getDouble(holdingActivity.mHoldingList.get(position).getPrice(), 0.0), 3).replace(",", ""))
									.toString());
						else
						if(views[i].getId() == R.id.tv_qty_total)
							((TextView)views[i]).setText((new StringBuilder())
							.append(TraderHelpUtil.getInt(TraderHelpUtil.backPoint(holdingActivity.mHoldingList.get(position).getQty_total()), 0, 10))
							.toString());
						else
						if(views[i].getId() == R.id.tv_margin_rate)
							((TextView)views[i]).setText((new StringBuilder())
							.append(TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble((holdingActivity.mHoldingList.get(position).getMargin_rate().equals("")?"0.0":holdingActivity.mHoldingList.get(position).getMargin_rate()), 0.0D), 3))
							.toString());
						else
						if(views[i].getId() == R.id.tv_acceptable_value)
							((TextView)views[i]).setText((new StringBuilder())
							.append(TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble((holdingActivity.mHoldingList.get(position).getAcceptable_value().equals("")?"0.0":holdingActivity.mHoldingList.get(position).getAcceptable_value()), 0.0D), 3))
							.toString());
						
			}
			// When itemClick is off, no row is highlighted. The badge is coloured by market (HK
			// yellow, US blue, SH green, SZ red, anything else fuchsia) and rows are striped.
			if(!holdingActivity.itemClick)
	        {
	            if(TraderHelpUtil.formatMarketCode(holdingActivity.mHoldingList.get(position).getMarket_code()).equals("HK"))
	            {
	                view.findViewById(R.id.tv_currency_code).setBackgroundResource(R.color.bg_yellow);
	            } else
	            if(TraderHelpUtil.formatMarketCode(holdingActivity.mHoldingList.get(position).getMarket_code()).equals("US"))
	            {
	                view.findViewById(R.id.tv_currency_code).setBackgroundResource(R.color.bg_blue);
	            } else
	            if(TraderHelpUtil.formatMarketCode(holdingActivity.mHoldingList.get(position).getMarket_code()).equals("SH"))
	            {
	                view.findViewById(R.id.tv_currency_code).setBackgroundResource(R.color.bg_green);
	            } else
	            if(TraderHelpUtil.formatMarketCode(holdingActivity.mHoldingList.get(position).getMarket_code()).equals("SZ"))
	            {
	            	view.findViewById(R.id.tv_currency_code).setBackgroundResource(R.color.bg_red);
	            } else {
	            	view.findViewById(R.id.tv_currency_code).setBackgroundResource(R.color.bg_fuchsia);
	            }
	            // Odd positions are white and even ones holding_back; for example, position 3 is
	            // white and position 4 is holding_back.
	            if(position%2 == 1)
				{
					view.setBackgroundColor(holdingActivity.res.getColor(R.color.white));
				}else
				{
					view.setBackgroundColor(holdingActivity.res.getColor(R.color.holding_back));
				}
	        }
			// The selection colour appears only while itemClick is on, and the badge is made
			// transparent so the row colour shows through it.
			if(selectedPosition == position)
			{
				if(holdingActivity.itemClick)	
				{
					view.setBackgroundColor(holdingActivity.res.getColor(R.color.order_item_select));
					view.findViewById(R.id.tv_currency_code).setBackgroundColor(Color.TRANSPARENT);
				}
			}
			// Unselected rows in itemClick mode get their market colour and striping set again,
			// since a recycled view may still carry the selection colours.
			if(holdingActivity.itemClick && selectedPosition != position)	
	        {
	            if(TraderHelpUtil.formatMarketCode(holdingActivity.mHoldingList.get(position).getMarket_code()).equals("HK"))
	            {
	            	view.findViewById(R.id.tv_currency_code).setBackgroundColor(holdingActivity.res.getColor(R.color.bg_yellow));
	                
	            } else
	            if(TraderHelpUtil.formatMarketCode(holdingActivity.mHoldingList.get(position).getMarket_code()).equals("US"))
	            {
	                view.findViewById(R.id.tv_currency_code).setBackgroundColor(holdingActivity.res.getColor(R.color.bg_blue));
	            } else
	            if(TraderHelpUtil.formatMarketCode(holdingActivity.mHoldingList.get(position).getMarket_code()).equals("SH"))
	            {
	                view.findViewById(R.id.tv_currency_code).setBackgroundColor(holdingActivity.res.getColor(R.color.bg_green));
	            } else 
	            if(TraderHelpUtil.formatMarketCode(holdingActivity.mHoldingList.get(position).getMarket_code()).equals("SZ"))
	            {
	            	view.findViewById(R.id.tv_currency_code).setBackgroundColor(holdingActivity.res.getColor(R.color.bg_red));
	            } else {
	            	// The listed codes and any other unmatched code both end up fuchsia.
	            	if((TraderHelpUtil.formatMarketCode(holdingActivity.mHoldingList.get(position).getMarket_code()).equals("UKG")) || (TraderHelpUtil.formatMarketCode(holdingActivity.mHoldingList.get(position).getMarket_code()).equals("AUS")) || (TraderHelpUtil.formatMarketCode(holdingActivity.mHoldingList.get(position).getMarket_code()).equals("OTH")) || (TraderHelpUtil.formatMarketCode(holdingActivity.mHoldingList.get(position).getMarket_code()).equals("SSE")) || (TraderHelpUtil.formatMarketCode(holdingActivity.mHoldingList.get(position).getMarket_code()).equals("SZE")) || (TraderHelpUtil.formatMarketCode(holdingActivity.mHoldingList.get(position).getMarket_code()).equals("CAN")) || (TraderHelpUtil.formatMarketCode(holdingActivity.mHoldingList.get(position).getMarket_code()).equals("SIN")) || (TraderHelpUtil.formatMarketCode(holdingActivity.mHoldingList.get(position).getMarket_code()).equals("TWN")))
	            	{
	            		view.findViewById(R.id.tv_currency_code).setBackgroundColor(holdingActivity.res.getColor(R.color.bg_fuchsia));
	            	} else {
	            		view.findViewById(R.id.tv_currency_code).setBackgroundColor(holdingActivity.res.getColor(R.color.bg_fuchsia));
	            	}
	                
	            }
	            if(position%2 == 1)
				{
					view.setBackgroundColor(holdingActivity.res.getColor(R.color.white));
				}else
				{
					view.setBackgroundColor(holdingActivity.res.getColor(R.color.holding_back));
				}
	        }
			// A single colour derived from current price and average price is applied to every
			// numeric cell except qty_available.
			int style = holdingActivity.getCurrentStyle(TraderHelpUtil.getFloat(holdingActivity.mHoldingList.get(position).getPrice(), 0.0F), TraderHelpUtil.getFloat(holdingActivity.mHoldingList.get(position).getAvg_price(), 0.0F));
			((TextView)view.findViewById(R.id.tv_qty_total)).setTextColor(style);
			((TextView)view.findViewById(R.id.tv_avg_price)).setTextColor(style);
			((TextView)view.findViewById(R.id.tv_qty_available)).setTextColor(holdingActivity.res.getColor(R.color.white_text));
			((TextView)view.findViewById(R.id.tv_price)).setTextColor(style);
			((TextView)view.findViewById(R.id.tv_market_value)).setTextColor(style);
			((TextView)view.findViewById(R.id.tv_margin_rate)).setTextColor(style);
			((TextView)view.findViewById(R.id.tv_acceptable_value)).setTextColor(style);
			// For broker key "TSCI", the quantity cell gets its own background and black text,
			// replacing the white_text colour set just above.
			if(TraderHelpUtil.currBrokerKey.equals("TSCI"))
			{
				((TextView)view.findViewById(R.id.tv_qty_available)).setBackgroundResource(R.drawable.cancel_bg_tsci);
				((TextView)view.findViewById(R.id.tv_qty_available)).setTextColor(holdingActivity.res.getColor(R.color.black));
			}
			((TextView)view.findViewById(R.id.tv_stock_code)).setTextColor(Color.GRAY);
			return view;
	 }
	 /**
	  * Only stores the index; rows pick it up the next time getView binds them.
	  */
	 public void setSelectedPosition(int position)
	    {
	        selectedPosition = position;
	    }
}
