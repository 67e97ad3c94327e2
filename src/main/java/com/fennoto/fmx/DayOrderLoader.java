/*
 * Fetches orders on a worker thread, fills them through activity.dataHolder with the shared
 * mQueryDataMgr, and prunes the list in place so that activity.orderDetailList holds only the
 * orders to show. When startDate equals today's date in activity.datePattern, today's order query
 * replaces the range query. The removals change the orderDetails list of the filled data object,
 * because orderDetailList refers to that same list.
 */
package com.fennoto.fmx;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.fennoto.fmx.data.OrderDetailListData;
import com.fennoto.fmx.net.ResponseFactory;
import com.fennoto.fmx.protocol.PacketHandler;

import java.util.Calendar;

/**
 * Loads the order list for the date range into activity.orderDetailList, then always posts message
 * 1 from the finally block.
 */
final class DayOrderLoader implements Runnable {

    public void run()
    {
      try {
        // Creates the data holder on first use, so the fill calls below have one to call.
        if (activity.dataHolder == null) {
          activity.dataHolder = ResponseFactory.getInstance(0);
        }
        // On the today path, endDate plays no part in the query and is used only to filter orders
        // with status 8.
        if(startDate.equals(TraderHelpUtil.calendarToString(Calendar.getInstance(), activity.datePattern))) {
          activity.orderDetailSecondary = (OrderDetailListData) PacketHandler.queryByCalendarRange(Calendar.getInstance(), Calendar.getInstance(), true);
          activity.orderDetailSecondary = activity.dataHolder.fillOrderList(activity.orderDetailSecondary, FMXMainActivity.mQueryDataMgr);
          activity.orderDetailList = activity.orderDetailSecondary.orderDetails;
          int i = 0;
          // Index i advances only when an entry is kept, so after a removal the entry that shifted
          // into slot i is checked next. Status 7 is always dropped, status 8 only when its date
          // falls before startDate or after endDate, and any other status is kept whatever its
          // date.
          while (i < activity.orderDetailList.size()) {
            if("7".equals(activity.orderDetailList.get(i).status)) {
              activity.orderDetailList.remove(i);
            } else if("8".equals(activity.orderDetailList.get(i).status)) {
              if (FMXMainActivity.compareDates(activity.orderDetailList.get(i).getFormattedDate(), startDate) < 0) {
                activity.orderDetailList.remove(i);
              } else if (FMXMainActivity.compareDates(activity.orderDetailList.get(i).getFormattedDate(), endDate) > 0) {
                activity.orderDetailList.remove(i);
              } else {
                i++;
              }
            } else {
              i++;
            }
          }
        } else {
          activity.orderDetailPrimary = (OrderDetailListData) PacketHandler.queryByDateRange(startDate, endDate);
          activity.orderDetailPrimary = activity.dataHolder.fillOrderList(activity.orderDetailPrimary, FMXMainActivity.mQueryDataMgr);
          activity.orderDetailList = activity.orderDetailPrimary.orderDetails;
          System.out.println(" before  size >>>>>>>>>> " + activity.orderDetailList.size());
          int i = 0;
          while (i < activity.orderDetailList.size()) {
            System.out.println("订单号: " + activity.orderDetailList.get(i).orderNo);
            // On the range path an entry is dropped when its date falls outside startDate to
            // endDate or its status is 7.
            if (FMXMainActivity.compareDates(activity.orderDetailList.get(i).getFormattedDate(), startDate) < 0 || FMXMainActivity.compareDates(activity.orderDetailList.get(i).getFormattedDate(), endDate) > 0  || "7".equals(activity.orderDetailList.get(i).status)) {
              activity.orderDetailList.remove(i);
              System.out.println(" i :    " + i);
            } else {
              i++;
            }
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();

      } finally {
        // Sent from finally, so the message goes out even when the query throws, with the list in
        // whatever state it reached.
        activity.mainHandler.sendEmptyMessage(1);
      }
    }

  DayOrderLoader(FMXMainActivity fmxmainactivity, String date1, String date2)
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
