/*
 * List adapter over the activity's mTradeList, one row per trade. It reads the field on every
 * call, so a list assigned later is used from the next redraw on. Inflated rows are reused through
 * a holder kept in each view's tag. Each row shows market, name, code, price, quantity, side and
 * date, with the side text coloured by buy or sell.
 */
package com.velverio.iqdii.trade;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Trade;
import com.velverio.iqdii.socket.NumberUtil;

/**
 * 成交列表的adapter
 *
 */
class TradeMainActivity$TradeDataAdapter extends BaseAdapter {

    final TradeMainActivity activity;

    TradeMainActivity$TradeDataAdapter(TradeMainActivity activity){
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return activity.mTradeList != null?activity.mTradeList.size():0;
    }

    @Override
    public Trade getItem(int position) {
        // Null for a null or empty list or a null entry; a position past the end still throws from
        // get.
        return activity.mTradeList != null && activity.mTradeList.size() > 0 && activity.mTradeList.get(position) != null?activity.mTradeList.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id follows the row slot, not the trade.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TradeMainActivity$TradeDataAdapter$OrderViewHolder holder;
        // No recycled row: inflate one and build its holder; otherwise the holder comes back from
        // the tag set here.
        if (convertView == null) {


            //根据自定义的Item布局加载布局
            convertView = activity.mLayoutInflater.inflate(R.layout.ly_trade_tsci_trade_items_two, null);

            holder = new TradeMainActivity$TradeDataAdapter$OrderViewHolder(this);
            holder.orderMarket  =(TextView) convertView.findViewById(R.id.trade_stockmarket);//市场
            holder.orderStockName  =(TextView) convertView.findViewById(R.id.trade_stockname);//名字
            holder.orderStockCode  =(TextView) convertView.findViewById(R.id.trade_stockCode);//代码
            holder.tradePrice  =(TextView) convertView.findViewById(R.id.trade_item_price);//价格
            holder.tradeQTY  =(TextView) convertView.findViewById(R.id.trade_item_tradeqty);//成交量
            holder.orderDate =(TextView) convertView.findViewById(R.id.trade_item_date);//日期
            holder.orderAction=(TextView) convertView.findViewById(R.id.trade_item_action);//操作
            convertView.setTag(holder);
        }else {
            holder = (TradeMainActivity$TradeDataAdapter$OrderViewHolder) convertView.getTag();
        }
        // When this is null, a recycled row keeps the texts of the trade it showed before.
        final Trade order = getItem(position);
        if (order != null) {
        	// Appending "" turns a null field into the text "null".
        	holder.orderMarket.setText(TraderHelpUtil.formatMarketCode(order.market_code) + "");//市场
            holder.orderStockName.setText(order.item_name + "");//名字
            holder.orderStockCode.setText(order.item_code + "");//代码
            // Price is parsed with 0 as fallback and formatted with activity.account as the second
            // argument; quantity below passes 0 there.
            holder.tradePrice.setText(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(order.trade_price, 0), activity.account)+"");//价格
        	holder.tradeQTY.setText(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(order.trade_qty, 0),0)+"");//成交量
            holder.orderAction.setText(TraderHelpUtil.showCNName(order.order_side)+"");//操作
            holder.orderDate.setText(order.getformatDate());//日期
            // Side "1" or "B" is shown in red (#cc2a1e); any other side in blue (#1a90f0).
            if(order.order_side.equals("1")||order.order_side.equals("B")){
            	holder.orderAction.setTextColor(Color.parseColor("#cc2a1e"));
            }else {
            	holder.orderAction.setTextColor(Color.parseColor("#1a90f0"));
            }
        }

        return convertView;
    }
}
