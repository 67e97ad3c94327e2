/*
 * One position row whose numeric fields arrive as strings and are parsed on demand. Each getter
 * catches any parse failure, including null fields, and returns 0 instead of throwing.
 */
package com.fennoto.fmx.data;

import android.util.Log;

import com.fennoto.DataUtils;

import java.io.Serializable;

public class Position implements Serializable {
    private static final long serialVersionUID = 1L;

    // 证券代码
    public String stockCode;

    // 证券名称
    public String stockName;

    // 市场代码
    public String marketCode;

    // 币种
    public String currency;

    // 持仓
    public String quantity;

    // 成本
    public String costPrice;

    // 市价
    public String marketPrice;

    // 市值
    public String marketValue;

    // 不可用数量
    public String frozenQty;

    // 盈亏
    public String profitLoss;

    // 盈亏比例
    public String profitLossRatio;

    public final long getTotalQty2() {
        try {
            return Long.parseLong(quantity);
        } catch (Exception ex) {
            Log.e(Position.class.getSimpleName(), "getTotalQty() 数据转换出错！");
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Available quantity is quantity minus frozenQty, so 500 and 200 give 300; if either field
     * fails to parse, the result is 0.
     */
    public final long getAvailableQty2() {
        try {
            return Long.parseLong(quantity) - Long.parseLong(frozenQty);
        } catch (Exception ex) {
            Log.e(Position.class.getSimpleName(), "getAvailableQty() 数据转换出错！");
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Uses getTotalQty2, so a bad quantity yields 0 × price = 0, and a bad marketPrice yields 0
     * through the catch.
     */
    public final double getMarketValue() {
        try {
            return getTotalQty2() * Double.parseDouble(marketPrice);
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Both prices pass through DataUtils.formatDouble, are stripped of commas and are reparsed
     * before use. With quantity and both prices above zero, 100 × (12.5 − 10) gives 250; otherwise
     * the result is 0. Quantity is parsed as an int here, so values past int range return 0.
     */
    public final double getProfitLoss() {
        try {
            int qty = Integer.parseInt(quantity);
            double mp = Double.parseDouble(DataUtils.formatDouble(Double.parseDouble(marketPrice)).replace(",", ""));
            double cp = Double.parseDouble(DataUtils.formatDouble(Double.parseDouble(costPrice)).replace(",", ""));
            if (qty > 0 && !(mp <= 0) && !(cp <= 0)) {
                return qty * (mp - cp);
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Applies the same checks, but formats through DataUtils.formatGrouped and returns (mp − cp) /
     * cp × 100, so cost 10 and market 12.5 give 25.
     */
    public final double getProfitLossPercentage2() {
        try {
            int qty = Integer.parseInt(quantity);
            double mp = Double.parseDouble(DataUtils.formatGrouped(Double.parseDouble(marketPrice)).replace(",", ""));
            double cp = Double.parseDouble(DataUtils.formatGrouped(Double.parseDouble(costPrice)).replace(",", ""));
            if (!(mp <= 0) && !(cp <= 0) && qty > 0) {
                return (mp - cp) / cp * 100;
            } else {
                return 0;
            }
        } catch (Exception ex) {
            Log.e(Position.class.getSimpleName(), "getProfitLossPercentage() 数据转换出错！");
            ex.printStackTrace();
            return 0;
        }
    }
}
