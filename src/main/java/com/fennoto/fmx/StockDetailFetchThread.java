/*
 * On its own thread, queries stock detail for the activity's market type code joined with
 * stockCode, stores the result in stockInfoList, then sends message 1 to quoteHandler.
 */
package com.fennoto.fmx;

final class StockDetailFetchThread
  extends Thread
{
  final FMXMainActivity activity;
  private final String stockCode;
  
  StockDetailFetchThread(FMXMainActivity activity, String stockCode)
  {
    this.activity = activity;
    this.stockCode = stockCode;
  }
  
  @Override
  public final void run()
  {
    super.run();
    try
    {
      this.activity.stockInfoList = FMXMainActivity.mQueryDataMgr.queryStockDetail(String.valueOf(FMXMainActivity.marketTypeCode(this.activity.marketCode)) + this.stockCode, "1");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return;
    }
    finally
    {
      // Sent from finally, so message 1 goes out even when the query throws; in that case
      // stockInfoList keeps its earlier value.
      this.activity.quoteHandler.sendEmptyMessage(1);
    }
  }
}
