/*
 * Collects today's orders that are still open. It queries today's orders, fills them through
 * activity.dataHolder, and copies each order whose status is not 5, 7 or 8 into a new
 * activity.pendingOrderList. Message 4 is posted from finally, so it goes out even after a
 * failure.
 */
package com.fennoto.fmx;

import com.fennoto.fmx.data.OrderDetail;
import com.fennoto.fmx.data.OrderDetailListData;
import com.fennoto.fmx.protocol.PacketHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

final class PendingOrderLoader implements Runnable {

    public void run()
    {
      try {
        OrderDetail temp;
        activity.orderDetailSecondary = (OrderDetailListData) PacketHandler.queryByCalendarRange(Calendar.getInstance(), Calendar.getInstance(), true);
        activity.orderDetailSecondary = activity.dataHolder.fillOrderList(activity.orderDetailSecondary, FMXMainActivity.mQueryDataMgr);
        // A fresh list on each run; if the query throws before this line, the previous run's list
        // is left in place.
        activity.pendingOrderList = new ArrayList<OrderDetail>();
        for (Iterator iterator = activity.orderDetailSecondary.orderDetails.iterator(); iterator.hasNext(); ) {
          temp = (OrderDetail)  iterator.next();
          if (!"5".equals(temp.status) && !"7".equals(temp.status) && !"8".equals(temp.status)) {
            activity.pendingOrderList.add(temp);
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();

      } finally {
        activity.mainHandler.sendEmptyMessage(4);
      }
    }

    PendingOrderLoader(FMXMainActivity fmxmainactivity)
    {

      super();
      activity = fmxmainactivity;
    }

    final FMXMainActivity activity;
}
