/*
 * Serializable holding row: code, name, quantity, cost, market price and currency, all kept as
 * unparsed strings.
 */
package com.fennoto.fmx.data;

import java.io.Serializable;

public final class HoldingInfo implements Serializable {
    public String stockCode;
    public String stockName;
    // 持仓
    public String quantity;
    // 成本
    public String costPrice;
    // 市价
    public String marketPrice;
    // 币种
    public String currency;

    private long schemaVersion = 1L;
}
