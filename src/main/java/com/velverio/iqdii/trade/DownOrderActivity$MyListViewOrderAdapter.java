/*
 * Binds each Order in the activity's mOrderList to one row of a horizontally scrollable order
 * table. getView inflates a row only when none is recycled and keeps its views in a ViewHolder
 * tag. At that point it also registers an OnScrollChangedListenerImp on the header oHead's scroll
 * view, and shows or hides the date and time columns in both the row and the header according to
 * TraderHelpUtil.currBrokerKey. Binding formats the price, cuts quantities at the decimal point,
 * and maps side, price type and status to display names. It then colors the row from
 * orderItemClick, selectedPosition, the market code and row parity.
 */
package com.velverio.iqdii.trade;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Order;
import com.velverio.iqdii.view.MyHScrollView;
import com.velverio.iqdii.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class DownOrderActivity$MyListViewOrderAdapter extends BaseAdapter {

	/**
	 * Owning activity: it supplies mOrderList, the header view oHead, the resources res, the lock
	 * object context and the orderItemClick flag.
	 */
	final DownOrderActivity activity;
	LayoutInflater mInflater;
	/**
	 * Every ViewHolder this adapter creates is appended here, once per newly inflated row.
	 */
	public List<DownOrderActivity$MyListViewOrderAdapter$ViewHolder> mViewOrderList = new ArrayList<DownOrderActivity$MyListViewOrderAdapter$ViewHolder>(); 

	public DownOrderActivity$MyListViewOrderAdapter(DownOrderActivity activity,Context context) {
		this.activity = activity;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return activity.mOrderList == null?0:activity.mOrderList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.mOrderList.get(position) == null?null:(Order) activity.mOrderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Starts at 0. setSelectedPosition only stores the value, so the list must be redrawn before a
	 * new selection shows.
	 */
	int selectedPosition;

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownOrderActivity$MyListViewOrderAdapter$ViewHolder holder = null;
		
		if (convertView == null) {
			// Row creation and the header changes below run while holding the monitor of
			// activity.context.
			synchronized (activity.context) {
				convertView = mInflater.inflate(R.layout.ly_order_item, null);
				holder = new DownOrderActivity$MyListViewOrderAdapter$ViewHolder(this);

				final MyHScrollView scrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView1);
				holder.scrollView = scrollView;
				holder.stock_name = (TextView) convertView.findViewById(R.id.tv_stock_name);
				holder.currency_code = (TextView) convertView.findViewById(R.id.tv_currency_code);
				holder.stock_code = (TextView) convertView.findViewById(R.id.tv_stock_code);
				holder.order_price = (MyTextView) convertView.findViewById(R.id.tv_order_price);
				holder.order_amount = (MyTextView) convertView.findViewById(R.id.tv_order_amount);
				holder.trade_amount = (MyTextView) convertView.findViewById(R.id.tv_trade_amount);
				holder.order_side = (MyTextView) convertView.findViewById(R.id.tv_order_side);
				holder.price_type = (MyTextView) convertView.findViewById(R.id.tv_price_type);
				holder.order_status = (MyTextView) convertView.findViewById(R.id.tv_order_status);
				holder.order_id = (MyTextView) convertView.findViewById(R.id.tv_order_id);
				holder.order_date = (MyTextView) convertView.findViewById(R.id.tv_order_date);
				holder.order_time = (MyTextView) convertView.findViewById(R.id.tv_order_time);
				// Column visibility by broker: CSS and YXS hide both date and time, TSCI shows
				// both, GTJ hides only the date, and any other key keeps the layout default. This
				// runs only on inflation, so the header changes once the first row is created, and
				// a recycled row keeps the visibility it got when it was created.
				if(TraderHelpUtil.currBrokerKey.equals("CSS") || TraderHelpUtil.currBrokerKey.equals("YXS")) {
					holder.order_date.setVisibility(View.GONE); 
					holder.order_time.setVisibility(View.GONE); 
					activity.oHead.findViewById(R.id.tv_order_date).setVisibility(View.GONE);
					activity.oHead.findViewById(R.id.tv_order_time).setVisibility(View.GONE);
				} else if(TraderHelpUtil.currBrokerKey.equals("TSCI")) {
					holder.order_date.setVisibility(View.VISIBLE); 
					holder.order_time.setVisibility(View.VISIBLE); 
					activity.oHead.findViewById(R.id.tv_order_date).setVisibility(View.VISIBLE);
					activity.oHead.findViewById(R.id.tv_order_time).setVisibility(View.VISIBLE);
				} else if(TraderHelpUtil.currBrokerKey.equals("GTJ")){
					holder.order_date.setVisibility(View.GONE); 
					activity.oHead.findViewById(R.id.tv_order_date).setVisibility(View.GONE);
				}
				// Each inflated row adds one listener to the header's scroll view. A header scroll
				// to (l, t) is then replayed onto this row via smoothScrollTo.
				MyHScrollView headSrcrollView = (MyHScrollView) activity.oHead.findViewById(R.id.horizontalScrollView1);
				headSrcrollView.AddOnScrollChangedListener(new DownOrderActivity$MyListViewOrderAdapter$OnScrollChangedListenerImp(this,
						scrollView));

				convertView.setTag(holder);
				
				mViewOrderList.add(holder);
			}
		} else {
			holder = (DownOrderActivity$MyListViewOrderAdapter$ViewHolder) convertView.getTag();
		}
		// When the list is null the row is returned unbound.
		if(activity.mOrderList != null){
			String stockName = ((Order) activity.mOrderList.get(position)).getItem_name();
			// A name that is null, empty or contains NULL falls back to the item code.
			if(stockName != null && !stockName.contains("NULL") && !stockName.equals("")){
				holder.stock_name.setText(stockName+"");
			}else{
				holder.stock_name.setText(((Order) activity.mOrderList.get(position)).getItem_code()+"");
			}

			holder.currency_code.setText(TraderHelpUtil.formatMarketCode(((Order) activity.mOrderList.get(position))
					.getMarket_code())+"");
			holder.stock_code.setText(((Order) activity.mOrderList.get(position)).getItem_code()+"");
			// The order price is parsed with getDouble using 0.0 as the second argument, then
			// passed to decimalFormat with 3.
			holder.order_price.setText(TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble(
					((Order) activity.mOrderList.get(position)).getOrder_price(), 0.0), 3) + "");
			// Quantities are cut at the first "." with no rounding. For example, "1000.00" shows
			// as 1000 and "999.9" as 999, while a string with no "." is shown unchanged. The
			// getters must not return null, since contains is called on their result.
			holder.order_amount
					.setText(((Order) activity.mOrderList.get(position)).getOrder_qty().contains(".") ? ((Order) activity.mOrderList.get(position)).getOrder_qty().subSequence(0, ((Order) activity.mOrderList.get(position)).getOrder_qty().indexOf(".")) + ""
							: ((Order) activity.mOrderList.get(position)).getOrder_qty() + "");
			holder.trade_amount.setText((((Order) activity.mOrderList.get(position)).getFilled_qty()
					.contains(".") ? ((Order) activity.mOrderList.get(position)).getFilled_qty().subSequence(0, ((Order) activity.mOrderList.get(position)).getFilled_qty().indexOf(".")) + ""
					: ((Order) activity.mOrderList.get(position)).getFilled_qty())+"");
			
			holder.order_side.setText(TraderHelpUtil.showCNName(((Order) activity.mOrderList.get(position)).getOrder_side()) + "");
			
			// Both name lookups use the activity's resources. The price-type lookup passes a fixed
			// label as its third argument, while the status lookup passes the raw status code in
			// that slot.
			holder.price_type.setText(TraderHelpUtil.getOfferTypeNameByCode(((DownOrderActivity) activity).res,
					((Order) activity.mOrderList.get(position)).getOrder_pricetype(), "增强限价盘") + "");
			holder.order_status.setText(TraderHelpUtil.getOrderStatusNameByCode(((DownOrderActivity) activity).res,
					((Order) activity.mOrderList.get(position)).getOrder_status(), 
					((Order) activity.mOrderList.get(position)).getOrder_status()) + "");
			
			holder.order_id.setText(((Order) activity.mOrderList.get(position)).getOrder_id() + "");
			holder.order_date.setText(TraderHelpUtil.formatDate(((Order) activity.mOrderList.get(position)).getOrder_date()) + "");
			holder.order_time.setText(TraderHelpUtil.formatTime(((Order) activity.mOrderList.get(position)).getOrder_time()) + "");
			
			// There are three coloring paths. Without orderItemClick, every row gets its market
			// color and a stripe. With orderItemClick, the selected row gets order_item_select,
			// and every other row gets the same market color and stripe through resolved colors.
			if (!activity.orderItemClick) {
				// Currency label color by formatted market code: HK yellow, US blue, UKG fuchsia,
				// SH green, SZ red, and fuchsia for any other code.
				if (TraderHelpUtil.formatMarketCode(((Order) activity.mOrderList.get(position)).getMarket_code()).equals("HK")) {
					holder.currency_code.setBackgroundResource(R.color.bg_yellow);
				} else if (TraderHelpUtil.formatMarketCode(((Order) activity.mOrderList.get(position)).getMarket_code()).equals("US")) {
					holder.currency_code.setBackgroundResource(R.color.bg_blue);
				} else if (TraderHelpUtil.formatMarketCode(((Order) activity.mOrderList.get(position)).getMarket_code()).equals("UKG")) {
					holder.currency_code.setBackgroundResource(R.color.bg_fuchsia);
				} else if (TraderHelpUtil.formatMarketCode(((Order) activity.mOrderList.get(position)).getMarket_code()).equals("SH")) {
					holder.currency_code.setBackgroundColor(((DownOrderActivity) activity).res.getColor(R.color.bg_green));
				} else if (TraderHelpUtil.formatMarketCode(((Order) activity.mOrderList.get(position)).getMarket_code()).equals("SZ")) {
					holder.currency_code.setBackgroundColor(((DownOrderActivity) activity).res.getColor(R.color.bg_red));
				}else{
					holder.currency_code.setBackgroundColor(((DownOrderActivity) activity).res.getColor(R.color.bg_fuchsia));	
				}
				// Stripes by parity: for example, position 0 gets holding_back and position 3 gets
				// white.
				if (position % 2 == 1) {
					convertView.setBackgroundResource(R.color.white);
				} else {
					convertView.setBackgroundResource(R.color.holding_back);
				}
			}
			// On this path only the row background changes; the currency label is not recolored
			// for the selected row.
			if (selectedPosition == position && activity.orderItemClick) {
				convertView.setBackgroundResource(R.color.order_item_select);
			}
			if (activity.orderItemClick && selectedPosition != position) {
				if (TraderHelpUtil.formatMarketCode(((Order) activity.mOrderList.get(position)).getMarket_code()).equals("HK")) {
					holder.currency_code.setBackgroundResource(R.color.bg_yellow);
				} else if (TraderHelpUtil.formatMarketCode(((Order) activity.mOrderList.get(position)).getMarket_code()).equals("US")) {
					holder.currency_code.setBackgroundResource(R.color.bg_blue);
				} else if (TraderHelpUtil.formatMarketCode(((Order) activity.mOrderList.get(position)).getMarket_code()).equals("UKG")) {
					holder.currency_code.setBackgroundResource(R.color.bg_fuchsia);
				}  else if (TraderHelpUtil.formatMarketCode(((Order) activity.mOrderList.get(position)).getMarket_code()).equals("SH")) {
					holder.currency_code.setBackgroundColor(((DownOrderActivity) activity).res.getColor(R.color.bg_green));
				} else if (TraderHelpUtil.formatMarketCode(((Order) activity.mOrderList.get(position)).getMarket_code()).equals("SZ")) {
					holder.currency_code.setBackgroundColor(((DownOrderActivity) activity).res.getColor(R.color.bg_red));
				}else{
					holder.currency_code.setBackgroundColor(((DownOrderActivity) activity).res.getColor(R.color.bg_fuchsia));	
				}
				if (position % 2 == 1) {
					convertView.setBackgroundColor(((DownOrderActivity) activity).res.getColor(R.color.white));
				} else {
					convertView.setBackgroundColor(((DownOrderActivity) activity).res.getColor(R.color.holding_back));
				}
			}
			
			// The stock code is gray on every bound row.
			holder.stock_code.setTextColor(Color.GRAY);
		}
		
		return convertView;
	}
}
