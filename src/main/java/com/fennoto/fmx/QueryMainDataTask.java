package com.fennoto.fmx;

import com.fennoto.fmx.data.PositionListData;
import com.fennoto.fmx.data.StockListData;
import com.fennoto.fmx.net.DataConverter;
import com.fennoto.fmx.net.ResponseFactory;

import java.util.Map;

/**
 * Loads quote and position data off the UI thread, then posts message 0 to mainHandler.
 */
final class QueryMainDataTask
  implements Runnable
{
  final FMXMainActivity activity;
  
  QueryMainDataTask(FMXMainActivity paramFMXMainActivity)
  {
    this.activity = paramFMXMainActivity;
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
      this.activity.positionList = this.activity.dealData.getPositions();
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
