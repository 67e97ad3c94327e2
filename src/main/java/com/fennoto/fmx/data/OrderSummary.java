/*
 * Summary row of one order, with string fields for date, time, stock, side, status, quantities and
 * price, and the same date and time formatting as OrderDetail.
 */
package com.fennoto.fmx.data;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderSummary extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    // 委托日期
    public String date;

    // 委托时间
    public String time;

    // 证券代码
    public String stockCode;

    // 证券名称
    public String stockName;

    // 买卖方向
    public String side;

    // 币种
    public String currency;

    // 委托状态
    public String status;

    // 委托数量
    public String quantity;

    // 成交数量
    public String filledQty;

    // 委托价格
    public String price;

    // 备注
    public String remark;

    // 交易市场
    public String market;

    // 用户账号
    public String accountNo;
    // 委托编号
    public String orderNo;

    /**
     * Null and empty give "", and "0" means today formatted yyyy-MM-dd. Strings over six
     * characters become the first four, the next two and the rest, joined by dashes; other short
     * strings pass through.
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
     * A five-character time gains a leading zero before splitting, so "93015" reads "09:30:15";
     * six or more characters split after the second and fourth.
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
