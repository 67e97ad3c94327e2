/*
 * Binds activity.mOrderList to list rows. A new row view is inflated once and its children are
 * cached in a holder stored as the view's tag; each later call fills that holder from the Order at
 * the given index. Quantities are formatted with zero decimals and the price with activity.account
 * as the decimal setting. Orders with status "3" or "4" hide the cancel button, and all others
 * show it with a handler that opens the order for update or cancel.
 */
package com.velverio.iqdii.trade;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Order;
import com.velverio.iqdii.socket.NumberUtil;

/**
 * 我的交易-->"当日委托"数据源
 */
class TradeMainActivity$OrderDataAdapter extends BaseAdapter {
	final TradeMainActivity activity;

	TradeMainActivity$OrderDataAdapter(final TradeMainActivity factivity) {
		this.activity = factivity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return (activity.mOrderList != null ? activity.mOrderList.size() : 0);
	}

	@Override
	public Order getItem(int index) {
		// Returns null when the list is null or empty or the entry itself is null.
		return ((activity.mOrderList != null) && (activity.mOrderList.size() > 0) && (activity.mOrderList.get(index) != null) ? (activity.mOrderList
				.get(index)) : null);
	}

	@Override
	public long getItemId(int index) {
		// The position is used as the id, so ids follow positions rather than orders.
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		TradeMainActivity$OrderDataAdapter$OrderViewHolder holder;
		// Child views are looked up only for a newly inflated row; a recycled row takes its holder
		// from the tag.
		if (view == null) {
			view = activity.mLayoutInflater.inflate(R.layout.ly_trade_tsci_order_items_two,
					null);
			holder = new TradeMainActivity$OrderDataAdapter$OrderViewHolder(this);
			holder.orderMarket = (TextView) view.findViewById(R.id.order_stockmarket);
			holder.orderStockName = (TextView) view.findViewById(R.id.order_stockname);
			holder.orderStockCode = (TextView) view.findViewById(R.id.order_stockCode);
			holder.orderPrice = (TextView) view.findViewById(R.id.order_item_price);
			holder.orderQTY = (TextView) view.findViewById(R.id.order_item_qty);
			holder.tradeQTY = (TextView) view.findViewById(R.id.order_item_tradeqty);
			holder.faildTradeQty = (TextView) view
					.findViewById(R.id.order_item_faildtradeqty);
			holder.orderDate = (TextView) view.findViewById(R.id.order_item_date);

			holder.orderToCancle = (Button) view.findViewById(R.id.order_to_cancle);
			holder.orderAction = (TextView) view.findViewById(R.id.order_item_action);
			holder.orderState = (TextView) view.findViewById(R.id.order_item_orderstate);
			view.setTag(holder);
		} else {
			holder = (TradeMainActivity$OrderDataAdapter$OrderViewHolder) view.getTag();
		}
		Order item = getItem(index);
		// For a null item the recycled row keeps whatever text it showed before.
		if (item != null) {
			// 对应股票代码去取本地市场
			holder.orderStockName.setText(item.item_name + "");
			holder.orderStockCode.setText(item.item_code + "");
			holder.orderMarket
					.setText(TraderHelpUtil.formatMarketCode(item.market_code) + "");
			// 0d is passed as the fallback when the price is parsed; the number of decimals comes
			// from activity.account.
			holder.orderPrice.setText(TraderHelpUtil.decimalFormat(
					NumberUtil.getDouble(item.order_price, 0d), activity.account) + "");
			// 委托数量去小数点
			holder.orderQTY.setText(TraderHelpUtil.decimalFormat(
					NumberUtil.getDouble(item.order_qty, 0d), 0) + "");
			holder.tradeQTY.setText(TraderHelpUtil.decimalFormat(
					NumberUtil.getDouble(item.filled_qty, 0d), 0) + "");

			holder.orderAction.setText(TraderHelpUtil.showCNName(item.order_side) + "");

			// Side "1" or "B" gets one text color and every other side gets the other; order_side
			// has to be non-null because equals is called on it.
			if ((item.order_side.equals("1")) || (item.order_side.equals("B"))) {
				holder.orderAction.setTextColor(Color.parseColor("#cc2a1e"));
			} else {
				holder.orderAction.setTextColor(Color.parseColor("#1a90f0"));
			}
			holder.orderState.setText(TraderHelpUtil.getOrderStatusNameByCode(activity.res,
					item.order_status, item.order_status)
					+ "");

			// Both quantities are parsed as ints with 0 as the fallback and subtracted, and the
			// result is widened to double. Example: order_qty "500" and filled_qty "200" give 300,
			// shown as "300.0".
			double failedQty = NumberUtil.getInt(item.order_qty, 0, 10)
					- NumberUtil.getInt(item.filled_qty, 0, 10);
			holder.faildTradeQty.setText(failedQty + "");

			holder.orderDate.setText(item.getformatDate());

			// Statuses "3" and "4" hide the button with INVISIBLE, which keeps its space in the
			// layout.
			if (("3".equals(item.order_status)) || ("4".equals(item.order_status))) {
				holder.orderToCancle.setVisibility(View.INVISIBLE);
			} else {
				// 可撤状态
				holder.orderToCancle.setVisibility(View.VISIBLE);
				// A new listener is made on each bind and holds this row's item, so a recycled
				// button acts on the order now shown.
				holder.orderToCancle.setOnClickListener(new TradeMainActivity$OrderDataAdapter$1(this, item));
			}
		}
		return view;
	}
}
