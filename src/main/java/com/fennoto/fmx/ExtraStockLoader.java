package com.fennoto.fmx;

import com.fennoto.fmx.data.Position;
import com.fennoto.fmx.data.PositionListData;
import com.fennoto.fmx.data.StockListData;
import com.fennoto.fmx.net.DataConverter;
import com.fennoto.fmx.net.ResponseFactory;

import java.util.List;
import java.util.Map;

/**
 * Opened with a stock (extra holding_item): loads funds and holdings like QueryMainDataTask, then
 * message 14 opens the order page for that stock.
 */
final class ExtraStockLoader implements Runnable {
	final FMXMainActivity activity;

	ExtraStockLoader(FMXMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// Holder 0 serves this load; dealData is converted, then filled from mQueryDataMgr.
			activity.dataHolder = ResponseFactory.getInstance(0);
			Map<String, Object> params = activity.dataHolder.createEmptyParams();
			activity.quoteData = DataConverter.convert(params, StockListData.class);
			activity.dealData = DataConverter.convert(params, PositionListData.class);
			activity.dealData = activity.dataHolder.fillStockList(activity.dealData, FMXMainActivity.mQueryDataMgr);
			// the shown list changes on the UI thread, where its adapter is told
			final List<Position> positions = activity.dealData.getPositions();
			// Posted to the same handler before message 14, so the list update runs before the
			// order page opens.
			activity.mainHandler.post(new Runnable() {
				@Override
				public void run() {
					activity.positionList = positions;
					activity.marketAdapter.notifyDataSetChanged();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// In finally, so the order page opens even when loading failed, with the positions set
			// earlier.
			activity.mainHandler.sendEmptyMessage(14);
		}
	}
}
