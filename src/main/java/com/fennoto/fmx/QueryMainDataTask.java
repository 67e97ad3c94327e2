package com.fennoto.fmx;

import com.fennoto.fmx.data.Position;
import com.fennoto.fmx.data.PositionListData;
import com.fennoto.fmx.data.StockListData;
import com.fennoto.fmx.net.DataConverter;
import com.fennoto.fmx.net.ResponseFactory;

import java.util.List;
import java.util.Map;

/**
 * Loads quote and position data off the UI thread, then posts the positions (shown on the UI
 * thread) and message 0 to mainHandler.
 */
final class QueryMainDataTask
  implements Runnable
{
  final FMXMainActivity activity;
  
  QueryMainDataTask(FMXMainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    try
    {
      this.activity.dataHolder = ResponseFactory.getInstance(0);
      Map<String, Object> params = ResponseFactory.getInstance(0).createEmptyParams();
      this.activity.quoteData = DataConverter.convert(params, StockListData.class);
      this.activity.dealData = DataConverter.convert(params, PositionListData.class);
      this.activity.dataHolder = ResponseFactory.getInstance(0);
      this.activity.dealData = this.activity.dataHolder.fillStockList(this.activity.dealData, FMXMainActivity.mQueryDataMgr);
      // The shown list changes on the UI thread, where its adapter is told: a layout between a
      // change here and message 0 would find the adapter's count changed without a notification.
      final List<Position> positions = this.activity.dealData.getPositions();
      this.activity.mainHandler.post(new Runnable()
      {
        @Override
        public void run()
        {
          QueryMainDataTask.this.activity.positionList = positions;
          QueryMainDataTask.this.activity.marketAdapter.notifyDataSetChanged();
        }
      });
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return;
    }
    finally
    {
      // Runs even after an exception, so the handler always clears the loading state; it may then
      // find partial or null data.
      this.activity.mainHandler.sendEmptyMessage(0);
    }
  }
}
