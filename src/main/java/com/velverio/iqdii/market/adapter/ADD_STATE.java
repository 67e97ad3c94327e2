/*
 * Names the three states a search result row's add control can show: saved, request pending, or
 * addable.
 */
package com.velverio.iqdii.market.adapter;

enum ADD_STATE {
    ADDED,
    ADDING,
    TOADD
}
