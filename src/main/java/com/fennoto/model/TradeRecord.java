/*
 * Serializable row for one trade, with quantity, price, time and status as strings.
 */
package com.fennoto.model;

import java.io.Serializable;

final class TradeRecord implements Serializable {
   private static final long serialVersionUID = 1L;
   String tradeId;
   String tradeStockCode;
   String tradeQuantity;
   String tradePrice;
   String tradeTime;
   String tradeStatus;
}
