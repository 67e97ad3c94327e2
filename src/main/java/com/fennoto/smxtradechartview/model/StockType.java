/*
 * Classifies an instrument; each constant stores the character code of its one-letter tag as an
 * int, so the codes don't follow declaration order.
 */
package com.fennoto.smxtradechartview.model;

public enum StockType {

    kSTCStockNone(48),                          /**< '0' */
    kSTCStockFutures(70),                       /**< 'F' */
    kSTCStockNormal(65),                        /**< 'A' */
    kSTCStockWarrant(87),                       /**< 'W' */
    kSTCStockCBBC(78);                          /**< 'N' */

    private int value;
    private StockType(int value) {
        this.value = value;
    }
}
