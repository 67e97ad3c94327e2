/*
 * Serializable row for one order, with quantity, price, time and status stored as strings.
 */
package com.fennoto.model;

import java.io.Serializable;

final class OrderRecord implements Serializable {
   private static final long serialVersionUID = 1L;
   String orderId;
   String stockCode;
   String orderType;
   String quantity;
   String price;
   String orderTime;
   String orderStatus;
}
