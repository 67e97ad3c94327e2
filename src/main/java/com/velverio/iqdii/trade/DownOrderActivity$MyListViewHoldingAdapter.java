/*
 * Binds each Holding in the activity's mHoldingList to one row of a horizontally scrollable
 * holdings table. getView inflates a row view only when none is recycled, caches its child views
 * in a ViewHolder stored as the row's tag, and registers a listener built from the row's scroll
 * view on the header's scroll view. Each bind reads the Holding again by position, formats its
 * strings through TraderHelpUtil, and picks colors from the market code, row parity, the
 * activity's getCurrentStyle and the current broker key. setSelectedPosition only stores an index,
 * which takes effect the next time getView runs.
 */
package com.velverio.iqdii.trade;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Holding;
import com.velverio.iqdii.view.MyHScrollView;
import com.velverio.iqdii.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class DownOrderActivity$MyListViewHoldingAdapter extends BaseAdapter {

	/**
	 * Owning activity: it supplies mHoldingList, the header view mHead, the resources res, the
	 * lock object context and the holdingItemClick flag read during binding.
	 */
	final DownOrderActivity activity;
	LayoutInflater mInflater;

	/**
	 * Every ViewHolder this adapter creates is appended here, once per newly inflated row;
	 * recycled rows are not added again.
	 */
	public List<DownOrderActivity$MyListViewHoldingAdapter$ViewHolder> mViewHoldingList = new ArrayList<DownOrderActivity$MyListViewHoldingAdapter$ViewHolder>();

	public DownOrderActivity$MyListViewHoldingAdapter(DownOrderActivity activity,Context context) {
		this.activity = activity;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return activity.mHoldingList == null?0:activity.mHoldingList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.mHoldingList.get(position) == null?null:(Holding) activity.mHoldingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id keeps pointing at the same Holding only while
		// the list order is unchanged.
		return position;
	}

	/**
	 * Starts at 0 until setSelectedPosition is called, and is compared with position in getView
	 * together with activity.holdingItemClick.
	 */
	int selectedPosition;

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownOrderActivity$MyListViewHoldingAdapter$ViewHolder holder = null;
		if (convertView == null) {
			// Row creation, including the listener registration on the header, runs while holding
			// the monitor of activity.context.
			synchronized (activity.context) {
				convertView = mInflater.inflate(R.layout.ly_downorder_holding_item, null);
				holder = new DownOrderActivity$MyListViewHoldingAdapter$ViewHolder(this);

				final MyHScrollView scrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView1);
				holder.scrollView = scrollView;
				holder.stock_name = (TextView) convertView.findViewById(R.id.tv_stock_name);
				holder.currency_code = (TextView) convertView.findViewById(R.id.tv_currency_code);
				holder.stock_code = (TextView) convertView.findViewById(R.id.tv_stock_code);
				holder.qty_available = (Button) convertView.findViewById(R.id.tv_qty_available);
				holder.avg_price = (MyTextView) convertView.findViewById(R.id.tv_avg_price);
				holder.price = (MyTextView) convertView.findViewById(R.id.tv_price);
				holder.market_value = (MyTextView) convertView.findViewById(R.id.tv_market_value);
				holder.qty_total = (MyTextView) convertView.findViewById(R.id.tv_qty_total);
				holder.margin_rate = (MyTextView) convertView.findViewById(R.id.tv_margin_rate);
				holder.acceptable_value = (MyTextView) convertView.findViewById(R.id.tv_acceptable_value);
				if(TraderHelpUtil.currBrokerKey.equals("GTJ")){
				}
				// Each newly inflated row adds one more listener to the header's scroll view, each
				// wrapping that row's own scroll view.
				MyHScrollView headSrcrollView = (MyHScrollView) activity.mHead.findViewById(R.id.horizontalScrollView1);
				headSrcrollView.AddOnScrollChangedListener(new DownOrderActivity$MyListViewHoldingAdapter$OnScrollChangedListenerImp(this,
						scrollView));

				// The tag lets a recycled convertView reach its cached views in the else branch
				// without repeating the findViewById lookups.
				convertView.setTag(holder);
				
				mViewHoldingList.add(holder);
			}
		} else {
			holder = (DownOrderActivity$MyListViewHoldingAdapter$ViewHolder) convertView.getTag();
		}
		// When the list is null the row is returned without binding, keeping whatever it showed
		// before.
		if(activity.mHoldingList != null){
			String stockName = ((Holding) activity.mHoldingList.get(position)).getItem_name();
			// A name that is null, empty or contains the text NULL falls back to the item code.
			// For example, a name of "NULL" shows the item code instead.
			if(stockName != null && !stockName.contains("NULL") && !stockName.equals("")){
				holder.stock_name.setText(stockName+"");
			}else{
				holder.stock_name.setText(((Holding) activity.mHoldingList.get(position)).getItem_code()+"");
			}

			holder.currency_code.setText(TraderHelpUtil.formatMarketCode(((Holding) activity.mHoldingList.get(position)).getMarket_code())+"");
			holder.stock_code.setText(((Holding) activity.mHoldingList.get(position)).getItem_code()+"");
			// The available and total quantity columns both go through the same backPoint then
			// getInt chain, so they are formatted alike.
			holder.qty_available.setText(TraderHelpUtil.getInt(
					TraderHelpUtil.backPoint(((Holding) activity.mHoldingList.get(position)).getQty_available()), 0, 10)+"");
			
			holder.avg_price.setText(TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble(
					((Holding) activity.mHoldingList.get(position)).getAvg_price(), 0.00), 3)+"");
			holder.price.setText(TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble(
					((Holding) activity.mHoldingList.get(position)).getPrice(), 0.00), 3)+"");
			// Market value is computed here rather than read from the Holding: qty_available times
			// price, both as floats. For example, "100" and "2.5" give 250.0, whose string "250.0"
			// is parsed by getDouble and passed to decimalFormat with 3, like the price columns.
			holder.market_value.setText(TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble(TraderHelpUtil.getFloat(
					((Holding) activity.mHoldingList.get(position)).getQty_available(), 0) * TraderHelpUtil.getFloat(
					((Holding) activity.mHoldingList.get(position)).getPrice(), 0)+"", 0.00), 3)+"");
			holder.qty_total.setText(TraderHelpUtil.getInt(TraderHelpUtil.backPoint(((Holding) activity.mHoldingList
					.get(position)).getQty_total()), 0, 10)+"");
			// An empty margin rate or acceptable value is replaced by "0.0" before parsing.
			// Because equals is called on the getter's result, these getters must not return null.
			holder.margin_rate.setText(TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble(
					((Holding) activity.mHoldingList.get(position)).getMargin_rate().equals("") ? "0.0" : 
						((Holding) activity.mHoldingList.get(position)).getMargin_rate(), 0.00), 3)+"");
			holder.acceptable_value.setText(TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble(((Holding) activity.mHoldingList
					.get(position)).getAcceptable_value().equals("") ? "0.0" : 
						((Holding) activity.mHoldingList.get(position)).getAcceptable_value(), 0.00), 3)+"");

			// The selection highlight applies only while holdingItemClick is set. It also clears
			// the currency label background, which the market-code branch below sets again.
			if (selectedPosition == position && activity.holdingItemClick) {
				convertView.setBackgroundColor(((DownOrderActivity) activity).res.getColor(R.color.order_item_select));
				holder.currency_code.setBackgroundColor(0);
			}
			// Currency label color by formatted market code: HK yellow, US blue, SH green, SZ red.
			// Every other code, listed or not, gets fuchsia.
			if (TraderHelpUtil.formatMarketCode(((Holding) activity.mHoldingList.get(position)).getMarket_code()).equals("HK")) {
				holder.currency_code.setBackgroundColor(((DownOrderActivity) activity).res.getColor(R.color.bg_yellow));
			} else if (TraderHelpUtil.formatMarketCode(((Holding) activity.mHoldingList.get(position)).getMarket_code()).equals("US")) {
				holder.currency_code.setBackgroundColor(((DownOrderActivity) activity).res.getColor(R.color.bg_blue));
			}  else if (TraderHelpUtil.formatMarketCode(((Holding) activity.mHoldingList.get(position)).getMarket_code()).equals("SH")) {
				holder.currency_code.setBackgroundColor(((DownOrderActivity) activity).res.getColor(R.color.bg_green));
			} else if (TraderHelpUtil.formatMarketCode(((Holding) activity.mHoldingList.get(position)).getMarket_code()).equals("SZ")) {
				holder.currency_code.setBackgroundColor(((DownOrderActivity) activity).res.getColor(R.color.bg_red));
			} else if (TraderHelpUtil.formatMarketCode(((Holding) activity.mHoldingList.get(position)).getMarket_code()).equals("UKG")
					|| TraderHelpUtil.formatMarketCode(((Holding) activity.mHoldingList.get(position)).getMarket_code()).equals("AUS")
					|| TraderHelpUtil.formatMarketCode(((Holding) activity.mHoldingList.get(position)).getMarket_code()).equals("OTH")
					|| TraderHelpUtil.formatMarketCode(((Holding) activity.mHoldingList.get(position)).getMarket_code()).equals("SSE")
					|| TraderHelpUtil.formatMarketCode(((Holding) activity.mHoldingList.get(position)).getMarket_code()).equals("SZE")
					|| TraderHelpUtil.formatMarketCode(((Holding) activity.mHoldingList.get(position)).getMarket_code()).equals("CAN")
					|| TraderHelpUtil.formatMarketCode(((Holding) activity.mHoldingList.get(position)).getMarket_code()).equals("SIN")
					|| TraderHelpUtil.formatMarketCode(((Holding) activity.mHoldingList.get(position)).getMarket_code()).equals("TWN")) {
				holder.currency_code.setBackgroundColor(((DownOrderActivity) activity).res.getColor(R.color.bg_fuchsia));
			} else {
				holder.currency_code.setBackgroundColor(((DownOrderActivity) activity).res.getColor(R.color.bg_fuchsia));
			}
			// Rows are striped by parity. For example, position 0 gets holding_back and position 1
			// gets white.
			if (position % 2 == 1) {
				convertView.setBackgroundColor(((DownOrderActivity) activity).res.getColor(R.color.white));
			} else {
				convertView.setBackgroundColor(((DownOrderActivity) activity).res.getColor(R.color.holding_back));
			}
			
			// A single color from activity.getCurrentStyle, given the current price and then the
			// average price, is shared by the quantity, cost, price and market value columns.
			int color = activity.getCurrentStyle(
					TraderHelpUtil.getFloat(((Holding) activity.mHoldingList.get(position)).getPrice(), 0), 
					TraderHelpUtil.getFloat(((Holding) activity.mHoldingList.get(position)).getAvg_price(), 0));
			
			holder.qty_total.setTextColor(color);
			holder.avg_price.setTextColor(color);
			// White text is set first so that the TSCI branch below can replace it with black on
			// that broker's own button background.
			holder.qty_available.setTextColor(((DownOrderActivity) activity).res.getColor(R.color.white_text));
			holder.price.setTextColor(color);
			holder.market_value.setTextColor(color);
			
			if(TraderHelpUtil.currBrokerKey.equals("TSCI")) {
				
				holder.qty_available.setBackgroundResource(R.drawable.cancel_bg_tsci);
				holder.qty_available.setTextColor(((DownOrderActivity) activity).res.getColor(R.color.black));
			}
			
			// The stock code is gray on every row, whatever the market or broker.
			holder.stock_code.setTextColor(Color.GRAY);
		}
		return convertView;
	}
}
