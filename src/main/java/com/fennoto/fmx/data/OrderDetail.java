/*
 * One order row with every field kept as a string, plus two getters that format the date and time
 * for display. currentPrice is transient, so serialization skips it, and errorText starts as an
 * empty string.
 */
package com.fennoto.fmx.data;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderDetail extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public String orderNo;

    public String stockCode;

    public String stockName;

    public String market; // 市场

    public String side; // 买卖方向

    public String orderType; // 委托类型

    public String validity; // 有效期

    public String price; // 委托价格

    public String quantity; // 委托数量

    public String filledQty; // 成交数量

    public String priceType; // 价格类型（E/L/S/A/I）

    public String amount; // 成交金额

    public String status; // 委托状态

    public String date; // 委托日期

    public String exchange; // 交易所

    public String time; // 委托时间

    public String marketCode; // 市场代码
    public String pendingQuantity; // 未成交数量

    public String remark;

    public String errorText = ""; // 错误信息
    public transient String currentPrice = ""; // 现价：报价载入后填入，改单时计算可买卖数量

    /**
     * Null or empty gives "", and "0" gives today as yyyy-MM-dd. A value longer than six
     * characters is split 4-2-rest, so "12345678" becomes "1234-56-78"; anything else comes back
     * unchanged.
     */
    public final String getFormattedDate() {
        String formattedDate = "";
        if (date != null && !"".equals(date)) {
            formattedDate = date;
            if ("0".equals(date)) {
                formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            } else if (date.length() > 6) {
                formattedDate = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
            }
        }
        return formattedDate;
    }


    /**
     * Null or empty gives "". Five digits get a leading zero, so "93015" becomes "09:30:15". Six
     * or more split 2-2-rest, so "143000" becomes "14:30:00"; shorter values come back unchanged.
     */
    public final String getFormattedTime() {
        String formattedTime = "";
        if (time != null && !"".equals(time)) {
            formattedTime = time;
            if (time.length() == 5) {
                formattedTime = "0" + time.substring(0, 1) + ":" + time.substring(1, 3) + ":" + time.substring(3);
            } else if (time.length() >= 6) {
                formattedTime = time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4);
            }
        }
        return formattedTime;
    }
}
