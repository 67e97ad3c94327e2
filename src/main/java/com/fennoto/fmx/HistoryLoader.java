package com.fennoto.fmx;

import com.fennoto.fmx.data.OrderSummaryListData;
import com.fennoto.fmx.protocol.PacketHandler;

/**
 * Loads trade records into activity.tradeRecords. When the start and end dates are equal, the
 * day's records go to accountSecondary, else the range's to accountPrimary. Message 2 is always
 * posted from the finally block.
 */
final class HistoryLoader implements Runnable {

    public void run()
    {
        try {
            if(startDate.equals(endDate)) {
                activity.accountSecondary = (OrderSummaryListData)PacketHandler.queryByDateRangeAlt(startDate, endDate);
                // Needs dataHolder to be already set. A null dataHolder ends in the catch block,
                // leaving tradeRecords unchanged.
                activity.accountSecondary = activity.dataHolder.fillTradeList(activity.accountSecondary, FMXMainActivity.mQueryDataMgr);
                activity.tradeRecords = activity.accountSecondary.orderSummaries;
            } else {
                activity.accountPrimary = (OrderSummaryListData)PacketHandler.queryByDateRangeAlt(startDate, endDate);
                activity.accountPrimary = activity.dataHolder.fillTradeList(activity.accountPrimary, FMXMainActivity.mQueryDataMgr);
                activity.tradeRecords = activity.accountPrimary.orderSummaries;
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }finally{
            activity.mainHandler.sendEmptyMessage(2);
        }

    }

  HistoryLoader(FMXMainActivity fmxmainactivity, String date1, String date2)
  {

      super();
      activity = fmxmainactivity;
      this.startDate = date1;
      this.endDate = date2;
  }

  final FMXMainActivity activity;
  private final String startDate;
  private final String endDate;
}
