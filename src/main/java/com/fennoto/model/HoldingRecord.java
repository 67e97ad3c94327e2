/*
 * Serializable row for one holding; quantities, prices, value and profit/loss are all kept as
 * strings.
 */
package com.fennoto.model;

import java.io.Serializable;

final class HoldingRecord implements Serializable {
   private static final long serialVersionUID = 1L;
   String holdingStockCode;
   String holdingName;
   String holdingQuantity;
   String availableQuantity;
   String costPrice;
   String marketPrice;
   String marketValue;
   String profitLoss;
   String currency;
}
