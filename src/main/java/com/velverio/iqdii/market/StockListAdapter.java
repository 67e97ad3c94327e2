/*
 * Binds each MyStock in StockList.myStocks to a list row by reading the activity's fields
 * directly: its inflater, list type, column codes and mGcUtil formatter. The list type decides the
 * row layout and which stock field goes into each cell. For AH lists it also sets tap handlers on
 * each row's H and A halves that open the details screen for that one stock. The adapter keeps no
 * data of its own, so StockList must reassign myStocks and call notifyDataSetChanged to change
 * what is shown.
 */
package com.velverio.iqdii.market;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.datamanager.bean.MyStock;
import com.velverio.iqdii.util.GCUtil;

import java.util.ArrayList;

class StockListAdapter extends BaseAdapter {
	final StockList stockList;

	StockListAdapter(final StockList loc) {
		stockList = loc;
	}

	public int getCount() {
		// Reads myStocks on every call, so a swapped list is picked up at the next
		// notifyDataSetChanged; a null list shows no rows.
		return stockList.myStocks == null ? 0 : stockList.myStocks.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row;
		final ViewHolder holder;
		final MyStock stock = stockList.myStocks.get(position);
		// listH and listA are created fresh for each bind and captured by that bind's click
		// listeners.
		final ArrayList<IntentStock> listH = new ArrayList<IntentStock>();
		final ArrayList<IntentStock> listA = new ArrayList<IntentStock>();
		// A row is inflated only when none is recycled; type 4 uses the AH layout and other types
		// the plain one. The views found are kept in a ViewHolder stored as the row's tag, and
		// recycled rows reuse that holder, which relies on the activity's list type never
		// changing.
		if (convertView == null) {
			holder = new ViewHolder(stockList);
			row = stockList.inflater.inflate(R.layout.ly_market_list_mystock_item, null);
			if(stockList.mListType == 4){
				row = stockList.inflater.inflate(R.layout.ly_market_mystock_ah_item, null);
			}
			holder.mImageView = ((ImageView) row.findViewById(R.id.iv_markt));
			holder.mTextView1 = null;
			holder.mTextView2 = null;
			holder.mTextView3 = null;
			holder.mTextView4 = null;
			holder.mTextView5 = null;
			holder.mTextView6 = null;
			holder.mRelativeLayoutH = null;
			holder.mRelativeLayoutA = null;
			holder.mTextView1 = ((TextView) row.findViewById(R.id.tv_1));
			holder.mTextView2 = ((TextView) row.findViewById(R.id.tv_2));
			holder.mTextView3 = ((TextView) row.findViewById(R.id.tv_3));
			holder.mTextView4 = ((TextView) row.findViewById(R.id.tv_4));
			
			//AH股需要重新定义
			if(stockList.mListType == 4){
				holder.mTextView1 = ((TextView) row.findViewById(R.id.tv_stockname));
				holder.mTextView2 = ((TextView) row.findViewById(R.id.tv_xj_h));
				holder.mTextView3 = ((TextView) row.findViewById(R.id.tv_zdf_h));
				holder.mTextView4 = ((TextView) row.findViewById(R.id.tv_xj_a));
				holder.mTextView5 = ((TextView) row.findViewById(R.id.tv_zdf_a));
				holder.mTextView6 = ((TextView) row.findViewById(R.id.tv_bj));
				
				holder.mRelativeLayoutH = (RelativeLayout)row.findViewById(R.id.rl_h);
				holder.mRelativeLayoutA = (RelativeLayout)row.findViewById(R.id.rl_a);
			}
			row.setTag(holder);
		} else {
			row = convertView;
			holder = (ViewHolder) row.getTag();
		}
		// Each branch fills a cell only when the server's column code matches: for a ranking list
		// with code1 "name", code2 "zdf" and code3 "ld_name", the name goes in tv_1 with tv_2
		// hidden, the change in tv_3 and ld_name in tv_4.
		if(stockList.mListType == 1){//排行榜
			// INVISIBLE hides the market icon but keeps its space; types 2, 3 and 4 instead show
			// an icon chosen from the stock code.
			holder.mImageView.setVisibility(View.INVISIBLE);
			if("name".equals(stockList.code1)){
				holder.mTextView1.setTextSize(15);
				stockList.mGcUtil.textViewWidthAdpater(holder.mTextView1,
						stock.getName());
				holder.mTextView2.setVisibility(View.GONE);
			}
			if("zdf".equals(stockList.code2)){
				holder.mTextView3.setText(stock.getZdf()+"");
				String z1 = stock.getZdf();
				String z2 = stockList.mGcUtil.addHeadAndend2(z1);
				stockList.mGcUtil.setTextStock2(holder.mTextView3, z2,
						false, GCUtil.upOrDown(z1));
			}
			if("ld_name".equals(stockList.code3)){
				holder.mTextView4.setText(stock.getLd_name()+"");
			}
		}else if(stockList.mListType == 2){//行业
			holder.mImageView.setVisibility(View.VISIBLE);
			stockList.mGcUtil.handleMaketCode(holder.mImageView, stock.getCode());
			if("name".equals(stockList.code1)){
				holder.mTextView1.setTextSize(15);
				stockList.mGcUtil.textViewWidthAdpater(holder.mTextView1,
						stock.getName());
				
				holder.mTextView2.setText(stockList.mGcUtil.handleStokcCodePre(stock.getCode()));
			}
			if("xj".equals(stockList.code2)){
				holder.mTextView3.setText(stock.getXj());
			}
			if("zdf".equals(stockList.code3)){
				String z1 = stock.getZdf();
				String z2 = stockList.mGcUtil.addHeadAndend2(z1);
				stockList.mGcUtil.setTextStock2(holder.mTextView4, z2,
						false, GCUtil.upOrDown(z1));
			}
		}else if(stockList.mListType == 3){
			holder.mImageView.setVisibility(View.VISIBLE);
			stockList.mGcUtil.handleMaketCode(holder.mImageView, stock.getCode());
			if("name".equals(stockList.code1)){
				holder.mTextView1.setTextSize(15);
				stockList.mGcUtil.textViewWidthAdpaterUSA(holder.mTextView1,
						stock.getName());
				holder.mTextView2.setText(""+stockList.mGcUtil.handleStokcCodePre(stock.getCode()));
			}
			if("xj".equals(stockList.code2)){
				holder.mTextView3.setText(""+stock.getXj());
			}
			if("zdf".equals(stockList.code3)){
				String z1 = stock.getZdf();
				String z2 = stockList.mGcUtil.addHeadAndend(z1);
				stockList.mGcUtil.setTextStockForTypeZero2(holder.mTextView4, z2,
					false, GCUtil.upOrDown(z1));
			}
		} else if (stockList.mListType == 4){

			// AH rows ignore the column codes and always show the name, the bj value through
			// handleBJ, and then each half that is present.
			holder.mImageView.setVisibility(View.VISIBLE);
			stockList.mGcUtil.handleMaketCode(holder.mImageView, stock.getCode());
			holder.mTextView1.setTextSize(15);
			stockList.mGcUtil.textViewWidthAdpater(holder.mTextView1,
					stock.getName());
			holder.mTextView6.setText(stockList.mGcUtil.handleBJ(stock.getBj()));

			// A missing H or A half clears those cells and click listeners.
			if(stock.h != null){
				//港股数据和按钮
				stockList.mGcUtil.setTextStockForTypeZero2(holder.mTextView2, stock.h.xj,false, GCUtil.upOrDown(stock.h.zdf));
				stockList.mGcUtil.setTextStock2(holder.mTextView3, stockList.mGcUtil.handleZDF(stock.h.zdf),false, GCUtil.upOrDown(stock.h.zdf));

				holder.mRelativeLayoutH.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						IntentStock iStock = new IntentStock();
						iStock.setCode(stock.h.code);
						iStock.setName(stock.name);
						iStock.setType(GCUtil.getMaketTypeForStock(stock.h.code));
						// Each tap appends this stock to listH, and the details screen opens at
						// index 0 of that list.
						listH.add(iStock);
						Intent intent = new Intent(stockList, StockDetailsActivity.class);
						IntentStockDetail mStockDetails = new IntentStockDetail();
						mStockDetails.setCurrentIndex(0);
						mStockDetails.setList(listH);
						intent.putExtra("parames", mStockDetails);
						AnimCommon.set(R.anim.right_in,R.anim.push_left_out);
						if (listH != null && listH.size() > 0) {
							stockList.startActivity(intent);
						}
					}
				});
			} else {
				holder.mTextView2.setText("");
				holder.mTextView3.setText("");
				holder.mRelativeLayoutH.setOnClickListener(null);
			}

			if(stock.a != null){
				//a股的数据和按钮
				stockList.mGcUtil.setTextStockForTypeZero2(holder.mTextView4, stock.a.xj,false, GCUtil.upOrDown(stock.a.zdf));
				stockList.mGcUtil.setTextStock2(holder.mTextView5, stockList.mGcUtil.handleZDF(stock.a.zdf),false, GCUtil.upOrDown(stock.a.zdf));

				holder.mRelativeLayoutA.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						IntentStock iStock = new IntentStock();
						iStock.setCode(stock.a.code);
						iStock.setName(stock.name);
						iStock.setType(GCUtil.getMaketTypeForStock(stock.a.code));
						listA.add(iStock);
						Intent intent = new Intent(stockList, StockDetailsActivity.class);
						IntentStockDetail mStockDetails = new IntentStockDetail();
						mStockDetails.setCurrentIndex(0);
						mStockDetails.setList(listA);
						intent.putExtra("parames", mStockDetails);
						AnimCommon.set(R.anim.right_in,R.anim.push_left_out);
						if (listA != null && listA.size() > 0) {
							stockList.startActivity(intent);
						}
					}
				});
			} else {
				holder.mTextView4.setText("");
				holder.mTextView5.setText("");
				holder.mRelativeLayoutA.setOnClickListener(null);
			}

		}

		return row;
	}
}
