/*
 * Public record of one quote, with prices, volume and time as strings, plus inherited code and
 * message.
 */
package com.fennoto.model;

import java.io.Serializable;

public final class QuoteRecord extends BaseRecord implements Serializable {
   private static final long serialVersionUID = 1L;
   String quoteStockCode;
   String lastPrice;
   String openPrice;
   String highPrice;
   String lowPrice;
   String volume;
   String quoteTime;
}
