/*
 * Builds one row per order in HistoryOrder's mOrderList, reading the list, header layout,
 * resources and itemClick flag straight from that activity. A newly inflated row gets an
 * OrderViewHolder as its tag, and an OrderScrollListener is registered on the header's horizontal
 * scroll view for it, so scrolling the header moves every row created so far. Recycled rows reuse
 * their holder and are refilled with the order's fields, formatted through TraderHelpUtil, plus a
 * background chosen by stripe or selection.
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
import com.velverio.iqdii.view.MyHScrollView;
import com.velverio.iqdii.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class MyListViewOrderAdapter  extends BaseAdapter{
	LayoutInflater mInflater;
	/**
	 * Starts at 0 and only affects colours once the activity's itemClick flag is true.
	 */
	int selectedPosition;
	final HistoryOrder activity;

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public MyListViewOrderAdapter(HistoryOrder act, Context context) {
		activity = act;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return activity.mOrderList == null ? 0 : activity.mOrderList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null when the list itself is null; otherwise returns the element at the
		// position, which may be null.
		return activity.mOrderList == null ? null : activity.mOrderList.get(position) == null ? null : activity.mOrderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every holder ever created is appended here and none is removed in this class, so it grows
	 * with the number of inflated rows, not with the number of orders.
	 */
	public List<OrderViewHolder> mViewOrderList = new ArrayList<OrderViewHolder>();
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		if (convertView == null) {
			// Locks on the activity while the row is inflated and wired, including the changes
			// made to the shared header.
			synchronized (activity) {
				convertView = mInflater.inflate(R.layout.ly_order_item, null);
				holder = new OrderViewHolder(this);
				MyHScrollView scrollView1 = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView1);
				holder.scrollView = scrollView1;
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
				// Column visibility is set by broker key on both the row and the header, so header
				// and rows hide the same columns. For GTJ, GKS, QLI, CSC and GFS only the date
				// column is hidden; other keys keep the layout's defaults.
				if (TraderHelpUtil.currBrokerKey.equals("CSS") || TraderHelpUtil.currBrokerKey.equals("YXS")) {
					holder.order_date.setVisibility(View.GONE);
					holder.order_time.setVisibility(View.GONE);
					activity.mHead.findViewById(R.id.tv_head_order_date).setVisibility(View.GONE);
					activity.mHead.findViewById(R.id.tv_head_order_time).setVisibility(View.GONE);
				} else if (TraderHelpUtil.currBrokerKey.equals("TSCI")){
					holder.order_date.setVisibility(View.VISIBLE);
					holder.order_time.setVisibility(View.VISIBLE);
					activity.mHead.findViewById(R.id.tv_head_order_date).setVisibility(View.VISIBLE);
					activity.mHead.findViewById(R.id.tv_head_order_time).setVisibility(View.VISIBLE);
				} else if (TraderHelpUtil.currBrokerKey.equals("GTJ")||TraderHelpUtil.currBrokerKey.equals("GKS")
						|| TraderHelpUtil.currBrokerKey.equals("QLI")|| TraderHelpUtil.currBrokerKey.equals("CSC")||TraderHelpUtil.currBrokerKey.equals("GFS")) {
					holder.order_date.setVisibility(View.GONE);
					activity.mHead.findViewById(R.id.tv_head_order_date).setVisibility(View.GONE);
				}
				MyHScrollView headSrcrollView = (MyHScrollView) activity.mHead.findViewById(R.id.horizontalScrollView1);
				// One listener per inflated row, kept by the header; this is what keeps each row's
				// columns aligned with the header when it scrolls.
				headSrcrollView.AddOnScrollChangedListener(new OrderScrollListener(this, scrollView1));
				convertView.setTag(holder);
				mViewOrderList.add(holder);
			}
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		// With an empty or null list the recycled view is returned without refilling its fields.
		if (activity.mOrderList != null && activity.mOrderList.size() > 0) {
			String item_name = activity.mOrderList.get(position).getItem_name();
			// Falls back to the item code when the name is null, empty, or contains the text NULL.
			if(item_name ==  null || item_name.contains("NULL") || "".equals(item_name)){
				holder.stock_name.setText("" + activity.mOrderList.get(position).getItem_code());
			}else{
				holder.stock_name.setText("" + item_name);
			}
			holder.currency_code.setText("" + TraderHelpUtil.formatMarketCode(activity.mOrderList.get(position).getMarket_code()));
			holder.stock_code.setText("" + activity.mOrderList.get(position).getItem_code());
			holder.order_price.setText(""+ TraderHelpUtil.decimalFormat(TraderHelpUtil.getDouble(activity.mOrderList.get(position).getOrder_price(), 0d),3));
			String order_amountStr = activity.mOrderList.get(position).getOrder_qty();
			// Quantity is cut at the decimal point, so "100.00" becomes "100". getOrder_qty() must
			// not be null. The trade amount column cuts getFilled_qty() the same way.
			holder.order_amount.setText(""+(order_amountStr.contains(".")?order_amountStr.substring(0, order_amountStr.indexOf(".")):order_amountStr));
			String order_amountStr1 = activity.mOrderList.get(position).getFilled_qty();
			holder.trade_amount.setText(""+(order_amountStr1.contains(".")?order_amountStr1.substring(0, order_amountStr1.indexOf(".")):order_amountStr1));
			holder.order_side.setText("" + TraderHelpUtil.showCNName(activity.mOrderList.get(position).getOrder_side()));
			holder.price_type.setText("" + TraderHelpUtil.getOfferTypeNameByCode(activity.res, activity.mOrderList.get(position).getOrder_pricetype(), "增强限价盘"));
			holder.order_status.setText("" + TraderHelpUtil.getOrderStatusNameByCode(activity.res, activity.mOrderList.get(position).getOrder_status(), activity.mOrderList.get(position).getOrder_status()));
			holder.order_id.setText("" + activity.mOrderList.get(position).getOrder_id());
			// GTJ fills only the time column, since its date column is hidden above. TSCI, CJS and
			// every other key fill date and time with the same formatting.
			if (TraderHelpUtil.currBrokerKey.equals("TSCI")) {
				holder.order_date.setText("" + TraderHelpUtil.formatDate(activity.mOrderList.get(position).getOrder_date()));
				holder.order_time.setText("" + TraderHelpUtil.formatTime(activity.mOrderList.get(position).getOrder_time()));
			} else if (TraderHelpUtil.currBrokerKey.equals("GTJ")) {
				holder.order_time.setText("" + activity.mOrderList.get(position).getOrder_time());
			} else if (TraderHelpUtil.currBrokerKey.equals("CJS")) {
				holder.order_date.setText("" + TraderHelpUtil.formatDate(activity.mOrderList.get(position).getOrder_date()));
				holder.order_time.setText("" + TraderHelpUtil.formatTime(activity.mOrderList.get(position).getOrder_time()));
			} else {
				holder.order_date.setText("" + TraderHelpUtil.formatDate(activity.mOrderList.get(position).getOrder_date()));
				holder.order_time.setText("" + TraderHelpUtil.formatTime(activity.mOrderList.get(position).getOrder_time()));
			}
			// Every branch sets a background on every call because a recycled view still carries
			// the colour of its last position. Without a selection, odd positions are white and
			// even ones holding_back, so position 0 is holding_back and position 1 white. Once a
			// row has been tapped, the selected position gets order_item_select and all others
			// keep the same stripes.
			if (position % 2 == 1 && !activity.itemClick) {
				convertView.setBackgroundResource(R.color.white);// 设置偶数行背景色
			} else if(!activity.itemClick){
				convertView.setBackgroundResource(R.color.holding_back);// 设置奇数行背景色
			}
			if (selectedPosition == position && activity.itemClick) {
				convertView.setBackgroundColor(activity.res.getColor(R.color.order_item_select));
			}
			if (activity.itemClick && (selectedPosition != position) && position % 2 == 1) {
				convertView.setBackgroundColor(activity.res.getColor(R.color.white));// 设置偶数行背景色
			}else if(activity.itemClick && (selectedPosition != position)){
				convertView.setBackgroundColor(activity.res.getColor(R.color.holding_back));// 设置奇数行背景色
			}
			// The market code cell is coloured by the formatted market code; any code not listed
			// gets fuchsia, the same as UKG.
			if (TraderHelpUtil.formatMarketCode(activity.mOrderList.get(position).getMarket_code()).equals("HK")) {
				holder.currency_code.setBackgroundResource(R.color.bg_yellow);
			} else if (TraderHelpUtil.formatMarketCode(activity.mOrderList.get(position).getMarket_code()).equals("US")) {
				holder.currency_code.setBackgroundResource(R.color.bg_blue);
			} else if (TraderHelpUtil.formatMarketCode(activity.mOrderList.get(position).getMarket_code()).equals("UKG")) {
				holder.currency_code.setBackgroundResource(R.color.bg_fuchsia);
			} else if (TraderHelpUtil.formatMarketCode(activity.mOrderList.get(position).getMarket_code()).equals("SH")) {
				holder.currency_code.setBackgroundColor(activity.res.getColor(R.color.bg_green));
			} else if (TraderHelpUtil.formatMarketCode(activity.mOrderList.get(position).getMarket_code()).equals("SZ")) {
				holder.currency_code.setBackgroundColor(activity.res.getColor(R.color.bg_red));
			} else {
				holder.currency_code.setBackgroundResource(R.color.bg_fuchsia);
			}
			holder.stock_code.setTextColor(Color.GRAY);
		}

		return convertView;
	}
}
