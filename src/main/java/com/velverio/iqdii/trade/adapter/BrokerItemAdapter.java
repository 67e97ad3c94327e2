/*
 * Binds BrokerInfo entries to broker-selection rows in a ListView. Each row shows the broker's
 * name and icon and toggles an HK and a US badge from the broker's market string. On every bind it
 * takes its text color and background from the current theme, read through BaseActivity's shared
 * preference helper. Rows are recycled through a ViewHolder tag, and updateData swaps in a whole
 * new list and asks the view to redraw.
 */
package com.velverio.iqdii.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.trade.bean.BrokerInfo;

import java.util.ArrayList;

/**
 * 可交易的经纪商列表
 */
public class BrokerItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<BrokerInfo> brokerInfos;
	private Context context;

	public BrokerItemAdapter(Context context, ArrayList<BrokerInfo> brokerInfos) {
		this.context = context;
		this.brokerInfos = brokerInfos;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return brokerInfos.size();
	}

	@Override
	public BrokerInfo getItem(int position) {
		return brokerInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ly_trade_real_select_broker_item, null);
			viewHolder = new ViewHolder();
			
			viewHolder.mIvIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
			viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.mIvHK = (ImageView) convertView.findViewById(R.id.iv_HK);
			viewHolder.mIvUS = (ImageView) convertView.findViewById(R.id.iv_US);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BrokerInfo brokerInfo = brokerInfos.get(position);
		
		viewHolder.mTvName.setText(brokerInfo.brokerName);
		viewHolder.mIvIcon.setImageResource(brokerInfo.brokerIcon);
		
		// Matching is by substring, so a market such as "HK,US" shows both badges and one with
		// neither code hides both. Each branch sets visibility either way because a recycled row
		// may still carry the previous broker's state.
		if (brokerInfo.brokerMarket.contains("HK")) {
			viewHolder.mIvHK.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mIvHK.setVisibility(View.GONE);			
		}
		if (brokerInfo.brokerMarket.contains("US")) {
			viewHolder.mIvUS.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mIvUS.setVisibility(View.GONE);			
		}
		
		// Theme 1 gives white text on the black selector, and any other value gives black text on
		// the default selector.
		if (BaseActivity.mSharePreferenceUtil.getCurrentTheme() == 1) {
			viewHolder.mTvName.setTextColor(context.getResources().getColor(R.color.white));
			convertView.setBackgroundResource(R.drawable.black_selector_stock_item);
		} else {
			viewHolder.mTvName.setTextColor(context.getResources().getColor(R.color.black));
			convertView.setBackgroundResource(R.drawable.selector_stock_item);
		}
		
		return convertView;
	}
	
	/**
	 * The list reference is replaced, not copied, and notifyDataSetChanged makes the view call
	 * getCount and getView again.
	 */
	public void updateData(ArrayList<BrokerInfo> brokerInfos) {
		this.brokerInfos = brokerInfos;
		notifyDataSetChanged();
	}
}
