/*
 * Opens StockDetailsActivity for a stock list. It passes the list and the selected index in an
 * IntentStockDetail under the "parames" extra.
 */
package com.velverio.iqdii.trade;

import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.market.StockDetailsActivity;

import java.util.ArrayList;

class TradeMainActivity$IndexOnClickListener implements android.view.View.OnClickListener
{

	final TradeMainActivity activity;

	/**
	 * Index of the tapped stock within list, passed on as the detail screen's current index.
	 */
	private int currentIndex;
	private ArrayList<IntentStock> list;

	public TradeMainActivity$IndexOnClickListener(TradeMainActivity tradeMainActivity,int currentIndex,ArrayList arraylist)
	{
		activity=tradeMainActivity;
		this.currentIndex=currentIndex;
		list=arraylist;
	}

	public void onClick(View view)
	{
		Intent intent= new Intent(activity,StockDetailsActivity.class);
		IntentStockDetail intentstockdetail=new IntentStockDetail();
		intentstockdetail.setCurrentIndex(currentIndex);
		intentstockdetail.setList(list);
		intent.putExtra("parames", intentstockdetail);
		// The transition is set before the list check, so it is set even when no screen starts.
		AnimCommon.set(R.anim.right_in, R.anim.push_left_out);
		// A null or empty list makes the tap do nothing.
		if(list!=null &&list.size()>0)
		{
			activity.startActivity(intent);
		}
	}

}
