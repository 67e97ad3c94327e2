/*
 * Submits an order request on its own thread. It reads the order fields from the activity's input
 * views, builds a parameter map whose OAT is 1 for a new buy or sale, 2 for a modification and 3
 * for a cancellation, and passes the map to activity.dataHolder.buildOrderParams. The reply's
 * result code, or its system_errInfo when that code is -10, is left in activity.lastCode, and
 * message 3 is then posted to activity.mainHandler. A new order whose result is exactly "1" also
 * calls loadPositions before that message.
 */
package com.fennoto.fmx;

import com.velverio.iqdii.util.IQDIILog;
import com.fennoto.AppConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class OrderSubmitThread extends Thread {

    public void run()
    {
      try {
        Map params = new HashMap();
        Map m = new HashMap();
        String side = "";
        // Cleared first, so if the request throws before a reply arrives, lastCode stays empty
        // instead of keeping the previous result.
        activity.lastCode = "";
        String stockCode = "";
        String stockNum = "";
        String price = "";
        String priceType = "";
        // The modify form's values serve as defaults. The new-order branch overwrites them only
        // for a buy or sale action, so any other action sends them with an empty side and price
        // type.
        stockCode = activity.updateCodeEdit.getText().toString().replaceAll(" ","");
        stockNum = activity.updateQtyInput.getValue();
        price = activity.updatePriceInput.getValue();
        if (activity.actionUpdate.equals(activity.orderAction)) {
          String price1 = activity.updatePriceInput.getValue();
          String num1 = activity.updateQtyInput.getValue();
          String code1 = activity.updateCodeEdit.getText().toString().replaceAll(" ","");
          String name = activity.updateOrder.stockName;

          // For a modification, the price and quantity come from the modify form.
          params.put("OAT", "2");
          // OID, SC, OS and OTP come from the selected order; EC carries its market code as the
          // order list gives it, not the area code a new order sends.
          params.put("OID", activity.updateOrder.orderNo);
          params.put("AID", AppConfig.accountId);
          params.put("SC", activity.updateOrder.stockCode);
          params.put("OS", activity.updateOrder.side);
          params.put("OP", price1); // 订单价格
          params.put("OQ", num1);
          params.put("TPW", AppConfig.tradePassword);
          params.put("OTP", activity.updateOrder.priceType);
          params.put("EC", activity.updateOrder.marketCode);

          m = activity.dataHolder.buildOrderParams(params);
          // The concatenation turns a missing result into the text "null", so lastCode is never
          // null after this line.
          activity.lastCode = "" + m.get("result");
          // A result of -10, even with spaces around it, is replaced by the reply's system_errInfo
          // text.
          if(activity.lastCode != null && "-10".equals(activity.lastCode.trim())){
            activity.lastCode = "" + m.get("system_errInfo");
        }

          System.out.println("下单结果：" + activity.lastCode);
          System.out.println("接收内容：");
          Set sets = m.keySet();
          Iterator sContacts = sets.iterator();
          while (sContacts.hasNext()) {
            String key = (String) sContacts.next();
            Object value = m.get(key);
            System.out.println("key:\t" + key + "\tvalue:\t" + value);
          }
        } else if(activity.actionCancel.equals(activity.orderAction)){
          String price1 = activity.updatePriceInput.getValue();
          String num1 = activity.updateQtyInput.getValue();
          String code1 = activity.updateCodeEdit.getText().toString().replaceAll(" ","");
          String name = activity.updateOrder.stockName;

          // A cancellation sends the same fields as a modification, including the modify form's
          // price and quantity, but with OAT 3.
          params.put("OAT", "3");
          params.put("OID", activity.updateOrder.orderNo);
          params.put("AID", AppConfig.accountId);
          params.put("SC", activity.updateOrder.stockCode);
          params.put("OS", activity.updateOrder.side);
          params.put("OP", price1); // 订单价格
          params.put("OQ", num1);
          params.put("TPW", AppConfig.tradePassword);
          params.put("OTP", activity.updateOrder.priceType);
          params.put("EC", activity.updateOrder.marketCode);

          m = activity.dataHolder.buildOrderParams(params);
          activity.lastCode = "" + m.get("result");
          if(activity.lastCode != null && "-10".equals(activity.lastCode.trim())){
            activity.lastCode = "" + m.get("system_errInfo");
        }

          System.out.println("下单结果：" + activity.lastCode);
          System.out.println("接收内容：");
          Set sets = m.keySet();
          Iterator sContacts = sets.iterator();
          while (sContacts.hasNext()){
              String key = (String) sContacts.next();
              Object value = m.get(key);
              System.out.println("key:\t" + key + "\tvalue:\t" + value);
          }
        } else {
          // Side "1" means buy and "2" means sale; the price type comes from the activity's
          // current setting for that side.
          if (activity.actionBuy.equals(activity.orderAction)) {
            stockCode = activity.buyCodeEdit.getText().toString().replaceAll(" ","");
            stockNum = activity.buyQtyInput.getValue();
            price = activity.buyPriceInput.getValue();
            side = "1";
            priceType = activity.buyPriceType;
          } else if (activity.actionSale.equals(activity.orderAction)) {
            stockCode = activity.sellCodeEdit.getText().toString().replaceAll(" ","");
            stockNum = activity.sellQtyInput.getValue();
            price = activity.sellPriceInput.getValue();
            side = "2";
            priceType = activity.sellPriceType;
          }

          System.out.println("登录账号 "+ AppConfig.accountId);
          System.out.println("股票代码  "+ stockCode);
          System.out.println("订单价格  "+ price);
          System.out.println("订单数量"+ stockNum);
          System.out.println("交易密码"+ "******");
              
          params.put("OAT", "1");
          // A new order has no order id yet, so OID is sent empty.
          params.put("OID", "");
          params.put("AID", AppConfig.accountId);
          params.put("SC", stockCode);
          params.put("OS", side);
          params.put("OP", price); // 订单价格
          params.put("OQ", stockNum);
          params.put("TPW", AppConfig.tradePassword);
          params.put("OTP", priceType);
          String areaCode = "";
          // Maps the activity's market code to the exchange code sent as EC, for example "SZB" to
          // "SZ". An unrecognised market sends an empty EC, and a null market is logged and also
          // sends an empty EC.
          String market = activity.marketCode;
          if (market != null) {
            if ("HKG".equals(market)) {
              areaCode = "HKEX";
            } else if ("CNY".equals(market)) {
              areaCode = "SHA";
            } else if ("SZB".equals(market)) {
              areaCode = "SZ";
            } else if ("SHB".equals(market)) {
              areaCode = "SS";
            } else if ("USA".equals(market)) {
              areaCode = "US";
            } else if ("AUS".equals(market)) {
              areaCode = "AU";
            } else if ("CAN".equals(market)) {
              areaCode = "CA";
            } else if ("BON".equals(market)) {
              areaCode = "GLB";
            } else if ("FUN".equals(market)) {
              areaCode = "IFAST";
            } else if ("TWN".equals(market)) {
              areaCode = "TW";
            } else if ("GER".equals(market)) {
              areaCode = "XETRA";
            } else if ("JPN".equals(market)) {
              areaCode = "JT";
            }
          } else {
            IQDIILog.e("DataConverter", "传入的市场代码为空");
          }
          params.put("EC", areaCode);

          m = activity.dataHolder.buildOrderParams(params);
          activity.lastCode = "" + m.get("result");
          if(activity.lastCode != null && "-10".equals(activity.lastCode.trim())){
            activity.lastCode = "" + m.get("system_errInfo");
        }

          System.out.println("下单结果：" + activity.lastCode);
          System.out.println("接收内容：");
          Set sets = m.keySet();
          Iterator sContacts = sets.iterator();
          while (sContacts.hasNext()){
              String key = (String) sContacts.next();
              Object value = m.get(key);
              System.out.println("key:\t" + key + "\tvalue:\t" + value);
          }
          // Only new orders refresh positions, and only when the result is exactly "1" with no
          // spaces; modifications and cancellations never do.
          if (activity.lastCode.equals("1")) {
            activity.loadPositions();
          }
        }

        // Posted inside the try, so if any step throws, message 3 is not sent.
        activity.mainHandler.sendEmptyMessage(3);
      } catch (Exception ex) {
        ex.printStackTrace();

      }

    }

    OrderSubmitThread(FMXMainActivity fmxmainactivity)
    {

      super();
      activity = fmxmainactivity;
    }

    final FMXMainActivity activity;
}
