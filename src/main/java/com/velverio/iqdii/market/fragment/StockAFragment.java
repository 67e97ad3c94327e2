/*
 * Fragment page that inflates the A-share layout, wires the chart tab control to its adapter and
 * reloads quote and intraday data whenever the first tab is selected; the AsyncTask result fills
 * the header, feeds the adapter and reports the market status to the agent.
 */
package com.velverio.iqdii.market.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.ReqGetStockBjAndFs;
import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;
import com.velverio.iqdii.market.StockDetails1Activity;
import com.velverio.iqdii.market.adapter.TableGraphAdapter;
import com.velverio.iqdii.market.view.StockInfoView;
import com.velverio.iqdii.market.view.TableView;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

/**
 * 股票 -- A股 Table: the A-share page of StockDetails1Activity (types 2 and 3), the quote header
 * (StockInfoView) and the intraday chart, loaded like StockHKFragment's.
 */
public class StockAFragment extends BaseStockFragment {

	StockInfoView mSivA;
	TableView mTvGraph;
	TableGraphAdapter mGraphAdapter;
	IntentStock mIntentStock;
	StockDetails1Activity.Agent mAgent;

	/**
	 * mAgent is set on the instance, not in the arguments, so a fragment the system recreates from
	 * its arguments alone has a null agent; onPostExecute checks for that.
	 */
	public static StockAFragment newInstance(int num, IntentStock stock, StockDetails1Activity.Agent agent) {
		StockAFragment f = new StockAFragment();
		Bundle args = new Bundle();
		args.putInt("num", num);
		args.putSerializable("stock", stock);
		f.mAgent = agent;
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.market_stock_a_fragment, container, false);
		mSivA = (StockInfoView) v.findViewById(R.id.siv_a);
		mTvGraph = (TableView) v.findViewById(R.id.mtv_graph);
		mTvGraph.setOnItemSelectedListener(new TableView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(View view, int position) {
				// Only tab 0 starts a load here; the loading page is shown before the request
				// runs.
				if (position == 0) {
					mTvGraph.showLoadingPage();
					getQtData();
				}
			}
		});
		mIntentStock = (IntentStock) getArguments().getSerializable("stock");
		// The adapter gets the stock code, 2 and an empty string as they stand.
		mGraphAdapter = new TableGraphAdapter(getActivity(), mIntentStock.getCode(), 2, "");
		mTvGraph.setAdapter(mGraphAdapter);
		return v;
	}

	final void getQtData() {
		final BaseActivity activity = (BaseActivity) getActivity();
		// The request runs in doInBackground and views are touched only in onPostExecute on the UI
		// thread.
		new AsyncTask<Void, Void, Msg<ResGetStockBjAndFs>>() {
			@Override
			protected Msg<ResGetStockBjAndFs> doInBackground(Void... params) {
				// The activity is captured before the task starts, because getActivity can return
				// null once the fragment is detached.
				return activity.mDataManager.getStockBjAndFs(new ReqGetStockBjAndFs(Utils.getCommonParams(activity), mIntentStock.getCode()));
			}

			@Override
			protected void onPostExecute(Msg<ResGetStockBjAndFs> result) {
				if (result.getResult() == 1) {
					if (mAgent != null)
						mAgent.setMarketStatus(result.getData().getMkt_sta());
					mSivA.setData(result.getData().qt);
					mGraphAdapter.setOlData(result.getData());
					// Data reaches the header and adapter either way; the chart is shown only if
					// the user is still on tab 0.
					if (mTvGraph.getCheckedPosition() == 0)
						mTvGraph.showView(0);
				} else if (mTvGraph.getCheckedPosition() == 0) {
					// Empty page 1 replaces the loading page only while tab 0 is checked; a
					// failure seen from another tab changes nothing.
					mTvGraph.showEmptyPage(1);
				}
			}
		}.execute();
	}
}
